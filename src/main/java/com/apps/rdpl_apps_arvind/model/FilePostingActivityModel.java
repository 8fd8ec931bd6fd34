/*
 * Holds three upper-case string fields with plain accessors. There is no @SerializedName, so under
 * Gson's default naming the JSON keys match these Java names exactly, and renaming a field changes
 * its key.
 */
package com.apps.rdpl_apps_arvind.model;

public class FilePostingActivityModel {
    private String ACTIVITY_ID;
    private String ACTIVITY_NAME;
    private String TNA_ACTIVITY_ID;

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
}
