/*
 * Lets a user attach images or other files to a set of TNA activities, keeps them in a local
 * database table and a shared folder, and syncs that list with a server. The TNA ids come from a
 * JSON extra, which fixes the file-name prefix and the key for every database query. Files can be
 * captured and cropped with the camera or picked from storage. Each one is size-checked, written
 * into the folder, recorded in the database and handed to an upload service, and then the
 * on-screen list is rebuilt. On start, the server's file list replaces the local rows, and any
 * files not yet on disk are downloaded.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.UploadImageListAdapter;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.DownloadFileResponse;
import com.apps.rdpl_apps_arvind.model.FILES;
import com.apps.rdpl_apps_arvind.model.UploadFileStatus;
import com.apps.rdpl_apps_arvind.service.UploadingSampleImageDataService;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadTnaSampleImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the batch permission request made by checkForPermission, and matched by the
     * framework in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION_EXTERNAL_STORAGE_RESULT = 124;
    private String TAG = getClass().getSimpleName();
    private RecyclerView rvImageList;
    private Context context;
    /**
     * FILES_PATH is a path plus a name prefix ("TNA_" followed by the joined ids), not a folder.
     * New files are named by appending a timestamp and extension to it. tnaActivityId is the key
     * used for every database read and write here.
     */
    private String FILES_PATH, userId, portNo, activityId, tnaActivityId, strJson, startCommand;
    private JSONObject jsonObject;
    /**
     * captureImageUri and file are both set by startCamera and point to the same photo. The
     * camera, crop, saveImage and popup steps all read them later, so they must stay in step.
     */
    private Uri captureImageUri;
    private File file;
    private DatabaseHelper databaseHelper;
    private Toolbar toolbar;
    public static final String START_COMMAND = "start_command";
    private MyServices services;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    float ImageSizeAllowed = 0;
    /**
     * Upper file-size limit in megabytes used by CheckFileSize. It starts at 2, can be replaced
     * from the "img_size" preference, and is replaced again when the server reply arrives.
     */
    private Float imageSize = 2f;// 2 mb
    private static final int FILE_SELECT_CODE = 0;
    private FloatingActionButton fabBrowseFile, fabCaptureImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
    }

    /**
     * Looks up the views. It must run before initialization and handleListener, which dereference
     * toolbar, rvImageList and both buttons.
     */
    @Override
    void getIds() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvImageList = (RecyclerView) findViewById(R.id.rv_imageList);
        fabBrowseFile = findViewById(R.id.fab_browse_file);
        fabCaptureImage = findViewById(R.id.fab_capture);
    }

    @Override
    void initialization() {
        context = this;
        databaseHelper = new DatabaseHelper(this);
        portNo = SharedPreference.getStringPreference(context, "StrPortadd");
        userId = SharedPreference.getStringPreference(this, "UserId");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setToolbar();
        // Must run before callApiGetImageUploadMaxSize and the permission check, because the
        // service start and server sync below need tnaActivityId and jsonObject.
        getDataFromBundle();

        String strImageSize = SharedPreference.getStringPreference(this, "img_size");
        // A missing value ("") or the literal string "null" means no stored limit, and the 2 MB
        // default stays.
        if (!strImageSize.equals("null") && !strImageSize.isEmpty()) {
            imageSize = Float.parseFloat(strImageSize);
            Log.e("ImageSize", ": " + imageSize);
        }
        rvImageList.setLayoutManager(new LinearLayoutManager(this));
        // Also assigns the shared services client, so it must come before checkFilesToDownload,
        // which uses that client.
        callApiGetImageUploadMaxSize();
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        // Syncing only starts here if every permission is already granted. Otherwise a request is
        // made, and onRequestPermissionsResult takes over.
        if (checkForPermission(permission, REQUEST_PERMISSION_EXTERNAL_STORAGE_RESULT, R.string.project_id)) {
            startUploadService();
            checkFilesToDownload();
        }
    }

    /**
     * Reads the activity id, the start command and a JSON string. From the "new_post_dt" array it
     * builds tnaActivityId and FILES_PATH.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityId = bundle.getString("ACTIVITY_ID");
            startCommand = bundle.getString(START_COMMAND);
            strJson = bundle.getString("array_list");
            try {
                jsonObject = new JSONObject(strJson);
                JSONArray jsonArray = jsonObject.optJSONArray("new_post_dt");
                System.out.println(jsonArray.toString(2));
                if (strJson != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element contributes its id plus "_". For example, ids "12" and "15"
                        // give "12_15_", and FILES_PATH ends in "TNA_12_15_".
                        sb.append(((JSONObject) jsonArray.get(i)).optString("tna_activity_id") + "_");
                    }
                    tnaActivityId = sb.toString();
                    FILES_PATH = new FilePaths(context).SAMPLE_TNA + "TNA_" + tnaActivityId;
                }

            } catch (JSONException e) {
                // A null or malformed string, or a missing "new_post_dt" array, ends up in one of
                // these catches. The ids and path then stay null.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void callApiGetImageUploadMaxSize() {
        // Shared client used later by checkFilesToDownload and downloadAndSaveFile.
        services = MyRetrofit.getInstance(this).getClient().create(MyServices.class);
        // A separate Retrofit instance pointed at the stored port address is used only for the
        // size query.
        MyServices myServices = new Retrofit.Builder().baseUrl("http://" + portNo +
                "/Service1.svc/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(MyServices.class);
        myServices.getFileSize().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation())
                .subscribe(new DisposableSingleObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                        Log.e(TAG, "onSuccess: " + responseBody);
                        try {
                            // Expects an array whose first object holds "Image_Size" as a string.
                            // For example, [{"Image_Size":"5"}] sets the limit to 5.0 MB. Until
                            // this reply arrives, checks use the preference value or 2.
                            JSONArray jsonArray = new JSONArray(responseBody.string());
                            Log.e(TAG, "onSuccess: " + jsonArray.getJSONObject(0).getString("Image_Size"));
                            imageSize = Float.parseFloat(jsonArray.getJSONObject(0).getString("Image_Size"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        Log.e(TAG, "onSuccess: " + e);
                    }
                });
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        fabCaptureImage.setOnClickListener(this);
        fabBrowseFile.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        // Picked file: it is size-checked, copied into the folder under a new prefixed name,
        // recorded, and then uploaded.
        if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == RESULT_OK) {
                // Get the Uri of the selected file
                try {
                    Uri uri = imageData.getData();
                    if (CheckFileSize(uri)) {
                        try {
                            File file = new File(PathUtil.getPath(UploadTnaSampleImageActivity.this, uri));
                            String fileName = file.getName();
                            // The new name keeps the extension from the last dot. For example,
                            // "scan.png" becomes FILES_PATH + millis + ".png". A name with no dot
                            // makes substring throw, and the outer catch handles that.
                            File renamedFile = new File(FILES_PATH + System.currentTimeMillis()
                                    + fileName.substring(fileName.lastIndexOf("."), fileName.length()));
                            // The row is inserted first. Only on success is the file copied and
                            // the service started. doFinally reloads the list whether the insert
                            // or copy succeeded or failed, and a failed copy reaches the error
                            // logger.
                            compositeDisposable.add(databaseHelper
                                    .insertSampleTNAFile(activityId, tnaActivityId, renamedFile.getName(), false, "")
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            loadImages();
                                        }
                                    }).doOnSuccess(boolean1 -> {
                                        copy(file, renamedFile);
                                        startUploadService();
                                    })
                                    .subscribe(aBoolean -> {
                                    }, throwable -> Log.e(TAG, "onActivityResult: " + throwable)));
                            Log.e(TAG, "onActivityResult: ");
                        } catch (NullPointerException e) {
                            Toast.makeText(this, "Can't load file", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onActivityResult: show file browser File uri is not valid " + e);
                        } catch (URISyntaxException e) {
                            Log.e(TAG, "onActivityResult: show file browser File uri is not valid " + e);
                        }
                        Log.d(TAG, "File Uri: " + uri.getPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (requestCode == Constants.CAPTURE_IMAGE) {
            // Crop the captured image before saving it
            if (captureImageUri != null && resultCode == RESULT_OK) {
                Intent intent = CropImage.activity(captureImageUri).getIntent(getApplicationContext());
                startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            Bitmap bitmap;
            CropImage.ActivityResult result = CropImage.getActivityResult(imageData);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    if (CheckFileSize(resultUri)) {
                        try {
                            // The cropped image is re-encoded as JPEG at quality 70, overwriting
                            // the camera's target file. saveImage then records it and starts the
                            // upload.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            try {
                                OutputStream outputStream = new FileOutputStream(file);
                                Log.e("result uri", "" + resultUri + " bit " + bitmap);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                                outputStream.flush();
                                outputStream.close();
                                saveImage();
                            } catch (Exception e) {
                                Log.e(TAG, "onActivityResult: RESULT OK " + e);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onActivityResult: " + e);
                        }
                    } else {
                        // The cropped image failed the size check. When the crop result carried
                        // data, processing stops here, after the alert. Otherwise the original
                        // capture is checked and re-encoded instead.
                        if (imageData != null) {
                            return;
                        }
                        try {
                            if (CheckFileSize(captureImageUri)) {
                                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), captureImageUri);
                                try {
                                    OutputStream outputStream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (Exception e) {
                                    Log.e(TAG, "onActivityResult: RESULT OK " + e);
                                }

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        // This runs even when the original capture also failed the size check, so
                        // a row is still inserted for the file name.
                        saveImage();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                // When cropping does not return RESULT_OK, the uncropped capture is offered in a
                // popup to upload or discard.
                uploadImagePoppup();
            }

        }
    }

    /**
     * Ensures the SAMPLE_TNA folder exists and asks the server for this TNA's files. A non-empty
     * reply replaces the local rows through downloadAndSaveFile. An empty reply or an error just
     * redraws from the local database.
     */
    private void checkFilesToDownload(){
        FilePaths filePaths = new FilePaths(context);
        File sampleTnaFolder = new File(filePaths.SAMPLE_TNA);
        if (!sampleTnaFolder.exists()) {
            sampleTnaFolder.mkdirs();
        }
        compositeDisposable.add(
                services.getUploadFiles(tnaActivityId, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<DownloadFileResponse>() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull DownloadFileResponse downloadFileResponse) {
                                if (downloadFileResponse.getFILES().size() > 0){
                                    downloadAndSaveFile(downloadFileResponse);
                                }else {
                                    loadImages();
                                }
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                Log.e(TAG, "onError: " + e);
                                loadImages();
                            }
                        })
        );
    }

    /**
     * Starts the upload service with the full JSON extra. jsonObject is dereferenced here, so
     * getDataFromBundle must have parsed it.
     */
    private void startUploadService() {
        Intent intent = new Intent(this, UploadingSampleImageDataService.class);
        intent.putExtra("upload_all_image", true);
        intent.putExtra("array_list", jsonObject.toString());
        startService(intent);
    }

    /**
     * Records the current camera file as not uploaded. Only after the insert succeeds are the
     * service started and the list reloaded.
     */
    private void saveImage() {
        compositeDisposable.add(databaseHelper.insertSampleTNAFile(activityId, tnaActivityId, file.getName(), false, "")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(aBoolean -> {
                    startUploadService();
                    loadImages();
                }).subscribe());
    }

    /**
     * Previews the captured file. Upload records it, starts the service on success, and reloads
     * the list on success or failure. Cancel deletes the file so loadImages will not show it.
     * Touching outside does not close the dialog.
     */
    public void uploadImagePoppup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.upload_image_popup, null);
        builder.setView(view1);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCanceledOnTouchOutside(false);
        ImageView imageView = view1.findViewById(R.id.imageView);
        Glide.with(this).load(file).into(imageView);
        ImageView cancel_btn = view1.findViewById(R.id.cancel);
        Button btn_upload = view1.findViewById(R.id.uploadImage);
        btn_upload.setOnClickListener(view -> {
            compositeDisposable.add(
                    databaseHelper.insertSampleTNAFile(activityId, tnaActivityId, file.getName(), false, null)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(aBoolean -> startUploadService())
                            .doAfterTerminate(() -> {
                                loadImages();
                            })
                            .subscribe()
            );
            dialog.dismiss();
        });
        cancel_btn.setOnClickListener((View view) -> {
            try {
                file.delete();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        String[] Permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        // Once permissions are granted, the local list is synced with the server through
        // checkFilesToDownload. A reply with a refusal asks nothing again.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
        }
        if (allGranted && checkForPermission(Permission, REQUEST_PERMISSION_EXTERNAL_STORAGE_RESULT, R.string.project_id)) {
            checkFilesToDownload();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == fabCaptureImage.getId()) {
            startCamera();
        } else if (view.getId() == fabBrowseFile.getId()) {
            showFileChooser();
        }
    }

    /**
     * Each permission not yet granted is collected, and all of them are requested in a single call
     * with request_code. It returns true only when nothing is missing. In that case no request is
     * made and callers may proceed at once.
     */
    public boolean checkForPermission(String[] permission, int request_code, int id) // id is project id
    {
        List<String> permissionsNeeded = new ArrayList<>();
        for (int iCount = 0; iCount < permission.length; iCount++) {
            final String perm = permission[iCount];
            if (ContextCompat.checkSelfPermission(this, permission[iCount]) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission[iCount])) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getApplicationContext());
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setTitle("Permission necessary");
                    alertDialogBuilder.setMessage("permission");
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionsNeeded.add(perm);
                            dialog.dismiss();
                        }
                    });
                }
                permissionsNeeded.add(perm);
            }
        }
        if (permissionsNeeded.size() > 0) {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), request_code);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }

    /**
     * Targets a new file named FILES_PATH + millis + ".jpg". The same expression sets both file
     * and captureImageUri, so the later crop and save steps act on this photo.
     */
    void startCamera() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo = new File(FILES_PATH + System.currentTimeMillis() + ".jpg");
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri = Uri.fromFile(file = photo));
            startActivityForResult(captureIntent, Constants.CAPTURE_IMAGE);
        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support capturing images!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Rebuilds the list from the database rows for tnaActivityId. Each row's stored name is
     * prefixed with SAMPLE_TNA, and only rows whose file exists on disk are kept. The fourth
     * argument is true when the "file_iploaded" column is 0.
     */
    void loadImages() {
        List<UploadFileStatus> uploadFileStatusList = new ArrayList<>();
        Cursor result = databaseHelper.getAllSampleActivityFile(tnaActivityId);
        while (result.moveToNext()) {
            String imageName = new FilePaths(context).SAMPLE_TNA + result.getString(result.getColumnIndex("image_name"));
            String fileType = result.getString(result.getColumnIndex("file_type"));
            String fieldId = result.getString(result.getColumnIndex("field_id"));
            int isUploaded = result.getInt(result.getColumnIndex("file_iploaded"));
            if (new File(imageName).exists()) {
                uploadFileStatusList.add(new UploadFileStatus(imageName, fileType, fieldId, isUploaded == 0));
            }
            Log.e(TAG, "loadInspectionDefectImages: " + result.getString(result.getColumnIndex("image_name")));
        }
        result.close();
        // With nothing to show, it opens the camera when the start command is "IMAGE" (any case),
        // and the file chooser otherwise. Because many callbacks call loadImages, this can reopen
        // a picker after each reload.
        if (uploadFileStatusList.size() <= 0) {
            if (getIntent().getStringExtra(START_COMMAND) != null && getIntent().getStringExtra(START_COMMAND).equalsIgnoreCase("IMAGE")) {
                startCamera();
            } else {
                showFileChooser();
            }
        }
        rvImageList.setAdapter(new UploadImageListAdapter(uploadFileStatusList, this));

    }

    /*
      Select File From Phone Storage
     */
    private void showFileChooser() {
        // Accepts any MIME type, limited to openable content. The result returns as
        // FILE_SELECT_CODE (0) to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * try-with-resources closes both streams even when the transfer throws. The IOException then
     * propagates to the caller.
     */
    public void copy(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    /**
     * Deletes every local row for this TNA, then inserts one row per server file, marked with true
     * and its server id. Only files missing from disk are downloaded.
     */
    private void downloadAndSaveFile(DownloadFileResponse downloadFileResponse) {
        List<FILES> files = downloadFileResponse.getFILES();
        databaseHelper.deleteAllTNAFile(tnaActivityId).subscribe();
        for (FILES serverFile : files) {
            FilePaths filePaths = new FilePaths(UploadTnaSampleImageActivity.this);
            final File file = new File(filePaths.SAMPLE_TNA, serverFile.getFILE_NAME());
            // Server file names are joined onto the SAMPLE_TNA folder, where loadImages lists
            // them. Any name that resolves outside that folder is logged and skipped, with no
            // database row and no download.
            if (!isInsideFolder(new File(filePaths.SAMPLE_TNA), file)) {
                Log.e(TAG, "downloadAndSaveFile skipped file name: " + serverFile.getFILE_NAME());
                continue;
            }
            databaseHelper.insertSampleTNAFile(activityId, tnaActivityId, serverFile.getFILE_NAME(), true, serverFile.getFILE_ID()).subscribe();
            if (!file.exists()) {
                // The download runs on the io scheduler, the write happens on computation, and the
                // list is reloaded on the UI thread. A failed write deletes the partial file so
                // loadImages will not list it.
                Disposable disposable = services.downloadFile(serverFile.getPATH())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribeWith(new DisposableSingleObserver<ResponseBody>() {
                            @Override
                            public void onSuccess(@io.reactivex.annotations.NonNull ResponseBody responseBody) {
                                try {
                                    try (FileOutputStream bos = new FileOutputStream(file)) {
                                        bos.write(responseBody.bytes());
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadImages();
                                        }
                                    });
                                } catch (Exception e) {
                                    file.delete();
                                    runOnUiThread(() -> Toast.makeText(UploadTnaSampleImageActivity.this, "Slow Network try again later!", Toast.LENGTH_SHORT).show());
                                    Log.e(TAG, "downloadAndSaveFile catch : " + e);
                                }
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                Log.e(TAG, "error downloadAndSaveFile : " + e);

                            }
                        });
                compositeDisposable.add(disposable);
            }
        }
        // This redraws at once with the files already on disk. Each finished download triggers
        // another reload.
        loadImages();
    }

    /**
     * Compares canonical paths so that ".." parts and links are resolved first. The trailing
     * separator stops a sibling such as "/data/tna2/x" from matching the base "/data/tna". If
     * either path cannot be resolved, the result is false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only for an existing regular file strictly smaller than imageSize. Otherwise it
     * returns false, showing the alert only when the file exists and is too large. PathUtil may
     * throw URISyntaxException for an unresolved Uri.
     */
    public boolean CheckFileSize(Uri uri) throws URISyntaxException {
        boolean flag = false;
        File file = new File(PathUtil.getPath(UploadTnaSampleImageActivity.this, uri));
        if (file.exists()) {
            if (file.isFile()) {
                // The comparison is strict. With a limit of 2, a file of 2,097,152 bytes (exactly
                // 2.0 MB) is rejected.
                if (getFileSizeMegaBytes(file) < imageSize) {
                    flag = true;
                } else {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setTitle("Alert");
                    alert.setMessage("File size should be less than " + imageSize + "mb ! ");
                    alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alert.create().show();
                }
                System.out.println(getFileSizeMegaBytes(file));

            }
        }
        return flag;
    }

    // Get file size in mb
    private double getFileSizeMegaBytes(File file) {
        Log.e(TAG, "getFileSizeMegaBytes: " + (double) file.length() / (1024 * 1024));
        Log.e(TAG, "getFileSizeMegaBytes: " + (double) file.length() / 1024);
        // Divides by 1,048,576. For example, 3,145,728 bytes gives 3.0.
        return (double) file.length() / (1024 * 1024);
    }

}
