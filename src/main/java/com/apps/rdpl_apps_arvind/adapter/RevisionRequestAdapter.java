/*
 * Shows revision request history as a striped list. Each HistoryData becomes one
 * revision_history_row whose five text views receive the status date, remarks, approval status,
 * copied-to user and revision request date. onBindViewHolder picks the row background by position
 * before filling the text.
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

public class RevisionRequestAdapter extends RecyclerView.Adapter<RevisionRequestAdapter.MyViewHolder> {

    List<HistoryData> listData;

    public RevisionRequestAdapter(List<HistoryData> myListData) {
        this.listData = myListData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.revision_history_row, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both colour branches below set a value because holders are recycled; a row reused at an
        // odd position would otherwise keep the even-row colour. Positions 0, 2, 4 get #E9ECF3 and
        // positions 1, 3, 5 get #FFFFFF. The direct parent of DATE must be a LinearLayout, or the
        // cast throws.
        final HistoryData myData = listData.get(position);


        // Alternate row background colours
        if (position % 2 == 0) {
            ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#E9ECF3"));
        } else {
            ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        holder.DATE.setText(myData.getSTATUS_DATE());
        holder.REMARK.setText(myData.getSTATUS_REMARKS());
        holder.APPROVAL_STATUS.setText(myData.getAPPROVAL_STATUS());
        holder.COPIED_TO.setText(myData.getCC_USER());
        holder.REVISION_DATE.setText(myData.getREVISION_REQ_DATE());
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Static, so it holds no reference to the adapter; its fields are package-private and are read
     * only by the adapter's bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView DATE, REMARK, APPROVAL_STATUS, REVISION_DATE, COPIED_TO;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.DATE = (TextView) itemView.findViewById(R.id.date);
            this.REMARK = (TextView) itemView.findViewById(R.id.remark);
            this.APPROVAL_STATUS = (TextView) itemView.findViewById(R.id.approval_status);
            this.REVISION_DATE = (TextView) itemView.findViewById(R.id.revisionDate);
            this.COPIED_TO=(TextView)itemView.findViewById(R.id.copied_to);

        }
    }
}
