/*
 * Lists costing rows with design, colour, description, brand, category, division and MRP, and
 * routes user choices to Interface_click_costing. Each row carries a spinner of costing types
 * whose first entry, "Select", is a placeholder. Choosing any later entry reports the row's design
 * code with that type, and tapping the row's layout reports the design code with an empty type.
 * Callbacks read the design from the row's text view at event time, so they always use the row
 * currently bound to that holder.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_costing;
import com.apps.rdpl_apps_arvind.Pojo_costing_screen;
import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_costing_screenview extends RecyclerView.Adapter<Adapter_costing_screenview.MyViewHolder> {
    ArrayList<Pojo_costing_screen> datalist;
    Context context;
    Interface_click_costing onitemclick;
    Activity activity;
    /**
     * Overwritten on every bind with that row's design code, so it ends up holding the most
     * recently bound row rather than a selected one.
     */
    String selectedDesign = "";


    public Adapter_costing_screenview(ArrayList<Pojo_costing_screen> datalist, Context context, Interface_click_costing onitemclick, Activity activity) {
        this.datalist = datalist;
        this.context = context;
        this.onitemclick = onitemclick;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Adapter_costing_screenview.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.costing_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_costing_screenview.MyViewHolder holder, int position) {
        Pojo_costing_screen temp = datalist.get(position);
        holder.design.setText(temp.getDESIGN_CODE());
        holder.color.setText(temp.getCOLOR());
        holder.desciption.setText(temp.getDESCRIPTION());
        holder.brand.setText(temp.getBRAND_CODE());
        holder.category.setText(temp.getCATEGORY_CODE());
        holder.division.setText(temp.getDIVISION_CODE());
        holder.mrp.setText(temp.getMRP());
        selectedDesign = holder.design.getText().toString();
        // Resetting to "Select" keeps a recycled holder from showing the costing type chosen on
        // the row it showed before. Index 0 is skipped by the selection listener, so the reset
        // reports nothing.
        holder.spinner_costing.setSelection(0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView design, color, desciption, brand, mrp, category, division;
        ConstraintLayout constraint;
        Spinner spinner_costing;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            design = itemView.findViewById(R.id.design);
            mrp = itemView.findViewById(R.id.mrp);
            division = itemView.findViewById(R.id.division);
            category = itemView.findViewById(R.id.category);
            color = itemView.findViewById(R.id.color);
            brand = itemView.findViewById(R.id.brand);
            constraint = itemView.findViewById(R.id.constraint);
            desciption = itemView.findViewById(R.id.description);
            spinner_costing = itemView.findViewById(R.id.spinner_costing);


            // Each holder builds its own six-entry list, with index 0 as the placeholder.
            List<String> type = new ArrayList<>();
            type.add("Select");
            type.add("Target");
            type.add("Indicative");
            type.add("PreRoadshow");
            type.add("PostRoadshow");
            type.add("Po");

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, type);
            spinner_costing.setAdapter(arrayAdapter);

            constraint.setOnClickListener(this);
            spinner_costing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinners report their initial position 0 when first laid out; this check
                    // keeps that, and the bind-time reset, from calling the listener.
                    if (position!=0){
                        onitemclick.onclicklis(activity, design.getText().toString(), spinner_costing.getSelectedItem().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            // A tap on the row reports an empty string as the costing type, which tells it apart
            // from a spinner choice.
            onitemclick.onclicklis(activity, design.getText().toString(), "");

        }
    }

}
