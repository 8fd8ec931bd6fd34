/*
 * Lets the user raise an inspection request, or start an inspection at once, for a style and its
 * vendor factory. On start the screen reads the user id and server address from shared
 * preferences, works out the record type from the intent, and loads the user's styles. Picking a
 * style clears any earlier factory and activity list, then fires two GET calls, one for the
 * style's inspection activities and one for its vendor factories. The adapter's two callbacks lead
 * either to a date picker and a JSON post, whose reply is brought back to the UI thread before the
 * schedule screen opens, or to an inspection form chosen by activity name. When that form returns
 * RESULT_OK, the activity list is fetched again.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.InspectionTypeAdapter;
import com.apps.rdpl_apps_arvind.adapter.StyleAdapter;
import com.apps.rdpl_apps_arvind.adapter.viewholder.VendorAdapter;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClickInterface;
import com.apps.rdpl_apps_arvind.model.FilePostingFGModel;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.model.InsType;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.model.VendorFactoryModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inspection request, adhoc inspection and warehouse inspection. calling_from ("Request",
 * "Adhoc Inspection" or the ware_house_inspection string) gives the record type IR, ADH or WHI.
 * The user picks a style and gets its inspection activities, and the vendor factory the goods are
 * at; InspectionTypeAdapter then offers, by role and record type, either Submit Request (posts an
 * inspection request) or Start Inspection (opens the inspection form at once, with request id "0").
 */
