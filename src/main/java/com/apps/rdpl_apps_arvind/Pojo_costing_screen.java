/*
 * Carries one costing row as strings: brand, division, category and design codes, description,
 * colour and MRP. Adapter_costing_screenview writes these straight into its text views, so the MRP
 * is shown exactly as stored, with no number formatting, and a missing value is passed on as null.
 * The setters accept any value without checks. Column1 has its own getter and setter, but that
 * adapter never reads it.
 */
package com.apps.rdpl_apps_arvind;

public class Pojo_costing_screen {
    private String BRAND_CODE,DIVISION_CODE,CATEGORY_CODE,DESIGN_CODE,DESCRIPTION,COLOR,MRP,Column1;

    public String getColumn1() {
        return Column1;
    }

    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public String getBRAND_CODE() {
        return BRAND_CODE;
    }

    public String getDIVISION_CODE() {
        return DIVISION_CODE;
    }

    public String getCATEGORY_CODE() {
        return CATEGORY_CODE;
    }

    public String getDESIGN_CODE() {
        return DESIGN_CODE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public String getCOLOR() {
        return COLOR;
    }

    public String getMRP() {
        return MRP;
    }

    public void setBRAND_CODE(String BRAND_CODE) {
        this.BRAND_CODE = BRAND_CODE;
    }

    public void setDIVISION_CODE(String DIVISION_CODE) {
        this.DIVISION_CODE = DIVISION_CODE;
    }

    public void setCATEGORY_CODE(String CATEGORY_CODE) {
        this.CATEGORY_CODE = CATEGORY_CODE;
    }

    public void setDESIGN_CODE(String DESIGN_CODE) {
        this.DESIGN_CODE = DESIGN_CODE;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
    }
}
