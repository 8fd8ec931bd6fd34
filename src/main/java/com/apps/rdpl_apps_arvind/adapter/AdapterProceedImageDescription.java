/*
 * Shows a list of captured images with their descriptions and lets each row be edited or removed.
 * Binding tags each row's edit and delete icons with the row position and sends both to one click
 * handler on the adapter. Delete removes matching entries from the shared Utils.listImage and
 * rebinds the adapter to it. Edit opens a dialog that lays a Signature drawing panel over the
 * image; saving captures the panel as a bitmap, writes it as JPEG to the row's file, and stores
 * the new bitmap and description back into Utils.listImage. Both paths index the adapter list and
 * Utils.listImage by the same position.
 */
package com.apps.rdpl_apps_arvind.adapter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.ModelToStoreImageDescription;
import com.apps.rdpl_apps_arvind.utilities.Signature;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter itself is the click listener for every row's edit and delete icons, so one onClick
 * serves all rows and tells them apart by view id and tag.
 */
public class AdapterProceedImageDescription extends RecyclerView.Adapter<AdapterProceedImageDescription.Viewholder> implements View.OnClickListener {

    Context context;
    /**
     * Rows to display; after a delete or a save this is replaced by Utils.listImage, so from then
     * on the adapter reads the shared list directly.
     */
    List<ModelToStoreImageDescription> list;
    String TAG = getClass().getName();
    /**
     * Request code passed to requestPermissions; the hosting Activity receives the permission
     * result under this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public AdapterProceedImageDescription(Context context, List<ModelToStoreImageDescription> list) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.res_inspection_images, viewGroup, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        ModelToStoreImageDescription model = list.get(position);
        holder.img_inspection.setImageBitmap(model.getBitmap());
        holder.text_name.setText(model.getDescription());
        holder.linear_text.setVisibility(View.VISIBLE);
        holder.linear_text.setGravity(Gravity.LEFT);
        holder.text_name.setTextSize(17);
        holder.linear_text.setPadding(10, 10, 10, 10);

        // Storing the position as the icon's tag is what lets onClick find the row; it is set on
        // every bind so a recycled view points at its current row.
        holder.ivEdit.setTag(position);
        holder.ivEdit.setOnClickListener(this);

        holder.ivDelete.setTag(position);
        holder.ivDelete.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The tag was set as an Integer in onBindViewHolder and is parsed back from its string
        // form, e.g. tag 3 becomes "3" and then 3.
        ModelToStoreImageDescription model = list.get(Integer.parseInt(v.getTag().toString()));

        switch (id) {
            case R.id.iv_edit:
                dialog_action(model.getBitmap(), Integer.parseInt(v.getTag().toString()), (ImageView) v);
                break;

            case R.id.iv_delete:

                Log.e(TAG, "onClick: " + model);
                // Removes every entry in the shared list whose name equals the clicked row's name,
                // so all entries with that name go; removing through the iterator avoids the
                // ConcurrentModificationException a remove inside a for-each loop would throw.
                Iterator<ModelToStoreImageDescription> iterator = Utils.listImage.iterator();

                while (iterator.hasNext()) {
                    ModelToStoreImageDescription value = iterator.next();
                    if (value.getName().equals(model.getName())) {
                        iterator.remove();
                    }
                }

                // Rebinds to the shared list and redraws all rows, because every position after a
                // removed entry shifts.
                list = Utils.listImage;
                notifyDataSetChanged();

                break;
        }


    }

    /**
     * The row's bitmap becomes the background of a drawable Signature panel, and the description
     * field is prefilled from Utils.listImage at adapterPosition.
     */
    public void dialog_action(Bitmap bitmap, int adapterPosition, ImageView img_map) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCancelable(true);

        final LinearLayout mContent = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        final Signature mSignature = new Signature(context, null);

