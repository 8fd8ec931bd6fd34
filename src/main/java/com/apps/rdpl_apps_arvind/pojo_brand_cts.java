/*
 * Plain string holder for a brand's id, name, status and type; the getters and setters store and
 * return values unchanged, null included.
 */
package com.apps.rdpl_apps_arvind;

public class pojo_brand_cts {
    private String BRAND_ID,BRAND_NAME,STATUS,TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
