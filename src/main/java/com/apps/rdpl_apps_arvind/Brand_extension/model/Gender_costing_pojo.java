/*
 * Carries one gender entry as six Strings (type, id, name, code, active flag and status), with
 * unchecked getters and setters. It mirrors Category_costing_pojo field for field.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Gender_costing_pojo {
    //simple POJO model class


    private String TYPE;
    private String GENDER_ID;
    private String GENDER_NAME;
    /**
     * The code is kept beside the id and name; none of the three is derived from another.
     */
    private String GENDER_CODE;
    private String IS_ACTIVE;
    private String STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public String getGENDER_ID() {
        return GENDER_ID;
    }

    public String getGENDER_NAME() {
        return GENDER_NAME;
    }

    public String getGENDER_CODE() {
        return GENDER_CODE;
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

    public void setGENDER_ID(String GENDER_ID) {
        this.GENDER_ID = GENDER_ID;
    }

    public void setGENDER_NAME(String GENDER_NAME) {
        this.GENDER_NAME = GENDER_NAME;
    }

    public void setGENDER_CODE(String GENDER_CODE) {
        this.GENDER_CODE = GENDER_CODE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
