/*
 * An IntentService that, when started with the UPLOAD_IMAGE flag and an "array_list" JSON string,
 * uploads every sample image listed by getAllSampleActivityFile. Each existing file under
 * FilePaths.SAMPLE_TNA is posted on its own as a multipart form to
 * SamplingImageUpload/MediaUploadQA under the stored image-upload base URL, and the same JSON text
 * goes with every request. A successful HTTP response marks that row's TNA file status in the
 * database.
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

import org.json.JSONObject;

public class UploadingSampleImageDataService extends IntentService {

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Set for each intent, though uploadImage reads the preference again into a local variable of
     * the same name.
     */
    private String userId;

    public UploadingSampleImageDataService() {
        // This only names the worker thread, and it is the same name UploadingDataService uses.
        super("UploadingDataService");
    }

    public static final String UPLOAD_IMAGE = "upload_all_image";

    @Override
    protected void onHandleIntent(Intent intent) {
        userId = SharedPreference.getStringPreference(this, "UserId");
        boolean uploadAllImages = intent.getBooleanExtra(UPLOAD_IMAGE, false);
        if (uploadAllImages) {
            String jsonObjectString=intent.getStringExtra("array_list");
            JSONObject jsonObject=null;
            try {
                // A missing or malformed JSON string throws here, and no file is uploaded.
                jsonObject=new JSONObject(jsonObjectString);
                uploadAllImages(jsonObject);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    void uploadAllImages(JSONObject jsonObject) {

        Cursor cursor = new DatabaseHelper(getApplicationContext()).getAllSampleActivityFile();
        while (cursor.moveToNext()) {
            // Rows are uploaded one at a time, each blocking on its HTTP call before the cursor
            // moves on.
            uploadImage(cursor.getString(cursor.getColumnIndex("activity_id")), cursor.getString(cursor.getColumnIndex("tna_id")), cursor.getString(cursor.getColumnIndex("image_name")),jsonObject);
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    void uploadImage(String activityId, String tnaId, String imageFileNAme,JSONObject jsonObject) {

        Log.d(TAG, "Image Response : " + imageFileNAme + "\n" + tnaId);
        FilePaths filePaths = new FilePaths(this);
        // Rows whose file is not found under SAMPLE_TNA are skipped without any message.
        File imageFile = new File(filePaths.SAMPLE_TNA + imageFileNAme);

        if (imageFile.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(imageFile);
                int size = (int) imageFile.length();
                byte[] bytes = new byte[size];
                fileInputStream.read(bytes);
                fileInputStream.close();
                String encodedBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

                String userId = SharedPreference.getStringPreference(this, "UserId");

                String webApiBaseUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl");
                String url = webApiBaseUrl + "SamplingImageUpload/MediaUploadQA";

                uploadFile(url, imageFile, imageFileNAme, tnaId, userId,jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The tna_activity_id form field carries the full JSON text, while tnaId is used only for the
     * database update after success. Returns false only on an exception.
     */
    public Boolean uploadFile(String webApi, File sourceFile, String imageFileNAme, String tnaId, String userId,JSONObject jsonObject) {
        try {
            RequestBody fileTobeUploadedWithParams = new CustomMultipartBody.Builder()
                    .setType(CustomMultipartBody.FORM)
                    .addFormDataPart("file", sourceFile.getName(),
                            RequestBody.create(MediaType.parse("image/*"), sourceFile))
                    .addFormDataPart("file_name", imageFileNAme)
                    .addFormDataPart("user_id", userId)
                    .addFormDataPart("tna_activity_id", jsonObject.toString())
                    .build();


            Request request = new Request.Builder().url(webApi).post(fileTobeUploadedWithParams).build();

            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // The status is updated for any successful HTTP code before the body is read; the
                // body's content is not checked.
                DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                db.updateSampleTNAFileStatus(tnaId);
                Log.e("uplaod_sizee", "responseuploadFile:true " + response);
                String jsonData = response.body().string();
                System.out.println("postJSONRequest response.body : " + jsonData);
            } else {
                Log.e("uplaod_size", "responsefailed: " );

                Log.e(TAG, "erroruploadFile: " + response.body());
                response.close();

            }
        } catch (final Exception e) {
            Log.e("uplaod_size", "responseexcep: " );

            Log.e(TAG, "erroruploadFile: " + e);
            return false;
        }
        return true;
    }


}
