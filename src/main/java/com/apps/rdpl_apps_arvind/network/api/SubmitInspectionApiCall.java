/*
 * Uploads locally saved inspection forms to a server and then sends their stored defect images,
 * working through the forms one group at a time. Building the object starts the work at once when
 * the network is up. Each distinct group in the "inspection_form" table becomes a JSON array with
 * one record per stored row plus at most two extra records for random images or PP-meeting images
 * and documents, and the array is posted through MyRetrofit. Each reply moves the chain to the
 * next group, so groups are sent in sequence rather than in parallel. After the last group, and
 * only if at least one group was accepted, the stored images are uploaded one after another with
 * blocking OkHttp multipart posts.
 */
package com.apps.rdpl_apps_arvind.network.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.activity.InspectionReportActivity;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.service.CustomMultipartBody;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance drives one submission run: the group lists, the accepted-id arrays, picTotalIndex
 * and msg are shared by the chained callbacks, and each step reads the state the previous step
 * left behind.
 */
public class SubmitInspectionApiCall {

    NotificationChannel channel;
    PendingIntent contentIntent;
    RemoteViews contentView;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;

    private String TAG = getClass().getSimpleName();
    private Context context;
    /**
     * Created in the constructor; every query, delete and status update in this class goes through
     * this helper, including those made later from the network callbacks and the image chain.
     */
    private DatabaseHelper mydb;
    /**
     * Rows of the group currently being submitted, replaced by each putInspectionFormData call;
     * the success callback checks it before deleting the group's stored data and moving on.
     */
    private ArrayList<InspectionRequestModel> inspectionRequestModelArrayList = new ArrayList<>();
    /**
     * Distinct groups found in "inspection_form" when the object is built; only its first element
     * and its size are read, to start the chain in callApiSubmitInspection.
     */
    private ArrayList<InspectionRequestModel> inspectionFormUniqueRequesIdArrayList = new ArrayList<>();
    /**
     * Second result of the same query, so it holds the same groups in the same order; every group
     * after the first is picked from here by index counter + 1.
     */
    private ArrayList<InspectionRequestModel> inspectionFormUniqueRequesIdArrayListNEW = new ArrayList<>();
    /**
     * Last status string handed to sendStatus; it is overwritten before each report.
     */
    private String msg;

    /**
     * Ids of the groups the server accepted with STATUS "1" in this run, appended in submission
     * order; a non-empty requestId_array is what lets startImageUpload run.
     */
    ArrayList<String> order_id_array = new ArrayList<>();
    ArrayList<String> tna_activity_id_array = new ArrayList<>();
    ArrayList<String> requestId_array = new ArrayList<>();

    private int numberOfFromCount;

    /**
     * Creating the object is what triggers the upload: the pending groups are loaded and, when the
     * device is online, the first group is posted straight away; offline only a toast is shown and
     * nothing is retried here. The rest of the chain continues asynchronously after the
     * constructor has returned.
     */
    public SubmitInspectionApiCall(Context context) {
        this.context = context;
        mydb = new DatabaseHelper(context);
        handler = new Handler();
        inspectionFormUniqueRequesIdArrayList.clear();
        inspectionFormUniqueRequesIdArrayListNEW.clear();
        // Both lists are filled by separate calls with the same table name, so the later indexing
        // into the NEW list lines up with the original list.
        inspectionFormUniqueRequesIdArrayList = mydb.getUniqueFormDataCount_new("inspection_form");
        inspectionFormUniqueRequesIdArrayListNEW = mydb.getUniqueFormDataCount_new("inspection_form");
        if (NetworkCheck.isNetworkConnected(context)) {
            callApiSubmitInspection();
        } else {
            Utils.showToast(context,"No internet connection");
        }
        mydb.close();
    }

