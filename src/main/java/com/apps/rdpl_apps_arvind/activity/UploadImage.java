/*
 * Lets the user attach files to one TNA activity, either a camera photo that is cropped and
 * re-encoded as JPEG or any file picked through a document chooser, and mirrors the server's file
 * list for that activity locally. onCreate loads the size limit (a cached preference, then the
 * server) and requests permissions; once all are granted, checkFilesToDownload resets the
 * activity's database rows from the server list and downloads files that are missing. Each new
 * file gets a name built from FILES_PATH plus a timestamp, is recorded through DatabaseHelper with
 * the flag false (server files get true), and is handed to UploadingDataService. loadImages then
 * rebuilds the list from the database. The fields file and captureImageUri are set by startCamera
 * and must still hold that capture when the camera and crop results arrive.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.apps.rdpl_apps_arvind.service.UploadingDataService;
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
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadImage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the file chooser; onActivityResult routes on it, so it must stay distinct
     * from Constants.CAPTURE_IMAGE and the crop request code.
     */
    private static final int FILE_SELECT_CODE = 0;
    RecyclerView IMAGE_LIST;
    FloatingActionButton CAPTURE,DOCUMENT;
    /**
     * Passed to every permission request; onRequestPermissionsResult does not compare against it.
     */
    private final int REQUEST_PERMISSION_EXTERNAL_STORAGE_RESULT = 124;
    /**
     * Intent extra read by loadImages: the value "IMAGE", in any case, opens the camera when the
     * list is empty, and any other or missing value opens the file chooser.
     */
    public static final String START_COMMAND = "start_command";
    DatabaseHelper databaseHelper;
    /**
     * Read from the launching intent; it keys every database query and is part of each new file
     * name.
     */
    String TNA_ACTIVITY_ID;
    /**
     * FILES_PATH is the activities folder plus "TNA_", the id and "_", so only a timestamp and an
     * extension are appended; for id 42 and millis 123456 a photo becomes TNA_42_123456.jpg.
     */
    String FILES_PATH,USER_ID;
    /**
     * Camera and crop target; set by startCamera, overwritten with the cropped JPEG in
     * onActivityResult and recorded by saveImage.
     */
    File file;
    Uri captureImageUri;
    /**
     * Client from MyRetrofit used to list and download the activity's server files.
     */
    MyServices services;
    String TAG = "UploadImage";
    /**
     * Holds subscriptions that onDestroy clears, so their callbacks stop once the screen is gone.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Size limit in megabytes; null until the preference or the server supplies one, and
     * CheckFileSize refuses every file while it is null.
     */
    Float imageSize;
    float ImageSizeAllowed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // The cached limit is used until the server reply arrives; a stored text of "null" is
        // treated as no cached value.
        String img_size = SharedPreference.getStringPreference(this,"img_size");
        if (!img_size.equals("null")){
            imageSize = Float.parseFloat(img_size);
            Log.e("ImageSize",": "+imageSize);
        }



        databaseHelper = new DatabaseHelper(this);
        TNA_ACTIVITY_ID = getIntent().getStringExtra("TNA_ACTIVITY_ID");
        USER_ID = SharedPreference.getStringPreference(this,"UserId");
        FILES_PATH = new FilePaths(this).ACTIVITIES+"TNA_"+TNA_ACTIVITY_ID+"_";
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IMAGE_LIST = findViewById(R.id.rv_imageList);
        IMAGE_LIST.setLayoutManager(new LinearLayoutManager(this));

        CAPTURE = findViewById(R.id.fab_capture);
        CAPTURE.setOnClickListener(this);

        DOCUMENT = findViewById(R.id.fab_browse_file);
        DOCUMENT.setOnClickListener(this);

        services = MyRetrofit.getInstance(this).getClient().create(MyServices.class);




        // A second client is built from the stored host and port only to fetch the size limit.
        String strAdd = SharedPreference.getStringPreference(getApplicationContext(),"StrPortadd");
        String baseUrl ="http://"+strAdd+"/Service1.svc/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyServices myServices = retrofit.create(MyServices.class);
        myServices.getFileSize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe(new DisposableSingleObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Log.e(TAG,"onSuccess: "+response );
                        try {
                            // The reply is a JSON array whose first object holds Image_Size; for
                            // example [{"Image_Size":"5"}] sets imageSize to 5.0, replacing the
                            // cached value.
                            JSONArray jsonArray = new JSONArray(response.string());
                            Log.e(TAG,"onSuccess: "+jsonArray.getJSONObject(0).getString("Image_Size")  );
                            imageSize    = Float.parseFloat(jsonArray.getJSONObject(0).getString("Image_Size"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the limit stays at the cached value, or null if there was
                        // none.
                        Log.e(TAG,"onSuccess: "+e );
                    }
                });

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        // Downloads start here only when all four permissions are already granted; otherwise
        // onRequestPermissionsResult retries after the user answers.
        if (checkForPermission(permissions,REQUEST_PERMISSION_EXTERNAL_STORAGE_RESULT,R.string.project_id)) {
            checkFilesToDownload();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: the chooser result is copied directly, a camera result is
        // sent on to the crop screen, and the crop result is written into file.
        if (requestCode == FILE_SELECT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {


                // A null data intent throws here, and the outer catch shows "Can't load file".
                Uri uri = data.getData();
                    // CheckFileSize also returns false for a path that is not an existing file or
                    // while the limit is unset, and then nothing is recorded.
                    if (CheckFileSize(uri)){
                        try {
                            // PathUtil turns the content URI into a filesystem path, and the
                            // original is later read from that path; a null path makes the File
                            // constructor throw NullPointerException, caught just below.
                            File originalFile = new File(PathUtil.getPath(this,uri));
                            String fileName = originalFile.getName();
                            // Keeps the extension including its dot, for example ".pdf". A name
                            // with no dot throws here, and the outer catch drops the selection
                            // with a message.
                            String extraFileName =fileName.substring(fileName.lastIndexOf("."),fileName.length());

                            // The copy keeps only the extension, so picking report.pdf for
                            // activity 42 at millis 123456 yields TNA_42_123456.pdf in the
                            // activities folder.
                            File newFile = new File(FILES_PATH+System.currentTimeMillis()+extraFileName);
                            // The database row comes first; the copy and the upload start only
                            // after the insert succeeds, and doFinally reloads the list whether
                            // the insert or the copy failed.
                            compositeDisposable.add(
                                    databaseHelper.insertTNAFile(TNA_ACTIVITY_ID,newFile.getName(),false,"")
                                            .subscribeOn(Schedulers.computation())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    loadImages();
                                                }
                                            })
                                            .doOnSuccess(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    copy(originalFile,newFile);
                                                    startUploadService();
                                                }
                                            })
                                            .subscribe(aBoolean -> { }, throwable -> {
                                                Log.e(TAG, "onActivityResult: " + throwable);
                                                Toast.makeText(this, "Can't load file", Toast.LENGTH_SHORT).show();
                                            })
                            );

                            Log.e(TAG, "onActivityResult: ");

                        }catch (NullPointerException e){
                            Toast.makeText(this, "Can't load file", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onActivityResult: show file browser File uri is not valid "+e);
                        }catch (URISyntaxException e){
                            Log.e(TAG, "onActivityResult: show file browser File uri is not valid "+e);
                        }

                    Log.d(TAG, "File Uri: " + uri.getPath());
                    }
                }catch (Exception e){
                    Toast.makeText(this, "Can't load file", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onActivityResult: file selection failed "+e);
                }
            }
        } else if (requestCode == Constants.CAPTURE_IMAGE) {
            // Only a successful capture with a prepared URI goes to cropping; the crop screen
            // reads the same file the camera wrote.
            if (captureImageUri != null && resultCode == Activity.RESULT_OK)
                startActivityForResult(CropImage.activity(captureImageUri).getIntent(getApplicationContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);

        }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // resultUri points to the crop output, which is decoded and written over file
                // below.
                Uri resultUri = result.getUri();
                try {
                    if (CheckFileSize(resultUri)){
                        try {
                            // Re-encoding as JPEG at quality 70 makes the stored file the cropped
                            // version under the name startCamera chose; saveImage then records and
                            // uploads it.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                Log.e("result uri",resultUri+" bit "+bitmap);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                saveImage();
                            } catch (Exception e) {
                                Log.e(TAG, "onActivityResult: RESULT OK "+e);
                            }
                        }catch (Exception e){
                            Log.e(TAG, "onActivityResult: "+e);
                        }
                    }else if (data == null){
                            // No crop result: fall back to the original camera capture
                            try {
                                if (CheckFileSize(captureImageUri)){
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), captureImageUri);
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    } catch (Exception e) {
                                        Log.e(TAG, "onActivityResult: RESULT OK "+e);
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            // Runs after the fallback block even when the size check failed or
                            // decoding threw, recording the name of whatever is at file.
                            saveImage();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Creates the activities folder, then asks the server for this activity's files for this user;
     * a non-empty list goes to downloadAndSaveFile and an empty one straight to loadImages. On
     * error nothing is loaded, so neither the list nor the camera or chooser appears.
     */
    private void checkFilesToDownload() {

        FilePaths paths = new FilePaths(this);
        File f = new File(paths.ACTIVITIES);
        if (!f.exists()) {
            f.mkdirs();
        }


        compositeDisposable.add(
                services.getUploadFiles(TNA_ACTIVITY_ID,USER_ID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<DownloadFileResponse>() {
                        @Override
                        public void onSuccess(DownloadFileResponse downloadFileResponse) {
                            if (downloadFileResponse.getFILES().size() > 0)
                                downloadAndSaveFile(downloadFileResponse);
                            else
                                loadImages();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: "+e);
                        }
                    })
        );
    }

    /**
     * Starts UploadingDataService with upload_all_image set to true; the intent carries no file
     * name.
     */
    private void startUploadService() {
        Intent uploadImage = new Intent(this, UploadingDataService.class);
        uploadImage.putExtra("upload_all_image", true);
        startService(uploadImage);
    }

    /**
     * Records file for the activity, then starts the upload service and reloads the list only
     * after the insert succeeds. subscribe() has no error handler, so an insert failure goes to
     * RxJava's global error handler.
     */
    private void saveImage(){

        compositeDisposable.add(
                databaseHelper.insertTNAFile(TNA_ACTIVITY_ID, file.getName(), false, "")
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                startUploadService();
                                loadImages();
                            }
                        })
                        .subscribe()
        );
    }




    /**
     * Previews file in a dialog that only its buttons close: Upload records the file name with a
     * null fourth argument and dismisses, Cancel deletes the file and dismisses.
     */
    public void uploadImagePoppup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.upload_image_popup, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // getWindow is available because the dialog was already created by builder.create().
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCanceledOnTouchOutside(false);


        ImageView imageView = view.findViewById(R.id.imageView);
        Glide.with(this)
                .load(file)
                .into(imageView);

        ImageView cancel = view.findViewById(R.id.cancel);
        Button uploadImage = view.findViewById(R.id.uploadImage);

        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                compositeDisposable.add(
                        databaseHelper.insertTNAFile(TNA_ACTIVITY_ID, file.getName(), false, null)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                })
                                .subscribe()
                );
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    file.delete();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        String[] permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        // Re-runs the full check only when every permission in this reply was granted. Anything
        // still missing is requested again, and downloads start only once all are granted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
        }
        if (allGranted && checkForPermission(permission,REQUEST_PERMISSION_EXTERNAL_STORAGE_RESULT,R.string.project_id)) {
            checkFilesToDownload();
        }
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view's id with the two floating buttons to choose camera or file
        // chooser.
        if (view.getId() == CAPTURE.getId()){
            startCamera();
        }else if (view.getId() == DOCUMENT.getId()){
            showFileChooser();
        }
    }



    /**
     * Returns false after requesting every missing permission. Returns true when none are missing.
     * As soon as one missing permission needs a rationale, a dialog requests it and false is
     * returned; the remaining permissions are then neither checked nor requested.
     */
    public boolean checkForPermission(final String[] permission, int requestCode, int message) {
        List<String> permissionList = new ArrayList<String>();
        for (int i = 0; i < permission.length; i++) {
            String perm = permission[i];
            if (ContextCompat.checkSelfPermission(this, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission[i])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("permission");
                    // This dialog requests only the one permission that needed a rationale; its
                    // answer comes back through onRequestPermissionsResult, which runs the check
                    // again for the rest.
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{perm}, requestCode);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return false;
                } else {
                    permissionList.add(perm);
                }
            }
        }
        if (permissionList.size() > 0) {
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
            return false;
        }
        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending subscriptions, such as running downloads, so they no longer call
        // loadImages or show toasts after the screen is destroyed.
        compositeDisposable.clear();
    }

    /**
     * The camera writes the full image to file through EXTRA_OUTPUT. The URI is kept in
     * captureImageUri because the capture result intent is not used to locate the image. If no
     * camera app exists, a toast is shown instead.
     */
    void startCamera() {
        try {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            file = new File(FILES_PATH+System.currentTimeMillis()+".jpg");
            captureImageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
            startActivityForResult(intent, Constants.CAPTURE_IMAGE);
        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support capturing images!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Builds the list from the activity's database rows, skipping rows whose file is missing on
     * disk; the adapter's flag is true when tna_file_uploaded is 0. When no file is on disk, it
     * opens the camera or the chooser according to START_COMMAND, and this happens on every such
     * call, including the reload after a failed insert.
     */
    void loadImages(){

        List<UploadFileStatus> uploadFileStatuses = new ArrayList<>();
        Cursor cursor = databaseHelper.getAllActivityFile(TNA_ACTIVITY_ID);
        while (cursor.moveToNext()) {
            // Stored names are relative to the activities folder, so the full path is rebuilt
            // here.
            String filepath = new FilePaths(this).ACTIVITIES+cursor.getString(cursor.getColumnIndex("tna_file_name"));
            String type = cursor.getString(cursor.getColumnIndex("tna_file_type"));
            String fileId = cursor.getString(cursor.getColumnIndex("tna_file_id"));
            int uploaded = cursor.getInt(cursor.getColumnIndex("tna_file_uploaded"));
            File file = new File(filepath);
            if (file.exists()) {
                uploadFileStatuses.add(new UploadFileStatus(
                        filepath,type,
                        fileId,uploaded == 0));
            }

            Log.e(TAG, "loadInspectionDefectImages: "+ cursor.getString(cursor.getColumnIndex("tna_file_name")));
        }
        cursor.close();
        if (uploadFileStatuses.size() <= 0){
            if (getIntent().getStringExtra(START_COMMAND) != null && getIntent().getStringExtra(START_COMMAND).equalsIgnoreCase("IMAGE")){
                startCamera();
            }else{
                showFileChooser();
            }
        }
        // A new adapter on each call replaces the previous list.
        IMAGE_LIST.setAdapter(new UploadImageListAdapter(uploadFileStatuses,this));
    }

    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the whole source in one transferTo call from position 0; an IOException propagates to
     * the caller, which in onActivityResult is the RxJava error path.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Replaces the activity's local rows with the server list. It deletes all rows, then for each
     * server file inserts a row with the flag true and its FILE_ID, and downloads the file if it
     * is not already on disk.
     */
    private void downloadAndSaveFile(DownloadFileResponse files) {
        List<FILES> filesList = files.getFILES();
        boolean anyOnDisk = false, anyDownload = false;
        databaseHelper.deleteAllTNAFile(TNA_ACTIVITY_ID).subscribe();
        for (FILES file : filesList) {
            FilePaths paths = new FilePaths(this);
            // The server-supplied name is joined to the activities folder, and the check below
            // skips names that resolve elsewhere, such as "../x.pdf".
            File f = new File(paths.ACTIVITIES, file.getFILE_NAME());

            if (!isInsideFolder(new File(paths.ACTIVITIES), f)) {
                Log.e(TAG, "downloadAndSaveFile: file name outside activities folder " + file.getFILE_NAME());
                continue;
            }

            databaseHelper.insertTNAFile(TNA_ACTIVITY_ID, file.getFILE_NAME(), true, file.getFILE_ID()).subscribe();

            // An existing file keeps its new row but is not downloaded again.
            if (f.exists()) {
                anyOnDisk = true;
                continue;
            }
            // Downloads run on the io scheduler and the file is written on the computation
            // scheduler. loadImages is posted to the UI thread because it touches the
            // RecyclerView, and every finished download reloads the list.
            Disposable disposable = services.downloadFile(file.getPATH())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribeWith(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {

                            try {
                                try (FileOutputStream fos = new FileOutputStream(f)) {
                                    fos.write(responseBody.bytes());
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadImages();
                                    }
                                });
                            } catch (Exception e) {
                                // Deleting the partial file keeps it out of the list, since
                                // loadImages skips missing files, and lets the next
                                // checkFilesToDownload fetch it again.
                                f.delete();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UploadImage.this, "Slow Network try again later!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                Log.e(TAG, "downloadAndSaveFile catch : " + e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request writes no file, so the row is kept but the list is
                            // not reloaded.
                            Log.e(TAG, "error downloadAndSaveFile : " + e);
                        }
                    });
            compositeDisposable.add(disposable);
            anyDownload = true;
        }

        // Runs at once only when a file is already present or nothing is downloading, so it shows
        // only the files already present; otherwise the first finished download refreshes the list.
        if (anyOnDisk || !anyDownload) loadImages();

    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so the prefix test sees the real
     * location. The appended separator stops a sibling such as activities2 from matching
     * activities, and the folder itself never matches. An IOException counts as outside, so that
     * file is skipped.
     */
    private boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false when the URI does not resolve to an existing regular file. A file at or above
     * the limit shows a dialog and also returns false. While imageSize is still unset, a message
     * is shown and false is returned.
     */
    public boolean CheckFileSize(Uri uri) throws URISyntaxException {
        File file = new File(PathUtil.getPath(this,uri));
        boolean size = false;
        if (file.exists() && file.isFile()){
            if (imageSize == null) {
                Toast.makeText(this, "File size limit not loaded yet, try again later", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The comparison is strict: with a limit of 5, a file of exactly 5242880 bytes (5.0
            // MB) is refused.
            if (getFileSizeMegaBytes(file) < imageSize){
              size = true;
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setCancelable(false);
                alert.setTitle("Alert");
                alert.setMessage("File size should be less than "+imageSize+"mb ! ");
                alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                alert.create().show();
            }
            System.out.println(getFileSizeMegaBytes(file));
        }else return false;

        return size;
    }

    /**
     * Divides the byte count by 1048576, so 3145728 bytes gives 3.0; the second log line shows the
     * size in kilobytes, and only the megabyte value is returned.
     */
    private double getFileSizeMegaBytes(File file) {
        Log.e(TAG, "getFileSizeMegaBytes: "+(double) file.length() / (1024 * 1024));
        Log.e(TAG, "getFileSizeMegaBytes: "+(double) file.length() / (1024.));
        return (double) file.length() / (1024 * 1024);
    }
}
