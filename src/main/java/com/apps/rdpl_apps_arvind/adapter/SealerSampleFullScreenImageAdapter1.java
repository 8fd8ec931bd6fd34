/*
 * Pages through a list of inspection images full screen in a ViewPager and, in status "A", lets
 * the user draw over an image and save the result in place. inspectionStatus picks the source: "A"
 * and "Submission Pending" load the ImageModel path as a local file, and any other status builds
 * an http URL from the stored HostAddress and the path. Tapping the edit icon scales the local
 * file to the page size and opens a dialog in which a Signature view uses that image as its
 * background. Saving captures the drawn panel, writes it over the original file, rescans it and
 * recreates the Activity. The context must be an Activity, because the dialog handlers cast it to
 * one.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.Manifest;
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
import com.apps.rdpl_apps_arvind.model.ImageModel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class SealerSampleFullScreenImageAdapter1 extends PagerAdapter {

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set by saveBitmap and read immediately after by the save handler to choose the toast text.
     */
    private boolean lastSaveSucceeded;
    /**
     * Working copy of the normalised path for remote pages, overwritten each time a remote page is
     * built.
     */
    private String imagePath;
    private Context context;
    private LayoutInflater inflater;
    private String inspectionStatus;
    ArrayList<ImageModel> imageListArray;
    private String port;
    private ArrayList<String> _imagePaths;
    String imgGot = "";


    public SealerSampleFullScreenImageAdapter1(Context context, String imgGot, ArrayList<ImageModel> imageListArray, int id, String inspectionStatus) {

        this.context = context;
        this.imgGot = imgGot;
        this.imageListArray = imageListArray;
        this.inspectionStatus = inspectionStatus;
        port = SharedPreference.getStringPreference(this.context, "HostAddress");
    }

    @Override
    public int getCount() {
        return imageListArray.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The pager attaches the page itself through addView below, so attachToRoot is false here.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        ImageView ivEdit;
        ivEdit = (ImageView) view.findViewById(R.id.iv_edit);

        final TouchImageView imgDisplay = (TouchImageView) view.findViewById(R.id.imgDisplay);

        // Glide's caches are skipped in every branch, so a file rewritten by saveBitmap is read
        // again instead of served from the cache. Only "A" shows the edit icon, which is what
        // makes the click listener below reachable.
        if (inspectionStatus.equalsIgnoreCase("A")) {
            File imgFile = new File(imageListArray.get(position).getImagePath());

            Glide.with(context)
                    .load(imgFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgDisplay);
            ivEdit.setVisibility(View.VISIBLE);

        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")) {
            File imgFile = new File(imageListArray.get(position).getImagePath());
            Glide.with(context)
                    .load(imgFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgDisplay);
            ivEdit.setVisibility(View.GONE);
        } else if (inspectionStatus.equalsIgnoreCase("C")) {
            imagePath = imageListArray.get(position).getImagePath().trim();

            imagePath = imagePath.replace("\\", "/");

            String img = "http://" + port + imagePath;
            Glide.with(context)
                    .load(img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgDisplay);
            ivEdit.setVisibility(View.GONE);
        } else {
            imagePath = imageListArray.get(position).getImagePath().trim();

            imagePath = imagePath.replace("\\", "/");
            String img = "http://" + port + imagePath;
            Glide.with(context)
                    .load(img)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgDisplay);
            ivEdit.setVisibility(View.GONE);
        }

        // Attached on every page, but it can only be tapped where the icon is visible.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Environment.getExternalStorageDirectory();
                // Reads the full-size local file and scales it to the page view's current width
                // and height, so the drawing background matches what was on screen.
                File image = new File(imageListArray.get(position).getImagePath());

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(),
                        bmOptions);
                bitmap = Bitmap.createScaledBitmap(bitmap, imgDisplay.getWidth(), imgDisplay.getHeight(), true);
                dialog_action(bitmap, position, imgDisplay);
            }
        });

        // Add the view to the ViewPager
        container.addView(view);


        return view;
    }

    /**
     * Casts the key back to RelativeLayout, so the root of layout_fullscreen_image must be a
     * RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        container.removeView((RelativeLayout) object);
    }

    /**
     * Builds a cancelable, untitled dialog with a Signature panel filling linearLayout and three
     * buttons for clear, save and cancel. Save and cancel both close the dialog and then recreate
     * the Activity, so the pager reloads its pages.
     */
    public void dialog_action(Bitmap bitmap, int position, ImageView imgInspection) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);

        LinearLayout mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        final Signature mSignature = new Signature(context, null);

        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSignature.setBackground(new BitmapDrawable(bitmap));
        } else {
            mSignature.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        mContent.addView(mSignature, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button mClear = (Button) dialog.findViewById(R.id.clear);
        Button getSignBtn = (Button) dialog.findViewById(R.id.getsign);
        Button canceltBtn = (Button) dialog.findViewById(R.id.cancel);


        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("log_tag", "Panel Cleared");
                // Clears only the drawn strokes; the image set as background stays.
                mSignature.clear();
            }
        });

        getSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 6 the storage permission is checked at run time. Without it, the
                // dialog stays open, and the user must tap save again once the permission is
                // granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // Captures mContent, which holds both the background image and the
                        // strokes, so the saved file is the image with the drawing on top.
                        Bitmap bitmap = takeScreenshot(mContent);
                        saveBitmap(bitmap, position, imgInspection);
                        dialog.dismiss();
                        Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to  gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                        ((Activity) context).recreate();
                    } else {
                        requestPermission();
                    }
                } else {
                    Bitmap bitmap = takeScreenshot(mContent);
                    saveBitmap(bitmap, position, imgInspection);
                    dialog.dismiss();
                    Toast.makeText(context, lastSaveSucceeded ? "Successfully saved to gallery" : "Could not save the image", Toast.LENGTH_SHORT).show();
                    ((Activity) context).recreate();
                }
            }
        });

        canceltBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
                ((Activity) context).recreate();
            }
        });
        dialog.show();
    }


    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // When a rationale should be shown, only a toast appears and no request is made, so the
        // user has to grant the permission in settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Writes the captured panel over the image's own path and, on success, reloads that page from
     * the new file.
     */
    private void saveBitmap(Bitmap bitmap, final int position, ImageView imgInspection) {
        // The target is the image's own path, so the edit replaces the original. If nothing exists
        // there, mkdirs creates the path, including the leaf, as directories. The delete then
        // removes that empty leaf and leaves the parent directories for the stream.
        File imagePath = new File(imageListArray.get(position).getImagePath());
        imagePath.mkdirs();

        if (imagePath.isDirectory()) {
            imagePath.delete();
        }
        // A failed write leaves the original, and the media scan is skipped.
        lastSaveSucceeded = Utils.replaceWithJpeg(bitmap, imagePath);
        if (!lastSaveSucceeded) {
            return;
        }
        // Registers the rewritten file with the media store. The UI-thread hop in the callback
        // keeps the Glide load on the main thread, whichever thread the callback runs on.
        MediaScannerConnection.scanFile(context,
                new String[]{imagePath.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loads the rewritten file with both caches skipped, so the page
                                // shows the new content rather than the old image.
                                Glide.with(context.getApplicationContext()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgInspection);
                            }
                        });
                    }
                });
    }

    /**
     * Returns the view's drawing cache as its rendered bitmap. Caching is left enabled on the view
     * afterwards.
     */
    private Bitmap takeScreenshot(View view) {
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because instantiateItem returns the inflated view.
        return view == object;
    }
}
