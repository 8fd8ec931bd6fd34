/*
 * Shows a list of HistoryData records as rows of date, remark and quantity, one row per list
 * element. The adapter keeps the list it is given and reads it at bind time, so the caller's later
 * changes to that list appear only after the RecyclerView is notified.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.HistoryData;

import java.util.List;

public class TrackQuantityAdapter extends RecyclerView.Adapter<TrackQuantityAdapter.MyViewHolder> {
    List<HistoryData> listdata;

    /**
     * The list is kept as passed in and must not be null, since getItemCount calls size on it.
     */
    public TrackQuantityAdapter(List<HistoryData> listdata) {
        this.listdata = listdata;
    }

    @NonNull
    @Override
    public TrackQuantityAdapter.MyViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(parent.getContext());
        View listItem= layoutInflater.inflate(R.layout.track_quantity_history_row, parent, false);
        return new TrackQuantityAdapter.MyViewHolder(listItem);
    }



    @Override
    public void onBindViewHolder(@NonNull TrackQuantityAdapter.MyViewHolder holder, int position) {
        HistoryData dataModel = listdata.get(position);

        //set alternate color
        if(position%2==0){
            ((LinearLayout)holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#E9ECF3"));
        }
        else{
            ((LinearLayout)holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));        }


        holder.DATE.setText(dataModel.getSTATUS_DATE());
        holder.REMARK.setText(dataModel.getSTATUS_REMARKS());
        // The quantity text goes into the view with id response.
        holder.QUANTITY.setText(dataModel.getTRACK_QUANTITY());

    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView DATE;
        TextView REMARK;
        TextView QUANTITY;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.DATE = itemView.findViewById(R.id.date);
            this.REMARK = itemView.findViewById(R.id.remark);
            this.QUANTITY = itemView.findViewById(R.id.response);
        }
    }
}
