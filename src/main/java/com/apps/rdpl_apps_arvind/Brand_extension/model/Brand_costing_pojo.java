/*
 * Carries one brand entry as six Strings (type, id, code, name, active flag and status), with
 * unchecked getters and setters. It shares the type, active-flag and status fields with the batch,
 * category, cost-level, design and gender classes beside it.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Brand_costing_pojo {

    //simple POJO model class

    private String TYPE;
    private String BRAND_ID;
    /**
     * The id and the code are kept as separate values; nothing here derives one from the other.
     */
    private String BRAND_CODE;
    private String BRAND_NAME;
    private String IS_ACTIVE;
    private String STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public String getBRAND_CODE() {
        return BRAND_CODE;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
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

    public void setBRAND_CODE(String BRAND_CODE) {
        this.BRAND_CODE = BRAND_CODE;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
