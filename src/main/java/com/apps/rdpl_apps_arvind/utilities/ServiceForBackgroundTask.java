/*
 * Synchronises inspection data between the device's local database and a remote service, running
 * as an Android started service. An UPLOADING start sends rows saved in the risk_assessment, ocr
 * or de_branding tables, with their images, as multipart POSTs, and deletes each row once the
 * server reports success. A DOWNLOADING start fetches the inspection list and, unless a
 * calling_from extra is present, chains on to style, defect and risk lookups, each started from
 * the previous step's success callback. Configuration (user id, server address) is loaded in
 * onCreate and must be in place before onStartCommand builds any URL. Results reach the screens
 * through local broadcasts, global progress-bar broadcasts and the static updateUIHandler fed by
 * sendStatus with the shared msg field.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.model.model_data;
import com.apps.rdpl_apps_arvind.network.GetNetworkClass;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started (not bound) service whose state is shared across the main thread, the per-row upload
 * threads and Volley callbacks through the instance fields and statics below.
 */
public class ServiceForBackgroundTask extends Service {
    /**
     * Reset to 0 in uploadFile1 after any upload that got a successful HTTP response.
     */
    public static int totalTry;
    /**
     * Static flag read by onDestroy, which sends its broadcast only while this is false; it is set
     * to true at the start of each command, after an upload response and at the end of a download
     * chain.
     */
    public static boolean finished;
    /**
     * Static receiver for upload status messages; this class never assigns it, and sendStatus
     * sends nothing while it is null.
     */
    public static Handler updateUIHandler;
    private String TAG = getClass().getSimpleName();
    /**
     * True between onCreate and onDestroy.
     */
    boolean running = false;
    /**
     * Copied from the requested_service extra on an UPLOADING start; left empty when that extra is
     * missing.
     */
    public String requestedServiceName = "";

    /**
     * A single Message shared by every upload thread and main-thread callback; its obj holds the
     * latest status tag, and sendStatus sends a copy, so the receiver sees obj as it was when the
     * copy was taken.
     */
    private Message msg = new Message();

    /**
     * Extras key for a boolean stop request, read in onStartCommand.
     */
    public static String STOP_COMMAND = "STOP_COMMAND";
    private boolean isStopCommand = false;
    /**
     * The START extra of the last command ("UPLOADING" or "DOWNLOADING", compared
     * case-insensitively); onDestroy passes it on as WORK.
     */
    private String strStart = "";

    /**
     * Set to the service itself in onStartCommand; the upload and download helpers use it for
     * databases, preferences and broadcasts, so they depend on onStartCommand having run first.
     */
    private Context context;
    private SharedPreferences pref;
    /**
     * Loaded from preferences in onCreate; if the key is missing it is null, and string
     * concatenation then puts the text "null" into every URL path.
     */
    private String userId;
    private String port;
    /**
     * Reassigned for each row during Upload; each upload thread captures its own local reference
     * (images) so later rows do not change the list an earlier thread is sending.
     */
    ArrayList<InspectionDefectImageModel> inspectionDefectImageModelArrayList;

    /**
     * Taken from the intent together with orderId, and only when an inspection_request_id extra is
     * present.
     */
    public String inspectionRequestId;
    String getNetworkCheck;

    /**
     * Stays "0" unless an UPLOADING intent carries inspection_request_id.
     */
    private String orderId = "0";
    /**
     * Last status string broadcast by the inspection download.
     */
    private String message = "";


    /**
     * Built by downLoading; downLoadStyle uses its own local url instead.
     */
    String url = "";

    public ServiceForBackgroundTask() {

    }



    /**
     * Returns null because the service is only started with intents, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches on the START extra; the actual work is posted to the main looper, and the network
     * calls run on worker threads or in Volley.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        try {
            // Set before any work; onDestroy checks this static.
            finished = true;

            context = this;

            // With START_STICKY the system may restart the service with a null intent; getExtras
            // then throws, the outer catch logs it, and nothing runs for that start.
            Bundle extra = intent.getExtras();

            if (extra != null) {
                isStopCommand = extra.getBoolean(STOP_COMMAND, false);

                // May be null when START is absent; both branches below check for null before
                // comparing.
                strStart = extra.getString("START");

                stopForeground(true);
                stopSelf();

                // Case-insensitive match, so "uploading" also takes this branch.
                if (strStart != null && strStart.equalsIgnoreCase("UPLOADING")) {
                    // Both ids are read only when the request id extra exists, so orderId can stay
                    // "0" even if inspection_order_id was sent alone.
                    if (intent.hasExtra("inspection_request_id")) {
                        inspectionRequestId = intent.getStringExtra("inspection_request_id");
                        orderId = intent.getStringExtra("inspection_order_id");
                    }
                    if (intent.hasExtra("requested_service")) {
                        requestedServiceName = intent.getStringExtra("requested_service");
                    }

                    // The thread only posts Upload to the main looper, so Upload itself (cursor
                    // reads, JSON building) runs on the main thread and starts one more thread for
                    // each row's network call.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // run on UI thread
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        // Upload declares only JSONException; anything else it
                                        // throws reaches the main looper uncaught, because this
                                        // catch handles that type alone.
                                        Upload();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }
                    });
                    thread.start();


                } else if (strStart != null && strStart.equalsIgnoreCase("DOWNLOADING")) {

                    // Becomes true when the intent has no calling_from extra; any calling_from
                    // value, even an empty one, limits the sync to the inspection list.
                    Boolean callOtherService = false;

                    if (intent.hasExtra("calling_from")) {
                        callOtherService = false;
                    } else {
                        callOtherService = true;

                    }
                    // When no sync_from_date is stored yet, the current time is handed to
                    // Utils.setToDateFromDate before downLoading reads the date preferences.
                    String currentFromDate=SharedPreference.getStringPreference(this,"sync_from_date");
                    if(currentFromDate.equalsIgnoreCase("")){
                        Date date = Calendar.getInstance().getTime();
                        Utils.setToDateFromDate(context,date,true);
                    }


                    // Effectively final copy so the anonymous Runnable below can read it.
                    Boolean finalCallOtherService = callOtherService;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // run on UI thread
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked on the main thread; with no network only a toast is
                                    // shown, no progress or status broadcast is sent, and the
                                    // service keeps running.
                                    if (Utils.isNetworkAvailable(context)) {
                                        downLoading(finalCallOtherService);
                                    } else {
                                        Utils.showToast(context, "No Internet/Low Internet Connection. Please try after some time");
                                    }

                                }
                            });

                        }
                    });
                    thread.start();


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service after it is killed; see the
        // null-intent note on getExtras.
        return START_STICKY;
    }

    /**
     * Payload of the most recently built row; each row's thread captures it as a local, because
     * the field is replaced on the next iteration.
     */
    JSONObject jsonObjectToSend;
    ProgressDialog progressDialog;

