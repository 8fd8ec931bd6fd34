/*
 * Holds one style entry as a Serializable bean: private fields with plain getters and setters and
 * no other logic. Every String field starts as "", while the selection flag is a Boolean wrapper
 * that starts as null. Quantities and dates are kept as text, so callers parse them before use.
 */
package com.apps.rdpl_apps_arvind.model;

import java.io.Serializable;

public class MatchingStyleModel implements Serializable {
    /**
     * Sixteen fields are declared in one statement, all defaulting to "". sampleSize and
     * matchingStyleTotalSampleSize are separate, and nothing here derives either one from the
     * other or from fg1Qty and fg2Qty.
     */
    private String fgCode = "", prQuantity = "", fgVendor = "", orderId = "", tnaId = "", vendorId = "", deliveryDate = "", requestId = "", styleNumber = "", packedQuantity = "", sampleSize = "", alreadyInspectionDoneQuantity = "", parenStyle = "", matchingStyleTotalSampleSize = "", fg1Qty = "", fg2Qty = "";
    /**
     * A Boolean object rather than a primitive, so it stays null until setSelected is called.
     * Unboxing that null, as in if (model.getSelected()), throws NullPointerException, so callers
     * test for null first or compare with Boolean.TRUE.
     */
    private Boolean isSelected;

    public String getTna_activity_id() {
        return tna_activity_id;
    }

    public void setTna_activity_id(String tna_activity_id) {
        this.tna_activity_id = tna_activity_id;
    }

    /**
     * Declared after some accessors but still initialized to "" like the other fields, so
     * getCutqty and getTna_activity_id never return null unless null is set.
     */
    private String tna_activity_id = "", cutqty = "";

    public String getFgCode() {
        return fgCode;
    }

    public String getCutqty() {
        return cutqty;
    }

    public void setCutqty(String cutqty) {
        this.cutqty = cutqty;
    }

    public void setFgCode(String fgCode) {
        this.fgCode = fgCode;
    }

    public String getPrQuantity() {
        return prQuantity;
    }

    public void setPrQuantity(String prQuantity) {
        this.prQuantity = prQuantity;
    }

    public String getFgVendor() {
        return fgVendor;
    }

    public void setFgVendor(String fgVendor) {
        this.fgVendor = fgVendor;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTnaId() {
        return tnaId;
    }

    public void setTnaId(String tnaId) {
        this.tnaId = tnaId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     * Named getSelected rather than isSelected, so tools that derive bean property names from
     * getters see a property called selected.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStyleNumber() {
        return styleNumber;
    }

    public void setStyleNumber(String styleNumber) {
        this.styleNumber = styleNumber;
    }

    public String getPackedQuantity() {
        return packedQuantity;
    }

    public void setPackedQuantity(String packedQuantity) {
        this.packedQuantity = packedQuantity;
    }

    public String getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(String sampleSize) {
        this.sampleSize = sampleSize;
    }

    public String getAlreadyInspectionDoneQuantity() {
        return alreadyInspectionDoneQuantity;
    }

    public void setAlreadyInspectionDoneQuantity(String alreadyInspectionDoneQuantity) {
        this.alreadyInspectionDoneQuantity = alreadyInspectionDoneQuantity;
    }

    public String getParenStyle() {
        return parenStyle;
    }

    public void setParenStyle(String parenStyle) {
        this.parenStyle = parenStyle;
    }

    public String getFg1Qty() {
        return fg1Qty;
    }

    public void setFg1Qty(String fg1Qty) {
        this.fg1Qty = fg1Qty;
    }

    public String getFg2Qty() {
        return fg2Qty;
    }

    public void setFg2Qty(String fg2Qty) {
        this.fg2Qty = fg2Qty;
    }

    public String getMatchingStyleTotalSampleSize() {
        return matchingStyleTotalSampleSize;
    }

    public void setMatchingStyleTotalSampleSize(String matchingStyleTotalSampleSize) {
        this.matchingStyleTotalSampleSize = matchingStyleTotalSampleSize;
    }

}
