/*
 * Lists the miscellaneous defects of an inspection in a RecyclerView, one row per
 * InspectionRequestModel, with a camera icon for pictures and a delete icon. The adapter hands the
 * shared list and the position to ViewHolder.bindData. bindData fills the texts, shows the
 * critical column according to the row's inspection type, decides on the delete icon from the host
 * activity and the status, and shows a picture count. Binds and camera taps set
 * StartFinalInspectionActivity.from_defect to "miss" before calling OnClickInterface. Deleting
 * clears the database rows, drops the list entry and has the host recompute its totals.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartInitialInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.ViewCompletedFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list is held by reference, so removals done in onClick also change the caller's list.
 */
public class InspectionMiscellaneousDefectAdapter extends RecyclerView.Adapter<InspectionMiscellaneousDefectAdapter.ViewHolder> {
    private final ArrayList<InspectionRequestModel> arrayList;
    private final Context context;
    private final DatabaseHelper databaseHelper;
    /**
     * Read case-insensitively against "C" and "Submission Pending". It must be non-null when the
     * host is a final-inspection or completed-inspection activity.
     */
    private final String inspectionStatus;
    private final OnClickInterface onClickInterface;

    public interface OnClickInterface {
        /**
         * flag is "false" when called from a bind and "true" when called from a camera tap.
         * pictureCount is the row's count label.
         */
        void onMiscellaneousCaptureDefectImageClick(int position, TextView pictureCount, String flag);
    }

    public InspectionMiscellaneousDefectAdapter(ArrayList<InspectionRequestModel> arrayList,
                                                OnClickInterface onClickInterface, Context context, String inspectionStatus,
                                                DatabaseHelper databaseHelper) {
        this.arrayList = arrayList;
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.onClickInterface = onClickInterface;
        this.inspectionStatus = inspectionStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as the measurement adapter. Its audit-result container is not looked up
        // or changed here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_add_inspection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(arrayList, position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDefect;
        private final TextView tvCritical;
        private TextView tvMajor;
        private TextView tvMinor;
        private final TextView tvPackedQuantity;
        private final TextView tvSampleSize;
        private final TextView tvAuditResult;
        private final TextView tvAuditComment;
        private ImageView imgRemoveItem;
        private ImageView imgCamera;
        /**
         * Set on each bind. The camera tap and the list removal rely on them.
         */
        int position;
        ArrayList<InspectionRequestModel> arrayList;
        TextView text;
        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            tvDefect = itemView.findViewById(R.id.tv_defect);
            tvCritical = itemView.findViewById(R.id.tv_critical);
            tvMajor = itemView.findViewById(R.id.tv_major);
            tvMinor = itemView.findViewById(R.id.tv_minor);
            tvPackedQuantity = itemView.findViewById(R.id.tv_packed_qty);
            tvSampleSize = itemView.findViewById(R.id.tv_sample_size);
            tvAuditResult = itemView.findViewById(R.id.tv_audit_result);
            tvAuditComment = itemView.findViewById(R.id.tv_audit_comment);
            imgRemoveItem = itemView.findViewById(R.id.img_remove_item);
            imgCamera = itemView.findViewById(R.id.img_camera);
            text=itemView.findViewById(R.id.pic_count);

            imgCamera.setOnClickListener(this);
            imgRemoveItem.setOnClickListener(this);
        }

