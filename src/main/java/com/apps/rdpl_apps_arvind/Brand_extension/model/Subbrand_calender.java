/*
 * Holds one sub-brand's name, id and BRAND_ID as strings with plain getters and setters. The
 * explicit no-argument constructor creates it with all three fields null, ready to be filled
 * through the setters.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Subbrand_calender {

    private String SUBBRAND_NAME;
    private String SUBBRAND_ID;
    private String BRAND_ID;


    public String getSUBBRAND_ID() {
        return SUBBRAND_ID;
    }

    public String getSUBBRAND_NAME() {
        return SUBBRAND_NAME;
    }

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public Subbrand_calender() {
    }

    public void setSUBBRAND_ID(String SUBBRAND_ID) {
        this.SUBBRAND_ID = SUBBRAND_ID;
    }

    public void setSUBBRAND_NAME(String SUBBRAND_NAME) {
        this.SUBBRAND_NAME = SUBBRAND_NAME;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }
}
