/*
 * Holds one filter option as six strings that Gson binds from the upper-case JSON keys named in
 * each annotation.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class FilterData {
    /**
     * The fields are public as well as having accessors, so code can read or change them either
     * way, and the accessors add no checks.
     */
    @SerializedName("CODE" )
    public String CODE;
    @SerializedName("ID" )
    public String ID;
    /**
     * This flag is kept as a string, so any check of it must compare text rather than test a
     * boolean.
     */
    @SerializedName("IS_ACTIVE" )
    public String IS_ACTIVE;
    @SerializedName("NAME" )
    public String NAME;
    @SerializedName("STATUS" )
    public String STATUS;
    @SerializedName("TYPE" )
    public String TYPE;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
