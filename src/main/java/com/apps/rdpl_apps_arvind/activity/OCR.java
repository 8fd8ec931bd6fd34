/*
 * Shows a quantity-closing form for one inspection order, fed by a web service and saved through
 * the local database and a background upload service. The "calling_from" extra picks the mode:
 * "show_submitted_form_data" fetches the saved record, fills every field and locks the form, while
 * any other value fetches starting quantities, locks only those and attaches watchers that derive
 * balance from cut minus ship and rejected from balance minus FG2. Saving validates the fields,
 * inserts a row through DatabaseHelper and starts ServiceForBackgroundTask, and the activity
 * finishes only when that service posts "ocr_pass" to the static handler installed in
 * initialization. Photos come from the camera or gallery, pass through the cropper, are written
 * back over the shared file field as JPEG and recorded as "ocrimage" rows that drive the pic_count
 * badge.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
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
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.OCRModel;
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
 * Implements the click listener itself, so onClick dispatches on view id for both the save button
 * and the camera icon.
 */
public class OCR extends BaseActivity implements View.OnClickListener {

    /**
     * Quantity fields shown as plain text; shipQty and balanceQty still receive text watchers and
     * setEnabled calls.
     */
    private TextView shipQty, totalQty, balanceQty;
    /**
     * FG2 and rejected quantities are tied together by the watcher in getDataFromBundle, and
     * cutQty also feeds the balance watcher.
     */
    private EditText fgQty, cutQty, rejectedQty;
    /**
     * The four reject-reason fields (washing, measurement, mishandling, other) must be whole
     * numbers that add up to the rejected quantity when saving.
     */
    private EditText fabric, trims, hangTag, mainLebel, remark, Measurement_Variation, Mishandling_Damages, washing, other_defects;
    private Button btnSaveOCR;
    private Context context;
    private Toolbar toolbar;
    private String orderid, userId, styleNo, callingFrom, port;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Scratch values shared by the cut and ship watchers; each watcher overwrites them before use,
     * so they carry no state between edits.
     */
    private Double getTextShipQuantity, getTextCutQuantity, getTextBalanceQuantity;
    DatabaseHelper db;
    private ImageView ic_camera;
    /**
     * Image paths from the server's FILE_PATH in submitted mode; it starts as an empty fixed-size
     * list and is replaced, never added to.
     */
    private List<String> randomImageList = Arrays.asList();
    TextView pic_count, fg_code_text;
    /**
     * Source image handed to the cropper; set from a gallery pick or from the camera model.
     */
    private Uri captureImageUri;
    /**
     * Working image file: the copied or captured image whose path is overwritten with the cropped
     * JPEG and whose name is stored by savingImage, so it must be set before the crop result
     * returns.
     */
    private File file;
    /**
     * Records the type tag the last image request was started for, from the camera model or the
     * gallery choice.
     */
    private String cameraCalledFrom = "";

