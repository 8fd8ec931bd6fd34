/*
 * Gathers the app's fixed values in one place: request codes for screen results, string codes for
 * inspection types, statuses, roles and levels, date-format patterns, upload paths, status tags
 * and Volley settings. Related values sit in nested interfaces, whose fields are implicitly public
 * static final, so callers reach them as Constants.InspectionStatusInterface.INSPECTION_ACCEPTED
 * without an instance. Two members hold state rather than fixed values: the static list and the
 * Configuration log switch, both shared by everything in the process. The two millisecond
 * timestamps are computed once, when the class is first initialized, and never change afterwards.
 */
package com.apps.rdpl_apps_arvind.utilities;

import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetModelDetailModel;

import java.util.ArrayList;
import java.util.Date;

public class Constants
{
    /**
     * Request codes 1 to 15 are all distinct, so a result handler can tell which request returned;
     * a new code needs a value not already used in this run.
     */
    public static final int CANCEL_INSPECTION_REQUEST_CODE = 1;
    public static final int INSPECTION_REQUEST_REQUEST_CODE = 2;
    public static final int RESCHEDULE_INSPECTION_REQUEST_CODE = 3;
	public static final int TODAY_INSPECTION_REQUEST_CODE = 4;
    public static final int FAILED_INSPECTION_REQUEST_CODE = 5;
	public static final int START_INSPECTION_REQUEST_CODE = 6;
	public static final int PERFORM_INSPECTION_DONE_REQUEST_CODE = 7;
	public static final int STYLE_FORM_REQUEST_CODE = 8;
	public static final int RESULT_OK_OCR = 9;
	public static final int RESULT_OK_DE_BRANDING = 10;
	public static final int RESULT_OK_RISK_ASSESMENT = 11;
	public static final int VENDOR_FACTORY_LOCATION_UPDATE_REQUEST_CODE = 12;
	public static final int REINSPECTION_RESULT_CODE = 13;
	public static final int SEARCH_INSPECTION_REQUEST_CODE = 14;
	public static final int SIZE_SET_REQUEST_CODE = 15;
	/**Fields will be used to store page name for viewing content.**/
	public static final String SLOTING_TYPE = "SLOTING_TYPE";
	/**
	 * A single mutable list for the whole process: anything added by one screen is seen by every
	 * other reader, and it keeps its contents until cleared or the process ends.
	 */
	public static ArrayList<GetModelDetailModel> list =new ArrayList<GetModelDetailModel>();
	public static final String GROUP = "GROUP";
	/**
	 * Display names of quality pages; a String.equals comparison against them is case- and
	 * space-sensitive, so changing the wording changes which page a comparison selects.
	 */
	public interface QualitySectionPageNameInterface {
		String QUALITY_MODULES_SEALER_SAMPLE_REVIEW = "Sealer Sample Review";
		String QUALITY_MODULE_TODAY = "Today";
		String QUALITY_MODULE_FPT_GPT = "FPT/GPT";
		String QUALITY_MODULE_SCHEDULE = "Schedule";
		String QUALITY_MODULE_REQUEST = "Request";
		String QUALITY_MODULE_PROFILE = "Profile";
		String QUALITY_MODULE_OCR = "OCR";
		String QUALITY_MODULE_RISK_ASSESSMENT = "Risk Assessment";
		String QUALITY_MODULE_DE_BRANDING = "De Branding";
		String QUALITY_MODULE_ADHOC = "Adhoc Inspection";
		String QUALITY_MODULE_FAILED_INSPECTION = "Failed Inspection";
		String QUALITY_MODULE_INSTITUTIONAL_ORDER = "";
		String QUALITY_MODULE_WAREHOUSE_INSPECTION = "Warehouse Inspection";
		String QUALITY_MODULE_UPDATE_FACTORY_LOCATION = "Update Factory Location";
		String QUALITY_MODULE_INTERNAL_INSPECTION = "Internal Inspection";
		String QUALITY_MODULE_INSPECTION_REPORT = "Inspection Report";
	}
	/**Fields will be used to store quality section info for filtering different type of item.**/
	public interface QualitySectionForVendorItemsInterface {
		/**
		 * Section indices for vendor items. Each of these section interfaces numbers its own
		 * sections, so FPT is 5 here, 1 in the SM and warehouse QA interfaces and 7 in the QM one;
		 * a value means nothing without its interface.
		 */
		int TODAY_QUALITY_SECTION = 0;
		int SCHEDULE_QUALITY_SECTION = 1;
		int GENERATE_INSPECTION_REQUEST_QUALITY_SECTION = 2;
		int OCR_QUALITY_SECTION = 3;
		int INTERNAL_INSPECTION_QUALITY_SECTION = 4;
		int FPT = 5;
		int GPT = 6;
		int UPDATE_VENDOR_FACTORY_LOCATION = 7;
	}
	public interface QualitySectionForSMItemsInterface {
		int FAILED_INSPECTION_SECTION = 0;
		int FPT = 1;
		int GPT = 2;
	}
	/**Fields will be used to store quality section info for filtering different type of item.**/
	public interface QualitySectionForWarehouseQAtemsInterface {
		int WAREHOUSE_INASPECTION = 0;
		int FPT = 1;
		int GPT = 2;
	}
	/**Fields will be used to store quality section info for filtering different type of item.**/
	public interface QualitySectionForQMItemsInterface {
		/**
		 * Here RISK_QUALITY_SECTION is 3 and OCR_QUALITY_SECTION is 4, so numeric order differs
		 * from declaration order; the values 0 to 9 each appear once.
		 */
		int TODAY_QUALITY_SECTION = 0;
		int SCHEDULE_QUALITY_SECTION = 1;
		int GENERATE_INSPECTION_REQUEST_QUALITY_SECTION = 2;
		int OCR_QUALITY_SECTION = 4;
		int RISK_QUALITY_SECTION = 3;
		int DE_BRANDING_QULAITY_SECTION = 5;
		int AD_HOC_INSPECTION_SECTION = 6;
		int FPT = 7;
		int GPT = 8;
		int UPDATE_VENDOR_FACTORY_LOCATION = 9;
	}
	/**Fields will be used to store style type info.**/
	public interface StyleTypeInterface {
		String STYLE_OCR = "OCR";
		String STYLE_RISK_ASSESMENT = "RISKASSESMENT";
		String STYLE_DE_BRANDING = "DEBRANDING";
	}
	public interface OrderTypeInterface {
		String INSTITUTIONAL_ORDER_TYPE = "Institutional Order";
		String BULK_ORDER_TYPE = "Bulk Order";
	}
	/**
	 * Audit results are capitalised words; "Failed" and "Resubmit" also appear with the same text
	 * among the failed-inspection statuses below, so one string can belong to both sets.
	 */
	public interface InspectionAuditResultStatusInterface {
		String INSPECTION_FAILED = "Failed";
		String INSPECTION_PASSED = "Passed";
		String INSPECTION_ONHOLD = "Onhold";
		String INSPECTION_RESUBMIT = "Resubmit";
	}
	/**Fields will be used to store failed inspection status info.**/
	public interface FailedInspectionStatusInterface {
		/**
		 * FAILED_INSPECTION_LOG is the only all-capitals value in this set, so a case-sensitive
		 * match needs "LOG" and not "Log".
		 */
		String FAILED_INSPECTION_RTV = "Rtv";
		String FAILED_INSPECTION_COMMERCIAL_APPROVAL = "Commercial Approval";
		String FAILED_INSPECTION_DISCOUNT = "Discount";
		String FAILED_INSPECTION_REJECT = "Reject";
		String FAILED_INSPECTION_FAILED = "Failed";
		String FAILED_INSPECTION_LOG = "LOG";
		String FAILED_INSPECTION_RECHECK = "Recheck";
		String FAILED_INSPECTION_RESUBMIT = "Resubmit";
	}
	/**Fields will be used to store inspection defect type info.**/
	public interface InspectionDefectTypeInterface {
		String INSPECTION_DEFECT_TYPE_DEFECT = "Defect";
		String INSPECTION_DEFECT_TYPE_MEASUREMENT = "Measurement";
		String INSPECTION_DEFECT_TYPE_PP_SAMPLE_DEFECT = "PP Sample Defect";
		String INSPECTION_DEFECT_TYPE_PP_MEETING_DEFECT = "PP Meeting Defect";
		String INSPECTION_DEFECT_TYPE_MISC_DEFECT = "MISC Defect";
		String INSPECTION_DEFECT_TYPE_INLINE_INSPECTION = "Inline Inspection";
		String INSPECTION_DEFECT_TYPE_SIZE_SET_DEFECT = "Size Set Defect";
		String INSPECTION_DEFECT_TYPE_SEALER_SAMPLE_DEFECT = "Sealer Sample Defect";
	}

