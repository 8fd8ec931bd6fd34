package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.webkit.MimeTypeMap;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Each method opens its database through getWritableDatabase or getReadableDatabase, which
 * SQLiteOpenHelper keeps open and reuses between calls.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static String getMimeType(String url) {
        // The name must contain a dot: with none, lastIndexOf gives -1 and substring throws. Only
        // the part from the last dot is kept, e.g. "a.b.jpg" gives ".jpg", and an extension
        // MimeTypeMap does not know yields null.
        String extension1 = url.substring(url.lastIndexOf("."));
        String extension = MimeTypeMap.getFileExtensionFromUrl(extension1);
        MimeTypeMap mime1 = MimeTypeMap.getSingleton();
        return mime1.getMimeTypeFromExtension(extension);
    }

    public Boolean insertInspectionImage_ACTUAL(InspectionDefectImageModel image, String actualName) {
        Boolean isInserted = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("request_id", image.getRequestId());
        contentValues.put("defect_id", image.getDefectId());
        contentValues.put("image_name", image.getImageName());
        // Column names must match the table schema exactly as spelled.
        contentValues.put("inspction_type", image.getInspectionType());
        contentValues.put("tna_id", image.getTnaId());
        // defect_id was already put above; this writes the same value again.
        contentValues.put("defect_id", image.getDefectId());
        contentValues.put("defect_name", image.getDefectName());
        contentValues.put("defect_type", image.getDefectType());
        contentValues.put("type_id", image.getTypeId());
        contentValues.put("order_id", image.getOrderId());
        contentValues.put("record_type", image.getRecordType());
        contentValues.put("ACTUAL_FILE_NAME", actualName);

        long result = db.insert("inspection_form_images", null, contentValues);
        // db.insert returns the new row id, or -1 on failure.
        if (result > 0) {
            isInserted = true;

        }

        return isInserted;

    }

    public boolean checknotificationexist(String notid) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from notification where notifID = ?", new String[]{notid});
        // The cursor is closed on both paths before returning.
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public boolean deletefromnotification() {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM notification";
        // Returns true once execSQL completes; execSQL throws on failure rather than returning a
        // status.
        db.execSQL(sql);
        return true;
    }

    public boolean insertContact(String COMMENTS,
                                 String NOTIFICATION_ACTIONS,
                                 String REQIDS,
                                 String FGCODES,
                                 String STYLENOS,
                                 String REQDATES,
                                 String ORDERIDS,
                                 String INSPIDS,
                                 String NOTIDS,
                                 String COMMENT_DATES,
                                 String TITLES,
                                 String CLIENT_IDS,
                                 String DIVIDS,
                                 String FPTIDS,
                                 String FORMTYPES,
                                 String VDDS,
                                 String VENDORS,
                                 String FGCODErPQTYS,
                                 String QFELISTS,
                                 String TIMELISTS,
                                 String PLMTNAIDS
                                 ) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("comment", COMMENTS);
        contentValues.put("notification_action", NOTIFICATION_ACTIONS);
        contentValues.put("requestID", REQIDS);
        contentValues.put("FGCode", FGCODES);
        contentValues.put("style_no", STYLENOS);
        contentValues.put("requestdate", REQDATES);
        contentValues.put("order_id", ORDERIDS);
        contentValues.put("inspectionID", INSPIDS);
        contentValues.put("notifID", NOTIDS);
        contentValues.put("divID", DIVIDS);
        contentValues.put("fptID", FPTIDS);
        contentValues.put("formType", FORMTYPES);
        contentValues.put("title", TITLES);
        contentValues.put("client_id", CLIENT_IDS);
        contentValues.put("vdd", VDDS);
        contentValues.put("vendor", VENDORS);
        contentValues.put("fgCodeprQuantity", FGCODErPQTYS);
        contentValues.put("timeList", TIMELISTS);
        contentValues.put("qfeList", QFELISTS);
        contentValues.put("plm_tna_id", PLMTNAIDS);
        contentValues.put("comment_date", COMMENT_DATES);
        // Returns true whatever db.insert reports; a failed insert shows up only as -1 from
        // insert.
        db.insert("notification", null, contentValues);
        return true;
    }

    public boolean insertOCR(String order_id, String total_order_qty_ocr, String cut_qty_ocr, String ship_qty_ocr,
                             String rejection_qty_ocr, String fg_qty_ocr, String balance_qty_ocr,
                             String left_over_fabric_kg_mtrs_ocr, String left_over_trim_fabric_kg_mtrs_ocr,
                             String left_over_main_label_pcs_ocr, String left_over_hand_tags_pcs_ocr,
                             String remarks_ocr, String ocr_user_id, String ocr_washing, String ocr_measurement_variation, String ocr_mishandling_damages, String ocr_other_defects) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", order_id);
        contentValues.put("total_order_qty_ocr", total_order_qty_ocr);
        contentValues.put("cut_qty_ocr", cut_qty_ocr);
        contentValues.put("ship_qty_ocr", ship_qty_ocr);
        contentValues.put("rejection_qty_ocr", rejection_qty_ocr);
        contentValues.put("fg_qty_ocr", fg_qty_ocr);
        contentValues.put("balance_qty_ocr", balance_qty_ocr);
        contentValues.put("left_over_fabric_kg_mtrs_ocr", left_over_fabric_kg_mtrs_ocr);
        contentValues.put("left_over_trim_fabric_kg_mtrs_ocr", left_over_trim_fabric_kg_mtrs_ocr);
        contentValues.put("left_over_main_label_pcs_ocr", left_over_main_label_pcs_ocr);
        contentValues.put("left_over_hand_tags_pcs_ocr", left_over_hand_tags_pcs_ocr);
        contentValues.put("remarks_ocr", remarks_ocr);
        contentValues.put("ocr_user_id", ocr_user_id);
        contentValues.put("ocr_washing", ocr_washing);
        contentValues.put("ocr_mishandling_damages", ocr_mishandling_damages);
        contentValues.put("ocr_measurement_variation", ocr_measurement_variation);
        contentValues.put("ocr_other_defects", ocr_other_defects);
        // Returns true whatever db.insert reports.
        db.insert("ocr", null, contentValues);
        return true;
    }

    public int getcountFromAllTable(String tableName) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // tableName is joined into the SQL text, so it must be an existing table name. All rows
        // are fetched just to count them.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + tableName, null);
        return cursor.getCount();
    }

    public int getMatchingStyleTableCount(String request_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "matching_style_table where request_id = ?", new String[]{request_id});
        return cursor.getCount();
    }

    public boolean insertRiskAssessment(String order_id, String risk_analaysis_comment, String caveat_comment, String risk_level_id, String risk_user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", order_id);
        contentValues.put("risk_analaysis_comment", risk_analaysis_comment);
        contentValues.put("caveat_comment", caveat_comment);
        contentValues.put("risk_level_id", risk_level_id);
        contentValues.put("risk_user_id", risk_user_id);

        // db.insert returns -1 on failure, which is the only value treated as failure.
        long result = db.insert("risk_assessment", null, contentValues);
        return result != -1;
    }


    public boolean insertStyleInfomation(String order_id, String fg_code, String pr_qty, String style_no, String tna_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", order_id);
        contentValues.put("fg_code", fg_code);
        contentValues.put("pr_qty", pr_qty);
        contentValues.put("style_no", style_no);
        contentValues.put("tna_id", tna_id);
        db.insert("style_information", null, contentValues);
        return true;
    }

    public Cursor getAlltableData(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it. tableName is joined into the SQL
        // text, so it must be a table name, not user input.
        Cursor res = db.rawQuery("select * from " + tableName, null);
        return res;
    }


    public ArrayList<InspectionRequestModel> getAllInspectionFormTableData(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only forms with in_submission_que set to 'Y' are returned.
        Cursor res = db.rawQuery("select * from " + tableName + " WHERE in_submission_que= 'Y'", null);
        return parseInspectionDefectFormData(res, db);
    }


    public ArrayList<InspectionRequestModel> getInspectionFormTableData(String tableName, String orderId, String inspectionRequestId, String inspectionTypeId, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + tableName + " WHERE order_id= ? and inspection_request_id= ? and inspection_type_id= ? and Inspection_form_tna_activity_id= ?", new String[]{orderId, inspectionRequestId, inspectionTypeId, tna_activity_id});
        return parseInspectionDefectFormData(res, db);
    }

    /**
     * Returns one model per distinct combination of the four key columns; only those columns are
     * filled.
     */
    public ArrayList<InspectionRequestModel> getUniqueFormDataCount(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select distinct inspection_request_id, inspection_type_id, order_id, Inspection_form_tna_activity_id from " + tableName, null);
        return parseInspectionDefectFormData(res);
    }

    /**
     * Like getUniqueFormDataCount, but only for forms that have an end time and are not 'Onhold'.
     */
    public ArrayList<InspectionRequestModel> getUniqueFormDataCount_new(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select distinct inspection_request_id, inspection_type_id, order_id, Inspection_form_tna_activity_id from " + tableName +
                " WHERE " + "end_time != '' and today_inspection_overall_status!= 'Onhold'", null);
        return parseInspectionDefectFormData(res);
    }


    private ArrayList<InspectionRequestModel> parseInspectionDefectFormData(Cursor cursor) {
        ArrayList<InspectionRequestModel> inspectionRequestModels = new ArrayList<>();

        // A null or empty cursor gives an empty list. The cursor must carry all four columns:
        // getColumnIndex returns -1 for a missing one and getString then fails.
        if (cursor != null && cursor.moveToFirst()) {

            int inspection_request_id = cursor.getColumnIndex("inspection_request_id");
            int inspection_order_id = cursor.getColumnIndex("order_id");
            int inspection_type_id = cursor.getColumnIndex("inspection_type_id");
            int tna_activity_id = cursor.getColumnIndex("Inspection_form_tna_activity_id");

            do {

                InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
                inspectionRequestModel.setINSPECTION_REQUEST_ID(cursor.getString(inspection_request_id));
                inspectionRequestModel.setORDER_ID(cursor.getString(inspection_order_id));
                inspectionRequestModel.setINSPECTION_TYPE_ID(cursor.getString(inspection_type_id));
                inspectionRequestModel.setTna_activity_id(cursor.getString(tna_activity_id));

                inspectionRequestModels.add(inspectionRequestModel);

            } while (cursor.moveToNext());
        }
        return inspectionRequestModels;
    }

    public void deleteAllrecord(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // tableName is joined into the SQL text, so it must be an existing table name; all of its
        // rows are removed.
        String sql = "DELETE FROM " + tableName;
        db.execSQL(sql);
    }


    public void deletefromimageeocr(String request_id, String defectType) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The request_id parameter is matched against the order_id column.
        String sql = "DELETE FROM inspection_form_images WHERE order_id = ? and defect_type = ?";
        db.execSQL(sql, new Object[]{request_id, defectType});
    }

    public boolean insertDeBranding(
            String ORDER_ID_DE_BRANDING_,
            String ORDER_QTY_DE_BRANDING_,
            String CUT_QTY_DE_BRANDING_,
            String SHIP_QTY_DE_BRANDING_,
            String DE_BRANDING_QTY_,
            String DE_BRANDING_USER_ID_,
            String OFFERED_DEBRANDING_QTY_,
            String OFFERED_DEBRANDING_REMARKS_) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", ORDER_ID_DE_BRANDING_);
        contentValues.put("order_qty_de_branding", ORDER_QTY_DE_BRANDING_);
        contentValues.put("cut_qty_de_branding", CUT_QTY_DE_BRANDING_);
        contentValues.put("ship_qty_de_branding", SHIP_QTY_DE_BRANDING_);
        contentValues.put("de_branding_qty", DE_BRANDING_QTY_);
        contentValues.put("de_branding_user_id", DE_BRANDING_USER_ID_);
        contentValues.put("offered_debranding_qty", OFFERED_DEBRANDING_QTY_);
        contentValues.put("offered_debranding_remarks", OFFERED_DEBRANDING_REMARKS_);

        long result = db.insert("de_branding", null, contentValues);
        return result != -1;
    }

    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the row id column, not notifID.
        String sql = "delete from notification where id=?";
        db.execSQL(sql, new Object[]{id});
    }

    public void delete_hold_id(String REQUEST_ID_HOLD) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "delete from on_hold_table where REQUEST_ID_HOLD=?";
        db.execSQL(sql, new Object[]{REQUEST_ID_HOLD});
    }

    public int getcount(String clientid) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from notification where client_id=?", new String[]{clientid.trim()});
        int count = cursor.getCount();
        if (cursor != null) cursor.close();
        return count;
    }

    public int getNotificationCount() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from notification", null);
        int count = cursor.getCount();
        if (cursor != null) cursor.close();
        return count;

    }

    public static String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // The timestamp is in milliseconds and is shown in the device's default time zone, e.g.
        // 86400000 gives "02-01-1970" in UTC.
        cal.setTimeInMillis(timeStamp);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }

    public Cursor getData(String clientid) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is trimmed before binding, so stored client_id values must have no surrounding
        // spaces to match. A null clientid throws here, before the try.
        String clientId = clientid.trim();
        String selectQuery = null;
        Cursor cursor = null;
        try {
            selectQuery = "select * from notification where client_id = ?  ORDER  BY id DESC ";
            // Newest rows come first by id. The caller owns the returned cursor and must close it.
            cursor = db.rawQuery(selectQuery, new String[]{clientId});
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return cursor;
    }


    public void updateCalendarStatus(String requestId, String calendarStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_status = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{calendarStatus, requestId});
    }
    public void updateCalendarStatusadhoc(String requestId, String inspectionFormId, String calendarStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_status = ? WHERE request_id= ? AND " +
                " order_id= ?";
        // inspectionFormId is matched against the order_id column.
        db.execSQL(sql, new Object[]{calendarStatus, requestId, inspectionFormId});
    }
    public void updateCalendarStatusadhoc1(String requestId, String inspectionFormId, String calendarStatus,String inspection) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form SET today_inspection_overall_status = ?" +
                ", in_submission_que = ? "+
                        " WHERE inspection_request_id= ? AND " +
                " order_id= ?";
        // Binds in SQL order: status, then the submission queue flag, then request id, then order
        // id.
        db.execSQL(sql, new Object[]{calendarStatus, inspection, requestId, inspectionFormId});
    }

    public void updateCalendardate(String requestId, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_date = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{date, requestId});
    }

    public void updateReportingUser(String requestId, String reportingUsername) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET reporting_user_name = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{reportingUsername, requestId});
    }

    public void updateInspectionForSubmissionStatus(String requestId, String submission_que, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;
        // A request id of "0" can be shared by many rows, so the tna activity id is added to
        // narrow the update; any other request id matches on request id alone. A null requestId
        // throws here.
        if (requestId.equalsIgnoreCase("0")){
            sql = "UPDATE inspection_form SET in_submission_que = ? WHERE "+
                    "inspection_request_id = ?" + " and "+
                    "Inspection_form_tna_activity_id" + " = ?";
            bindArgs = new Object[]{submission_que, requestId, tna_activity_id};
        }else {
            sql = "UPDATE inspection_form SET in_submission_que = ? WHERE "+
                    "inspection_request_id = ?";
            bindArgs = new Object[]{submission_que, requestId};
        }
        db.execSQL(sql, bindArgs);
    }

    public void updateInspectionOverallStatus(String requestId, String overallStatus, String comment, String endTime, String measurement_deviation, String quality_comment) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form" +
                " SET today_inspection_overall_status = ?, " +
                "today_inspection_comment = ?, " +

                "measurement_deviation = ?, " +

                "end_time = ? WHERE inspection_request_id= ?";
        // Bind order follows the SET clause, not the parameter list: measurement_deviation comes
        // before endTime here.
        db.execSQL(sql, new Object[]{overallStatus, comment, measurement_deviation, endTime, requestId});
    }

    /**
     * Keyed by order id and tna activity id instead of request id, for forms that carry no usable
     * request id.
     */
    public void updateInspectionOverallStatusadhoc(String overallStatus, String comment, String endTime, String measurement_deviation, String orderId, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form" +
                " SET today_inspection_overall_status = ?, " +
                "today_inspection_comment = ?, " +

                "measurement_deviation = ?, " +
                "end_time = ? WHERE order_id= ?"+" and "+
                "Inspection_form_tna_activity_id = ?";
        db.execSQL(sql, new Object[]{overallStatus, comment, measurement_deviation, endTime, orderId, tna_activity_id});
    }

    public void updateFactoryRepresentativeName_audit_part_inspection(String inspection_request_id,
                                                                      String Inspection_form_tna_activity_id,
                                                                      String FACTORY_REPRESENTATIVE_,
                                                                      String SELF_AUDIT_,
                                                                      String CHECK_PART_INSPECTION_,
                                                                      String INSPECTION_FORM_RE_AUDIT_,
                                                                      String carton_selected,
                                                                      String cartoons_number,
                                                                      String total_carton_size) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;
        // Same "0" rule as the other inspection_form updates: the tna activity id is added to the
        // WHERE only when the request id is "0".
        if (inspection_request_id.equalsIgnoreCase("0")){
             sql = "UPDATE inspection_form SET factory_representative" + " = ?, " +
                    "self_audit = ?, " +
                    "check_part_inspection = ?, " +
                    "Inspection_form_re_audit = ?, " +
                    "cartoons_number = ?, " +
                    "carton_selected = ?, " +
                    "total_carton_size = ? WHERE " +
                    "inspection_request_id= ? and " +
                    "Inspection_form_tna_activity_id = ?";
             // cartoons_number is bound before carton_selected to match the column order in the
             // SQL; swapping the parameter order here would store each in the other's column.
             bindArgs = new Object[]{FACTORY_REPRESENTATIVE_, SELF_AUDIT_, CHECK_PART_INSPECTION_, INSPECTION_FORM_RE_AUDIT_,
                     cartoons_number, carton_selected, total_carton_size, inspection_request_id, Inspection_form_tna_activity_id};

        }else {
             sql = "UPDATE inspection_form SET factory_representative = ?, " +
                    "self_audit = ?, " +
                    "check_part_inspection = ?, " +
                    "Inspection_form_re_audit = ?, " +
                    "cartoons_number = ?, " +
                    "carton_selected = ?, " +
                    "total_carton_size = ? WHERE " +
                    "inspection_request_id= ?";
             bindArgs = new Object[]{FACTORY_REPRESENTATIVE_, SELF_AUDIT_, CHECK_PART_INSPECTION_, INSPECTION_FORM_RE_AUDIT_,
                     cartoons_number, carton_selected, total_carton_size, inspection_request_id};
        }

        db.execSQL(sql, bindArgs);
    }

    public void update_TNA_ACTIVITY_ID(String inspection_request_id, String Inspection_form_tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form SET Inspection_form_tna_activity_id" + " = ?" +
                " WHERE inspection_request_id = ?";
        db.execSQL(sql, new Object[]{Inspection_form_tna_activity_id, inspection_request_id});
    }


    public void updateInspectionEndTime(String requestId, String endTime, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;

        // For request id "0" the tna activity id narrows the match; otherwise every row with this
        // request id gets the end time.
        if (requestId.equalsIgnoreCase("0")){
            sql = "UPDATE inspection_form SET end_time = ? WHERE " +
                    "inspection_request_id= ?" + " and " +
                    "Inspection_form_tna_activity_id = ?";
            bindArgs = new Object[]{endTime, requestId, tna_activity_id};

        }else {
            sql = "UPDATE inspection_form SET end_time = ? WHERE " +
                    "inspection_request_id = ?";
            bindArgs = new Object[]{endTime, requestId};

        }

        db.execSQL(sql, bindArgs);
    }

    public void updateInspectionRecheck(String requestId, String recheck, String inspection_order_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;
            // For request id "0" the order id is added to the WHERE, unlike the sibling methods
            // that use the tna activity id.
            if (requestId.equalsIgnoreCase("0")){
                sql = "UPDATE inspection_form SET re_inspection = ? WHERE " +
                        "inspection_request_id" + " = ? and "+
                        "order_id"+" = ?";
                bindArgs = new Object[]{recheck, requestId, inspection_order_id};
            }else {
                sql = "UPDATE inspection_form SET re_inspection = ? WHERE " +
                        "inspection_request_id" + " = ?";
                bindArgs = new Object[]{recheck, requestId};
            }
        db.execSQL(sql, bindArgs);
    }

    public void updateInspectionDate(String requestId, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET vendor_request_date = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{date, requestId});
    }

    public void deleteInspection(String requestId, String tnaactivityid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM inspection WHERE request_id= ?" + " and " +
                "tna_id" + "= ?";
        // tnaactivityid is matched against the tna_id column.
        db.execSQL(sql, new Object[]{requestId, tnaactivityid});
    }

    public void updateInspectionTime(String requestId, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_time = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{time, requestId});
    }

    public Single<Boolean> insertTNAFile(String tna_activity_id, String tna_file_name, boolean tna_file_uploaded, String tna_file_id) {
        // Nothing runs until the Single is subscribed; an exception thrown inside, such as from
        // getMimeType, reaches the subscriber as an error.
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();

                // Rows with the same file name are removed first, so adding a file again replaces
                // its row instead of adding a second one.
                db.execSQL("DELETE FROM activity_files WHERE tna_file_name = ?", new Object[]{tna_file_name});
                String tna_file_type = getMimeType(tna_file_name);

                ContentValues contentValues = new ContentValues();

                contentValues.put("tna_activity_id", tna_activity_id);
                contentValues.put("tna_file_type", tna_file_type);
                contentValues.put("tna_file_name", tna_file_name);
                // ContentValues binds the boolean as 1 or 0.
                contentValues.put("tna_file_uploaded", tna_file_uploaded);
                contentValues.put("tna_file_id", tna_file_id);
                long r = db.insert("activity_files", null, contentValues);
                // Success is emitted as true or false; db.insert reports a failed insert as -1
                // rather than throwing.
                if (r > 0) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            }
        });
    }

    public Single<Boolean> insertSampleTNAFile(String activity_id, String tna_id, String image_name, boolean isUploaded, String field_id) {

        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();

                // A failed delete is only logged; the insert below still runs, so an old row with
                // the same image name may remain.
                try {
                    db.execSQL("DELETE FROM sample_tna_image_table WHERE image_name = ?", new Object[]{image_name});

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String tna_file_type = getMimeType(image_name);

                ContentValues contentValues = new ContentValues();

                contentValues.put("tna_id", tna_id);
                contentValues.put("activity_id", activity_id);
                contentValues.put("image_name", image_name);
                contentValues.put("file_type", tna_file_type);
                contentValues.put("file_iploaded", isUploaded);
                contentValues.put("field_id", field_id);

                long r = db.insert("sample_tna_image_table", null, contentValues);
                if (r > 0) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            }
        });
    }

    public void updateSampleTNAFileStatus(String tna_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE sample_tna_image_table SET file_iploaded = '1' WHERE tna_id like ?";
        // LIKE with a leading and trailing % matches any tna_id that contains the given text, so
        // "12" also marks rows for "112" and "120"; a % or _ inside tna_id acts as a wildcard too.
        db.execSQL(sql, new Object[]{"%" + tna_id + "%"});
    }


    public Single<Boolean> deleteAllTNAFile(String tna_activity_id) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();
                // Only files already marked uploaded are removed; rows still waiting for upload
                // stay.
                db.execSQL("DELETE FROM activity_files WHERE tna_activity_id = ?" + " and tna_file_uploaded = '1'", new Object[]{tna_activity_id});
                // Always emits true once execSQL returns; execSQL throws on failure instead.
                emitter.onSuccess(true);
            }
        });
    }


    public Completable deleteTNAFILE(String tna_file_name) {
        return Completable.create(new CompletableOnSubscribe() {

            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL("DELETE FROM activity_files WHERE tna_file_name  = ?", new Object[]{tna_file_name});

                emitter.onComplete();
            }
        });
    }


    public void deleteNotification(String notid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM notification WHERE id  = ?", new Object[]{notid});
    }

    public void deleteAllTableDataExceptInspectionFormTable() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Get the list of table names
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        List<String> tableNames = new ArrayList<>();
        while (cursor.moveToNext()) {
            tableNames.add(cursor.getString(0));
        }

        // Delete all data from every table except inspection_form, ocr and on_hold_table
        for (String tableName : tableNames) {
            // Names are compared without regard to case, so these three tables keep their rows
            // whatever case they were created in.
            if (!tableName.equalsIgnoreCase("inspection_form") && !tableName.equalsIgnoreCase("ocr") && !tableName.equalsIgnoreCase("on_hold_table")) {
                db.execSQL("DELETE FROM " + tableName);
            }
        }

    }

    public void deleteInspectionFormRecord(String request_id, String order_id, String inspection_type_id,String Inspection_form_tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Construct the SQL query
        String query = "delete from inspection_form where inspection_request_id = ? and order_id = ? and inspection_type_id = ? and Inspection_form_tna_activity_id = ?";

        // Execute the SQL query
        db.execSQL(query, new Object[]{request_id, order_id, inspection_type_id, Inspection_form_tna_activity_id});
    }

}
