/*
 * Drives an inspection form on the device. It reads the inspection from the launching intent and
 * loads the defect catalogue from the server, or from the local database when offline or when the
 * request fails. It then either shows a completed inspection fetched from the server as read-only,
 * or edits one kept in the local database. Defects are added in three sections (Defect,
 * Measurement, MISC Defect), each backed by an in-memory list, a RecyclerView adapter and rows
 * written through DatabaseHelper; totals and the defect rate are recomputed across all three lists
 * after each change. Packed quantity drives the sample size and the FG1/FG2 split, and when
 * several matching styles share the request their quantities are summed and each defect is stored
 * once per style. Images from the camera or gallery go through a crop screen and are recorded
 * against the tapped defect row, with a badge view showing the count.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.DefectFilterAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionDefectAdapterAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionMeasureDefectAdapter;
import com.apps.rdpl_apps_arvind.adapter.InspectionMiscellaneousDefectAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClickInterface;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.FilePostingFGModel;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.model.VendorFactoryModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
 * Implements the three adapter click interfaces so each section's image icon calls back into this
 * activity, and OnItemClickInterface so the searchable defect dialog reports the chosen defect
 * through onItemClick.
 */
public class StartFinalInspectionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        InspectionDefectAdapterAdapter.OnClickInterface, InspectionMeasureDefectAdapter.OnClickInterface, InspectionMiscellaneousDefectAdapter.OnClickInterface, OnItemClickInterface {
    /**
     * Reason id that marks the No Defect choice. It equals the id given to noDefectObject in
     * onCreate, so onItemClick recognises that catalogue entry by its id rather than by its name.
     */
    private final String defaultDefectID = "0";
    private String TAG = this.getClass().getSimpleName();
    private Toolbar toolbar;
    private TextView tvPrQuantity, tvBalanceQuantity, tvTotalDefect, tvTotalCriticalDefect, tvTotalMinorDefect, tvTotalMajorDefect, tvDefectRate,
            tvDoneQuantity, tvCutQuantity, header;
    private AppCompatEditText etPackedQty,et_CartonSelected,et_CartonSampleSize;
    private AppCompatEditText etSamplingSize;
    private EditText etInvoiceNumber, etInvoiceQuantity, etCartoonNumber;
    private EditText etDefectSectionCriticalDefect, etDefectSectionMinorDefect, etDefectSectionMajorDefect, etMeasureCriticalDefect, etMeasureDefectsDescription, etMeasureMajorDefect, etMeasureMinorDefect, etMiscellaneousDefectsDescription;
    private AppCompatEditText etMiscellaneousCriticalDefect, etMiscellaneousMajorDefect, etMiscellaneousMinorDefect;
    private TextInputLayout textInputLayoutCriticalDefect, textInputLayoutMiscellaneousDefect;
    private Button btnAddDefectSectionDefect;
    private AppCompatButton btnAddMeaurementSectionDefect, btnAddMiscellaneousDefect;
    private RadioGroup radioGroup,radioGroup1;
    private TextView sprDefectsType;
    private RadioButton radioButton_yes, radioButton_no,re_audit_yes,re_audit_no;
    private TextView fg_code_text,re_audit_text;
    private AppCompatSpinner sprAQL;
    ArrayList<String> aqlLevelList;
    ArrayAdapter<String> arrayAdapter;
    String[] arrayImage;
    private RecyclerView rvDefects, rvMeasurementDefects, rvMiscellaneousDefects;
    private LinearLayout llMeasureSampleSize, llCriticalDefect, llInvoiceDetail;
    private EditText edit_factory_representative,edit_TotalCarton;
    private CheckBox chkSelfAudit;
    private InspectionDefectAdapterAdapter inspectionDefectAdapter;
    private InspectionDefectAdapterAdapter.OnClickInterface onClickInterface;
    private InspectionMeasureDefectAdapter.OnClickInterface onClickMeasurementInterface;
    private InspectionMiscellaneousDefectAdapter.OnClickInterface onClickMiscellaneousInterface;
    private InspectionMeasureDefectAdapter inspectionMeasureDefectAdapter;
    private InspectionMiscellaneousDefectAdapter inspectionMiscellaneousDefectAdapter;
    /**
     * These three lists are the adapters' backing data. getValueFromDatabase assigns new list
     * instances, so setAdapter must run afterwards to rebind the adapters to the new lists;
     * otherwise the adapters keep showing the old ones.
     */
    private ArrayList<InspectionRequestModel> inspectionDefectArrayList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inspectionMeasurementDefectArrayList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inspectionMiscellaneousDefectArrayList = new ArrayList<>();
    private Context context;
    /**
     * orderId is replaced by the first matching style's order id whenever matching styles exist.
     * The inspectionStatus values 'C', 'Completed' and 'Submission Pending' switch the form
     * between view-only and editable behaviour throughout the class.
     */
    private String orderId, brand = "", cutQuantity, portNo, requestId, inspectionStartTime, inspectionRecordType, latitude, longitude, userId, uniqueId, isInspectionRecheck, inspectionAuditResult, auditComment, styleNumber, inspectionStatus, inspectionTnaId, getType;
    private String fg_code;
    private String defectId;
    /**
     * defectsArrayList is the full catalogue with the No Defect entry appended last.
     * filteredDefectsArrayList is the copy shown in the search dialog and is refilled from the
     * catalogue each time the dialog opens or the query is emptied.
     */
    private ArrayList<ReasonModel> defectsArrayList = new ArrayList<>();
    private ArrayList<ReasonModel> filteredDefectsArrayList = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * Sums over all matching styles, reset to zero and recomputed by the two matching-style
     * methods. calculatedFG2QTY holds packed minus FG1 as computed by the FG1 watcher.
     */
    private int totalPackedQty, totalSampleSize,cutQuantity_int,totalPrQuantity, calculatedFG2QTY;
    /**
     * Set to true once the critical-defect dialog has been shown, which keeps it from appearing
     * again. It is passed to the audit result screen, and setTotalDefectSectionValue clears it
     * when a section list is empty and the critical total is zero.
     */
    private boolean isCriticalDefectFound = false;
    private String inspectionTypeId, inspectionTypeName, inspection_TNA_ACTIVITY_ID;
    /**
     * Matching styles saved for this request. More than one entry switches the form to summed
     * quantities, locked quantity inputs and per-style database rows.
     */
    private ArrayList<MatchingStyleModel> matchingStyleModelArrayList = new ArrayList<>();
    private String inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity = "0";
    /**
     * et1Focus tracks whether FG1 has focus, so only the user's typing recomputes FG2. isPresent
     * is the duplicate flag set by putInspectionDataIntoDatabase.
     */
    boolean et1Focus, et2Focus,isPresent=false;
    /**
     * file and captureImageUri hold the image being captured or picked. The crop result is written
     * back into file, and cameraCalledFrom names the section whose row receives the image.
     */
    private File file;
    private Uri captureImageUri;
    private String cameraCalledFrom;
    private FloatingActionButton btnAddQuantity;
    private DatabaseHelper databaseHelper;
    String editMeasurementDeviationValue = "";
    String measurementDeviation = "";
    /**
     * Index of the last row whose image icon was tapped. Together with cameraCalledFrom it selects
     * the row that receives a cropped image, and onResume uses it to recount that row's badge.
     */
    private int position = 0;
    /**
     * Holds the adapter's is_expanded string. Only the value 'true' opens the image viewer, the
     * image manager or the camera/gallery chooser; any other value just refreshes the badge count.
     */
    String status = "";
    /**
     * These start as fixed-size empty lists from Arrays.asList. The completed-data parsers assign
     * each one the image paths of the last row of its type.
     */
    private List<String> defectImageList = Arrays.asList();
    private List<String> measureDefectImageList = Arrays.asList();
    private List<String> miscellaneousDefectImageList = Arrays.asList();
    private List<String> randomDefectImageList = Arrays.asList();
    private LinearLayout ll_CartonSize;
    String FG2qty ="";
    Random random = new Random();
    private LinearLayout ll_FgQuantity;
    private EditText et_FG1Qty,et_FG2Qty;
    /**
     * Values copied from the FG and carton inputs at each save, so every stored row carries what
     * was on screen at that moment.
     */
    String stFg1Value = "", stFg2Value = "",st_CartonSampleSize="",st_CartonSelected="",st_FactoryRepresentative="";
    int totalDoneQty,totalFg1Qty,totalFg2Qty;
    private String randomImageType = "RandomImageType";
    InspectionRequestModel inspectionRequestModel;
    ReasonModel noDefectObject = new ReasonModel();
    /**
     * True while No Defect is the chosen or stored defect. It locks the form and lets isValid pass
     * with all counts at zero.
     */
    Boolean isNoDefectSelected = false;
    private int fg1QtyValue;  // FG1
    private int packedQtyValue; // PACKED
    private String inspectionId;
    /**
     * Static badge views of the last tapped row, one per section. Each click handler keeps one and
     * nulls the other two, and from_defect must name the same section ('simple', 'measure' or
     * 'miss') before a badge is updated.
     */
    public static TextView text, text_mis, text_measure;
    public static String from_defect;
    /**
     * Step counter for saveDataToServer. It moves through 0, 1 and 2 for the three sections and
     * returns to 0 when the recursion ends.
     */
    public int noDefectSectionIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perform_inspection);
        // The unique id joins a timestamp, a zero-padded four-digit random number, the type id and
        // the order id; a draw of 42, for example, becomes '0042'. Single-order rows reuse this
        // id, while multi-style rows get a fresh id per style.
        int randomNumber = random.nextInt(10000);
        String formattedRandomNumber = String.format("%04d", randomNumber);

        uniqueId = Utils.getForUniqueCurrentDateTime() + formattedRandomNumber + inspectionTypeId + orderId;
        // A synthetic catalogue entry that is appended after every defect-list load. Its id '0'
        // matches defaultDefectID.
        noDefectObject.setReasonCode("No Defect");  // Add No defect
        noDefectObject.setReasonId("0");
        noDefectObject.setReasonName("No Defect");
        // Scans the section lists for a nonzero critical count, then attaches the FG1 watcher.
        // et_FG1Qty must already be bound by getIds at this point, or the listener setup fails.
        checkIsCriticalDefect();
        CalculateFG1Qty();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Initialization view
     */
    @Override
    void getIds() {
        // The methods below read these views directly, so binding has to happen before
        // initialization and handleListener use them.
        fg_code_text = findViewById(R.id.fg_code);
        toolbar = findViewById(R.id.tb_inspection);
        edit_TotalCarton =findViewById(R.id.et_totalCarton);
        sprAQL = findViewById(R.id.spr_defect_section_aql);
        etPackedQty = findViewById(R.id.et_defect_section_packed_qty);
        etSamplingSize = findViewById(R.id.et_defect_section_sample_size);
        tvPrQuantity = findViewById(R.id.tv_pr_quantity);
        tvCutQuantity = findViewById(R.id.tv_cut_quantity);
        tvBalanceQuantity = findViewById(R.id.tv_balance_quantity);
        tvDoneQuantity = findViewById(R.id.tv_done_quantity);
        etInvoiceNumber = findViewById(R.id.et_invoice_number);
        etInvoiceQuantity = findViewById(R.id.et_invoice_quantity);
        etCartoonNumber = findViewById(R.id.et_cartoon_number);
        llMeasureSampleSize = findViewById(R.id.ll_measure_sample_size);
        sprDefectsType = findViewById(R.id.sp_defects);
        etDefectSectionCriticalDefect = findViewById(R.id.et_defect_section_critical);
        textInputLayoutCriticalDefect = findViewById(R.id.critical_defect_text_input_layout);
        etDefectSectionMinorDefect = findViewById(R.id.et_defect_section_minor);
        etDefectSectionMajorDefect = findViewById(R.id.et_defect_section_major);
        rvDefects = findViewById(R.id.rv_defects);
        btnAddDefectSectionDefect = findViewById(R.id.btn_add_defect_section_inspection);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup1 = findViewById(R.id.radioGroup1);
        radioButton_yes = findViewById(R.id.yes);
        radioButton_no = findViewById(R.id.no);
        chkSelfAudit = findViewById(R.id.chk_self_audit);
        re_audit_yes = findViewById(R.id.yes1);
        re_audit_no = findViewById(R.id.no1);
        re_audit_text = findViewById(R.id.header1);
        header = findViewById(R.id.header);
        etMeasureDefectsDescription = findViewById(R.id.et_measure_section_defect_description);
        etMeasureCriticalDefect = findViewById(R.id.et_measure_section_critical);
        etMeasureMajorDefect = findViewById(R.id.et_measure_section_major);
        etMeasureMinorDefect = findViewById(R.id.et_measure_section_minor);
        btnAddMeaurementSectionDefect = findViewById(R.id.btn_add_measure_section_inspection);
        rvMeasurementDefects = findViewById(R.id.rv_measurement_defects);
        etMiscellaneousDefectsDescription = findViewById(R.id.et_miscellaneous_section_defect_description);
        etMiscellaneousCriticalDefect = findViewById(R.id.et_miscellaneous_section_critical);
        textInputLayoutMiscellaneousDefect = findViewById(R.id.critical_miscellaneous_text_input_layout);
        etMiscellaneousMajorDefect = findViewById(R.id.et_miscellaneous_section_major);
        etMiscellaneousMinorDefect = findViewById(R.id.et_miscellaneous_section_minor);
        btnAddMiscellaneousDefect = findViewById(R.id.btn_add_miscellaneous_section_inspection);
        rvMiscellaneousDefects = findViewById(R.id.rv_miscellaneous_defects);
        tvTotalDefect = findViewById(R.id.tv_total_defect);
        llCriticalDefect = findViewById(R.id.ll_critical_defect);
        tvTotalCriticalDefect = findViewById(R.id.tv_total_critical_defect);
        tvTotalMinorDefect = findViewById(R.id.tv_total_minor_defect);
        tvTotalMajorDefect = findViewById(R.id.tv_total_major_defect);
        tvDefectRate = findViewById(R.id.tv_defect_rate);
        btnAddQuantity = findViewById(R.id.btn_add_quantity);
        llInvoiceDetail = findViewById(R.id.ll_invoice_detail);
        et_FG1Qty = findViewById(R.id.et_fg1quantity);
        et_FG2Qty= findViewById(R.id.et_fg2quantity);
        ll_FgQuantity=findViewById(R.id.ll_FgQuantity);
        et_CartonSampleSize=(AppCompatEditText) findViewById(R.id.et_cartonSampleSize);
        et_CartonSelected=(AppCompatEditText) findViewById(R.id.et_CartonSelected);

        ll_CartonSize=findViewById(R.id.ll_CartonSize);
        edit_factory_representative=findViewById(R.id.edit_factory_representative);
    }

    @Override
    void initialization() {
        // context is this activity; the dialogs, the database helper and Utils receive it.
        context = this;
        aqlLevelList = new ArrayList<>();
        // The user id and server host come from shared preferences. portNo is inserted into every
        // request URL built by the API methods.
        userId = SharedPreference.getStringPreference(context, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        // The start time defaults to now, but getDataFromBundle replaces it with the
        // 'inspection_start_time' extra when an intent bundle is present.
        inspectionStartTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        onClickInterface = this;
        onClickMeasurementInterface = this;
        onClickMiscellaneousInterface = this;
        databaseHelper = new DatabaseHelper(this);
        llMeasureSampleSize.setVisibility(View.GONE);
        // Becomes 'Y' only after the audit result screen returns the re-inspection code. Exiting
        // with 'Y' sends RESULT_OK back to the caller.
        isInspectionRecheck = "N";

        latitude = SharedPreference.getStringPreference(context, "current_latitude");
        longitude = SharedPreference.getStringPreference(context, "current_longitude");

        setToolbar();
        // getDataFromBundle starts the defect-list load, which ends in checkInspectionStatus. The
        // AQL adapter below is set afterwards; setData swaps it for a one-item adapter when a
        // completed record is shown.
        getDataFromBundle();
        arrayAdapter = new ArrayAdapter<>(StartFinalInspectionActivity.this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.aql_range_array));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sprAQL.setAdapter(arrayAdapter);
    }

    private void setAdapter() {
        // Each adapter is built around the current list instance, so this method must be called
        // again after any method that reassigns a list. Totals are refreshed only when a list has
        // rows.
        inspectionDefectAdapter = new InspectionDefectAdapterAdapter(inspectionDefectArrayList, onClickInterface, this, inspectionStatus, databaseHelper);
        rvDefects.setLayoutManager(new LinearLayoutManager(this));
        rvDefects.setAdapter(inspectionDefectAdapter);
        if (inspectionDefectArrayList.size() > 0) {
            setTotalDefectSectionValue(inspectionDefectArrayList, false);
        }

        inspectionMeasureDefectAdapter = new InspectionMeasureDefectAdapter(inspectionMeasurementDefectArrayList, onClickMeasurementInterface, this, inspectionStatus, databaseHelper);
        rvMeasurementDefects.setLayoutManager(new LinearLayoutManager(this));
        rvMeasurementDefects.setAdapter(inspectionMeasureDefectAdapter);
        if (inspectionMeasurementDefectArrayList.size() > 0) {
            setTotalDefectSectionValue(inspectionMeasurementDefectArrayList, false);
        }

        inspectionMiscellaneousDefectAdapter = new InspectionMiscellaneousDefectAdapter(inspectionMiscellaneousDefectArrayList, onClickMiscellaneousInterface, this, inspectionStatus, databaseHelper);
        rvMiscellaneousDefects.setLayoutManager(new LinearLayoutManager(this));
        rvMiscellaneousDefects.setAdapter(inspectionMiscellaneousDefectAdapter);
        if (inspectionMiscellaneousDefectArrayList.size() > 0) {
            setTotalDefectSectionValue(inspectionMiscellaneousDefectArrayList, false);
        }

    }

    /**
     * Attaches the focus and text listeners that split packed quantity into FG1 and FG2, with FG2
     * = packed - FG1. For example, packed 500 and FG1 480 give FG2 20; FG1 600 against packed 500
     * gives -20, so both fields are cleared and a toast is shown.
     */
    private void CalculateFG1Qty() {
        /* calculation for packed -fg1 =fg2*/
        et_FG1Qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                // Recorded so that programmatic setText calls on FG1, from the packed watcher or
                // when data is loaded, do not recompute FG2.
                et1Focus = hasfocus;
            }
        });

        et_FG1Qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence sequence, int start, int before, int count) {
                try {
                    // Reset on every change so a failed parse leaves no stale result behind.
                    fg1QtyValue = 0;
                    packedQtyValue = 0;
                    calculatedFG2QTY = 0;

                    FG2qty = "";
                    if (et1Focus) {
                        if (sequence.length() != 0 && et_FG1Qty.getText().length() != 0) {

                            if (et_FG1Qty.getText().length() > 0) {
                                fg1QtyValue = Integer.parseInt(sequence.toString());
                                // An empty or non-numeric packed quantity throws
                                // NumberFormatException here. The catch below handles it by
                                // blanking FG2.
                                packedQtyValue = Integer.parseInt(etPackedQty.getText().toString());

                                stFg1Value = et_FG1Qty.getText().toString();

                                calculatedFG2QTY = packedQtyValue - fg1QtyValue;
                                // Accepts FG2 from 0 up to the packed quantity, which means FG1
                                // lies between 0 and the packed quantity.
                                if (calculatedFG2QTY >= 0 && calculatedFG2QTY <= packedQtyValue) {
                                    FG2qty = "";
                                    FG2qty = String.valueOf(calculatedFG2QTY);

                                    // The update is posted to the main looper so it runs after
                                    // this watcher returns rather than inside the text-change
                                    // callback.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_FG2Qty.setText(FG2qty);
                                                }
                                            });

                                        }
                                    }).start();
                                } else {
                                    // Clearing FG1 re-enters this watcher with empty text while
                                    // FG1 still has focus. That pass takes the branch that blanks
                                    // FG2.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    et_FG1Qty.setText("");
                                                    et_FG2Qty.setText("");
                                                    Toast.makeText(StartFinalInspectionActivity.this, "Please enter valid FG1 Quantity", Toast.LENGTH_LONG).show();
                                                }
                                            });

                                        }
                                    }).start();

                                }
                            } else {
                                et_FG2Qty.setText("");
                                et_FG1Qty.setText("");
                            }
                        } else {
                            // FG1 was emptied, so FG2 has nothing to derive from and is blanked.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            et_FG2Qty.setText("");
                                        }
                                    });

                                }
                            }).start();

                        }
                    }

                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                    et_FG2Qty.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Refreshes the matching-style totals, then reloads the three section lists from the database
     * by type name, keyed by order, request, inspection type and TNA id. Because the lists are new
     * instances, callers follow this with setAdapter.
     */
    private void getValueFromDatabase(boolean isEditable) {
        checkIsMatchingByInspectQuantity(isEditable);

        inspectionDefectArrayList = databaseHelper.getInspectionDefectTypeList(orderId, requestId, "Defect", inspectionTypeName, inspectionTnaId);
        inspectionMeasurementDefectArrayList = databaseHelper.getInspectionDefectTypeList(orderId, requestId, "Measurement", inspectionTypeName, inspectionTnaId);
        inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList(orderId, requestId, "MISC Defect", inspectionTypeName, inspectionTnaId);

        // A stored 'No Defect' row in the Defect section puts the form into No Defect mode. This
        // loop only sets the flag; it does not clear it.
        for (int i = 0; i < inspectionDefectArrayList.size(); i++) {
            if (inspectionDefectArrayList.get(i).getINSPECTION_DEFECT_NAME().equalsIgnoreCase("No Defect")) {
                isNoDefectSelected = true;
            }
        }

        // Locks every input when No Defect is stored, then re-enables the defect picker so a
        // different defect can still be chosen.
        isEnableOrNot(!isNoDefectSelected);
        sprDefectsType.setEnabled(true);
    }

    /**
     * For a Final Inspection with zero or one matching style, the form stays a single order with
     * editable quantities. With more than one style, each style's quantities are summed into the
     * form, packed and FG inputs are locked, and the add-quantity button appears to open the
     * per-style editor. Other inspection types only toggle editability.
     */
    private void checkIsMatchingByInspectQuantity(boolean isEditable) {
        totalPackedQty = 0;
        totalSampleSize = 0;
        totalPrQuantity = 0;
        totalFg1Qty = 0;
        totalFg2Qty = 0;
        totalDoneQty = 0;
        cutQuantity_int = 0;

        // The list is reassigned from the database on the next step, so this clear only affects
        // the old instance.
        matchingStyleModelArrayList.clear();
        matchingStyleModelArrayList = databaseHelper.getSelectedMatchingStyle(requestId);
        Log.e(TAG, "checkIsMatchingByInspectQuantity: " + matchingStyleModelArrayList);
        if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
            if (matchingStyleModelArrayList.size() <= 1) {
                // With no matching styles, the order id from the intent is kept.
                if (matchingStyleModelArrayList.size() != 0)
                    orderId = matchingStyleModelArrayList.get(0).getOrderId();
                etPackedQty.setEnabled(isEditable);
                etSamplingSize.setEnabled(isEditable);
                btnAddQuantity.setVisibility(View.GONE);


                if (matchingStyleModelArrayList.size() == 1) {
                    tvPrQuantity.setText(matchingStyleModelArrayList.get(0).getPrQuantity());
                }
            } else {
                // The first style's order id becomes the order id used for image lookups and
                // single-order paths.
                orderId = matchingStyleModelArrayList.get(0).getOrderId();
                etPackedQty.setEnabled(false);
                btnAddQuantity.setVisibility(View.VISIBLE);

                if (matchingStyleModelArrayList.size() == 1) {
                    tvPrQuantity.setText(matchingStyleModelArrayList.get(0).getPrQuantity());

                } else if (matchingStyleModelArrayList.size() > 1) {

                    // Blank per-style values are stored back as '0' so parseInt and later database
                    // writes see numbers. For example, styles packed at 300 and 200 give a packed
                    // total of 500.
                    for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                        if (matchingStyleModelArrayList.get(i).getPrQuantity() == null || matchingStyleModelArrayList.get(i).getPrQuantity().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setPrQuantity("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getPackedQuantity() == null || matchingStyleModelArrayList.get(i).getPackedQuantity().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setPackedQuantity("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getAlreadyInspectionDoneQuantity() == null || matchingStyleModelArrayList.get(i).getAlreadyInspectionDoneQuantity().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setAlreadyInspectionDoneQuantity("0");
                        }

                        totalPackedQty = totalPackedQty + Integer.parseInt(matchingStyleModelArrayList.get(i).getPackedQuantity());
                        totalPrQuantity = totalPrQuantity + Integer.parseInt(matchingStyleModelArrayList.get(i).getPrQuantity());


                        if (matchingStyleModelArrayList.get(i).getFg1Qty() == null || matchingStyleModelArrayList.get(i).getFg1Qty().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setFg1Qty("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getFg2Qty() == null || matchingStyleModelArrayList.get(i).getFg2Qty().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setFg2Qty("0");
                        }

                        totalFg1Qty = totalFg1Qty + Integer.parseInt(matchingStyleModelArrayList.get(i).getFg1Qty());
                        totalFg2Qty = totalFg2Qty + Integer.parseInt(matchingStyleModelArrayList.get(i).getFg2Qty());

                        totalDoneQty = totalDoneQty + Integer.parseInt(matchingStyleModelArrayList.get(i).getAlreadyInspectionDoneQuantity());

                        cutQuantity_int = cutQuantity_int + Integer.parseInt(matchingStyleModelArrayList.get(i).getCutqty());

                    }
                    // cutQuantity is replaced by the summed cut quantity, so the packed-versus-cut
                    // check in the packed watcher compares totals.
                    cutQuantity=String.valueOf(cutQuantity_int);

                    // Setting the packed text fires the packed watcher. For records that are not
                    // completed, the watcher recomputes the sample size from this total and blanks
                    // FG1 and FG2 because matching styles exist, which is why the FG totals are
                    // written after this line.
                    etPackedQty.setText(String.valueOf(totalPackedQty));
                    tvPrQuantity.setText(String.valueOf(totalPrQuantity));
                    tvDoneQuantity.setText(String.valueOf(totalDoneQty));
                    tvCutQuantity.setText(String.valueOf(cutQuantity_int));
                    // In this mode the FG values are the per-style sums, so the inputs are locked
                    // against editing.
                    et_FG1Qty.setClickable(false);
                    et_FG1Qty.setEnabled(false);

                    et_FG2Qty.setClickable(false);
                    et_FG2Qty.setEnabled(false);

                    et_FG1Qty.setText(String.valueOf(totalFg1Qty));
                    et_FG2Qty.setText(String.valueOf(totalFg2Qty));

                }
            }
        } else {
            etPackedQty.setEnabled(isEditable);
            etSamplingSize.setEnabled(isEditable);
            btnAddQuantity.setVisibility(View.GONE);
        }
    }

    /**
     * Read-only counterpart used by setData. It uses the same single versus multi-style split, but
     * also sums the sample size and locks the sample-size field, and it leaves the FG fields as
     * setData filled them.
     */
    private void checkISMatchingStyle(boolean isEditable) {
        totalPackedQty = 0;
        totalSampleSize = 0;
        totalPrQuantity = 0;
        totalFg1Qty=0;
        totalFg2Qty=0;
        totalDoneQty = 0;
        cutQuantity_int = 0;
        matchingStyleModelArrayList = databaseHelper.getSelectedMatchingStyle(requestId);

        if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {

            if (matchingStyleModelArrayList.size() <= 1) {
                if (matchingStyleModelArrayList.size() != 0)
                    orderId = matchingStyleModelArrayList.get(0).getOrderId();
                etPackedQty.setEnabled(isEditable);
                etSamplingSize.setEnabled(isEditable);

                btnAddQuantity.setVisibility(View.GONE);
                if (matchingStyleModelArrayList.size() == 1) {
                    tvPrQuantity.setText(matchingStyleModelArrayList.get(0).getPrQuantity());
                }
            } else {
                orderId = matchingStyleModelArrayList.get(0).getOrderId();
                etPackedQty.setEnabled(false);
                etSamplingSize.setEnabled(false);

                btnAddQuantity.setVisibility(View.VISIBLE);

                if (matchingStyleModelArrayList.size() == 1) {
                    tvPrQuantity.setText(matchingStyleModelArrayList.get(0).getPrQuantity());

                } else if (matchingStyleModelArrayList.size() > 1) {

                    for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                        if (matchingStyleModelArrayList.get(i).getPrQuantity() == null || matchingStyleModelArrayList.get(i).getPrQuantity().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setPrQuantity("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getPackedQuantity() == null || matchingStyleModelArrayList.get(i).getPackedQuantity().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setPackedQuantity("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getSampleSize() == null || matchingStyleModelArrayList.get(i).getSampleSize().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setSampleSize("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getFg1Qty() == null || matchingStyleModelArrayList.get(i).getFg1Qty().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setFg1Qty("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getFg2Qty() == null || matchingStyleModelArrayList.get(i).getFg2Qty().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setFg2Qty("0");
                        }

                        if (matchingStyleModelArrayList.get(i).getAlreadyInspectionDoneQuantity() == null || matchingStyleModelArrayList.get(i).getAlreadyInspectionDoneQuantity().equalsIgnoreCase("")) {
                            matchingStyleModelArrayList.get(i).setAlreadyInspectionDoneQuantity("0");
                        }

                        totalPackedQty = totalPackedQty + Integer.parseInt(matchingStyleModelArrayList.get(i).getPackedQuantity());
                        totalPrQuantity = totalPrQuantity + Integer.parseInt(matchingStyleModelArrayList.get(i).getPrQuantity());
                        totalSampleSize = totalSampleSize + Integer.parseInt(matchingStyleModelArrayList.get(i).getSampleSize());

                        totalDoneQty = totalDoneQty + Integer.parseInt(matchingStyleModelArrayList.get(i).getAlreadyInspectionDoneQuantity());

                        cutQuantity_int = cutQuantity_int + Integer.parseInt(matchingStyleModelArrayList.get(i).getCutqty());

                    }
                    cutQuantity=String.valueOf(cutQuantity_int);

                    etPackedQty.setText(String.valueOf(totalPackedQty));
                    // Here the summed sample size is written directly. The packed watcher skips
                    // sample-size lookup for completed records, so this value stays.
                    etSamplingSize.setText(String.valueOf(totalSampleSize));
                    tvCutQuantity.setText(String.valueOf(cutQuantity_int));
                    tvPrQuantity.setText(String.valueOf(totalPrQuantity));
                    tvDoneQuantity.setText(String.valueOf(totalDoneQty));
                    et_FG1Qty.setClickable(false);
                    et_FG1Qty.setEnabled(false);
                    et_FG2Qty.setClickable(false);
                    et_FG2Qty.setEnabled(false);
                }
            }
        } else {
            etPackedQty.setEnabled(isEditable);
            etSamplingSize.setEnabled(isEditable);
            btnAddQuantity.setVisibility(View.GONE);
        }
    }

    /*
     *  Desc - checks if any defects are critical oR not , if yes show a popup
     */
    private void checkIsCriticalDefect() {
        // Checks the sections in the order Defect, Measurement, MISC Defect. The first row with a
        // CRITICAL count other than '0' shows the dialog, which sets isCriticalDefectFound and so
        // skips the remaining sections.
        if (inspectionDefectArrayList.size() > 0) {
            for (int i = 0; i < inspectionDefectArrayList.size(); i++) {
                if (!inspectionDefectArrayList.get(i).getCRITICAL().equalsIgnoreCase("0")) {
                    showCriticalDefectDialog(inspectionDefectArrayList.get(i).getCRITICAL());
                    break;
                } else {
                    isCriticalDefectFound = false;
                }
            }
        }
        if (!isCriticalDefectFound && inspectionMeasurementDefectArrayList.size() > 0) {
            for (int i = 0; i < inspectionMeasurementDefectArrayList.size(); i++) {
                if (!inspectionMeasurementDefectArrayList.get(i).getCRITICAL().equalsIgnoreCase("0")) {
                    showCriticalDefectDialog(inspectionMeasurementDefectArrayList.get(i).getCRITICAL());
                    break;
                } else {
                    isCriticalDefectFound = false;
                }
            }
        }
        if (!isCriticalDefectFound && inspectionMiscellaneousDefectArrayList.size() > 0) {
            for (int i = 0; i < inspectionMiscellaneousDefectArrayList.size(); i++) {
                if (!inspectionMiscellaneousDefectArrayList.get(i).getCRITICAL().equalsIgnoreCase("0")) {
                    showCriticalDefectDialog(inspectionMiscellaneousDefectArrayList.get(i).getCRITICAL());
                    break;
                } else {
                    isCriticalDefectFound = false;
                }
            }
        }

    }

    private void setToolbar() {
        // Up navigation goes through the home case in onOptionsItemSelected, which asks for
        // confirmation before leaving a form that is not completed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Copies the TodayInspection record from the intent into fields, shows the sections that fit
     * the inspection type, starts the defect-list load, and fills the order, done, balance and cut
     * quantity views. The whole body runs in one try block, so any exception stops the remaining
     * steps with only a stack trace.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        try {
            if (null != bundle) {
                TodayInspection todayInspection = (TodayInspection) bundle.getSerializable(Tags.MODEL);
                inspectionRecordType = bundle.getString("calling_from");
                inspectionStartTime = bundle.getString("inspection_start_time");
                orderId = todayInspection.getORDER_ID();
                brand = todayInspection.getBRAND();
                fg_code = todayInspection.getFG_CODE();

                /**
                 * Display FG Code value
                 */
                fg_code_text.setText("FG Code : " + fg_code);

                requestId = todayInspection.getINSPECTION_REQUEST_ID();
                inspectionTypeId = todayInspection.getINSPECTION_TYPE_ID();
                inspectionTypeName = todayInspection.getACTIVITY_NAME();
                getType = todayInspection.getTYPE();

                // Quantities arrive as strings; the balance below parses them as doubles.
                inspectionTotalOrderQuantity = todayInspection.getTOTAL_ORDER_QUANTITY();
                alreadyInspectionDoneQuantity = todayInspection.getALREADY_INSPECTION_DONE_QUANTITY();
                inspectionTnaId = todayInspection.getTNA_ID();
                cutQuantity = todayInspection.getCUT_QUANTITY();
                styleNumber = todayInspection.getSTYLE_NO();
                inspectionStatus = todayInspection.getSTATUS();
                inspectionId = todayInspection.getINSPECTION_ID();
                inspection_TNA_ACTIVITY_ID = todayInspection.getTNA_ACTIVITY_ID();

                /* show or hide fields by inspection type */
                if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
                    // FG split and carton inputs apply only to Final Inspection. Other types also
                    // hide the re-audit question.
                    ll_FgQuantity.setVisibility(View.VISIBLE);
                    ll_CartonSize.setVisibility(View.VISIBLE);
                } else {
                    ll_FgQuantity.setVisibility(View.GONE);
                    ll_CartonSize.setVisibility(View.GONE);
                    re_audit_no.setVisibility(View.GONE);
                    re_audit_yes.setVisibility(View.GONE);
                    re_audit_text.setVisibility(View.GONE);
                }


                // Online, the request is posted to the main looper so it starts after the current
                // initialization work finishes. Its callbacks then run checkInspectionStatus, or
                // fall back to the database catalogue on error.
                if (Utils.isNetworkAvailable(context)) {
                    /**
                     *  Load the defect list from the server on the main thread
                     */
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    callApiGetDefectList();
                                }
                            });
                        }
                    }).start();
                } else {
                    /**
                     * If Device is offline , standard defect data will be loaded from database
                     */
                    defectsArrayList.clear();
                    // Offline, the catalogue comes from the database with No Defect appended last,
                    // as on the online path, and the status check runs straight away.
                    defectsArrayList.addAll(databaseHelper.getDefectList());
                    defectsArrayList.add(noDefectObject);
                    checkInspectionStatus();
                }

                /* show or hide fields by inspection type */
                if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection")) {
                    // Warehouse inspections start with a fixed default sample size and show the
                    // invoice details and the part-inspection question, while hiding re-audit and
                    // self audit.
                    etSamplingSize.setText(Constants.WAREHOUSE_INSPECTION_DEFAULT_SAMPLE_SIZE);
                    llInvoiceDetail.setVisibility(View.VISIBLE);
                    header.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.VISIBLE);
                    re_audit_no.setVisibility(View.GONE);
                    re_audit_yes.setVisibility(View.GONE);
                    re_audit_text.setVisibility(View.GONE);
                    chkSelfAudit.setVisibility(View.GONE);

                }
                if (inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
                    // Interim inspections hide both the part-inspection and re-audit questions and
                    // offer the self-audit checkbox instead.
                    header.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.GONE);
                    re_audit_no.setVisibility(View.GONE);
                    re_audit_yes.setVisibility(View.GONE);
                    re_audit_text.setVisibility(View.GONE);
                    chkSelfAudit.setVisibility(View.VISIBLE);
                }

            }
            // A missing done quantity counts as zero so the balance below can be parsed.
            if (TextUtils.isEmpty(alreadyInspectionDoneQuantity)) {
                alreadyInspectionDoneQuantity = "0";
            }
            // The balance is the order total minus the done quantity, rounded by Utils; for
            // example, 1000 ordered and 400 done shows 600.
            String balanceQuantity = Utils.roundsUpValue(String.valueOf(Double.parseDouble(inspectionTotalOrderQuantity) - Double.parseDouble(alreadyInspectionDoneQuantity)));
            String totalQuantity = Utils.roundsUpValue(inspectionTotalOrderQuantity);
            String totaldonequantity = Utils.roundsUpValue(alreadyInspectionDoneQuantity);
            tvPrQuantity.setText(totalQuantity);
            tvBalanceQuantity.setText(balanceQuantity);
            tvDoneQuantity.setText(totaldonequantity);
            tvCutQuantity.setText(cutQuantity);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Checks if record is in completed state or not; if yes, get data from server through api, otherwise get data from database
     */
    private void checkInspectionStatus() {
        // Completed records ('C' or 'Completed') are fetched from the server and shown read-only,
        // with the institutional endpoint chosen by the TYPE field. 'Submission Pending' loads the
        // local rows read-only, and any other status opens the editable form from the local
        // database. This runs only after defectsArrayList is filled, because completed rows take
        // their defect names from it.
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            sprAQL.setEnabled(false);
            if (getType != null && getType.equalsIgnoreCase("INSTITUTIONAL")) {
                getSupportActionBar().setTitle("View Institutional Inspection");

                // Posted to the main looper like the defect-list request. The response builds the
                // lists, then runs setData and setAdapter.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                callApiGetInstitutionalCompletedInspectionData();
                            }
                        });
                    }
                }).start();
            } else {
                getSupportActionBar().setTitle("View " + inspectionTypeName);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                callApiGetCompletedInspectionData();
                            }
                        });
                    }
                }).start();

            }
        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            getSupportActionBar().setTitle("View " + inspectionTypeName);

            // Order matters here: rows are loaded first, setOtherFieldValues then disables the
            // inputs and fills the fields from those rows, and setAdapter binds the freshly loaded
            // lists.
            getValueFromDatabase(false);
            setOtherFieldValues();
            setAdapter();

        } else {
            getSupportActionBar().setTitle(inspectionTypeName + " Form");
            // Editable mode reloads the rows, fills the header fields from the first stored row,
            // and binds the adapters.
            getValueFromDatabase(true);
            setTextViewValues();

            setAdapter();
        }
    }

    /**
     * Disable all field of the inspection form and hide button
     */
    private void setOtherFieldValues() {

        // Only disables the quantity and defect inputs and hides the add buttons. The FG, carton,
        // invoice and radio controls are not touched here; setData locks them separately.
        etPackedQty.setEnabled(false);
        etSamplingSize.setEnabled(false);
        etMeasureDefectsDescription.setEnabled(false);
        etMiscellaneousDefectsDescription.setEnabled(false);

        etDefectSectionCriticalDefect.setEnabled(false);
        etMeasureCriticalDefect.setEnabled(false);
        etMiscellaneousCriticalDefect.setEnabled(false);


        etDefectSectionMajorDefect.setEnabled(false);
        etMeasureMajorDefect.setEnabled(false);
        etMiscellaneousMajorDefect.setEnabled(false);


        etDefectSectionMinorDefect.setEnabled(false);
        etMeasureMinorDefect.setEnabled(false);
        etMiscellaneousMinorDefect.setEnabled(false);

        sprDefectsType.setEnabled(false);
        btnAddQuantity.setVisibility(View.GONE);
        btnAddDefectSectionDefect.setVisibility(View.GONE);
        btnAddMeaurementSectionDefect.setVisibility(View.GONE);
        btnAddMiscellaneousDefect.setVisibility(View.GONE);

        // Fills the form from the stored rows after locking it.
        setTextViewValues();

    }

    /** set values to the text view*/
    private void setTextViewValues() {
        // Header values are repeated on every stored row, so they are read from the first row of
        // the first non-empty section, in the order Defect, Measurement, MISC Defect. Flags are
        // stored as '1' or another value, and anything other than '1' selects the 'no' option. A
        // missing flag throws inside the try block and stops the remaining assignments.
        try {
            // Defect data
            if (inspectionDefectArrayList.size() > 0) {
                etPackedQty.setText(inspectionDefectArrayList.get(0).getPACKED_QTY());
                etSamplingSize.setText(inspectionDefectArrayList.get(0).getSAMPLE_SIZE());
                etInvoiceNumber.setText(inspectionDefectArrayList.get(0).getINVOICE_NUMBER());
                etInvoiceQuantity.setText(inspectionDefectArrayList.get(0).getINVOICE_QUANTITY());
                inspectionAuditResult = inspectionDefectArrayList.get(0).getOVERALL_STATUS();
                auditComment = inspectionDefectArrayList.get(0).getCOMMENT();
                et_FG1Qty.setText(inspectionDefectArrayList.get(0).getFg1Value());
                et_FG2Qty.setText(inspectionDefectArrayList.get(0).getFg2Value());
                et_CartonSampleSize.setText(inspectionDefectArrayList.get(0).getCARTOON_NUMBER());

                et_CartonSelected.setText(inspectionDefectArrayList.get(0).getCartonSelected());

                edit_TotalCarton.setText(inspectionDefectArrayList.get(0).getTotalCartonValue());

                measurementDeviation = inspectionDefectArrayList.get(0).getMeasurementDeviation();
                edit_factory_representative.setText(inspectionDefectArrayList.get(0).getFactoryRepresentative());
                String stSelfAudit = inspectionDefectArrayList.get(0).getSELF_AUDIT();
                String stCheck_partInspection = inspectionDefectArrayList.get(0).getCHECK_PART_INSPECTION();


                if (inspectionDefectArrayList.get(0).getRE_AUDIT().equalsIgnoreCase("1")) {
                    re_audit_yes.setChecked(true);
                } else {
                    re_audit_no.setChecked(true);
                }


                if (stSelfAudit.equalsIgnoreCase("1")) {
                    chkSelfAudit.setChecked(true);
                } else {
                    chkSelfAudit.setChecked(false);
                }
                if (stCheck_partInspection.equalsIgnoreCase("1")) {
                    radioButton_yes.setChecked(true);
                } else {
                    radioButton_no.setChecked(true);
                }

            }
            // Measurement data
            else if (inspectionMeasurementDefectArrayList.size() > 0) {
                etPackedQty.setText(inspectionMeasurementDefectArrayList.get(0).getPACKED_QTY());
                etSamplingSize.setText(inspectionMeasurementDefectArrayList.get(0).getSAMPLE_SIZE());
                etInvoiceNumber.setText(inspectionMeasurementDefectArrayList.get(0).getINVOICE_NUMBER());
                etInvoiceQuantity.setText(inspectionMeasurementDefectArrayList.get(0).getINVOICE_QUANTITY());
                inspectionAuditResult = inspectionMeasurementDefectArrayList.get(0).getOVERALL_STATUS();
                auditComment = inspectionMeasurementDefectArrayList.get(0).getCOMMENT();
                et_FG1Qty.setText(inspectionMeasurementDefectArrayList.get(0).getFg1Value());
                et_FG2Qty.setText(inspectionMeasurementDefectArrayList.get(0).getFg2Value());
                et_CartonSampleSize.setText(inspectionMeasurementDefectArrayList.get(0).getCARTOON_NUMBER());
                et_CartonSelected.setText(inspectionMeasurementDefectArrayList.get(0).getCartonSelected());

                edit_TotalCarton.setText(inspectionMeasurementDefectArrayList.get(0).getTotalCartonValue());

                measurementDeviation = inspectionMeasurementDefectArrayList.get(0).getMeasurementDeviation();
                edit_factory_representative.setText(inspectionMeasurementDefectArrayList.get(0).getFactoryRepresentative());

                String stSelfAudit = inspectionMeasurementDefectArrayList.get(0).getSELF_AUDIT();
                String stCheck_partInspection = inspectionMeasurementDefectArrayList.get(0).getCHECK_PART_INSPECTION();


                if (inspectionMeasurementDefectArrayList.get(0).getRE_AUDIT().equalsIgnoreCase("1")) {
                    re_audit_yes.setChecked(true);
                } else {
                    re_audit_no.setChecked(true);
                }


                if (stSelfAudit.equalsIgnoreCase("1")) {
                    chkSelfAudit.setChecked(true);
                } else {
                    chkSelfAudit.setChecked(false);
                }
                if (stCheck_partInspection.equalsIgnoreCase("1")) {
                    radioButton_yes.setChecked(true);
                } else {
                    radioButton_no.setChecked(true);
                }


            }
            // Miscellaneous data
            else if (inspectionMiscellaneousDefectArrayList.size() > 0) {
                etPackedQty.setText(inspectionMiscellaneousDefectArrayList.get(0).getPACKED_QTY());
                etSamplingSize.setText(inspectionMiscellaneousDefectArrayList.get(0).getSAMPLE_SIZE());
                etInvoiceNumber.setText(inspectionMiscellaneousDefectArrayList.get(0).getINVOICE_NUMBER());
                etInvoiceQuantity.setText(inspectionMiscellaneousDefectArrayList.get(0).getINVOICE_QUANTITY());
                inspectionAuditResult = inspectionMiscellaneousDefectArrayList.get(0).getOVERALL_STATUS();
                auditComment = inspectionMiscellaneousDefectArrayList.get(0).getCOMMENT();
                et_FG1Qty.setText(inspectionMiscellaneousDefectArrayList.get(0).getFg1Value());
                et_FG2Qty.setText(inspectionMiscellaneousDefectArrayList.get(0).getFg2Value());
                et_CartonSampleSize.setText(inspectionMiscellaneousDefectArrayList.get(0).getCARTOON_NUMBER());
                et_CartonSelected.setText(inspectionMiscellaneousDefectArrayList.get(0).getCartonSelected());

                edit_TotalCarton.setText(inspectionMiscellaneousDefectArrayList.get(0).getTotalCartonValue());

                measurementDeviation = inspectionMiscellaneousDefectArrayList.get(0).getMeasurementDeviation();
                edit_factory_representative.setText(inspectionMiscellaneousDefectArrayList.get(0).getFactoryRepresentative());

                String stSelfAudit = inspectionMiscellaneousDefectArrayList.get(0).getSELF_AUDIT();
                String stCheck_partInspection = inspectionMiscellaneousDefectArrayList.get(0).getCHECK_PART_INSPECTION();

                if (inspectionMiscellaneousDefectArrayList.get(0).getRE_AUDIT().equalsIgnoreCase("1")) {
                    re_audit_yes.setChecked(true);
                } else {
                    re_audit_no.setChecked(true);
                }

                if (stSelfAudit.equalsIgnoreCase("1")) {
                    chkSelfAudit.setChecked(true);
                } else {
                    chkSelfAudit.setChecked(false);
                }

                if (stSelfAudit.equalsIgnoreCase("1")) {
                    chkSelfAudit.setChecked(true);
                } else {
                    chkSelfAudit.setChecked(false);
                }
                if (stCheck_partInspection.equalsIgnoreCase("1")) {
                    radioButton_yes.setChecked(true);
                } else {
                    radioButton_no.setChecked(true);
                }
            }
        } catch (Exception ne) {
            ne.printStackTrace();
        }
    }

    @Override
    void handleListener() {
        // The defect picker is a TextView handled in onClick, which opens the searchable defect
        // dialog instead of a spinner.
        btnAddMeaurementSectionDefect.setOnClickListener(this);
        btnAddDefectSectionDefect.setOnClickListener(this);
        btnAddMiscellaneousDefect.setOnClickListener(this);
        sprAQL.setOnItemSelectedListener(this);
        sprDefectsType.setOnClickListener(this);
        btnAddQuantity.setOnClickListener(this);
        chkSelfAudit.setOnClickListener(this);
        // Recomputes the sample size and the FG split whenever the packed quantity changes,
        // including changes made by setText in other methods.
        etPackedQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String stPackedQty = etPackedQty.getText().toString().trim(); // Packed Qty

                // The sample size is derived only for records that are not completed and whose
                // type is neither Warehouse nor Interim. Those two types keep the value typed or
                // preset, and completed records keep the stored one.
                if (!inspectionStatus.equalsIgnoreCase("C") && !inspectionStatus.equalsIgnoreCase("Completed") && !inspectionTypeName.equalsIgnoreCase("Warehouse Inspection") && !inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
                    try {
                        // An empty or '0' packed quantity blanks the sample size instead of
                        // looking it up.
                        if (!TextUtils.isEmpty(stPackedQty) && !stPackedQty.equalsIgnoreCase("0")) {
                            calculateSampleSize(stPackedQty);
                        } else {
                            etSamplingSize.setText("");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {

                    // For Final Inspection, packed quantity may not exceed cut quantity unless the
                    // brand is 'UNL' or blank. For example, packed 1200 against cut 1000 resets
                    // packed to '0', which re-enters this watcher and clears the sample size.
                    if (cutQuantity.equalsIgnoreCase("")) cutQuantity = "0";
                    if (stPackedQty.equalsIgnoreCase("")) stPackedQty = "0";
                    int curPackedQty = Integer.parseInt(stPackedQty);
                    int cutQty = Integer.parseInt(cutQuantity);


                    if (TextUtils.isEmpty(brand)) {
                        brand = "";
                    }
                    if (curPackedQty > cutQty && !brand.equalsIgnoreCase("UNL") && !brand.equalsIgnoreCase("")) {
                        etPackedQty.setText("0");
                        Toast.makeText(context, "Packed qty should not be more than the cut qty", Toast.LENGTH_SHORT).show();
                    }


                }
                // With matching styles present, the FG values come from the style rows, so both
                // inputs are blanked. Otherwise FG1 starts equal to packed and FG2 empty; because
                // FG1 does not have focus, its watcher does not recompute FG2.
                if (inspectionTypeName.equalsIgnoreCase("Final Inspection") && !inspectionStatus.equalsIgnoreCase("C") && !inspectionStatus.equalsIgnoreCase("Completed")) {
                    if (matchingStyleModelArrayList.size() > 0) {
                        et_FG1Qty.setText("");
                        et_FG2Qty.setText("");

                    } else {
                        et_FG1Qty.setText(stPackedQty);
                        et_FG2Qty.setText("");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateTotalSampleSize(String totalSampleSize, String inspectionRequestId, String styleNumber) {
        // Stores the sample size on the matching-style rows for this request and style number. The
        // per-style values read back in putInspectionDataIntoDatabase come from these rows.
        databaseHelper.updateMatchingStyleTotalSampleSize(totalSampleSize, inspectionRequestId, styleNumber);
    }

    /**
     * Validates the packed quantity against the order and done totals through Utils, presets the
     * part-inspection radio, and picks a sample size from two parallel resource arrays. Invalid
     * input on an editable record raises an alert and resets packed to '0'.
     */
    private void calculateSampleSize(String stPackedQty) {
        // With several styles, the request totals replace the single-order quantities. This also
        // changes what the add-defect buttons validate against later, because they read the same
        // two fields.
        if (matchingStyleModelArrayList.size() > 1) {
            inspectionTotalOrderQuantity = String.valueOf(totalPrQuantity);
            alreadyInspectionDoneQuantity = String.valueOf(totalDoneQty);
        }
        Log.d("TotalOrderquantity", inspectionTotalOrderQuantity);
        Log.d("TotalDonequantity", alreadyInspectionDoneQuantity);
        Log.d("Totalpacked", stPackedQty);
        if (Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, stPackedQty)) {
            // The part-inspection answer is set to yes when Utils.isNinetyFivePercent returns true
            // and to no otherwise; the user can still change it.
            if (Utils.isNinetyFivePercent(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, stPackedQty)) {
                radioButton_yes.setChecked(true);
            } else {
                radioButton_no.setChecked(true);
            }

            int sampleSize = 0;
            int[] sampleSizeArray = getResources().getIntArray(R.array.sample_size_array);
            int[] packedQtyArray = getResources().getIntArray(R.array.packed_quantity_size_array);
            int packedQty = Integer.parseInt(stPackedQty);


            // At or above MAX_PACKED_QUANTITY, the sample size is capped at MAX_SAMPLE_SIZE
            // without searching the arrays.
            if (packedQty == Constants.MAX_PACKED_QUANTITY || packedQty > Constants.MAX_PACKED_QUANTITY) {
                sampleSize = Constants.MAX_SAMPLE_SIZE;
            } else {
                // Finds the first bound in packed_quantity_size_array greater than the packed
                // quantity and takes the sample size one index earlier. With bounds {2, 9, 16} and
                // sizes {2, 3, 5}, packed 10 stops at index 2 and gives size 3. A quantity below
                // the first bound makes pos -1 and throws, which the watcher's try catches; a
                // quantity at or beyond the last bound leaves the size at 0.
                for (int i = 0; i < packedQtyArray.length; i++) {
                    if (packedQty < packedQtyArray[i]) {
                        int pos = i - 1;
                        sampleSize = sampleSizeArray[pos];
                        break;
                    }
                }
            }
            etSamplingSize.setText(String.valueOf(sampleSize));
            // The chosen size is also written to the matching-style rows so later saves can read
            // it back.
            updateTotalSampleSize(String.valueOf(sampleSize), requestId, styleNumber);
        } else if (!inspectionStatus.equalsIgnoreCase("C") && !inspectionStatus.equalsIgnoreCase("Completed")
                && !inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            // Alerts only for editable records; completed and pending records keep their stored
            // values without a prompt. Resetting packed to '0' re-enters the watcher, which then
            // clears the sample size without calling this method again.
            DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));
            etPackedQty.setText("0");
            et_FG1Qty.setText("");
            updateTotalSampleSize("0", requestId, styleNumber);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Completed records get the view menu, which opens the audit result with the random
        // images. All other records get the save menu.
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            getMenuInflater().inflate(R.menu.menu_view, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_inspection_request, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the toolbar back, save and view actions
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Completed records close without asking. RESULT_OK is returned only after a
                // re-inspection was requested, and the same rule applies after the user confirms
                // exit for other records.
                if (inspectionStatus.equalsIgnoreCase("C")) {
                    if (isInspectionRecheck.equalsIgnoreCase("Y")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    new AlertDialog.Builder(context)
                            .setMessage("Do you want to exit?")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (isInspectionRecheck.equalsIgnoreCase("Y")) {
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        finish();
                                    }
                                }
                            })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;

            case R.id.menu_inspection_save: /** Checks the required fields and defects before save and continue */
                // Validation and saving are posted to the main looper so they run after the menu
                // callback returns. The worker thread only posts, so all view access stays on the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {

                                st_FactoryRepresentative = edit_factory_representative.getText().toString();
                                // Flags are stored as the strings '1' or '0'.
                                String st_SelfAudit = chkSelfAudit.isChecked() ? "1" : "0";
                                String st_Check_partInspection = radioButton_yes.isChecked() ? "1" : "0";

                                String st_Re_Audit = re_audit_yes.isChecked() ? "1" : "0";

                                String carton_selectedValue = et_CartonSelected.getText().toString().trim();
                                String carton_SampleSizeValue = et_CartonSampleSize.getText().toString().trim();
                                String carton_Total_SelectedValue = edit_TotalCarton.getText().toString().trim();
                                // Final Inspection needs the carton sample size, the cartons
                                // selected and the total cartons before anything is written; only
                                // the first missing field is reported.
                                if (et_CartonSampleSize.getText().toString().equalsIgnoreCase("") && inspectionTypeName.equalsIgnoreCase("Final Inspection")) {

                                    Toast.makeText(StartFinalInspectionActivity.this, "Please enter carton sample size", Toast.LENGTH_SHORT).show();

                                }
                                else if (et_CartonSelected.getText().toString().equalsIgnoreCase("") && inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
                                    Toast.makeText(StartFinalInspectionActivity.this, "Please enter carton selected", Toast.LENGTH_SHORT).show();

                                }
                                else if (edit_TotalCarton.getText().toString().equalsIgnoreCase("") && inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
                                    Toast.makeText(StartFinalInspectionActivity.this, "Please enter insert total no of carton", Toast.LENGTH_SHORT).show();

                                }
                                else {
                                    /**  insert data for (audit, part inspection,Re-audit and factory representative name) for singlestyle  */
                                    databaseHelper.updateFactoryRepresentativeName_audit_part_inspection(requestId, inspection_TNA_ACTIVITY_ID,
                                            st_FactoryRepresentative,
                                            st_SelfAudit, st_Check_partInspection, st_Re_Audit,
                                            carton_selectedValue, carton_SampleSizeValue, carton_Total_SelectedValue);


                                    /**  Here check for Warehouse Inspection process(Defect is not Mandatory if defect Add Zero 0) */
                                    if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection")) {

                                        // Warehouse inspections may be saved without defects. When
                                        // all three sections are empty, one zero-count Defect row
                                        // with a blank name is stored so the record exists, and
                                        // then the result screen opens.
                                        if (inspectionDefectArrayList.size() <= 0 && inspectionMeasurementDefectArrayList.size() <= 0 && inspectionMiscellaneousDefectArrayList.size() <= 0) {
                                            putInspectionDataIntoDatabase("0", "0", "0", "0", "",
                                                    "Defect", inspectionDefectArrayList);

                                            startInspectionAudtitResultAcivity();
                                        } else if (inspectionDefectArrayList.size() > 0 || inspectionMeasurementDefectArrayList.size() > 0 || inspectionMiscellaneousDefectArrayList.size() > 0) {
                                            startInspectionAudtitResultAcivity();
                                        }
                                    } else {
                                        // Every other inspection type needs at least one row in
                                        // some section before the result screen opens.
                                        if (inspectionDefectArrayList.size() <= 0 && inspectionMeasurementDefectArrayList.size() <= 0 && inspectionMiscellaneousDefectArrayList.size() <= 0) {

                                            Toast.makeText(StartFinalInspectionActivity.this, "Please add defects", Toast.LENGTH_SHORT).show();


                                        } else {
                                            startInspectionAudtitResultAcivity();
                                        }
                                    }
                                }
                            }
                        });
                    }
                }).start();

                break;

            case R.id.menu_view:
                // Copies the random images parsed from the server into an ArrayList so they can
                // travel in the bundle as a string list.
                ArrayList<String> listRandomImage = new ArrayList<>();
                listRandomImage.clear();
                for (int i = 0; i < randomDefectImageList.size(); i++) {
                    listRandomImage.add(randomDefectImageList.get(i));
                }
                Intent intent = new Intent(StartFinalInspectionActivity.this, InspectionAuditResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("inspection_request_id", requestId);
                bundle.putString("inspection_order_id", orderId);
                bundle.putString("inspection_start_time", inspectionStartTime);
                bundle.putString("re_inspection", isInspectionRecheck);
                bundle.putString("tnaId", inspectionTnaId);
                bundle.putString("inspection_type_name", inspectionTypeName);
                bundle.putBoolean("is_critical_defect_found", isCriticalDefectFound);
                bundle.putString("inspection_audit_result", inspectionAuditResult);
                bundle.putString("Measurement_Deviation", measurementDeviation);
                bundle.putString("inspection_audit_comment", auditComment);
                bundle.putString("inspection_status", inspectionStatus);
                bundle.putString("style_no", styleNumber);
                bundle.putString("Type", getType);
                bundle.putString("inspection_type_id", inspectionTypeId);
                bundle.putString("calling_from", inspectionRecordType);
                bundle.putStringArrayList("array_list", listRandomImage);
                bundle.putString("tna_activity_id", inspection_TNA_ACTIVITY_ID);
                intent.putExtras(bundle);
                // The result comes back to onActivityResult, which finishes this screen on
                // RESULT_OK or clears the lists for a re-inspection.
                startActivityForResult(intent, Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the audit result screen with the request, order, type and audit state. Unlike the view
     * menu, it sends no image list, and it stops early if the visible part-inspection question is
     * unanswered.
     */
    private void startInspectionAudtitResultAcivity() {
        /** part inspection must be answered when it is shown */
        if ((radioGroup.getVisibility() == View.VISIBLE) && !radioButton_yes.isChecked() && !radioButton_no.isChecked()) {
            DialogUtils.showAlertDialog(context, getString(R.string.please_select_partinspection));
            return;
        }

        Intent intent = new Intent(StartFinalInspectionActivity.this, InspectionAuditResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("inspection_request_id", requestId);
        bundle.putString("inspection_order_id", orderId);
        bundle.putString("inspection_start_time", inspectionStartTime);
        bundle.putString("re_inspection", isInspectionRecheck);
        bundle.putString("tnaId", inspectionTnaId);
        bundle.putString("inspection_type_name", inspectionTypeName);
        bundle.putBoolean("is_critical_defect_found", isCriticalDefectFound);
        bundle.putString("inspection_audit_result", inspectionAuditResult);
        bundle.putString("Measurement_Deviation", measurementDeviation);
        bundle.putString("inspection_audit_comment", auditComment);
        bundle.putString("inspection_status", inspectionStatus);
        bundle.putString("style_no", styleNumber);
        bundle.putString("Type", getType);
        bundle.putString("inspection_type_id", inspectionTypeId);
        bundle.putString("calling_from", inspectionRecordType);
        bundle.putString("tna_activity_id", inspection_TNA_ACTIVITY_ID);
        intent.putExtras(bundle);
        startActivityForResult(intent, Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the searchable defect list; the chosen defect comes back through onItemClick.
            case R.id.sp_defects:
                customAlertDialogWithFilter(context,"defect");
                break;

            case R.id.btn_add_defect_section_inspection:
                String spDefectValue = sprDefectsType.getText().toString().trim();
                String criticalValue = etDefectSectionCriticalDefect.getText().toString().trim();
                String minorValue = etDefectSectionMinorDefect.getText().toString().trim();
                String majorValue = etDefectSectionMajorDefect.getText().toString().trim();
                // isValid checks the form first, then Utils checks the packed quantity against the
                // order and done totals before anything is stored.
                if (isValid(spDefectValue, criticalValue, minorValue, majorValue)) {
                    if (Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, etPackedQty.getText().toString().trim())) {
                        /**  lock the form while No Defect is selected  */
                        isEnableOrNot(!isNoDefectSelected);
                        sprDefectsType.setEnabled(true);
                        // No Defect is written to all three sections at once through
                        // saveDataToServer. Any other defect goes only to the Defect section, with
                        // the id chosen in the dialog.
                        if (isNoDefectSelected) {
                            saveDataToServer(criticalValue, majorValue, minorValue, defectId, spDefectValue);
                    }
                    else {
                        putInspectionDataIntoDatabase(criticalValue, majorValue, minorValue, defectId, spDefectValue, "Defect", inspectionDefectArrayList);
                    }
                } else{
                    DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));
                }
                }
                break;
            case R.id.btn_add_measure_section_inspection:
                String measureDefectName = etMeasureDefectsDescription.getText().toString().trim();
                String measureCriticalValue = etMeasureCriticalDefect.getText().toString().trim();
                String measureMinorValue = etMeasureMinorDefect.getText().toString().trim();
                String measureMajorValue = etMeasureMajorDefect.getText().toString().trim();
                if (isValid(measureDefectName, measureCriticalValue, measureMinorValue, measureMajorValue)) {
                    if (Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, etPackedQty.getText().toString().trim())) {
                        // Measurement and MISC rows use the typed description as the defect name
                        // and '0' as the defect id.
                        putInspectionDataIntoDatabase(measureCriticalValue, measureMajorValue, measureMinorValue, "0", measureDefectName, "Measurement", inspectionMeasurementDefectArrayList);
                    } else {
                        DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));

                    }

                }
                break;

            case R.id.btn_add_miscellaneous_section_inspection:
                String miscellaneousDefectName = etMiscellaneousDefectsDescription.getText().toString().trim();
                String miscellaneousCriticalValue = etMiscellaneousCriticalDefect.getText().toString().trim();
                String miscellaneousMinorValue = etMiscellaneousMinorDefect.getText().toString().trim();
                String miscellaneousMajorValue = etMiscellaneousMajorDefect.getText().toString().trim();
                if (isValid(miscellaneousDefectName, miscellaneousCriticalValue, miscellaneousMinorValue, miscellaneousMajorValue)) {
                    if (Utils.isValidPackedQuantity(inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, etPackedQty.getText().toString().trim())) {
                        putInspectionDataIntoDatabase(miscellaneousCriticalValue, miscellaneousMajorValue, miscellaneousMinorValue, "0", miscellaneousDefectName, "MISC Defect", inspectionMiscellaneousDefectArrayList);
                    } else {
                        DialogUtils.showAlertDialog(context, getString(R.string.please_enter_a_valid_packed_quantity));
                    }
                }
                break;

            case R.id.btn_add_quantity:

                // Opens the per-style packed quantity editor. Request code 15 brings control back
                // to onActivityResult, which re-sums the style totals.
                Intent intentMatching = new Intent(context, MatchingStylePackedQuantityActivity.class);
                Bundle bundleMatching = new Bundle();
                bundleMatching.putSerializable("array_list", matchingStyleModelArrayList);
                bundleMatching.putString("inspection_type_name", inspectionTypeName);
                bundleMatching.putString("inspection_request_id", requestId);
                bundleMatching.putString("inspection_status", inspectionStatus);
                bundleMatching.putString("style_no", styleNumber);
                bundleMatching.putString("from_add", "from_Add");
                bundleMatching.putString("inspection_id", inspectionId);
                intentMatching.putExtras(bundleMatching);
                startActivityForResult(intentMatching, 15);
                break;
        }
    }

    /**
     * default defect will be added (no defect)
     *
     * @param criticalValue
     * @param majorValue
     * @param minorValue
     * @param defectId
     * @param spDefectValue
     */
    private void saveDataToServer(String criticalValue, String majorValue, String minorValue, String defectId, String spDefectValue) {
        // Writes the same No Defect values into the Defect, Measurement and MISC Defect sections,
        // in that order, by recursing with noDefectSectionIndex 0, 1 and 2. At 3 it resets the
        // index, reloads the lists from the database and rebuilds the adapters. Nothing is sent
        // over the network here.
        if (noDefectSectionIndex<3){
            switch (noDefectSectionIndex){
                case 0:
                    putInspectionDataIntoDatabase(criticalValue, majorValue, minorValue, defectId, spDefectValue, "Defect", inspectionDefectArrayList);
                    break;

                case 1:
                    putInspectionDataIntoDatabase(criticalValue, majorValue, minorValue, defectId, spDefectValue, "Measurement", inspectionMeasurementDefectArrayList);
                    break;

                case 2:
                    putInspectionDataIntoDatabase(criticalValue, majorValue, minorValue, defectId, spDefectValue, "MISC Defect", inspectionMiscellaneousDefectArrayList);
                    break;
            }

            Log.e(TAG, "saveDataToServer: "+noDefectSectionIndex );
            noDefectSectionIndex++;
            saveDataToServer(criticalValue, majorValue, minorValue, defectId, spDefectValue);
        }

        else {
            noDefectSectionIndex = 0;
            // Reloading replaces the list instances, so setAdapter must follow to rebind the
            // adapters before the MISC adapter is notified.
            getValueFromDatabase(true);
            setAdapter();
            inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();

            }
    }

    /**
     * Builds one defect row from the current form and stores it unless a row with the same name
     * already exists in the target section, then refreshes that section and the totals. With
     * several matching styles, one row is written per style, each carrying that style's
     * quantities, ids and a new unique id.
     */
    private void putInspectionDataIntoDatabase(String criticalValue,
                                               String majorValue,
                                               String minorValue,
                                               String defectId,
                                               String spDefectValue,
                                               String type,
                                               ArrayList<InspectionRequestModel> arrayList) {
        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
        inspectionRequestModel.setINSPECTION_REQUEST_ID(requestId);
        inspectionStartTime = "";


        //Fg1 - Fg2 value
        stFg1Value = et_FG1Qty.getText().toString();
        stFg2Value = et_FG2Qty.getText().toString();

        String stTotalCartonValue=edit_TotalCarton.getText().toString();

        st_CartonSampleSize = et_CartonSampleSize.getText().toString();
        st_FactoryRepresentative = edit_factory_representative.getText().toString();
        st_CartonSelected=et_CartonSelected.getText().toString();

        inspectionStartTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        String inspectionEndTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");

        inspectionRequestModel.setDEFECT_ID(defectId);
        inspectionRequestModel.setTna_activity_id(inspection_TNA_ACTIVITY_ID);
        // Blank counts are stored as '0' so the totals and later validation can parse them.
        if (TextUtils.isEmpty(criticalValue))
            inspectionRequestModel.setCRITICAL("0");
        else
            inspectionRequestModel.setCRITICAL(criticalValue);

        if (TextUtils.isEmpty(majorValue))
            inspectionRequestModel.setMAJOR("0");
        else
            inspectionRequestModel.setMAJOR(majorValue);

        if (TextUtils.isEmpty(minorValue))
            inspectionRequestModel.setMINOR("0");
        else
            inspectionRequestModel.setMINOR(minorValue);

        inspectionRequestModel.setUNIQUE_ID(uniqueId);
        inspectionRequestModel.setUSER_ID(userId);
        inspectionRequestModel.setINSPECTION_TYPE_ID(inspectionTypeId);
        inspectionRequestModel.setINSPECTION_DEFECT_NAME(spDefectValue);
        inspectionRequestModel.setDEFECT_TYPE(type);
        inspectionRequestModel.setINSPECTION_RECORD_TYPE(inspectionRecordType);
        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
        inspectionRequestModel.setINSPECTION_TNA_ID(inspectionTnaId);

        inspectionRequestModel.setFg1Value(stFg1Value);   //Fg1  value
        inspectionRequestModel.setFg2Value(stFg2Value);  // Fg2 value
        inspectionRequestModel.setINVOICE_NUMBER(etInvoiceNumber.getText().toString().trim());
        inspectionRequestModel.setINVOICE_QUANTITY(etInvoiceQuantity.getText().toString().trim());

        inspectionRequestModel.setSTART_TIME(inspectionStartTime);
        inspectionRequestModel.setLATITUDE(latitude);
        inspectionRequestModel.setLATITUDE(latitude);
        inspectionRequestModel.setLONGITUDE(longitude);
        inspectionRequestModel.setRE_INSPECTION(isInspectionRecheck);
        inspectionRequestModel.setSTYLE_NO(styleNumber);
        inspectionRequestModel.setINLINE_INSPECTION_FLAG("0");
        inspectionRequestModel.setINTERIM_INSPECTION_FLAG("0");
        // The AQL level is read from the spinner at save time; onItemSelected does not record it.
        inspectionRequestModel.setAQL_LEVEL(sprAQL.getSelectedItem().toString());
        inspectionRequestModel.setCUT_QUANTITY(cutQuantity);

        inspectionRequestModel.setFactoryRepresentative(st_FactoryRepresentative);
        // Final Inspection stores the carton sample size in the CARTOON_NUMBER field; other types
        // store the carton number input there.
        if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
            inspectionRequestModel.setCARTOON_NUMBER(st_CartonSampleSize);

        } else {

            inspectionRequestModel.setCARTOON_NUMBER(etCartoonNumber.getText().toString().trim());
        }
        inspectionRequestModel.setCartonSelected(st_CartonSelected);
        inspectionRequestModel.setTotalCartonValue(stTotalCartonValue);


        if (chkSelfAudit.isChecked()) {
            inspectionRequestModel.setSELF_AUDIT("1");
        } else
        { inspectionRequestModel.setSELF_AUDIT("0");}

        if (re_audit_yes.isChecked()) {
            inspectionRequestModel.setRE_AUDIT("1");
        } else {
            inspectionRequestModel.setRE_AUDIT("0");
        }

        if (radioButton_yes.isChecked()) {
            Log.d("dddd", "1");
            inspectionRequestModel.setCHECK_PART_INSPECTION("1");
        } else {
            Log.d("dddd", "0");
            inspectionRequestModel.setCHECK_PART_INSPECTION("0");
        }

        isPresent = false;
        // Duplicate names are matched without regard to case and only within the target section. A
        // duplicate shows a toast, and nothing is written or appended.
        for (int j =0; j < arrayList.size(); j++) {
            if (inspectionRequestModel.getINSPECTION_DEFECT_NAME().equalsIgnoreCase(arrayList.get(j).getINSPECTION_DEFECT_NAME())) {
                isPresent = true;
                Toast.makeText(this, "Defect is already over", Toast.LENGTH_SHORT).show();
                break;
            } else {
                isPresent = false;
            }
        }
        if (!isPresent && matchingStyleModelArrayList.size() > 1) {
            // The same model object is updated and written once per style, so the entry appended
            // to the in-memory list afterwards carries the last style's values.
            for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                inspectionRequestModel.setORDER_ID(matchingStyleModelArrayList.get(i).getOrderId());
                inspectionRequestModel.setPACKED_QTY(matchingStyleModelArrayList.get(i).getPackedQuantity());
                inspectionRequestModel.setSAMPLE_SIZE(matchingStyleModelArrayList.get(i).getSampleSize());
                inspectionRequestModel.setFg1Value(matchingStyleModelArrayList.get(i).getFg1Qty());
                inspectionRequestModel.setFg2Value(matchingStyleModelArrayList.get(i).getFg2Qty());
                inspectionRequestModel.setSTYLE_NO(matchingStyleModelArrayList.get(i).getStyleNumber());
                inspectionRequestModel.setTotalSampleSize(matchingStyleModelArrayList.get(i).getMatchingStyleTotalSampleSize());
                // getSampleSize maps the style's sample size onto sample_size_array. That result
                // and the AQL level look up the major acceptance count, while the minor count is
                // looked up with the fixed second argument '4'.
                String sampleSize = getSampleSize(matchingStyleModelArrayList.get(i).getSampleSize());
                String majorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, inspectionRequestModel.getAQL_LEVEL());
                String minorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, "4");
                inspectionRequestModel.setMAX_MINOR_ACCEPTANCE(minorAcceptance);
                inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE(majorAcceptance);
                inspectionRequestModel.setINSPECTION_TNA_ID(matchingStyleModelArrayList.get(i).getTnaId());
                int randomNumber = random.nextInt(10000);
                String formattedRandomNumber = String.format("%04d", randomNumber);
                // Each style row gets its own unique id, built as in onCreate but with that
                // style's order id.
                inspectionRequestModel.setUNIQUE_ID(Utils.getForUniqueCurrentDateTime() + formattedRandomNumber + inspectionTypeId + matchingStyleModelArrayList.get(i).getOrderId());
                inspectionRequestModel.setTna_activity_id(matchingStyleModelArrayList.get(i).getTna_activity_id());
                databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
            }
        } else if (!isPresent) {
            // A single-order row takes its quantities from the form and keeps the uniqueId created
            // in onCreate.
            inspectionRequestModel.setORDER_ID(orderId);
            inspectionRequestModel.setPACKED_QTY(etPackedQty.getText().toString().trim());
            inspectionRequestModel.setSAMPLE_SIZE(etSamplingSize.getText().toString().trim());
            String sampleSize = getSampleSize(etSamplingSize.getText().toString().trim());
            String majorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, inspectionRequestModel.getAQL_LEVEL());
            String minorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, "4");
            inspectionRequestModel.setMAX_MINOR_ACCEPTANCE(minorAcceptance);
            inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE(majorAcceptance);
            inspectionRequestModel.setTna_activity_id(inspection_TNA_ACTIVITY_ID);
            databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
        }
        if (!isPresent) {
            // Only a new row is appended. The adapter for its section is then refreshed, that
            // section's inputs are cleared, and the totals across all three sections are
            // recomputed.
            arrayList.add(inspectionRequestModel);
                if (type.equalsIgnoreCase("Defect")) {
                    if (inspectionDefectAdapter != null) {
                        inspectionDefectAdapter.notifyDataSetChanged();
                        clearDefectSectionTextBoxValues(false);
                        setTotalDefectSectionValue(arrayList, false);
                    }
                } else if (type.equalsIgnoreCase("Measurement")) {
                    if (inspectionMeasureDefectAdapter != null) {
                        inspectionMeasureDefectAdapter.notifyDataSetChanged();
                        clearTextBoxValues(false);
                        setTotalDefectSectionValue(arrayList, false);
                    }
                } else if (type.equalsIgnoreCase("MISC Defect")) {
                    if (inspectionMiscellaneousDefectAdapter != null) {
                        inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();
                        clearMiecellaneousSectionTextBoxValues(false);
                        setTotalDefectSectionValue(arrayList, false);
                    }
                }
            }
        // This runs even for a duplicate, so a nonzero critical count still raises the dialog, at
        // most once per session.
        showCriticalDefectDialog(criticalValue);
        }

    /**
     * Stores a zero-count row of type RandomImageType named after the inspection type, using the
     * same form fields as putInspectionDataIntoDatabase but with no duplicate check. With several
     * matching styles it writes one row per style, all sharing uniqueId and the request's TNA
     * activity id.
     */
    private void putRandomInspectionImageDefect() {
        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
        inspectionRequestModel.setINSPECTION_REQUEST_ID(requestId);
        inspectionStartTime = "";


        //Fg1 - Fg2 value
        stFg1Value = et_FG1Qty.getText().toString();

        stFg2Value = et_FG2Qty.getText().toString();
        String stTotalCartonValue=edit_TotalCarton.getText().toString();

        st_CartonSampleSize = et_CartonSampleSize.getText().toString();
        st_FactoryRepresentative = edit_factory_representative.getText().toString();
        st_CartonSelected=et_CartonSelected.getText().toString();
        inspectionStartTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        String inspectionEndTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");

        inspectionRequestModel.setDEFECT_ID("0");
        inspectionRequestModel.setCRITICAL("0");
        inspectionRequestModel.setMAJOR("0");
        inspectionRequestModel.setMINOR("0");
        inspectionRequestModel.setUNIQUE_ID(uniqueId);
        inspectionRequestModel.setUSER_ID(userId);
        inspectionRequestModel.setINSPECTION_TYPE_ID(inspectionTypeId);
        inspectionRequestModel.setINSPECTION_DEFECT_NAME(inspectionTypeName);
        inspectionRequestModel.setDEFECT_TYPE(randomImageType);
        inspectionRequestModel.setINSPECTION_RECORD_TYPE(inspectionRecordType);
        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
        inspectionRequestModel.setINSPECTION_TNA_ID(inspectionTnaId);

        inspectionRequestModel.setFg1Value(stFg1Value);
        inspectionRequestModel.setFg2Value(stFg2Value);
        inspectionRequestModel.setINVOICE_NUMBER(etInvoiceNumber.getText().toString().trim());
        inspectionRequestModel.setINVOICE_QUANTITY(etInvoiceQuantity.getText().toString().trim());

        inspectionRequestModel.setSTART_TIME(inspectionStartTime);
        inspectionRequestModel.setLATITUDE(latitude);
        inspectionRequestModel.setLATITUDE(latitude);
        inspectionRequestModel.setLONGITUDE(longitude);
        inspectionRequestModel.setRE_INSPECTION(isInspectionRecheck);
        inspectionRequestModel.setSTYLE_NO(styleNumber);
        inspectionRequestModel.setINLINE_INSPECTION_FLAG("0");
        inspectionRequestModel.setINTERIM_INSPECTION_FLAG("0");
        inspectionRequestModel.setAQL_LEVEL(sprAQL.getSelectedItem().toString());
        inspectionRequestModel.setCUT_QUANTITY(cutQuantity);
        inspectionRequestModel.setFactoryRepresentative(st_FactoryRepresentative);
        if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
            inspectionRequestModel.setCARTOON_NUMBER(st_CartonSampleSize);

        } else {

            inspectionRequestModel.setCARTOON_NUMBER(etCartoonNumber.getText().toString().trim());
        }

        inspectionRequestModel.setCartonSelected(st_CartonSelected);
        inspectionRequestModel.setTotalCartonValue(stTotalCartonValue);

        if (chkSelfAudit.isChecked()) {
            inspectionRequestModel.setSELF_AUDIT("1");
        } else
        { inspectionRequestModel.setSELF_AUDIT("0");}

        if (re_audit_yes.isChecked()) {
            inspectionRequestModel.setRE_AUDIT("1");
        } else {
            inspectionRequestModel.setRE_AUDIT("0");
        }

        if (radioButton_yes.isChecked()) {
            inspectionRequestModel.setCHECK_PART_INSPECTION("1");
            Log.d("dddd", "1");
        } else {
            Log.d("dddd", "0");
            inspectionRequestModel.setCHECK_PART_INSPECTION("0");
        }

        if (matchingStyleModelArrayList.size() > 1) {
            for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                inspectionRequestModel.setORDER_ID(matchingStyleModelArrayList.get(i).getOrderId());
                inspectionRequestModel.setPACKED_QTY(matchingStyleModelArrayList.get(i).getPackedQuantity());
                inspectionRequestModel.setSAMPLE_SIZE(matchingStyleModelArrayList.get(i).getSampleSize());
                inspectionRequestModel.setFg1Value(matchingStyleModelArrayList.get(i).getFg1Qty());
                inspectionRequestModel.setFg2Value(matchingStyleModelArrayList.get(i).getFg2Qty());
                inspectionRequestModel.setTotalSampleSize(matchingStyleModelArrayList.get(i).getMatchingStyleTotalSampleSize());
                String sampleSize = getSampleSize(matchingStyleModelArrayList.get(i).getSampleSize());
                String majorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, inspectionRequestModel.getAQL_LEVEL());
                String minorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, "4");
                inspectionRequestModel.setMAX_MINOR_ACCEPTANCE(minorAcceptance);
                inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE(majorAcceptance);
                inspectionRequestModel.setTna_activity_id(inspection_TNA_ACTIVITY_ID);
                databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
            }
        } else {
            inspectionRequestModel.setORDER_ID(orderId);
            inspectionRequestModel.setPACKED_QTY(etPackedQty.getText().toString().trim());
            inspectionRequestModel.setSAMPLE_SIZE(etSamplingSize.getText().toString().trim());
            String sampleSize = getSampleSize(etSamplingSize.getText().toString().trim());
            String majorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, inspectionRequestModel.getAQL_LEVEL());
            String minorAcceptance = databaseHelper.getMajorAcceptanceCount(sampleSize, "4");
            inspectionRequestModel.setMAX_MINOR_ACCEPTANCE(minorAcceptance);
            inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE(majorAcceptance);
            inspectionRequestModel.setTna_activity_id(inspection_TNA_ACTIVITY_ID);
            databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
        }
    }

    /**
     * For an ascending array, returns the largest entry not above the input: with {2, 3, 5, 8}, an
     * input of 5 gives '5' and 4 gives '3'. It returns '0' when no entry exceeds the input, and
     * also when the input is below the first entry or is not numeric, because index -1 or parseInt
     * then throws and the catch keeps the default.
     */
    private String getSampleSize(String packedQty) {
        String result = "0";
        try {
            int[] sampleSizeArray = getResources().getIntArray(R.array.sample_size_array);
            for (int i = 0; i < sampleSizeArray.length; i++) {
                if (Integer.parseInt(packedQty) < sampleSizeArray[i]) {
                    int pre = i - 1;
                    result = String.valueOf(sampleSizeArray[pre]);
                    break;
                }
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Clears the MISC inputs after an add. Passing true also empties the MISC list and refreshes
     * its adapter.
     */
    private void clearMiecellaneousSectionTextBoxValues(boolean showToast) {
        etMiscellaneousCriticalDefect.setText("");
        etMiscellaneousMajorDefect.setText("");
        etMiscellaneousMinorDefect.setText("");
        etMiscellaneousDefectsDescription.setText("");
        if (showToast) {
            inspectionMiscellaneousDefectArrayList.clear();
            if (inspectionMiscellaneousDefectAdapter != null) {
                inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the critical-defect prompt at most once while isCriticalDefectFound stays true; a
     * blank or '0' value leaves the flag unchanged. The runnable passed after null greys out and
     * disables the Defect and Measurement add buttons, and leaves the MISC button alone.
     */
    private void showCriticalDefectDialog(String criticalValue) {
        if (!TextUtils.isEmpty(criticalValue) && !criticalValue.equalsIgnoreCase("0")) {
            if (!isCriticalDefectFound) {
                DialogUtils.showCustomAlertDialog(context, getString(R.string.critical_defect_found), getString(R.string.yes),
                        getString(R.string.no), null, new Runnable() {
                            @Override
                            public void run() {
                                btnAddDefectSectionDefect.setBackgroundColor(ContextCompat.getColor(context, R.color.grayopecity1));
                                btnAddMeaurementSectionDefect.setBackgroundColor(ContextCompat.getColor(context, R.color.grayopecity1));
                                btnAddDefectSectionDefect.setEnabled(false);
                                btnAddMeaurementSectionDefect.setEnabled(false);
                            }
                        });
                isCriticalDefectFound = true;
            }
        } else {
            if (!isCriticalDefectFound) {
                isCriticalDefectFound = false;
            }
        }


    }

    /**
     * Resets the defect picker label and the three counts after an add. Passing true also empties
     * inspectionDefectArrayList.
     */
    private void clearDefectSectionTextBoxValues(boolean showToast) {
        sprDefectsType.setText(getResources().getString(R.string.select_defect));
        etDefectSectionMinorDefect.setText("");
        etDefectSectionMajorDefect.setText("");
        etDefectSectionCriticalDefect.setText("");
        if (showToast) {
            inspectionDefectArrayList.clear();
            if (inspectionMeasureDefectAdapter != null) {
                inspectionMeasureDefectAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns false after showing the alert for the first rule that fails. Final Inspection first
     * needs the three carton fields. With several matching styles, it reloads them and needs a
     * nonzero packed quantity and sample size for each style; otherwise the form's own packed
     * quantity and sample size must be nonzero. Both paths then need the Warehouse invoice details
     * and a chosen defect name.
     */
    private boolean isValid(String spDefect, String criticalValue, String minorValue, String majorValue) {
        String packedQty = etPackedQty.getText().toString().trim();
        String samplingSize = etSamplingSize.getText().toString().trim();
        if (inspectionTypeName.equalsIgnoreCase("Final Inspection") && TextUtils.isEmpty(et_CartonSampleSize.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_carton_sample_size));
            return false;
        }else if (inspectionTypeName.equalsIgnoreCase("Final Inspection") && TextUtils.isEmpty(et_CartonSelected.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_carton_selected));
            return false;
        } else if (inspectionTypeName.equalsIgnoreCase("Final Inspection") && TextUtils.isEmpty(edit_TotalCarton.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_insert_total_carton_selected));
            return false;
        }


       else if (matchingStyleModelArrayList.size() > 1) {
            // Reloaded so that edits made in the per-style editor are validated, rather than the
            // values cached when the form opened.
            matchingStyleModelArrayList.clear();
            matchingStyleModelArrayList.addAll(databaseHelper.getSelectedMatchingStyle(requestId));

            for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                MatchingStyleModel matchingStyle = matchingStyleModelArrayList.get(i);
                if (TextUtils.isEmpty(matchingStyle.getPackedQuantity()) || matchingStyle.getPackedQuantity().equalsIgnoreCase("0")) {
                    DialogUtils.showAlertDialog(this, getString(R.string.please_enter_packed_quantity) + " for fg code " + matchingStyleModelArrayList.get(i).getFgCode());
                    return false;
                } else if (TextUtils.isEmpty(matchingStyle.getSampleSize()) || matchingStyle.getSampleSize().equalsIgnoreCase("0")) {
                    DialogUtils.showAlertDialog(this, getString(R.string.please_enter_sampling_size) + " for fg code " + matchingStyleModelArrayList.get(i).getFgCode());
                    return false;
                }
            }
            if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection") && TextUtils.isEmpty(etInvoiceNumber.getText().toString().trim())) {
                DialogUtils.showAlertDialog(this, getString(R.string.please_enter_invoice_number));
                return false;
            } else if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection") && TextUtils.isEmpty(etInvoiceQuantity.getText().toString().trim())) {
                DialogUtils.showAlertDialog(this, getString(R.string.please_enter_invoice_quantity));
                return false;
            } else if (TextUtils.isEmpty(spDefect) || spDefect.equalsIgnoreCase(getString(R.string.select_defect))) {
                DialogUtils.showAlertDialog(this, getString(R.string.defect_name_cannot_be_blank));
                return false;
            } else if (!TextUtils.isEmpty(criticalValue) && !criticalValue.equalsIgnoreCase("0")) {
                return true;
            } else if (!TextUtils.isEmpty(majorValue) && !majorValue.equalsIgnoreCase("0")) {
                return true;
            } else if ((TextUtils.isEmpty(minorValue) || minorValue.equalsIgnoreCase("0")) && !isNoDefectSelected) {
                DialogUtils.showAlertDialog(this, getString(R.string.please_enter_number_atleast_one_defect));
                return false;
            }
            return true;
        } else if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection") && TextUtils.isEmpty(etInvoiceNumber.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_invoice_number));
            return false;
        } else if (inspectionTypeName.equalsIgnoreCase("Warehouse Inspection") && TextUtils.isEmpty(etInvoiceQuantity.getText().toString().trim())) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_invoice_quantity));
            return false;
        } else if (matchingStyleModelArrayList.size() <= 1 && (TextUtils.isEmpty(packedQty) || packedQty.equalsIgnoreCase("0"))) {
            // In the single-order path, the form's packed quantity and sample size must both be
            // present and nonzero.
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_packed_quantity));
            return false;
        } else if (matchingStyleModelArrayList.size() <= 1 && (TextUtils.isEmpty(samplingSize) || samplingSize.equalsIgnoreCase("0"))) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_sampling_size));
            return false;
        } else if (TextUtils.isEmpty(spDefect) || spDefect.equalsIgnoreCase(getString(R.string.select_defect))) {
            DialogUtils.showAlertDialog(this, getString(R.string.defect_name_cannot_be_blank));
            return false;
        } else if (!TextUtils.isEmpty(criticalValue) && !criticalValue.equalsIgnoreCase("0")) {
            return true;
        } else if (!TextUtils.isEmpty(majorValue) && !majorValue.equalsIgnoreCase("0")) {
            return true;
        } else if ((TextUtils.isEmpty(minorValue) || minorValue.equalsIgnoreCase("0")) && !isNoDefectSelected) {
            DialogUtils.showAlertDialog(this, getString(R.string.please_enter_number_atleast_one_defect));
            return false;
        }


        return true;
    }

    /**
     * Recomputes totals across all three section lists, not just the one passed in. The passed
     * list matters only for clearing the critical flag, which happens when that list is empty and
     * the critical total is zero.
     */
    public void setTotalDefectSectionValue(ArrayList<InspectionRequestModel> defectArrayList, boolean isDelete) {

        String totalMinorDefectCount = String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, inspectionDefectArrayList, "Minor"));
        String totalMajorDefectCount = String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, inspectionDefectArrayList, "Major"));
        String totalCriticalDefectCount = String.valueOf(Utils.calculateBothTypeTotalDefectCount(inspectionMiscellaneousDefectArrayList, inspectionMeasurementDefectArrayList, inspectionDefectArrayList, "Critical"));


        // The total is the sum of major, minor and critical counts; for example 3 major, 5 minor
        // and 0 critical give 8.
        String totalDefects = String.valueOf(Long.parseLong(totalMajorDefectCount) + Long.parseLong(totalMinorDefectCount) + Long.parseLong(totalCriticalDefectCount));

        if (defectArrayList.size() == 0 && totalCriticalDefectCount.equalsIgnoreCase("0")) {
            isCriticalDefectFound = false;
        }
        String defectRate;
        // The rate comes from Utils using the sample size, or '0' when the field is blank,
        // formatted to two decimals and shown with a percent sign.
        if (!TextUtils.isEmpty(etSamplingSize.getText().toString()))
            defectRate = String.format("%.2f", Utils.calculateDefectRate(totalDefects, etSamplingSize.getText().toString()));
        else
            defectRate = String.format("%.2f", Utils.calculateDefectRate(totalDefects, "0"));

        tvTotalDefect.setText(totalDefects);
        tvTotalCriticalDefect.setText(totalCriticalDefectCount);
        tvTotalMinorDefect.setText(totalMinorDefectCount);
        tvTotalMajorDefect.setText(totalMajorDefectCount);
        tvDefectRate.setText(defectRate + "%");
    }

    /**
     * Clears the measurement inputs after an add; the only call passes false.
     */
    private void clearTextBoxValues(Boolean isAdded) {

        etMeasureDefectsDescription.setText("");
        etMeasureMajorDefect.setText("");
        etMeasureMinorDefect.setText("");
        etMeasureCriticalDefect.setText("");

        if (isAdded) {
            inspectionDefectArrayList.clear();
            if (inspectionDefectAdapter != null) {
                inspectionDefectAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Nothing is stored on selection; the AQL value is read from the spinner whenever a row is
        // saved.
        switch (adapterView.getId()) {
            case R.id.spr_defect_section_aql:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit rule as the toolbar home action.
        if (inspectionStatus.equalsIgnoreCase("C")) {
            if (isInspectionRecheck.equalsIgnoreCase("Y")) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("Do you want to exit?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isInspectionRecheck.equalsIgnoreCase("Y")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    })
                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        }
    }

    /**
     * Collects the listed permissions not yet granted and requests them together with requestCode,
     * returning false when a request was made and true when everything is already granted. If a
     * missing permission has a rationale to show, it returns true at once without requesting
     * anything.
     */
    public boolean checkForPermission(String[] permissions, int requestCode, int allRequestCode) {
        List<String> permissionsNeeded = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            final String perm = permissions[i];
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("permission");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionsNeeded.add(perm);
                            dialog.dismiss();
                        }
                    });
                    return true;
                } else {
                    permissionsNeeded.add(perm);
                }
            }
        }

        if (permissionsNeeded.size() > 0) {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onDefectCaptureImageIconClick(int position, TextView child, String is_expanded) {
        // Records which row and badge the tap came from, so the permission result, the crop result
        // and onResume know which row to update. The other sections' badges are nulled.
        this.position = position;
        text = child;
        status = is_expanded;
        text_measure = null;
        text_mis = null;
        inspectionRequestModel = inspectionDefectArrayList.get(position);
        onImageClick(inspectionRequestModel, defectImageList);

    }

    @Override
    public void onMeasurementCaptureDefectImageClick(int position, TextView textView, String is_expanded) {
        // Same bookkeeping as the Defect handler, for the measurement section and its image list.
        text = null;
        text_mis = null;
        status = is_expanded;
        text_measure = textView;
        this.position = position;
        inspectionRequestModel = inspectionMeasurementDefectArrayList.get(position);
        onImageClick(inspectionRequestModel, measureDefectImageList);
    }


    @Override
    public void onMiscellaneousCaptureDefectImageClick(int position, TextView textView, String is_expanded) {
        // Same bookkeeping again, for the MISC section and its image list.
        this.position = position;
        text_mis = textView;
        text_measure = null;
        status = is_expanded;
        text = null;
        inspectionRequestModel = inspectionMiscellaneousDefectArrayList.get(position);
        onImageClick(inspectionRequestModel, miscellaneousDefectImageList);
    }

    /**
     * There are three paths. Completed records count the comma-separated server paths on the row
     * and open the read-only viewer. Editable rows with images already stored locally count those
     * and open the image manager. Rows without images open the camera/gallery chooser once camera
     * and storage permissions are granted. Each path opens a screen only when status is 'true'.
     */
    void onImageClick(InspectionRequestModel inspectionRequestModel, List<String> imageData) {
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            String defectImage = inspectionRequestModel.getDefectImageList();

            List<String> images1 =  Arrays.asList();
            images1.clear();

            // An empty path string gives an empty list; otherwise each comma-separated entry
            // counts as one image, so 'a.jpg,b.jpg' shows 2.
            List<String> images2 = Arrays.asList(!TextUtils.isEmpty(defectImage) ? defectImage.split(",") : new String[0]);

            ArrayList<String> tem = new ArrayList<>();
            tem.clear();

            for (int i = 0; i < images2.size(); i++) {
                tem.add(images2.get(i));
            }

            // A badge is updated only when from_defect names the same section as that badge's
            // view.
            if (tem.size() == 0) {

                    if (text != null && from_defect.equals("simple")) {
                        text.setVisibility(View.GONE);
                    }
                    if (text_measure != null && from_defect.equals("measure")) {
                        text_measure.setVisibility(View.GONE);
                    }
                    if (text_mis != null && from_defect.equals("miss")) {
                        text_mis.setVisibility(View.GONE);
                    }
            }
            else {

                    if (text != null && from_defect.equals("simple")) {
                        text.setVisibility(View.VISIBLE);
                        text.setText("" + tem.size());
                    }
                    if (text_measure != null && from_defect.equals("measure")) {
                        text_measure.setVisibility(View.VISIBLE);
                        text_measure.setText("" + tem.size());
                    }
                    if (text_mis != null && from_defect.equals("miss")) {
                        text_mis.setVisibility(View.VISIBLE);
                        text_mis.setText("" + tem.size());
                    }

            }

            if (status.equals("true")){
                ArrayList<String> list = new ArrayList<>();
                list.clear();
                for (int i = 0; i < tem.size(); i++) {
                    list.add(tem.get(i));
                }
                Intent intent = new Intent(StartFinalInspectionActivity.this, ShowCompletedInspectionImageActivity.class);
                intent.putStringArrayListExtra("array_list", list);
                intent.putExtra("inspection_status", inspectionStatus);
                startActivity(intent);
            }
        } else if (Utils.isMeasurementDefectImagesAlreadyAvailable_new(orderId, inspectionRequestModel.getINSPECTION_REQUEST_ID(),
                inspectionRequestModel.getINSPECTION_DEFECT_NAME(), databaseHelper, inspectionRequestModel.getDEFECT_TYPE(), context)) {

            List<String> images3 =  Arrays.asList();
            images3.clear();

            // Loads the stored images for this row by order, defect type, request, defect id and
            // defect name, here only to count them for the badge.
            images3 = Utils.loadInspectionDefectImages(orderId, inspectionRequestModel.getDEFECT_TYPE(), inspectionRequestModel.getINSPECTION_REQUEST_ID(),
                    inspectionRequestModel.getDEFECT_ID(), inspectionRequestModel.getINSPECTION_DEFECT_NAME(), databaseHelper, context);



            if (images3.size() == 0) {

                if (text != null && from_defect.equals("simple")) {
                    text.setVisibility(View.GONE);
                }
                if (text_measure != null && from_defect.equals("measure")) {
                    text_measure.setVisibility(View.GONE);
                }
                if (text_mis != null && from_defect.equals("miss")) {
                    text_mis.setVisibility(View.GONE);
                }}
            else {

                if (text != null && from_defect.equals("simple")) {
                    text.setVisibility(View.VISIBLE);
                    text.setText("" + images3.size());
                }
                if (text_measure != null && from_defect.equals("measure")) {
                    text_measure.setVisibility(View.VISIBLE);
                    text_measure.setText("" + images3.size());

                    images3.clear();
                }
                if (text_mis != null && from_defect.equals("miss")) {
                    text_mis.setVisibility(View.VISIBLE);
                    text_mis.setText("" + images3.size());

                    images3.clear();
                }
            }

            if (status.equals("true")){
                // The image manager receives the row's keys so it can find the same stored images.
                Intent intent = new Intent(StartFinalInspectionActivity.this, ShowInspectionImageActivity.class);
                intent.putExtra("inspection_request_id", inspectionRequestModel.getINSPECTION_REQUEST_ID());
                intent.putExtra("defect_id", inspectionRequestModel.getDEFECT_ID());
                intent.putExtra("inspection_type_name", inspectionRequestModel.getINSPECTION_TYPE_NAME());
                intent.putExtra("inspection_defect_type", inspectionRequestModel.getDEFECT_TYPE());
                intent.putExtra("defect_name", inspectionRequestModel.getINSPECTION_DEFECT_NAME());
                intent.putExtra("tnaId", inspectionRequestModel.getINSPECTION_TNA_ID());
                intent.putExtra("inspection_status", inspectionStatus);
                intent.putExtra("inspection_type_id", inspectionTypeId);
                intent.putExtra("inspection_order_id", orderId);
                intent.putExtra("calling_from", inspectionRecordType);
                intent.putExtra("style_no", styleNumber);

                startActivity(intent);

            }

        } else {

            if (status.equals("true")){
                // Both camera and storage permissions are needed. Otherwise they are requested
                // with code 124, and onRequestPermissionsResult reopens the chooser when the first
                // one is granted.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog(inspectionRequestModel.getDEFECT_TYPE());
                } else {
                    ActivityCompat.requestPermissions((StartFinalInspectionActivity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                }}

        }

    }

    /**
     * method to open alert dialog for chosing option to capture image
     */
    private void openImageUploadDialog(String defectType) {
        // The first action captures with the camera through Utils.startCamera and keeps the file,
        // URI and section through savingCameraData. The second picks from the gallery and records
        // the section directly. Both results arrive in onActivityResult.
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg),
                getString(R.string.take_photo), getString(R.string.choose_from_gallery), new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((StartFinalInspectionActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions((StartFinalInspectionActivity) context, new String[]{Manifest.permission.CAMERA}, 124);
                            }
                        } else {
                            CameraModel cameraModel = Utils.startCamera(context, defectType);
                            savingCameraData(cameraModel);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        cameraCalledFrom = defectType;
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Captured or picked images are cropped first. The crop result is compressed into file and
        // only then recorded by savingImage. Because onResume follows each of these results, it
        // recounts the badge for the last tapped row.
        if (requestCode == Constants.CAPTURE_IMAGE) {
            if (captureImageUri != null) {
                if (resultCode == RESULT_OK) {
                    try {
                        if (file.exists()) {
                            // Cropping starts here; the badge count loaded below is refreshed
                            // again in onResume after the crop screen returns.
                            performCrop();
                            List<String> images3 =  Arrays.asList();
                            images3.clear();

                            if (inspectionRequestModel != null) {
                                images3 = Utils.loadInspectionDefectImages(orderId, inspectionRequestModel.getDEFECT_TYPE(), inspectionRequestModel.getINSPECTION_REQUEST_ID(),
                                        inspectionRequestModel.getDEFECT_ID(), inspectionRequestModel.getINSPECTION_DEFECT_NAME(), databaseHelper, context);
                                if (images3.size() == 0) {
                                    if (text != null && from_defect.equals("simple")) {
                                        text.setVisibility(View.GONE);
                                    }
                                    if (text_measure != null && from_defect.equals("measure")) {
                                        text_measure.setVisibility(View.GONE);
                                    }
                                    if (text_mis != null && from_defect.equals("miss")) {
                                        text_mis.setVisibility(View.GONE);
                                    }
                                }
                                else {

                                    if (text != null && from_defect.equals("simple")) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText("" + images3.size());
                                    }
                                    if (text_measure != null && from_defect.equals("measure")) {
                                        text_measure.setVisibility(View.VISIBLE);
                                        text_measure.setText("" + images3.size());

                                        images3.clear();
                                    }
                                    if (text_mis != null && from_defect.equals("miss")) {
                                        text_mis.setVisibility(View.VISIBLE);
                                        text_mis.setText("" + images3.size());

                                        images3.clear();
                                    }

                                }
                            }

                        } else {
                            Utils.showToast(context, "Failed to save picture. Please try again later");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picked image is copied through Utils.copyFile, and the copy becomes
                    // file, so the crop result is written into that copy.
                    captureImageUri = data.getData();
                    String picturePath = PathUtil.getImageDataPath(this, captureImageUri);
                    // A path that cannot be resolved ends the handling with an alert.
                    if (TextUtils.isEmpty(picturePath)) {
                        DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
                        return;
                    }
                    File imageFile = new File(picturePath);
                    String destinationPath = Utils.copyFile(context, imageFile.getAbsolutePath(), imageFile.getName(), imageFile);
                    file = new File(destinationPath);
                    try {
                        if (file.exists()) {
                            performCrop();

                            List<String> images3 =  Arrays.asList();
                            images3.clear();

                            if (inspectionRequestModel != null) {
                                images3 = Utils.loadInspectionDefectImages(orderId, inspectionRequestModel.getDEFECT_TYPE(), inspectionRequestModel.getINSPECTION_REQUEST_ID(),
                                        inspectionRequestModel.getDEFECT_ID(), inspectionRequestModel.getINSPECTION_DEFECT_NAME(), databaseHelper, context);
                                if (images3.size() == 0) {

                                    if (text != null && from_defect.equals("simple")) {
                                        text.setVisibility(View.GONE);
                                    }
                                    if (text_measure != null && from_defect.equals("measure")) {
                                        text_measure.setVisibility(View.GONE);
                                    }
                                    if (text_mis != null && from_defect.equals("miss")) {
                                        text_mis.setVisibility(View.GONE);
                                    }
                                }
                                else {

                                    if (text != null && from_defect.equals("simple")) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText("" + images3.size());
                                    }
                                    if (text_measure != null && from_defect.equals("measure")) {
                                        text_measure.setVisibility(View.VISIBLE);
                                        text_measure.setText("" + images3.size());

                                        images3.clear();
                                    }
                                    if (text_mis != null && from_defect.equals("miss")) {
                                        text_mis.setVisibility(View.VISIBLE);
                                        text_mis.setText("" + images3.size());

                                        images3.clear();
                                    }

                                }
                            }

                            String defectImage = inspectionDefectArrayList.get(position).getDefectImageList();

                            Arrays.asList(new String[0]).clear();
                            List<String> images2 = Arrays.asList(!TextUtils.isEmpty(defectImage) ? defectImage.split(",") : new String[0]);

                            ArrayList<String> tem = new ArrayList<>();
                            tem.clear();

                            for (int i = 0; i < images2.size(); i++) {
                                tem.add(images2.get(i));
                            }


                        } else {
                            Utils.showToast(context, "Failed to save picture. Please try again later");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped image is decoded and written into file as JPEG at quality 70, replacing
            // its contents, and savingImage then records it. os is set to null after closing, so
            // the finally block closes only a stream left open by a failure.
            final CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri uri = result.getUri();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
                    os.flush();
                    os.close();
                    os = null;
                    savingImage();
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
            }
        } else if (requestCode == Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE && resultCode == Constants.REINSPECTION_RESULT_CODE) {
            inspectionMeasurementDefectArrayList.clear();
            if (inspectionMeasureDefectAdapter != null) {
                inspectionMeasureDefectAdapter.notifyDataSetChanged();
            }
            inspectionMiscellaneousDefectArrayList.clear();
            if (inspectionMiscellaneousDefectAdapter != null) {
                inspectionMiscellaneousDefectAdapter.notifyDataSetChanged();
            }
            inspectionDefectArrayList.clear();
            if (inspectionDefectAdapter != null) {
                inspectionDefectAdapter.notifyDataSetChanged();
            }
            isInspectionRecheck = "Y";

        } else if (requestCode == 15 && resultCode == RESULT_OK) {
            // Back from the per-style editor, the totals are re-summed on the UI thread with the
            // inputs editable.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            checkIsMatchingByInspectQuantity(true);
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. On success the chooser opens for the last tapped
        // row, whose model the click handler kept.
        if (requestCode == 124) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    openImageUploadDialog(inspectionRequestModel.getDEFECT_TYPE());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(context, "Camera permission is required to capture images", Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Crops captureImageUri; the result comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void performCrop() {
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }


    /**
     * Records the cropped file for the row at position in the section named by cameraCalledFrom.
     * It writes one image row per matching style's order id when several styles exist, or a single
     * row for the form's order.
     */
    private void savingImage() {

        InspectionDefectImageModel inspectionDefectImageModel = new InspectionDefectImageModel();
        InspectionRequestModel inspectionRequestModel = null;
        if (cameraCalledFrom.equalsIgnoreCase("Defect")) {
            inspectionRequestModel = inspectionDefectArrayList.get(position);
            inspectionDefectImageModel.setDefectType("Defect");
        } else if (cameraCalledFrom.equalsIgnoreCase("Measurement")) {
            inspectionRequestModel = inspectionMeasurementDefectArrayList.get(position);
            inspectionDefectImageModel.setDefectType("Measurement");
        } else if (cameraCalledFrom.equalsIgnoreCase("MISC Defect")) {
            inspectionRequestModel = inspectionMiscellaneousDefectArrayList.get(position);
            inspectionDefectImageModel.setDefectType("MISC Defect");
        }
        inspectionDefectImageModel.setImageName(file.getName());
        inspectionDefectImageModel.setRequestId(inspectionRequestModel.getINSPECTION_REQUEST_ID());
        inspectionDefectImageModel.setInspectionType(inspectionRequestModel.getINSPECTION_TYPE_NAME());
        inspectionDefectImageModel.setTnaId(inspectionRequestModel.getINSPECTION_TNA_ID());
        inspectionDefectImageModel.setDefectName(inspectionRequestModel.getINSPECTION_DEFECT_NAME());
        inspectionDefectImageModel.setDefectId(inspectionRequestModel.getDEFECT_ID());
        inspectionDefectImageModel.setTypeId(inspectionTypeId);
        inspectionDefectImageModel.setRecordType(inspectionRecordType);
        if (matchingStyleModelArrayList.size() > 1) {
            for (int i = 0; i < matchingStyleModelArrayList.size(); i++) {
                inspectionDefectImageModel.setOrderId(matchingStyleModelArrayList.get(i).getOrderId());
                databaseHelper.insertInspectionImage(inspectionDefectImageModel);
            }
        } else {
            inspectionDefectImageModel.setOrderId(orderId);
            databaseHelper.insertInspectionImage(inspectionDefectImageModel);
        }
    }

    private void savingCameraData(CameraModel cameraModel) {
        // Keeps the capture target from Utils.startCamera, so the capture and crop results know
        // which file, URI and section to use.
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }

    /**
     * Fallback used when the defect request fails or returns bad JSON. It mirrors the offline path
     * in getDataFromBundle, including appending No Defect and continuing with
     * checkInspectionStatus.
     */
    private void loadDefectListFromDatabase() {
        defectsArrayList.clear();
        defectsArrayList.addAll(databaseHelper.getDefectList());
        defectsArrayList.add(noDefectObject);
        checkInspectionStatus();
    }

    /*
     *  call api to get the defect list from server
     */
    private void callApiGetDefectList() {
        // Fetches the defect catalogue. Each element's FIXED_VALUE_CODE, FIXED_VALUE_ID and
        // FIXED_VALUE_NAME become a ReasonModel, No Defect is appended last, and
        // checkInspectionStatus then continues loading the form.
        String url = "http://" + portNo + "/Service1.svc/GetQAFilter/DT";
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi loginApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    defectsArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReasonModel reasonModel = new ReasonModel();
                        reasonModel.setReasonCode(jsonObject.optString("FIXED_VALUE_CODE"));
                        reasonModel.setReasonId(jsonObject.optString("FIXED_VALUE_ID"));
                        reasonModel.setReasonName(jsonObject.optString("FIXED_VALUE_NAME"));
                        defectsArrayList.add(reasonModel);
                    }
                    defectsArrayList.add(noDefectObject); // adding No Defect object
                    checkInspectionStatus();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadDefectListFromDatabase();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onErrorResponse: " + error.toString());
                loadDefectListFromDatabase();
            }
        });
        // No retries are made, so a timeout or error falls straight back to the database
        // catalogue.
        loginApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        getRequestQueue().add(loginApi);
    }


    // Add defect names popup filtration
    public void customAlertDialogWithFilter(Context context, String value) {
        // Each time the dialog opens it starts from the full catalogue, including No Defect.
        filteredDefectsArrayList.clear();
        filteredDefectsArrayList.addAll(defectsArrayList);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View customView = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(customView);

        EditText searchEditText = customView.findViewById(R.id.et_search_box);
        RecyclerView recyclerView = customView.findViewById(R.id.rv);

        /** defect filtration*/
        if (value.equalsIgnoreCase("defect")){
            searchEditText.setHint("search defect");
        }
        /**view apply on  popup*/
        DefectFilterAdapter styleFiterAdapter = new DefectFilterAdapter(context, filteredDefectsArrayList, this, value);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(styleFiterAdapter);

        /* search functionality */
        searchEditText.addTextChangedListener(new TextWatcher() {
            @SuppressLint("NotifyDataSetChanged")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterSearchList(s.toString().trim().toLowerCase());
            }

            // Matches the lowercased query as a substring of the lowercased reason name, so 'stit'
            // matches a name such as 'Open Stitch'. An empty query restores the full list.
            void filterSearchList(String query) {
                if (!TextUtils.isEmpty(query)){
                    ArrayList<ReasonModel> temDefect = new ArrayList<>();

                        for (int i = 0; i < defectsArrayList.size(); i++) {
                            if (defectsArrayList.get(i).getReasonName().toLowerCase().contains(query)) {
                                temDefect.add(defectsArrayList.get(i));
                            }
                        }
                        if (styleFiterAdapter!=null){
                            filteredDefectsArrayList.clear();
                            filteredDefectsArrayList.addAll(temDefect);
                            styleFiterAdapter.notifyDataSetChanged();
                        }

                }
                else {
                    resetData(styleFiterAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Create the dialog instance
        dialog = builder.create();
        // Show the dialog
        dialog.setCancelable(true);
        // The dialog is kept in the field so onItemClick can dismiss it.
        dialog.show();

    }

    private void resetData(DefectFilterAdapter adapter) {
        // Refills the visible list from the full catalogue after the search text is cleared.
        filteredDefectsArrayList.clear();
        filteredDefectsArrayList.addAll(defectsArrayList);
      if (adapter!=null){
          adapter.notifyDataSetChanged();
      }

    }
    // Defect picked from the filter dialog
    @Override
    public void onItemClick(ReasonModel item, String value) {
        // A pick made when no dialog exists is ignored. Choosing No Defect, recognised by id '0',
        // fills all three counts with '0' and locks them; any other choice clears and unlocks them
        // and re-enables the whole form.
        if (dialog!=null){
            dialog.dismiss();
            if (item.getReasonId().equalsIgnoreCase(defaultDefectID)) {
                etDefectSectionCriticalDefect.setText("0");
                etDefectSectionMinorDefect.setText("0");
                etDefectSectionMajorDefect.setText("0");
                etDefectSectionCriticalDefect.setEnabled(false);
                etDefectSectionMinorDefect.setEnabled(false);
                etDefectSectionMajorDefect.setEnabled(false);
                isNoDefectSelected = true;
            } else {
                etDefectSectionCriticalDefect.setText("");
                etDefectSectionMinorDefect.setText("");
                etDefectSectionMajorDefect.setText("");
                etDefectSectionCriticalDefect.setEnabled(true);
                etDefectSectionMinorDefect.setEnabled(true);
                etDefectSectionMajorDefect.setEnabled(true);
                isEnableOrNot(true);
                isNoDefectSelected = false;
            }

            // Only the 'defect' caller updates the label and the id used when the row is saved.
            if (value.equalsIgnoreCase("defect")){
                sprDefectsType.setText(item.getReasonName());
                defectId = item.getReasonId();
            }
        }

    }

    @Override
    public void onItemClickForTNAId(FilePostingFGModel fgCode, ArrayList<String> list, int position) {

    }

    @Override
    public void onItemClick(StyleModel styleModel, String calledFrom) {

    }

    @Override
    public void onItemClick(VendorFactoryModel vendorFactoryModel) {

    }


    /**
     * Fetches the completed institutional inspection by user, order and inspection id and rebuilds
     * the three sections from it. It reads the defect name from MEASUREMENT_VALUE and, unlike the
     * regular endpoint, reads no self-audit or partial flags.
     */
    private void callApiGetInstitutionalCompletedInspectionData() {
        String url = "http://" + portNo + "/Service1.svc/getInstCompleteData/" + userId + "/" + orderId + "/" + inspectionId;
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse1: " + response);
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Every list is rebuilt from scratch, so each response replaces whatever was
                    // shown before.
                    inspectionDefectArrayList.clear();
                    inspectionMeasurementDefectArrayList.clear();
                    inspectionMiscellaneousDefectArrayList.clear();
                    randomDefectImageList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
                        inspectionRequestModel.setAQL_LEVEL(jsonObject.optString("AQL_LEVEL"));
                        inspectionRequestModel.setINVOICE_NUMBER(jsonObject.optString("INVOICE_NO"));
                        inspectionRequestModel.setINVOICE_QUANTITY(jsonObject.optString("INVOICE_QTY"));
                        inspectionRequestModel.setPACKED_QTY(jsonObject.optString("PACKED_QTY"));
                        inspectionRequestModel.setSAMPLE_SIZE(jsonObject.optString("SAMPLE_SIZE"));
                        inspectionRequestModel.setDEFECT_TYPE(jsonObject.optString("TYPE"));
                        inspectionRequestModel.setDEFECT_ID(jsonObject.optString("DEFECT_ID"));
                        inspectionRequestModel.setINSPECTION_DEFECT_NAME(jsonObject.optString("MEASUREMENT_VALUE"));


                        inspectionRequestModel.setCRITICAL(jsonObject.optString("CRITICAL"));
                        inspectionRequestModel.setMeasurementDeviation(jsonObject.optString("MEASUREMENT_DEVIATION"));
                        inspectionRequestModel.setMAJOR(jsonObject.optString("MAJOR_DEFECT_COUNT"));
                        inspectionRequestModel.setMINOR(jsonObject.optString("MIN_DEFECT_COUNT"));
                        inspectionRequestModel.setRE_INSPECTION(jsonObject.optString("RE_INSPECTION"));
                        inspectionRequestModel.setOVERALL_STATUS(jsonObject.optString("RESULT"));
                        inspectionRequestModel.setCOMMENT(jsonObject.optString("COMMENT"));
                        inspectionRequestModel.setFg1Value(jsonObject.optString("FG1_QTY"));
                        inspectionRequestModel.setFg2Value(jsonObject.optString("FG2_QTY"));
                        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
                        inspectionRequestModel.setCARTOON_NUMBER(jsonObject.optString("CARTON_SAMPLE_SIZE"));
                        inspectionRequestModel.setCartonSelected(jsonObject.optString("CARTON_SELECTED"));
                        inspectionRequestModel.setFactoryRepresentative((jsonObject.optString("FACTORY_REPRESENTATIVE")));

                        inspectionRequestModel.setDefectImageList(jsonObject.optString("IN_FILE_PATH"));
                        inspectionRequestModel.setTotalCartonValue((jsonObject.optString("TOTAL_CARTONS_GOH")));
                        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);

                        inspectionRequestModel.setRE_AUDIT((jsonObject.optString("RE_AUDIT")));
                        String images_data = jsonObject.optString("IN_FILE_PATH");

                        String[] data = {};

                        // An empty IN_FILE_PATH gives an empty path array; otherwise the paths are
                        // comma-separated.
                        if (!TextUtils.isEmpty(images_data)) {
                            data = images_data.split(",");
                        }




                        // Defect rows replace the server name with the catalogue name that has the
                        // same DEFECT_ID, which needs defectsArrayList loaded first. If no
                        // catalogue entry matches, the server value is kept.
                        if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Defect")) {

                            for (int j = 0; j < defectsArrayList.size(); j++) {
                                if (inspectionRequestModel.getDEFECT_ID().equalsIgnoreCase(defectsArrayList.get(j).getReasonId())){
                                    inspectionRequestModel.setINSPECTION_DEFECT_NAME(defectsArrayList.get(j).getReasonName());
                                    break;
                                }
                            }


                            inspectionDefectArrayList.add(inspectionRequestModel);
                            // Each section's image list is reassigned for every row, so it ends up
                            // with the paths of the last row of that type. Rows of any other type
                            // feed the random image list used by the view menu.
                            defectImageList = Arrays.asList(data);

                        } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Measurement")) {
                            inspectionMeasurementDefectArrayList.add(inspectionRequestModel);
                            measureDefectImageList = Arrays.asList(data);
                        } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("MISC Defect")) {
                            inspectionMiscellaneousDefectArrayList.add(inspectionRequestModel);
                            miscellaneousDefectImageList = Arrays.asList(data);
                        } else {
                            randomDefectImageList = Arrays.asList(data);
                        }

                    }
                    // setData fills and locks the form before setAdapter binds the rebuilt lists.
                    setData();
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the progress dialog is hidden, so the form stays empty.
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onErrorResponse: " + error.toString());
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    private void callApiGetCompletedInspectionData() {
        // Regular completed-inspection fetch. It parses the same way as the institutional one, but
        // the name key is MEASURMENT_VALUE, and SELF_AUDIT and IS_PARTIAL are read as well.
        String url = "http://" + portNo + "/Service1.svc/getInspCompleteData/" + userId + "/" + orderId + "/" + inspectionId;
        Log.e(TAG, "COMPLETED INSPECTION : " + url);

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    inspectionDefectArrayList.clear();
                    inspectionMeasurementDefectArrayList.clear();
                    inspectionMiscellaneousDefectArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
                        inspectionRequestModel.setAQL_LEVEL(jsonObject.optString("AQL_LEVEL"));
                        inspectionRequestModel.setINVOICE_NUMBER(jsonObject.optString("INVOICE_NO"));
                        inspectionRequestModel.setINVOICE_QUANTITY(jsonObject.optString("INVOICE_QTY"));
                        inspectionRequestModel.setPACKED_QTY(jsonObject.optString("PACKED_QTY"));
                        inspectionRequestModel.setSAMPLE_SIZE(jsonObject.optString("SAMPLE_SIZE"));
                        inspectionRequestModel.setDEFECT_TYPE(jsonObject.optString("TYPE"));
                        inspectionRequestModel.setDEFECT_ID(jsonObject.optString("DEFECT_ID"));
                        inspectionRequestModel.setINSPECTION_DEFECT_NAME(jsonObject.optString("MEASURMENT_VALUE"));



                        inspectionRequestModel.setMeasurementDeviation(jsonObject.optString("MEASUREMENT_DEVIATION"));
                        inspectionRequestModel.setCRITICAL(jsonObject.optString("CRITICAL"));
                        inspectionRequestModel.setMAJOR(jsonObject.optString("MAJOR_DEFECT_COUNT"));
                        inspectionRequestModel.setMINOR(jsonObject.optString("MIN_DEFECT_COUNT"));
                        inspectionRequestModel.setRE_INSPECTION(jsonObject.optString("RE_INSPECTION"));
                        inspectionRequestModel.setOVERALL_STATUS(jsonObject.optString("RESULT"));
                        inspectionRequestModel.setCOMMENT(jsonObject.optString("COMMENT"));
                        inspectionRequestModel.setFg1Value(jsonObject.optString("FG1_QTY"));
                        inspectionRequestModel.setFg2Value(jsonObject.optString("FG2_QTY"));
                        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
                        inspectionRequestModel.setCARTOON_NUMBER(jsonObject.optString("CARTON_SAMPLE_SIZE"));
                        inspectionRequestModel.setCartonSelected(jsonObject.optString("CARTON_SELECTED"));
                        inspectionRequestModel.setTotalCartonValue((jsonObject.optString("TOTAL_CARTONS_GOH")));
                        inspectionRequestModel.setSELF_AUDIT(jsonObject.optString("SELF_AUDIT"));
                        inspectionRequestModel.setCHECK_PART_INSPECTION(jsonObject.optString("IS_PARTIAL"));
                        inspectionRequestModel.setFactoryRepresentative((jsonObject.optString("FACTORY_REPRESENTATIVE")));
                        inspectionRequestModel.setDefectImageList(jsonObject.optString("IN_FILE_PATH"));
                        inspectionRequestModel.setRE_AUDIT((jsonObject.optString("RE_AUDIT")));


                        String images_data = jsonObject.optString("IN_FILE_PATH");

                        String[] data = {};

                        if (!TextUtils.isEmpty(images_data)) {
                            data = images_data.split(",");
                        }
                        // Rows are sorted into sections by TYPE, as in the institutional parser.
                        if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Defect")) {

                            for (int j = 0; j < defectsArrayList.size(); j++) {
                                if (inspectionRequestModel.getDEFECT_ID().equalsIgnoreCase(defectsArrayList.get(j).getReasonId())){
                                    inspectionRequestModel.setINSPECTION_DEFECT_NAME(defectsArrayList.get(j).getReasonName());
                                    break;
                                }
                            }

                            inspectionDefectArrayList.add(inspectionRequestModel);
                            defectImageList = Arrays.asList(data);
                        } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Measurement")) {
                            inspectionMeasurementDefectArrayList.add(inspectionRequestModel);
                            measureDefectImageList = Arrays.asList(data);
                        } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("MISC Defect")) {
                            inspectionMiscellaneousDefectArrayList.add(inspectionRequestModel);
                            miscellaneousDefectImageList = Arrays.asList(data);
                        } else {
                            randomDefectImageList = Arrays.asList(data);
                        }
                    }
                    setData();
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e(TAG, "onErrorResponse: " + error.toString());
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        getRequestQueue().add(stringRequest);
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // Empty defaults so the text and flag checks below still work when every list is empty.
        String aqlLevel = "", samplingSize = "", packedQty = "", invoiceQuantity = "", invoiceNumber = "", re_audit = "", part_Inspection = "", fg1_qty = "", fg2_qty = "", carton_sample_size = "", car_Selected = "", total_Car = "", self_audit = "", factory_representative = "";

        // Header values come from the last row of the first non-empty section. Measurement and
        // MISC rows do not supply FG values here, so those stay empty.
        if (inspectionDefectArrayList.size() > 0) {
            int size = inspectionDefectArrayList.size() - 1;
            InspectionRequestModel inspectionRequestModel = inspectionDefectArrayList.get(size);
            aqlLevel = inspectionRequestModel.getAQL_LEVEL();
            self_audit = inspectionRequestModel.getSELF_AUDIT();
            re_audit = inspectionRequestModel.getRE_AUDIT();
            part_Inspection = inspectionRequestModel.getCHECK_PART_INSPECTION();
            invoiceNumber = inspectionRequestModel.getINVOICE_NUMBER();
            invoiceQuantity = inspectionRequestModel.getINVOICE_QUANTITY();
            packedQty = inspectionRequestModel.getPACKED_QTY();
            fg1_qty = inspectionRequestModel.getFg1Value();
            fg2_qty = inspectionRequestModel.getFg2Value();
            carton_sample_size = inspectionRequestModel.getCARTOON_NUMBER();
            car_Selected = inspectionRequestModel.getCartonSelected();
            total_Car = inspectionRequestModel.getTotalCartonValue();
            samplingSize = inspectionRequestModel.getSAMPLE_SIZE();
            measurementDeviation = inspectionRequestModel.getMeasurementDeviation();
            factory_representative = inspectionRequestModel.getFactoryRepresentative();

            inspectionAuditResult = inspectionRequestModel.getOVERALL_STATUS();
            auditComment = inspectionRequestModel.getCOMMENT();
        } else if (inspectionMeasurementDefectArrayList.size() > 0) {

            int size = inspectionMeasurementDefectArrayList.size() - 1;
            InspectionRequestModel inspectionRequestModel = inspectionMeasurementDefectArrayList.get(size);
            aqlLevel = inspectionRequestModel.getAQL_LEVEL();
            invoiceNumber = inspectionRequestModel.getINVOICE_NUMBER();
            invoiceQuantity = inspectionRequestModel.getINVOICE_QUANTITY();
            packedQty = inspectionRequestModel.getPACKED_QTY();
            samplingSize = inspectionRequestModel.getSAMPLE_SIZE();

            carton_sample_size = inspectionRequestModel.getCARTOON_NUMBER();
            car_Selected = inspectionRequestModel.getCartonSelected();
            self_audit = inspectionRequestModel.getSELF_AUDIT();
            re_audit=inspectionRequestModel.getRE_AUDIT();
            part_Inspection = inspectionRequestModel.getCHECK_PART_INSPECTION();

            total_Car = inspectionRequestModel.getTotalCartonValue();
            measurementDeviation = inspectionRequestModel.getMeasurementDeviation();
            factory_representative = inspectionRequestModel.getFactoryRepresentative();

            inspectionAuditResult = inspectionRequestModel.getOVERALL_STATUS();
            auditComment = inspectionRequestModel.getCOMMENT();
        } else if (inspectionMiscellaneousDefectArrayList.size() > 0) {

            int size = inspectionMiscellaneousDefectArrayList.size() - 1;
            InspectionRequestModel inspectionRequestModel = inspectionMiscellaneousDefectArrayList.get(size);
            aqlLevel = inspectionRequestModel.getAQL_LEVEL();
            invoiceNumber = inspectionRequestModel.getINVOICE_NUMBER();
            invoiceQuantity = inspectionRequestModel.getINVOICE_QUANTITY();
            packedQty = inspectionRequestModel.getPACKED_QTY();
            carton_sample_size = inspectionRequestModel.getCARTOON_NUMBER();
            car_Selected = inspectionRequestModel.getCartonSelected();
            self_audit = inspectionRequestModel.getSELF_AUDIT();
            re_audit=inspectionRequestModel.getRE_AUDIT();
            part_Inspection = inspectionRequestModel.getCHECK_PART_INSPECTION();
            samplingSize = inspectionRequestModel.getSAMPLE_SIZE();
            total_Car = inspectionRequestModel.getTotalCartonValue();
            measurementDeviation = inspectionRequestModel.getMeasurementDeviation();
            factory_representative = inspectionRequestModel.getFactoryRepresentative();

            inspectionAuditResult = inspectionRequestModel.getOVERALL_STATUS();
            auditComment = inspectionRequestModel.getCOMMENT();

        }
        // The AQL spinner is replaced by a one-item adapter holding the stored level.
        aqlLevelList.clear();
        aqlLevelList.add(aqlLevel);
        arrayAdapter = new ArrayAdapter<>(StartFinalInspectionActivity.this, android.R.layout.simple_spinner_item, aqlLevelList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sprAQL.setAdapter(arrayAdapter);
        etInvoiceNumber.setText(invoiceNumber);
        etInvoiceQuantity.setText(invoiceQuantity);
        etPackedQty.setText(Utils.roundsUpValue(packedQty));
        etSamplingSize.setText(samplingSize);

        et_FG1Qty.setText(fg1_qty);
        et_FG2Qty.setText(fg2_qty);
        et_CartonSampleSize.setText(carton_sample_size);
        et_CartonSelected.setText(car_Selected);

        edit_TotalCarton.setText(total_Car);

        edit_factory_representative.setText(factory_representative);

        if ("1".equalsIgnoreCase(self_audit)) {
            chkSelfAudit.setChecked(true);
        } else {
            chkSelfAudit.setChecked(false);
        }

        if(re_audit.equalsIgnoreCase("1")) {
             re_audit_yes.setChecked(true);
         }
        else {
            re_audit_no.setChecked(true);
        }
        if ("1".equalsIgnoreCase(part_Inspection)) {
            radioButton_yes.setChecked(true);
        } else {
            radioButton_no.setChecked(true);
        }

        // Locks the FG, carton, invoice and flag controls, which setOtherFieldValues does not
        // cover.
        et_FG2Qty.setEnabled(false);
        edit_factory_representative.setEnabled(false);
        edit_factory_representative.setClickable(false);
        et_CartonSampleSize.setEnabled(false);
        et_CartonSampleSize.setClickable(false);
        et_CartonSelected.setEnabled(false);
        edit_TotalCarton.setEnabled(false);
        et_CartonSelected.setClickable(false);
        etCartoonNumber.setClickable(false);
        etCartoonNumber.setEnabled(false);
        et_FG1Qty.setEnabled(false);
        et_FG2Qty.setEnabled(false);
        et_FG1Qty.setClickable(false);
        et_FG2Qty.setClickable(false);
        etInvoiceQuantity.setEnabled(false);
        etInvoiceNumber.setEnabled(false);

        radioButton_yes.setClickable(false);
        radioButton_no.setClickable(false);
        chkSelfAudit.setClickable(false);


        // setOtherFieldValues refills packed quantity, sample size, invoice, FG and carton fields
        // from the first row of the first non-empty section, so those values replace the ones set
        // above whenever the first and last rows differ. checkISMatchingStyle then replaces packed
        // quantity and sample size with per-style sums when several styles exist.
        setOtherFieldValues();
        checkISMatchingStyle(false);

    }
    /**
     * Enables or disables every input, radio, checkbox, the AQL spinner and the add buttons
     * together. It locks the form while No Defect is chosen and unlocks it when another defect is
     * picked.
     */
    private void isEnableOrNot(Boolean isEnable) {

        etPackedQty.setEnabled(isEnable);
        etSamplingSize.setEnabled(isEnable);
        etMeasureDefectsDescription.setEnabled(isEnable);
        etMiscellaneousDefectsDescription.setEnabled(isEnable);

        etDefectSectionCriticalDefect.setEnabled(isEnable);
        etMeasureCriticalDefect.setEnabled(isEnable);
        etMiscellaneousCriticalDefect.setEnabled(isEnable);

        etDefectSectionMajorDefect.setEnabled(isEnable);
        etMeasureMajorDefect.setEnabled(isEnable);
        etMiscellaneousMajorDefect.setEnabled(isEnable);

        etDefectSectionMinorDefect.setEnabled(isEnable);
        etMeasureMinorDefect.setEnabled(isEnable);
        etMiscellaneousMinorDefect.setEnabled(isEnable);

        sprDefectsType.setEnabled(isEnable);
        et_FG2Qty.setEnabled(isEnable);
        edit_factory_representative.setEnabled(isEnable);
        edit_factory_representative.setClickable(isEnable);
        et_CartonSampleSize.setEnabled(isEnable);
        et_CartonSampleSize.setClickable(isEnable);
        et_CartonSelected.setEnabled(isEnable);
        edit_TotalCarton.setEnabled(isEnable);
        et_CartonSelected.setClickable(isEnable);
        etCartoonNumber.setClickable(isEnable);
        etCartoonNumber.setEnabled(isEnable);
        et_FG1Qty.setEnabled(isEnable);
        et_FG2Qty.setEnabled(isEnable);
        et_FG1Qty.setClickable(isEnable);
        et_FG2Qty.setClickable(isEnable);
        etInvoiceQuantity.setEnabled(isEnable);
        etInvoiceNumber.setEnabled(isEnable);

        radioButton_yes.setClickable(isEnable);
        radioButton_no.setClickable(isEnable);
        chkSelfAudit.setClickable(isEnable);
        re_audit_yes.setClickable(isEnable);
        re_audit_no.setClickable(isEnable);

        sprAQL.setEnabled(isEnable);
        btnAddQuantity.setClickable(isEnable);

        btnAddDefectSectionDefect.setClickable(isEnable);
        btnAddMeaurementSectionDefect.setClickable(isEnable);
        btnAddMiscellaneousDefect.setClickable(isEnable);
    }

    @Override
    protected void onDestroy() {
        // Closes the database helper and drops the static badge views and from_defect, which would
        // otherwise outlive this activity.
        if (databaseHelper != null) {
            databaseHelper.close();
        }

        text = null;
        text_mis = null;
        text_measure = null;
        from_defect = null;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on return from the camera, crop, gallery or image screens. It recounts the badge of
        // the last tapped row from the database for any record, and from the server path list for
        // completed ones; for completed records it also rebuilds the adapters.
        String defectImage = "";

        ArrayList<String> tem = new ArrayList<>();
        tem.clear();

        List<String> images =  Arrays.asList();
        images.clear();

        // If no row has been tapped yet, there is no badge to refresh.
        if (inspectionRequestModel != null) {
            images = Utils.loadInspectionDefectImages(orderId, inspectionRequestModel.getDEFECT_TYPE(), inspectionRequestModel.getINSPECTION_REQUEST_ID(),
                    inspectionRequestModel.getDEFECT_ID(), inspectionRequestModel.getINSPECTION_DEFECT_NAME(), databaseHelper, context);

            if (images.size() == 0) {
                if (text != null && from_defect.equals("simple")) {
                    text.setVisibility(View.GONE);
                }
                if (text_measure != null && from_defect.equals("measure")) {
                    text_measure.setVisibility(View.GONE);
                }
                if (text_mis != null && from_defect.equals("miss")) {
                    text_mis.setVisibility(View.GONE);
                }
            }
            else {


                if (text != null && from_defect.equals("simple")) {
                    text.setVisibility(View.VISIBLE);
                    text.setText("" + images.size());
                    images.clear();
                }
                if (text_measure != null && from_defect.equals("measure")) {
                    text_measure.setVisibility(View.VISIBLE);
                    text_measure.setText("" + images.size());

                    images.clear();
                }
                if (text_mis != null && from_defect.equals("miss")) {
                    text_mis.setVisibility(View.VISIBLE);
                    text_mis.setText("" + images.size());

                    images.clear();
                }
            }
        }

        // Completed records count the comma-separated paths stored on the row at position in the
        // section whose badge is live.
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {

            if (text != null || text_measure != null || text_mis != null) {
                if (text != null && from_defect.equals("simple")) {
                    defectImage = inspectionDefectArrayList.get(position).getDefectImageList();

                    Arrays.asList(new String[0]).clear();

                    List<String> images2 = Arrays.asList(!TextUtils.isEmpty(defectImage) ? defectImage.split(",") : new String[0]);

                    tem.clear();

                    for (int i = 0; i < images2.size(); i++) {
                        tem.add(images2.get(i));
                    }

                    if (tem.size() == 0) {
                        text.setVisibility(View.GONE);
                    }
                    else {
                        text.setVisibility(View.VISIBLE);
                        text.setText("" + tem.size());
                    }



                }

                if (text_measure != null && from_defect.equals("measure")) {
                    defectImage = inspectionMeasurementDefectArrayList.get(position).getDefectImageList();

                    Arrays.asList(new String[0]).clear();
                    List<String> images2 = Arrays.asList(!TextUtils.isEmpty(defectImage) ? defectImage.split(",") : new String[0]);

                    tem.clear();

                    for (int i = 0; i < images2.size(); i++) {
                        tem.add(images2.get(i));
                    }

                    if (tem.size() == 0) {
                        text_measure.setVisibility(View.GONE);
                    }
                    else {

                            text_measure.setVisibility(View.VISIBLE);
                            text_measure.setText("" + tem.size());

                    }

                }
                if (text_mis != null && from_defect.equals("miss")) {
                    defectImage = inspectionMiscellaneousDefectArrayList.get(position).getDefectImageList();

                    Arrays.asList(new String[0]).clear();
                    List<String> images2 = Arrays.asList(!TextUtils.isEmpty(defectImage) ? defectImage.split(",") : new String[0]);

                    tem.clear();

                    for (int i = 0; i < images2.size(); i++) {
                        tem.add(images2.get(i));
                    }

                    if (tem.size() == 0) {
                        text_mis.setVisibility(View.GONE);
                    }
                    else {

                            text_mis.setVisibility(View.VISIBLE);
                            text_mis.setText("" + tem.size());

                    }

                }

            }
            // On each resume of a completed record, the adapters are rebuilt around the current
            // lists.
            setAdapter();
        }

        super.onResume();
    }

}
