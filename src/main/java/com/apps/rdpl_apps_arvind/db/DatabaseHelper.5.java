package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;

import java.util.ArrayList;

/**
 * Every id reaches SQL as a bound argument through String.valueOf. A null id therefore becomes the
 * text "null" and matches only rows that store that text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Maps inspection_form_images rows to models, setting only request, defect, type, name and TNA
     * ids. An empty or null cursor yields an empty list.
     */
    private ArrayList<InspectionRequestModel> parseInspectionDefectFormData1(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        ArrayList<InspectionRequestModel> inspectionRequestModels = new ArrayList<>();
        if (cursor != null && (cursor.moveToFirst())) {
            int request_id_coloumn = cursor.getColumnIndex("request_id");
            int defect_id_coloumn = cursor.getColumnIndex("defect_id");
            // The spelling "inspction_type" must match the column name in inspection_form_images,
            // as the delete queries on that table also use it. getColumnIndex returns -1 for a
            // name it does not find.
            int inspection_type_coloumn = cursor.getColumnIndex("inspction_type");
            int defectType_coloumn = cursor.getColumnIndex("defect_type");
            int defectName_coloumn = cursor.getColumnIndex("defect_name");
            int tna_id_coloumn = cursor.getColumnIndex("tna_id");
            do {
                InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
                inspectionRequestModel.setINSPECTION_REQUEST_ID(cursor.getString(request_id_coloumn));
                inspectionRequestModel.setDEFECT_ID(cursor.getString(defect_id_coloumn));
                inspectionRequestModel.setINSPECTION_TYPE_NAME(cursor.getString(inspection_type_coloumn));
                inspectionRequestModel.setDEFECT_TYPE(cursor.getString(defectType_coloumn));
                inspectionRequestModel.setINSPECTION_DEFECT_NAME(cursor.getString(defectName_coloumn));
                inspectionRequestModel.setINSPECTION_TNA_ID(cursor.getString(tna_id_coloumn));

                inspectionRequestModels.add(inspectionRequestModel);
            } while (cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
        }
        return inspectionRequestModels;
    }

    /**
     * Removes every inspection_form row that has this request, order, TNA and checklist id.
     * CHECK_LIST_RADIO_STATUS plays no part in the match.
     */
    public void deletechecklistexist(String INSPECTION_REQUEST_ID, String CHECK_LIST_RADIO_STATUS, String ORDER_ID, String INSPECTION_TNA_ID, String CHECK_LIST_ID) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM  inspection_form WHERE "
                + "inspection_request_id= ? AND  order_id= ? AND  tna_id= ? AND  check_id= ?",
                new Object[]{String.valueOf(INSPECTION_REQUEST_ID), String.valueOf(ORDER_ID),
                        String.valueOf(INSPECTION_TNA_ID), String.valueOf(CHECK_LIST_ID)});
    }

    /**
     * Saves each model as one inspection_form row. Any existing row for the same key is removed
     * first, so saving a form again replaces its rows instead of adding duplicates.
     */
    public boolean putDataIntoInspectionSealerSizeSetForm(ArrayList<InspectionRequestModel> inspectionRequestModel) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long inserved_row = 0;
        // One ContentValues is reused for every row. This works only because each pass puts the
        // same full set of keys, so every key is overwritten. A key put under a condition would
        // carry the previous row's value into the next insert.
        ContentValues contentValues = new ContentValues();
        if (inspectionRequestModel != null && inspectionRequestModel.size() > 0) {
            for (int i = 0; i < inspectionRequestModel.size(); i++) {
                // checkexist is asked about order, request, type name, TNA and checklist id. The
                // delete below removes by request, order, TNA and checklist id without the type
                // name, so one positive check can remove rows of every type under that key.
                int cus = checkexist(inspectionRequestModel.get(i).getORDER_ID(), inspectionRequestModel.get(i).getINSPECTION_REQUEST_ID(), inspectionRequestModel.get(i).getINSPECTION_TYPE_NAME(), inspectionRequestModel.get(i).getINSPECTION_TNA_ID(), inspectionRequestModel.get(i).getCHECK_LIST_ID());
                Log.d("cusss", cus + "");
                if (cus > 0) {
                    deletechecklistexist(inspectionRequestModel.get(i).getINSPECTION_REQUEST_ID(), inspectionRequestModel.get(i).getCHECK_LIST_RADIO_STATUS(), inspectionRequestModel.get(i).getORDER_ID(), inspectionRequestModel.get(i).getINSPECTION_TNA_ID(), inspectionRequestModel.get(i).getCHECK_LIST_ID());
                    Log.d("cusss", cus + "");

                }

                // From here on, each key is a column of inspection_form. The names must match the
                // schema exactly, or the insert fails and returns -1.
                contentValues.put("order_id", inspectionRequestModel.get(i).getORDER_ID());
                contentValues.put("inspection_request_id", inspectionRequestModel.get(i).getINSPECTION_REQUEST_ID());
                contentValues.put("inspection_defect_id", inspectionRequestModel.get(i).getDEFECT_ID());
                contentValues.put("packed_qty_size", inspectionRequestModel.get(i).getPACKED_QTY());
                contentValues.put("sample_size", inspectionRequestModel.get(i).getSAMPLE_SIZE());
                contentValues.put("critical_defect", inspectionRequestModel.get(i).getCRITICAL());
                contentValues.put("major_defect", inspectionRequestModel.get(i).getMAJOR());
                contentValues.put("minor_defect", inspectionRequestModel.get(i).getMINOR());
                contentValues.put("user_id", inspectionRequestModel.get(i).getUSER_ID());
                contentValues.put("inspection_defect_name", inspectionRequestModel.get(i).getINSPECTION_DEFECT_NAME());
                contentValues.put("inspection_type_id", inspectionRequestModel.get(i).getINSPECTION_TYPE_ID());
                contentValues.put("inspection_record_type", inspectionRequestModel.get(i).getINSPECTION_RECORD_TYPE());
                contentValues.put("inspection_type_name", inspectionRequestModel.get(i).getINSPECTION_TYPE_NAME());
                contentValues.put("inspection_defect_type", inspectionRequestModel.get(i).getDEFECT_TYPE());
                contentValues.put("today_inspection_overall_status", inspectionRequestModel.get(i).getOVERALL_STATUS());
                contentValues.put("today_inspection_comment", inspectionRequestModel.get(i).getCOMMENT());
                contentValues.put("tna_id", inspectionRequestModel.get(i).getINSPECTION_TNA_ID());

                contentValues.put("invoice_number", inspectionRequestModel.get(i).getINVOICE_NUMBER());
                contentValues.put("invoice_quantity", inspectionRequestModel.get(i).getINVOICE_QUANTITY());
                contentValues.put("start_time", inspectionRequestModel.get(i).getSTART_TIME());
                contentValues.put("end_time", inspectionRequestModel.get(i).getEND_TIME());
                contentValues.put("latitude", inspectionRequestModel.get(i).getLATITUDE());
                contentValues.put("longitude", inspectionRequestModel.get(i).getLONGITUDE());
                contentValues.put("re_inspection", inspectionRequestModel.get(i).getRE_INSPECTION());
                contentValues.put("style_number", inspectionRequestModel.get(i).getSTYLE_NO());
                contentValues.put("in_submission_que", inspectionRequestModel.get(i).getIS_IN_SUBMISSION_QUE());
                contentValues.put("cartoons_number", inspectionRequestModel.get(i).getCARTOON_NUMBER());
                contentValues.put("aql_level", inspectionRequestModel.get(i).getAQL_LEVEL());
                contentValues.put("cut_quantity", inspectionRequestModel.get(i).getCUT_QUANTITY());
                contentValues.put("max_minor_acceptance", inspectionRequestModel.get(i).getMAX_MINOR_ACCEPTANCE());
                contentValues.put("max_major_acceptance", inspectionRequestModel.get(i).getMAX_MAJOR_ACCEPTANCE());
                contentValues.put("self_audit", inspectionRequestModel.get(i).getSELF_AUDIT());
                contentValues.put("check_part_inspection", inspectionRequestModel.get(i).getCHECK_PART_INSPECTION());

                //------Check List Items-------------------------------
                contentValues.put("name_check_list", inspectionRequestModel.get(i).getCHECK_LIST_NAME());
                contentValues.put("radioStatus_check_list", inspectionRequestModel.get(i).getCHECK_LIST_RADIO_STATUS());
                contentValues.put("remark_check_list", inspectionRequestModel.get(i).getCHECK_LIST_REMARK());
                contentValues.put("stylingComments_check_list", inspectionRequestModel.get(i).getCHECK_LIST_STYLING_COMMENTS());
                contentValues.put("construction_check_list", inspectionRequestModel.get(i).getCHECK_LIST_CONSTRUCTION());
                contentValues.put("measurement_check_list", inspectionRequestModel.get(i).getCHECK_LIST_MEASUREMENT());
                contentValues.put("conclusion_check_list", inspectionRequestModel.get(i).getCHECK_LIST_CONCLUSION());

                contentValues.put("inspection_id", inspectionRequestModel.get(i).getINSPECTION_ID());
                contentValues.put("check_id", inspectionRequestModel.get(i).getCHECK_LIST_ID());
                contentValues.put("unique_id", inspectionRequestModel.get(i).getUNIQUE_ID());

                contentValues.put("factory_representative", inspectionRequestModel.get(i).getFactoryRepresentative());
                contentValues.put("Inspection_form_re_audit", inspectionRequestModel.get(i).getRE_AUDIT());
                contentValues.put("Inspection_form_tna_activity_id", inspectionRequestModel.get(i).getTna_activity_id());

                // insert returns -1 when the row is not written. Each pass overwrites
                // inserved_row, so only the last row's result reaches the return value.
                inserved_row = sqLiteDatabase.insert("inspection_form", null, contentValues);

            }
        }

        // A null or empty list leaves inserved_row at 0, so the method reports true without
        // inserting anything. Earlier rows that failed do not change the result.
        if (inserved_row == -1) {
            return false;
        } else
            return true;
    }

    /**
     * Maps one inspection_form row to one model. Every name looked up here must exist as a column
     * of the queried table, since getColumnIndex returns -1 for an unknown name.
     */
    private ArrayList<InspectionRequestModel> parseInspectionDefectFormData(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        ArrayList<InspectionRequestModel> cfLeaveCredits = new ArrayList<>();
        // Column indexes are looked up once before the loop because they are the same for every
        // row of the cursor. An empty or null cursor yields an empty list.
        if (cursor != null && (cursor.moveToFirst())) {
            int request_id_coloumn = cursor.getColumnIndex("inspection_request_id");
            int defect_id_coloumn = cursor.getColumnIndex("inspection_defect_id");
            int order_id_coloumn = cursor.getColumnIndex("order_id");
            int sample_size_coloumn = cursor.getColumnIndex("sample_size");
            int packed_qty_coloumn = cursor.getColumnIndex("packed_qty_size");
            int critical_coloumn = cursor.getColumnIndex("critical_defect");
            int major_coloumn = cursor.getColumnIndex("major_defect");
            int minor_coloumn = cursor.getColumnIndex("minor_defect");
            int defectName_coloumn = cursor.getColumnIndex("inspection_defect_name");
            int user_id_coloumn = cursor.getColumnIndex("user_id");
            int inspection_type_id_coloumn = cursor.getColumnIndex("inspection_type_id");
            int inspection_record_type_coloumn = cursor.getColumnIndex("inspection_record_type");
            int inspection_defect_type_coloumn = cursor.getColumnIndex("inspection_defect_type");
            int inspection_type_name_coloumn = cursor.getColumnIndex("inspection_type_name");
            int overall_status_coloumn = cursor.getColumnIndex("today_inspection_overall_status");
            int comment_coloumn = cursor.getColumnIndex("today_inspection_comment");
            int tna_id_coloumn = cursor.getColumnIndex("tna_id");
            int inv_num_coloumn = cursor.getColumnIndex("invoice_number");
            int inv_qty_coloumn = cursor.getColumnIndex("invoice_quantity");
            int START_TIME_coloumn = cursor.getColumnIndex("start_time");
            int END_TIME_coloumn = cursor.getColumnIndex("end_time");
            int LATITUDE_coloumn = cursor.getColumnIndex("latitude");
            int LONGITUDE_coloumn = cursor.getColumnIndex("longitude");
            int RE_INSPECTION_coloumn = cursor.getColumnIndex("re_inspection");
            int STyLE_NO_coloumn = cursor.getColumnIndex("style_number");
            int IS_IN_SUBMISSION_QUE_coloumn = cursor.getColumnIndex("in_submission_que");
            int CARTOON_NUMBER_coloumn = cursor.getColumnIndex("cartoons_number");
            int AQL_LEVEL_coloumn = cursor.getColumnIndex("aql_level");
            int CUT_QUANTITY_coloumn = cursor.getColumnIndex("cut_quantity");
            int MAX_MINOR_ACCEPTANCE_coloumn = cursor.getColumnIndex("max_minor_acceptance");
            int MAX_MAJOR_ACCEPTANCE_coloumn = cursor.getColumnIndex("max_major_acceptance");
            int SELF_AUDIT_coloumn = cursor.getColumnIndex("self_audit");
            int CHECK_PART_INSPECTION_coloumn = cursor.getColumnIndex("check_part_inspection");
            int UNIQUE_ID_coloumn = cursor.getColumnIndex("unique_id");
            // process_deviation, measurement_deviation, the flag columns, fg values, carton and
            // total columns and product team review are read here.
            // putDataIntoInspectionSealerSizeSetForm does not write them, so rows it inserted hold
            // whatever the table gives columns left unset.
            int PROCESS_DEVIATION_coloumn = cursor.getColumnIndex("process_deviation");
            int MEASUREMENT_DEVIATION_coloumn = cursor.getColumnIndex("measurement_deviation");
            int INSPECTION_ID_coloumn = cursor.getColumnIndex("inspection_id");
            int CHECK_ID_coloumn = cursor.getColumnIndex("check_id");
            int INLINE_INSPECTION_FLAG_column = cursor.getColumnIndex("inline_inspection_flag");
            int INTERIM_INSPECTION_FLAG_column = cursor.getColumnIndex("interim_inspection_flag");
            int colum_check_list_name = cursor.getColumnIndex("name_check_list");
            int colum_check_list_radiostatus = cursor.getColumnIndex("radioStatus_check_list");
            int colum_check_list_content = cursor.getColumnIndex("remark_check_list");
            int colum_check_list_comments = cursor.getColumnIndex("stylingComments_check_list");
            int colum_check_list_construction = cursor.getColumnIndex("construction_check_list");
            int colum_check_list_measurements = cursor.getColumnIndex("measurement_check_list");
            int colum_check_list_comclusion = cursor.getColumnIndex("conclusion_check_list");
            int colum_fg_value_1 = cursor.getColumnIndex("fg1_value");
            int colum_fg_value_2 = cursor.getColumnIndex("fg2_value");
            int carton_selected = cursor.getColumnIndex("carton_selected");
            int factory_representative_colum = cursor.getColumnIndex("factory_representative");
            int total_sample_size = cursor.getColumnIndex("total_sample_size");
            int total_Carton_size = cursor.getColumnIndex("total_carton_size");
            int reAuditIndex=cursor.getColumnIndex("Inspection_form_re_audit");
            int tna_activity_id = cursor.getColumnIndex("Inspection_form_tna_activity_id");
            int PRODUCT_TEAM_REVIEW = cursor.getColumnIndex("Inspection_product_team_review");
            do {
                InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();

                inspectionRequestModel.setINSPECTION_REQUEST_ID(cursor.getString(request_id_coloumn));
                inspectionRequestModel.setDEFECT_ID(cursor.getString(defect_id_coloumn));
                inspectionRequestModel.setORDER_ID(cursor.getString(order_id_coloumn));
                inspectionRequestModel.setSAMPLE_SIZE(cursor.getString(sample_size_coloumn));
                inspectionRequestModel.setPACKED_QTY(cursor.getString(packed_qty_coloumn));
                inspectionRequestModel.setCRITICAL(cursor.getString(critical_coloumn));
                inspectionRequestModel.setMAJOR(cursor.getString(major_coloumn));
                inspectionRequestModel.setMINOR(cursor.getString(minor_coloumn));
                inspectionRequestModel.setINSPECTION_DEFECT_NAME(cursor.getString(defectName_coloumn));
                inspectionRequestModel.setUSER_ID(cursor.getString(user_id_coloumn));
                inspectionRequestModel.setINSPECTION_TYPE_ID(cursor.getString(inspection_type_id_coloumn));
                inspectionRequestModel.setINSPECTION_RECORD_TYPE(cursor.getString(inspection_record_type_coloumn));
                inspectionRequestModel.setINSPECTION_TYPE_NAME(cursor.getString(inspection_type_name_coloumn));
                inspectionRequestModel.setDEFECT_TYPE(cursor.getString(inspection_defect_type_coloumn));
                inspectionRequestModel.setOVERALL_STATUS(cursor.getString(overall_status_coloumn));
                inspectionRequestModel.setCOMMENT(cursor.getString(comment_coloumn));
                inspectionRequestModel.setINSPECTION_TNA_ID(cursor.getString(tna_id_coloumn));
                inspectionRequestModel.setINVOICE_NUMBER(cursor.getString(inv_num_coloumn));
                inspectionRequestModel.setINVOICE_QUANTITY(cursor.getString(inv_qty_coloumn));
                inspectionRequestModel.setSTART_TIME(cursor.getString(START_TIME_coloumn));
                inspectionRequestModel.setEND_TIME(cursor.getString(END_TIME_coloumn));
                inspectionRequestModel.setLATITUDE(cursor.getString(LATITUDE_coloumn));
                inspectionRequestModel.setLONGITUDE(cursor.getString(LONGITUDE_coloumn));
                inspectionRequestModel.setRE_INSPECTION(cursor.getString(RE_INSPECTION_coloumn));
                inspectionRequestModel.setSTYLE_NO(cursor.getString(STyLE_NO_coloumn));
                inspectionRequestModel.setIS_IN_SUBMISSION_QUE(cursor.getString(IS_IN_SUBMISSION_QUE_coloumn));
                inspectionRequestModel.setCARTOON_NUMBER(cursor.getString(CARTOON_NUMBER_coloumn));
                inspectionRequestModel.setAQL_LEVEL(cursor.getString(AQL_LEVEL_coloumn));
                inspectionRequestModel.setCUT_QUANTITY(cursor.getString(CUT_QUANTITY_coloumn));
                inspectionRequestModel.setMAX_MINOR_ACCEPTANCE(cursor.getString(MAX_MINOR_ACCEPTANCE_coloumn));
                inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE(cursor.getString(MAX_MAJOR_ACCEPTANCE_coloumn));
                inspectionRequestModel.setSELF_AUDIT(cursor.getString(SELF_AUDIT_coloumn));
                inspectionRequestModel.setCHECK_PART_INSPECTION(cursor.getString(CHECK_PART_INSPECTION_coloumn));
                inspectionRequestModel.setINSPECTION_ID(cursor.getString(INSPECTION_ID_coloumn));
                inspectionRequestModel.setUNIQUE_ID(cursor.getString(UNIQUE_ID_coloumn));
                inspectionRequestModel.setEditProcessDeviation(cursor.getString(PROCESS_DEVIATION_coloumn));
                inspectionRequestModel.setMeasurementDeviation(cursor.getString(MEASUREMENT_DEVIATION_coloumn));

                inspectionRequestModel.setINLINE_INSPECTION_FLAG(cursor.getString(INLINE_INSPECTION_FLAG_column));
                inspectionRequestModel.setINTERIM_INSPECTION_FLAG(cursor.getString(INTERIM_INSPECTION_FLAG_column));

                inspectionRequestModel.setCHECK_LIST_ID(cursor.getString(CHECK_ID_coloumn));
                inspectionRequestModel.setCHECK_LIST_NAME(cursor.getString(colum_check_list_name));
                inspectionRequestModel.setCHECK_LIST_RADIO_STATUS(cursor.getString(colum_check_list_radiostatus));
                inspectionRequestModel.setCHECK_LIST_REMARK(cursor.getString(colum_check_list_content));
                inspectionRequestModel.setCHECK_LIST_STYLING_COMMENTS(cursor.getString(colum_check_list_comments));
                inspectionRequestModel.setCHECK_LIST_CONSTRUCTION(cursor.getString(colum_check_list_construction));
                inspectionRequestModel.setCHECK_LIST_MEASUREMENT(cursor.getString(colum_check_list_measurements));
                inspectionRequestModel.setCHECK_LIST_CONCLUSION(cursor.getString(colum_check_list_comclusion));
                inspectionRequestModel.setFg1Value(cursor.getString(colum_fg_value_1));
                inspectionRequestModel.setFg2Value(cursor.getString(colum_fg_value_2));
                inspectionRequestModel.setCartonSelected(cursor.getString(carton_selected));
                inspectionRequestModel.setFactoryRepresentative(cursor.getString(factory_representative_colum));
                inspectionRequestModel.setTotalSampleSize(cursor.getString(total_sample_size));
                inspectionRequestModel.setTotalCartonValue(cursor.getString(total_Carton_size));
                inspectionRequestModel.setRE_AUDIT(cursor.getString(reAuditIndex));
                inspectionRequestModel.setTna_activity_id(cursor.getString(tna_activity_id));
                inspectionRequestModel.setPRODUCT_TEAM_REVIEW(cursor.getString(PRODUCT_TEAM_REVIEW));

                cfLeaveCredits.add(inspectionRequestModel);
            } while (cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
        }

        return cfLeaveCredits;

    }

    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList(String ORDER_ID, String request_id, String Inspection_defect_type, String inspection_type_name, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Arguments are bound in placeholder order, so request_id comes first and ORDER_ID last,
        // regardless of their order in the signature.
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from inspection_form where "
                + "inspection_request_id = ? and "
                + "inspection_defect_type = ? and "
                + "inspection_type_name = ? and "
                + "tna_id = ? and "
                + "order_id = ?", new String[]{String.valueOf(request_id), String.valueOf(Inspection_defect_type),
                String.valueOf(inspection_type_name), String.valueOf(INSPECTION_TNA_ID), String.valueOf(ORDER_ID)});
        return parseInspectionDefectFormData(mCursor, sqLiteDatabase);
    }

    /**
     * Same as getInspectionDefectTypeList without the defect type filter, so rows of every defect
     * type for this request, type name, TNA and order come back together.
     */
    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList_sealer(String ORDER_ID, String request_id, String inspection_type_name, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from inspection_form where "
                + "inspection_request_id = ? and "
                + "inspection_type_name = ? and "
                + "tna_id = ? and "
                + "order_id = ?", new String[]{String.valueOf(request_id), String.valueOf(inspection_type_name),
                String.valueOf(INSPECTION_TNA_ID), String.valueOf(ORDER_ID)});
        return parseInspectionDefectFormData(mCursor, sqLiteDatabase);
    }

    public void get_on_holdlist() {
        SQLiteDatabase myDataBase = getReadableDatabase();

        myDataBase.rawQuery("select inspection_request_id from inspection_form", null);


    }

    /**
     * Returns every request_id_hold value in cursor order, duplicates kept. An empty table gives
     * an empty list.
     */
    public ArrayList<String> get_on_holdlist1() {
        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor mCursor = myDataBase.rawQuery("select request_id_hold from on_hold_table", null);
        ArrayList<String> request_list = new ArrayList<>();
        if (mCursor != null && (mCursor.moveToFirst())) {
            int request_id_coloumn = mCursor.getColumnIndex("request_id_hold");

            do {
                request_list.add(mCursor.getString(request_id_coloumn));
            } while (mCursor.moveToNext());
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return request_list;
    }


    /**
     * Image rows are matched on request, TNA and order. defect_id and defect_name are not
     * filtered, so all images for the request come back.
     */
    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList1(String ORDER_ID, String request_id, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and tna_id = ? and order_id = ?",
                new String[]{String.valueOf(request_id), String.valueOf(INSPECTION_TNA_ID), String.valueOf(ORDER_ID)});
        return parseInspectionDefectFormData1(mCursor, sqLiteDatabase);
    }

    /**
     * Drops the request id filter, so images from every request under this TNA and order are
     * returned.
     */
    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList1_adhoc(String ORDER_ID, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where tna_id = ? and order_id = ?",
                new String[]{String.valueOf(INSPECTION_TNA_ID), String.valueOf(ORDER_ID)});
        return parseInspectionDefectFormData1(mCursor, sqLiteDatabase);
    }

    /**
     * A row is removed only when all five values match exactly, including the stored image name.
     */
    public void deleteInspectionDefectImage(String imageName, String inspectRequestId, String inspectTnaId, String inspectDefectId, String inspectDefectName) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        sqLiteDatabase.execSQL("delete from inspection_form_images"
                + " where image_name = ? and "
                + "request_id = ? and "
                + "tna_id = ? and "
                + "defect_id = ? and "
                + "defect_name = ?", new Object[]{String.valueOf(imageName), String.valueOf(inspectRequestId),
                String.valueOf(inspectTnaId), String.valueOf(inspectDefectId), String.valueOf(inspectDefectName)});
    }

    /**
     * The bound array gives defect type before inspection type to follow the placeholder order.
     * The parameters arrive in the other order, so both lists must be kept in step by hand.
     */
    public void deleteAllInspectionDefectImage(String inspectRequestId, String inspectTnaId, String inspectDefectId, String inspectDefectName, String inspectionType, String inspectionDefectType) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from inspection_form_images"
                + " where request_id = ? and "
                + "tna_id = ? and "
                + "defect_id = ? and "
                + "defect_name = ? and "
                + "defect_type = ? and "
                + "inspction_type = ?", new Object[]{String.valueOf(inspectRequestId), String.valueOf(inspectTnaId),
                String.valueOf(inspectDefectId), String.valueOf(inspectDefectName),
                String.valueOf(inspectionDefectType), String.valueOf(inspectionType)});
    }

    // Deletes a single defect image, matched by the file name at the end of its path
    public void deleteDefectImage(
            String requestId,
            String tnaId,
            String inspectionDefectId,
            String inspectionType,
            String defectName,
            String imagePath) {

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Only the file name after the last '/' is compared. For example, "/storage/pics/d1.jpg"
        // becomes "d1.jpg". A path with no '/' gives lastIndexOf -1, so substring(0) keeps the
        // whole string. A null imagePath throws before the delete runs.
        sqLiteDatabase.execSQL("delete from inspection_form_images where "
                + "request_id = ? and "
                + "defect_name = ? and "
                + "inspction_type = ? and "
                + "image_name = ?", new Object[]{String.valueOf(requestId), String.valueOf(defectName),
                String.valueOf(inspectionType), imagePath.substring(imagePath.lastIndexOf('/') + 1)});


    }

    /**
     * The bound values follow the placeholder order: defectType goes before inspectionTypeName
     * even though the parameters list them the other way round.
     */
    public void deleteInspectionDefect(String inspectionRequestId, String inspectionTNAId, String inspectionDefectId, String inspectionDefectName, String inspectionTypeName, String defectType) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from inspection_form where inspection_request_id = ? and tna_id = ? and inspection_defect_id = ? and inspection_defect_name = ? and inspection_defect_type = ? and inspection_type_name = ?",
                new Object[]{String.valueOf(inspectionRequestId), String.valueOf(inspectionTNAId),
                        String.valueOf(inspectionDefectId), String.valueOf(inspectionDefectName),
                        String.valueOf(defectType), String.valueOf(inspectionTypeName)});
    }

    /**
     * Empties inspection_form entirely, whatever request_id_list holds.
     */
    public void deleteInspectionDefect(String request_id_list) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from inspection_form");
    }

    public ArrayList<TodayInspection> getEventDates() {

        ArrayList<TodayInspection> requestDate = new ArrayList<>();

        SQLiteDatabase myDataBase = getReadableDatabase();
        // inspection_Type is not in GROUP BY. SQLite fills it from one row of each activity_name
        // and vendor_request_date group. COUNT(*) gives the number of inspection rows in that
        // group.
        Cursor mCursor = myDataBase.rawQuery("Select activity_name, vendor_request_date, inspection_Type, COUNT(*) FROM inspection GROUP BY activity_name, vendor_request_date", null);
        requestDate = parseTodayInspectionEventData(mCursor, myDataBase);
        if (mCursor != null)
            mCursor.close();
        return requestDate;
    }

}
