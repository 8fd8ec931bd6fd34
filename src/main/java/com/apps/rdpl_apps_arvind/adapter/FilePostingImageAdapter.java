/*
 * Shows a list of defect attachments in a RecyclerView, where each row is either an in-memory
 * bitmap or a file under the DEFECTS folder shown as a preview or a type icon with a name. Binding
 * posts to the main thread, which picks what to show from the model's bitmap first and then from
 * the file name's extension. The edit button opens a dialog that lays a drawing view over the
 * row's image. Saving captures that dialog content, stores it back in the row's model and in the
 * static bitmapToUpload, then sends an "uploadImages" broadcast. The delete button asks for
 * confirmation and removes the row; every handler reads the same list field, which
 * updateFilePostingImage replaces.
 */
package com.apps.rdpl_apps_arvind.adapter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.ShowCompletedInspectionImageActivity;
import com.apps.rdpl_apps_arvind.constant.FilePaths;
import com.apps.rdpl_apps_arvind.model.InspectionDefectImageModel;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class FilePostingImageAdapter extends RecyclerView.Adapter<FilePostingImageAdapter.ViewHolder> {
    /**
     * Rows for the list, held by reference. Removals in the delete handler and setBitmap in
     * saveBitmap therefore also change the list the caller passed to updateFilePostingImage.
     */
    private ArrayList<InspectionDefectImageModel> inspectionDefectImageModelArrayList1;
    /**
     * Request code sent with the storage permission request, so the hosting Activity's permission
     * callback can tell this request apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private String port;
    /**
     * Static, so it is shared by all instances of this adapter. It holds the bitmap most recently
     * passed to saveBitmap.
     */
    public static Bitmap bitmapToUpload;
    /**
     * Must be an Activity: requestPermission and the pre-M save path cast it, and binding compares
     * it against ShowCompletedInspectionImageActivity to hide editing.
     */
    Context context;

    public FilePostingImageAdapter(Context context) {
        this.context = context;
        // Read once at construction from the "HostAddress" preference.
        port = SharedPreference.getStringPreference(context, "HostAddress");
        inspectionDefectImageModelArrayList1 = new ArrayList<>();
    }

    /**
     * Swaps in the caller's list without copying it and redraws every row. A null argument would
     * make getItemCount throw.
     */
    public void updateFilePostingImage(ArrayList<InspectionDefectImageModel> inspectionDefectImageModelArrayList) {
        this.inspectionDefectImageModelArrayList1 = inspectionDefectImageModelArrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_inspection_images1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The worker thread only posts a Runnable to the main looper, so every view change below
        // runs on the UI thread. The Runnable uses the position captured when binding started.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A bitmap takes priority over the file name, so a row edited through
                        // saveBitmap shows the edited image even if it also has a file. A recycled
                        // bitmap is skipped and the ImageView keeps what it last showed.
                        if (inspectionDefectImageModelArrayList1.get(position).getBitmap() != null) {
                            Bitmap bitmapStr = inspectionDefectImageModelArrayList1.get(position).getBitmap();
                            holder.linear_text.setVisibility(View.GONE);
                            holder.ivEdit.setVisibility(context instanceof ShowCompletedInspectionImageActivity ? View.GONE : View.VISIBLE);
                            if (!bitmapStr.isRecycled()) {
                                holder.imgInspection.setImageBitmap(bitmapStr);
                            }
                        } else if (inspectionDefectImageModelArrayList1.get(position).getImageName() != null) {
                            // If both the bitmap and the image name are null, nothing is set and
                            // the recycled row keeps its previous contents. Otherwise the file
                            // path is the FilePaths DEFECTS prefix followed by the image name.
                            String filePath = new FilePaths(context).DEFECTS + inspectionDefectImageModelArrayList1.get(position).getImageName();

                            // The type below is taken from this row's own path.
                            String imaPath = filePath.replace("\\", "/");
                            // Tests use contains, not endsWith, and run in order, so the first
                            // match wins. For example, "a.docx" contains ".doc" and takes this
                            // branch, and "x.xlsx" matches ".xls". A name that matches no branch
                            // leaves the row's views unchanged.
                            if (imaPath.toString().contains(".doc") || imaPath.toString().contains(".docx")) {
                                // Word document
                                holder.linear_text.setVisibility(View.VISIBLE);
                                // The label shows the model's actual path, not the stored image
                                // name.
                                holder.text_name.setText(inspectionDefectImageModelArrayList1.get(position).getActual_path());
                                // Non-image types show a bundled icon. Caching is off for every
                                // Glide load in this method.
                                Glide
                                        .with(context)
                                        .load(R.drawable.ic_documents)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                holder.ivEdit.setVisibility(View.GONE);
                            } else if (imaPath.toString().contains(".pdf")) {
                                // PDF file
                                Glide
                                        .with(context)
                                        .load(R.drawable.pdf)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                holder.ivEdit.setVisibility(View.GONE);
                                holder.linear_text.setVisibility(View.VISIBLE);
                                holder.text_name.setText(inspectionDefectImageModelArrayList1.get(position).getActual_path());

                            } else if (imaPath.toString().contains(".ppt") || imaPath.toString().contains(".pptx")) {
                                // Powerpoint file
                                Glide
                                        .with(context)
                                        .load(R.drawable.ppt)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                holder.ivEdit.setVisibility(View.GONE);
                                holder.linear_text.setVisibility(View.VISIBLE);
                                holder.text_name.setText(inspectionDefectImageModelArrayList1.get(position).getActual_path());

                            } else if (imaPath.toString().contains(".xls") || imaPath.toString().contains(".xlsx")) {
                                // Excel file
                                Glide
                                        .with(context)
                                        .load(R.drawable.xls)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                holder.linear_text.setVisibility(View.VISIBLE);
                                holder.ivEdit.setVisibility(View.GONE);
                                holder.text_name.setText(inspectionDefectImageModelArrayList1.get(position).getActual_path());

                            } else if (imaPath.toString().contains(".wav") || imaPath.toString().contains(".mp3")) {
                                // Audio file
                                Glide
                                        .with(context)
                                        .load(R.drawable.mp3)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                holder.linear_text.setVisibility(View.VISIBLE);
                                holder.ivEdit.setVisibility(View.GONE);
                                holder.text_name.setText(inspectionDefectImageModelArrayList1.get(position).getActual_path());

                            } else if (imaPath.toString().contains(".jpg") || imaPath.toString().contains(".jpeg") || imaPath.toString().contains(".png")) {
                                // JPG/JPEG/PNG image file
                                holder.linear_text.setVisibility(View.GONE);
                                // Loads the real file. Memory and disk caches are skipped, so a
                                // file rewritten at the same path is read again instead of served
                                // from cache.
                                Glide
                                        .with(context)
                                        .load(imaPath)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                // Images are editable except on the completed-inspection screen;
                                // other file types always hide the edit button.
                                if (context instanceof ShowCompletedInspectionImageActivity) {
                                    holder.ivEdit.setVisibility(View.GONE);
                                } else {
                                    holder.ivEdit.setVisibility(View.VISIBLE);
                                }

                            } else if (imaPath.toString().contains(".txt")) {
                                // Text file
                                holder.linear_text.setVisibility(View.VISIBLE);
                                Glide
                                        .with(context)
                                        .load(R.drawable.txt)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(holder.imgInspection);
                                holder.ivEdit.setVisibility(View.GONE);
                                holder.text_name.setText(inspectionDefectImageModelArrayList1.get(position).getActual_path());

                            }
                        }

                    }
                });
            }
        }).start();

    }

    @Override
    public int getItemCount() {
        return inspectionDefectImageModelArrayList1.size();
    }

    /**
     * Inner class, so its click listeners reach the adapter's list, context and dialog_action.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgInspection;
        private final ImageView ivEdit;
        LinearLayout linear_text;
        TextView text_name;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imgInspection = itemView.findViewById(R.id.img_inspection);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            linear_text = itemView.findViewById(R.id.linear_text);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            text_name = itemView.findViewById(R.id.text_name);

            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the in-memory bitmap when there is one, otherwise decodes the file from
                    // the same DEFECTS path used in binding. BitmapFactory.decodeFile returns null
                    // if the file cannot be decoded.
                    Bitmap editBitmap = inspectionDefectImageModelArrayList1.get(getAdapterPosition()).getBitmap();
                    if (editBitmap == null) {
                        editBitmap = BitmapFactory.decodeFile(new FilePaths(context).DEFECTS + inspectionDefectImageModelArrayList1.get(getAdapterPosition()).getImageName());
                    }
                    dialog_action(editBitmap, getAdapterPosition(), imgInspection);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The removal is wrapped in a Runnable passed to DialogUtils together with the
                    // OK and cancel labels. The final argument is null.
                    DialogUtils.showCustomAlertDialog(context,
                            context.getString(R.string.are_you_sur_want_to_delet_thisImage),
                            context.getString(R.string.button_ok),
                            context.getString(R.string.button_cancel), new Runnable() {
                                @Override
                                public void run() {
                                    // The position is read again when the Runnable runs, because
                                    // the row may have been unbound after the click. NO_POSITION
                                    // means there is no row to remove.
                                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // Only the list entry is removed; nothing here deletes the
                                    // file on disk. notifyDataSetChanged then rebinds every row.
                                    inspectionDefectImageModelArrayList1.remove(getAdapterPosition());
                                    notifyDataSetChanged();

                                }
                            }, null);
                }
            });

        }
    }

    /**
     * Builds the edit dialog. The row position and ImageView are captured when it opens and used
     * by Save. Save captures the whole mContent layout, so the result holds both the image and
     * whatever the drawing view paints over it.
     */
    public void dialog_action(final Bitmap bitmap, final int adapterPosition, final ImageView imgInspection) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);

        LinearLayout mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        final Signature mSignature = new Signature(context, null);
        // setBackground exists from API 16. Older versions fall back to setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSignature.setBackground(new BitmapDrawable(bitmap));
        } else {
            mSignature.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button mClear = (Button) dialog.findViewById(R.id.clear);
        Button mGetSign = (Button) dialog.findViewById(R.id.getsign);
        Button mCancel = (Button) dialog.findViewById(R.id.cancel);
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Cleared");
                mSignature.clear();
            }
        });

        mGetSign.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // On Android M and later, WRITE_EXTERNAL_STORAGE must be granted at run time. If
                // it is missing, only a request is made and the dialog stays open, so the user has
                // to press Save again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {

                        // Captures the drawing area and its background into one bitmap, then
                        // stores it in the row through saveBitmap.
                        Bitmap b = takeScreenshot(mContent);
                        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                        int quality = 90;
                        b.compress(compressFormat, quality, outstr);
                        saveBitmap(b, adapterPosition, imgInspection);
                        dialog.dismiss();
                        Toast.makeText(context, "Successfully edited", Toast.LENGTH_SHORT).show();

                    } else {

                        requestPermission(); // Code for permission
                    }
                } else {

                    // Before Android M there is no run-time check. This path also recreates the
                    // host Activity after saving.
                    Bitmap b = takeScreenshot(mContent);
                    ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                    int quality = 90;
                    b.compress(compressFormat, quality, outstr);
                    saveBitmap(b, adapterPosition, imgInspection);
                    dialog.dismiss();
                    Toast.makeText(context, "Successfully saved to gallery", Toast.LENGTH_SHORT).show();
                    ((Activity) context).recreate();
                }

            }

        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted to the app.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // If the system says a rationale should be shown, only a toast is displayed and no request
        // is made this time. Otherwise the system permission prompt is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Writing the bitmap into the model makes onBindViewHolder's bitmap branch show the edit, and
     * a later edit starts from it. The ImageView is updated right away, the bitmap is published in
     * the static field and broadcast, and then every row is rebound.
     */
    private void saveBitmap(Bitmap bitmap2, int position, ImageView imageView) {

        inspectionDefectImageModelArrayList1.get(position).setBitmap(bitmap2);
        imageView.setImageBitmap(inspectionDefectImageModelArrayList1.get(position).getBitmap());
        bitmapToUpload = inspectionDefectImageModelArrayList1.get(position).getBitmap();
        sendBroadCastForUpdateImage(bitmapToUpload);
        notifyDataSetChanged();
    }

    /**
     * The intent carries only the action "uploadImages". The edited bitmap is left in the static
     * bitmapToUpload, which saveBitmap sets just before calling this.
     */
    private void sendBroadCastForUpdateImage(Bitmap bitmap_to_upload) {
        InspectionDefectImageModel inspectionDefectImageModel = new InspectionDefectImageModel();
        Intent intent = new Intent();
        inspectionDefectImageModel.setBitmap(bitmap_to_upload);
        intent.setAction("uploadImages");

        context.sendBroadcast(intent);
    }


    /**
     * Renders the view through its drawing cache. getDrawingCache returns null when no cache could
     * be built, and callers then get null.
     */
    private Bitmap takeScreenshot(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.buildDrawingCache();

        if (v.getDrawingCache() == null) {
            return null;
        }

        // A new bitmap is made from the cache before the cache is disabled and destroyed, so the
        // returned image is not tied to the cache's lifetime.
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();

        return bmp;
    }
}
