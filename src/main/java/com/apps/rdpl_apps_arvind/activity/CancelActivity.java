/*
 * Cancels an inspection request. It first loads the cancel reasons from a server filter endpoint
 * chosen by inspection type and shows them in a spinner; choosing one sets reasonId. On submit,
 * and only when the network is up, it posts a one-element JSON array to one of two save endpoints,
 * picked by whether the "Type" extra is INSTITUTIONAL. A reply with STATUS "1" marks the request's
 * calendar status "N" in the local database and returns the list position to the caller. Any other
 * outcome shows an error alert. initialization relies on getIds having run first, because
 * setToolbar uses the toolbar view.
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
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.network.api.UpdateLocationApiCall;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Context context;
    private final String TAG = getClass().getSimpleName();
    /**
     * Most of these come from the launching intent's extras; reasonId is set only by the spinner
     * callback. getType starts as "" but may be overwritten with null, hence the null check in
     * onClick.
     */
    private String requestId, status, position, tnaId, typeId, baseUrl, userId, portNo, requestDate = "", reasonId, inspectionType, getType= "";

    private Toolbar toolbar;
    private AppCompatSpinner spReason;
    private AppCompatEditText etRemarks;
    private AppCompatButton btnSubit;
    DatabaseHelper databaseHelper;

    /**
     * Backs the spinner adapter; ArrayAdapter displays each ReasonModel through its toString().
     */
    ArrayList<ReasonModel> reasonArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
    }


    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        spReason = findViewById(R.id.sp_reason_cancel);
        etRemarks = findViewById(R.id.et_remarks_cancel);
        etRemarks = findViewById(R.id.et_remarks_cancel);
        btnSubit = findViewById(R.id.btn_submit_cancel);
    }

    @Override
    void initialization() {
        context = CancelActivity.this;
        databaseHelper = new DatabaseHelper(this);
        reasonArrayList = new ArrayList<>();
        userId = SharedPreference.getStringPreference(context, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        // The address comes from the stored "StrPortadd" preference, and getDataFromBundle appends
        // the inspection-type code to this base.
        baseUrl = "http://" + portNo + "/Service1.svc/GetQAFilter/";

        setToolbar();
        getDataFromBundle();

    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.cancel_request));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reasons are requested only when the intent carries extras. The list position is read from
     * the key "0" and is handed back unchanged on success.
     */
    private void getDataFromBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            requestId = b.getString("inspection_request_id");
            status = b.getString("inspection_status");
            requestDate = b.getString("inspection_vendor_request_date");
            position = b.getString("0");
            tnaId = b.getString("tnaId");
            typeId = b.getString("inspection_type_id");
            inspectionType = b.getString("inspection_type_name");
            getType = b.getString("Type");

            String url;

            // Matching ignores case, so "final inspection" selects "FR". Inline and any
            // unrecognised type both select "IR", and Interim selects "INTR". inspectionType must
            // be non-null here.
            if (inspectionType.equalsIgnoreCase("Inline Inspection")) {
                url = baseUrl + "IR";
            } else if (inspectionType.equalsIgnoreCase("Interim Inspection")) {
                url = baseUrl + "INTR";
            } else if (inspectionType.equalsIgnoreCase("Final Inspection")) {
                url = baseUrl + "FR";
            } else {
                url = baseUrl + "IR";
            }
            callApiGetCancelReason(url);
        }
    }

    @Override
    void handleListener() {
        spReason.setOnItemSelectedListener(this);
        btnSubit.setOnClickListener(this);
    }

    /**
     * Sends a Volley GET whose body must be a JSON array of objects with FIXED_VALUE_CODE,
     * FIXED_VALUE_ID and FIXED_VALUE_NAME, and maps each object into a ReasonModel for the
     * spinner. The progress dialog is hidden on both the success and error paths.
     */
    private void callApiGetCancelReason(String url) {
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onResponse: " + response);
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(response);
                    // Clearing first means a repeated load replaces the reasons rather than
                    // appending duplicates.
                    reasonArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReasonModel reasonModel = new ReasonModel();
                        // optString yields "" for a missing key, so an incomplete object still
                        // becomes a model instead of aborting the parse.
                        reasonModel.setReasonCode(jsonObject.optString("FIXED_VALUE_CODE"));
                        reasonModel.setReasonId(jsonObject.optString("FIXED_VALUE_ID"));
                        reasonModel.setReasonName(jsonObject.optString("FIXED_VALUE_NAME"));

                        reasonArrayList.add(reasonModel);
                    }

                    ArrayAdapter<ReasonModel> arrayAdapter = new ArrayAdapter<ReasonModel>(context, android.R.layout.simple_spinner_dropdown_item, reasonArrayList);
                    // A spinner normally reports its first item through onItemSelected once the
                    // adapter is set, which is how reasonId gets a value without a user tap.
                    spReason.setAdapter(arrayAdapter);

                } catch (JSONException e) {
                    // On unparsable text the spinner keeps its previous adapter, so reasonId may
                    // stay unset.
                    e.printStackTrace();
                    com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context, "Unable to load cancel reasons");
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
                com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context, "Unable to load cancel reasons");
            }
        });

        // A retry count of 0 means a single attempt, bounded by Constants.VOLLEY_TIME_OUT.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(baseApi);
    }

    @Override
    public void onClick(View v) {

        // Without a connection no request is built; the user only sees a toast.
        if (com.apps.rdpl_apps_arvind.utilities.Utils.isNetworkAvailable(this)) {
            // A null or any non-INSTITUTIONAL type goes to the inspection endpoint.
            if (getType!=null && getType.equalsIgnoreCase("INSTITUTIONAL")) {
                // The new thread only posts back to the main looper. The cancel methods therefore
                // run on the UI thread, where they read the EditText and show the dialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                cancelWithInstitutionalOrder(v);
                            }
                        });
                    }
                }).start();
            } else{
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                cancelWithoutInstitutional(v);
                            }
                        });
                    }
                }).start();
            }
        } else{
            com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context, "No internet connection");
        }
    }


    /**
     * Builds the inspection payload with status "L", including the TNA and inspection type IDs,
     * and posts it under SaveCancelFormData.
     */
    public void cancelWithoutInstitutional(View v) {

        String remarks = etRemarks.getText().toString().trim();
        com.apps.rdpl_apps_arvind.utilities.Utils.hideKeyboard(this, v);

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        // isValid returns true for any text, so every submit proceeds to the request.
        if (isValid(remarks)) {
            JSONArray cancelFormJson = new JSONArray();
            JSONObject jsonCancel = new JSONObject();
            try {
                progressDialog.show();

                jsonCancel.put("REASON_ID", reasonId);
                jsonCancel.put("REMARKS", remarks);
                jsonCancel.put("INSPECTION_REQUEST_ID", requestId);
                jsonCancel.put("INSPECTION_STATUS", "L");
                // Reorders the request date from day/month/year with slashes to year-month-day
                // with hyphens, the form the server payload carries.
                jsonCancel.put("REQUEST_DATE", com.apps.rdpl_apps_arvind.utilities.Utils.formatDate(requestDate, "dd/MM/yyyy", "yyyy-MM-dd"));
                jsonCancel.put("USER_ID", userId);
                jsonCancel.put("TNA_ID", tnaId);
                jsonCancel.put("INSPECTION_TYPE_ID", typeId);

                cancelFormJson.put(jsonCancel);
                Log.d("cancelFormJson", cancelFormJson.toString());

                //CallApi
                MyRetrofit myRetrofit = MyRetrofit.getInstance(context);
                // The network call runs on the IO scheduler, but results arrive on the computation
                // scheduler, off the main thread. That is why every outcome goes through
                // showMessage, which hops back with runOnUiThread.
                myRetrofit.postJson("SaveCancelFormData", "saveCancelList", cancelFormJson)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                Log.d("Response", "success : " + response);
                                try {
                                    String string = response.string();
                                    Log.e("onSuccess: ", string);
                                    JSONObject jsonObject = new JSONObject(string);
                                    Log.e("onSuccess: ", jsonObject.optString("STATUS"));
                                    // Only STATUS "1" counts as success; any other value,
                                    // including a missing key (optString gives ""), is treated as
                                    // a failure.
                                    if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                        showMessage("inspection_cancelled", progressDialog);
                                    } else {
                                        showMessage("failed_to_cancel_inspection", progressDialog);
                                    }
                                } catch (JSONException e) {
                                    showMessage("failed_to_cancel_inspection", progressDialog);
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    showMessage("failed_to_cancel_inspection", progressDialog);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage("failed_to_cancel_inspection", progressDialog);
                                Log.d("Response", "error : " + error.toString());
                            }
                        });


            } catch (JSONException e) {
                showMessage("failed_to_cancel_inspection", progressDialog);
                e.printStackTrace();
            }
        }
    }


    /**
     * Institutional variant: it uses INST_REQUEST_ID and INST_STATUS keys, sends no TNA or type
     * IDs, and posts under SaveInstCancelFormData. The response handling is otherwise identical.
     */
    public void cancelWithInstitutionalOrder(View v) {

        String remarks = etRemarks.getText().toString().trim();
        com.apps.rdpl_apps_arvind.utilities.Utils.hideKeyboard(this, v);

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        if (isValid(remarks)) {
            JSONArray cancelFormJson = new JSONArray();
            JSONObject jsonCancel = new JSONObject();
            try {
                progressDialog.show();

                jsonCancel.put("REASON_ID", reasonId);
                jsonCancel.put("REMARKS", remarks);
                jsonCancel.put("INST_REQUEST_ID", requestId);
                jsonCancel.put("INST_STATUS", "L");
                jsonCancel.put("REQUEST_DATE", com.apps.rdpl_apps_arvind.utilities.Utils.formatDate(requestDate, "dd/MM/yyyy", "yyyy-MM-dd"));
                jsonCancel.put("USER_ID", userId);


                cancelFormJson.put(jsonCancel);
                Log.d("cancelFormJson", cancelFormJson.toString());

                //CallApi
                MyRetrofit myRetrofit = MyRetrofit.getInstance(context);
                myRetrofit.postJson("SaveInstCancelFormData", "saveInstCancelList", cancelFormJson)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribe(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody response) {
                                Log.d("Response", "success : " + response);
                                try {
                                    String string = response.string();
                                    Log.e("onSuccess: ", string);
                                    JSONObject jsonObject = new JSONObject(string);
                                    Log.e("onSuccess: ", jsonObject.optString("STATUS"));
                                    if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                        showMessage("inspection_cancelled", progressDialog);
                                    } else {
                                        showMessage("failed_to_cancel_inspection", progressDialog);
                                    }
                                } catch (JSONException e) {
                                    showMessage("failed_to_cancel_inspection", progressDialog);
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    showMessage("failed_to_cancel_inspection", progressDialog);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage("failed_to_cancel_inspection", progressDialog);
                                Log.d("Response", "error : " + error.toString());
                            }
                        });


            } catch (JSONException e) {
                showMessage("failed_to_cancel_inspection", progressDialog);
                e.printStackTrace();
            }
        }
    }


    /**
     * msg is a key, not display text. "inspection_cancelled" runs the success path and
     * "failed_to_cancel_inspection" shows an alert; any other key just hides the dialog.
     * Everything runs on the UI thread so it can touch dialogs and finish the activity.
     */
    private void showMessage(final String msg, ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogUtils.hideProgressDialog(progressDialog);
                    if (msg.equalsIgnoreCase("inspection_cancelled")) {
                        //update calendar_status into db
                        databaseHelper.updateCalendarStatus(requestId, "N");

                        Intent intent = new Intent();
                        intent.putExtra("POSITION", position);
                        // The result must be set before finish so the caller receives POSITION
                        // with RESULT_OK.
                        setResult(RESULT_OK, intent);

                        com.apps.rdpl_apps_arvind.utilities.Utils.showToast(context, getString(R.string.inspection_cancel_successfully));
                        if (com.apps.rdpl_apps_arvind.utilities.Utils.isNetworkAvailable(context)) {
                            // The location update also receives "N" and is started only while
                            // online; the activity finishes regardless.
                            new UpdateLocationApiCall(context, "N");
                        }
                        finish();
                    } else if (msg.equalsIgnoreCase("failed_to_cancel_inspection")) {
                        DialogUtils.showAlertDialog(context, "Server error occurred. Unable to Cancel Inspection");
                    }
                } catch (Exception e) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    DialogUtils.showAlertDialog(context, "Server error occurred. Unable to Cancel Inspection");
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isValid(String remarks) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The position parameter shadows the field of the same name, so the stored request
        // position is not touched here.
        ReasonModel reasonModel = (ReasonModel) spReason.getAdapter().getItem(position);
        reasonId = reasonModel.getReasonId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onDestroy() {
        // Releases the helper that initialization created; the null check covers destruction
        // before initialization has run.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();


    }
}
