/*
 * Shows a list of inspection attachment paths as thumbnails and lets the user open, annotate or
 * delete each one. addImages supplies the paths and, when ShowInspectionImageActivity has them,
 * captions matched by index. onBindViewHolder picks the URL and which buttons to show from the
 * host activity and inspection status, and chooses an icon by file extension. The holder's
 * listeners open files in other apps or in LargeImageViewActivity, or delete the file's database
 * row and update count badges held in other activities' static views. The edit path runs
 * dialog_action, then takeScreenshot and saveBitmap, which overwrites the file and reloads the
 * thumbnail; lastSaveSucceeded carries the save result back to the dialog's toast.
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
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.InspectionAuditResultActivity;
import com.apps.rdpl_apps_arvind.activity.LargeImageViewActivity;
import com.apps.rdpl_apps_arvind.activity.ShowCompletedInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.ShowInspectionImageActivity;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartSealerSampleActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InspectionImageAdapter extends RecyclerView.Adapter<InspectionImageAdapter.ViewHolder> {
    /**
     * Used by the delete action to remove an attachment's row; the constructor sets it to a helper
     * it builds from the context.
     */
    private final DatabaseHelper db;
    /**
     * Paths in display order. addImages swaps in the caller's list object itself, so removals made
     * by the delete action also show in the caller's list.
     */
    List<String> imageList = new ArrayList<>();
    /**
     * Captions matched to imageList by index; an item whose index is past the end of this list
     * simply gets no caption.
     */
    List<String> actual_name = new ArrayList<>();
    Context context;
    /**
     * Shared scratch value: every bind and every thumbnail tap overwrites it, so it holds the last
     * path touched, not any particular item's path.
     */
    String imagePath;
    private String port;
    /**
     * Compared, ignoring case, with "Submission Pending", "A" and "C" to pick the URL form and
     * which buttons are shown.
     */
    private String inspectionStatus;
    /**
     * The five key fields passed unchanged to deleteDefectImage, together with the item's path, to
     * find the row to delete.
     */
    String inspectionRequestId;
    String inspectionTnaId;
    String inspectionDefectId;
    String inspectionTypeName;
    String inspectionDefectName;
    private int imageWidth;
    ArrayList<String> imageArrayList;
    DatabaseHelper databaseHelper;

    /**
     * Request code passed with the storage permission request.
     */
    final private static int PERMISSION_REQUEST_CODE = 1;
    /**
     * Written by saveBitmap and read right after it by the save button, which picks the success or
     * failure toast from it.
     */
    private boolean lastSaveSucceeded;

    public InspectionImageAdapter(Context context, String inspectionStatus, String inspectionRequestId, String inspectionTnaId, String inspectionDefectId, String inspectionTypeName, String inspectionDefectName, DatabaseHelper db) {
        this.context = context;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Read once here, so a later change to the stored host only takes effect in a new adapter.
        this.port = SharedPreference.getStringPreference(context, "HostAddress");
        this.inspectionStatus = inspectionStatus;
        this.inspectionRequestId = inspectionRequestId;
        this.inspectionTnaId = inspectionTnaId;
        this.inspectionDefectId = inspectionDefectId;
        this.inspectionTypeName = inspectionTypeName;
        this.inspectionDefectName = inspectionDefectName;
        imageArrayList = new ArrayList<String>();
        this.db = databaseHelper;
    }

    /**
     * Clears the previously held list, then holds the new one; captions and the view are refreshed
     * from it.
     */
    public void addImages(List<String> imagesPath) {
        this.imageList.clear();
        this.imageList = imagesPath;

        // A null static caption list leaves the previous captions in place rather than clearing
        // them.
        if (ShowInspectionImageActivity.paths_ACTUAL != null) {
            actual_name = ShowInspectionImageActivity.paths_ACTUAL;
        }

        Log.d("devtag", imageList.toString());

        // Rebinds every row, because the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.res_inspection_images, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Backslashes become forward slashes, e.g. "\files\a.jpg" becomes "/files/a.jpg", so
        // Windows-style server paths work in URLs.
        imagePath = imageList.get(position).trim().replace("\\", "/");
        String url = "";
        Log.e("URL_new ", imagePath);

        // The host activity decides the URL: ShowInspectionImageActivity uses the path as it is,
        // ShowCompletedInspectionImageActivity prefixes the server, and any other host leaves the
        // URL empty.
        if (context instanceof ShowInspectionImageActivity) {

            Log.e("URL_new ", imagePath);

            // Pending submissions are read-only: edit and delete are hidden, but the caption still
            // shows when one exists.
            if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {

                holder.ivEdit.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);

                // Guards against the caption list being shorter than the image list.
                if (actual_name != null && position < actual_name.size()) {
                    holder.linear_text.setVisibility(View.VISIBLE);
                    holder.text_name.setText(actual_name.get(position));
                }
            } else {
                holder.ivEdit.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);

                if (actual_name != null) {
                    Log.d("text_size", actual_name.size() + "");

                    if (position < actual_name.size()) {
                        holder.linear_text.setVisibility(View.VISIBLE);
                        holder.text_name.setText(actual_name.get(position));
                    }
                }
            }
            url = imagePath;

        } else if (context instanceof ShowCompletedInspectionImageActivity) {
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.linear_text.setVisibility(View.GONE);
            url = "http://" + port + imagePath;
            Log.e("URL ", url);
        }

        // Caches are turned off so a file that was just overwritten by the edit flow shows its new
        // content; for non-image types this load is replaced by an icon below.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imgInspection);

        // Extensions are matched anywhere in the URL, not only at its end, and the first match
        // wins: ".docx" is caught by ".doc" and "a.xlsx" by ".xls". Every non-image branch hides
        // the edit button, because only images can be drawn on.
        if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
            // Word document
            Glide.with(context).load(R.drawable.ic_documents)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);
            holder.ivEdit.setVisibility(View.GONE);
        } else if (url.toString().contains(".pdf")) {
            // PDF file
            Glide.with(context).load(R.drawable.pdf)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);
            holder.ivEdit.setVisibility(View.GONE);
        } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
            // Powerpoint file
            Glide.with(context).load(R.drawable.ppt)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);
            holder.ivEdit.setVisibility(View.GONE);
        } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
            // Excel file
            Glide.with(context).load(R.drawable.xls)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);
            holder.ivEdit.setVisibility(View.GONE);
        } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
            // Audio file
            Glide.with(context).load(R.drawable.mp3)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);
            holder.ivEdit.setVisibility(View.GONE);
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // Images hide the caption row, even in the branches above that just showed it.
            holder.linear_text.setVisibility(View.GONE);
            // Image file
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);

            // Edit is shown only for images in ShowInspectionImageActivity whose status is not
            // "Submission Pending".
            if (context instanceof ShowCompletedInspectionImageActivity || inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                holder.ivEdit.setVisibility(View.GONE);
            } else {
                holder.ivEdit.setVisibility(View.VISIBLE);
            }
        } else if (url.toString().contains(".txt")) {
            // TXT file
            Glide.with(context).load(R.drawable.txt)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgInspection);
            holder.ivEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per path; there is no header or footer.
        return imageList.size();
    }

    /**
     * Listeners are attached once per holder and read the item's position at click time through
     * getAdapterPosition, so they stay correct after the holder is reused for another row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgInspection;
        private final ImageView ivEdit;
        private ImageView ivDelete;
        LinearLayout linear_text;
        TextView text_name;

        public ViewHolder(View itemView) {
            super(itemView);
            imgInspection = itemView.findViewById(R.id.img_inspection);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            linear_text = itemView.findViewById(R.id.linear_text);
            text_name = itemView.findViewById(R.id.text_name);

            imgInspection.setOnClickListener(new View.OnClickListener() {
                public String completePath;

                @Override
                public void onClick(View v) {
                    // The read grant lets the chosen app open the URI, and NO_HISTORY keeps that
                    // viewer off the back stack.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    imagePath = "";
                    // The tapped item's path is recomputed and normalised the same way as in
                    // binding, and it overwrites the shared imagePath field.
                    imagePath = imageList.get(getAdapterPosition()).trim().replace("\\", "/");
                    // Status, not host activity, decides the form here: "A" and "Submission
                    // Pending" use the path as it is, and every other status, including "C",
                    // prefixes the server.
                    if (inspectionStatus.equalsIgnoreCase("A")) {
                        completePath = imagePath;

                    } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                        completePath = imagePath;
                    } else if (inspectionStatus.equalsIgnoreCase("C")) {
                        completePath = "http://" + port + imagePath;
                    } else {
                        completePath = "http://" + port + imagePath;
                    }
                    Uri uri = Uri.parse(completePath);

                    // The same extension order as in binding, so a path gets the same type here as
                    // its thumbnail did.
                    if (completePath.toString().contains(".doc") || completePath.toString().contains(".docx")) {
                        // Word document
                        try {
                            intent.setDataAndType(uri, "application/msword");
                            // A chooser is shown for each open; a failure such as no app handling
                            // the type is caught and reported with a toast.
                            Intent chooser = Intent.createChooser(intent, "Choose Application");
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "can't open", Toast.LENGTH_SHORT).show();
                        }

                    } else if (completePath.toString().contains(".pdf")) {
                        // PDF file
                        try {
                            Log.d("pdf_devtag", uri.toString() + "");
                            intent.setDataAndType(uri, "application/pdf");
                            Intent chooser = Intent.createChooser(intent, "Choose Pdf Application");
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            Toast.makeText(context, "can't open", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else if (completePath.toString().contains(".ppt") || completePath.toString().contains(".pptx")) {
                        // Powerpoint file
                        try {
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                            Intent chooser = Intent.createChooser(intent, "Choose  Application");
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            Toast.makeText(context, "can't open", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else if (completePath.toString().contains(".xls") || completePath.toString().contains(".xlsx")) {
                        // Excel file
                        try {
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                            Intent chooser = Intent.createChooser(intent, "Choose  Application");
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            Toast.makeText(context, "can't open", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else if (completePath.toString().contains(".wav") || completePath.toString().contains(".mp3")) {
                        // Audio file
                        try {
                            intent.setDataAndType(uri, "audio/*");
                            Intent chooser = Intent.createChooser(intent, "Choose  Application");
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            Toast.makeText(context, "can't open", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    } else if (completePath.toString().contains(".jpg") || completePath.toString().contains(".jpeg") || completePath.toString().contains(".png")) {
                        // Image file
                        Log.d("pdf_devtag", uri.toString() + "");
                        // Images open in-app instead: the position goes under key "0", with the
                        // full path, the status and the whole list.
                        Intent intent_img_open = new Intent(context, LargeImageViewActivity.class);
                        intent_img_open.putExtra("0", getAdapterPosition());
                        intent_img_open.putExtra("image_path", completePath);
                        intent_img_open.putExtra("inspection_status", inspectionStatus);
                        // A new ArrayList is passed, so the viewer gets the list as it is now.
                        intent_img_open.putStringArrayListExtra("array_list", new ArrayList<String>(imageList));

                        // Only ShowInspectionImageActivity waits for a result, using
                        // REFRESH_IMAGE_REQUEST_CODE; for any other host nothing is launched.
                        if (context instanceof ShowInspectionImageActivity) {
                            ((ShowInspectionImageActivity) context).startActivityForResult(intent_img_open, Constants.REFRESH_IMAGE_REQUEST_CODE);
                        } else if (context instanceof ShowCompletedInspectionImageActivity) {
                            context.startActivity(intent_img_open);
                        }
                    } else if (completePath.toString().contains(".txt")) {
                        // Text file
                        try {
                            intent.setDataAndType(uri, "text/plain");
                            Intent chooser = Intent.createChooser(intent, "Choose  Application");
                            context.startActivity(chooser);
                        } catch (Exception e) {
                            Toast.makeText(context, "can't open", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Opens the image scaled to the item size as background of a drawing panel
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File imgFile;
                    Environment.getExternalStorageDirectory();
                    // Uses the raw stored path, with no slash change and no server prefix, so the
                    // item must be a local file.
                    imgFile = new File(imageList.get(getAdapterPosition()));
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // decodeFile returns null when the file cannot be decoded, so the path must
                    // point to a readable image.
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bmOptions);
                    // Scaled to the row's current pixel size without keeping the aspect ratio,
                    // e.g. a 3000x4000 photo in a 300x300 row becomes 300x300.
                    Bitmap bMapScaled = Bitmap.createScaledBitmap(bitmap, itemView.getWidth(), itemView.getHeight(), true);
                    dialog_action(bMapScaled, getAdapterPosition(), imgInspection);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Runnable runs only when the user confirms; cancel passes null and does
                    // nothing.
                    DialogUtils.showCustomAlertDialog(context, context.getString(R.string.are_you_sur_want_to_delet_thisImage), context.getString(R.string.button_ok), context.getString(R.string.button_cancel), new Runnable() {
                        @Override
                        public void run() {
                            // The row may have left the list between the tap and the confirmation.
                            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // The database row is deleted first, using the path before it is
                            // removed from the list, since the list index is needed to look it up.
                            db.deleteDefectImage(inspectionRequestId, inspectionTnaId, inspectionDefectId, inspectionTypeName, inspectionDefectName, imageList.get(getAdapterPosition()));
                            imageList.remove(getAdapterPosition());
                            // A full refresh keeps every later row's position in step after the
                            // removal.
                            notifyDataSetChanged();
                            // Each screen's count badge is hidden when no images remain, and
                            // otherwise shows the new count, e.g. "2" after deleting one of three.
                            if (InspectionAuditResultActivity.text != null) {
                                if (imageList.size() == 0) {
                                    InspectionAuditResultActivity.text.setVisibility(View.GONE);
                                } else {
                                    InspectionAuditResultActivity.text.setVisibility(View.VISIBLE);
                                    InspectionAuditResultActivity.text.setText(imageList.size() + "");
                                }
                            }

                            if (StartSealerSampleActivity.text != null) {
                                if (imageList.size() == 0) {
                                    StartSealerSampleActivity.text.setVisibility(View.GONE);
                                } else {
                                    StartSealerSampleActivity.text.setVisibility(View.VISIBLE);
                                    StartSealerSampleActivity.text.setText(imageList.size() + "");
                                }
                            }
                            // StartFinalInspectionActivity has three badges; from_defect
                            // ("simple", "measure" or "miss") selects the one that belongs to this
                            // list.
                            if (StartFinalInspectionActivity.text != null && StartFinalInspectionActivity.from_defect.equals("simple")) {
                                if (imageList.size() == 0) {
                                    StartFinalInspectionActivity.text.setVisibility(View.GONE);
                                } else {
                                    StartFinalInspectionActivity.text.setVisibility(View.VISIBLE);
                                    StartFinalInspectionActivity.text.setText(imageList.size() + "");
                                }
                            }
                            if (StartFinalInspectionActivity.text_measure != null && StartFinalInspectionActivity.from_defect.equals("measure")) {
                                if (imageList.size() == 0) {
                                    StartFinalInspectionActivity.text_measure.setVisibility(View.GONE);
                                } else {
                                    StartFinalInspectionActivity.text_measure.setVisibility(View.VISIBLE);
                                    StartFinalInspectionActivity.text_measure.setText(imageList.size() + "");
                                }
                            }
                            if (StartFinalInspectionActivity.text_mis != null && StartFinalInspectionActivity.from_defect.equals("miss")) {
                                if (imageList.size() == 0) {
                                    StartFinalInspectionActivity.text_mis.setVisibility(View.GONE);
                                } else {
                                    StartFinalInspectionActivity.text_mis.setVisibility(View.VISIBLE);
                                    StartFinalInspectionActivity.text_mis.setText(imageList.size() + "");
                                }
                            }
                        }
                    }, null);
                }
            });
        }
    }

    /**
     * Shows a drawing panel over the given scaled image. Save captures the panel, overwrites the
     * item's file through saveBitmap and recreates the host activity; clear wipes the strokes;
     * cancel closes the dialog and also recreates the activity.
     */
    public void dialog_action(final Bitmap bitmap, final int currentPosition, final ImageView imgInspection) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);
        LinearLayout mContent = dialog.findViewById(R.id.linearLayout);
        final Signature mSignature;
        mSignature = new Signature(context, null);

        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSignature.setBackground(new BitmapDrawable(bitmap));
        } else {
            mSignature.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        // The panel fills the container, so the captured snapshot covers both the image and the
        // strokes.
        mContent.addView(mSignature, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        Button mClear = dialog.findViewById(R.id.clear);
        Button getsign = dialog.findViewById(R.id.getsign);
        Button cancel = dialog.findViewById(R.id.cancel);
        mClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.v("log_tag", "Panel Cleared");
                mSignature.clear();

            }
        });
        getsign.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // From API 23 storage access is a runtime permission. If it is missing, the
                // request is made and the dialog stays open, so the user must tap save again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkPermission()) {
                        // The snapshot is the container's size on screen, so the saved file takes
                        // the dialog's pixel size, not the original photo's.
                        Bitmap b = takeScreenshot(mContent);
                        saveBitmap(b, currentPosition, imgInspection);
                        dialog.dismiss();
                        // The toast reflects the save just done; the activity is then recreated so
                        // the list is rebuilt from the file system and database.
                        Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to  gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                        ((Activity) context).recreate();
                    } else {
                        requestPermission();
                    }
                } else {
                    Bitmap b = takeScreenshot(mContent);
                    saveBitmap(b, currentPosition, imgInspection);
                    dialog.dismiss();
                    Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                    ((Activity) context).recreate();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel also recreates the activity, like save, so the list is rebuilt either
                // way.
                Log.v("log_tag", "Panel Canceled");

                dialog.dismiss();
                ((Activity) context).recreate();
            }
        });
        dialog.show();

    }

    /**
     * Opens LargeImageViewActivity with the position given at construction, and with the shared
     * imagePath field as it is at click time, which is the last path bound or tapped.
     */
    private class OnImageClickListner implements View.OnClickListener {
        int _postion;

        // constructor
        private OnImageClickListner(int position) {
            this._postion = position;
        }

        @Override
        public void onClick(View v) {
            Intent fullImage = new Intent(context, LargeImageViewActivity.class);
            fullImage.putExtra("position", this._postion);
            fullImage.putExtra("imagePath", imagePath);
            context.startActivity(fullImage);
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the result is only true when it is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // When a rationale should be shown, only a toast appears and no request is made; otherwise
        // the system dialog is requested. The result goes to the host activity under
        // PERMISSION_REQUEST_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Overwrites the item's own file with the edited bitmap, so its path, list entry and database
     * row stay the same.
     */
    private void saveBitmap(Bitmap bitmap, final int currentPosition, final ImageView imgInspection) {

        File file = new File(imageList.get(currentPosition));

        // mkdirs creates the path with its last element as a folder. The delete then removes that
        // empty folder, leaving the parent folders for the stream.
        file.mkdirs();
        if (file.isDirectory()) {
            file.delete();
        }

        // A failed write leaves the original, and the scan and reload are skipped.
        lastSaveSucceeded = Utils.replaceWithJpeg(bitmap, file);
        if (!lastSaveSucceeded) {
            return;
        }
        // The scan makes the new content visible to gallery apps. Its callback may arrive off the
        // main thread, so the thumbnail reload is posted to the UI thread.
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reloads from the same path with caches off, so the new bytes are
                                // read instead of the old cached picture.
                                Glide.with(context.getApplicationContext()).load(imageList.get(currentPosition))
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .into(imgInspection);
                            }
                        });


                    }
                });

    }

    /**
     * Returns the view's drawing cache bitmap. The view keeps ownership of it, and it stays valid
     * only while the cache is enabled.
     */
    private Bitmap takeScreenshot(View v) {

        v.setDrawingCacheEnabled(true);
        return v.getDrawingCache();
    }

}
