/*
 * Groups five string values that callers fill through setters and read back unchanged. There are
 * no JSON annotations, so if Gson maps this class, the keys are the Java field names.
 */
package com.apps.rdpl_apps_arvind.model;

public class FPTGPTDetailsModel {
    /**
     * These fields have package access, so code in this package can read or write them without the
     * accessors.
     */
    String orderId;
    String fgCode;
    String divisionType;
    String divisionId;
    String formType;

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionType() {
        return divisionType;
    }

    public void setDivisionType(String divisionType) {
        this.divisionType = divisionType;
    }

    public String getFgCode() {
        return fgCode;
    }

    public void setFgCode(String fgCode) {
        this.fgCode = fgCode;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
