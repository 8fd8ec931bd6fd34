/*
 * Shows a list of reassignment records from InspAbortData, one per row. Each row shows who made
 * the change, the new assignee, the date and time, the reason and the remark. A divider in each
 * row is hidden when the list holds exactly one record.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.InspAbortData;

import java.util.List;

public class ReassignHistoryAdapter extends RecyclerView.Adapter<ReassignHistoryAdapter.ViewHolder> {
    private final String TAG = ReassignHistoryAdapter.this.getClass().getSimpleName();
    private final Context context;
    private final List<InspAbortData> arrayList;


    public ReassignHistoryAdapter(Context context, List<InspAbortData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reassign_history_adapter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each text view shows one public field of the record as stored; the date-time string is
        // shown without any formatting.
        InspAbortData model = arrayList.get(position);
        holder.reassignBy.setText(model.RESCHEDULE_BY);
        holder.reassignTo.setText(model.RESCHEDULE_TO);
        holder.reassignDate.setText(model.RESCHEDULE_DATETIME);
        holder.reassignReason.setText(model.RESCHEDULE_REASON);
        holder.reassignComment.setText(model.RES_REMARK);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; the adapter keeps that same list reference.
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView reassignBy;
        private final TextView reassignTo;
        private final TextView reassignDate;
        private final TextView reassignReason;
        private final TextView reassignComment;
        private final View viewHorizontalBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            reassignBy = itemView.findViewById(R.id.tv_reassign_by);
            reassignTo = itemView.findViewById(R.id.tv_reassign_to);
            reassignDate = itemView.findViewById(R.id.tv_date);
            reassignReason = itemView.findViewById(R.id.tv_reason);
            reassignComment = itemView.findViewById(R.id.tv_comment);
            viewHorizontalBar = itemView.findViewById(R.id.view);

            // Whether the divider shows is decided once, when the holder is created, from the list
            // size at that moment. Binding does not change it later, so holders created earlier
            // keep their setting if the list grows or shrinks.
            if (arrayList.size() == 1){
                viewHorizontalBar.setVisibility(View.GONE);
            }else {
                viewHorizontalBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }
}
