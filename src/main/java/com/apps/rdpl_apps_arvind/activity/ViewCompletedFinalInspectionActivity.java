/*
 * Shows a finished inspection as a read-only screen: every input is disabled, and the data comes
 * from two GET requests. One request loads a list of defect ids and names. The other loads the
 * inspection's rows and sorts them by their TYPE into three lists (defect, measurement and
 * miscellaneous), each with a parallel list of image paths. When the rows arrive, setData fills
 * the header fields and setAdapter binds the three lists to their recycler views and recomputes
 * the totals. Whichever response comes second fills in the defect names. Tapping a row's image
 * icon opens an image viewer with that row's paths.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.InspectionDefectAdapterAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionMeasureDefectAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionMiscellaneousDefectAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for all three defect adapters, so each adapter reports
 * image-icon taps back to the matching method below.
 */
public class ViewCompletedFinalInspectionActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        InspectionDefectAdapterAdapter.OnClickInterface,
        InspectionMeasureDefectAdapter.OnClickInterface,
        InspectionMiscellaneousDefectAdapter.OnClickInterface {

    private String TAG = getClass().getSimpleName();
    private EditText etInvoiceNumber, etInvoiceQuantity, etMiscellaneousDefectsDescription;
    private AppCompatSpinner sprAQL;
    private AppCompatEditText etPackedQty, etSamplingSize;
    private RecyclerView rvDefects, rvMiscellaneousDefects, rvMeasurementDefects;
    private Context context;
    private InspectionMeasureDefectAdapter inspectionMeasureDefectAdapter;
    private String inspectionRecordType;
    private String orderId, requestId, inspectionTypeId, userId, portNo, inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, inspectionTypeName;
    private TextView tvPrQuantity, tvBalanceQuantity, tvDoneQuantity, tvTotalDefect, tvDefectRate, tvTotalCriticalDefect, tvTotalMinorDefect, tvTotalMajorDefect, tvCutQuantity;
    private LinearLayout llCriticalDefect;
    /**
     * The adapters hold these same list instances, so the response handler clears and refills them
     * in place rather than assigning new lists.
     */
    private ArrayList<InspectionRequestModel> inspectionDefectArrayList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inspectionMeasurementDefectArrayList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inspectionMiscellaneousDefectArrayList = new ArrayList<>();
    private InspectionDefectAdapterAdapter inspectionDefectAdapter;
    private InspectionMiscellaneousDefectAdapter inspectionMiscellaneousDefectAdapter;
    private DatabaseHelper databaseHelper;
    /**
     * Id-to-name lookup filled by callApiGetDefectList and used to replace the stored text of
     * "Defect" rows with a readable name.
     */
    private ArrayList<ReasonModel> defectsArrayList = new ArrayList<>();
    /**
     * These three fields all hold this activity and are handed to the adapter constructors in
     * setAdapter.
     */
    private InspectionDefectAdapterAdapter.OnClickInterface onClickInterface;
    private InspectionMeasureDefectAdapter.OnClickInterface onClickMeasurementInterface;
    private InspectionMiscellaneousDefectAdapter.OnClickInterface onClickMiscellaneousInterface;
    private ArrayList<MatchingStyleModel> matchingStyleModelArrayList = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Only "Y" changes back navigation; initialization sets it to "N".
     */
    private String inspectionStartTime, isInspectionRecheck;
    boolean isPresent = false;
    /**
     * Index into inspectionDefectArrayList of the row the camera is opened for after permissions
     * are granted; it starts at 0.
     */
    private int position = 0;
    private final String defaultDefectID = "0";
    private Button btnConfiguration;
    private LinearLayout llPackedQuantity;
    private RadioGroup radioGroup;
    private RadioButton radioButton_yes, radioButton_no;
    private String cutQuantity;
    private String inspectionTnaId = "0";
    private String auditComment;
    private String inspectionAuditResult;
    /**
     * Replaced by the "inspection_status" extra and passed to each adapter.
     */
    private String inspectionStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_completed_final_inspection);
        // Both requests build their URLs from portNo, and the second also uses userId, orderId and
        // context, so the fields set in initialization must be in place before these calls.
        callApiGetDefectList();
        // The worker thread only posts back to the main looper, so the completed-data request is
        // built on the main thread, after onCreate returns and after the defect-list request has
        // been queued.
        Thread thread= new Thread(new Runnable(){
            @Override
            public void run(){

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                       callApiGetCompletedInspectionData();
                    }
                });

            }
        });
        thread.start();

    }

    @Override
    void getIds() {
        // initialization and getDataFromBundle write to these views, so the lookups must have
        // happened before either runs.
        toolbar = findViewById(R.id.toolbar);
        sprAQL = findViewById(R.id.spr_defect_section_aql);
        etPackedQty = findViewById(R.id.et_defect_section_packed_qty);
        etSamplingSize = findViewById(R.id.et_defect_section_sample_size);
        tvPrQuantity = findViewById(R.id.tv_pr_quantity);
        tvCutQuantity = findViewById(R.id.tv_cut_quantity);
        tvBalanceQuantity = findViewById(R.id.tv_balance_quantity);
        tvDoneQuantity = findViewById(R.id.tv_done_quantity);
        etInvoiceNumber = findViewById(R.id.et_invoice_number);
        etInvoiceQuantity = findViewById(R.id.et_invoice_quantity);
        rvDefects = findViewById(R.id.rv_defects);
        radioGroup = findViewById(R.id.radioGroup);
        radioButton_yes = findViewById(R.id.yes);
        radioButton_no = findViewById(R.id.no);
        rvMeasurementDefects = findViewById(R.id.rv_measurement_defects);
        etMiscellaneousDefectsDescription = findViewById(R.id.et_miscellaneous_section_defect_description);
        rvMiscellaneousDefects = findViewById(R.id.rv_miscellaneous_defects);
        llPackedQuantity = findViewById(R.id.ll_packed_quantity);
        tvTotalDefect = findViewById(R.id.tv_total_defect);
        llCriticalDefect = findViewById(R.id.ll_critical_defect);
        tvTotalCriticalDefect = findViewById(R.id.tv_total_critical_defect);
        tvTotalMinorDefect = findViewById(R.id.tv_total_minor_defect);
        tvTotalMajorDefect = findViewById(R.id.tv_total_major_defect);
        tvDefectRate = findViewById(R.id.tv_defect_rate);
        btnConfiguration = findViewById(R.id.btn_add_quantity);
    }

    @Override
    void initialization() {
        // Runs before setToolbar because the toolbar title is built from inspectionTypeName, which
        // this call reads from the intent.
        getDataFromBundle();
        setToolbar();
        // The network methods use context for the progress dialog and toasts.
        context = this;
        // Both values are read from stored preferences and placed straight into request URLs.
        userId = SharedPreference.getStringPreference(this, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        databaseHelper = new DatabaseHelper(this);
        // Records the moment the screen was set up, in "yyyy-MM-dd HH:mm" form, for example
        // "2020-01-31 14:05".
        inspectionStartTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        onClickInterface = this;
        onClickMeasurementInterface = this;
        onClickMiscellaneousInterface = this;
        // With "N", onBackPressed takes the default back behavior.
        isInspectionRecheck = "N";
        llPackedQuantity.setVisibility(View.GONE);

        radioGroup = findViewById(R.id.radioGroup);
        radioButton_yes = findViewById(R.id.yes);
        radioButton_no = findViewById(R.id.no);

        radioGroup.setVisibility(View.GONE);
        // The spinner and these text fields only show the values filled in by setData and
        // getDataFromBundle; disabling them keeps the screen view-only.
        sprAQL.setEnabled(false);
        etInvoiceNumber.setEnabled(false);
        etInvoiceQuantity.setEnabled(false);

        etPackedQty.setEnabled(false);
        etSamplingSize.setEnabled(false);

        // The AQL choices come from the aql_range_array resource; the spinner stays disabled, so
        // it only shows its first entry.
        ArrayAdapter aqlAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
                this.getResources().getStringArray(R.array.aql_range_array));
        aqlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sprAQL.setAdapter(aqlAdapter);
    }

    /**
     * Builds a fresh adapter and layout manager for each of the three recycler views over the
     * current row lists. It is called after every completed-data response, and again when defect
     * names arrive for existing defect rows.
     */
    private void setAdapter() {
        inspectionDefectAdapter = new InspectionDefectAdapterAdapter(inspectionDefectArrayList, onClickInterface, this, inspectionStatus, databaseHelper);
        rvDefects.setLayoutManager(new LinearLayoutManager(this));
        rvDefects.setAdapter(inspectionDefectAdapter);
        // Each of the three calls recomputes the same totals from all three lists; only the sample
        // size used for the rate comes from the list passed in, and the text views keep what the
        // last call wrote.
        setTotalDefectSectionValue(inspectionDefectArrayList, false);

        inspectionMeasureDefectAdapter = new InspectionMeasureDefectAdapter(inspectionMeasurementDefectArrayList, onClickMeasurementInterface, this, inspectionStatus, databaseHelper);
        rvMeasurementDefects.setLayoutManager(new LinearLayoutManager(this));
        rvMeasurementDefects.setAdapter(inspectionMeasureDefectAdapter);

        setTotalDefectSectionValue(inspectionMeasurementDefectArrayList, false);

        inspectionMiscellaneousDefectAdapter = new InspectionMiscellaneousDefectAdapter(inspectionMiscellaneousDefectArrayList, onClickMiscellaneousInterface, this, inspectionStatus, databaseHelper);
        rvMiscellaneousDefects.setLayoutManager(new LinearLayoutManager(this));
        rvMiscellaneousDefects.setAdapter(inspectionMiscellaneousDefectAdapter);
        setTotalDefectSectionValue(inspectionMiscellaneousDefectArrayList, false);
    }

    /**
     * setSupportActionBar must run first, otherwise getSupportActionBar has no toolbar to return.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("View " + inspectionTypeName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the launch extras into fields and shows the order, done, balance and cut quantities.
     * The total and done quantities must be numeric strings, because both are parsed as doubles
     * even when the intent carries no extras.
     */
    private void getDataFromBundle() {
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getStringExtra("inspection_order_id");
            requestId = getIntent().getStringExtra("inspection_request_id");
            inspectionTypeId = getIntent().getStringExtra("inspection_type_id");
            inspectionRecordType = getIntent().getStringExtra("calling_from");
            inspectionTypeName = getIntent().getStringExtra("inspection_type_name");
            inspectionTotalOrderQuantity = getIntent().getStringExtra("total_order_quantity");
            alreadyInspectionDoneQuantity = getIntent().getStringExtra("already_inspection_done_quantity");
            inspectionTnaId = getIntent().getStringExtra("tnaId");
            cutQuantity = getIntent().getStringExtra("cut_quantity");
            styleNumber = getIntent().getStringExtra("style_no");
            inspectionStatus = getIntent().getStringExtra("inspection_status");
            // For warehouse inspections the sample size starts at a fixed default. setData
            // replaces it when any inspection row arrives.
            if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection")) {
                etSamplingSize.setText(Constants.WAREHOUSE_INSPECTION_DEFAULT_SAMPLE_SIZE);
                sprAQL.setEnabled(false);
            }
            if (inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
                radioGroup.setVisibility(View.GONE);
            }
        }

        // Balance is total minus done. For example, "1000" and "250" give 750.0, which becomes
        // "750.0" before Utils.roundsUpValue formats it for display.
        double v = Double.parseDouble(inspectionTotalOrderQuantity) - Double.parseDouble(alreadyInspectionDoneQuantity);
        String balanceQty = String.valueOf(v);
        String finalBalanceQty = Utils.roundsUpValue(balanceQty);
        String finalPrQty = Utils.roundsUpValue(inspectionTotalOrderQuantity);
        String finalDoneQty = Utils.roundsUpValue(alreadyInspectionDoneQuantity);

        tvPrQuantity.setText(finalPrQty);
        tvBalanceQuantity.setText(finalBalanceQty);
        tvDoneQuantity.setText(finalDoneQty);
        tvCutQuantity.setText(cutQuantity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed to the superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    void handleListener() {

    }

    /**
     * Fills the four count views and the rate view. Minor, major and critical totals are each
     * computed by Utils over all three row lists, whatever list is passed in. The isFromDeleteSave
     * flag is not read here.
     */
    @SuppressLint("SetTextI18n")
    public void setTotalDefectSectionValue(ArrayList<InspectionRequestModel> data, boolean isFromDeleteSave) {
        String totalMinorDefectCount =
                String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, inspectionDefectArrayList, "Minor"));
        String totalMajorDefectCount =
                String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, inspectionDefectArrayList, "Major"));
        String totalCriticalDefectCount =
                String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, inspectionDefectArrayList, "Critical"));
        // Each category count is turned into text and parsed back as a long before summing. For
        // example, 3 minor, 2 major and 0 critical give "5".
        String totalDefectCount =
                String.valueOf(Long.parseLong(totalMajorDefectCount) + Long.parseLong(totalMinorDefectCount) + Long.parseLong(totalCriticalDefectCount));
        String defectRateInFormat = "";
        // The rate uses the SAMPLE_SIZE of the last row in data and is shown with two decimals,
        // for example "2.50%". An empty list shows "0.0%" instead.
        if (data.size() > 0) {
            double defectRate = Utils.calculateDefectRate(totalDefectCount, data.get(data.size() - 1).getSAMPLE_SIZE());
            defectRateInFormat = String.format("%.2f", defectRate);
        } else {
            // The critical flag is cleared only here, when the passed list is empty and no
            // critical defects are counted.
            if (totalCriticalDefectCount.equalsIgnoreCase("0"))
                isCriticalDefectFound = false;
            defectRateInFormat = "0.0";
        }
        tvTotalDefect.setText(totalDefectCount);
        tvTotalCriticalDefect.setText(totalCriticalDefectCount);
        tvTotalMinorDefect.setText(totalMinorDefectCount);
        tvTotalMajorDefect.setText(totalMajorDefectCount);
        tvDefectRate.setText(defectRateInFormat + "%");
    }

    /**
     * Read and written only by setTotalDefectSectionValue.
     */
    private boolean isCriticalDefectFound = false;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        int id = parent.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        // A recheck reports RESULT_OK to the launching activity before closing; otherwise the
        // default back handling runs.
        if (isInspectionRecheck.equalsIgnoreCase("Y")) {
            setResult(RESULT_OK);
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Returns true only when every listed permission is already granted. If a denied permission
     * needs an explanation, it shows a dialog and returns false at once. Otherwise all denied
     * permissions are requested together and it returns false. For example, if only RECORD_AUDIO
     * is denied and needs no explanation, just [RECORD_AUDIO] is requested. The messageId argument
     * is not used.
     */
    public boolean checkForPermission(String[] permissions, int requestCode, int messageId) {
        boolean shouldRequest = false;
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission that needs an explanation, so later permissions in
                // the array are not checked on this call.
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    shouldRequest = false;
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("permission");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deniedPermissions.add(permission);
                            // The dialog's positive button asks again for the whole array passed
                            // in, not only the denied ones.
                            requestPermissions(permissions, requestCode);
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.show();
                    return shouldRequest;
                }
                deniedPermissions.add(permission);
            }
        }
        // Builds the request array from the collected denials, which keep the order of the input
        // array.
        if (deniedPermissions.size() > 0) {
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            return false;
        } else
            return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks again whenever any permission result arrives. Once all four are granted, it
        // starts the camera for the row at position and keeps the returned file, URI and caller.
        // inspectionDefectArrayList must hold a row at that index.
        if (checkForPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 124, R.string.project_id))
            savingCameraData(Utils.startCamera(this, inspectionDefectArrayList.get(position).getDEFECT_TYPE()));
    }

    /**
     * Camera state stored by savingCameraData.
     */
    private String cameraCalledFrom;
    private File file;
    private Uri captureImageUri;


    /**
     * Each tap handler acts only when the adapter passes the string "true". The position indexes
     * the image list built in the same order as the adapter's rows.
     */
    @Override
    public void onDefectCaptureImageIconClick(int position, TextView tvNumberOfImages, String data) {
        if (data.equals("true"))
            ontMeasureOrMiscellaneousDefectImageClick(defectImageList.get(position));
    }

    @Override
    public void onMeasurementCaptureDefectImageClick(int position, TextView tvNumberOfImages, String data) {
        if (data.equals("true"))
            ontMeasureOrMiscellaneousDefectImageClick(measureDefectImageList.get(position));
    }

    @Override
    public void onMiscellaneousCaptureDefectImageClick(int position, TextView tvNumberOfImages, String data) {
        if (data.equals("true"))
            ontMeasureOrMiscellaneousDefectImageClick(miscellaneousDefectImageList.get(position));
    }

    // The image paths of each row, at the row's position in its list.
    private List<List<String>> defectImageList = new ArrayList<>();
    private List<List<String>> measureDefectImageList = new ArrayList<>();
    private List<List<String>> miscellaneousDefectImageList = new ArrayList<>();


    /**
     * Copies the paths into an ArrayList because putStringArrayListExtra needs one, and the stored
     * lists come from Arrays.asList, which is not an ArrayList. An empty list still opens the
     * viewer with no paths.
     */
    void ontMeasureOrMiscellaneousDefectImageClick(List<String> imageList) {
        ArrayList<String> localImageList = new ArrayList<>();
        localImageList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            localImageList.add(imageList.get(i));
        }
        Intent intent = new Intent(this, ShowCompletedInspectionImageActivity.class);
        intent.putStringArrayListExtra("array_list", localImageList);
        startActivity(intent);
    }

    /**
     * Keeps the capture file, its URI and the caller tag from Utils.startCamera as fields.
     */
    private void savingCameraData(CameraModel camera) {
        this.file = camera.getCaptureImageFile();
        this.captureImageUri = camera.getCaptureImageUri();
        this.cameraCalledFrom = camera.getCameraCalledFrom();
    }

    /**
     * Loads all rows of one completed inspection, splits them by TYPE and refreshes the screen.
     * The progress dialog stays up until either the response or the error callback runs.
     */
    private void callApiGetCompletedInspectionData() {
        // The inspection id is read straight from the intent extra "inspection_id"; it is not kept
        // in a field.
        String url = "http://" + portNo + "/Service1.svc/getInspCompleteData/" + userId + "/" + orderId + "/" + getIntent().getStringExtra("inspection_id");
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    // The response must be a JSON array with one object per row. optString gives
                    // empty text for missing keys instead of throwing.
                    JSONArray jsonArray = new JSONArray(response);
                    // All six lists are cleared together. Each row list must stay index-aligned
                    // with its image list, which the click handlers rely on.
                    inspectionDefectArrayList.clear();
                    inspectionMeasurementDefectArrayList.clear();
                    inspectionMiscellaneousDefectArrayList.clear();
                    defectImageList.clear();
                    measureDefectImageList.clear();
                    miscellaneousDefectImageList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
                        inspectionRequestModel.setINVOICE_NUMBER(object.optString("INVOICE_NO"));
                        inspectionRequestModel.setINVOICE_QUANTITY(object.optString("INVOICE_QTY"));
                        inspectionRequestModel.setPACKED_QTY(object.optString("PACKED_QTY"));
                        inspectionRequestModel.setSAMPLE_SIZE(object.optString("SAMPLE_SIZE"));
                        inspectionRequestModel.setDEFECT_TYPE(object.optString("TYPE"));
                        inspectionRequestModel.setDEFECT_ID(object.optString("DEFECT_ID"));
                        inspectionRequestModel.setINSPECTION_DEFECT_NAME(object.optString("MEASURMENT_VALUE"));
                        inspectionRequestModel.setCRITICAL(object.optString("CRITICAL"));
                        inspectionRequestModel.setMAJOR(object.optString("MAJOR_DEFECT_COUNT"));
                        inspectionRequestModel.setMINOR(object.optString("MIN_DEFECT_COUNT"));
                        inspectionRequestModel.setRE_INSPECTION(object.optString("RE_INSPECTION"));
                        inspectionRequestModel.setOVERALL_STATUS(object.optString("RESULT"));
                        inspectionRequestModel.setCOMMENT(object.optString("COMMENT"));
                        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
                        // IN_FILE_PATH is a comma-separated list. For example, "a.jpg,b.jpg" gives
                        // two paths, and empty text gives an empty array, so the row still gets an
                        // entry with no images.
                        String imagePaths = object.optString("IN_FILE_PATH");
                        String[] imagePathArray = {};
                        if (!TextUtils.isEmpty(imagePaths))
                            imagePathArray = imagePaths.split(",");

                        // Names come from defectsArrayList only if the defect list response has
                        // already arrived; the two requests have no ordering between them, so if
                        // it arrives later its handler resolves the names and rebuilds the adapters.
                        if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Defect")) {
                            // Resolve the defect name from the defect list loaded earlier
                            for (int j = 0; j < defectsArrayList.size(); j++) {
                                if (inspectionRequestModel.getDEFECT_ID().equalsIgnoreCase(defectsArrayList.get(j).getReasonId())) {
                                    inspectionRequestModel.setINSPECTION_DEFECT_NAME(defectsArrayList.get(j).getReasonName());
                                    break;
                                }
                            }
                            // The row and its image paths are added at the same index of their two
                            // lists; a row whose TYPE matches none of the three names is added to
                            // neither list.
                            inspectionDefectArrayList.add(inspectionRequestModel);
                            defectImageList.add(Arrays.asList(imagePathArray));
                            int index = defectsArrayList.indexOf(inspectionRequestModel.getDEFECT_ID());
                        } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Measurement")) {
                            inspectionMeasurementDefectArrayList.add(inspectionRequestModel);
                            measureDefectImageList.add(Arrays.asList(imagePathArray));
                        } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("MISC Defect")) {
                            inspectionMiscellaneousDefectArrayList.add(inspectionRequestModel);
                            miscellaneousDefectImageList.add(Arrays.asList(imagePathArray));
                        }
                    }

                    // Runs only after the whole array has been parsed, so the header fields and
                    // adapters see the complete lists.
                    setData();
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the dialog is closed and a short toast is shown; the lists
                // and views stay as they were.
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
                Toast.makeText(context, "Unable to load inspection data", Toast.LENGTH_SHORT).show();
            }
        });
        // Zero retries with a 1.0 backoff means a single attempt: a timeout after
        // Constants.VOLLEY_TIME_OUT milliseconds goes straight to the error listener.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        // One queue is shared by the screen, but requests from different calls are still not
        // ordered against each other.
        getRequestQueue().add(baseApi);
    }

    /**
     * Fills the header fields and the stored audit result and comment from the last row of the
     * first non-empty list, checked in the order defect, measurement, miscellaneous. For example,
     * with no defect rows and two measurement rows, it reads measurement row 1. If all lists are
     * empty, the fields keep their earlier text.
     */
    private void setData() {
        if (inspectionDefectArrayList.size() > 0) {
            int index = inspectionDefectArrayList.size() - 1;
            etInvoiceNumber.setText(inspectionDefectArrayList.get(index).getINVOICE_NUMBER());
            etInvoiceQuantity.setText(inspectionDefectArrayList.get(index).getINVOICE_QUANTITY());
            etPackedQty.setText(inspectionDefectArrayList.get(index).getPACKED_QTY());
            etSamplingSize.setText(inspectionDefectArrayList.get(index).getSAMPLE_SIZE());
            inspectionAuditResult = inspectionDefectArrayList.get(index).getOVERALL_STATUS();
            auditComment = inspectionDefectArrayList.get(index).getCOMMENT();
        } else if (inspectionMeasurementDefectArrayList.size() > 0) {
            int index = inspectionMeasurementDefectArrayList.size() - 1;
            etInvoiceNumber.setText(inspectionMeasurementDefectArrayList.get(index).getINVOICE_NUMBER());
            etInvoiceQuantity.setText(inspectionMeasurementDefectArrayList.get(index).getINVOICE_QUANTITY());
            etPackedQty.setText(inspectionMeasurementDefectArrayList.get(index).getPACKED_QTY());
            etSamplingSize.setText(inspectionMeasurementDefectArrayList.get(index).getSAMPLE_SIZE());
            inspectionAuditResult = inspectionMeasurementDefectArrayList.get(index).getOVERALL_STATUS();
            auditComment = inspectionMeasurementDefectArrayList.get(index).getCOMMENT();
        } else if (inspectionMiscellaneousDefectArrayList.size() > 0) {
            int index = inspectionMiscellaneousDefectArrayList.size() - 1;
            etInvoiceNumber.setText(inspectionMiscellaneousDefectArrayList.get(index).getINVOICE_NUMBER());
            etInvoiceQuantity.setText(inspectionMiscellaneousDefectArrayList.get(index).getINVOICE_QUANTITY());
            etPackedQty.setText(inspectionMiscellaneousDefectArrayList.get(index).getPACKED_QTY());
            etSamplingSize.setText(inspectionMiscellaneousDefectArrayList.get(index).getSAMPLE_SIZE());
            inspectionAuditResult = inspectionMiscellaneousDefectArrayList.get(index).getOVERALL_STATUS();
            auditComment = inspectionMiscellaneousDefectArrayList.get(index).getCOMMENT();
        }
    }

    /**
     * Loads the defect id-to-name list, with no progress dialog. It is the only source of names
     * for "Defect" rows.
     */
    private void callApiGetDefectList() {
        String url = "http://" + portNo + "/Service1.svc/GetQAFilter/DT";

        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);

                try {
                    // The response must be a JSON array of objects carrying the FIXED_VALUE_*
                    // keys.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ReasonModel reasonModel = new ReasonModel();
                        reasonModel.setReasonCode(jsonObject.optString("FIXED_VALUE_CODE"));
                        reasonModel.setReasonId(jsonObject.optString("FIXED_VALUE_ID"));
                        reasonModel.setReasonName(jsonObject.optString("FIXED_VALUE_NAME"));
                        // Appends without clearing; onCreate calls this once, so no duplicates
                        // build up.
                        defectsArrayList.add(reasonModel);
                    }
                    // If the completed-data response arrived first, its defect rows still hold the
                    // MEASURMENT_VALUE text, so the names are filled in here. A row whose id has
                    // no match keeps that text.
                    for (InspectionRequestModel model : inspectionDefectArrayList) {
                        for (ReasonModel reason : defectsArrayList) {
                            if (model.getDEFECT_ID().equalsIgnoreCase(reason.getReasonId())) {
                                model.setINSPECTION_DEFECT_NAME(reason.getReasonName());
                                break;
                            }
                        }
                    }
                    // Only defect rows use these names, so the adapters are rebuilt only when
                    // there are defect rows to refresh.
                    if (!inspectionDefectArrayList.isEmpty())
                        setAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged; defect rows then keep the MEASURMENT_VALUE text as
                // their name.
                error.printStackTrace();
            }
        });
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        getRequestQueue().add(baseApi);
    }

    /**
     * Set from the "style_no" extra in getDataFromBundle.
     */
    private String styleNumber;


    @Override
    protected void onDestroy() {
        // Closes the helper created in initialization before the superclass tears down; the null
        // check covers the case where it was never created.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }
}
