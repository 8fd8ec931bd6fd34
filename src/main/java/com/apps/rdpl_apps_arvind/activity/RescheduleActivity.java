/*
 * Lets a user move an inspection to a new date and time, pick a reason and, for most roles, a
 * responsible person, then posts the change to the server and mirrors it in the local database.
 * Intent extras seed the request fields. A QA-list GET runs first, and its success handler starts
 * the reason-list GET, whose URL suffix depends on the inspection type name. Spinner selections
 * are copied into reasonId and responsiblePersonId, and the pickers fill the date text and
 * serverTime. Submit checks these and posts one of two JSON payloads, chosen by the Type extra,
 * and a STATUS of "1" leads to showMessage.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.QaModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RescheduleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private String TAG = getClass().getSimpleName();
    /**
     * Set to this activity in initialization and used for progress dialogs, adapters and toasts
     * inside the request callbacks.
     */
    private Context context;

    private Toolbar toolbar;
    private AppCompatEditText etRescheduleDate, etRemarks, etTime;
    private AppCompatButton btnSubmit;

    /**
     * Filled with the current date or time each time a picker opens; used only as the picker's
     * starting values.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Shared between pickers, spinners and submit. serverTime is set by the time picker,
     * selectedRescheduleDate and rescheduleTime when submit is pressed, reasonId and
     * responsiblePersonId by spinner selection, and most others from intent extras or preferences.
     * Each stays null until its source runs.
     */
    private String reasonId, requestDate, selectedRescheduleDate, requestId, status, tnaId, position, rescheduleTime, typeId, responsibleQFEName,
            userId, portNo, responsiblePersonId, baseUrl, getType, serverTime, inspectionType;
    private AppCompatSpinner spReason, spQAList;

    /**
     * Backing lists for the two spinners; each is cleared and refilled on a parsed response, so a
     * repeated load does not duplicate entries.
     */
    private ArrayList<ReasonModel> reasonArrayList;
    private ArrayList<QaModel> qaModelArrayList = new ArrayList<>();
    /**
     * Opened in initialization and closed in onDestroy; showMessage writes through it after a
     * successful reschedule.
     */
    private DatabaseHelper databaseHelper;
    private TextView tvResponsibleQA;
    /**
     * Role code from preferences. "PV", "QM" and "QFE" change the QA controls' visibility, the
     * earliest selectable date and the local status written after success.
     */
    private String userRole = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is inflated here; view lookup, setup and listeners are in the getIds,
        // initialization and handleListener overrides.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule);
    }

    @Override
    void getIds() {
        // Binds layout views to fields; every other method reads these fields.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etRemarks = (AppCompatEditText) findViewById(R.id.et_remarks_reschedule);
        etTime = (AppCompatEditText) findViewById(R.id.et_reschedule_time);
        etRescheduleDate = (AppCompatEditText) findViewById(R.id.et_reschedule_date);
        btnSubmit = (AppCompatButton) findViewById(R.id.btn_submit_reschedule);
        spReason = (AppCompatSpinner) findViewById(R.id.sp_reason_reschedule);
        spQAList = (AppCompatSpinner) findViewById(R.id.sp_qa_list);
        tvResponsibleQA = (TextView) findViewById(R.id.tv_responsible_qa);

    }

    @Override
    void initialization() {
        // context and databaseHelper are set before getDataFromBundle, because the request it
        // leads to uses context for its dialog and adapter.
        context = RescheduleActivity.this;
        databaseHelper = new DatabaseHelper(this);
        // User id, role and server host:port come from shared preferences; portNo is placed in
        // every URL built here.
        userId = SharedPreference.getStringPreference(RescheduleActivity.this, "UserId");
        userRole = SharedPreference.getStringPreference(this, "user_role");
        portNo = SharedPreference.getStringPreference(RescheduleActivity.this, "StrPortadd");
        // Prefix for the reason-list request; callApiGetQAList appends a code chosen from the
        // inspection type.
        baseUrl = "http://" + portNo + "/Service1.svc/GetQAFilter/";
        reasonArrayList = new ArrayList<>();
        setToolbar();
        getDataFromBundle();
    }

    private void setToolbar() {
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reschedule");
    }


    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no field is read and no request is made, so both spinners stay empty and
        // submit sends null ids.
        if (null != bundle) {
            requestId = bundle.getString("inspection_request_id");
            status = bundle.getString("inspection_status");
            requestDate = bundle.getString("inspection_vendor_request_date");
            Log.d("time", requestDate);
            position = bundle.getString("0");
            tnaId = bundle.getString("tnaId");
            typeId = bundle.getString("inspection_type_id");
            getType = bundle.getString("Type");
            inspectionType = bundle.getString("inspection_type_name");
            responsibleQFEName = bundle.getString("responsible_qfe_name");

            // The new thread only posts a task to the main looper, so callApiGetQAList runs on the
            // main thread once the current setup work has returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callApiGetQAList();
                        }
                    });
                }
            }).start();

        }

    }

    /**
     * First step of the load chain: fetches the people who can take the inspection, fills
     * spQAList, preselects the current responsible person and then starts the reason-list request.
     */
    private void callApiGetQAList() {

        // For userId 12 and tnaId 34 the path ends in GetRespUserDropdown/12/34.
        String url = "http://" + portNo + "/Service1.svc/GetRespUserDropdown/" + userId + "/" + tnaId;

        // Shown before queuing and hidden in both the success and the error listener.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi qlistRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);

                DialogUtils.hideProgressDialog(progressDialog);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    qaModelArrayList.clear();

                    // qaIndex defaults to 0. If several names match responsibleQFEName ignoring
                    // case, the last one wins: for names A, B, b and a responsible name "B",
                    // qaIndex ends at 2.
                    int qaIndex = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        QaModel qaModel = new QaModel();
                        qaModel.setqAName(jsonobject.optString("QM_NAME"));
                        qaModel.setqAID(jsonobject.optString("RESPONSIBLE_RESOURCE_ID"));
                        qaModel.setQaRole(jsonobject.optString("ROLE_NAME"));
                        qaModel.setqMId(jsonobject.optString("QUALITY_MANAGER_ID"));
                        qaModelArrayList.add(qaModel);

                        if (responsibleQFEName.equalsIgnoreCase(qaModel.getqAName())) {
                            qaIndex = i;
                        }
                    }

                    // Each entry is shown by QaModel's toString. The selected position reaches
                    // onItemSelected, which stores that person's RESPONSIBLE_RESOURCE_ID as
                    // responsiblePersonId.
                    ArrayAdapter<QaModel> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, qaModelArrayList);
                    spQAList.setAdapter(adapter);
                    spQAList.setSelection(qaIndex);

                    String reasonUrl;

                    // Type names are matched ignoring case. "final inspection" gives baseUrl +
                    // "FR", and an unrecognised name falls back to "IR", the same as inline.
                    if (inspectionType.equalsIgnoreCase("Inline Inspection")) {
                        reasonUrl = baseUrl + "IR";
                    } else if (inspectionType.equalsIgnoreCase("Interim Inspection")) {
                        reasonUrl = baseUrl + "INTR";
                    } else if (inspectionType.equalsIgnoreCase("Final Inspection")) {
                        reasonUrl = baseUrl + "FR";
                    } else {
                        reasonUrl = baseUrl + "IR";
                    }

                    // For PV users the QA label and spinner are hidden, but the list is still
                    // loaded and its selection still feeds responsiblePersonId.
                    if (userRole.equalsIgnoreCase("PV")) {
                        tvResponsibleQA.setVisibility(View.GONE);
                        spQAList.setVisibility(View.GONE);
                    }

                    // The reason list is requested only from here. A failed or unparsable QA
                    // response leaves the reason spinner empty and reasonId null.
                    callApiGetCancelReason(reasonUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
                Log.e(TAG, "onErrorResponse: " + error.toString());
            }
        });

        // Timeout comes from Constants.VOLLEY_TIME_OUT and the retry count is zero, so each
        // request is attempted once.
        qlistRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue queue = getRequestQueue();
        queue.add(qlistRequest);
    }


    /**
     * Loads reasons from the given URL into spReason. No selection is set here, so reasonId comes
     * only from what the spinner reports to onItemSelected.
     */
    private void callApiGetCancelReason(String url) {

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi canceReasonRequest = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);

                DialogUtils.hideProgressDialog(progressDialog);

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    reasonArrayList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        ReasonModel reasonModel = new ReasonModel();
                        // optString returns an empty string for a missing key, so an incomplete
                        // entry still becomes a ReasonModel with blank fields.
                        reasonModel.setReasonCode(jsonobject.optString("FIXED_VALUE_CODE"));
                        reasonModel.setReasonId(jsonobject.optString("FIXED_VALUE_ID"));
                        reasonModel.setReasonName(jsonobject.optString("FIXED_VALUE_NAME"));

                        reasonArrayList.add(reasonModel);
                    }

                    ArrayAdapter<ReasonModel> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, reasonArrayList);
                    spReason.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // On failure only the dialog is hidden; the spinner keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onErrorResponse: " + error.toString());
            }
        });

        canceReasonRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue queue = getRequestQueue();
        queue.add(canceReasonRequest);
    }

    @Override
    void handleListener() {
        // Both spinners share this activity's onItemSelected, which tells them apart by view id.
        // The date and time fields open pickers on click.
        spReason.setOnItemSelectedListener(this);
        spQAList.setOnItemSelectedListener(this);

        etTime.setOnClickListener(this);
        etRescheduleDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.et_reschedule_time:

                // The time picker starts at the current time and uses 12-hour mode, since the last
                // argument is false.
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // serverTime keeps the 24-hour values without zero padding, so 14:05 gives
                        // "14:5". The field shows the 12-hour text built by Utils.
                        serverTime = hourOfDay + ":" + minute;
                        String time = Utils.getTimeInTwelveHourFormat(hourOfDay, minute);
                        etTime.setText(time);
                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();

                break;

            case R.id.btn_submit_reschedule:
                // When offline, submit is re-enabled and a dialog is shown; nothing is validated
                // or sent.
                if (Utils.isNetworkAvailable(context)) {

                    // A null or non-INSTITUTIONAL Type goes to the regular inspection endpoint in
                    // the else branch.
                    if (null != getType && getType.equalsIgnoreCase("INSTITUTIONAL")) {

                        // The arguments assign selectedRescheduleDate and rescheduleTime before
                        // isValid runs, so these fields change even when validation fails. The
                        // submit methods read them from the fields, not from the arguments.
                        if (isValid(etRemarks.getText().toString().trim(),
                                selectedRescheduleDate = etRescheduleDate.getText().toString().trim(),
                                rescheduleTime = serverTime)) {

                            // Same posting pattern as the initial load: the thread only hands the
                            // call back to the main looper.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callApiRescheduleInspection_Institutional_Order();
                                        }
                                    });
                                }
                            }).start();

                        }
                    } else {

                        if (isValid(etRemarks.getText().toString().trim(),
                                selectedRescheduleDate = etRescheduleDate.getText().toString().trim(),
                                rescheduleTime = serverTime)) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callApiRescheduleInspection();
                                        }
                                    });
                                }
                            }).start();

                        }

                    }

                } else {
                    btnSubmit.setEnabled(true);
                    DialogUtils.showNetworkNotAvailableDialog(context);
                }

                break;
            case R.id.et_reschedule_date:

                // The date picker opens on today's date; the chosen minimum below limits how far
                // back the user can go.
                final Calendar c1 = Calendar.getInstance();
                mYear = c1.get(Calendar.YEAR);
                mMonth = c1.get(Calendar.MONTH);
                mDay = c1.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c1.setFirstDayOfWeek(Calendar.MONDAY);

                        String day, month;

                        // Day and month are zero-padded, and the month is 0-based, so dayOfMonth 5
                        // and monthOfYear 2 give "05/03/" followed by the year.
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = String.valueOf(dayOfMonth);
                        }

                        int month1 = monthOfYear + 1;

                        if (month1 < 10) {
                            month = "0" + month1;
                        } else {
                            month = String.valueOf(month1);
                        }

                        // The text is dd/MM/yyyy, the same pattern isValid compares against
                        // requestDate and the submit methods parse.
                        etRescheduleDate.setText(day + "/" + month + "/" + year);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();

                // PV users get a minimum derived from the request date. If requestDate cannot be
                // parsed as dd/MM/yyyy, no minimum is set. Other roles use
                // Constants.currentDaysMillis.
                if (userRole.equals("PV")) {                                //restrict previous selection

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date minDate = sdf.parse(requestDate);
                        // The minimum is one second after the start of the parsed request day.
                        minDate.setTime(minDate.getTime() + 1000);
                        datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    datePickerDialog.getDatePicker().setMinDate(Constants.currentDaysMillis);
                }

                break;
        }
    }

    /**
     * Disables submit, converts both dates to server formats and posts a one-element JSON array
     * under the key saveInstRescheduleList to SaveInstRescheduleFormData. The reply is handled on
     * the main thread.
     */
    private void callApiRescheduleInspection_Institutional_Order() {

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        btnSubmit.setEnabled(false);

        try {
            progressDialog.show();
            // This local rescheduleTime hides the field. The field holds the raw hour:minute text,
            // and the local holds the date and time joined by a space, read as dd/MM/yyyy HH:mm
            // and rewritten as yyyy-MM-dd HH:mm.
            String rescheduleTime = Utils.formatDate(selectedRescheduleDate + " " + this.rescheduleTime, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm");
            String requestDateConverted = Utils.formatDate(requestDate, "dd/MM/yyyy", "yyyy-MM-dd");

            JSONArray jsonArray = new JSONArray();

            JSONObject object = new JSONObject();
            object.put("REASON_ID", reasonId);
            object.put("REMARKS", etRemarks.getText().toString().trim());
            object.put("INST_REQUEST_ID", requestId);
            object.put("RESPONSIBLE_RESOURCE_ID", responsiblePersonId);
            // The status sent is always the literal "E"; the ids come from the intent extras and
            // the two spinner selections.
            object.put("INST_STATUS", "E");
            object.put("USER_ID", userId);
            object.put("REQUEST_DATE", requestDateConverted);
            object.put("RESCHEDULE_DATETIME", rescheduleTime);

            jsonArray.put(object);


            // subscribeOn keeps the network call off the main thread, and observeOn brings both
            // callbacks back to it for UI work.
            MyRetrofit.getInstance(context).
                    postJson("SaveInstRescheduleFormData",
                            "saveInstRescheduleList", jsonArray).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<ResponseBody>() {

                        @Override
                        public void onSuccess(ResponseBody value) {
                            // The button is re-enabled as soon as any reply arrives, before the
                            // body is read.
                            btnSubmit.setEnabled(true);

                            try {
                                String response = value.string();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("STATUS");

                                // STATUS is compared as text. Only "1" counts as success; a
                                // missing key yields "" through optString and takes the failure
                                // branch.
                                if (status.equalsIgnoreCase("1")) {
                                    progressDialog.dismiss();
                                    showMessage("inspection_rescheduled", progressDialog);
                                } else {
                                    if (null != progressDialog) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                btnSubmit.setEnabled(true);
                                if (null != progressDialog) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } catch (IOException e) {
                                btnSubmit.setEnabled(true);
                                if (null != progressDialog) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            btnSubmit.setEnabled(true);
                            if (null != progressDialog) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            Log.d("Response", "error : " + e.toString());
                        }
                    });
        } catch (JSONException e) {
            btnSubmit.setEnabled(true);
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Like the institutional variant, but posts to SaveRescheduleFormData under saveRescheduleList
     * and also sends TNA_ID and INSPECTION_TYPE_ID. On success the button stays disabled because
     * the screen then closes.
     */
    private void callApiRescheduleInspection() {

        btnSubmit.setEnabled(false);
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));

        try {
            progressDialog.show();
            // Same shadowing as in the institutional method: the local holds the combined
            // yyyy-MM-dd HH:mm value.
            String rescheduleTime = Utils.formatDate(selectedRescheduleDate + " " + this.rescheduleTime, "dd/MM/yyyy HH:mm", "yyyy-MM-dd HH:mm");
            String requestDateConverted = Utils.formatDate(requestDate, "dd/MM/yyyy", "yyyy-MM-dd");

            JSONArray jsonArray = new JSONArray();

            JSONObject object = new JSONObject();
            object.put("REASON_ID", reasonId);
            object.put("REMARKS", etRemarks.getText().toString().trim());
            object.put("INSPECTION_REQUEST_ID", requestId);
            object.put("INSPECTION_STATUS", "E");
            object.put("USER_ID", userId);
            object.put("REQUEST_DATE", requestDateConverted);
            object.put("RESCHEDULE_DATETIME", rescheduleTime);
            object.put("TNA_ID", tnaId);
            object.put("INSPECTION_TYPE_ID", typeId);
            object.put("RESPONSIBLE_RESOURCE_ID", responsiblePersonId);

            jsonArray.put(object);
            Log.d("reschedule_arrya", jsonArray.toString());

            MyRetrofit.getInstance(context).
                    postJson("SaveRescheduleFormData", "saveRescheduleList", jsonArray).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new DisposableSingleObserver<ResponseBody>() {

                        @Override
                        public void onSuccess(ResponseBody value) {
                            // The dialog is dismissed before the body is read, so every branch
                            // below starts with it closed.
                            progressDialog.dismiss();
                            Log.d("Response", "success : " + value);
                            try {
                                String response = value.string();
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.optString("STATUS");

                                // Only STATUS "1" leads to showMessage; any other value re-enables
                                // the button so the user can retry.
                                if (status.equalsIgnoreCase("1")) {
                                    progressDialog.dismiss();
                                    showMessage("inspection_rescheduled", progressDialog);
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                    btnSubmit.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                btnSubmit.setEnabled(true);
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                                e.printStackTrace();
                            } catch (IOException e) {
                                progressDialog.dismiss();
                                btnSubmit.setEnabled(true);
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();
                            btnSubmit.setEnabled(true);
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            Log.d("Response", "error : " + e.toString());
                        }
                    });
        } catch (JSONException e) {
            progressDialog.dismiss();
            btnSubmit.setEnabled(true);
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. On success it updates the local copy of the inspection, then returns
     * RESULT_OK and closes the screen.
     */
    private void showMessage(final String msg, final ProgressDialog progressDialog) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The dialog is hidden again here because this method can be reached with it
                    // still showing.
                    DialogUtils.hideProgressDialog(progressDialog);

                    if (msg.equalsIgnoreCase("inspection_rescheduled")) {
                        // The local row gets the date as entered (dd/MM/yyyy) and the time as the
                        // raw hour:minute text, not the converted server values.
                        databaseHelper.updateInspectionDate(requestId, selectedRescheduleDate);
                        databaseHelper.updateInspectionTime(requestId, rescheduleTime);

                        // QM and QFE mark the calendar entry "A", PV marks it "R", and any other
                        // role leaves the status unchanged.
                        if (userRole.equals("QM") || userRole.equals("QFE")) {
                            databaseHelper.updateCalendarStatus(requestId, "A");
                        } else if (userRole.equals("PV")) {
                            databaseHelper.updateCalendarStatus(requestId, "R");
                        }

                        // The reporting user is saved as the selected QA's displayed text, not its
                        // id.
                        databaseHelper.updateReportingUser(requestId, spQAList.getSelectedItem().toString());


                        // When a QFE picks someone other than the original responsible name, the
                        // local inspection for this request and TNA is deleted.
                        if (userRole.equalsIgnoreCase("QFE") &&
                                !responsibleQFEName.equalsIgnoreCase(spQAList.getSelectedItem().toString())) {

                            databaseHelper.deleteInspection(requestId, tnaId);
                        }

                        setResult(RESULT_OK);
                        Utils.showToast(context, getString(R.string.inspection_reschedule_successfully));
                        finish();
                    } else if (msg.equalsIgnoreCase("failed_to_reschedule")) {
                        DialogUtils.showAlertDialog(context, "Server error occured. Unable to reschedule inspection");
                    }
                } catch (Exception e) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks run in order (date, time, then remarks), and only the first failure shows an alert
     * before false is returned.
     */
    private boolean isValid(String remarks, String date, String time) {

        if (TextUtils.isEmpty(date)) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_select_resechedule_date));
            return false;
        }

        if (TextUtils.isEmpty(time)) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_select_resechedule_time));
            return false;
        }


        // Remarks are required only when the chosen date text differs from the original request
        // date text. Picking the same day lets an empty remark pass.
        if (!requestDate.equalsIgnoreCase(etRescheduleDate.getText().toString().trim())) {  //remarks are required when the date changes
            if (TextUtils.isEmpty(remarks)) {
                DialogUtils.showAlertDialog(this, getString(R.string.please_enter_remarks));
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the spinner's current adapter, so each stored id matches the entry
        // shown as selected.
        switch (adapterView.getId()) {
            case R.id.sp_reason_reschedule:
                ReasonModel reasonModel = (ReasonModel) spReason.getAdapter().getItem(i);
                reasonId = reasonModel.getReasonId();
                break;

            case R.id.sp_qa_list:
                QaModel qaModel = (QaModel) spQAList.getAdapter().getItem(i);
                responsiblePersonId = qaModel.getqAID();
                Log.e(TAG, "RespID : " + responsiblePersonId);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onDestroy() {
        // Releases the helper opened in initialization before the activity is torn down.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

}
