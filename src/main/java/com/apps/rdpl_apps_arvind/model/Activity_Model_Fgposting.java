/*
 * Gson-mapped record of four string values, each read from the upper-case JSON key named in its
 * annotation. Ids stay as text here, so a numeric JSON value arrives in string form, for example
 * 12 becomes "12", and any comparison of ids must compare strings.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class Activity_Model_Fgposting {
    @SerializedName("ACTIVITY_ID")
    private String ACTIVITY_ID;

    @SerializedName("ACTIVITY_NAME")
    private String ACTIVITY_NAME;

    @SerializedName("TNA_ACTIVITY_ID")
    private String TNA_ACTIVITY_ID;

    /**
     * Held as a String here, while FGPostingModel keeps its tna_id as an int.
     */
    @SerializedName("TNA_ID")
    private String TNA_ID;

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

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }
}
