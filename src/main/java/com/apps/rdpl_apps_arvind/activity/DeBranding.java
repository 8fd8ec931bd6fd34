/*
 * Shows a de-branding quantity form for one inspection order and runs in one of two modes, chosen
 * by the "calling_from" extra. With "show_submitted_form_data" it fetches the submitted record
 * from GetDeBrandingformData, fills every field, locks them all and hides submit. In any other
 * mode it fetches OCRDebrandingData to prefill four quantities read-only, leaving offered quantity
 * and remarks editable. On submit it validates the input, stores a row through DatabaseHelper and
 * starts ServiceForBackgroundTask to upload, and the service reports back through the static
 * updateUIHandler set here. Photos move from camera or gallery, through the cropper, into a JPEG
 * at `file`, and are recorded as "debrandingimage" rows that drive the pic_count badge.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.DeBrandingModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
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
 * Implements View.OnClickListener so a single onClick handles both the submit button and the
 * camera icon.
 */
public class DeBranding extends BaseActivity implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    private Toolbar toolbar;
    private Context context;
    DatabaseHelper db;
    private String userId, port;
    /**
     * orderId keys both request URLs, the local image lookups and every inserted row. callingFrom
     * selects the mode. All three stay null when the intent has no extras bundle.
     */
    private String orderId, styleNo, callingFrom;

    private TextView tvStyleNo;
    private TextView fg_code_text;
    private EditText orderQty;
    private EditText cutQty;
    private EditText shipQty;
    private EditText ocrDeBrandingQty;
    private EditText debranding_offered;
    private Button btnSubmit;

    private ImageView ic_camera;
    private String cameraCalledFrom = "";
    /**
     * Target file for the picture being processed: set by the camera path or by the gallery copy,
     * overwritten with the cropped JPEG, and its name is stored by savingImage, so it must be set
     * before a crop result arrives.
     */
    private File file;
    /**
     * Source image handed to the cropper: the camera output URI, or the URI returned by the
     * gallery picker.
     */
    private Uri captureImageUri;

    TextView pic_count;
    EditText remarks;

    /**
     * Server image paths from FILE_PATH in submitted mode. It starts as an empty list so onResume
     * and onImageClick see size 0 until the response replaces it.
     */
    private List<String> randomImageList = Arrays.asList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate only inflates the layout; view binding and setup happen in the overridden
        // getIds, initialization and handleListener hooks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_branding);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        remarks = findViewById(R.id.remark);
        tvStyleNo = findViewById(R.id.tv_style_code);
        fg_code_text = findViewById(R.id.fg_code);
        orderQty =  findViewById(R.id.orderQty);
        cutQty = findViewById(R.id.cutQty);
        shipQty = findViewById(R.id.shipQty);
        ocrDeBrandingQty =  findViewById(R.id.debranding);
        debranding_offered =  findViewById(R.id.debranding_offered);
        btnSubmit =  findViewById(R.id.btnAdd);
        ic_camera = findViewById(R.id.ic_camera);
        pic_count =  findViewById(R.id.pic_count);
    }

    @Override
    void initialization() {
        context = DeBranding.this;
        db = new DatabaseHelper(DeBranding.this);

        // Both values are read once here and reused by the request URLs and by the row inserted on
        // submit.
        port = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");

        setToolbar();
        setToolbar();
        // Runs after setToolbar because it calls getSupportActionBar().setTitle, which needs the
        // toolbar installed as the action bar.
        getDataFromBundle();


        ArrayList<InspectionDefectImageModel> imageListFromDb = new ArrayList();
        // Counts the locally stored images for this order of type "debrandingimage". For example,
        // 3 stored rows show the badge as "3", and 0 rows hide it.
        imageListFromDb = db.isDATAocr(orderId, "debrandingimage");
        if (imageListFromDb.size() > 0) {
            pic_count.setVisibility(View.VISIBLE);
            pic_count.setText("" + imageListFromDb.size());
        } else {
            pic_count.setVisibility(View.GONE);
        }

        // Stored in a static field of the service so the upload can post its outcome here. Only an
        // obj whose text equals "de_branding_pass" (ignoring case) closes the screen; any other
        // text, or a null obj that throws inside the try, shows the error dialog.
        ServiceForBackgroundTask.updateUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String response = msg.obj.toString();
                    if (response.equalsIgnoreCase("de_branding_pass")) {
                        // The result is set before finish so the calling activity receives
                        // RESULT_OK_DE_BRANDING.
                        setResult(Constants.RESULT_OK_DE_BRANDING);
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

    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderId =  bundle.getString("inspection_order_id");
            styleNo = bundle.getString("style_no");
            callingFrom =  bundle.getString("calling_from");
            tvStyleNo.setText(styleNo);

            // fg_code is optional; without it the FG code label keeps its layout text.
            if (bundle.containsKey("fg_code")) {
                String fgCode =  bundle.getString("fg_code");
                fg_code_text.setText("FG code : " + fgCode);
            }

            // calling_from must be present whenever a bundle exists, since it is dereferenced here
            // and again in onImageClick and onResume.
            if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {

                getSupportActionBar().setTitle("De-Branding");

                // The worker thread only posts the call back to the main looper, so the progress
                // dialog and the Volley request are created on the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callApiGetFormData();
                            }
                        });
                    }

                });
                thread.start();

            } else {
                // The submit button becomes visible only in form mode; submitted mode keeps it
                // hidden through disableEditText.
                btnSubmit.setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("De-Branding Form");

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callApiGetFormData_form();
                            }
                        });
                    }
                });
                thread.start();

            }
        }
    }

    private void callApiGetFormData() {
        String url = "http://" + port + "/Service1.svc/GetDeBrandingformData/" + userId + "/" + orderId;
        Log.d("urlget", url);

        // The dialog is hidden first thing in both the success and the error listener.
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi getAllDefectListApi = new BaseApi(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    Log.e(TAG, "Responsema1 : " + response.toString());
                    // The body must be a JSON array. Each element replaces deBrandingModel, so
                    // only the last element reaches the form, and an empty array leaves the model
                    // null.
                    JSONArray responseArray = new JSONArray(response);
                    DeBrandingModel deBrandingModel = null;
                    for (int i = 0; i < responseArray.length(); i++) {
                        deBrandingModel = new DeBrandingModel();
                        JSONObject deBrandingObject = responseArray.getJSONObject(i);
                        deBrandingModel.setCutQuantityDeBranding(deBrandingObject.optString("CUT_QTY_DE_BRANDING"));
                        deBrandingModel.setDebBrandingQuantity(deBrandingObject.optString("DE_BRANDING_QTY"));
                        deBrandingModel.setOrderId(deBrandingObject.optString("ORDER_ID"));
                        deBrandingModel.setOrderQuantity(deBrandingObject.optString("ORDER_QTY_DE_BRANDING"));
                        deBrandingModel.setShipQuantityDeranding(deBrandingObject.optString("SHIP_QTY_DE_BRANDING"));
                        deBrandingModel.setOfferedDebrandingQty(deBrandingObject.optString("OFFERED_DEBRANDING_QTY"));
                        deBrandingModel.setOcrDebrandingQuantity(deBrandingObject.optString("OCR_DEBRANDING_QTY"));

                        deBrandingModel.setOcrDebrandingQuantity(deBrandingObject.optString("OCR_DEBRANDING_QTY"));
                        deBrandingModel.setRemarks(deBrandingObject.optString("REMARKS") );

                        // optString yields "" for a missing key, so an absent FILE_PATH gives a
                        // zero-length array. For example, "a.jpg,b.jpg" splits into 2 paths and
                        // the badge shows "2".
                        String imagePath = deBrandingObject.optString("FILE_PATH");
                        String[] imagePathArray = new String[0];


                        if (!TextUtils.isEmpty(imagePath)) {
                            imagePathArray = imagePath.split(",");
                        }
                        // Replaced on every iteration, so the last element's paths are the ones
                        // the image viewer later receives.
                        randomImageList = Arrays.asList(imagePathArray);

                        // Copied into an effectively final local so the anonymous Runnable can
                        // read it.
                        String[] finalImagePathArray = imagePathArray;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextView image_count_text_view = findViewById(R.id.pic_count);
                                image_count_text_view.setVisibility(View.VISIBLE);

                                if(finalImagePathArray.length==0)
                                {
                                    image_count_text_view.setVisibility(View.GONE);

                                }
                                else
                                {
                                    image_count_text_view.setVisibility(View.VISIBLE);
                                    image_count_text_view.setText(""+finalImagePathArray.length);

                                }
                            }
                        });

                    }

                    // Both branches lock the form; the record's values are filled in only when at
                    // least one element was parsed.
                    if (deBrandingModel != null) {
                        disableEditText();
                        setDeBraandingFormData(deBrandingModel);
                    } else {
                        disableEditText();
                    }

                } catch (JSONException e) {
                    // A malformed body lands here after the progress dialog has already been
                    // hidden, so only the error dialog remains.
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e("", "onErrorResponse: track history" + error);
                DialogUtils.showErrorDialog(context);
            }
        });

        // The timeout is 10 * 60 * 1000 = 600000 ms (ten minutes) with 0 retries, so a slow server
        // gets one long attempt and no resend.
        getAllDefectListApi.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(getAllDefectListApi);
    }


    private void callApiGetFormData_form() {
        // Form-mode prefill source, using the same host, user and order as the submitted-data URL.
        String url = "http://" + port + "/Service1.svc/OCRDebrandingData/" + userId + "/" + orderId;
        Log.d("urlget", url);

        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        BaseApi getAllDefectListApi = new BaseApi(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                try {
                    Log.e(TAG,"Responsema : "+response.toString());
                    JSONArray responseArray = new JSONArray(response);
                    DeBrandingModel deBrandingModel = null;
                    // This endpoint uses different keys (CUT_QTY, SHIP_QTY, TOTAL_ORDER_QTY) for
                    // the same model fields. As above, the last array element wins.
                    for (int i = 0; i < responseArray.length(); i++) {
                        deBrandingModel = new DeBrandingModel();
                        JSONObject deBrandingObject = responseArray.getJSONObject(i);
                        deBrandingModel.setCutQuantityDeBranding(deBrandingObject.optString("CUT_QTY"));
                        deBrandingModel.setDebBrandingQuantity(deBrandingObject.optString("DE_BRANDING_QTY"));
                        deBrandingModel.setOcrDebrandingQuantity(deBrandingObject.optString("OCR_DEBRANDING_QTY"));
                        deBrandingModel.setOrderQuantity(deBrandingObject.optString("TOTAL_ORDER_QTY"));
                        deBrandingModel.setShipQuantityDeranding(deBrandingObject.optString("SHIP_QTY"));
                    }

                    // Locks only the four server-supplied quantities, so debranding_offered and
                    // remarks stay editable and submit stays visible.
                    if (deBrandingModel != null) {
                        disableEditText_form();
                        setDeBraandingFormData_form(deBrandingModel);
                    } else {
                        disableEditText_form();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showErrorDialog(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                Log.e("", "onErrorResponse: track history" + error);
                DialogUtils.showErrorDialog(context);
            }
        });

        getAllDefectListApi.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(getAllDefectListApi);
    }


    /**
     * Fills all six submitted values, including offered quantity and remarks.
     */
    private void setDeBraandingFormData(DeBrandingModel deBrandingModel) {
        orderQty.setText(deBrandingModel.getOrderQuantity());
        cutQty.setText(deBrandingModel.getCutQuantityDeBranding());
        shipQty.setText(deBrandingModel.getShipQuantityDeranding());
        ocrDeBrandingQty.setText(deBrandingModel.getOcrDebrandingQuantity());

        debranding_offered.setText(deBrandingModel.getOfferedDebrandingQty());
        remarks.setText(deBrandingModel.getRemarks());
    }

    /**
     * Fills only the four server quantities; offered quantity and remarks are left for the user.
     */
    private void setDeBraandingFormData_form(DeBrandingModel deBrandingModel) {
        orderQty.setText(deBrandingModel.getOrderQuantity());
        cutQty.setText(deBrandingModel.getCutQuantityDeBranding());
        shipQty.setText(deBrandingModel.getShipQuantityDeranding());
        ocrDeBrandingQty.setText(deBrandingModel.getOcrDebrandingQuantity());
    }

    /**
     * Read-only view of a submitted record: every input is locked and submit is hidden.
     */
    private void disableEditText() {
        orderQty.setEnabled(false);
        remarks.setEnabled(false);
        cutQty.setEnabled(false);
        shipQty.setEnabled(false);
        debranding_offered.setEnabled(false);
        ocrDeBrandingQty.setEnabled(false);
        debranding_offered.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
    }

    private void disableEditText_form() {
        orderQty.setEnabled(false);
        cutQty.setEnabled(false);
        shipQty.setEnabled(false);
        ocrDeBrandingQty.setEnabled(false);
    }


    /**
     * Enables the up arrow, which onOptionsItemSelected handles via android.R.id.home.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        ic_camera.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation closes the screen without setting a result, unlike the upload-success
            // path.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // Disabled at once to block double submission; every failing path below turns it
                // back on.
                btnSubmit.setEnabled(false);
                // A local helper shadows the field and is closed right after the insert.
                DatabaseHelper db = new DatabaseHelper(this);

                long deBrandingOfferedQty = 0;
                long ocrQty = 0;

                // A value that fails to parse, such as "12a" or one beyond the long range, leaves
                // the quantity at 0 and only logs, so validation still runs on 0.
                if (!debranding_offered.getText().toString().equalsIgnoreCase("")) {
                    try {
                        deBrandingOfferedQty = Long.parseLong(debranding_offered.getText().toString());
                    } catch (Exception e) {
                        btnSubmit.setEnabled(true);
                        e.printStackTrace();
                    }

                }

                if (!ocrDeBrandingQty.getText().toString().equalsIgnoreCase("")) {
                    try {
                        ocrQty = Long.parseLong(ocrDeBrandingQty.getText().toString());
                    } catch (Exception e) {
                        btnSubmit.setEnabled(true);
                        e.printStackTrace();
                    }

                }

                // All five quantity fields are required; remarks may be empty.
                if (orderQty.getText().toString().equalsIgnoreCase("") ||
                        cutQty.getText().toString().equalsIgnoreCase("") ||
                        shipQty.getText().toString().equalsIgnoreCase("") ||
                        ocrDeBrandingQty.getText().toString().equalsIgnoreCase("") ||
                        debranding_offered.getText().toString().equalsIgnoreCase("")
                ) {
                    btnSubmit.setEnabled(true);
                    Utils.showToast(context, "Fields cannot be empty");
                } else if (deBrandingOfferedQty > ocrQty) {
                    btnSubmit.setEnabled(true);
                    Toast.makeText(context, "Offered debranding quantity can't be greater than OCR debranding quantity", Toast.LENGTH_SHORT).show();
                } else {

                    String orderQtyStr = orderQty.getText().toString();
                    String cutQtyStr = cutQty.getText().toString();
                    String shipQtyStr = shipQty.getText().toString();
                    String ocrDeBrandingQtyStr = ocrDeBrandingQty.getText().toString();
                    String offered_debranding_txt = debranding_offered.getText().toString();
                    String remarksTxt = remarks.getText().toString();

                    // The raw field texts are stored unconverted; the boolean result decides
                    // between starting the upload and showing an error.
                    boolean insertResult = db.insertDeBranding(orderId, orderQtyStr, cutQtyStr, shipQtyStr, ocrDeBrandingQtyStr, userId, offered_debranding_txt, remarksTxt);
                    db.close();
                    if (insertResult) {
                        // Stays disabled while the service uploads; closing or error reporting
                        // then comes through updateUIHandler.
                        btnSubmit.setEnabled(false);
                        Intent intent = new Intent(this, ServiceForBackgroundTask.class);
                        // These extras tell the service to keep running and to begin the upload
                        // task.
                        intent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
                        intent.putExtra("START", "UPLOADING");
                        // From Android 8.0 a service started in this way must go through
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
                break;
            case R.id.ic_camera:
                onImageClick();
                break;

        }
    }

    /**
     * In submitted mode it opens the completed-image viewer with the server paths. In form mode it
     * opens the local viewer if images already exist, and otherwise starts capture after the
     * permission check.
     */
    void onImageClick() {

        if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {

            // Copied into an ArrayList because putStringArrayListExtra needs that type, and
            // randomImageList is a fixed-size List.
            ArrayList<String> imageArray=new ArrayList<>();
            imageArray.clear();
            for (int i=0;i<randomImageList.size();i++)
            {
                imageArray.add(randomImageList.get(i));
            }

            Intent intent=new Intent(this,ShowCompletedInspectionImageActivity.class);
            intent.putStringArrayListExtra("array_list",imageArray);
            intent.putExtra("inspection_status", "C");
            startActivity(intent);

        } else {

            // Decides between viewing the stored "debrandingimage" rows for this order and
            // capturing the first one.
            boolean isImageAvailable = Utils.isMeasurementDefectImagesAlreadyAvailable_FOR_OCR(orderId, "debrandingimage", db, DeBranding.this);

            if (isImageAvailable) {
                Intent intent = new Intent(this, ShowInspectionImageActivity.class);
                // Only inspection_defect_type, inspection_status "ocr", the order id and
                // calling_from carry values; the other extras are deliberately empty strings.
                intent.putExtra("inspection_request_id", "");
                intent.putExtra("defect_id", "");
                intent.putExtra("inspection_type_name", "");
                intent.putExtra("inspection_defect_type", "debrandingimage");
                intent.putExtra("defect_name", "");
                intent.putExtra("tnaId", "");
                intent.putExtra("inspection_status", "ocr");
                intent.putExtra("inspection_type_id", "");

                intent.putExtra("inspection_order_id", orderId);

                intent.putExtra("calling_from", callingFrom);
                intent.putExtra("style_no", "");
                startActivity(intent);

            } else {
                // Capture needs both camera and storage write permission. If either is missing,
                // both are requested with code 124, and the user taps the icon again once they are
                // granted.
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog("DEBRANDING_CAMERA");
                } else {
                    ActivityCompat.requestPermissions((DeBranding)context, new String[]{Manifest.permission.CAMERA
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                }

            }
        }
    }

    /**
     * The first Runnable handles "take photo" and the second "choose from gallery"; both feed the
     * onActivityResult pipeline.
     */
    private void openImageUploadDialog(String defectType) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg), getString(R.string.take_photo),
                getString(R.string.choose_from_gallery), new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // Utils.startCamera returns the file and URI chosen for the shot. They
                            // are recorded so the CAPTURE_IMAGE result can check the file and crop
                            // the URI.
                            CameraModel cameraModel = Utils.startCamera(context, defectType);
                            savingCameraData(cameraModel);
                        } else {
                            // Camera permission is requested again only when no rationale is due
                            // for storage; otherwise the tap does nothing further.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((DeBranding)context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions((DeBranding)context, new String[]{Manifest.permission.CAMERA}, 124);
                            }
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        cameraCalledFrom = defectType;
                        // The picker's result returns with LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE
                        // and enters the first branch of onActivityResult.
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
                    }
                });
    }

    /**
     * Copies the camera model's values into the fields that onActivityResult and savingImage read
     * later.
     */
    private void savingCameraData(CameraModel cameraModel) {
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
        Log.d("camera_debug",""+captureImageUri);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_OK && null != result) {
            captureImageUri = result.getData();
            // Resolves the picked URI to a filesystem path through the MediaStore DATA column; a
            // null cursor or a null path stops with a toast.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(captureImageUri, filePathColumn, null, null, null);
            if (cursor == null) {
                Utils.showToast(context, "Failed to save picture. Please try again later");
                return;
            }
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            if (picturePath == null) {
                Utils.showToast(context, "Failed to save picture. Please try again later");
                return;
            }
            File file = new File(picturePath);
            // The picture is copied and `file` points at the copy, so the cropped JPEG is later
            // written there, while the cropper reads the picked URI.
            String path = Utils.copyFile(context, file.getAbsolutePath(), file.getName(), file);
            this.file = new File(path);
            try {
                if (this.file.exists()) {
                    performCrop();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK && activityResult != null) {
                Uri resultUri = activityResult.getUri();

                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                    return;
                }
                // try-with-resources closes the stream even on failure, and savingImage runs only
                // after the write succeeds, so no row points at an unwritten file.
                try (OutputStream fOut = new FileOutputStream(file)) {
                    Log.e("result uri", resultUri + " bit " + bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut); // saving the Bitmap to a file as a JPEG at quality 70
                    fOut.flush();
                    fOut.close();
                    // Records the image row; the badge is refreshed by onResume when the user
                    // returns to this screen.
                    savingImage();
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }
            }
        } else if (requestCode == Constants.CAPTURE_IMAGE) {
            if (captureImageUri != null) {
                if (resultCode == RESULT_OK) {
                    try {
                        if (this.file.exists()) {
                            performCrop();
                        } else {
                            Utils.showToast(context, "Failed to save picture.Please try again later");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode != Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE || resultCode != RESULT_CANCELED) {
            DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
        }
    }

    /**
     * Launches the cropper on captureImageUri; its result returns under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void performCrop() {
        Log.e(TAG, "Cropped Image Uri" + captureImageUri);
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()),
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);

    }

    /**
     * Only the type, the image name and the order id carry values. The type "debrandingimage"
     * matches the lookups in initialization, onImageClick and onResume, so the new row is counted
     * there.
     */
    private void savingImage() {
        InspectionDefectImageModel inspectionDefectImageModel = new InspectionDefectImageModel();
        inspectionDefectImageModel.setDefectType("debrandingimage");
        inspectionDefectImageModel.setImageName(file.getName());
        inspectionDefectImageModel.setRequestId("");

        inspectionDefectImageModel.setInspectionType("");
        inspectionDefectImageModel.setTnaId("");
        inspectionDefectImageModel.setDefectName("");
        inspectionDefectImageModel.setDefectId("");
        inspectionDefectImageModel.setTypeId("");
        inspectionDefectImageModel.setOrderId(orderId);
        inspectionDefectImageModel.setRecordType("");
        db.insertInspectionImage(inspectionDefectImageModel);
    }

    @Override
    protected void onResume() {

        if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {
            if(randomImageList.size()>0)
            {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText("" + randomImageList.size());
            }
            else
            {
                pic_count.setVisibility(View.GONE);
            }
        } else
        {
            ArrayList<InspectionDefectImageModel> imageListFromDb =new ArrayList<>();
            // Same local lookup as in initialization, so a freshly cropped and saved image raises
            // the count, for example from 2 to 3.
            imageListFromDb = db.isDATAocr(orderId, "debrandingimage");
            if (imageListFromDb.size() > 0) {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText("" + imageListFromDb.size());
            } else {
                pic_count.setVisibility(View.GONE);
            }
        }

        super.onResume();
    }
}
