/*
 * Maps one activity record from JSON through Gson; each @SerializedName gives the JSON key for its
 * field. The fields are public, so reading them directly or through the accessors gives the same
 * value.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class MilestoneData {

    @SerializedName("ACTIVITY_ID")
    public String ACTIVITY_ID;

    @SerializedName("ACTIVITY_COMMIT_DATE")
    public String ACTIVITY_COMMIT_DATE;

    @SerializedName("ACTIVITY_NAME")
    public String ACTIVITY_NAME;

    public String getDAYS() {
        return DAYS;
    }

    public void setDAYS(String DAYS) {
        this.DAYS = DAYS;
    }


    /**
     * Held as text, so a number of days arrives as a String and must be parsed before any
     * arithmetic.
     */
    @SerializedName("DAYS")
    public String DAYS;

    @SerializedName("REVISION_DATE")
    public String REVISION_DATE;


    /**
     * A primitive, so a JSON object without CHECKED leaves it false. String fields whose keys are
     * absent stay null.
     */
    @SerializedName("CHECKED")
    public boolean CHECKED;

    public boolean isCHECKED() {
        return CHECKED;
    }

    public void setCHECKED(boolean CHECKED) {
        this.CHECKED = CHECKED;
    }

    public String getACTIVITY_COMMIT_DATE() {
        return ACTIVITY_COMMIT_DATE;
    }

    public void setACTIVITY_COMMIT_DATE(String ACTIVITY_COMMIT_DATE) {
        this.ACTIVITY_COMMIT_DATE = ACTIVITY_COMMIT_DATE;
    }

    public String getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public void setACTIVITY_ID(String ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public String getACTIVITY_NAME() {
        return ACTIVITY_NAME;
    }

    public void setACTIVITY_NAME(String ACTIVITY_NAME) {
        this.ACTIVITY_NAME = ACTIVITY_NAME;
    }

    public String getREVISION_DATE() {
        return REVISION_DATE;
    }

    public void setREVISION_DATE(String REVISION_DATE) {
        this.REVISION_DATE = REVISION_DATE;
    }
}
