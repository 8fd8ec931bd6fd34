/*
 * Lists the measurement defects of an inspection in a RecyclerView, one row per
 * InspectionRequestModel, and lets the user attach pictures to a defect or delete it. The adapter
 * inflates each row and passes the shared list and the position to ViewHolder.bindData. bindData
 * fills the texts, picks the visible controls from the host activity's class and the inspection
 * status, and shows a picture count. Each bind and each camera tap set
 * StartFinalInspectionActivity.from_defect to "measure" before calling OnClickInterface. Deleting
 * a row removes the defect and its images from the database, then removes the list entry, then
 * asks the host activity to recompute its totals.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * The list given to the constructor is kept as the same object, so a removal made by a row's
 * delete icon also changes the caller's list.
 */
public class InspectionMeasureDefectAdapter extends RecyclerView.Adapter<InspectionMeasureDefectAdapter.ViewHolder> {
    private final ArrayList<InspectionRequestModel> arrayList;
    private final Context context;
    private final DatabaseHelper databaseHelper;
    /**
     * Compared, ignoring case, with "C" and "Submission Pending". It must be non-null when the
     * host is StartInitialInspectionActivity or StartFinalInspectionActivity, or equalsIgnoreCase
     * throws a NullPointerException.
     */
    private final String inspectionStatus;
    private final OnClickInterface onClickInterface;

    public interface OnClickInterface {
        /**
         * Called with flag "false" on every bind and with "true" only from a camera tap.
         * pictureCOunt is the row's count label, so the receiver can update it.
         */
        void onMeasurementCaptureDefectImageClick(int position, TextView pictureCOunt, String flag);

    }