public class RequestGenerateActivity extends BaseActivity implements View.OnClickListener,
        OnItemClickInterface, InspectionTypeAdapter.OnInspectionTypeClick {

    /**
     * Used only as the log tag for server responses.
     */
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private TextView tvStyleNo, tvFgCode, tvVendorFactory, tvNoData;
    private RecyclerView rvInspectionType;
    /**
     * portNo is the host (and port) prefix of every Volley URL, and userId is a path segment in
     * each of them. recordType is fixed once, from the intent, for the life of the screen.
     */
    private String callingFrom, recordType, userId, portNo;
    /**
     * styleArrayList keeps the full server list. filteredStyleArrayList is what StyleAdapter
     * shows, and it is rebuilt from the full list on every keystroke in the search box.
     */
    private ArrayList<StyleModel> styleArrayList, filteredStyleArrayList;
    private ArrayList<InsType> inspectionTypeArrayList;
    private InspectionTypeAdapter adapter;
    /**
     * Null until the first style is picked. Both per-style API calls dereference it, so they run
     * only from onItemClick(StyleModel, String) or after a check for null.
     */
    private StyleModel selectedStyle;
    private ArrayList<VendorFactoryModel> vendorFactoryArrayList;
    /**
     * Null until a factory is tapped, and reset to null on every new style, so a factory of the
     * previous style can never go into a request.
     */
    private VendorFactoryModel selectedVendorFactory;
    /**
     * The picker dialog shown last, style or factory; both onItemClick overloads dismiss it
     * through this field.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_generate);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        tvStyleNo = findViewById(R.id.tv_style_no);
        tvFgCode = findViewById(R.id.tv_fg_code);
        tvVendorFactory = findViewById(R.id.tv_vendor_factory);
        tvNoData = findViewById(R.id.tv_no_data_available);
        rvInspectionType = findViewById(R.id.rv_inspection_type);
    }

    @Override
    void initialization() {
        context = RequestGenerateActivity.this;
        // Both values come from shared preferences and go into every URL built below.
        userId = SharedPreference.getStringPreference(context, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        styleArrayList = new ArrayList<>();
        filteredStyleArrayList = new ArrayList<>();
        inspectionTypeArrayList = new ArrayList<>();
        vendorFactoryArrayList = new ArrayList<>();

        // Must run before setToolbar, which uses callingFrom as the title, and before setAdapter,
        // which passes recordType to the adapter.
        getDataFromBundle();
        setToolbar();
        setAdapter();
        // The style list is fetched only once here; every later style dialog reuses it.
        callApiGetStyleList();
    }

    private void getDataFromBundle() {
        // The extra is required: without calling_from, callingFrom is null and the first
        // comparison below throws NullPointerException.
        callingFrom = getIntent().getStringExtra("calling_from");
        // Matching ignores case. Any value that is neither the warehouse string nor the adhoc page
        // name, such as "Request", falls through to the plain inspection request type.
        if (callingFrom.equalsIgnoreCase(getString(R.string.ware_house_inspection))) {
            recordType = Constants.InspectionRecordTypeInterface.WAREHOUSE_INSPECTION;
        } else if (callingFrom.equalsIgnoreCase(Constants.QualitySectionPageNameInterface.QUALITY_MODULE_ADHOC)) {
            recordType = Constants.InspectionRecordTypeInterface.ADHOC_INSPECTION_REQUEST;
        } else {
            recordType = Constants.InspectionRecordTypeInterface.INSPECTION_REQUEST;
        }
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // The title is the calling_from text itself.
        getSupportActionBar().setTitle(callingFrom);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setAdapter() {
        // The adapter holds inspectionTypeArrayList by reference, and that list is only ever
        // cleared and refilled in place, so notifyDataSetChanged is enough to refresh it.
        adapter = new InspectionTypeAdapter(context, inspectionTypeArrayList, recordType, this);
        rvInspectionType.setLayoutManager(new LinearLayoutManager(context));
        rvInspectionType.setAdapter(adapter);
    }

    @Override
    void handleListener() {
        tvStyleNo.setOnClickListener(this);
        tvVendorFactory.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_style_no:
                showStyleDialog();
                break;
            case R.id.tv_vendor_factory:
                showVendorFactoryDialog();
                break;
        }
    }

    // Calling api for the styles of this user
    private void callApiGetStyleList() {
        String url = "http://" + portNo + "/Service1.svc/Getstylelist/" + userId;

        // The progress dialog covers the style load and is hidden in both the success and the
        // error callback.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onResponse: " + response);
                try {
                    // A body that is not a JSON array throws before the clear below, so the
                    // earlier list stays. An element that is not an object stops the loop, keeping
                    // the rows read so far.
                    JSONArray jsonArray = new JSONArray(response);
                    styleArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StyleModel styleModel = new StyleModel();
                        // optString returns "" for a missing key, so the search filter can call
                        // toLowerCase on the style number and FG code without a null check.
                        styleModel.setOrderId(jsonObject.optString("ORDER_ID"));
                        styleModel.setFgCode(jsonObject.optString("FG_CODE"));
                        styleModel.setPrQuantity(jsonObject.optString("PR_QTY"));
                        styleModel.setStyleNo(jsonObject.optString("STYLE_NO"));
                        styleModel.setTnaId(jsonObject.optString("TNA_ID"));
                        styleArrayList.add(styleModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
            }
        });
        // One attempt with Constants.VOLLEY_TIME_OUT as the timeout, and no retries.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(baseApi);
    }

    /**
     * Searchable style list; a tap comes back through onItemClick(StyleModel, String).
     */
    private void showStyleDialog() {
        // Each time the dialog opens, the filtered list is reset to the full list, so a search
        // from the previous opening does not carry over.
        filteredStyleArrayList.clear();
        filteredStyleArrayList.addAll(styleArrayList);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        builder.setView(customView);

        EditText searchEditText = customView.findViewById(R.id.et_search_box);
        RecyclerView recyclerView = customView.findViewById(R.id.rv);
        searchEditText.setHint("search style");

        // Taps in this adapter come back to onItemClick(StyleModel, String) through this activity.
        StyleAdapter styleAdapter = new StyleAdapter(context, filteredStyleArrayList, this, recordType);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(styleAdapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is a case-insensitive substring test on the style number or the FG
                // code. The query "ab12" matches style "XAB123", and an empty query keeps every
                // style.
                String query = s.toString().trim().toLowerCase();
                filteredStyleArrayList.clear();
                for (int i = 0; i < styleArrayList.size(); i++) {
                    if (TextUtils.isEmpty(query)
                            || styleArrayList.get(i).getStyleNo().toLowerCase().contains(query)
                            || styleArrayList.get(i).getFgCode().toLowerCase().contains(query)) {
                        filteredStyleArrayList.add(styleArrayList.get(i));
                    }
                }
                styleAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Kept in the field so onItemClick can dismiss it after a pick.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onItemClick(StyleModel model, String type) {
        if (dialog != null) {
            dialog.dismiss();
        }
        selectedStyle = model;
        tvStyleNo.setText(model.getStyleNo());
        tvFgCode.setText("FG Code : " + model.getFgCode());
        // A new style discards the previous factory, the factory list and the activity list, and
        // clears the factory label before the new data arrives.
        selectedVendorFactory = null;
        vendorFactoryArrayList.clear();
        inspectionTypeArrayList.clear();
        adapter.notifyDataSetChanged();
        tvVendorFactory.setText("");
        // The two requests run independently, and only the activity call shows progress. If the
        // factory dialog is opened before the factory response arrives, the list is still empty
        // and the user gets the no-factory alert.
        callApiGetInspectionType();
        callApiGetVendorFactory();
    }

    // Calling api for the factories of the selected style's vendor
    private void callApiGetVendorFactory() {
        // Factories are looked up by the selected style's order id.
        String url = "http://" + portNo + "/Service1.svc/GetStyleVendorFactory/" + userId + "/"
                + selectedStyle.getOrderId();

        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The old factories are cleared only once the body has parsed as an array.
                    vendorFactoryArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VendorFactoryModel vendorFactoryModel = new VendorFactoryModel();
                        vendorFactoryModel.setVendorFactoryId(jsonObject.optString("VENDOR_FACTORY_ID"));
                        vendorFactoryModel.setVendorFactoryName(jsonObject.optString("VENDOR_FACTORY"));
                        vendorFactoryModel.setVendorId(jsonObject.optString("VENDOR_ID"));
                        vendorFactoryModel.setVendorName(jsonObject.optString("VENDOR_NAME"));
                        vendorFactoryArrayList.add(vendorFactoryModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(baseApi);
    }

    /**
     * The vendor factories of the selected style; a tap comes back through
     * onItemClick(VendorFactoryModel).
     */
    private void showVendorFactoryDialog() {
        // An empty list gives an alert instead of a dialog. This covers three cases: no style
        // picked yet, a style with no factories, or a factory response that has not come back.
        if (vendorFactoryArrayList.size() == 0) {
            DialogUtils.showAlertDialog(context, getString(R.string.no_factory_available_for_this_vendor));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        builder.setView(customView);
        // The search box of the shared layout is hidden, so the factory list cannot be filtered.
        customView.findViewById(R.id.et_search_box).setVisibility(View.GONE);
        RecyclerView recyclerView = customView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Taps in this adapter come back to onItemClick(VendorFactoryModel).
        recyclerView.setAdapter(new VendorAdapter(context, vendorFactoryArrayList, this));
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    // Calling api for the inspection activities of the selected style
    private void callApiGetInspectionType() {
        // The lookup is keyed by the style's TNA id and the record type, so the server returns the
        // activities for this kind of record.
        String url = "http://" + portNo + "/Service1.svc/GetInspectionType/" + userId + "/"
                + selectedStyle.getTnaId() + "/" + recordType;

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onResponse: " + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The list the adapter displays is replaced only after the body has parsed as
                    // an array.
                    inspectionTypeArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        InsType insType = new InsType();
                        insType.setACTIVITY_ID(jsonObject.optString("ACTIVITY_ID"));
                        insType.setACTIVITY_NAME(jsonObject.optString("ACTIVITY_NAME"));
                        insType.setBRAND(jsonObject.optString("BRAND"));
                        insType.setSTATUS(jsonObject.optString("STATUS"));
                        insType.setACTIVITY_STATUS(jsonObject.optString("ACTIVITY_STATUS"));
                        insType.setREQUEST_DATE(jsonObject.optString("REQUEST_DATE"));
                        insType.setACCEPT_DATE(jsonObject.optString("ACCEPT_DATE"));
                        insType.setINSPECTION_COMPLETE_DATE(jsonObject.optString("INSPECTION_COMPLETE_DATE"));
                        insType.setPR_QTY(jsonObject.optString("PR_QTY"));
                        insType.setPACKED_QTY(jsonObject.optString("PACKED_QTY"));
                        insType.setCUT_QUANTITY(jsonObject.optString("CUT_QUANTITY"));
                        insType.setPO_NUMBER(jsonObject.optString("PO_NUMBER"));
                        insType.setPR_NUMBER(jsonObject.optString("PR_NUMBER"));
                        insType.setORDER_ID(jsonObject.optString("ORDER_ID"));
                        insType.setTNA_ID(jsonObject.optString("TNA_ID"));
                        insType.setTNA_ACTIVITY_ID(jsonObject.optString("TNA_ACTIVITY_ID"));
                        inspectionTypeArrayList.add(insType);
                    }
                    // The refresh happens only after the whole array has been read. The no-data
                    // label shows exactly when no activity came back.
                    adapter.notifyDataSetChanged();
                    tvNoData.setVisibility(inspectionTypeArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
            }
        });
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(baseApi);
    }

    /**
     * Asks for the date the inspection is wanted on (today or later) and then posts the request.
     */
    @Override
    public void onSubmitRequest(int position, InsType insType) {
        // Submitting needs a network connection and a chosen factory. Start Inspection below needs
        // neither.
        if (!Utils.isNetworkAvailable(context)) {
            DialogUtils.showNetworkNotAvailableDialog(context);
            return;
        }
        if (selectedVendorFactory == null) {
            DialogUtils.showAlertDialog(context, getString(R.string.please_select_vendor_factory));
            return;
        }
        // The calendar starts at the current time, so the picker opens on today's date.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar expects, so it goes straight into set.
                // Only the date part is sent, formatted as yyyy-MM-dd.
                calendar.set(year, monthOfYear, dayOfMonth);
                callApiGenerateRequest(insType, Utils.formatCalendarDate(calendar.getTime(), "yyyy-MM-dd"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, which leaves today selectable and every earlier
        // day disabled.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        datePickerDialog.show();
    }

    private void callApiGenerateRequest(InsType insType, String requestDate) {
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        try {
            progressDialog.show();
            // The service takes an array; this request always holds exactly one object.
            JSONArray requestFormJson = new JSONArray();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("ORDER_ID", insType.getORDER_ID());
            jsonRequest.put("TNA_ID", insType.getTNA_ID());
            jsonRequest.put("TNA_ACTIVITY_ID", insType.getTNA_ACTIVITY_ID());
            jsonRequest.put("INSPECTION_TYPE_ID", insType.getACTIVITY_ID());
            jsonRequest.put("INSPECTION_RECORD_TYPE", recordType);
            // Uses the factory that onSubmitRequest checked before it opened the picker.
            jsonRequest.put("VENDOR_FACTORY_ID", selectedVendorFactory.getVendorFactoryId());
            jsonRequest.put("REQUEST_DATE", requestDate);
            jsonRequest.put("USER_ID", userId);
            requestFormJson.put(jsonRequest);
            Log.d("requestFormJson", requestFormJson.toString());

            // The call is subscribed on the io scheduler and observed on computation, so both
            // callbacks run off the main thread. That is why every outcome goes through
            // showMessage, which switches to the UI thread.
            MyRetrofit.getInstance(context)
                    .postJson("SaveInspectionRequest", "saveInspRequestList", requestFormJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {
                                // string() reads the whole body once; a read failure lands in the
                                // IOException branch.
                                String string = response.string();
                                Log.e("onSuccess: ", string);
                                JSONObject jsonObject = new JSONObject(string);
                                // STATUS 1 means the request was generated
                                if (jsonObject.optString("STATUS").equalsIgnoreCase("1")) {
                                    showMessage("request_generated", progressDialog);
                                } else {
                                    showMessage("failed_to_generate_request", progressDialog);
                                }
                            } catch (JSONException e) {
                                showMessage("failed_to_generate_request", progressDialog);
                                e.printStackTrace();
                            } catch (IOException e) {
                                showMessage("failed_to_generate_request", progressDialog);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            showMessage("failed_to_generate_request", progressDialog);
                            Log.d("Response", "error : " + error.toString());
                        }
                    });
        } catch (JSONException e) {
            // A failure while building the JSON reports the same failure message, because the
            // progress dialog is already showing.
            showMessage("failed_to_generate_request", progressDialog);
            e.printStackTrace();
        }
    }

    /**
     * msg is a key, not text for the user. Only "request_generated" leads on to the schedule
     * screen; any other value shows the generic failure alert.
     */
    private void showMessage(final String msg, ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is hidden in every outcome, success or failure.
                DialogUtils.hideProgressDialog(progressDialog);
                if (msg.equalsIgnoreCase("request_generated")) {
                    startActivity();
                } else {
                    DialogUtils.showAlertDialog(context, getString(R.string.something_went_wrong)
                            + ". Unable to create inspection Request");
                }
            }
        });
    }

    /**
     * The new request shows on the schedule once that screen has synced.
     */
    private void startActivity() {
        Intent intent = new Intent(context, ScheduleQualityActivity.class);
        // This calling_from value tells ScheduleQualityActivity to show scheduled inspections.
        intent.putExtra("calling_from", "show_scheduled_inspection");
        startActivity(intent);
        // Finishing takes this screen off the back stack, so Back from the schedule does not
        // return to a request that has already been sent.
        finish();
        Utils.showToast(context, getString(R.string.inspection_request_generated_successfully));
    }

    /**
     * Opens the inspection form for this activity without a request: request id and inspection id
     * are "0" and calling_from carries the record type (ADH or WHI), as the forms and the
     * submission expect.
     */
    @Override
    public void onStartInspection(int position, InsType insType) {
        // Fills in the fields the inspection forms read from the InsType and the selected style.
        // PR_QTY becomes the total order quantity, and PACKED_QTY becomes the quantity already
        // inspected.
        TodayInspection todayInspection = new TodayInspection();
        todayInspection.setORDER_ID(insType.getORDER_ID());
        todayInspection.setTNA_ID(insType.getTNA_ID());
        todayInspection.setTNA_ACTIVITY_ID(insType.getTNA_ACTIVITY_ID());
        todayInspection.setINSPECTION_TYPE_ID(insType.getACTIVITY_ID());
        todayInspection.setACTIVITY_NAME(insType.getACTIVITY_NAME());
        todayInspection.setBRAND(insType.getBRAND());
        todayInspection.setTOTAL_ORDER_QUANTITY(insType.getPR_QTY());
        todayInspection.setALREADY_INSPECTION_DONE_QUANTITY(insType.getPACKED_QTY());
        todayInspection.setCUT_QUANTITY(insType.getCUT_QUANTITY());
        todayInspection.setPO_NUMBER(insType.getPO_NUMBER());
        todayInspection.setPR_NUMBER(insType.getPR_NUMBER());
        // selectedStyle is set here, because activities are listed only after a style has been
        // picked.
        todayInspection.setFG_CODE(selectedStyle.getFgCode());
        todayInspection.setSTYLE_NO(selectedStyle.getStyleNo());
        // The factory is optional for a direct start, so the factory id may stay unset.
        if (selectedVendorFactory != null) {
            todayInspection.setVENDOR_FACTORY_ID(selectedVendorFactory.getVendorFactoryId());
        }
        todayInspection.setINSPECTION_REQUEST_ID("0");
        todayInspection.setINSPECTION_ID("0");
        todayInspection.setINSPECTION_RECORD_TYPE(recordType);
        todayInspection.setSTATUS(Constants.InspectionStatusInterface.INSPECTION_PENDING);
        todayInspection.setTYPE("");

        String inspectionName = insType.getACTIVITY_NAME();
        Intent intent = null;
        // The form is chosen by activity name. "Inline Inspection" must match exactly, including
        // case, while the other names ignore case. Any other name gets the
        // different-inspection-type alert instead of a form.
        if (inspectionName.equals("Inline Inspection")) {
            intent = new Intent(context, StartInitialInspectionActivity.class);
        } else if (inspectionName.equalsIgnoreCase("Size Set Inspection") || inspectionName.equalsIgnoreCase("Size Set Q") || inspectionName.equalsIgnoreCase("Sealer Sample") || inspectionName.equalsIgnoreCase("Sealer Sample Q")) {
            intent = new Intent(context, StartSealerSampleActivity.class);
        } else if (inspectionName.equalsIgnoreCase("PP Meeting") || inspectionName.equalsIgnoreCase("PP Meeting Q")) {
            intent = new Intent(context, StartPPMeetingActivityOrigin.class);
        } else if (inspectionName.equalsIgnoreCase("Interim Inspection") || inspectionName.equalsIgnoreCase("Final Inspection") || inspectionName.equalsIgnoreCase("Warehouse Inspection")) {
            intent = new Intent(context, StartFinalInspectionActivity.class);
        }

        if (intent != null) {
            Bundle b = new Bundle();
            b.putSerializable(Tags.MODEL, todayInspection);
            // Here calling_from carries the record type, not the page name this screen was opened
            // with.
            b.putString("calling_from", recordType);
            // The start time is stamped now, formatted as yyyy-MM-dd HH:mm.
            b.putString("inspection_start_time", Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm"));
            intent.putExtras(b);
            // The form's result comes back in onActivityResult under
            // START_INSPECTION_REQUEST_CODE.
            startActivityForResult(intent, Constants.START_INSPECTION_REQUEST_CODE);
        } else {
            DialogUtils.showAlertDialog(context, getString(R.string.different_inspection_type));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a finished inspection the activity list is fetched again so its statuses are
        // current. Without a selected style there is nothing to reload.
        if (requestCode == Constants.START_INSPECTION_REQUEST_CODE && resultCode == Activity.RESULT_OK && selectedStyle != null) {
            callApiGetInspectionType();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Part of OnItemClickInterface; the reason and FG-file callbacks have no use on this screen.
     */
    @Override
    public void onItemClick(ReasonModel item, String type) {
    }

    @Override
    public void onItemClick(VendorFactoryModel model) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The chosen factory stays in effect until the next style pick clears it.
        selectedVendorFactory = model;
        tvVendorFactory.setText(model.getVendorFactoryName());
    }

    @Override
    public void onItemClickForTNAId(FilePostingFGModel model, ArrayList<String> list, int pos) {
    }
}
