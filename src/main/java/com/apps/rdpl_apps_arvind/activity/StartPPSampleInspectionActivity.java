/*
 * Records the result of a sealer sample or size set inspection: an overall status chosen by radio
 * button, remarks text, and photos taken with the camera or picked from the gallery, then cropped.
 * A submit writes the form to the local database, marks the request as pending submission and
 * starts a sync when a network is available. Completed inspections are fetched from the server and
 * shown read-only, and pending ones are read back from the local database. The image flow goes
 * from onImageClick through openImageUploadDialog to onActivityResult and performCrop, then to
 * savingImage. The fields file, captureImageUri and cameraCalledFrom must be set before the crop
 * result comes back. The picture count badge is recomputed from the database after each step that
 * can change it.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
 * Serves as its own click listener and radio listener, so onClick and onCheckedChanged switch on
 * view ids.
 */
public class StartPPSampleInspectionActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private DatabaseHelper databaseHelper;
    private RadioGroup rgFinalAuditResult;
    private RadioButton rbFailed, rbPassed, rbOnHold;
    private EditText etRemarks;
    private Button btnSubmit;
    private FloatingActionButton fabAdd;
    private String portNo;
    private String userId;
    private String inspectionId;
    /**
     * These fixed "0" values fill the count fields of the submitted row, because this form records
     * a status and remarks but no defect counts.
     */
    private final String defaultPackedQuantity = "0";
    private final String defaultSampleSize = "0";
    /**
     * Defect id "0" is also the key under which this screen stores and looks up its images.
     */
    private final String defaultDefectID = "0";
    private final String defaultMajor = "0";
    private final String defaultMinor = "0";
    private final String defaultCritical = "0";
    /**
     * Set only by onCheckedChanged and null until a radio button is chosen, which isValid checks
     * before submit.
     */
    private String inspectionOverAllStatus;
    private String inspectionTnaId;
    private String inspectionTypeName;
    private String inspectionTypeId;
    private String inspectionStartTime;
    /**
     * Derived from the inspection type name in getDataFromBundle, and it stays null for any name
     * other than the four mapped ones.
     */
    private String inspectionDefectType;
    private String requestId;
    private String orderId;
    private String uniqueId;
    /**
     * Remarks text captured when the add-images or submit button is pressed; image lookups use it
     * as part of their key.
     */
    private String defectDescription = "";
    /**
     * Starts as an empty fixed-size list, then is replaced by server file paths or by local rows.
     */
    private List<String> imageList = Arrays.asList();
    private ArrayList<InspectionRequestModel> arrayList = new ArrayList<>();
    private String cutQuantity;
    private String styleNumber;
    /**
     * Defaults to an empty string so the status comparisons in onImageClick have a value even when
     * no extras arrived.
     */
    private String inspectionStatus = "";
    /**
     * Defect type that the image in progress belongs to, set by the camera or gallery path and
     * read by savingImage.
     */
    private String cameraCalledFrom;
    private String inspectionRecordType;
    private String latitude;
    private String longitude;
    private String tna_activity_id;
    private boolean isGranted = false;
    Random random = new Random();
    /**
     * Badge showing how many images are stored for the current request, hidden when there are
     * none.
     */
    TextView pic_count;
    /**
     * Uri the crop screen reads from: the camera output, or the picked gallery item.
     */
    private Uri captureImageUri;
    /**
     * File that the cropped JPEG is written over and whose name is stored in the image row.
     */
    private File file;

    private String getTna_activity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_ppmeeting_sample_inspection);

        // Pads a random value from 0 to 9999 to four digits, so 42 becomes "0042".
        final String randomStringNumber = String.format("%04d", random.nextInt(10000));
        // Concatenates the current date-time string, the four digits, and whatever
        // inspectionTypeId and orderId hold at this point.
        uniqueId = Utils.getForUniqueCurrentDateTime() + randomStringNumber + inspectionTypeId + orderId;
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);

        rgFinalAuditResult = findViewById(R.id.rg_final_audit_result);
        rbFailed = findViewById(R.id.rb_failed);
        rbPassed = findViewById(R.id.rb_passed);
        // The on-hold button has the id rb_on_resubmit, and onCheckedChanged maps that id to
        // "Onhold".
        rbOnHold = findViewById(R.id.rb_on_resubmit);

        etRemarks = findViewById(R.id.et_remarks);
        btnSubmit = findViewById(R.id.btn_submit);
        fabAdd = findViewById(R.id.fab_add_images);
        pic_count = findViewById(R.id.pic_count);

    }

    @Override
    void initialization() {
        // context must be set first, because the preference reads and image lookups below all take
        // it.
        context = StartPPSampleInspectionActivity.this;
        databaseHelper = new DatabaseHelper(this);
        userId = SharedPreference.getStringPreference(context, "UserId");
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        latitude = SharedPreference.getStringPreference(context, "current_latitude");
        longitude = SharedPreference.getStringPreference(context, "current_longitude");
        // The toolbar has to be the action bar before getDataFromBundle, which sets the title
        // through getSupportActionBar.
        setToolbar();
        getDataFromBundle();
        // At this point defectDescription is still empty, so this counts the images stored under
        // defect id "0" and an empty description.
        List<String> stringList = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, requestId, defaultDefectID, defectDescription, databaseHelper, context);
        if (stringList.size() == 0) {
            pic_count.setVisibility(View.GONE);
        } else {
            pic_count.setVisibility(View.VISIBLE);
            pic_count.setText(stringList.size() + "");
        }
    }

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The inspection row passed by the caller supplies every identifier this screen uses
            // afterwards.
            TodayInspection todayInspectionModel = (TodayInspection) bundle.getSerializable(Tags.MODEL);
            inspectionRecordType = bundle.getString("calling_from");
            inspectionStartTime = bundle.getString("inspection_start_time");

            orderId = todayInspectionModel.getORDER_ID();
            requestId = todayInspectionModel.getINSPECTION_REQUEST_ID();
            tna_activity_id = todayInspectionModel.getTNA_ACTIVITY_ID();
            inspectionTypeId = todayInspectionModel.getINSPECTION_TYPE_ID();
            inspectionTypeName = todayInspectionModel.getACTIVITY_NAME();
            inspectionTnaId = todayInspectionModel.getTNA_ID();
            cutQuantity = todayInspectionModel.getCUT_QUANTITY();

            styleNumber = todayInspectionModel.getSTYLE_NO();
            inspectionStatus = todayInspectionModel.getSTATUS();
            inspectionId = todayInspectionModel.getINSPECTION_ID();
            tna_activity_id = todayInspectionModel.getTNA_ACTIVITY_ID();

            // Maps the type name to the defect type used for images and rows, so "Size Set Q"
            // gives "Size Set Defect".
            if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {
                inspectionDefectType = "PP Sample Defect";
            } else if (inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {
                inspectionDefectType = "Size Set Defect";
            }

            // Either "C" or "Completed" means the data lives on the server, so it is fetched
            // rather than edited.
            if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
                getSupportActionBar().setTitle("View" + " " + inspectionTypeName);

                // The worker thread only posts back to the main looper, so the API call still
                // starts on the main thread, after the current setup finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callApiGetCompletedInspectionData();
                            }
                        });
                    }
                }).start();

            } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                getSupportActionBar().setTitle("View" + " " + inspectionTypeName);

                if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {

                    // Only the two sealer sample names load local rows here; otherwise arrayList
                    // keeps its earlier contents.
                    arrayList = databaseHelper.getInspectionDefectTypeList(orderId, requestId, "PP Sample Defect", inspectionTypeName, inspectionTnaId);

                }

                // When a saved row exists, the form becomes display-only: remarks disabled and the
                // submit button hidden.
                if (arrayList.size() > 0) {
                    etRemarks.setEnabled(false);
                    rgFinalAuditResult.setEnabled(false);
                    btnSubmit.setVisibility(View.GONE);


                    // The first row supplies both the remarks text and the status shown.
                    String inspectionDefectName = arrayList.get(0).getCOMMENT();
                    String overallStatus = arrayList.get(0).getOVERALL_STATUS();
                    etRemarks.setText(inspectionDefectName);

                    // Maps the stored status back to a radio button; any other value leaves none
                    // checked.
                    if (overallStatus.equalsIgnoreCase("Passed")) {
                        rbPassed.setChecked(true);
                    } else if (overallStatus.equalsIgnoreCase("Failed")) {
                        rbFailed.setChecked(true);
                    } else if (overallStatus.equalsIgnoreCase("Onhold")) {
                        rbOnHold.setChecked(true);
                    }

                    // Both branches load images keyed by the saved row's defect type, id and name,
                    // rather than by this screen's defaults.
                    if (inspectionTypeName.equalsIgnoreCase("Sealer Sample") || inspectionTypeName.equalsIgnoreCase("Sealer Sample Q")) {
                        imageList = Utils.loadInspectionDefectImages(orderId, arrayList.get(0).getDEFECT_TYPE(), requestId, arrayList.get(0).getDEFECT_ID(), arrayList.get(0).getINSPECTION_DEFECT_NAME(), databaseHelper, context);
                    } else if (inspectionTypeName.equalsIgnoreCase("Size Set Inspection") || inspectionTypeName.equalsIgnoreCase("Size Set Q")) {
                        imageList = Utils.loadInspectionDefectImages(orderId, arrayList.get(0).getDEFECT_TYPE(), requestId, arrayList.get(0).getDEFECT_ID(), arrayList.get(0).getINSPECTION_DEFECT_NAME(), databaseHelper, context);
                    }


                }

            } else {
                // New inspections get the title "<type name> Inspection".
                getSupportActionBar().setTitle(inspectionTypeName + " Inspection");
            }
        }
    }


    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        btnSubmit.setOnClickListener(this);
        fabAdd.setOnClickListener(this);
        rgFinalAuditResult.setOnCheckedChangeListener(this);
    }

    /**
     * Translates the checked button into the status text that is saved and later compared in the
     * read-only views.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_failed:
                inspectionOverAllStatus = "Failed";
                break;

            case R.id.rb_passed:
                inspectionOverAllStatus = "Passed";
                break;

            case R.id.rb_on_resubmit:
                inspectionOverAllStatus = "Onhold";
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Remarks are read only after validation passes, and the trimmed text becomes the
            // defect description of the row.
            case R.id.btn_submit:
                if (isValid()) {
                    defectDescription = etRemarks.getText().toString().trim();
                    putInspectionDataIntoDatabase(defectDescription, inspectionDefectType);
                }

                break;

            case R.id.fab_add_images:
                // The description is captured before the image flow because images are stored and
                // looked up by it.
                defectDescription = etRemarks.getText().toString().trim();
                onImageClick();
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of three paths: view server images for completed inspections, open the
     * stored-image screen if images already exist, or start capture after a permission check.
     */
    void onImageClick() {
        if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Completed")) {
            // The server paths are copied into an ArrayList because putStringArrayListExtra
            // accepts only that type.
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++)
                    list.add(imageList.get(i));

            }
            Intent intent = new Intent(StartPPSampleInspectionActivity.this, ShowCompletedInspectionImageActivity.class);
            intent.putStringArrayListExtra("array_list", list);
            intent.putExtra("inspection_status", inspectionStatus);
            startActivity(intent);
        } else {
            // Existing images for this order, request and description lead to the viewer screen
            // instead of a new capture.
            if (Utils.isMeasurementDefectImagesAlreadyAvailable(orderId, requestId, defectDescription, databaseHelper, context)) {
                List<String> stringList = new ArrayList<>();
                stringList.clear();
                // Refreshes the badge before leaving, using defect id "0" and the description just
                // captured.
                stringList = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, requestId, defaultDefectID, defectDescription, databaseHelper, context);
                if (stringList.size() == 0) {
                    pic_count.setVisibility(View.GONE);
                } else {
                    pic_count.setVisibility(View.VISIBLE);
                    pic_count.setText(stringList.size() + "");
                }
                // Passes every key the next screen needs to find the same image rows: request,
                // defect id "0", defect type, description, TNA id and order.
                Intent intent = new Intent(StartPPSampleInspectionActivity.this, ShowInspectionImageActivity.class);
                intent.putExtra("inspection_request_id", requestId);
                intent.putExtra("defect_id", defaultDefectID);
                intent.putExtra("inspection_type_name", inspectionTypeName);
                intent.putExtra("inspection_defect_type", inspectionDefectType);
                intent.putExtra("defect_name", defectDescription);
                intent.putExtra("tnaId", inspectionTnaId);
                intent.putExtra("inspection_status", inspectionStatus);
                intent.putExtra("inspection_type_id", inspectionTypeId);
                intent.putExtra("inspection_order_id", orderId);
                intent.putExtra("calling_from", inspectionRecordType);
                intent.putExtra("style_no", styleNumber);
                startActivity(intent);
            } else {
                // Capture needs both camera and storage permission; otherwise both are requested
                // with code 124, and onRequestPermissionsResult reopens this dialog.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog(inspectionDefectType);
                } else {
                    ActivityCompat.requestPermissions((StartPPSampleInspectionActivity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                }

            }
        }
    }

    /**
     * Shows a two-choice dialog; the first runnable runs the camera and the second opens the
     * gallery picker.
     */
    private void openImageUploadDialog(String inspectionDefectType) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg), getString(R.string.take_photo), getString(R.string.choose_from_gallery), new Runnable() {
            @Override
            public void run() {
                // Camera permission is checked again because the dialog can also be reached from
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Asks again only when no storage rationale is due; otherwise the tap does
                    // nothing.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((StartPPSampleInspectionActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions((StartPPSampleInspectionActivity) context,
                                new String[]{Manifest.permission.CAMERA},
                                124);
                    }
                } else {
                    // startCamera returns the target file, its uri and the origin, and
                    // savingCameraData keeps them until the camera result arrives.
                    CameraModel cameraModel = Utils.startCamera(context, inspectionDefectType);
                    savingCameraData(cameraModel);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The gallery path has no CameraModel, so the origin used by savingImage is set
                // directly.
                cameraCalledFrom = inspectionDefectType;
                Intent imageSelection = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(imageSelection, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 124) {
            // Only grantResults[0], the camera permission in both requests, decides the outcome. A
            // denial asks again while the system still shows the request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the capture choice is offered again with the current defect type.
                openImageUploadDialog(inspectionDefectType);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((StartPPSampleInspectionActivity) context, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions((StartPPSampleInspectionActivity) context,
                        new String[]{Manifest.permission.CAMERA},
                        124);
            }
        }
    }

    /**
     * Handles three results in order: camera capture, gallery pick, then the crop that both of
     * them start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.CAPTURE_IMAGE) {
            // A null uri means no capture target was recorded, so the result is ignored.
            if (captureImageUri != null && resultCode == RESULT_OK) {
                try {

                    // The camera output must exist on disk before it can be cropped; otherwise a
                    // toast reports the failure.
                    if (file.exists()) {
                        performCrop();
                        // This count runs before the crop result is saved, so it shows the earlier
                        // total; the crop branch refreshes it again.
                        List<String> stringList = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, requestId, defaultDefectID, defectDescription, databaseHelper, context);
                        if (stringList.size() == 0) {
                            pic_count.setVisibility(View.GONE);
                        } else {
                            pic_count.setVisibility(View.VISIBLE);
                            pic_count.setText(stringList.size() + "");
                        }
                    } else {
                        Utils.showToast(context, "Failed to save picture. Please try again later");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    captureImageUri = (data.getData());
                    // Resolves the picked uri to a file path; a null path stops here with a toast.
                    String picturePath = PathUtil.getImageDataPath(this, captureImageUri);
                    if (picturePath == null) {
                        Utils.showToast(context, "Failed to save picture. Please try again later");
                        return;
                    }
                    File tempFile = new File(picturePath);
                    // The picked file is copied, and file points at the copy so the cropped image
                    // overwrites the copy while captureImageUri still names the gallery item.
                    String filePathToSave = Utils.copyFile(context, tempFile.getAbsolutePath(), tempFile.getName(), tempFile);
                    file = new File(filePathToSave);
                    try {

                        if (file.exists()) {
                            performCrop();

                            List<String> stringList = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, requestId, defaultDefectID, defectDescription, databaseHelper, context);
                            if (stringList.size() == 0) {
                                pic_count.setVisibility(View.GONE);
                            } else {
                                pic_count.setVisibility(View.VISIBLE);
                                pic_count.setText(stringList.size() + "");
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
            // The crop library returns the cropped image's uri inside its own result object.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    // If decoding fails, bitmap stays null and compress below throws, which the
                    // catch turns into an alert without inserting a row.
                    bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The JPEG at quality 70 overwrites file, so the stored image name stays the one
                // chosen at capture or copy time.
                try (OutputStream outStream = new FileOutputStream(file)) {
                    Log.e("result uri", resultUri + " bit " + bitmap);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
                    outStream.flush();
                    outStream.close();

                    // The database row is added only after the image was written without an
                    // exception.
                    savingImage();

                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
                }

                // Recounts whether or not saving succeeded, so the badge matches the rows now
                // stored.
                List<String> stringList = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, requestId, defaultDefectID, defectDescription, databaseHelper, context);
                if (stringList.size() == 0) {
                    pic_count.setVisibility(View.GONE);
                } else {
                    pic_count.setVisibility(View.VISIBLE);
                    pic_count.setText(stringList.size() + "");
                }

            } else {
                // A cancelled crop or a missing result only shows an alert; file keeps the
                // uncropped image and no row is added.
                DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
            }
        }
    }

    //Crop the Image
    public void performCrop() {
        // Starts the crop screen on captureImageUri; its result returns with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE to onActivityResult.
        Log.e(TAG, "Cropped Image Uri" + captureImageUri);
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()),
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private void savingCameraData(CameraModel cameraModel) {
        // These three fields must hold the capture target before the camera result returns,
        // because onActivityResult reads them.
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }

    /**
     * Builds one image row from the current file and screen state and inserts it into the local
     * database.
     */
    private void savingImage() {
        InspectionDefectImageModel model = new InspectionDefectImageModel();
        // Only the two known origins set a defect type; any other value leaves it unset on the
        // model.
        if (cameraCalledFrom.equalsIgnoreCase("PP Sample Defect")) {
            model.setDefectType("PP Sample Defect");
        } else if (cameraCalledFrom.equalsIgnoreCase("Size Set Defect")) {
            model.setDefectType("Size Set Defect");
        }
        model.setRequestId(requestId);
        model.setImageName(file.getName());
        model.setInspectionType(inspectionTypeName);
        model.setTnaId(inspectionTnaId);
        // The defect name is read from the remarks field at save time, with defect id "0",
        // matching the key the lookups use.
        model.setDefectName(etRemarks.getText().toString().trim());
        model.setDefectId(defaultDefectID);
        model.setTypeId(inspectionTypeId);
        model.setOrderId(orderId);
        model.setRecordType(inspectionRecordType);
        databaseHelper.insertInspectionImage(model);
    }

    /**
     * Checks the status first and then the trimmed remarks, showing an alert for the first failure
     * only.
     */
    private boolean isValid() {

        if (TextUtils.isEmpty(inspectionOverAllStatus)) {
            DialogUtils.showAlertDialog(StartPPSampleInspectionActivity.this, "Please choose inspection inspectionStatus");
            return false;
        }

        if (TextUtils.isEmpty(etRemarks.getText().toString().trim())) {
            DialogUtils.showAlertDialog(context, getResources().getString(R.string.please_write_remarks));
            return false;
        }
        return true;
    }

    /**
     * Writes the inspection locally, marks it pending, and closes the screen with RESULT_OK,
     * whether or not a network is available.
     */
    private void putInspectionDataIntoDatabase(String defectDescription, String inspectionType) {

        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        // End time is taken at submit with minute precision, in the pattern yyyy-MM-dd HH:mm.
        String endTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");

        InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();
        inspectionRequestModel.setINSPECTION_REQUEST_ID(requestId);
        inspectionRequestModel.setORDER_ID(orderId);
        inspectionRequestModel.setDEFECT_ID(defaultDefectID);
        inspectionRequestModel.setSAMPLE_SIZE(defaultSampleSize);
        inspectionRequestModel.setPACKED_QTY(defaultPackedQuantity);
        inspectionRequestModel.setCRITICAL(defaultCritical);
        inspectionRequestModel.setMAJOR(defaultMajor);
        inspectionRequestModel.setMINOR(defaultMinor);
        // uniqueId is the value built once in onCreate, so one screen visit yields a single id.
        inspectionRequestModel.setUNIQUE_ID(uniqueId);
        inspectionRequestModel.setUSER_ID(userId);

        inspectionRequestModel.setINSPECTION_TYPE_ID(inspectionTypeId);
        inspectionRequestModel.setINSPECTION_DEFECT_NAME(defectDescription);
        inspectionRequestModel.setDEFECT_TYPE(inspectionType);
        inspectionRequestModel.setINSPECTION_RECORD_TYPE(inspectionRecordType);
        inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
        inspectionRequestModel.setINSPECTION_TNA_ID(inspectionTnaId);
        // This form has no invoice, so the invoice fields are empty strings rather than null.
        inspectionRequestModel.setINVOICE_NUMBER("");
        inspectionRequestModel.setINVOICE_QUANTITY("");
        inspectionRequestModel.setSTART_TIME(inspectionStartTime);
        inspectionRequestModel.setEND_TIME(endTime);
        inspectionRequestModel.setLATITUDE(latitude);
        inspectionRequestModel.setLONGITUDE(longitude);
        // "N" marks the record as a first inspection rather than a re-inspection.
        inspectionRequestModel.setRE_INSPECTION("N");
        inspectionRequestModel.setSTYLE_NO(styleNumber);
        inspectionRequestModel.setCARTOON_NUMBER("0");
        inspectionRequestModel.setAQL_LEVEL("0");
        inspectionRequestModel.setCUT_QUANTITY("0");
        inspectionRequestModel.setMAX_MINOR_ACCEPTANCE("0");
        inspectionRequestModel.setMAX_MAJOR_ACCEPTANCE("0");
        inspectionRequestModel.setSELF_AUDIT("0");
        inspectionRequestModel.setINLINE_INSPECTION_FLAG("0");
        inspectionRequestModel.setINTERIM_INSPECTION_FLAG("0");
        inspectionRequestModel.setTna_activity_id(tna_activity_id);

        // The form row is written before the status updates, and all four writes are local, so a
        // submit without network is kept for a later upload.
        databaseHelper.putDataIntoInspectionDefectForm(inspectionRequestModel);
        // Sets the calendar status to "Submission Pending", the value getDataFromBundle checks on
        // the next visit.
        databaseHelper.updateCalendarStatus(requestId, "Submission Pending");
        databaseHelper.updateInspectionForSubmissionStatus(requestId, "Y", tna_activity_id);
        // Stores the chosen status together with the remarks and end time against the request and
        // TNA activity.
        databaseHelper.updateInspectionOverallStatus(requestId, inspectionOverAllStatus, defectDescription, endTime, "", tna_activity_id);

        // Both branches hide the dialog, return RESULT_OK and finish; only the online branch
        // starts a sync and shows the pending message.
        if (Utils.isNetworkAvailable(context)) {
            Utils.synSubmitInspectionFormData(context);
            Utils.showToast(context, getString(R.string.inspection_done_submittion_pending));
            setResult(RESULT_OK);
            DialogUtils.hideProgressDialog(progressDialog);
            finish();
        } else {
            Utils.showToast(context, getString(R.string.network_not_available_data_upload_later));
            setResult(RESULT_OK);
            DialogUtils.hideProgressDialog(progressDialog);
            finish();
        }
    }

    private void callApiGetCompletedInspectionData() {
        // Builds a GET path from the stored port address followed by the user, order and
        // inspection ids, one path segment each.
        final String url = "http://" + portNo + "/Service1.svc/getInspCompleteData" + "/" + userId + "/" + orderId + "/" + inspectionId;

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e(TAG, "onResponse: " + response);
                        // The dialog is hidden before parsing, so a JSON error leaves no spinner
                        // on screen.
                        DialogUtils.hideProgressDialog(progressDialog);

                        try {
                            // The response must be a JSON array; each object becomes one model.
                            JSONArray jsonArray = new JSONArray(response);

                            // Clearing first keeps rows from piling up if the response is handled
                            // more than once.
                            arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject completedObject = jsonArray.getJSONObject(i);

                                InspectionRequestModel inspectionRequestModel = new InspectionRequestModel();

                                // optString returns an empty string for missing keys, so later
                                // equalsIgnoreCase calls on these fields get a value.
                                inspectionRequestModel.setINVOICE_NUMBER(completedObject.optString("INVOICE_NO"));
                                inspectionRequestModel.setINVOICE_QUANTITY(completedObject.optString("INVOICE_QTY"));

                                inspectionRequestModel.setPACKED_QTY(completedObject.optString("PACKED_QTY"));
                                inspectionRequestModel.setSAMPLE_SIZE(completedObject.optString("SAMPLE_SIZE"));
                                inspectionRequestModel.setDEFECT_TYPE(completedObject.optString("TYPE"));
                                inspectionRequestModel.setDEFECT_ID(completedObject.optString("DEFECT_ID"));
                                // The server's MEASURMENT_VALUE becomes the defect name, which is
                                // later shown as the remarks.
                                inspectionRequestModel.setINSPECTION_DEFECT_NAME(completedObject.optString("MEASURMENT_VALUE"));

                                inspectionRequestModel.setCRITICAL(completedObject.optString("CRITICAL"));
                                inspectionRequestModel.setMAJOR(completedObject.optString("MAJOR_DEFECT_COUNT"));
                                inspectionRequestModel.setMINOR(completedObject.optString("MIN_DEFECT_COUNT"));
                                inspectionRequestModel.setRE_INSPECTION(completedObject.optString("RE_INSPECTION"));
                                inspectionRequestModel.setOVERALL_STATUS(completedObject.optString("RESULT"));
                                inspectionRequestModel.setCOMMENT(completedObject.optString("COMMENT"));

                                inspectionRequestModel.setINSPECTION_TYPE_NAME(inspectionTypeName);
                                arrayList.add(inspectionRequestModel);

                                String imageList;
                                String[] array;
                                // IN_FILE_PATH holds comma-separated paths, so "a.jpg,b.jpg"
                                // splits into two entries and an empty value gives none.
                                imageList = completedObject.optString("IN_FILE_PATH");
                                if (!TextUtils.isEmpty(imageList)) {
                                    array = imageList.split(",");
                                } else {
                                    array = new String[]{};

                                }

                                // Both defect types replace imageList, so with several objects the
                                // last one of either type wins.
                                if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("PP Sample Defect")) {
                                    StartPPSampleInspectionActivity.this.imageList = Arrays.asList(array);
                                } else if (inspectionRequestModel.getDEFECT_TYPE().equalsIgnoreCase("Size Set Defect")) {
                                    StartPPSampleInspectionActivity.this.imageList = Arrays.asList(array);
                                }
                            }

                            // Same display-only setup as the pending case, except the remarks come
                            // from the defect name rather than COMMENT.
                            if (arrayList.size() > 0) {
                                etRemarks.setEnabled(false);
                                rgFinalAuditResult.setEnabled(false);
                                btnSubmit.setVisibility(View.GONE);


                                String inspectionDefectName = arrayList.get(0).getINSPECTION_DEFECT_NAME();
                                String overallStatus = arrayList.get(0).getOVERALL_STATUS();
                                etRemarks.setText(inspectionDefectName);

                                if (overallStatus.equalsIgnoreCase("Passed")) {
                                    rbPassed.setChecked(true);
                                } else if (overallStatus.equalsIgnoreCase("Failed")) {
                                    rbFailed.setChecked(true);
                                } else if (overallStatus.equalsIgnoreCase("Onhold")) {
                                    rbOnHold.setChecked(true);
                                }


                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; the form stays editable.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error hides the dialog without telling the user.
                DialogUtils.hideProgressDialog(progressDialog);
                error.printStackTrace();
            }
        });

        // Uses the shared timeout with zero retries and a backoff multiplier of 1.0.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, 1.0f));
        // Every call shares the app's one request queue.
        VolleySingleton.getInstance(StartPPSampleInspectionActivity.this).addToRequestQueue(baseApi);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes without setting a result, unlike a submit.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The helper created in initialization is closed here; the null check covers a destroy
        // before initialization ran.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Recounts on every return to this screen, so the badge matches the rows stored at that
        // moment.
        List<String> stringList = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, requestId, defaultDefectID, defectDescription, databaseHelper, context);
        if (stringList.size() == 0) {
            pic_count.setVisibility(View.GONE);
        } else {
            pic_count.setVisibility(View.VISIBLE);
            pic_count.setText(stringList.size() + "");
        }

        super.onResume();
    }
}
