/*
 * Gathers seven string values, among them a selected radio value and a free-text comment. The
 * accessors store and return them without checks or conversion.
 */
package com.apps.rdpl_apps_arvind.model;

public class FilePostingAddedList {

    private String tnaId;
    private String activityName;
    /**
     * This is a single string field, and nothing here splits or checks its contents, so any
     * combining of values is done by the caller.
     */
    private String fgCodeDesignCode;
    private String orderType;
    private String radioSelectedValue;
    private String tnaActivityId;
    /**
     * Unlike the other fields, this one has package access, so code in the same package can bypass
     * the accessors.
     */
    String comment;


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getFgCodeDesignCode() {
        return fgCodeDesignCode;
    }

    public void setFgCodeDesignCode(String fgCodeDesignCode) {
        this.fgCodeDesignCode = fgCodeDesignCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Stored as text rather than as an index or enum, so comparisons must use string equality.
     */
    public String getRadioSelectedValue() {
        return radioSelectedValue;
    }

    public void setRadioSelectedValue(String radioSelectedValue) {
        this.radioSelectedValue = radioSelectedValue;
    }

    public String getTnaId() {
        return tnaId;
    }

    public void setTnaId(String tnaId) {
        this.tnaId = tnaId;
    }

    public String getTnaActivityId() {
        return tnaActivityId;
    }

    public void setTnaActivityId(String tnaActivityId) {
        this.tnaActivityId = tnaActivityId;
    }
}
