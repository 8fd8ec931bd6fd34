/*
 * An IntentService that, when started with the UPLOAD_IMAGE extra set to true, uploads every file
 * listed by the database's getAllActivityFile cursor. For each row it resolves the file under
 * FilePaths.ACTIVITIES and, if the file exists, POSTs it as a multipart form with its name,
 * activity id and user id to the stored web_api_address. Uploads run one after another on the
 * worker thread, and each successful response records the file through insertTNAFile.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadingDataService extends IntentService {

    public final String TAG = this.getClass().getSimpleName();


    public UploadingDataService() {
        super("UploadingDataService");
    }

    public static final String UPLOAD_IMAGE = "upload_all_image";

    @Override
    protected void onHandleIntent(Intent intent) {

        // Defaults to false, so an intent without this extra does nothing.
        boolean uploadAllImages = intent.getBooleanExtra(UPLOAD_IMAGE, false);
        if (uploadAllImages) {
            uploadAllImages();
        }
    }


    void uploadAllImages() {
        Cursor cursor = new DatabaseHelper(getApplicationContext()).getAllActivityFile();
        // Each row triggers a blocking upload before the cursor advances, so files are sent one at
        // a time in cursor order.
        while (cursor.moveToNext()) {
            Log.d("size_picc", "size" + cursor.getCount());
            uploadImage(cursor.getString(cursor.getColumnIndex("tna_activity_id")), cursor.getString(cursor.getColumnIndex("tna_file_name")));
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    void uploadImage(String activityId, String imageFileNAme) {

        Log.d(TAG, "Image Response : " + imageFileNAme + "\n" + activityId);
        FilePaths filePaths = new FilePaths(this);
        // The stored name is appended directly to the ACTIVITIES path; rows whose file does not
        // exist are skipped without any message.
        File imageFile = new File(filePaths.ACTIVITIES + imageFileNAme);

        if (imageFile.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(imageFile);
                int size = (int) imageFile.length();
                byte[] bytes = new byte[size];
                fileInputStream.read(bytes);
                fileInputStream.close();
                String encodedBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

                String userId = SharedPreference.getStringPreference(this, "UserId");
                // The whole stored address is used as the POST URL, with no path added.
                String webApiBaseUrl = SharedPreference.getStringPreference(this, "web_api_address");
                uploadFile(webApiBaseUrl, imageFile, imageFileNAme, activityId, userId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns false only on an exception; a non-success HTTP code still returns true.
     */
    public Boolean uploadFile(String webApi, File sourceFile, String imageFileNAme, String tnaId, String userId) {
        try {
            RequestBody fileTobeUploadedWithParams = new CustomMultipartBody.Builder()
                    .setType(CustomMultipartBody.FORM)
                    .addFormDataPart("file", sourceFile.getName(),
                            RequestBody.create(MediaType.parse("image/*"), sourceFile))
                    .addFormDataPart("file_name", imageFileNAme)
                    .addFormDataPart("tna_activity_id", tnaId)
                    .addFormDataPart("user_id", userId)
                    .build();


            Request request = new Request.Builder().url(webApi).post(fileTobeUploadedWithParams).build();

            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                Log.d("size_picc", "size success");

                Log.e(TAG, "responseuploadFile: " + response);
                String jsonData = response.body().string();
                System.out.println("postJSONRequest response.body : " + jsonData);
                // subscribe() with no handlers starts the returned reactive insert and ignores its
                // result or error.
                new DatabaseHelper(getApplicationContext()).insertTNAFile(tnaId, imageFileNAme, true, "").subscribe();
            } else {
                Log.d("size_picc", "size false");

                Log.e(TAG, "erroruploadFile: " + response.body());
                response.body().close();

            }
        } catch (final Exception e) {
            Log.d("size_picc", "size exception");

            Log.e(TAG, "erroruploadFile: " + e);
            return false;
        }
        return true;
    }


}
