/*
 * Non-header entry for the slotted list whose getName returns the string set by setChild.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model;

import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlottedList;

public class ChildModel implements SlottedList.ListItem {
    String child;

    public void setChild(String child) {
        this.child = child;
    }


    @Override
    public String getName() {
        return child;
    }

    @Override
    public boolean isHeader() {
        // Constant false marks every instance as a child row.
        return false;
    }
}
