/*
 * Shows one row per ActivityDetailModel, giving the activity's name and its file-uploaded value in
 * two TextViews. The list passed to the constructor is held by reference and its size gives the
 * row count, so a caller that changes it must notify the adapter. Each holder looks up its two
 * views once, so binding only sets text.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.ActivityDetailModel;

import java.util.ArrayList;

public class ShowInspectionDetailAdapter extends RecyclerView.Adapter<ShowInspectionDetailAdapter.ViewHolder> {
    Context context;
    /**
     * Not copied; items added or removed by the caller appear once the adapter is notified.
     */
    ArrayList<ActivityDetailModel> activityDetailModelArrayList;

    public ShowInspectionDetailAdapter(Context context, ArrayList<ActivityDetailModel> activityDetailModelArrayList) {
        this.context = context;
        this.activityDetailModelArrayList = activityDetailModelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_show_inspection_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts are rewritten on every bind, so a recycled holder never keeps text from its
        // earlier row.
        ActivityDetailModel activityDetailModel = activityDetailModelArrayList.get(position);
       holder.tvActivityName.setText(activityDetailModel.getActivityName());
        holder.tvIsFileUploaded.setText(activityDetailModel.getIsFileUploaded());

    }

    @Override
    public int getItemCount() {
        return activityDetailModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvIsFileUploaded;
        private final TextView tvActivityName;

        /**
         * The two view lookups happen once per holder here instead of on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvActivityName = itemView.findViewById(R.id.tv_activity_name);
            tvIsFileUploaded = itemView.findViewById(R.id.tv_is_file_uploaded);
        }
    }

}
