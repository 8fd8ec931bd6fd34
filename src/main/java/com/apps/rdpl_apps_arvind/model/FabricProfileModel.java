/*
 * Bundles five private string values that are filled and read only through accessors, which store
 * and return them unchanged without validation. Any field stays null until it is set.
 */
package com.apps.rdpl_apps_arvind.model;

public class FabricProfileModel {

    /**
     * There are no annotations, so any Gson mapping of this class uses these camel-case field
     * names as keys.
     */
    private String fabricCode;
    private String fgCode;
    private String styleNumber;
    private String tnaId;
    private String orderId;

    public String getFabricCode() {
        return fabricCode;
    }

    public void setFabricCode(String fabricCode) {
        this.fabricCode = fabricCode;
    }

    public String getFgCode() {
        return fgCode;
    }

    public void setFgCode(String fgCode) {
        this.fgCode = fgCode;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
