/*
 * Shows HistoryData entries in a RecyclerView, one row each with its date, remarks, approval
 * status and copied-to user, on alternately shaded backgrounds.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.HistoryData;

import java.util.List;

public class GenralCommentAdapter extends RecyclerView.Adapter<GenralCommentAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference and read on every bind and count, so changes to it
     * appear only after a notify call.
     */
    List<HistoryData> listData;

    public GenralCommentAdapter(List<HistoryData> listData) {
        this.listData = listData;
    }


    @Override
    public GenralCommentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.genral_history_row, parent, false);
        GenralCommentAdapter.MyViewHolder vh = new GenralCommentAdapter.MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(GenralCommentAdapter.MyViewHolder holder, int position) {
        HistoryData historyData = listData.get(position);
        // Even positions get a light tint and odd ones white, so rows 0, 2 and 4 are shaded. Both
        // branches set a colour because a recycled row keeps its last background. The colour goes
        // on DATE's parent, which the cast requires to be a LinearLayout.
        if ((position % 2) == 0) {
            ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#E9ECF3"));
        } else
            ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));


        holder.DATE.setText(historyData.getSTATUS_DATE());
        holder.REMARK.setText(historyData.getSTATUS_REMARKS());
        holder.APPROVAL_STATUS.setText(historyData.getAPPROVAL_STATUS());
        holder.COPIED_TO.setText(historyData.getCC_USER());

    }

    @Override
    public int getItemCount() {

        return listData.size();

    }

    /**
     * Finds the four text views once at creation, so binding does no lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView DATE;
        TextView REMARK;
        TextView APPROVAL_STATUS;
        TextView COPIED_TO;

        public MyViewHolder(View v) {
            super(v);

            DATE = v.findViewById(R.id.date);
            REMARK = v.findViewById(R.id.remark);
            APPROVAL_STATUS = v.findViewById(R.id.approval_status);
            COPIED_TO = v.findViewById(R.id.copied_to);

        }
    }
}
