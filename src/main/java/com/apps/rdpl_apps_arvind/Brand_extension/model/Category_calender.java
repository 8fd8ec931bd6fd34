/*
 * Pairs a category id with a category name, both Strings. Calender_brand_main keeps a list of
 * these as its Category entries.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Category_calender {

    private String CATEGORY_ID;
    private String CATEGORY_NAME;

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }
}
