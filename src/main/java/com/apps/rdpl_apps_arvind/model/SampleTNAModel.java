/*
 * Plain mutable holder for one bubble's values. Every value is kept as a string exactly as it was
 * set, with no parsing, trimming or checks, and every field starts null.
 */
package com.apps.rdpl_apps_arvind.model;

/**
 * One sample T&A bubble: ACTIVITY_COLOR, ACTIVITY_ID, ACTIVITY_NAME, COUNT, PER, RECORD_SNO,
 * TTACTID, and the size rank ("1" to "10") that SampleTNAFragment computes; null until ranked.
 */
public class SampleTNAModel {

    /**
     * Stored as given; nothing here checks that it is a valid colour.
     */
    private String activityColor;
    private String activityID;
    private String activityName;
    /**
     * Held as text, so any numeric use such as ranking by size has to parse it first and handle
     * non-numeric text.
     */
    private String count;
    private String per;
    private String recordSNo;
    private String ttActID;
    /**
     * Holds the rank as text, so readers compare or parse it rather than treat it as a number.
     */
    private String ratio;

    public String getActivityColor() {
        return activityColor;
    }

    public void setActivityColor(String activityColor) {
        this.activityColor = activityColor;
    }

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public void setRecordSNo(String recordSNo) {
        this.recordSNo = recordSNo;
    }

    public void setTtActID(String ttActID) {
        this.ttActID = ttActID;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