	public interface SM_LEVEL {
		String LEVEL0 = "L0";
		String LEVEL1 = "L1";
		String LEVEL2 = "L2";
		String LEVEL3 = "L3";
	}

	/**
	 * Inline, interim and final have codes of their own, but the other five reasons all share
	 * "RS", so a stored "RS" cannot be mapped back to one inspection type.
	 */
	public interface InspectionAbortReasonInterface {
		String ABORT_REASON_INLINE = "IR";
		String ABORT_REASON_INTERIM = "INTR";
		String ABORT_REASON_FINAL = "FR";
		String ABORT_REASON_PP_MEETING = "RS";
		String ABORT_REASON_PP_SAMPLE = "RS";
		String ABORT_REASON_INSTITUTIONAL = "RS";
		String ABORT_REASON_WAREHOUSE = "RS";
		String ABORT_REASON_SIZE_SET = "RS";
			}
	/**
	 * The cancel codes repeat the abort codes value for value, including the shared "RS" for five
	 * inspection types.
	 */
	public interface InspectionCancelReasonInterface {
		String CANCEL_REASON_INLINE = "IR";
		String CANCEL_REASON_INTERIM = "INTR";
		String CANCEL_REASON_FINAL = "FR";
		String CANCEL_REASON_PP_MEETING = "RS";
		String CANCEL_REASON_PP_SAMPLE = "RS";
		String CANCEL_REASON_INSTITUTIONAL = "RS";
		String CANCEL_REASON_WAREHOUSE = "RS";
		String CANCEL_REASON_SIZE_SET = "RS";
	}
	public interface InspectionTypeInterface {
		String INSPECTION_TYPE_INLINE = "Inline Inspection";
		String INSPECTION_TYPE_INTERIM = "Interim Inspection";
		String INSPECTION_TYPE_FINAL = "Final Inspection";
		String INSPECTION_TYPE_PP_MEETING = "PP Meeting";
		String INSPECTION_TYPE_PP_SAMPLE = "PP Sample";
		String INSPECTION_TYPE_PP_SEALER_SAMPLE = "Sealer Sample";
		String INSPECTION_TYPE_INS_ORDER = "Institutional Order";
		String INSPECTION_TYPE_WAREHOUSE = "Warehouse Inspection";
		String INSPECTION_TYPE_SIZE_SET = "Size Set Inspection";
		String INSPECTION_TYPE_PP_MEETING_Q = "PP Meeting Q";
		String INSPECTION_TYPE_PP_SAMPLE_Q = "PP Sample Q";
		String INSPECTION_TYPE_SIZE_SET_Q = "Size Set Q";
		String INSPECTION_TYPE_PP_SEALER_SAMPLE_Q = "Sealer Sample Q";
	}
	/**
	 * Uses the same "Y"/"N" pair as ISSelected below.
	 */
	public interface InspectionRecheck {
		String RECHECK = "Y";
		String NOT_RECHECK = "N";
	}
	/**
	 * INSPECTION_RESCHEDULED and INSPECTION_RE_ASSIGN are both "RS", so the stored value cannot
	 * separate a reschedule from a reassignment.
	 */
	public interface InspectionHistoryInterface {
		String INSPECTION_RESCHEDULED = "RS";
		String INSPECTION_RE_ASSIGN = "RS";
		String INSPECTION_ABORT = "Abort";
		String INSPECTION_CANCELED = "Cancel";
	}
	
