/*
 * Holds one role entry and is the element type of the Role list in pojo_cts_role. TYPE and
 * Role_Name are strings, while ROLE_ID and STATUS are floats.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class pojo_role_cts {
    private String TYPE;
    /**
     * Primitive floats default to 0.0 when never set, unlike the string fields, which default to
     * null.
     */
    private float ROLE_ID;
    private String Role_Name;
    private float STATUS;

    public String getTYPE() {
        return TYPE;
    }

    public float getROLE_ID() {
        return ROLE_ID;
    }

    public String getRole_Name() {
        return Role_Name;
    }

    public float getSTATUS() {
        return STATUS;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setROLE_ID(float ROLE_ID) {
        this.ROLE_ID = ROLE_ID;
    }

    public void setRole_Name(String Role_Name) {
        this.Role_Name = Role_Name;
    }

    public void setSTATUS(float STATUS) {
        this.STATUS = STATUS;
    }
}
