/*
 * Displays one image per ViewPager page, loaded from a local file or from the host stored under
 * the HostAddress preference, depending on the status string passed in. Only status "A" shows the
 * edit icon. Tapping it scales the file's bitmap to the view size and opens a dialog where a
 * Signature panel draws over the image. Saving captures the panel's drawing cache, writes it back
 * to the same list path, scans it into media storage and reloads the page; lastSaveSucceeded
 * carries the outcome from saveBitmap to the toast. A completed save and the Cancel button both
 * recreate the hosting activity, and context is cast to Activity in several places, so it must be
 * one.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FullScreenImageAdapter1 extends PagerAdapter {

    /**
     * Holds one path per page. getCount returns its size, and the page, the edit click and
     * saveBitmap each look up their entry by position.
     */
    ArrayList<String> imageListArray;
    private Context context;
    private String inspectionStatus;
    private String imagePath;
    String imgGot = "";
    private LayoutInflater inflater;
    private ArrayList<String> _imagePaths;
    private String port;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set by saveBitmap and read straight afterwards by the save button to pick the toast text, so
     * it only reflects the latest save.
     */
    private boolean lastSaveSucceeded;


    public FullScreenImageAdapter1(Context context, String imgGot, ArrayList<String> imageListArray, int position, String status) {
        this.context = context;
        this.imgGot = imgGot;
        this.imageListArray = imageListArray;
        inspectionStatus = status;
        // Read once at construction, so a later change to the preference does not reach pages
        // built afterwards.
        port = SharedPreference.getStringPreference(context, "HostAddress");


    }

    @Override
    public int getCount() {
        return this.imageListArray.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as its key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        ImageView imgEdit = viewLayout.findViewById(R.id.iv_edit);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        // The status is compared case-insensitively. "A", "Submission Pending" and "ocr" treat the
        // entry as a local file path; "C" and any other value treat it as a server-relative path.
        if (inspectionStatus.equalsIgnoreCase("A")) {

            File imgFile = new File(imageListArray.get(position));
            // Disk and memory caching are both skipped, so a file rewritten under the same path is
            // decoded again instead of being served from cache.
            Glide.with(context).load(imgFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgDisplay);
            imgEdit.setVisibility(View.VISIBLE);
        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {

            File imgFile = new File(imageListArray.get(position));
            Glide.with(context).load(imgFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgDisplay);
            imgEdit.setVisibility(View.GONE);
        }  else if (inspectionStatus.equalsIgnoreCase("C")) {

            imagePath = imageListArray.get(position).trim().replace("\\", "/");
            String imagePATH = "http://" + port + imagePath;
            Glide.with(context).load(imagePATH).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgDisplay);
            imgEdit.setVisibility(View.GONE);
        }else if (inspectionStatus.equalsIgnoreCase("ocr")) {

            File imgFile = new File(imageListArray.get(position));
            Glide.with(context).load(imgFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgDisplay);
            imgEdit.setVisibility(View.GONE);
        } else {

            imagePath = imageListArray.get(position).trim().replace("\\", "/");
            String imagePATH = "http://" + port + imagePath;
            Glide.with(context).load(imagePATH).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgDisplay);
            imgEdit.setVisibility(View.GONE);
        }

        // The listener is attached in every branch, but only the "A" branch makes the icon
        // visible, so editing is reachable only for local files under that status.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File root = Environment.getExternalStorageDirectory();
                File imgFile = new File(imageListArray.get(position));
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap1 = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                // The decoded image is stretched to the page view's current on-screen size so the
                // drawing background matches what is shown. If the view has not been laid out, a
                // width or height of zero makes createScaledBitmap throw.
                Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, imgDisplay.getWidth(), imgDisplay.getHeight(), true);
                dialog_action(bitmap, position, imgDisplay);
            }
        });

        // The pager does not attach the page itself; the adapter must add it to the container
        // before returning it.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page returned by instantiateItem, and the cast requires the page
        // layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);

    }

    /**
     * adapterPosition picks the list path the drawing is written to, and imgInspection is the view
     * reloaded once the media scan completes.
     */
    public void dialog_action(final Bitmap bitmap, final int adapterPosition, final ImageView imgInspection) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);
        final LinearLayout mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        // Drawing panel over the current image
        final Signature mSignature = new Signature(context, null);

        // setBackground exists from API 16; older devices use setBackgroundDrawable for the same
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSignature.setBackground(new BitmapDrawable(bitmap));
        } else {
            mSignature.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        // The panel fills mContent, and mContent is what gets captured on save, so the snapshot is
        // the background image plus strokes at the panel's laid-out size.
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            @Override
            public void onClick(View v) {

                // From API 23 the storage permission is granted at runtime. If it is missing, the
                // dialog stays open and nothing is saved, so the user must tap save again after
                // granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    boolean result = checkPermission();


                    if (result) {
                        // The capture happens before dismiss, while the panel is still attached
                        // and drawn.
                        Bitmap selectedBitmap = takeScreenshot(mContent);
                        saveBitmap(selectedBitmap, adapterPosition, imgInspection);

                        dialog.dismiss();
                        // saveBitmap has already set lastSaveSucceeded synchronously; the media
                        // scan and the reload finish later.
                        Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to  gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                        ((Activity)context).recreate();
                    } else {
                        requestPermission();
                    }

                } else {

                    Bitmap selectedBitmap = takeScreenshot(mContent);
                    saveBitmap(selectedBitmap, adapterPosition, imgInspection);

                    dialog.dismiss();
                    Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                    ((Activity)context).recreate();
                }

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
                ((Activity)context).recreate();
            }
        });
        dialog.show();

    }

    /**
     * Only reports whether WRITE_EXTERNAL_STORAGE is already granted; it never prompts.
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

        // When a rationale is due, only a toast is shown and no request is made. Otherwise the
        // answer to the prompt goes to the hosting activity under request code 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Writes the captured bitmap over the path of the page at adapterPosition.
     */
    private void saveBitmap(Bitmap bitmap, final int adapterPosition, ImageView imgInspection) {

        File imagePath = new File(imageListArray.get(adapterPosition));


        // For a path that does not exist yet, mkdirs creates the parent folders and also turns the
        // file name into a directory, and the delete below removes just that leaf. For an existing
        // file, mkdirs does nothing and no delete happens.
        imagePath.mkdirs();

        if (imagePath.isDirectory()) {
            imagePath.delete();

        }

        // A failed write leaves the original, and the scan and the reload are skipped.
        lastSaveSucceeded = Utils.replaceWithJpeg(bitmap, imagePath);
        if (!lastSaveSucceeded) {
            return;
        }
        // The scan completes asynchronously, so the page reload waits for its callback.
        MediaScannerConnection.scanFile(context,
                new String[]{imagePath.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);

                        // Reload the edited image without cache
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Glide targets must be set on the main thread, hence the
                                // runOnUiThread post. The application context ties the request to
                                // the application lifecycle rather than to the activity that
                                // recreate() replaces.
                                Glide.with(context.getApplicationContext()).load(imageListArray.get(adapterPosition)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgInspection);
                            }
                        });

                    }
                });
    }

    private Bitmap takeScreenshot(View v) {
        // Enabling the cache makes getDrawingCache render the view into a bitmap held by the view,
        // which is returned without copying.
        v.setDrawingCacheEnabled(true);
        return v.getDrawingCache();
    }

}
