/*
 * Shows completed inspections as RecyclerView cards and routes taps on each card to the right
 * follow-up screen. Binding fills the card's text from a TodayInspection, colours it by activity
 * name and shows the warehouse slot row only for final inspections. The inner holder is
 * non-static, so its click handler reads the adapter's shared list, using getAdapterPosition, and
 * writes the adapter's imagePath field. A tap can open the FG profile screen, open a detail screen
 * chosen by activity name, or show the report PDF: a stored file path opens directly, otherwise
 * the report is requested from the server when the order type is known and the device is online.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.FGProfilePageActivity;
import com.apps.rdpl_apps_arvind.activity.StartFinalInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartInitialInspectionActivity;
import com.apps.rdpl_apps_arvind.activity.StartPPMeetingActivityOrigin;
import com.apps.rdpl_apps_arvind.activity.StartSealerSampleActivity;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClick;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.network.api.GetInspectionReportPDFApiCall;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Tags;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

public class InspectionReportAdapter extends RecyclerView.Adapter<InspectionReportAdapter.MyViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list object itself. Later changes
     * the caller makes to that list are what getItemCount and the click handlers see.
     */
    private ArrayList<TodayInspection> arrayList = new ArrayList<>();
    private String getTypeofPDf = "";
    /**
     * These are read from SharedPreference once, in the constructor, and are final. Preference
     * changes made after the adapter is built are not reflected here.
     */
    private final String userRole, port, userId;
    private String callingFrom;
    private OnItemClick onItemClick;
    /**
     * Overwritten on every bind, so it holds the row bound last, which is not necessarily the row
     * the user taps. Click handling looks up its row with getAdapterPosition instead.
     */
    private int position;
    private String url;
    private String imagePath;

    public InspectionReportAdapter(Context context, ArrayList<TodayInspection> arrayList, OnItemClick onItemClick, String callingFrom) {
        this.onItemClick = onItemClick;
        this.context = context;
        this.arrayList = arrayList;
        this.callingFrom = callingFrom;
        // Each lookup uses the passed context and a fixed key. All three must run here because
        // final fields can only be assigned in the constructor.
        userRole = SharedPreference.getStringPreference(context, "user_role");
        port = SharedPreference.getStringPreference(context, "HostAddress");
        userId = SharedPreference.getStringPreference(context, "UserId");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself. The
        // parent's context is handed to the holder, which needs it for starting activities, toasts
        // and dialogs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inspection_report, parent, false);
        return new MyViewHolder(view, parent.getContext(), onItemClick);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is fetched once into todayInspection, but several setters below index arrayList
        // again. Both routes return the same object for this position.
        this.position = position;
        TodayInspection todayInspection = arrayList.get(position);
        String cutQty = Utils.roundsUpValue(arrayList.get(position).getCUT_QUANTITY());   // Round up cut quantity
        String poQty = Utils.roundsUpValue(arrayList.get(position).getTOTAL_ORDER_QUANTITY());   // Round up PO quantity
        String alreadyDoneInspectionQty = Utils.roundsUpValue(arrayList.get(position).getALREADY_INSPECTION_DONE_QUANTITY());   // Round up already inspected quantity
        holder.tvVendorName.setText(arrayList.get(position).getVENDOR_FACTORY_CITY());
        holder.tvVendorFactoryOrPackagingUnit.setText(todayInspection.getVENDOR_FACTORY_CITY());
        holder.tvFGCode.setText(arrayList.get(position).getFG_CODE());
        holder.tvStyle.setText(todayInspection.getSTYLE_NO());
        holder.tvInspectionType.setText(todayInspection.getACTIVITY_NAME());
        holder.tvTime.setText(todayInspection.getINSPECTION_DATE());
        // Every row gets the same banner drawable, whatever the item's data.
        holder.ivBanner.setImageResource(R.drawable.done);
        holder.tvPRQuantity.setText(poQty);
        holder.tvAlreadyInspectionDoneQuantity.setText(alreadyDoneInspectionQty);
        holder.tvCutQuantity.setText(cutQty);
        holder.tvInspectionRecordType.setText(todayInspection.getINSPECTION_RECORD_TYPE());
        holder.tvReportingUser.setText(todayInspection.getREPORTING_USER_NAME());

        // Views are recycled, so every bind must set both the card colour and the slot row's
        // visibility. Otherwise a holder reused from a Final Inspection row would keep that row's
        // colour and visible slot status.
        checkInspectionType(todayInspection, holder);
        if (todayInspection.getACTIVITY_NAME().equalsIgnoreCase("Final Inspection")) {
            holder.ll_warehouse_slot_status.setVisibility(View.VISIBLE);
            // Concatenating with the empty string turns the slot status value, whatever its type,
            // into text for the TextView.
            holder.tv_warehouse_slot_status.setText("" + todayInspection.getWAREHOUSE_SLOT_STATUS());
        } else
            holder.ll_warehouse_slot_status.setVisibility(View.GONE);
    }

    /**
     * Picks the card colour by matching the activity name in a fixed order. Every branch sets a
     * colour, which recycled holders need. The matches are case-sensitive: "Final Inspection"
     * matches, but "final inspection" falls through to white. PP Sample, Sealer Sample and Size
     * Set names share one colour.
     */
    private void checkInspectionType(TodayInspection todayInspection, MyViewHolder holder) {
        if (todayInspection.getACTIVITY_NAME().equals("PP Meeting") ||
                todayInspection.getACTIVITY_NAME().equals("PP Meeting Q")) {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.ppMeetingInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("PP Sample") ||
                todayInspection.getACTIVITY_NAME().equals("PP Sample Q") ||
                todayInspection.getACTIVITY_NAME().equals("Sealer Sample") ||
                todayInspection.getACTIVITY_NAME().equals("Sealer Sample Q")) {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.ppSampleInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("Size Set Inspection") ||
                todayInspection.getACTIVITY_NAME().equals("Size Set Q")) {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.ppSampleInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("Inline Inspection")) {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.requestedInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("Interim Inspection")) {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.rescheduledInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("Final Inspection")) {
            // The null check comes first so a missing TYPE gives the accepted colour rather than
            // an exception. TYPE itself is compared ignoring case, so "institutional" also selects
            // institutionalOrderColor.
            if (todayInspection.getTYPE()!=null && todayInspection.getTYPE().equalsIgnoreCase("INSTITUTIONAL")) {
                holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.institutionalOrderColor));
            } else
                holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.acceptedInspectionColor));
        } else if (todayInspection.getACTIVITY_NAME().equals("Warehouse Inspection")) {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            holder.cvInspection.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Non-static so onClick can reach the adapter's arrayList and imagePath. It holds its own
     * context and onItemClick, passed in from onCreateViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvVendorName;
        private final ImageView ivFGProfile;
        private final ImageView ivRecheck;
        private final TextView tvVendorFactoryOrPackagingUnit;
        private final TextView tvTime;
        private final TextView tvFGCode;
        private final TextView tvPRQuantity;
        private final TextView tvCutQuantity;
        private final TextView tvStyle;
        private final TextView tvCurrentActivityName;
        private final TextView tvInspectionType;
        private final TextView tvInspectionRecordType;
        private final CardView cvInspection;
        private final ImageView ivBanner;
        private final TextView tvReportingUser;
        private final LinearLayout llReportingUser;
        private final TextView tvInspectionStatus;
        private final TextView tvAlreadyInspectionDoneQuantity;
        private final Button btnViewCompletedInspection, btnViewPdf;
        private final FrameLayout flViewCompletedInspection, flViewPdf;
        Context context;

        OnItemClick onItemClick;
        LinearLayout ll_warehouse_slot_status;
        private final TextView tv_warehouse_slot_status;
        private String inspectionStartDateTime;

        /**
         * Looks up every child view once per holder, so binding only sets values. Only the FG
         * profile image and the two buttons get click listeners, and all three go to this holder's
         * onClick.
         */
        public MyViewHolder(View view, Context context, OnItemClick onItemClick) {
            super(view);

            this.context = context;
            this.onItemClick = onItemClick;
            tvVendorName = view.findViewById(R.id.txtVendorName);
            ivFGProfile = view.findViewById(R.id.iv_fg_profile);
            ll_warehouse_slot_status = view.findViewById(R.id.ll_warehouse_slot_status);
            ivRecheck = view.findViewById(R.id.iv_recheck);
            tv_warehouse_slot_status = view.findViewById(R.id.tv_warehouse_slot_status);
            tvVendorFactoryOrPackagingUnit = view.findViewById(R.id.txtVendorFactoryName);
            tvTime = view.findViewById(R.id.tv_inspection_requested_time_by_vendor);
            tvFGCode = view.findViewById(R.id.txtFGCode);
            tvPRQuantity = view.findViewById(R.id.tv_pr_quantity);
            tvCutQuantity = view.findViewById(R.id.tv_cut_quantity);
            tvStyle = view.findViewById(R.id.txtStyle);
            tvCurrentActivityName = view.findViewById(R.id.tv_current_activity);
            tvInspectionType = view.findViewById(R.id.txtSourcingMerchant);
            tvInspectionRecordType = view.findViewById(R.id.tv_inspection_record_type);
            cvInspection = view.findViewById(R.id.cv_inspection);
            ivBanner = view.findViewById(R.id.iv_banner);
            tvReportingUser = view.findViewById(R.id.tv_reporting_user);
            llReportingUser = view.findViewById(R.id.ll_reporting_user);
            tvInspectionStatus = view.findViewById(R.id.tv_inspection_status);
            tvAlreadyInspectionDoneQuantity = view.findViewById(R.id.tv_already_inspection_done_quantity);
            btnViewCompletedInspection = view.findViewById(R.id.btn_view_completed_inspection);
            btnViewPdf = view.findViewById(R.id.btn_view_pdf);
            flViewCompletedInspection = view.findViewById(R.id.fl_view_completed_inspection);
            flViewPdf = view.findViewById(R.id.fl_view_pdf);


            ivFGProfile.setOnClickListener(this);
            btnViewCompletedInspection.setOnClickListener(this);
            btnViewPdf.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id. Every branch reads its row again at tap time
            // through getAdapterPosition, so it acts on the item currently shown at that position.
            int id = v.getId();
            if (id == R.id.iv_fg_profile) {
                Intent intent = new Intent(context, FGProfilePageActivity.class);
                // Only the item's TNA_ID is passed to the profile screen, under the "tnaId" extra.
                intent.putExtra("tnaId", arrayList.get(getAdapterPosition()).getTNA_ID());
                context.startActivity(intent);
            } else if (id == R.id.btn_view_completed_inspection) {
                // Starts as null so any activity name not listed below reaches
                // startActivityWithBundle as null, which shows the different_inspection_type
                // alert. "Inline Inspection" needs an exact case match, while the other groups
                // ignore case. For example, "sealer sample q" opens StartSealerSampleActivity, and
                // "PP Sample" matches nothing and shows the alert.
                Intent alreadyDoneInspectionDetailsIntent = null;
                String inspectionType = arrayList.get(getAdapterPosition()).getACTIVITY_NAME();
                if (inspectionType.equals("Inline Inspection")) {
                    alreadyDoneInspectionDetailsIntent = new Intent(context, StartInitialInspectionActivity.class);
                } else if (inspectionType.equalsIgnoreCase("Sealer Sample") ||
                        inspectionType.equalsIgnoreCase("Sealer Sample Q") ||
                        inspectionType.equalsIgnoreCase("Size Set Inspection") ||
                        inspectionType.equalsIgnoreCase("Size Set Q")) {
                    alreadyDoneInspectionDetailsIntent = new Intent(context, StartSealerSampleActivity.class);
                } else if (inspectionType.equalsIgnoreCase("PP Meeting") ||
                        inspectionType.equalsIgnoreCase("PP Meeting Q")) {
                    alreadyDoneInspectionDetailsIntent = new Intent(context, StartPPMeetingActivityOrigin.class);
                } else if (inspectionType.equalsIgnoreCase("Interim Inspection") ||
                        inspectionType.equalsIgnoreCase("Final Inspection") ||
                        inspectionType.equalsIgnoreCase("Warehouse Inspection")) {
                    alreadyDoneInspectionDetailsIntent = new Intent(context, StartFinalInspectionActivity.class);
                }
                startActivityWithBundle(alreadyDoneInspectionDetailsIntent, context.getResources().getString(R.string.different_inspection_type));
            } else if (id == R.id.btn_view_pdf) {

                // Trimming comes before the empty check, so a path of only spaces counts as empty
                // and takes the server branch. Backslashes become forward slashes, so "docs\a.pdf"
                // is opened as "docs/a.pdf".
                imagePath = arrayList.get(getAdapterPosition()).getFILE_PATH().trim();
                imagePath = imagePath.replace("\\", "/");
                if (!TextUtils.isEmpty(imagePath)) {
                    Utils.openPdf(context, imagePath);
                } else {
                    // The type check comes before the network check. An item with no TYPE
                    // therefore shows the missing-type toast even when the device is offline.
                    if (arrayList.get(getAdapterPosition()).getTYPE() != null) {
                        if (NetworkCheck.isNetworkConnected(context)) {
                            // The request is made by constructing GetInspectionReportPDFApiCall
                            // with the tapped item and its TYPE. The new object is not stored
                            // anywhere.
                            new GetInspectionReportPDFApiCall(context, arrayList.get(getAdapterPosition()), arrayList.get(getAdapterPosition()).getTYPE());
                        } else {
                            Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Order type not found from server", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }


        /**
         * With a null intent, only the alert with the given message is shown. Otherwise the whole
         * TodayInspection goes to the target screen as a Serializable extra under Tags.MODEL, read
         * by position at tap time.
         */
        private void startActivityWithBundle(Intent intent, String message) {
            if (intent != null) {
                TodayInspection todayInspection = arrayList.get(getAdapterPosition());
                // Stores the tap time on the holder, formatted as year-month-day with 24-hour
                // hours and minutes. This value is not added to the bundle.
                inspectionStartDateTime = Utils.formatCalendarDate(Utils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
                Bundle bundle = new Bundle();
                bundle.putSerializable(Tags.MODEL, todayInspection);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                DialogUtils.showAlertDialog(context, message);
            }
        }
    }
}
