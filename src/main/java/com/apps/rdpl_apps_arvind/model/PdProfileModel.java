/*
 * Holds a design code, a style number and a tnaId, all as strings. setDesignCode and setTnaId
 * return the value they were given, while setStyleNo returns nothing.
 */
package com.apps.rdpl_apps_arvind.model;

public class PdProfileModel {
    private String tnaId;

    public String getDesignCode() {
        return designCode;
    }

    public String setDesignCode(String designCode) {
        this.designCode = designCode;
        return designCode;
    }

    private String designCode;

    public String getTnaId() {
        return tnaId;
    }

    public String setTnaId(String tnaId) {
        this.tnaId = tnaId;
        return tnaId;
    }

    public String getStyleNo() {
        return styleNo;
    }

    public void setStyleNo(String styleNo) {
        this.styleNo = styleNo;
    }

    private String styleNo;

}
