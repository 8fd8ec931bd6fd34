/*
 * Reports the app moving to the foreground or background to a remote GetLoginDetails endpoint,
 * handling one intent at a time on the IntentService worker thread. onCreate reads the user id,
 * server address and app version, and onHandleIntent picks the report type from the "AppStatus"
 * extra. A foreground report sends log id 0 and stores the LOGID the server returns under
 * "forground_id". A background report sends that stored id and is queued only when the stored
 * value is non-empty.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRunningTracker extends IntentService {

    String getAppStatus = "";
    String userId = "";
    String portNo = "";
    String submitAppVersion = "";
    String url = "";
    String logId = "";
    String getLogIdFromBack ="";
    public AppRunningTracker() {
        super("AppRunningTracker");
    }

    @Override
    public void onCreate() {

        // These values are read once when the service is created, so later intents handled by the
        // same instance reuse them.
        userId = SharedPreference.getStringPreference(this ,"UserId");
        portNo = SharedPreference.getStringPreference(this ,"StrPortadd");
        submitAppVersion = Utils.getAppVersion(this);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        // Callers must supply the "AppStatus" extra, because sendAppRunningStatus calls
        // equalsIgnoreCase on it directly.
        getAppStatus = intent.getStringExtra("AppStatus");
        sendAppRunningStatus(getAppStatus);

    }

    public void sendAppRunningStatus(String getAppStatus){
        url = "";
        if (getAppStatus.equalsIgnoreCase("Foreground")){
            url = "http://" + portNo + "/Service1.svc/GetLoginDetails/" + userId + "/"
                  + "A_" + submitAppVersion + "/0/Foreground";
            callApiForForegroundBackGround(url);
        }else if (getAppStatus.equalsIgnoreCase("Background")){
            getLogIdFromBack = SharedPreference.getStringPreference(getApplicationContext(), "forground_id");
            if (!getLogIdFromBack.equals("")){
                url = "http://" + portNo + "/Service1.svc/GetLoginDetails/" + userId + "/"
                       + "A_" + submitAppVersion + "/" +
                        getLogIdFromBack + "/Background";
                callApiForForegroundBackGround(url);

            }

        }
    }
    /**
     * Only queues the request and returns; the response is handled later by the listener, so
     * onHandleIntent may already have finished by then.
     */
    public void callApiForForegroundBackGround(String url){
        BaseApi stringRequest = new BaseApi(Request.Method.GET , url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("responseForForeground",response);
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(response);
                                // If the array has several elements, each LOGID overwrites the
                                // previous one, so the last element's id stays stored. A body that
                                // is not a JSON array is printed and leaves the stored id
                                // unchanged.
                                for (int i=0 ; i<jsonArray.length(); i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    logId = jsonObject.getString("LOGID");
                                    SharedPreference.setStringPreference(getApplicationContext(), "forground_id" , logId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }catch (IndexOutOfBoundsException e){
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are dropped here, so the stored id stays as it was and nothing is
                    // retried.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                });
        // A 30-second timeout with zero retries, so a slow or failed report is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        stringRequest.setTag("sendForForeground");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
