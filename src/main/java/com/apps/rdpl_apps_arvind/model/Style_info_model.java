/*
 * Holds one style record as plain String fields, each with a getter and setter, and no logic,
 * validation or conversion. Every field starts null and stays null until its setter runs, so any
 * getter can return null. The fields have no access modifier, so classes in the same package can
 * read or write them directly and bypass the accessors. Status, quantity, price and date values
 * are all kept as text, so any comparison or arithmetic is left to the caller.
 */
package com.apps.rdpl_apps_arvind.model;

public class Style_info_model {

    /**
     * These fields carry no annotations tying them to outside key names. Anything that maps them
     * by name depends on this exact upper-case spelling, underscores included.
     */
    String BUYER_ORDER_REF_NO;
    String C_FABRIC_COMMIT_STATUS;
    String C_FABRIC_RELEASE_STATUS;
    String ENGG_PURE_FOB;
    String FABRIC_CODE;
    String FABRIC_MERCHANT;
    String FACTORY;
    String FG_CODE;
    String FG_VENDOR;
    String FINAL_STATUS;
    String ORDER_ID;
    String PRODUCTION_STATUS;

    /**
     * The TNA_ID and VENDOR_DELIVERY_DATE accessors come before the fields they use. Java resolves
     * members across the whole class body, so this order has no effect.
     */
    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }

    public String getVENDOR_DELIVERY_DATE() {
        return VENDOR_DELIVERY_DATE;
    }

    public void setVENDOR_DELIVERY_DATE(String VENDOR_DELIVERY_DATE) {
        this.VENDOR_DELIVERY_DATE = VENDOR_DELIVERY_DATE;
    }

    /**
     * PR_QTY is text, not a number. A caller that adds up quantities must parse it and handle null
     * or non-numeric values itself.
     */
    String PR_QTY;
    String QUALITY_MANAGER;
    String QUALITY_RELEASE_STATUS;
    String RESP_MATRIX_STATUS;
    String SEASON;
    String SOURCING_MERCHANT;
    String STYLE_NO;
    String TNA_ID;
    String VENDOR_DELIVERY_DATE;

    public String getBUYER_ORDER_REF_NO() {
        return BUYER_ORDER_REF_NO;
    }

    public String getFINAL_STATUS() {
        return FINAL_STATUS;
    }

    public void setFINAL_STATUS(String FINAL_STATUS) {
        this.FINAL_STATUS = FINAL_STATUS;
    }

    public void setBUYER_ORDER_REF_NO(String BUYER_ORDER_REF_NO) {
        this.BUYER_ORDER_REF_NO = BUYER_ORDER_REF_NO;
    }

    public String getC_FABRIC_COMMIT_STATUS() {
        return C_FABRIC_COMMIT_STATUS;
    }

    /**
     * The parameter differs from the field only by its lower-case first letter, so this bare
     * assignment targets the field. If the parameter is renamed to match the field exactly, the
     * line assigns the parameter to itself and the field never changes.
     */
    public void setC_FABRIC_COMMIT_STATUS(String c_FABRIC_COMMIT_STATUS) {
        C_FABRIC_COMMIT_STATUS = c_FABRIC_COMMIT_STATUS;
    }

    public String getC_FABRIC_RELEASE_STATUS() {
        return C_FABRIC_RELEASE_STATUS;
    }

    /**
     * Uses the same case-only naming as the commit-status setter. Keep the parameter name distinct
     * from the field, or prefix the assignment with this.
     */
    public void setC_FABRIC_RELEASE_STATUS(String c_FABRIC_RELEASE_STATUS) {
        C_FABRIC_RELEASE_STATUS = c_FABRIC_RELEASE_STATUS;
    }

    public String getENGG_PURE_FOB() {
        return ENGG_PURE_FOB;
    }

    public void setENGG_PURE_FOB(String ENGG_PURE_FOB) {
        this.ENGG_PURE_FOB = ENGG_PURE_FOB;
    }

    public String getFABRIC_CODE() {
        return FABRIC_CODE;
    }

    public void setFABRIC_CODE(String FABRIC_CODE) {
        this.FABRIC_CODE = FABRIC_CODE;
    }

    public String getFABRIC_MERCHANT() {
        return FABRIC_MERCHANT;
    }

    public void setFABRIC_MERCHANT(String FABRIC_MERCHANT) {
        this.FABRIC_MERCHANT = FABRIC_MERCHANT;
    }

    public String getFACTORY() {
        return FACTORY;
    }

    public void setFACTORY(String FACTORY) {
        this.FACTORY = FACTORY;
    }

    public String getFG_CODE() {
        return FG_CODE;
    }

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }

    public String getFG_VENDOR() {
        return FG_VENDOR;
    }

    public void setFG_VENDOR(String FG_VENDOR) {
        this.FG_VENDOR = FG_VENDOR;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getPRODUCTION_STATUS() {
        return PRODUCTION_STATUS;
    }

    public void setPRODUCTION_STATUS(String PRODUCTION_STATUS) {
        this.PRODUCTION_STATUS = PRODUCTION_STATUS;
    }

    public String getPR_QTY() {
        return PR_QTY;
    }

    public void setPR_QTY(String PR_QTY) {
        this.PR_QTY = PR_QTY;
    }

    public String getQUALITY_MANAGER() {
        return QUALITY_MANAGER;
    }

    public void setQUALITY_MANAGER(String QUALITY_MANAGER) {
        this.QUALITY_MANAGER = QUALITY_MANAGER;
    }

    public String getQUALITY_RELEASE_STATUS() {
        return QUALITY_RELEASE_STATUS;
    }

    public void setQUALITY_RELEASE_STATUS(String QUALITY_RELEASE_STATUS) {
        this.QUALITY_RELEASE_STATUS = QUALITY_RELEASE_STATUS;
    }

    public String getRESP_MATRIX_STATUS() {
        return RESP_MATRIX_STATUS;
    }

    public void setRESP_MATRIX_STATUS(String RESP_MATRIX_STATUS) {
        this.RESP_MATRIX_STATUS = RESP_MATRIX_STATUS;
    }

    public String getSEASON() {
        return SEASON;
    }

    public void setSEASON(String SEASON) {
        this.SEASON = SEASON;
    }

    public String getSOURCING_MERCHANT() {
        return SOURCING_MERCHANT;
    }

    public void setSOURCING_MERCHANT(String SOURCING_MERCHANT) {
        this.SOURCING_MERCHANT = SOURCING_MERCHANT;
    }

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }
}
