/*
 * Lists pending sealer sample approvals, one card per PendingCompListModel, and handles the two
 * buttons on each card. The adapter itself is the click listener for both buttons. Each button's
 * tag carries the row position, and onClick uses it either to hand the row to callbackObj or to
 * start a PDF report request built from the row. Whether Proceed shows depends on the status given
 * to the constructor, on the user role read from SharedPreference on each bind, and on two fields
 * of the row.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.PendingCompListModel;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.apps.rdpl_apps_arvind.network.api.GetInspectionReportPDFApiCall;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.List;

public class SealerSampleApprovalAdapter extends RecyclerView.Adapter<SealerSampleApprovalAdapter.Viewholder> implements View.OnClickListener {

    String TAG = getClass().getName();

    List<PendingCompListModel> list;
    /**
     * A single status for the whole list, fixed at construction; "C" hides Proceed on every row.
     */
    String status;
    /**
     * Must be assigned by the owner before any Proceed click, because onClick calls it without a
     * check.
     */
    public SealerSampleApprovalCallback callbackObj;
    /**
     * Overwritten on every bind with the stored role and read only within that same bind.
     */
    String userRole;


    public SealerSampleApprovalAdapter(List<PendingCompListModel> list, String status) {
        this.list = list;
        this.status = status;
    }

    /**
     * Implemented by the owner to act on the row whose Proceed button was tapped.
     */
    public interface SealerSampleApprovalCallback {
        void proccedButtonClick(PendingCompListModel pendingCompListModel);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sealer_sample_approval, null);
        return new Viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        PendingCompListModel pendingCompListModel = list.get(position);
        holder.txtVendorName.setText(pendingCompListModel.getVENDOR());
        // The factory name and the FG image are hidden on every bind, so recycled cards never show
        // them.
        holder.txtVendorFactoryName.setVisibility(View.GONE);
        holder.txtFGCode.setText(pendingCompListModel.getFG_CODE());
        holder.txtStyle.setText(pendingCompListModel.getSTYLE_NUMBER());
        holder.txtSourcingMerchant.setText(pendingCompListModel.getSOURCING_MERCHANT());
        holder.txtProductMerchant.setText(pendingCompListModel.getPRODUCT_MERCHANT());
        holder.txtQFE.setText(pendingCompListModel.getQFE());
        holder.txtAuditDate.setText(pendingCompListModel.getAUDIT_DATE());
        holder.txtAuditStatus.setText(pendingCompListModel.getAUDIT_STATUS());
        holder.txtLastActivity.setText(pendingCompListModel.getLAST_ACTIVITY());
        holder.txtColor.setText(pendingCompListModel.getCOLOR());
        holder.iv_fg_profile.setVisibility(View.GONE);


        // Listeners and tags are set on each bind, so a recycled card always carries the position
        // it was last bound to.
        holder.btnViewPdf.setOnClickListener(this);
        holder.btnProceed.setOnClickListener(this);

        holder.btnViewPdf.setTag(position);
        holder.btnProceed.setTag(position);

        // The role is read again from SharedPreference for each row, using the button's context.
        userRole = SharedPreference.getStringPreference(holder.btnProceed.getContext(), "user_role");
        Log.e(TAG, "onBindViewHolder: " + userRole);
        // Proceed is hidden when the list status is "C", or when the role is neither SM nor PMC
        // (case ignored). Otherwise SM sees it only when PMC approval is "1" or the audit status
        // is "Passed", and PMC always sees it. For example, status "P", role "sm", approval "0"
        // and audit "Passed" shows the button. The same row with audit "Failed" hides it.
        if (status.equalsIgnoreCase("C") || (!userRole.equalsIgnoreCase("SM") && !userRole.equalsIgnoreCase("PMC"))) {
            holder.btnProceed.setVisibility(View.GONE);
        } else {

            if (userRole.equalsIgnoreCase("SM")) {
                if ((pendingCompListModel.getPMC_APPROVAL_STATUS().equalsIgnoreCase("1") || pendingCompListModel.getAUDIT_STATUS().equalsIgnoreCase("Passed"))) {
                    holder.btnProceed.setVisibility(View.VISIBLE);
                } else {
                    holder.btnProceed.setVisibility(View.GONE);
                }
            } else if (userRole.equalsIgnoreCase("PMC")) {
                holder.btnProceed.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag is the Integer position set in onBindViewHolder. It goes through toString and
        // parseInt to come back as an int.
        int position = Integer.parseInt(v.getTag().toString());
        Log.e(TAG, "onclick " + position);
        if (id == R.id.btnProceed) {
            Log.e(TAG, "click id process: ");
            callbackObj.proccedButtonClick(list.get(position));
        } else {

            // Any view other than Proceed that reaches this listener is treated as View PDF, since
            // only those two buttons are registered.
            Log.e(TAG, "click id PDF: ");
            // Copies the four fields the report call takes into a TodayInspection, and passes the
            // row's TYPE separately. The call object is constructed and not kept.
            TodayInspection model = new TodayInspection();
            model.setACTIVITY_NAME(list.get(position).getACTIVITY_NAME());
            model.setFG_CODE(list.get(position).getFG_CODE());
            model.setSTYLE_NO(list.get(position).getSTYLE_NUMBER());
            model.setINSPECTION_ID(list.get(position).getINSPECTION_ID());
            new GetInspectionReportPDFApiCall(v.getContext(), model, list.get(position).getTYPE());
        }
    }

    /**
     * Looks up the card's views once per inflated item, so binding does no lookups.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        TextView txtVendorName, txtVendorFactoryName, txtFGCode, txtStyle, txtSourcingMerchant, txtProductMerchant, txtQFE, txtAuditDate, txtAuditStatus, txtLastActivity;
        Button btnProceed, btnViewPdf;
        ImageView iv_fg_profile;
        TextView txtColor;

        Viewholder(@NonNull View itemView) {
            super(itemView);
            txtVendorName = itemView.findViewById(R.id.txtVendorName);
            txtVendorFactoryName = itemView.findViewById(R.id.txtVendorFactoryName);
            txtFGCode = itemView.findViewById(R.id.txtFGCode);
            txtStyle = itemView.findViewById(R.id.txtStyle);
            txtSourcingMerchant = itemView.findViewById(R.id.txtSourcingMerchant);
            txtProductMerchant = itemView.findViewById(R.id.txtProductMerchant);
            txtQFE = itemView.findViewById(R.id.txtQFE);
            txtAuditDate = itemView.findViewById(R.id.txtAuditDate);
            txtAuditStatus = itemView.findViewById(R.id.txtAuditStatus);
            btnProceed = itemView.findViewById(R.id.btnProceed);
            btnViewPdf = itemView.findViewById(R.id.btnViewPdf);
            iv_fg_profile = itemView.findViewById(R.id.iv_fg_profile);
            txtColor = itemView.findViewById(R.id.txt_color);
            txtLastActivity = itemView.findViewById(R.id.txtLastActivity);
        }
    }
}
