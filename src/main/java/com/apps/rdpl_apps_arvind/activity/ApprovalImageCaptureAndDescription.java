/*
 * Lets the user collect images with descriptions into the app-wide Utils.listImage list, shown in
 * a vertical RecyclerView. Each image comes from the camera or the gallery, once camera and
 * storage permissions are held, and then goes through the CropImage screen. The crop result is
 * written as JPEG into the file field and shown in a dialog where the user types a description.
 * Confirming adds a ModelToStoreImageDescription to the list and rebuilds the adapter. The
 * captureImageUri and file fields carry the chosen image between the picker, crop and dialog
 * steps, and each new pick replaces them.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.AdapterProceedImageDescription;
import com.apps.rdpl_apps_arvind.model.CameraModel;
import com.apps.rdpl_apps_arvind.model.ModelToStoreImageDescription;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.PathUtil;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ApprovalImageCaptureAndDescription extends AppCompatActivity implements View.OnClickListener {
    FloatingActionButton btnAddImage;
    RecyclerView recyclerView;
    TextView txtImageCount;
    /**
     * Set to the type passed into openImageUploadDialog, or to the camera model's value; this
     * screen always passes an empty string.
     */
    String cameraCalledFrom;
    String TAG=getClass().getName();
    /**
     * Uri handed to the cropper: either the camera's output Uri or the gallery's content Uri.
     */
    private Uri captureImageUri;
    /**
     * File the cropped JPEG is written into and that the saved model points at: the camera's
     * output file or the gallery copy made by Utils.copyFile.
     */
    private File file;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_image_capture_and_description);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        btnAddImage = findViewById(R.id.btnAddImage);
        // With no images collected yet, the picker opens at once instead of waiting for the add
        // button.
        if(Utils.listImage.size()==0){
            onImageClick();
        }
        setAdapter();
        btnAddImage.setOnClickListener(this);
    }

    /**
     * Builds a fresh adapter over the shared list each time, so the whole list is redrawn. Called
     * on create and after each confirmed image.
     */
    public void setAdapter() {
        AdapterProceedImageDescription adapterProceedImageDescription=new AdapterProceedImageDescription(this,Utils.listImage);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapterProceedImageDescription);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void onImageClick() {
        // If either permission is missing, both are requested under request code 124, and the
        // chooser opens from onRequestPermissionsResult instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImageUploadDialog("");
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 124);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state rather than grantResults, so the chooser opens only
        // when both permissions are held after the prompt, whatever subset was just granted.
        if (requestCode == 124 && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImageUploadDialog("");
        }
    }


    /**
     * The first runnable handles the take-photo choice, the second the gallery choice.
     */
    private void openImageUploadDialog(final String type) {
        DialogUtils.showCustomAlertDialog(this, getString(R.string.choose_fom_below_option_msg), getString(R.string.take_photo),
                getString(R.string.choose_from_gallery), new Runnable() {
                    @Override
                    public void run() {
                        // Without camera permission, this requests only CAMERA, and only when
                        // shouldShowRequestPermissionRationale for storage is false; otherwise the
                        // tap does nothing. A later grant reaches onRequestPermissionsResult,
                        // which reopens the chooser only if storage is also held.
                        if (ActivityCompat.checkSelfPermission(ApprovalImageCaptureAndDescription.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?

                            if (!ActivityCompat.shouldShowRequestPermissionRationale(ApprovalImageCaptureAndDescription.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(ApprovalImageCaptureAndDescription.this, new String[]{Manifest.permission.CAMERA}, 124);
                            }
                        } else {
                            // Utils.startCamera returns the file, Uri and caller tag for the new
                            // photo. They are kept in fields because the result arrives later in
                            // onActivityResult.
                            CameraModel cameraModel = Utils.startCamera(ApprovalImageCaptureAndDescription.this,type);
                            savingCameraData(cameraModel);
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        ApprovalImageCaptureAndDescription.this.cameraCalledFrom = type;

                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(pickPhoto, Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE);//one can be replaced with any action code
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the crop starts only if the photo file exists on disk; otherwise the user
        // is told to retry.
        if (requestCode == Constants.CAPTURE_IMAGE) {
            if (captureImageUri != null && resultCode == RESULT_OK) {
                try {
                    if (file.exists()) {
                        performCrop();
                    } else {
                        Utils.showToast(this, "Failed to save picture.Please try again later");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Constants.LOAD_IMAGE_FROM_GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Let's read picked image data - its URI
            captureImageUri = data.getData();

            // Let's read picked image path using content resolver
            String imagePath = PathUtil.getImageDataPath(this, captureImageUri);
            // When PathUtil yields no path, the flow stops here with a toast and nothing is
            // cropped.
            if (imagePath == null) {
                Utils.showToast(this, "Failed to save picture. Please try again later");
                return;
            }

            File selectedFile = new File(imagePath);

            // file is set to the path Utils.copyFile returns, and the cropped JPEG is later
            // written there. The cropper itself still reads captureImageUri, the gallery Uri.
            String filePathToViewTree = Utils.copyFile(this, selectedFile.getAbsolutePath(), selectedFile.getName(), selectedFile);


            file = new File(filePathToViewTree);

            try {
                if (file.exists())

                {
                    performCrop();

                } else

                {

                    Utils.showToast(this, "Failed to save picture. Please try again later");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // Crop result: the cropped image is loaded as a bitmap from the result Uri, written
            // into file as JPEG at quality 70, then offered in the description dialog. A cancelled
            // or failed crop shows the capture-error dialog instead.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Uri resultUri = result.getUri();

                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(ApprovalImageCaptureAndDescription.this.getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogUtils.showAlertDialog(this, getString(R.string.unable_to_capture_image));
                    return;
                }


                try {
                    // Overwrites file with the cropped bitmap, so the file stored in the model
                    // holds the cropped image, not the raw capture. Any exception here, including
                    // a null bitmap, is only logged and the dialog is not shown.
                    FileOutputStream out = new FileOutputStream(file);
                    try {

                    Log.e("result uri", resultUri + " bit " + bitmap);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out); //100 - best quality & 0 - worst
                    out.flush();
                    } finally {
                    out.close();
                    }
                    saveImage(bitmap);



                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e);
                }


            } else {

                DialogUtils.showAlertDialog(this, getString(R.string.unable_to_capture_image));

            }


        }


    }

    /**
     * Shows the preview and description dialog for one cropped image. Nothing is added to the list
     * until OK is tapped; Cancel or dismissing leaves the list unchanged.
     */
    public void saveImage(final Bitmap bitmap) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_proceed_image_description, null);
        dialogBuilder.setView(dialogView);

        final Button btnOk = dialogView.findViewById(R.id.btnOk);
        final Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        final ImageView imageView = dialogView.findViewById(R.id.imageView);
        final EditText edtImageDescription = dialogView.findViewById(R.id.etxtdescription);
        imageView.setImageBitmap(bitmap);

        btnOk.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         ModelToStoreImageDescription modelToStoreImageDescription=new ModelToStoreImageDescription();
                                         modelToStoreImageDescription.setBitmap(bitmap);
                                         modelToStoreImageDescription.setDescription(edtImageDescription.getText().toString());
                                         modelToStoreImageDescription.setName(file.getName());
                                         modelToStoreImageDescription.setFile(file);
                                         // The list is a static field in Utils, so added images
                                         // stay there after this activity finishes, for as long as
                                         // the process lives.
                                         Utils.listImage.add(modelToStoreImageDescription);
                                         setAdapter();
                                         dialog.dismiss();

                                     }
                                 }
        );

        btnCancel.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             dialog.dismiss();
                                         }
                                     }
        );

        // The dialog is kept in a field so the button listeners, created before it exists, can
        // dismiss it.
        dialog = dialogBuilder.create();
        dialog.setCancelable(true);
        dialog.show();

        // This toast appears as soon as the dialog opens, before the user confirms or cancels.
        Toast.makeText(this, "Image is save", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the cropper on captureImageUri; its result returns to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void performCrop() {
        Log.e(TAG, "Cropped Image Uri" + captureImageUri);

        Intent intent = CropImage.activity(captureImageUri).getIntent(getApplicationContext());
        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Records the camera's target file and Uri so the CAPTURE_IMAGE branch of onActivityResult can
     * check and crop them.
     */
    private void savingCameraData(CameraModel cameraModel) {
        file = cameraModel.getCaptureImageFile();
        captureImageUri = cameraModel.getCaptureImageUri();
        cameraCalledFrom = cameraModel.getCameraCalledFrom();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAddImage:
               onImageClick();
                break;

        }
    }
}
