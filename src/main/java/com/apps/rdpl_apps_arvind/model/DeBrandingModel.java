/*
 * Mutable holder of one order's id, its quantities and its remarks, all as strings in
 * package-private fields with no JSON annotations. Because the quantities stay text, a value such
 * as "250" must be parsed before it can be compared or summed, and the caller must handle a null
 * or empty value.
 */
package com.apps.rdpl_apps_arvind.model;

public class DeBrandingModel {
    /**
     * These fields are not private, so classes in the same package can read or write them without
     * going through the accessors.
     */
    String orderId;
    String orderQuantity;
    String shipQuantityDeranding;
    String offeredDebrandingQty;
    String cutQuantityDeBranding;
    String debBrandingQuantity;
    String remarks;
    /**
     * This value is set only through its own setter, and no method here derives it from the other
     * quantities.
     */
    String ocrDebrandingQuantity;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCutQuantityDeBranding() {
        return cutQuantityDeBranding;
    }

    public void setCutQuantityDeBranding(String cutQuantityDeBranding) {
        this.cutQuantityDeBranding = cutQuantityDeBranding;
    }

    public String getDebBrandingQuantity() {
        return debBrandingQuantity;
    }

    public void setDebBrandingQuantity(String debBrandingQuantity) {
        this.debBrandingQuantity = debBrandingQuantity;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getShipQuantityDeranding() {
        return shipQuantityDeranding;
    }

    public void setShipQuantityDeranding(String shipQuantityDeranding) {
        this.shipQuantityDeranding = shipQuantityDeranding;
    }

    public String getOfferedDebrandingQty() {
        return offeredDebrandingQty;
    }

    public void setOfferedDebrandingQty(String offeredDebrandingQty) {
        this.offeredDebrandingQty = offeredDebrandingQty;
    }

    public String getOcrDebrandingQuantity() {
        return ocrDebrandingQuantity;
    }

    public void setOcrDebrandingQuantity(String ocrDebrandingQuantity) {
        this.ocrDebrandingQuantity = ocrDebrandingQuantity;
    }
}
