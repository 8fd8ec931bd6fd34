/*
 * Holds the detail record of one order lot as plain fields with matching getters and setters, with
 * no logic between them. Quantities and some ids are ints, while most other values, including
 * dates, times and capacity, are kept as strings, so any parsing or formatting is left to callers.
 * Implementing Serializable lets a whole instance be written with Java object serialization, which
 * works because every field is a String or an int.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model;

import java.io.Serializable;

public class GetModelDetailModel implements Serializable {

    /**
     * Int fields such as this one read 0 until set, so 0 cannot be told apart from a value that
     * was never supplied.
     */
    private int GPComplete_QTY;
    private int PIECES;
    private String LOT_ID;
    private String TOTAL_CAPACITY;
    /**
     * These two start as empty strings instead of null, so calling string methods on them before
     * the setters run does not throw; every other String field here starts as null.
     */
    private String CURRENT_STATUS = "";
    private String ALREADY_BOOKED = "";
    private String FI_STATUS;
    /**
     * The numeric user id; a separate String S_USER_ID is also kept, and each setter assigns only
     * its own field, so the two can hold unrelated values.
     */
    private int USER_ID;


    public int getGPComplete_QTY() {
        return GPComplete_QTY;
    }

    public void setGPComplete_QTY(int GPComplete_QTY) {
        this.GPComplete_QTY = GPComplete_QTY;
    }

    public int getPIECES() {
        return PIECES;
    }

    public String getLOT_ID() {
        return LOT_ID;
    }

    public void setLOT_ID(String LOT_ID) {
        this.LOT_ID = LOT_ID;
    }

    public String getVENDOR_ID() {
        return VENDOR_ID;
    }

    public void setVENDOR_ID(String VENDOR_ID) {
        this.VENDOR_ID = VENDOR_ID;
    }

    public String getFACTORY_ID() {
        return FACTORY_ID;
    }

    public void setFACTORY_ID(String FACTORY_ID) {
        this.FACTORY_ID = FACTORY_ID;
    }

    private String VENDOR_ID;
    private String FACTORY_ID;
    private String FACTORY;

    public String getFACTORY() {
        return FACTORY;
    }

    public void setFACTORY(String FACTORY) {
        this.FACTORY = FACTORY;
    }

    public String getS_USER_ID() {
        return S_USER_ID;
    }

    public void setS_USER_ID(String s_USER_ID) {
        S_USER_ID = s_USER_ID;
    }

    private String S_USER_ID;


    public String getCURRENT_STATUS() {
        return CURRENT_STATUS;
    }

    public void setCURRENT_STATUS(String CURRENT_STATUS) {
        this.CURRENT_STATUS = CURRENT_STATUS;
    }

    public String getALREADY_BOOKED() {
        return ALREADY_BOOKED;
    }

    public void setALREADY_BOOKED(String ALREADY_BOOKED) {
        this.ALREADY_BOOKED = ALREADY_BOOKED;
    }

    public String getFI_STATUS() {
        return FI_STATUS;
    }

    public void setFI_STATUS(String FI_STATUS) {
        this.FI_STATUS = FI_STATUS;
    }

    /**
     * Kept as a String here, while GetSlotDataModel and Lotmodel hold WAREHOUSE_CAPACITY_ID as an
     * int, so moving the id between them needs String.valueOf or Integer.parseInt, and the latter
     * throws NumberFormatException on null or non-numeric text.
     */
    public String getWAREHOUSE_CAPACITY_ID() {
        return WAREHOUSE_CAPACITY_ID;
    }

    public void setWAREHOUSE_CAPACITY_ID(String WAREHOUSE_CAPACITY_ID) {
        this.WAREHOUSE_CAPACITY_ID = WAREHOUSE_CAPACITY_ID;
    }

    public String getSLOT_DATE() {
        return SLOT_DATE;
    }

    public void setSLOT_DATE(String SLOT_DATE) {
        this.SLOT_DATE = SLOT_DATE;
    }

    public String getSLOT_TIME() {
        return SLOT_TIME;
    }

    public void setSLOT_TIME(String SLOT_TIME) {
        this.SLOT_TIME = SLOT_TIME;
    }

    public String getTOTAL_CAPACITY() {
        return TOTAL_CAPACITY;
    }

    public void setTOTAL_CAPACITY(String TOTAL_CAPACITY) {
        this.TOTAL_CAPACITY = TOTAL_CAPACITY;
    }

    private String WAREHOUSE_CAPACITY_ID;
    private String SLOT_DATE;
    private String SLOT_TIME;

    public void setPIECES(int PIECES) {
        this.PIECES = PIECES;
    }

    /**
     * ORDER_ID and TNA_ID are ints here but Strings in Lotmodel, so copying between the two models
     * needs explicit conversion in each direction.
     */
    public void setORDER_ID(int ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }


    public int getORDER_ID() {
        return ORDER_ID;
    }

    private int ORDER_ID;

    public void setTNA_ID(int TNA_ID) {
        this.TNA_ID = TNA_ID;
    }

    public int getTNA_ID() {
        return TNA_ID;
    }

    private int TNA_ID;

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    private String STYLE_NO;

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }

    public String getFG_CODE() {
        return FG_CODE;
    }

    private String FG_CODE;

    /**
     * Brand, sub-brand and category use the _NAME suffix here, whereas Lotmodel uses BRAND,
     * SUB_BRAND and CATEGORY, so the names do not match one to one when copying values across.
     */
    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    private String BRAND_NAME;

    public void setSUBBRAND_NAME(String SUBBRAND_NAME) {
        this.SUBBRAND_NAME = SUBBRAND_NAME;
    }

    public String getSUBBRAND_NAME() {
        return SUBBRAND_NAME;
    }

    private String SUBBRAND_NAME;

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    private String CATEGORY_NAME;

    public void setPR_QTY(int PR_QTY) {
        this.PR_QTY = PR_QTY;
    }

    public int getPR_QTY() {
        return PR_QTY;
    }

    private int PR_QTY;

    // VENDOR_DELIVERY_DATE  VENDOR_NAME
    public void setVENDOR_DELIVERY_DATE(String VENDOR_DELIVERY_DATE) {
        this.VENDOR_DELIVERY_DATE = VENDOR_DELIVERY_DATE;
    }

    public String getVENDOR_DELIVERY_DATE() {
        return VENDOR_DELIVERY_DATE;
    }

    private String VENDOR_DELIVERY_DATE;

    public void setVENDOR_NAME(String VENDOR_NAME) {
        this.VENDOR_NAME = VENDOR_NAME;
    }

    public String getVENDOR_NAME() {
        return VENDOR_NAME;
    }

    private String VENDOR_NAME;

    /**
     * Plain assignment with no range check; zero or negative ids are stored as given.
     */
    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public int getUSER_ID() {
        return USER_ID;
    }
}
