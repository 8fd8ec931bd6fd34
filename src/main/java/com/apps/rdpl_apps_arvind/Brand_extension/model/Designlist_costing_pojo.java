/*
 * Carries one design entry as five Strings (type, design-code id, design code, active flag and
 * status). Unlike the brand and category classes, it has no name field.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Designlist_costing_pojo {
//simple POJO model class

    private String TYPE;
    private String DESIGN_CODE_ID;
    /**
     * The design code is stored apart from its id; neither is checked or derived here.
     */
    private String DESIGN_CODE;
    private String IS_ACTIVE;
    private String STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public String getDESIGN_CODE_ID() {
        return DESIGN_CODE_ID;
    }

    public String getDESIGN_CODE() {
        return DESIGN_CODE;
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

    public void setDESIGN_CODE_ID(String DESIGN_CODE_ID) {
        this.DESIGN_CODE_ID = DESIGN_CODE_ID;
    }

    public void setDESIGN_CODE(String DESIGN_CODE) {
        this.DESIGN_CODE = DESIGN_CODE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
