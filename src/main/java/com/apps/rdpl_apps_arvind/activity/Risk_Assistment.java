/*
 * Runs the risk assessment screen for one inspection order, where the user enters a risk analysis
 * comment, a caveat and a risk level and attaches photos, or views an already submitted form
 * read-only. Risk levels are downloaded into the local risk_table and loaded into the spinner
 * through two parallel lists that share the spinner's positions. Submitting writes a row through
 * DatabaseHelper and starts ServiceForBackgroundTask, whose static updateUIHandler later closes
 * the screen. Photos go from camera or gallery through the cropper, are saved as JPEG into the
 * shared file field, and are recorded as riskimage rows whose count pic_count shows.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.Risk;
import com.apps.rdpl_apps_arvind.model.RiskAssesmentModel;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and spinner listener, so onClick and onItemSelected share its
 * fields directly.
 */
public class Risk_Assistment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText caveat, riskAnalysis;
    private Spinner riskLevel;
    /**
     * Id at the spinner's selected position in riskLevelIDList; it is the risk level sent with
     * insertRiskAssessment.
     */
    private String riskId;
    private TextView txtStyleno;
    private Button btnSubmit;
    private Toolbar toolbar;
    private CardView cvCaveat;
    private Context context;
    private String Styleno, callingFrom, userRole;
    private String port;
    private DatabaseHelper databaseHelper;
    /**
     * arrayListRisk is the raw risk_table read; arrayList is the copy that getRiskLevelList builds
     * from it.
     */
    private ArrayList<Risk> arrayList, arrayListRisk;
    /**
     * Parallel lists: index i of riskLevelList is the label shown at spinner position i, and index
     * i of riskLevelIDList is its id.
     */
    ArrayList<String> riskLevelIDList, riskLevelList;
    private ArrayAdapter riskLevelSpinnerAdapter;
    private String userId, orderid;
    private String TAG = getClass().getSimpleName();
    private ImageView ic_camera;
    /**
     * Holds the image source type ("RISK_CAMERA") for the capture or gallery flow in progress.
     */
    private String cameraCalledFrom = "";
    /**
     * Shared by the capture, gallery copy, crop and save steps, so one image flow must finish
     * before another starts.
     */
    private File file;
    private Uri captureImageUri;
    /**
     * Starts as an empty list so the size checks in onResume work before any server response
     * arrives.
     */
    private List<String> randomImageList = Arrays.asList();
    TextView pic_count,fg_code;
    /**
     * Label of the selected risk level; the value "Please select" acts as a sentinel that blocks
     * submission in onClick.
     */
    String riskLevelString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk__assistment);

    }

    @Override
    void getIds() {
        // initialization and handleListener use these views and lists, so they must be bound here
        // first.
        toolbar = findViewById(R.id.toolbar);
        fg_code =  findViewById(R.id.fg_code);
        riskAnalysis = findViewById(R.id.riskAnalysisComment);
        caveat = findViewById(R.id.caveatComment);
        riskLevel = findViewById(R.id.riskLevel);
        txtStyleno = findViewById(R.id.textStyle_No);
        btnSubmit = findViewById(R.id.btnAdd);
        cvCaveat = findViewById(R.id.cv_caveat);
        ic_camera = findViewById(R.id.ic_camera);
        pic_count = findViewById(R.id.pic_count);
        riskLevelList = new ArrayList<>();
        riskLevelIDList = new ArrayList<>();
    }

    @Override
    void initialization() {
        context = this;
        databaseHelper = new DatabaseHelper(this);
        arrayList = new ArrayList<>();
        port = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        userRole = SharedPreference.getStringPreference(context, "user_role");
        // For the PV role the caveat field is hidden, and onClick then accepts an empty caveat
        // because it is GONE.
        if (userRole.equalsIgnoreCase("PV")) {
            caveat.setVisibility(View.GONE);
        }
        setToolbar();
        // The thread only posts back to the UI thread, so downloadRisk itself runs on the main
        // thread while Volley does the network work on its own.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkCheck.isNetworkConnected(context)) {
                            downloadRisk();
                        } else {
                            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        thread.start();

        // Must run before isDATAocr, because it is what sets orderid and callingFrom.
        getDataFromBundle();
        // Rows stored locally for this order with the riskimage type; their number is the photo
        // count.
        ArrayList imageCountList = databaseHelper.isDATAocr(orderid, "riskimage");
        if (imageCountList.size() > 0)
        {
            pic_count.setVisibility(View.VISIBLE);
            pic_count.setText(""+imageCountList.size());
        }
        else
        {
            pic_count.setVisibility(View.GONE);
        }
        // Fills the spinner from whatever risk_table already holds; if it is empty, the download
        // callback builds the list later.
        getRiskLevelList();

        // Closes the screen once the background upload reports success
        ServiceForBackgroundTask.updateUIHandler = new Handler(){

            // Replaces the static handler, so only the most recently created screen receives the
            // service's result.
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                try {
                    // Any text other than risk_assessment_pass, or a null message.obj caught
                    // below, shows the error dialog and leaves the screen open.
                    if (message.obj.toString().equalsIgnoreCase("risk_assessment_pass")) {
                        setResult(Constants.RESULT_OK_RISK_ASSESMENT);
                        finish();
                    } else {
                        DialogUtils.showErrorDialog(context);
                    }
                } catch (Exception e) {
                    DialogUtils.showErrorDialog(context);
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Fetches the risk level list and rewrites risk_table with it. On an error response the table
     * is left as it was.
     */
    private void downloadRisk() {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        String url = "http://" + port + "/Service1.svc/GetQAFilter/RL";
        Log.e(TAG, "onResponseRiskCall: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing happens before parsing, so a JSONException partway through
                        // leaves only the rows inserted before it.
                        databaseHelper.deleteAllrecord("risk_table");
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objects = jsonArray.getJSONObject(i);

                                 // Each element must have FIXED_VALUE_CODE, FIXED_VALUE_ID and
                                 // FIXED_VALUE_NAME; if one is missing, getString throws and the
                                 // loop stops there.
                                 databaseHelper.putRisk(objects.getString("FIXED_VALUE_CODE"),objects.getString("FIXED_VALUE_ID"),objects.getString("FIXED_VALUE_NAME"));

                            }
                            // The spinner is rebuilt only if no adapter was set, which happens
                            // when the table was empty at startup; otherwise the spinner keeps the
                            // earlier list until the screen is opened again.
                            if (riskLevelSpinnerAdapter == null) {
                                getRiskLevelList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        Log.e(TAG, "onErrorResponse: " + e.toString());
                    }
                }
        );
        // Uses the shared timeout and retry count from Constants, unlike callApiGetFormData, which
        // makes a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                Constants.VOLLEY_MAX_RETRY,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(Risk_Assistment.this).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds the parallel label and id lists from risk_table and puts "Please select" with id
     * "0" at index 0. Example: rows (5, "Low") and (6, "High") give labels ["Please
     * select","Low","High"] and ids ["0","5","6"], so picking position 2 sets riskId to "6".
     */
    private void getRiskLevelList() {
        String riskLevel_id = "";
        String riskLevel_name = "";
        arrayList = new ArrayList<>();
        riskLevelList.clear();
        arrayList.clear();
        riskLevelIDList.clear();
        arrayListRisk = databaseHelper.getRisk();
        for (int i = 0; i < arrayListRisk.size(); i++) {
            riskLevel_name = arrayListRisk.get(i).getFIXED_VALUE_NAME();
            riskLevel_id = arrayListRisk.get(i).getFIXED_VALUE_ID();
            Risk item = new Risk();
            item.setFIXED_VALUE_ID(riskLevel_id);
            item.setFIXED_VALUE_NAME(riskLevel_name);
            arrayList.add(item);
        }
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                riskLevelList.add(arrayList.get(i).getFIXED_VALUE_NAME());
                riskLevelIDList.add(arrayList.get(i).getFIXED_VALUE_ID());
            }
            riskLevelList.add(0, "Please select");
            riskLevelIDList.add(0, "0");

            riskLevelSpinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, riskLevelList);
            riskLevel.setAdapter(riskLevelSpinnerAdapter);
        } else {
            riskLevelList.add("Please select");
            riskLevelIDList.add("0");
            riskLevelString = "Please select";
        }


    }

    /**
     * Reads style, order id and calling mode from the intent extras. The value
     * "show_submitted_form_data" switches the screen into read-only review mode.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Styleno = bundle.getString("style_no");
            orderid = bundle.getString("inspection_order_id");
            callingFrom = bundle.getString("calling_from");
            if(bundle.containsKey("fg_code")) {
                String fg_code = bundle.getString("fg_code");
                this.fg_code.setText("FG Code : "+fg_code);
            }
            txtStyleno.setText(Styleno);
            // callingFrom is compared here and in onImageClick and onResume, so the calling intent
            // has to supply calling_from.
            if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {
                getSupportActionBar().setTitle("Risk Assessments");
                if (NetworkCheck.isNetworkConnected(context)) {
                    // As in initialization, the work is posted to the main looper, so
                    // callApiGetFormData starts on the main thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callApiGetFormData();
                                }
                            });
                        }
                    });
                    thread.start();
                } else {
                    DialogUtils.showNetworkNotAvailableDialog(context);
                }
            } else {
                getSupportActionBar().setTitle("Risk Assessments Form");
            }
        }
    }

    /**
     * Loads the submitted form for this user and order. Each array element overwrites the model,
     * so the last element's values are the ones shown.
     */
    private void callApiGetFormData() {
        String url = "http://" + port + "/Service1.svc/GetRiskAssesmentformData/" + userId + "/" + orderid;
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi apiCallGetData = new BaseApi(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    DialogUtils.hideProgressDialog(progressDialog);
                    Log.e(TAG, "Response : " + response.toString());
                    JSONArray jsonArray = new JSONArray(response);
                    RiskAssesmentModel riskAssesmentModel = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        riskAssesmentModel = new RiskAssesmentModel();
                        JSONObject objects = jsonArray.getJSONObject(i);
                        riskAssesmentModel.setCaveat_comment(objects.getString("CAVEAT_COMMENT"));
                        riskAssesmentModel.setOrderId(objects.getString("ORDER_ID"));
                        riskAssesmentModel.setRiskAnalysisComment(objects.getString("RISK_ANALYSIS_COMMENT"));
                        riskAssesmentModel.setRiskLevelCode(objects.getString("RISK_LEVEL_CODE"));
                        // FILE_PATH is a comma-separated list of image names: "a.jpg,b.jpg" gives
                        // two names and a count of 2, and an empty or missing value gives a
                        // zero-length array with the count hidden.
                        String imagesList = objects.optString("FILE_PATH");

                        String[] elements = {};
                        if (!TextUtils.isEmpty(imagesList)) {
                            elements = imagesList.split(",");
                        }
                        // Kept for onImageClick, which passes these names to the completed-image
                        // viewer, and for onResume's count.
                        randomImageList = Arrays.asList(elements);
                        final String[] finalElements = elements;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextView pic_counts = findViewById(R.id.pic_count);
                                pic_counts.setVisibility(View.VISIBLE);
                                if (finalElements.length == 0) {
                                    pic_counts.setVisibility(View.GONE);
                                } else {
                                    pic_counts.setVisibility(View.VISIBLE);
                                    pic_counts.setText("" + finalElements.length);
                                }
                            }
                        });
                    }
                    // The model is non-null only if the array had at least one element; an empty
                    // array leaves the fields editable and the submit button visible.
                    if (riskAssesmentModel != null) {
                        disableEditText();
                        if(userRole.equalsIgnoreCase("PV")) {
                            cvCaveat.setVisibility(View.GONE);
                        } else {
                            cvCaveat.setVisibility(View.VISIBLE);
                        }
                        // Depends on riskLevelIDList already being filled by getRiskLevelList so
                        // that the level code can be matched to a label.
                        setRiskAssesmentFormData(riskAssesmentModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the fields are still locked, so the review screen stays read-only
                // even without data.
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
                disableEditText();
                DialogUtils.showErrorDialog(context);
            }
        });
        // Zero retries means a single attempt, and the progress dialog is closed in both
        // callbacks.
        apiCallGetData.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(apiCallGetData);

    }

    /**
     * Shows the submitted values and finds the label whose id equals RISK_LEVEL_CODE, ignoring
     * case. If no id matches, riskLevelString stays empty and the spinner shows one blank entry.
     */
    private void setRiskAssesmentFormData(RiskAssesmentModel riskAssesmentModel) {
        riskAnalysis.setText(riskAssesmentModel.getRiskAnalysisComment());
        caveat.setText(riskAssesmentModel.getCaveat_comment());
        riskLevelString = "";
        for (int j = 0; j < riskLevelIDList.size(); j++) {
            if (riskLevelIDList.get(j).equalsIgnoreCase(riskAssesmentModel.getRiskLevelCode())) {
                riskLevelString = riskLevelList.get(j);
            }
        }
        // Submitted forms only show the chosen risk level
        riskLevelList.clear();
        riskLevelList.add(riskLevelString);
        // Only riskLevelList is cut to one entry, and the spinner, which is disabled, shows just
        // that label.
        riskLevelSpinnerAdapter = null;
        riskLevelSpinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, riskLevelList);
        riskLevel.setAdapter(riskLevelSpinnerAdapter);

    }

    /**
     * Clearing the key listener stops typing but keeps the text visible; hiding the button removes
     * the only submit path.
     */
    private void disableEditText() {
        riskAnalysis.setKeyListener(null);
        caveat.setKeyListener(null);
        riskLevel.setEnabled(false);
        txtStyleno.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        btnSubmit.setOnClickListener(this);
        riskLevel.setOnItemSelectedListener(this);
        ic_camera.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * The submit button is disabled at once so a second tap cannot insert twice. Each failure path
     * re-enables it, while success leaves it disabled until updateUIHandler closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                btnSubmit.setEnabled(false);
                // Requires a non-empty analysis, and a caveat that is either hidden (PV role) or
                // non-empty.
                if (!riskAnalysis.getText().toString().equalsIgnoreCase("") && (caveat.getVisibility() == View.GONE || !caveat.getText().toString().equalsIgnoreCase(""))) {
                    if(riskLevelString.equalsIgnoreCase("Please select")) {
                        btnSubmit.setEnabled(true);
                        Toast.makeText(context,"Please select risk level",Toast.LENGTH_LONG).show();
                    } else {
                        // The row is stored locally first; the service started below picks it up
                        // for upload because of the START=UPLOADING extra.
                        if (databaseHelper.insertRiskAssessment(orderid, riskAnalysis.getText().toString(), caveat.getText().toString(), riskId, userId)) {
                            Intent intent = new Intent(this, ServiceForBackgroundTask.class);
                            intent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
                            intent.putExtra("START", "UPLOADING");
                            // From Android O on, a service started from the app needs
                            // startForegroundService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent);
                            } else {
                                startService(intent);
                            }
                        } else {
                            btnSubmit.setEnabled(true);
                            DialogUtils.showErrorDialog(context);
                        }
                    }
                } else {
                    btnSubmit.setEnabled(true);
                    Utils.showToast(context, "Fields cannot be empty");
                }
                break;
            case R.id.ic_camera:
                onImageClick();
                break;
        }
    }

    /**
     * Position i indexes both parallel lists, so riskId and riskLevelString stay matched; the
     * first callback, at position 0, sets the sentinel.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        riskId = riskLevelIDList.get(i).toString();
        riskLevelString = riskLevel.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * In review mode it copies the server image names into an ArrayList for the completed-image
     * viewer. Otherwise it opens the local image viewer if riskimage rows already exist for this
     * order, or starts a new capture.
     */
    void onImageClick() {
        if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.clear();
            for (int j = 0; j < randomImageList.size(); j++) {
                stringArrayList.add(randomImageList.get(j));
            }
            Intent intent = new Intent(this, ShowCompletedInspectionImageActivity.class);
            intent.putStringArrayListExtra("array_list", stringArrayList);
            intent.putExtra("inspection_status", "C");
            startActivity(intent);
        } else {
            if (Utils.isMeasurementDefectImagesAlreadyAvailable_FOR_OCR(orderid, "riskimage", databaseHelper, context)) {
                Intent intent = new Intent(this, ShowInspectionImageActivity.class);
                // The viewer takes the same extras as for inspection defects; only the riskimage
                // type, the order id and calling_from carry values here.
                intent.putExtra("inspection_request_id", "");
                intent.putExtra("defect_id", "");
                intent.putExtra("inspection_type_name", "");
                intent.putExtra("inspection_defect_type", "riskimage");
                intent.putExtra("defect_name", "");
                intent.putExtra("tnaId", "");
                intent.putExtra("inspection_status", "ocr");
                intent.putExtra("inspection_type_id", "");
                intent.putExtra("inspection_order_id", orderid);
                intent.putExtra("calling_from", callingFrom);
                intent.putExtra("style_no", "");
                startActivity(intent);
            } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openImageUploadDialog("RISK_CAMERA");
            } else {
                ActivityCompat.requestPermissions((Risk_Assistment) context,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        124);
            }
        }
    }

    /**
     * Shows a two-choice dialog: the first Runnable takes a photo, the second picks from the
     * gallery. Both end in onActivityResult, which continues with cropping.
     */
    private void openImageUploadDialog(final String defectType) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg), getString(R.string.take_photo), getString(R.string.choose_from_gallery), new Runnable() {
            @Override
            public void run() {
                // Camera permission is checked again here because it can be revoked while the
                // dialog is open; the request is made only when no storage-permission rationale
                // should be shown.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Risk_Assistment) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions((Risk_Assistment) context,
                                new String[]{Manifest.permission.CAMERA},
                                124);
                    }
                } else {
                    // Utils.startCamera returns the target file and URI, which have to be kept
                    // because the capture result arrives later in onActivityResult.
                    CameraModel cameraModel = Utils.startCamera(context, defectType);
                    savingCameraData(cameraModel);
                }

            }
        }, new Runnable() {
            @Override
            public void run() {
                cameraCalledFrom = defectType;
                Intent intentPick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentPick, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
            }
        });
    }

    /**
     * Stores the capture target in fields so the CAPTURE_IMAGE and crop branches of
     * onActivityResult can find it.
     */
    private void savingCameraData(CameraModel cameraModel) {
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
        Log.d("camera_debug", "" + captureImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123: gallery pick, 203: crop result, 1: camera capture
        if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            // The gallery URI becomes the crop source, while file becomes a copy made by
            // Utils.copyFile, which the crop output later overwrites.
            captureImageUri = data.getData();
            String picturePath = PathUtil.getImageDataPath(this, captureImageUri);
            // A null path means the picked content could not be resolved to a file, so the flow
            // stops before copying.
            if (picturePath == null) {
                Utils.showToast(context, "Failed to save picture. Please try again later");
                return;
            }
            File selectedFile = new File(picturePath);
            String filePath = Utils.copyFile(context, selectedFile.getAbsolutePath(), selectedFile.getName(), selectedFile);
            file = new File(filePath);
            try {
                if (file.exists()) {
                    performCrop();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop result: the cropped bitmap is compressed as JPEG at quality 70 into file,
            // replacing the capture or copy, and then recorded.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    Log.e("result uri", resultUri + " bit " + bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Recording happens only after a successful write, so a failed compress leaves
                    // no row.
                    savingImage();
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else if (requestCode == Constants.CAPTURE_IMAGE) {
            // Runs only after a successful capture; a cancelled capture does nothing.
            if (captureImageUri != null && resultCode == RESULT_OK) {
                try {
                    if (file.exists()) {
                        performCrop();
                    } else {
                        Utils.showToast(context, "Failed to save picture.Please try again later");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode != Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE || resultCode != RESULT_CANCELED) {
            DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
        }
    }

    /**
     * Starts the cropper library's activity on captureImageUri; its result comes back to the
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE branch.
     */
    public void performCrop() {
        Log.e(TAG, "Cropped Image Uri" + captureImageUri);
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Records only the file name, with the riskimage type and the order id. These two values are
     * the keys isDATAocr uses, so the new image adds one to the count on resume.
     */
    private void savingImage() {
        InspectionDefectImageModel model = new InspectionDefectImageModel();
        model.setDefectType("riskimage");
        model.setImageName(file.getName());
        model.setRequestId("");
        model.setInspectionType("");
        model.setTnaId("");
        model.setDefectName("");
        model.setDefectId("");
        model.setTypeId("");
        model.setOrderId(orderid);
        model.setRecordType("");
        databaseHelper.insertInspectionImage(model);

    }

    /**
     * Refreshes the photo count each time the screen returns, for example from the cropper or an
     * image viewer. Review mode counts the server names, and otherwise it counts local riskimage
     * rows for the order.
     */
    @Override
    protected void onResume() {
        if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {
            if (randomImageList.size() > 0) {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText("" + randomImageList.size());
            } else {
                pic_count.setVisibility(View.GONE);
            }
        } else {
            ArrayList imageCountList = databaseHelper.isDATAocr(orderid, "riskimage");
            if (imageCountList.size() > 0) {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText("" + imageCountList.size());
            } else {
                pic_count.setVisibility(View.GONE);
            }
        }
        super.onResume();

    }
}
