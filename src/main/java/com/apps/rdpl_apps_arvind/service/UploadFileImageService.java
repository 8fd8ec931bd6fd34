/*
 * An IntentService that uploads a batch of image files as one multipart POST to
 * RepositoryUploadFile/MediaUpload under the stored image-upload base URL. onHandleIntent copies
 * the file list, user id and TNA id into fields, parses the repository JSON, and hands off to
 * uploadImage, which calls uploadFile synchronously on the worker thread. A "True" STATUS in the
 * first element of the response array marks the TNA file status in the database. Toasts are posted
 * to a main-looper Handler because the worker thread has no looper.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.apps.rdpl_apps_arvind.activity.FilePostingActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.FilePostingAddedList;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadFileImageService extends IntentService {

    public final String TAG = this.getClass().getSimpleName();


    public UploadFileImageService() {
        super("UploadFileImageService");
    }

    public static final String UPLOAD_IMAGE = "upload_all_image";
    private String userId;
    private String tnaActivtyId;
    /**
     * Shared by both toast loops and never reset, so each service instance shows at most six
     * repeated toasts in total: runs at count 0 to 4 repost, and the run at 5 stops.
     */
    int count = 0;

    /**
     * uploadFile reads this field, not a parameter, so onHandleIntent must set it before any
     * upload.
     */
    ArrayList<File> pictureFile;
    ArrayList<FilePostingAddedList> list;
    Handler handler;


    @Override
    protected void onHandleIntent(Intent intent) {
        userId = SharedPreference.getStringPreference(this, "UserId");
        String jsonObjectString = intent.getStringExtra("array_list");
        pictureFile = (ArrayList<File>) intent.getSerializableExtra("fileName");
        list = FilePostingActivity.filePostingAddedListArrayList;
        // The "fileName" extra must be present, because this line dereferences the list outside
        // the try block.
        Log.d("pictureee", pictureFile.toString());


        tnaActivtyId = intent.getStringExtra("tna_id");

        try {
            // A missing or malformed "array_list" extra throws here, and the upload is skipped
            // with only a stack trace.
            JSONObject jsonObject = new JSONObject(jsonObjectString);
            Log.d("FileName123", "" + pictureFile.toString());
            Log.d("jsonObject123", "" + jsonObject.toString());
            uploadImage(pictureFile, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Does nothing for an empty list. Otherwise the path is appended straight to the stored base
     * URL, so that base must already end with a separator.
     */
    void uploadImage(ArrayList<File> pictureFiles, JSONObject repositoryJson) {
        if (pictureFiles.size() > 0) {
            try {

                String webApiBaseUrl = SharedPreference.getStringPreference(this, "ImageUploadWebApiBaseUrl");
                String url = webApiBaseUrl + "RepositoryUploadFile/MediaUpload";
                Log.d("webapi", url);
                Log.d("webapi_json", repositoryJson.toString());

                //post api call
                uploadFile(url, repositoryJson);

                Log.d("webapi", url);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns false only when an exception is thrown; an HTTP error or a non-"True" status still
     * returns true.
     */
    public Boolean uploadFile(String webApi, JSONObject repositoryJson) {
        try {
            MultipartBody.Builder requestBuilder =
                    new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < pictureFile.size(); i++) {
                // Null entries are skipped, but part names keep the list index. With a null at
                // index 1, the parts are File_path0 and File_path2.
                if (pictureFile.get(i) == null) {

                } else {
                    requestBuilder.addFormDataPart("File_path" + i, pictureFile.get(i).getName(),
                            RequestBody.create(MediaType.parse("image/*"), pictureFile.get(i)));
                }
            }
            requestBuilder
                    .addFormDataPart("user_id", userId)
                    .addFormDataPart("Repository", String.valueOf(repositoryJson));

            MultipartBody multipartBody = requestBuilder.build();

            Request request = new Request.Builder().url(webApi).post(multipartBody).build();
            OkHttpClient client = new OkHttpClient();
            // execute blocks the IntentService worker thread until the server answers, which is
            // why no callback is used.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {

                String jsonData = response.body().string();


                Log.e(TAG, "responseuploadFile: " + repositoryJson);
                Log.e(TAG, "responseuserid: " + userId);
                // Expects a JSON array whose first object has a STATUS string. An empty array or
                // another shape throws and falls through to the catch block below.
                String statusresp = new JSONArray(jsonData).getJSONObject(0).getString("STATUS");
                if (statusresp.equalsIgnoreCase("True")) {
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    db.updateSampleTNAFileStatus(tnaActivtyId);

                    Log.e(TAG, "responsestatus: true");
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(getBaseContext(), "Uploaded Successfully", Toast.LENGTH_LONG).show();
                            // Posts itself again one second later, repeating the same toast while
                            // the shared count allows.
                            if (count++ < 5) {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    });
                } else {
                    handler = new Handler(Looper.getMainLooper());

                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(getBaseContext(), "Failed to upload", Toast.LENGTH_LONG).show();

                            if (count++ < 5) {
                                handler.postDelayed(this, 1000);
                            }
                        }

                    });
                    Log.e(TAG, "erroruploadFile: " + response.body());
                }
            } else {


                Utils.showToast(getApplicationContext(), "Failed to upload");


                Log.e(TAG, "erroruploadFile: " + response.body());
                Log.e(TAG, "response_agguploadFile: " + repositoryJson);
                response.close();

            }
        } catch (final Exception e) {
            e.printStackTrace();


            Log.e(TAG, "erroruploadFile: " + e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), "Failed to upload", Toast.LENGTH_LONG).show();
                }
            });
            return false;
        }
        return true;
    }

}
