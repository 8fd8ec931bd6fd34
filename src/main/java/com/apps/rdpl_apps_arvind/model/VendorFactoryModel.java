/*
 * Pairs a vendor factory's id and name with its vendor's id and name, all as strings with plain
 * accessors; toString yields the factory name, so rendering the object as text shows that name.
 */
package com.apps.rdpl_apps_arvind.model;

public class VendorFactoryModel {

    String  vendorFactoryId;
    String  vendorFactoryName;
    String vendorId;
    String vendorName;

    public String getVendorFactoryId() {
        return vendorFactoryId;
    }

    public void setVendorFactoryId(String vendorFactoryId) {
        this.vendorFactoryId = vendorFactoryId;
    }

    public String getVendorFactoryName() {
        return vendorFactoryName;
    }

    public void setVendorFactoryName(String vendorFactoryName) {
        this.vendorFactoryName = vendorFactoryName;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns null when vendorFactoryName was never set, since that field has no default.
     */
    @Override
    public String toString() {
        return vendorFactoryName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}
