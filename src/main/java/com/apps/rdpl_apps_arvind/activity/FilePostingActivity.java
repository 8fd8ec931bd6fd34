/*
 * Builds a batch of file postings and hands it to a background upload. getIds, initialization and
 * handleListener override BaseActivity hooks; onCreate itself only sets the layout. Checking an
 * order type reloads the code list from the server. Typing filters that list locally, and picking
 * a result loads the code's T&A activities into the spinner. Add turns the current pick into a
 * row. Photos from the camera and files from a chooser are collected as attachments named by their
 * files in the Defects folder. Upload turns the rows into JSON, records each file through
 * DatabaseHelper and starts UploadFileImageService.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.FilePostingAddedListAdapter;
import com.apps.rdpl_apps_arvind.adapter.FilePostingFgDesignSearchAdapter;
import com.apps.rdpl_apps_arvind.adapter.FilePostingImageAdapter;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClickInterface;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.FilePostingActivityModel;
import com.apps.rdpl_apps_arvind.model.FilePostingAddedList;
import com.apps.rdpl_apps_arvind.model.FilePostingFGModel;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.model.ReasonModel;
import com.apps.rdpl_apps_arvind.model.VendorFactoryModel;
import com.apps.rdpl_apps_arvind.service.UploadFileImageService;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File Posting: pick an FG, design or fabric code (by order type O, F or S), choose whether the
 * files go to one of its T&A activities or to its repository, add such rows to a list, attach
 * photos and documents, and hand everything to UploadFileImageService.
 */
public class FilePostingActivity extends BaseActivity implements View.OnClickListener, OnItemClickInterface {

    /**
     * Rows to post; UploadFileImageService reads this list.
     */
    public static ArrayList<FilePostingAddedList> filePostingAddedListArrayList;

    /**
     * onActivityResult treats a result with this code as a finished capture into file.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code of the chooser opened by showFileChooser.
     */
    private static final int FILE_SELECT_CODE = 2;
    /**
     * Request code for the camera and storage permissions asked for together in onClick.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 124;

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set in initialization; every later method uses it, so initialization must run before the
     * listeners fire.
     */
    private Context context;

    // declare views
    private Toolbar toolbar;
    private RadioGroup rgOrderType, rgTnaRepository;
    private EditText etSearchCode, etComment;
    private RecyclerView rvFgDesignSearch, rvAddedList, rvImages;
    private TextView tvSelectedCode;
    /**
     * Wraps the activity spinner; it is visible only while the T&A option is checked.
     */
    private LinearLayout llActivity;
    private Spinner spActivity;
    private Button btnAdd, btnCapture, btnBrowse, btnUpload;

    /**
     * portNo is the host:port put into every service URL. orderType is O, F or S, as setOrderType
     * sets it.
     */
    private String portNo, userId, userRole, orderType;
    /**
     * The code picked from the search list. It is null until the first pick and again after each
     * order-type change, and addToList refuses to add a row while it is null.
     */
    private FilePostingFGModel selectedFGModel;
    /**
     * The label of the picked row as the adapter showed it; it becomes the row's code in the
     * posting.
     */
    private String selectedCode;
    /**
     * The file of the latest camera capture, checked for existence when the camera returns.
     */
    private File file;

    /**
     * The full code list of the current order type, as loaded by callApiGetCodeList.
     */
    private ArrayList<FilePostingFGModel> filePostingFGModelArrayList = new ArrayList<>();
    /**
     * The filtered subset shown in the search list. It is cleared and refilled in place and the
     * adapter notified, rather than a new list being assigned.
     */
    private ArrayList<FilePostingFGModel> searchFGModelArrayList = new ArrayList<>();
    /**
     * The T&A activities of the picked code; spinner positions are indexes into this list.
     */
    private ArrayList<FilePostingActivityModel> filePostingActivityModelArrayList = new ArrayList<>();
    /**
     * Attachments in the order they were added; upload needs at least one.
     */
    private ArrayList<InspectionDefectImageModel> inspectionDefectImageModelArrayList = new ArrayList<>();