    /**
     * Uploads rows from the first non-empty table, checked in the order risk_assessment, ocr,
     * de_branding; a call handles one table, so uploading all three needs separate starts. For
     * each row it looks up the images stored under that row's order_id and image type with
     * isDATAocr, wraps the row's columns in {"dt":[row]}, and starts a thread that calls
     * uploadFile1 with the table's endpoint path and image type. Three rows therefore mean three
     * threads and three independent POSTs, finishing in no fixed order.
     */
    public void Upload() throws JSONException {


        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        // The else-if chain means ocr rows wait until risk_assessment has no rows, and de_branding
        // rows wait until both are empty.
        if (databaseHelper.getcountFromAllTable("risk_assessment") > 0) {
            Cursor riskAssesmentData = databaseHelper.getAlltableData("risk_assessment");
            riskAssesmentData.moveToFirst();

            JSONArray riskDatatosend = new JSONArray();
            // The count above is positive, so moveToFirst succeeds here; the loop then walks every
            // row until isAfterLast.
            if (riskAssesmentData.moveToFirst()) {
                JSONArray jsonArray = new JSONArray();

                while (!riskAssesmentData.isAfterLast()) {
                    JSONObject riskJson = new JSONObject();
                    inspectionDefectImageModelArrayList = new ArrayList<>();
                    // The image list comes from the image table filtered by this row's order_id
                    // and the "riskimage" type; an empty list still produces an upload, only
                    // without file parts.
                    inspectionDefectImageModelArrayList = databaseHelper.isDATAocr(riskAssesmentData.getString(riskAssesmentData.getColumnIndex("order_id")), "riskimage");

                    // Both branches send the same five fields to the same endpoint; the only
                    // difference is whether uploadFile1 attaches file parts.
                    if (inspectionDefectImageModelArrayList.size() > 0) {
                        JSONArray dataObj = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        riskJson.put("ORDER_ID", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("order_id")));
                        riskJson.put("RISK_ANALYSIS_COMMENT", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("risk_analaysis_comment")));
                        riskJson.put("CAVEAT_COMMENT", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("caveat_comment")));
                        riskJson.put("RISK_LEVEL_CODE", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("risk_level_id")));
                        riskJson.put("USER_ID", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("risk_user_id")));
                        dataObj.put(riskJson);
                        jsonObjectToSend = new JSONObject();
                        jsonObjectToSend.put("dt", dataObj);
                        ArrayList<InspectionDefectImageModel> images = inspectionDefectImageModelArrayList;
                        JSONObject payload = jsonObjectToSend;


