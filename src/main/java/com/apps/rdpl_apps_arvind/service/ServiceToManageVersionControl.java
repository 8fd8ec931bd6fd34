/*
 * On each start the service sends one GET through the shared Volley queue and compares the two
 * versions as floats. It stops itself from both the response and the error callbacks, so it lives
 * only as long as that one request. A reply that cannot be parsed, or a local version that cannot
 * be parsed, is printed and treated as no update.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by StartPage once the connection probe succeeds, and again when the overlay permission
 * is granted: asks the server for the current app version (GetAppVersion) and, when the server's
 * is newer, shows the update alert over whatever is on screen (a service has no window of its own,
 * hence the overlay permission). Then it stops.
 */
public class ServiceToManageVersionControl extends Service {

    private final String TAG = getClass().getSimpleName();
    /**
     * Static so that it outlives the service instance that created it. A dialog still on screen
     * from an earlier start then blocks a second one.
     */
    private static AlertDialog alert = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request runs asynchronously, so this returns at once. START_NOT_STICKY means a
        // service killed mid-request is not restarted.
        callApiGetVersionNumber();
        return Service.START_NOT_STICKY;
    }

    private void callApiGetVersionNumber() {
        // The URL is rebuilt from the stored server address on every start, so a changed
        // StrPortadd takes effect on the next start.
        String url = "http://" + SharedPreference.getStringPreference(this, "StrPortadd") + "/Service1.svc/GetAppVersion/ANDROID";
        StringRequest versionRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Only the first element is read; an empty array throws JSONException
                            // and is caught below.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // Versions compare as decimal numbers, so "2.1" is newer than "2.05".
                            // A missing APP_VERSION gives an empty string, which throws
                            // NumberFormatException and is caught below.
                            float serverVersionNumber = Float.parseFloat(jsonObject.optString("APP_VERSION"));
                            float appVersionNumber = Float.parseFloat(Utils.getAppVersion(ServiceToManageVersionControl.this));
                            if (serverVersionNumber > appVersionNumber) {
                                showUpdateAlert();
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Runs after the parse, whether it succeeded or failed, so the service
                        // ends whether or not an update was found.
                        stopSelf();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
                stopSelf();
            }
        });
        // A 30-second timeout with zero retries, so a slow server produces exactly one error
        // callback.
        versionRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(versionRequest);
    }

    private void showUpdateAlert() {
        // Without overlay permission on API 23 or later, a window cannot be added from a service,
        // so the method returns without any alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        // Avoids stacking a second copy of the alert when the service is started again while one
        // is still on screen.
        if (alert != null && alert.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the back key or a touch outside cannot close it; only OK does.
        builder.setMessage(getString(R.string.new_version_available_please_update_the_app)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final String appPackageName = getPackageName();
                try {
                    // FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task. The
                    // market: link throws ActivityNotFoundException when no store app handles it,
                    // so the web page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        alert = builder.create();
        // TYPE_APPLICATION_OVERLAY is required from API 26 on, and older releases use TYPE_PHONE.
        alert.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        alert.show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only ever started, never bound.
        return null;
    }
}