    private FilePostingFgDesignSearchAdapter filePostingFgDesignSearchAdapter;
    private FilePostingAddedListAdapter filePostingAddedListAdapter;
    private FilePostingImageAdapter filePostingImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_posting);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        rgOrderType = findViewById(R.id.rg_order_type);
        etSearchCode = findViewById(R.id.et_search_code);
        rvFgDesignSearch = findViewById(R.id.rv_fg_design_search);
        tvSelectedCode = findViewById(R.id.tv_selected_code);
        rgTnaRepository = findViewById(R.id.rg_tna_repository);
        llActivity = findViewById(R.id.ll_activity);
        spActivity = findViewById(R.id.sp_activity);
        etComment = findViewById(R.id.et_comment);
        btnAdd = findViewById(R.id.btn_add);
        rvAddedList = findViewById(R.id.rv_added_list);
        btnCapture = findViewById(R.id.btn_capture);
        btnBrowse = findViewById(R.id.btn_browse);
        rvImages = findViewById(R.id.rv_images);
        btnUpload = findViewById(R.id.btn_upload);
    }

    @Override
    void initialization() {
        context = FilePostingActivity.this;
        setToolbar();

        // Read once per creation of the screen, so a changed address or user takes effect only the
        // next time the screen opens.
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(context, "UserId");
        userRole = SharedPreference.getStringPreference(context, "user_role");

        // Replaces the static list each time the screen is built, so rows added on an earlier
        // visit are not part of this batch.
        filePostingAddedListArrayList = new ArrayList<>();
        filePostingAddedListAdapter = new FilePostingAddedListAdapter(context, filePostingAddedListArrayList);
        rvAddedList.setLayoutManager(new LinearLayoutManager(context));
        rvAddedList.setAdapter(filePostingAddedListAdapter);

        filePostingImageAdapter = new FilePostingImageAdapter(context);
        rvImages.setLayoutManager(new LinearLayoutManager(context));
        rvImages.setAdapter(filePostingImageAdapter);

        // The search adapter is attached later, in setOrderType, because it depends on the order
        // type.
        rvFgDesignSearch.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    void handleListener() {
        rgOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_order) {
                    setOrderType("O");
                } else if (checkedId == R.id.rb_fabric) {
                    setOrderType("F");
                } else if (checkedId == R.id.rb_sample) {
                    setOrderType("S");
                }
            }
        });
        rgTnaRepository.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // only a TNA posting needs an activity
                if (checkedId == R.id.rb_tna) {
                    llActivity.setVisibility(View.VISIBLE);
                } else {
                    llActivity.setVisibility(View.GONE);
                }
            }
        });
        etSearchCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke refilters the list already loaded; no request is sent.
                searchText(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnAdd.setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        btnBrowse.setOnClickListener(this);
        btnUpload.setOnClickListener(this);

        // only the order types whose rows FilePostingFgDesignSearchAdapter labels for this role are offered
        boolean brand = SharedPreference.getStringPreference(context, "Role_type").equalsIgnoreCase("Brand");
        // Example: role FM shows Order and Fabric; role QM, without the Brand type, shows only
        // Order; a Brand user with role SM shows Order and Sample. The order types must already be
        // set up here, because checking a button below fires the listener above at once and starts
        // setOrderType.
        boolean fabric = userRole.equalsIgnoreCase("FM") || userRole.equalsIgnoreCase("VM");
        boolean sample = brand || userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("PV");
        boolean order = fabric || userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE");
        // When the role enables none of the three types, every button is hidden, nothing is
        // checked below, and no code list is ever loaded.
        findViewById(R.id.rb_order).setVisibility(order ? View.VISIBLE : View.GONE);
        findViewById(R.id.rb_fabric).setVisibility(fabric ? View.VISIBLE : View.GONE);
        findViewById(R.id.rb_sample).setVisibility(sample ? View.VISIBLE : View.GONE);
        // order type O is the default; a brand user works on samples
        if (brand) {
            ((RadioButton) findViewById(R.id.rb_sample)).setChecked(true);
        } else if (order) {
            ((RadioButton) findViewById(R.id.rb_order)).setChecked(true);
        }
    }

    private void setToolbar() {
        toolbar.setTitle("File Posting");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * FilePostingFgDesignSearchAdapter reads the order type from the preference "OrderType" when it
     * is built, so the preference is written before the code list is loaded again.
     */
    private void setOrderType(String type) {
        orderType = type;
        SharedPreference.setStringPreference(context, "OrderType", orderType);
        // Clearing the pick and the activity list keeps a row from pairing a code of one order
        // type with an activity or type of another.
        selectedFGModel = null;
        selectedCode = null;
        tvSelectedCode.setText("");
        filePostingActivityModelArrayList.clear();
        setActivitySpinner();
        filePostingFGModelArrayList.clear();
        searchFGModelArrayList.clear();
        // Bound to searchFGModelArrayList, which searchText refills.
        filePostingFgDesignSearchAdapter = new FilePostingFgDesignSearchAdapter(context, searchFGModelArrayList, this);
        rvFgDesignSearch.setAdapter(filePostingFgDesignSearchAdapter);
        rvFgDesignSearch.setVisibility(View.GONE);
        // Setting empty text fires the TextWatcher, and searchText with an empty string keeps the
        // result list hidden.
        etSearchCode.setText("");

        if (Utils.isNetworkAvailable(context)) {
            callApiGetCodeList();
        } else {
            DialogUtils.showNetworkNotAvailableDialog(context);
        }
    }

    /**
     * Samples are listed by design code, fabric orders (and orders of fabric or vendor merchants)
     * by fabric code, other orders by FG code.
     */
    private void callApiGetCodeList() {
        String url;
        // Example: any role with type S gets design codes; role FM or VM with type O still gets
        // the fabric list; role QM with type O gets the FG list.
        if (orderType.equalsIgnoreCase("S")) {
            url = "http://" + portNo + "/Service1.svc/GetDesignCodeList/" + userId;
        } else if (orderType.equalsIgnoreCase("F") || userRole.equalsIgnoreCase("FM") || userRole.equalsIgnoreCase("VM")) {
            url = "http://" + portNo + "/Service1.svc/GetFabricCodeListing/" + userId;
        } else {
            url = "http://" + portNo + "/Service1.svc/GetFGCodeListing/" + userId;
        }
        Log.d(TAG, url);
        // The dialog is hidden in both the success and the error listener, so it cannot stay on
        // screen after the reply.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // The list is filled only inside the reply. If the request fails, it
                            // stays as setOrderType left it, which is empty.
                            filePostingFGModelArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FilePostingFGModel filePostingFGModel = new FilePostingFGModel();
                                // optString gives an empty string for a missing key, so searchText
                                // can lowercase each field without a null check.
                                filePostingFGModel.setDESIGN_CODE(jsonObject.optString("DESIGN_CODE"));
                                filePostingFGModel.setFABRIC_CODE(jsonObject.optString("FABRIC_CODE"));
                                filePostingFGModel.setFG_CODE(jsonObject.optString("FG_CODE"));
                                filePostingFGModel.setSTYLE_NO(jsonObject.optString("STYLE_NO"));
                                filePostingFGModel.setTNA_ID(jsonObject.optString("TNA_ID"));
                                filePostingFGModelArrayList.add(filePostingFGModel);
                            }
                            if (filePostingFGModelArrayList.size() == 0) {
                                Toast.makeText(context, getString(R.string.data_not_availble), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array is only logged; the list stays
                            // empty and no message is shown.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                DialogUtils.showErrorDialog(context);
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Case-insensitive "contains" on style number and FG, design and fabric code. An empty text
     * hides the result list.
     */
    private void searchText(String text) {
        searchFGModelArrayList.clear();
        if (!TextUtils.isEmpty(text)) {
            // Example: the text "ab" matches a row whose style number is "XAB1", because both
            // sides are compared in lower case.
            String key = text.toLowerCase();
            for (FilePostingFGModel model : filePostingFGModelArrayList) {
                if (model.getSTYLE_NO().toLowerCase().contains(key)
                        || model.getFG_CODE().toLowerCase().contains(key)
                        || model.getDESIGN_CODE().toLowerCase().contains(key)
                        || model.getFABRIC_CODE().toLowerCase().contains(key)) {
                    searchFGModelArrayList.add(model);
                }
            }
        }
        // The adapter is null only before any order type has been set; the loaded list is then
        // empty as well.
        if (filePostingFgDesignSearchAdapter != null) {
            filePostingFgDesignSearchAdapter.notifyDataSetChanged();
        }
        rvFgDesignSearch.setVisibility(searchFGModelArrayList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A code was picked in the search list; list holds the row labels the adapter showed.
     */
    @Override
    public void onItemClickForTNAId(FilePostingFGModel model, ArrayList<String> list, int pos) {
        selectedFGModel = model;
        // If pos lies outside the label list, the style number is used as the code instead.
        if (list != null && pos >= 0 && pos < list.size()) {
            selectedCode = list.get(pos);
        } else {
            selectedCode = model.getSTYLE_NO();
        }
        tvSelectedCode.setText(selectedCode);
        // Clearing the search text also hides the result list, through searchText.
        etSearchCode.setText("");
        Utils.hideKeyboard(context, etSearchCode);

        if (Utils.isNetworkAvailable(context)) {
            callApiGetActivityList(model.getTNA_ID());
        } else {
            DialogUtils.showNetworkNotAvailableDialog(context);
        }
    }

    // call api to get the T&A activities of the picked code
    private void callApiGetActivityList(String tnaId) {
        // The TNA id is a URL path segment, so it is URL-encoded before it is appended.
        String url = "http://" + portNo + "/Service1.svc/GetTNAActivityList/" + userId + "/" + URLEncoder.encode(tnaId);
        Log.d(TAG, url);
        // The spinner is emptied before the request, so a slow or failed reply cannot leave the
        // previous code's activities selectable.
        filePostingActivityModelArrayList.clear();
        setActivitySpinner();
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            filePostingActivityModelArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FilePostingActivityModel filePostingActivityModel = new FilePostingActivityModel();
                                filePostingActivityModel.setACTIVITY_ID(jsonObject.optString("ACTIVITY_ID"));
                                filePostingActivityModel.setACTIVITY_NAME(jsonObject.optString("ACTIVITY_NAME"));
                                filePostingActivityModel.setTNA_ACTIVITY_ID(jsonObject.optString("TNA_ACTIVITY_ID"));
                                filePostingActivityModelArrayList.add(filePostingActivityModel);
                            }
                            setActivitySpinner();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                DialogUtils.showErrorDialog(context);
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void setActivitySpinner() {
        // Names are added in list order, so a spinner position equals an index into
        // filePostingActivityModelArrayList, which addToList relies on.
        ArrayList<String> activityNames = new ArrayList<>();
        for (FilePostingActivityModel model : filePostingActivityModelArrayList) {
            activityNames.add(model.getACTIVITY_NAME());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, activityNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spActivity.setAdapter(arrayAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            addToList();
        } else if (view.getId() == R.id.btn_capture) {
            // Both permissions must already be granted. Otherwise both are requested, and
            // onRequestPermissionsResult opens the camera.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ActivityCompat.requestPermissions(FilePostingActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA);
            }
        } else if (view.getId() == R.id.btn_browse) {
            showFileChooser();
        } else if (view.getId() == R.id.btn_upload) {
            upload();
        }
    }

    private void addToList() {
        if (selectedFGModel == null) {
            Toast.makeText(context, "Please select the code", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checked option's text is stored as the row's type and sent as "type" in the upload
        // JSON.
        RadioButton radioButton = findViewById(rgTnaRepository.getCheckedRadioButtonId());
        String radioSelectedValue = radioButton.getText().toString();
        FilePostingAddedList filePostingAddedList = new FilePostingAddedList();
        if (rgTnaRepository.getCheckedRadioButtonId() == R.id.rb_tna) {
            int position = spActivity.getSelectedItemPosition();
            // The position is -1 when the spinner is empty, for example before the activity list
            // has arrived, so no T&A row can be added then.
            if (position < 0 || position >= filePostingActivityModelArrayList.size()) {
                Toast.makeText(context, "Please select the activity", Toast.LENGTH_SHORT).show();
                return;
            }
            filePostingAddedList.setActivityName(filePostingActivityModelArrayList.get(position).getACTIVITY_NAME());
            filePostingAddedList.setTnaActivityId(filePostingActivityModelArrayList.get(position).getTNA_ACTIVITY_ID());
        } else {
            filePostingAddedList.setActivityName("");
            // Repository rows carry TNA activity id "0" and an empty activity name.
            filePostingAddedList.setTnaActivityId("0");
        }
        filePostingAddedList.setTnaId(selectedFGModel.getTNA_ID());
        filePostingAddedList.setFgCodeDesignCode(selectedCode);
        filePostingAddedList.setOrderType(orderType);
        filePostingAddedList.setRadioSelectedValue(radioSelectedValue);
        filePostingAddedList.setComment(etComment.getText().toString().trim());
        // Rows are not checked for duplicates; adding the same code and activity twice gives two
        // rows.
        filePostingAddedListArrayList.add(filePostingAddedList);
        filePostingAddedListAdapter.notifyDataSetChanged();
        etComment.setText("");
        Toast.makeText(context, "Added successfully", Toast.LENGTH_SHORT).show();
    }

    private void startCamera() {
        // The returned CameraModel names the file the capture is written to; keeping it in file
        // lets onActivityResult check that it exists.
        CameraModel cameraModel = Utils.startCamera(context, "FilePosting");
        file = cameraModel.getCaptureImageFile();
    }

    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, limited to content that can be opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK && file != null && file.exists()) {
                // A photo uses its own file name both as the stored name and as the shown name.
                addAttachment(file.getName(), file.getName());
            }
        } else if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    Uri uri = data.getData();
                    // PathUtil turns the content URI into a file path; any failure here is caught
                    // below and shown as "Can't load file".
                    File originalFile = new File(PathUtil.getPath(context, uri));
                    // Example: report.v2.pdf gives the extension .pdf, from the last dot; a name
                    // with no dot has no extension for the copy and is refused.
                    String fileName = originalFile.getName();
                    if (!fileName.contains(".")) {
                        Toast.makeText(context, "Can't load file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // the copy lands in the Defects folder, where the image adapter looks for it
                    String outputPath = Utils.copyFile(context, originalFile.getAbsolutePath(),
                            fileName.substring(fileName.lastIndexOf(".")), originalFile);
                    // The attachment is kept under the copy's name, which upload looks up in the
                    // Defects folder, while the original name is kept for display.
                    if (!TextUtils.isEmpty(outputPath) && new File(outputPath).exists()) {
                        addAttachment(new File(outputPath).getName(), fileName);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Can't load file", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onActivityResult: " + e);
                }
            }
        }
    }

    /**
     * imageName is the file's name in the Defects folder; actualPath is the name shown for a
     * document.
     */
    private void addAttachment(String imageName, String actualPath) {
        InspectionDefectImageModel inspectionDefectImageModel = new InspectionDefectImageModel();
        inspectionDefectImageModel.setImageName(imageName);
        inspectionDefectImageModel.setActual_path(actualPath);
        inspectionDefectImageModelArrayList.add(inspectionDefectImageModel);
        // The whole list is passed on each call, not only the new item.
        filePostingImageAdapter.updateFilePostingImage(inspectionDefectImageModelArrayList);
    }

    private void upload() {
        // The checks run in a fixed order: at least one row, then at least one attachment, then
        // network; nothing is written before all three pass.
        if (filePostingAddedListArrayList.size() == 0) {
            Toast.makeText(context, "Please add at least one code", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inspectionDefectImageModelArrayList.size() == 0) {
            Toast.makeText(context, "Please attach at least one file", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isNetworkAvailable(context)) {
            DialogUtils.showNetworkNotAvailableDialog(context);
            return;
        }
        try {
            // an image edited on the drawing panel is written over its file before it is sent
            ArrayList<File> fileArrayList = new ArrayList<>();
            // Each attachment's path is the Defects folder plus its stored name, so the file must
            // exist there under that name.
            String defectsFolder = new FilePaths(context).DEFECTS;
            for (InspectionDefectImageModel model : inspectionDefectImageModelArrayList) {
                File attachment = new File(defectsFolder + model.getImageName());
                if (model.getBitmap() != null) {
                    FileOutputStream fileOutputStream = new FileOutputStream(attachment);
                    // JPEG at quality 90 replaces the file's contents, so the edited image is the
                    // one that is sent.
                    model.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                fileArrayList.add(attachment);
            }

            JSONArray jsonArray = new JSONArray();
            StringBuilder tnaIds = new StringBuilder();
            for (FilePostingAddedList filePostingAddedList : filePostingAddedListArrayList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tna_id", filePostingAddedList.getTnaId());
                jsonObject.put("tna_activity_id", filePostingAddedList.getTnaActivityId());
                jsonObject.put("activity_name", filePostingAddedList.getActivityName());
                jsonObject.put("fg_code_or_design_code", filePostingAddedList.getFgCodeDesignCode());
                jsonObject.put("order_type", filePostingAddedList.getOrderType());
                jsonObject.put("type", filePostingAddedList.getRadioSelectedValue());
                jsonObject.put("status_remark", filePostingAddedList.getComment());
                jsonArray.put(jsonObject);
                // Example: rows with TNA ids 12 and 15 give "12_15_", with a trailing underscore.
                // That joined string is the key used both for the database records and for the
                // service extra.
                tnaIds.append(filePostingAddedList.getTnaId()).append("_");
            }
            JSONObject postData = new JSONObject();
            // The server receives all rows under the single key new_post_dt.
            postData.put("new_post_dt", jsonArray);

            // each file is recorded under the joined TNA ids; the service marks them uploaded
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            for (File attachment : fileArrayList) {
                databaseHelper.insertSampleTNAFile("0", tnaIds.toString(), attachment.getName(), false, "").subscribe();
            }

            Intent intent = new Intent(context, UploadFileImageService.class);
            intent.putExtra("array_list", postData.toString());
            // The File list goes in as a Serializable extra; ArrayList and File are both
            // serializable.
            intent.putExtra("fileName", fileArrayList);
            intent.putExtra("tna_id", tnaIds.toString());
            startService(intent);

            Toast.makeText(context, "Uploading...", Toast.LENGTH_SHORT).show();
            // The screen closes right after the service starts, so upload progress is not shown
            // here.
            finish();
        } catch (Exception e) {
            // A failure while writing a bitmap or building the JSON shows the error dialog and
            // leaves the screen open with its rows and attachments.
            Log.e(TAG, "upload: " + e);
            DialogUtils.showErrorDialog(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // grantResults follow the order of the request, so index 0 is the camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen; rows and attachments not yet uploaded are dropped with it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // the other callbacks of OnItemClickInterface belong to other lists
    @Override
    public void onItemClick(ReasonModel item, String type) {
    }

    @Override
    public void onItemClick(StyleModel model, String type) {
    }

    @Override
    public void onItemClick(VendorFactoryModel model) {
    }
}
