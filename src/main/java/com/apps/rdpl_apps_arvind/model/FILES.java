/*
 * Carries one file record as plain strings that Gson fills from JSON, with each field bound to the
 * key in its @SerializedName annotation. The getters and setters read and write the fields
 * unchanged.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class FILES {
    @SerializedName("USER_FNAME" )
    private String USER_FNAME;
    @SerializedName("UPLOAD_DATE" )
    private String UPLOAD_DATE;
    /**
     * Kept as the raw string from the payload. Nothing here parses or reformats it, so any date
     * handling is left to the caller.
     */
    @SerializedName("PATH" )
    private String PATH;
    @SerializedName("NAME" )
    private String NAME;
    @SerializedName("FILE_NAME" )
    private String FILE_NAME;
    /**
     * The identifier is a String too, so comparing records needs equals rather than ==.
     */
    @SerializedName("FILE_ID" )
    private String FILE_ID;
    @SerializedName("FILE_DESCRIPTION" )
    private String FILE_DESCRIPTION;

    public String getUSER_FNAME() {
        return USER_FNAME;
    }

    public void setUSER_FNAME(String USER_FNAME) {
        this.USER_FNAME = USER_FNAME;
    }

    public String getUPLOAD_DATE() {
        return UPLOAD_DATE;
    }

    public void setUPLOAD_DATE(String UPLOAD_DATE) {
        this.UPLOAD_DATE = UPLOAD_DATE;
    }

    public String getPATH() {
        return PATH;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getFILE_ID() {
        return FILE_ID;
    }

    public void setFILE_ID(String FILE_ID) {
        this.FILE_ID = FILE_ID;
    }

    public String getFILE_DESCRIPTION() {
        return FILE_DESCRIPTION;
    }

    public void setFILE_DESCRIPTION(String FILE_DESCRIPTION) {
        this.FILE_DESCRIPTION = FILE_DESCRIPTION;
    }
}
