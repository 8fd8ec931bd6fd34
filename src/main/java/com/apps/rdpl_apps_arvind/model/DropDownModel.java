/*
 * Plain bean with setters for all five fields and getters only for the value type and status name,
 * so allowPV, allowSM and statusID can be stored but not read back here.
 */
package com.apps.rdpl_apps_arvind.model;

import java.io.Serializable;

/**
 * One status option (STLIST) of a sample activity. Serializable, as lists of it travel in a
 * Bundle.
 */
public class DropDownModel implements Serializable {

    /**
     * Every value is kept as a String, and nothing here checks or converts it.
     */
    private String activityValueType;
    private String allowPV;
    private String allowSM;
    private String statusID;
    private String statusName;

    public String getActivityValueType() {
        return activityValueType;
    }

    public void setActivityValueType(String activityValueType) {
        this.activityValueType = activityValueType;
    }

    public void setAllowPV(String allowPV) {
        this.allowPV = allowPV;
    }

    public void setAllowSM(String allowSM) {
        this.allowSM = allowSM;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
