/*
 * Holds three String fields that Gson maps from the keys TNA_ACTIVITY_ID, NAME and STATUS, with
 * plain accessors. The fields lack @Expose, so a Gson instance set to skip unexposed fields would
 * leave them all null.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class UploadFileResponse {

    @SerializedName("TNA_ACTIVITY_ID")
    private String TNA_ACTIVITY_ID;

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    @SerializedName("NAME")
    private String NAME;
    @SerializedName("STATUS")
    private String STATUS;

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
}
