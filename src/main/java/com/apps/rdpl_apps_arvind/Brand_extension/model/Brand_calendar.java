/*
 * Pairs a brand id with a brand name, both Strings. Calender_brand_main holds a list of these as
 * its Brand entries.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Brand_calendar {
    private String BRAND_ID;
    private String BRAND_NAME;

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }
}