        public void bindData(ArrayList<InspectionRequestModel> arrayList, int position) {
            this.position = position;
            this.arrayList = arrayList;
            tvDefect.setText(arrayList.get(position).getINSPECTION_DEFECT_NAME());
            tvCritical.setText(arrayList.get(position).getCRITICAL());
            tvMajor.setText(arrayList.get(position).getMAJOR());
            tvMinor.setText(arrayList.get(position).getMINOR());
            tvPackedQuantity.setText(Utils.roundsUpValue(arrayList.get(position).getPACKED_QTY()));
            tvSampleSize.setText(arrayList.get(position).getSAMPLE_SIZE());
            tvAuditResult.setText(arrayList.get(position).getOVERALL_STATUS());
            tvAuditComment.setText(arrayList.get(position).getCOMMENT());
            // Packed quantity and sample size are filled but are hidden in every case.
            tvPackedQuantity.setVisibility(View.GONE);
            tvSampleSize.setVisibility(View.GONE);
            // The critical column is hidden when the row's inspection type name is "Inline
            // Inspection", ignoring case. A null type name would throw here.
            if (arrayList.get(position).getINSPECTION_TYPE_NAME().equalsIgnoreCase("Inline Inspection")) {
                tvCritical.setVisibility(View.GONE);
            } else {
                tvCritical.setVisibility(View.VISIBLE);
            }

            // In the final inspection, remove is hidden for "Submission Pending" or "C". When
            // viewing a completed final inspection, it is hidden only for "C", so "Submission
            // Pending" still shows it. Any other host, the initial inspection included, keeps the
            // layout's default.
            if (context instanceof StartFinalInspectionActivity) {
                if (inspectionStatus.equalsIgnoreCase("Submission Pending") || inspectionStatus.equalsIgnoreCase("C")) {
                    imgRemoveItem.setVisibility(View.GONE);
                } else {
                    imgRemoveItem.setVisibility(View.VISIBLE);
                }
            } else {
                if (context instanceof ViewCompletedFinalInspectionActivity) {
                    if (inspectionStatus.equalsIgnoreCase("C")) {
                        imgRemoveItem.setVisibility(View.GONE);
                    } else {
                        imgRemoveItem.setVisibility(View.VISIBLE);
                    }
                }
            }


            // First count: images stored in the database for this order, defect type, request,
            // defect id and defect name. Zero hides the label.
            List<String> defectImageListDb = new ArrayList<>();
            defectImageListDb = Utils.loadInspectionDefectImages(arrayList.get(position).getORDER_ID(), arrayList.get(position).getDEFECT_TYPE(),
                    arrayList.get(position).getINSPECTION_REQUEST_ID(),
                    arrayList.get(position).getDEFECT_ID(), arrayList.get(position).getINSPECTION_DEFECT_NAME(), databaseHelper,
                    context);
            if (defectImageListDb.size() == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("" + defectImageListDb.size());
            }

            // This second count, from the model's comma-separated image list, overwrites the
            // first. For example, "x.jpg,y.jpg,z.jpg" shows "3", while null or "" hides the label.
            String str_defectImages = arrayList.get(position).getDefectImageList();
            List<String> arr = Arrays.asList(new String[0]);
            arr.clear();

            List<String> items =
                    Arrays.asList(TextUtils.isEmpty(str_defectImages) ? new String[0] : str_defectImages.split(","));

            ArrayList<String> defectImageList = new ArrayList<>();
            defectImageList.clear();
            for (int i = 0; i < items.size(); i++) {
                defectImageList.add(items.get(i));
            }
            if (defectImageList.size() == 0) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText("" + defectImageList.size());
            }

            // A static tag shared with the final-inspection activity, written before the callback
            // so that during the call it names this section.
            StartFinalInspectionActivity.from_defect="miss";

            // Called on every bind with "false", not only when the user taps.
            onClickInterface.onMiscellaneousCaptureDefectImageClick(position, text, "false");
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Camera tap: set the tag, then send flag "true" with the position captured at
                // bind time and the count label.
                case R.id.img_camera:
                    StartFinalInspectionActivity.from_defect="miss";

                    onClickInterface.onMiscellaneousCaptureDefectImageClick(position,  text,"true");
                    break;
                case R.id.img_remove_item:
                    // A tap that arrives while the row has no adapter position is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // Logs the row's inspection type name and defect name before they are used as
                    // delete keys.
                    Log.d("names_value",""+arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME());
                    Log.d("names_value_nmae",""+arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME());
                    // The defect record is deleted first, then all of its images. Both use the
                    // same six keys from the row.
                    databaseHelper.deleteInspectionDefect(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),
                            arrayList.get(getAdapterPosition()).getINSPECTION_TNA_ID(), arrayList.get(getAdapterPosition()).getDEFECT_ID(), arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME(), arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME(),arrayList.get(getAdapterPosition()).getDEFECT_TYPE());
                    databaseHelper.deleteAllInspectionDefectImage(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(), arrayList.get(getAdapterPosition()).getINSPECTION_TNA_ID(),
                            arrayList.get(getAdapterPosition()).getDEFECT_ID(), arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME(),  arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME(), arrayList.get(getAdapterPosition()).getDEFECT_TYPE());
                    // The entry at the bind-time position is dropped. notifyDataSetChanged rebinds
                    // all rows so their captured positions follow the shortened list.
                    arrayList.remove(position);
                    notifyDataSetChanged();
                    // The host recomputes its totals from the shortened list, with false for the
                    // initial inspection and true for the final one. Other hosts are not told.
                    if (context instanceof StartInitialInspectionActivity) {
                        ((StartInitialInspectionActivity) context).setTotalDefectSectionValue(arrayList, false);
                    } else if (context instanceof StartFinalInspectionActivity) {
                        ((StartFinalInspectionActivity) context).setTotalDefectSectionValue(arrayList, true);
                    }
                    break;
            }
        }
    }
}
