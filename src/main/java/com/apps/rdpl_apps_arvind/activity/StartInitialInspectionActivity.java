/*
 * Runs an inline inspection screen for one order. It reads the inspection passed in the launching
 * intent, shows its quantities, and collects a sample size, a pass or fail result, comments and
 * two lists of defect rows with major and minor counts. Rows added with the two add buttons go
 * into in-memory lists shown by two RecyclerView adapters and are written to the local database,
 * and the totals and defect rate are recomputed after each change. Saving stores a final
 * form-level row, marks the request as submission pending and starts a sync when a network is
 * available. Completed inspections are read-only and loaded from a web service, and pending ones
 * are read-only and loaded from the local database. Defect photos from the camera or gallery are
 * cropped, recompressed and recorded against a row or against the whole form.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.InspectionMeasureDefectAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionMiscellaneousDefectAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, row-camera and radio-group callbacks itself, so it passes itself as the
 * listener to its views and to both adapters.
 */
public class StartInitialInspectionActivity extends BaseActivity implements View.OnClickListener, InspectionMeasureDefectAdapter.OnClickInterface,
        InspectionMiscellaneousDefectAdapter.OnClickInterface, RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag taken from the runtime class name and used by the crop and image-saving log calls.
     */
    private String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private Context context;
    private String portNo;
    private String orderId;
    private LinearLayout llCriticalDefect;
    private AppCompatEditText etMeasureMajorDefect, etMeasureMinorDefect;
    private AppCompatEditText etMiscellaneousCriticalDefect, etMiscellaneousMajorDefect, etMiscellaneousMinorDefect;
    private TextView tvCriticaldefect, tvTotalDefect, tvTotalMinorDefect, tvTotalMajorDefect, tvDefectRate;
    private AppCompatButton btnAddMeasureDefect, btnAddMiscellaneousDefect;
    private InspectionMeasureDefectAdapter inspectionMeasureDefectAdapter;
    private InspectionMiscellaneousDefectAdapter inspectionMiscellaneousDefectAdapter;
    private RecyclerView rvMeasurmentDefects, rvMiscellaneousDefects;
    private String userId;
    /**
     * Built once in onCreate and set on every row that putInspectionDataIntoDatabase creates, so
     * all rows saved in one visit carry the same value.
     */
    private String uniqueId;
    Random random = new Random();
    /**
     * Measurement-side rows shown by rvMeasurmentDefects. getValueFromDatabase reassigns this
     * field, and the server response clears and refills it before setAdapter runs again.
     */
    private ArrayList<InspectionRequestModel> inspectionMeasurementDefectArrayList = new ArrayList<>();
    /**
     * Miscellaneous rows shown by rvMiscellaneousDefects. The save action also adds its form-level
     * "Inline Inspection" row to this list.
     */
    private ArrayList<InspectionRequestModel> inspectionMiscellaneousDefectArrayList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inlineArrayList = new ArrayList<>();
    private DatabaseHelper databaseHelper;
    /**
     * Inspection request ID from the intent. It keys the local defect rows, the images, the end
     * time and the status updates.
     */
    private String requestId;
    String request_id_temp;

    private String cutQuantity;
    private String inspectionTypeId;
    /**
     * Stays "0" until the intent supplies the TNA ID.
     */
    private String inspectionTnaId = "0";
    /**
     * Status from the intent. "C" or "Completed" makes the screen read-only and server-backed,
     * "Submission Pending" makes it read-only and database-backed, and any other value leaves it
     * editable.
     */
    private String inspectionStatus = "";
    private String inspectionId;
    private String styleNumber;
    TextView fg_code;
    /**
     * Local image paths for the form-level camera icon, refilled in onResume and released in
     * onDestroy. The field is static, so every instance of this activity shares it.
     */
    static List<String> paths = new ArrayList<String>();
    /**
     * Set by the duplicate-name scan in putInspectionDataIntoDatabase and read right after it to
     * decide whether the new row is stored.
     */
    private boolean isPresent = false;
    /**
     * Adapter position of the row whose camera icon was tapped last; savingImage reads it to find
     * the row that the cropped image belongs to.
     */
    private int position = 0;
    /**
     * Target image file. It comes from the camera model or from the gallery copy, and the cropped
     * JPEG is later written over it before savingImage records its name.
     */
    private File file;
    /**
     * Defect type of the pending image: "Measurement", "MISC Defect" or "Inline Inspection".
     * savingImage branches on it.
     */
    private String cameraCalledFrom;
    /**
     * Image the crop screen starts from: the camera output URI or the URI picked in the gallery.
     */
    private Uri captureImageUri;
    /**
     * Badge showing the image count for the form-level camera icon. The field is static, so
     * onDestroy clears it.
     */
    static TextView pic_count;
    private String TNA_ACTIVITY_ID;
    /**
     * Result chosen in the radio group or loaded by setData, "Passed" or "Failed". Empty means no
     * choice yet, which isValid rejects. It is copied into each new row as OVERALL_STATUS.
     */
    private String inspectionAuditResultStatus = "";
    /**
     * Zero string written into the counts and flags the form does not collect. It is also the
     * defect ID of every row this screen creates.
     */
    private final String defaultDefectID = "0";
    /**
     * Packed quantity stored on every new row; the form has no field for it.
     */
    private final String defaultPackedQuantity = "0";
    /**
     * Server image paths for a completed inspection. The field is replaced as a whole from
     * IN_FILE_PATH for each row that goes into the measurement list, and starts as an empty
     * fixed-size list.
     */
    private List<String> measureDefectImageList = Arrays.asList();
    /**
     * Server image paths for completed miscellaneous rows, replaced in the same way from "MISC
     * Defect" rows.
     */
    private List<String> miscellaneousDefectImageList = Arrays.asList();
    /**
     * The "calling_from" extra. It is stored on rows and images and passed on to the image viewer.
     */
    private String inspectionRecordType;
    private String latitude, longitude, inspectionStartTime, inspectionTypeName;
    /**
     * Type, name and ID keys for images attached to the whole form rather than to a row.
     * onImageClick(), savingImage and onResume must agree on them, or images would not be found or
     * counted.
     */
    private String defaultInspectionType = "Inline Inspection";
    private String defaultDefectName = "";
    private String defaultDefectId = "0";

    private RadioGroup rgFinalAuditResult;
    private RadioButton rbFailed, rbPassed;
    private EditText etSamplingSize, et_processDeviation, et_factoryRepresentative;
    private ImageView ivCameraImage;
    private EditText etDefectsDescription;
    private TextView tvMeasureSectionMeasureDefect, tvPackedQuantity;
    private TextInputLayout textInputLayoutCriticalMeasure;
    private EditText etMiscellaneousDefectsDescription;
    private TextInputLayout textInputLayoutMiscellaneousDefect;
    private TextView tvPRQuantity;
    /**
     * Order total and already-inspected quantity from the intent. Utils.isValidPackedQuantity
     * checks the typed sample size against both.
     */
    private String inspectionTotalOrderQuantity = "0";
    private String alreadyInspectionDoneQuantity = "0";
    /**
     * Both are set to this activity in initialization and handed to the adapters, which call back
     * through them when a row's camera icon is tapped.
     */
    private InspectionMiscellaneousDefectAdapter.OnClickInterface onClickMiscellaneousInterface;
    private InspectionMeasureDefectAdapter.OnClickInterface onMeasureCaptureDefectImageClickInterface;
    String processDeviation ="";
    String factoryRepresentative ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout and the unique ID are set up here; the view fields are bound in getIds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_initial_inspection);
        // Pads a random number from 0 to 9999 to four digits, for example 42 becomes "0042".
        int index = 4;
        String randomNum = String.format("%0" + index + "d", random.nextInt(10000));
        // Joins the current date-time string, the padded number, and whatever inspectionTypeId and
        // orderId hold when onCreate runs.
        uniqueId = Utils.getForUniqueCurrentDateTime() + randomNum + inspectionTypeId + orderId;
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        rgFinalAuditResult = findViewById(R.id.rg_final_audit_result);
        rbFailed = findViewById(R.id.rb_failed);
        pic_count = findViewById(R.id.pic_count);
        fg_code = findViewById(R.id.fg_code);
        rbPassed = findViewById(R.id.rb_passed);
        tvMeasureSectionMeasureDefect = findViewById(R.id.tv_measure_section_measure_defect);
        etSamplingSize = findViewById(R.id.et_measure_section_sample_size);
        etMeasureMajorDefect = findViewById(R.id.et_measure_section_major);
        etMeasureMinorDefect = findViewById(R.id.et_measure_section_minor);
        etDefectsDescription = findViewById(R.id.et_measure_section_defect_description);
        textInputLayoutCriticalMeasure = findViewById(R.id.critical_measure_text_input_layout);
        rvMeasurmentDefects = findViewById(R.id.rv_measurement_defects);
        tvPackedQuantity = findViewById(R.id.tv_packed_qty);
        tvCriticaldefect = findViewById(R.id.tv_critical);
        tvPRQuantity = findViewById(R.id.tv_pr_quantity);
        btnAddMeasureDefect = findViewById(R.id.btn_add_measure_section_inspection);
        tvTotalDefect = findViewById(R.id.tv_total_defect);
        llCriticalDefect = findViewById(R.id.ll_critical_defect);
        tvTotalMinorDefect = findViewById(R.id.tv_total_minor_defect);
        tvTotalMajorDefect = findViewById(R.id.tv_total_major_defect);
        tvDefectRate = findViewById(R.id.tv_defect_rate);
        etMiscellaneousDefectsDescription = findViewById(R.id.et_miscellaneous_section_defect_description);
        etMiscellaneousCriticalDefect = findViewById(R.id.et_miscellaneous_section_critical);
        textInputLayoutMiscellaneousDefect = findViewById(R.id.critical_miscellaneous_text_input_layout);
        etMiscellaneousMajorDefect = findViewById(R.id.et_miscellaneous_section_major);
        etMiscellaneousMinorDefect = findViewById(R.id.et_miscellaneous_section_minor);
        btnAddMiscellaneousDefect = findViewById(R.id.btn_add_miscellaneous_section_inspection);
        rvMiscellaneousDefects = findViewById(R.id.rv_miscellaneous_defects);
        et_processDeviation = findViewById(R.id.et_processDeviation);
        et_factoryRepresentative = findViewById(R.id.et_factoryRepresentative);
        ivCameraImage = findViewById(R.id.ic_camera);
    }

    @Override
    void initialization() {
        // The toolbar is set first because getDataFromBundle sets the action bar title. Context
        // and databaseHelper are also needed there.
        setToolbar();
        context = this;
        databaseHelper = new DatabaseHelper(context);
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        tvMeasureSectionMeasureDefect.setText(getString(R.string.comments));
        onMeasureCaptureDefectImageClickInterface = this;
        onClickMiscellaneousInterface = this;
        latitude = SharedPreference.getStringPreference(context, "current_latitude");
        longitude = SharedPreference.getStringPreference(context, "current_longitude");
        // The totals on this screen cover only major and minor defects, so the critical row is
        // hidden.
        llCriticalDefect.setVisibility(View.GONE);

        ivCameraImage.setVisibility(View.VISIBLE);

        // Fills the order fields, inspectionStatus and the row lists before setAdapter hands those
        // lists and the status to the adapters.
        getDataFromBundle();

        setAdapter();
    }

    private void getValueFromDatabase() {
        // Reloads both row lists for this order, request, type name and TNA ID. "Inline
        // Inspection" rows fill the measurement list and "MISC Defect" rows fill the miscellaneous
        // list. The fields are reassigned, so this must run before setAdapter.
        inspectionMeasurementDefectArrayList = databaseHelper.getInspectionDefectTypeList(orderId,requestId,"Inline Inspection",inspectionTypeName,inspectionTnaId);
        inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList(orderId,requestId,"MISC Defect",inspectionTypeName,inspectionTnaId);
    }

    private void setToolbar() {
        // Makes the toolbar the action bar and shows the up arrow, which onOptionsItemSelected
        // handles as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // The TodayInspection passed under Tags.MODEL supplies the order, request, TNA,
            // quantity, style and status values used by the rest of the screen.
            TodayInspection todayInspection = (TodayInspection) extras.getSerializable(Tags.MODEL);

            if (todayInspection != null) {
                fg_code.setText("FG Code : "+todayInspection.getFG_CODE());
            }

            inspectionRecordType = extras.getString("calling_from");
            inspectionStartTime = extras.getString("inspection_start_time");
            orderId = todayInspection.getORDER_ID();
            requestId = todayInspection.getINSPECTION_REQUEST_ID();
            TNA_ACTIVITY_ID = todayInspection.getTNA_ACTIVITY_ID();

            inspectionTypeId = todayInspection.getINSPECTION_TYPE_ID();
            // The type name is fixed here rather than read from the model. It keys database
            // queries, saved rows and images.
            inspectionTypeName = "Inline Inspection";
            inspectionTotalOrderQuantity = todayInspection.getTOTAL_ORDER_QUANTITY();
            alreadyInspectionDoneQuantity = todayInspection.getALREADY_INSPECTION_DONE_QUANTITY();
            inspectionTnaId = todayInspection.getTNA_ID();
            cutQuantity = todayInspection.getCUT_QUANTITY();
            styleNumber = todayInspection.getSTYLE_NO();
            inspectionStatus = todayInspection.getSTATUS();
            inspectionId = todayInspection.getINSPECTION_ID();

            // Shows the order total rounded by Utils.roundsUpValue.
            tvPRQuantity.setText(Utils.roundsUpValue(inspectionTotalOrderQuantity));

            // Read-only view of a finished inspection: the inputs and result buttons are disabled,
            // and the data comes from the server instead of the local database.
            if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
                getSupportActionBar().setTitle("View " + inspectionTypeName);
                etSamplingSize.setEnabled(false);
                textInputLayoutCriticalMeasure.setVisibility(View.GONE);
                etMeasureMajorDefect.setEnabled(false);
                etMeasureMinorDefect.setEnabled(false);
                rbFailed.setClickable(false);
                rbPassed.setClickable(false);
                rbPassed.setEnabled(false);
                rbFailed.setEnabled(false);
                et_factoryRepresentative.setClickable(false);
                et_factoryRepresentative.setEnabled(false);
                etDefectsDescription.setEnabled(false);
                et_processDeviation.setEnabled(false);
                btnAddMeasureDefect.setEnabled(false);
                etMiscellaneousCriticalDefect.setVisibility(View.GONE);
                textInputLayoutMiscellaneousDefect.setVisibility(View.GONE);

                // The worker thread only posts back to the main looper. The request is therefore
                // queued on the main thread after the current setup work, including setAdapter,
                // has finished.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callApiGetCompletedInspectionData();
                            }
                        });
                    }
                }).start();
            } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                // "Submission Pending" uses the same read-only fields, but the data comes from the
                // local rows, and setData fills the form from them.
                getSupportActionBar().setTitle("View " + inspectionTypeName);
                etSamplingSize.setEnabled(false);
                textInputLayoutCriticalMeasure.setVisibility(View.GONE);
                etMeasureMajorDefect.setEnabled(false);
                etMeasureMinorDefect.setEnabled(false);
                et_processDeviation.setEnabled(false);
                etDefectsDescription.setEnabled(false);
                et_factoryRepresentative.setEnabled(false);
                btnAddMeasureDefect.setEnabled(false);
                rbFailed.setClickable(false);
                rbPassed.setClickable(false);
                rbPassed.setEnabled(false);
                rbFailed.setEnabled(false);
                etMiscellaneousCriticalDefect.setVisibility(View.GONE);
                textInputLayoutMiscellaneousDefect.setVisibility(View.GONE);
                getValueFromDatabase();

                setData();
            } else {
                // Editable inspection: the local rows are loaded into the lists, but setData is
                // not called, so the form fields are not filled from them.
                getSupportActionBar().setTitle(inspectionTypeName);
                textInputLayoutCriticalMeasure.setVisibility(View.GONE);
                etMiscellaneousCriticalDefect.setVisibility(View.GONE);
                textInputLayoutMiscellaneousDefect.setVisibility(View.GONE);
                getValueFromDatabase();
            }
        }
    }

    /**
     * Fills the sample size, result, process deviation, comment and factory representative from
     * the last measurement row. If there are no measurement rows, it uses the last miscellaneous
     * row, because the last row added holds the most recent form values.
     */
    private void setData() {
        String etSzingSizeValue;
        if (inspectionMeasurementDefectArrayList.size() > 0) {
            int value = inspectionMeasurementDefectArrayList.size() - 1;
            InspectionRequestModel model = inspectionMeasurementDefectArrayList.get(value);
            etSzingSizeValue = model.getSAMPLE_SIZE();

            String result = model.getOVERALL_STATUS();
            // Only "Failed" or "Passed" (any case) checks a button, and both buttons are then
            // disabled. A null or other result leaves the buttons as they were.
            if (result != null && result.equalsIgnoreCase("Failed")) {
                rbFailed.setChecked(true);
                rbFailed.setEnabled(false);
                rbPassed.setEnabled(false);
            } else if (result != null && result.equalsIgnoreCase("Passed")) {
                rbPassed.setChecked(true);
                rbFailed.setEnabled(false);
                rbPassed.setEnabled(false);
            }


            // Copies the stored result so isValid and any later row see it as if it had been
            // chosen in the radio group.
            inspectionAuditResultStatus = result;
            et_processDeviation.setText(model.getEditProcessDeviation());
            etDefectsDescription.setText(model.getCOMMENT());
            et_factoryRepresentative.setText(model.getFactoryRepresentative());

        } else if (inspectionMiscellaneousDefectArrayList.size() > 0) {

            int value = inspectionMiscellaneousDefectArrayList.size() - 1;

            InspectionRequestModel model = inspectionMiscellaneousDefectArrayList.get(value);
            etSzingSizeValue = model.getSAMPLE_SIZE();
            et_processDeviation.setText(model.getEditProcessDeviation());
            etDefectsDescription.setText(model.getCOMMENT());
            et_factoryRepresentative.setText(model.getFactoryRepresentative());
            String result = model.getOVERALL_STATUS();

            if (result != null && result.equalsIgnoreCase("Failed")) {
                rbFailed.setChecked(true);
                rbFailed.setEnabled(false);
                rbPassed.setEnabled(false);
            } else if (result != null && result.equalsIgnoreCase("Passed")) {
                rbPassed.setChecked(true);
                rbFailed.setEnabled(false);
                rbPassed.setEnabled(false);
            }

            inspectionAuditResultStatus = result;

        } else {

            // With both lists empty, the sample size stays empty unless position indexes a
            // measurement row; the size check keeps the get call in range.
            etSzingSizeValue = "";
            if (position < inspectionMeasurementDefectArrayList.size()) {
                InspectionRequestModel model = inspectionMeasurementDefectArrayList.get(position);
                etSzingSizeValue = model.getSAMPLE_SIZE();
                et_processDeviation.setText(model.getEditProcessDeviation());
                etDefectsDescription.setText(model.getCOMMENT());
                et_factoryRepresentative.setText(model.getFactoryRepresentative());
            }
        }

        etSamplingSize.setText(etSzingSizeValue);
    }

    private void setAdapter() {
        // The lists are passed to the adapters and later changed in place before
        // notifyDataSetChanged. The server response calls setAdapter again after refilling them,
        // so the adapters are rebuilt on the new contents.
        inspectionMeasureDefectAdapter = new InspectionMeasureDefectAdapter(inspectionMeasurementDefectArrayList, onMeasureCaptureDefectImageClickInterface, this, inspectionStatus, databaseHelper);
        rvMeasurmentDefects.setLayoutManager(new LinearLayoutManager(this));
        rvMeasurmentDefects.setAdapter(inspectionMeasureDefectAdapter);

        // Refreshes the totals once the lists are attached. Both calls compute from both lists.
        setTotalDefectSectionValue(inspectionMeasurementDefectArrayList, false);

        inspectionMiscellaneousDefectAdapter = new InspectionMiscellaneousDefectAdapter(inspectionMiscellaneousDefectArrayList, onClickMiscellaneousInterface, this, inspectionStatus, databaseHelper);
        rvMiscellaneousDefects.setLayoutManager(new LinearLayoutManager(this));
        rvMiscellaneousDefects.setAdapter(inspectionMiscellaneousDefectAdapter);

        setTotalDefectSectionValue(inspectionMiscellaneousDefectArrayList, false);

    }

    @Override
    void handleListener() {
        ivCameraImage.setOnClickListener(this);
        rgFinalAuditResult.setOnCheckedChangeListener(this);

        // The add buttons get no listener for completed inspections, so taps on them do nothing.
        if (!inspectionStatus.equalsIgnoreCase("C") && !inspectionStatus.equalsIgnoreCase("Completed")) {
            btnAddMeasureDefect.setOnClickListener(this);
            btnAddMiscellaneousDefect.setOnClickListener(this);
        }
        etSamplingSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips empty input and "0". The "0" check also stops the reset below from running
                // the check again, because setText fires this watcher.
                if (!TextUtils.isEmpty(s.toString().trim()) && !s.toString().trim().equalsIgnoreCase("0")) {
                    // Checks the typed sample size against the order total and the
                    // already-inspected quantity; an invalid value is replaced by "0" and an alert
                    // is shown.
                    boolean isValidNumber = Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, etSamplingSize.getText().toString().trim());
                    if (!isValidNumber) {
                        etSamplingSize.setText("0");
                        DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save action is only available for inspections that are not completed.
        if (!inspectionStatus.equalsIgnoreCase("C") && !inspectionStatus.equalsIgnoreCase("Completed")) {
            getMenuInflater().inflate(R.menu.menu_inspection_request, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only status "C" closes without asking; "Completed" and all editable states ask
                // for confirmation first.
                if (inspectionStatus.equalsIgnoreCase("C")) {
                    finish();
                } else {
                    new AlertDialog.Builder(context).setMessage("Do you want to exit?")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
                break;

            case R.id.menu_inspection_save:
                // Saving needs a sample size and a pass or fail result.
                if (isValid()) {
                    ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
                    progressDialog.show();
                    // Stores one form-level row of type "Inline Inspection" with an empty defect
                    // name and zero counts in the miscellaneous list. If that list already holds a
                    // row with an empty name, the duplicate toast shows and no row is added, but
                    // the updates below still run.
                    putInspectionDataIntoDatabase(defaultDefectID, defaultDefectID, defaultDefectID, defaultPackedQuantity, "", "Inline Inspection", inspectionMiscellaneousDefectArrayList);
                    // The end time uses "yyyy-MM-dd HH:mm"; for example, 2:15 in the afternoon
                    // gives a time part of "14:15".
                    String dateToStore = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
                    databaseHelper.updateInspectionEndTime(requestId, dateToStore, TNA_ACTIVITY_ID);
                    // These local updates happen before the network check, so an offline save
                    // still leaves the request marked as awaiting submission.
                    databaseHelper.updateCalendarStatus(requestId, "Submission Pending");
                    databaseHelper.updateInspectionForSubmissionStatus(requestId, "Y", inspectionTnaId);
                    boolean isNetwork = Utils.isNetworkAvailable(context);
                    // Both branches clear the measurement list, report RESULT_OK, hide the dialog
                    // and close. They differ only in whether a sync starts now and in the toast
                    // text.
                    if (isNetwork) {
                        Utils.synSubmitInspectionFormData(context);
                        clearTextBoxValues(true);
                        Utils.showToast(context, "Saved Successfully");
                        setResult(Activity.RESULT_OK);
                        DialogUtils.hideProgressDialog(progressDialog);
                        finish();
                    } else {
                        clearTextBoxValues(true);
                        Utils.showToast(context, getString(R.string.network_not_available_data_upload_later));
                        setResult(Activity.RESULT_OK);
                        DialogUtils.hideProgressDialog(progressDialog);
                        finish();
                    }


                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_miscellaneous_section_inspection:
                 // Miscellaneous rows need a sample size, a description and at least one count.
                 // The description becomes the defect name, so it must differ, ignoring case, from
                 // every existing miscellaneous row.
                 if (isValidMiscellaneousSection()) {
                    // Rechecks the sample size before the row is stored. An invalid value is reset
                    // to "0", and nothing is added.
                    boolean isValidNumber = Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, etSamplingSize.getText().toString().trim());
                    if (!isValidNumber) {
                        etSamplingSize.setText("0");
                        DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));
                        return;
                    }
                     String description = etMiscellaneousDefectsDescription.getText().toString().trim();
                     String critical = etMiscellaneousCriticalDefect.getText().toString().trim();
                     String major = etMiscellaneousMajorDefect.getText().toString().trim();
                     String minor = etMiscellaneousMinorDefect.getText().toString().trim();
                     putInspectionDataIntoDatabase(major, minor, critical, defaultDefectID, description, "MISC Defect", inspectionMiscellaneousDefectArrayList);
                }
                break;

            // Measurement rows need a sample size and a chosen result. The description becomes the
            // defect name, and critical is passed empty, which is stored as "0".
            case R.id.btn_add_measure_section_inspection:

                if (isValid()) {
                    boolean isValidNumber = Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, etSamplingSize.getText().toString().trim());
                    if (!isValidNumber) {
                        etSamplingSize.setText("0");
                        DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));
                        return;
                    }
                     String major = etMeasureMajorDefect.getText().toString().trim();
                     String minor = etMeasureMinorDefect.getText().toString().trim();
                     String description = etDefectsDescription.getText().toString().trim();
                     processDeviation = et_processDeviation.getText().toString().trim();
                     putInspectionDataIntoDatabase(major, minor, "", defaultDefectID, description, "Measurement", inspectionMeasurementDefectArrayList);

                }
                break;
            case R.id.ic_camera:
                onImageClick();
                break;
            default:
                break;
        }
    }


    /**
     * Stops at the first failing check and shows its alert: sample size, then description, then at
     * least one of the critical, major or minor counts. Input made only of whitespace counts as
     * empty.
     */
    private boolean isValidMiscellaneousSection() {
        if (TextUtils.isEmpty(etSamplingSize.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_sampling_size));
            return false;
        } else if (TextUtils.isEmpty(etMiscellaneousDefectsDescription.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_defect_description));
            return false;
        } else if (TextUtils.isEmpty(etMiscellaneousCriticalDefect.getText().toString().trim())
                && TextUtils.isEmpty(etMiscellaneousMajorDefect.getText().toString().trim())
                && TextUtils.isEmpty(etMiscellaneousMinorDefect.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_number_atleast_one_defect));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds one defect row from the form and the inspection fields and adds it to dataList. It is
     * also written to the database unless a row with the same defect name, compared ignoring case,
     * is already in dataList. The defect name is the one given; the comment comes from the measurement
     * description field.
     */
    private void putInspectionDataIntoDatabase(String majorDefectValue, String minorDefectValue, String criticalDefectValue, String packedQuantity, String defectName, String defcetType, ArrayList<InspectionRequestModel> dataList) {
        // The form-level fields are read from the views on each call, so each row stores the
        // values shown when it was added.
        factoryRepresentative = et_factoryRepresentative.getText().toString();
        processDeviation = et_processDeviation.getText().toString();
        String defectDescription = etDefectsDescription.getText().toString();

        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
        String formatCalendarDate = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        inspectionRequestModel.setINSPECTION_REQUEST_ID(requestId);
        inspectionRequestModel.setORDER_ID(orderId);
        inspectionRequestModel.setEditProcessDeviation(processDeviation);
        inspectionRequestModel.setUNIQUE_ID(uniqueId);
        inspectionRequestModel.setTna_activity_id(TNA_ACTIVITY_ID);
        inspectionRequestModel.setDEFECT_ID(defaultDefectID);
        // The sample size comes from the shared form field, not from a per-row input.
        inspectionRequestModel.setSAMPLE_SIZE(etSamplingSize.getText().toString().trim());
        inspectionRequestModel.setPACKED_QTY(defaultPackedQuantity);
        // Empty counts are stored as "0"; for example, major "" and minor "2" give MAJOR "0" and
        // MINOR "2".
        if (TextUtils.isEmpty(criticalDefectValue)) {
            inspectionRequestModel.setCRITICAL(defaultDefectID);
        } else {
            inspectionRequestModel.setCRITICAL(criticalDefectValue);
        }
        if (TextUtils.isEmpty(majorDefectValue)) {
            inspectionRequestModel.setMAJOR(defaultDefectID);
        } else {
            inspectionRequestModel.setMAJOR(majorDefectValue);
        }
        if (TextUtils.isEmpty(minorDefectValue)) {
            inspectionRequestModel.setMINOR(defaultDefectID);
        } else {
            inspectionRequestModel.setMINOR(minorDefectValue);
        }
        inspectionRequestModel.setUSER_ID(userId);
        inspectionRequestModel.setINSPECTION_TYPE_ID(inspectionTypeId);
        inspectionRequestModel.setINSPECTION_DEFECT_NAME(defectName);
        inspectionRequestModel.setDEFECT_TYPE(defcetType);
        inspectionRequestModel.setINSPECTION_RECORD_TYPE(inspectionRecordType);
        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
        inspectionRequestModel.setINSPECTION_TNA_ID(inspectionTnaId);
        inspectionRequestModel.setINVOICE_NUMBER("");
        inspectionRequestModel.setINVOICE_QUANTITY("");

        inspectionRequestModel.setSTART_TIME(inspectionStartTime);

        inspectionRequestModel.setCOMMENT(defectDescription);
        inspectionRequestModel.setLATITUDE(latitude);
        inspectionRequestModel.setLONGITUDE(longitude);
        inspectionRequestModel.setRE_INSPECTION("N");
        inspectionRequestModel.setSTYLE_NO(styleNumber);


        // The result can still be empty for miscellaneous rows, because
        // isValidMiscellaneousSection does not require a choice.
        inspectionRequestModel.setOVERALL_STATUS(inspectionAuditResultStatus);
        inspectionRequestModel.setCARTOON_NUMBER(defaultDefectID);
        inspectionRequestModel.setAQL_LEVEL(defaultDefectID);
        inspectionRequestModel.setCUT_QUANTITY(cutQuantity);
        inspectionRequestModel.setMAX_MINOR_ACCEPTANCE(defaultDefectID);
        inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE(defaultDefectID);
        inspectionRequestModel.setSELF_AUDIT(defaultDefectID);
        inspectionRequestModel.setINLINE_INSPECTION_FLAG(defaultDefectID);
        inspectionRequestModel.setINTERIM_INSPECTION_FLAG(defaultDefectID);
        inspectionRequestModel.setFactoryRepresentative(factoryRepresentative);

        // isPresent starts false and ends true on the first matching name; otherwise the last
        // comparison leaves it false.
        isPresent = false;
        for (int index = 0; index < dataList.size(); index++) {
            if (inspectionRequestModel.getINSPECTION_DEFECT_NAME().equalsIgnoreCase(dataList.get(index).getINSPECTION_DEFECT_NAME())) {
                isPresent = true;
                Toast.makeText(this, "Defect is already over", Toast.LENGTH_SHORT).show();
                break;
            } else {
                isPresent = false;
            }
        }

        if (!isPresent) {
            dataList.add(inspectionRequestModel);

            // The type decides which adapter refreshes and which inputs are cleared. The database
            // write and the total refresh happen only when that adapter exists, but the row is
            // already in dataList either way.
            if (defcetType.equalsIgnoreCase("Measurement")) {
                if (inspectionMeasureDefectAdapter != null) {
                    inspectionMeasureDefectAdapter.notifyDataSetChanged();
                    databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
                    clearTextBoxValues(false);
                    setTotalDefectSectionValue(dataList, false);
                }
            } else if (defcetType.equalsIgnoreCase("MISC Defect")) {
                if (inspectionMiscellaneousDefectAdapter != null) {
                    inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();
                    databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
                    clearMiecellaneousSectionTextBoxValues(false);
                    setTotalDefectSectionValue(dataList, false);
                }
            }

            else if (defcetType.equalsIgnoreCase("Inline Inspection")) {
                // Form-level "Inline Inspection" rows go into whichever list was passed, which is
                // the miscellaneous list for the save action. They reuse the miscellaneous adapter
                // and input clearing.
                if (inspectionMiscellaneousDefectAdapter!= null) {
                    inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();
                    databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
                    clearMiecellaneousSectionTextBoxValues(false);
                    setTotalDefectSectionValue(dataList, false);
                }
            }
        }
    }

    /**
     * Clears the miscellaneous inputs. With true, it also empties the miscellaneous list in place
     * and refreshes its adapter.
     */
    private void clearMiecellaneousSectionTextBoxValues(boolean isNeedToClearAdapterData) {
        etMiscellaneousCriticalDefect.setText("");
        etMiscellaneousMajorDefect.setText("");
        etMiscellaneousMinorDefect.setText("");
        etMiscellaneousDefectsDescription.setText("");

        if (isNeedToClearAdapterData) {
            inspectionMiscellaneousDefectArrayList.clear();
            if (inspectionMiscellaneousDefectAdapter != null)
                inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The totals stay at zero until at least one measurement row exists, even when miscellaneous
     * rows are present.
     */
    public void setTotalDefectSectionValue(ArrayList<InspectionRequestModel> dataList, boolean isInvoiceNumber) {
        if (inspectionMeasurementDefectArrayList.size() > 0) {
            // Minor and major counts are summed over the miscellaneous and measurement lists, with
            // an empty list in the third slot.
            String totalMinors = String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, new ArrayList<InspectionRequestModel>(),
                    "Minor"));
            String totalMajors = String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, new ArrayList<InspectionRequestModel>(),
                    "Major"));
            // For example, 3 majors and 2 minors give 5 total defects.
            long totalDefects = Long.parseLong(totalMajors) + Long.parseLong(totalMinors);
            tvDefectRate.setText("0.0%");
            if (inspectionMeasurementDefectArrayList.size() > 0) {
                // The rate uses the sample size of the last measurement row and is shown with two
                // decimals; for example, a rate of 2.5 shows as "2.50%".
                String tempDefectRate = String.format("%.2f", Utils.calculateDefectRate(String.valueOf(totalDefects), inspectionMeasurementDefectArrayList.get(inspectionMeasurementDefectArrayList.size() - 1).getSAMPLE_SIZE()));
                tvDefectRate.setText(tempDefectRate + "%");
            }
            tvTotalDefect.setText(String.valueOf(totalDefects));
            tvTotalMinorDefect.setText(totalMinors);
            tvTotalMajorDefect.setText(totalMajors);
        } else {
            tvTotalDefect.setText("0");
            tvTotalMinorDefect.setText("0");
            tvTotalMajorDefect.setText("0");
            tvDefectRate.setText("0.0%");
        }
    }

    /**
     * Stops at the first failing check: the sample size, then a pass or fail choice. It is used by
     * the measurement add button and by save.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(etSamplingSize.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_sampling_size));
            return false;
        } else if (inspectionAuditResultStatus.equals("")) {
            DialogUtils.showAlertDialog(this, "Please select passed or failed");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the measurement inputs but keeps the sample size, result, process deviation and
     * factory representative, so they carry over to the next row. With true, it also empties the
     * measurement list and refreshes its adapter.
     */
    private void clearTextBoxValues(Boolean isNeedToClearAdapterData) {
        etDefectsDescription.setText("");
        etMeasureMajorDefect.setText("");
        etMeasureMinorDefect.setText("");
        if (isNeedToClearAdapterData) {
            inspectionMeasurementDefectArrayList.clear();
            if (inspectionMeasureDefectAdapter != null)
                inspectionMeasureDefectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the up button: only "C" closes without confirmation.
        if (inspectionStatus.equalsIgnoreCase("C")) {
            finish();
        } else {
            new AlertDialog.Builder(context).setMessage("Do you want to exit?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onMeasurementCaptureDefectImageClick(int position, TextView tvDefectImageCount, String flag) {
        // Records the tapped row for savingImage. A flag other than "true" only records the
        // position and opens nothing.
        this.position = position;
        if (flag.equals("true"))
            onImageClick(inspectionMeasurementDefectArrayList.get(position));
    }

    @Override
    public void onMiscellaneousCaptureDefectImageClick(int position, TextView tvMiscellaneousDefectImagePic, String flag) {
        // Miscellaneous counterpart of the measurement callback. position is shared, so
        // savingImage relies on cameraCalledFrom to know which list it indexes.
        this.position = position;
        if (flag.equals("true"))
            onImageClick(inspectionMiscellaneousDefectArrayList.get(position));
    }

    /**
     * Opens the images for one defect row. A completed inspection shows the server paths in
     * miscellaneousDefectImageList for a "MISC Defect" row and in measureDefectImageList for any
     * other row. Otherwise, if images for this row already exist locally, it opens
     * the image viewer. If none exist, it opens the photo chooser once camera and storage
     * permissions are granted, or requests them with code 124.
     */
    void onImageClick(InspectionRequestModel model) {

        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            List<String> rowImageList = "MISC Defect".equalsIgnoreCase(model.getDEFECT_TYPE()) ? miscellaneousDefectImageList : measureDefectImageList;
            for (int index = 0; index < rowImageList.size(); index++) {
                list.add(rowImageList.get(index));
            }
            Intent intent = new Intent(this, ShowCompletedInspectionImageActivity.class);
            intent.putStringArrayListExtra("array_list", list);
            intent.putExtra("inspection_status", inspectionStatus);
            startActivity(intent);
        } else {
            // Local images are looked up by order, the row's request ID and the row's defect name.
            boolean result = Utils.isMeasurementDefectImagesAlreadyAvailable(orderId, model.getINSPECTION_REQUEST_ID(), model.getINSPECTION_DEFECT_NAME(), databaseHelper, context);
            if (result) {
                Intent intent = new Intent(this, ShowInspectionImageActivity.class);
                intent.putExtra("inspection_request_id", model.getINSPECTION_REQUEST_ID());
                intent.putExtra("defect_id", model.getDEFECT_ID());
                intent.putExtra("inspection_type_name", model.getINSPECTION_TYPE_NAME());
                intent.putExtra("inspection_defect_type", model.getDEFECT_TYPE());
                intent.putExtra("defect_name", model.getINSPECTION_DEFECT_NAME());
                intent.putExtra("tnaId", model.getINSPECTION_TNA_ID());
                intent.putExtra("inspection_status", inspectionStatus);
                intent.putExtra("inspection_type_id", inspectionTypeId);
                intent.putExtra("inspection_order_id", orderId);
                intent.putExtra("calling_from", inspectionRecordType);
                intent.putExtra("style_no", styleNumber);
                startActivity(intent);
            } else {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog(model.getDEFECT_TYPE());
                } else {
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    // The result of this request arrives in onRequestPermissionsResult under the
                    // same code.
                    ActivityCompat.requestPermissions((Activity) context, permissions, 124);
                }

            }
        }

    }

    /**
     * Form-level counterpart of onImageClick(model) with the same three paths, but keyed by
     * requestId and the default defect name, ID and type, so the images belong to the whole
     * inspection rather than to a row.
     */
    void onImageClick() {

        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            // Completed inspections show the server paths collected for measurement-list rows.
            for (int index = 0; index < measureDefectImageList.size(); index++) {
                list.add(measureDefectImageList.get(index));
            }
            Intent intent = new Intent(this, ShowCompletedInspectionImageActivity.class);
            intent.putStringArrayListExtra("array_list", list);
            intent.putExtra("inspection_status", inspectionStatus);
            startActivity(intent);
        } else {
            // Checks whether images already exist for the form-level keys; if so, the viewer opens
            // instead of the chooser.
            boolean result = Utils.isMeasurementDefectImagesAlreadyAvailable(orderId, requestId, defaultDefectName, databaseHelper, context);
            if (result) {
                Intent intent = new Intent(this, ShowInspectionImageActivity.class);
                intent.putExtra("inspection_request_id", requestId);
                intent.putExtra("defect_id", defaultDefectId);
                intent.putExtra("inspection_type_name", inspectionTypeName);
                intent.putExtra("inspection_defect_type", defaultInspectionType);
                intent.putExtra("defect_name", defaultDefectName);
                intent.putExtra("tnaId", inspectionTnaId);
                intent.putExtra("inspection_status", inspectionStatus);
                intent.putExtra("inspection_type_id", inspectionTypeId);
                intent.putExtra("inspection_order_id", orderId);
                intent.putExtra("calling_from", inspectionRecordType);
                intent.putExtra("style_no", styleNumber);
                startActivity(intent);
            } else {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog(defaultInspectionType);
                } else {
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    ActivityCompat.requestPermissions((Activity) context, permissions, 124);
                }

            }
        }

    }

    /**
     * Shows a dialog with two options: the first runnable is the camera option and the second is
     * the gallery option. The defect type is captured so savingImage knows where the image
     * belongs.
     */
    private void openImageUploadDialog(String inspectionDefectType) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg), getString(R.string.take_photo), getString(R.string.choose_from_gallery),
                new Runnable() {
                    @Override
                    public void run() {
                        // Without camera permission, it asks for the camera permission only while
                        // the system would not show a storage rationale; otherwise the tap does
                        // nothing.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String[] permissions = new String[]{Manifest.permission.CAMERA};
                                ActivityCompat.requestPermissions((Activity) context, permissions, 124);
                            }
                        } else {
                            // Utils.startCamera returns the target file, URI and type for the
                            // capture. They are kept in fields because the result arrives later in
                            // onActivityResult.
                            CameraModel cameraModel = Utils.startCamera(context, inspectionDefectType);
                            savingCameraData(cameraModel);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // The gallery option sets the type directly, because no CameraModel is
                        // involved.
                        cameraCalledFrom = inspectionDefectType;
                        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The picked image comes back to onActivityResult under
                        // LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE.
                        startActivityForResult(i, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 124 comes from the permission requests in onImageClick and in the camera option. A
        // grant reopens the chooser with "Inline Inspection" whichever row asked. A denial asks
        // again for the camera permission, unless the system will no longer show the request.
        if (requestCode == 124) {
            // Only the first result is checked; in every request array built here, the camera
            // permission comes first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageUploadDialog("Inline Inspection");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                String[] permissionsArray = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions((Activity) context, permissionsArray, 124);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three steps chain here: a camera or gallery result starts the crop, and the crop result
        // writes the image and records it. The camera case relies on the file and captureImageUri
        // kept by savingCameraData.
        if (requestCode == Constants.CAPTURE_IMAGE) {
            if (captureImageUri != null) {
                if (resultCode == RESULT_OK) {
                    try {

                        // Checks that the capture file was actually written before cropping; a
                        // missing file ends the flow with a toast.
                        if (file.exists()) {
                            performCrop();
                        } else {
                            Utils.showToast(context, "Failed to save picture.Please try again later");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            captureImageUri = data.getData();
            // Turns the picked URI into a file path; a null path ends the flow with a toast.
            String picturePath = PathUtil.getImageDataPath(this, captureImageUri);
            if (picturePath == null) {
                Utils.showToast(context, "Failed to save picture. Please try again later");
                return;
            }

            File file = new File(picturePath);

            // file is set to the path Utils.copyFile returns, and the cropped JPEG is later
            // written there.
            String path = Utils.copyFile(context, file.getAbsolutePath(), file.getName(), file);
            this.file = new File(path);


            try {

                if (this.file.exists()) {
                    // The crop starts from the picked URI that was kept in captureImageUri.
                    performCrop();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // CropImage.getActivityResult reads the crop outcome from the returned intent; a
            // cancelled or failed crop shows the capture error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    // Reads the cropped image back as a bitmap from its result URI.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    Log.e("result uri", "" + resultUri + " bit " + bitmap);
                    // Re-encodes the bitmap as JPEG at quality 70 over file, so the stored file is
                    // the cropped, recompressed version.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Nulling the stream after closing it keeps the finally block from closing it
                    // a second time.
                    outputStream = null;

                    // The image is recorded only after the file is written; an exception before
                    // this point shows the error and records nothing.
                    savingImage();

                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            Log.e(TAG, "onActivityResult: " + e);
                        }
                    }
                }

            } else {
                DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
            }
        }
    }

    public void performCrop() {
        Log.e(TAG, "Cropped Image Uri" + captureImageUri);

        // The crop screen opens on captureImageUri, and its result returns under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private void savingCameraData(CameraModel cameraModel) {
        // Keeps the capture target so onActivityResult can check it and later overwrite it with
        // the crop.
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }

    /**
     * Records the image that was just cropped into file. The type comes from cameraCalledFrom. A
     * measurement or miscellaneous row image is keyed with that row's defect name and ID. Any other
     * image is keyed with defaultDefectName and defaultDefectID, the same keys onResume uses
     * to count images for the form-level camera icon.
     */
    private void savingImage() {
        InspectionRequestModel model = new InspectionRequestModel();
        InspectionDefectImageModel imageModel = new InspectionDefectImageModel();
        // position is the row whose camera icon was tapped last, and cameraCalledFrom picks the
        // list it indexes.
        if (cameraCalledFrom.equalsIgnoreCase("Measurement")) {
            model = inspectionMeasurementDefectArrayList.get(position);
            imageModel.setDefectType("Measurement");

        } else if (cameraCalledFrom.equalsIgnoreCase("MISC Defect")) {
            model = inspectionMiscellaneousDefectArrayList.get(position);
            imageModel.setDefectType("MISC Defect");
        }
        else if (cameraCalledFrom.equalsIgnoreCase("Inline Inspection")) {
            // Form-level images keep the empty model created above, whose fields are not read for
            // this type.
            imageModel.setDefectType("Inline Inspection");
        }
        // Only the file name is stored; the request, type, TNA, defect, order and record keys let
        // later lookups find it.
        imageModel.setImageName(file.getName());

        imageModel.setRequestId(requestId);
        imageModel.setInspectionType(inspectionTypeName);
        imageModel.setTnaId(inspectionTnaId);
        boolean isRowImage = cameraCalledFrom.equalsIgnoreCase("Measurement") || cameraCalledFrom.equalsIgnoreCase("MISC Defect");
        imageModel.setDefectName(isRowImage ? model.getINSPECTION_DEFECT_NAME() : defaultDefectName);
        imageModel.setDefectId(isRowImage ? model.getDEFECT_ID() : defaultDefectID);
        imageModel.setTypeId(inspectionTypeId);
        imageModel.setOrderId(orderId);
        imageModel.setRecordType(inspectionRecordType);
        databaseHelper.insertInspectionImage(imageModel);
    }

    private void callApiGetCompletedInspectionData() {
        String submissionBaseUrl = "http://" + portNo + "/Service1.svc/getInspCompleteData/";
        String getCompletedInspectionUrl = submissionBaseUrl + userId + "/" + orderId + "/" + inspectionId;
        // The dialog is hidden in both the success and the error listener.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, getCompletedInspectionUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e(TAG, "onResponse: " + response);

                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    // A body that is not a JSON array throws here, before the lists are cleared,
                    // so the lists keep their contents and nothing is redrawn.
                    JSONArray jsonArray = new JSONArray(response);
                    // The lists are cleared in place and refilled, with each array element
                    // becoming one row.
                    inspectionMeasurementDefectArrayList.clear();
                    inspectionMiscellaneousDefectArrayList.clear();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);

                        InspectionRequestModel model = new InspectionRequestModel();
                        model.setINVOICE_NUMBER(jsonObject.optString("INVOICE_NO"));
                        model.setINVOICE_QUANTITY(jsonObject.optString("INVOICE_QTY"));
                        model.setPACKED_QTY(jsonObject.optString("PACKED_QTY"));
                        model.setSAMPLE_SIZE(jsonObject.optString("SAMPLE_SIZE"));
                        model.setDEFECT_TYPE(jsonObject.optString("TYPE"));
                        model.setDEFECT_ID(jsonObject.optString("DEFECT_ID"));
                        // MEASURMENT_VALUE supplies the row's defect name.
                        model.setINSPECTION_DEFECT_NAME(jsonObject.optString("MEASURMENT_VALUE"));
                        model.setCRITICAL(jsonObject.optString("CRITICAL"));
                        model.setMAJOR(jsonObject.optString("MAJOR_DEFECT_COUNT"));
                        model.setMINOR(jsonObject.optString("MIN_DEFECT_COUNT"));
                        model.setRE_INSPECTION(jsonObject.optString("RE_INSPECTION"));
                        model.setOVERALL_STATUS(jsonObject.optString("RESULT"));
                        model.setEditProcessDeviation(jsonObject.optString("PROCESS_DEVIATION"));
                        model.setCOMMENT(jsonObject.optString("COMMENT"));
                        // The type name comes from this screen, not from the response.
                        model.setINSPECTION_TYPE_NAME(inspectionTypeName);
                        model.setFactoryRepresentative(jsonObject.optString("FACTORY_REPRESENTATIVE"));


                        String defectImagePath = jsonObject.optString("IN_FILE_PATH");
                        String result = jsonObject.optString("RESULT");
                        String comment = jsonObject.optString("COMMENT");
                        String[] mainArray;

                        // optString returns an empty string rather than null for a missing key, so
                        // each element overwrites the comment field and the last element's comment
                        // is what stays shown.
                        if (comment != null) {
                            etDefectsDescription.setText(comment);
                        }

                        // Each element sets the radio buttons, so the last element's RESULT
                        // decides. Any other value leaves both buttons unchanged but disabled.
                        if (result != null && result.equalsIgnoreCase("Failed")) {
                            rbFailed.setChecked(true);
                            rbFailed.setEnabled(false);
                            rbPassed.setEnabled(false);
                        } else if (result != null && result.equalsIgnoreCase("Passed")) {
                            rbPassed.setChecked(true);
                            rbFailed.setEnabled(false);
                            rbPassed.setEnabled(false);
                        } else {
                            rbFailed.setEnabled(false);
                            rbPassed.setEnabled(false);
                        }

                        // IN_FILE_PATH is a comma-separated list; for example, "a.jpg,b.jpg"
                        // splits into two paths, and an empty value gives none.
                        if (!TextUtils.isEmpty(defectImagePath)) {
                            mainArray = defectImagePath.split(",");

                        } else {
                            mainArray = new String[0];
                        }


                        // A final copy is needed because the anonymous Runnable can only capture
                        // effectively final locals.
                        String[] finalMainArray = mainArray;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The badge shows this element's path count, so after the loop it
                                // reflects the last element; for example, two paths show "2", and
                                // zero hides the badge.
                                TextView pic_count = findViewById(R.id.pic_count);
                                pic_count.setVisibility(View.VISIBLE);

                                if (finalMainArray.length == 0) {
                                    pic_count.setVisibility(View.GONE);
                                }

                                pic_count.setText(finalMainArray.length + "");
                            }
                        });

                        // Rows are routed by TYPE: empty, "Measurement" and "Inline Inspection" go
                        // to the measurement list, "MISC Defect" goes to the miscellaneous list,
                        // and other types are dropped. Each routed row replaces that side's image
                        // list, so the last row of each kind decides which images are shown.
                        if (TextUtils.isEmpty(model.getDEFECT_TYPE())) {
                            inspectionMeasurementDefectArrayList.add(model);
                            measureDefectImageList = Arrays.asList(mainArray);

                        } else if (model.getDEFECT_TYPE().equalsIgnoreCase("Measurement")) {
                            inspectionMeasurementDefectArrayList.add(model);
                            measureDefectImageList = Arrays.asList(mainArray);
                        } else if (model.getDEFECT_TYPE().equalsIgnoreCase("MISC Defect")) {
                            inspectionMiscellaneousDefectArrayList.add(model);
                            miscellaneousDefectImageList = Arrays.asList(mainArray);
                        } else if (model.getDEFECT_TYPE().equalsIgnoreCase("Inline Inspection")) {
                            inspectionMeasurementDefectArrayList.add(model);
                            measureDefectImageList = Arrays.asList(mainArray);
                        }
                    }

                    // setData fills the form from the new rows, then setAdapter rebuilds both
                    // adapters on the refilled lists and recomputes the totals.
                    setData();
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the dialog closes and the lists stay as they were.
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
            }
        });

        // Uses Constants.VOLLEY_TIME_OUT as the timeout, with zero retries and a backoff
        // multiplier of 1.0, so a slow server fails once rather than receiving the request again.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        getRequestQueue().add(baseApi);

    }

    @Override
    protected void onDestroy() {
        // Closes the database helper created in initialization.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        // pic_count and paths are static; nulling them means the class no longer holds this
        // screen's view and path list after it is destroyed.
        if (pic_count != null) {
            pic_count= null;
        }
        if (paths != null) {
            paths = null;
        }

        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps the checked button to the status string that isValid requires and that new rows
        // store. Any other ID leaves the status unchanged.
        switch (i) {
            case R.id.rb_failed:
                inspectionAuditResultStatus = "Failed";
                break;

            case R.id.rb_passed:
                inspectionAuditResultStatus = "Passed";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back, for example after an image viewer or the crop
        // screen closes, so the badge count is refreshed.
        super.onResume();

        // Completed inspections count the server paths held in measureDefectImageList; before the
        // server response arrives that list is empty and the badge is hidden.
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {

            ArrayList<String> list = new ArrayList<>();
            list.clear();
            for (int index = 0; index < measureDefectImageList.size(); index++) {
                list.add(measureDefectImageList.get(index));
            }

            if (list.size() == 0) {
                pic_count.setVisibility(View.GONE);
            } else {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText(list.size() + "");
            }


        } else {
            if (paths != null)
                paths.clear();
            // The earlier list is cleared and then replaced by the reloaded one. If no local
            // images exist for the form-level keys, the badge is hidden; otherwise it shows their
            // count.
            paths = Utils.loadInspectionDefectImages(orderId, defaultInspectionType, requestId, defaultDefectId, defaultDefectName, databaseHelper, context);
            if (paths.size() == 0) {
                pic_count.setVisibility(View.GONE);
            } else {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText(paths.size() + "");
            }
        }


    }
}
