/*
 * Lets an inspector record the final audit outcome of an inspection (Passed, Failed or On hold)
 * with a comment and an optional measurement deviation, attach images, and submit. Intent extras
 * seed the screen state in getDataFromBundle, and the radio group keeps
 * inspectionAuditResultStatus current, which onClick reads on submit to pick a branch. On hold
 * only writes local status and closes. Failed and Passed write local status, then sync if a
 * network is available, and finish through settingResult or settingResult1. Images go from camera
 * or gallery to a crop, are written as JPEG to the shared file field, stored in DatabaseHelper,
 * and counted on the badge by loadImageFromDatabase.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for the submit button and camera icon, and as its own radio group
 * listener, so the chosen audit result lands in a single field that onClick reads.
 */
public class InspectionAuditResultActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private RadioGroup rgFinalAuditResult;
    private RadioButton rbFailed;
    private RadioButton rbPassed;
    private RadioButton rbOnHold;
    private EditText etComment;
    private AppCompatButton btSubmit;
    private Context context;
    private DatabaseHelper databaseHelper;
    ProgressDialog progressDialog;
    /**
     * Holds "Passed", "Failed" or "Onhold" from the radio group, or whatever value the extras
     * carried; if it is empty or null, isValid refuses the submission.
     */
    private String inspectionAuditResultStatus = "";
    /**
     * When true, getDataFromBundle forces the result to Failed and disables all three radio
     * buttons, overriding any restored choice.
     */
    private boolean isCriticalDefectFound;
    public String inspectionRequestId;
    /**
     * Both default to "0", but getDataFromBundle overwrites them with the extras whenever extras
     * exist, and the extra may be absent.
     */
    public String orderId = "0", inspectionTnaId = "0";
    private String isReinspection, getType;
    public String inspectionTypeName;
    /**
     * Static so the count badge can be reached without an instance; onDestroy sets it back to
     * null, which drops the reference to this activity's view.
     */
    public static TextView text;
    private String auditComment;
    private String inspectionStartDate;
    private String inspectionStatus;
    private String styleNumber;
    private LinearLayout lLayoutProcessDeviation;
    private EditText et_measurementDeviation;
    private String strMeasurementDeviation = "";
    private String onHoldStatus, inspectionTypeId = "0";
    String tna_activity_id;
    private String inspectionRecordType = "";
    private String defaultDefectId = "0";
    /**
     * Starts as an empty list so size() works before the extras are read; it is shown and counted
     * only when the inspection status is "C" or "Completed".
     */
    private List<String> randomImageList = Arrays.asList();
    private ImageView ivCameraImage;
    /**
     * The image currently being captured; savingCameraData sets it for the camera and
     * onActivityResult sets it for the gallery, and the cropped JPEG is later written back into
     * it.
     */
    private File file;
    private Uri captureImageUri;
    private String cameraCalledFrom = "";
    private String defaultDefectID = "0", defaultDefect = "";
    /**
     * Image paths loaded from the database for this request; its size drives the badge while the
     * inspection is still editable.
     */
    private List<String> paths = new ArrayList<String>();
    /**
     * Defect type key shared by savingImage and loadImageFromDatabase, so images stored here are
     * the ones found when counting.
     */
    private String defaultType = "RandomImageType";

    @Override
    public void onBackPressed() {
        // Hides any progress dialog still showing so it does not outlive the activity window after
        // back finishes it.
        super.onBackPressed();
        DialogUtils.hideProgressDialog(progressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; view lookup, data loading and listeners are handled in the
        // overridden getIds, initialization and handleListener hooks.
        setContentView(R.layout.activity_inspection_audit_result);
    }


    @Override
    void getIds() {
        // Must run before initialization, because getDataFromBundle and loadImageFromDatabase
        // write to these views.
        toolbar = findViewById(R.id.toolbar);
        rgFinalAuditResult = findViewById(R.id.rg_final_audit_result);
        rbFailed = findViewById(R.id.rb_failed);
        rbPassed = findViewById(R.id.rb_passed);
        rbOnHold = findViewById(R.id.rb_on_resubmit);
        etComment = findViewById(R.id.etxComment);
        btSubmit = findViewById(R.id.bt_submit);
        // Created here so onBackPressed always has a dialog to hide; onClick replaces it with a
        // fresh one on each submit.
        progressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        lLayoutProcessDeviation = findViewById(R.id.lLayoutProcessDeviation);
        et_measurementDeviation = findViewById(R.id.et_measurementDeviation);
        ivCameraImage = findViewById(R.id.ic_camera);
        text = findViewById(R.id.pic_count);
    }

    @Override
    void initialization() {
        context = this;
        databaseHelper = new DatabaseHelper(this);
        setToolbar();
        // Runs after databaseHelper is created, because getDataFromBundle calls
        // loadImageFromDatabase, which queries it.
        getDataFromBundle();
    }

    /**
     * Restores screen state from the extras. Completed or pending inspections become read-only,
     * on-hold ones reopen with On hold pre-selected, and everything else stays editable with
     * submit visible. A critical defect then overrides the radio state, and nothing runs at all
     * when the intent has no extras.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inspectionRequestId = bundle.getString("inspection_request_id");
            orderId = bundle.getString("inspection_order_id");
            inspectionTnaId = bundle.getString("tnaId");
            inspectionTypeName = bundle.getString("inspection_type_name");
            isCriticalDefectFound = bundle.getBoolean("is_critical_defect_found");
            inspectionStartDate = bundle.getString("inspection_start_time");
            isReinspection = bundle.getString("re_inspection");
            inspectionAuditResultStatus = bundle.getString("inspection_audit_result");
            strMeasurementDeviation = bundle.getString("Measurement_Deviation");
            auditComment = bundle.getString("inspection_audit_comment");
            inspectionStatus = getIntent().getStringExtra("inspection_status");
            // Reads the same extra as inspectionStatus and is kept separately so the Failed and
            // Passed branches can tell that the inspection had been put on hold.
            onHoldStatus = getIntent().getStringExtra("inspection_status");
            inspectionTypeId = getIntent().getStringExtra("inspection_type_id");
            getType = getIntent().getStringExtra("Type");
            tna_activity_id = getIntent().getStringExtra("tna_activity_id");

            inspectionRecordType = getIntent().getStringExtra("calling_from");
            randomImageList = getIntent().getStringArrayListExtra("array_list");

            // The measurement deviation input is shown only for Final and Interim inspections, and
            // stays hidden for other types.
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection") ||
                    inspectionTypeName.equalsIgnoreCase("Interim Inspection")) {
                lLayoutProcessDeviation.setVisibility(View.VISIBLE);
            }
            // Called here, after inspectionStatus, orderId, inspectionRequestId and
            // inspectionTypeName are set, since the query and the badge choice depend on them.
            loadImageFromDatabase();

            styleNumber = getIntent().getStringExtra("style_no");

            // Institutional orders cannot be put on hold, so that option is hidden.
            if (getType != null && getType.equalsIgnoreCase("INSTITUTIONAL")) {
                rbOnHold.setVisibility(View.GONE);
            }

            // Finished inspections are shown read-only: the saved choice, comment and deviation
            // are restored, submit is hidden and both text fields are disabled.
            if (inspectionStatus.equalsIgnoreCase("C")
                    || inspectionStatus.equalsIgnoreCase("Submission Pending") || inspectionStatus.equalsIgnoreCase("Completed")) {
                if (inspectionAuditResultStatus.equalsIgnoreCase("Passed")) {
                    rbPassed.setChecked(true);
                } else if (inspectionAuditResultStatus.equalsIgnoreCase("Failed")) {
                    rbFailed.setChecked(true);
                } else if (inspectionAuditResultStatus.equalsIgnoreCase("Onhold")) {
                    rbOnHold.setChecked(true);
                }
                etComment.setText(auditComment);
                if (strMeasurementDeviation != null) {
                    et_measurementDeviation.setText(strMeasurementDeviation);
                }
                btSubmit.setVisibility(View.GONE);
                et_measurementDeviation.setEnabled(false);
                etComment.setEnabled(false);

            } else if (inspectionStatus.contains("ON HOLD")) {

                // An on-hold inspection reopens with its saved text and On hold pre-selected, but
                // the fields stay editable and submit is not hidden, so it can be resubmitted.
                etComment.setText(auditComment);
                if (strMeasurementDeviation != null) {
                    et_measurementDeviation.setText(strMeasurementDeviation);
                }
                rbOnHold.setChecked(true);

            } else {
                btSubmit.setVisibility(View.VISIBLE);
            }


            // A critical defect wins over any restored choice: the field is set directly to
            // Failed, and all three buttons are disabled so the user cannot change it.
            if (isCriticalDefectFound) {
                inspectionAuditResultStatus = "Failed";
                rbFailed.setChecked(true);
                rbPassed.setEnabled(false);
                rbFailed.setEnabled(false);
                rbOnHold.setEnabled(false);
            }

            // default defect name
            defaultDefect = inspectionTypeName;

            // Repeats the text restore for every status, so a saved comment and deviation also
            // appear in the editable branch.
            if (auditComment != null) {
                etComment.setText(auditComment);
            }

            if (strMeasurementDeviation != null) {
                et_measurementDeviation.setText(strMeasurementDeviation);
            }
        }
    }

    private void setToolbar() {
        // The home arrow enabled here is routed through onOptionsItemSelected to onBackPressed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.inspection_audit_result));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        rgFinalAuditResult.setOnCheckedChangeListener(this);
        btSubmit.setOnClickListener(this);
        ivCameraImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_camera:
                onImageClick();
                break;
            case R.id.bt_submit:
                // Submit is disabled and a progress dialog shown before validation to block a
                // double tap; the dismiss listener below turns the button back on whenever that
                // dialog closes.
                btSubmit.setEnabled(false);
                progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
                progressDialog.show();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        btSubmit.setEnabled(true);
                    }
                });
                // The comment is trimmed so a comment of only spaces fails isValid, while the
                // deviation is kept exactly as typed.
                auditComment = etComment.getText().toString().trim();
                strMeasurementDeviation = et_measurementDeviation.getText().toString();
                if (isValid()) {
                    // On hold saves the status locally and closes without any network sync; the
                    // calendar entry is marked "ON HOLD" with the current time as the start date.
                    if (inspectionAuditResultStatus.equalsIgnoreCase("Onhold")) {

                        btSubmit.setEnabled(true);
                        DialogUtils.hideProgressDialog(progressDialog);
                        String calendarStartDate = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
                        databaseHelper.updateCalendarStatusadhoc(inspectionRequestId, orderId,
                                "ON HOLD");
                        // Records of type "ADH" are updated through the adhoc method keyed by
                        // orderId and tna_activity_id; all others are keyed by
                        // inspectionRequestId.
                        if (inspectionRecordType.equalsIgnoreCase("ADH")) {
                            databaseHelper.updateInspectionOverallStatusadhoc(inspectionAuditResultStatus, auditComment, calendarStartDate, strMeasurementDeviation, orderId,tna_activity_id);
                        } else {
                            databaseHelper.updateInspectionOverallStatus(inspectionRequestId, inspectionAuditResultStatus, auditComment, calendarStartDate, strMeasurementDeviation, tna_activity_id);
                        }

                        Utils.showToast(context, getString(R.string.inspection_put_on_hold_successfully));
                        setResult(RESULT_OK);
                        // Marks this request as on hold in the database; the Failed and Passed
                        // branches clear that mark again with delete_hold_id.
                        databaseHelper.putdata_onhold(inspectionRequestId, "onhold");
                        finish();


                    } else if (inspectionAuditResultStatus.equalsIgnoreCase("Failed")) {
                        btSubmit.setEnabled(false);

                        // A previously on-hold inspection gets its calendar date reset to the
                        // current time before it is submitted.
                        if (onHoldStatus.equalsIgnoreCase("ON HOLD")) {
                            String calendarStartstatus = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
                            databaseHelper.updateCalendardate(inspectionRequestId, calendarStartstatus);

                        }


                        // Institutional orders take the separate submit path with recheck "N" and
                        // are never asked about reinspection.
                        if (getType != null &&
                                getType.equalsIgnoreCase("INSTITUTIONAL")) {
                            callApiSubmitInsOrderInspection1("N", progressDialog);

                        } else {

                            // If this is already a reinspection it is submitted straight away with
                            // "N"; otherwise the user chooses between requesting a reinspection
                            // ("Y") and a plain submit ("N").
                            if (isReinspection.equalsIgnoreCase("Y")) {
                                callApiSubmitInspection("N", progressDialog);
                            } else {
                                DialogUtils.showCustomAlertDialog(context,
                                        getResources().getString(R.string.reInspection_msg),
                                        getResources().getString(R.string.button_reinspection),
                                        getResources().getString(R.string.submit_inspection),
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                callApiSubmitInspection("Y", progressDialog);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                callApiSubmitInspection("N", progressDialog);
                                            }
                                        });
                            }
                        }

                        // Reached on every Failed route, so the on-hold mark is cleared whichever
                        // submit path runs.
                        databaseHelper.delete_hold_id(inspectionRequestId);

                    } else if (inspectionAuditResultStatus.equalsIgnoreCase("Passed")) {

                        // Passed never asks about reinspection and always submits with recheck
                        // "N".
                        btSubmit.setEnabled(false);

                        if (onHoldStatus.equalsIgnoreCase("ON HOLD")) {
                            String calendarStartstatus = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
                            databaseHelper.updateCalendardate(inspectionRequestId, calendarStartstatus);

                        }

                        if (getType != null && getType.equalsIgnoreCase("INSTITUTIONAL")) {

                            // The worker thread only posts back to the main looper, so the submit
                            // call still runs on the UI thread, deferred until this click handler
                            // has returned.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callApiSubmitInsOrderInspection1("N", progressDialog);
                                        }
                                    });

                                }
                            }).start();


                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callApiSubmitInspection("N", progressDialog);
                                        }
                                    });

                                }
                            }).start();


                        }

                        // Clears the on-hold mark, as in the Failed branch.
                        databaseHelper.delete_hold_id(inspectionRequestId);
                    }


                } else {
                    // Validation failed: the button is re-enabled and the dialog hidden so the
                    // user can correct the input and try again.
                    btSubmit.setEnabled(true);
                    DialogUtils.hideProgressDialog(progressDialog);
                }
                break;
        }
    }

    /**
     * Picks one of three routes. Completed inspections open a read-only viewer for the passed-in
     * list. If images already exist for this defect, the editable image screen opens. Otherwise
     * the camera and storage permissions are checked before the source chooser is offered.
     */
    void onImageClick() {

        if (inspectionStatus.equalsIgnoreCase("C")
                || inspectionStatus.equalsIgnoreCase("Completed")) {

            // A fresh ArrayList is built because putStringArrayListExtra needs an ArrayList, while
            // the field is only typed as List.
            ArrayList<String> randomImageList1 = new ArrayList<>();
            randomImageList1.clear();
            for (int i = 0; i < randomImageList.size(); i++) {
                randomImageList1.add(randomImageList.get(i));
            }
            Intent intent = new Intent(InspectionAuditResultActivity.this, ShowCompletedInspectionImageActivity.class);
            // setting the string array list to pass it to another activity
            intent.putStringArrayListExtra("array_list", randomImageList1);
            intent.putExtra("inspection_status", inspectionStatus);        // passing inspection status to intent
            startActivity(intent);
            return;
        }


        // Existing images are looked up by order, request and defect name; if any are found, the
        // user manages them on ShowInspectionImageActivity instead of capturing a new one here.
        if (Utils.isMeasurementDefectImagesAlreadyAvailable(orderId, inspectionRequestId, defaultDefect.toString().trim(),
                databaseHelper, context)) {
            Intent intent = new Intent(InspectionAuditResultActivity.this, ShowInspectionImageActivity.class);
            // passing all these strings in intent to ShowInspectionImageActivity
            intent.putExtra("inspection_request_id", inspectionRequestId);
            intent.putExtra("defect_id", defaultDefectId);
            intent.putExtra("inspection_type_name", inspectionTypeName);
            intent.putExtra("inspection_defect_type", defaultType);
            intent.putExtra("defect_name", defaultDefect);
            intent.putExtra("tnaId", inspectionTnaId);
            intent.putExtra("inspection_status", inspectionStatus);        // passing inspection status to intent
            intent.putExtra("inspection_type_id", inspectionTypeId);
            intent.putExtra("inspection_order_id", orderId);
            intent.putExtra("calling_from", inspectionRecordType);
            intent.putExtra("style_no", styleNumber);
            startActivity(intent);
        } else {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openImageUploadDialog(inspectionTypeName);      // calling open image dialog with inspection type name
            } else {
                // Request code 124 is handled in onRequestPermissionsResult, which reopens the
                // chooser once permission is granted.
                ActivityCompat.requestPermissions((InspectionAuditResultActivity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
            }
        }
    }

    /**
     * Shows a two-choice dialog: the first runnable captures with the camera, and the second picks
     * from the gallery. Both routes end in onActivityResult and then the crop step.
     */
    private void openImageUploadDialog(String defectType) {
        DialogUtils.showCustomAlertDialog(context,
                getString(R.string.choose_fom_below_option_msg),
                getString(R.string.take_photo),
                getString(R.string.choose_from_gallery),
                new Runnable() {
                    @Override
                    public void run() {
                        // Without camera permission, the request is made only when no storage
                        // rationale is due, and nothing else happens in that branch.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((InspectionAuditResultActivity) context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions((InspectionAuditResultActivity) context, new String[]{Manifest.permission.CAMERA}, 124);
                            }
                        } else {
                            // Utils.startCamera returns the target file and Uri, and
                            // savingCameraData stores them so that onActivityResult for
                            // CAPTURE_IMAGE can find the captured picture.
                            CameraModel cameraModel = Utils.startCamera(context, defectType);
                            savingCameraData(cameraModel);
                        }

                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        cameraCalledFrom = defectType;
                        Intent intentData = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The picked image comes back in onActivityResult under
                        // LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE.
                        startActivityForResult(intentData, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, which is the camera when both permissions were
        // requested. If granted, the chooser reopens with "Inline Inspection" as its defect type;
        // if a rationale is due, the camera is asked for again; otherwise a toast explains why it
        // is needed.
        switch (requestCode) {
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog("Inline Inspection");
                } else if (ActivityCompat.shouldShowRequestPermissionRationale((InspectionAuditResultActivity) context, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions((InspectionAuditResultActivity) context, new String[]{Manifest.permission.CAMERA}, 124);
                } else {
                    Utils.showToast(context, "Camera permission is required to add pictures");
                }
        }
    }

    /**
     * Handles the image pipeline in stages: a camera or gallery result starts a crop, and the crop
     * result is compressed into file, recorded in the database, and then recounted on the badge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.CAPTURE_IMAGE) {
            // A captured image is used only if the camera reported success and a capture Uri was
            // set by savingCameraData.
            if (captureImageUri != null && resultCode == Activity.RESULT_OK) {
                try {
                    if (file.exists()) {
                        performCrop();
                        // Refreshes the badge straight after launching the crop, so at this point
                        // it still reflects the stored images from before the crop finished.
                        loadImageFromDatabase();
                    } else {
                        Utils.showToast(context, "Failed to save picture. Please try again later");
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                captureImageUri = data.getData();
                // A null path means the picked Uri could not be resolved to a file, so the flow
                // stops here with a toast.
                String picturePath = PathUtil.getImageDataPath(this, captureImageUri);
                if (picturePath == null) {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                    return;
                }
                File imageFile = new File(picturePath);
                picturePath = Utils.copyFile(context, imageFile.getAbsolutePath(), imageFile.getName(), imageFile);
                // file now points at the path returned by Utils.copyFile, and this is where the
                // cropped JPEG is later written.
                file = new File(picturePath);
                try {
                    if (file.exists()) {
                        performCrop();
                        paths = new ArrayList<>();
                        loadImageFromDatabase();
                    } else {
                        Utils.showToast(context, "Failed to save picture. Please try again later");
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK && result != null) {
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    // If decoding throws, bitmap stays null, and the compress call below fails
                    // into the catch, which shows the capture error.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    Log.e("result uri", "" + resultUri + " bit " + bitmap);
                    // Re-encodes the cropped image as JPEG at quality 70 out of 100 over the
                    // existing file, and only then records it through savingImage.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    out.flush();
                    out.close();
                    savingImage();
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
                } finally {
                    // Closes the stream when an exception skipped the close above; closing an
                    // already closed FileOutputStream has no effect.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // Runs whether or not saving succeeded, so the badge always matches what is in the
                // database.
                loadImageFromDatabase();

            } else {
                DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
            }
        }

    }

    /**
     * start crop image activity for given image.
     */
    public void performCrop() {
        // For the camera, captureImageUri is the capture target; for the gallery, it is the picked
        // content Uri. The crop result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        Log.e(TAG, "Cropped Image Uri" + captureImageUri);
        Intent intent = CropImage.activity(captureImageUri).getIntent(getApplicationContext());
        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private void savingCameraData(CameraModel cameraModel) {
        // Copies the camera target into the shared fields that onActivityResult and the crop step
        // read.
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }

    private void savingImage() {
        // The row carries request, order, TNA, type id, record type and defectType so that
        // loadImageFromDatabase, which filters on these, counts it.
        InspectionDefectImageModel model = new InspectionDefectImageModel();
        model.setDefectType(defaultType);
        model.setImageName(file.getName());
        model.setRequestId(inspectionRequestId);
        model.setInspectionType(inspectionTypeName);
        model.setTnaId(inspectionTnaId);
        model.setDefectName(defaultDefect);
        model.setDefectId(defaultDefectID);
        model.setTypeId(inspectionTypeId);
        model.setOrderId(orderId);
        model.setRecordType(inspectionRecordType);
        databaseHelper.insertInspectionImage(model);
    }


    /**
     * The institutional submit. It always updates through the non-adhoc method, marks the calendar
     * "Submission Pending" and sets the submission flag to "Y" before any network check, so the
     * data stays queued for upload when offline. It ends in settingResult1, which always returns
     * RESULT_OK and finishes.
     */
    private void callApiSubmitInsOrderInspection1(final String recheckStatus, final ProgressDialog progressDialog) {
        String calendarStartDate = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        databaseHelper.updateInspectionOverallStatus(inspectionRequestId, inspectionAuditResultStatus,
                auditComment,
                calendarStartDate,
                strMeasurementDeviation,tna_activity_id);
        databaseHelper.updateCalendarStatus(inspectionRequestId, "Submission Pending");           // updated status of calendar
        databaseHelper.updateInspectionForSubmissionStatus(inspectionRequestId, "Y",tna_activity_id);       // updated inspection submission status


        if (Utils.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread immediately hands control back to the UI thread, so the sync call
                    // starts on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btSubmit.setEnabled(false);

                            // Passes getType through, unlike the non-institutional path, which
                            // calls synSubmitInspectionFormData with only the context.
                            Utils.synSubmitInspectionFormData1(context, getType);
                            settingResult1(recheckStatus,
                                    getString(R.string.inspection_done_successfully), progressDialog);
                        }
                    });
                }
            }).start();
        } else {
            // Offline: the data was already marked pending above, and the message tells the user
            // it will be uploaded later.
            btSubmit.setEnabled(true);
            settingResult1(recheckStatus,
                    getString(R.string.network_not_available_data_upload_later), progressDialog);
        }
    }


    /**
     * The regular submit. The recheck flag is stored from isReinspection, not from the
     * recheckStatus argument, which only chooses the result code in settingResult. The status
     * write then follows the same "ADH" split as the on-hold branch, and the calendar and
     * submission flags are set before the network check.
     */
    private void callApiSubmitInspection(final String recheckStatus, final ProgressDialog progressDialog) {
        final String calendarStartDate = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");

        databaseHelper.updateInspectionRecheck(inspectionRequestId, isReinspection, orderId);

        if (inspectionRecordType.equalsIgnoreCase("ADH")) {
            databaseHelper.updateInspectionOverallStatusadhoc(inspectionAuditResultStatus, auditComment, calendarStartDate, strMeasurementDeviation, orderId,tna_activity_id);
        } else {
            databaseHelper.updateInspectionOverallStatus(inspectionRequestId, inspectionAuditResultStatus,
                    auditComment,
                    calendarStartDate,
                    strMeasurementDeviation,tna_activity_id);
        }
        databaseHelper.updateCalendarStatus(inspectionRequestId, "Submission Pending");           // updated status of calendar
        databaseHelper.updateInspectionForSubmissionStatus(inspectionRequestId, "Y",tna_activity_id);       // updated inspection submission status


        if (Utils.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btSubmit.setEnabled(false);

                            Utils.synSubmitInspectionFormData(context);
                            settingResult(recheckStatus,
                                    getString(R.string.inspection_done_successfully), progressDialog);
                        }
                    });
                }
            }).start();
        } else {
            btSubmit.setEnabled(true);
            settingResult(recheckStatus,
                    getString(R.string.network_not_available_data_upload_later), progressDialog);
        }
    }

    /**
     * With recheck "Y", the caller gets REINSPECTION_RESULT_CODE, but the activity finishes only
     * for Final Inspection, so other types stay on this screen. With "N", it returns RESULT_OK and
     * finishes in both branches.
     */
    private void settingResult(String recheckStatus, String message, ProgressDialog progressDialog) {
        if (recheckStatus.equalsIgnoreCase("Y")) {

            Utils.showToast(context,
                    message);
            setResult(Constants.REINSPECTION_RESULT_CODE);
            DialogUtils.hideProgressDialog(progressDialog);
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {
                finish();
            }
        } else {
            Utils.showToast(context, message);
            setResult(RESULT_OK);
            DialogUtils.hideProgressDialog(progressDialog);
            if (inspectionTypeName.equalsIgnoreCase("Final Inspection")) {

                finish();
            } else {
                finish();
            }
        }
    }


    /**
     * Ignores recheckStatus, always reports RESULT_OK and finishes after the toast.
     */
    private void settingResult1(String recheckStatus, String message, ProgressDialog progressDialog) {

        Utils.showToast(context, message);
        setResult(RESULT_OK);
        DialogUtils.hideProgressDialog(progressDialog);
        finish();

    }


    private void showDebrandingDialog() {
        DialogUtils.showCustomAlertDialog(context, getResources().getString(R.string.fill_debranding_form),
                getResources().getString(R.string.yes), getResources().getString(R.string.no), new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, DeBranding.class);
                        intent.putExtra("style_no", styleNumber);
                        intent.putExtra("inspection_order_id", orderId);
                        intent.putExtra("calling_from", "show_form");
                        startActivity(intent);
                        finish();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    /**
     * Returns false and shows an alert when no result is chosen, or when the result is not Passed
     * and the comment is empty. For example, Failed with a comment of "  " is trimmed to "" and
     * rejected, while Passed with no comment is accepted.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(inspectionAuditResultStatus)) {
            btSubmit.setEnabled(true);
            DialogUtils.showAlertDialog(this, "Please choose an audit result value");
            return false;
        } else if (!inspectionAuditResultStatus.equalsIgnoreCase("Passed") && TextUtils.isEmpty(auditComment)) {
            btSubmit.setEnabled(true);
            DialogUtils.showAlertDialog(this, "Please write a comment");
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // These exact strings are what onClick and getDataFromBundle compare against with
        // equalsIgnoreCase, so the spellings must stay in step.
        switch (checkedId) {

            case R.id.rb_passed:
                // passed case
                inspectionAuditResultStatus = "Passed";

                break;
            case R.id.rb_failed:
                // failed case
                inspectionAuditResultStatus = "Failed";
                break;
            case R.id.rb_on_resubmit:
                // OnHold case
                inspectionAuditResultStatus = "Onhold";

                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu selection counts as handled, and only home
        // triggers back.
        return true;
    }


    @Override
    protected void onResume() {
        // Reloading on every resume updates the badge after returning from the image screens,
        // which may have added or removed images.
        loadImageFromDatabase();      //used to load image during initialization
        super.onResume();
    }

    /**
     * Rebuilds paths from the database and updates the badge. For editable inspections it shows
     * the database count, for example "3" for three stored images; for "C" or "Completed" it shows
     * the size of the passed-in list instead. A count of 0 hides the badge.
     */
    private void loadImageFromDatabase() {
        // The old list is cleared and then replaced by the returned list, so no stale paths
        // remain.
        paths.clear();
        paths = Utils.loadInspectionDefectImages(orderId, defaultType, inspectionRequestId,
                defaultDefectId, inspectionTypeName, databaseHelper, context);      // method will return array list having images

        if (!inspectionStatus.equalsIgnoreCase("C")
                && !inspectionStatus.equalsIgnoreCase("Completed")) {
            if (paths.size() == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("" + paths.size());
            }
        } else {
            if (randomImageList.size() == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("" + randomImageList.size());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference before super so the static field no longer points at this
        // activity's view.
        text = null;
        super.onDestroy();
    }
}
