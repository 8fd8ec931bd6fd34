/*
 * Lists the defects recorded on an inspection, one row each with its counts, packed quantity,
 * sample size, result and comment, plus a badge with the number of defect images. Rows call back
 * to the host through OnClickInterface on each bind and each camera tap, first setting the static
 * StartFinalInspectionActivity.from_defect. The remove icon deletes the defect and its images
 * through the shared DatabaseHelper and drops the row from the list. Inside
 * StartFinalInspectionActivity it then asks that activity to recompute its totals.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InspectionDefectAdapterAdapter extends RecyclerView.Adapter<InspectionDefectAdapterAdapter.ViewHolder> {
    private Context context;
    /**
     * The same list is handed to each ViewHolder in bindData, so a removal made by a row is seen
     * here too.
     */
    private ArrayList<InspectionRequestModel> arrayList;
    private OnClickInterface onClickInterface;
    private final DatabaseHelper databaseHelper;
    private final String inspectionStatus;

    public InspectionDefectAdapterAdapter(ArrayList<InspectionRequestModel> arrayList, OnClickInterface onClickInterface, Context context, String inspectionStatus, DatabaseHelper databaseHelper) {
        this.arrayList = arrayList;
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.onClickInterface = onClickInterface;
        this.inspectionStatus = inspectionStatus;
    }

    public interface OnClickInterface {
        /**
         * s is "false" when called from binding and "true" from a camera tap; tv is the row's
         * image-count view.
         */
        void onDefectCaptureImageIconClick(int position, TextView tv, String s);
    }

    @Override
    public InspectionDefectAdapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_add_inspection, parent, false);
        return new InspectionDefectAdapterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindData(arrayList, position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Non-static, so rows can use the adapter's databaseHelper, context, inspectionStatus and
     * callback. Each row listens to both icons itself and dispatches by view id in onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         ArrayList<InspectionRequestModel> arrayList;
        /**
         * The position at the last bind. onClick uses it for the camera callback and the list
         * removal, while the database deletes use getAdapterPosition.
         */
        int position;
        TextView picCount;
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


        public ViewHolder(View view) {
            super(view);
            tvDefect = view.findViewById(R.id.tv_defect);
            tvCritical = view.findViewById(R.id.tv_critical);
            tvMajor = view.findViewById(R.id.tv_major);
            tvMinor = view.findViewById(R.id.tv_minor);
            tvPackedQuantity = view.findViewById(R.id.tv_packed_qty);
            tvSampleSize = view.findViewById(R.id.tv_sample_size);
            tvAuditResult = view.findViewById(R.id.tv_audit_result);
            tvAuditComment = view.findViewById(R.id.tv_audit_comment);
            picCount = view.findViewById(R.id.pic_count);
            imgRemoveItem = view.findViewById(R.id.img_remove_item);
            imgCamera = view.findViewById(R.id.img_camera);
            imgCamera.setOnClickListener(this);
            imgRemoveItem.setOnClickListener(this);
        }

        /**
         * Runs on every bind. It fills the row, sets visibility and fires the host callback with
         * "false", so the host is called once per row each time the list is rebound.
         */
        public void bindData( ArrayList<InspectionRequestModel> arrayList,int position) {
            this.position = position;
            this.arrayList=arrayList;
            List<String> defectImages = new ArrayList<String>();

            // This count from stored images shows only until the comma-separated list below
            // overwrites picCount, so the second count is the one that stays visible.
            defectImages = Utils.loadInspectionDefectImages(arrayList.get(position).getORDER_ID(), arrayList.get(position).getDEFECT_TYPE(), arrayList.get(position).getINSPECTION_REQUEST_ID(),arrayList.get(position).getDEFECT_ID(),arrayList.get(position).getINSPECTION_DEFECT_NAME(),databaseHelper,context);
            if (defectImages.size() == 0) {
                picCount.setVisibility(View.GONE);
            } else {
                picCount.setVisibility(View.VISIBLE);
                picCount.setText("" + defectImages.size());
            }
            String[] singleImage = {};
            String defectImageNAme = arrayList.get(position).getDefectImageList();
            List<String> singleImageList = Arrays.asList(singleImage);
            singleImageList.clear();
            String[] s = {};
            // A null or empty name list leaves s empty and hides the badge. split drops trailing
            // empty strings, so "a.jpg,b.jpg," counts 2, but ",a.jpg" also counts 2 because the
            // empty first entry is kept.
            if (!TextUtils.isEmpty(defectImageNAme)) {
                s = defectImageNAme.split(",");
            }
            List<String> imageNames = Arrays.asList(s);
            ArrayList<String> imageArray = new ArrayList<>();
            imageArray.clear();
            for (int i = 0; i < imageNames.size(); i++) {
                imageArray.add(imageNames.get(i));
            }
            if (imageArray.size() == 0) {
                picCount.setVisibility(View.GONE);
            } else {
                picCount.setVisibility(View.VISIBLE);
                picCount.setText("" + imageArray.size());
            }

            tvDefect.setText(arrayList.get(position).getINSPECTION_DEFECT_NAME());
            tvMajor.setText(arrayList.get(position).getMAJOR());
            tvMinor.setText(arrayList.get(position).getMINOR());
            tvCritical.setText(arrayList.get(position).getCRITICAL());
            tvPackedQuantity.setText(Utils.roundsUpValue(arrayList.get(position).getPACKED_QTY()));
            tvSampleSize.setText(arrayList.get(position).getSAMPLE_SIZE());
            tvAuditResult.setText(arrayList.get(position).getOVERALL_STATUS());
            tvAuditComment.setText(arrayList.get(position).getCOMMENT());
            // Visibility changes only inside StartFinalInspectionActivity; elsewhere the layout
            // defaults apply. There, packed quantity and sample size are always hidden, and the
            // remove icon is hidden for status "Submission Pending" or "C".
            if (context instanceof StartFinalInspectionActivity) {
                if (inspectionStatus.equalsIgnoreCase("Submission Pending") || inspectionStatus.equalsIgnoreCase("C")) {
                    imgRemoveItem.setVisibility(View.GONE);
                    tvPackedQuantity.setVisibility(View.GONE);
                    tvSampleSize.setVisibility(View.GONE);
                } else {
                    imgRemoveItem.setVisibility(View.VISIBLE);
                    tvPackedQuantity.setVisibility(View.GONE);
                    tvSampleSize.setVisibility(View.GONE);
                }
            }


            tvDefect.setVisibility(View.VISIBLE);
            tvDefect.setTextColor(Color.BLACK);
            // The flag is a static on the activity, so it is overwritten for every bound row
            // before the callback runs.
            StartFinalInspectionActivity.from_defect = "simple";
            onClickInterface.onDefectCaptureImageIconClick(position, picCount, "false");
        }

        @Override
        public void onClick(View v) {
            int v_id = v.getId();

            switch (v_id) {
                case R.id.img_camera:
                    StartFinalInspectionActivity.from_defect = "simple";
                    onClickInterface.onDefectCaptureImageIconClick(position, picCount, "true");
                    break;
                case R.id.img_remove_item:
                    // A holder whose row is being removed or not yet laid out reports NO_POSITION,
                    // and indexing the list with it would fail.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // Both deletes use the same six fields of the entry: request id, TNA id,
                    // defect id, defect name, type name and defect type. The defect row is deleted
                    // first, then all of its images.
                    databaseHelper.deleteInspectionDefect(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),arrayList.get(getAdapterPosition()).getINSPECTION_TNA_ID(), arrayList.get(getAdapterPosition()).getDEFECT_ID(),
                            arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME(), arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME(), arrayList.get(getAdapterPosition()).getDEFECT_TYPE());
                    databaseHelper.deleteAllInspectionDefectImage(arrayList.get(getAdapterPosition()).getINSPECTION_REQUEST_ID(),arrayList.get(getAdapterPosition()).getINSPECTION_TNA_ID(), arrayList.get(getAdapterPosition()).getDEFECT_ID(),
                            arrayList.get(getAdapterPosition()).getINSPECTION_DEFECT_NAME(), arrayList.get(getAdapterPosition()).getINSPECTION_TYPE_NAME(), arrayList.get(getAdapterPosition()).getDEFECT_TYPE());
                    arrayList.remove(position);
                    // Rebinding every visible row refreshes each holder's stored position after
                    // the removal.
                    notifyDataSetChanged();
                    // The host recomputes its defect totals from the shortened list.
                    if (context instanceof StartFinalInspectionActivity) {
                        ((StartFinalInspectionActivity) context).setTotalDefectSectionValue(arrayList,true);
                    }
                    break;
            }
        }

    }
}
