/*
 * A started, sticky service that, on each start command, refreshes the locally stored
 * notifications from the server's GetNotifData endpoint for the user id saved in preferences.
 * onStartCommand creates the DatabaseHelper before calling getNotification, because the
 * asynchronous Volley response handler writes through that field. The request is built and queued
 * on an RxJava computation thread, and its handler clears stored notifications, then reinserts
 * each array element. Both this handler and the season lookup in callApiGetFormData also dismiss
 * the static progress dialog held by OptionsNavItemActivity when it is showing.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.Filter.Model_season;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows no UI of its own; apart from the season lookup's optional dialog, its only visible effect
 * is dismissing OptionsNavItemActivity's shared progress dialog once a request finishes or fails.
 */
public class Service_notification extends Service {
    public Service_notification() {
    }


    /**
     * Created fresh on every start command and read later from the Volley callback, so it stays
     * null until the service has been started once.
     */
    DatabaseHelper db;
    ArrayList<Model_season> model_array;


    /**
     * Returning null means clients cannot bind; the service runs only through startService.
     */
    @Override

    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must be assigned before getNotification, since the response handler uses db without a
        // null check. A sticky restart may deliver a null intent, which this method never reads.
        db = new DatabaseHelper(this);
        getNotification();

        // Asks the system to recreate the service after it is killed, which runs onStartCommand
        // and so fetches notifications again.
        return Service.START_STICKY;
    }

    /**
     * Fetches the season list for the stored host and user and saves into the "season_id"
     * preference the SEASON_ID of the first entry whose STATUS equals "1", ignoring case. Later
     * entries are not examined. For example, with STATUS values "0", "1", "1", the second entry's
     * id is stored and the loop stops.
     */
    private void callApiGetFormData( ) {

        String web_api = "http://" + SharedPreference.getStringPreference(getApplicationContext(), "StrPortadd") + "/Service1.svc/GetSeasonList/DSY/" + SharedPreference.getStringPreference(getApplicationContext(), "UserId");
        Log.d("urlget",web_api);

        // DialogUtils may return null here, so each show and hide of this dialog is guarded or
        // delegated to DialogUtils.
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));

        if (progressDialog != null) {
            progressDialog.show();
        }
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, web_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (progressDialog != null) {
                    DialogUtils.hideProgressDialog(progressDialog);
                }
                try {
                    if (response != null) {

                        Log.e("TAG", "Responsema1 : " + response.toString());

                        Model_season model_season;
                        // The body must be a JSON array. An object or any other text throws
                        // JSONException, which the catch below turns into a dialog dismissal and a
                        // printed stack trace.
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            model_season = new Model_season();
                            JSONObject jsonObject = array.getJSONObject(i);
                            model_season.setSEASON_CODE(jsonObject.optString("SEASON_CODE"));
                            model_season.setSEASON_ID(jsonObject.optString("SEASON_ID"));
                            model_season.setIS_ACTIVE(jsonObject.optString("IS_ACTIVE"));
                            model_season.setSEASON_NAME(jsonObject.optString("SEASON_NAME"));
                            model_season.setSTATUS(jsonObject.optString("STATUS"));
                            model_season.setTYPE(jsonObject.optString("TYPE"));


                            if(model_season.getSTATUS().equalsIgnoreCase("1")){
                                SharedPreference.setStringPreference(Service_notification.this, "season_id", model_season.getSEASON_ID());
                                break;
                            }


                        }
                        // Dismissed whether or not an active season was found, so a response with
                        // no STATUS "1" entry leaves the preference unchanged but still closes the
                        // dialog.
                        if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                            OptionsNavItemActivity.progressDialog.dismiss();
                        }
                    } else   if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                        OptionsNavItemActivity.progressDialog.dismiss();
                    }
                }

                catch (JSONException e) {
                    if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                        OptionsNavItemActivity.progressDialog.dismiss();
                    }

                    DialogUtils.hideProgressDialog(progressDialog);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e("", "onErrorResponse: track history" + error);
                if (error != null) {
                    // Throwable.toString appends ": message" when a message exists, so this
                    // equality only matches a ServerError whose message is null.
                    if (error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                        if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                            OptionsNavItemActivity.progressDialog.dismiss();
                        }
                    }
                    if (error.getMessage() != null) {
                        if (OptionsNavItemActivity.progressDialog != null) {
                            if (OptionsNavItemActivity.progressDialog.isShowing()) {
                                OptionsNavItemActivity.progressDialog.dismiss();
                            }
                            if (error.getMessage().contains(Service_notification.this.getString(R.string.incorrect_host_name))) {
                            } else if (error.getMessage().contains(Service_notification.this.getString(R.string.failed_to_connect_with_server))) {
                            }
                        }
                    }
                }
            }
        });
        // Zero retries with a backoff multiplier of 1.0, so a single timeout of
        // Constants.VOLLEY_TIME_OUT milliseconds goes straight to onErrorResponse.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0F));
        // Adding request to request queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjReq);

    }


    /**
     * Builds the URL from the stored host (StrPortadd) and user id. The username is captured once
     * here and written into every stored row, so a later preference change does not affect rows
     * from this response.
     */
    public void getNotification() {
        final String username = SharedPreference.getStringPreference(this, "UserId");

        String web_api = "http://" + SharedPreference.getStringPreference(this, "StrPortadd") + "/Service1.svc/GetNotifData/" + username;


        // Only building and queueing the request run on this scheduler; the network call and its
        // callbacks are driven by the Volley queue.
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override

            public void run() {
                BaseApi baseApi = new BaseApi(Request.Method.GET, web_api, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            if (response != null) {


                                // Parsing happens before the delete, so a body that is not a JSON
                                // array throws and leaves the existing notification rows
                                // untouched.
                                JSONArray array = new JSONArray(response);
                                db.deletefromnotification();
                                Log.d("notif11",array+"");
                                // Walks the array from the end, so the last element is inserted
                                // first. With three elements the insert order is index 2, then 1,
                                // then 0.
                                for (int i = array.length() - 1; i >= 0; i--) {


                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // optString does not throw on a missing key, so absent fields
                                    // do not stop the loop. Several of these values are read but
                                    // not passed to insertContact.
                                    String IS_READ = jsonObject.optString("IS_READ").trim();
                                    String NOTIF_TYPE = jsonObject.optString("NOTIF_TYPE").trim();
                                    String NOTIF_TYPE_ID = jsonObject.optString("NOTIF_TYPE_ID").trim();
                                    String READ_BY_ID = jsonObject.optString("READ_BY_ID").trim();
                                    String READ_DATE = jsonObject.optString("READ_DATE").trim();
                                    String RECEIVER_ID = jsonObject.optString("RECEIVER_ID").trim();
                                    String SENDER_ID = jsonObject.optString("SENDER_ID").trim();
                                    String FGCode = jsonObject.optString("FGCode").trim();
                                    String StyleNo = jsonObject.optString("StyleNo").trim();
                                    String body = jsonObject.optString("body").trim();
                                    String comment_date = jsonObject.optString("comment_date").trim();
                                    String div_ID = jsonObject.optString("div_ID").trim();
                                    String formType = jsonObject.optString("formType").trim();
                                    String fptID = jsonObject.optString("fptID").trim();
                                    String inspectionID = jsonObject.optString("inspectionID").trim();
                                    String notifID = jsonObject.optString("notifID").trim();
                                    String notification_action = jsonObject.optString("notification_action").trim();
                                    String orderID = jsonObject.optString("orderID").trim();
                                    String qfe = jsonObject.optString("qfe").trim();
                                    String requestID = jsonObject.optString("requestID").trim();
                                    String requestdate = jsonObject.optString("requestdate").trim();
                                    String sound = jsonObject.optString("sound").trim();
                                    String title = jsonObject.optString("title").trim();
                                    String vdd = jsonObject.optString("vdd").trim();
                                    String vendor = jsonObject.optString("vendor").trim();
                                    String times = jsonObject.optString("times").trim();
                                    String plm_tna_id = jsonObject.optString("plm_tna_id").trim();

                                    // Removing any row with this notifID before inserting means a
                                    // notifID repeated within one response keeps only the copy
                                    // processed last, which is the one earlier in the array.
                                    db.deletenotification_notification_id(notifID);
                                    // Arguments are positional: FGCode fills both the fourth and
                                    // the eighteenth parameters, and the twelfth receives the
                                    // preference username rather than RECEIVER_ID.
                                    db.insertContact(body, notification_action, requestID, FGCode, StyleNo, requestdate, orderID, inspectionID, notifID, comment_date, title, username, div_ID, fptID, formType, vdd, vendor, FGCode, qfe,times,plm_tna_id);
                                }
                                if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                                    OptionsNavItemActivity.progressDialog.dismiss();
                                }
                            } else {

                                if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                                    OptionsNavItemActivity.progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Service_notification", "getNotification: failed to store notifications", e);
                            if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                                OptionsNavItemActivity.progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            if (error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                                if (OptionsNavItemActivity.progressDialog != null && OptionsNavItemActivity.progressDialog.isShowing()) {
                                    OptionsNavItemActivity.progressDialog.dismiss();
                                }
                            }
                            if (error.getMessage() != null) {
                                if (OptionsNavItemActivity.progressDialog != null) {
                                    if (OptionsNavItemActivity.progressDialog.isShowing()) {
                                        OptionsNavItemActivity.progressDialog.dismiss();
                                    }
                                    if (error.getMessage().contains(Service_notification.this.getString(R.string.incorrect_host_name))) {
                                    } else if (error.getMessage().contains(Service_notification.this.getString(R.string.failed_to_connect_with_server))) {
                                    }
                                }
                            }
                        }

                    }
                });

                // Unlike the season request, this one retries up to Constants.VOLLEY_MAX_RETRY
                // times, with the timeout kept constant by the 1.0 multiplier.
                baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT,
                        Constants.VOLLEY_MAX_RETRY,
                        1.0F));
                VolleySingleton.getInstance(Service_notification.this).addToRequestQueue(baseApi);
                // Setting the tag after queueing still changes the same request object the queue
                // holds, so it can be matched by tag "b" later.
                baseApi.setTag("b");
            }
        });

    }

}
