/*
 * Fetches the generated inspection report PDF paths for one inspection and opens each one. The
 * constructor reads the server host-and-port and the user id from shared preferences, then at once
 * builds a GeneratePDFData GET URL from the inspection's FG code, style number, inspection id and
 * activity name, plus a final type segment chosen from getType. The request goes through the
 * shared Volley queue. On success, every FILE_PATH in the returned JSON array has its backslashes
 * turned into forward slashes and is passed to Utils.openPdf; failures are only logged.
 */
package com.apps.rdpl_apps_arvind.network.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class GetInspectionReportPDFApiCall {
    private final String TAG = getClass().getSimpleName();

    private final Context context;
    private final TodayInspection todayInspection;
    private final String getType;
    private final String userId;
    private final String port;
    private String url = "";

    /**
     * Creating the object is enough to send the request; no separate start call exists.
     */
    public GetInspectionReportPDFApiCall(Context context, TodayInspection todayInspection, String getType) {
        this.todayInspection = todayInspection;
        this.context = context;
        this.getType = getType;
        Log.d("typeFind", getType);
        port = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        // Called last because URL building reads port, userId and getType, which are assigned
        // above.
        callApiGetImagePath(todayInspection);
    }

    private void callApiGetImagePath(TodayInspection inspection) {
        ArrayList<String> imgPathList = new ArrayList<>();
        String fg_code = inspection.getFG_CODE();
        // Slashes are stripped rather than encoded, so an FG code of AB/12 is sent as AB12.
        if (fg_code.contains("/")) {
            fg_code = fg_code.replaceAll("/", "");
        }
        String style_no = inspection.getSTYLE_NO();
        if (style_no.contains("/")) {
            style_no = style_no.replaceAll("/", "");
            Log.d("style_noo", style_no);
        }

        // Matching ignores case. failedType sends BULK as the last segment; INSTITUTIONAL puts the
        // text null where the style number goes and sends getType as given. For example,
        // failedType with user u1, FG AB12, style S1, id 77 and activity Final Audit gives
        // .../GeneratePDFData/u1/AB12/S1/77/Final%20Audit/BULK.
        if (getType.equalsIgnoreCase("failedType")) {
            url = "http://" + port + "/Service1.svc/GeneratePDFData/" + userId + "/" + Uri.encode(fg_code) + "/" + Uri.encode(style_no) + "/" + inspection.getINSPECTION_ID() + "/" + Uri.encode(inspection.getACTIVITY_NAME()) + "/" + "BULK";
        } else if (getType.equalsIgnoreCase("INSTITUTIONAL")) {
            url = "http://" + port + "/Service1.svc/GeneratePDFData/" + userId + "/" + Uri.encode(fg_code) + "/" + null + "/" + inspection.getINSPECTION_ID() + "/" + Uri.encode(inspection.getACTIVITY_NAME()) + "/" + getType;
        } else {
            url = "http://" + port + "/Service1.svc/GeneratePDFData/" + userId + "/" + Uri.encode(fg_code) + "/" + Uri.encode(style_no) + "/" + inspection.getINSPECTION_ID() + "/" + Uri.encode(inspection.getACTIVITY_NAME()) + "/" + getType;
        }
        Log.e(TAG, "SYNCURL :" + url);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: " + response);

                        try {
                            // The body must parse as a JSON array; anything else throws
                            // JSONException, which is only printed, so no PDF opens.
                            JSONArray jsonArray = new JSONArray(response);

                            // Each element is opened in turn, so several entries open several PDFs
                            // and an empty array opens none.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optString yields an empty string when FILE_PATH is missing, and
                                // a path like a\b.pdf becomes a/b.pdf.
                                String fileUrl = jsonArray.getJSONObject(i).optString("FILE_PATH").trim().trim().replace("\\", "/");
                                Utils.openPdf(context, fileUrl);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Errors are told apart by their toString text only, and every branch just
                        // logs.
                        if (error.toString().equalsIgnoreCase("com.android.volley.TimeoutError")) {
                            Log.e(TAG, "onErrorResponse: " + error.toString());
                        } else if (error.toString().equalsIgnoreCase("com.android.volley.NoConnectionError: java.net.ConnectException: Network is unreachable")) {
                            Log.e(TAG, "onErrorResponse: " + error.toString());
                        } else {
                            Log.e(TAG, "onErrorResponse: " + error.toString());
                        }

                    }
                }
        );

        // Each attempt waits up to 1000*60*10 = 600,000 ms, or ten minutes, with up to 3 retries;
        // each retry lengthens the timeout by the default backoff multiplier before the error
        // listener finally runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 10,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the app-wide queue, so the listeners above run later, after the constructor
        // has returned.
        VolleySingleton.getInstance(context).addToRequestQueue(postRequest);
    }
}
