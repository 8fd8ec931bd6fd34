/*
 * Shows one inspection's details. It reads a TodayInspection from the launching intent, chooses
 * which action buttons the user's role and the inspection status allow, and loads the inspection's
 * FG code activities and FPT/GPT details from the server into a list. Setup fills the user, port
 * and order fields from preferences and the bundle. onCreate posts the network call to the main
 * thread, and that call reads those fields; its response refills the list shared with the adapter
 * and decides whether the FPT button appears. Buttons open the profile, FPT/GPT, style matching or
 * the inspection screen chosen by inspection type, and a call menu dials the related contacts once
 * the phone permission is granted. When the started inspection screen returns RESULT_OK, this
 * activity passes that result up and closes.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.ShowInspectionDetailAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.ActivityDetailModel;
import com.apps.rdpl_apps_arvind.model.FPTGPTDetailsModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and for the call rows of the dialog built in
 * showCallDialog; onClick tells them apart by view id.
 */
public class ShowInspectionDetailActivity extends BaseActivity implements View.OnClickListener, Comparator<String> {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private TodayInspection todayInspection;
    private View btnStartInspection,btFPT;
    private Button btFGProfile, btInspectionStatus,btnMatchingStyle;
    private RecyclerView rvActivityName;
    private TextView tvNoDataAvailable;
    private ShowInspectionDetailAdapter showInspectionDetailAdapter;
    private ArrayList<ActivityDetailModel> activityDetailModelArrayList = new ArrayList<>();
    /**
     * Set from the last element of fpt_gpt_details in a server response and null until such an
     * array arrives. Both the FPT button's visibility and its click handler test it for null.
     */
    private FPTGPTDetailsModel fptgptDetailsModel;
    private String userId, requestId, inspectionTNAID, vendorFactoryID, cutQuantiy, styleNumber, inspectionId,
            qmPhoneNumber, smPhoneNumber, pvPhoneNumber, qfePhoneNumber;

