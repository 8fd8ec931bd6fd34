package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;

import java.util.ArrayList;

/**
 * Every method takes its connection from this helper, and all ids and quantities are bound as
 * text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public String TAG = getClass().getSimpleName();

    /**
     * Selects the form rows of one tna activity and request and hands the cursor to the parser.
     */
    public ArrayList<InspectionRequestModel> getInspectionFormData(String inspection_tna_activity_id,
                                                                   String inspection_request_id) {
        SQLiteDatabase database = getWritableDatabase();
        // String.valueOf turns a null argument into the text "null", so a null id in this class's
        // queries matches rows storing that text, not SQL NULL.
        Cursor cursor = database.rawQuery("select * from inspection_form where Inspection_form_tna_activity_id = ?"
                + " and inspection_request_id = ?",
                new String[]{String.valueOf(inspection_tna_activity_id), String.valueOf(inspection_request_id)});
        return parseInspectionDefectFormData(cursor, database);
    }

    public String getMajorAcceptanceCount(String startSampleSizeRange, String aqlLevel) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select max_defect_acceptance_count from aql_level_table"
                + " where start_sample_size_range = ? and aql_level = ?",
                new String[]{String.valueOf(startSampleSizeRange), String.valueOf(aqlLevel)});
        // "0" is returned when no row matches the sample size and AQL level.
        String availableDefectCount = "0";
        if (cursor != null && cursor.moveToFirst()) {
            int majorAcceptanceCountFiltered = cursor.getColumnIndex("max_defect_acceptance_count");
            // Each row overwrites the previous value, so when several rows match, the last row the
            // cursor returns wins.
            do {
                availableDefectCount = cursor.getString(majorAcceptanceCountFiltered);
            } while (cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
        }
        return availableDefectCount;
    }


    /**
     * Only the result of the last insert decides the return value, so earlier failed rows still
     * give true. An empty list also returns true because inserted stays 0.
     */
    public boolean putDefectData(ArrayList<ReasonModel> masterDatas) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = null;
        long inserted = 0;
        for(int i = 0; i< masterDatas.size(); i++){
            contentValues = new ContentValues();
            contentValues.put("defects_id", masterDatas.get(i).getReasonId());
            contentValues.put("defects_code", masterDatas.get(i).getReasonCode());
            contentValues.put("defects_name", masterDatas.get(i).getReasonName());

            inserted = db.insert("defects_table", null, contentValues);
        }

        if (inserted == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns an empty list when the defects table has no rows.
     */
    public ArrayList<ReasonModel> getDefectList() {
        ArrayList<ReasonModel> transferModel = new ArrayList<>();
        SQLiteDatabase sqliteDB = getWritableDatabase();
        Cursor cursor = sqliteDB.rawQuery("select * from defects_table", null);
        if (cursor != null && cursor.moveToFirst()) {
            int col0 = cursor.getColumnIndex("defects_id");
            int col1 = cursor.getColumnIndex("defects_code");
            int col2 = cursor.getColumnIndex("defects_name");

            do {
                ReasonModel model = new ReasonModel();
                model.setReasonId(cursor.getString(col0));
                model.setReasonCode(cursor.getString(col1));
                model.setReasonName(cursor.getString(col2));
                transferModel.add(model);
            } while (cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
        }
        return transferModel;
    }

    /**
     * Rows that clash with a table constraint are skipped, not replaced. As in putDefectData, only
     * the last row's result is returned, and an empty list returns true.
     */
    public boolean putMatchingStyleData(ArrayList<MatchingStyleModel> masterDatas) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = null;
        long inserted = 0;
        for(int i = 0; i< masterDatas.size(); i++){
            contentValues = new ContentValues();
            contentValues.put("fg_code", masterDatas.get(i).getFgCode());
            contentValues.put("pr_quantity", masterDatas.get(i).getPrQuantity());
            contentValues.put("fg_vendor", masterDatas.get(i).getFgVendor());
            contentValues.put("tna_id", masterDatas.get(i).getTnaId());
            contentValues.put("vendor_id", masterDatas.get(i).getVendorId());
            contentValues.put("delivery_date", masterDatas.get(i).getDeliveryDate());
            contentValues.put("request_id", masterDatas.get(i).getRequestId());
            contentValues.put("parent_class_CUT_QTY", masterDatas.get(i).getCutqty());
            // getSelected() must not be null. "1" and "Y" are stored as "Y", and any other value
            // as "N".
            if(masterDatas.get(i).getSelected().equals("1") || masterDatas.get(i).getSelected().equals("Y")){
                contentValues.put("is_selected", "Y");
            }else{
                contentValues.put("is_selected", "N");
            }
            // fg1_quantity and fg2_quantity are not written here, unlike addStyle, so they keep
            // the column default.
            contentValues.put("style_number", masterDatas.get(i).getStyleNumber());
            contentValues.put("order_id", masterDatas.get(i).getOrderId());
            contentValues.put("packed_quantity", masterDatas.get(i).getPackedQuantity());
            contentValues.put("sample_size", masterDatas.get(i).getSampleSize());
            contentValues.put("already_done_quantity", masterDatas.get(i).getAlreadyInspectionDoneQuantity());
            contentValues.put("already_done_quantity", masterDatas.get(i).getAlreadyInspectionDoneQuantity());
            contentValues.put("parent_class_style", masterDatas.get(i).getParenStyle());
            contentValues.put("matching_tna_activity_id", masterDatas.get(i).getTna_activity_id());

            inserted = db.insertWithOnConflict("matching_style_table", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        }

        if (inserted == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Always stores the style as selected. A plain insert makes a constraint clash return false
     * instead of being skipped as in putMatchingStyleData.
     */
    public boolean addStyle(MatchingStyleModel model) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("fg_code", model.getFgCode());
        contentValues.put("pr_quantity", model.getPrQuantity());
        contentValues.put("fg_vendor", model.getFgVendor());
        contentValues.put("tna_id", model.getTnaId());
        contentValues.put("parent_class_CUT_QTY", model.getCutqty());
        contentValues.put("vendor_id", model.getVendorId());
        contentValues.put("delivery_date", model.getDeliveryDate());
        contentValues.put("request_id", model.getRequestId());
        contentValues.put("is_selected", "Y");
        contentValues.put("style_number", model.getStyleNumber());
        contentValues.put("order_id", model.getOrderId());
        contentValues.put("packed_quantity", model.getPackedQuantity());
        contentValues.put("sample_size", model.getSampleSize());
        contentValues.put("already_done_quantity", model.getAlreadyInspectionDoneQuantity());
        contentValues.put("already_done_quantity", model.getAlreadyInspectionDoneQuantity());
        contentValues.put("parent_class_style", model.getParenStyle());
        contentValues.put("fg1_quantity", model.getFg1Qty());
        contentValues.put("fg2_quantity", model.getFg2Qty());
        contentValues.put("matching_tna_activity_id", model.getTna_activity_id());

        long inserted = db.insert("matching_style_table", null, contentValues);
        if (inserted == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Matches on order, style and fg code only. Rows for the same style with other delivery dates
     * count as existing too, while deleteStyle also requires the delivery date.
     */
    public ArrayList<MatchingStyleModel> checkorderExist(MatchingStyleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table"
                + " where order_id = ? and style_number = ? and fg_code = ?",
                new String[]{String.valueOf(model.getOrderId()), String.valueOf(model.getStyleNumber()),
                        String.valueOf(model.getFgCode())});
        return pareMatchingStyleData(cursor, db);
    }

    /**
     * Removes only rows that match all four fields, including the delivery date.
     */
    public void deleteStyle(MatchingStyleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM matching_style_table where order_id = ? and style_number = ? and fg_code = ?"
                + " and delivery_date = ?",
                new Object[]{String.valueOf(model.getOrderId()), String.valueOf(model.getStyleNumber()),
                        String.valueOf(model.getFgCode()), String.valueOf(model.getDeliveryDate())});
    }
    /**
     * The whole statement comes from the caller and runs as given, so values inside it must
     * already be quoted by the caller.
     */
    public void deleteStylebyorderid(String quer) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(quer);
    }
    public void deletedatafrommtchingtable1(String orderid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM matching_style_table where order_id = ?", new Object[]{String.valueOf(orderid)});
    }
    /**
     * Runs the caller's statement as given, like deleteStylebyorderid.
     */
    public void deletedatafrommtchingtable(String quer) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(quer);
    }
    /**
     * Removes the notification rows whose notifID equals the given id.
     */
    public void deletenotification_notification_id(String notifID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notification where notifID = ?";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(notifID)});

    }
    // Returns the parent style of the given style: first from rows that name it as parent,
    // then from its own rows; empty when none differs from its own style number.
    public String checkStyleExist1(MatchingStyleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor aa = db.rawQuery("select * from matching_style_table where parent_class_style  = ?",
                new String[]{String.valueOf(model.getStyleNumber())});
        ArrayList<MatchingStyleModel> derivedStyles=pareMatchingStyleData(db.rawQuery("select * from matching_style_table"
                + " where style_number  = ?", new String[]{String.valueOf(model.getStyleNumber())}), db);
        ArrayList<MatchingStyleModel> parentStyle = pareMatchingStyleData(aa, db);
        if (parentStyle.size() > 0) {
            boolean is_parent = false;
            String parent="";
            for (int i = 0; i < parentStyle.size(); i++) {
                // Rows whose style number equals their parent (ignoring case) stand alone and are
                // skipped. A null style number in a row would throw here.
                if (!parentStyle.get(i).getStyleNumber().equalsIgnoreCase(parentStyle.get(i).getParenStyle())) {
                    is_parent = true;
                    parent=parentStyle.get(i).getParenStyle();
                    break;
                }

            }

            // Falls back to the style's own rows only when every row naming it as parent was
            // self-parented.
            if(!is_parent){
                for (int i = 0; i < derivedStyles.size(); i++) {
                    if (!derivedStyles.get(i).getStyleNumber().equalsIgnoreCase(derivedStyles.get(i).getParenStyle())) {
                       parent=derivedStyles.get(i).getParenStyle();
                       break;

                    }
                }
            }
            return parent;
        }else{
            // With no rows naming this style as parent, the first of its own rows with a different
            // parent gives the answer. For example, a row with style "A" and parent "P" returns
            // "P".
            for (int i = 0; i < derivedStyles.size(); i++) {
                if (!derivedStyles.get(i).getStyleNumber().equalsIgnoreCase(derivedStyles.get(i).getParenStyle())) {
                    return derivedStyles.get(i).getParenStyle();
                }
            }
        }
        return "";
    }

    /**
     * True only when more than one row names the style as its parent. A single such row, for
     * example the style's own self-parented row, gives false.
     */
    public boolean checkStyleExist(MatchingStyleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where parent_class_style = ?",
                new String[]{String.valueOf(model.getStyleNumber())});
        ArrayList<MatchingStyleModel> model1 = pareMatchingStyleData(cursor, db);
        return model1.size() > 1;
    }

    /**
     * Runs the caller's statement as given. Values must already be quoted by the caller.
     */
    public void updateString(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }
    /**
     * Every row of that order, request and style changes together, whatever its fg code or
     * delivery date.
     */
    public void updateMatchingStyleSelectStatus(String isSelected, String orderId, String requestId, String styleNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET is_selected = ? where order_id = ? and request_id = ?"
                + " and style_number = ?",
                new Object[]{String.valueOf(isSelected), String.valueOf(orderId), String.valueOf(requestId),
                        String.valueOf(styleNumber)});
    }
    /**
     * The status argument is written to ACTUAL_FILE_NAME on every image row of the order.
     */
    public void updatesttausimagetable(String orderid, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE inspection_form_images SET ACTUAL_FILE_NAME = ? where order_id = ?",
                new Object[]{String.valueOf(status), String.valueOf(orderid)});
    }
    /**
     * Logs the full statement, then runs it as given.
     */
    public void updateTable(String query) {
        Log.e(TAG, "updateTable: "+ query );
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }
    public void updateMatchingStylePackedQuantity(String orderId, String requestId, String styleNumber, String packedQty, String sampleSize) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET packed_quantity = ?, sample_size = ?"
                + " where order_id = ? and request_id = ? and style_number = ?",
                new Object[]{String.valueOf(packedQty), String.valueOf(sampleSize), String.valueOf(orderId),
                        String.valueOf(requestId), String.valueOf(styleNumber)});
    }

    public void updateMatchingStylePackedQuantity1(String orderId, String requestId, String styleNumber, String packedQty, String sampleSize, String fg1, String fg2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET packed_quantity = ?, sample_size = ?, "
                + "fg1_quantity = ?, "
                + "fg2_quantity = ? where "
                + "order_id = ? and request_id = ? and style_number = ?",
                new Object[]{String.valueOf(packedQty), String.valueOf(sampleSize), String.valueOf(fg1),
                        String.valueOf(fg2), String.valueOf(orderId), String.valueOf(requestId),
                        String.valueOf(styleNumber)});
    }

    /**
     * fg_code is not part of the filter, so every form row of that order and request gets these
     * values.
     */
    public void updateInspectionPackQuantity(String orderID, String request_id, String fg_code, String packedQty, String sampleSize, String fg1, String fg2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE inspection_form SET packed_qty_size = ?, sample_size = ?, fg1_value = ?, fg2_value = ?"
                + " where order_id = ? and inspection_request_id = ?",
                new Object[]{String.valueOf(packedQty), String.valueOf(sampleSize), String.valueOf(fg1),
                        String.valueOf(fg2), String.valueOf(orderID), String.valueOf(request_id)});

    }
    /**
     * Only rows already marked selected receive the fg quantities. Unselected rows keep their old
     * values.
     */
    public void updateMatchingStyleFg1Fg2Qty(String orderId, String requestId, String styleNumber, String fg1, String fg2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET fg1_quantity = ?, "
                + "fg2_quantity = ? where request_id = ? and order_id = ?"
                + " and style_number = ? and is_selected = 'Y'",
                new Object[]{String.valueOf(fg1), String.valueOf(fg2), String.valueOf(requestId),
                        String.valueOf(orderId), String.valueOf(styleNumber)});
    }
    /**
     * Writes the same total to every selected row of the parent group within the request.
     */
    public void updateMatchingStyleTotalSampleSize(String totalSampleSize, String requestId, String parentStyle) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET total_sample_size = ?"
                + " where is_selected = 'Y' and parent_class_style = ? and request_id = ?",
                new Object[]{String.valueOf(totalSampleSize), String.valueOf(parentStyle), String.valueOf(requestId)});
    }


    /**
     * Returns selected and unselected rows alike, ordered by style number.
     */
    public ArrayList<MatchingStyleModel> getMatchingStyle(String requestId, String parentStyle) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from matching_style_table where "
                + "request_id = ? and parent_class_style = ? "
                + "ORDER BY style_number", new String[]{String.valueOf(requestId), String.valueOf(parentStyle)});
        return pareMatchingStyleData(cursor, db);
    }


    public ArrayList<MatchingStyleModel> getSelectedMatchingStyle(String requestId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where request_id = ? and is_selected = 'Y'",
                new String[]{String.valueOf(requestId)});
        return pareMatchingStyleData(cursor, db);
    }

    public ArrayList<MatchingStyleModel> getSelectedMatchingStyle(String requestId, String parentStyle) {

        // Keeps only the text before the first "(", trimmed, with inner spaces turned into "%".
        // For example, "AB 12 (Blue)" becomes "AB%12". The query compares with "=", so "%" is
        // matched literally, not as a wildcard.
        if (!TextUtils.isEmpty(parentStyle)) {
            String[] bewforeBracketStyle = parentStyle.split("\\(");
            String beforeWhitespaceStyle = bewforeBracketStyle[0].trim();
            parentStyle = beforeWhitespaceStyle.replaceAll(" ", "%");
        } else {
            // An empty or null parent style becomes "", which matches only rows storing an empty
            // string and never a NULL parent.
            parentStyle = "";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where "
                + "request_id = ? and is_selected = 'Y' and "
                + "parent_class_style = ?", new String[]{String.valueOf(requestId), parentStyle});
        return pareMatchingStyleData(cursor, db);
    }

    /**
     * Compares the parent style exactly as passed in.
     */
    public ArrayList<MatchingStyleModel> getSelectedMatchingStyleForGroup(String requestId, String parentStyle) {
        if (!TextUtils.isEmpty(parentStyle)) {
            parentStyle.split("\\(")[0].trim();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where "
                + "request_id = ? and is_selected = 'Y' and "
                + "parent_class_style = ?", new String[]{String.valueOf(requestId), String.valueOf(parentStyle)});
        return pareMatchingStyleData(cursor, db);
    }

    public ArrayList<MatchingStyleModel> getSelectedALLMatchingStyle(String requestId, String parentStyle) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where is_selected = 'Y' and " +
                "request_id = ? and parent_class_style = ?",
                new String[]{String.valueOf(requestId), String.valueOf(parentStyle)});
        return pareMatchingStyleData(cursor, db);
    }

    /**
     * Returns an empty list when the cursor is null or has no rows. Every row must have a non-null
     * is_selected value.
     */
    private ArrayList<MatchingStyleModel> pareMatchingStyleData(Cursor cursor, SQLiteDatabase db) {
        ArrayList<MatchingStyleModel> models = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            int col0 = cursor.getColumnIndex("style_number");
            int col1 = cursor.getColumnIndex("fg_code");
            int col2 = cursor.getColumnIndex("pr_quantity");
            int col3 = cursor.getColumnIndex("fg_vendor");
            int col4 = cursor.getColumnIndex("tna_id");
            int col5 = cursor.getColumnIndex("order_id");
            int col6 = cursor.getColumnIndex("vendor_id");
            int col7 = cursor.getColumnIndex("delivery_date");
            int col8 = cursor.getColumnIndex("is_selected");
            int col9 = cursor.getColumnIndex("request_id");
            int col10 = cursor.getColumnIndex("packed_quantity");
            int col11 = cursor.getColumnIndex("sample_size");
            int col12 = cursor.getColumnIndex("already_done_quantity");
            int col13 = cursor.getColumnIndex("fg1_quantity");
            int col14 = cursor.getColumnIndex("fg2_quantity");
            int col15 = cursor.getColumnIndex("total_sample_size");
            int col16 = cursor.getColumnIndex("matching_tna_activity_id");
            int col17 = cursor.getColumnIndex("parent_class_style");
            int col18 = cursor.getColumnIndex("parent_class_CUT_QTY");

            do {
                MatchingStyleModel model = new MatchingStyleModel();
                model.setStyleNumber(cursor.getString(col0));
                model.setFgCode(cursor.getString(col1));
                model.setPrQuantity(cursor.getString(col2));
                model.setFgVendor(cursor.getString(col3));
                model.setTnaId(cursor.getString(col4));
                model.setOrderId(cursor.getString(col5));
                model.setVendorId(cursor.getString(col6));
                model.setDeliveryDate(cursor.getString(col7));
                // Only the stored text "Y" maps to selected. "N" or any other value maps to false.
                model.setSelected(cursor.getString(col8).equals("Y"));
                model.setRequestId(cursor.getString(col9));
                model.setPackedQuantity(cursor.getString(col10));
                model.setSampleSize(cursor.getString(col11));
                model.setAlreadyInspectionDoneQuantity(cursor.getString(col12));
                model.setFg1Qty(cursor.getString(col13));
                model.setFg2Qty(cursor.getString(col14));
                model.setMatchingStyleTotalSampleSize(cursor.getString(col15));
                model.setTna_activity_id(cursor.getString(col16));
                model.setParenStyle(cursor.getString(col17));
                model.setCutqty(cursor.getString(col18));
                models.add(model);
            } while (cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    /**
     * A null model writes nothing, and response stays 0, so the method returns true.
     */
    public boolean putDataIntoInspectionDefectForm(InspectionRequestModel requestModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        long response = 0;
        if (requestModel != null) {
            ContentValues inspectionDefectFormRow = new ContentValues();
            inspectionDefectFormRow.put("order_id", requestModel.getORDER_ID());
            inspectionDefectFormRow.put("inspection_request_id", requestModel.getINSPECTION_REQUEST_ID());
            inspectionDefectFormRow.put("inspection_defect_id", requestModel.getDEFECT_ID());
            inspectionDefectFormRow.put("packed_qty_size", requestModel.getPACKED_QTY());
            inspectionDefectFormRow.put("sample_size", requestModel.getSAMPLE_SIZE());
            inspectionDefectFormRow.put("critical_defect", requestModel.getCRITICAL());
            inspectionDefectFormRow.put("major_defect", requestModel.getMAJOR());
            inspectionDefectFormRow.put("minor_defect", requestModel.getMINOR());
            inspectionDefectFormRow.put("user_id", requestModel.getUSER_ID());
            inspectionDefectFormRow.put("inspection_defect_name", requestModel.getINSPECTION_DEFECT_NAME());
            inspectionDefectFormRow.put("inspection_type_id", requestModel.getINSPECTION_TYPE_ID());
            inspectionDefectFormRow.put("inspection_record_type", requestModel.getINSPECTION_RECORD_TYPE());
            inspectionDefectFormRow.put("inspection_type_name", requestModel.getINSPECTION_TYPE_NAME());
            inspectionDefectFormRow.put("inspection_defect_type", requestModel.getDEFECT_TYPE());
            inspectionDefectFormRow.put("today_inspection_overall_status", requestModel.getOVERALL_STATUS());
            inspectionDefectFormRow.put("today_inspection_comment", requestModel.getCOMMENT());
            inspectionDefectFormRow.put("tna_id", requestModel.getINSPECTION_TNA_ID());
            inspectionDefectFormRow.put("invoice_number", requestModel.getINVOICE_NUMBER());
            inspectionDefectFormRow.put("invoice_quantity", requestModel.getINVOICE_QUANTITY());
            inspectionDefectFormRow.put("start_time", requestModel.getSTART_TIME());
            inspectionDefectFormRow.put("end_time", requestModel.getEND_TIME());
            inspectionDefectFormRow.put("latitude", requestModel.getLATITUDE());
            inspectionDefectFormRow.put("longitude", requestModel.getLONGITUDE());
            inspectionDefectFormRow.put("re_inspection", requestModel.getRE_INSPECTION());
            inspectionDefectFormRow.put("style_number", requestModel.getSTYLE_NO());
            inspectionDefectFormRow.put("in_submission_que", requestModel.getIS_IN_SUBMISSION_QUE());
            inspectionDefectFormRow.put("cartoons_number", requestModel.getCARTOON_NUMBER());
            inspectionDefectFormRow.put("aql_level", requestModel.getAQL_LEVEL());
            inspectionDefectFormRow.put("cut_quantity", requestModel.getCUT_QUANTITY());
            inspectionDefectFormRow.put("max_minor_acceptance", requestModel.getMAX_MINOR_ACCEPTANCE());
            inspectionDefectFormRow.put("max_major_acceptance", requestModel.getMAX_MAJOR_ACCEPTANCE());
            inspectionDefectFormRow.put("self_audit", requestModel.getSELF_AUDIT());
            inspectionDefectFormRow.put("check_part_inspection", requestModel.getCHECK_PART_INSPECTION());
            inspectionDefectFormRow.put("unique_id", requestModel.getUNIQUE_ID());
            inspectionDefectFormRow.put("process_deviation", requestModel.getEditProcessDeviation());
            inspectionDefectFormRow.put("measurement_deviation", requestModel.getMeasurementDeviation());
            inspectionDefectFormRow.put("inline_inspection_flag", requestModel.getINLINE_INSPECTION_FLAG());
            inspectionDefectFormRow.put("interim_inspection_flag", requestModel.getINTERIM_INSPECTION_FLAG());
            inspectionDefectFormRow.put("fg1_value", requestModel.getFg1Value());
            inspectionDefectFormRow.put("fg2_value", requestModel.getFg2Value());
            inspectionDefectFormRow.put("carton_selected", requestModel.getCartonSelected());
            inspectionDefectFormRow.put("factory_representative", requestModel.getFactoryRepresentative());
            inspectionDefectFormRow.put("total_sample_size", requestModel.getTotalSampleSize());
            inspectionDefectFormRow.put("total_carton_size", requestModel.getTotalCartonValue());
            inspectionDefectFormRow.put("Inspection_form_re_audit", requestModel.getRE_AUDIT());
            inspectionDefectFormRow.put("Inspection_form_tna_activity_id", requestModel.getTna_activity_id());

            response = db.insert("inspection_form", null, inspectionDefectFormRow);
        }
        // db.insert reports failure as -1, so only a failed insert returns false.
        return response != -1;
    }

    public boolean putdata_onhold(String REQUESTID, String Status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("request_id_hold", REQUESTID);
        cv.put("request_status", Status);
        long inserted = db.insert("on_hold_table", null, cv);
        if (inserted == -1) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Returns the number of matching form rows, not a flag. Rows whose name_check_list is NULL are
     * never counted, and 0 means no such row.
     */
    public int checkexist(String OrderId, String RequestID, String Activity, String Tnaid, String CheckId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection_form where " +
                "inspection_request_id = ? and tna_id = ?"
                + " and order_id = ?"
                + " and check_id = ?"
                + " and name_check_list IS NOT NULL ",
                new String[]{String.valueOf(RequestID), String.valueOf(Tnaid), String.valueOf(OrderId),
                        String.valueOf(CheckId)}
        );
        return cursor.getCount();
    }
}
