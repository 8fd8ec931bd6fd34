/*
 * Carries one batch entry as five String fields (type, batch code, batch number, active flag and
 * status), each with a plain getter and setter. There are no checks, so any field reads null until
 * assigned.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Batch_costing_pojo {


 //simple POJO model class

    private String TYPE;
    private String BATCH_CODE;
    private String BATCH_NO;
    /**
     * The active flag is text, not a boolean, and nothing here parses it.
     */
    private String IS_ACTIVE;
    private String STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public String getBATCH_CODE() {
        return BATCH_CODE;
    }

    public String getBATCH_NO() {
        return BATCH_NO;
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

    public void setBATCH_CODE(String BATCH_CODE) {
        this.BATCH_CODE = BATCH_CODE;
    }

    public void setBATCH_NO(String BATCH_NO) {
        this.BATCH_NO = BATCH_NO;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
