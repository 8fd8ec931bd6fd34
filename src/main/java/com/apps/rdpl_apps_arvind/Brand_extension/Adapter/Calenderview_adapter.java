/*
 * Adapter holding one Calender_brand_main that inflates the same calender_brand_item row layout as
 * Adapter_calender_data. Its holder keeps no view references, and the bind step reads the brand
 * from the model without writing anything to the row. getItemCount returns 0, so a RecyclerView
 * using this adapter shows no rows.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.model.Calender_brand_main;
import com.apps.rdpl_apps_arvind.R;

public class Calenderview_adapter extends RecyclerView.Adapter<Calenderview_adapter.MyViewHolder> {
    Calender_brand_main datalist;
    Context context;

    public Calenderview_adapter(Calender_brand_main datalist, Context context) {
        this.datalist = datalist;
        this.context = context;

    }

    @NonNull
    @Override
    public Calenderview_adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calender_brand_item, parent, false);

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull Calenderview_adapter.MyViewHolder holder, int position) {
        datalist.getBrand();
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
