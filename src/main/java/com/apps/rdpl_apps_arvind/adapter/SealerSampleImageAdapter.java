package com.apps.rdpl_apps_arvind.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.LargeImageViewActivity;
import com.apps.rdpl_apps_arvind.activity.SealerSampleLargeImageViewActivity;
import com.apps.rdpl_apps_arvind.activity.ShowCompletedInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.ShowSealerSampleCompletedInspectionImageActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.ImageModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class SealerSampleImageAdapter extends RecyclerView.Adapter<SealerSampleImageAdapter.ViewHolder> {
    /**
     * Rows being shown; addImages replaces this reference, so the adapter works on the caller's
     * list object rather than a copy.
     */
    ArrayList<ImageModel> imageList = new ArrayList<>();
    Context context;
    ArrayList<ImageModel> imageArrayList;

    /**
     * Rewritten by every onBindViewHolder call and every image click, so it holds whichever path
     * was resolved last, not the path of any particular row; OnImageClickListner reads it at click
     * time.
     */
    String imagePath;
    private String inspectionStatus;
    String inspectionRequestId, inspectionTnaId, inspectionDefectId, inspectionTypeName, inspectionDefectName;
    private int imageWidth;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private final DatabaseHelper db;
    /**
     * Written by saveBitmap and read right after it in the save button handler to choose the toast
     * text.
     */
    private boolean lastSaveSucceeded;


    public SealerSampleImageAdapter(Context context, String inspectionStatus,
                                    String inspectionRequestId, String inspectionTnaId,
                                    String inspectionDefectId, String inspectionTypeName,
                                    String inspectionDefectName, DatabaseHelper db) {
        this.context = context;
        // The host value is read once here, so a later change to the "HostAddress" preference is
        // not seen by this adapter instance.
        port = SharedPreference.getStringPreference(context, "HostAddress");
        this.inspectionStatus = inspectionStatus;
        this.inspectionRequestId = inspectionRequestId;
        this.inspectionTnaId = inspectionTnaId;
        this.inspectionDefectId = inspectionDefectId;
        this.inspectionTypeName = inspectionTypeName;
        this.inspectionDefectName = inspectionDefectName;
        imageArrayList = new ArrayList<>();
        this.db = db;

    }

    /**
     * The clear runs on the list held before the swap, which empties that list object even if a
     * caller still holds it. A toast then shows the new row count, and the full refresh rebinds
     * every row.
     */
    public void addImages(ArrayList<ImageModel> arrayList) {
       this.imageList.clear();
        this.imageList = arrayList;
        Toast.makeText(context, ""+imageList.size(), Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_inspection_images, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        imagePath = "";
        imagePath = imageList.get(position).getImagePath().trim().replace("\\", "/");
        // Only "A" and "Submission Pending" keep the path as a local file; "C" and every other
        // status take the branch that prefixes the host.
        if (inspectionStatus.equalsIgnoreCase("A")) {
            imagePath = imagePath;
        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            imagePath = imagePath;
        } else if (inspectionStatus.equalsIgnoreCase("C")) {
            imagePath = "http://" + port + imagePath;
        } else {
            imagePath = "http://" + port + imagePath;
        }
        // Stays empty when the context is neither of the two activities checked below, and Glide
        // is then given an empty string.
        String completePath = "";
        // Edit and delete are only made visible on ShowInspectionImageActivity with a status other
        // than "Submission Pending"; other hosts keep the layout's own visibility.
        if (context instanceof ShowInspectionImageActivity) {
            completePath = imagePath;
            Log.e("URL ", "" + completePath);
            if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                completePath = imagePath;
                holder.ivEdit.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivEdit.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
        } else if (context instanceof ShowSealerSampleCompletedInspectionImageActivity) {
            completePath = imagePath;
            Log.e("URL ", "" + completePath);
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
        }
        // Both Glide caches are skipped so a file edited in place under the same path is read
        // again instead of being served from cache.
        Glide.with(context).load(completePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imgInspection);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgInspection, ivDelete;
        private final ImageView ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            imgInspection = itemView.findViewById(R.id.img_inspection);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivDelete = itemView.findViewById(R.id.iv_delete);

            imgInspection.setOnClickListener(new View.OnClickListener() {
                // Recomputed on each click from the row's stored path, using the same status rule
                // as onBindViewHolder.
                public String completePath;

                @Override
                public void onClick(View view) {
                    imagePath = "";
                    // getAdapterPosition is read at click time, so the row matches the current
                    // list even after earlier rows were removed.
                    imagePath = imageList.get(getAdapterPosition()).getImagePath().trim().replace("\\", "/");
                    if (inspectionStatus.equalsIgnoreCase("A")) {
                        completePath = imagePath;
                    } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                        completePath = imagePath;
                    } else if (inspectionStatus.equalsIgnoreCase("C")) {
                        completePath = "http://" + port + imagePath;
                    } else {
                        completePath = "http://" + port + imagePath;
                    }
                    // The position travels under the key "0". The list is passed through the
                    // Serializable overload of putExtra, so ImageModel objects must be
                    // serializable.
                    Intent intent = new Intent(context, SealerSampleLargeImageViewActivity.class);
                    intent.putExtra("0", getAdapterPosition());
                    intent.putExtra("image_path", completePath);
                    intent.putExtra("inspection_status", inspectionStatus);
                    intent.putExtra("array_list", imageList);
                    // Only ShowInspectionImageActivity waits for a result, under
                    // REFRESH_IMAGE_REQUEST_CODE; the two completed-image screens start the viewer
                    // without one, and any other context starts nothing.
                    if (context instanceof ShowInspectionImageActivity) {
                        ((ShowInspectionImageActivity) context).startActivityForResult(intent, Constants.REFRESH_IMAGE_REQUEST_CODE);
                    } else if (context instanceof ShowCompletedInspectionImageActivity) {
                        context.startActivity(intent);
                    } else if (context instanceof ShowSealerSampleCompletedInspectionImageActivity) {
                        context.startActivity(intent);
                    }
                }
            });
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Environment.getExternalStorageDirectory();
                    // Uses the raw stored path with no host prefix, so only a local file can be
                    // edited. If decoding fails (missing file or remote path), bmp is null and the
                    // click does nothing.
                    File file = new File(imageList.get(getAdapterPosition()).getImagePath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    if (bmp != null) {
                        // Scaled to the row's current size so the drawing surface matches the
                        // tile; createScaledBitmap throws if the row has not been laid out and its
                        // width or height is zero.
                        Bitmap mutableBitmap = Bitmap.createScaledBitmap(bmp, itemView.getWidth(), itemView.getHeight(), true);
                        dialog_action(mutableBitmap, getAdapterPosition(), imgInspection);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The deletion runs only on the OK button; cancel passes null, so nothing
                    // happens.
                    DialogUtils.showCustomAlertDialog(context, context.getString(R.string.are_you_sur_want_to_delet_thisImage), context.getString(R.string.button_ok), context.getString(R.string.button_cancel), new Runnable() {
                        @Override
                        public void run() {
                            // The database row is matched on the request, TNA and defect ids, the
                            // type and defect names, and the unmodified stored path, before the
                            // item leaves the in-memory list.
                            db.deleteDefectImage(inspectionRequestId, inspectionTnaId, inspectionDefectId, inspectionTypeName, inspectionDefectName, imageList.get(ViewHolder.this.getAdapterPosition()).getImagePath());
                            imageList.remove(getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    }, null);
                }
            });

        }


    }

    /**
     * Shows a drawing pad whose background is the given bitmap. The save button captures the pad,
     * background and strokes together, over the row's file. Save and cancel both recreate the host
     * activity so the list is loaded again; closing the dialog with back, which setCancelable
     * allows, does not.
     */
    public void dialog_action(Bitmap bitmap, int position, ImageView imgInspection) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);
        final LinearLayout mContent;
        final Signature mSignature;
        final Button clear, getsign, cancel;
        clear = (Button) dialog.findViewById(R.id.clear);
        getsign = (Button) dialog.findViewById(R.id.getsign);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);


        // Created in code and added below to fill mContent, so the capture of mContent covers the
        // whole pad.
        mSignature = new Signature(context, null);



        // setBackground exists only from API 16; older devices need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSignature.setBackground(new BitmapDrawable(bitmap));
        } else {
            mSignature.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Cleared");
                mSignature.clear();
            }
        });

        getsign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From Android 6 the write permission must be granted at runtime. Without it the
                // dialog stays open and the permission is asked for, so the user can tap save
                // again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        Bitmap bitmap = takeScreenshot(mContent);
                        saveBitmap(bitmap, position, imgInspection);
                        dialog.dismiss();
                        // recreate needs an Activity, so this adapter must be created with an
                        // Activity context.
                        Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to  gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                        ((Activity) context).recreate();
                    } else {
                        requestPermission(); // Code for permission
                    }

                } else {
                    // Before Android 6 the permission is granted at install time, so the image is
                    // saved without a check.
                    Bitmap bitmap = takeScreenshot(mContent);
                    saveBitmap(bitmap, position, imgInspection);
                    dialog.dismiss();
                    Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                    ((Activity) context).recreate();
                }

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
                ((Activity) context).recreate();
            }
        });
        dialog.show();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // After an earlier denial only a toast is shown and no prompt appears. Otherwise the
        // system prompt opens with code 1, and its answer goes to the Activity's
        // onRequestPermissionsResult, not to this adapter.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private void saveBitmap(Bitmap bitmap, final int position, final ImageView imgInspection) {
        // Writes back to the row's stored path, so the edited image replaces the original file
        // under the same name.
        final File file = new File(imageList.get(position).getImagePath());
        // When no file exists yet, mkdirs also creates a directory named like the file. The delete
        // then removes that empty leaf, so only the parent directories are left
        // for the stream.
        file.mkdirs();
        if (file.isDirectory()) file.delete();
        // A failed write leaves the original, and the media scan below is skipped.
        lastSaveSucceeded = Utils.replaceWithJpeg(bitmap, file);
        if (!lastSaveSucceeded) {
            return;
        }
        // The scan lets the media store see the new content. Its callback runs off the main
        // thread, which is why the Glide reload is posted to the main looper.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The application context ties this load to the app rather than to
                                // the activity, which the save handler recreates right after
                                // saving.
                                Glide.with(context.getApplicationContext()).load(file)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(imgInspection);
                            }
                        });
                    }
                });
    }

    //create bitmap screenshot
    private Bitmap takeScreenshot(View v1) {
        // The drawing cache stays enabled afterwards, and the returned bitmap is the view's own
        // cache rather than a separate copy.
        v1.setDrawingCacheEnabled(true);
        return v1.getDrawingCache();
    }

    /**
     * Opens LargeImageViewActivity with the position given at construction, but the path comes
     * from the shared imagePath field at click time.
     */
    private class OnImageClickListner implements View.OnClickListener {
        int _postion;

        private OnImageClickListner(int position) {
            _postion = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, LargeImageViewActivity.class);
            intent.putExtra("position", _postion);
            intent.putExtra("imagePath", imagePath);
            context.startActivity(intent);

        }
    }

    private String port;
}
