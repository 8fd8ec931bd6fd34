/*
 * Runs one sealer-sample or size-set inspection screen: a checklist with radio choices and
 * remarks, free-text comment boxes, and defect photos taken by camera or gallery, cropped and
 * stored in the local database. The intent's TodayInspection sets the order, request and type
 * fields, and its status picks the mode: completed inspections are fetched read-only from the
 * server, "Submission Pending" ones are read read-only from the local database, and any other
 * status loads an editable checklist from the server. Submitting writes one database row per
 * checklist item and opens the audit result screen. A pic-count badge is refreshed from local
 * images or, when completed, from the server image list.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.adapter.StartSealerSizeSetCheckListAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.ImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartSealerSampleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag built from the runtime class name, so it follows the class if it is renamed.
     */
    private final String TAG = getClass().getSimpleName();
    private Toolbar toolbar;

    private RecyclerView recyclerCheckList;

    private Context context;
    private DatabaseHelper databaseHelper;
    /**
     * requestId holds the INSPECTION_ID for completed inspections and the INSPECTION_REQUEST_ID
     * otherwise; see getDataFromBundle.
     */
    private String userId, requestId, orderId, inspectionTypeId, inspectionTypeName, inspectionRecordType,
            inspectionTotalOrderQuantity, alreadyInspectionDoneQuantity, portNo, latitude, longitude, inspectionStartTime;
    /**
     * Uri handed to the cropper; comes from the camera helper or from the gallery result.
     */
    private Uri captureImageUri;
    /**
     * Target image file; the crop result is written over this same file, so it must be set before
     * the crop screen returns.
     */
    private File file;
    /**
     * Defect type of the current photo source ("Sealer Sample Defect" or "Size Set Defect"), read
     * by savingImage to tag the stored image.
     */
    private String cameraCalledFrom;

    private LinearLayout llMeetingView, llCompleteMeetingView;
    private Button btnStart;

    private Button btnStop;
    private EditText etRemarks;
    private String inspection_TNA_ACTIVITY_ID;
    private String inspectionTNAID, vendorFactoryID, cutQuantity;
    private String styleNumber;
    TextView fg_code;
    private Chronometer chronometer;
    private long stopTime = 0;
    private String meetingStartTime = "";
    private String meetingEndTime = "";
    /**
     * Last row of the defect-type list read from the database; loadImageFromDatabase uses its
     * fields to count stored images, and null means a count of zero.
     */
    InspectionRequestModel lastInspectionRequestModel;
    String uploadDescription = "";
    AppCompatEditText edit_ConstructionWork, edit_stylingComment, edit_Measurement_Finishing, edit_upload_Description,
            edit_Conclusion;
    StringBuilder stringStylingComment;
    StartSealerSizeSetCheckListAdapter startPPMeetingCheckListAdapter;
    private Button btnSubmit;
    private String inspectionId;
    private String inspectionStatus;
    /**
     * Defect id written into every checklist row saved on submit; images are also stored with
     * defect id "0".
     */
    private final String defaultDefectID = "0";
    private List<InspectionRequestModel> inspectionRequestForRadioCheckedStatus;
    private String inspectionAuditResultStatus = "";
    private TodayInspection todayInspection;
    /**
     * Identifier shared by all rows of one submission; built once in onCreate.
     */
    private String uniqueId;
    /**
     * Checklist rows shown in the recycler; filled from the server or the database, and indexed in
     * step with the adapter's static selection lists on submit.
     */
    private ArrayList<InspectionRequestModel> arrayList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inspectionSavePPMeeting = new ArrayList<>();
    /**
     * Server image list for completed inspections; drives the badge count and the completed image
     * viewer.
     */
    private ArrayList<ImageModel> defectImageList = new ArrayList<>();
    private ArrayList<InspectionRequestModel> inspectionMiscellaneousDefectArrayList = new ArrayList<>();
    /**
     * Set from the inspection type name in getDataFromBundle; stays empty if the name matches
     * neither sealer nor size-set variants.
     */
    private String inspectionDefectType = "";
    private String sealerImageDescription = "";
    /**
     * Static so other screens can update the pic-count badge; cleared in onDestroy so the static
     * field does not keep the view alive.
     */
    public static TextView text;
    private String factoryRepresentative = "";
    private EditText et_factoryRepresentative;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera path: the photo is already written to file, so it is sent to the crop screen and
        // the badge is refreshed while cropping runs.
        if (requestCode == Constants.CAPTURE_IMAGE) {
            if (captureImageUri != null && resultCode == RESULT_OK) {
                try {
                    if (file.exists()) {
                        performCrop();
                        lastInspectionRequestModel = null;
                        inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                                (orderId, requestId, inspectionTNAID);
                        if (inspectionMiscellaneousDefectArrayList.size() > 0) {
                            // The loop leaves the last list element in lastInspectionRequestModel;
                            // an empty list leaves it null and the badge count falls to zero.
                            for (int i = 0; i < inspectionMiscellaneousDefectArrayList.size(); i++) {
                                lastInspectionRequestModel =
                                        inspectionMiscellaneousDefectArrayList.get(i);
                            }
                        }
                        loadImageFromDatabase();
                    } else {
                        Utils.showToast(context, "Failed to save picture. Please try again later");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            captureImageUri = data.getData();
            String imgDecodableString = PathUtil.getImageDataPath(this, captureImageUri);
            // A null path means the picked image could not be resolved to a file, so nothing is
            // copied or cropped.
            if (imgDecodableString == null) {
                Utils.showToast(context, "Failed to save picture. Please try again later");
                return;
            }
            File pickedFile = new File(imgDecodableString);
            // Utils.copyFile returns the path of the copy; the crop result later overwrites this
            // copy, not the gallery original.
            String actualFilePath = Utils.copyFile(context, pickedFile.getAbsolutePath(),
                    pickedFile.getName(), pickedFile);
            this.file = new File(actualFilePath);
            try {
                if (file.exists()) {
                    performCrop();
                    lastInspectionRequestModel = null;
                    inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                            (orderId, requestId, inspectionTNAID);
                    if (inspectionMiscellaneousDefectArrayList.size() > 0) {
                        for (int i = 0; i < inspectionMiscellaneousDefectArrayList.size(); i++) {
                            lastInspectionRequestModel =
                                    inspectionMiscellaneousDefectArrayList.get(i);
                        }
                    }
                    loadImageFromDatabase();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // Crop result: the cropped bitmap is re-encoded as JPEG at quality 70 over the
            // original file, and only after a successful write is the image row inserted.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri resultUri = result.getUri();

                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // try-with-resources closes the stream again after the explicit close; the extra
                // close on a FileOutputStream has no effect.
                try (OutputStream fOutputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOutputStream);

                    fOutputStream.flush();
                    fOutputStream.close();
                    // Called inside the try so a failed write shows the error dialog and no
                    // database row is added.
                    savingImage();
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
                }
                // Runs whether or not saving worked, so the badge reflects the current database
                // state either way.
                loadImageFromDatabase();
            } else {
                DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
            }

        } else if (requestCode == Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }


    /**
     * Builds one image record from the current file name and the inspection fields and inserts it;
     * the description box text becomes the defect name. If cameraCalledFrom matches neither defect
     * type, the defect type is left unset. For example, a file "IMG_1.jpg" from a sealer camera
     * call stores image "IMG_1.jpg", defect type "Sealer Sample Defect", defect id "0".
     */
    private void savingImage() {

        uploadDescription = edit_upload_Description.getText().toString();
        InspectionRequestModel requestModel = new InspectionRequestModel();
        InspectionDefectImageModel defectImageModel = new InspectionDefectImageModel();
        if (cameraCalledFrom.equalsIgnoreCase("Sealer Sample Defect")) {
            defectImageModel.setDefectType("Sealer Sample Defect");
        } else if (cameraCalledFrom.equalsIgnoreCase("Size Set Defect")) {
            defectImageModel.setDefectType("Size Set Defect");
        }
        defectImageModel.setImageName(file.getName());
        defectImageModel.setRequestId(requestId);
        defectImageModel.setInspectionType(inspectionTypeName);
        defectImageModel.setTnaId(inspectionTNAID);
        defectImageModel.setDefectName(uploadDescription);
        defectImageModel.setDefectId("0");
        defectImageModel.setTypeId(inspectionTypeId);
        defectImageModel.setRecordType(inspectionRecordType);
        defectImageModel.setOrderId(orderId);
        databaseHelper.insertInspectionImage(defectImageModel);
    }

    /**
     * Opens the cropper for captureImageUri; its result comes back to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void performCrop() {

        Intent intent = CropImage.activity(captureImageUri).getIntent(getApplicationContext());
        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    ImageView uploadImageView;
    Random random = new Random();

    /**
     * Only sets the layout and the submission id here; view lookup, data loading and listeners are
     * done through the overridden getIds, initialization and handleListener hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_ppmeeting_sample_inspection1);

        // The random part is zero-padded to four digits, so 42 becomes "0042"; the id is date-time
        // + those digits + inspectionTypeId + orderId, holding whatever values those two fields
        // have at this point.
        int rand = random.nextInt(10000);
        String secondRandom = String.format("%04d", rand);
        uniqueId = Utils.getForUniqueCurrentDateTime() + secondRandom + inspectionTypeId + orderId;

    }


    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        fg_code = findViewById(R.id.fg_code);
        recyclerCheckList = findViewById(R.id.recyclerCheckList);
        edit_stylingComment = findViewById(R.id.edit_stylingComment);
        edit_ConstructionWork = findViewById(R.id.edit_ConstructionWork);
        edit_Measurement_Finishing = findViewById(R.id.edit_Measurement_Finsihing);
        uploadImageView = findViewById(R.id.img_camera);
        edit_Conclusion = findViewById(R.id.edit_CONCLUSION);
        edit_upload_Description = findViewById(R.id.upload_Description);
        et_factoryRepresentative = findViewById(R.id.et_factoryRepresentative);
        // Assigns the static badge field from this activity's layout.
        text = findViewById(R.id.pic_count);
        inspectionRequestForRadioCheckedStatus = new ArrayList<>();
    }

    @Override
    void initialization() {
        context = this;
        databaseHelper = new DatabaseHelper(this);
        userId = SharedPreference.getStringPreference(context, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        latitude = SharedPreference.getStringPreference(context, "current_latitude");
        longitude = SharedPreference.getStringPreference(context, "current_longitude");
        getDataFromBundle();
        setToolbar();
    }

    /**
     * GETs the quality checklist for the user from the server at portNo, parses a JSON array of
     * CHECK_LIST_ID and CHECK_LIST_NAME pairs into arrayList, and rebuilds the adapter. Errors
     * only hide the progress dialog and log, leaving the list as it was.
     */
    private void callApiForQualityCheckList() {

        final String urlGetCheckList = "http://" + portNo
                + "/Service1.svc/GetQualityCheck/" + userId;
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi api = new BaseApi(Request.Method.GET, urlGetCheckList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Cleared only after the response parses as an array, so a malformed response
                    // keeps the earlier rows.
                    arrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        InspectionRequestModel model = new InspectionRequestModel();
                        model.setCHECK_LIST_ID(jsonObject.optString("CHECK_LIST_ID"));
                        model.setCHECK_LIST_NAME(jsonObject.optString("CHECK_LIST_NAME"));
                        arrayList.add(model);

                    }

                    setAdapter(arrayList, inspectionStatus);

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

        // Volley policy with the app's timeout, zero retries and backoff multiplier 1, so each
        // request is sent once.
        api.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(api);
    }

    /**
     * Builds a new adapter each time instead of updating the old one, passing the status so the
     * adapter can decide whether rows are editable.
     */
    public void setAdapter(ArrayList<InspectionRequestModel> arrayList, String InspectionStatus) {
        startPPMeetingCheckListAdapter = null;
        startPPMeetingCheckListAdapter = new StartSealerSizeSetCheckListAdapter(context, arrayList, InspectionStatus);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerCheckList.setLayoutManager(layoutManager);
        recyclerCheckList.setAdapter(startPPMeetingCheckListAdapter);
    }


    /**
     * Copies the TodayInspection from the intent into fields, then starts the status-specific
     * loading and counts stored images. Everything is skipped when the intent has no extras,
     * leaving the fields null.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            todayInspection = (TodayInspection) bundle.getSerializable(Tags.MODEL);
            if (todayInspection.getFG_CODE() != null) {
                fg_code.setText("FG Code : " + todayInspection.getFG_CODE());
            }
            inspectionRecordType = bundle.getString("calling_from");
            inspectionStartTime = bundle.getString("inspection_start_time");
            orderId = todayInspection.getORDER_ID();

            // A completed inspection is keyed by its INSPECTION_ID on the server; otherwise the
            // pending request id is used, and that value is what the database and API calls
            // receive as requestId.
            if (todayInspection.getSTATUS().equalsIgnoreCase("C") || todayInspection.getSTATUS().equalsIgnoreCase("Completed")) {
                requestId = todayInspection.getINSPECTION_ID();
            } else {
                requestId = todayInspection.getINSPECTION_REQUEST_ID();
            }
            inspectionTypeId = todayInspection.getINSPECTION_TYPE_ID();
            inspectionTypeName = todayInspection.getACTIVITY_NAME();
            inspectionTotalOrderQuantity = todayInspection.getTOTAL_ORDER_QUANTITY();
            alreadyInspectionDoneQuantity = todayInspection.getALREADY_INSPECTION_DONE_QUANTITY();
            inspectionTNAID = todayInspection.getTNA_ID();
            vendorFactoryID = todayInspection.getVENDOR_FACTORY_ID();
            cutQuantity = todayInspection.getCUT_QUANTITY();
            styleNumber = todayInspection.getSTYLE_NO();
            inspectionStatus = todayInspection.getSTATUS();
            inspectionId = todayInspection.getINSPECTION_ID();
            inspection_TNA_ACTIVITY_ID = todayInspection.getTNA_ACTIVITY_ID();
            Log.d("sealer1", inspection_TNA_ACTIVITY_ID + "");
            // Maps the four accepted type names onto the two defect-type labels used for stored
            // images and saved rows.
            if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {
                inspectionDefectType = "Sealer Sample Defect";
            } else if (inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {
                inspectionDefectType = "Size Set Defect";
            }

            // Status handling must follow the field copies above, since it uses orderId, requestId
            // and the type name.
            checkForCompletionPending(inspectionStatus);

            lastInspectionRequestModel = null;
            inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                    (orderId, requestId, inspectionTNAID);
            if (inspectionMiscellaneousDefectArrayList.size() > 0) {
                for (int i = 0; i < inspectionMiscellaneousDefectArrayList.size(); i++) {
                    lastInspectionRequestModel =
                            inspectionMiscellaneousDefectArrayList.get(i);
                }
            }
            loadImageFromDatabase();
        }
    }

    /**
     * Chooses the load path from the status: completed (case-insensitive "C" or "Completed") locks
     * the text boxes and fetches saved data from the server; "Submission Pending" locks them and
     * reads saved rows from the database; any other status leaves them editable and, with a
     * network, fetches a fresh checklist.
     */
    public void checkForCompletionPending(String status) {
        if (status.equalsIgnoreCase("C") || status.equalsIgnoreCase("Completed")) {
            edit_stylingComment.setEnabled(false);
            edit_stylingComment.setClickable(false);
            edit_ConstructionWork.setEnabled(false);
            edit_ConstructionWork.setClickable(false);
            edit_upload_Description.setClickable(false);
            edit_upload_Description.setEnabled(false);
            edit_Measurement_Finishing.setEnabled(false);
            edit_Measurement_Finishing.setClickable(false);
            edit_Conclusion.setEnabled(false);
            edit_Conclusion.setClickable(false);
            inspectionSavePPMeeting.clear();
            // The thread only posts back to the main looper, so the API call and its view updates
            // run on the UI thread; Volley itself performs the network work off that thread.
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

        } else if (status.equalsIgnoreCase("Submission Pending")) {
            edit_stylingComment.setEnabled(false);
            edit_stylingComment.setClickable(false);
            edit_ConstructionWork.setEnabled(false);
            edit_ConstructionWork.setClickable(false);
            edit_Measurement_Finishing.setEnabled(false);
            edit_Measurement_Finishing.setClickable(false);
            edit_upload_Description.setClickable(false);
            edit_upload_Description.setEnabled(false);
            edit_Conclusion.setEnabled(false);
            edit_Conclusion.setClickable(false);
            // Rows saved earlier for this order, request, type and TNA; setData fills the text
            // boxes from the first one.
            arrayList = databaseHelper.getInspectionDefectTypeList_sealer(orderId, requestId, inspectionTypeName, inspectionTNAID);
            setData(arrayList, status);
        } else {
            getValueFromDatabase();
            if (NetworkCheck.isNetworkConnected(context)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callApiForQualityCheckList();
                            }
                        });
                    }
                }).start();
            } else {
                // Without a network the checklist stays empty, so a submit would save no checklist
                // rows.
                Toast.makeText(context, "There is no internet connection", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Both type branches make the same database call, and names matching neither branch leave the
     * list unchanged.
     */
    private void getValueFromDatabase() {
        if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {


            inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                    (orderId, requestId, inspectionTNAID);

        } else if (inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {

            inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                    (orderId, requestId, inspectionTNAID);

        }

    }

    /**
     * Title follows the same four type names; any other name leaves the default title.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);

        if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {
            getSupportActionBar().setTitle(getString(R.string.sealerSample));
        } else if (inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {
            getSupportActionBar().setTitle(getString(R.string.SizeSet));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    void handleListener() {
        uploadImageView.setOnClickListener(this);
    }

    /**
     * The only handled view is the camera icon: it picks the last defect-type row (the ad hoc
     * query is used when there is no request id) and passes it to onImageClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_camera:
                lastInspectionRequestModel = null;
                if (requestId == null) {
                    inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1_adhoc
                            (orderId, inspectionTNAID);
                } else {
                    inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                            (orderId, requestId, inspectionTNAID);
                }
                if (inspectionMiscellaneousDefectArrayList.size() > 0) {
                    for (int i = 0; i < inspectionMiscellaneousDefectArrayList.size(); i++) {
                        lastInspectionRequestModel =
                                inspectionMiscellaneousDefectArrayList.get(i);
                    }
                }
                onImageClick(lastInspectionRequestModel, inspectionDefectType, defectImageList);
        }

    }

    /**
     * For an open inspection, existing local images for the order and request open the image
     * viewer with the row's fields; otherwise the camera and storage permissions are requested
     * (code 124), or the camera/gallery dialog is shown once both are granted. For a completed
     * inspection, the server image list is shown, or a toast if it is empty.
     */
    public void onImageClick(InspectionRequestModel inspectionRequestModel, String defectType, ArrayList<ImageModel> defectImageList) {
        if (!inspectionStatus.equalsIgnoreCase("C") && !inspectionStatus.equalsIgnoreCase("Completed")) {
            if (Utils.isMeasurementDefectImagesAlreadyAvailable1(orderId,
                    requestId,
                    databaseHelper, context)) {

                loadImageFromDatabase();
                Intent intent = new Intent(StartSealerSampleActivity.this, ShowInspectionImageActivity.class);
                // The request id extra is added only when present, so the viewer must handle its
                // absence.
                if (inspectionRequestModel.getINSPECTION_REQUEST_ID() != null) {
                    intent.putExtra("inspection_request_id", "" + inspectionRequestModel.getINSPECTION_REQUEST_ID());
                }
                intent.putExtra("defect_id", inspectionRequestModel.getDEFECT_ID());
                intent.putExtra("inspection_type_name",
                        inspectionRequestModel.getINSPECTION_TYPE_NAME());
                intent.putExtra("inspection_defect_type", inspectionRequestModel.getDEFECT_TYPE());
                intent.putExtra("defect_name", inspectionRequestModel.getINSPECTION_DEFECT_NAME());
                intent.putExtra("tnaId", inspectionRequestModel.getINSPECTION_TNA_ID());
                intent.putExtra("inspection_status", inspectionStatus);
                intent.putExtra("inspection_type_id", inspectionTypeId);
                intent.putExtra("inspection_order_id", orderId);
                intent.putExtra("calling_from", inspectionRecordType);
                intent.putExtra("style_no", styleNumber);

                startActivity(intent);
            } else {
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {

                    ActivityCompat.requestPermissions(((StartSealerSampleActivity) context),
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                } else {
                    openImageUploadDialog(defectType);
                }
            }
        } else {
            if (defectImageList.size() > 0) {
                loadImageFromDatabase();
                Intent intent = new Intent(StartSealerSampleActivity.this, ShowSealerSampleCompletedInspectionImageActivity.class);
                intent.putExtra("array_list", defectImageList);
                intent.putExtra("inspection_status", inspectionStatus);
                startActivity(intent);
            } else {
                Toast.makeText(context, "Image not found on server", Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Offers camera or gallery. The camera path needs only the camera permission here; when it is
     * missing, it is requested only if no rationale for storage is due. Otherwise the camera is
     * started and its file, Uri and source are stored for onActivityResult.
     */
    private void openImageUploadDialog(final String defectType) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg), getString
                (R.string.take_photo), getString(R.string.choose_from_gallery), new Runnable() {
            @Override
            public void run() {
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(((StartSealerSampleActivity) context),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        ActivityCompat.requestPermissions(((StartSealerSampleActivity) context),
                                new String[]{Manifest.permission.CAMERA}, 124);
                    }
                } else {

                    CameraModel cameraModel = Utils.startCamera(context, defectType);
                    savingCameraData(cameraModel);
                }
            }
        }, new Runnable() {

            @Override
            public void run() {
                // Gallery picks have no CameraModel, so the source defect type is set here for
                // savingImage.
                cameraCalledFrom = defectType;
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
            }
        });

    }

    /**
     * These three fields are read when the camera result arrives, so they must be set before that
     * result is handled.
     */
    private void savingCameraData(CameraModel cameraModel) {
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }


    /**
     * Builds one row per checklist item with the shared form text, location, times and the item's
     * choice and remark, saves them all in one database call, and opens the audit result screen
     * with the last row built. With an empty checklist nothing is saved and the screen receives a
     * null model.
     */
    private void putInspectionDataIntoDatabase(String defectType) {

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        inspectionSavePPMeeting.clear();
        factoryRepresentative = et_factoryRepresentative.getText().toString();
        // End time is taken once, so every row of a submission carries the same minute-precision
        // timestamp.
        String endTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        InspectionRequestModel inspectionRequestModel = null;
        for (int i = 0; i < arrayList.size(); i++) {

            inspectionRequestModel = new InspectionRequestModel();
            inspectionRequestModel.setINSPECTION_REQUEST_ID(requestId);
            inspectionRequestModel.setORDER_ID(orderId);
            inspectionRequestModel.setUNIQUE_ID(uniqueId);
            inspectionRequestModel.setDEFECT_ID(defaultDefectID);
            inspectionRequestModel.setSAMPLE_SIZE("0");
            inspectionRequestModel.setPACKED_QTY("0");
            inspectionRequestModel.setCRITICAL("0");
            inspectionRequestModel.setMAJOR("0");
            inspectionRequestModel.setMINOR("0");
            inspectionRequestModel.setUSER_ID(userId);
            inspectionRequestModel.setINSPECTION_TYPE_ID(inspectionTypeId);
            inspectionRequestModel.setINSPECTION_DEFECT_NAME(edit_upload_Description.getText().toString().trim());
            inspectionRequestModel.setDEFECT_TYPE(defectType);
            inspectionRequestModel.setINSPECTION_RECORD_TYPE(inspectionRecordType);
            inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
            inspectionRequestModel.setINSPECTION_TNA_ID(inspectionTNAID);
            inspectionRequestModel.setINVOICE_NUMBER("");
            inspectionRequestModel.setINVOICE_QUANTITY("");
            inspectionRequestModel.setSTART_TIME(inspectionStartTime);
            inspectionRequestModel.setEND_TIME(endTime);
            inspectionRequestModel.setLATITUDE(latitude);
            inspectionRequestModel.setLONGITUDE(longitude);
            inspectionRequestModel.setRE_INSPECTION("N");
            inspectionRequestModel.setSTYLE_NO(styleNumber);
            inspectionRequestModel.setCARTOON_NUMBER("0");
            inspectionRequestModel.setAQL_LEVEL("0");
            inspectionRequestModel.setCUT_QUANTITY(cutQuantity);
            inspectionRequestModel.setMAX_MINOR_ACCEPTANCE("0");
            inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE("0");
            inspectionRequestModel.setSELF_AUDIT("0");
            inspectionRequestModel.setCHECK_LIST_STYLING_COMMENTS(edit_stylingComment.getText().toString());
            inspectionRequestModel.setCHECK_LIST_CONSTRUCTION(edit_ConstructionWork.getText().toString());
            inspectionRequestModel.setCHECK_LIST_CONCLUSION(edit_Conclusion.getText().toString());
            inspectionRequestModel.setCHECK_LIST_MEASUREMENT(edit_Measurement_Finishing.getText().toString());
            // The construction box text is also stored in the consWorkShip field, so both getters
            // return the same value.
            inspectionRequestModel.setCheckListconsWorkShip(edit_ConstructionWork.getText().toString());
            inspectionRequestModel.setINSPECTION_ID(inspectionId);

            inspectionRequestModel.setCHECK_LIST_NAME(arrayList.get(i).getCHECK_LIST_NAME());
            // The adapter's static lists are read by position, so index i must refer to the same
            // item in arrayList and in those lists; a shorter list throws
            // IndexOutOfBoundsException.
            inspectionRequestModel.setCHECK_LIST_RADIO_STATUS(StartSealerSizeSetCheckListAdapter.selectedRadioStatus.get(i));
            inspectionRequestModel.setCHECK_LIST_REMARK(StartSealerSizeSetCheckListAdapter.selectedRemarks.get(i));
            inspectionRequestModel.setCHECK_LIST_ID(arrayList.get(i).getCHECK_LIST_ID());
            inspectionRequestModel.setFactoryRepresentative(factoryRepresentative);
            inspectionRequestModel.setTna_activity_id(inspection_TNA_ACTIVITY_ID);

            inspectionSavePPMeeting.add(inspectionRequestModel);

        }
        databaseHelper.putDataIntoInspectionSealerSizeSetForm(inspectionSavePPMeeting);


        progressDialog.dismiss();
        Intent intent = new Intent(context, SizeSetInspectionAuditResultActivity.class);
        intent.putExtra(Tags.MODEL, inspectionRequestModel);
        intent.putExtra("inspection_type_name", inspectionTypeName);
        intent.putExtra("inspection_status", inspectionStatus);
        startActivityForResult(intent, Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE);


    }

    /**
     * GETs saved checklist data for user, order and request. The response object holds
     * MEASUREMENT_VALUE (checklist rows) and IN_FILE_PATH (images). Rows go into arrayList, images
     * into defectImageList, then the badge and the read-only form are refreshed.
     */
    private void callApiGetCompletedInspectionData() {

        final String urlGetCheckList = "http://" + portNo
                + "/Service1.svc/GetInspCheckListData/" + userId + "/" + orderId + "/" + requestId;
        Log.e(TAG, "callApiGetCompletedInspectionData: " + urlGetCheckList);
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        if (progressDialog != null) {
            progressDialog.show();
        }


        BaseApi api = new BaseApi(Request.Method.GET, urlGetCheckList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponseCheckList: " + response);
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both lists are cleared before parsing, so a parse error part-way leaves them
                    // holding only the entries read so far.
                    arrayList.clear();
                    defectImageList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("MEASUREMENT_VALUE");
                    JSONArray fileArray = jsonObject.optJSONArray("IN_FILE_PATH");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject checkListItem = jsonArray.getJSONObject(i);
                        InspectionRequestModel model = new InspectionRequestModel();
                        model.setCHECK_LIST_ID(checkListItem.optString("CHECK_LIST_ID"));
                        model.setCheckListName(checkListItem.optString("CHECK_LIST_NAME"));
                        model.setCHECK_LIST_RADIO_STATUS(checkListItem.optString("CHECK_STATUS"));
                        model.setCOMMENT(checkListItem.optString("COMMENT"));
                        model.setRESULT(checkListItem.optString("RESULT"));
                        model.setCHECK_LIST_REMARK(checkListItem.optString("REMARKS"));
                        model.setCHECK_LIST_CONCLUSION(checkListItem.optString("CONCLUSION"));
                        model.setCHECK_LIST_MEASUREMENT(checkListItem.optString("MEASURE_FINISH_COMM"));
                        model.setCHECK_LIST_CONSTRUCTION(checkListItem.optString("CONST_WORKMANSHIP_COMM"));
                        model.setCHECK_LIST_STYLING_COMMENTS(checkListItem.optString("STYLING_COMMENTS"));
                        model.setFactoryRepresentative(checkListItem.optString("FACTORY_REPRESENTATIVE"));
                        // getString throws when PRODUCT_TEAM_REVIEW is absent, which stops parsing
                        // through the JSONException catch, unlike the optString reads above.
                        model.setPRODUCT_TEAM_REVIEW(checkListItem.getString("PRODUCT_TEAM_REVIEW"));
                        String fileUrl = checkListItem.optString("FILE_PATH");
                        // Every row gets the first image's MEASUREMENT_VALUE as its defect name;
                        // setData later shows it in the upload description box.
                        if (fileArray.length() > 0) {
                            JSONObject firstFileItem = fileArray.getJSONObject(0);
                            ImageModel imageModel = new ImageModel();
                            imageModel.setImagePath(firstFileItem.optString("FILE_PATH"));
                            imageModel.setImageName(firstFileItem.optString("MEASUREMENT_VALUE"));

                            model.setINSPECTION_DEFECT_NAME(firstFileItem.optString("MEASUREMENT_VALUE"));
                        }
                        arrayList.add(model);
                    }

                    // Each image's value is written to the description box in turn, so the last
                    // image's value is the one that stays shown.
                    for (int j = 0; j < fileArray.length(); j++) {
                        JSONObject fileItem = fileArray.getJSONObject(j);
                        ImageModel imageModel = new ImageModel();
                        imageModel.setImagePath(fileItem.optString("FILE_PATH"));
                        imageModel.setImageName(fileItem.optString("MEASUREMENT_VALUE"));
                        edit_upload_Description.setText(fileItem.optString("MEASUREMENT_VALUE"));
                        defectImageList.add(imageModel);
                    }
                    if (defectImageList.size() > 0) {
                        // With three images, index 2 is used and uploadDescription takes the last
                        // image's name.
                        int index = defectImageList.size() - 1;
                        uploadDescription = defectImageList.get(index).getImageName();
                    }
                    loadImageFromDatabase();
                    if (arrayList.size() == 0) {
                        Toast.makeText(StartSealerSampleActivity.this, "No data found from server", Toast.LENGTH_LONG).show();
                    } else {
                        setData(arrayList, inspectionStatus);
                    }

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

        api.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(api);
    }

    /**
     * Locks the form and fills it from the first row, since the form-level texts are read only
     * from there; an empty list leaves the boxes unchanged and the adapter is not rebuilt. The
     * adapter gets all rows for the per-item choices and remarks.
     */
    private void setData(ArrayList<InspectionRequestModel> arrayList, String InspectionStatus) {
        edit_stylingComment.setEnabled(false);
        edit_stylingComment.setClickable(false);
        edit_ConstructionWork.setEnabled(false);
        edit_ConstructionWork.setClickable(false);
        edit_Measurement_Finishing.setEnabled(false);
        edit_Measurement_Finishing.setClickable(false);
        edit_Conclusion.setEnabled(false);
        edit_Conclusion.setClickable(false);
        et_factoryRepresentative.setEnabled(false);
        et_factoryRepresentative.setClickable(false);
        if (arrayList.size() > 0) {
            String stylingComments = arrayList.get(0).getCHECK_LIST_STYLING_COMMENTS();
            String consWorkShipComment = arrayList.get(0).getCheckListconsWorkShip();
            String constructionComment = arrayList.get(0).getCHECK_LIST_CONSTRUCTION();
            String measurementComment = arrayList.get(0).getCHECK_LIST_MEASUREMENT();
            String conclusion = arrayList.get(0).getCHECK_LIST_CONCLUSION();
            String overallComment = arrayList.get(0).getCOMMENT();
            String factoryRepresentative = arrayList.get(0).getFactoryRepresentative();
            String uploadImageComment = arrayList.get(0).getINSPECTION_DEFECT_NAME();
            String isPPMeetingDone = arrayList.get(0).getCheckListconsMeasurement();


            edit_stylingComment.setText(stylingComments);
            edit_ConstructionWork.setText(constructionComment);
            edit_Measurement_Finishing.setText(measurementComment);
            edit_Conclusion.setText(conclusion);
            edit_upload_Description.setText(uploadImageComment);
            et_factoryRepresentative.setText(factoryRepresentative);
            try {
                setAdapter(arrayList, InspectionStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }


    @Override
    protected void onDestroy() {
        // Closes the helper created in initialization; null when initialization did not run.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        text = null;
        super.onDestroy();
    }

    /**
     * Completed inspections get the view-only menu; others get the checklist menu with the submit
     * action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            getMenuInflater().inflate(R.menu.menu_view, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_ppmeeting_checklist, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only a status equal to "C" (ignoring case) exits without asking; any other status,
            // "Completed" included, gets the exit dialog.
            if (inspectionStatus.equalsIgnoreCase("C")) {
                finish();
            } else {
                new AlertDialog.Builder(context)
                        .setMessage("Do you want to exit?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        // Opens the audit result for the first loaded row with its server RESULT; nothing happens
        // before any rows are loaded.
        if (item.getItemId() == R.id.menu_view) {
            if (arrayList.size() > 0) {
                Intent intent = new Intent(context, SizeSetInspectionAuditResultActivity.class);
                intent.putExtra(Tags.MODEL, arrayList.get(0));
                intent.putExtra("inspection_status", inspectionStatus);
                intent.putExtra("inspection_audit_result", arrayList.get(0).getRESULT());
                intent.putExtra("inspection_type_name", inspectionTypeName);
                startActivityForResult(intent, Constants.PERFORM_INSPECTION_DONE_REQUEST_CODE);
            }
        }
        if (item.getItemId() == R.id.menu_submitCheckList) {

            // A conclusion is required; whitespace alone counts as empty because of the trim.
            if (!TextUtils.isEmpty(edit_Conclusion.getText().toString().trim())) {
                // Posting defers the save until after this menu callback returns, still on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        putInspectionDataIntoDatabase(inspectionDefectType);
                    }
                });
            } else {
                DialogUtils.showAlertDialog(context, "Please write conclusion");
            }
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        lastInspectionRequestModel = null;
        inspectionMiscellaneousDefectArrayList = databaseHelper.getInspectionDefectTypeList1
                (orderId, requestId, inspectionTNAID);
        if (inspectionMiscellaneousDefectArrayList.size() > 0) {
            for (int i = 0; i < inspectionMiscellaneousDefectArrayList.size(); i++) {
                lastInspectionRequestModel =
                        inspectionMiscellaneousDefectArrayList.get(i);
            }
        }
        loadImageFromDatabase();
        super.onResume();
    }

    /**
     * Sets the badge from a count: completed inspections use the server image list, other
     * inspections count local images matching the last defect-type row's order, type, request,
     * defect id and name. For example, two local images show "2"; none hides the badge.
     */
    private void loadImageFromDatabase() {
        List<?> imageList = new ArrayList<>();
        if (lastInspectionRequestModel != null) {
            imageList = Utils.loadInspectionDefectImages(orderId,
                    lastInspectionRequestModel.getDEFECT_TYPE(), lastInspectionRequestModel.getINSPECTION_REQUEST_ID(),
                    lastInspectionRequestModel.getDEFECT_ID(), lastInspectionRequestModel.getINSPECTION_DEFECT_NAME(),
                    databaseHelper, context);
        }
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            if (defectImageList.size() == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("" + defectImageList.size());
            }
        } else {
            if (imageList.size() == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("" + imageList.size());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (inspectionStatus.equalsIgnoreCase("C")) {
            finish();
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("Do you want to exit?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
