/*
 * Holds one sub-brand entry and is the element type of the Division list in pojo_costing_main. It
 * carries TYPE, id, name, code, IS_ACTIVE and STATUS, all as strings, each reached through a
 * direct getter and setter with no checks.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Subbrand_costing_pojo {
    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    private String Subbrand_id;
    private String SUBBRAND_NAME;
    private String SUBBRAND_CODE;
    private String IS_ACTIVE;
    private String STATUS;

    public String getSubbrand_id() {
        return Subbrand_id;
    }

    /**
     * The parameter differs from the field Subbrand_id only in case. Java names are
     * case-sensitive, so the bare assignment writes the field without needing this.
     */
    public void setSubbrand_id(String subbrand_id) {
        Subbrand_id = subbrand_id;
    }

    public String getSUBBRAND_NAME() {
        return SUBBRAND_NAME;
    }

    public void setSUBBRAND_NAME(String SUBBRAND_NAME) {
        this.SUBBRAND_NAME = SUBBRAND_NAME;
    }

    public String getSUBBRAND_CODE() {
        return SUBBRAND_CODE;
    }

    public void setSUBBRAND_CODE(String SUBBRAND_CODE) {
        this.SUBBRAND_CODE = SUBBRAND_CODE;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }


}
