/*
 * Keeps an inspection app's working data in a local SQLite database and gives the rest of the app
 * typed read and write methods over it. onCreate builds every table: calendar entries in
 * inspection, filled-in forms in inspection_form, photos in inspection_form_images and style
 * groups in matching_style_table, plus AQL bands, notifications, file upload queues and lookup
 * lists. onUpgrade rebuilds some tables version by version. Most writers copy model fields into
 * ContentValues and insert them, and most readers run a parameterised query and pass the cursor to
 * a private parse method that builds a model list and closes the cursor; methods that return a raw
 * Cursor leave closing to the caller. Several inspection_form updates treat a request id of "0"
 * specially by also matching an activity or order id, and the Rx Single and Completable methods
 * touch the database only when subscribed.
 */
package com.apps.rdpl_apps_arvind.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.MimeTypeMap;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Model_aqlchart;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.model.Reason;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.model.Risk;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.model.model_data;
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
 * Constants that name the SQLite database, its tables and their columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Holds the same literal that the constructor and deletedatabase pass directly instead of
     * through this constant, so renaming the file means changing all three places, or the helper
     * and the delete would point at different files.
     */
    public static final String DATABASE_NAME = "MyDBName.db";

    /**
     * Autoincrement key of the notification table; delete and deleteNotification bind a row's
     * value of this column, and getData sorts on it in descending order to list the newest
     * notification first.
     */
    public static final String ID = "id";

    /**
     * Several constants below carry this same text, because order_id appears in inspection_form,
     * inspection, matching_style_table, inspection_form_images and the ocr, de_branding,
     * style_information and risk_assessment tables. Most queries in this class spell column names
     * as string literals instead of using these constants, so renaming a column means changing the
     * CREATE statement, every literal and the constant together.
     */
    public static final String ORDER_ID = "order_id";

    public static final String REQUEST_ID = "requestID";

    public static final String DIVISION_ID = "divID";

    public static final String IMAGE_NAME = "image_name";

    public static final String FOLDER_NAME = "folder_name";

    public static final String TITLE = "title";

    public static final String CLIENT_ID = "client_id";

    public static final String REQUESTDATE = "requestdate";

    public static final String INSPECTIONID = "inspectionID";

    public static final String FPT_ID = "fptID";

    /**
     * notifID is the notification's own identifier as stored by insertContact, separate from the
     * autoincrement id; checknotificationexist and deletenotification_notification_id find rows by
     * it, while delete and deleteNotification use id.
     */
    public static final String NOTIFICATION_ID = "notifID";

    public static final String STYLE_NO = "style_no";

    public static final String FG_CODE = "fg_code";

    public static final String QFE_LIST = "qfeList";

    public static final String TIME_LIST = "timeList";

    public static final String TNA_ACTIVITY_ID = "tna_activity_id";

    public static final String FORM_TYPE = "formType";

    public static final String FG_QTY_OCR = "fg_qty_ocr";

    public static final String REASON_CODE = "reason_code";

    public static final String NOTIFICATION_ACTION = "notification_action";

    public static final String PLM_TNA_ID = "plm_tna_id";

    public static final String TNA_ID = "tna_id";

    public static final String DEFECTS_ID = "defects_id";

    /**
     * A table name, not a column: defects_table holds the defect lookup list that putDefectData
     * writes from ReasonModel objects and getDefectList reads back.
     */
    public static final String DEFECTS_TABLE = "defects_table";

    public static final String DEFECTS_NAME = "defects_name";

    public static final String DEFECTS_CODE = "defects_code";

    public static final String REASON_ID = "reason_id";

    public static final String REASON_TABLE = "reason_table";
    public static final String REASON_NAME = "reason_name";

    public static final String CAVEAT_COMMENT = "caveat_comment";
    /**
     * The value's spelling is the real column name in risk_assessment and is repeated literally in
     * insertRiskAssessment, so it must stay exactly as written for risk comments to land in that
     * column.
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

    /**
     * Table name of style_information, which insertStyleInfomation fills with one row per call
     * (order, FG code, PR quantity, style number, TNA id).
     */
    public static final String STYLE_INFORMATION_QUALITY = "style_information";

    public static final String IMAGE_MESSAGE = "image_message";

    public static final String PR_QTY = "pr_qty";

    public static final String IMAGE_ID = "image_id";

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

    /**
     * in_submission_que holds 'Y' for forms queued to be sent; getAllInspectionFormTableData and
     * the pending-status pass run after putInspectionList select on that exact text, so any other
     * spelling such as 'y' is not treated as queued.
     */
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

    public static final String INSPECTION_FORM_TOTAL_SAMPLE_SIZE = "total_sample_size";

    public static final String INSPECTION_FORM_MEASUREMENT_DEVIATION = "measurement_deviation";

    public static final String INSPECTION_FORM_AQL_LEVEL = "aql_level";

    public static final String INSPECTION_FORM_MAX_MAJOR_ACCEPTANCE = "max_major_acceptance";

    public static final String INSPECTION_FORM_MAX_MINOR_ACCEPTANCE = "max_minor_acceptance";

    /**
     * inspection_form_images is a table name; each row links one image file name to a request,
     * order, TNA id and defect, and the image lookup methods near the end of the class filter it
     * in different combinations.
     */
    public static final String INSPECTION_FORM_IMAGE_TABLE = "inspection_form_images";

    public static final String INSPECTION_FORM_TABLE = "inspection_form";

    public static final String INSPECTION_FORM_RE_INSPECTION = "re_inspection";

    public static final String INSPECTION_FORM_CHECK_PART_INSPECTION = "check_part_inspection";

    public static final String INSPECTION_FORM_FG1_VALUE = "fg1_value";

    public static final String INSPECTION_FORM_FG2_VALUE = "fg2_value";

    public static final String INSPECTION_FORM_CUT_QUANTITY = "cut_quantity";

    public static final String INSPECTION_FORM_LATITUDE = "latitude";

    public static final String INSPECTION_FORM_LONGITUDE = "longitude";

    /**
     * The value starts with a capital letter, but SQLite matches column names without regard to
     * case, so queries that spell it in lower case still reach this column.
     */
    public static final String INSPECTION_FORM_RE_AUDIT = "Inspection_form_re_audit";

    /**
     * Together with inspection_request_id this column picks out one form: getInspectionFormData,
     * getInspectionFormTableData and deleteInspectionFormRecord filter on it, and the "0"
     * request-id branches of several updates add it to their WHERE clause.
     */
    public static final String INSPECTION_FORM_TNA_ACTIVITY_ID = "Inspection_form_tna_activity_id";

    public static final String INSPECTION_FORM_SELF_AUDIT = "self_audit";

    public static final String INSPECTION_FROM_SAMPLE_SIZE = "sample_size";

    public static final String INSPECTION_FORM_CHECK_LIST_NAME = "name_check_list";

    public static final String INSPECTION_FORM_CHECK_LIST_REMARK = "remark_check_list";

    public static final String INSPECTION_FORM_CHECK_LIST_CONCLUSION = "conclusion_check_list";

    /**
     * check_id ties a checklist answer row in inspection_form to its checklist item;
     * putDataIntoInspectionSealerSizeSetForm replaces earlier answers by matching request, order,
     * TNA id and this value.
     */
    public static final String INSPECTION_FORM_CHECK_LIST_CHECK_NAME_ID = "check_id";

    public static final String INSPECTION_FORM_CHECK_LIST_INSPECTION_ID = "inspection_id";

    public static final String INSPECTIONN_FORM_USER_ID = "user_id";

    /**
     * Holds a form's overall result; getUniqueFormDataCount_new leaves out forms whose value is
     * exactly 'Onhold', and updateCalendarStatusadhoc1 and the updateInspectionOverallStatus
     * methods write it.
     */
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
    /**
     * The value spelled file_iploaded is the real column name in sample_tna_image_table, and
     * getAllSampleActivityFile and updateSampleTNAFileStatus use the same spelling, so all three
     * must agree.
     */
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
    public static final String INSPECTION_IMAGE_NAME = "image_name";
    /**
     * Column of inspection_form_images that insertInspectionImage_ACTUAL fills with a file name,
     * but updatesttausimagetable also overwrites it with a status for a whole order, and
     * allSendedImage selects rows where it equals '1'; code reading it must allow for both kinds
     * of value.
     */
    public static final String INSPECTION_IMAGE_ACTUAL_FILE_NAME = "ACTUAL_FILE_NAME";
    public static final String INSPECTION_IMAGE_TYPE_ID = "type_id";
    public static final String INSPECTION_IMAGE_RECORD_TYPE = "record_type";
    public static final String INSPECTION_IMAGE_ORDER_ID = "order_id";
    public static final String INSPECTION_IMAGE_TNA_ID = "tna_id";
    public static final String INSPECTION_IMAGE_INSPECTION_REQUEST_ID = "request_id";
    public static final String INSPECTION_IMAGE_INSPECTION_DEFECT_ID = "defect_id";
    public static final String INSPECTION_IMAGE_DEFECT_TYPE = "defect_type";
    public static final String INSPECTION_IMAGE_DEFECT_NAME = "defect_name";
    /**
     * The value is spelled inspction_type and that spelling is the real column in
     * inspection_form_images, which every image query uses.
     */
    public static final String INSPECTION_IMAGE_INSPECTION_TYPE_NAME = "inspction_type";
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

    /**
     * The inspection table is the calendar list: each row is one scheduled inspection, written by
     * putInspectionList and read by getSelectedEvents, getTodayList and getEventDates.
     */
    public static final String TODAY_INSPECTION_TABLE = "inspection";
    public static final String TODAY_ACTIVITY_NAME = "activity_name";
    /**
     * SQLite compares column names without regard to case, so inspection_Type can never sit next
     * to a column named inspection_type; the separate inspection_type_id column holds the id.
     */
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
    public static final String TODAY_INSPECTION_TYPE_ID = "inspection_type_id";
    public static final String TODAY_INSPECTION_RECHECK = "recheck";
    public static final String TODAY_VENDOR_NAME = "vendor_name";
    public static final String TODAY_CUT_QUANTITY = "cut_quantity";
    public static final String TODAY_RESPONSIBLE_RESOURCE_ID = "responsble_resource_id";
    public static final String TODAY_REPORTING_USER_NAME = "reporting_user_name";
    public static final String TODAY_ORDER_ID = "order_id";
    public static final String TODAY_BRAND = "TODAY_BRAND";
    public static final String TODAY_FG_CODE = "fg_code";
    public static final String TODAY_VENDOR_FACTORY = "vendor_factory";
    public static final String TODAY_CURRENT_ACTIVITY_ID = "current_activity_id";
    public static final String TODAY_CURRENT_ACTIVITY_NAME = "current_activity_name";
    public static final String TODAY_WAREHOUSE_SLOT_STATUS = "WAREHOUSE_SLOT_STATUS";
    public static final String TODAY_LATITUDE = "latitude";
    public static final String TODAY_LONGITUDE = "longitude";
    public static final String TODAY_VENDOR_REQUEST_DATE = "vendor_request_date";
    /**
     * The calendar table names the request column request_id, while inspection_form names it
     * inspection_request_id; updateCalendarStatus and getInspectionPendingData carry request ids
     * between the two.
     */
    public static final String TODAY_INSPECTION_REQUEST_ID = "request_id";
    public static final String TODAY_INSPECTION_ID = "inspection_id";
    public static final String TODAY_INSPECTION_RECORD_TYPE = "inspection_record_type";
    public static final String TODAY_SM_PHONE_NUMBER = "sm_phone_number";
    public static final String TODAY_QM_PHONE_NUMBER = "qm_phone_number";
    public static final String TODAY_QFE_PHONE_NUMBER = "qfe_phone_number";
    public static final String TODAY_VENDOR_PHONE_NUMBER = "vendor_phone_number";
    public static final String TODAY_PR_QUANTITY = "pr_quantity";
    public static final String TODAY_VENDOR_FACTORY_TYPE = "factory_type";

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
    /**
     * Cut quantity of a matching style row, stored under the column name parent_class_CUT_QTY;
     * putMatchingStyleData and addStyle write it and pareMatchingStyleData reads it back as the
     * model's cut quantity.
     */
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
    /**
     * is_selected stores 'Y' or 'N'; pareMatchingStyleData turns only an exact 'Y' into a selected
     * model, and the selected-style queries compare with the literal 'Y'.
     */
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

    /**
     * Table of AQL bands seeded by putAqlData and searched by getMajorAcceptanceCount; it is
     * separate from the aqlchart table that insertAQLDATA fills.
     */
    public static final String AQL_LEVEL_TABLE = "aql_level_table";
    public static final String AQL_LEVEL = "aql_level";
    public static final String AQL_START_SAMPLE_SIZE_RANGE = "start_sample_size_range";
    public static final String AQL_END_SAMPLE_SIZE_RANGE = "end_sample_size_range";
    public static final String AQL_MAX_DEFECT_ACCEPTANCE_COUNT = "max_defect_acceptance_count";
    public static final String AQL_MINOR_DEFECT_ACCEPTANCE_COUNT = "minor_defect_acceptance_count";
    public static final String AQL_START_PACKED_QUANTITY_RANGE = "start_packed_quantity_range";
    public static final String AQL_END_PACKED_QUANTITY_RANGE = "end_packed_quantity_range";
    public static final String DE_BRANDING_USER_ID = "de_branding_user_id";
    public static final String OCR = "ocr";

    /**
     * The aql* constants name columns of the aqlchart table; the minor acceptance column is
     * spelled aqlmineracceptance, and insertAQLDATA uses that same spelling.
     */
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
     * Despite the constant's name, the value is a table name: on_hold_table lists request ids put
     * on hold by putdata_onhold and removed by delete_hold_id.
     */
    public static final String CREATE_ON_HOLD_IDS = "on_hold_table";
    public static final String REQUEST_STATUS = "request_status";
    public static final String REQUEST_ID_HOLD = "request_id_hold";

    public static final String RISK_ASSESSMENT = "risk_assessment";
    public static final String IS_GREEN_CHANNEL = "is_green_channel";

    public static final String FGCODE = "FGCode";

    public static final String INSPECTION_FROM_PRODUCT_TEAM_REVIEW = "Inspection_product_team_review";
    public static final String INSPECTION_FORM_INLINE_INSPECTION_FLAG = "inline_inspection_flag";
    public static final String INSPECTION_FORM_INTERIM_INSPECTION_FLAG = "interim_inspection_flag";

    /**
     * Instance field taken from the runtime class, so a subclass logs under its own simple name;
     * used as the log tag in updateTable, getSelectedEvents and the image lookup methods.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * The notification table's vendor column is named through this constant in onCreate, separate
     * from the calendar table's vendor_name column.
     */
    public  static final String VENDOR_NAME="vendor";
    public  static  final String TOTAL_ORDER_QTY_OCR = "total_order_qty_ocr";
    public  static  final String VDD = "vdd";

    /**
     * The database is opened lazily: SQLiteOpenHelper runs onCreate or onUpgrade on the first
     * getReadableDatabase or getWritableDatabase call, not here. The version passed here caps
     * onUpgrade's loop, so it must be raised whenever a new upgrade case is added, or that case
     * never runs on existing installs.
     */
    public DatabaseHelper( Context context ) {
        // database file name and schema version
        super(context, "MyDBName.db", null, 24);
    }

    // Creates all local tables on first use of the database.
    @Override
    public void onCreate(SQLiteDatabase db) {


        // id is the autoincrement key used by delete and deleteNotification and sorted
        // newest-first by getData. comment_date is declared BIGINT(20); a type name containing INT
        // gives the column integer affinity, so the string passed by insertContact is stored as an
        // integer when it reads as a number.
        String CREATENOTIFICATION = "CREATE TABLE notification(id INTEGER  PRIMARY KEY AUTOINCREMENT,comment TEXT,comment_date BIGINT(20)," +
                "notification_action TEXT,requestID TEXT,FGCode TEXT,style_no TEXT," +
                "requestdate TEXT,order_id TEXT, notifID TEXT , inspectionID TEXT," +
                "divID TEXT,fptID TEXT,formType TEXT,title TEXT," + VDD + " TEXT," + VENDOR_NAME + " TEXT,"
                + "fgCodeprQuantity TEXT,timeList TEXT,qfeList TEXT,plm_tna_id TEXT,"
                + "client_id TEXT )";
        db.execSQL(CREATENOTIFICATION);

        // Rows are looked up by the folder_name and image_name pair, which is not declared unique,
        // so insertImageInformation can store the same pair twice; isRecordExist exists to check
        // before inserting.
        String IMAGEINMSGU = "CREATE TABLE imageinMessage(image_id INTEGER PRIMARY KEY   AUTOINCREMENT,"
                + "folder_name TEXT,image_name TEXT,image_message TEXT)";
        db.execSQL(IMAGEINMSGU);


        // tna_file_name is the primary key, so a second insert with the same name fails;
        // insertTNAFile deletes any old row by name first. BOOLEAN gives tna_file_uploaded numeric
        // affinity, so stored booleans become 1 or 0, and the text '1' in deleteAllTNAFile
        // compares equal to 1.
        String ACTIVITY_FILES = "CREATE TABLE activity_files(tna_activity_id TEXT, "
                + "tna_file_name TEXT PRIMARY KEY, tna_file_uploaded BOOLEAN, "
                + "tna_file_type TEXT, tna_file_id TEXT)";
        db.execSQL(ACTIVITY_FILES);

        // id INTEGER PRIMARY KEY is the row id itself, and insertAQLDATA supplies it from the
        // model, so inserting an id that already exists fails; deleteAQLDATA empties the table so
        // a fresh chart can be loaded.
        String ACTIVITY_AQLCHART = "CREATE TABLE aqlchart(id INTEGER  PRIMARY KEY ,"
                + "aqlminvalue TEXT,aqlmaxvalue TEXT,aqlsamplesize TEXT,aqllevel TEXT,aqlmajoracceptance TEXT,aqlmineracceptance TEXT )";
        db.execSQL(ACTIVITY_AQLCHART);

        // inspection_form has no primary key: a single form is stored as many rows (defect rows,
        // checklist rows and a header row) sharing inspection_request_id, order_id, tna_id and
        // Inspection_form_tna_activity_id, and the queries and deletes below pick rows out by
        // combinations of those columns plus check_id or the defect fields.
        String ACTIVITY_INSPECTIONFORM = "CREATE TABLE inspection_form(inspection_defect_id TEXT,"
                + "packed_qty_size TEXT,sample_size TEXT,critical_defect TEXT,major_defect TEXT,minor_defect TEXT,user_id TEXT,order_id TEXT,"
                + "inspection_request_id TEXT,inspection_type_id TEXT,inspection_record_type TEXT,inspection_defect_name TEXT,inspection_type_name TEXT,today_inspection_overall_status TEXT,today_inspection_comment TEXT,inspection_defect_type TEXT,"
                + "tna_id TEXT,invoice_number TEXT,invoice_quantity TEXT,start_time TEXT,end_time TEXT,latitude TEXT,longitude TEXT,style_number TEXT,re_inspection TEXT,"
                + "cartoons_number TEXT,aql_level TEXT,cut_quantity TEXT,max_major_acceptance TEXT,max_minor_acceptance TEXT,in_submission_que TEXT,self_audit TEXT,check_part_inspection TEXT,"
                + "name_check_list TEXT,radioStatus_check_list TEXT,remark_check_list TEXT,stylingComments_check_list TEXT,construction_check_list TEXT,measurement_check_list TEXT,conclusion_check_list TEXT,"
                + "unique_id TEXT,process_deviation TEXT,measurement_deviation TEXT,inspection_id TEXT,check_id TEXT,"
                + "inline_inspection_flag TEXT,fg1_value TEXT,fg2_value TEXT,carton_selected TEXT,total_sample_size TEXT,total_carton_size TEXT,factory_representative TEXT,Inspection_form_re_audit TEXT,Inspection_form_tna_activity_id TEXT,interim_inspection_flag TEXT,Inspection_product_team_review TEXT)";
        db.execSQL(ACTIVITY_INSPECTIONFORM);

        // Calendar entries, one row per scheduled inspection. onUpgrade case 23 recreates this
        // table with the same column names, so a column added here must also be added there or
        // upgraded installs will lack it.
        String Inspection = "CREATE TABLE inspection(activity_name TEXT,fg_code TEXT,inspection_date TEXT,inspection_id TEXT,request_id TEXT,"
                + "inspection_type_id TEXT,is_green_channel TEXT,latitude TEXT,longitude TEXT,order_id TEXT,recheck TEXT,"
                + "inspection_status TEXT,style_no TEXT,inspection_time TEXT,tna_id TEXT,pr_quantity TEXT,inspection_done_quantity TEXT"
                + ",vendor_factory TEXT,vendor_factory_id TEXT,vendor_name TEXT,vendor_request_date TEXT,current_activity_id TEXT,current_activity_name TEXT,factory_type TEXT,cut_quantity TEXT,"
                + "qm_phone_number TEXT,sm_phone_number TEXT,vendor_phone_number TEXT,inspection_record_type TEXT,qfe_phone_number TEXT,reporting_user_name TEXT,"
                + "po_number TEXT,inspection_Type TEXT,pr_number TEXT,WAREHOUSE_SLOT_STATUS TEXT,TODAY_BRAND TEXT,responsble_resource_id TEXT,tna_activity_id TEXT)";
        db.execSQL(Inspection);

        // Columns match the CANCEL_ constants; among the methods here only the bulk deletes in
        // deleteAllrecord and deleteAllTableDataExceptInspectionFormTable touch this table.
        String CANCEL_INPECTION = "CREATE TABLE cancel_inspection(cancel_inspection_id TEXT,cancel_user_id TEXT,cancel_reason TEXT,"
                + "cancel_remarks TEXT,cancel_request_date TEXT,cancel_status TEXT,cancel_tna_id TEXT,cancel_inspection_type TEXT)";
        db.execSQL(CANCEL_INPECTION);

        // Columns match the RESCHEDULE_ constants; as with cancel_inspection, only the bulk
        // deletes in this class touch it.
        String RESCHEDULE_INPECTION = "CREATE TABLE reschedule_inspection(reschedule_inspection_id TEXT,reschedule_user_id TEXT,reschedule_reason TEXT,"
                + "reschedule_remarks TEXT,reschedule_date TEXT,reschedule_time TEXT,reschedule_request_date TEXT,"
                + "reschedule_status TEXT,reschedule_tna_id TEXT,reschedule_inspection_type_id TEXT)";
        db.execSQL(RESCHEDULE_INPECTION);



        // No key, so each insertRiskAssessment call adds a row even for an order that already has
        // one.
        String Riskassesment = "CREATE TABLE risk_assessment(order_id TEXT, risk_analaysis_comment TEXT, caveat_comment TEXT, "
                + "risk_level_id TEXT,risk_user_id TEXT)";
        db.execSQL(Riskassesment);

        // No key, so each insertOCR call adds a row. deleteAllTableDataExceptInspectionFormTable
        // keeps this table's rows while clearing most others.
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

        // Written one row per call by insertDeBranding; order_id is not unique, so repeat calls
        // for an order add rows.
        String de_branding = "CREATE TABLE de_branding(order_id TEXT, " +
                "order_qty_de_branding TEXT, " +
                "cut_qty_de_branding TEXT, " +
                "ship_qty_de_branding TEXT, " +
                "de_branding_qty TEXT," +
                "de_branding_user_id TEXT," +
                "offered_debranding_qty TEXT," +
                "offered_debranding_remarks TEXT)";
        db.execSQL(de_branding);

        // Filled by insertStyleInfomation, one row per call with no uniqueness check.
        String style_table = "CREATE TABLE style_information(order_id TEXT, " +
                "fg_code TEXT, " +
                "pr_qty TEXT, " +
                "style_no TEXT, " +
                "tna_id TEXT)";
        db.execSQL(style_table);


        // The three lookup tables have no key, so loading the same list twice (putDefectData or
        // putRisk called again) doubles every entry that getDefectList or getRisk later return.
        String Defects_Table = "CREATE TABLE defects_table(defects_code TEXT,defects_id TEXT,defects_name TEXT)";
        db.execSQL(Defects_Table);

        String Reason_Table = "CREATE TABLE reason_table(reason_code TEXT,reason_id TEXT,reason_name TEXT)";
        db.execSQL(Reason_Table);

        String Risk_Table = "CREATE TABLE risk_table(risk_code TEXT,risk_id TEXT,risk_name TEXT)";
        db.execSQL(Risk_Table);

        // Every column is TEXT and none is a key; a row is found by request, TNA id, order, defect
        // and image name, and ACTUAL_FILE_NAME stays NULL unless insertInspectionImage_ACTUAL or
        // updatesttausimagetable sets it.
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

        // The composite primary key allows only one row per request_id and
        // matching_tna_activity_id pair, so putMatchingStyleData silently skips later rows with
        // the same pair and addStyle gets false. In an ordinary rowid table SQLite lets key
        // columns hold NULL, and rows whose key is NULL do not conflict with each other. onUpgrade
        // case 24 repeats this definition.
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

        // All columns are TEXT, so the numbers putAqlData inserts are stored as text, for example
        // 2.5 as '2.5'; onCreate leaves the table empty until putAqlData is called.
        String table_aql_level = "CREATE TABLE aql_level_table(start_packed_quantity_range TEXT," +
                "end_packed_quantity_range TEXT," +
                "start_sample_size_range TEXT," +
                "end_sample_size_range TEXT," +
                "aql_level TEXT," +
                "minor_defect_acceptance_count TEXT," +
                "max_defect_acceptance_count TEXT)";
        db.execSQL(table_aql_level);

        // file_iploaded has text affinity, so a boolean bound as 1 or 0 is stored as '1' or '0';
        // the literal 0 in getAllSampleActivityFile is compared as text '0' against it.
        String table_sample_tna_image = "CREATE TABLE sample_tna_image_table(image_name TEXT," +
                "tna_id TEXT," +
                "activity_id TEXT," +
                "user_id TEXT," +
                "file_type TEXT," +
                "file_iploaded TEXT," +
                "field_id TEXT)";
        db.execSQL(table_sample_tna_image);
        // Holds request ids on hold with a status; neither column is unique, so the same request
        // can be listed more than once.
        String on_hold_table = "CREATE TABLE on_hold_table(request_id_hold TEXT," +
                "request_status TEXT)";
        db.execSQL(on_hold_table);



    }




    // Seeds aql_level_table with packed quantity ranges, sample size ranges and defect
    // acceptance counts for the AQL levels 1, 2.5 and 4.
    public boolean putAqlData() {
        // Nothing clears the table first and no transaction wraps the inserts, so each call
        // appends another full copy of the bands, and every insert commits on its own.
        // getMajorAcceptanceCount keeps the last matching row, so identical copies still give the
        // same answer.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // First band: packed quantity 0 to 1 with sample size 0 to 1. Each band is written three
        // times, once for each AQL level, with only aql_level and max_defect_acceptance_count
        // changing between the three rows.
        contentValues.put("start_packed_quantity_range", 0);
        contentValues.put("end_packed_quantity_range", 1);
        contentValues.put("start_sample_size_range", 0);
        contentValues.put("end_sample_size_range", 1);
        // Put as the number 1, 2.5 or 4 but stored as the text '1', '2.5' or '4' because the
        // column is TEXT; a caller of getMajorAcceptanceCount must pass that exact text, so '2.50'
        // or '1.0' finds no row.
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        // minor_defect_acceptance_count is 0 in every row written here; only
        // max_defect_acceptance_count varies between rows.
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 0);
        contentValues.put("end_packed_quantity_range", 1);
        contentValues.put("start_sample_size_range", 0);
        contentValues.put("end_sample_size_range", 1);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 0);
        contentValues.put("end_packed_quantity_range", 1);
        contentValues.put("start_sample_size_range", 0);
        contentValues.put("end_sample_size_range", 1);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 2);
        contentValues.put("end_packed_quantity_range", 8);
        contentValues.put("start_sample_size_range", 2);
        contentValues.put("end_sample_size_range", 2);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 2);
        contentValues.put("end_packed_quantity_range", 8);
        contentValues.put("start_sample_size_range", 2);
        contentValues.put("end_sample_size_range", 2);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 2);
        contentValues.put("end_packed_quantity_range", 8);
        contentValues.put("start_sample_size_range", 2);
        contentValues.put("end_sample_size_range", 2);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 9);
        contentValues.put("end_packed_quantity_range", 15);
        contentValues.put("start_sample_size_range", 3);
        contentValues.put("end_sample_size_range", 4);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 9);
        contentValues.put("end_packed_quantity_range", 15);
        contentValues.put("start_sample_size_range", 3);
        contentValues.put("end_sample_size_range", 4);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 9);
        contentValues.put("end_packed_quantity_range", 15);
        contentValues.put("start_sample_size_range", 3);
        contentValues.put("end_sample_size_range", 4);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 16);
        contentValues.put("end_packed_quantity_range", 25);
        contentValues.put("start_sample_size_range", 5);
        contentValues.put("end_sample_size_range", 7);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 16);
        contentValues.put("end_packed_quantity_range", 25);
        contentValues.put("start_sample_size_range", 5);
        contentValues.put("end_sample_size_range", 7);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 16);
        contentValues.put("end_packed_quantity_range", 25);
        contentValues.put("start_sample_size_range", 5);
        contentValues.put("end_sample_size_range", 7);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 26);
        contentValues.put("end_packed_quantity_range", 50);
        contentValues.put("start_sample_size_range", 8);
        contentValues.put("end_sample_size_range", 12);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 26);
        contentValues.put("end_packed_quantity_range", 50);
        contentValues.put("start_sample_size_range", 8);
        contentValues.put("end_sample_size_range", 12);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 26);
        contentValues.put("end_packed_quantity_range", 50);
        contentValues.put("start_sample_size_range", 8);
        contentValues.put("end_sample_size_range", 12);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 51);
        contentValues.put("end_packed_quantity_range", 90);
        contentValues.put("start_sample_size_range", 13);
        contentValues.put("end_sample_size_range", 19);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 51);
        contentValues.put("end_packed_quantity_range", 90);
        contentValues.put("start_sample_size_range", 13);
        contentValues.put("end_sample_size_range", 19);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 51);
        contentValues.put("end_packed_quantity_range", 90);
        contentValues.put("start_sample_size_range", 13);
        contentValues.put("end_sample_size_range", 19);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        // First band where a defect is accepted: at packed quantity 51 to 90 (sample 13 to 19),
        // level 4 allows 1 while levels 1 and 2.5 still allow 0.
        contentValues.put("max_defect_acceptance_count", 1);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 91);
        contentValues.put("end_packed_quantity_range", 150);
        contentValues.put("start_sample_size_range", 20);
        contentValues.put("end_sample_size_range", 31);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 0);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 91);
        contentValues.put("end_packed_quantity_range", 150);
        contentValues.put("start_sample_size_range", 20);
        contentValues.put("end_sample_size_range", 31);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 1);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 91);
        contentValues.put("end_packed_quantity_range", 150);
        contentValues.put("start_sample_size_range", 20);
        contentValues.put("end_sample_size_range", 31);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 2);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 151);
        contentValues.put("end_packed_quantity_range", 280);
        contentValues.put("start_sample_size_range", 32);
        contentValues.put("end_sample_size_range", 49);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        // From packed quantity 151 to 280, even level 1 accepts one defect; levels 2.5 and 4
        // accept 2 and 3 in the next two rows.
        contentValues.put("max_defect_acceptance_count", 1);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 151);
        contentValues.put("end_packed_quantity_range", 280);
        contentValues.put("start_sample_size_range", 32);
        contentValues.put("end_sample_size_range", 49);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 2);
        // Worked lookup: 200 packed pieces fall in the 151 to 280 band, whose start sample size is
        // 32, so getMajorAcceptanceCount("32", "2.5") finds this row and returns "2".
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 151);
        contentValues.put("end_packed_quantity_range", 280);
        contentValues.put("start_sample_size_range", 32);
        contentValues.put("end_sample_size_range", 49);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 3);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 281);
        contentValues.put("end_packed_quantity_range", 500);
        contentValues.put("start_sample_size_range", 50);
        contentValues.put("end_sample_size_range", 79);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 1);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 281);
        contentValues.put("end_packed_quantity_range", 500);
        contentValues.put("start_sample_size_range", 50);
        contentValues.put("end_sample_size_range", 79);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 3);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 281);
        contentValues.put("end_packed_quantity_range", 500);
        contentValues.put("start_sample_size_range", 50);
        contentValues.put("end_sample_size_range", 79);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 5);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 501);
        contentValues.put("end_packed_quantity_range", 1200);
        contentValues.put("start_sample_size_range", 80);
        contentValues.put("end_sample_size_range", 124);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 2);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 501);
        contentValues.put("end_packed_quantity_range", 1200);
        contentValues.put("start_sample_size_range", 80);
        contentValues.put("end_sample_size_range", 124);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 5);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 501);
        contentValues.put("end_packed_quantity_range", 1200);
        contentValues.put("start_sample_size_range", 80);
        contentValues.put("end_sample_size_range", 124);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 7);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 1201);
        contentValues.put("end_packed_quantity_range", 3200);
        contentValues.put("start_sample_size_range", 125);
        contentValues.put("end_sample_size_range", 199);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 3);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 1201);
        contentValues.put("end_packed_quantity_range", 3200);
        contentValues.put("start_sample_size_range", 125);
        contentValues.put("end_sample_size_range", 199);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 7);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 1201);
        contentValues.put("end_packed_quantity_range", 3200);
        contentValues.put("start_sample_size_range", 125);
        contentValues.put("end_sample_size_range", 199);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 10);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 3201);
        contentValues.put("end_packed_quantity_range", 10000);
        contentValues.put("start_sample_size_range", 200);
        contentValues.put("end_sample_size_range", 314);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 5);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 3201);
        contentValues.put("end_packed_quantity_range", 10000);
        contentValues.put("start_sample_size_range", 200);
        contentValues.put("end_sample_size_range", 314);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 10);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 3201);
        contentValues.put("end_packed_quantity_range", 10000);
        contentValues.put("start_sample_size_range", 200);
        contentValues.put("end_sample_size_range", 314);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 14);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 10001);
        contentValues.put("end_packed_quantity_range", 35000);
        contentValues.put("start_sample_size_range", 315);
        contentValues.put("end_sample_size_range", 499);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 7);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 10001);
        contentValues.put("end_packed_quantity_range", 35000);
        contentValues.put("start_sample_size_range", 315);
        contentValues.put("end_sample_size_range", 499);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 14);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 10001);
        contentValues.put("end_packed_quantity_range", 35000);
        contentValues.put("start_sample_size_range", 315);
        contentValues.put("end_sample_size_range", 499);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 35001);
        contentValues.put("end_packed_quantity_range", 150000);
        contentValues.put("start_sample_size_range", 500);
        contentValues.put("end_sample_size_range", 799);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 10);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 35001);
        contentValues.put("end_packed_quantity_range", 150000);
        contentValues.put("start_sample_size_range", 500);
        contentValues.put("end_sample_size_range", 799);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        // In the 35001 to 150000 band levels 2.5 and 4 both accept 21, and every band above it
        // gives 21 to both of them as well.
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 35001);
        contentValues.put("end_packed_quantity_range", 150000);
        contentValues.put("start_sample_size_range", 500);
        contentValues.put("end_sample_size_range", 799);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 150001);
        contentValues.put("end_packed_quantity_range", 500000);
        contentValues.put("start_sample_size_range", 800);
        contentValues.put("end_sample_size_range", 1249);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 14);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 150001);
        contentValues.put("end_packed_quantity_range", 500000);
        contentValues.put("start_sample_size_range", 800);
        contentValues.put("end_sample_size_range", 1249);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 150001);
        contentValues.put("end_packed_quantity_range", 500000);
        contentValues.put("start_sample_size_range", 800);
        contentValues.put("end_sample_size_range", 1249);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 500001);
        // The top band has no numeric upper bound and stores the text 'more' instead; code
        // comparing end_packed_quantity_range as a number has to treat this value separately.
        contentValues.put("end_packed_quantity_range", "more");
        contentValues.put("start_sample_size_range", 1250);
        contentValues.put("end_sample_size_range", 1999);
        contentValues.put("aql_level", 1);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 500001);
        contentValues.put("end_packed_quantity_range", "more");
        contentValues.put("start_sample_size_range", 1250);
        contentValues.put("end_sample_size_range", 1999);
        contentValues.put("aql_level", 2.5);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("start_packed_quantity_range", 500001);
        contentValues.put("end_packed_quantity_range", "more");
        contentValues.put("start_sample_size_range", 1250);
        contentValues.put("end_sample_size_range", 1999);
        contentValues.put("aql_level", 4);
        contentValues.put("minor_defect_acceptance_count", 0);
        contentValues.put("max_defect_acceptance_count", 21);
        db.insert("aql_level_table", null, contentValues);
        // Returns true whatever the individual inserts returned; a failed insert is not reported.
        return true;
    }



    /**
     * Returns every inspection_form row of one form, chosen by activity id and request id, fully
     * mapped by parseInspectionDefectFormData. String.valueOf turns a null argument into the text
     * "null", so the query then matches nothing instead of rawQuery throwing on a null bind value.
     */
    public ArrayList<InspectionRequestModel> getInspectionFormData(String inspection_tna_activity_id,
                                                                   String inspection_request_id) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from inspection_form where Inspection_form_tna_activity_id = ?"
                + " and inspection_request_id = ?",
                new String[]{String.valueOf(inspection_tna_activity_id), String.valueOf(inspection_request_id)});
        return parseInspectionDefectFormData(cursor, database);
    }

    /**
     * Looks up the accepted defect count for one AQL band. The sample size must be the band's
     * start value, such as "32" for the 32 to 49 band: a size inside the band, such as "40",
     * matches no row and the method returns "0".
     */
    public String getMajorAcceptanceCount(String startSampleSizeRange, String aqlLevel) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("select max_defect_acceptance_count from aql_level_table"
                + " where start_sample_size_range = ? and aql_level = ?",
                new String[]{String.valueOf(startSampleSizeRange), String.valueOf(aqlLevel)});
        // Default returned when no row matches, so callers cannot tell a missing band from a band
        // that accepts zero defects.
        String availableDefectCount = "0";
        if (cursor != null && cursor.moveToFirst()) {
            int majorAcceptanceCountFiltered = cursor.getColumnIndex("max_defect_acceptance_count");
            // Each matching row overwrites the result, so when putAqlData has run more than once
            // the last copy's value is returned.
            do {
                availableDefectCount = cursor.getString(majorAcceptanceCountFiltered);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return availableDefectCount;
    }


    /**
     * Copies id, code and name from each ReasonModel into defects_table, with a fresh
     * ContentValues per item so no field leaks between rows. The result reflects only the last
     * insert; an empty list returns true because inserted stays 0.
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
     * Reads every defects_table row back into ReasonModel objects in table order, including
     * duplicates from repeated loads; an empty table gives an empty list.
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
        }
        if (cursor != null) {
            cursor.close();
        }
        return transferModel;
    }

    /**
     * Inserts matching style rows while ignoring primary key conflicts, so a row whose request_id
     * and matching_tna_activity_id already exist keeps its stored values. fg1_quantity and
     * fg2_quantity are not written here, unlike addStyle.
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
            // '1' or 'Y' becomes 'Y' and anything else 'N'; a null selection value throws
            // NullPointerException before the row is written.
            if(masterDatas.get(i).getSelected().equals("1") || masterDatas.get(i).getSelected().equals("Y")){
                contentValues.put("is_selected", "Y");
            }else{
                contentValues.put("is_selected", "N");
            }
            contentValues.put("style_number", masterDatas.get(i).getStyleNumber());
            contentValues.put("order_id", masterDatas.get(i).getOrderId());
            contentValues.put("packed_quantity", masterDatas.get(i).getPackedQuantity());
            contentValues.put("sample_size", masterDatas.get(i).getSampleSize());
            contentValues.put("already_done_quantity", masterDatas.get(i).getAlreadyInspectionDoneQuantity());
            contentValues.put("already_done_quantity", masterDatas.get(i).getAlreadyInspectionDoneQuantity());
            contentValues.put("parent_class_style", masterDatas.get(i).getParenStyle());
            contentValues.put("matching_tna_activity_id", masterDatas.get(i).getTna_activity_id());

            // insertWithOnConflict returns -1 for an ignored row, so the method returns false when
            // the last row is a duplicate even if earlier rows went in, and true when the last row
            // is new even if earlier ones were skipped.
            inserted = db.insertWithOnConflict("matching_style_table", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        }

        if (inserted == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds one style and always marks it selected. Plain insert catches the constraint error and
     * returns -1, so a style whose request and activity pair already exists gives false and leaves
     * the existing row untouched.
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
     * Returns the matching style rows for one order, style number and FG code; an empty list means
     * none is stored.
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
     * Removes rows only when order, style number, FG code and delivery date all match, so a style
     * stored with another delivery date stays.
     */
    public void deleteStyle(MatchingStyleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM matching_style_table where order_id = ? and style_number = ? and fg_code = ?"
                + " and delivery_date = ?",
                new Object[]{String.valueOf(model.getOrderId()), String.valueOf(model.getStyleNumber()),
                        String.valueOf(model.getFgCode()), String.valueOf(model.getDeliveryDate())});
    }
    /**
     * Runs the caller's complete SQL statement as given; execSQL returns nothing, so it cannot be
     * used to read rows.
     */
    public void deleteStylebyorderid(String quer) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(quer);
    }
    /**
     * Removes every matching style row of one order, across all requests.
     */
    public void deletedatafrommtchingtable1(String orderid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM matching_style_table where order_id = ?", new Object[]{String.valueOf(orderid)});
    }
    /**
     * Runs a complete SQL statement built by the caller, exactly as given.
     */
    public void deletedatafrommtchingtable(String quer) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(quer);
    }
    /**
     * Deletes by the notification's own notifID, not by the autoincrement id that delete and
     * deleteNotification use.
     */
    public void deletenotification_notification_id(String notifID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM notification where notifID = ?";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(notifID)});

    }
    // Returns the parent style of the given style: first from rows that name it as parent,
    // then from its own rows; empty when none differs from its own style number.
    public String checkStyleExist1(MatchingStyleModel model) {
        // Worked example: for style "A1", the first query finds rows whose parent is "A1"; if it
        // returns ("A1","A1") and ("B2","A1"), the second row differs from its parent and "A1" is
        // returned. If no such row differs, a row of "A1" itself with parent "P9" gives "P9". A
        // null style number in any row throws in equalsIgnoreCase.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor parentStyleCursor = db.rawQuery("select * from matching_style_table where parent_class_style  = ?",
                new String[]{String.valueOf(model.getStyleNumber())});
        // Parsed first, so this cursor is closed before the parent cursor opened above is read;
        // both queries bind the same style number.
        ArrayList<MatchingStyleModel> derivedStyles=pareMatchingStyleData(db.rawQuery("select * from matching_style_table"
                + " where style_number  = ?", new String[]{String.valueOf(model.getStyleNumber())}), db);
        ArrayList<MatchingStyleModel> parentStyle = pareMatchingStyleData(parentStyleCursor, db);
        // Rows naming this style as parent come first: a differing one means the style heads a
        // group, and the parent it returns is this style itself.
        if (parentStyle.size() > 0) {
            boolean is_parent = false;
            String parent="";
            for (int i = 0; i < parentStyle.size(); i++) {
                if (!parentStyle.get(i).getStyleNumber().equalsIgnoreCase(parentStyle.get(i).getParenStyle())) {
                    is_parent = true;
                    parent=parentStyle.get(i).getParenStyle();
                    break;
                }

            }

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
            for (int i = 0; i < derivedStyles.size(); i++) {
                if (!derivedStyles.get(i).getStyleNumber().equalsIgnoreCase(derivedStyles.get(i).getParenStyle())) {
                    return derivedStyles.get(i).getParenStyle();
                }
            }
        }
        return "";
    }

    /**
     * True only for two or more rows naming this style as parent; a single row, even one where the
     * style names itself, gives false.
     */
    public boolean checkStyleExist(MatchingStyleModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where parent_class_style = ?",
                new String[]{String.valueOf(model.getStyleNumber())});
        ArrayList<MatchingStyleModel> parentStyle = pareMatchingStyleData(cursor, db);
        return parentStyle.size() > 1;
    }

    /**
     * Runs a complete SQL statement built by the caller, exactly as given.
     */
    public void updateString(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }
    /**
     * Sets is_selected for the rows of one order, request and style number; callers pass 'Y' or
     * 'N', because the selected-style queries compare with 'Y' exactly.
     */
    public void updateMatchingStyleSelectStatus(String isSelected, String orderId, String requestId, String styleNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET is_selected = ? where order_id = ? and request_id = ?"
                + " and style_number = ?",
                new Object[]{String.valueOf(isSelected), String.valueOf(orderId), String.valueOf(requestId),
                        String.valueOf(styleNumber)});
    }
    /**
     * Writes the status into ACTUAL_FILE_NAME for every image row of the order at once,
     * overwriting any real file name stored there; allSendedImage later selects rows whose value
     * is '1'.
     */
    public void updatesttausimagetable(String orderid, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE inspection_form_images SET ACTUAL_FILE_NAME = ? where order_id = ?",
                new Object[]{String.valueOf(status), String.valueOf(orderid)});
    }
    /**
     * Logs the statement at error level before running it as given.
     */
    public void updateTable(String query) {
        Log.e(TAG, "updateTable: "+ query );
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }
    /**
     * Updates packed quantity and sample size for every row of one order, request and style
     * number, whether selected or not.
     */
    public void updateMatchingStylePackedQuantity(String orderId, String requestId, String styleNumber, String packedQty, String sampleSize) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET packed_quantity = ?, sample_size = ?"
                + " where order_id = ? and request_id = ? and style_number = ?",
                new Object[]{String.valueOf(packedQty), String.valueOf(sampleSize), String.valueOf(orderId),
                        String.valueOf(requestId), String.valueOf(styleNumber)});
    }

    /**
     * Same as updateMatchingStylePackedQuantity but also writes the two FG quantities in the same
     * statement.
     */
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
     * Updates every inspection_form row of the order and request, including defect and checklist
     * rows, so all rows of a form keep the same quantities.
     */
    public void updateInspectionPackQuantity(String orderID, String request_id, String fg_code, String packedQty, String sampleSize, String fg1, String fg2) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE inspection_form SET packed_qty_size = ?, sample_size = ?, fg1_value = ?, fg2_value = ?"
                + " where order_id = ? and inspection_request_id = ?",
                new Object[]{String.valueOf(packedQty), String.valueOf(sampleSize), String.valueOf(fg1),
                        String.valueOf(fg2), String.valueOf(orderID), String.valueOf(request_id)});

    }
    /**
     * Only selected rows are changed; a style marked 'N' keeps its old FG quantities until it is
     * selected again.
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
     * Writes the same total to every selected row of the group, so each row of the group carries
     * the group total rather than its own share.
     */
    public void updateMatchingStyleTotalSampleSize(String totalSampleSize, String requestId, String parentStyle) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE matching_style_table SET total_sample_size = ?"
                + " where is_selected = 'Y' and parent_class_style = ? and request_id = ?",
                new Object[]{String.valueOf(totalSampleSize), String.valueOf(parentStyle), String.valueOf(requestId)});
    }


    /**
     * Returns all styles of one group, selected or not, sorted by style_number as text, so "10"
     * comes before "9".
     */
    public ArrayList<MatchingStyleModel> getMatchingStyle(String requestId, String parentStyle) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from matching_style_table where "
                + "request_id = ? and parent_class_style = ? "
                + "ORDER BY style_number", new String[]{String.valueOf(requestId), String.valueOf(parentStyle)});
        return pareMatchingStyleData(cursor, db);
    }


    /**
     * All selected styles of a request, across every parent group.
     */
    public ArrayList<MatchingStyleModel> getSelectedMatchingStyle(String requestId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where request_id = ? and is_selected = 'Y'",
                new String[]{String.valueOf(requestId)});
        return pareMatchingStyleData(cursor, db);
    }

    public ArrayList<MatchingStyleModel> getSelectedMatchingStyle(String requestId, String parentStyle) {

        // Keeps only the text before the first "(", trimmed, with inner spaces turned into "%".
        // For example, "AB 12 (Blue)" becomes "AB%12", which the query's "like" matches as a
        // wildcard.
        if (!TextUtils.isEmpty(parentStyle)) {
            String[] bewforeBracketStyle = parentStyle.split("\\(");
            String beforeWhitespaceStyle = bewforeBracketStyle[0].trim();
            parentStyle = beforeWhitespaceStyle.replaceAll(" ", "%");
        } else {
            parentStyle = "";
        }

        // The pattern has no leading or trailing %, so it must cover the whole stored value:
        // "AB%12" matches "AB-12" and, since SQLite LIKE ignores ASCII case, "ab 12", but not "AB
        // 12 X". An underscore in the style also acts as a one-character wildcard, and an empty
        // parentStyle gives the pattern "", which only matches empty values.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where "
                + "request_id = ? and is_selected = 'Y' and "
                + "parent_class_style like ?", new String[]{String.valueOf(requestId), parentStyle});
        return pareMatchingStyleData(cursor, db);
    }

    public ArrayList<MatchingStyleModel> getSelectedMatchingStyleForGroup(String requestId, String parentStyle) {
        if (!TextUtils.isEmpty(parentStyle)) {
            parentStyle.split("\\(")[0].trim();
        }

        // Compares parent_class_style with parentStyle exactly as passed, so a value such as "AB
        // 12 (Blue)" must be stored in that exact form to match.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where "
                + "request_id = ? and is_selected = 'Y' and "
                + "parent_class_style = ?", new String[]{String.valueOf(requestId), String.valueOf(parentStyle)});
        return pareMatchingStyleData(cursor, db);
    }

    /**
     * Selected styles of one exact group, without the ordering getMatchingStyle applies.
     */
    public ArrayList<MatchingStyleModel> getSelectedALLMatchingStyle(String requestId, String parentStyle) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from matching_style_table where is_selected = 'Y' and " +
                "request_id = ? and parent_class_style = ?",
                new String[]{String.valueOf(requestId), String.valueOf(parentStyle)});
        return pareMatchingStyleData(cursor, db);
    }

    /**
     * Shared by all matching-style reads: maps each row to a MatchingStyleModel and closes the
     * cursor, giving an empty list for a null or empty cursor. The column lookups expect select *
     * from matching_style_table, because getColumnIndex returns -1 for an absent column and
     * reading index -1 throws.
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
                // Only an exact 'Y' counts as selected, so 'N' and 'y' both give false, and a NULL
                // is_selected throws NullPointerException.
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
        }
        if (cursor != null) {
            cursor.close();
        }
        return models;
    }

    /**
     * Writes one form row with the header and defect fields; checklist columns and the product
     * team review column are left NULL. A null model inserts nothing and returns true, because
     * response stays 0.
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
        return response != -1;
    }

    /**
     * Adds a request id with its status to on_hold_table; nothing checks for an existing entry, so
     * a second call lists the request twice.
     */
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
     * Counts checklist answer rows, those with a non-NULL name_check_list, for one request, TNA
     * id, order and check id. Defect rows that happen to share the check id are not counted.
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
        // getCount runs the query to the end and returns the row count, which is all the caller
        // needs before the cursor is closed.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Maps inspection_form_images rows (not inspection_form) onto InspectionRequestModel, filling
     * only request id, defect id, inspection type name, defect type, defect name and TNA id;
     * closes the cursor.
     */
    private ArrayList<InspectionRequestModel> parseInspectionDefectFormData1(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        ArrayList<InspectionRequestModel> inspectionRequestModels = new ArrayList<>();
        if (cursor != null && (cursor.moveToFirst())) {
            int request_id_coloumn = cursor.getColumnIndex("request_id");
            int defect_id_coloumn = cursor.getColumnIndex("defect_id");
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
        }
        if (cursor != null) {
            cursor.close();
        }
        return inspectionRequestModels;
    }

    /**
     * Deletes every inspection_form row with this request, order, TNA id and check id, checklist
     * or not, even though checkexist counts only checklist rows.
     */
    public void deletechecklistexist(String INSPECTION_REQUEST_ID, String CHECK_LIST_RADIO_STATUS, String ORDER_ID, String INSPECTION_TNA_ID, String CHECK_LIST_ID) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM  inspection_form WHERE "
                + "inspection_request_id= ? AND  order_id= ? AND  tna_id= ? AND  check_id= ?",
                new Object[]{String.valueOf(INSPECTION_REQUEST_ID), String.valueOf(ORDER_ID),
                        String.valueOf(INSPECTION_TNA_ID), String.valueOf(CHECK_LIST_ID)});
    }

    /**
     * Replaces checklist answers: for each item, rows with the same request, order, TNA id and
     * check id are deleted before the new row is inserted, so repeated saves keep one answer per
     * item. The delete and insert commit separately, so a failed insert leaves the item with no
     * row. The result reflects only the last insert, and an empty or null list returns true.
     */
    public boolean putDataIntoInspectionSealerSizeSetForm(ArrayList<InspectionRequestModel> inspectionRequestModel) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long inserved_row = 0;
        ContentValues contentValues = new ContentValues();
        if (inspectionRequestModel != null && inspectionRequestModel.size() > 0) {
            for (int i = 0; i < inspectionRequestModel.size(); i++) {
                // checkexist opens its own database handle, but SQLiteOpenHelper caches a single
                // connection, so it works on the same database this loop writes to.
                int existingCount = checkexist(inspectionRequestModel.get(i).getORDER_ID(), inspectionRequestModel.get(i).getINSPECTION_REQUEST_ID(), inspectionRequestModel.get(i).getINSPECTION_TYPE_NAME(), inspectionRequestModel.get(i).getINSPECTION_TNA_ID(), inspectionRequestModel.get(i).getCHECK_LIST_ID());
                Log.d("cusss", existingCount + "");
                if (existingCount > 0) {
                    deletechecklistexist(inspectionRequestModel.get(i).getINSPECTION_REQUEST_ID(), inspectionRequestModel.get(i).getCHECK_LIST_RADIO_STATUS(), inspectionRequestModel.get(i).getORDER_ID(), inspectionRequestModel.get(i).getINSPECTION_TNA_ID(), inspectionRequestModel.get(i).getCHECK_LIST_ID());
                    Log.d("cusss", existingCount + "");

                }

                // One ContentValues is reused for every item; each pass puts the same full set of
                // keys, so no value from an earlier item survives into a later row.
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

                inserved_row = sqLiteDatabase.insert("inspection_form", null, contentValues);

            }
        }

        if (inserved_row == -1) {
            return false;
        } else
            return true;
    }

    /**
     * Full-row parser for inspection_form: maps every column onto InspectionRequestModel and
     * closes the cursor. It expects select * from inspection_form; for a narrower query use the
     * one-argument overload, because a missing column gives index -1 and reading it throws.
     */
    private ArrayList<InspectionRequestModel> parseInspectionDefectFormData(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        ArrayList<InspectionRequestModel> inspectionRequestModels = new ArrayList<>();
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

                inspectionRequestModels.add(inspectionRequestModel);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return inspectionRequestModels;

    }

    /**
     * Returns the rows of one defect type within one form, matched by request, defect type,
     * inspection type name, TNA id and order.
     */
    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList(String ORDER_ID, String request_id, String Inspection_defect_type, String inspection_type_name, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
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
     * Like getInspectionDefectTypeList without the defect type filter, so defect, checklist and
     * header rows of the form all come back.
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

        myDataBase.rawQuery("select inspection_request_id from inspection_form", null).close();


    }

    /**
     * Returns each on-hold request id in table order, duplicates included; an empty table gives an
     * empty list.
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
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return request_list;
    }


    /**
     * Reads image rows, not form rows, for one request, TNA id and order, and returns them as
     * partly filled InspectionRequestModel objects.
     */
    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList1(String ORDER_ID, String request_id, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and tna_id = ? and order_id = ?",
                new String[]{String.valueOf(request_id), String.valueOf(INSPECTION_TNA_ID), String.valueOf(ORDER_ID)});
        return parseInspectionDefectFormData1(mCursor, sqLiteDatabase);
    }

    /**
     * Same as getInspectionDefectTypeList1 without the request id, so images from every request of
     * that TNA id and order are returned.
     */
    public ArrayList<InspectionRequestModel> getInspectionDefectTypeList1_adhoc(String ORDER_ID, String INSPECTION_TNA_ID) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where tna_id = ? and order_id = ?",
                new String[]{String.valueOf(INSPECTION_TNA_ID), String.valueOf(ORDER_ID)});
        return parseInspectionDefectFormData1(mCursor, sqLiteDatabase);
    }

    /**
     * Removes one image row only when image name, request, TNA id, defect id and defect name all
     * match.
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
     * The bind array lists defect type before inspection type, the reverse of the parameter order,
     * to follow the placeholder order in the WHERE clause; keep the two aligned when editing
     * either.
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

        // Matches the image only by request, defect name, inspection type and file name. For
        // "/storage/x/IMG_1.jpg" the bound name is "IMG_1.jpg"; a path without '/' gives
        // lastIndexOf -1, so substring(0) keeps the whole string, and a null path throws.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL("delete from inspection_form_images where "
                + "request_id = ? and "
                + "defect_name = ? and "
                + "inspction_type = ? and "
                + "image_name = ?", new Object[]{String.valueOf(requestId), String.valueOf(defectName),
                String.valueOf(inspectionType), imagePath.substring(imagePath.lastIndexOf('/') + 1)});


    }

    /**
     * Removes the rows of one defect within a form; defectType is bound before inspectionTypeName
     * to follow the WHERE clause order.
     */
    public void deleteInspectionDefect(String inspectionRequestId, String inspectionTNAId, String inspectionDefectId, String inspectionDefectName, String inspectionTypeName, String defectType) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from inspection_form where inspection_request_id = ? and tna_id = ? and inspection_defect_id = ? and inspection_defect_name = ? and inspection_defect_type = ? and inspection_type_name = ?",
                new Object[]{String.valueOf(inspectionRequestId), String.valueOf(inspectionTNAId),
                        String.valueOf(inspectionDefectId), String.valueOf(inspectionDefectName),
                        String.valueOf(defectType), String.valueOf(inspectionTypeName)});
    }

    /**
     * Empties inspection_form completely, every form and row.
     */
    public void deleteInspectionDefect(String request_id_list) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from inspection_form");
    }

    /**
     * Groups calendar rows by activity name and request date, giving one entry per pair.
     * inspection_Type is not grouped, so SQLite takes its value from one row of each group;
     * entries that mix types show only one of them.
     */
    public ArrayList<TodayInspection> getEventDates() {

        ArrayList<TodayInspection> eventDates = new ArrayList<>();

        SQLiteDatabase myDataBase = getReadableDatabase();
        Cursor mCursor = myDataBase.rawQuery("Select activity_name, vendor_request_date, inspection_Type, COUNT(*) FROM inspection GROUP BY activity_name, vendor_request_date", null);
        eventDates = parseTodayInspectionEventData(mCursor, myDataBase);
        if (mCursor != null)
            mCursor.close();
        return eventDates;
    }





    /* Parse Inspection Calendar Data */
    private ArrayList<TodayInspection> parseTodayInspectionEventData(Cursor cursor, SQLiteDatabase db) {

        // Fills only activity name, request date and type for each group. It closes the cursor
        // itself only when rows were read; getEventDates closes it again, which is harmless.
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
        // Matches every calendar row whose vendor_request_date text starts with mDate, so passing
        // a day value returns all times on that day, ordered by date text and then time text.
        Log.e(TAG, "getSelectedEvents: " + mDate);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? ORDER BY vendor_request_date, inspection_time ASC", new String[]{mDate + "%"});
        return parseTodayInspectionData(cursor, db);

    }

    /**
     * Same as getSelectedEvents but keeps only rows whose status equals the third argument,
     * insptype.
     */
    public ArrayList<TodayInspection> getSelectedEvents1(String mDate, String inspection_status, String insptype) {
        Log.e(TAG, "getSelectedEvents: " + mDate);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? and inspection_status = ? ORDER BY vendor_request_date, inspection_time ASC", new String[]{mDate + "%", String.valueOf(insptype)});
        return parseTodayInspectionData(cursor, db);

    }

    /**
     * Same date prefix match, with the status fixed to the literal 'ABORT'.
     */
    public ArrayList<TodayInspection> getSelectedCanceledAbort(String mDate, String inspection_status, String insptype) {
        Log.e(TAG, "getSelectedEvents: " + mDate);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? and inspection_status = 'ABORT' ORDER BY vendor_request_date, inspection_time ASC", new String[]{mDate + "%"});
        return parseTodayInspectionData(cursor, db);

    }

    /**
     * Counts calendar rows whose date starts with the given text and whose status matches exactly.
     */
    public int getInspectionCount(String date, String status) {
        Log.e(TAG, "getSelectedEvents: " + date);

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? and inspection_status = ?", new String[]{date + "%", String.valueOf(status)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /* Parse Inspection Data */
    private ArrayList<TodayInspection> parseTodayInspectionData(Cursor cursor, SQLiteDatabase db) {

        // Full mapper for calendar rows: each column of select * from inspection goes onto a
        // TodayInspection, and the cursor is closed before returning; an empty result gives an
        // empty list.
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

        // Appends each TodayInspection as a new calendar row without checking for existing ones,
        // so reloading a list duplicates entries unless the table was cleared first. The shared
        // ContentValues is safe to reuse because every pass puts the same keys.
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

            result = db.insert("inspection", null, contentValues);
        }

        // Only the last insert's result is checked. On success, the pending pass must run after
        // the inserts, so freshly loaded rows whose forms are still queued show "Submission
        // Pending" instead of the status from the list; an empty list also counts as success and
        // runs the pass.
        if (result == -1) {
            return false;
        } else {
            getInspectionPendingData();

            return true;
        }
    }


    private void getInspectionPendingData() {

        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        // distinct collapses a form's many rows to one request id. updateCalendarStatus opens the
        // writable database while this readable cursor is still open, which works because the
        // helper shares one connection.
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


    /**
     * Same query as getSelectedEvents: every calendar row whose request date text starts with the
     * given value.
     */
    public ArrayList<TodayInspection> getTodayList(String Todaydate) {


        ArrayList<TodayInspection> inspectionList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection where vendor_request_date like ? ORDER BY vendor_request_date, inspection_time ASC", new String[]{Todaydate + "%"});
        return parseTodayInspectionData(cursor, db);
    }


    /**
     * Both filters are prefix LIKE matches, so one call can change several calendar rows: FG code
     * "FG1" also matches "FG10". Besides the date, time and status, it also overwrites order id,
     * TNA id and inspection type id.
     */
    public void updateInspectionData(String vendor_request_date, String inspection_time,
                                     String order_id, String tna_id, String inspection_type_id,
                                     String inspection_status, String fg_code, String activity_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE inspection SET vendor_request_date = ?, inspection_time = ?, order_id = ?, tna_id = ?, inspection_type_id = ?, inspection_status = ? where fg_code like ? and activity_name like ?",
                new Object[]{String.valueOf(vendor_request_date), String.valueOf(inspection_time), String.valueOf(order_id), String.valueOf(tna_id),
                        String.valueOf(inspection_type_id), String.valueOf(inspection_status), fg_code + "%", activity_name + "%"});
    }


    // BOOLEAN - Insert a risk row
    public boolean putRisk(String risk_code, String risk_id, String risk_name) {

        // Adds one risk lookup entry; returns false only when the insert fails, with no check for
        // an entry that already exists.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("risk_code", risk_code);
        contentValues.put("risk_id", risk_id);
        contentValues.put("risk_name", risk_name);

        long result = db.insert("risk_table", null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }


    }


    /**
     * Reads all risk lookup rows into Risk objects in table order, including duplicates.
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
     * Returns one model per inspection_form row, so a form stored as many rows appears many times
     * with the same request id.
     */
    public ArrayList<model_data> getinspection() {

        ArrayList<model_data> inspectionList = new ArrayList<>();
        SQLiteDatabase db = null;
        db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from inspection_form", null);
        if (cursor != null && cursor.moveToFirst()) {
            int INSPECTION_FORM_ID_Index = cursor.getColumnIndex("inspection_request_id");
            int INSPECTION_FORM_STATUS_Index = cursor.getColumnIndex("today_inspection_overall_status");
            int INSPECTION_FORM_SUBMISSION_QUE_STATUS_Index = cursor.getColumnIndex("in_submission_que");
            do {

                model_data inspection = new model_data();
                inspection.setRequtid(cursor.getString(INSPECTION_FORM_ID_Index));
                inspection.setStatus(cursor.getString(INSPECTION_FORM_STATUS_Index));
                inspection.setISQUES(cursor.getString(INSPECTION_FORM_SUBMISSION_QUE_STATUS_Index));
                inspectionList.add(inspection);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return inspectionList;
    }


    /**
     * Reads all reason_table rows into Reason objects in table order.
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

    /**
     * Deletes the database file through the Context; the result is false when no file was deleted.
     */
    public boolean deletedatabase(Context context) {
        return context.deleteDatabase("MyDBName.db");
    }


    /**
     * Returns an open cursor over the message stored for one folder and image name; the caller
     * must close it.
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

    /**
     * count() always yields exactly one row, so moveToNext lands on it and getInt(0) is the number
     * of matching rows; the cursor is closed on both paths.
     */
    public boolean isRecordExist(String folderName, String imageName) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select count(image_message) from imageinMessage where folder_name= ? AND image_name =?", new String[]{String.valueOf(folderName), String.valueOf(imageName)});
            res.moveToNext();
            if (res.getInt(0) > 0) {
                res.close();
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
     * Cursor of every message in one folder; the caller must close it.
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
     * Cursor of every image name in one folder; the caller must close it.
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

    /**
     * Cursor over all files of one activity, uploaded or not; the caller must close it. The logged
     * text is built separately from the bound query.
     */
    public Cursor getAllActivityFile(String tnaActivityId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            Log.e("getALLActivityImage", "select * from activity_files where tna_activity_id= '" + tnaActivityId + "'");
            res = db.rawQuery("select * from activity_files where tna_activity_id= ?", new String[]{String.valueOf(tnaActivityId)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "getAllActivityFile: " + ex);
        }
        return res;
    }

    /**
     * Substring match: id "12" also returns rows whose tna_id is "112" or "120". The caller must
     * close the cursor.
     */
    public Cursor getAllSampleActivityFile(String tnaActivityId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select * from sample_tna_image_table where tna_id like ?", new String[]{"%" + tnaActivityId + "%"});
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The defecttype argument is compared with the defect_id column, whereas getuploadppispresent
     * compares its similar argument with defect_type; the caller must close the cursor.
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

    /**
     * Image names for one request, defect type and order; the caller checks the cursor's count to
     * see whether any exist and must close it.
     */
    public Cursor getuploadppispresent(String requestId, String defecttype,String orderId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        try {
            res = db.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_type= ? and order_id= ?", new String[]{String.valueOf(requestId), String.valueOf(defecttype), String.valueOf(orderId)});
        } catch (NullPointerException ex) {
            Log.e(TAG, "getAllActivityFile: " + ex);
        }
        return res;
    }


    /**
    * This is DatabaseHelper looks after the creation/updation the of database tables as per the Application requirement
    */


    public Cursor getuploadppisACTUAL(String request_id, String defect_id, String order_id) {
        // The defect_id argument is compared with the defect_type column. Returns the stored
        // ACTUAL_FILE_NAME values, which may be file names or a status written by
        // updatesttausimagetable.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select ACTUAL_FILE_NAME from inspection_form_images where request_id= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(request_id), String.valueOf(defect_id), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }



    /**
     * Inspection_type_id_random is compared with the inspction_type column and defect_id with
     * defect_type. Each row maps to an InspectionDefectImageModel, leaving out ACTUAL_FILE_NAME;
     * the same mapping is repeated in the four image methods below, so a new model field has to be
     * added in all of them.
     */
    public ArrayList<InspectionDefectImageModel> isDATARANDOM(String request_id, String tna_id_random,
                                                              String Inspection_type_id_random, String defect_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and tna_id = ? and inspction_type = ? and defect_type = ?",
                    new String[]{String.valueOf(request_id), String.valueOf(tna_id_random), String.valueOf(Inspection_type_id_random), String.valueOf(defect_id)});
            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();

            } else if (cursor != null) {
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }
        return mInspectionDefectImageModelList;
    }


    /**
     * Image rows for one order and defect type, across all requests and TNA ids.
     */
    public ArrayList<InspectionDefectImageModel>  isDATAocr(String order_id,String defect_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {

            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where order_id = ? and defect_type = ?",
                    new String[]{String.valueOf(order_id), String.valueOf(defect_id)});

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }


        return mInspectionDefectImageModelList;
    }



    /**
     * Selects rows whose ACTUAL_FILE_NAME is the text '1', the status updatesttausimagetable can
     * write; rows inserted by insertInspectionImage hold NULL there and are not returned.
     */
    public ArrayList<InspectionDefectImageModel> allSendedImage() {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where ACTUAL_FILE_NAME = '" + "1" + "'", null);

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }

        return mInspectionDefectImageModelList;
    }


    /**
     * All image rows of one request and order, across all defects and inspection types; an empty
     * list means none are stored.
     */
    public ArrayList<InspectionDefectImageModel> isInspectionDefectImageAvailable(String request_id, String order_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and order_id = ?",
                    new String[]{String.valueOf(request_id), String.valueOf(order_id)});

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }

        return mInspectionDefectImageModelList;
    }


    /**
     * All image rows of one request, TNA id and order.
     */
    public ArrayList<InspectionDefectImageModel> getInspectionimage(String request_id, String tna_id, String order_id) {
        ArrayList<InspectionDefectImageModel> mInspectionDefectImageModelList = new ArrayList<InspectionDefectImageModel>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        InspectionDefectImageModel mInspectionDefectImageModel;
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.rawQuery("select * from inspection_form_images where request_id = ? and tna_id = ? and order_id = ?",
                    new String[]{String.valueOf(request_id), String.valueOf(tna_id), String.valueOf(order_id)});

            if (cursor != null && cursor.moveToFirst()) {
                int request_id_index = cursor.getColumnIndex("request_id");
                int defect_type_index = cursor.getColumnIndex("defect_type");
                int inspction_type_index = cursor.getColumnIndex("inspction_type");
                int tna_id_index = cursor.getColumnIndex("tna_id");
                int defect_id_index = cursor.getColumnIndex("defect_id");
                int defect_name_index = cursor.getColumnIndex("defect_name");
                int image_name_index = cursor.getColumnIndex("image_name");
                int type_id_index = cursor.getColumnIndex("type_id");
                int orderId_index = cursor.getColumnIndex("order_id");
                int record_type_index = cursor.getColumnIndex("record_type");


                do {
                    mInspectionDefectImageModel = new InspectionDefectImageModel();
                    mInspectionDefectImageModel.setRequestId(cursor.getString(request_id_index));
                    mInspectionDefectImageModel.setDefectId(cursor.getString(defect_id_index));
                    mInspectionDefectImageModel.setDefectType(cursor.getString(defect_type_index));
                    mInspectionDefectImageModel.setInspectionType(cursor.getString(inspction_type_index));
                    mInspectionDefectImageModel.setTnaId(cursor.getString(tna_id_index));
                    mInspectionDefectImageModel.setDefectName(cursor.getString(defect_name_index));
                    mInspectionDefectImageModel.setImageName(cursor.getString(image_name_index));
                    mInspectionDefectImageModel.setTypeId(cursor.getString(type_id_index));
                    mInspectionDefectImageModel.setOrderId(cursor.getString(orderId_index));
                    mInspectionDefectImageModel.setRecordType(cursor.getString(record_type_index));
                    mInspectionDefectImageModelList.add(mInspectionDefectImageModel);
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }

        return mInspectionDefectImageModelList;
    }


    /**
     * The actual argument is compared with defect_name. This runs the same query as
     * getAllInitialInspectionImages_withdefects, with the last two arguments in the other order.
     */
    public Cursor getAllInitialInspectionImages_new(String requestID, String actual, String order_id, String defectType) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_name= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(actual), String.valueOf(defectType), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Image names for one request, defect name and order, across all defect types.
     */
    public Cursor getAllInitialInspectionImages(String requestID, String actual, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_name= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(actual), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Same query as getAllInitialInspectionImages_new; defect is bound to defect_type.
     */
    public Cursor getAllInitialInspectionImages_withdefects(String requestID, String actual, String order_id, String defect) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_name= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(actual), String.valueOf(defect), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Despite its name, requestID is compared with defect_type; the request id column itself is
     * not filtered here.
     */
    public Cursor getAllInitialInspectionImages_OCR(String requestID, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where order_id= ? and defect_type= ?",
                    new String[]{String.valueOf(order_id), String.valueOf(requestID)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * tna_id_random is compared with defect_type, not with tna_id.
     */
    public Cursor getAllInitialInspectionImages1(String requestID, String tna_id_random, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and defect_type= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(tna_id_random), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Image names for one request and order, across all defects.
     */
    public Cursor getAllInitialInspectionImages1(String requestID, String order_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery("select image_name from inspection_form_images where request_id= ? and order_id= ?",
                    new String[]{String.valueOf(requestID), String.valueOf(order_id)});
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: "+ne );}
        return cursor;
    }

    /**
     * Files not yet uploaded: the numeric 0 matches the 0 stored for false in the BOOLEAN column.
     * The caller must close the cursor.
     */
    public Cursor getAllActivityFile() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            Log.d(TAG, "getAllActivityFile: " + "select * from activity_files where tna_file_uploaded = 0");
            cursor = sqLiteDatabase.rawQuery("select * from activity_files where tna_file_uploaded = 0", null);
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }
        return cursor;
    }


    /**
     * Pending sample files: the literal 0 is compared as text '0' against the TEXT column,
     * matching rows inserted with isUploaded false.
     */
    public Cursor getAllSampleActivityFile() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            Log.d(TAG, "getAllActivityFile: " + "select * from sample_tna_image_table where file_iploaded = 0");
            cursor = sqLiteDatabase.rawQuery("select * from sample_tna_image_table where file_iploaded = 0", null);
        } catch (NullPointerException ne) {
            Log.e(TAG, "getAllActivityFile: " + ne);
        }
        return cursor;
    }


    /**
     * The second argument is compared with folder_name and the third with image_name; if no row
     * has that pair, nothing is updated and no row is created.
     */
    public void updatePhotoInformtaion(String image_mesage, String filenaem, String imagname) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("UPDATE imageinMessage SET image_message  = ? where folder_name= ? AND image_name = ?",
                new Object[]{String.valueOf(image_mesage), String.valueOf(filenaem), String.valueOf(imagname)});
    }


    /**
     * Walks every version from oldVersion + 1 up to newVersion, applying each case in turn: for
     * old 21 and new 24 it runs cases 22, 23 and 24; versions with no case, such as 21, do
     * nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int i = oldVersion + 1;
        Log.d("upgrade_version", i + "");
        while (i <= newVersion) {
            switch (i) {
                case 22:
                    // Adds a column to the calendar table. When 23 runs in the same upgrade, that
                    // table is then dropped and rebuilt, so the added column does not survive.
                    db.execSQL("ALTER TABLE inspection ADD COLUMN TODAY_WAREHOUSE_SLOT_STATUS TEXT ");
                    break;
                case 23:
                    // Dropping the calendar table discards every scheduled inspection; rows return
                    // only when putInspectionList loads them again. The column names match
                    // onCreate's.
                    db.execSQL("DROP TABLE IF EXISTS inspection");
                    db.execSQL("CREATE TABLE inspection(activity_name TEXT,fg_code TEXT,inspection_date TEXT,inspection_id TEXT,request_id TEXT," +
                            "inspection_type_id TEXT,is_green_channel TEXT,latitude TEXT,longitude TEXT,order_id TEXT,recheck TEXT,inspection_status TEXT," +
                            "style_no TEXT,inspection_time TEXT,tna_id TEXT,pr_quantity TEXT,inspection_done_quantity TEXT,vendor_factory TEXT,vendor_factory_id TEXT," +
                            "vendor_name TEXT,vendor_request_date TEXT,current_activity_id TEXT,current_activity_name TEXT,factory_type TEXT,cut_quantity TEXT," +
                            "qm_phone_number TEXT,sm_phone_number TEXT,vendor_phone_number TEXT,inspection_record_type TEXT,qfe_phone_number TEXT," +
                            "reporting_user_name TEXT,po_number TEXT,inspection_Type TEXT,pr_number TEXT,TODAY_BRAND TEXT,WAREHOUSE_SLOT_STATUS TEXT,responsble_resource_id TEXT,tna_activity_id TEXT)");
                    break;
                case 24:
                    // Rebuilding matching_style_table discards all stored style groups in favour
                    // of the composite key on request_id and matching_tna_activity_id; the
                    // definition matches onCreate's.
                    db.execSQL("DROP TABLE IF EXISTS matching_style_table");
                    db.execSQL("CREATE TABLE matching_style_table(style_number TEXT,fg_code TEXT,pr_quantity TEXT,already_done_quantity TEXT,fg_vendor TEXT,order_id TEXT  ,tna_id TEXT" +
                            ",vendor_id TEXT,delivery_date TEXT,request_id TEXT,packed_quantity TEXT,sample_size TEXT,fg1_quantity TEXT,fg2_quantity TEXT," +
                            "total_sample_size TEXT,is_selected TEXT,parent_class_style TEXT,parent_class_CUT_QTY TEXT,matching_tna_activity_id TEXT,PRIMARY KEY(request_id , matching_tna_activity_id ))");
                    break;
            }
            i++;
        }
    }



    /**
     * Returns true whatever insert returned, and stores a duplicate if the folder and image pair
     * already exists; check with isRecordExist first when one row per pair is wanted.
     */
    public boolean insertImageInformation(String foldername, String imagename, String Image_message) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("folder_name", foldername);
        contentValues.put("image_name", imagename);
        contentValues.put("image_message", Image_message);
        sqLiteDatabase.insert("imageinMessage", null, contentValues);
        return true;
    }


    /**
     * Copies one chart row including its id; a duplicate id makes the insert fail and return
     * false, so load a new chart only after deleteAQLDATA.
     */
    public Boolean insertAQLDATA(Model_aqlchart model_aqlchart) {
        Boolean insertSuccessful = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("aqlminvalue", model_aqlchart.getMIN_VALUE());
        cv.put("aqlmaxvalue", model_aqlchart.getMAX_VALUE());
        cv.put("aqlmajoracceptance", model_aqlchart.getMAJOR_ACCEPTANCE());
        cv.put("aqlmineracceptance", model_aqlchart.getMINOR_ACCEPTANCE());
        cv.put("aqllevel", model_aqlchart.getAQL_LEVEL());
        cv.put("aqlsamplesize", model_aqlchart.getSAMPLE_SIZE());
        cv.put("id", model_aqlchart.getId());
        long insert = sqLiteDatabase.insert("aqlchart", null, cv);
        if (insert > 0) {
            insertSuccessful = true;
        }
        return insertSuccessful;
    }


    /**
     * Empties aqlchart; always returns true.
     */
    public Boolean deleteAQLDATA() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM aqlchart");
        return true;
    }



    /**
     * ACTUAL_FILE_NAME is not set here, so it stays NULL and allSendedImage does not select the
     * row until updatesttausimagetable writes a status.
     */
    public Boolean insertInspectionImage(InspectionDefectImageModel defectImageModel) {
        Boolean insertSuccessful = false;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("request_id", defectImageModel.getRequestId());
        cv.put("defect_id", defectImageModel.getDefectId());
        cv.put("image_name", defectImageModel.getImageName());
        cv.put("inspction_type", defectImageModel.getInspectionType());
        cv.put("tna_id", defectImageModel.getTnaId());
        cv.put("defect_id", defectImageModel.getDefectId());
        cv.put("defect_name", defectImageModel.getDefectName());


        cv.put("defect_type", defectImageModel.getDefectType());
        cv.put("type_id", defectImageModel.getTypeId());
        cv.put("order_id", defectImageModel.getOrderId());
        cv.put("record_type",defectImageModel.getRecordType());

        long insert = sqLiteDatabase.insert("inspection_form_images", null, cv);
        if (insert > 0) {
            insertSuccessful = true;
        }
        return insertSuccessful;
    }





    /**
     * Cuts the name down to its extension first, so characters elsewhere in the path do not stop
     * getFileExtensionFromUrl from finding it: "a b/file.pdf" becomes ".pdf", then "pdf", then
     * "application/pdf". A name without '.' makes substring(-1) throw, and an unknown extension
     * gives null.
     */
    public static String getMimeType(String url) {
        String extension1 = url.substring(url.lastIndexOf("."));
        String extension = MimeTypeMap.getFileExtensionFromUrl(extension1);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension);
    }

    /**
     * Same as insertInspectionImage but also stores actualName in ACTUAL_FILE_NAME; returns true
     * only for a positive row id.
     */
    public Boolean insertInspectionImage_ACTUAL(InspectionDefectImageModel image, String actualName) {
        Boolean isInserted = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("request_id", image.getRequestId());
        contentValues.put("defect_id", image.getDefectId());
        contentValues.put("image_name", image.getImageName());
        contentValues.put("inspction_type", image.getInspectionType());
        contentValues.put("tna_id", image.getTnaId());
        contentValues.put("defect_id", image.getDefectId());
        contentValues.put("defect_name", image.getDefectName());
        contentValues.put("defect_type", image.getDefectType());
        contentValues.put("type_id", image.getTypeId());
        contentValues.put("order_id", image.getOrderId());
        contentValues.put("record_type", image.getRecordType());
        contentValues.put("ACTUAL_FILE_NAME", actualName);

        long result = db.insert("inspection_form_images", null, contentValues);
        if (result > 0) {
            isInserted = true;

        }

        return isInserted;

    }

    /**
     * notid is bound directly without String.valueOf, so a null value makes rawQuery throw instead
     * of returning false.
     */
    public boolean checknotificationexist(String notid) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from notification where notifID = ?", new String[]{notid});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Empties the notification table; always returns true.
     */
    public boolean deletefromnotification() {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM notification";
        db.execSQL(sql);
        return true;
    }

    /**
     * Stores one notification row and returns true whatever insert returned. The stored notifID is
     * what checknotificationexist and deletenotification_notification_id look up, and the newest
     * row gets the highest id that getData sorts on.
     */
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
        db.insert("notification", null, contentValues);
        return true;
    }

    /**
     * Appends one OCR row for the order; returns true whatever insert returned, and earlier rows
     * for the same order stay.
     */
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
        db.insert("ocr", null, contentValues);
        return true;
    }

    /**
     * tableName is concatenated into the SQL, so it must be an exact table name; the count comes
     * from running select * and calling getCount.
     */
    public int getcountFromAllTable(String tableName) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + tableName, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * request_id is bound directly, so a null value makes rawQuery throw.
     */
    public int getMatchingStyleTableCount(String request_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + "matching_style_table where request_id = ?", new String[]{request_id});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns false only when the insert fails; each call adds a new row for the order.
     */
    public boolean insertRiskAssessment(String order_id, String risk_analaysis_comment, String caveat_comment, String risk_level_id, String risk_user_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", order_id);
        contentValues.put("risk_analaysis_comment", risk_analaysis_comment);
        contentValues.put("caveat_comment", caveat_comment);
        contentValues.put("risk_level_id", risk_level_id);
        contentValues.put("risk_user_id", risk_user_id);

        long result = db.insert("risk_assessment", null, contentValues);
        return result != -1;
    }


    /**
     * Appends one style row and returns true whatever insert returned.
     */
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

    /**
     * Returns every row of the named table; the caller must close the cursor.
     */
    public Cursor getAlltableData(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + tableName, null);
        return res;
    }


    /**
     * Queued rows, those whose in_submission_que is 'Y', fully mapped; tableName must be a table
     * with all inspection_form columns, or the full-row parser reads a missing column and throws.
     */
    public ArrayList<InspectionRequestModel> getAllInspectionFormTableData(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + tableName + " WHERE in_submission_que= 'Y'", null);
        return parseInspectionDefectFormData(res, db);
    }


    /**
     * The four key values are bound directly, so any null value makes rawQuery throw.
     */
    public ArrayList<InspectionRequestModel> getInspectionFormTableData(String tableName, String orderId, String inspectionRequestId, String inspectionTypeId, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + tableName + " WHERE order_id= ? and inspection_request_id= ? and inspection_type_id= ? and Inspection_form_tna_activity_id= ?", new String[]{orderId, inspectionRequestId, inspectionTypeId, tna_activity_id});
        return parseInspectionDefectFormData(res, db);
    }

    /**
     * One entry per distinct request, type, order and activity combination, so a form spread over
     * many rows counts once; only those four fields are filled.
     */
    public ArrayList<InspectionRequestModel> getUniqueFormDataCount(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select distinct inspection_request_id, inspection_type_id, order_id, Inspection_form_tna_activity_id from " + tableName, null);
        return parseInspectionDefectFormData(res);
    }

    /**
     * end_time != '' also drops rows whose end_time is NULL, since a comparison with NULL is not
     * true; likewise the status test drops NULL statuses, and 'Onhold' is matched with exact case.
     */
    public ArrayList<InspectionRequestModel> getUniqueFormDataCount_new(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select distinct inspection_request_id, inspection_type_id, order_id, Inspection_form_tna_activity_id from " + tableName +
                " WHERE " + "end_time != '' and today_inspection_overall_status!= 'Onhold'", null);
        return parseInspectionDefectFormData(res);
    }


    /**
     * Reads only the four key columns selected by the distinct queries above and closes the
     * cursor; the full-row parser would throw on those narrow cursors.
     */
    private ArrayList<InspectionRequestModel> parseInspectionDefectFormData(Cursor cursor) {
        ArrayList<InspectionRequestModel> inspectionRequestModels = new ArrayList<>();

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
        if (cursor != null) {
            cursor.close();
        }
        return inspectionRequestModels;
    }

    /**
     * tableName is concatenated into the SQL and every row of that table is deleted.
     */
    public void deleteAllrecord(String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + tableName;
        db.execSQL(sql);
    }


    /**
     * The request_id argument is compared with the order_id column, so all images of that order
     * with the given defect type are removed.
     */
    public void deletefromimageeocr(String request_id, String defectType) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM inspection_form_images WHERE order_id = ? and defect_type = ?";
        db.execSQL(sql, new Object[]{request_id, defectType});
    }

    /**
     * Returns false only when the insert fails; repeated calls add rows for the same order.
     */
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

    /**
     * Deletes one notification by its autoincrement id.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "delete from notification where id=?";
        db.execSQL(sql, new Object[]{id});
    }

    /**
     * The column is written in capitals in the SQL, but SQLite matches identifiers without regard
     * to case, so it refers to request_id_hold; every entry for that request is removed.
     */
    public void delete_hold_id(String REQUEST_ID_HOLD) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "delete from on_hold_table where REQUEST_ID_HOLD=?";
        db.execSQL(sql, new Object[]{REQUEST_ID_HOLD});
    }

    /**
     * clientid is trimmed before binding, so " 7 " matches "7"; a null clientid throws
     * NullPointerException.
     */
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

    /**
     * Formats the milliseconds with a two-digit day, two-digit month and four-digit year, using
     * the device's default time zone.
     */
    public static String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(timeStamp);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }

    /**
     * Notifications for one trimmed client id, newest first by id; the caller must close the
     * cursor.
     */
    public Cursor getData(String clientid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String clientId = clientid.trim();
        String selectQuery = null;
        Cursor cursor = null;
        try {
            selectQuery = "select * from notification where client_id = ?  ORDER  BY id DESC ";
            cursor = db.rawQuery(selectQuery, new String[]{clientId});
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return cursor;
    }


    /**
     * Sets the status on every calendar row of the request, whatever its order.
     */
    public void updateCalendarStatus(String requestId, String calendarStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_status = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{calendarStatus, requestId});
    }
    /**
     * inspectionFormId is compared with order_id, so only the calendar rows of that request and
     * order change.
     */
    public void updateCalendarStatusadhoc(String requestId, String inspectionFormId, String calendarStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_status = ? WHERE request_id= ? AND " +
                " order_id= ?";
        db.execSQL(sql, new Object[]{calendarStatus, requestId, inspectionFormId});
    }
    /**
     * Changes inspection_form, not the calendar: the status and the queue flag (fourth argument)
     * on every row of the request and order.
     */
    public void updateCalendarStatusadhoc1(String requestId, String inspectionFormId, String calendarStatus,String inspection) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form SET today_inspection_overall_status = ?" +
                ", in_submission_que = ? "+
                        " WHERE inspection_request_id= ? AND " +
                " order_id= ?";
        db.execSQL(sql, new Object[]{calendarStatus, inspection, requestId, inspectionFormId});
    }

    /**
     * Writes inspection_date; the date filters in getSelectedEvents and getTodayList use
     * vendor_request_date, which updateInspectionDate changes instead.
     */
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

    /**
     * A request id of "0" (compared ignoring case) also requires the activity id to match; any
     * other id updates every row of the request whatever its activity. A null requestId throws
     * NullPointerException.
     */
    public void updateInspectionForSubmissionStatus(String requestId, String submission_que, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;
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

    /**
     * Bind values follow the SET order, with measurement_deviation ahead of end_time; every row of
     * the request is updated.
     */
    public void updateInspectionOverallStatus(String requestId, String overallStatus, String comment, String endTime, String measurement_deviation, String quality_comment) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form" +
                " SET today_inspection_overall_status = ?, " +
                "today_inspection_comment = ?, " +

                "measurement_deviation = ?, " +

                "end_time = ? WHERE inspection_request_id= ?";
        db.execSQL(sql, new Object[]{overallStatus, comment, measurement_deviation, endTime, requestId});
    }

    /**
     * Picks rows by order and activity instead of by request id.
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

    /**
     * Bind values list cartoons_number before carton_selected, the reverse of the parameter order,
     * to follow the SET clause. As elsewhere, a request id of "0" also requires the activity id to
     * match.
     */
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

    /**
     * Moves every row of the request to the given activity id.
     */
    public void update_TNA_ACTIVITY_ID(String inspection_request_id, String Inspection_form_tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection_form SET Inspection_form_tna_activity_id" + " = ?" +
                " WHERE inspection_request_id = ?";
        db.execSQL(sql, new Object[]{Inspection_form_tna_activity_id, inspection_request_id});
    }


    /**
     * Same "0" rule as updateInspectionForSubmissionStatus: request id "0" also needs the activity
     * id, and any other id updates all rows of the request.
     */
    public void updateInspectionEndTime(String requestId, String endTime, String tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;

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

    /**
     * For request id "0" the extra filter is the order id, not the activity id used by the other
     * "0" branches.
     */
    public void updateInspectionRecheck(String requestId, String recheck, String inspection_order_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql;
        Object[] bindArgs;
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

    /**
     * Changes vendor_request_date, the value the calendar date queries filter and sort on.
     */
    public void updateInspectionDate(String requestId, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET vendor_request_date = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{date, requestId});
    }

    /**
     * The second argument is compared with the tna_id column.
     */
    public void deleteInspection(String requestId, String tnaactivityid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM inspection WHERE request_id= ?" + " and " +
                "tna_id" + "= ?";
        db.execSQL(sql, new Object[]{requestId, tnaactivityid});
    }

    /**
     * Changes inspection_time for every calendar row of the request; the date queries sort on it
     * as text after the date.
     */
    public void updateInspectionTime(String requestId, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE inspection SET inspection_time = ? WHERE request_id= ?";
        db.execSQL(sql, new Object[]{time, requestId});
    }

    /**
     * Nothing runs until the Single is subscribed, and the work happens on the subscribing thread.
     * The old row is deleted first because tna_file_name is the primary key; if getMimeType then
     * throws, the Single reports the error and the old row is already gone.
     */
    public Single<Boolean> insertTNAFile(String tna_activity_id, String tna_file_name, boolean tna_file_uploaded, String tna_file_id) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();

                db.execSQL("DELETE FROM activity_files WHERE tna_file_name = ?", new Object[]{tna_file_name});
                String tna_file_type = getMimeType(tna_file_name);

                ContentValues contentValues = new ContentValues();

                contentValues.put("tna_activity_id", tna_activity_id);
                contentValues.put("tna_file_type", tna_file_type);
                contentValues.put("tna_file_name", tna_file_name);
                contentValues.put("tna_file_uploaded", tna_file_uploaded);
                contentValues.put("tna_file_id", tna_file_id);
                long r = db.insert("activity_files", null, contentValues);
                if (r > 0) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            }
        });
    }

    /**
     * The delete keeps one row per image name even though the table declares no key; a failure
     * there is only printed and the insert goes ahead.
     */
    public Single<Boolean> insertSampleTNAFile(String activity_id, String tna_id, String image_name, boolean isUploaded, String field_id) {

        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();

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

    /**
     * Substring match on tna_id, so "12" also marks rows for "112"; the value '1' is written as
     * text.
     */
    public void updateSampleTNAFileStatus(String tna_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "UPDATE sample_tna_image_table SET file_iploaded = '1' WHERE tna_id like ?";
        db.execSQL(sql, new Object[]{"%" + tna_id + "%"});
    }


    /**
     * Removes only files already marked uploaded for the activity; the numeric column compares
     * equal to the text '1'. Always emits true.
     */
    public Single<Boolean> deleteAllTNAFile(String tna_activity_id) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL("DELETE FROM activity_files WHERE tna_activity_id = ?" + " and tna_file_uploaded = '1'", new Object[]{tna_activity_id});
                emitter.onSuccess(true);
            }
        });
    }


    /**
     * Completes after the delete; a name with no row simply deletes nothing.
     */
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


    /**
     * Same effect as delete: removes one notification by its autoincrement id.
     */
    public void deleteNotification(String notid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM notification WHERE id  = ?", new Object[]{notid});
    }

    /**
     * Besides the app's tables, sqlite_master lists internal ones such as sqlite_sequence, so
     * those rows are cleared too and AUTOINCREMENT ids in notification start again from 1. Table
     * names are compared ignoring case.
     */
    public void deleteAllTableDataExceptInspectionFormTable() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Get the list of table names
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

        List<String> tableNames = new ArrayList<>();
        while (cursor.moveToNext()) {
            tableNames.add(cursor.getString(0));
        }
        cursor.close();

        // Delete all data from every table except inspection_form, ocr and on_hold_table
        for (String tableName : tableNames) {
            if (!tableName.equalsIgnoreCase("inspection_form") && !tableName.equalsIgnoreCase("ocr") && !tableName.equalsIgnoreCase("on_hold_table")) {
                db.execSQL("DELETE FROM " + tableName);
            }
        }

    }

    /**
     * Removes every row of one form (header, defect and checklist rows) identified by request,
     * order, inspection type and activity id.
     */
    public void deleteInspectionFormRecord(String request_id, String order_id, String inspection_type_id,String Inspection_form_tna_activity_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Construct the SQL query
        String query = "delete from inspection_form where inspection_request_id = ? and order_id = ? and inspection_type_id = ? and Inspection_form_tna_activity_id = ?";

        // Execute the SQL query
        db.execSQL(query, new Object[]{request_id, order_id, inspection_type_id, Inspection_form_tna_activity_id});
    }

}
