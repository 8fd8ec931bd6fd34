/*
 * Uploads locally stored inspection form rows to the server, one request per group, then uploads
 * each group's defect images and records the outcome in the local calendar status. The constructor
 * reads the distinct groups from the "inspection_form" table and, when the network is up, starts
 * the submission at once. The caller gets nothing back; outcomes appear only as logged status
 * strings such as "1", "0" or an exception label. Each group's rows become one JSON array posted
 * through MyRetrofit on the io scheduler. On a "1" status the sync service is started, the group's
 * rows are deleted, and its images are sent with blocking OkHttp calls on the computation thread.
 */
package com.apps.rdpl_apps_arvind.network.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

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
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitIInstitutionalOrderApiCall {

    /**
     * Shared by the constructor, the loop that builds each group's payload and every asynchronous
     * response callback.
     */
    private DatabaseHelper mydb;
    private Context context;
    /**
     * Last status string passed to sendStatus; several callbacks write it, so it holds only
     * whichever value was set last.
     */
    private String msg;
    private String TAG = this.getClass().getSimpleName();
    private ArrayList<InspectionRequestModel> inspectionRequestModelArrayList = new ArrayList<>();
    /**
     * Distinct groups to submit; each entry supplies the order, request, inspection type and TNA
     * activity ids that select one group's rows and key one POST.
     */
    private ArrayList<InspectionRequestModel> inspectionFormUniqueRequesIdArrayList = new ArrayList<>();
    private int numberOfFromCount;
    /**
     * Kept from the constructor argument; the submission itself receives the type as a parameter.
     */
    private String getType;

    /**
     * Does all its work during construction: the groups are read first so callApiSubmitInspection
     * can iterate them. With no connection only a toast is shown, and the rows stay in the table
     * untouched.
     */
    public SubmitIInstitutionalOrderApiCall(Context context, String type) {
        this.context = context;
        getType = type;
        mydb = new DatabaseHelper(context);
        inspectionFormUniqueRequesIdArrayList.clear();
        inspectionFormUniqueRequesIdArrayList = mydb.getUniqueFormDataCount("inspection_form");

        if (NetworkCheck.isNetworkConnected(context)) {
            callApiSubmitInspection(type);
        } else {
            Utils.showToast(context, "No internet connection");
        }
        mydb.close();
    }

    /**
     * Submits only when the table has at least one row, handing each group to
     * putInspectionFormData in turn. The posts are asynchronous, so the loop finishes before any
     * response arrives. Any exception that escapes one group ends the loop and reports "0", so the
     * later groups are not sent on this call.
     */
    public void callApiSubmitInspection(String type) {
        if (mydb.getcountFromAllTable("inspection_form") > 0) {

            try {
                for (int i = 0; i < inspectionFormUniqueRequesIdArrayList.size(); i++) {
                    putInspectionFormData(inspectionFormUniqueRequesIdArrayList.get(i), type);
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
     * Builds one JSON array from the rows of a single group and posts it. The response then
     * decides between deleting the rows and sending images, or marking the calendar entry for
     * retry.
     */
    private void putInspectionFormData(final InspectionRequestModel tempInspectionRequestModel, String given_type) {
        JSONArray getDataArray = new JSONArray();

        // The version sent is the app version with an "A_" prefix; for example, a version string
        // "12" gives "A_12".
        String verision_code = Utils.getAppVersion(context);
        String app_version = "A_".concat(verision_code);
        // A list of this group's own: the groups are posted in parallel and the response
        // callbacks read the rows of their own group.
        final ArrayList<InspectionRequestModel> inspectionRequestModelArrayList = mydb.getInspectionFormTableData("inspection_form", tempInspectionRequestModel.getORDER_ID(),
                tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getINSPECTION_TYPE_ID(), tempInspectionRequestModel.getTna_activity_id());
        // An empty group posts nothing and reports no status.
        if (inspectionRequestModelArrayList.size() > 0) {
            try {
                for (int i = 0; i < inspectionRequestModelArrayList.size(); i++) {
                    JSONObject getInvetoryData = new JSONObject();
                    Date dateee = Calendar.getInstance().getTime();

                    // Start time, end time, latitude and longitude are taken from the first row of
                    // the group. Every object in the payload therefore carries the same times and
                    // location, and the end time also serves as the inspection date.
                    String start_times = inspectionRequestModelArrayList.get(0).getSTART_TIME();
                    String end_times = inspectionRequestModelArrayList.get(0).getEND_TIME();
                    String latitudes = inspectionRequestModelArrayList.get(0).getLATITUDE();
                    String longitudes = inspectionRequestModelArrayList.get(0).getLONGITUDE();

                    InspectionRequestModel temp_model = inspectionRequestModelArrayList.get(i);

                    Utils.formatCalendarDate(dateee, "yyyy-MM-dd HH:mm");

                    getInvetoryData.put("INST_ORDER_ID", temp_model.getORDER_ID());
                    getInvetoryData.put("PACKED_QTY", temp_model.getPACKED_QTY());
                    getInvetoryData.put("SAMPLE_SIZE", temp_model.getSAMPLE_SIZE());

                    getInvetoryData.put("INSPECTION_DATE", end_times);
                    getInvetoryData.put("INST_REQUEST_ID", temp_model.getINSPECTION_REQUEST_ID());
                    getInvetoryData.put("INST_ACTIVITY_ID", temp_model.getINSPECTION_TYPE_ID());
                    getInvetoryData.put("TYPE", temp_model.getDEFECT_TYPE());
                    getInvetoryData.put("DEFECT_ID", temp_model.getDEFECT_ID());
                    getInvetoryData.put("CRITICAL", temp_model.getCRITICAL());
                    getInvetoryData.put("MAJOR", temp_model.getMAJOR());
                    getInvetoryData.put("MINOR", temp_model.getMINOR());
                    getInvetoryData.put("USER_ID", temp_model.getUSER_ID());

                    getInvetoryData.put("MOBILE_APP_VERSION", app_version);
                    getInvetoryData.put("INST_RECORD_TYPE", temp_model.getINSPECTION_RECORD_TYPE());
                    getInvetoryData.put("TYPE", temp_model.getDEFECT_TYPE());
                    // MEASUREMENT_VALUE is filled only for rows whose defect id is "0", where the
                    // defect name is sent as the value; other rows send an empty string.
                    getInvetoryData.put("MEASUREMENT_VALUE", temp_model.getDEFECT_ID().equalsIgnoreCase("0") ? temp_model.getINSPECTION_DEFECT_NAME() : "");
                    getInvetoryData.put("RESULT", temp_model.getOVERALL_STATUS());
                    getInvetoryData.put("COMMENT", temp_model.getCOMMENT());
                    getInvetoryData.put("START_TIME", start_times);
                    getInvetoryData.put("END_TIME", end_times);
                    getInvetoryData.put("LATITUDE", latitudes);
                    getInvetoryData.put("LONGITUDE", longitudes);
                    getInvetoryData.put("INVOICE_NO", temp_model.getINVOICE_NUMBER());
                    getInvetoryData.put("INVOICE_QTY", temp_model.getINVOICE_QUANTITY());
                    getInvetoryData.put("RE_INSPECTION", temp_model.getRE_INSPECTION());
                    getInvetoryData.put("CARTON_SAMPLE_SIZE", temp_model.getCARTOON_NUMBER());
                    getInvetoryData.put("AQ_LEVEL", temp_model.getAQL_LEVEL());
                    getInvetoryData.put("CUT_QTY", temp_model.getCUT_QUANTITY());
                    getInvetoryData.put("MAX_MAJOR_ACCEPTANCE", temp_model.getMAX_MAJOR_ACCEPTANCE());
                    getInvetoryData.put("MAX_MINOR_ACCEPTANCE", temp_model.getMAX_MINOR_ACCEPTANCE());
                    getInvetoryData.put("SELF_AUDIT", temp_model.getSELF_AUDIT());
                    // MOBILE_REF_NO ties each server record to the row's local unique id.
                    getInvetoryData.put("MOBILE_REF_NO", temp_model.getUNIQUE_ID());

                    getInvetoryData.put("INLINE_INSPECTION_FLAG", temp_model.getINLINE_INSPECTION_FLAG());
                    getInvetoryData.put("INTERIM_INSPECTION_FLAG", temp_model.getINTERIM_INSPECTION_FLAG());
                    getInvetoryData.put("FG1_QTY", temp_model.getFg1Value());
                    getInvetoryData.put("FG2_QTY", temp_model.getFg2Value());
                    getInvetoryData.put("MEASUREMENT_DEVIATION", temp_model.getMeasurementDeviation());
                    getInvetoryData.put("CARTON_SELECTED", temp_model.getCartonSelected());
                    getInvetoryData.put("FACTORY_REPRESENTATIVE", temp_model.getFactoryRepresentative());

                    // One object per row, in the order the database returned them; the whole array
                    // is logged after each addition.
                    getDataArray.put(getInvetoryData);
                    Log.d("submitInspection123", getDataArray.toString());
                }
            } catch (JSONException e) {
                // A JSON failure on a row stops adding rows and reports "0". Execution then
                // continues to the post below with the objects built so far.
                msg = "0";
                sendStatus(msg);
                Log.d("Response", "error : " + e.toString());
                e.printStackTrace();
            }
            try {

                // Network work runs on the io scheduler and the callbacks on the computation
                // scheduler. The database updates and the blocking image uploads below therefore
                // run off the main thread.
                MyRetrofit.getInstance(context).postJson("SaveInstFormData", "saveInstList", getDataArray)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                try {
                                    // A response body can be read only once, so it is held as a
                                    // string before parsing.
                                    String responseString = response.string();
                                    JSONObject serverResponseObject = new JSONObject(responseString);
                                    Log.e("ResponseGGGG", "success : " + serverResponseObject.optString("STATUS"));
                                    // Only STATUS "1" counts as accepted; a missing STATUS gives
                                    // an empty string and lands in the retry branch.
                                    if (serverResponseObject.optString("STATUS").equalsIgnoreCase("1")) {

                                        // The sync service is started before the local rows are
                                        // removed.
                                        callSynService();
                                        if (inspectionRequestModelArrayList.size() > 0) {
                                            // Removes matching-table data for the whole order,
                                            // then the group's form rows. The group's row list is
                                            // still held in memory, so the image step can use it
                                            // after the deletion.
                                            mydb.deletedatafrommtchingtable1(tempInspectionRequestModel.getORDER_ID());
                                            mydb.deleteInspectionFormRecord(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), tempInspectionRequestModel.getINSPECTION_TYPE_ID(), tempInspectionRequestModel.getTna_activity_id());
                                            checkDefectImageAvailableOrNot(mydb, inspectionRequestModelArrayList);
                                        }
                                    } else {
                                        if (inspectionRequestModelArrayList.size() > 0) {
                                            // A rejected submission keeps the rows and marks the
                                            // calendar entry "RESEND", keyed by the first row's
                                            // request and order ids.
                                            mydb.updateCalendarStatusadhoc(inspectionRequestModelArrayList.get(0).getINSPECTION_REQUEST_ID(), inspectionRequestModelArrayList.get(0).getORDER_ID(), "RESEND");
                                            msg = "0";
                                            sendStatus(msg);
                                        }
                                    }
                                } catch (JSONException e1) {
                                    // An unreadable or non-JSON body leaves the rows in place and
                                    // marks the entry "Submission Pending" rather than "RESEND".
                                    Log.d("Response", "error : " + e1.toString());
                                    mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                    msg = "0";
                                    sendStatus(msg);
                                    e1.printStackTrace();

                                } catch (IOException e1) {
                                    Log.d("Response", "error : " + e1.toString());
                                    mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                    msg = "0";
                                    sendStatus(msg);
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e1) {
                                // A transport failure is handled like an unreadable body: the rows
                                // are kept and the status becomes "Submission Pending".
                                mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                                msg = "0";
                                sendStatus(msg);
                                e1.printStackTrace();
                            }
                        });

            } catch (JSONException e) {
                // Reached when postJson throws a JSONException; the entry is marked "Submission
                // Pending", the same as a failed post.
                mydb.updateCalendarStatusadhoc(tempInspectionRequestModel.getINSPECTION_REQUEST_ID(), tempInspectionRequestModel.getORDER_ID(), "Submission Pending");
                msg = "0";
                sendStatus(msg);
                Log.d("Response", "error : " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once per submitted row, looking up images by request id and order id. A row with no
     * images marks the calendar "C" and reports "1". A group can therefore report status several
     * times.
     */
    private void checkDefectImageAvailableOrNot(DatabaseHelper databaseHelper, ArrayList<InspectionRequestModel> inspectionFormDataArrayList) {
        ArrayList<InspectionDefectImageModel> inspectionDefectImageArrayList = new ArrayList<>();
        for (int k = 0; k < inspectionFormDataArrayList.size(); k++) {
            InspectionRequestModel model = inspectionFormDataArrayList.get(k);
            // Images are matched only by request and order id, which every row of the group
            // shares. Because successful uploads delete their image records, a later row of the
            // same group finds only the images that failed earlier.
            inspectionDefectImageArrayList = databaseHelper.isInspectionDefectImageAvailable(model.getINSPECTION_REQUEST_ID(), model.getORDER_ID());
            if (inspectionDefectImageArrayList.size() > 0) {
                uploadImageFile(inspectionDefectImageArrayList, databaseHelper);
            } else {
                databaseHelper.updateCalendarStatusadhoc(model.getINSPECTION_REQUEST_ID(), model.getORDER_ID(), "C");
                msg = "1";
                sendStatus(msg);
            }
        }
    }

    /**
     * Sends each defect image file as a multipart POST, one at a time, blocking the calling
     * thread. imageFailed records whether any earlier image failed, so a later success does not
     * mark the request complete.
     */
    private void uploadImageFile(ArrayList<InspectionDefectImageModel> inspectionDefectImageArrayList, DatabaseHelper databaseHelper) {
        boolean imageFailed = false;
        for (int j = 0; j < inspectionDefectImageArrayList.size(); j++) {
            InspectionDefectImageModel model = inspectionDefectImageArrayList.get(j);
            // The path is the DEFECTS folder from FilePaths joined directly with the stored image
            // name. A record whose file does not exist is skipped with no status, and its record
            // stays.
            File imageFile = new File(new FilePaths(context).DEFECTS + model.getImageName());
            if (imageFile.exists()) {
                try {
                    FileInputStream fileInputStreamReader = new FileInputStream(imageFile);

                    // The buffer is sized to the whole file, but the upload builds its part from
                    // imageFile through RequestBody.create, not from this buffer.
                    byte[] bytImage = new byte[(int) imageFile.length()];
                    try {
                        fileInputStreamReader.read(bytImage);
                        String UserId = SharedPreference.getStringPreference(context, "UserId");

                        // The endpoint is the stored ImageUploadWebApiBaseUrl preference with
                        // "DefectsUpload/MediaUploadQA" appended directly, so the stored base
                        // needs its own trailing slash.
                        String BaseUrl = SharedPreference.getStringPreference(context, "ImageUploadWebApiBaseUrl");
                        String url = BaseUrl + "DefectsUpload/MediaUploadQA";

                        // The form fields mirror the image record, and measurement_value follows
                        // the same defect-id "0" rule as the JSON payload.
                        RequestBody requestBody = new CustomMultipartBody.Builder()
                                .setType(CustomMultipartBody.FORM)
                                .addFormDataPart("file_name", imageFile.getName(), RequestBody.create(MediaType.parse("image/*" + ""), imageFile))
                                .addFormDataPart("inspection_request_id", model.getRequestId())
                                .addFormDataPart("defect_id", model.getDefectId())
                                .addFormDataPart("user_id", UserId)
                                .addFormDataPart("inspection_activity_id", model.getTypeId())
                                .addFormDataPart("tna_id", model.getTnaId())
                                .addFormDataPart("order_id", model.getOrderId())
                                .addFormDataPart("inspection_record_type", model.getRecordType())
                                .addFormDataPart("type", model.getDefectType())
                                .addFormDataPart("measurement_value", model.getDefectId().equalsIgnoreCase("0") ? model.getDefectName() : "")
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .post(requestBody)
                                .build();
                        // A new client is built for each image, with 30-second connect, write and
                        // read timeouts.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .build();
                        // execute blocks until the server answers, which is why this runs on the
                        // computation thread of the response callback.
                        Response response = client.newCall(request).execute();

                        if (response.isSuccessful()) {
                            Log.e(TAG, " ResponseuploadImageFile: " + response);
                            String responseBody = response.body().string();
                            System.out.println("postJSONRequest response.body : " + responseBody);

                            // The image record is deleted only after a successful response, so a
                            // failed image is found again on the next run. Once an image has failed,
                            // the request stays marked for resending and the last image reports "0".
                            databaseHelper.deleteInspectionDefectImage(model.getImageName(), model.getRequestId(), model.getTnaId(), model.getDefectId(), model.getDefectName());
                            databaseHelper.updateCalendarStatus(model.getRequestId(), imageFailed ? "RESEND" : "C");
                            // Status is reported only after the last image in the list. For
                            // example, with three images where the second fails and the third
                            // succeeds, the third sets "RESEND" and reports "0".
                            if (j + 1 == inspectionDefectImageArrayList.size()) {
                                msg = imageFailed ? "0" : "1";
                                sendStatus(msg);
                            }
                        } else {
                            // The last image, when it fails, marks the request for resending
                            imageFailed = true;
                            // The unsuccessful response is closed here; the successful branch
                            // releases it by reading the body to the end with string().
                            response.close();
                            if (j + 1 == inspectionDefectImageArrayList.size()) {
                                databaseHelper.updateCalendarStatus(model.getRequestId(), "RESEND");
                                msg = "0";
                                sendStatus(msg);
                            }
                        }

                    } catch (IOException e) {
                        // An I/O failure during the read or upload reports "file_io_exception" at
                        // once but does not set the calendar status. The stream is closed in
                        // finally either way.
                        imageFailed = true;
                        Log.e("error", "uploadImageFile: " + e.toString());
                        msg = "file_io_exception";
                        sendStatus(msg);
                        e.printStackTrace();
                    } finally {
                        fileInputStreamReader.close();
                    }

                } catch (FileNotFoundException e) {
                    // A file that vanished between the exists check and opening reports
                    // "file_not_found_exception" without touching the calendar status or
                    // imageFailed.
                    Log.e("error", "uploadImageFile: " + e.toString());
                    msg = "file_not_found_exception";
                    sendStatus(msg);
                } catch (Exception e) {
                    // Any other exception, including an IOException thrown by close in the finally
                    // block, marks the request "RESEND".
                    imageFailed = true;
                    Log.e("error", "uploadImageFile: " + e.toString());
                    databaseHelper.updateCalendarStatus(model.getRequestId(), "RESEND");
                    msg = "other_exception";
                    sendStatus(msg);
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Only writes the status to the log; no other code here reads it.
     */
    public void sendStatus(String Status) {
        Log.e(TAG, "Status " + Status.toString());
    }

    /**
     * Resets LAST_SYN_TIME, then starts ServiceForBackgroundTask in "DOWNLOADING" mode with
     * calling_from "HOME".
     */
    private void callSynService() {

        SharedPreference.setStringPreference(context, "LAST_SYN_TIME", "");

        Intent intent = new Intent(context, ServiceForBackgroundTask.class);

        intent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
        intent.putExtra("START", "DOWNLOADING");
        intent.putExtra("calling_from", "HOME");
        // From Android O, startForegroundService is used to start the service; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
