package com.apps.rdpl_apps_arvind.model;

/**
 * Vendor spinner item; toString gives the name, which the spinner shows.
 */
public class VendorModel {

    private String vendorId;
    private String vendorName;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public String toString() {
        return vendorName;
    }
}