                        // A separate thread is needed because uploadFile1 makes a blocking OkHttp
                        // call, and Android throws NetworkOnMainThreadException for network I/O on
                        // the main thread, where Upload runs.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    uploadFile1(images, payload, "RiskUploadFile/MediaUploadRisk", "riskimage");

                                } catch (Exception e) {
                                    // Sets the failure tag on the shared msg and sends it to
                                    // updateUIHandler right away from this worker thread.
                                    msg.obj = "risk_assesment_failed" ;
                                    sendStatus(msg);

                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                    }
                    else {

                        JSONArray dataObj = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("ORDER_ID", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("order_id")));
                        jsonObject.put("RISK_ANALYSIS_COMMENT", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("risk_analaysis_comment")));
                        jsonObject.put("CAVEAT_COMMENT", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("caveat_comment")));
                        jsonObject.put("RISK_LEVEL_CODE", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("risk_level_id")));
                        jsonObject.put("USER_ID", riskAssesmentData.getString(riskAssesmentData.getColumnIndex("risk_user_id")));
                        dataObj.put(jsonObject);
                        jsonObjectToSend = new JSONObject();
                        jsonObjectToSend.put("dt", dataObj);
                        ArrayList<InspectionDefectImageModel> images = inspectionDefectImageModelArrayList;
                        JSONObject payload = jsonObjectToSend;


                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    uploadFile1(images, payload, "RiskUploadFile/MediaUploadRisk", "riskimage");

                                } catch (Exception e) {
                                    msg.obj = "risk_assesment_failed" ;
                                    sendStatus(msg);

                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();


                    }



                    jsonArray.put(riskJson);
                    // Moves to the next row; rows are read sequentially and the uploads they start
                    // run concurrently.
                    riskAssesmentData.moveToNext();



                }

            }
            // The threads hold only their payload and image list, not the cursor, so closing it
            // here does not affect uploads still running.
            riskAssesmentData.close();
        }

        else if (databaseHelper.getcountFromAllTable("ocr") > 0) {

            jsonObjectToSend = new JSONObject();
            Cursor ocrData = databaseHelper.getAlltableData("ocr");
            ocrData.moveToFirst();

            JSONArray riskDatatosend = new JSONArray();
            if (ocrData.moveToFirst()) {
                JSONArray jsonArray = new JSONArray();


                while (!ocrData.isAfterLast()) {
                    JSONObject ocrJson = new JSONObject();
                    inspectionDefectImageModelArrayList = new ArrayList<>();
                    // Images for OCR rows are stored under the "ocrimage" type and matched on
                    // order_id.
                    inspectionDefectImageModelArrayList = databaseHelper.isDATAocr(ocrData.getString(ocrData.getColumnIndex("order_id")), "ocrimage");

                    JSONArray dataObj;
                    // The two branches build the same fields; only the no-image branch adds an
                    // empty FILE_PATH.
                    if (inspectionDefectImageModelArrayList.size() > 0) {

                        dataObj = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("ORDER_ID", ocrData.getString(ocrData.getColumnIndex("order_id")));
                        jsonObject.put("TOTAL_ORDER_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("total_order_qty_ocr")));
                        jsonObject.put("CUT_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("cut_qty_ocr")));
                        jsonObject.put("SHIP_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("ship_qty_ocr")));
                        jsonObject.put("REJECTION_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("rejection_qty_ocr")));
                        // An empty fg_qty_ocr is sent as "0" and any other value as stored, e.g.
                        // "" becomes "0" and "120" stays "120".
                        if(ocrData.getString(ocrData.getColumnIndex("fg_qty_ocr")).equalsIgnoreCase("")){
                            jsonObject.put("FG_QTY_OCR","0");
                        }else{
                            jsonObject.put("FG_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("fg_qty_ocr")));
                        }
                        jsonObject.put("BALANCE_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("balance_qty_ocr")));
                        jsonObject.put("LEFT_OVER_FABRIC_KG_MTRS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_fabric_kg_mtrs_ocr")));
                        jsonObject.put("LEFT_OVER_TRIM_FABRIC_KG_MTRS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_trim_fabric_kg_mtrs_ocr")));
                        jsonObject.put("LEFT_OVER_MAIN_LABEL_PCS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_main_label_pcs_ocr")));
                        jsonObject.put("LEFT_OVER_HAND_TAGS_PCS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_hand_tags_pcs_ocr")));
                        jsonObject.put("REMARKS_OCR", ocrData.getString(ocrData.getColumnIndex("remarks_ocr")));
                        jsonObject.put("USER_ID", ocrData.getString(ocrData.getColumnIndex("ocr_user_id")));
                        jsonObject.put("WASHING", ocrData.getString(ocrData.getColumnIndex("ocr_washing")));
                        jsonObject.put("MEASUREMENT_VARIATION", ocrData.getString(ocrData.getColumnIndex("ocr_measurement_variation")));
                        jsonObject.put("MISHANDLING_DAMAGES", ocrData.getString(ocrData.getColumnIndex("ocr_mishandling_damages")));
                        jsonObject.put("OTHER_DEFECTS", ocrData.getString(ocrData.getColumnIndex("ocr_other_defects")));


                        dataObj.put(jsonObject);
                        jsonObjectToSend = new JSONObject();
                        jsonObjectToSend.put("dt", dataObj);
                        ArrayList<InspectionDefectImageModel> images = inspectionDefectImageModelArrayList;
                        JSONObject payload = jsonObjectToSend;



                        // One thread per OCR row, for the same main-thread networking reason as
                        // the risk upload.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    uploadFile1(images, payload, "OCRUploadFile/MediaUploadOCR", "ocrimage");


                                } catch (Exception e) {
                                    msg.obj = "ocr_failed" ;
                                    sendStatus(msg);

                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();


                    }
                    else {




                        dataObj = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("ORDER_ID", ocrData.getString(ocrData.getColumnIndex("order_id")));
                        jsonObject.put("TOTAL_ORDER_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("total_order_qty_ocr")));
                        jsonObject.put("CUT_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("cut_qty_ocr")));
                        jsonObject.put("SHIP_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("ship_qty_ocr")));
                        jsonObject.put("REJECTION_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("rejection_qty_ocr")));
                        if(ocrData.getString(ocrData.getColumnIndex("fg_qty_ocr")).equalsIgnoreCase("")){
                            jsonObject.put("FG_QTY_OCR","0");
                        }else{
                            jsonObject.put("FG_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("fg_qty_ocr")));
                        }
                        jsonObject.put("BALANCE_QTY_OCR", ocrData.getString(ocrData.getColumnIndex("balance_qty_ocr")));
                        jsonObject.put("LEFT_OVER_FABRIC_KG_MTRS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_fabric_kg_mtrs_ocr")));
                        jsonObject.put("LEFT_OVER_TRIM_FABRIC_KG_MTRS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_trim_fabric_kg_mtrs_ocr")));
                        jsonObject.put("LEFT_OVER_MAIN_LABEL_PCS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_main_label_pcs_ocr")));
                        jsonObject.put("LEFT_OVER_HAND_TAGS_PCS_OCR", ocrData.getString(ocrData.getColumnIndex("left_over_hand_tags_pcs_ocr")));
                        jsonObject.put("REMARKS_OCR", ocrData.getString(ocrData.getColumnIndex("remarks_ocr")));
                        jsonObject.put("USER_ID", ocrData.getString(ocrData.getColumnIndex("ocr_user_id")));
                        jsonObject.put("WASHING", ocrData.getString(ocrData.getColumnIndex("ocr_washing")));
                        jsonObject.put("MEASUREMENT_VARIATION", ocrData.getString(ocrData.getColumnIndex("ocr_measurement_variation")));
                        jsonObject.put("MISHANDLING_DAMAGES", ocrData.getString(ocrData.getColumnIndex("ocr_mishandling_damages")));
                        jsonObject.put("OTHER_DEFECTS", ocrData.getString(ocrData.getColumnIndex("ocr_other_defects")));
                        // Present only when there are no images, so the server gets an explicit
                        // empty path for image-less OCR rows.
                        jsonObject.put("FILE_PATH", "");

                        dataObj.put(jsonObject);
                        jsonObjectToSend = new JSONObject();
                        jsonObjectToSend.put("dt", dataObj);
                        ArrayList<InspectionDefectImageModel> images = inspectionDefectImageModelArrayList;
                        JSONObject payload = jsonObjectToSend;


                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    uploadFile1(images, payload, "OCRUploadFile/MediaUploadOCR", "ocrimage");

                                } catch (Exception e) {
                                    msg.obj = "ocr_failed" ;
                                    sendStatus(msg);

                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                    }


                    // Logs the last built payload and the image count under a fixed tag.
                    Log.d("shikha_ocr", dataObj.toString());
                    Log.d("shikha_ocr", inspectionDefectImageModelArrayList.size() + "");

                    // Advances to the next OCR row after its upload thread has been started.
                    ocrData.moveToNext();



                }

            }
            ocrData.close();
        }
        // End OCR upload

        else if (databaseHelper.getcountFromAllTable("de_branding") > 0) {

            // getcountFromAllTable returned a positive count, so the cursor has at least one row
            // and the isAfterLast loop starts on a real row.
            Cursor deBrandingData = databaseHelper.getAlltableData("de_branding");
            deBrandingData.moveToFirst();
            JSONArray uploadQualityMasters = new JSONArray();
            JSONArray riskDatatosend = new JSONArray();
            while (!deBrandingData.isAfterLast()) {
                inspectionDefectImageModelArrayList = new ArrayList<>();
                // De-branding images are stored under the "debrandingimage" type and matched on
                // order_id.
                inspectionDefectImageModelArrayList = databaseHelper.isDATAocr(deBrandingData.getString(deBrandingData.getColumnIndex("order_id")), "debrandingimage");

                JSONObject jsonObjectDebranding = new JSONObject();
                // Both branches send the same nine fields to the same endpoint; with images
                // uploadFile1 adds one file part per image.
                if(inspectionDefectImageModelArrayList.size()>0){


                    JSONArray dataObj = new JSONArray();


                    JSONObject deBrandingJson = new JSONObject();
                    deBrandingJson.put("ORDER_ID", deBrandingData.getString(deBrandingData.getColumnIndex("order_id")));
                    deBrandingJson.put("ORDER_QTY_DE_BRANDING", deBrandingData.getString(deBrandingData.getColumnIndex("order_qty_de_branding")));
                    deBrandingJson.put("CUT_QTY_DE_BRANDING", deBrandingData.getString(deBrandingData.getColumnIndex("cut_qty_de_branding")));
                    deBrandingJson.put("SHIP_QTY_DE_BRANDING", deBrandingData.getString(deBrandingData.getColumnIndex("ship_qty_de_branding")));
                    deBrandingJson.put("DE_BRANDING_QTY", deBrandingData.getString(deBrandingData.getColumnIndex("de_branding_qty")));
                    deBrandingJson.put("USER_ID", deBrandingData.getString(deBrandingData.getColumnIndex("de_branding_user_id")));
                    deBrandingJson.put("OFFERED_DEBRANDING_QTY", deBrandingData.getString(deBrandingData.getColumnIndex("offered_debranding_qty")));
                    // Filled from the same de_branding_qty column as DE_BRANDING_QTY, so both keys
                    // always carry equal values.
                    deBrandingJson.put("OCR_DEBRANDING_QTY", deBrandingData.getString(deBrandingData.getColumnIndex("de_branding_qty")));
                    deBrandingJson.put("REMARKS", deBrandingData.getString(deBrandingData.getColumnIndex("offered_debranding_remarks")));


                    dataObj.put(deBrandingJson);
                    jsonObjectToSend = new JSONObject();
                    jsonObjectToSend.put("dt", dataObj);
                    ArrayList<InspectionDefectImageModel> images = inspectionDefectImageModelArrayList;
                    JSONObject payload = jsonObjectToSend;


                    // Each de-branding row gets its own upload thread and its own POST.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                uploadFile1(images, payload, "DeBrandUploadFile/MediaUploadDebrand", "debrandingimage");

                            } catch (Exception e) {

                                msg.obj = "de_branding_failed" ;
                                sendStatus(msg);

                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();



                }


                else {
                    JSONArray dataObj = new JSONArray();
                    JSONObject jsonObject = new JSONObject();


                    jsonObject.put("ORDER_ID", deBrandingData.getString(deBrandingData.getColumnIndex("order_id")));
                    jsonObject.put("ORDER_QTY_DE_BRANDING", deBrandingData.getString(deBrandingData.getColumnIndex("order_qty_de_branding")));
                    jsonObject.put("CUT_QTY_DE_BRANDING", deBrandingData.getString(deBrandingData.getColumnIndex("cut_qty_de_branding")));
                    jsonObject.put("SHIP_QTY_DE_BRANDING", deBrandingData.getString(deBrandingData.getColumnIndex("ship_qty_de_branding")));
                    jsonObject.put("DE_BRANDING_QTY", deBrandingData.getString(deBrandingData.getColumnIndex("de_branding_qty")));
                    jsonObject.put("USER_ID", deBrandingData.getString(deBrandingData.getColumnIndex("de_branding_user_id")));

                    jsonObject.put("OFFERED_DEBRANDING_QTY", deBrandingData.getString(deBrandingData.getColumnIndex("offered_debranding_qty")));
                    jsonObject.put("OCR_DEBRANDING_QTY", deBrandingData.getString(deBrandingData.getColumnIndex("de_branding_qty")));
                    jsonObject.put("REMARKS", deBrandingData.getString(deBrandingData.getColumnIndex("offered_debranding_remarks")));

                    dataObj.put(jsonObject);
                    jsonObjectToSend = new JSONObject();
                    jsonObjectToSend.put("dt", dataObj);
                    ArrayList<InspectionDefectImageModel> images = inspectionDefectImageModelArrayList;
                    JSONObject payload = jsonObjectToSend;


                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                uploadFile1(images, payload, "DeBrandUploadFile/MediaUploadDebrand", "debrandingimage");

                            } catch (Exception e) {

                                msg.obj = "de_branding_failed" ;
                                sendStatus(msg);

                                e.printStackTrace();
                            }
                        }
                    });
                    thread.start();



                }

                uploadQualityMasters.put(jsonObjectDebranding);

                // Moves to the next de-branding row; the cursor is closed after the loop.
                deBrandingData.moveToNext();
            }
            deBrandingData.close();

        }
    }

    /**
     * Builds the inspection-list URL, shows the progress bar, and sends one GET; on success it
     * replaces the local inspection list and, when callOtherService is true, starts the chain
     * downLoadStyle → downloadDefectList → downloadRisk. The path segment chooses the range:
     * ScheduleQualityActivity.retriveCurrentDateData 2 gives D with sync_selected_date, 3 gives M
     * with sync_from_date, and any other value decides by network class: 3G gives D with a "Slow
     * internet" toast, everything else gives M. For example user "17", mode M and from date "a b"
     * give .../GetSyncService/17/M/a%20b.
     */
    public void downLoading(Boolean callOtherService) {
        int dateSelected = ScheduleQualityActivity.retriveCurrentDateData;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<TodayInspection> todayInspectionModels = new ArrayList<>();

        // Network class text used below; only "4G" and "3G" are compared, both case-insensitively.
        getNetworkCheck = GetNetworkClass.getNetworkClass(context);
        todayInspectionModels.clear();


        String toDate=SharedPreference.getStringPreference(context,"sync_to_date");
        String fromDate=SharedPreference.getStringPreference(context,"sync_from_date");
        String todayDate=SharedPreference.getStringPreference(context,"sync_selected_date");

        if (dateSelected == 2) {
            // Spaces are the only characters escaped, e.g. "x y" becomes "x%20y"; other characters
            // go into the path unchanged.
            url = "http://" + port + "/Service1.svc/GetSyncService/" + userId + "/D/" + todayDate.replaceAll(" ", "%20");
            Log.d("DataForToday", todayDate);

        } else if (dateSelected == 3) {
            url = "http://" + port + "/Service1.svc/GetSyncService/" + userId + "/M/" + fromDate.replaceAll(" ", "%20");
            Log.d("DataForMonth123", url);

        } else {
            // Logged before any assignment, so it prints the url left from a previous call or the
            // empty initial value.
            Log.d("DataForToday", "MONTH" + url);
            if (getNetworkCheck.equalsIgnoreCase("4G")) {

                url = "";

                // Records the network class used for this sync; the fallback branch below also
                // stores "4G" for any network that is neither 4G nor 3G.
                SharedPreference.setStringPreference(context, "netValue", "4G");

                url = "http://" + port + "/Service1.svc/GetSyncService/" + userId + "/M/" + fromDate.replaceAll(" ", "%20");
            } else if (getNetworkCheck.equalsIgnoreCase("3G")) {

                url = "";
                SharedPreference.setStringPreference(context, "netValue", "3G");
                // Shown on the main thread, where this method runs after the post in
                // onStartCommand.
                Toast.makeText(context, "Slow internet connection", Toast.LENGTH_LONG).show();
                url = "http://" + port + "/Service1.svc/GetSyncService/" + userId + "/D/" + todayDate.replaceAll(" ", "%20");
            } else {

                url = "";

                SharedPreference.setStringPreference(context, "netValue", "4G");
                url = "http://" + port + "/Service1.svc/GetSyncService/" + userId + "/M/" + fromDate.replaceAll(" ", "%20");
            }
        }


        // Global broadcast that shows the progress bar; every outcome below (success, JSON
        // failure, Volley error) sends the matching dismiss broadcast.
        sendBroadCastForRequestProgressbar();
        // Taken before the request is queued, so LAST_SYN_TIME records when the sync started, not
        // when the response came back.
        String currentSyncDateTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss.SSS");
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse123: " + response);
                        // Stored for any successful HTTP response, even one whose body then fails
                        // to parse as a JSON array.
                        SharedPreference.setStringPreference(context, "LAST_SYN_TIME", currentSyncDateTime);
                        try {
                            JSONArray array = new JSONArray(response);
                            // The inspection table is cleared before parsing the rows, so a JSON
                            // error in the middle of the array leaves the table empty until the
                            // next sync; the local inspection forms are read after this clear.
                            databaseHelper.deleteAllrecord("inspection");
                            ArrayList<model_data> inspectionFormList = databaseHelper.getinspection();
                            // optString turns missing keys into "", so every model gets every
                            // field; PR_QTY, TOTAL_PACKED_QTY, the *_MOB_NO keys, PO_NO and PR_NO
                            // are mapped onto differently named setters.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                TodayInspection model = new TodayInspection();
                                model.setACTIVITY_NAME(object.optString("ACTIVITY_NAME"));
                                model.setFG_CODE(object.optString("FG_CODE"));
                                model.setINSPECTION_DATE(object.optString("INSPECTION_DATE"));
                                model.setINSPECTION_ID(object.optString("INSPECTION_ID"));
                                model.setINSPECTION_REQUEST_ID(object.optString("INSPECTION_REQUEST_ID"));
                                model.setINSPECTION_TYPE_ID(object.optString("INSPECTION_TYPE_ID"));
                                model.setIS_GREEN_CHANNEL(object.optString("IS_GREEN_CHANNEL"));
                                model.setLATITUDE(object.optString("LATITUDE"));
                                model.setLONGITUDE(object.optString("LONGITUDE"));
                                model.setORDER_ID(object.optString("ORDER_ID"));
                                model.setRECHECK(object.optString("RECHECK"));
                                model.setSTATUS(object.optString("STATUS"));
                                model.setSTYLE_NO(object.optString("STYLE_NO"));
                                model.setTIME(object.optString("TIME"));
                                model.setTNA_ID(object.optString("TNA_ID"));
                                model.setBRAND(object.optString("BRAND"));
                                model.setVENDOR_FACTORY_CITY(object.optString("VENDOR_FACTORY_CITY"));
                                model.setVENDOR_FACTORY_ID(object.optString("VENDOR_FACTORY_ID"));
                                model.setVENDOR_NAME(object.optString("VENDOR_NAME"));
                                model.setVENDOR_REQUEST_DATE(object.optString("VENDOR_REQUEST_DATE"));
                                model.setVENDOR_FACTORY_TYPE(object.optString("VENDOR_FACTORY_TYPE"));
                                model.setTOTAL_ORDER_QUANTITY(object.optString("PR_QTY"));
                                model.setALREADY_INSPECTION_DONE_QUANTITY(object.optString("TOTAL_PACKED_QTY"));
                                model.setCURRENT_ACTIVITY_ID(object.optString("CURRENT_ACTIVITY_ID"));
                                model.setCURRENT_ACTIVITY_NAME(object.optString("CURRENT_ACTIVITY_NAME"));
                                model.setCUT_QUANTITY(object.optString("CUT_QUANTITY"));
                                model.setREPORTING_USER_NAME(object.optString("REPORTING_USER_NAME"));
                                model.setQM_PHONE_NUMBER(object.optString("QM_MOB_NO"));
                                model.setSM_PHONE_NUMBER(object.optString("SM_MOB_NO"));
                                model.setVENDOR_PHONE_NUMBER(object.optString("PV_MOB_NO"));
                                model.setQFE_PHONE_NUMBER(object.optString("REU_MOB_NO"));
                                model.setINSPECTION_RECORD_TYPE(object.optString("INSPECTION_RECORD_TYPE"));
                                model.setPO_NUMBER(object.optString("PO_NO"));
                                model.setPR_NUMBER(object.optString("PR_NO"));
                                model.setTYPE(object.optString("TYPE"));
                                model.setRESPONSIBLE_RESOURCE_ID(object.optString("RESPONSIBLE_RESOURCE_ID"));
                                model.setTNA_ACTIVITY_ID(object.optString("TNA_ACTIVITY_ID"));
                                model.setWAREHOUSE_SLOT_STATUS(object.optString("WAREHOUSE_SLOT_STATUS"));


                                // Local form state overrides the server STATUS for the same
                                // request id (compared case-insensitively); a later matching entry
                                // overrides an earlier one. E.g. a local status "on hold" gives
                                // "ON HOLD"; "Passed" or "Failed" with ISQUES "N" gives "C"; any
                                // other status with ISQUES "Y" gives "P"; "Passed" with ISQUES "Y"
                                // keeps the server value.
                                for (int j = 0; j < inspectionFormList.size(); j++) {
                                    if (inspectionFormList.get(j).getRequtid().equalsIgnoreCase(model.getINSPECTION_REQUEST_ID())) {
                                        // contains is case-sensitive, so "Hold" or "HOLD" does not
                                        // match here and goes on to the later checks.
                                        if (inspectionFormList.get(j).getStatus().contains("hold")) {
                                            model.setSTATUS("ON HOLD");

                                        } else if (inspectionFormList.get(j).getStatus().equalsIgnoreCase("Passed")) {
                                            if (inspectionFormList.get(j).getISQUES().equalsIgnoreCase("N")) {
                                                model.setSTATUS("C");
                                            }

                                        } else if (inspectionFormList.get(j).getStatus().equalsIgnoreCase("Failed")) {
                                            if (inspectionFormList.get(j).getISQUES().equalsIgnoreCase("N")) {
                                                model.setSTATUS("C");
                                            }

                                        } else if (inspectionFormList.get(j).getISQUES().equalsIgnoreCase("Y")) {
                                            model.setSTATUS("P");

                                        }
                                    }
                                }


                                todayInspectionModels.add(model);
                            }

                            // The four contact numbers come from the first inspection only; an
                            // empty response leaves the stored numbers as they were.
                            if (todayInspectionModels.size() > 0) {
                                SharedPreference.setStringPreference(context, "qm_phone_number", todayInspectionModels.get(0).getQM_PHONE_NUMBER());
                                SharedPreference.setStringPreference(context, "sm_phone_number", todayInspectionModels.get(0).getSM_PHONE_NUMBER());
                                SharedPreference.setStringPreference(context, "pv_phone_number", todayInspectionModels.get(0).getVENDOR_PHONE_NUMBER());
                                SharedPreference.setStringPreference(context, "qfe_phone_number", todayInspectionModels.get(0).getQFE_PHONE_NUMBER());

                            }

                            // Saves the list, with overridden statuses, into the table cleared
                            // above.
                            databaseHelper.putInspectionList(todayInspectionModels);


                            // Receivers get the refresh message first, then the progress-bar
                            // dismiss broadcast.
                            message = "inspection_sync_data_refreshed";
                            sendBroadCast(message);
                            sendBroadcastForCancelProgressBar();
                            // Without the chain the service stops here; with it, stopSelf is left
                            // to downloadRisk at the end.
                            if (callOtherService) {
                                downLoadStyle();
                            } else {
                                stopSelf();
                                finished = true;
                            }
                        } catch (JSONException e) {
                            // On a parse failure the chain does not continue and stopSelf is not
                            // called, so the service keeps running.
                            sendBroadcastForCancelProgressBar();
                            message = "failed_to_refresh_inspection_sync_data";
                            sendBroadCast(message);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Each error can produce two local broadcasts: a friendly message picked by error
                // type, then a short code picked by the exact toString text. E.g. a TimeoutError
                // sends "Connection TimeOut!..." and then "time_out".
                sendBroadcastForCancelProgressBar();
                // In Volley, NoConnectionError is a subclass of NetworkError, so it matches here
                // and gets the first connection message.
                if (error instanceof NetworkError) {
                    sendBroadCast("Cannot connect to Internet...Please check your connection!");
                } else if (error instanceof ServerError) {
                    sendBroadCast("The server could not be found. Please try again after some time!!");
                } else if (error instanceof AuthFailureError) {
                    // Auth and parse failures are only logged at this stage and then broadcast as
                    // "other error" below.
                    Log.e(TAG, "onErrorResponse3: " + error.toString());
                } else if (error instanceof ParseError) {
                    Log.e(TAG, "onErrorResponse4: " + error.toString());
                } else if (error instanceof NoConnectionError) {
                    sendBroadCast("Cannot connect to Internet...Please check your connection!");
                } else if (error instanceof TimeoutError) {
                    sendBroadCast("Connection TimeOut! Please check your internet connection.");
                }

                // Matches only exact toString texts; any other error, including a
                // NoConnectionError with a different cause text, falls through to "other error".
                if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                    sendBroadCast("time_out");
                    Log.e(TAG, "onErrorResponse6: " + error.toString());
                } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.ConnectException: Network is unreachable")) {
                    sendBroadCast("status_network_unreachable");
                    Log.e(TAG, "onErrorResponse7: " + error.toString());
                } else {
                    sendBroadCast("other error");
                    Log.e(TAG, "onErrorResponse8: " + error.toString());
                }

            }
        });

        // 60-second timeout, zero retries and a 1.0 backoff multiplier, so the inspection list is
        // fetched in a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                1.0f));
        // Uses the app-wide Volley queue, so the response callbacks run on the main thread.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Local broadcast with action sync_inspection_data and the text under "message"; only
     * receivers registered with LocalBroadcastManager in this process get it, unlike the
     * progress-bar broadcasts, which go through the global sendBroadcast.
     */
    private void sendBroadCast(String msg) {
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent("sync_inspection_data");
        intent.putExtra("message", msg);
        broadcaster.sendBroadcast(intent);
    }

    /**
     * Second step of the download chain: replaces style_information with the server's style list
     * for userId and then starts downloadDefectList. getString throws on a missing key, which
     * stops the loop with only the earlier rows inserted and ends the chain; errors are only
     * logged, and the service is not stopped in either case.
     */
    private void downLoadStyle() {
        String url = "http://" + port + "/Service1.svc/Getstylelist/" + userId;
        Log.d("urlCalled1", url);
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        new ArrayList<>();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            // Cleared just before inserting, so the table holds only the rows from
                            // this response.
                            databaseHelper.deleteAllrecord("style_information");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                databaseHelper.insertStyleInfomation(object.getString("ORDER_ID"), object.getString("FG_CODE"), object.getString("PR_QTY"), object.getString("STYLE_NO"), object.getString("TNA_ID"));
                            }
                            // Called only after every style row is inserted, keeping the chain
                            // order.
                            downloadDefectList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "onErrorResponse: track history" + error);
            }
        });
        // Timeout and retry count come from Constants, unlike the fixed 60 s / 0 retries of the
        // inspection request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                Constants.VOLLEY_MAX_RETRY,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Third chain step: fetches the "DT" filter list into defects_table and then starts
     * downloadRisk. optString turns missing keys into "", so a partial object still becomes a
     * model; all models are saved in one putDefectData call after the table is cleared.
     */
    private void downloadDefectList() {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<ReasonModel> inspectionReasons = new ArrayList<>();
        String Url = "http://" + port + "/Service1.svc/GetQAFilter/DT";

        Log.e(TAG, "DEFECT LIST : " + Url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, Url,
                response -> {
                    Log.e(TAG, "onResponse: " + response);
                    try {
                        JSONArray array = new JSONArray(response);
                        // Cleared before parsing, so a JSON error leaves defects_table empty and
                        // stops the chain.
                        databaseHelper.deleteAllrecord("defects_table");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ReasonModel model = new ReasonModel();
                            model.setReasonCode(object.optString("FIXED_VALUE_CODE"));
                            model.setReasonId(object.optString("FIXED_VALUE_ID"));
                            model.setReasonName(object.optString("FIXED_VALUE_NAME"));
                            inspectionReasons.add(model);
                        }
                        databaseHelper.putDefectData(inspectionReasons);
                        downloadRisk();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Log.e(TAG, "onErrorResponse: " + error.toString());
        });

        // No retries for this request, so a single timeout ends the chain here.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                0,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Last chain step: fetches the "RL" filter list into risk_table with getString (a missing key
     * throws and skips the rest), rebuilds aql_level_table locally, then stops the service. A JSON
     * error or network error leaves the service running.
     */
    private void downloadRisk() {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        ArrayList<TodayInspection> todayInspectionModels = new ArrayList<>();
        String Url = "http://" + port + "/Service1.svc/GetQAFilter/RL";

        Log.e(TAG, "onResponseRiskCall: " + Url);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, Url,
                response -> {
                    try {
                        JSONArray array = new JSONArray(response);
                        databaseHelper.deleteAllrecord("risk_table");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            databaseHelper.putRisk(object.getString("FIXED_VALUE_CODE"), object.getString("FIXED_VALUE_ID"),
                                    object.getString("FIXED_VALUE_NAME"));

                        }

                        // The AQL table is refilled from putAqlData without a network call, but
                        // only after the risk list parsed completely.
                        databaseHelper.deleteAllrecord("aql_level_table");
                        databaseHelper.putAqlData();
                        // Ends the download chain and sets finished, so onDestroy sends no
                        // broadcast.
                        stopSelf();
                        finished = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Log.e(TAG, "onErrorResponse: " + error.toString());
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                Constants.VOLLEY_MAX_RETRY,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Runs once per service instance, before onStartCommand, so userId and port are set before any
     * URL is built.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences file where login stored UserId and StrPortadd; missing keys leave the
        // fields null.
        pref = getSharedPreferences("com.apps.rdpl_apps_arvind.activity", Context.MODE_PRIVATE);
        userId = pref.getString("UserId", null);
        port = pref.getString("StrPortadd", null);
        // Clears FIRST_LOGIN each time the service instance is created.
        pref.edit().putBoolean("FIRST_LOGIN", false).apply();

        // On Android O and later the service moves to the foreground with the notification built
        // by the inner helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new O().createNotification(this);
        }

        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finished is static and set to true at the start of every onStartCommand, so this
        // broadcast goes out only if something sets it false between then and destruction.
        if (!finished) {

            Intent broadcastIntent = new Intent("private.start.service");
            broadcastIntent.putExtra("WORK", strStart);
            // Global broadcast with action private.start.service and the last START value as WORK.
            context.sendBroadcast(broadcastIntent);
        }
        running = false;
        Log.e("My Service : ", "error $e");
    }

    /**
     * Sends a copy made by Message.obtain, because a Message instance that is still queued or in
     * use cannot be sent again; reusing the shared msg directly would throw once two statuses are
     * sent close together.
     */
    public void sendStatus(Message msg) {
        Log.e(TAG, "Status " + msg.toString());

        try {
            // Without a registered handler the status is only logged.
            if (updateUIHandler != null) {
                if (msg != null) {
                    updateUIHandler.sendMessage(Message.obtain(msg));
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Global broadcast with action showProgressbar and no extras.
     */
    public void sendBroadCastForRequestProgressbar() {
        Intent intentProgress = new Intent();
        intentProgress.setAction("showProgressbar");
        sendBroadcast(intentProgress);
    }

    /**
     * Global broadcast with action dismissProgressbar, paired with the show broadcast above.
     */
    public void sendBroadcastForCancelProgressBar() {
        Intent intentProgress = new Intent();
        intentProgress.setAction("dismissProgressbar");
        sendBroadcast(intentProgress);
    }


    /**
     * Blocking multipart upload, run on the caller's thread: posts the payload JSON as form field
     * ODR plus one image part per list entry to the base URL from the ImageUploadWebApiBaseUrl
     * preference followed by the given path. The response must be a JSON array whose first object
     * has STATUS; "True" (any case) deletes the order's image records and its row in the matching
     * table on the main thread. Returns true when the exchange finished without an exception,
     * whatever the STATUS, and false otherwise.
     */
    public Boolean uploadFile1(ArrayList<InspectionDefectImageModel> inspectionDefectImageModelArrayList, JSONObject payload, String url, String imgType) {
        try {
            // The stored base URL has the endpoint path appended with nothing in between, so it
            // must end with a separator for the result to form a valid path.
            String baseUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl") + url;
            Log.d("url_proact", baseUrl + "");
            Log.d("url_proact", payload + "");

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("ODR", String.valueOf(payload));


            // Parts are named File_path0, File_path1, ... by list index; two images give
            // File_path0 and File_path1, and an empty list sends only ODR.
            for (int i = 0; i < inspectionDefectImageModelArrayList.size(); i++) {

                FilePaths filePaths = new FilePaths(context);
                // Each image is read from the FilePaths.DEFECTS directory by its stored name; a
                // missing file fails when execute writes the body, and the catch below handles it.
                String fn = filePaths.DEFECTS + inspectionDefectImageModelArrayList.get(i).getImageName();
                File file = new File(fn);
                builder.addFormDataPart("File_path" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));


            }
            MultipartBody requestBody = builder.build();


            Log.d("builder", builder.toString());
            Log.d("builder", requestBody.toString());

            Request request = new Request.Builder().url(baseUrl).post(requestBody).build();
            // A new client is made for each upload, so concurrent row uploads do not share a
            // connection pool.
            OkHttpClient okHttpClient = new OkHttpClient();

            // Blocks this thread until the server responds or the call fails.
            okhttp3.Response responsea = okHttpClient.newCall(request).execute();
            if (responsea.isSuccessful()) {

                String reponse = responsea.body().string();
                Log.e(TAG, "responseuploadFile: " + payload);
                Log.e(TAG, "responseuserid: " + userId);

                // Takes only element 0 of the response array; a non-array body or an empty array
                // throws and lands in the catch as a failure.
                JSONObject jsonObject = new JSONArray(reponse).getJSONObject(0);
                Log.e(TAG, "resulttt " + jsonObject.getString("STATUS"));
                if (jsonObject.getString("STATUS").equalsIgnoreCase("True")) {

                    // Each payload holds one row, so dt[0].ORDER_ID identifies the row to delete.
                    String uploadedOrderId = payload.getJSONArray("dt").getJSONObject(0).getString("ORDER_ID");
                    // run on UI thread
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The deletions and the pass tag are done on the main thread, where the status
                    // post below also runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseHelper databaseHelper = new DatabaseHelper(context);
                            databaseHelper.deletefromimageeocr(uploadedOrderId, imgType);
                            if (imgType.equalsIgnoreCase("ocrimage")) {
                                // Deletes by order_id, so every row of that table with this order
                                // id is removed, not only the one uploaded.
                                databaseHelper.getWritableDatabase().delete("ocr", "order_id = ?", new String[]{uploadedOrderId});
                                msg.obj = "ocr_pass";
                            } else if (imgType.equalsIgnoreCase("debrandingimage")) {
                                databaseHelper.getWritableDatabase().delete("de_branding", "order_id = ?", new String[]{uploadedOrderId});
                                msg.obj = "de_branding_pass";
                            } else if (imgType.equalsIgnoreCase("riskimage")) {
                                databaseHelper.getWritableDatabase().delete("risk_assessment", "order_id = ?", new String[]{uploadedOrderId});
                                msg.obj = "risk_assessment_pass";
                            }

                            Toast.makeText(getBaseContext(), "Uploaded Successfully", Toast.LENGTH_SHORT).show();

                        }
                    });

                } else {

                    // run on UI thread
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imgType.equalsIgnoreCase("ocrimage")) {
                                msg.obj = "ocr_failed";
                            } else if (imgType.equalsIgnoreCase("debrandingimage")) {
                                msg.obj = "de_branding_failed";
                            } else if (imgType.equalsIgnoreCase("riskimage")) {
                                msg.obj = "risk_assesment_failed";
                            }
                            Toast.makeText(getBaseContext(), "Failed to upload", Toast.LENGTH_SHORT).show();

                        }
                    });


                    Log.e(TAG, "erroruploadFile1: " + responsea.body().toString());
                }

                // Runs after any successful HTTP response, whether STATUS was "True" or not.
                totalTry = 0;
                finished = true;
                stopSelf();

                // Posted after the pass/fail runnable above on the same main looper, so it runs
                // second and sends the tag that runnable just wrote into msg.obj.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendStatus(msg);
                    }
                });



            } else {
                Utils.showToast(getApplicationContext(), "Failed to upload");
                Log.e(TAG, "erroruploadFile: " + responsea.body());
                Log.e(TAG, "response_agguploadFile: " + payload);
            }
            // Closing the response frees its connection; it is skipped when an exception is thrown
            // earlier in the try block.
            responsea.close();
            return true;
        } catch (Exception e) {
            // The failure tag follows the image type; an unknown type leaves msg.obj as it was
            // before sending.
            if (imgType.equalsIgnoreCase("ocrimage")) {
                msg.obj = "ocr_failed";
            } else if (imgType.equalsIgnoreCase("debrandingimage")) {
                msg.obj = "de_branding_failed";
            } else if (imgType.equalsIgnoreCase("riskimage")) {
                msg.obj = "risk_assesment_failed";
            }


            sendStatus(msg);
            e.printStackTrace();
            Toast.makeText(ServiceForBackgroundTask.this, "Failed to upload", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "erroruploadFile: " + e);
            return false;
        }
    }

    /**
     * Inner helper that makes the service foreground: it creates the notification channel, builds
     * a notification that opens StartPage on tap, and calls startForeground.
     */
    public class O {

        /**
         * Notification id for startForeground, which requires a non-zero id.
         */
        int ONGOING_NOTIFICATION_ID = 1234;

        /**
         * Fixed channel id; creating a channel with an id that already exists leaves it in place,
         * so repeated onCreate calls do not add channels.
         */
        String CHANNEL_ID = "Channel ID";

        /**
         * The channel is created before the notification is built and shown, as Android O and
         * later require a channel to exist for the notification to appear.
         */
        public void createNotification(Service service) {
            String channelId = createChannel(service);
            Notification notification = buildNotification(service, channelId);

            service.startForeground(ONGOING_NOTIFICATION_ID, notification);
        }

        /**
         * Builds a notification with fixed title and text whose tap opens StartPage; the stop
         * PendingIntent is built here as well.
         */
        private Notification buildNotification(Service service, String channelId) {
            PendingIntent launchActivityPI = getLaunchActivityPI(service);
            PendingIntent stopServicePI = getStopServicePI(service);

            NotificationCompat.Action stopServiceAction = new NotificationCompat.Action.Builder(R.drawable.ic_history_black_24dp, "Stop", stopServicePI).build();

            return new NotificationCompat.Builder(service, channelId)
                    .setContentTitle("Service is running in the background")
                    .setContentText("This service is running in the background")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(launchActivityPI)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .build();
        }

        /**
         * Creates the channel only on Android O and later and returns the id either way, because
         * NotificationCompat needs one even where channels do not exist.
         */
        private String createChannel(Service service) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

                String channelName = "Playback channel";

                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(channel);
            }
            return CHANNEL_ID;
        }

        private PendingIntent getLaunchActivityPI(Service service) {
            Intent intent = new Intent(service, StartPage.class);
            // Request code 2345, no flags, for the tap action that opens StartPage.
            return PendingIntent.getActivity(service, 2345, intent, 0);
        }

        private PendingIntent getStopServicePI(Service service) {
            Intent stopIntent = new Intent(service, StartPage.class);
            // StartPage gets ACTION=STOP; the separate request code 3456 keeps this PendingIntent
            // from matching the launch one, because extras alone do not make PendingIntents
            // distinct.
            stopIntent.putExtra("ACTION", "STOP");

            return PendingIntent.getActivity(service, 3456, stopIntent, 0);
        }
    }

}
