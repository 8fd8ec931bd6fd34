/*
 * Header entry for the slotted list; getName returns the string passed to setheader.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model;

import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlottedList;

public class HeaderModel implements SlottedList.ListItem {

    String header;

    public void setheader(String header) {
        this.header = header;
    }

    @Override
    public String getName() {
        return header;
    }

    @Override
    public boolean isHeader() {
        // Constant true marks every instance as a section header.
        return true;
    }
}