    /**
     * Submits only the first group, at counter 0 with the full group count as the remaining size;
     * later groups are started from the reply callbacks in putInspectionFormData. Nothing happens
     * when the form table has no rows or no group was found, and any exception thrown while the
     * first group is built or sent is logged as status "0".
     */
    public void callApiSubmitInspection() {
        //call api..put defect here by loop
        if (mydb.getcountFromAllTable("inspection_form") > 0) {
            Log.d("utilsservice", "" + inspectionFormUniqueRequesIdArrayListNEW.size());
            try {
                if (inspectionFormUniqueRequesIdArrayListNEW.size() > 0) {
                    // The first group comes from the original list, while submitNextGroup and the
                    // failure branch take every following group from the NEW copy.
                    putInspectionFormData(inspectionFormUniqueRequesIdArrayList.get(0), 0, inspectionFormUniqueRequesIdArrayList.size());
                }
            } catch (Exception e) {
                msg = "0";
                sendStatus(msg);
                Log.d("Response", "error : " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and posts the JSON payload for one group, identified by order id, request id,
     * inspection type id and TNA activity id, then continues with the next group from the reply
     * callbacks. counter is the group's index and the last argument is how many groups remain
     * including this one, so the two always add up to the starting count: with 3 groups the calls
     * are (0, 3), (1, 2), (2, 1). A group with no rows left posts nothing.
     */
    private void putInspectionFormData(InspectionRequestModel tempInspectionRequestModel, int counter, int inspectionFormUniqueRequesIdArrayList_size) {
        JSONArray submit_inspection_array = new JSONArray();
        String app_version = Utils.getAppVersion(context);
        // The app's version string is prefixed with "A_" and sent as MOBILE_APP_VERSION in every
        // record of the payload, including the extra image and document records.
        StringBuilder app_version_name = new StringBuilder("A_");
        app_version_name.append(app_version);
        // make array of data which is to submit after submit successfully that we delete all master data to save
        // iteration goes on number of inspection request id count  is vary
        inspectionRequestModelArrayList.clear();
        // The rows loaded here are what the loop below turns into records and what the success
        // callback later deletes; the list is shared, so it holds this group's rows only until the
        // next group is loaded.
        inspectionRequestModelArrayList = mydb.getInspectionFormTableData("inspection_form",
                tempInspectionRequestModel.getORDER_ID(), tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getINSPECTION_TYPE_ID(), tempInspectionRequestModel.getTna_activity_id());
        if (inspectionRequestModelArrayList.size() > 0) {
            try {
                //iteration done on no of unique defectid for each vary request id to get defect and its status
                for (int m = 0; m < inspectionRequestModelArrayList.size(); m++) {
                    // One JSON record per stored row of the group; defect, count, invoice and
                    // checklist fields come from row m, while the timing and location values are
                    // taken from row 0 for every record.
                    JSONObject inspection_data = new JSONObject();
                    Date d = Calendar.getInstance().getTime();
                    String date = Utils.formatCalendarDate(d, "yyyy-MM-dd HH:mm");
                    // Because row 0 is read on every pass, all records of a group carry the same
                    // START_TIME, END_TIME, LATITUDE and LONGITUDE, even if later rows stored
                    // different values.
                    String start_time = inspectionRequestModelArrayList.get(0).getSTART_TIME();
                    String end_time = inspectionRequestModelArrayList.get(0).getEND_TIME();
                    String lat = inspectionRequestModelArrayList.get(0).getLATITUDE();
                    String lon = inspectionRequestModelArrayList.get(0).getLONGITUDE();
                    InspectionRequestModel singleArrayElement = inspectionRequestModelArrayList.get(m);
                    inspection_data.put("ORDER_ID", singleArrayElement.getORDER_ID());
                    inspection_data.put("PACKED_QTY", singleArrayElement.getPACKED_QTY());
                    inspection_data.put("SAMPLE_SIZE", singleArrayElement.getSAMPLE_SIZE());
                    // INSPECTION_DATE reuses the group's END_TIME taken from row 0, so it matches
                    // END_TIME in the same record.
                    inspection_data.put("INSPECTION_DATE", end_time);
                    inspection_data.put("INSPECTION_REQUEST_ID", singleArrayElement.getINSPECTION_REQUEST_ID());
                    inspection_data.put("INSPECTION_ACTIVITY_ID", singleArrayElement.getINSPECTION_TYPE_ID());
                    inspection_data.put("DEFECT_ID", singleArrayElement.getDEFECT_ID());
                    inspection_data.put("CRITICAL", singleArrayElement.getCRITICAL());
                    inspection_data.put("MAJOR", singleArrayElement.getMAJOR());
                    inspection_data.put("MINOR", singleArrayElement.getMINOR());
                    inspection_data.put("USER_ID", singleArrayElement.getUSER_ID());
                    inspection_data.put("MOBILE_APP_VERSION", app_version_name);
                    inspection_data.put("INSPECTION_RECORD_TYPE", singleArrayElement.getINSPECTION_RECORD_TYPE());
                    inspection_data.put("TYPE", singleArrayElement.getDEFECT_TYPE());
                    // Inline inspections always send an empty MEASUREMENT_VALUE. For other types a
                    // DEFECT_ID of "0" makes the row's defect name the value, so DEFECT_ID "0"
                    // with name "12.5" sends "12.5", while DEFECT_ID "7" sends "".
                    // getDEFECT_TYPE() is dereferenced here, so it must not be null.
                    if (singleArrayElement.getDEFECT_TYPE().equalsIgnoreCase("Inline Inspection")) {
                        inspection_data.put("MEASUREMENT_VALUE","");
                    } else {
                        inspection_data.put("MEASUREMENT_VALUE",singleArrayElement.getDEFECT_ID().equalsIgnoreCase("0") ? singleArrayElement.getINSPECTION_DEFECT_NAME() : "");
                    }
                    inspection_data.put("RESULT", singleArrayElement.getOVERALL_STATUS());
                    inspection_data.put("IS_PARTIAL",singleArrayElement.getCHECK_PART_INSPECTION());
                    inspection_data.put("COMMENT", singleArrayElement.getCOMMENT());
                    inspection_data.put("START_TIME", start_time);
                    inspection_data.put("END_TIME", end_time);
                    inspection_data.put("LATITUDE", lat);
                    inspection_data.put("LONGITUDE", lon);
                    inspection_data.put("INVOICE_NO", singleArrayElement.getINVOICE_NUMBER());
                    inspection_data.put("INVOICE_QTY", singleArrayElement.getINVOICE_QUANTITY());
                    inspection_data.put("PROCESS_DEVIATION", singleArrayElement.getEditProcessDeviation());
                    inspection_data.put("MEASUREMENT_DEVIATION",singleArrayElement.getMeasurementDeviation());
                    inspection_data.put("RE_INSPECTION",singleArrayElement.getRE_INSPECTION());
                    inspection_data.put("CARTON_SAMPLE_SIZE", singleArrayElement.getCARTOON_NUMBER());
                    inspection_data.put("AQ_LEVEL", singleArrayElement.getAQL_LEVEL());
                    inspection_data.put("CUT_QTY", singleArrayElement.getCUT_QUANTITY());
                    inspection_data.put("MAX_MAJOR_ACCEPTANCE", singleArrayElement.getMAX_MAJOR_ACCEPTANCE());
                    inspection_data.put("MAX_MINOR_ACCEPTANCE", singleArrayElement.getMAX_MINOR_ACCEPTANCE());
                    inspection_data.put("SELF_AUDIT", singleArrayElement.getSELF_AUDIT());
                    inspection_data.put("MOBILE_REF_NO", singleArrayElement.getUNIQUE_ID());
                    inspection_data.put("INLINE_INSPECTION_FLAG", singleArrayElement.getINLINE_INSPECTION_FLAG());
                    inspection_data.put("INTERIM_INSPECTION_FLAG", singleArrayElement.getINTERIM_INSPECTION_FLAG());

                    inspection_data.put("INSPECTION_ID", singleArrayElement.getINSPECTION_ID());
                    inspection_data.put("CHECK_LIST_ID", singleArrayElement.getCHECK_LIST_ID());
                    inspection_data.put("CHECK_LIST_NAME", singleArrayElement.getCHECK_LIST_NAME());
                    inspection_data.put("CHECK_STATUS", singleArrayElement.getCHECK_LIST_RADIO_STATUS());
                    inspection_data.put("REMARKS", singleArrayElement.getCHECK_LIST_REMARK());
                    inspection_data.put("STYLING_COMMENTS", singleArrayElement.getCHECK_LIST_STYLING_COMMENTS());
                    inspection_data.put("CONST_WORKMANSHIP_COMM", singleArrayElement.getCHECK_LIST_CONSTRUCTION());
                    inspection_data.put("MEASURE_FINISH_COMM", singleArrayElement.getCHECK_LIST_MEASUREMENT());
                    inspection_data.put("CONCLUSION", singleArrayElement.getCHECK_LIST_CONCLUSION());
                    inspection_data.put("FG1_QTY", singleArrayElement.getFg1Value());
                    inspection_data.put("FG2_QTY", singleArrayElement.getFg2Value());
                    inspection_data.put("CARTON_SELECTED", singleArrayElement.getCartonSelected());
                    inspection_data.put("FACTORY_REPRESENTATIVE", singleArrayElement.getFactoryRepresentative());
                    inspection_data.put("FINAL_SAMPLE_SIZE", singleArrayElement.getTotalSampleSize());
                    inspection_data.put("TOTAL_CARTONS_GOH", singleArrayElement.getTotalCartonValue());
                    inspection_data.put("RE_AUDIT", singleArrayElement.getRE_AUDIT());
                    inspection_data.put("TNA_ACTIVITY_ID", singleArrayElement.getTna_activity_id());
                    // PRODUCT_TEAM_REVIEW is sent only in these per-row records; the extra image
                    // and document records built below leave the key out.
                    inspection_data.put("PRODUCT_TEAM_REVIEW", singleArrayElement.getPRODUCT_TEAM_REVIEW());
                    Log.d("tna_activity_id1", "" + singleArrayElement.getTna_activity_id());

                    submit_inspection_array.put(inspection_data);
                }

                // extra records for random images, or else for PP meeting images and documents of this inspection
                InspectionRequestModel firstElement = inspectionRequestModelArrayList.get(0);
                // The lookup takes request id, TNA id, type name and a type tag; a non-empty
                // result adds exactly one record however many images were found, because only
                // element 0 is read.
                ArrayList<InspectionDefectImageModel> randomImageList = mydb.isDATARANDOM(firstElement.getINSPECTION_REQUEST_ID(),
                        firstElement.getINSPECTION_TNA_ID(), firstElement.getINSPECTION_TYPE_NAME(), "RandomImageType");
                // Random images take precedence: when any exist, the PP-meeting lookups in the
                // else branch are skipped, so a group gets either this single record or up to two
                // PP-meeting records.
                if (randomImageList.size() > 0) {
                    Log.d("dev_log", "RandomImageType");
                    JSONObject inspection_data = new JSONObject();
                    Date d = Calendar.getInstance().getTime();
                    String start_time = firstElement.getSTART_TIME();
                    String end_time = firstElement.getEND_TIME();
                    String lat = firstElement.getLATITUDE();
                    String lon = firstElement.getLONGITUDE();
                    String date = Utils.formatCalendarDate(d, "yyyy-MM-dd HH:mm");
                    inspection_data.put("ORDER_ID", firstElement.getORDER_ID());
                    inspection_data.put("PACKED_QTY", firstElement.getPACKED_QTY());
                    inspection_data.put("SAMPLE_SIZE", firstElement.getSAMPLE_SIZE());
                    inspection_data.put("INSPECTION_DATE", end_time);
                    inspection_data.put("INSPECTION_REQUEST_ID", randomImageList.get(0).getRequestId());
                    inspection_data.put("INSPECTION_ACTIVITY_ID", randomImageList.get(0).getTypeId());
                    inspection_data.put("DEFECT_ID", randomImageList.get(0).getDefectId());
                    // Defect counts are fixed at "0" in every extra record; only the per-row
                    // records above carry real CRITICAL, MAJOR and MINOR counts.
                    inspection_data.put("CRITICAL", "0");
                    inspection_data.put("MAJOR", "0");
                    inspection_data.put("MINOR", "0");
                    inspection_data.put("USER_ID", firstElement.getUSER_ID());
                    inspection_data.put("MOBILE_APP_VERSION", app_version_name);
                    inspection_data.put("INSPECTION_RECORD_TYPE", randomImageList.get(0).getRecordType());
                    // TYPE carries the same tag used for the lookup instead of the row's defect
                    // type, which is how these records differ from the per-row ones.
                    inspection_data.put("TYPE", "RandomImageType");
                    // The inline check reads row 0's defect type, but the measurement value itself
                    // comes from the first image's defect id and defect name.
                    if (firstElement.getDEFECT_TYPE().equalsIgnoreCase("Inline Inspection")) {
                        inspection_data.put("MEASUREMENT_VALUE","");
                    } else {
                        inspection_data.put("MEASUREMENT_VALUE",randomImageList.get(0).getDefectId().equalsIgnoreCase("0") ? randomImageList.get(0).getDefectName() : "");
                    }
                    inspection_data.put("RESULT", firstElement.getOVERALL_STATUS());
                    inspection_data.put("IS_PARTIAL",firstElement.getCHECK_PART_INSPECTION());
                    inspection_data.put("COMMENT", firstElement.getCOMMENT());
                    inspection_data.put("START_TIME", start_time);
                    inspection_data.put("END_TIME", end_time);
                    inspection_data.put("LATITUDE", lat);
                    inspection_data.put("LONGITUDE", lon);
                    inspection_data.put("INVOICE_NO", firstElement.getINVOICE_NUMBER());
                    inspection_data.put("INVOICE_QTY", firstElement.getINVOICE_QUANTITY());
                    inspection_data.put("PROCESS_DEVIATION", firstElement.getEditProcessDeviation());
                    inspection_data.put("MEASUREMENT_DEVIATION",firstElement.getMeasurementDeviation());
                    inspection_data.put("RE_INSPECTION",firstElement.getRE_INSPECTION());
                    inspection_data.put("CARTON_SAMPLE_SIZE", firstElement.getCARTOON_NUMBER());
                    inspection_data.put("AQ_LEVEL", firstElement.getAQL_LEVEL());
                    inspection_data.put("CUT_QTY", firstElement.getCUT_QUANTITY());
                    inspection_data.put("MAX_MAJOR_ACCEPTANCE", firstElement.getMAX_MAJOR_ACCEPTANCE());
                    inspection_data.put("MAX_MINOR_ACCEPTANCE", firstElement.getMAX_MINOR_ACCEPTANCE());
                    inspection_data.put("SELF_AUDIT", firstElement.getSELF_AUDIT());
                    inspection_data.put("MOBILE_REF_NO", firstElement.getUNIQUE_ID());
                    inspection_data.put("INLINE_INSPECTION_FLAG", firstElement.getINLINE_INSPECTION_FLAG());
                    inspection_data.put("INTERIM_INSPECTION_FLAG", firstElement.getINTERIM_INSPECTION_FLAG());

                    inspection_data.put("INSPECTION_ID", firstElement.getINSPECTION_ID());
                    inspection_data.put("CHECK_LIST_ID", firstElement.getCHECK_LIST_ID());
                    inspection_data.put("CHECK_LIST_NAME", firstElement.getCHECK_LIST_NAME());
                    inspection_data.put("CHECK_STATUS", firstElement.getCHECK_LIST_RADIO_STATUS());
                    inspection_data.put("REMARKS", firstElement.getCHECK_LIST_REMARK());
                    inspection_data.put("STYLING_COMMENTS", firstElement.getCHECK_LIST_STYLING_COMMENTS());
                    inspection_data.put("CONST_WORKMANSHIP_COMM", firstElement.getCHECK_LIST_CONSTRUCTION());
                    inspection_data.put("MEASURE_FINISH_COMM", firstElement.getCHECK_LIST_MEASUREMENT());
                    inspection_data.put("CONCLUSION", firstElement.getCHECK_LIST_CONCLUSION());
                    inspection_data.put("FG1_QTY", firstElement.getFg1Value());
                    inspection_data.put("FG2_QTY", firstElement.getFg2Value());
                    inspection_data.put("CARTON_SELECTED", firstElement.getCartonSelected());
                    inspection_data.put("FACTORY_REPRESENTATIVE", firstElement.getFactoryRepresentative());
                    inspection_data.put("FINAL_SAMPLE_SIZE", firstElement.getTotalSampleSize());
                    inspection_data.put("TOTAL_CARTONS_GOH", firstElement.getTotalCartonValue());
                    inspection_data.put("RE_AUDIT", firstElement.getRE_AUDIT());
                    inspection_data.put("TNA_ACTIVITY_ID", firstElement.getTna_activity_id());
                    Log.d("tna_activity_id1", "" + firstElement.getTna_activity_id());

                    submit_inspection_array.put(inspection_data);
                } else {
                    // Without random images, PP-meeting images and PP-meeting documents are looked
                    // up independently, and each adds its own record when present.
                    ArrayList<InspectionDefectImageModel> ppMeetingImageList = mydb.isDATARANDOM(firstElement.getINSPECTION_REQUEST_ID(),
                            firstElement.getINSPECTION_TNA_ID(), firstElement.getINSPECTION_TYPE_NAME(), "ppmeatingimage");
                    if (ppMeetingImageList.size() > 0) {
                        Log.d("dev_log", "ppmeating");
                        JSONObject inspection_data = new JSONObject();
                        Date d = Calendar.getInstance().getTime();
                        String start_time = firstElement.getSTART_TIME();
                        String end_time = firstElement.getEND_TIME();
                        String lat = firstElement.getLATITUDE();
                        String lon = firstElement.getLONGITUDE();
                        String date = Utils.formatCalendarDate(d, "yyyy-MM-dd HH:mm");
                        inspection_data.put("ORDER_ID", firstElement.getORDER_ID());
                        inspection_data.put("PACKED_QTY", firstElement.getPACKED_QTY());
                        inspection_data.put("SAMPLE_SIZE", firstElement.getSAMPLE_SIZE());
                        inspection_data.put("INSPECTION_DATE", end_time);
                        inspection_data.put("INSPECTION_REQUEST_ID", ppMeetingImageList.get(0).getRequestId());
                        inspection_data.put("INSPECTION_ACTIVITY_ID", ppMeetingImageList.get(0).getTypeId());
                        inspection_data.put("DEFECT_ID", ppMeetingImageList.get(0).getDefectId());
                        inspection_data.put("CRITICAL", "0");
                        inspection_data.put("MAJOR", "0");
                        inspection_data.put("MINOR", "0");
                        inspection_data.put("USER_ID", firstElement.getUSER_ID());
                        inspection_data.put("MOBILE_APP_VERSION", app_version_name);
                        inspection_data.put("INSPECTION_RECORD_TYPE", ppMeetingImageList.get(0).getRecordType());
                        inspection_data.put("TYPE", "ppmeatingimage");
                        if (firstElement.getDEFECT_TYPE().equalsIgnoreCase("Inline Inspection")) {
                            inspection_data.put("MEASUREMENT_VALUE","");
                        } else {
                            inspection_data.put("MEASUREMENT_VALUE",ppMeetingImageList.get(0).getDefectId().equalsIgnoreCase("0") ? ppMeetingImageList.get(0).getDefectName() : "");
                        }
                        inspection_data.put("RESULT", firstElement.getOVERALL_STATUS());
                        inspection_data.put("IS_PARTIAL",firstElement.getCHECK_PART_INSPECTION());
                        inspection_data.put("COMMENT", firstElement.getCOMMENT());
                        inspection_data.put("START_TIME", start_time);
                        inspection_data.put("END_TIME", end_time);
                        inspection_data.put("LATITUDE", lat);
                        inspection_data.put("LONGITUDE", lon);
                        inspection_data.put("INVOICE_NO", firstElement.getINVOICE_NUMBER());
                        inspection_data.put("INVOICE_QTY", firstElement.getINVOICE_QUANTITY());
                        inspection_data.put("PROCESS_DEVIATION", firstElement.getEditProcessDeviation());
                        inspection_data.put("MEASUREMENT_DEVIATION",firstElement.getMeasurementDeviation());
                        inspection_data.put("RE_INSPECTION",firstElement.getRE_INSPECTION());
                        inspection_data.put("CARTON_SAMPLE_SIZE", firstElement.getCARTOON_NUMBER());
                        inspection_data.put("AQ_LEVEL", firstElement.getAQL_LEVEL());
                        inspection_data.put("CUT_QTY", firstElement.getCUT_QUANTITY());
                        inspection_data.put("MAX_MAJOR_ACCEPTANCE", firstElement.getMAX_MAJOR_ACCEPTANCE());
                        inspection_data.put("MAX_MINOR_ACCEPTANCE", firstElement.getMAX_MINOR_ACCEPTANCE());
                        inspection_data.put("SELF_AUDIT", firstElement.getSELF_AUDIT());
                        inspection_data.put("MOBILE_REF_NO", firstElement.getUNIQUE_ID());
                        inspection_data.put("INLINE_INSPECTION_FLAG", firstElement.getINLINE_INSPECTION_FLAG());
                        inspection_data.put("INTERIM_INSPECTION_FLAG", firstElement.getINTERIM_INSPECTION_FLAG());

                        inspection_data.put("INSPECTION_ID", firstElement.getINSPECTION_ID());
                        inspection_data.put("CHECK_LIST_ID", firstElement.getCHECK_LIST_ID());
                        inspection_data.put("CHECK_LIST_NAME", firstElement.getCHECK_LIST_NAME());
                        inspection_data.put("CHECK_STATUS", firstElement.getCHECK_LIST_RADIO_STATUS());
                        inspection_data.put("REMARKS", firstElement.getCHECK_LIST_REMARK());
                        inspection_data.put("STYLING_COMMENTS", firstElement.getCHECK_LIST_STYLING_COMMENTS());
                        inspection_data.put("CONST_WORKMANSHIP_COMM", firstElement.getCHECK_LIST_CONSTRUCTION());
                        inspection_data.put("MEASURE_FINISH_COMM", firstElement.getCHECK_LIST_MEASUREMENT());
                        inspection_data.put("CONCLUSION", firstElement.getCHECK_LIST_CONCLUSION());
                        inspection_data.put("FG1_QTY", firstElement.getFg1Value());
                        inspection_data.put("FG2_QTY", firstElement.getFg2Value());
                        inspection_data.put("CARTON_SELECTED", firstElement.getCartonSelected());
                        inspection_data.put("FACTORY_REPRESENTATIVE", firstElement.getFactoryRepresentative());
                        inspection_data.put("FINAL_SAMPLE_SIZE", firstElement.getTotalSampleSize());
                        inspection_data.put("TOTAL_CARTONS_GOH", firstElement.getTotalCartonValue());
                        inspection_data.put("RE_AUDIT", firstElement.getRE_AUDIT());
                        inspection_data.put("TNA_ACTIVITY_ID", firstElement.getTna_activity_id());

                        submit_inspection_array.put(inspection_data);
                    }
                    // The document lookup runs whether or not PP-meeting images were found, so
                    // both records can be added for one group.
                    ArrayList<InspectionDefectImageModel> ppMeetingDocList = mydb.isDATARANDOM(firstElement.getINSPECTION_REQUEST_ID(),
                            firstElement.getINSPECTION_TNA_ID(), firstElement.getINSPECTION_TYPE_NAME(), "ppmeatingdoc");
                    if (ppMeetingDocList.size() > 0) {
                        Log.d("dev_log", "ppmeating");
                        JSONObject inspection_data = new JSONObject();
                        Date d = Calendar.getInstance().getTime();
                        String start_time = firstElement.getSTART_TIME();
                        String end_time = firstElement.getEND_TIME();
                        String lat = firstElement.getLATITUDE();
                        String lon = firstElement.getLONGITUDE();
                        String date = Utils.formatCalendarDate(d, "yyyy-MM-dd HH:mm");
                        inspection_data.put("ORDER_ID", firstElement.getORDER_ID());
                        inspection_data.put("PACKED_QTY", firstElement.getPACKED_QTY());
                        inspection_data.put("SAMPLE_SIZE", firstElement.getSAMPLE_SIZE());
                        inspection_data.put("INSPECTION_DATE", end_time);
                        inspection_data.put("INSPECTION_REQUEST_ID", ppMeetingDocList.get(0).getRequestId());
                        inspection_data.put("INSPECTION_ACTIVITY_ID", ppMeetingDocList.get(0).getTypeId());
                        inspection_data.put("DEFECT_ID", ppMeetingDocList.get(0).getDefectId());
                        inspection_data.put("CRITICAL", "0");
                        inspection_data.put("MAJOR", "0");
                        inspection_data.put("MINOR", "0");
                        inspection_data.put("USER_ID", firstElement.getUSER_ID());
                        inspection_data.put("MOBILE_APP_VERSION", app_version_name);
                        inspection_data.put("INSPECTION_RECORD_TYPE", ppMeetingDocList.get(0).getRecordType());
                        inspection_data.put("TYPE", "ppmeatingdoc");
                        if (firstElement.getDEFECT_TYPE().equalsIgnoreCase("Inline Inspection")) {
                            inspection_data.put("MEASUREMENT_VALUE","");
                        } else {
                            inspection_data.put("MEASUREMENT_VALUE",ppMeetingDocList.get(0).getDefectId().equalsIgnoreCase("0") ? ppMeetingDocList.get(0).getDefectName() : "");
                        }
                        inspection_data.put("RESULT", firstElement.getOVERALL_STATUS());
                        inspection_data.put("IS_PARTIAL",firstElement.getCHECK_PART_INSPECTION());
                        inspection_data.put("COMMENT", firstElement.getCOMMENT());
                        inspection_data.put("START_TIME", start_time);
                        inspection_data.put("END_TIME", end_time);
                        inspection_data.put("LATITUDE", lat);
                        inspection_data.put("LONGITUDE", lon);
                        inspection_data.put("INVOICE_NO", firstElement.getINVOICE_NUMBER());
                        inspection_data.put("INVOICE_QTY", firstElement.getINVOICE_QUANTITY());
                        inspection_data.put("PROCESS_DEVIATION", firstElement.getEditProcessDeviation());
                        inspection_data.put("MEASUREMENT_DEVIATION",firstElement.getMeasurementDeviation());
                        inspection_data.put("RE_INSPECTION",firstElement.getRE_INSPECTION());
                        inspection_data.put("CARTON_SAMPLE_SIZE", firstElement.getCARTOON_NUMBER());
                        inspection_data.put("AQ_LEVEL", firstElement.getAQL_LEVEL());
                        inspection_data.put("CUT_QTY", firstElement.getCUT_QUANTITY());
                        inspection_data.put("MAX_MAJOR_ACCEPTANCE", firstElement.getMAX_MAJOR_ACCEPTANCE());
                        inspection_data.put("MAX_MINOR_ACCEPTANCE", firstElement.getMAX_MINOR_ACCEPTANCE());
                        inspection_data.put("SELF_AUDIT", firstElement.getSELF_AUDIT());
                        inspection_data.put("MOBILE_REF_NO", firstElement.getUNIQUE_ID());
                        inspection_data.put("INLINE_INSPECTION_FLAG", firstElement.getINLINE_INSPECTION_FLAG());
                        inspection_data.put("INTERIM_INSPECTION_FLAG", firstElement.getINTERIM_INSPECTION_FLAG());

                        inspection_data.put("INSPECTION_ID", firstElement.getINSPECTION_ID());
                        inspection_data.put("CHECK_LIST_ID", firstElement.getCHECK_LIST_ID());
                        inspection_data.put("CHECK_LIST_NAME", firstElement.getCHECK_LIST_NAME());
                        inspection_data.put("CHECK_STATUS", firstElement.getCHECK_LIST_RADIO_STATUS());
                        inspection_data.put("REMARKS", firstElement.getCHECK_LIST_REMARK());
                        inspection_data.put("STYLING_COMMENTS", firstElement.getCHECK_LIST_STYLING_COMMENTS());
                        inspection_data.put("CONST_WORKMANSHIP_COMM", firstElement.getCHECK_LIST_CONSTRUCTION());
                        inspection_data.put("MEASURE_FINISH_COMM", firstElement.getCHECK_LIST_MEASUREMENT());
                        inspection_data.put("CONCLUSION", firstElement.getCHECK_LIST_CONCLUSION());
                        inspection_data.put("FG1_QTY", firstElement.getFg1Value());
                        inspection_data.put("FG2_QTY", firstElement.getFg2Value());
                        inspection_data.put("CARTON_SELECTED", firstElement.getCartonSelected());
                        inspection_data.put("FACTORY_REPRESENTATIVE", firstElement.getFactoryRepresentative());
                        inspection_data.put("FINAL_SAMPLE_SIZE", firstElement.getTotalSampleSize());
                        inspection_data.put("TOTAL_CARTONS_GOH", firstElement.getTotalCartonValue());
                        inspection_data.put("RE_AUDIT", firstElement.getRE_AUDIT());
                        inspection_data.put("TNA_ACTIVITY_ID", firstElement.getTna_activity_id());

                        submit_inspection_array.put(inspection_data);
                    } else {
                        // Reached when there are no random images and no PP-meeting documents,
                        // even if a PP-meeting image record was added: the calendar entry is
                        // marked "C" and status "1" is logged here, before the POST below has been
                        // sent or answered.
                        mydb.updateCalendarStatusadhoc(firstElement.getINSPECTION_REQUEST_ID(), firstElement.getORDER_ID(), "C");
                        msg = "1";
                        sendStatus(msg);
                    }
                }
                Log.d("submitInspection", "" + submit_inspection_array.length());
                Log.d("submitInspection", "" + submit_inspection_array.toString());
            } catch (JSONException e) {
                // A JSON failure is logged as status "0", but the POST below still runs with
                // whatever records were added before the failure.
                msg = "0";
                sendStatus(msg);
                Log.d("Response", "error : " + e.toString());
                e.printStackTrace();
            }
            try {
                // Posts the whole array in one call; subscribeOn(io) does the network work off the
                // calling thread and observeOn(computation) delivers the reply on a computation
                // thread, so both callbacks and everything they chain into, the next group and the
                // blocking image uploads, run there.
                MyRetrofit.getInstance(context).postJson("SaveInspectionFormData","saveInspList", submit_inspection_array)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                try {
                                    // string() reads and closes the body; a reply that is not a
                                    // JSON object throws JSONException, which the catch below
                                    // treats like a rejected group.
                                    String data = responseBody.string();
                                    JSONObject jsonObject = new JSONObject(data);
                                    Log.e("statusGot",""+jsonObject.optString("STATUS"));
                                    // Only a STATUS of "1", in any letter case, counts as
                                    // accepted; a missing STATUS gives "" from optString and falls
                                    // into the failure branch.
                                    if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                        // A background sync is started for every accepted group,
                                        // before any of its local rows are deleted.
                                        callSynService();
                                        Log.d("counterr", "" + counter);
                                        // Recording the ids here is what later lets
                                        // startImageUpload run; if no group is accepted,
                                        // requestId_array stays empty and no image is uploaded.
                                        order_id_array.add(tempInspectionRequestModel.getORDER_ID());
                                        tna_activity_id_array.add(tempInspectionRequestModel.getTna_activity_id());
                                        requestId_array.add(tempInspectionRequestModel.getINSPECTION_REQUEST_ID());
                                        // Image rows of this order are flagged "1" before the
                                        // group's image and form rows are deleted below.
                                        mydb.updatesttausimagetable(tempInspectionRequestModel.getORDER_ID(), "1");
                                        // A request id of "0" opens InspectionReportActivity
                                        // straight from this callback; groups with any other
                                        // request id open nothing.
                                        if (tempInspectionRequestModel.getINSPECTION_REQUEST_ID().equalsIgnoreCase("0")) {
                                            //show invoice number on the view with defect status or etc .
                                            Intent intent = new Intent(context, InspectionReportActivity.class);
                                            intent.putExtra("calling_from", "Inspection Report");
                                            context.startActivity(intent);
                                        }
                                        // The group's image and form rows are deleted only after
                                        // the server accepted them, so a rejected or failed group
                                        // keeps its data in the tables.
                                        if (inspectionRequestModelArrayList.size() > 0) {
                                            //delete all transaction of inspection_image_table OrderId, requestId etc
                                            mydb.deletedatafrommtchingtable1(tempInspectionRequestModel.getORDER_ID());
                                            //delete all transaction of inspection_form_table OrderId, requestId etc
                                            mydb.deleteInspectionFormRecord(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(),
                                                    tempInspectionRequestModel.getORDER_ID(), tempInspectionRequestModel.getINSPECTION_TYPE_ID(), tempInspectionRequestModel.getTna_activity_id());
                                            // While more groups remain, the next one is taken from
                                            // the NEW list at counter + 1; after the last one the
                                            // image upload starts.
                                            submitNextGroup(counter, inspectionFormUniqueRequesIdArrayList_size);
                                        }
                                    } else {
                                        // Failure branch for any STATUS other than "1": the next
                                        // group is started first, then this group is marked
                                        // "Submission Pending", status "0" is logged and a local
                                        // broadcast carries the server's STATUS. No rows are
                                        // deleted, so the group's data stays in the tables.
                                        Utils.showToast(context, "Error while submitting");
                                        Log.d("submitInspection", "status0");
                                        // Same step as submitNextGroup, written inline: with 2
                                        // groups left at counter 0 the next call is (1, 1), which
                                        // then ends the group chain.
                                        if (inspectionFormUniqueRequesIdArrayList_size > 1) {
                                            int counter1 = counter + 1;
                                            int size = inspectionFormUniqueRequesIdArrayList_size - 1;
                                            putInspectionFormData(inspectionFormUniqueRequesIdArrayListNEW.get(counter1), counter1, size);
                                        }
                                        if (inspectionRequestModelArrayList.size() > 0) {
                                            mydb.updateCalendarStatusadhoc(inspectionRequestModelArrayList.get(0).getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                            msg = "0";
                                            sendStatus(msg);
                                        }
                                        // Listeners registered for "data_receive" get the raw
                                        // STATUS value as the "message" extra; this is sent only
                                        // on the rejection path, not for accepted groups or for
                                        // network errors.
                                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                                        Intent msgIntent = new Intent("data_receive");
                                        msgIntent.putExtra("message", jsonObject.optString("STATUS"));
                                        manager.sendBroadcast(msgIntent);
                                        // Only after the last group does the rejection path start
                                        // the image upload; for earlier groups the nested call
                                        // above carries the chain on.
                                        if (inspectionFormUniqueRequesIdArrayList_size <= 1) {
                                            startImageUpload();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Read and parse failures are handled like a rejected group:
                                    // it is marked "Submission Pending", status "0" is logged and
                                    // the chain still moves on, so one unreadable reply does not
                                    // stop the remaining groups.
                                    Log.d("Response", "error : " + e.toString());
                                    mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                    msg = "0";
                                    sendStatus(msg);
                                    e.printStackTrace();
                                    submitNextGroup(counter, inspectionFormUniqueRequesIdArrayList_size);
                                } catch (IOException e) {
                                    Log.d("Response", "error : " + e.toString());
                                    mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                    msg = "0";
                                    sendStatus(msg);
                                    e.printStackTrace();
                                    submitNextGroup(counter, inspectionFormUniqueRequesIdArrayList_size);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or server errors leave the group pending as well; the
                                // next group, or the image upload after the last one, is started
                                // before status "0" is logged.
                                mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                msg = "0";
                                Log.d("skmm_error",""+e.getMessage());

                                submitNextGroup(counter, inspectionFormUniqueRequesIdArrayList_size);
                                sendStatus(msg);
                                Log.e(TAG, "onError: " + e);
                                e.printStackTrace();
                            }
                        });
            } catch (JSONException e) {
                // If postJson throws here, nothing is subscribed, so no later group and no image
                // upload is started from this call; the group is only marked "Submission Pending".
                mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                msg = "0";
                sendStatus(msg);
                Log.d("Response", "error : " + e.toString());
                Log.d("Response", "error : " + e.toString());
                e.printStackTrace();
            }
        } else {
            // The group has no rows in the table, so nothing is posted for it and the image upload
            // is tried directly; later groups in the list are not started from this branch.
            startImageUpload();
        }
    }


    /**
     * Starts the image phase only when at least one group was accepted in this run; it loads the
     * images from mydb.allSendedImage(), uploads the first, and uploadNextImage walks through the
     * rest. An empty image list ends the run without any status report.
     */
    private void startImageUpload() {
        if (requestId_array.size() > 0) {
            inspectionDefectImageModelArrayList = mydb.allSendedImage();
            if (inspectionDefectImageModelArrayList.size() > 0) {
                checkDefectImageAvailableOrNot(inspectionDefectImageModelArrayList.get(0));
            }
        }
    }

    /**
     * Moves the chain on once a group is finished: with more than one group remaining it submits
     * the next one from the NEW list, otherwise it starts the image upload. With 3 groups, (0, 3)
     * leads to (1, 2), then (2, 1), then startImageUpload; counter + 1 stays in range because
     * counter plus the remaining count always equals the starting count.
     */
    private void submitNextGroup(int counter, int inspectionFormUniqueRequesIdArrayList_size) {
        if (inspectionFormUniqueRequesIdArrayList_size > 1) {
            putInspectionFormData(inspectionFormUniqueRequesIdArrayListNEW.get(counter + 1), counter + 1, inspectionFormUniqueRequesIdArrayList_size - 1);
        } else {
            startImageUpload();
        }
    }

    /**
     * Advances picTotalIndex and uploads the next image; after the last one it does nothing, so
     * the chain ends without a final status. With 3 images the indices run 0, 1, 2, and at index 2
     * the check 3 < 3 fails.
     */
    private void uploadNextImage() {
        if (picTotalIndex + 1 < inspectionDefectImageModelArrayList.size()) {
            picTotalIndex++;
            checkDefectImageAvailableOrNot(inspectionDefectImageModelArrayList.get(picTotalIndex));
        }
    }

    Handler handler;
    /**
     * Images loaded by startImageUpload for this run; picTotalIndex walks it from the start.
     */
    ArrayList<InspectionDefectImageModel> inspectionDefectImageModelArrayList = new ArrayList<>();
    /**
     * Index of the image currently being uploaded; only uploadNextImage changes it. upload_new
     * takes a parameter with the same name, which hides this field inside that method.
     */
    private int picTotalIndex = 0;

    /**
     * Uploads the given image when the image list has entries; the else branch skips the upload,
     * marks the image's calendar entry "C" and logs status "1".
     */
    private void checkDefectImageAvailableOrNot(InspectionDefectImageModel inspectionDefectImage_model) {
        if (inspectionDefectImageModelArrayList.size() > 0) {
            Log.d("size_app", "" + inspectionDefectImageModelArrayList.size());
            uploadImageFile(inspectionDefectImage_model, mydb);
        } else {
            mydb.updateCalendarStatusadhoc(inspectionDefectImage_model.getRequestId(),
                    inspectionDefectImage_model.getOrderId(), "C");
            msg = "1";
            sendStatus(msg);
        }
    }

    int rand_int1;
    Random rand = new Random();
    String channelId = "123456";

    /**
     * Volley-based image upload: it posts the image's metadata as URL-encoded form fields to the
     * configured base URL plus "DefectsUpload/MediaUploadQA", the same endpoint uploadImageFile
     * uses, with file_name carrying only the name and not the file contents. picTotalIndex and
     * size are the caller's position in its image list and the list length, used to report a final
     * status only once, at the last image.
     */
    public void upload_new(final String imagename, final String inspection_requestId, final String defectid, String inspection_acitviyId, String tnaid,
                           String orderId, String record_type, String measurement_value, String type, final String defect_name, int picTotalIndex, int size) {

        // The user id is read once, when the request is built, and captured by getParams below.
        final String user_id = SharedPreference.getStringPreference(context, "UserId");
        String baseUrl = SharedPreference.getStringPreference(context, "ImageUploadWebApiBaseUrl");
        final String url_orderid = baseUrl + "DefectsUpload/MediaUploadQA";

        try {
            // The retry policy uses Constants.VOLLEY_TIME_OUT and VOLLEY_MAX_RETRY with a backoff
            // multiplier of 1.0, so Volley doubles the timeout on each retry: a first attempt of T
            // ms is followed by 2T, then 4T.
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url_orderid,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any reply Volley delivers as a success deletes the image row and
                            // marks the calendar entry "C"; the response text itself is only
                            // logged, never checked.
                            mydb.deleteInspectionDefectImage(imagename, inspection_requestId, tnaid, defectid, defect_name);
                            mydb.updateCalendarStatusadhoc(inspection_requestId, orderId, "C");

                            // Status "1" is logged only for the last image, for example index 4 of
                            // a list of size 5, since 4 + 1 == 5.
                            if ((picTotalIndex + 1 == size)) {
                                msg = "1";
                                sendStatus(msg);
                            }
                            Log.d("Response", "" + response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Errors on earlier images are ignored here; only a failure on the
                            // last image marks the entry "RESEND" and logs "0".
                            if ((picTotalIndex + 1 == size)) {
                                mydb.updateCalendarStatusadhoc(inspection_requestId, orderId, "RESEND");
                                msg = "0";
                                sendStatus(msg);
                            }
                        }
                    }) {
                // Volley calls getParams when it builds the request body; each call returns a new
                // map with the same ten fields.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("file_name", imagename);
                    params.put("inspection_request_id", inspection_requestId);
                    params.put("defect_id", defectid);
                    params.put("user_id", user_id);
                    params.put("inspection_activity_id", inspection_acitviyId);
                    params.put("tna_id", tnaid);
                    params.put("order_id", orderId);
                    params.put("inspection_record_type", record_type);
                    params.put("measurement_value", measurement_value);
                    params.put("type", type);
                    return params;
                }
            };
            //Adding request to the queue
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    Constants.VOLLEY_TIME_OUT,
                    Constants.VOLLEY_MAX_RETRY,
                    1.0f));
            // Every upload call shares the app's one request queue.
            VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            // Failures while building or queuing the request are logged under "file_io_exception",
            // the same tag uploadImageFile uses for read errors.
            Log.e("error", "uploadImageFile: " + e.toString());
            msg = "file_io_exception";
            sendStatus(msg);
            e.printStackTrace();
            e.printStackTrace();
        }

    }

    /**
     * Uploads one stored image synchronously with OkHttp and then moves the chain on: the file is
     * sent as a multipart part with its inspection fields, and the row is deleted and marked "C"
     * only after a successful HTTP reply. The mydb parameter hides the field of the same name.
     * Each successful or rejected upload calls the next one directly, so the whole list is sent
     * one image at a time in nested calls on the same thread.
     */
    private void uploadImageFile(final InspectionDefectImageModel inspectionDefectImageModel, DatabaseHelper mydb) {

        FilePaths filePaths = new FilePaths(context);
        // The stored image name is appended to FilePaths.DEFECTS with no separator added here.
        String appFilePath = filePaths.DEFECTS + inspectionDefectImageModel.getImageName();
        File file_jpg = new File(appFilePath);
        // If the image file is missing, nothing is uploaded for it, "file_not_found_exception" is
        // reported, and the chain goes on to the next image.
        if (file_jpg.exists()) {
            try {
                try {
                    // Opening the stream can throw FileNotFoundException, caught by the middle
                    // catch; read and network errors are IOExceptions caught by the inner one.
                    // None of the three catch blocks calls uploadNextImage, so any exception ends
                    // the image chain at this image.
                    FileInputStream inputStream = new FileInputStream(file_jpg);
                    byte[] bytes = new byte[(int) file_jpg.length()];
                    try {
                        try {
                            inputStream.read(bytes);
                        } finally {
                            // The stream is closed in finally, so it is released even when read
                            // throws.
                            inputStream.close();
                        }
                        String user_id = SharedPreference.getStringPreference(context, "UserId");
                        String myUrl = SharedPreference.getStringPreference(context, "ImageUploadWebApiBaseUrl") + "DefectsUpload/MediaUploadQA";

                        final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
                        // The file itself travels in the "file_name" field under its own file
                        // name. measurement_value follows the same rule as the JSON records: the
                        // defect name when the defect id is "0", otherwise an empty string.
                        CustomMultipartBody requestBody = new CustomMultipartBody.Builder()
                                .setType(CustomMultipartBody.FORM)
                                .addFormDataPart("file_name", file_jpg.getName(), RequestBody.create(MEDIA_TYPE_IMAGE, file_jpg))
                                .addFormDataPart("inspection_request_id", inspectionDefectImageModel.getRequestId())
                                .addFormDataPart("defect_id", inspectionDefectImageModel.getDefectId())
                                .addFormDataPart("user_id", user_id)
                                .addFormDataPart("inspection_activity_id", inspectionDefectImageModel.getTypeId())
                                .addFormDataPart("tna_id", inspectionDefectImageModel.getTnaId())
                                .addFormDataPart("order_id", inspectionDefectImageModel.getOrderId())
                                .addFormDataPart("inspection_record_type", inspectionDefectImageModel.getRecordType())
                                .addFormDataPart("type", inspectionDefectImageModel.getDefectType())
                                .addFormDataPart("measurement_value", inspectionDefectImageModel.getDefectId().equalsIgnoreCase("0") ? inspectionDefectImageModel.getDefectName() : "")
                                .build();
                        Request request = new Request.Builder()
                                .url(myUrl)
                                .post(requestBody)
                                .build();
                        // A new client is built for each image, with 60-second connect, write and
                        // read timeouts.
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .build();
                        // execute() blocks until the reply arrives or a timeout fires; when
                        // reached from the Rx callbacks above, this wait happens on a computation
                        // thread.
                        okhttp3.Response response = client.newCall(request).execute();

                        // isSuccessful() is true for HTTP codes 200 to 299; only then is the local
                        // row removed, and the body is printed but not otherwise checked.
                        if (response.isSuccessful()) {
                            Log.e("final_res", " Response" + "uploadImageFile: " + response + "......reueqtbody" + requestBody);

                            // string() reads the whole body and closes it, which also releases the
                            // response on this path.
                            String data = response.body().string();
                            System.out.println("postJSONRequest response.body : " + data);

                            // The row is matched on image name, request id, TNA id, defect id and
                            // defect name before the calendar entry is marked "C".
                            mydb.deleteInspectionDefectImage(inspectionDefectImageModel.getImageName(), inspectionDefectImageModel.getRequestId(), inspectionDefectImageModel.getTnaId(), inspectionDefectImageModel.getDefectId(), inspectionDefectImageModel.getDefectName());
                            mydb.updateCalendarStatusadhoc(inspectionDefectImageModel.getRequestId(), inspectionDefectImageModel.getOrderId(), "C");
                            uploadNextImage();
                        } else {
                            //calculate percentage of progress
                            int priogress_percentage = 100 / inspectionDefectImageModelArrayList.size();
                            // The response is closed here because its body is not read on this
                            // path.
                            response.close();
                            // On a non-success HTTP response the entry is marked "RESEND" so the
                            // image can be sent again later, and the chain moves to the next image.
                            mydb.updateCalendarStatusadhoc(inspectionDefectImageModel.getRequestId(), inspectionDefectImageModel.getOrderId(), "RESEND");
                            msg = "0";
                            sendStatus(msg);
                            uploadNextImage();
                        }
                    } catch (IOException e) {
                        //calculate percentage of progress
                        int priogress_percentage = 100 / inspectionDefectImageModelArrayList.size();
                        // A read or network IOException logs "file_io_exception" and stops the
                        // chain here; the image's row and calendar status are left unchanged.
                        Log.e("error", "uploadImageFile: " + e.toString());
                        msg = "file_io_exception";
                        sendStatus(msg);
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    //calculate percentage of progress
                    int priogress_percentage = 100 / inspectionDefectImageModelArrayList.size();
                    // Reached when the file cannot be opened although exists() returned true just
                    // before, for example if it was removed in between.
                    Log.e("error", "uploadImageFile: " + e.toString());
                    msg = "file_not_found_exception";
                    sendStatus(msg);
                }
            } catch (Exception e) {
                //calculate percentage of progress
                Log.e("error", "uploadImageFile: " + e.toString());
                int priogress_percentage = 100 / inspectionDefectImageModelArrayList.size();
                // Any other exception marks the entry "RESEND", logs "other_exception" and also
                // ends the image chain at this image.
                mydb.updateCalendarStatusadhoc(inspectionDefectImageModel.getRequestId(), inspectionDefectImageModel.getOrderId(), "RESEND");
                msg = "other_exception";
                sendStatus(msg);
                e.printStackTrace();
            }

        } else {
            // The image's row is neither deleted nor marked, so it stays in the table with its
            // calendar status as it was.
            msg = "file_not_found_exception";
            sendStatus(msg);
            uploadNextImage();
        }
    }

    /**
     * Status sink for the whole run: "1" for a completed submission, "0" for a failed or pending
     * one, or an error tag such as "file_io_exception". It only writes the value to the log under
     * TAG, and it is called from the constructor's thread and from the worker threads alike.
     */
    public void sendStatus(String status) {
        Log.e(TAG, "dev_user "+ status.toString());
    }

    /**
     * Clears LAST_SYN_TIME to an empty string and starts ServiceForBackgroundTask with
     * STOP_COMMAND false, START "DOWNLOADING" and calling_from "HOME"; it runs once for every
     * group the server accepts.
     */
    private void callSynService() {
        SharedPreference.setStringPreference(context, "LAST_SYN_TIME", "");
        Intent intent = new Intent(context, ServiceForBackgroundTask.class);
        intent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
        intent.putExtra("START", "DOWNLOADING");
        intent.putExtra("calling_from", "HOME");
        // From Android 8.0 (API 26) a background start must use startForegroundService, after
        // which the platform requires the service to call startForeground shortly; older versions
        // use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
