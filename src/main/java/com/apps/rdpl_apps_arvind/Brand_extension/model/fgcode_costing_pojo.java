/*
 * Holds one FGCODE entry and is the element type of the FGCode list in pojo_costing_main. It
 * carries TYPE, FGCODE, IS_ACTIVE and STATUS as strings, read and written directly with no checks,
 * so unset fields are null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class fgcode_costing_pojo {
    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    private String FGCODE;
    private String IS_ACTIVE;
    private String STATUS;

    public String getFGCODE() {
        return FGCODE;
    }

    public void setFGCODE(String FGCODE) {
        this.FGCODE = FGCODE;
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