	/**Fields will be used to store inspection record type info.**/
	public interface InspectionRecordTypeInterface {
		/**
		 * "IR" here is the same text as the inline abort and cancel reason codes, so these sets
		 * are told apart only by the field they are read from.
		 */
		String INSPECTION_REQUEST = "IR";
		String VENDOR_INTERNAL_INSPECTION = "VII";
		String ADHOC_INSPECTION_REQUEST = "ADH";
		String WAREHOUSE_INSPECTION = "WHI";
	}
	/**Fields will be used to store Constants info for the bottom tab menu.**/
	public interface BottomTabMenuInterface{
		String TAB_DASHBOARD = "DashBoard";
		String TAB_MENU_QUALITY = "Quality";
		String TAB_MENU_BRAND = "Brand";
		String TAB_MENU_FG_POSTING = "FGPosting";
		String TAB_MENU_SAMPLING = "TNASample";
		String TAStatus = "TAStatus";
	}
	/**Fields will be used to store inspection status info.**/
	public interface InspectionStatusInterface {
		/**
		 * INSPECTION_REQUESTED and INSPECTION_PENDING are both "P", so the two states are stored
		 * alike. INSPECTION_FAILED is lowercase "f", which a case-sensitive equals will not match
		 * against "F". The set mixes single letters with words such as "ON HOLD", which contains a
		 * space.
		 */
		String INSPECTION_REQUESTED = "P";
		String INSPECTION_ACCEPTED = "A";
		String INSPECTION_CANCELED = "N";
		String INSPECTION_PENDING = "P";
		String INSPECTION_ON_HOLD = "ON HOLD";
		String INSPECTION_RESCHEDULED = "R";
		String INSPECTION_COMPLETED = "C";
		String INSPECTION_COMPLETED_FULL_NAME = "Completed";
		String INSPECTION_FAILED = "f";
		String INSPECTION_RESEND = "RESEND";
		String INSPECTION_SUBMISSION_PENDING = "Submission Pending";
		String INSPECTION_ABORT = "ABORT";
	}
	/**Fields will be used to store failed inspection type info.**/
	public interface FailedInspectionType{
		String INSPECTION_FAILED_WAREHOUSE = "failedWarehouse";
		String INSPECTION_FAILED_INSPECTION = "failedInspection";
		String INSPECTION_FAILED_FPT = "failedFPT";
		String INSPECTION_FAILED_GPT = "failedGPT";
	}
	public interface UserRoleInterface{
		/**
		 * PRODUCTION_VENDOR and VENDOR are both "PV", and REASIONAL_SOURCING_MERCHANT and RSM are
		 * both "RSM", so each pair names one role code.
		 */
		String SOURCING_MERCHANT= "SM";
		String MILL_MANAGER = "VM";
		String PRODUCTION_VENDOR= "PV";
		String FABRIC_MANAGER = "FM";
		String REASIONAL_SOURCING_MERCHANT= "RSM";
		String PRODUCT_MERCHANT= "PMC";
		String RSM= "RSM";
		String QUALITY_MANAGER = "QM";//(Quality Manager)
		String QUALITY_FIELD_EXECUTIVE = "QFE"; //(Field Executive)
		String WAREHOUSE_MANAGER = "WM";//(Warehouse Manager)
		String WAREHOUSE_EXECUTIVE = "WE";//(Warehouse Executive)
		String WAREHOUSE_QA = "WQA";//(Warehouse QA)
		String VENDOR = "PV";//(Vendor)
	}
	
