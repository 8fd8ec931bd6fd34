/*
 * Reports user login and logout to the GetLoginDetails endpoint, and after a logout call succeeds
 * it broadcasts the "logoutMe" action. A login sends log id 0 and saves the returned LOGID under
 * "login_id", and a later logout sends that saved id back. User id, server address and app version
 * are read in onCreate. Preference writes and toasts use the context copied from
 * OptionsNavItemActivity.context, so that static field needs to be set before the service is
 * created.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginLogoutTracker extends IntentService {
    String getAppStatus = "";
    String userId = "";
    String portNo = "";
    String submitAppVersion = "";
    String url = "";
    String logId = "";
    String getLogIdFromBack ="";
    Context context ;


    public LoginLogoutTracker() {
        super("LoginLogoutTracker");
    }

    @Override
    public void onCreate() {

        userId = SharedPreference.getStringPreference(this ,"UserId");
        portNo = SharedPreference.getStringPreference(this ,"StrPortadd");
        submitAppVersion = Utils.getAppVersion(this);
        // The context is captured once, at creation, and every intent this instance handles uses
        // that same reference.
        context = OptionsNavItemActivity.context;
        super.onCreate();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        url = "";
        getAppStatus = intent.getStringExtra("loginLogoutStatus");
        // Adding "" means a null extra logs as "null" instead of failing here; the
        // equalsIgnoreCase call below still needs a non-null value.
        Log.d("appStatusba",getAppStatus+"");
        // The two checks are separate ifs, but a value cannot equal both words, so each intent
        // sends at most one request; any other value sends none.
        if (getAppStatus.equalsIgnoreCase("login")){
            url = "";
            url = "http://" + portNo + "/Service1.svc/GetLoginDetails/" + userId + "/"
                  + "A_" + submitAppVersion + "/0/LOGIN";
            CheckForLogin(url);

        }
        if (getAppStatus.equalsIgnoreCase("logout")){
            getLogIdFromBack = SharedPreference.getStringPreference(context, "login_id");
            Log.d("ddddddd", getLogIdFromBack+"");
            if (!getLogIdFromBack.equals("")) {
                url = "";
                url = "http://" + portNo + "/Service1.svc/GetLoginDetails/" + userId + "/"
                        +"A_" + submitAppVersion + "/" +
                        getLogIdFromBack + "/LOGOUT";
                CheckForLogout(url);
            }

        }
    }

    /**
     * Queues the login request and returns. Each array element's LOGID is written in turn, so the
     * last one stays under "login_id". A body that is not a JSON array throws JSONException, which
     * is printed, and the saved id is left unchanged.
     */
    void CheckForLogin(String url){
        // APi for Login here
        BaseApi stringRequest = new BaseApi(Request.Method.GET , url,
             new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                         try {
                          JSONArray jsonArray = null;
                          try {
                              jsonArray = new JSONArray(response);
                             for (int i=0 ; i<jsonArray.length(); i++){
                                 JSONObject jsonObject = jsonArray.getJSONObject(i);
                                 logId = jsonObject.getString("LOGID");
                                 SharedPreference.setStringPreference(context, "login_id" , logId);
                             }
                            }
                              catch (JSONException e) {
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
                 @Override
                 public void onErrorResponse(VolleyError error) {
                     // Failures while showing the toast are caught and logged, so an error
                     // response never ends the process.
                     try {
                         Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                     }catch (NullPointerException e){
                         Log.d("print",e.getMessage()+"");
                     }catch (Exception e){
                         Log.d("print",e.getMessage()+"");
                     }
                      }
                 });
        // A 30-second timeout with zero retries, so a login report that fails is not resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                               0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        stringRequest.setTag("sendForLogin");
    }

    /**
     * Here the body only has to parse as a JSON array, and its contents are not read. The logout
     * broadcast goes out only after that parse succeeds, so a non-array reply sends no broadcast.
     */
    void CheckForLogout(String url){
        BaseApi stringRequest = new BaseApi(Request.Method.GET , url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(response);
                                sendBroadCastForLogout();
                           }
                           catch (JSONException e) {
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
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only NullPointerException is caught here, while the login error handler
                        // also catches any other Exception.
                        try {
                            Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
                        }catch (NullPointerException e){
                            Log.d("print",e.getMessage()+"");
                        }
                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                                     0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        stringRequest.setTag("sendForLogout");

    }

    /**
     * An implicit broadcast carrying just the "logoutMe" action, so it reaches receivers
     * registered for that action string.
     */
    public void sendBroadCastForLogout(){
            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("logoutMe");
            sendBroadcast(broadCastIntent);

        }

}
