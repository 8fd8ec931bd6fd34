/*
 * Shows approval history in a RecyclerView, one approval_history_row per HistoryData item, with
 * its date, remarks, approval status and copied-to user in four text views.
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

    public class ApprovalAdapter extends RecyclerView.Adapter<ApprovalAdapter.MyViewHolder> {
        List<HistoryData> listData;

        /**
         * Finds the four text views once per inflated row, so binding only has to set text.
         */
        public static class MyViewHolder extends RecyclerView.ViewHolder{

            TextView DATE,REMARK,APPROVAL_STATUS,COPIED_TO;
            public MyViewHolder(@NonNull View Item) {
                super(Item);
                DATE=(TextView)Item.findViewById(R.id.date);
                REMARK=(TextView)Item.findViewById(R.id.remark);
                APPROVAL_STATUS=(TextView)Item.findViewById(R.id.approval_status);
                COPIED_TO=(TextView)Item.findViewById(R.id.copied_to);
            }
        }

        /**
         * Keeps the given list itself rather than a copy; getItemCount reads its size, so later
         * changes to it appear after a notify call.
         */
        public ApprovalAdapter(List<HistoryData> listData) {
            this.listData = listData;
        }

        @NonNull
        @Override
        public ApprovalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
            View listItem=layoutInflater.inflate(R.layout.approval_history_row,parent,false);
            return new ApprovalAdapter.MyViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull ApprovalAdapter.MyViewHolder holder, int position) {

            // The background is set on the date view's parent, so approval_history_row must give
            // that view a LinearLayout parent. Positions 0, 2 and 4 get the tinted colour and odd
            // positions get white, and both branches set a colour so a recycled row never keeps
            // its old one.
            HistoryData data= listData.get(position);
            // alternate row background colours
            if(position%2==0) {
                ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#E9ECF3"));
            }else{
                ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            holder.DATE.setText(data.getSTATUS_DATE());
            holder.REMARK.setText(data.getSTATUS_REMARKS());
            holder.APPROVAL_STATUS.setText(data.getAPPROVAL_STATUS());
            holder.COPIED_TO.setText(data.getCC_USER());
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }
    }
