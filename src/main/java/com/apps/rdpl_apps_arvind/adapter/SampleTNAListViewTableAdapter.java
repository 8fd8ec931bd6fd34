/*
 * Shows a table of sample TNA rows in a RecyclerView, one row per SampleTNAGridModel in the list
 * passed to the constructor. The adapter keeps that list as given and writes into it. Ticking a
 * row's checkbox stores "1" or "0" in that row's model and then redraws every row, so the caller
 * can read the selection back from its own list. The status column headings depend on the user
 * role, which is read from SharedPreference once when the adapter is built.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.SampleTNAGridModel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;

public class SampleTNAListViewTableAdapter extends RecyclerView.Adapter<SampleTNAListViewTableAdapter.ViewHolder> {

    /**
     * Read once in the constructor, so a role change only affects adapters built after it.
     */
    private final String userRole;
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    /**
     * Holds the caller's list itself, not a copy. Row positions index it directly, and the
     * checkbox handler changes its elements in place.
     */
    private final ArrayList<SampleTNAGridModel> sampleTNAGridModelArrayList;

    public SampleTNAListViewTableAdapter(Context context, ArrayList<SampleTNAGridModel> sampleTNAGridModelArrayList) {
        this.context = context;
        this.sampleTNAGridModelArrayList = sampleTNAGridModelArrayList;
        userRole = SharedPreference.getStringPreference(context, "user_role");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sample_tna_table_row, null);
        return new SampleTNAListViewTableAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The position indexes the shared list directly, so the list must match what the adapter
        // was last notified about.
        SampleTNAGridModel sampleTNAGridModel = sampleTNAGridModelArrayList.get(position);

        holder.tvStyleNo.setText(sampleTNAGridModel.getStyleNo());
        holder.tvDesignCode.setText(sampleTNAGridModel.getDesignCode());
        holder.tvTargetDate.setText(sampleTNAGridModel.getTargetDate());
        // Only the vendor text has surrounding spaces trimmed before display.
        holder.tvVendor.setText(sampleTNAGridModel.getVendor().trim());
        holder.tvStatus.setText(sampleTNAGridModel.getSmStatus());
        holder.tvStatusDate.setText(sampleTNAGridModel.getStatusDate());
        // The checkbox is set on every bind because holders are recycled. Without the else branch,
        // a reused row would keep the tick of the row it showed before. Only the exact string "1"
        // counts as checked, so "0", an empty string or " 1" all show unchecked.
        if (sampleTNAGridModel.getCheckStatus().equals("1")) {
            holder.chkStatus.setChecked(true);
        } else {
            holder.chkStatus.setChecked(false);
        }

        // Picks the status and status date headings by role, ignoring case, so "sm" and "SM" both
        // match. Any role other than SM, PV, FM or VM leaves the headings as the layout sets them;
        // every row sees the same role.
        if (userRole.equalsIgnoreCase("SM")) {
            holder.tvStatusColumn.setText(context.getString(R.string.sm_status));
            holder.tvStatusDateColumn.setText(context.getString(R.string.sm_status_date));
        } else if (userRole.equalsIgnoreCase("PV")) {
            holder.tvStatusColumn.setText(context.getString(R.string.pv_status));
            holder.tvStatusDateColumn.setText(context.getString(R.string.pv_status_date));
        } else if (userRole.equalsIgnoreCase("FM")) {
            holder.tvStatusColumn.setText(context.getString(R.string.fm_status));
            holder.tvStatusDateColumn.setText(context.getString(R.string.fm_status_date));
        } else if (userRole.equalsIgnoreCase("VM")) {
            holder.tvStatusColumn.setText(context.getString(R.string.vm_status));
            holder.tvStatusDateColumn.setText(context.getString(R.string.vm_status_date));
        }
    }

    @Override
    public int getItemCount() {
        return sampleTNAGridModelArrayList.size();
    }

    /**
     * Each row carries its own status and status date heading views, which is why onBindViewHolder
     * sets the role headings for every row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox chkStatus;
        private final LinearLayout llStyleNo;
        private final TextView tvStyleNo;
        private final LinearLayout llDesignCode;
        private final TextView tvDesignCode;
        private final LinearLayout llTargetDate;
        private final TextView tvTargetDate;
        private final LinearLayout llVendor;
        private final TextView tvVendor;
        private final LinearLayout llStatus;
        private final TextView tvStatus;
        private final TextView tvStatusColumn;
        private final LinearLayout llStatusDate;
        private final TextView tvStatusDate;
        private final TextView tvStatusDateColumn;

        public ViewHolder(View view) {
            super(view);
            chkStatus = (CheckBox) view.findViewById(R.id.chk_status);
            llStyleNo = (LinearLayout) view.findViewById(R.id.ll_style_no);
            tvStyleNo = (TextView) view.findViewById(R.id.tv_style_no);
            llDesignCode = (LinearLayout) view.findViewById(R.id.ll_design_code);
            tvDesignCode = (TextView) view.findViewById(R.id.tv_design_code);
            llTargetDate = (LinearLayout) view.findViewById(R.id.ll_target_date);
            tvTargetDate = (TextView) view.findViewById(R.id.tv_target_date);
            llVendor = (LinearLayout) view.findViewById(R.id.ll_vendor);
            tvVendor = (TextView) view.findViewById(R.id.tv_vendor);
            llStatus = (LinearLayout) view.findViewById(R.id.ll_status);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvStatusColumn = (TextView) view.findViewById(R.id.tv_status_column);
            llStatusDate = (LinearLayout) view.findViewById(R.id.ll_status_date);
            tvStatusDate = (TextView) view.findViewById(R.id.tv_status_date);
            tvStatusDateColumn = (TextView) view.findViewById(R.id.tv_status_date_column);

            // The listener is attached once per holder, not on each bind. It finds its row through
            // getAdapterPosition at click time, so it follows the holder as the holder is reused
            // for other rows.
            chkStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the new tick state to the model as "1" or "0", the same encoding
                    // onBindViewHolder reads.
                    if(chkStatus.isChecked()) {
                        sampleTNAGridModelArrayList.get(getAdapterPosition()).setCheckStatus("1");
                    } else {
                        sampleTNAGridModelArrayList.get(getAdapterPosition()).setCheckStatus("0");
                    }
                    // Re-binds all rows, so every visible checkbox is set again from its model and
                    // the role headings are applied again.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
