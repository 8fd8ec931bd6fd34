/*
 * Holds one history entry as strings that Gson binds to the upper-case JSON keys in each
 * annotation. Most getters return the stored text unchanged. The three date getters pass it
 * through toDate, which reparses the server format and returns a day-month-year string, or "xx"
 * when parsing fails. Gson reads and writes the public fields directly, so serialized output keeps
 * the raw server format while the getters give the reformatted form.
 */
package com.apps.rdpl_apps_arvind.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HistoryData {
    @SerializedName("ACTIVITY_STATUS_ID" )
    public String ACTIVITY_STATUS_ID;
    @SerializedName("APPROVAL_STATUS" )
    public String APPROVAL_STATUS;
    @SerializedName("APPROVED_DATE" )
    public String APPROVED_DATE;
    @SerializedName("CC_USER" )
    public String CC_USER;
    @SerializedName("RESPONSE_ID" )
    public String RESPONSE_ID;
    @SerializedName("RESPONSE_STATUS" )
    public String RESPONSE_STATUS;
    @SerializedName("REVISION_REQ_DATE" )
    public String REVISION_REQ_DATE;
    @SerializedName("STATUS_BY" )
    public String STATUS_BY;
    @SerializedName("STATUS_BY_ID" )
    public String STATUS_BY_ID;
    @SerializedName("STATUS_DATE" )
    public String STATUS_DATE;
    @SerializedName("STATUS_PRIORITY" )
    public String STATUS_PRIORITY;
    @SerializedName("STATUS_REMARKS" )
    public String STATUS_REMARKS;
    @SerializedName("STATUS_TO" )
    public String STATUS_TO;
    @SerializedName("STATUS_TYPE" )
    public String STATUS_TYPE;
    @SerializedName("TNA_ACTIVITY_ID" )
    public String TNA_ACTIVITY_ID;
    @SerializedName("TO_USER_NAME" )
    public String TO_USER_NAME;
    @SerializedName("TRACK_QUANTITY" )
    public String TRACK_QUANTITY;

    public String getACTIVITY_STATUS_ID() {
        return ACTIVITY_STATUS_ID;
    }

    public void setACTIVITY_STATUS_ID(String ACTIVITY_STATUS_ID) {
        this.ACTIVITY_STATUS_ID = ACTIVITY_STATUS_ID;
    }

    public String getAPPROVAL_STATUS() {
        return APPROVAL_STATUS;
    }

    public void setAPPROVAL_STATUS(String APPROVAL_STATUS) {
        this.APPROVAL_STATUS = APPROVAL_STATUS;
    }

    public String getRESPONSE_ID() {
        return RESPONSE_ID;
    }

    public void setRESPONSE_ID(String RESPONSE_ID) {
        this.RESPONSE_ID = RESPONSE_ID;
    }

    public String getRESPONSE_STATUS() {
        return RESPONSE_STATUS;
    }

    public void setRESPONSE_STATUS(String RESPONSE_STATUS) {
        this.RESPONSE_STATUS = RESPONSE_STATUS;
    }

    public String getSTATUS_BY() {
        return STATUS_BY;
    }

    public void setSTATUS_BY(String STATUS_BY) {
        this.STATUS_BY = STATUS_BY;
    }

    public String getSTATUS_BY_ID() {
        return STATUS_BY_ID;
    }

    public void setSTATUS_BY_ID(String STATUS_BY_ID) {
        this.STATUS_BY_ID = STATUS_BY_ID;
    }

    /**
     * Returns the converted form, not the stored one. Passing this value back into the setter
     * stores text in dd-MMM-yyyy form, which no longer matches the parse pattern, so the next call
     * returns "xx".
     */
    public String getSTATUS_DATE() {
        return toDate(STATUS_DATE);
    }

    public void setSTATUS_DATE(String STATUS_DATE) {
        this.STATUS_DATE = STATUS_DATE;
    }

    public String getSTATUS_PRIORITY() {
        return STATUS_PRIORITY;
    }

    public void setSTATUS_PRIORITY(String STATUS_PRIORITY) {
        this.STATUS_PRIORITY = STATUS_PRIORITY;
    }

    public String getSTATUS_REMARKS() {
        return STATUS_REMARKS;
    }

    public void setSTATUS_REMARKS(String STATUS_REMARKS) {
        this.STATUS_REMARKS = STATUS_REMARKS;
    }

    public String getSTATUS_TO() {
        return STATUS_TO;
    }

    public void setSTATUS_TO(String STATUS_TO) {
        this.STATUS_TO = STATUS_TO;
    }

    public String getSTATUS_TYPE() {
        return STATUS_TYPE;
    }

    public void setSTATUS_TYPE(String STATUS_TYPE) {
        this.STATUS_TYPE = STATUS_TYPE;
    }

    public String getTNA_ACTIVITY_ID() {
        return TNA_ACTIVITY_ID;
    }

    public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
    }

    public String getTO_USER_NAME() {
        return TO_USER_NAME;
    }

    public void setTO_USER_NAME(String TO_USER_NAME) {
        this.TO_USER_NAME = TO_USER_NAME;
    }

    public String getTRACK_QUANTITY() {
        return TRACK_QUANTITY;
    }

    public void setTRACK_QUANTITY(String TRACK_QUANTITY) {
        this.TRACK_QUANTITY = TRACK_QUANTITY;
    }

    /**
     * Uses the same conversion as the status date. A null or missing value from JSON yields "xx"
     * rather than null, so callers cannot tell a missing value from a malformed one.
     */
    public String getAPPROVED_DATE() {
        return toDate(APPROVED_DATE);
    }

    public void setAPPROVED_DATE(String APPROVED_DATE) {
        this.APPROVED_DATE = APPROVED_DATE;
    }

    public String getCC_USER() {
        return CC_USER;
    }

    public void setCC_USER(String CC_USER) {
        this.CC_USER = CC_USER;
    }

    /**
     * Also converted through toDate, so it shares the "xx" fallback.
     */
    public String getREVISION_REQ_DATE() {
        return toDate(REVISION_REQ_DATE);
    }

    public void setREVISION_REQ_DATE(String REVISION_REQ_DATE) {
        this.REVISION_REQ_DATE = REVISION_REQ_DATE;
    }

    /**
     * Converts a month/day/year timestamp with a 12-hour marker into day, abbreviated month and
     * year, dropping the time. Any exception, including one from null input, is caught and logged
     * under the HistoryData tag and the placeholder is kept, so this method never returns null.
     */
    private String toDate(String dateString) {
        // Placeholder returned whenever parsing or formatting fails.
        String date = "xx";
        // SimpleDateFormat is not thread-safe, so each call builds its own formatters.
        // The parser uses English for the AM/PM marker; the output formatter uses the default
        // locale, so the month names in the output depend on the device setting.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.ENGLISH);
        try {
            Date newDate = sdf1.parse(dateString);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");
            // Only reached after a successful parse, so the placeholder is replaced only when the
            // input matched the expected pattern.
            date = sdf2.format(newDate);
        } catch (Exception e) {
            Log.e("HistoryData","toDate: "+dateString+" - "+e);
        }
        return date;
    }

}
