/*
 * Lets a user abort an inspection request. The screen first loads abort reasons from the server
 * into a spinner. On submit it posts the chosen reason and the remarks as JSON to one of two
 * endpoints, picked by whether the "Type" extra is INSTITUTIONAL. Request data comes from Intent
 * extras read in getDataFromBundle, and reasonId comes from the spinner listener. Both submit
 * flows end in showMessage. On success it marks the local calendar entry ABORT, returns RESULT_OK
 * with the position, triggers a location update and finishes. getIds must run before
 * initialization, because setToolbar and the reason load use the views it looks up.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.network.api.UpdateLocationApiCall;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the BaseActivity hooks getIds, initialization and handleListener. The activity
 * listens to its own controls, so onClick serves the submit button, the only view that
 * handleListener registers for clicks.
 */
public class AbortActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Toolbar toolbar;
    /**
     * Log tag taken from the runtime class name rather than a literal.
     */
    private final String TAG = getClass().getSimpleName();
    private Context context;

    private AppCompatEditText etRemarks;
    private AppCompatButton btnSubit;
    private AppCompatSpinner spReason;

    /**
     * Set only by onItemSelected from the selected ReasonModel. It stays null until the spinner
     * reports a selection, and is then sent as ABORT_REASON_ID.
     */
    private String reasonId;
    private String userId;
    private String portNo;
    private String reasonUrl;
    private String requestId;
    /**
     * The "" default lasts only until getDataFromBundle, which overwrites these fields with
     * whatever getString returns, including null for a missing key.
     */
    private String status, requestDate = "";
    /**
     * Read from the extra key "0" and returned unchanged as the POSITION extra of the RESULT_OK
     * intent.
     */
    private String position;
    private String tnaId;
    private String typeId;
    private String orderId = "";
    private String inspectionType;
    /**
     * Chooses the endpoint in onClick. "INSTITUTIONAL" in any letter case picks the institutional
     * payload, while null or any other value picks the standard one.
     */
    private String getType="";

    /**
     * Opened in initialization and closed in onDestroy; showMessage uses it to mark the request
     * ABORT locally.
     */
    DatabaseHelper databaseHelper;

    /**
     * Backing list for the spinner adapter. It is cleared before each refill, so a repeated load
     * does not add duplicate reasons.
     */
    ArrayList<ReasonModel> reasonArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate only inflates the layout; view lookups and setup happen in the overridden
        // BaseActivity hooks below.
        setContentView(R.layout.activity_abort);
    }

    @Override
    void getIds() {
        // Must run before initialization, since setToolbar reads toolbar and the reason load fills
        // spReason.
        toolbar = findViewById(R.id.toolbar);
        spReason = findViewById(R.id.sp_reason_cancel);
        etRemarks = findViewById(R.id.et_remarks_cancel);
        btnSubit = findViewById(R.id.btn_submit_cancel);
    }

    @Override
    void initialization() {
        // The Activity itself is used as context because the dialogs and toasts below need a
        // window-bearing context.
        context = this;

        databaseHelper=new DatabaseHelper(context);
        reasonArrayList = new ArrayList<>();

        userId = SharedPreference.getStringPreference(context, "UserId");

        portNo = SharedPreference.getStringPreference(context, "StrPortadd");

        reasonUrl = "http://" + portNo + "/Service1.svc/" + "GetQAFilter/" + "ABORT";

        setToolbar();
        // The reason list is requested from inside getDataFromBundle, so it loads only when the
        // Intent carries extras. Without extras the spinner stays empty and reasonId stays null.
        getDataFromBundle();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // Relies on setSupportActionBar having just installed the layout toolbar, so
        // getSupportActionBar returns it.
        getSupportActionBar().setTitle(getString(R.string.abort_request));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestId = bundle.getString("inspection_request_id");
            status = bundle.getString("inspection_status");
            requestDate = bundle.getString("inspection_vendor_request_date");
            position = bundle.getString("0");
            tnaId = bundle.getString("tnaId");
            typeId = bundle.getString("inspection_type_id");
            orderId = bundle.getString("inspection_order_id");
            inspectionType = bundle.getString("inspection_type_name");
            getType= bundle.getString("Type");
            callApiGetAbortReason(reasonUrl);

        }
    }

    @Override
    void handleListener() {
        spReason.setOnItemSelectedListener(this);
        btnSubit.setOnClickListener(this);
    }

    private void callApiGetAbortReason(String reasonUrl) {
        // The dialog is shown before the request and hidden first thing in both listeners, so
        // every outcome clears it.
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, reasonUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String reasonResponse) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        Log.e(TAG, "onResponse: " + reasonResponse);
                        try {
                            // The body must be a bare JSON array of objects; anything else throws
                            // JSONException and shows the alert. optString returns "" for a
                            // missing field, so an entry without FIXED_VALUE_ID gives a reasonId
                            // of "".
                            JSONArray jsonArray = new JSONArray(reasonResponse);
                            reasonArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                ReasonModel rm = new ReasonModel();
                                rm.setReasonCode(jObject.optString("FIXED_VALUE_CODE"));
                                rm.setReasonId(jObject.optString("FIXED_VALUE_ID"));
                                rm.setReasonName(jObject.optString("FIXED_VALUE_NAME"));


                                reasonArrayList.add(rm);


                            }

                            // ArrayAdapter labels each ReasonModel with its toString, so the
                            // spinner text depends on that method.
                            ArrayAdapter<ReasonModel> reasonAdapter = new ArrayAdapter<>(context,
                                    android.R.layout.simple_spinner_dropdown_item, reasonArrayList);
                            spReason.setAdapter(reasonAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showAlertDialog(context, "Server error occurred. Unable to load abort reasons");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        volleyError.printStackTrace();
                        DialogUtils.showAlertDialog(context, "Server error occurred. Unable to load abort reasons");

                    }
                });
        // The timeout is 10 * 60 * 1000 = 600000 ms with zero retries. A slow server can keep the
        // dialog up for ten minutes, and a failure is reported after a single attempt.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued on the queue held by VolleySingleton.
        VolleySingleton.getInstance(AbortActivity.this).addToRequestQueue(baseApi);
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked once, at tap time. When offline, nothing is sent and only a
        // toast appears.
        if (Utils.isNetworkAvailable(AbortActivity.this)) {
            if (getType != null && getType.equalsIgnoreCase("INSTITUTIONAL")) {
                // The worker thread only posts back to the main looper. The abort method therefore
                // runs on the UI thread after this click handler returns, where it can read the
                // EditText and show dialogs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AbortWithInstitutionalOrder(view);
                            }
                        });
                    }
                }).start();
            }
            else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AbortWithoutInstitutional(view);
                            }
                        });
                    }
                }).start();
            }

        }
        else
        {
            Utils.showToast(context, "No internet connection");
        }
    }

    /**
     * Builds a one-element JSON array for a standard inspection abort and posts it through
     * MyRetrofit. Both abort methods report through showMessage with either "inspection_aborted"
     * or "failed_to_abort_inspection".
     */
    public void AbortWithoutInstitutional(View view) {

        String remarks = etRemarks.getText().toString().trim();
        Utils.hideKeyboard(context,view);

        // The dialog is created before validation but shown only inside the try, so a rejected
        // submission never displays it.
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        if (isValid(remarks)) {


            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                progressDialog.show();
                // JSONObject.put with a null value removes the key. An unset reasonId or a null
                // orderId therefore drops ABORT_REASON_ID or ORDER_ID from the payload instead of
                // sending null.
                obj.put("ABORT_REASON_ID", reasonId);
                obj.put("REMARKS", remarks);
                obj.put("INSPECTION_REQUEST_ID", requestId);
                obj.put("STATUS", "ABORT");
                obj.put("ORDER_ID", orderId);
                obj.put("USER_ID", userId);
                jsonArray.put(obj);
                Log.d("AbortFormJson", jsonArray.toString());

                // The call runs on the io scheduler and the results arrive on a computation
                // thread, not the UI thread. That is why every branch goes through showMessage,
                // which switches to the UI thread.
                MyRetrofit.getInstance(context).postJson("SaveAbortInspection", "SaveAbortData", jsonArray).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                Log.d("Response", "success : " + responseBody);
                                try {
                                    String jsonData = responseBody.string();
                                    Log.e("onSuccess: ", jsonData);
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    Log.e("onSuccess: ", jsonObject.optString("STATUS"));
                                    // Success means a STATUS of "1" in any letter case. A missing
                                    // STATUS yields "" from optString and counts as failure, as do
                                    // unparsable bodies and read errors.
                                    if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                        showMessage("inspection_aborted", progressDialog);

                                    } else {
                                        showMessage("failed_to_abort_inspection", progressDialog);
                                    }
                                } catch (JSONException e) {
                                    showMessage("failed_to_abort_inspection", progressDialog);
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    showMessage("failed_to_abort_inspection", progressDialog);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage("failed_to_abort_inspection", progressDialog);
                                Log.d("Response", "error : " + e.toString());
                            }
                        });

            } catch (JSONException e) {
                showMessage("failed_to_abort_inspection", progressDialog);
                e.printStackTrace();
            }


        }
    }
    /**
     * Same flow as AbortWithoutInstitutional, but the keys become INST_REQUEST_ID and
     * INST_ORDER_ID, and the post goes to SaveAbortInstitutional with the SaveInstAbortData
     * argument.
     */
    public void AbortWithInstitutionalOrder(View view) {

        String remarks = etRemarks.getText().toString().trim();
        Utils.hideKeyboard(AbortActivity.this,view);

        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        if (isValid(remarks)) {


            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                progressDialog.show();
                obj.put("ABORT_REASON_ID", reasonId);
                obj.put("REMARKS", remarks);
                obj.put("INST_REQUEST_ID", requestId);
                obj.put("STATUS", "ABORT");
                obj.put("INST_ORDER_ID", orderId);
                obj.put("USER_ID", userId);
                jsonArray.put(obj);

                // Same threading as the standard abort: io for the call, computation for the
                // callbacks, and UI work deferred to showMessage.
                MyRetrofit.getInstance(AbortActivity.this).postJson("SaveAbortInstitutional", "SaveInstAbortData", jsonArray).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                Log.d("Response", "success : " + responseBody);
                                try {
                                    String jsonData = responseBody.string();
                                    Log.e("onSuccess: ", jsonData);
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    Log.e("onSuccess: ", jsonObject.optString("STATUS"));
                                    // Same success rule as the standard abort: STATUS "1" in any
                                    // case, and everything else counts as failure.
                                    if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                        showMessage("inspection_aborted", progressDialog);

                                    } else {
                                        showMessage("failed_to_abort_inspection", progressDialog);
                                    }
                                } catch (JSONException e) {
                                    showMessage("failed_to_abort_inspection", progressDialog);
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    showMessage("failed_to_abort_inspection", progressDialog);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage("failed_to_abort_inspection", progressDialog);
                                Log.d("Response", "error : " + e.toString());
                            }
                        });

            } catch (JSONException e) {
                showMessage("failed_to_abort_inspection", progressDialog);
                e.printStackTrace();
            }


        }
    }

    /**
     * Single exit point for both abort flows. msg is a fixed key, not display text; any key other
     * than the two checked below only hides the dialog.
     */
    private void showMessage(final String msg, final ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogUtils.hideProgressDialog(progressDialog);
                    if (msg.equalsIgnoreCase("inspection_aborted")) {
                        // The local status is updated first; the result intent then carries back
                        // the POSITION extra read at start-up.
                        databaseHelper.updateCalendarStatus(requestId, "ABORT");
                        Intent intent = new Intent();
                        intent.putExtra("POSITION", position);
                        setResult(RESULT_OK, intent);
                        Utils.showToast(context, getString(R.string.inspection_aborted_successfully));


                        if (Utils.isNetworkAvailable(context)) {
                            // Sends a location update tagged ABORT only when online; constructing
                            // UpdateLocationApiCall is the whole call, and the instance is not
                            // kept. finish runs whether or not the network is up.
                            new UpdateLocationApiCall(context, "ABORT");
                        }
                        finish();
                    } else if (msg.equalsIgnoreCase("failed_to_abort_inspection")) {
                        DialogUtils.showAlertDialog(context, "Server error occurred. Unable to abort Inspection");
                    }
                } catch (Exception e) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    DialogUtils.showAlertDialog(context, "Server error occurred. Unable to abort Inspection");
                    e.printStackTrace();

                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without setting a result.
        if(item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // No validation is applied; every submission is accepted
    private boolean isValid(String remarks) {
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Looks up the item by position i in the adapter currently set on the spinner, so reasonId
        // always comes from the latest loaded list.
        reasonId = ((ReasonModel)spReason.getAdapter().getItem(i)).getReasonId();
    }

    /**
     * Leaves the previous reasonId unchanged when the selection clears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onDestroy() {
        // The null check covers an instance whose initialization never created the helper.
        if(databaseHelper!=null)
        {
            databaseHelper.close();
        }
        super.onDestroy();
    }
}
