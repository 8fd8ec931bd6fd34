/*
 * Holds one inspection row as read or written by Gson. Each field carries @SerializedName, which
 * gives its JSON key, and @Expose, which keeps it included when Gson is built to skip unannotated
 * fields. Apart from toString, every method is a plain getter or setter with no checks. Three
 * fields start as the empty string, one is an int and all others start null, so a missing JSON key
 * yields "", 0 or null depending on the field. The class is Serializable and every field is a
 * String or an int, so a whole instance can go through Java serialization.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayInspection implements Serializable {

    /**
     * The Java name and the JSON key differ here: Gson reads and writes this field under
     * INSPECTION_FORM_TYPE_ID. Code that builds or reads the JSON by hand must use that key, not
     * INSPECTION_TYPE_ID. The empty-string default survives only when the key is absent.
     */
    @Expose
    @SerializedName("INSPECTION_FORM_TYPE_ID")
    private String INSPECTION_TYPE_ID = "";

    /**
     * Starts as "" rather than null, so getORDER_ID returns an empty string on an instance made
     * with new and never filled. An explicit setORDER_ID(null) still stores null.
     */
    @Expose
    @SerializedName("ORDER_ID")
    private String ORDER_ID = "";
    /**
     * BRAND and the fields declared after it have no initializer, so their getters return null
     * until Gson or a setter fills them.
     */
    @Expose
    @SerializedName("BRAND")
    private String BRAND;

    public String getBRAND() {
        return BRAND;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }
    @Expose
    @SerializedName("TNA_ACTIVITY_ID")
    private String TNA_ACTIVITY_ID;

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    /**
     * Kept as text, not a boolean, so callers compare its string value themselves.
     */
    @Expose
    @SerializedName("IS_GREEN_CHANNEL")
    private String IS_GREEN_CHANNEL;

    public String getIS_GREEN_CHANNEL() {
        return IS_GREEN_CHANNEL;
    }

    public void setIS_GREEN_CHANNEL(String IS_GREEN_CHANNEL) {
        this.IS_GREEN_CHANNEL = IS_GREEN_CHANNEL;
    }

    /**
     * This is the third field with an empty-string default; the same absent-key rule as ORDER_ID
     * applies.
     */
    @Expose
    @SerializedName("WAREHOUSE_SLOT_STATUS")
    private String WAREHOUSE_SLOT_STATUS = "";

    public String getWAREHOUSE_SLOT_STATUS() {
        return WAREHOUSE_SLOT_STATUS;
    }

    public void setWAREHOUSE_SLOT_STATUS(String WAREHOUSE_SLOT_STATUS) {
        this.WAREHOUSE_SLOT_STATUS = WAREHOUSE_SLOT_STATUS;
    }

    /**
     * Coordinates are carried as text. Converting them to numbers, and handling null or empty
     * values, is left to the caller.
     */
    @Expose
    @SerializedName("LATITUDE")
    private String LATITUDE;
    @Expose
    @SerializedName("LONGITUDE")
    private String LONGITUDE;

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    @Expose
    @SerializedName("VENDOR_NAME")
    private String VENDOR_NAME;

    public String getVENDOR_NAME() {
        return VENDOR_NAME;
    }

    public void setVENDOR_NAME(String VENDOR_NAME) {
        this.VENDOR_NAME = VENDOR_NAME;
    }

    @Expose
    @SerializedName("VENDOR_FACTORY_CITY")
    private String VENDOR_FACTORY_CITY;

    public String getVENDOR_FACTORY_CITY() {
        return VENDOR_FACTORY_CITY;
    }

    public void setVENDOR_FACTORY_CITY(String VENDOR_FACTORY_CITY) {
        this.VENDOR_FACTORY_CITY = VENDOR_FACTORY_CITY;
    }

    @Expose
    @SerializedName("TNA_ID")
    private String TNA_ID;

    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }

    @Expose
    @SerializedName("TIME")
    private String TIME;

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    @Expose
    @SerializedName("STYLE_NO")
    private String STYLE_NO;

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    /**
     * STATUS and STATUS_BY_SM are independent fields under different keys, so setting one never
     * updates the other.
     */
    @Expose
    @SerializedName("STATUS")
    private String STATUS;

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

    public String getINSPECTION_TYPE_ID() {
        return INSPECTION_TYPE_ID;
    }

    public void setINSPECTION_TYPE_ID(String INSPECTION_TYPE_ID) {
        this.INSPECTION_TYPE_ID = INSPECTION_TYPE_ID;
    }

    /**
     * The JSON key INSPECTION_FORM_REQUEST_ID differs from the Java name, as with the inspection
     * type field above.
     */
    @Expose
    @SerializedName("INSPECTION_FORM_REQUEST_ID")
    private String INSPECTION_REQUEST_ID;

    public String getINSPECTION_REQUEST_ID() {
        return INSPECTION_REQUEST_ID;
    }

    public void setINSPECTION_REQUEST_ID(String INSPECTION_REQUEST_ID) {
        this.INSPECTION_REQUEST_ID = INSPECTION_REQUEST_ID;
    }

    /**
     * INSPECTION_DATE, TIME and VENDOR_REQUEST_DATE are stored as text with no parsing or format
     * check. Each getter returns the string exactly as received.
     */
    @Expose
    @SerializedName("INSPECTION_DATE")
    private String INSPECTION_DATE;

    public String getINSPECTION_DATE() {
        return INSPECTION_DATE;
    }

    public void setINSPECTION_DATE(String INSPECTION_DATE) {
        this.INSPECTION_DATE = INSPECTION_DATE;
    }

    @Expose
    @SerializedName("FG_CODE")
    private String FG_CODE;

    public String getFG_CODE() {
        return FG_CODE;
    }

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }

    @Expose
    @SerializedName("VENDOR_REQUEST_DATE")
    private String VENDOR_REQUEST_DATE;

    public String getVENDOR_REQUEST_DATE() {
        return VENDOR_REQUEST_DATE;
    }

    public void setVENDOR_REQUEST_DATE(String VENDOR_REQUEST_DATE) {
        this.VENDOR_REQUEST_DATE = VENDOR_REQUEST_DATE;
    }

    @Expose
    @SerializedName("VENDOR_FACTORY_ID")
    private String VENDOR_FACTORY_ID;

    public String getVENDOR_FACTORY_ID() {
        return VENDOR_FACTORY_ID;
    }

    public void setVENDOR_FACTORY_ID(String VENDOR_FACTORY_ID) {
        this.VENDOR_FACTORY_ID = VENDOR_FACTORY_ID;
    }

    /**
     * Returns the style number as the object's text form. Concatenating with "" turns a null
     * STYLE_NO into the four-character string "null" instead of throwing. So a record with no
     * style number shows as null wherever toString is used, and changing this changes how every
     * such display reads.
     */
    @Override
    public String toString() {
        return "" + this.getSTYLE_NO();
    }

    @Expose
    @SerializedName("INSPECTION_ID")
    private String INSPECTION_ID;
    @Expose
    @SerializedName("ACTIVITY_NAME")
    private String ACTIVITY_NAME;

    public String getINSPECTION_ID() {
        return INSPECTION_ID;
    }

    public void setINSPECTION_ID(String INSPECTION_ID) {
        this.INSPECTION_ID = INSPECTION_ID;
    }

    public String getACTIVITY_NAME() {
        return ACTIVITY_NAME;
    }

    public void setACTIVITY_NAME(String ACTIVITY_NAME) {
        this.ACTIVITY_NAME = ACTIVITY_NAME;
    }

    /**
     * Both quantities are strings, as is CUT_QUANTITY. To find how much is left, a caller must
     * parse each one: "500" and "200" give 300. The caller must also decide what to do when either
     * value is null or not numeric.
     */
    @Expose
    @SerializedName("TOTAL_ORDER_QUANTITY")
    private String TOTAL_ORDER_QUANTITY;
    @Expose
    @SerializedName("ALREADY_INSPECTION_DONE_QUANTITY")
    private String ALREADY_INSPECTION_DONE_QUANTITY;

    public String getTOTAL_ORDER_QUANTITY() {
        return TOTAL_ORDER_QUANTITY;
    }

    public void setTOTAL_ORDER_QUANTITY(String TOTAL_ORDER_QUANTITY) {
        this.TOTAL_ORDER_QUANTITY = TOTAL_ORDER_QUANTITY;
    }

    public String getALREADY_INSPECTION_DONE_QUANTITY() {
        return ALREADY_INSPECTION_DONE_QUANTITY;
    }

    public void setALREADY_INSPECTION_DONE_QUANTITY(String ALREADY_INSPECTION_DONE_QUANTITY) {
        this.ALREADY_INSPECTION_DONE_QUANTITY = ALREADY_INSPECTION_DONE_QUANTITY;
    }

    @Expose
    @SerializedName("RECHECK")
    private String RECHECK;

    public String getRECHECK() {
        return RECHECK;
    }

    public void setRECHECK(String RECHECK) {
        this.RECHECK = RECHECK;
    }

    /**
     * These current-activity fields are filled from their own JSON keys, separate from
     * TNA_ACTIVITY_ID and ACTIVITY_NAME, and nothing here keeps the two pairs in step.
     */
    @Expose
    @SerializedName("CURRENT_ACTIVITY_ID")
    private String CURRENT_ACTIVITY_ID;
    @Expose
    @SerializedName("CURRENT_ACTIVITY_NAME")
    private String CURRENT_ACTIVITY_NAME;

    public String getCURRENT_ACTIVITY_ID() {
        return CURRENT_ACTIVITY_ID;
    }

    public void setCURRENT_ACTIVITY_ID(String CURRENT_ACTIVITY_ID) {
        this.CURRENT_ACTIVITY_ID = CURRENT_ACTIVITY_ID;
    }

    public String getCURRENT_ACTIVITY_NAME() {
        return CURRENT_ACTIVITY_NAME;
    }

    public void setCURRENT_ACTIVITY_NAME(String CURRENT_ACTIVITY_NAME) {
        this.CURRENT_ACTIVITY_NAME = CURRENT_ACTIVITY_NAME;
    }

    @Expose
    @SerializedName("VENDOR_FACTORY_TYPE")
    private String VENDOR_FACTORY_TYPE;

    public String getVENDOR_FACTORY_TYPE() {
        return VENDOR_FACTORY_TYPE;
    }

    public void setVENDOR_FACTORY_TYPE(String VENDOR_FACTORY_TYPE) {
        this.VENDOR_FACTORY_TYPE = VENDOR_FACTORY_TYPE;
    }

    @Expose
    @SerializedName("CUT_QUANTITY")
    private String CUT_QUANTITY;

    public String getCUT_QUANTITY() {
        return CUT_QUANTITY;
    }

    public void setCUT_QUANTITY(String CUT_QUANTITY) {
        this.CUT_QUANTITY = CUT_QUANTITY;
    }

    @Expose
    @SerializedName("REPORTING_USER_NAME")
    private String REPORTING_USER_NAME;

    public String getREPORTING_USER_NAME() {
        return REPORTING_USER_NAME;
    }

    public void setREPORTING_USER_NAME(String REPORTING_USER_NAME) {
        this.REPORTING_USER_NAME = REPORTING_USER_NAME;
    }

    /**
     * Phone numbers are kept as strings, so leading zeros or a plus sign that a numeric type would
     * drop are preserved.
     */
    @Expose
    @SerializedName("QM_PHONE_NUMBER")
    private String QM_PHONE_NUMBER;
    @Expose
    @SerializedName("SM_PHONE_NUMBER")
    private String SM_PHONE_NUMBER;
    @Expose
    @SerializedName("VENDOR_PHONE_NUMBER")
    private String VENDOR_PHONE_NUMBER;
    @Expose
    @SerializedName("QFE_PHONE_NUMBER")
    private String QFE_PHONE_NUMBER;

    public String getQM_PHONE_NUMBER() {
        return QM_PHONE_NUMBER;
    }

    public void setQM_PHONE_NUMBER(String QM_PHONE_NUMBER) {
        this.QM_PHONE_NUMBER = QM_PHONE_NUMBER;
    }

    public String getSM_PHONE_NUMBER() {
        return SM_PHONE_NUMBER;
    }

    public void setSM_PHONE_NUMBER(String SM_PHONE_NUMBER) {
        this.SM_PHONE_NUMBER = SM_PHONE_NUMBER;
    }

    public String getVENDOR_PHONE_NUMBER() {
        return VENDOR_PHONE_NUMBER;
    }

    public void setVENDOR_PHONE_NUMBER(String VENDOR_PHONE_NUMBER) {
        this.VENDOR_PHONE_NUMBER = VENDOR_PHONE_NUMBER;
    }

    public String getQFE_PHONE_NUMBER() {
        return QFE_PHONE_NUMBER;
    }

    public void setQFE_PHONE_NUMBER(String QFE_PHONE_NUMBER) {
        this.QFE_PHONE_NUMBER = QFE_PHONE_NUMBER;
    }

    @Expose
    @SerializedName("INSPECTION_RECORD_TYPE")
    private String INSPECTION_RECORD_TYPE;

    public String getINSPECTION_RECORD_TYPE() {
        return INSPECTION_RECORD_TYPE;
    }

    public void setINSPECTION_RECORD_TYPE(String INSPECTION_RECORD_TYPE) {
        this.INSPECTION_RECORD_TYPE = INSPECTION_RECORD_TYPE;
    }

    @Expose
    @SerializedName("STATUS_BY_SM")
    private String STATUS_BY_SM;

    public String getSTATUS_BY_SM() {
        return STATUS_BY_SM;
    }

    public void setSTATUS_BY_SM(String STATUS_BY_SM) {
        this.STATUS_BY_SM = STATUS_BY_SM;
    }

    @Expose
    @SerializedName("COMMENT")
    private String COMMENT;

    public String getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(String COMMENT) {
        this.COMMENT = COMMENT;
    }

    @Expose
    @SerializedName("FILE_PATH")
    private String FILE_PATH;
    @Expose
    @SerializedName("PO_NUMBER")
    private String PO_NUMBER;
    @Expose
    @SerializedName("PR_NUMBER")
    private String PR_NUMBER;
    /**
     * This is the only primitive field, so a missing key leaves 0 and a zero count can't be told
     * apart from an absent one. Gson needs a value here that it can read as an int; anything else
     * makes deserialization of the whole object fail.
     */
    @Expose
    @SerializedName("AUDIT_COUNT")
    private int AUDIT_COUNT;



    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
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

    public int getAUDIT_COUNT() {
        return AUDIT_COUNT;
    }

    /**
     * Accepts any int, including negatives, since no range check is made.
     */
    public void setAUDIT_COUNT(int AUDIT_COUNT) {
        this.AUDIT_COUNT = AUDIT_COUNT;
    }

    @Expose
    @SerializedName("RESULT")
    private String RESULT;


    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    @Expose
    @SerializedName("RESPONSIBLE_RESOURCE_ID")
    private String RESPONSIBLE_RESOURCE_ID;

    public String getRESPONSIBLE_RESOURCE_ID() {
        return RESPONSIBLE_RESOURCE_ID;
    }

    public void setRESPONSIBLE_RESOURCE_ID(String RESPONSIBLE_RESOURCE_ID) {
        this.RESPONSIBLE_RESOURCE_ID = RESPONSIBLE_RESOURCE_ID;
    }

    @Expose
    @SerializedName("USER_NAME")
    private String USER_NAME;

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    @Expose
    @SerializedName("DIVISION_ID")
    private String DIVISION_ID;


    public String getDIVISION_ID() {
        return DIVISION_ID;
    }

    public void setDIVISION_ID(String DIVISION_ID) {
        this.DIVISION_ID = DIVISION_ID;
    }

    @Expose
    @SerializedName("TYPE")
    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    @Expose
    @SerializedName("INVOICE_NO")
    private String INVOICE_NO;

    public String getINVOICE_NO() {
        return INVOICE_NO;
    }

    public void setINVOICE_NO(String INVOICE_NO) {
        this.INVOICE_NO = INVOICE_NO;
    }

    @Expose
    @SerializedName("FPTFORM_MT_ID")
    private String FPTFORM_MT_ID;

    public String getFPTFORM_MT_ID() {
        return FPTFORM_MT_ID;
    }

    public void setFPTFORM_MT_ID(String FPTFORM_MT_ID) {
        this.FPTFORM_MT_ID = FPTFORM_MT_ID;
    }
}
