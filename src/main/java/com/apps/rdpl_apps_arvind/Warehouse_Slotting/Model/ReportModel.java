/*
 * Carries one report row with slot date and time, a suggested date-time, action date, actor,
 * reason and comments, plus quantity, factory and status values, each through a getter and setter
 * that only assign or return. All dates and times are Strings, so sorting or comparing them
 * depends on the caller parsing their text. It does not implement Serializable.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model;

public class ReportModel {
    private int               QUANTITY;
    /**
     * FACTORY_ID is an int here but a String in Lotmodel and GetModelDetailModel, so values moving
     * between them need conversion.
     */
    private int               FACTORY_ID;

    public String getSLOT_TIME() {
        return SLOT_TIME;
    }

    public void setSLOT_TIME(String SLOT_TIME) {
        this.SLOT_TIME = SLOT_TIME;
    }

    /**
     * Three String fields share one declaration and start as null; the accessors for SUG_DATE_TIME
     * sit at the end of the class.
     */
    private String            ACTION_DATE, SLOT_TIME, SUG_DATE_TIME;

    public String getACTION_BY() {
        return ACTION_BY;
    }

    public void setACTION_BY(String ACTION_BY) {
        this.ACTION_BY = ACTION_BY;
    }

    private String ACTION_BY;

    public String getREASON() {
        return REASON;
    }

    public void setREASON(String REASON) {
        this.REASON = REASON;
    }

    public String getCOMMENTS() {
        return COMMENTS;
    }

    public void setCOMMENTS(String COMMENTS) {
        this.COMMENTS = COMMENTS;
    }

    private String REASON, COMMENTS;

    public String getFG_CODE() {
        return FG_CODE;
    }

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }

    public String getLOT_STATUS() {
        return LOT_STATUS;
    }

    public void setLOT_STATUS(String LOT_STATUS) {
        this.LOT_STATUS = LOT_STATUS;
    }

    /**
     * LOT_STATUS and STATUS are separate fields, and setting one leaves the other unchanged.
     */
    private String            FG_CODE, LOT_STATUS;

    public String getACTION_DATE() {
        return ACTION_DATE;
    }

    public void setACTION_DATE(String ACTION_DATE) {
        this.ACTION_DATE = ACTION_DATE;
    }

    public int getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(int QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public int getFACTORY_ID() {
        return FACTORY_ID;
    }

    public void setFACTORY_ID(int FACTORY_ID) {
        this.FACTORY_ID = FACTORY_ID;
    }

    public String getFACTORY() {
        return FACTORY;
    }

    public void setFACTORY(String FACTORY) {
        this.FACTORY = FACTORY;
    }

    private String FACTORY;
    private String SLOT_DATE;

    public String getSLOT_DATE() {
        return SLOT_DATE;
    }

    public void setSLOT_DATE(String SLOT_DATE) {
        this.SLOT_DATE = SLOT_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    private String STATUS;

    public String getSUG_DATE_TIME() {
        return SUG_DATE_TIME;
    }

    public void setSUG_DATE_TIME(String SUG_DATE_TIME) {
        this.SUG_DATE_TIME = SUG_DATE_TIME;
    }
}
