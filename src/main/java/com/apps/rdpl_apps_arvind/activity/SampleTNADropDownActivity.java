/*
 * Shows a checkable, searchable, sortable table of SampleTNAGridModel rows received in the
 * launching Intent, and lets the user apply one status or commit date to the checked rows. The
 * Intent's second list picks the mode: a date filter when its first entry's value type is "DT" or
 * empty, otherwise a spinner of status names. Most methods share two lists: the full row list, and
 * a filtered list that the RecyclerView adapter displays and that search and column sorting
 * rewrite in place. Apply posts the checked rows through MyRetrofit, and on success reloads the
 * rows with a Volley GET and reapplies the current search. The two floating buttons instead pass
 * the checked visible rows as JSON to UploadTnaSampleImageActivity.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.SampleTNAListViewTableAdapter;
import com.apps.rdpl_apps_arvind.model.DropDownModel;
import com.apps.rdpl_apps_arvind.model.SampleTNAGridModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch handles the three sortable column
 * headers, the date filter and the apply button. The spinner, checkbox, search box and floating
 * buttons use their own listeners.
 */
public class SampleTNADropDownActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set to this activity in initialization() and null until then, so every dialog, adapter and
     * network call that takes it depends on initialization() having run.
     */
    private SampleTNADropDownActivity context;
    private final String TAG = getClass().getSimpleName();
    private RecyclerView rvSampleTNATable;
    private TextView tvStyleNo, tvActivityName, tvTargetDate, tvDateFilter;
    private EditText etRemarksRejected;
    /**
     * Every row received, either from the Intent or from the last reload; apply and select-all
     * read and change this list, not the filtered one.
     */
    private ArrayList<SampleTNAGridModel> sampleTNAGridModelArrayList = new ArrayList<>();
    /**
     * Rows currently shown. The adapter holds this same list object, so it is only ever cleared
     * and refilled, never replaced. Its elements are the same model objects as in the full list,
     * so a check mark set through either list shows in both.
     */
    private ArrayList<SampleTNAGridModel> filteredSampleTNAGridModelArrayList = new ArrayList<>();
    private SampleTNAListViewTableAdapter tnaListViewTableAdapter;
    /**
     * Dropdown entries from the Intent; only the first entry's value type is read to choose the
     * mode, and every entry's status name fills the spinner.
     */
    private ArrayList<DropDownModel> sampleTNADropDownArrayList = new ArrayList<>();
    private Spinner spinner;
    private Button btApply;
    /**
     * port, userId and userRole come from SharedPreference and go into the reload URL;
     * activityValueType is set only when the dropdown list is non-empty.
     */
    private String userId, userRole, port,activityValueType;
    private Toolbar toolbar;
    private ActionBar actionbar;
    private LinearLayout llTableView;


    /**
     * One direction flag per sortable column: false means the next tap sorts ascending, true means
     * the next tap reverses. The flags are independent, so sorting by one column leaves the other
     * flags as they were.
     */
    private Boolean isStyleSortingActive = false, isActivityNameSortingActive = false, isTargetDateSorting = false;
    private CheckBox chkSelectAll;
    private EditText etSearchBox;
    /**
     * Value type that switches the screen to date mode; compared exactly in getDataFromBundle and
     * ignoring case when applying.
     */
    private final String activityValueTypeDate = "DT";
    /**
     * Passed on to the reload URL and to the upload screen; replaced by the Intent's ACTIVITY_ID
     * extra whenever extras are present.
     */
    private String activityId = "0";
    /**
     * Created in initialization() and read only by updateLabel() to show today's date before any
     * date is picked.
     */
    private Calendar myCalendar;
    private FloatingActionButton fabUploadCameraImage, fabUploadGalleryImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_tna_drop_down);

    }

    /**
     * Binds every view field. initialization() uses toolbar and tvDateFilter and handleListener()
     * uses most of the rest, so these lookups have to come first.
     */
    @Override
    void getIds() {

        spinner = findViewById(R.id.spinner);
        toolbar = findViewById(R.id.toolbar);
        rvSampleTNATable = findViewById(R.id.rv_sample_tna_table);
        tvStyleNo = findViewById(R.id.tv_style_no);
        tvActivityName = findViewById(R.id.tv_activity_name);
        tvTargetDate = findViewById(R.id.tv_target_date);
        tvDateFilter = findViewById(R.id.tv_date_filter);
        etRemarksRejected = findViewById(R.id.et_remarks_reject);
        btApply = findViewById(R.id.bt_apply);
        llTableView = findViewById(R.id.ll_table_view);
        chkSelectAll = findViewById(R.id.chk_select_all);
        etSearchBox = findViewById(R.id.et_search_box);
        fabUploadCameraImage = findViewById(R.id.fab_upload_camera_image);
        fabUploadGalleryImage = findViewById(R.id.fab_upload_gallery_image);

    }


    /**
     * Sets up the toolbar with an Up arrow, reads stored settings and loads the Intent data. The
     * order matters: context must be set before getDataFromBundle() builds the adapter with it,
     * and actionbar must be set before it receives the title.
     */
    @Override
    void initialization() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionbar = getSupportActionBar();

        myCalendar = Calendar.getInstance();

        context = SampleTNADropDownActivity.this;


        port = SharedPreference.getStringPreference(this, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        userRole = SharedPreference.getStringPreference(context, "user_role");

        // Puts today's date in the date filter, so a commit date is present even if the user never
        // opens the picker.
        updateLabel();

        getDataFromBundle();


    }

    /**
     * Reads both lists from the Intent, chooses date or spinner mode, builds the adapter and sets
     * the title. With no extras none of this runs: the lists stay empty, the adapter stays null
     * and activityValueType stays null.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Unchecked casts of Serializable extras; the sender has to have put ArrayLists of
            // these model types under these keys.
            sampleTNAGridModelArrayList = (ArrayList<SampleTNAGridModel>) bundle.getSerializable("ARRAYLIST");
            sampleTNADropDownArrayList = (ArrayList<DropDownModel>) bundle.getSerializable("ARRAYLIST2");


            // Start with no search applied: the shown list holds every received row.
            filteredSampleTNAGridModelArrayList.clear();
            filteredSampleTNAGridModelArrayList.addAll(sampleTNAGridModelArrayList);


            // The adapter is created only inside this branch, so with an empty dropdown list the
            // table has no adapter and every later notifyDataSetChanged call is skipped by its
            // null check.
            if (sampleTNADropDownArrayList.size() > 0) {


                // Only entry 0 decides the mode. For example, a first entry with value type "DT"
                // or "" shows the date filter and hides the spinner, and any other value shows the
                // spinner filled from all entries.
                activityValueType = sampleTNADropDownArrayList.get(0).getActivityValueType();

                if (activityValueType.equals(activityValueTypeDate) || TextUtils.isEmpty(activityValueType)) {

                    tvDateFilter.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.GONE);

                } else {

                    tvDateFilter.setVisibility(View.GONE);
                    spinner.setVisibility(View.VISIBLE);
                    setSpinnerData(sampleTNADropDownArrayList);


                }

                setAdapter();
            }


            // The title comes from the first row's activity name; an empty row list hides the
            // whole table area.
            if (sampleTNAGridModelArrayList.size() > 0) {
                actionbar.setTitle(sampleTNAGridModelArrayList.get(0).getActivityName());
                llTableView.setVisibility(View.VISIBLE);
            } else {
                llTableView.setVisibility(View.GONE);

            }

            activityId = bundle.getString("ACTIVITY_ID");


        }
    }

    /**
     * Attaches a vertical list adapter over the filtered list. Because the adapter keeps that list
     * object, search, reset and sort only need notifyDataSetChanged afterwards.
     */
    private void setAdapter() {


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        tnaListViewTableAdapter = new SampleTNAListViewTableAdapter(context, filteredSampleTNAGridModelArrayList);
        rvSampleTNATable.setLayoutManager(mLayoutManager);
        rvSampleTNATable.setAdapter(tnaListViewTableAdapter);

    }


    /**
     * Reloads the rows for the current user, role and activityId with a Volley GET and rebuilds
     * the full list from the PDTALIST array in the reply. Called after a successful save, so the
     * grid reflects the saved state.
     */
    private void callApiGetSampleTNADropDownItems() {


        // The path is the stored port followed by constant segments interleaved with the user
        // role, user id and activityId, in that order.
        String url = "http://" + port + "/Service1.svc/GetPDTAStatusGrid/" + userRole + "/" + userId + "/" + "GD" + "/" + "PE" + "/" + activityId + "/" + "0";

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();


        BaseApi baseApi = new BaseApi(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "RESPONSE : " + response.toString());

                        // The dialog is hidden before parsing, so a parse failure below still
                        // leaves the screen usable.
                        DialogUtils.hideProgressDialog(progressDialog);

                        try {

                            JSONObject jsonObjectResponse = new JSONObject(response);

                            JSONArray jsonArray = jsonObjectResponse.optJSONArray("PDTALIST");
                            // The full list is cleared only after the reply has parsed as a JSON
                            // object, so a reply that isn't JSON leaves the old rows in place.
                            sampleTNAGridModelArrayList.clear();

                            // Each JSON object becomes one model. optString returns an empty
                            // string for an absent key, so every field holds non-null text, which
                            // the search and sort comparisons rely on.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                SampleTNAGridModel sampleTNAGridModel = new SampleTNAGridModel();

                                sampleTNAGridModel.setActivityID(jsonObject.optString("ACTIVITY_ID"));
                                sampleTNAGridModel.setActivityName(jsonObject.optString("ACTIVITY_NAME"));
                                sampleTNAGridModel.setCheckStatus(jsonObject.optString("CHECKSTATUS"));
                                sampleTNAGridModel.setDesignCode(jsonObject.optString("DESIGN_CODE"));
                                sampleTNAGridModel.setIterationCount(jsonObject.optString("ITERATION_COUNT"));
                                sampleTNAGridModel.setOrderID(jsonObject.optString("ORDER_ID"));
                                sampleTNAGridModel.setPvStatus(jsonObject.optString("PVSTATUS"));
                                sampleTNAGridModel.setPvStatusDate(jsonObject.optString("PVSTATUSDATE"));
                                sampleTNAGridModel.setShowTo(jsonObject.optString("SHOW_TO"));
                                sampleTNAGridModel.setSmStatus(jsonObject.optString("SMSTATUS"));
                                sampleTNAGridModel.setSmStatusDate(jsonObject.optString("SMSTATUSDATE"));
                                sampleTNAGridModel.setSourcingMerchantID(jsonObject.optString("SOURCING_MERCHANT_ID"));
                                sampleTNAGridModel.setStatus(jsonObject.optString("STATUS"));
                                sampleTNAGridModel.setStatusDate(jsonObject.optString("STATUS_DATE"));
                                sampleTNAGridModel.setStyleNo(jsonObject.optString("STYLE_NO"));
                                sampleTNAGridModel.setTargetDate(jsonObject.optString("TARGET_DATE"));
                                sampleTNAGridModel.setTnaActivityID(jsonObject.optString("TNA_ACTIVITY_ID"));
                                sampleTNAGridModel.setVendorUserID(jsonObject.optString("VENDOR_USER_ID"));
                                sampleTNAGridModel.setVendor(jsonObject.optString("FG_VENDOR"));

                                sampleTNAGridModelArrayList.add(sampleTNAGridModel);


                            }
                            // the table shows the filtered list: refill it from the reloaded rows
                            String strEnteredText = etSearchBox.getText().toString().trim();
                            if (!TextUtils.isEmpty(strEnteredText)) {
                                searchText(strEnteredText);
                            } else {
                                resetData();
                            }
                            // Clearing the remark and showing the toast happen only when an
                            // adapter exists, that is, when the dropdown list was non-empty.
                            if (tnaListViewTableAdapter != null) {

                                etRemarksRejected.setText("");

                                tnaListViewTableAdapter.notifyDataSetChanged();
                                Toast.makeText(context, "successfully applied", Toast.LENGTH_SHORT).show();

                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DialogUtils.hideProgressDialog(progressDialog);
                // A network or HTTP failure only closes the dialog and shows the generic error
                // dialog; the current rows are left untouched.
                DialogUtils.showErrorDialog(SampleTNADropDownActivity.this);


            }
        });


        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(null).getRequestQueue().add(baseApi);

    }

    /**
     * Sends one JSON object per checked row of the full list, so rows hidden by a search but still
     * checked are sent as well. Every outcome is routed through showMessage, which switches to the
     * UI thread.
     */
    private void callApiApplyFilter(String commitDate, String approvalStatus, String remark) {

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));


        try {

            progressDialog.show();

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < sampleTNAGridModelArrayList.size(); i++) {
                SampleTNAGridModel sampleTNAGridModel = sampleTNAGridModelArrayList.get(i);
                // checkStatus "1" marks a checked row; select-all writes "1" or "0" here.
                if (sampleTNAGridModel.getCheckStatus().equalsIgnoreCase("1")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tna_activity_id", sampleTNAGridModel.getTnaActivityID());
                    jsonObject.put("sourcing_merchant_id", sampleTNAGridModel.getSourcingMerchantID());
                    jsonObject.put("vendor_id", sampleTNAGridModel.getVendorUserID());
                    jsonObject.put("activity_name", sampleTNAGridModel.getActivityName());
                    jsonObject.put("order_id", sampleTNAGridModel.getOrderID());
                    jsonObject.put("target_date", sampleTNAGridModel.getTargetDate());
                    jsonObject.put("style_no", sampleTNAGridModel.getStyleNo());
                    // The same commitDate, status and remark go into every row; the caller has
                    // already blanked the ones that don't apply to the current mode.
                    jsonObject.put("commitdate", commitDate);

                    // Known statuses are passed through in their standard casing, and anything
                    // else becomes "Approved". In date mode the caller passes "", so a commit-date
                    // save sends approval_status "Approved".
                    if (approvalStatus.equalsIgnoreCase("Approved")) {
                        jsonObject.put("approval_status", "Approved");
                    } else if (approvalStatus.equalsIgnoreCase("Pending")) {
                        jsonObject.put("approval_status", "Pending");
                    } else if (approvalStatus.equalsIgnoreCase("Rejected")) {
                        jsonObject.put("approval_status", "Rejected");
                    } else if (approvalStatus.equalsIgnoreCase("Submitted")) {
                        jsonObject.put("approval_status", "Submitted");
                    } else {
                        jsonObject.put("approval_status", "Approved");
                    }


                    jsonObject.put("remark", remark);
                    jsonObject.put("user_id", userId);

                    jsonArray.put(jsonObject);


                }

            }


            Log.d("aarrayyy", jsonArray.toString());


            // Subscribed on the io scheduler and observed on the computation scheduler, so the
            // callbacks below run off the main thread and must not touch views; showMessage moves
            // that work back to the UI thread.
            MyRetrofit.getInstance(context)
                    .postJson("SaveStatusData", "SaveStatus", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {

                            try {
                                String data = responseBody.string();
                                JSONObject jsonObjectResponse = new JSONObject(data);
                                Log.e("Response: ", jsonObjectResponse.optString("STATUS"));

                                // Only STATUS "1" counts as success; a missing STATUS reads as ""
                                // and is treated as a failure.
                                if (jsonObjectResponse.optString("STATUS").equalsIgnoreCase("1")) {


                                    showMessage("1", progressDialog);


                                } else {

                                    showMessage("0", progressDialog);

                                }


                            } catch (JSONException e) {
                                showMessage("0", progressDialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                showMessage("0", progressDialog);
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage("0", progressDialog);

                            Log.d("Response", "error : " + e.toString());

                        }


                    });
        } catch (JSONException e) {
            // A JSONException while building the request body still hides the dialog, through
            // showMessage.
            showMessage("0", progressDialog);
            e.printStackTrace();
        }


    }

    /**
     * On the UI thread, hides the dialog. For "1" it reloads the grid if the network is available,
     * and for "0" it shows a server error alert. Any other msg only hides the dialog.
     */
    private void showMessage(String msg, ProgressDialog progressDialog) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    DialogUtils.hideProgressDialog(progressDialog);

                    if (msg.equalsIgnoreCase("1")) {
                        // Reload the grid after a successful save
                        if (Utils.isNetworkAvailable(context)) {
                            callApiGetSampleTNADropDownItems();
                        } else {
                            DialogUtils.showNetworkNotAvailableDialog(context);
                        }
                    } else if (msg.equalsIgnoreCase("0")) {
                        DialogUtils.showAlertDialog(context, "Server error occurred. Unable to process your request. Please try again later");
                    }


                } catch (Exception e) {
                    DialogUtils.hideProgressDialog(progressDialog);
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Fills the spinner with each entry's status name in list order and selects the first one.
     */
    private void setSpinnerData(ArrayList<DropDownModel> sampleTNADropDownArrayList) {

        String[] statusNameArray = new String[sampleTNADropDownArrayList.size()];
        for (int i = 0; i < sampleTNADropDownArrayList.size(); i++) {
            statusNameArray[i] = sampleTNADropDownArrayList.get(i).getStatusName();

        }

        ArrayAdapter<String> statusNameAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, statusNameArray);
        statusNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(statusNameAdapter);
        spinner.setSelection(0);
    }


    /**
     * Wires every interactive view. The column headers, date filter and apply button go to
     * onClick, and the rest get inline listeners that share the two lists and the adapter.
     */
    @Override
    void handleListener() {

        tvTargetDate.setOnClickListener(this);
        tvActivityName.setOnClickListener(this);
        tvStyleNo.setOnClickListener(this);
        tvDateFilter.setOnClickListener(this);
        btApply.setOnClickListener(this);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The remark box is shown only while the selected status reads "Rejected",
                // ignoring case; its text is kept while it is hidden.
                String strSelectedSpinnerItem = adapterView.getSelectedItem().toString();
                if (strSelectedSpinnerItem.equalsIgnoreCase("Rejected")) {
                    etRemarksRejected.setVisibility(View.VISIBLE);
                } else {
                    etRemarksRejected.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checks or unchecks every row of the full list, including rows hidden by a search, then
        // redraws the table.
        chkSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chkSelectAll.setText("Unselect All");
                } else {
                    chkSelectAll.setText("Select All");
                }

                // The dialog is shown and hidden within this single call on the main thread.
                final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
                progressDialog.show();

                for (int i = 0; i < sampleTNAGridModelArrayList.size(); i++) {

                    if (isChecked) {
                        sampleTNAGridModelArrayList.get(i).setCheckStatus("1");
                    } else {
                        sampleTNAGridModelArrayList.get(i).setCheckStatus("0");
                    }
                }

                DialogUtils.hideProgressDialog(progressDialog);

                if (tnaListViewTableAdapter != null) {
                    tnaListViewTableAdapter.notifyDataSetChanged();
                }

            }
        });

        // Filters on every keystroke: trimmed non-empty text runs searchText, and an empty box
        // restores every row. Either way the shown list is rebuilt in full-list order, which drops
        // any column sort.
        etSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String strEnteredText = charSequence.toString().trim();

                if (!TextUtils.isEmpty(strEnteredText)) {
                    searchText(strEnteredText);

                } else {
                    resetData();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Both buttons open the upload screen with the checked visible rows; only the
        // start_command value differs.
        fabUploadCameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getData("IMAGE");

            }
        });

        fabUploadGalleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getData("FILE");
            }
        });


    }

    /**
     * Builds {"new_post_dt":[...]} with one object per checked row of the shown list. It then
     * starts UploadTnaSampleImageActivity with that JSON as a string extra, along with activityId
     * and startCommand. Only tna_activity_id comes from the row; the other keys get constant
     * values.
     */
    private void getData(String startCommand) {

        if (isValidData()) {

            try {
                JSONArray jsonArrayNewPDTADate = new JSONArray();
                JSONObject jsonObjectParameters = new JSONObject();
                for (int i = 0; i < filteredSampleTNAGridModelArrayList.size(); i++) {
                    JSONObject jsonObjectNewPDTADate = new JSONObject();
                    SampleTNAGridModel sampleTNAGridModel = filteredSampleTNAGridModelArrayList.get(i);
                    if (sampleTNAGridModel.getCheckStatus().equalsIgnoreCase("1")) {

                        jsonObjectNewPDTADate.put("tna_activity_id", sampleTNAGridModel.getTnaActivityID());
                        jsonObjectNewPDTADate.put("fg_code_or_design_code", "");
                        jsonObjectNewPDTADate.put("to_user_id", "0");
                        jsonObjectNewPDTADate.put("response_id", "0");
                        jsonObjectNewPDTADate.put("status_remark", "");
                        jsonObjectNewPDTADate.put("type", "D");

                        jsonArrayNewPDTADate.put(jsonObjectNewPDTADate);
                    }


                }
                jsonObjectParameters.put("new_post_dt", jsonArrayNewPDTADate);


                Intent intent = new Intent(SampleTNADropDownActivity.this, UploadTnaSampleImageActivity.class);
                intent.putExtra("start_command", startCommand);
                intent.putExtra("ACTIVITY_ID", activityId);
                intent.putExtra("array_list", jsonObjectParameters.toString());
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            DialogUtils.showAlertDialog(context, "Please Select atleast one item");
        }
    }

    /**
     * True as soon as one row of the shown list is checked; an empty list gives false. Unlike
     * isValid(), rows hidden by a search don't count.
     */
    private boolean isValidData() {
        boolean isSomeDataSelected = false;

        for (int i = 0; i < filteredSampleTNAGridModelArrayList.size(); i++) {

            if (filteredSampleTNAGridModelArrayList.get(i).getCheckStatus().equalsIgnoreCase("1")) {
                isSomeDataSelected = true;
                break;
            }
        }


        return isSomeDataSelected;
    }

    /**
     * Keeps the rows whose style number or design code contains the text, ignoring case. For
     * example, "ab" keeps a row with style "XAB-1" or with design code "ab9". A row is added at
     * most once, because its design code is checked only when its style number doesn't match, and
     * the order follows the full list.
     */
    private void searchText(String strSearch) {

        ArrayList<SampleTNAGridModel> tempSampleTNAGridModelArrayList = new ArrayList<>();

        for (int i = 0; i < sampleTNAGridModelArrayList.size(); i++) {
            SampleTNAGridModel sampleTNAGridModel = sampleTNAGridModelArrayList.get(i);

            if (sampleTNAGridModel.getStyleNo().toLowerCase().contains(strSearch.toLowerCase())) {
                tempSampleTNAGridModelArrayList.add(sampleTNAGridModelArrayList.get(i));

            } else if (sampleTNAGridModel.getDesignCode().toLowerCase().contains(strSearch.toLowerCase())) {
                tempSampleTNAGridModelArrayList.add(sampleTNAGridModelArrayList.get(i));
            }

        }

        // Refill rather than replace, so the adapter keeps seeing the same list object.
        filteredSampleTNAGridModelArrayList.clear();
        filteredSampleTNAGridModelArrayList.addAll(tempSampleTNAGridModelArrayList);

        if (tnaListViewTableAdapter != null) {

            tnaListViewTableAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Shows every row again, in full-list order.
     */
    private void resetData() {
        filteredSampleTNAGridModelArrayList.clear();
        filteredSampleTNAGridModelArrayList.addAll(sampleTNAGridModelArrayList);
        if (tnaListViewTableAdapter != null) {

            tnaListViewTableAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_style_no:

                // The first tap sorts the shown list ascending by style number with
                // String.compareTo, so the order is by character code and case-sensitive; for
                // example, "B2" comes before "a1". The second tap reverses the current order,
                // which is descending only if nothing else reordered the list in between.
                if (!isStyleSortingActive) {
                    Collections.sort(filteredSampleTNAGridModelArrayList, new Comparator<SampleTNAGridModel>() {

                        public int compare(SampleTNAGridModel obj1, SampleTNAGridModel obj2) {
                            // ## Ascending order
                            return obj1.getStyleNo().compareTo(obj2.getStyleNo()); // To compare string values
                        }
                    });

                    // The arrow and the flag change only when an adapter exists, so with no
                    // adapter every tap sorts ascending again.
                    if (tnaListViewTableAdapter != null) {
                        tnaListViewTableAdapter.notifyDataSetChanged();

                        tvStyleNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
                        isStyleSortingActive = true;

                    }

                } else {
                    Collections.reverse(filteredSampleTNAGridModelArrayList);

                    if (tnaListViewTableAdapter != null) {
                        tnaListViewTableAdapter.notifyDataSetChanged();
                        tvStyleNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
                        isStyleSortingActive = false;

                    }
                }
                break;
            case R.id.tv_activity_name:


                // The same ascending-then-reverse toggle as the style column, applied to activity
                // name.
                if (!isActivityNameSortingActive) {
                    Collections.sort(filteredSampleTNAGridModelArrayList, new Comparator<SampleTNAGridModel>() {

                        public int compare(SampleTNAGridModel obj1, SampleTNAGridModel obj2) {
                            // ## Ascending order

                            return obj1.getActivityName().compareTo(obj2.getActivityName()); // To compare string values
                        }
                    });
                    if (tnaListViewTableAdapter != null) {
                        tnaListViewTableAdapter.notifyDataSetChanged();
                        tvActivityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
                        isActivityNameSortingActive = true;

                    }

                } else {
                    Collections.reverse(filteredSampleTNAGridModelArrayList);

                    if (tnaListViewTableAdapter != null) {
                        tnaListViewTableAdapter.notifyDataSetChanged();
                        tvActivityName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
                        isActivityNameSortingActive = false;

                    }
                }

                break;

            case R.id.tv_target_date:

                // Target dates are compared as plain strings with compareTo, so the order follows
                // their characters rather than parsed dates.
                if (!isTargetDateSorting) {
                    Collections.sort(filteredSampleTNAGridModelArrayList, new Comparator<SampleTNAGridModel>() {

                        public int compare(SampleTNAGridModel obj1, SampleTNAGridModel obj2) {
                            // ## Ascending order
                            return obj1.getTargetDate().compareTo(obj2.getTargetDate()); // To compare string values
                        }
                    });
                    if (tnaListViewTableAdapter != null) {
                        tnaListViewTableAdapter.notifyDataSetChanged();
                        tvTargetDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
                        isTargetDateSorting = true;

                    }

                } else {
                    Collections.reverse(filteredSampleTNAGridModelArrayList);

                    if (tnaListViewTableAdapter != null) {
                        tnaListViewTableAdapter.notifyDataSetChanged();
                        tvTargetDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_black_24dp, 0);
                        isTargetDateSorting = false;

                    }
                }

                break;
            case R.id.bt_apply:
                // In spinner mode the status comes from the spinner; otherwise the commit date
                // comes from the date filter text.
                String statusName = "";
                String commitDate = "";


                if (spinner.getVisibility() == View.VISIBLE) {
                    statusName = spinner.getSelectedItem().toString().trim();
                } else {
                    commitDate = tvDateFilter.getText().toString().trim();
                }

                String remark = etRemarksRejected.getText().toString().trim();


                // Keeps only the values that fit the mode. Date mode sends the picked date with an
                // empty status and remark. Status "Rejected" sends the status and remark with an
                // empty date. Any other status sends only the status.
                if (activityValueType.equalsIgnoreCase(activityValueTypeDate) || TextUtils.isEmpty(activityValueType)) {
                    statusName = "";
                    remark = "";
                } else {
                    if (statusName.equals("Rejected")) {
                        commitDate = "";
                    } else {
                        commitDate = "";
                        remark = "";
                    }
                }


                // A spinner entry whose text equals the data_not_availble string is never applied.
                if (statusName.equalsIgnoreCase(getString(R.string.data_not_availble))) {
                    DialogUtils.showAlertDialog(context, getString(R.string.data_not_availble));
                } else {
                    if (sampleTNAGridModelArrayList.size() > 0) {
                        // isValid() checks the full list, so one checked row hidden by the search
                        // is enough to pass.
                        if (isValid()) {
                            if (Utils.isNetworkAvailable(context)) {
                                // "Rejected" is compared exactly here, and a rejection needs a
                                // non-empty remark before anything is sent.
                                if (statusName.equals("Rejected")) {
                                    if (!remark.equalsIgnoreCase("")) {
                                        callApiApplyFilter(commitDate, statusName, remark);
                                    } else {
                                        Toast.makeText(context, "Please fill remark", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    callApiApplyFilter(commitDate, statusName, remark);
                                }

                            } else {
                                DialogUtils.showNetworkNotAvailableDialog(context);
                            }
                        } else {
                            DialogUtils.showAlertDialog(context, getString(R.string.please_select_atleast_one_item));

                        }

                    } else {
                        DialogUtils.showAlertDialog(context, getString(R.string.data_not_availble));

                    }
                }

                break;

            case R.id.tv_date_filter:

                // The picker opens on today's date, and the chosen date replaces the filter text,
                // formatted dd-MMM-yyyy as in updateLabel().
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

// date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the date filter
                                Calendar cal = Calendar.getInstance();
                                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is
                                // passed through unchanged.
                                cal.set(year, monthOfYear, dayOfMonth);
                                String strFormattedCalendarDate = Utils.formatCalendarDate(cal.getTime(), "dd-MMM-yyyy");
                                tvDateFilter.setText(strFormattedCalendarDate);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                // Dates before Constants.currentDaysMillis can't be chosen in the picker.
                datePickerDialog.getDatePicker().setMinDate(Constants.currentDaysMillis);

                break;

        }
    }

    /**
     * The same check as isValidData(), but over the full list, including rows hidden by a search.
     */
    private boolean isValid() {
        boolean isSomeDataSelected = false;

        for (int i = 0; i < sampleTNAGridModelArrayList.size(); i++) {

            if (sampleTNAGridModelArrayList.get(i).getCheckStatus().equalsIgnoreCase("1")) {
                isSomeDataSelected = true;
                break;
            }
        }


        return isSomeDataSelected;
    }


    /**
     * Writes myCalendar's date, set when it was created, into the date filter.
     */
    private void updateLabel() {
        String strFormattedCalendarDate = Utils.formatCalendarDate(myCalendar.getTime(), "dd-MMM-yyyy");
        tvDateFilter.setText(strFormattedCalendarDate);
    }


    /**
     * The Up arrow goes through onBackPressed so that the result is set. Every item, handled or
     * not, is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Always reports RESULT_OK to the caller, whether or not anything was saved.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
