/*
 * Carries one category entry as six Strings (type, id, name, code, active flag and status), with
 * unchecked getters and setters. It follows the same pattern as the brand and gender costing
 * classes.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Category_costing_pojo {
 //simple POJO model class


    private String TYPE;
    private String CATEGORY_ID;
    private String CATEGORY_NAME;
    private String CATEGORY_CODE;
    /**
     * IS_ACTIVE and STATUS are separate Strings, and this class does not relate one to the other.
     */
    private String IS_ACTIVE;
    private String STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public String getCATEGORY_CODE() {
        return CATEGORY_CODE;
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

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public void setCATEGORY_CODE(String CATEGORY_CODE) {
        this.CATEGORY_CODE = CATEGORY_CODE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
