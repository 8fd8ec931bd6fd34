/*
 * Displays HistoryData entries as striped rows of status date, remarks and a response icon, and
 * forwards taps on the icon to an optional listener. A RESPONSE_STATUS of "1" shows the submitted
 * icon in a fixed color. Any other value shows the pending icon in the original text colors the
 * holder saved when it was created.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.res.ColorStateList;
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

public class IterationHistoryAdapter extends RecyclerView.Adapter<IterationHistoryAdapter.MyViewHolder> {


    public List<HistoryData> listData;


    /**
     * Stays null until setIterationResponseClick is called, and taps are ignored while it is null.
     */
    IterationHistoryAdapter.IterationResponseClick iterationResponseClick;



    public IterationHistoryAdapter(List<HistoryData> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.iteration_history_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HistoryData data = listData.get(position);
        // Even positions get one background and odd positions another, so rows 0, 2 and 4 share a
        // color. Both branches set a color, so a recycled row never keeps an earlier stripe. The
        // cast requires the date view's parent to be a LinearLayout.
        if (position % 2 == 0)
            ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#E9ECF3"));
        else
            ((LinearLayout) holder.DATE.getParent()).setBackgroundColor(Color.parseColor("#FFFFFF"));


        holder.DATE.setText(data.getSTATUS_DATE());
        holder.REMARK.setText(data.getSTATUS_REMARKS());
        if(data.getRESPONSE_STATUS().equalsIgnoreCase("1"))
        {
            holder.RESPONSE.setText(holder.itemView.getContext().getResources().getString(R.string.response_submit_icon));
            holder.RESPONSE.setTextColor(Color.parseColor("#AC0631"));
        }
        else
            { holder.RESPONSE.setText(holder.itemView.getContext().getResources().getString(R.string.response_pending_icon));
              // Restoring the saved colors matters because a recycled holder may still carry the
              // submitted color from an earlier row.
              holder.RESPONSE.setTextColor(holder.RESPONSE_COLORS); }


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView DATE;
        TextView REMARK;
        TextView RESPONSE;
        ColorStateList RESPONSE_COLORS;
        public MyViewHolder(View view) {
            super(view);
            DATE = view.findViewById(R.id.date);
            REMARK = view.findViewById(R.id.remark);
            RESPONSE = view.findViewById(R.id.response);
            // Captured before any binding sets a color, so it holds the layout's default text
            // colors.
            RESPONSE_COLORS = RESPONSE.getTextColors();
            RESPONSE.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(iterationResponseClick!=null)
            {
                // The position is read when the tap happens, not at bind time, so the record
                // matches the row's current place in the list.
                iterationResponseClick.onResponseClick(listData.get(getAdapterPosition()));
            }
        }
    }


    public void setIterationResponseClick(IterationResponseClick iterationResponseClick) {
        this.iterationResponseClick = iterationResponseClick;
    }

    public interface IterationResponseClick{
        public void onResponseClick(HistoryData data);
    }
}
