package com.apps.rdpl_apps_arvind.model;

/**
 * One activity of an FG code, with whether a file was uploaded for it.
 */
public class ActivityDetailModel {

    private String activityCode;
    private String activityName;
    private String isFileUploaded;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getIsFileUploaded() {
        return isFileUploaded;
    }

    public void setIsFileUploaded(String isFileUploaded) {
        this.isFileUploaded = isFileUploaded;
    }
}
