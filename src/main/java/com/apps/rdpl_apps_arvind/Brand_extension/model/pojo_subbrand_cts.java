/*
 * Holds one sub-brand entry and is the element type of the SubBrand list in pojo_cts_role. It
 * carries TYPE, SUBBRAND_ID, SUBBRAND_NAME, STATUS and BRAND_ID, all as strings. Each accessor
 * reads or writes its field directly, so a field that is never set stays null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class pojo_subbrand_cts {
    private String TYPE;
    private String SUBBRAND_ID;
    private String SUBBRAND_NAME;
    /**
     * STATUS is a String here but a float in pojo_role_cts, so the two values cannot be compared
     * directly.
     */
    private String STATUS;
    private String BRAND_ID;

    public String getTYPE() {
        return TYPE;
    }

    public String getSUBBRAND_ID() {
        return SUBBRAND_ID;
    }

    public String getSUBBRAND_NAME() {
        return SUBBRAND_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setSUBBRAND_ID(String SUBBRAND_ID) {
        this.SUBBRAND_ID = SUBBRAND_ID;
    }

    public void setSUBBRAND_NAME(String SUBBRAND_NAME) {
        this.SUBBRAND_NAME = SUBBRAND_NAME;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
