/*
 * Carries one warehouse slot row with name, address, state and city, slot date and time, available
 * quantity and total capacity, and who saved it and when, as bare fields with getters and setters
 * and no validation. Unlike GetModelDetailModel and Lotmodel it does not implement Serializable,
 * so it cannot go through Java object serialization as it stands.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model;

public class GetSlotDataModel {

    public String getWAREHOUSE_ADDRESS() {
        return WAREHOUSE_ADDRESS;
    }

    public void setWAREHOUSE_ADDRESS(String WAREHOUSE_ADDRESS) {
        this.WAREHOUSE_ADDRESS = WAREHOUSE_ADDRESS;
    }

    private String WAREHOUSE_ADDRESS;

    public String getSTATE_NAME() {
        return STATE_NAME;
    }

    public void setSTATE_NAME(String STATE_NAME) {
        this.STATE_NAME = STATE_NAME;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    /**
     * Both fields are declared together and stay null until their setters run.
     */
    private String STATE_NAME, CITY_NAME;

    public int getAVAILABLE_QTY() {
        return AVAILABLE_QTY;
    }

    public void setAVAILABLE_QTY(int AVAILABLE_QTY) {
        this.AVAILABLE_QTY = AVAILABLE_QTY;
    }

    /**
     * AVAILABLE_QTY is an int while TOTAL_CAPACITY is a String, so comparing the two means parsing
     * TOTAL_CAPACITY first.
     */
    private int AVAILABLE_QTY;

    public void setWAREHOUSE_CAPACITY_ID(int WAREHOUSE_CAPACITY_ID) {
        this.WAREHOUSE_CAPACITY_ID = WAREHOUSE_CAPACITY_ID;
    }

    public int getWAREHOUSE_CAPACITY_ID() {
        return WAREHOUSE_CAPACITY_ID;
    }

    private int WAREHOUSE_CAPACITY_ID;

    public void setWAREHOUSE_NAME(String WAREHOUSE_NAME) {
        this.WAREHOUSE_NAME = WAREHOUSE_NAME;
    }

    public String getWAREHOUSE_NAME() {
        return WAREHOUSE_NAME;
    }

    private String WAREHOUSE_NAME;

    public void setSLOT_DATE(String SLOT_DATE) {
        this.SLOT_DATE = SLOT_DATE;
    }

    public String getSLOT_DATE() {
        return SLOT_DATE;
    }

    private String SLOT_DATE;

    public void setSLOT_TIME(String SLOT_TIME) {
        this.SLOT_TIME = SLOT_TIME;
    }

    public String getSLOT_TIME() {
        return SLOT_TIME;
    }

    private String SLOT_TIME;

    public void setTOTAL_CAPACITY(String TOTAL_CAPACITY) {
        this.TOTAL_CAPACITY = TOTAL_CAPACITY;
    }

    public String getTOTAL_CAPACITY() {
        return TOTAL_CAPACITY;
    }

    private String TOTAL_CAPACITY;

    public void setSAVED_BY(int SAVED_BY) {
        this.SAVED_BY = SAVED_BY;
    }

    public int getSAVED_BY() {
        return SAVED_BY;
    }

    /**
     * SAVED_BY is an int, and like the other int fields here it reads 0 when never set.
     */
    private int SAVED_BY;

    public void setSAVED_DATE(String SAVED_DATE) {
        this.SAVED_DATE = SAVED_DATE;
    }

    public String getSAVED_DATE() {
        return SAVED_DATE;
    }

    private String SAVED_DATE;
}