    public InspectionMeasureDefectAdapter(ArrayList<InspectionRequestModel> arrayList, OnClickInterface onClickInterface, Context context, String inspectionStatus, DatabaseHelper databaseHelper) {
        this.arrayList = arrayList;
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.onClickInterface = onClickInterface;
        this.inspectionStatus = inspectionStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The miscellaneous defect adapter inflates this same row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_add_inspection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The whole list is handed over, not one item, because the holder keeps it for its click
        // handler.
        holder.bindData(arrayList, position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvDefect;
        private final TextView tvCritical;
        private final TextView tvMajor;
        private final TextView tvMinor;
        private final TextView tvPackedQuantity;
        private final TextView tvSampleSize;
        private final TextView tvAuditResult;
        private final TextView tvAuditComment;
        private final LinearLayout llAuditResult;
        private final ImageView imgRemoveItem;
        private final ImageView imgCamera;
        /**
         * Captured at the last bind. The camera tap and the list removal in onClick both use these
         * values.
         */
        int position;
        ArrayList<InspectionRequestModel> arrayList;
        /**
         * The picture count label. It is also passed to the callback so the receiver can change
         * it.
         */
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
            llAuditResult = itemView.findViewById(R.id.ll_audit_result);
            imgRemoveItem = itemView.findViewById(R.id.img_remove_item);
            imgCamera = itemView.findViewById(R.id.img_camera);
            // This holder listens to both icons, and onClick tells them apart by view id.
            imgCamera.setOnClickListener(this);
            imgRemoveItem.setOnClickListener(this);
            text=itemView.findViewById(R.id.pic_count);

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
            // Packed quantity and sample size are filled above but are hidden in every case.
            tvPackedQuantity.setVisibility(View.GONE);
            tvSampleSize.setVisibility(View.GONE);
            // In the initial inspection, audit result and critical are hidden. In the final
            // inspection, critical is shown. In both, the remove icon shows unless the status is
            // "C" or "Submission Pending". When viewing a completed final inspection, audit result
            // and critical show and remove is hidden. Any other host keeps the layout's defaults.
            if (context instanceof StartInitialInspectionActivity) {
                if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                    llAuditResult.setVisibility(View.GONE);
                    imgRemoveItem.setVisibility(View.GONE);
                    tvCritical.setVisibility(View.GONE);
                } else {
                    llAuditResult.setVisibility(View.GONE);
                    imgRemoveItem.setVisibility(View.VISIBLE);
                    tvCritical.setVisibility(View.GONE);
                }
            } else  if (context instanceof StartFinalInspectionActivity) {
                if (inspectionStatus.equalsIgnoreCase("C") || inspectionStatus.equalsIgnoreCase("Submission Pending")) {
                    llAuditResult.setVisibility(View.GONE);
                    imgRemoveItem.setVisibility(View.GONE);
                    tvCritical.setVisibility(View.VISIBLE);
                } else {
                    llAuditResult.setVisibility(View.GONE);
                    imgRemoveItem.setVisibility(View.VISIBLE);
                    tvCritical.setVisibility(View.VISIBLE);
                }
            } else {
                if (context instanceof ViewCompletedFinalInspectionActivity) {
                    llAuditResult.setVisibility(View.VISIBLE);
                    imgRemoveItem.setVisibility(View.GONE);
                    tvCritical.setVisibility(View.VISIBLE);
                }
            }


            // The first count comes from the images stored in the database for this order, defect
            // type, request, defect id and defect name. An empty result hides the label.
            List<String> defectImageListDb = new ArrayList<>();
            defectImageListDb = Utils.loadInspectionDefectImages(arrayList.get(position).getORDER_ID(), arrayList.get(position).getDEFECT_TYPE(),
                    arrayList.get(position).getINSPECTION_REQUEST_ID(),
                    arrayList.get(position).getDEFECT_ID(), arrayList.get(position).getINSPECTION_DEFECT_NAME(), databaseHelper,
                    context);
            if (defectImageListDb.size()==0){
                text.setVisibility(View.GONE);
            }else {
                text.setVisibility(View.VISIBLE);
                text.setText(""+defectImageListDb.size());
            }

            // The count from the model's comma-separated image list runs afterward and sets both
            // visibility and text again, so this count is what the row finally shows. For example,
            // "a.jpg,b.jpg" splits into 2 entries and shows "2". Null or "" gives no entries and
            // hides the label.
            final String str_defectImages = arrayList.get(position).getDefectImageList() ;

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

            // A static field shared with the final-inspection activity. It is written just before
            // the callback, so during the call it names this adapter's section.
            StartFinalInspectionActivity.from_defect = "measure";

            // Runs on every bind with "false", so the receiver is called for each row shown, not
            // only on taps.
            onClickInterface.onMeasurementCaptureDefectImageClick(position, text, "false");
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_remove_item:
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // data is being reset, so a tap then does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }

                    // The database goes first: the defect record, then all of its images. Both are
                    // matched by request, TNA id, defect id, defect name, inspection type name and
                    // defect type.
                    databaseHelper.deleteInspectionDefect(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),
                            arrayList.get(getAdapterPosition()).getINSPECTION_TNA_ID(), arrayList.get(getAdapterPosition()).getDEFECT_ID(), arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME(), arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME(),arrayList.get(getAdapterPosition()).getDEFECT_TYPE());
                    databaseHelper.deleteAllInspectionDefectImage(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(), arrayList.get(getAdapterPosition()).getINSPECTION_TNA_ID(),
                            arrayList.get(getAdapterPosition()).getDEFECT_ID(), arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME(),  arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME(), arrayList.get(getAdapterPosition()).getDEFECT_TYPE());

                    // The entry removed is the one at the position captured at bind time.
                    // notifyDataSetChanged then rebinds every row, which also refreshes each
                    // holder's captured position.
                    arrayList.remove(position);
                    notifyDataSetChanged();

                    // The host recomputes its defect totals from the shortened list, with false
                    // for the initial inspection and true for the final one. Any other host
                    // recomputes nothing.
                    if (context instanceof StartInitialInspectionActivity) {
                        ((StartInitialInspectionActivity) context).setTotalDefectSectionValue(arrayList, false);
                    } else if (context instanceof StartFinalInspectionActivity) {
                        ((StartFinalInspectionActivity) context).setTotalDefectSectionValue(arrayList, true);
                    }
                    break;
                case R.id.img_camera:
                    // The section tag is set again before the callback, because a bind of another
                    // adapter's row may have changed it since.
                    StartFinalInspectionActivity.from_defect = "measure";
                    onClickInterface.onMeasurementCaptureDefectImageClick(position,text, "true");
                    break;
            }
        }
    }
}
