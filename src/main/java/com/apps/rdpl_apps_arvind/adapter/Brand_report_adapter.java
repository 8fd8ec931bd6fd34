package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Report_statuss_pojo;
import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

/**
 * One row per activity, with four status counts on buttons and four percentage bars. Tapping a
 * button hands the activity id and a status code to Interface_click_brand.
 */
public class Brand_report_adapter extends RecyclerView.Adapter<Brand_report_adapter.MyViewHolder> {

    ArrayList<Report_statuss_pojo> listData;
    Report_statuss_pojo temp;
    Context context;
    Interface_click_brand onitemclick;
    Activity activity;
    String activity_id,type;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.brand_status_report, parent, false);
        return new MyViewHolder(listItem);
    }

    /**
     * context and activity hold the same Activity, stored under both types.
     */
    public Brand_report_adapter(ArrayList<Report_statuss_pojo> listData, Activity context, Interface_click_brand _onitemclick) {
        this.listData = listData;
        this.context = context;
        this.onitemclick = _onitemclick;
        this.activity=context;
    }

    @Override
    public void onBindViewHolder(@NonNull Brand_report_adapter.MyViewHolder holder, int position) {

        // temp only holds the last bound item, so click handling reads listData by adapter
        // position instead.
        temp = listData.get(position);

        holder.activiy_name.setText(temp.getActivity_name()+" ("+temp.getTotal()+")");
        holder.btn_submit.setText("Submitted ("+temp.getSubmitted()+") ");
        holder.btn_rejected.setText("Rejected ("+temp.getRejected()+") ");
        holder.btn_completed.setText("Compeleted ("+temp.getCompleted()+") ");
        holder.btn_pending.setText("Pending ("+temp.getPending()+") ");

        // Percentages must be whole-number strings: "12.5", "" or null throws
        // NumberFormatException here.
        int srno_int1=Integer.parseInt(temp.getCompletedpercant());
        int srno_int2=Integer.parseInt(temp.getRejectedpercant());
        int srno_int3=Integer.parseInt(temp.getPendingpercant());
        int srno_int4=Integer.parseInt(temp.getSubmittedpercant());

        holder.prog_completed.setProgress(Integer.parseInt(temp.getCompletedpercant()));
        holder.prog_pending.setProgress(Integer.parseInt(temp.getPendingpercant()));
        holder.prog_rejected.setProgress(Integer.parseInt(temp.getRejectedpercant()));
        holder.prog_submitted.setProgress(Integer.parseInt(temp.getSubmittedpercant()));
        Log.d("sss","com"+srno_int1+"rejected"+srno_int2+"pen"+srno_int3+"sub"+srno_int4);
        // tint each bar red, orange or green depending on its percentage
        if (srno_int1 < 20) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (srno_int1 >= 20 && srno_int1 < 50) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (srno_int1 >= 50 && srno_int1 <= 100) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (srno_int1 > 100) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        }
        // Rejected and pending use the reverse scale: under 20 is green, 20 to 49 orange, 50 and
        // above red. For example, 35 rejected is orange and 60 is red.
        if (srno_int2 < 20) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (srno_int2 >= 20 && srno_int2 < 50) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (srno_int2 >= 50 && srno_int2 <= 100) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (srno_int2 > 100) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.RED));
        }
        if (srno_int3 < 20) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (srno_int3 >= 20 && srno_int3 < 50) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (srno_int3 >= 50 && srno_int3 <= 100) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (srno_int3 > 100) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.RED));
        }
        if (srno_int4 < 20) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (srno_int4 >= 20 && srno_int4 < 50) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (srno_int4 >= 50 && srno_int4 <= 100) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (srno_int4 > 100) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        }


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Declared as an inner class so the click handler can read listData, onitemclick and activity
     * from the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView activiy_name,activiy_total;
        ProgressBar prog_submitted,prog_rejected,prog_pending,prog_completed;
        Button btn_submit,btn_pending,btn_rejected,btn_completed;
        public MyViewHolder(View Item) {
            super(Item);
            prog_submitted=(ProgressBar)Item.findViewById(R.id.prog_submitted);
            prog_rejected=(ProgressBar)Item.findViewById(R.id.prog_rejected);
            prog_pending=(ProgressBar)Item.findViewById(R.id.prog_pending);
            prog_completed=(ProgressBar)Item.findViewById(R.id.prog_completed);
            activiy_name = (TextView) Item.findViewById(R.id.activiy_name);
            btn_submit = (Button) Item.findViewById(R.id.submit_btn);
            btn_pending = (Button) Item.findViewById(R.id.pending_btn);
            btn_rejected = (Button) Item.findViewById(R.id.rejected_btn);
            btn_completed = (Button) Item.findViewById(R.id.completed_btn);
            btn_pending.setOnClickListener(this);
            btn_completed.setOnClickListener(this);
            btn_submit.setOnClickListener(this);
            btn_rejected.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Status codes passed on: "C" completed, "P" pending, "S" submitted, "R" rejected.
            if (view.getId()==R.id.completed_btn){
                onitemclick.onclick(listData.get(getAdapterPosition()).getActivity_id(),activity,"C");
            }else if (view.getId()==R.id.pending_btn){
                onitemclick.onclick(listData.get(getAdapterPosition()).getActivity_id(),activity,"P");
            }else if (view.getId()==R.id.submit_btn){
                onitemclick.onclick(listData.get(getAdapterPosition()).getActivity_id(),activity,"S");
            }else if (view.getId()==R.id.rejected_btn){
                onitemclick.onclick(listData.get(getAdapterPosition()).getActivity_id(),activity,"R");
            }
        }
    }

}