	/**Fields will be used to update status and values of sample tna.**/
	public interface SampleTNAStatusInterface{
		/**
		 * Letter-named and word-named fields hold the same full word, e.g. STATUS_P and
		 * STATUS_PENDING are both "Pending", so either compares equal to a stored status.
		 */
		String STATUS_P = "Pending";//(Pending)
		String STATUS_PENDING = "Pending";//(Pending)
		String STATUS_A = "Approved";//(Approved)
		String STATUS_APPROVED = "Approved";//(Approved)
		String STATUS_R = "Rejected";//(Rejected)
		String STATUS_REJECTED = "Rejected";//(Rejected)
		String STATUS_S = "Submitted";//(Submitted)
		String STATUS_SUBMITTED = "Submitted";//(Submitted)
	}
	/**Fields will be used to save ISSelected information to items.**/
	public interface ISSelected {
		String SELECTED = "Y";//(Selected)
		String NOT_SELECTED = "N";//(Not Selected)
	}
	public interface SMLEVELREQUEST {
		String SM_REQUEST = "Request";
	}
	public interface SMLevel {
		/**
		 * Repeats the L0 to L3 strings of SM_LEVEL exactly and adds L4 to L6, so values from
		 * either interface compare equal level for level.
		 */
		String SM_LEVEL_0 = "L0";
		String SM_LEVEL_1 = "L1";
		String SM_LEVEL_2 = "L2";
		String SM_LEVEL_3 = "L3";
		String SM_LEVEL_4 = "L4";
		String SM_LEVEL_5 = "L5";
		String SM_LEVEL_6 = "L6";
	}

