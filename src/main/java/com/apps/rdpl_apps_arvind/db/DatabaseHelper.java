package com.apps.rdpl_apps_arvind.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Constants that name the SQLite database, its tables and their columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper uses this string as the database file name. Changing it makes the app open
     * a new, empty file, and the existing data stays under the old name.
     */
    public static final String DATABASE_NAME = "MyDBName.db";

    /**
     * A table already on the device keeps the column names it was created with. Changing a value
     * here does not rename that column, so SQL built from the new value will no longer find it.
     */
    public static final String ID = "id";

    /**
     * Five constants share the value "order_id": this one, INSPECTION_FORM_ORDER_ID,
     * INSPECTION_IMAGE_ORDER_ID, TODAY_ORDER_ID and MATCHING_STYLE_ORDER_ID. Editing one value
     * separates it from the rest. No single table can hold two of them as separate columns,
     * because SQLite rejects duplicate column names.
     */
    public static final String ORDER_ID = "order_id";

    public static final String REQUEST_ID = "requestID";

    public static final String DIVISION_ID = "divID";

    /**
     * Shared with SAMPLE_TNA_IMAGE_NAME and INSPECTION_IMAGE_NAME.
     */
    public static final String IMAGE_NAME = "image_name";

    public static final String FOLDER_NAME = "folder_name";

    public static final String TITLE = "title";

    public static final String CLIENT_ID = "client_id";

    public static final String REQUESTDATE = "requestdate";

    public static final String INSPECTIONID = "inspectionID";

    public static final String FPT_ID = "fptID";

    public static final String NOTIFICATION_ID = "notifID";

    /**
     * Same value as TODAY_STYLE_NO. INSPECTION_FORM_STYLE_NUMBER and MATCHING_STYLE_STYLE_NUMBER
     * use "style_number" instead.
     */
    public static final String STYLE_NO = "style_no";

    /**
     * "fg_code" also backs TODAY_FG_CODE and MATCHING_STYLE_FG_CODE.
     */
    public static final String FG_CODE = "fg_code";

    public static final String QFE_LIST = "qfeList";

    public static final String TIME_LIST = "timeList";

    /**
     * Same value as TODAY_TNA_ACTIVITY_ID. INSPECTION_FORM_TNA_ACTIVITY_ID, SAMPLE_TNA_ACTIVITY_ID
     * and MATCHING_STYLE_TNA_ACTIVITY_ID use other strings, so they name different columns.
     */
    public static final String TNA_ACTIVITY_ID = "tna_activity_id";

    public static final String FORM_TYPE = "formType";

    public static final String FG_QTY_OCR = "fg_qty_ocr";

    public static final String REASON_CODE = "reason_code";

    public static final String NOTIFICATION_ACTION = "notification_action";

    public static final String PLM_TNA_ID = "plm_tna_id";

    /**
     * "tna_id" is shared with INSPECTION_FORM_TNA_ID, SAMPLE_TNA_TNA_ID, INSPECTION_IMAGE_TNA_ID,
     * TODAY_TNA_ID and MATCHING_STYLE_TNA_ID, so the same duplicate-name rule applies.
     */
    public static final String TNA_ID = "tna_id";

    public static final String DEFECTS_ID = "defects_id";

    /**
     * A table name among column names. The same holds for REASON_TABLE, RISK_TABLE and the other
     * *_TABLE constants.
     */
    public static final String DEFECTS_TABLE = "defects_table";

    public static final String DEFECTS_NAME = "defects_name";

    public static final String DEFECTS_CODE = "defects_code";

    public static final String REASON_ID = "reason_id";

    public static final String REASON_TABLE = "reason_table";
    public static final String REASON_NAME = "reason_name";

    public static final String CAVEAT_COMMENT = "caveat_comment";
    /**
     * The column is found only by this exact string, so SQL should use the constant rather than a
     * retyped name.
     */
    public static final String RISK_ANALYSIS_COMMENT = "risk_analaysis_comment";

    public static final String COMMENT_COLUMN = "comment";

    public static final String COMMENTTYPE_COLUMN = "commenttype";

    public static final String ORDER_COLUMN = "ordervalue";

    public static final String STYLE_COLUMN = "style";

    public static final String ACTIVITY_COLUMN = "activity";

    public static final String RISK_ID = "risk_id";
    public static final String RISK_NAME = "risk_name";
    public static final String RISK_CODE = "risk_code";
    public static final String RISK_TABLE = "risk_table";

    public static final String STYLE_INFORMATION_QUALITY = "style_information";

    public static final String IMAGE_MESSAGE = "image_message";

    public static final String PR_QTY = "pr_qty";

    public static final String IMAGE_ID = "image_id";

    /**
     * Same string as ORDER_ID.
     */
    public static final String INSPECTION_FORM_ORDER_ID = "order_id";

    public static final String INSPECTION_FORM_REQUEST_ID = "inspection_request_id";

    public static final String INSPECTION_FORM_UNIQUE_ID = "unique_id";

    public static final String INSPECTION_FORM_TNA_ID = "tna_id";

    public static final String INSPECTION_FORM_INSPECTION_TYPE_NAME = "inspection_type_name";

    public static final String INSPECTION_FORM_TYPE_ID = "inspection_type_id";

    public static final String INSPECTION_FORM_FACTORY_REPRESENTATIVE = "factory_representative";

    public static final String INSPECTION_FORM_INVOICE_NUMBER = "invoice_number";

    public static final String INSPECTION_FORM_INVOICE_QUANTITY = "invoice_quantity";

    public static final String INSPECTION_FORM_CARTON_SELECTED = "carton_selected";

    public static final String INSPECTION_FORM_PACKED_QTY = "packed_qty_size";

    public static final String INSPECTION_FORM_START_TIME = "start_time";

    public static final String INSPECTION_FORM_END_TIME = "end_time";

    public static final String INSPECTION_FORM_CARTOONS_NUMBER = "cartoons_number";

    public static final String INSPECTION_FORM_IS_IN_QUE_FOR_SUBMISSION = "in_submission_que";

    public static final String INSPECTION_FORM_STYLE_NUMBER = "style_number";

    public static final String INSPECTION_FORM_PROCESS_DEVIATION = "process_deviation";

    public static final String INSPECTION_FORM_CRITICAL_DEFECT = "critical_defect";

    public static final String INSPECTION_FORM_MAJOR_DEFECT = "major_defect";

    public static final String INSPECTION_FORM_MINOR_DEFECT = "minor_defect";

    public static final String INSPECTION_FORM_DEFECT_TYPE = "inspection_defect_type";

    public static final String INSPECTION_FORM_DEFECT_NAME = "inspection_defect_name";

    public static final String INSPECTION_FORM_DEFECT_ID = "inspection_defect_id";

    public static final String INSPECTION_FORM_RECORD_TYPE = "inspection_record_type";

    public static final String INSPECTION_FORM_TOTAL_CARTON_SIZE = "total_carton_size";

    /**
     * "total_sample_size" is also MATCHING_STYLE_TOTAL_SAMPLE_SIZE.
     */
    public static final String INSPECTION_FORM_TOTAL_SAMPLE_SIZE = "total_sample_size";

    public static final String INSPECTION_FORM_MEASUREMENT_DEVIATION = "measurement_deviation";

    /**
     * Same value as AQL_LEVEL. AQLAQL_LEVEL ("aqllevel") names a different column.
     */
    public static final String INSPECTION_FORM_AQL_LEVEL = "aql_level";

    public static final String INSPECTION_FORM_MAX_MAJOR_ACCEPTANCE = "max_major_acceptance";

    public static final String INSPECTION_FORM_MAX_MINOR_ACCEPTANCE = "max_minor_acceptance";

    public static final String INSPECTION_FORM_IMAGE_TABLE = "inspection_form_images";

    public static final String INSPECTION_FORM_TABLE = "inspection_form";

    public static final String INSPECTION_FORM_RE_INSPECTION = "re_inspection";

    public static final String INSPECTION_FORM_CHECK_PART_INSPECTION = "check_part_inspection";

    public static final String INSPECTION_FORM_FG1_VALUE = "fg1_value";

    public static final String INSPECTION_FORM_FG2_VALUE = "fg2_value";

    public static final String INSPECTION_FORM_CUT_QUANTITY = "cut_quantity";

    /**
     * "latitude" and "longitude" are shared with TODAY_LATITUDE and TODAY_LONGITUDE.
     */
    public static final String INSPECTION_FORM_LATITUDE = "latitude";

    public static final String INSPECTION_FORM_LONGITUDE = "longitude";

    /**
     * SQLite compares column names without regard to ASCII case. The capital letter therefore does
     * not make this name distinct from an all-lower-case spelling of it.
     */
    public static final String INSPECTION_FORM_RE_AUDIT = "Inspection_form_re_audit";

    public static final String INSPECTION_FORM_TNA_ACTIVITY_ID = "Inspection_form_tna_activity_id";

    public static final String INSPECTION_FORM_SELF_AUDIT = "self_audit";

    /**
     * "sample_size" is also MATCHING_STYLE_SAMPLE_SIZE.
     */
    public static final String INSPECTION_FROM_SAMPLE_SIZE = "sample_size";

    public static final String INSPECTION_FORM_CHECK_LIST_NAME = "name_check_list";

    public static final String INSPECTION_FORM_CHECK_LIST_REMARK = "remark_check_list";

    public static final String INSPECTION_FORM_CHECK_LIST_CONCLUSION = "conclusion_check_list";

    public static final String INSPECTION_FORM_CHECK_LIST_CHECK_NAME_ID = "check_id";

    public static final String INSPECTION_FORM_CHECK_LIST_INSPECTION_ID = "inspection_id";

    /**
     * "user_id" is also SAMPLE_TNA_USER_ID. The cancel, reschedule, risk, OCR and de-branding user
     * columns carry their own prefixes, so they stay distinct.
     */
    public static final String INSPECTIONN_FORM_USER_ID = "user_id";

    public static final String INSPECTION_FORM_INSPECTION_OVER_ALL_STATUS = "today_inspection_overall_status";

    public static final String OCR_WASHING = "ocr_washing";
    public static final String BALANCE_QTY_OCR = "balance_qty_ocr";
    public static final String REMARKS_OCR = "remarks_ocr";
    public static final String CUT_QTY_DE_BRANDING = "cut_qty_de_branding";
    public static final String SHIP_QTY_DE_BRANDING = "ship_qty_de_branding";
    public static final String ORDER_QTY_DE_BRANDING = "order_qty_de_branding";
    public static final String OFFERED_DEBRANDING_QTY = "offered_debranding_qty";
    public static final String OFFERED_DEBRANDING_REMARKS = "offered_debranding_remarks";
    public static final String NOTIFICATION_TABLE = "notification";
    public static final String IMAGEINFORMATION_TABLE = "imageinMessage";
    public static final String SAMPLE_TNA_IMAGE_TABLE = "sample_tna_image_table";
    public static final String SAMPLE_TNA_TNA_ID = "tna_id";
    public static final String SAMPLE_TNA_USER_ID = "user_id";
    public static final String SAMPLE_TNA_IMAGE_NAME = "image_name";
    public static final String SAMPLE_TNA_ACTIVITY_ID = "activity_id";
    public static final String SAMPLE_TNA_FILE_TYPE = "file_type";
    public static final String SAMPLE_TNA_FILE_UPLOADED = "file_iploaded";
    public static final String SAMPLE_TNA_FIELD_ID = "field_id";
    public static final String ACTIVITY_FILE_TABLE = "activity_files";
    public static final String TNA_FILE_NAME = "tna_file_name";
    public static final String TNA_FILE_TYPE = "tna_file_type";
    public static final String TNA_FILE_ID = "tna_file_id";
    public static final String TNA_FILE_UPLOADED = "tna_file_uploaded";
    public static final String SHIP_QTY_OCR = "ship_qty_ocr";
    public static final String DE_BRANDING_QTY = "de_branding_qty";
    public static final String DE_BRANDING = "de_branding";
    public static final String CUT_QTY_OCR = "cut_qty_ocr";
    /**
     * Shared with IMAGE_NAME and SAMPLE_TNA_IMAGE_NAME.
     */
    public static final String INSPECTION_IMAGE_NAME = "image_name";
    public static final String INSPECTION_IMAGE_ACTUAL_FILE_NAME = "ACTUAL_FILE_NAME";
    public static final String INSPECTION_IMAGE_TYPE_ID = "type_id";
    public static final String INSPECTION_IMAGE_RECORD_TYPE = "record_type";
    public static final String INSPECTION_IMAGE_ORDER_ID = "order_id";
    public static final String INSPECTION_IMAGE_TNA_ID = "tna_id";
    /**
     * "request_id" is also TODAY_INSPECTION_REQUEST_ID and MATCHING_STYLE_REQUEST_ID. REQUEST_ID
     * ("requestID") and INSPECTION_FORM_REQUEST_ID ("inspection_request_id") are different
     * strings.
     */
    public static final String INSPECTION_IMAGE_INSPECTION_REQUEST_ID = "request_id";
    public static final String INSPECTION_IMAGE_INSPECTION_DEFECT_ID = "defect_id";
    public static final String INSPECTION_IMAGE_DEFECT_TYPE = "defect_type";
    public static final String INSPECTION_IMAGE_DEFECT_NAME = "defect_name";
    public static final String INSPECTION_IMAGE_INSPECTION_TYPE_NAME = "inspction_type";
    /**
     * The "_document" suffix keeps each of these names apart from its INSPECTION_IMAGE_
     * counterpart, for example "type_id" versus "type_id_document". That lets both groups be
     * columns of one table.
     */
    public static final String INSPECTION_DOCUMENT_NAME = "image_name_document";
    public static final String INSPECTION_DOCUMENT_TYPE_ID = "type_id_document";
    public static final String INSPECTION_DOCUMENT_RECORD_TYPE = "record_type_document";
    public static final String INSPECTION_DOCUMENT_ORDER_ID = "order_id_document";
    public static final String INSPECTION_DOCUMENT_TNA_ID = "tna_id_document";
    public static final String INSPECTION_DOCUMENT_INSPECTION_REQUEST_ID = "request_id_document";
    public static final String INSPECTION_DOCUMENT_INSPECTION_DEFECT_ID = "defect_id_document";
    public static final String INSPECTION_DOCUMENT_DEFECT_TYPE = "defect_type_document";
    public static final String INSPECTION_DOCUMENT_DEFECT_NAME = "defect_name_document";
    public static final String INSPECTION_DOCUMENT_INSPECTION_TYPE_NAME = "inspction_type_document";

    public static final String OCR_USER_ID = "ocr_user_id";

    public static final String TODAY_INSPECTION_TABLE = "inspection";
    public static final String TODAY_ACTIVITY_NAME = "activity_name";
    public static final String TODAY__TYPE = "inspection_Type";
    public static final String TODAY_INSPECTION_DATE = "inspection_date";
    public static final String TODAY_INSPECTION_TIME = "inspection_time";
    public static final String TODAY_PO_NUMBER = "po_number";
    public static final String TODAY_PR_NUMBER = "pr_number";
    public static final String TODAY_TNA_ID = "tna_id";
    public static final String TODAY_STYLE_NO = "style_no";
    public static final String TODAY_ALREADY_INSPECTION_DONE_QUANTITY = "inspection_done_quantity";
    public static final String TODAY_INSPECTION_STATUS = "inspection_status";
    public static final String TODAY_VENDOR_FACTORY_ID = "vendor_factory_id";
    public static final String TODAY_TNA_ACTIVITY_ID = "tna_activity_id";
    /**
     * Shared with INSPECTION_FORM_TYPE_ID.
     */
    public static final String TODAY_INSPECTION_TYPE_ID = "inspection_type_id";
    public static final String TODAY_INSPECTION_RECHECK = "recheck";
    public static final String TODAY_VENDOR_NAME = "vendor_name";
    /**
     * "cut_quantity" is shared with INSPECTION_FORM_CUT_QUANTITY. MATCHING_STYLE_CUT_QTY uses
     * another name.
     */
    public static final String TODAY_CUT_QUANTITY = "cut_quantity";
    public static final String TODAY_RESPONSIBLE_RESOURCE_ID = "responsble_resource_id";
    public static final String TODAY_REPORTING_USER_NAME = "reporting_user_name";
    public static final String TODAY_ORDER_ID = "order_id";
    /**
     * Upper case here matches a lower-case "today_brand" in SQL, since SQLite ignores ASCII case
     * in column names.
     */
    public static final String TODAY_BRAND = "TODAY_BRAND";
    public static final String TODAY_FG_CODE = "fg_code";
    public static final String TODAY_VENDOR_FACTORY = "vendor_factory";
    public static final String TODAY_CURRENT_ACTIVITY_ID = "current_activity_id";
    public static final String TODAY_CURRENT_ACTIVITY_NAME = "current_activity_name";
    public static final String TODAY_WAREHOUSE_SLOT_STATUS = "WAREHOUSE_SLOT_STATUS";
    public static final String TODAY_LATITUDE = "latitude";
    public static final String TODAY_LONGITUDE = "longitude";
    public static final String TODAY_VENDOR_REQUEST_DATE = "vendor_request_date";
    public static final String TODAY_INSPECTION_REQUEST_ID = "request_id";
    public static final String TODAY_INSPECTION_ID = "inspection_id";
    /**
     * Shared with INSPECTION_FORM_RECORD_TYPE.
     */
    public static final String TODAY_INSPECTION_RECORD_TYPE = "inspection_record_type";
    public static final String TODAY_SM_PHONE_NUMBER = "sm_phone_number";
    public static final String TODAY_QM_PHONE_NUMBER = "qm_phone_number";
    public static final String TODAY_QFE_PHONE_NUMBER = "qfe_phone_number";
    public static final String TODAY_VENDOR_PHONE_NUMBER = "vendor_phone_number";
    /**
     * "pr_quantity" is shared with MATCHING_STYLE_PR_QUANTITY. PR_QTY is "pr_qty", a different
     * column.
     */
    public static final String TODAY_PR_QUANTITY = "pr_quantity";
    public static final String TODAY_VENDOR_FACTORY_TYPE = "factory_type";

    /**
     * Cancel and reschedule columns carry their own prefixes, so they never share names with the
     * TODAY_ ones. For example, CANCEL_TNA_ID is "cancel_tna_id", not "tna_id".
     */
    public static final String CANCEL_INSPECTION_TABLE = "cancel_inspection";
    public static final String CANCEL_TNA_ID = "cancel_tna_id";
    public static final String CANCEL_USER_ID = "cancel_user_id";
    public static final String CANCEL_REASON = "cancel_reason";
    public static final String CANCEL_REMARKS = "cancel_remarks";
    public static final String CANCEL_REQUEST_DATE = "cancel_request_date";
    public static final String CANCEL_STATUS = "cancel_status";
    public static final String CANCEL_INSPECTION_TYPE_ID = "cancel_inspection_type";
    public static final String CANCEL_INSPECTION_ID = "cancel_inspection_id";

    public static final String RESCHEDULE_INSPECTION_TABLE = "reschedule_inspection";
    public static final String RESCHEDULE_TNA_ID = "reschedule_tna_id";
    public static final String RESCHEDULE_USER_ID = "reschedule_user_id";
    public static final String RESCHEDULE_REASON = "reschedule_reason";
    public static final String RESCHEDULE_REMARKS = "reschedule_remarks";
    public static final String RESCHEDULE_DATE = "reschedule_date";
    public static final String RESCHEDULE_REQUEST_DATE = "reschedule_request_date";
    public static final String RESCHEDULE_TIME = "reschedule_time";
    public static final String RESCHEDULE_STATUS = "reschedule_status";
    public static final String RESCHEDULE_INSPECTION_TYPE_ID = "reschedule_inspection_type_id";
    public static final String RESCHEDULE_INSPECTION_ID = "reschedule_inspection_id";
    public static final String MATCHING_STYLE_TNA_ID = "tna_id";
    public static final String MATCHING_STYLE_TNA_ACTIVITY_ID = "matching_tna_activity_id";
    public static final String MATCHING_STYLE_PR_QUANTITY = "pr_quantity";
    public static final String MATCHING_STYLE_CUT_QTY = "parent_class_CUT_QTY";
    public static final String MATCHING_STYLE_DELIVERY_DATE = "delivery_date";
    public static final String MATCHING_STYLE_FG1_QTY = "fg1_quantity";
    public static final String MATCHING_STYLE_FG2_QTY = "fg2_quantity";
    public static final String MATCHING_STYLE_FG_CODE = "fg_code";
    public static final String MATCHING_STYLE_SAMPLE_SIZE = "sample_size";
    public static final String MATCHING_STYLE_ORDER_ID = "order_id";
    public static final String MATCHING_STYLE_STYLE_NUMBER = "style_number";
    public static final String MATCHING_STYLE_VENDOR_ID = "vendor_id";
    public static final String MATCHING_STYLE_REQUEST_ID = "request_id";
    public static final String MATCHING_STYLE_PARENT_CLASS_STYLE = "parent_class_style";
    public static final String MATCHING_STYLE_IS_SELECTED = "is_selected";
    public static final String MATCHING_STYLE_FG_VENDOR = "fg_vendor";
    public static final String MATCHING_STYLE_TOTAL_SAMPLE_SIZE = "total_sample_size";
    public static final String MATCHING_STYLE_PACKED_QUANITY = "packed_quantity";
    public static final String MATCHING_ALREADY_INSPECTION_DONE_QUANTITY = "already_done_quantity";
    public static final String RISK_LEVEL_ID = "risk_level_id";
    public static final String INSPECTION_FORM_CHECK_LIST_STYLING_COMMENTS = "stylingComments_check_list";
    public static final String INSPECTION_FORM_CHECK_LIST_CONSTRUCTION = "construction_check_list";
    public static final String INSPECTION_FORM_CHECK_LIST_MEASUREMENT = "measurement_check_list";
    public static final String INSPECTION_FORM_CHECK_LIST_RADIO_STATUS = "radioStatus_check_list";
    public static final String RISK_LEVEL_USER_ID = "risk_user_id";
    public static final String COMMENT_DATE = "comment_date";
    public static final String MATCHING_STYLE_TABLE = "matching_style_table";

    public static final String AQL_LEVEL_TABLE = "aql_level_table";
    /**
     * Same value as INSPECTION_FORM_AQL_LEVEL.
     */
    public static final String AQL_LEVEL = "aql_level";
    public static final String AQL_START_SAMPLE_SIZE_RANGE = "start_sample_size_range";
    public static final String AQL_END_SAMPLE_SIZE_RANGE = "end_sample_size_range";
    public static final String AQL_MAX_DEFECT_ACCEPTANCE_COUNT = "max_defect_acceptance_count";
    public static final String AQL_MINOR_DEFECT_ACCEPTANCE_COUNT = "minor_defect_acceptance_count";
    public static final String AQL_START_PACKED_QUANTITY_RANGE = "start_packed_quantity_range";
    public static final String AQL_END_PACKED_QUANTITY_RANGE = "end_packed_quantity_range";
    public static final String DE_BRANDING_USER_ID = "de_branding_user_id";
    public static final String OCR = "ocr";

    public static final String AQLAQL_LEVEL = "aqllevel";
    public static final String AQLMINOR_ACCEPTANCE = "aqlmineracceptance";
    public static final String AQLMAJOR_ACCEPTANCE = "aqlmajoracceptance";
    public static final String AQLSAMPLE_SIZE = "aqlsamplesize";
    public static final String AQL_MAX_VALUE = "aqlmaxvalue";
    public static final String AQL_MIN_VALUE = "aqlminvalue";
    public static final String AQL_CHART = "aqlchart";

    public static final String OCR_OTHER_DEFECTS = "ocr_other_defects";
    public static final String LEFT_OVER_FABRIC_KG_MTRS_OCR = "left_over_fabric_kg_mtrs_ocr";
    public static final String LEFT_OVER_TRIM_FABRIC_KG_MTRS_OCR = "left_over_trim_fabric_kg_mtrs_ocr";
    public static final String LEFT_OVER_HAND_TAGS_PCS_OCR = "left_over_hand_tags_pcs_ocr";
    public static final String LEFT_OVER_MAIN_LABEL_PCS_OCR = "left_over_main_label_pcs_ocr";

    public static final String REJECTION_QTY_OCR = "rejection_qty_ocr";
    public static final String FG_CODE_PR_QUANTITY = "fgCodeprQuantity";

    public static final String OCR_MEASUREMENT_VARIATION = "ocr_measurement_variation";
    public static final String OCR_MISHANDLING_DAMAGES = "ocr_mishandling_damages";
    public static final String INSPECTION_FORM_COMMENT = "today_inspection_comment";
    /**
     * The value is a table name, "on_hold_table", not a create statement.
     */
    public static final String CREATE_ON_HOLD_IDS = "on_hold_table";
    public static final String REQUEST_STATUS = "request_status";
    public static final String REQUEST_ID_HOLD = "request_id_hold";

    public static final String RISK_ASSESSMENT = "risk_assessment";
    public static final String IS_GREEN_CHANNEL = "is_green_channel";

    /**
     * "FGCode" is a different column from FG_CODE's "fg_code". The underscore differs, not just
     * the case.
     */
    public static final String FGCODE = "FGCode";

    public static final String INSPECTION_FROM_PRODUCT_TEAM_REVIEW = "Inspection_product_team_review";
    public static final String INSPECTION_FORM_INLINE_INSPECTION_FLAG = "inline_inspection_flag";
    public static final String INSPECTION_FORM_INTERIM_INSPECTION_FLAG = "interim_inspection_flag";
}
