/*
 * Holds four private string values that are set and read through plain accessors with no checks,
 * and unset fields stay null. The fields carry no annotations, so a Gson mapping would use their
 * camel-case names.
 */
package com.apps.rdpl_apps_arvind.model;

public class FgProfileModel {
    private String fgCode;
    private String orderId;
    private String styleNumber;
    private String tnaId;

    public String getFgCode() {
        return fgCode;
    }

    public void setFgCode(String fgCode) {
        this.fgCode = fgCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStyleNumber() {
        return styleNumber;
    }

    public void setStyleNumber(String styleNumber) {
        this.styleNumber = styleNumber;
    }

    public String getTnaId() {
        return tnaId;
    }

    public void setTnaId(String tnaId) {
        this.tnaId = tnaId;
    }
}
