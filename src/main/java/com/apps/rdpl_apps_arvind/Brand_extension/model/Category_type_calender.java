/*
 * Pairs a fixed-value id with its name, both Strings. Calender_brand_main keeps a list of these
 * under its Category_Type key.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Category_type_calender {
    private String FIXED_VALUE_ID;
    private String FIXED_VALUE_NAME;

    public String getFIXED_VALUE_ID() {
        return FIXED_VALUE_ID;
    }

    public String getFIXED_VALUE_NAME() {
        return FIXED_VALUE_NAME;
    }

    public void setFIXED_VALUE_ID(String FIXED_VALUE_ID) {
        this.FIXED_VALUE_ID = FIXED_VALUE_ID;
    }

    public void setFIXED_VALUE_NAME(String FIXED_VALUE_NAME) {
        this.FIXED_VALUE_NAME = FIXED_VALUE_NAME;
    }
}
