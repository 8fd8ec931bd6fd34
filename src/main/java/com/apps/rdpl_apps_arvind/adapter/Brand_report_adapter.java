/*
 * Lists report status for each activity as RecyclerView rows. Each Report_statuss_pojo supplies an
 * activity name with its total, four counts shown on buttons and four percentage strings that set
 * colour-coded progress bars. A press on any of the four buttons goes to the Interface_click_brand
 * callback with the row's activity id, the hosting Activity and a one-letter status code.
 */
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

public class Brand_report_adapter extends RecyclerView.Adapter<Brand_report_adapter.MyViewHolder> {

    ArrayList<Report_statuss_pojo> listData;
    Report_statuss_pojo reportStatus;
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
     * The same object is stored both as Context and as Activity; the Activity reference is what
     * the click callback receives.
     */
    public Brand_report_adapter(ArrayList<Report_statuss_pojo> listData, Activity context, Interface_click_brand _onitemclick) {
        this.listData = listData;
        this.context = context;
        this.onitemclick = _onitemclick;
        this.activity=context;
    }

    @Override
    public void onBindViewHolder(@NonNull Brand_report_adapter.MyViewHolder holder, int position) {

        // reportStatus only holds the last bound item, so click handling reads listData by adapter
        // position instead.
        reportStatus = listData.get(position);

        // The total follows the name in parentheses, for example "Activity A (12)", and each
        // button shows its count the same way.
        holder.activiy_name.setText(reportStatus.getActivity_name()+" ("+reportStatus.getTotal()+")");
        holder.btn_submit.setText("Submitted ("+reportStatus.getSubmitted()+") ");
        holder.btn_rejected.setText("Rejected ("+reportStatus.getRejected()+") ");
        holder.btn_completed.setText("Compeleted ("+reportStatus.getCompleted()+") ");
        holder.btn_pending.setText("Pending ("+reportStatus.getPending()+") ");

        // Integer.parseInt throws NumberFormatException on text that is not a whole number, such
        // as "45.5" or an empty string, so every percentage must arrive as an integer string.
        int completed_percent=Integer.parseInt(reportStatus.getCompletedpercant());
        int rejected_percent=Integer.parseInt(reportStatus.getRejectedpercant());
        int pending_percent=Integer.parseInt(reportStatus.getPendingpercant());
        int submitted_percent=Integer.parseInt(reportStatus.getSubmittedpercant());

        // With the ProgressBar default maximum of 100, a value above 100 simply shows a full bar.
        holder.prog_completed.setProgress(Integer.parseInt(reportStatus.getCompletedpercant()));
        holder.prog_pending.setProgress(Integer.parseInt(reportStatus.getPendingpercant()));
        holder.prog_rejected.setProgress(Integer.parseInt(reportStatus.getRejectedpercant()));
        holder.prog_submitted.setProgress(Integer.parseInt(reportStatus.getSubmittedpercant()));
        Log.d("sss","com"+completed_percent+"rejected"+rejected_percent+"pen"+pending_percent+"sub"+submitted_percent);
        // tint each bar red, orange or green depending on its percentage
        if (completed_percent < 20) {
            // Completed and submitted bars share one scale: below 20 is red, 20 to 49 orange, and
            // 50 or more green, including values above 100. For example 35 gives orange, and a
            // negative value gives red.
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (completed_percent >= 20 && completed_percent < 50) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (completed_percent >= 50 && completed_percent <= 100) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (completed_percent > 100) {
            holder.prog_completed.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        }
        // Rejected and pending bars use the inverted scale, with below 20 green and 50 or more
        // red, so a value of 10 is green here but red on the completed bar.
        if (rejected_percent < 20) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (rejected_percent >= 20 && rejected_percent < 50) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (rejected_percent >= 50 && rejected_percent <= 100) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (rejected_percent > 100) {
            holder.prog_rejected.setProgressTintList(ColorStateList.valueOf(Color.RED));
        }
        if (pending_percent < 20) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (pending_percent >= 20 && pending_percent < 50) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (pending_percent >= 50 && pending_percent <= 100) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (pending_percent > 100) {
            holder.prog_pending.setProgressTintList(ColorStateList.valueOf(Color.RED));
        }
        if (submitted_percent < 20) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else if (submitted_percent >= 20 && submitted_percent < 50) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.rgb(255, 165, 0)));
        } else if (submitted_percent >= 50 && submitted_percent <= 100) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        } else if (submitted_percent > 100) {
            holder.prog_submitted.setProgressTintList(ColorStateList.valueOf(Color.rgb(94, 198, 57)));
        }


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's listData, onitemclick
     * and activity.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView activiy_name,activiy_total;
        ProgressBar prog_submitted,prog_rejected,prog_pending,prog_completed;
        Button btn_submit,btn_pending,btn_rejected,btn_completed;
        /**
         * The four views are looked up once, and the holder itself listens to all four buttons.
         */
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

        /**
         * The item is read at the holder's adapter position at click time rather than bind time,
         * so it follows the row after inserts or removals. Completed maps to "C", pending to "P",
         * submitted to "S" and rejected to "R"; any other view id is ignored.
         */
        @Override
        public void onClick(View view) {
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