    private String inspectionRecordType, inspectionTypeId, inspectionTypeName, inspectionStatus, inspectionStartDateTime,
            inspectionStartTime, inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity;
    private String tna_activity_id, portNo, fgCode;
    /**
     * Starts as "0" until getDataFromBundle replaces it with the model's order id. It is written
     * to preferences and used as the last path segment of the activities request.
     */
    private String orderId = "0";
    private TextView tvInspectionStatus;
    private DatabaseHelper databaseHelper;
    private String userRole;
    private Toolbar toolbar;
    /**
     * Holds the most recent ACTION_CALL intent built in onClick for one of the call rows.
     */
    private Intent callIntent;
    /**
     * Request code for the CALL_PHONE permission request; onRequestPermissionsResult matches it to
     * reopen the call dialog.
     */
    private static final int REQUEST_PHONE_CALL = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_inspection_detail);
        // Without a network the request is never sent, so the activity list stays empty and the
        // FPT button is never shown.
        if (Utils.isNetworkAvailable(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posting to the main looper runs the request on the UI thread after the
                    // current main-thread work, which includes this onCreate, has finished. That
                    // timing matters because the request reads portNo, userId and orderId, and its
                    // callbacks change views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callApiGetInspectionDetails();
                        }
                    });
                }
            });
            thread.start();
        } else {
            Utils.showToast(this, "No internet connection");
        }
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        btnStartInspection = findViewById(R.id.btn_start_inspection);
        btFPT = findViewById(R.id.btn_fpt);
        btFGProfile = findViewById(R.id.btn_fg_profile);
        btInspectionStatus = findViewById(R.id.btn_inspection_status);
        rvActivityName = findViewById(R.id.rv_activity_name);
        tvNoDataAvailable = findViewById(R.id.tv_no_data_available);
        tvInspectionStatus = findViewById(R.id.tv_inspection_status);
        btnMatchingStyle = findViewById(R.id.btn_matching_style);
    }

    @Override
    void initialization() {
        // Dialogs, intents, preferences and the database helper all use this activity as their
        // context.
        context = this;
        databaseHelper = new DatabaseHelper(context);
        userRole = SharedPreference.getStringPreference(context, "user_role");
        userId = SharedPreference.getStringPreference(context, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        setToolbar();
        // Must run before the checks below, because they read inspectionStatus and
        // todayInspection, which only getDataFromBundle assigns.
        getDataFromBundle();

        // For an accepted inspection ("A"), the start button is shown when the user is not the
        // responsible resource. The role check below can still hide it.
        if(inspectionStatus.equalsIgnoreCase("A") && !userId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())){
            btnStartInspection.setVisibility(View.VISIBLE);
        }

        // Re-reads the same UserId preference as the field, so this local holds the same value as
        // the field it shadows.
        String userId = SharedPreference.getStringPreference(context, "UserId");
        // Unless the user is QFE, QM or the responsible resource, both the matching-style and
        // start buttons are hidden. For example, an SM user who is not responsible on an "A"
        // inspection has the start button shown above and then hidden here.
        if (userRole.equalsIgnoreCase("QFE") || userRole.equalsIgnoreCase("QM") || userId.equalsIgnoreCase(todayInspection.getRESPONSIBLE_RESOURCE_ID())) {
        } else {
            btnMatchingStyle.setVisibility(View.GONE);
            btnStartInspection.setVisibility(View.GONE);
        }

        // Applied last, so a WQA user always ends with the start button visible, whatever the
        // status or the rules above set.
        if (userRole.equalsIgnoreCase("WQA")) {
            btnStartInspection.setVisibility(View.VISIBLE);
        }
        setAdapter();
    }

    /**
     * The adapter wraps the same list instance that the response handler clears and refills, so
     * notifyDataSetChanged is enough to refresh the screen.
     */
    private void setAdapter() {
        showInspectionDetailAdapter = new ShowInspectionDetailAdapter(context, activityDetailModelArrayList);
        rvActivityName.setLayoutManager(new LinearLayoutManager(this));
        rvActivityName.setAdapter(showInspectionDetailAdapter);
    }

    /**
     * Copies the inspection model's values into fields and sets the first round of button
     * visibility. With no extras it does nothing and leaves every field null.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            todayInspection = (TodayInspection) bundle.getSerializable(Tags.MODEL);
            inspectionRecordType = bundle.getString("calling_from");
            inspectionStartTime = bundle.getString("inspection_start_time");
            requestId = todayInspection.getINSPECTION_REQUEST_ID();
            orderId = todayInspection.getORDER_ID();
            inspectionTypeId = todayInspection.getINSPECTION_TYPE_ID();
            inspectionTypeName = todayInspection.getACTIVITY_NAME();
            inspectionStatus = todayInspection.getSTATUS();
            inspectionTotalOrderQuantity = todayInspection.getTOTAL_ORDER_QUANTITY();
            alreadyInspectionDoneQuantity = todayInspection.getALREADY_INSPECTION_DONE_QUANTITY();
            inspectionTNAID = todayInspection.getTNA_ID();
            vendorFactoryID = todayInspection.getVENDOR_FACTORY_ID();
            cutQuantiy = todayInspection.getCUT_QUANTITY();
            styleNumber = todayInspection.getSTYLE_NO();
            Log.d("url_style",""+styleNumber);
            inspectionId = todayInspection.getINSPECTION_ID();
            fgCode = todayInspection.getFG_CODE();
            qmPhoneNumber = todayInspection.getQM_PHONE_NUMBER();
            smPhoneNumber = todayInspection.getSM_PHONE_NUMBER();
            pvPhoneNumber = todayInspection.getVENDOR_PHONE_NUMBER();
            qfePhoneNumber = todayInspection.getQFE_PHONE_NUMBER();
            tna_activity_id = todayInspection.getTNA_ACTIVITY_ID();
            // Persists these ids in shared preferences under fixed keys so they remain available
            // after this activity closes.
            SharedPreference.setStringPreference(context, "tna_activity_id", tna_activity_id);
            SharedPreference.setStringPreference(context, "request_id", requestId);
            SharedPreference.setStringPreference(context, "order_id", orderId);
            SharedPreference.setStringPreference(context, "tna_id", inspectionTNAID);
            // Runs only after inspectionStatus has been assigned just above, because it branches
            // on that value.
            checkInspectionStatus();
            // Stamps the moment this screen opened as "yyyy-MM-dd HH:mm". This value, not the
            // received inspection_start_time, is what gets forwarded to the next screen.
            inspectionStartDateTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
            // First pass of role rules for the start button. A PV user never sees it here; QM, QFE
            // and WQA users see it for status "A" and lose it for "C" or "N". initialization later
            // overrides this for some roles.
            if (userRole.equalsIgnoreCase("PV")) {
                btnStartInspection.setVisibility(View.GONE);
            } else if (userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE") || userRole.equalsIgnoreCase("WQA")) {
                if (inspectionStatus.equalsIgnoreCase("A"))
                    btnStartInspection.setVisibility(View.VISIBLE);
                if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("N"))
                    btnStartInspection.setVisibility(View.GONE);
            }
            // The matching-style button appears only for Final, Inline and Interim inspections
            // whose record type is not "ADH". It is labelled "Add Style" for Final and "Select
            // Code" for Inline and Interim.
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection") || inspectionTypeName.equalsIgnoreCase("Inline Inspection") || inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
                if (inspectionRecordType.equals("ADH")) {
                    btnMatchingStyle.setVisibility(View.GONE);
                } else {
                    btnMatchingStyle.setVisibility(View.VISIBLE);
                    btnMatchingStyle.setText("Add Style");
                    if(inspectionTypeName.equalsIgnoreCase("Inline Inspection") || inspectionTypeName.equalsIgnoreCase("Interim Inspection")){
                        btnMatchingStyle.setText("Select Code");
                    }
                }
            } else {
                btnMatchingStyle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status label is visible only when the status is "Submission Pending" (any case). Every
     * other value, known or not, hides it.
     */
    private void checkInspectionStatus() {
        if (inspectionStatus.equalsIgnoreCase("A") || inspectionStatus.equals("ON HOLD")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("P")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("R")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("N")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("C")) {
            tvInspectionStatus.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            tvInspectionStatus.setVisibility(View.VISIBLE);
        } else {
            tvInspectionStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling home-as-up shows the back arrow, whose press onOptionsItemSelected handles by
     * finishing.
     */
    private void setToolbar() {
        toolbar.setTitle(getResources().getString(R.string.inspection_detail));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        btFPT.setOnClickListener(this);
        btnStartInspection.setOnClickListener(this);
        btFGProfile.setOnClickListener(this);
        btInspectionStatus.setOnClickListener(this);
        btnMatchingStyle.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and menu_call opens the call dialog. Both cases still fall
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.menu_call) {
            showCallDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog with the four contacts' numbers taken from the inspection model. The row for
     * the user's own role is hidden, so for example a QM user sees only the SM, PV and QFE rows.
     */
    public void showCallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_call_dialog, null);
        builder.setView(view);
        TextView tvSmPhoneNumber = view.findViewById(R.id.tv_sm_phone_number);
        TextView tvQmPhoneNumber = view.findViewById(R.id.tv_qm_phone_number);
        TextView tvPvPhoneNumber = view.findViewById(R.id.tv_pv_phone_number);
        TextView tvQfePhoneNumber = view.findViewById(R.id.tv_qfe_phone_number);
        LinearLayout llSmCall = view.findViewById(R.id.ll_sm_call);
        LinearLayout llQmCall = view.findViewById(R.id.ll_qm_call);
        LinearLayout llPvCall = view.findViewById(R.id.ll_pv_call);
        LinearLayout llQfeCall = view.findViewById(R.id.ll_qfe_call);
        if (userRole.equalsIgnoreCase("PV")) {
            llPvCall.setVisibility(View.GONE);
        } else if (userRole.equalsIgnoreCase("QM")) {
            llQmCall.setVisibility(View.GONE);
        } else if (userRole.equalsIgnoreCase("SM")) {
            llSmCall.setVisibility(View.GONE);
        } else if (userRole.equalsIgnoreCase("QFE")) {
            llQfeCall.setVisibility(View.GONE);
        }
        tvSmPhoneNumber.setText(smPhoneNumber);
        tvQmPhoneNumber.setText(qmPhoneNumber);
        tvPvPhoneNumber.setText(pvPhoneNumber);
        tvQfePhoneNumber.setText(qfePhoneNumber);
        // The row clicks go to this activity's onClick, which builds a call to the matching
        // number.
        llSmCall.setOnClickListener(this);
        llQmCall.setOnClickListener(this);
        llPvCall.setOnClickListener(this);
        llQfeCall.setOnClickListener(this);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("Whom do you want to call?");
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The four call rows share one pattern: build an ACTION_CALL intent to "tel:" plus the
        // number and start it only when CALL_PHONE is already granted.
        switch (v.getId()) {
            case R.id.ll_sm_call:
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + smPhoneNumber));
                // Without the permission it asks for it and returns without calling. After a
                // grant, onRequestPermissionsResult shows the dialog again so the user can pick
                // the number once more.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                    return;
                }
                startActivity(callIntent);
                break;
            case R.id.ll_qm_call:
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + qmPhoneNumber));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                    return;
                }
                startActivity(callIntent);
                break;
            case R.id.ll_pv_call:
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + pvPhoneNumber));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                    return;
                }
                startActivity(callIntent);
                break;
            case R.id.ll_qfe_call:
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + qfePhoneNumber));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                    return;
                }
                startActivity(callIntent);
                break;
            case R.id.btn_fg_profile:
                Intent intent1 = new Intent(context, FGProfilePageActivity.class);
                intent1.putExtra("tnaId", inspectionTNAID);
                intent1.putExtra("profileType", "fgprofile");
                context.startActivity(intent1);
                break;
            case R.id.btn_fpt:
                // Does nothing until a response has supplied FPT/GPT details. The division, FG
                // code and form type are forwarded from the last details entry with calling_from
                // "inspection".
                if (fptgptDetailsModel != null ) {
                    Intent intent2 = new Intent(context, FPTGPTActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("division_id", fptgptDetailsModel.getDivisionId());
                    bundle.putString("fg_code", fptgptDetailsModel.getFgCode());
                    bundle.putString("form_type", fptgptDetailsModel.getFormType());
                    bundle.putString("calling_from", "inspection");
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }
                break;
            case R.id.btn_start_inspection:
                startInspection();
                break;
            case R.id.btn_matching_style:
                Intent intent = new Intent(context, MatchingStyleActivity.class);
                // The intent is non-null, so the empty message is never shown.
                // MatchingStyleActivity receives the same bundle and request code 7 as an
                // inspection screen.
                startActivityWithBundle(intent,"");
                break;
            case R.id.btn_inspection_status:
                // Shows a toast describing the status. "ON HOLD" must match exactly in case, while
                // the other codes ignore case; any unlisted status shows nothing.
                if (inspectionStatus.equalsIgnoreCase("A")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_accepted));
                } else if (inspectionStatus.equals("ON HOLD")) {
                    Utils.showToast(context, getString(R.string.inspection_is_on_hold));
                } else if (inspectionStatus.equalsIgnoreCase("P")) {
                    Utils.showToast(context, getString(R.string.inspection_is_pending));
                } else if (inspectionStatus.equalsIgnoreCase("R")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_rescheduled));
                } else if (inspectionStatus.equalsIgnoreCase("N")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_cancelled));
                } else if (inspectionStatus.equalsIgnoreCase("C")) {
                    Utils.showToast(context, getString(R.string.inspection_has_been_completed));
                } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                    Utils.showToast(context, getString(R.string.inspection_is_pending));
                }
                break;
        }
    }

    /**
     * Chooses the inspection screen from the inspection type name. Sealer Sample and Size Set
     * share one screen, and Interim, Final and Warehouse share another; any other name leaves the
     * intent null.
     */
    private void startInspection() {
        Intent intent = null;
        // Unlike the other branches, this comparison is case-sensitive, so only the exact text
        // "Inline Inspection" reaches this screen.
        if (inspectionTypeName.equals("Inline Inspection")) {
            intent = new Intent(context, StartInitialInspectionActivity.class);
        } else if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {
            intent = new Intent(context, StartSealerSampleActivity.class);
        } else if (inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {
            intent = new Intent(context, StartSealerSampleActivity.class);
        } else if (inspectionTypeName.equalsIgnoreCase("PP Meeting") || inspectionTypeName.equalsIgnoreCase("PP Meeting Q")) {
            intent = new Intent(context, StartPPMeetingActivityOrigin.class);
        } else if (inspectionTypeName.equalsIgnoreCase("Interim Inspection") || inspectionTypeName.equalsIgnoreCase("Final Inspection") || inspectionTypeName.equalsIgnoreCase("Warehouse Inspection")) {
            intent = new Intent(context, StartFinalInspectionActivity.class);
        }
        // When Utils.isValidPackedQuantity accepts the quantities, a null intent from an unknown
        // type shows the different-inspection-type message. Otherwise a dialog lists both
        // quantities; for example, order 500 and packed 500 show "Order/PR Quantity : 500",
        // "Packed Quantity : 500" and the all-quantity-done line.
        if (Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, "0")) {
            startActivityWithBundle(intent, getResources().getString(R.string.different_inspection_type));
        } else {
            startActivityWithBundle(null, "Order/PR Quantity : " + inspectionTotalOrderQuantity + "\n" +
                    "Packed Quantity : " + alreadyInspectionDoneQuantity + "\n\n" +
                    "Inspection already done with all order/pr quantity");
        }
    }

    /**
     * With an intent, it forwards the model, record type, a fixed "GROUP" marker and the open-time
     * stamp. With a null intent it shows the message in an alert instead, and with a missing model
     * it shows "Unable to process".
     */
    private void startActivityWithBundle(Intent intent, String message) {
        if (intent != null) {
            if (todayInspection != null) {
                Bundle bundle = new Bundle();
                Log.d("url_style","request"+todayInspection.getINSPECTION_REQUEST_ID());
                bundle.putSerializable(Tags.MODEL,todayInspection);
                bundle.putString("calling_from", inspectionRecordType);
                bundle.putString("GROUP_INSPECTION", "GROUP");
                bundle.putString("inspection_start_time", inspectionStartDateTime);
                intent.putExtras(bundle);
                // Request code 7 is what onActivityResult checks in order to close this screen
                // when the started screen succeeds.
                startActivityForResult(intent, 7);
            } else {
                DialogUtils.showAlertDialog(context, "Unable to process");
            }
        } else {
            DialogUtils.showAlertDialog(context, message);
        }
    }

    private void callApiGetInspectionDetails() {
        // The server host comes from the stored port preference and the path ends with the user
        // and order ids. For example, user U1 and order 42 give a path ending in
        // /GetFGCodeActivities/U1/42.
        String url = "http://" + portNo + "/Service1.svc/GetFGCodeActivities" + "/" + userId + "/" + orderId;
        Log.d("urlget", url);
        final DatabaseHelper databaseHelper = this.databaseHelper;
        ArrayList<String> allStyleList = new ArrayList<>();
        final BaseApi baseApi = new BaseApi(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The style_information table is emptied before parsing, so it ends up
                        // empty even when the response fails to parse.
                        databaseHelper.deleteAllrecord("style_information");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "response" + response.toString());
                            // The list is cleared before it is refilled, so a repeated response
                            // replaces earlier rows instead of adding to them. Missing keys become
                            // empty strings through optString.
                            activityDetailModelArrayList.clear();
                            JSONArray jsonArray = jsonObject.optJSONArray("FGCodeActivities");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    ActivityDetailModel activityDetailModel = new ActivityDetailModel();
                                    activityDetailModel.setActivityCode(jsonObject1.optString("ACTIVITY_CODE"));
                                    activityDetailModel.setActivityName(jsonObject1.optString("ACTIVITY_NAME"));
                                    activityDetailModel.setIsFileUploaded(jsonObject1.optString("IS_FILE_UPLOADED"));
                                    activityDetailModelArrayList.add(activityDetailModel);
                                }
                            }
                            JSONArray jsonArray1 = jsonObject.optJSONArray("fpt_gpt_details");
                            if (jsonArray1 != null) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray1.get(i);
                                    // Each iteration replaces the model, so only the last entry of
                                    // fpt_gpt_details is kept.
                                    fptgptDetailsModel = new FPTGPTDetailsModel();
                                    fptgptDetailsModel.setDivisionId(jsonObject1.optString("DIVISION_ID"));
                                    fptgptDetailsModel.setDivisionType(jsonObject1.optString("DIVISION_TYPE"));
                                    fptgptDetailsModel.setFgCode(jsonObject1.optString("FG_CODE"));
                                    fptgptDetailsModel.setFormType(jsonObject1.optString("FORM_TYPE"));
                                    fptgptDetailsModel.setOrderId(jsonObject1.optString("ORDER_ID"));
                                }
                            }
                            // An empty activity array shows the no-data text. The adapter is
                            // refreshed only when there are rows; with no rows the list view keeps
                            // whatever it last drew.
                            if (activityDetailModelArrayList.size() > 0) {
                                tvNoDataAvailable.setVisibility(View.GONE);
                                if (showInspectionDetailAdapter != null) {
                                    showInspectionDetailAdapter.notifyDataSetChanged();
                                }
                            } else {
                                tvNoDataAvailable.setVisibility(View.VISIBLE);
                            }
                            // Shows the FPT button when a details model has been set by this
                            // response or an earlier one, and hides it otherwise.
                            if (fptgptDetailsModel != null ) {
                                btFPT.setVisibility(View.VISIBLE);
                            } else {
                                btFPT.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON empties the list, refreshes the adapter, shows the
                            // no-data text and tells the user the load failed.
                            e.printStackTrace();
                            activityDetailModelArrayList.clear();
                            if (showInspectionDetailAdapter != null) {
                                showInspectionDetailAdapter.notifyDataSetChanged();
                            }
                            tvNoDataAvailable.setVisibility(View.VISIBLE);
                            Utils.showToast(context, "Unable to load inspection details");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the current list is left as it is; only the no-data
                // text and a toast are shown.
                Log.e("", "onErrorResponse: track history" + error);
                tvNoDataAvailable.setVisibility(View.VISIBLE);
                Utils.showToast(context, "Unable to load inspection details");
            }
        });

        // Volley's DefaultRetryPolicy takes a timeout, a retry count and a backoff multiplier.
        // Zero retries means exactly one attempt within Constants.VOLLEY_TIME_OUT.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(baseApi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from a screen started with request code 7 closes this activity,
        // and it reports RESULT_OK to its own caller. Other results leave the screen open.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the call item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_call, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int compare(String o1, String o2) {
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the CALL_PHONE request is granted, the call dialog is reopened. A denial, or the
        // empty result arrays of a cancelled request, does nothing.
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case REQUEST_PHONE_CALL: {
                if ((grantResults.length > 0) && (grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    showCallDialog();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the DatabaseHelper opened in initialization before the activity is torn down.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }
}
