package com.apps.rdpl_apps_arvind.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * getClass() is resolved at runtime, so a subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * These constants build column names in onCreate. Changing one renames the column only in
     * newly created databases, while existing files keep the old name.
     */
    public  static final String VENDOR_NAME="vendor";
    public  static  final String TOTAL_ORDER_QTY_OCR = "total_order_qty_ocr";
    public  static  final String VDD = "vdd";

    /**
     * Opens or creates the database file with schema version 24. onCreate runs only when the file
     * does not yet exist. Changes made in onCreate therefore reach new installs only, and a
     * version change goes through the upgrade/downgrade callbacks instead.
     */
    public DatabaseHelper( Context context ) {
        // database file name and schema version
        super(context, "MyDBName.db", null, 24);
    }

    // Creates all local tables on first use of the database.
    @Override
    public void onCreate(SQLiteDatabase db) {


        // BIGINT(20) gets INTEGER affinity in SQLite, and the (20) is ignored. With AUTOINCREMENT,
        // ids of deleted rows are never handed out again.
        String CREATENOTIFICATION = "CREATE TABLE notification(id INTEGER  PRIMARY KEY AUTOINCREMENT,comment TEXT,comment_date BIGINT(20)," +
                "notification_action TEXT,requestID TEXT,FGCode TEXT,style_no TEXT," +
                "requestdate TEXT,order_id TEXT, notifID TEXT , inspectionID TEXT," +
                "divID TEXT,fptID TEXT,formType TEXT,title TEXT," + VDD + " TEXT," + VENDOR_NAME + " TEXT,"
                + "fgCodeprQuantity TEXT,timeList TEXT,qfeList TEXT,plm_tna_id TEXT,"
                + "client_id TEXT )";
        db.execSQL(CREATENOTIFICATION);

        String IMAGEINMSGU = "CREATE TABLE imageinMessage(image_id INTEGER PRIMARY KEY   AUTOINCREMENT,"
                + "folder_name TEXT,image_name TEXT,image_message TEXT)";
        db.execSQL(IMAGEINMSGU);


        // The file name is the key, so inserting the same name twice is rejected unless the insert
        // asks to replace. BOOLEAN gets NUMERIC affinity, so true/false are stored as 1/0.
        String ACTIVITY_FILES = "CREATE TABLE activity_files(tna_activity_id TEXT, "
                + "tna_file_name TEXT PRIMARY KEY, tna_file_uploaded BOOLEAN, "
                + "tna_file_type TEXT, tna_file_id TEXT)";
        db.execSQL(ACTIVITY_FILES);

        // A plain INTEGER PRIMARY KEY aliases the rowid, so after the highest row is deleted its
        // id can be reused. The aql values are TEXT and compare as strings.
        String ACTIVITY_AQLCHART = "CREATE TABLE aqlchart(id INTEGER  PRIMARY KEY ,"
                + "aqlminvalue TEXT,aqlmaxvalue TEXT,aqlsamplesize TEXT,aqllevel TEXT,aqlmajoracceptance TEXT,aqlmineracceptance TEXT )";
        db.execSQL(ACTIVITY_AQLCHART);

        // There is no key here, so the same defect row can be inserted any number of times. Rows
        // are told apart only by the hidden rowid.
        String ACTIVITY_INSPECTIONFORM = "CREATE TABLE inspection_form(inspection_defect_id TEXT,"
                + "packed_qty_size TEXT,sample_size TEXT,critical_defect TEXT,major_defect TEXT,minor_defect TEXT,user_id TEXT,order_id TEXT,"
                + "inspection_request_id TEXT,inspection_type_id TEXT,inspection_record_type TEXT,inspection_defect_name TEXT,inspection_type_name TEXT,today_inspection_overall_status TEXT,today_inspection_comment TEXT,inspection_defect_type TEXT,"
                + "tna_id TEXT,invoice_number TEXT,invoice_quantity TEXT,start_time TEXT,end_time TEXT,latitude TEXT,longitude TEXT,style_number TEXT,re_inspection TEXT,"
                + "cartoons_number TEXT,aql_level TEXT,cut_quantity TEXT,max_major_acceptance TEXT,max_minor_acceptance TEXT,in_submission_que TEXT,self_audit TEXT,check_part_inspection TEXT,"
                + "name_check_list TEXT,radioStatus_check_list TEXT,remark_check_list TEXT,stylingComments_check_list TEXT,construction_check_list TEXT,measurement_check_list TEXT,conclusion_check_list TEXT,"
                + "unique_id TEXT,process_deviation TEXT,measurement_deviation TEXT,inspection_id TEXT,check_id TEXT,"
                + "inline_inspection_flag TEXT,fg1_value TEXT,fg2_value TEXT,carton_selected TEXT,total_sample_size TEXT,total_carton_size TEXT,factory_representative TEXT,Inspection_form_re_audit TEXT,Inspection_form_tna_activity_id TEXT,interim_inspection_flag TEXT,Inspection_product_team_review TEXT)";
        db.execSQL(ACTIVITY_INSPECTIONFORM);

        String Inspection = "CREATE TABLE inspection(activity_name TEXT,fg_code TEXT,inspection_date TEXT,inspection_id TEXT,request_id TEXT,"
                + "inspection_type_id TEXT,is_green_channel TEXT,latitude TEXT,longitude TEXT,order_id TEXT,recheck TEXT,"
                + "inspection_status TEXT,style_no TEXT,inspection_time TEXT,tna_id TEXT,pr_quantity TEXT,inspection_done_quantity TEXT"
                + ",vendor_factory TEXT,vendor_factory_id TEXT,vendor_name TEXT,vendor_request_date TEXT,current_activity_id TEXT,current_activity_name TEXT,factory_type TEXT,cut_quantity TEXT,"
                + "qm_phone_number TEXT,sm_phone_number TEXT,vendor_phone_number TEXT,inspection_record_type TEXT,qfe_phone_number TEXT,reporting_user_name TEXT,"
                + "po_number TEXT,inspection_Type TEXT,pr_number TEXT,WAREHOUSE_SLOT_STATUS TEXT,TODAY_BRAND TEXT,responsble_resource_id TEXT,tna_activity_id TEXT)";
        db.execSQL(Inspection);

        String CANCEL_INPECTION = "CREATE TABLE cancel_inspection(cancel_inspection_id TEXT,cancel_user_id TEXT,cancel_reason TEXT,"
                + "cancel_remarks TEXT,cancel_request_date TEXT,cancel_status TEXT,cancel_tna_id TEXT,cancel_inspection_type TEXT)";
        db.execSQL(CANCEL_INPECTION);

        String RESCHEDULE_INPECTION = "CREATE TABLE reschedule_inspection(reschedule_inspection_id TEXT,reschedule_user_id TEXT,reschedule_reason TEXT,"
                + "reschedule_remarks TEXT,reschedule_date TEXT,reschedule_time TEXT,reschedule_request_date TEXT,"
                + "reschedule_status TEXT,reschedule_tna_id TEXT,reschedule_inspection_type_id TEXT)";
        db.execSQL(RESCHEDULE_INPECTION);



        String Riskassesment = "CREATE TABLE risk_assessment(order_id TEXT, risk_analaysis_comment TEXT, caveat_comment TEXT, "
                + "risk_level_id TEXT,risk_user_id TEXT)";
        db.execSQL(Riskassesment);

        String ocr = "CREATE TABLE ocr(order_id TEXT, " +
                TOTAL_ORDER_QTY_OCR + " TEXT, " +
                "cut_qty_ocr TEXT, " +
                "ship_qty_ocr TEXT, " +
                "rejection_qty_ocr TEXT, " +
                "fg_qty_ocr TEXT, " +
                "balance_qty_ocr TEXT, " +
                "left_over_fabric_kg_mtrs_ocr TEXT, " +
                "left_over_trim_fabric_kg_mtrs_ocr TEXT, " +
                "left_over_main_label_pcs_ocr TEXT, " +
                "left_over_hand_tags_pcs_ocr TEXT, " +
                "remarks_ocr TEXT," +
                "ocr_user_id TEXT," +
                "ocr_washing TEXT," +
                "ocr_mishandling_damages TEXT," +
                "ocr_measurement_variation TEXT," +
                "ocr_other_defects TEXT)";
        db.execSQL(ocr);

        String de_branding = "CREATE TABLE de_branding(order_id TEXT, " +
                "order_qty_de_branding TEXT, " +
                "cut_qty_de_branding TEXT, " +
                "ship_qty_de_branding TEXT, " +
                "de_branding_qty TEXT," +
                "de_branding_user_id TEXT," +
                "offered_debranding_qty TEXT," +
                "offered_debranding_remarks TEXT)";
        db.execSQL(de_branding);

        String style_table = "CREATE TABLE style_information(order_id TEXT, " +
                "fg_code TEXT, " +
                "pr_qty TEXT, " +
                "style_no TEXT, " +
                "tna_id TEXT)";
        db.execSQL(style_table);


        // Lookup tables with no key, so reloading them without clearing first leaves duplicate
        // entries.
        String Defects_Table = "CREATE TABLE defects_table(defects_code TEXT,defects_id TEXT,defects_name TEXT)";
        db.execSQL(Defects_Table);

        String Reason_Table = "CREATE TABLE reason_table(reason_code TEXT,reason_id TEXT,reason_name TEXT)";
        db.execSQL(Reason_Table);

        String Risk_Table = "CREATE TABLE risk_table(risk_code TEXT,risk_id TEXT,risk_name TEXT)";
        db.execSQL(Risk_Table);

        String table_inspection_image = "CREATE TABLE inspection_form_images(request_id TEXT, " +
                "defect_id TEXT, " +
                "defect_name TEXT, " +
                "tna_id TEXT, " +
                "inspction_type TEXT, " +
                "defect_type TEXT, " +
                "type_id TEXT, " +
                "order_id TEXT, " +
                "record_type TEXT, " +
                "ACTUAL_FILE_NAME TEXT, " +
                "image_name TEXT)";
        db.execSQL(table_inspection_image);

        // One row per request and TNA activity pair, so a style may appear once under each
        // activity of a request. Non-INTEGER key columns still accept NULL, and rows with a NULL
        // key part are never treated as duplicates.
        String table_matching_style = "CREATE TABLE matching_style_table(style_number TEXT," +
                "fg_code TEXT," +
                "pr_quantity TEXT," +
                "already_done_quantity TEXT," +
                "fg_vendor TEXT," +
                "order_id TEXT  ," +
                "tna_id TEXT," +
                "vendor_id TEXT," +
                "delivery_date TEXT," +
                "request_id TEXT," +
                "packed_quantity TEXT," +
                "sample_size TEXT," +
                "fg1_quantity TEXT," +
                "fg2_quantity TEXT," +
                "total_sample_size TEXT," +
                "is_selected TEXT," +
                "parent_class_style TEXT," +
                "parent_class_CUT_QTY TEXT," +
                "matching_tna_activity_id TEXT," + "PRIMARY KEY(request_id , matching_tna_activity_id ))";
        db.execSQL(table_matching_style);

        // The range bounds are TEXT, so SQL comparisons are textual unless the value is cast. For
        // example '125' < '32' is true, which can put a packed quantity into the wrong band.
        String table_aql_level = "CREATE TABLE aql_level_table(start_packed_quantity_range TEXT," +
                "end_packed_quantity_range TEXT," +
                "start_sample_size_range TEXT," +
                "end_sample_size_range TEXT," +
                "aql_level TEXT," +
                "minor_defect_acceptance_count TEXT," +
                "max_defect_acceptance_count TEXT)";
        db.execSQL(table_aql_level);

        String table_sample_tna_image = "CREATE TABLE sample_tna_image_table(image_name TEXT," +
                "tna_id TEXT," +
                "activity_id TEXT," +
                "user_id TEXT," +
                "file_type TEXT," +
                "file_iploaded TEXT," +
                "field_id TEXT)";
        db.execSQL(table_sample_tna_image);
        // Nothing stops several status rows for one request, so readers must choose which row
        // wins.
        String on_hold_table = "CREATE TABLE on_hold_table(request_id_hold TEXT," +
                "request_status TEXT)";
        db.execSQL(on_hold_table);



    }


}
