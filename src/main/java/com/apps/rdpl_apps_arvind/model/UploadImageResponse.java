/*
 * Carries four private String fields with plain getters and setters, and no annotations or logic.
 * A name-based mapper would use the field names exactly as written, and each getter returns null
 * until its setter runs.
 */
package com.apps.rdpl_apps_arvind.model;

public class UploadImageResponse {

    private String FILE_DATA;
    private String TNA_ACTIVITY_ID;
    private String FILE_NAME;
    private String USER_ID;

    public String getFILE_DATA() {
        return FILE_DATA;
    }

    public void setFILE_DATA(String FILE_DATA) {
        this.FILE_DATA = FILE_DATA;
    }

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }
}