        // setBackground exists from API 16 on; older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSignature.setBackground(new BitmapDrawable(bitmap));
        } else {
            mSignature.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        // The panel fills the dialog's container, so the later capture of mContent includes the
        // image together with anything drawn over it.
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btn_clear = (Button) dialog.findViewById(R.id.clear);
        Button btn_get_signature = (Button) dialog.findViewById(R.id.getsign);
        Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);

        final EditText etxDescription = (EditText) dialog.findViewById(R.id.etxtdescription);
        etxDescription.setText(Utils.listImage.get(adapterPosition).getDescription());
        etxDescription.setVisibility(View.VISIBLE);

        // Clear wipes the strokes and restores the stored description, discarding any edits made
        // in the dialog.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("log_tag", "Panel Cleared");
                mSignature.clear();
                etxDescription.setText(Utils.listImage.get(adapterPosition).getDescription());
            }


        });

        btn_get_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From Android M on, storage permission is granted at runtime, so saving only goes
                // ahead when it is already held; otherwise it is requested and the dialog stays
                // open, so the user can press save again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        Log.e(TAG, "onClick: 1");
                        Bitmap bitmap = takeScreenshot(mContent);
                        Log.e(TAG, "onClick: 2" + bitmap);
                        Log.e(TAG, "onClick: 3" + adapterPosition);
                        Log.e(TAG, "onClick: 4" + list.size());
                        Log.e(TAG, "onClick: 5");

                        // try-with-resources closes the stream even if compress fails; the row's
                        // file is overwritten with the edited image at JPEG quality 90, and
                        // saveBitmap then updates the in-memory copy and refreshes the row.
                        try (FileOutputStream fos = new FileOutputStream(list.get(adapterPosition).getFile())) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            saveBitmap(bitmap,adapterPosition);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The description is stored even when the file write threw an IOException,
                        // because the catch only prints the stack trace.
                        Utils.listImage.get(adapterPosition).setDescription(etxDescription.getText().toString());
                        dialog.dismiss();
                        Log.e(TAG, "onClick: 6");
                    } else {
                        requestPermission();
                    }
                } else {


                    // Below M the permission is granted at install time, so the same save steps
                    // run without a check.
                    Log.e(TAG, "onClick: 21");
                    Bitmap bitmap = takeScreenshot(mContent);
                    Log.e(TAG, "onClick: 22");
                    Log.e(TAG, "onClick: 23");
                    Log.e(TAG, "onClick: 24");

                    try (FileOutputStream fos = new FileOutputStream(list.get(adapterPosition).getFile())) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        saveBitmap(bitmap,adapterPosition);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Utils.listImage.get(adapterPosition).setDescription(etxDescription.getText().toString());
                    Log.e(TAG, "onClick: 25");
                    dialog.dismiss();
                }


            }
        });

        // Cancel closes the dialog without writing anything, leaving the file, bitmap and
        // description unchanged.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("log_tag", "Panel Canceled");
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Renders the view into its drawing cache and copies it, because destroyDrawingCache releases
     * the cache bitmap; returns null when no cache could be built.
     */
    private Bitmap takeScreenshot(View v) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        v.buildDrawingCache();
        if (v.getDrawingCache() == null) // may be null...
            return null;
        Bitmap snapshot = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return snapshot;
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted; it never prompts the user.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(context,
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        );
    }

    /**
     * Replaces the row's bitmap in the shared list, points the adapter at that list and redraws
     * only this position.
     */
    private void saveBitmap(Bitmap bitmap, int adapterPosition) {

        Utils.listImage.get(adapterPosition).setBitmap(bitmap);
        list = Utils.listImage;
        notifyItemChanged(adapterPosition);


    }

    /**
     * If the user has denied the permission before, shows a toast pointing to app settings;
     * otherwise shows the system prompt. The context is cast to Activity, so the adapter needs an
     * Activity context or the cast throws ClassCastException.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Holds one row's views, looked up once when the row layout is inflated.
     */
    class Viewholder extends RecyclerView.ViewHolder {

        ImageView img_inspection, ivEdit, ivDelete;
        TextView text_name;
        LinearLayout linear_text;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            img_inspection = itemView.findViewById(R.id.img_inspection);
            text_name = itemView.findViewById(R.id.text_name);
            linear_text = itemView.findViewById(R.id.linear_text);
            ivEdit = (ImageView) itemView.findViewById(R.id.iv_edit);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
