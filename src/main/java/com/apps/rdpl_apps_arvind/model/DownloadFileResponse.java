/*
 * Gson-mapped response that bundles host, port, user name and password strings, an activity id and
 * a list of FILES entries. PORT is kept as a String, so a caller must convert it, for example
 * "2100" to 2100, and must handle a value that is absent or not numeric.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadFileResponse {

    @SerializedName("TNA_ACTIVITY_ID")
    private String TNA_ACTIVITY_ID;

    @SerializedName("USER_NAME")
    private String USER_NAME;

    @SerializedName("PORT")
    private String PORT;

    @SerializedName("PASSWORD")
    private String PASSWORD;

    @SerializedName("HOST")
    private String HOST;

    /**
     * The list stays null when the JSON has no FILES key, so callers must check it before
     * iterating. setFILES stores the given list as is.
     */
    @SerializedName("FILES")
    private List<FILES> FILES;

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    public String getPORT() {
        return PORT;
    }

    public void setPORT(String PORT) {
        this.PORT = PORT;
    }

    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public String getHOST() {
        return HOST;
    }

    public void setHOST(String HOST) {
        this.HOST = HOST;
    }

    public List<FILES> getFILES() {
        return FILES;
    }

    public void setFILES(List<FILES> FILES) {
        this.FILES = FILES;
    }
}
