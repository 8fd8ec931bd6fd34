/*
 * Shows the seasons available to the stored user. On creation it reads the server host and user id
 * from shared preferences and colours the status bar. If the network is up, it sends one GET to
 * the season-list service. The JSON array in the reply becomes Model_season objects that back a
 * Season_adapter on a vertical RecyclerView. The progress dialog is hidden on success, on a parse
 * failure and on a network error, and a static reference to the live screen is exposed through
 * getinstance().
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.Season_adapter;
import com.apps.rdpl_apps_arvind.model.Filter.Model_season;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Season_list extends AppCompatActivity {
    RecyclerView recyclerview;
    ImageView back;
    String userId;
    private String port;
    /**
     * Rebuilt from scratch on each successful response, so it holds only the seasons of the latest
     * reply.
     */
    ArrayList<Model_season> model_array;
    /**
     * Set in onCreate, cleared in onDestroy and handed out by getinstance(), so it refers to the
     * most recently created screen while that screen is alive.
     */
    static Season_list instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season_list);
        recyclerview = findViewById(R.id.recyclerview);
        back = findViewById(R.id.back);
        instance = this;
        // Both preferences must be read before callApiGetFormData runs, because the URL is built
        // from port and userId.
        port = SharedPreference.getStringPreference(getApplicationContext(), "StrPortadd");
        userId = SharedPreference.getStringPreference(getApplicationContext(), "UserId");
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (Utils.isNetworkAvailable(this)) {
            // The worker thread does nothing but post back to the main looper, so
            // callApiGetFormData runs on the UI thread after onCreate returns, which the dialog
            // and RecyclerView updates require.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callApiGetFormData();
                        }
                    });
                }
            });
            t.start();
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void callApiGetFormData() {
        // The path ends in the fixed segment DSY followed by the user id, so userId 42 gives
        // .../GetSeasonList/DSY/42.
        String url = "http://" + port + "/Service1.svc/GetSeasonList/DSY/" + userId;
        Log.d("urlget", url);
        final ProgressDialog pd = DialogUtils.getProgressDialog(Season_list.this, getString(R.string.please_wait));
        // DialogUtils may return null, so the dialog is shown only when one was created.
        if (pd != null) {
            pd.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (pd != null) {
                            DialogUtils.hideProgressDialog(pd);
                        }
                        try {
                            Log.e("TAG", "Responsema : " + response.toString());
                            // The body must be a top-level JSON array; anything else throws
                            // JSONException and the RecyclerView gets no new adapter.
                            JSONArray seasonArray = new JSONArray(response);
                            model_array = new ArrayList<>();
                            for (int i = 0; i < seasonArray.length(); i++) {
                                Model_season season = new Model_season();
                                // optString yields an empty string for a missing key, so absent
                                // fields become "" rather than failing; only an element that is
                                // not an object throws.
                                JSONObject data = seasonArray.getJSONObject(i);
                                season.setSEASON_CODE(data.optString("SEASON_CODE"));
                                season.setSEASON_ID(data.optString("SEASON_ID"));
                                season.setIS_ACTIVE(data.optString("IS_ACTIVE"));
                                season.setSEASON_NAME(data.optString("SEASON_NAME"));
                                season.setSTATUS(data.optString("STATUS"));
                                season.setTYPE(data.optString("TYPE"));
                                model_array.add(season);
                            }
                            // The adapter and layout manager are replaced on every successful
                            // response; an empty array gives an empty list.
                            Season_adapter adapt = new Season_adapter(model_array, getApplicationContext(), userId);
                            recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));// set LayoutManager to RecyclerView
                            recyclerview.setAdapter(adapt);// set the Adapter to RecyclerView
                        } catch (JSONException e) {
                            // A malformed reply still closes the dialog, and the user sees nothing
                            // beyond the stack trace in the log.
                            DialogUtils.hideProgressDialog(pd);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(pd);
                Log.e("", "onErrorResponse: track history" + error);
            }
        });
        // The timeout is 10000 * 60 = 600000 ms (ten minutes) with 0 retries, so the request is
        // sent once and reaches the error listener when it times out or fails.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000 * 60,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this screen, so destroying an
        // older instance does not wipe out a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Returns null before any screen has run onCreate or after the registered one is destroyed.
     */
    public static Season_list getinstance() {
        return instance;
    }
}
