package com.apps.rdpl_apps_arvind.model;

/**
 * One reason or defect entry (FIXED_VALUE_ID, FIXED_VALUE_CODE, FIXED_VALUE_NAME).
 * toString gives the name, which is what the spinners show.
 */
public class ReasonModel {

    private String reasonId;
    private String reasonCode;
    private String reasonName;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    @Override
    public String toString() {
        return reasonName;
    }
}
