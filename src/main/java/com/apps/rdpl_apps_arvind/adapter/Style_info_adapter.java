/*
 * Displays a read-only style enquiry list, filling seven text views per row from one
 * Style_info_model: FG_CODE, STYLE_NO, PR_QTY, SEASON, RESP_MATRIX_STATUS, QUALITY_RELEASE_STATUS
 * and FINAL_STATUS. No click handling is attached.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.Style_info_model;

import java.util.ArrayList;

public class Style_info_adapter extends RecyclerView.Adapter<Style_info_adapter.ViewHolder> {

    Context context;
    ArrayList<Style_info_model> arrayList;

    public Style_info_adapter(Context context, ArrayList<Style_info_model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against parent with attachToRoot false, so the row keeps its XML layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_style_enuiry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind fetches the item at position again; arrayList holds the caller's own list
        // reference, so changes made through it show up once the adapter is notified.
        holder.fgcode.setText(arrayList.get(position).getFG_CODE());
        holder.style_code.setText(arrayList.get(position).getSTYLE_NO());
        holder.pr_qty.setText(arrayList.get(position).getPR_QTY());
        holder.season.setText(arrayList.get(position).getSEASON());

        // rm_status shows RESP_MATRIX_STATUS and quantity_release shows QUALITY_RELEASE_STATUS;
        // these view names differ from the getters they display.
        holder.rm_status.setText(arrayList.get(position).getRESP_MATRIX_STATUS());
        holder.quantity_release.setText(arrayList.get(position).getQUALITY_RELEASE_STATUS());
        holder.final_inspection_status.setText(arrayList.get(position).getFINAL_STATUS());


    }

    @Override
    public int getItemCount() {
        // The row count follows arrayList directly, so an empty list shows no rows.
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView fgcode, style_code, pr_qty, season, rm_status, quantity_release, final_inspection_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All seven views are looked up once per holder, so binding only calls setText.
            fgcode = (TextView) itemView.findViewById(R.id.fg_code);
            style_code = (TextView) itemView.findViewById(R.id.tv_style_code);

            pr_qty = (TextView) itemView.findViewById(R.id.pr_qty);

            season = (TextView) itemView.findViewById(R.id.season);

            rm_status = (TextView) itemView.findViewById(R.id.rm_statas);

            quantity_release = (TextView) itemView.findViewById(R.id.quantity_release);

            final_inspection_status = (TextView) itemView.findViewById(R.id.final_status);


        }


    }
}
