/*
 * Collects a comment and the images captured for an inspection, then uploads them. The images live
 * in the static Utils.listImage, which ApprovalImageCaptureAndDescription fills when opened from
 * the camera item, and onResume shows the list's size on the badge. Proceed builds a multipart
 * form on a worker thread, posts it with OkHttp and, when the server answers STATUS "True",
 * deletes the image files, empties the list and finishes. Going up through the home button and
 * onDestroy also delete the files and reset the list, so captured images do not outlive this
 * screen.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.ModelToStoreImageDescription;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SealerSampleProceedPage extends AppCompatActivity implements View.OnClickListener {

    String TAG = getClass().getName();

    TextView txtImageCount;
    Button btnProceed;
    EditText etxComment;
    /**
     * Read from the intent in onCreate. If it is absent the value is null, and org.json's put with
     * a null value leaves the key out of DATA.
     */
    String INSPECTION_ID;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sealer_sample_approval_page2);

        Window window = getWindow();
        // Clearing translucency and letting the window draw the bar background is what makes
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        INSPECTION_ID = getIntent().getStringExtra("INSPECTION_ID");
        etxComment = (EditText) findViewById(R.id.etxComment);
        btnProceed = findViewById(R.id.btnProceed);
        btnProceed.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu m) {
        getMenuInflater().inflate(R.menu.menu_proceed, m);
        // The camera item uses a custom action view that shows the image count; clicks on such a
        // view do not reach onOptionsItemSelected.
        View view = m.findItem(R.id.menu_camera_option).getActionView();
        txtImageCount = (TextView) view.findViewById(R.id.txtImageCount);
        txtImageCount.setText("0");

        final MenuItem item = m.findItem(R.id.menu_camera_option);
        item.getActionView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the action view's click to the menu, so the camera case in
                // onOptionsItemSelected still runs.
                m.performIdentifierAction(item.getItemId(), 0);

            }

        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The menu, and with it the badge view, may not be created yet when onResume runs, so
        // txtImageCount can still be null.
        if (txtImageCount != null) {
            // Refreshes the badge after returning from the capture screen, which adds to
            // Utils.listImage.
            txtImageCount.setText(com.apps.rdpl_apps_arvind.utilities.Utils.listImage.size() + "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_camera_option:
                Intent imagePicker = new Intent(this, ApprovalImageCaptureAndDescription.class);
                startActivity(imagePicker,ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation2).toBundle());
                break;
            case android.R.id.home:

                // Deletes each captured file, first through its canonical path. If the file still
                // exists, it falls back to Context.deleteFile with the bare file name, which only
                // reaches files in the app's private files directory.
                for (int i = 0; i < com.apps.rdpl_apps_arvind.utilities.Utils.listImage.size(); i++) {
                    File file = com.apps.rdpl_apps_arvind.utilities.Utils.listImage.get(i).getFile();
                    if (file.exists()) {
                        try {
                            file.getCanonicalFile().delete();
                            Log.e(TAG, "onOptionsItemSelected: file delete 1");
                        } catch (IOException ioE){
                            Log.e(TAG, "onOptionsItemSelected: "+ioE );
                        }
                        if (file.exists()) {
                            getApplicationContext().deleteFile(file.getName());
                            Log.e(TAG, "onOptionsItemSelected: file delete 2");
                        }
                    }
                }

                // The static list is replaced by a new one rather than cleared, so the next
                // capture starts from zero.
                com.apps.rdpl_apps_arvind.utilities.Utils.listImage = new ArrayList<>();
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnProceed) {
            sendDataToServer();
        }
    }

    public void  sendDataToServer() {



        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // execute() blocks, so the whole upload runs off the main thread; the UI work it triggers
        // is posted back through a main-looper Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = SharedPreference.getStringPreference(SealerSampleProceedPage.this, "ImageUploadWebApiBaseUrl") + "RepositoryUploadFile/InspectionMediaUpload";
                    String USER_ID = SharedPreference.getStringPreference(SealerSampleProceedPage.this, "UserId");
                    String comment = etxComment.getText().toString();
                    if (comment.isEmpty()){
                        comment = "";
                    }
                    MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    JSONArray jsonArray= new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    JSONObject inspectionData = new JSONObject();
                    // DATA becomes {"dt":[{"INSPECTION_ID":id,"SM_COMMENTS":c,"PT_COMMENTS":c}]},
                    // with the same comment under both keys.
                    jsonObject.put("INSPECTION_ID", INSPECTION_ID);
                    jsonObject.put("SM_COMMENTS", comment);
                    jsonObject.put("PT_COMMENTS", comment);
                    jsonArray.put(jsonObject);
                    inspectionData.put("dt", jsonArray);
                    JSONArray array = new JSONArray();
                    // Every list entry gets a FILE_DATA record, but a file part is added only when
                    // its file exists. With three images and the second file gone, FILE_DATA has
                    // three records and the parts are File_path0 and File_path2.
                    for (int i = 0; i < com.apps.rdpl_apps_arvind.utilities.Utils.listImage.size(); i++) {
                        ModelToStoreImageDescription fullsizeimg = com.apps.rdpl_apps_arvind.utilities.Utils.listImage.get(i);
                        JSONObject object = new JSONObject();
                        object.put("FILE_NAME", fullsizeimg.getName());
                        object.put("DESCRIPTION", fullsizeimg.getDescription());
                        if (com.apps.rdpl_apps_arvind.utilities.Utils.listImage.get(i).getFile() != null) {
                            if (fullsizeimg.getFile().exists()) {
                                Log.e(TAG, "file exits : " + fullsizeimg.getFile() + " name " + fullsizeimg.getName() + " getfile.getname is like this " + fullsizeimg.getFile().getName());
                                // The part name carries the list index, and the upload file name
                                // is the on-disk name, which can differ from the FILE_NAME sent in
                                // FILE_DATA.
                                multiBuilder.addFormDataPart("File_path" + i, fullsizeimg.getFile().getName(), RequestBody.create(MediaType.parse("image/*"), fullsizeimg.getFile()));
                            }
                        }
                        Log.e(TAG, "run: " + multiBuilder + " " + fullsizeimg.getFile());
                        array.put(object);
                    }
                    JSONObject imageData = new JSONObject();
                    imageData.put("dt", array);
                    Log.e(TAG, "sendDataToServer: " + inspectionData + "    " + imageData + " " + USER_ID + " " + url);
                    // The text fields follow the file parts in the form.
                    multiBuilder.addFormDataPart("USER_ID", USER_ID)
                            .addFormDataPart("DATA", String.valueOf(inspectionData))
                            .addFormDataPart("FILE_DATA", String.valueOf(imageData));

                    RequestBody requestBody = multiBuilder.build();
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();

                    // A new client is built for each upload, with a 60-second limit on each of
                    // connect, write and read.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();

                    Response response = client.newCall(request).execute();

                    // A non-2xx status skips parsing and goes to the else branch; the files and
                    // the list are kept.
                    if (response.isSuccessful()){
                        String responsestring = response.body().string();

                        JSONArray responseServerarray;
                        JSONObject root;
                        // Expects a JSON array whose first object has STATUS; "True" in any case
                        // means success. A body that does not parse goes to the catch below, which
                        // logs and shows a failure toast.
                        responseServerarray = new JSONArray(responsestring);

                        // Only the first object in the array is read.
                        root = responseServerarray.getJSONObject(0);
                        // The dialog is dismissed before STATUS is checked, so both outcomes close
                        // it.
                        progressDialog.dismiss();
                        Log.e(TAG, "run: "+root );
                        // Only "True", in any letter case, is success; any other value keeps the
                        // files and the list so the user can try again.
                        if (root.getString("STATUS").equalsIgnoreCase("True")) {
                            Log.e(TAG, "responsestatus: " + "true");
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {

                                public void run() {

                                    // Deletes the uploaded files and resets the list, so the loop
                                    // in onDestroy finds nothing left to delete after a successful
                                    // upload.
                                    for (int i = 0; i < com.apps.rdpl_apps_arvind.utilities.Utils.listImage.size(); i++) {
                                        File file = com.apps.rdpl_apps_arvind.utilities.Utils.listImage.get(i).getFile();
                                        if (file.exists()) {
                                            try {
                                                file.getCanonicalFile().delete();
                                                Log.e(TAG, "onOptionsItemSelected: file delete 3");
                                            } catch (IOException ioE) {
                                                Log.e(TAG, "onOptionsItemSelected: " + ioE);
                                            }
                                            if (file.exists()) {
                                                getApplicationContext().deleteFile(file.getName());
                                                Log.e(TAG, "onOptionsItemSelected: file delete 4");
                                            }
                                        }
                                    }

                                    com.apps.rdpl_apps_arvind.utilities.Utils.listImage = new ArrayList<>();
                                    Toast.makeText(getBaseContext(), "Uploaded Successfully", Toast.LENGTH_LONG).show();


                                    if (count++ < 5) {
                                        handler.postDelayed(this, 10);
                                    }
                                    finish();
                                }
                            });
                        } else {
                            // On a negative status the captured files and Utils.listImage stay as
                            // they were.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {

                                public void run() {
                                    Toast.makeText(getBaseContext(), "Failed to upload", Toast.LENGTH_LONG).show();


                                    if (count++ < 5) {
                                        handler.postDelayed(this, 10);
                                    }
                                }
                            });
                            Log.e(TAG, "error1 uploadFile: "+response.body() );

                        }
                    }else {
                        progressDialog.dismiss();
                        com.apps.rdpl_apps_arvind.utilities.Utils.showToast(getApplicationContext(), "Failed to upload");
                        Log.e(TAG, "error2uploadFile: "+response.body() );
                        Log.e(TAG, "response_agguploadFile: " + inspectionData + " "+ imageData);
                        response.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Log.e(TAG, "error3uploadFile: " + e);
                    // The toast is posted to the main looper because this code runs on the worker
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            Toast.makeText(getBaseContext(), "Failed to upload", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. It deletes the files and empties Utils.listImage.
        for (int i = 0; i < com.apps.rdpl_apps_arvind.utilities.Utils.listImage.size(); i++) {
            File file = com.apps.rdpl_apps_arvind.utilities.Utils.listImage.get(i).getFile();
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                    Log.e(TAG, "onOptionsItemSelected: file delete 3");
                } catch (IOException ioE){
                    Log.e(TAG, "onOptionsItemSelected: "+ioE );
                }
                if (file.exists()) {
                    getApplicationContext().deleteFile(file.getName());
                    Log.e(TAG, "onOptionsItemSelected: file delete 4");
                }
            }
        }
        com.apps.rdpl_apps_arvind.utilities.Utils.listImage = new ArrayList<>();

    }
}