    /**
     * Only sets the layout; the view lookups in getIds would return null if they ran before this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
    }

    /**
     * Binds every widget field; the watchers and form fillers below assume these are non-null.
     */
    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        fg_code_text = findViewById(R.id.fg_code);
        totalQty = findViewById(R.id.total_order_qty);
        shipQty = findViewById(R.id.ship_qty);
        balanceQty = findViewById(R.id.balanceqty);
        cutQty = findViewById(R.id.cut_qty);
        washing = findViewById(R.id.washing);
        Measurement_Variation = findViewById(R.id.Measurement_Variation);
        Mishandling_Damages = findViewById(R.id.Mishandling_Damages);
        other_defects = findViewById(R.id.other_defects);
        rejectedQty = findViewById(R.id.rejectionQty);
        fgQty = findViewById(R.id.fg2qty);
        fabric = findViewById(R.id.leftoverfabric);
        trims = findViewById(R.id.leftovertrim);
        mainLebel = findViewById(R.id.leftovermainlable);
        hangTag = findViewById(R.id.leftoverhangtag);
        remark = findViewById(R.id.remark);
        btnSaveOCR = findViewById(R.id.btnOcrSave);
        ic_camera = findViewById(R.id.ic_camera);
        pic_count = findViewById(R.id.pic_count);

    }

    /**
     * Reads the service host and user id from shared preferences before getDataFromBundle, because
     * the request URLs built there need both values.
     */
    @Override
    void initialization() {
        context = this;
        db = new DatabaseHelper(this);
        port = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        setToolbar();
        getDataFromBundle();

        List<String> randomImageList1 = new ArrayList<>();
        // Counts images already stored locally for this order under the "ocrimage" type, the same
        // tag savingImage writes, so the badge shows pending photos.
        ArrayList<InspectionDefectImageModel> defectImageModelArrayList = db.isDATAocr(orderid, "ocrimage");

        if (defectImageModelArrayList.size() > 0) {
            pic_count.setVisibility(View.VISIBLE);
            pic_count.setText("" + defectImageModelArrayList.size());
        } else {
            pic_count.setVisibility(View.GONE);
        }

        // Replaces the static handler on ServiceForBackgroundTask so the upload started from
        // onClick can report back; a Handler made with no looper argument runs on the looper of
        // the thread that creates it.
        ServiceForBackgroundTask.updateUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    String msg_res = msg.obj.toString();
                    // Any other message, or a message with a null obj that throws, shows the
                    // generic error dialog and leaves the form open with the save button still
                    // disabled.
                    if (msg_res.equalsIgnoreCase("ocr_pass")) {
                        setResult(Constants.RESULT_OK_OCR);
                        finish();
                    } else {
                        DialogUtils.showErrorDialog(context);
                    }
                } catch (Exception e) {
                    DialogUtils.showErrorDialog(OCR.this);
                    e.printStackTrace();
                }
            }
        };


    }

    /**
     * Without extras nothing is set and no request is made; callingFrom is read without a null
     * check here, in onImageClick and in onResume, so the "calling_from" extra must be present.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderid = bundle.getString("inspection_order_id");
            styleNo = bundle.getString("style_no");
            callingFrom = bundle.getString("calling_from");
            // The FG code label is only filled when the extra exists; otherwise it keeps its
            // layout text.
            if (bundle.containsKey("fg_code")) {
                String fg_code = bundle.getString("fg_code");
                fg_code_text.setText("Fg Code : "+fg_code);
            }

            // Rejected quantity follows balance quantity minus FG2 quantity
            fgQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Keeps rejected equal to balance minus FG2, for example balance 100 and FG2 80
                // gives 20; a value that fails to parse as a whole number leaves rejected
                // unchanged.
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Long fg2qty = null;
                    Long balance = null;

                    if (charSequence.length() > 0 && charSequence != null && !balanceQty.getText().toString().equalsIgnoreCase("")) {

                        try {
                            fg2qty = Long.parseLong(charSequence.toString());
                            balance = Long.parseLong(balanceQty.getText().toString());
                            fg2qty = balance - fg2qty;
                            rejectedQty.setText(fg2qty.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (charSequence.length() == 0) {
                        // Clearing FG2 copies the balance straight into rejected, treating the
                        // whole balance as rejected.
                        rejectedQty.setText(balanceQty.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Submitted mode only displays the stored record, so the cut/ship watchers are not
            // attached; the form mode attaches them right after queuing its request, before the
            // response arrives.
            if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {
                getSupportActionBar().setTitle("OCR");
                if (Utils.isNetworkAvailable(context)) {
                    callApiGetFormData();
                } else {
                    Utils.showToast(context, "No internet connection");
                }
            } else {

                getSupportActionBar().setTitle("OCR Form");
                if (Utils.isNetworkAvailable(context)) {
                    callApiGetFormData_form();
                } else {
                    Utils.showToast(context, "No internet connection");
                }

                // Runs synchronously after the request is queued, so the watchers already exist
                // when setOCRFormData_form fills the fields.
                calculationForCutShip();
            }
        }
    }

    /**
     * Fetches the saved form for this user and order and, if any row comes back, fills and locks
     * the whole form.
     */
    private void callApiGetFormData() {

        // The port preference supplies the host part, and the user id and order id go into path
        // segments as they are, without encoding.
        String URL = "http://" + port + "/Service1.svc/" + "GetOCRFormData/" + userId + "/" + orderid;
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();
        Log.e(TAG, "" + URL);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    DialogUtils.hideProgressDialog(progressDialog);
                    Log.e(TAG, "Response : " + response.toString());

                    OCRModel ocrModel=null;
                    // A response that is not a JSON array throws JSONException and shows the error
                    // dialog; an empty array leaves ocrModel null and the form untouched.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ocrModel = new OCRModel();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        ocrModel.setBalanceQuantityOCR(obj.getString("BALANCE_QTY_OCR"));
                         ocrModel.setCutQuantityOCR(obj.getString("CUT_QTY_OCR"));
                        // An empty FG value is shown as "0", which also keeps the FG watcher from
                        // copying balance into rejected when the field is filled.
                        if (obj.getString("FG_QTY_OCR").equalsIgnoreCase("")) {
                            ocrModel.setFgQuantityOCR("0");
                        } else {
                            ocrModel.setFgQuantityOCR(obj.getString("FG_QTY_OCR"));
                            }
                         ocrModel.setLeftOverFabricOCR(obj.getString("LEFT_OVER_FABRIC_KG_MTRS_OCR"));
                         ocrModel.setLeftOverHandTagsPcsOCR(obj.getString("LEFT_OVER_HAND_TAGS_PCS_OCR"));
                         ocrModel.setLeftOverMainLabelPcsOCR(obj.getString("LEFT_OVER_MAIN_LABEL_PCS_OCR"));
                         ocrModel.setLeftOverTrimFabricOCR(obj.getString("LEFT_OVER_TRIM_FABRIC_KG_MTRS_OCR"));
                         ocrModel.setOrderId(obj.getString("ORDER_ID"));
                         ocrModel.setRejectionQuantityOCR(obj.getString("REJECTION_QTY_OCR"));
                         ocrModel.setRemarkOCR(obj.getString("REMARKS_OCR"));
                         ocrModel.setShipQuantityOCR(obj.getString("SHIP_QTY_OCR"));
                         ocrModel.setTotalOrderQuantityOCR(obj.getString("TOTAL_ORDER_QTY_OCR"));
                         // These four use optString, so a missing key yields an empty string
                         // instead of throwing as getString does for the fields above.
                         ocrModel.setMISHANDLING_DAMAGES(obj.optString("MISHANDLING_DAMAGES"));
                         ocrModel.setWASHING(obj.optString("WASHING"));
                         ocrModel.setMEASUREMENT_VARIATION(obj.optString("MEASUREMENT_VARIATION"));
                         ocrModel.setOTHER_DEFECTS(obj.optString("OTHER_DEFECTS"));

                    // FILE_PATH is a comma-separated list; "a.jpg,b.jpg" yields two entries, and
                    // an empty or missing value yields none.
                    String imagePaths = obj.optString("FILE_PATH");
                    String[] randomImage;

                    if (!TextUtils.isEmpty(imagePaths)) {
                        randomImage = imagePaths.split(",");
                    } else {
                        randomImage = new String[0];
                    }

                        // Reassigned per row, so with several rows the last row's paths are the
                        // ones onImageClick and onResume use.
                        randomImageList = Arrays.asList(randomImage);

                    // Updates the badge from this row's image count, hiding it when the row has no
                    // paths.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            TextView textView = OCR.this.findViewById(R.id.pic_count);

                            textView.setVisibility(View.VISIBLE);

                            if (randomImage.length == 0) {
                                textView.setVisibility(View.GONE);
                            } else {
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(randomImage.length + "");
                            }
                        }
                    });


                }
                    // Only the last parsed row is shown, and the form is locked before filling so
                    // every field arrives read-only.
                    if (ocrModel != null) {
                        Log.d("printt", "comes");
                        disableEditText();
                        setOCRFormData(ocrModel);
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

        // Allows ten minutes (10 × 60000 ms) for the single attempt, with zero retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the starting quantities for a new form; unlike the submitted fetch it reads the
     * non-suffixed keys and fills only the six quantity fields.
     */
    private void callApiGetFormData_form() {
        String url = "http://" + port + "/Service1.svc/" + "OCRDebrandingData/" + userId + "/" + orderid;

        ProgressDialog pd = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        pd.show();

        Log.e(TAG, "" + url);

        StringRequest postRequest = new StringRequest(Request.Method.GET, url, response -> {
                    OCRModel ocrModel = null;
                    try {
                        DialogUtils.hideProgressDialog(pd);
                        Log.e(TAG, "Response : " + response.toString());
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            ocrModel = new OCRModel();
                            JSONObject obj = jsonArray.getJSONObject(i);

                            ocrModel.setBalanceQuantityOCR(obj.getString("BALANCE_QTY"));
                            ocrModel.setCutQuantityOCR(obj.getString("CUT_QTY"));
                            ocrModel.setRejectionQuantityOCR(obj.getString("REJECTED_QTY"));
                            ocrModel.setShipQuantityOCR(obj.getString("SHIP_QTY"));
                            ocrModel.setTotalOrderQuantityOCR(obj.getString("TOTAL_ORDER_QTY"));
                            // FG2 may be absent, giving an empty string, which the FG watcher
                            // turns into rejected = balance.
                            ocrModel.setFgQuantityOCR(obj.optString("FG2_QTY"));
                            ocrModel.setMISHANDLING_DAMAGES(obj.optString("MISHANDLING_DAMAGES"));
                            ocrModel.setWASHING(obj.optString("WASHING"));
                            ocrModel.setMEASUREMENT_VARIATION(obj.optString("MEASUREMENT_VARIATION"));
                            ocrModel.setOTHER_DEFECTS(obj.optString("OTHER_DEFECTS"));

                        }
                        // Locks the quantity fields so only leftovers, reject reasons and remark
                        // stay editable.
                        if (ocrModel != null) {
                            disableEditText_form();
                            setOCRFormData_form(ocrModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtils.showErrorDialog(context);
                    }
                },
                error -> {
                    DialogUtils.hideProgressDialog(pd);
                    Log.e("", "onErrorResponse: track history" + error);
                    DialogUtils.showErrorDialog(context);
                });
        // Same single-attempt policy as the submitted fetch, with the shared timeout constant.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constants.VOLLEY_TIME_OUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Fills every field from the saved record; rejected is written before FG, so the FG watcher's
     * recomputation uses whatever balance text is shown at that moment, since balance is written
     * last.
     */
    private void setOCRFormData(OCRModel model) {
        totalQty.setText(model.getTotalOrderQuantityOCR());
        cutQty.setText(model.getCutQuantityOCR());
        shipQty.setText(model.getShipQuantityOCR());
        rejectedQty.setText(model.getRejectionQuantityOCR());
        fgQty.setText(model.getFgQuantityOCR());
        balanceQty.setText(model.getBalanceQuantityOCR());
        fabric.setText(model.getLeftOverFabricOCR());
        trims.setText(model.getLeftOverTrimFabricOCR());
        mainLebel.setText(model.getLeftOverMainLabelPcsOCR());
        hangTag.setText(model.getLeftOverHandTagsPcsOCR());
        remark.setText(model.getRemarkOCR());

        Measurement_Variation.setText(model.getMEASUREMENT_VARIATION());
        Mishandling_Damages.setText(model.getMISHANDLING_DAMAGES());
        other_defects.setText(model.getOTHER_DEFECTS());
        washing.setText(model.getWASHING());
    }

    /**
     * Order matters with the watchers attached: setting cut then ship recomputes balance as cut
     * minus ship, setting FG then recomputes rejected from that balance, replacing the server's
     * rejected value, and only then is balance replaced by the server's figure.
     */
    private void setOCRFormData_form(OCRModel model) {
        totalQty.setText(model.getTotalOrderQuantityOCR());
        cutQty.setText(model.getCutQuantityOCR());
        shipQty.setText(model.getShipQuantityOCR());
        rejectedQty.setText(model.getRejectionQuantityOCR());
        fgQty.setText(model.getFgQuantityOCR());
        balanceQty.setText(model.getBalanceQuantityOCR());
    }

    /**
     * Locks the whole form for viewing and hides the save button so a submitted record cannot be
     * saved again.
     */
    private void disableEditText() {
        totalQty.setEnabled(false);
        cutQty.setEnabled(false);
        shipQty.setEnabled(false);
        rejectedQty.setEnabled(false);
        fgQty.setEnabled(false);
        balanceQty.setEnabled(false);
        fabric.setEnabled(false);
        trims.setEnabled(false);
        mainLebel.setEnabled(false);
        hangTag.setEnabled(false);
        // Remark is made read-only by removing its key listener rather than disabling it, which
        // blocks typing while the view stays enabled.
        remark.setKeyListener(null);

        Mishandling_Damages.setEnabled(false);
        Measurement_Variation.setEnabled(false);
        other_defects.setEnabled(false);
        washing.setEnabled(false);

        btnSaveOCR.setVisibility(View.GONE);
    }

    /**
     * Locks only the server-supplied quantities; leftovers, reject reasons and remark stay
     * editable and the save button stays visible.
     */
    private void disableEditText_form() {
        totalQty.setEnabled(false);
        cutQty.setEnabled(false);
        shipQty.setEnabled(false);
        rejectedQty.setEnabled(false);
        fgQty.setEnabled(false);
        balanceQty.setEnabled(false);

    }


    /**
     * Called from initialization before getDataFromBundle, which calls getSupportActionBar to set
     * the title and therefore needs the toolbar installed first.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Only the save button and camera icon are wired here; the text watchers are attached in
     * getDataFromBundle and calculationForCutShip.
     */
    @Override
    void handleListener() {
        btnSaveOCR.setOnClickListener(this);
        ic_camera.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ocr, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's up arrow closes the activity without a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Save disables the button for the whole check and re-enables it on every path that stops
     * early, so a second tap cannot start a duplicate insert.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnOcrSave:
                // The button stays disabled after a successful insert; the activity then waits for
                // the service's "ocr_pass" message to finish.
                btnSaveOCR.setEnabled(false);
                long rejectedqty = 0, fgqty = 0, balqty = 0;

                // A value that does not parse re-enables the button but does not stop the save,
                // and the value stays 0.
                if (fgQty.getText().toString() != null) {
                    try {
                        fgqty = Long.parseLong(fgQty.getText().toString());
                    } catch (Exception e) {
                        btnSaveOCR.setEnabled(true);
                        e.printStackTrace();
                    }
                }
                if (balanceQty.getText().toString() != null) {
                    try {
                        balqty = Long.parseLong(balanceQty.getText().toString());
                    } catch (Exception e) {
                        btnSaveOCR.setEnabled(true);
                        e.printStackTrace();
                    }
                }
                if (rejectedQty.getText().toString() != null) {
                    try {
                        // Rejected is parsed as a float and truncated, so "12.7" becomes 12; an
                        // empty or non-numeric value aborts the save with a toast.
                        rejectedqty = (long) Float.parseFloat(rejectedQty.getText().toString());
                    } catch (Exception e) {
                        btnSaveOCR.setEnabled(true);
                        e.printStackTrace();
                        Toast.makeText(this, "Fields cannot be empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // A negative rejected value means FG2 exceeds the balance, for example balance 50
                // and FG2 60 gives -10, and the user is asked to update DPR instead of saving.
                if (rejectedqty < 0) {
                    new AlertDialog.Builder(OCR.this)
                            .setMessage("Please update DPR")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    btnSaveOCR.setEnabled(true);
                                }
                            })
                            .show();
                } else {
                    // All four leftover fields and all four reject-reason fields must be
                    // non-empty; remark may be empty.
                    if (!(fabric.getText().toString().equals("") || trims.getText().toString().equals("") || mainLebel.getText().toString().equals("") || hangTag.getText().toString().equals("") || washing.getText().toString().equalsIgnoreCase("") || Measurement_Variation.getText().toString().equalsIgnoreCase("") || Mishandling_Damages.getText().toString().equalsIgnoreCase("") || other_defects.getText().toString().equalsIgnoreCase(""))) {
                        btnSaveOCR.setEnabled(false);
                        if ((washing.getText().toString() != null)
                                && (Measurement_Variation.getText().toString() != null)
                                && (Mishandling_Damages.getText().toString() != null)
                                && (other_defects.getText().toString() != null)
                        ) {
                            try {
                                // Reject reasons must be whole numbers; a decimal or other text
                                // throws, re-enables the button and stops silently.
                                long w = Long.parseLong(washing.getText().toString());
                                long m = Long.parseLong(Measurement_Variation.getText().toString());
                                long mi = Long.parseLong(Mishandling_Damages.getText().toString());
                                long o = Long.parseLong(other_defects.getText().toString());
                                // The reasons must add up to the rejected quantity, for example 5
                                // + 3 + 2 + 10 = 20 passes when rejected is 20.
                                w = w + m + mi + o;

                                if (w != rejectedqty) {
                                    btnSaveOCR.setEnabled(true);
                                    DialogUtils.showAlertDialog(context, "Sum of 'reject due to' should be equal to Rejected qty");
                                } else {

                                    // Inserts the form as entered, text values included, for the
                                    // background service to upload.
                                    DatabaseHelper db = new DatabaseHelper(this);
                                    boolean insertResult = db.insertOCR(orderid, totalQty.getText().toString(),
                                            cutQty.getText().toString(), shipQty.getText().toString(), rejectedQty.getText().toString(),
                                            fgQty.getText().toString(), balanceQty.getText().toString(), fabric.getText().toString(), trims.getText().toString()
                                            , mainLebel.getText().toString(), hangTag.getText().toString(), remark.getText().toString(), userId,
                                            washing.getText().toString(), Measurement_Variation.getText().toString(), Mishandling_Damages.getText().toString(),
                                            other_defects.getText().toString());

                                    if (insertResult) {
                                        Intent serviceIntent = new Intent(this, ServiceForBackgroundTask.class);
                                        serviceIntent.putExtra(ServiceForBackgroundTask.STOP_COMMAND, false);
                                        // The "START" extra tells the service to begin uploading;
                                        // it answers through the handler set in initialization.
                                        serviceIntent.putExtra("START", "UPLOADING");
                                        // Android 8.0 and later require a foreground start for a
                                        // service launched this way.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(serviceIntent);
                                        } else {
                                            startService(serviceIntent);
                                        }
                                    } else {
                                        btnSaveOCR.setEnabled(true);
                                        DialogUtils.showErrorDialog(context);
                                    }
                                }

                            } catch (Exception e) {
                                btnSaveOCR.setEnabled(true);
                                e.printStackTrace();
                            }
                        }

                    } else {
                        btnSaveOCR.setEnabled(true);
                        Toast.makeText(this, "Fields cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ic_camera:
                onImageClick();
                break;
        }
    }

    /**
     * Derives balance from cut minus ship whenever either changes; a negative or unparsable result
     * clears balance rather than showing it.
     */
    public void calculationForCutShip() {
        cutQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Reset on each edit so a failed parse cannot reuse values from an earlier
                    // keystroke.
                    getTextCutQuantity = 0.0;
                    getTextBalanceQuantity = 0.0;

                    // With both fields empty balance is cleared, as it is when ship is still empty
                    // or cut fails to parse.
                    if (s.length() == 0 && shipQty.getText().length() == 0) {
                        balanceQty.setText("");
                    } else if (shipQty.getText().length() > 0) {
                        getTextShipQuantity = Double.parseDouble(shipQty.getText().toString());
                        getTextCutQuantity = Double.parseDouble(s.toString());

                        // For example cut 500 and ship 420 gives 80; cut 10.5 and ship 3 gives
                        // 7.5, shown as 7 after longValue truncates.
                        getTextBalanceQuantity = getTextCutQuantity - getTextShipQuantity;

                        // A result of 0 is still shown; only a negative one is blanked.
                        if (getTextBalanceQuantity >= 0) {
                            balanceQty.setText(String.valueOf(getTextBalanceQuantity.longValue()));
                        } else {
                            balanceQty.setText("");
                        }
                    } else {
                        balanceQty.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    balanceQty.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        shipQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    getTextCutQuantity = 0.0;
                    getTextBalanceQuantity = 0.0;

                    // Here s is the ship text itself, so the first test is true only when ship is
                    // empty, and an empty cut falls to the final else.
                    if (s.length() == 0 && shipQty.getText().length() == 0) {
                        balanceQty.setText("");
                    } else if (cutQty.getText().length() > 0) {
                        // Same formula with the roles swapped: the new ship text is subtracted
                        // from the current cut text.
                        getTextShipQuantity = Double.parseDouble(s.toString());
                        getTextCutQuantity = Double.parseDouble(cutQty.getText().toString());

                        getTextBalanceQuantity = getTextCutQuantity - getTextShipQuantity;

                        if (getTextBalanceQuantity >= 0) {
                            balanceQty.setText(String.valueOf(getTextBalanceQuantity.longValue()));
                        } else {
                            balanceQty.setText("");
                        }
                    } else {
                        balanceQty.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    balanceQty.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Routes three results in turn: a gallery pick is copied and cropped, a camera capture is
     * cropped, and a crop result is written to the working file and recorded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            captureImageUri = data.getData();
            // A picked URI that resolves to no file path stops here with a toast.
            String imagePath = PathUtil.getImageDataPath(this, captureImageUri);
            if (imagePath == null) {
                Utils.showToast(context, "Failed to save picture. Please try again later");
                return;
            }

            File selectedFile = new File(imagePath);

            // Works on a copy so the cropped JPEG written later overwrites the copy rather than
            // the gallery original.
            String path = Utils.copyFile(context, selectedFile.getAbsolutePath(), selectedFile.getName(), selectedFile);
            file = new File(path);

            try {
                if (file.exists()) {
                    // Cropping starts from captureImageUri, the picked URI, while the copied file
                    // is the one later overwritten.
                    performCrop();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // A cancelled crop, or one that yields no result, does nothing and stores no image.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                final Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                OutputStream fOut = null;

                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    // Writes the cropped bitmap over the working file as JPEG at quality 70; if
                    // the bitmap could not be loaded, compress throws and the failure toast shows.
                    fOut = new FileOutputStream(file);
                    Log.e("result uri", resultUri + " bit " + bitmap);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
                    fOut.flush();
                    fOut.close();

                    // The database row is added only after the file is written and closed, so a
                    // failed write records nothing.
                    savingImage();
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == Constants.CAPTURE_IMAGE) {
            // The camera branch relies on file and captureImageUri set by savingCameraData before
            // the camera started.
            if (captureImageUri != null && resultCode == RESULT_OK) {

                try {
                    if (file.exists()) {
                        performCrop();
                    } else {
                        Utils.showToast(context, "Failed to save picture.Please try again later");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (!(requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_CANCELED)) {
            // Reached for other request codes and for a gallery result that is not OK, except a
            // cancelled gallery pick, which is ignored.
            DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
        }
    }

    /**
     * In submitted mode it opens the server images; otherwise it shows the local images if any
     * exist, or starts capture once the camera and storage permissions are granted.
     */
    void onImageClick() {
        if (callingFrom.equalsIgnoreCase("show_submitted_form_data")) {
            List<String> imagePathList = new ArrayList<>();
            imagePathList.clear();
            // Copies into an ArrayList because the stored list from Arrays.asList cannot be passed
            // to putStringArrayListExtra.
            for (int index = 0; index < randomImageList.size(); index++) {
                imagePathList.add(randomImageList.get(index));
            }
            Intent intent = new Intent(this, ShowCompletedInspectionImageActivity.class);
            intent.putStringArrayListExtra("array_list", (ArrayList<String>) imagePathList);
            intent.putExtra("inspection_status", "C");
            startActivity(intent);
        } else {
            // Local images for this order already exist, so the viewer opens instead of the
            // capture dialog; most extras are empty because only the order id and the "ocrimage"
            // type apply here.
            if (Utils.isMeasurementDefectImagesAlreadyAvailable_FOR_OCR(orderid, "ocrimage", db, context)) {
                Intent intent = new Intent(this, ShowInspectionImageActivity.class);
                intent.putExtra("inspection_request_id", "");
                intent.putExtra("defect_id", "");
                intent.putExtra("inspection_type_name", "");
                intent.putExtra("inspection_defect_type", "ocrimage");
                intent.putExtra("defect_name", "");
                intent.putExtra("tnaId", "");
                intent.putExtra("inspection_status", "ocr");
                intent.putExtra("inspection_type_id", "");
                intent.putExtra("inspection_order_id", orderid);
                intent.putExtra("calling_from", callingFrom);
                intent.putExtra("style_no", "");
                startActivity(intent);
            } else {
                // Both permissions must be granted before the chooser opens.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog("OCR_CAMERA");
                } else {
                    // Request code 124 is shared with the dialog's own request;
                    // onRequestPermissionsResult reopens the chooser when the first result,
                    // camera, is granted.
                    ActivityCompat.requestPermissions((OCR) context,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                }
            }
        }
    }

    /**
     * Offers camera or gallery; the camera branch stores the returned file and URI so the capture
     * result can be cropped.
     */
    private void openImageUploadDialog(String defect_type) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg), getString(R.string.take_photo),
                getString(R.string.choose_from_gallery), () -> {
                    // Without camera permission it requests it only when no rationale is due for
                    // the storage permission; otherwise it does nothing.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        CameraModel cameraModel = Utils.startCamera(context, defect_type);
                        savingCameraData(cameraModel);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale((OCR) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        } else {
                            ActivityCompat.requestPermissions((OCR) context, new String[]{Manifest.permission.CAMERA}, 124);
                        }
                    }

                }, () -> {
                    // The gallery result arrives in onActivityResult under
                    // LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE.
                    cameraCalledFrom = defect_type;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);

                }
        );
    }

    /**
     * Copies the capture target into the shared fields that the CAPTURE_IMAGE and crop branches of
     * onActivityResult read.
     */
    private void savingCameraData(CameraModel cameraModel) {
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
        Log.d("camera_alex", "" + captureImageUri);
    }

    /**
     * Starts the cropper on captureImageUri; its result returns under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void performCrop() {

        Log.e(TAG, "Cropped Image Uri" + captureImageUri);
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private void savingImage() {
        // Record the cropped image in the local database
        InspectionDefectImageModel inspectionDefectImageModel = new InspectionDefectImageModel();
        // Stores only the file name, order id and the "ocrimage" tag, the same order and type that
        // initialization and onResume pass to isDATAocr for the badge count.
        inspectionDefectImageModel.setDefectType("ocrimage");
        inspectionDefectImageModel.setImageName(file.getName());
        inspectionDefectImageModel.setRequestId("");
        inspectionDefectImageModel.setInspectionType("");
        inspectionDefectImageModel.setTnaId("");
        inspectionDefectImageModel.setDefectName("");
        inspectionDefectImageModel.setDefectId("");
        inspectionDefectImageModel.setTypeId("");
        inspectionDefectImageModel.setOrderId(orderid);
        inspectionDefectImageModel.setRecordType("");
        db.insertInspectionImage(inspectionDefectImageModel);

    }

    /**
     * Refreshes the badge on every return, such as after cropping or the image viewer, from the
     * server list in submitted mode or the local rows otherwise.
     */
    @Override
    protected void onResume() {
        if (callingFrom.equalsIgnoreCase("show_submitted_form_data")){
            if (randomImageList.size() > 0) {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText("" + randomImageList.size());
            } else {
                pic_count.setVisibility(View.GONE);
            }
        }else {
            List<String> randomImageList1 = new ArrayList<>();
            // Re-queries local rows so images added or removed while away are counted.
            ArrayList<InspectionDefectImageModel> defectImageModelArrayList = db.isDATAocr(orderid, "ocrimage");

            if (defectImageModelArrayList.size() > 0) {
                pic_count.setVisibility(View.VISIBLE);
                pic_count.setText("" + defectImageModelArrayList.size());
            } else {
                pic_count.setVisibility(View.GONE);
            }
        }

        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 124) {
            // Only the first result is checked, which is camera in both requests that use code
            // 124; a denial with a rationale asks again, otherwise a toast explains.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageUploadDialog("OCR_CAMERA");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((OCR) context, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions((OCR) context, new String[]{Manifest.permission.CAMERA}, 124);
            } else {
                Utils.showToast(context, "Camera permission is required to capture images");
            }
        }
    }
}
