/*
 * Binds brand design entries to a RecyclerView, showing each entry's target date, style number and
 * design code in design_wise_layout rows. The holder looks up its three text views once at
 * creation, and onBindViewHolder only copies the entry's values into them.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.model.model_design_brand;
import com.apps.rdpl_apps_arvind.R;

import java.util.List;

public class Design_adadter extends RecyclerView.Adapter<Design_adadter.MyViewHolder> {

    /**
     * Read by position on bind and sized by getItemCount. The adapter keeps the caller's list
     * itself, not a copy, so changes to it show once the adapter is notified.
     */
    List<model_design_brand> listData;
    Context context;



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_wise_layout,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        model_design_brand MODEL_DESIGN_BRAND=listData.get(position);
        holder.target_date.setText(MODEL_DESIGN_BRAND.getTARGET_DATE());
        holder.style_no.setText(MODEL_DESIGN_BRAND.getSTYLE_NO());
        holder.DESIGN_CODE.setText(MODEL_DESIGN_BRAND.getDESIGN_CODE());

    }

    public Design_adadter(List<model_design_brand> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView style_no,DESIGN_CODE,target_date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            style_no=itemView.findViewById(R.id.style_no);
            DESIGN_CODE=itemView.findViewById(R.id.design_code);
            target_date=itemView.findViewById(R.id.target_date);

        }
    }
}