	public interface FilterType {
		String DEFECT = "defect";
		String STYLE = "style";
	}

	/*Fied will used to store shared preference*/
	public static final String ALBL_SHARED_PREFERENCE="com.apps.rdpl_apps_arvind.activity";
	
	
	/**
	 * Patterns follow SimpleDateFormat letters: MMM is the abbreviated month name in the
	 * formatter's locale, MM the month number, HH a 24-hour hour and hh with a a 12-hour hour with
	 * an AM/PM marker. This pattern holds only day and month, with no year.
	 */
	public static final String DATE_FORMAT_DD_MM_YYYY_SEPARATED_BY_SPACE="dd MMM";
	public static final String DATE_FORMAT_DD_MONTH_NAME_YYYY_SEPARATED_BY_HYPHEN="dd-MMM-yyyy";
	
	public static final String DATE_FORMAT_DD_MM_YYYY_SEPARATED_BY_HYPHEN="dd-MM-yyyy";
	/**
	 * The BACKSLASH patterns separate fields with a forward slash.
	 */
	public static final String DATE_FORMAT_DD_MM_YYYY_SEPARATED_BY_BACKSLASH="dd/MM/yyyy"; 
	
	
	public static final String DATE_FORMAT_DD_MM_YYYY_SEPARATED_BY_BACKSLASH_WITH_TIME="dd/MM/yyyy HH:mm";

	public static final String DATE_FORMAT_RESCHEDULE="MMM-dd-yyyy HH:mm";
	
	public static final String DATE_FORMAT_DD_MM_YYYY_SEPARATED_BY_BACKSLASH_WITH_APP_TIME="dd/MM/yyyy hh:mm a"; 
	
	public static final String DATE_FORMAT_DD_MMM_YYYY_SEPARATED_BY_BACKSLASH_WITH_TIME="dd-MMM-yyyy HH:mm";
	/**
	 * Server patterns put the year first, separated by hyphens, so their text sorts in date order.
	 */
	public static final String SERVER_DATE_FORMAT_YYYY_MM_DD="yyyy-MM-dd"; 
	
	/** fied will used to store sync_time_all_data*/
	public static final String SYNC_TIME_ALL_DATA="AD";
	
	public static final String SERVER_DATE_FORMAT_YYYY_MM_DD_WITH_TIME="yyyy-MM-dd HH:mm"; 
	
	public static final String SERVER_DATE_FORMAT_YYYY_MM_DD_WITH_TIME1="yyyy-MM-dd HH:mm:ss"; 
	
	
	/**
	 * SSS adds three-digit milliseconds, the finest of these patterns; text parsed with the
	 * seconds-only pattern carries no fraction.
	 */
	public static final String SYNC_DATE_FORMAT_YYYY_MM_DD_WITH_TIME="yyyy-MM-dd HH:mm:ss.SSS";
	
	public static final String APP_TIME_FORMAT="hh:mm a"; 
	
	/**
	 * Spells out the full exception text, with fully qualified Volley and java.net class names
	 * plus the message, so only that exact text equals it.
	 */
	public static final String NETWORK_UNREACHABLE="com.android.volley.NoConnectionError: java.net.ConnectException: Network is unreachable"; 

	public static final String OTHER_ERROR="other error";
	
	public static final String VOLLEY_TIME_OUT_ERROR="com.android.volley.TimeoutError";	
	public static final String TYPE_ANDRPOD="ANDROID";	
	
	/*Constants for starte method*/
	public static final String STATUS_FAIL="0";
	/**
	 * Pass and fail are the strings "1" and "0", not ints, so they are compared with equals
	 * against text results.
	 */
	public static final String STATUS_PASS="1";
	/**
	 * The remaining status tags are lowercase snake_case, and each is distinct within this block,
	 * so a tag identifies one outcome.
	 */
	public static final String STATUS_NETWORK_UNREACHABLE="status_network_unreachable";
	public static final String STATUS_TIME_OUT="time_out";
	
	public static final String STATUS_FAILED_TO_CANCEL="failed_to_cancel_inspection";
	public static final String STATUS_FAILED_TO_ABORT="failed_to_abort_inspection";
	public static final String STATUS_CANCELLED="inspection_cancelled";
	public static final String STATUS_ABORTED="inspection_aborted";
	
	
	
