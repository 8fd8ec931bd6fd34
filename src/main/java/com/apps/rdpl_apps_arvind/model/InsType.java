/*
 * Describes one inspection record as strings that Gson binds from the upper-case keys in each
 * @SerializedName annotation, exposed through plain getters and setters with no conversion.
 * Quantities, dates and identifiers all stay as the raw text from the payload, so any arithmetic,
 * date handling or comparison is up to the caller. Two fields start as empty strings instead of
 * null, which changes how absent keys look to callers.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsType {
    @SerializedName("ACTIVITY_ID")
    @Expose
    private String ACTIVITY_ID;
    @SerializedName("BRAND")
    @Expose
    private String BRAND;
    @SerializedName("ACTIVITY_NAME")
    @Expose
    private String ACTIVITY_NAME;
    @SerializedName("INSPECTION_COMPLETE_DATE")
    @Expose
    private String INSPECTION_COMPLETE_DATE;
    /**
     * Quantities are strings, so they may be empty, null or non-numeric. Callers must parse them
     * and handle a NumberFormatException.
     */
    @SerializedName("PACKED_QTY")
    @Expose
    private String PACKED_QTY;
    @SerializedName("PREFERRED_DATE")
    @Expose
    private String PREFERRED_DATE;
    @SerializedName("PR_QTY")
    @Expose
    private String PR_QTY;
    @SerializedName("REQUEST_DATE")
    @Expose
    private String REQUEST_DATE;
    @SerializedName("PO_NUMBER")
    @Expose
    private String PO_NUMBER;
    /**
     * STATUS and ACTIVITY_STATUS are separate keys with separate fields, so setting one does not
     * change the other.
     */
    @SerializedName("STATUS")
    @Expose
    private String STATUS;
    @SerializedName("CUT_QUANTITY")
    @Expose
    private String CUT_QUANTITY;
    /**
     * Identifiers are kept as text, so equality checks need equals.
     */
    @SerializedName("ORDER_ID")
    @Expose
    private String ORDER_ID;
    @SerializedName("TNA_ID")
    @Expose
    private String TNA_ID;
    @SerializedName("ACCEPT_DATE")
    @Expose
    private String ACCEPT_DATE;
    @SerializedName("PR_NUMBER")
    @Expose
    private String PR_NUMBER;
    /**
     * The class has an implicit no-argument constructor, so Gson runs this initializer, and a
     * payload without this key leaves the empty string rather than null.
     */
    @SerializedName("ACTIVITY_STATUS")
    @Expose
    private String ACTIVITY_STATUS = "";
    /**
     * Same default as above: a key missing from the payload means an empty string, so a check for
     * an unset value should test isEmpty as well as null.
     */
    @SerializedName("TNA_ACTIVITY_ID")
    @Expose
    private String TNA_ACTIVITY_ID = "";

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    public String getACCEPT_DATE() {
        return ACCEPT_DATE;
    }

    public void setACCEPT_DATE(String ACCEPT_DATE) {
        this.ACCEPT_DATE = ACCEPT_DATE;
    }

    public String getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public String getCUT_QUANTITY() {
        return CUT_QUANTITY;
    }

    public void setCUT_QUANTITY(String CUT_QUANTITY) {
        this.CUT_QUANTITY = CUT_QUANTITY;
    }

    public void setACTIVITY_ID(String ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public String getBRAND() {
        return BRAND;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public String getACTIVITY_NAME() {
        return ACTIVITY_NAME;
    }

    public void setACTIVITY_NAME(String ACTIVITY_NAME) {
        this.ACTIVITY_NAME = ACTIVITY_NAME;
    }

    public String getINSPECTION_COMPLETE_DATE() {
        return INSPECTION_COMPLETE_DATE;
    }

    public void setINSPECTION_COMPLETE_DATE(String INSPECTION_COMPLETE_DATE) {
        this.INSPECTION_COMPLETE_DATE = INSPECTION_COMPLETE_DATE;
    }

    public String getPACKED_QTY() {
        return PACKED_QTY;
    }

    public void setPACKED_QTY(String PACKED_QTY) {
        this.PACKED_QTY = PACKED_QTY;
    }

    public String getPREFERRED_DATE() {
        return PREFERRED_DATE;
    }

    public void setPREFERRED_DATE(String PREFERRED_DATE) {
        this.PREFERRED_DATE = PREFERRED_DATE;
    }

    public String getPR_QTY() {
        return PR_QTY;
    }

    public void setPR_QTY(String PR_QTY) {
        this.PR_QTY = PR_QTY;
    }

    public String getREQUEST_DATE() {
        return REQUEST_DATE;
    }

    public void setREQUEST_DATE(String REQUEST_DATE) {
        this.REQUEST_DATE = REQUEST_DATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }

    public String getPO_NUMBER() {
        return PO_NUMBER;
    }

    public void setPO_NUMBER(String PO_NUMBER) {
        this.PO_NUMBER = PO_NUMBER;
    }

    public String getPR_NUMBER() {
        return PR_NUMBER;
    }

    public void setPR_NUMBER(String PR_NUMBER) {
        this.PR_NUMBER = PR_NUMBER;
    }

    public String getACTIVITY_STATUS() {
        return ACTIVITY_STATUS;
    }

    public void setACTIVITY_STATUS(String ACTIVITY_STATUS) {
        this.ACTIVITY_STATUS = ACTIVITY_STATUS;
    }
}
