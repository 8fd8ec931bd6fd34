/*
 * Holds one vendor entry and is the element type of the FGVendor list in pojo_costing_main. It
 * carries TYPE, vendor_name, vendor_id, IS_ACTIVE and STATUS, all as strings. Each accessor reads
 * or writes its field directly with no validation, so a field that is never set stays null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Vendor_costing_pojo {
    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    private String vendor_name;
    private String vendor_id;
    private String IS_ACTIVE;
    private String STATUS;

    public String getVendor_name() {
        return vendor_name;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

}
