/*
 * Wraps a single String option count with a getter and setter; it stays null until set.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class No_of_option_pojo {
    private String NO_of_Options;

    public String getNO_of_Options() {
        return NO_of_Options;
    }

    public void setNO_of_Options(String NO_of_Options) {
        this.NO_of_Options = NO_of_Options;
    }
}