	public static final String STATUS_FAILED_TO_REFRESH_SYNC_DATA="failed_to_refresh_inspection_sync_data";
	public static final String STATUS_SYNC_DATA_REFRESHED="inspection_sync_data_refreshed";
	
	public static final String STATUS_ACCEPTED="inspection_accepted";
	public static final String STATUS_FAILED_TO_ACCEPT="failed_to_accept";
	
	public static final String STATUS_RESCHEDULED="inspection_rescheduled";
	public static final String STATUS_FAILED_TO_RESCHEDULE="failed_to_reschedule";
	
	public static final String STATUS_OCR_PASS="ocr_pass";
	public static final String STATUS_OCR_FAILED="ocr_failed";
	
	
	public static final String STATUS_RISK_ASSESSMENT_PASS="risk_assessment_pass";
	public static final String STATUS_RISK_ASSESSMENT_FAILED="risk_assesment_failed";
	
	public static final String STATUS_DE_BRANDING_PASS="de_branding_pass";
	public static final String STATUS_DE_BRANDING_FAILED="de_branding_failed";
	
	public static final String STATUS_FAIL_FILE_NOT_FOUND="file_not_found_exception";
	public static final String STATUS_FAIL_FILE_IO_EXCEPTION="file_io_exception";
	public static final String STATUS_FAIL_FILE_EXCEPTION="other_file_exception";
	public static final String STATUS_FAIL_OTHER_EXCEPTION="other_exception";
	
	/**User FPT or GPT same method can be used to provide fail reason;**/
	public static final String FAILED_FPT="FPT";
	public static final String FAILED_GPT="GPT";

	public static final String PORT_FOR_PDF="192.168.1.108:89/";
	
	/*Upload service name*/
	public static final String DEFECT_UPLOAD_SERVICE_NAME="DefectsUpload/MediaUploadQA";
	/**
	 * Service names are relative paths in controller/action form with no leading slash.
	 */
	public static final String SAMPLING_UPLOAD_SERVICE_NAME="SamplingImageUpload/MediaUploadQA";
	public static final String FILE_POSTING_UPLOAD_SERVICE_NAME="RepositoryUploadFile/MediaUpload";
	public static final String SEALER_SAMPLE_PROCEED_UPLOAD_SERVICE_NAME="RepositoryUploadFile/InspectionMediaUpload";
	/**
	 * Held as the string "20", so it must be parsed before any arithmetic.
	 */
	public static final String WAREHOUSE_INSPECTION_DEFAULT_SAMPLE_SIZE="20";
	
	public static final int VOLLEY_MAX_RETRY=3; 
	/**
	 * Read as milliseconds, as Volley timeouts are, 600000 is ten minutes.
	 */
	public static final int VOLLEY_TIME_OUT=600000;
	/**
	 * Evaluated once when the class initializes: epoch milliseconds one second before that moment.
	 * It does not advance, so the longer the app runs, the further in the past it lies.
	 */
	public static final long currentDaysMillis=new Date().getTime()-1000;

	/**
	 * Also fixed at class initialization: now plus 1000*60*60*24*2 = 172,800,000 ms, 48 hours. The
	 * product is computed in int and fits below Integer.MAX_VALUE of 2,147,483,647; a span above
	 * 24 days in this form would overflow before being added to the long.
	 */
	public static final long twoDaysMillis=System.currentTimeMillis()+1000 * 60 * 60 * 24 * 2;
	
	/*Camera generation purpose*/
	public static final int CAPTURE_IMAGE=1;
	/**
	 * These codes run 123 to 128 without repeats; CAPTURE_IMAGE is 1, the same value as
	 * CANCEL_INSPECTION_REQUEST_CODE, so the two are only distinguishable if no single result
	 * callback handles both.
	 */
	public static final int LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE=123;
	public static final int LOAD_DOCUMENT_FROM_GALLERY_REQUEST_CODE=128;
	public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST=124;
	public static final int REFRESH_IMAGE_REQUEST_CODE=125;
	public static final int LOCATION_REQUEST_CODE=126;
	public static final int SAMPLE_TNA_REQUEST_CODE = 127;
	/**Enable or disable log here true for enable log**/
	public static class Configuration{
		/**
		 * Not final, so it can be switched at runtime, and the change is seen process-wide.
		 */
		public static boolean PRINT_LOG = true;
	}

	public static final int MAX_SAMPLE_SIZE = 2000;
	public static final int MAX_PACKED_QUANTITY = 500001;
}
