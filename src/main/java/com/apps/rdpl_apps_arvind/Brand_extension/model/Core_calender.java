package com.apps.rdpl_apps_arvind.Brand_extension.model;

/**
 * One entry of the Core_Fashion list. The value is both the label shown and the id sent.
 */
public class Core_calender {
    private String val;

    public String getVal() {
        return val;
    }
}
