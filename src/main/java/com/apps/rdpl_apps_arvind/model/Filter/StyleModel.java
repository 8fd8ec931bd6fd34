/*
 * Holds one style's details as strings, read and written through getters and setters with no
 * parsing, so quantities such as the cut and already-inspected counts stay text and any arithmetic
 * is left to callers. The fields fall into two groups: identifiers and quantities that default to
 * null, and vendor, factory, PO, VDD date and OCR status fields that default to empty strings.
 * toString returns only the style number, so anything that renders one of these objects as text
 * shows just that number.
 */
package com.apps.rdpl_apps_arvind.model.Filter;

public class StyleModel {

    /**
     * These nine fields start as null, so their getters return null until the matching setter
     * runs.
     */
    private String  cutQuantity, alreadyInspectionDoneQuantity,
            tnaId, styleNo,   qualityManagerId, prQuantity,
            orderId, vendorId,fgCode;

    /**
     * fgVendor, factory, poNo, vddDate and OCR_STATUS start as empty strings, so their getters
     * return "" rather than null before a setter runs.
     */
    private String fgVendor="";

    private String factory="";
    private String poNo="";
    private String vddDate="";
    private String OCR_STATUS="";

    public String getFgCode() {
        return fgCode;
    }

    public void setFgCode(String fgCode) {
        this.fgCode = fgCode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getOCR_STATUS() {
        return OCR_STATUS;
    }

    public void setOCR_STATUS(String OCR_STATUS) {
        this.OCR_STATUS = OCR_STATUS;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrQuantity() {
        return prQuantity;
    }

    public void setPrQuantity(String prQuantity) {
        this.prQuantity = prQuantity;
    }

    public String getQualityManagerId() {
        return qualityManagerId;
    }

    public void setQualityManagerId(String qualityManagerId) {
        this.qualityManagerId = qualityManagerId;
    }

    public String getStyleNo() {
        return styleNo;
    }

    public void setStyleNo(String styleNo) {
        this.styleNo = styleNo;
    }

    public String getTnaId() {
        return tnaId;
    }

    public void setTnaId(String tnaId) {
        this.tnaId = tnaId;
    }

    /**
     * Returns styleNo alone, which has no default, so this returns null until setStyleNo is
     * called.
     */
    @Override
    public String toString() {
        return styleNo;
    }

    public String getCutQuantity() {
        return cutQuantity;
    }

    public void setCutQuantity(String cutQuantity) {
        this.cutQuantity = cutQuantity;
    }

    public String getAlreadyInspectionDoneQuantity() {
        return alreadyInspectionDoneQuantity;
    }

    public void setAlreadyInspectionDoneQuantity(String alreadyInspectionDoneQuantity) {
        this.alreadyInspectionDoneQuantity = alreadyInspectionDoneQuantity;
    }

    public String getFgVendor() {
        return fgVendor;
    }

    public void setFgVendor(String fgVendor) {
        this.fgVendor = fgVendor;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getVddDate() {
        return vddDate;
    }

    public void setVddDate(String vddDate) {
        this.vddDate = vddDate;
    }
}
