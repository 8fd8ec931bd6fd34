package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.apps.rdpl_apps_arvind.model.Reason;
import com.apps.rdpl_apps_arvind.model.Risk;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.model.model_data;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The log tag is the runtime simple name of the class, so a subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();


    /* Parse Inspection Calendar Data */
    private ArrayList<TodayInspection> parseTodayInspectionEventData(Cursor cursor, SQLiteDatabase db) {

        ArrayList<TodayInspection> caledarEventList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {

            int ACTIVITY_NAME_Index = cursor.getColumnIndex("activity_name");
            int VENDOR_REQUEST_DATE_Index = cursor.getColumnIndex("vendor_request_date");
            int INSPECTION_TYPE_Index = cursor.getColumnIndex("inspection_Type");
            int COUNT_Index = cursor.getColumnIndex("COUNT(*)");

            do {
                TodayInspection TNA = new TodayInspection();

                TNA.setACTIVITY_NAME(cursor.getString(ACTIVITY_NAME_Index));
                TNA.setVENDOR_REQUEST_DATE(cursor.getString(VENDOR_REQUEST_DATE_Index));
                TNA.setTYPE(cursor.getString(INSPECTION_TYPE_Index));
                caledarEventList.add(TNA);

            } while (cursor.moveToNext());

            if (cursor != null) {
                cursor.close();
            }

        }
        return caledarEventList;

    }


    /* Get Selected Date Events */
    public ArrayList<TodayInspection> getSelectedEvents(String mDate, String inspection_status) {
        Log.e(TAG, "getSelectedEvents: " + mDate);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // vendor_request_date is matched by prefix: the LIKE pattern is mDate followed by %, so
        // any stored value that starts with mDate matches, and a shorter mDate returns more rows.
        // A % or _ inside mDate also acts as a wildcard. Rows come back sorted by date, then by
        // inspection_time.
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? ORDER BY vendor_request_date, inspection_time ASC", new String[]{mDate + "%"});
        return parseTodayInspectionData(cursor, db);

    }

    public ArrayList<TodayInspection> getSelectedEvents1(String mDate, String inspection_status, String insptype) {
        Log.e(TAG, "getSelectedEvents: " + mDate);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // Rows must match the date prefix and have inspection_status equal to insptype.
        // String.valueOf turns a null insptype into the text "null", so the query never binds a
        // real SQL null.
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? and inspection_status = ? ORDER BY vendor_request_date, inspection_time ASC", new String[]{mDate + "%", String.valueOf(insptype)});
        return parseTodayInspectionData(cursor, db);

    }

    public ArrayList<TodayInspection> getSelectedCanceledAbort(String mDate, String inspection_status, String insptype) {
        Log.e(TAG, "getSelectedEvents: " + mDate);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // The status is fixed to 'ABORT' in the SQL, so only mDate affects which rows come back.
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? and inspection_status = 'ABORT' ORDER BY vendor_request_date, inspection_time ASC", new String[]{mDate + "%"});
        return parseTodayInspectionData(cursor, db);

    }

    public int getInspectionCount(String date, String status) {
        Log.e(TAG, "getSelectedEvents: " + date);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // The count is the number of rows the cursor holds. The cursor is closed before returning,
        // so nothing is left open when the method exits.
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? and inspection_status = ?", new String[]{date + "%", String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /* Parse Inspection Data */
    private ArrayList<TodayInspection> parseTodayInspectionData(Cursor cursor, SQLiteDatabase db) {

        ArrayList<TodayInspection> inspectionList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {

            int ACTIVITY_NAME_Index = cursor.getColumnIndex("activity_name");
            int FG_CODE_Index = cursor.getColumnIndex("fg_code");
            int INSPECTION_DATE_Index = cursor.getColumnIndex("inspection_date");
            int INSPECTION_ID_Index = cursor.getColumnIndex("inspection_id");
            int INSPECTION_REQUEST_ID_Index = cursor.getColumnIndex("request_id");

            int INSPECTION_TYPE_ID_Index = cursor.getColumnIndex("inspection_type_id");
            int IS_GREEN_CHANNEL_Index = cursor.getColumnIndex("is_green_channel");
            int LATITUDE_Index = cursor.getColumnIndex("latitude");
            int LONGITUDE_Index = cursor.getColumnIndex("longitude");
            int ORDER_ID_Index = cursor.getColumnIndex("order_id");
            int STATUS_Index = cursor.getColumnIndex("inspection_status");
            int STYLE_NO_Index = cursor.getColumnIndex("style_no");
            int TIME_Index = cursor.getColumnIndex("inspection_time");
            int TNA_ID_Index = cursor.getColumnIndex("tna_id");
            int VENDOR_FACTORY_CITY_Index = cursor.getColumnIndex("vendor_factory");
            int VENDOR_FACTORY_ID_Index = cursor.getColumnIndex("vendor_factory_id");
            int VENDOR_NAME_Index = cursor.getColumnIndex("vendor_name");
            int VENDOR_REQUEST_DATE_Index = cursor.getColumnIndex("vendor_request_date");
            int TOTAL_ORDER_QUANTITY_Index = cursor.getColumnIndex("pr_quantity");
            int ALREADY_INSPECTION_DONE_QUANTITY_Index = cursor.getColumnIndex("inspection_done_quantity");
            int RECHECK_Index = cursor.getColumnIndex("recheck");
            int CURRENT_ACTIVITY_ID_Index = cursor.getColumnIndex("current_activity_id");
            int CURRENT_ACTIVITY_NAME_Index = cursor.getColumnIndex("current_activity_name");
            int VENDOR_FACTORY_TYPE_Index = cursor.getColumnIndex("factory_type");
            int CUT_QUANTITY_Index = cursor.getColumnIndex("cut_quantity");
            int REPORTING_USER_NAME_Index = cursor.getColumnIndex("reporting_user_name");
            int QM_PHONE_NUMBER_Index = cursor.getColumnIndex("qm_phone_number");
            int SM_PHONE_NUMBER_Index = cursor.getColumnIndex("sm_phone_number");
            int QFE_PHONE_NUMBER_Index = cursor.getColumnIndex("qfe_phone_number");
            int VENDOR_PHONE_NUMBER_Index = cursor.getColumnIndex("vendor_phone_number");
            int INSPECTION_RECORD_TYPE_Index = cursor.getColumnIndex("inspection_record_type");
            int PO_NUMBER_Index = cursor.getColumnIndex("po_number");
            int INSPECTION_TYPE_Index = cursor.getColumnIndex("inspection_Type");
            int PR_NUMBER_Index = cursor.getColumnIndex("pr_number");
            int RESPONSIBLE_RESOURCE_ID_Index = cursor.getColumnIndex("responsble_resource_id");
            int TNA_ACTIVITY_ID_Index = cursor.getColumnIndex("tna_activity_id");
            int WAREHOUSE_SLOT_STATUS_Index = cursor.getColumnIndex("WAREHOUSE_SLOT_STATUS");
            int BRANDEX = cursor.getColumnIndex("TODAY_BRAND");


            do {
                TodayInspection inspection = new TodayInspection();

                inspection.setACTIVITY_NAME(cursor.getString(ACTIVITY_NAME_Index));
                inspection.setFG_CODE(cursor.getString(FG_CODE_Index));
                inspection.setINSPECTION_DATE(cursor.getString(INSPECTION_DATE_Index));
                inspection.setINSPECTION_ID(cursor.getString(INSPECTION_ID_Index));
                inspection.setINSPECTION_REQUEST_ID(cursor.getString(INSPECTION_REQUEST_ID_Index));

                inspection.setINSPECTION_TYPE_ID((cursor.getString(INSPECTION_TYPE_ID_Index)));
                inspection.setIS_GREEN_CHANNEL(cursor.getString(IS_GREEN_CHANNEL_Index));
                inspection.setLATITUDE(cursor.getString(LATITUDE_Index));
                inspection.setLONGITUDE(cursor.getString(LONGITUDE_Index));
                inspection.setORDER_ID(cursor.getString(ORDER_ID_Index));
                inspection.setSTATUS(cursor.getString(STATUS_Index));
                inspection.setSTYLE_NO(cursor.getString(STYLE_NO_Index));
                inspection.setTIME(cursor.getString(TIME_Index));
                inspection.setTNA_ID(cursor.getString(TNA_ID_Index));
                inspection.setVENDOR_FACTORY_CITY(cursor.getString(VENDOR_FACTORY_CITY_Index));
                inspection.setVENDOR_FACTORY_ID(cursor.getString(VENDOR_FACTORY_ID_Index));
                inspection.setVENDOR_NAME(cursor.getString(VENDOR_NAME_Index));
                inspection.setVENDOR_REQUEST_DATE(cursor.getString(VENDOR_REQUEST_DATE_Index));
                inspection.setTOTAL_ORDER_QUANTITY(cursor.getString(TOTAL_ORDER_QUANTITY_Index));
                inspection.setALREADY_INSPECTION_DONE_QUANTITY(cursor.getString(ALREADY_INSPECTION_DONE_QUANTITY_Index));
                inspection.setRECHECK(cursor.getString(RECHECK_Index));
                inspection.setCURRENT_ACTIVITY_ID(cursor.getString(CURRENT_ACTIVITY_ID_Index));
                inspection.setCURRENT_ACTIVITY_NAME(cursor.getString(CURRENT_ACTIVITY_NAME_Index));
                inspection.setVENDOR_FACTORY_TYPE(cursor.getString(VENDOR_FACTORY_TYPE_Index));
                inspection.setCUT_QUANTITY(cursor.getString(CUT_QUANTITY_Index));
                inspection.setREPORTING_USER_NAME(cursor.getString(REPORTING_USER_NAME_Index));
                inspection.setQM_PHONE_NUMBER(cursor.getString(QM_PHONE_NUMBER_Index));
                inspection.setSM_PHONE_NUMBER(cursor.getString(SM_PHONE_NUMBER_Index));
                inspection.setQFE_PHONE_NUMBER(cursor.getString(QFE_PHONE_NUMBER_Index));
                inspection.setVENDOR_PHONE_NUMBER(cursor.getString(VENDOR_PHONE_NUMBER_Index));
                inspection.setINSPECTION_RECORD_TYPE(cursor.getString(INSPECTION_RECORD_TYPE_Index));
                inspection.setPO_NUMBER(cursor.getString(PO_NUMBER_Index));
                inspection.setTYPE(cursor.getString(INSPECTION_TYPE_Index));
                inspection.setPR_NUMBER(cursor.getString(PR_NUMBER_Index));
                inspection.setRESPONSIBLE_RESOURCE_ID(cursor.getString(RESPONSIBLE_RESOURCE_ID_Index));
                inspection.setTNA_ACTIVITY_ID(cursor.getString(TNA_ACTIVITY_ID_Index));
                inspection.setWAREHOUSE_SLOT_STATUS(cursor.getString(WAREHOUSE_SLOT_STATUS_Index));
                inspection.setBRAND(cursor.getString(BRANDEX));
                inspectionList.add(inspection);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return inspectionList;

    }


    // BOOLEAN - Put Inspection List
    public boolean putInspectionList(ArrayList<TodayInspection> list) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        long result = 0;
        for (int i = 0; i < list.size(); i++) {

            contentValues.put("activity_name", list.get(i).getACTIVITY_NAME());
            contentValues.put("fg_code", list.get(i).getFG_CODE());
            contentValues.put("inspection_date", list.get(i).getINSPECTION_DATE());
            contentValues.put("inspection_id", list.get(i).getINSPECTION_ID());
            contentValues.put("request_id", list.get(i).getINSPECTION_REQUEST_ID());
            contentValues.put("inspection_type_id", list.get(i).getINSPECTION_TYPE_ID());
            contentValues.put("is_green_channel", list.get(i).getIS_GREEN_CHANNEL());
            contentValues.put("latitude", list.get(i).getLATITUDE());
            contentValues.put("longitude", list.get(i).getLONGITUDE());
            contentValues.put("order_id", list.get(i).getORDER_ID());
            contentValues.put("inspection_status", list.get(i).getSTATUS());
            contentValues.put("style_no", list.get(i).getSTYLE_NO());
            contentValues.put("inspection_time", list.get(i).getTIME());
            contentValues.put("tna_id", list.get(i).getTNA_ID());
            contentValues.put("vendor_factory", list.get(i).getVENDOR_FACTORY_CITY());
            contentValues.put("vendor_factory_id", list.get(i).getVENDOR_FACTORY_ID());
            contentValues.put("vendor_name", list.get(i).getVENDOR_NAME());
            contentValues.put("vendor_request_date", list.get(i).getVENDOR_REQUEST_DATE());
            contentValues.put("recheck", list.get(i).getRECHECK());
            contentValues.put("pr_quantity", list.get(i).getTOTAL_ORDER_QUANTITY());
            contentValues.put("inspection_done_quantity", list.get(i).getALREADY_INSPECTION_DONE_QUANTITY());
            contentValues.put("current_activity_id", list.get(i).getCURRENT_ACTIVITY_ID());
            contentValues.put("current_activity_name", list.get(i).getCURRENT_ACTIVITY_NAME());
            contentValues.put("factory_type", list.get(i).getVENDOR_FACTORY_TYPE());
            contentValues.put("cut_quantity", list.get(i).getCUT_QUANTITY());
            contentValues.put("reporting_user_name", list.get(i).getREPORTING_USER_NAME());
            contentValues.put("qm_phone_number", list.get(i).getQM_PHONE_NUMBER());
            contentValues.put("sm_phone_number", list.get(i).getSM_PHONE_NUMBER());
            contentValues.put("qfe_phone_number", list.get(i).getQFE_PHONE_NUMBER());
            contentValues.put("vendor_phone_number", list.get(i).getVENDOR_PHONE_NUMBER());
            contentValues.put("inspection_record_type", list.get(i).getINSPECTION_RECORD_TYPE());
            contentValues.put("po_number", list.get(i).getPO_NUMBER());
            contentValues.put("inspection_Type", list.get(i).getTYPE());
            contentValues.put("pr_number", list.get(i).getPR_NUMBER());
            contentValues.put("responsble_resource_id", list.get(i).getRESPONSIBLE_RESOURCE_ID());
            contentValues.put("tna_activity_id", list.get(i).getTNA_ACTIVITY_ID());
            contentValues.put("WAREHOUSE_SLOT_STATUS", list.get(i).getWAREHOUSE_SLOT_STATUS());
            contentValues.put("TODAY_BRAND", list.get(i).getBRAND());

            // insert returns the new row id, or -1 on failure. Only the id from the last pass is
            // kept in result.
            result = db.insert("inspection", null, contentValues);
        }

        // The outcome depends on the final insert alone. An empty list leaves result at 0, which
        // returns true without any insert.
        if (result == -1) {
            return false;
        } else {
            // Runs after the bulk insert so that newly inserted calendar rows pick up the
            // "Submission Pending" status for forms that are still queued. This step is skipped
            // when the last insert fails.
            getInspectionPendingData();

            return true;
        }
    }


    private void getInspectionPendingData() {

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // DISTINCT makes each queued request id trigger one status update, even when the form has
        // several rows with in_submission_que = 'Y'.
        Cursor cursor = db.rawQuery("select distinct inspection_request_id, in_submission_que FROM inspection_form WHERE in_submission_que = 'Y'", null);
        if (cursor != null && cursor.moveToFirst()) {

            int INSPECTION_REQUEST_ID_Index = cursor.getColumnIndex("inspection_request_id");

            do {

                // Mark forms still queued for submission as pending in the calendar
                updateCalendarStatus(cursor.getString(INSPECTION_REQUEST_ID_Index), "Submission Pending");
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }


    public ArrayList<TodayInspection> getTodayList(String Todaydate) {


        ArrayList<TodayInspection> inspectionList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // This is the same prefix query and ordering as getSelectedEvents, so both return the same
        // list for the same date string.
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? ORDER BY vendor_request_date, inspection_time ASC", new String[]{Todaydate + "%"});
        return parseTodayInspectionData(cursor, db);
    }


    public void updateInspectionData(String vendor_request_date, String inspection_time,
                                     String order_id, String tna_id, String inspection_type_id,
                                     String inspection_status, String fg_code, String activity_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // fg_code and activity_name are matched by prefix, so a single call can update several
        // rows, or none. The bound values must stay in the same order as the ? placeholders.
        // String.valueOf stores a null argument as the text "null".
        db.execSQL("UPDATE inspection SET vendor_request_date = ?, inspection_time = ?, order_id = ?, tna_id = ?, inspection_type_id = ?, inspection_status = ? where fg_code like ? and activity_name like ?",
                new Object[]{String.valueOf(vendor_request_date), String.valueOf(inspection_time), String.valueOf(order_id), String.valueOf(tna_id),
                        String.valueOf(inspection_type_id), String.valueOf(inspection_status), fg_code + "%", activity_name + "%"});
    }


    // BOOLEAN - Insert a risk row
    public boolean putRisk(String risk_code, String risk_id, String risk_name) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("risk_code", risk_code);
        contentValues.put("risk_id", risk_id);
        contentValues.put("risk_name", risk_name);

        // insert returns -1 on failure. Any other value is the new row id and means success.
        long result = db.insert("risk_table", null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }


    }


    /**
     * The risk_code, risk_id and risk_name columns map onto the FIXED_VALUE code, id and name
     * fields of Risk. An empty table gives an empty list, and the cursor is closed either way.
     */
    public ArrayList<Risk> getRisk() {

        ArrayList<Risk> riskList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from risk_table", null);

        if (cursor != null && cursor.moveToFirst()) {
            int FIXED_VALUE_CODE_Index = cursor.getColumnIndex("risk_code");
            int FIXED_VALUE_ID_Index = cursor.getColumnIndex("risk_id");
            int FIXED_VALUE_NAME_Index = cursor.getColumnIndex("risk_name");

            do {


                Risk risk = new Risk();
                risk.setFIXED_VALUE_CODE(cursor.getString(FIXED_VALUE_CODE_Index));
                risk.setFIXED_VALUE_ID(cursor.getString(FIXED_VALUE_ID_Index));
                risk.setFIXED_VALUE_NAME(cursor.getString(FIXED_VALUE_NAME_Index));

                riskList.add(risk);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return riskList;
    }


    /**
     * Returns one model_data per inspection_form row, holding its request id, its overall status
     * and its in_submission_que flag, in table order.
     */
    public ArrayList<model_data> getinspection() {

        ArrayList<model_data> riskList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection_form", null);
        if (cursor != null && cursor.moveToFirst()) {
            int INSPECTION_FORM_ID_Index = cursor.getColumnIndex("inspection_request_id");
            int INSPECTION_FORM_STATUS_Index = cursor.getColumnIndex("today_inspection_overall_status");
            int INSPECTION_FORM_SUBMISSION_QUE_STATUS_Index = cursor.getColumnIndex("in_submission_que");
            do {

                model_data risk = new model_data();
                risk.setRequtid(cursor.getString(INSPECTION_FORM_ID_Index));
                risk.setStatus(cursor.getString(INSPECTION_FORM_STATUS_Index));
                risk.setISQUES(cursor.getString(INSPECTION_FORM_SUBMISSION_QUE_STATUS_Index));
                riskList.add(risk);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return riskList;
    }


    /**
     * Uses the same mapping as getRisk, applied to reason_table and Reason.
     */
    public ArrayList<Reason> getReason() {

        ArrayList<Reason> reasonList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from reason_table", null);

        if (cursor != null && cursor.moveToFirst()) {
            int FIXED_VALUE_CODE_Index = cursor.getColumnIndex("reason_code");
            int FIXED_VALUE_ID_Index = cursor.getColumnIndex("reason_id");
            int FIXED_VALUE_NAME_Index = cursor.getColumnIndex("reason_name");

            do {


                Reason reason = new Reason();
                reason.setFIXED_VALUE_CODE(cursor.getString(FIXED_VALUE_CODE_Index));
                reason.setFIXED_VALUE_ID(cursor.getString(FIXED_VALUE_ID_Index));
                reason.setFIXED_VALUE_NAME(cursor.getString(FIXED_VALUE_NAME_Index));

                reasonList.add(reason);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return reasonList;
    }

    public boolean deletedatabase(Context context) {
        // Deletes the database file by the name given here. The result is true only when
        // Context.deleteDatabase removed it.
        boolean d = context.deleteDatabase("MyDBName.db");
        return d;
    }


    /**
     * The cursor is returned open, and the caller must close it. It is null if a
     * NullPointerException was caught while querying.
     */
    public Cursor returnImageInformation(String folderName, String imageName) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select image_message from imageinMessage where folder_name= ? AND image_name =?", new String[]{String.valueOf(folderName), String.valueOf(imageName)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "returnImageInformation: " + ex);
        }
        return res;
    }

    public boolean isRecordExist(String folderName, String imageName) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            // count(image_message) skips rows where image_message is null, so a row with no
            // message does not count as existing. An aggregate query without GROUP BY always
            // yields exactly one row, so reading column 0 after moveToNext is valid.
            res = db.rawQuery("select count(image_message) from imageinMessage where folder_name= ? AND image_name =?", new String[]{String.valueOf(folderName), String.valueOf(imageName)});
            res.moveToNext();
            if (res.getInt(0) > 0) {
                return true;
            }
        } catch (NullPointerException ex) {
            Log.e(TAG, "returnImageInformation: " + ex);
        }
        if (res != null) {
            res.close();
        }
        return false;
    }

    /**
     * Returns image_message for every image in the folder. As with the other cursor getters, the
     * caller closes it, and it may be null.
     */
    public Cursor getAllImageInformation(String folder) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select image_message from imageinMessage where folder_name= ?", new String[]{String.valueOf(folder)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "returnImageInformation: " + ex);
        }
        return res;
    }

    /**
     * Returns image_name only, for every row in the folder.
     */
    public Cursor getAllImageName(String folder) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select image_name from imageinMessage where folder_name= ?", new String[]{String.valueOf(folder)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "returnImageInformation: " + ex);
        }
        return res;
    }

    public Cursor getAllActivityFile(String tnaActivityId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            // The log line shows the SQL with the id inlined, but the query that runs binds the id
            // as a parameter.
            Log.e("getALLActivityImage", "select * from activity_files where tna_activity_id= '" + tnaActivityId + "'");
            res = db.rawQuery("select * from activity_files where tna_activity_id= ?", new String[]{String.valueOf(tnaActivityId)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "getAllActivityFile: " + ex);
        }
        return res;
    }

    public Cursor getAllSampleActivityFile(String tnaActivityId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            // This is a substring match on tna_id. An id of "12" also matches tna_id values such
            // as "112" or "120", so results can include other activities. A null id searches for
            // the text "null".
            res = db.rawQuery("select * from sample_tna_image_table where tna_id like ?", new String[]{"%" + tnaActivityId + "%"});
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Filters on defect_id. getuploadppispresent filters on defect_type, so the two methods match
     * different columns with the same argument.
     */
    public Cursor getAllOtherInspectionDefectImages(String requestId, String defecttype,String orderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_id= ? and order_id= ?", new String[]{String.valueOf(requestId), String.valueOf(defecttype), String.valueOf(orderId)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "getAllActivityFile: " + ex);
        }
        return res;
    }

    public Cursor getuploadppispresent(String requestId, String defecttype,String orderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            // A non-empty cursor here means images were stored for this request, defect_type and
            // order. The caller must close the cursor, and it is null if a NullPointerException
            // was caught.
            res = db.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_type= ? and order_id= ?", new String[]{String.valueOf(requestId), String.valueOf(defecttype), String.valueOf(orderId)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "getAllActivityFile: " + ex);
        }
        return res;
    }

}
