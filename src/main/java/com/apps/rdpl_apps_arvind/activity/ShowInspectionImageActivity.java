/*
 * Shows, adds and hands off for editing the locally stored files of one defect. initialization
 * reads every extra as a string, defaulting to "", hides the add button once the status is
 * "Submission Pending", and builds the adapter, which also does the first load. Which list is
 * loaded depends on the status and the defect type. A new image goes from the camera or gallery
 * through the cropper, is written as JPEG over the target file, gets a database row, and the list
 * is reread. PP meeting documents skip the camera and cropper: they are copied and stored with
 * their original name, and the static paths_ACTUAL captions are cleared when the screen is
 * destroyed.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.InspectionImageAdapter;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Local images (and PP meeting documents) of one defect, before the inspection is submitted.
 * Lists them from inspection_form_images, adds new ones from the camera or the gallery (cropped,
 * saved as JPEG in the defects folder), and lets InspectionImageAdapter edit or delete them.
 * Status "ocr" is used by OCR, DeBranding and Risk_Assistment for their order images.
 */
public class ShowInspectionImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Caption of each listed file, by position (the original name of a PP meeting document).
     * Read by InspectionImageAdapter.addImages.
     */
    public static List<String> paths_ACTUAL;

    /**
     * Used only as the log tag.
     */
    private String TAG = getClass().getSimpleName();
    private Toolbar toolbar;
    private FloatingActionButton fabAddImages;
    private RecyclerView rvImages;
    private InspectionImageAdapter adapter;
    private DatabaseHelper databaseHelper;
    private Context context;
    /**
     * Every field here is filled by getExtra, so none is null, and the equals and equalsIgnoreCase
     * calls below never throw on a missing extra.
     */
    private String inspectionRequestId, defectId, inspectionTypeName, inspectionDefectType, defectName, tnaId,
            inspectionStatus, inspectionTypeId, orderId, inspectionRecordType;
    /**
     * The file that the cropped bitmap is written over. It is set by savingCameraData for the
     * camera and by the gallery copy. captureImageUri is the image handed to the cropper.
     */
    private File file;
    private Uri captureImageUri;
    private String cameraCalledFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_image);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        fabAddImages = findViewById(R.id.fab_add_images);
        rvImages = findViewById(R.id.rv_images);
    }

    @Override
    void initialization() {
        context = this;
        // Closed in onDestroy.
        databaseHelper = new DatabaseHelper(this);
        setToolbar();
        getDataFromBundle();
        // Once the status is "Submission Pending", no new files can be added from this screen.
        if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            fabAddImages.setVisibility(View.GONE);
        }
        // setAdapter also performs the first load from the database.
        setAdapter();
    }

    @Override
    void handleListener() {
        fabAddImages.setOnClickListener(this);
    }

    private void setToolbar() {
        toolbar.setTitle("Inspection Images");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getDataFromBundle() {
        Intent intent = getIntent();
        inspectionRequestId = getExtra(intent, "inspection_request_id");
        defectId = getExtra(intent, "defect_id");
        inspectionTypeName = getExtra(intent, "inspection_type_name");
        inspectionDefectType = getExtra(intent, "inspection_defect_type");
        defectName = getExtra(intent, "defect_name");
        tnaId = getExtra(intent, "tnaId");
        inspectionStatus = getExtra(intent, "inspection_status");
        inspectionTypeId = getExtra(intent, "inspection_type_id");
        orderId = getExtra(intent, "inspection_order_id");
        // Stored as the record type on every new row, except when the status is "ocr".
        inspectionRecordType = getExtra(intent, "calling_from");
    }

    private String getExtra(Intent intent, String key) {
        // A missing extra becomes "" instead of null.
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private void setAdapter() {
        adapter = new InspectionImageAdapter(this, inspectionStatus, inspectionRequestId, tnaId,
                defectId, inspectionTypeName, defectName, databaseHelper);
        rvImages.setLayoutManager(new LinearLayoutManager(this));
        rvImages.setAdapter(adapter);
        loadImageFromDatabase();
    }

    /**
     * Reads the stored images again; each call hands the adapter a new list, because addImages
     * clears the list it held before.
     */
    private void loadImageFromDatabase() {
        List<String> paths = new ArrayList<>();
        List<String> captions = new ArrayList<>();
        // The database stores bare file names; each one is joined onto this folder path.
        String folder = new FilePaths(context).DEFECTS;
        // There are three sources. Status "ocr" selects OCR images by defect type and order. The
        // PP meeting types read names and captions from two separate queries. Everything else goes
        // through Utils.loadInspectionDefectImages.
        if (inspectionStatus.equalsIgnoreCase("ocr")) {
            Cursor cursor = databaseHelper.getAllInitialInspectionImages_OCR(inspectionDefectType, orderId);
            // Rows whose file no longer exists on disk are skipped.
            while (cursor != null && cursor.moveToNext()) {
                String imagePath = folder + cursor.getString(cursor.getColumnIndex("image_name"));
                if (new File(imagePath).exists()) {
                    paths.add(imagePath);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (inspectionDefectType.equals("ppmeatingimage") || inspectionDefectType.equals("ppmeatingdoc")) {
            Cursor names = databaseHelper.getuploadppispresent(inspectionRequestId, inspectionDefectType, orderId);
            Cursor actualNames = databaseHelper.getuploadppisACTUAL(inspectionRequestId, inspectionDefectType, orderId);
            // The two cursors are walked in step, so row n of names pairs with row n of
            // actualNames, and the loop stops at the shorter one. A caption is added only together
            // with its path, which keeps captions aligned with paths by index.
            while (names != null && actualNames != null && names.moveToNext() && actualNames.moveToNext()) {
                String imagePath = folder + names.getString(names.getColumnIndex("image_name"));
                if (new File(imagePath).exists()) {
                    paths.add(imagePath);
                    captions.add(actualNames.getString(actualNames.getColumnIndex("ACTUAL_FILE_NAME")));
                }
            }
            if (names != null) {
                names.close();
            }
            if (actualNames != null) {
                actualNames.close();
            }
        } else {
            // Other defect types have no captions, so paths_ACTUAL ends up as an empty list.
            paths = Utils.loadInspectionDefectImages(orderId, inspectionDefectType, inspectionRequestId, defectId,
                    defectName, databaseHelper, context);
        }
        // The static captions are replaced before addImages, so the adapter reads the list that
        // matches these paths.
        paths_ACTUAL = captions;
        adapter.addImages(paths);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add_images:
                // PP meeting documents may be of any type and come through the content picker
                // under request 126, without any camera or storage permission.
                if (inspectionDefectType.equals("ppmeatingdoc")) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 126);
                } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImageUploadDialog(inspectionDefectType);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
                }
                break;
        }
    }

    private void openImageUploadDialog(final String defectType) {
        DialogUtils.showCustomAlertDialog(context, getString(R.string.choose_fom_below_option_msg),
                getString(R.string.take_photo), getString(R.string.choose_from_gallery), new Runnable() {
                    @Override
                    public void run() {
                        // Only the camera permission is checked again here, because this branch is
                        // the camera option.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ShowInspectionImageActivity.this, new String[]{Manifest.permission.CAMERA}, 124);
                        } else {
                            // The file and uri that Utils.startCamera returns are kept in fields,
                            // so the CAPTURE_IMAGE result can find them later.
                            CameraModel cameraModel = Utils.startCamera(context, defectType);
                            savingCameraData(cameraModel);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        cameraCalledFrom = defectType;
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);
                    }
                });
    }

    private void savingCameraData(CameraModel cameraModel) {
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }

    public void performCrop() {
        // The cropper reads captureImageUri; its output is later written over file, not over this
        // uri.
        startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CAPTURE_IMAGE) {
            // A cancelled capture, or one with no uri, does nothing.
            if (captureImageUri != null && resultCode == RESULT_OK) {
                if (file != null && file.exists()) {
                    performCrop();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The picked image is resolved to a file path through the MediaStore DATA column.
                // If no path comes back, the user gets the failure toast and nothing is cropped.
                captureImageUri = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(captureImageUri, filePath, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
                    }
                    cursor.close();
                }
                if (picturePath == null) {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                    return;
                }
                File imageFile = new File(picturePath);
                // file becomes the path Utils.copyFile returns, and the cropped image is later
                // written to that path.
                String destinationPath = Utils.copyFile(context, imageFile.getAbsolutePath(), imageFile.getName(), imageFile);
                file = new File(destinationPath);
                if (file.exists()) {
                    performCrop();
                } else {
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Bitmap bitmap = null;
                try {
                    // If getBitmap throws, bitmap stays null; compress then throws
                    // NullPointerException, which the catch below turns into the failure toast
                    // without adding a row.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                OutputStream os = null;
                try {
                    os = new FileOutputStream(file);
                    // Written as JPEG at quality 70 over the target file. The row is inserted only
                    // after the write has succeeded.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
                    os.flush();
                    os.close();
                    // A null actual name means a plain image insert with no caption.
                    savingImage(file.getName(), null);
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                    Utils.showToast(context, "Failed to save picture. Please try again later");
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // The list is reread even when saving failed, so it always reflects the database.
                loadImageFromDatabase();
            } else {
                DialogUtils.showAlertDialog(context, getString(R.string.unable_to_capture_image));
            }
        } else if (requestCode == 126) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The copy and the row are made first, then the list is reread so the new document
                // appears.
                savingDocument(data.getData());
                loadImageFromDatabase();
            }
        } else if (requestCode == Constants.REFRESH_IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            loadImageFromDatabase();
        }
    }

    /**
     * Copies the chosen document into the defects folder under a new name, keeping its extension,
     * and stores it with its original name as the caption.
     */
    private void savingDocument(Uri uri) {
        // Any failure, in the copy or the insert, ends in a toast. If the copy fails, no row is
        // added.
        try {
            String[] names = copyDocument(context, uri);
            savingImage(names[0], names[1]);
        } catch (Exception e) {
            Log.e(TAG, "savingDocument: " + e);
            Utils.showToast(context, "Unable to load file");
        }
    }

    /**
     * Copies a chosen document into the defects folder under a new name, keeping its extension.
     * Returns the new file name and the document's original name.
     */
    static String[] copyDocument(Context context, Uri uri) throws IOException {
        // actualName starts as "", so a document with no display name gets no extension.
        String actualName = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                actualName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }
        // The extension is taken from the last dot, so "report.v2.pdf" gives ".pdf"; a name with
        // no dot gets none.
        String extension = actualName.contains(".") ? actualName.substring(actualName.lastIndexOf(".")) : "";
        // The folder is created first so the FileOutputStream below can open.
        Utils.createFolder(context);
        // The new name is the current time in milliseconds plus the extension, for example
        // 1700000000000.pdf.
        File document = new File(new FilePaths(context).DEFECTS + System.currentTimeMillis() + extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            OutputStream out = new FileOutputStream(document);
            try {
                // Copies in 1 KB chunks until read returns -1. The nested finally blocks close the
                // output and then the input, even if the copy throws.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        // Index 0 is the new file name, and index 1 is the original display name used as the
        // caption.
        return new String[]{document.getName(), actualName};
    }

    /**
     * Stores one file of this defect; with an actual name it goes through the PP meeting document
     * insert, which keeps that name.
     */
    private void savingImage(String imageName, String actualName) {
        InspectionDefectImageModel model = new InspectionDefectImageModel();
        model.setDefectType(inspectionDefectType);
        model.setImageName(imageName);
        model.setRequestId(inspectionRequestId);
        model.setInspectionType(inspectionTypeName);
        model.setTnaId(tnaId);
        model.setDefectName(defectName);
        model.setDefectId(defectId);
        model.setTypeId(inspectionTypeId);
        model.setOrderId(orderId);
        // OCR rows are stored with an empty record type; every other row gets calling_from.
        model.setRecordType(inspectionStatus.equalsIgnoreCase("ocr") ? "" : inspectionRecordType);
        if (actualName == null) {
            databaseHelper.insertInspectionImage(model);
        } else {
            databaseHelper.insertInspectionImage_ACTUAL(model, actualName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which is the camera permission in both requests
        // made under 124.
        if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImageUploadDialog(inspectionDefectType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The static captions are cleared so a later screen does not read this defect's list.
        paths_ACTUAL = null;
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }
}
