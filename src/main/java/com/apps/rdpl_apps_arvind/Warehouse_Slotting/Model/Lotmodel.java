/*
 * Holds one lot record: ids, product details, vendor, warehouse and slot values, quantities and
 * several status fields, each with a getter and setter that only assign or return. It implements
 * Serializable and has only String and int fields, so an instance can be serialized whole. Field
 * types differ from the other models for the same names, for example ORDER_ID, TNA_ID and
 * WAREHOUSE_CAPACITY_ID, so values copied between models must be converted.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model;

import java.io.Serializable;

public class Lotmodel implements Serializable
{
    /**
     * Status strings such as this one are stored unchecked: null until set, and any text the
     * caller passes is kept as is.
     */
    public String getPV_DEL_STATUS() {
        return PV_DEL_STATUS;
    }

    public void setPV_DEL_STATUS(String PV_DEL_STATUS) {
        this.PV_DEL_STATUS = PV_DEL_STATUS;
    }

    private String PV_DEL_STATUS;
    public String getSM_REJ_STATUS() {
        return SM_REJ_STATUS;
    }

    public void setSM_REJ_STATUS(String SM_REJ_STATUS) {
        this.SM_REJ_STATUS = SM_REJ_STATUS;
    }

    private String SM_REJ_STATUS;

    public String getWAREHOUSE_ADDRESS() {
        return WAREHOUSE_ADDRESS;
    }

    public void setWAREHOUSE_ADDRESS(String WAREHOUSE_ADDRESS) {
        this.WAREHOUSE_ADDRESS = WAREHOUSE_ADDRESS;
    }

    private String WAREHOUSE_ADDRESS;

    public String getWAREHOUSE_STATE() {
        return WAREHOUSE_STATE;
    }

    public void setWAREHOUSE_STATE(String WAREHOUSE_STATE) {
        this.WAREHOUSE_STATE = WAREHOUSE_STATE;
    }

    private String WAREHOUSE_STATE;
    public String getWAREHOUSE_CITY() {
        return WAREHOUSE_CITY;
    }

    public void setWAREHOUSE_CITY(String WAREHOUSE_CITY) {
        this.WAREHOUSE_CITY = WAREHOUSE_CITY;
    }

    private String WAREHOUSE_CITY;
    public String getROLE_NAME() {
        return ROLE_NAME;
    }

    public void setROLE_NAME(String ROLE_NAME) {
        this.ROLE_NAME = ROLE_NAME;
    }

    private String ROLE_NAME;

    public String getFACTORY() {
        return FACTORY;
    }

    public void setFACTORY(String FACTORY) {
        this.FACTORY = FACTORY;
    }

    private String FACTORY;
    /**
     * DETAILS_B_STATUS and HISTORY_B_STATUS are ints defaulting to 0, so a record built without
     * setting them reports 0 for both.
     */
    public int getDETAILS_B_STATUS() {
        return DETAILS_B_STATUS;
    }

    public void setDETAILS_B_STATUS(int DETAILS_B_STATUS) {
        this.DETAILS_B_STATUS = DETAILS_B_STATUS;
    }

    private int DETAILS_B_STATUS;
    public int getHISTORY_B_STATUS() {
        return HISTORY_B_STATUS;
    }

    public void setHISTORY_B_STATUS(int HISTORY_B_STATUS) {
        this.HISTORY_B_STATUS = HISTORY_B_STATUS;
    }

    private int HISTORY_B_STATUS;
    /**
     * AVAILABLE_QTY and BOOKED_QTY are independent ints; nothing here keeps one in step with the
     * other or with TOTAL_CAPACITY, which is a String.
     */
    public int getAVAILABLE_QTY() {
        return AVAILABLE_QTY;
    }

    public void setAVAILABLE_QTY(int AVAILABLE_QTY) {
        this.AVAILABLE_QTY = AVAILABLE_QTY;
    }

    private int AVAILABLE_QTY;
    public String getFACTORY_ID() {
        return FACTORY_ID;
    }

    public void setFACTORY_ID(String FACTORY_ID) {
        this.FACTORY_ID = FACTORY_ID;
    }

    private String FACTORY_ID;
    public String getWAREHOUSE_NAME() {
        return WAREHOUSE_NAME;
    }

    public void setWAREHOUSE_NAME(String WAREHOUSE_NAME) {
        this.WAREHOUSE_NAME = WAREHOUSE_NAME;
    }

    private String WAREHOUSE_NAME;

    public String getTOTAL_CAPACITY() {
        return TOTAL_CAPACITY;
    }

    public void setTOTAL_CAPACITY(String TOTAL_CAPACITY) {
        this.TOTAL_CAPACITY = TOTAL_CAPACITY;
    }

    private String TOTAL_CAPACITY;

    public String getSLOT_DATE() {
        return SLOT_DATE;
    }

    public void setSLOT_DATE(String SLOT_DATE) {
        this.SLOT_DATE = SLOT_DATE;
    }

    private String SLOT_DATE;

    public int getBOOKED_QTY() {
        return BOOKED_QTY;
    }

    public void setBOOKED_QTY(int BOOKED_QTY) {
        this.BOOKED_QTY = BOOKED_QTY;
    }

    private int BOOKED_QTY;

    public String getPO_NO() {
        return PO_NO;
    }

    public void setPO_NO(String PO_NO) {
        this.PO_NO = PO_NO;
    }

    private String PO_NO;

    public String getCOLOR_ID() {
        return COLOR_ID;
    }

    public void setCOLOR_ID(String COLOR_ID) {
        this.COLOR_ID = COLOR_ID;
    }

    private String COLOR_ID;

    public String getCOLOR() {
        return COLOR;
    }

    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }

    private String COLOR;
    public void setLOT_ID(String LOT_ID) {
        this.LOT_ID = LOT_ID;
    }

    public String getLOT_ID() {
        return LOT_ID;
    }

    private String LOT_ID;

    /**
     * LOT_DATE is stored as text, so ordering or arithmetic on dates needs parsing by the caller.
     */
    public void setLOT_DATE(String LOT_DATE) {
        this.LOT_DATE = LOT_DATE;
    }

    /**
     * An int here, so it reads 0 if never set, while GetModelDetailModel keeps the same id as a
     * String.
     */
    public int getWAREHOUSE_CAPACITY_ID() {
        return WAREHOUSE_CAPACITY_ID;
    }

    public void setWAREHOUSE_CAPACITY_ID(int WAREHOUSE_CAPACITY_ID) {
        this.WAREHOUSE_CAPACITY_ID = WAREHOUSE_CAPACITY_ID;
    }

    private int WAREHOUSE_CAPACITY_ID;

    /**
     * TNA_ID and ORDER_ID are Strings here but ints in GetModelDetailModel; turning one into the
     * other with Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }

    private String TNA_ID;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    private String LOT_DATE;

    private String ORDER_ID;

    public String getLOT_DATE() {
        return LOT_DATE;
    }

    public void setSLOT_TIME(String SLOT_TIME) {
        this.SLOT_TIME = SLOT_TIME;
    }

    public String getSLOT_TIME() {
        return SLOT_TIME;
    }

    private String SLOT_TIME;

    /**
     * PIECES and PR_QTY are separate int counts with no relation enforced between them.
     */
    public void setPIECES(int PIECES) {
        this.PIECES = PIECES;
    }

    public int getPIECES() {
        return PIECES;
    }

    private int PIECES;

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }

    public String getFG_CODE() {
        return FG_CODE;
    }

    /**
     * FG_CODE and STYLE_NO share one declaration and both start as null.
     */
    private String FG_CODE, STYLE_NO;

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setCURRENT_STATUS(String CURRENT_STATUS) {
        this.CURRENT_STATUS = CURRENT_STATUS;
    }

    public String getCURRENT_STATUS() {
        return CURRENT_STATUS;
    }

    private String CURRENT_STATUS;

    /**
     * BRAND, SUB_BRAND and CATEGORY lack the _NAME suffix that GetModelDetailModel uses, so
     * copying code must pair the names by hand.
     */
    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public String getBRAND() {
        return BRAND;
    }

    private String BRAND;

    public void setSUB_BRAND(String SUB_BRAND) {
        this.SUB_BRAND = SUB_BRAND;
    }

    public String getSUB_BRAND() {
        return SUB_BRAND;
    }

    private String SUB_BRAND;

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    private String CATEGORY;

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

    /**
     * VENDOR_NAME and VENDOR_DELIVERY_DATE are plain text; the delivery date is neither parsed nor
     * checked here.
     */
    public void setVENDOR_NAME(String VENDOR_NAME) {
        this.VENDOR_NAME = VENDOR_NAME;
    }

    public String getVENDOR_NAME() {
        return VENDOR_NAME;
    }

    private String VENDOR_NAME;

    /**
     * VENDOR_ID is a String, matching its type in GetModelDetailModel, so it can be copied across
     * without conversion.
     */
    public void setVENDOR_ID(String VENDOR_ID) {
        this.VENDOR_ID = VENDOR_ID;
    }

    public String getVENDOR_ID() {
        return VENDOR_ID;
    }

    private String VENDOR_ID;
}
