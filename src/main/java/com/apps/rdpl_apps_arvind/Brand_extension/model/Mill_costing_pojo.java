/*
 * Holds one row of five String values (type, mill, mill id, active flag, status) behind plain
 * getters and setters, with no checks, defaults or conversion, so every field reads null until its
 * setter runs.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Mill_costing_pojo {
    private String TYPE;
    private String MILL;
    private String MILL_ID;

    public String getTYPE() {
        return TYPE;
    }

    public String getMILL() {
        return MILL;
    }

    public String getMILL_ID() {
        return MILL_ID;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    /**
     * Declared below the getters; where a field sits in the class has no effect on behaviour.
     */
    private String IS_ACTIVE;
    private String STATUS;

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setMILL(String MILL) {
        this.MILL = MILL;
    }

    public void setMILL_ID(String MILL_ID) {
        this.MILL_ID = MILL_ID;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
