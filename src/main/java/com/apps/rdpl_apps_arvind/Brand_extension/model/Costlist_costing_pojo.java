/*
 * Carries one costing-level entry as six Strings (type, level id, level name, level code, active
 * flag and status), with unchecked getters and setters and no other logic.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Costlist_costing_pojo {
 //simple POJO model class

    private String TYPE;
    /**
     * Id, name and code are three independent values; setting one does not update the others.
     */
    private String COSTING_LEVEL_ID;
    private String COSTING_LEVEL_NAME;
    private String COSTING_LEVEL_CODE;
    private String IS_ACTIVE;
    /**
     * STATUS is free text like every other field here, and this class enforces no allowed values.
     */
    private String STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public String getCOSTING_LEVEL_ID() {
        return COSTING_LEVEL_ID;
    }

    public String getCOSTING_LEVEL_NAME() {
        return COSTING_LEVEL_NAME;
    }

    public String getCOSTING_LEVEL_CODE() {
        return COSTING_LEVEL_CODE;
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

    public void setCOSTING_LEVEL_ID(String COSTING_LEVEL_ID) {
        this.COSTING_LEVEL_ID = COSTING_LEVEL_ID;
    }

    public void setCOSTING_LEVEL_NAME(String COSTING_LEVEL_NAME) {
        this.COSTING_LEVEL_NAME = COSTING_LEVEL_NAME;
    }

    public void setCOSTING_LEVEL_CODE(String COSTING_LEVEL_CODE) {
        this.COSTING_LEVEL_CODE = COSTING_LEVEL_CODE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
