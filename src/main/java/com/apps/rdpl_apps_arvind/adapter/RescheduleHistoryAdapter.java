/*
 * Lists reschedule history: each InspAbortData becomes one reschedule_history_adapter row showing
 * who rescheduled, to whom, when, why and the remark. The adapter holds the caller's list and
 * reads its size both for the row count and, inside each new ViewHolder, to decide whether the
 * separator bar is shown.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.annotation.SuppressLint;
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

public class RescheduleHistoryAdapter extends RecyclerView.Adapter<RescheduleHistoryAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private final List<InspAbortData> arrayList;
    private final Context context;

    /**
     * Stores the list by reference, so the caller's later edits are what getItemCount and binding
     * see.
     */
    public RescheduleHistoryAdapter(Context context, List<InspAbortData> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reschedule_history_adapter, null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The model's fields are read directly; a null field leaves its TextView empty.
        InspAbortData inspAbortData = arrayList.get(position);
        holder.rescheduleBy.setText(inspAbortData.RESCHEDULE_BY);
        holder.rescheduleTo.setText(inspAbortData.RESCHEDULE_TO);
        holder.rescheduleDate.setText(inspAbortData.RESCHEDULE_DATETIME);
        holder.rescheduleReason.setText(inspAbortData.RESCHEDULE_REASON);
        holder.rescheduleComment.setText(inspAbortData.RES_REMARK);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Inner rather than static so it can read the adapter's list when choosing the separator's
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView rescheduleBy;
        private final TextView rescheduleTo;
        private final TextView rescheduleDate;
        private final TextView rescheduleReason;
        private final TextView rescheduleComment;
        private final View viewHorizontalBar;

        public ViewHolder(View itemView) {
            super(itemView);

            rescheduleBy = itemView.findViewById(R.id.tv_reschedule_by);
            rescheduleTo = itemView.findViewById(R.id.tv_reschedule_to);
            rescheduleDate = itemView.findViewById(R.id.tv_date);
            rescheduleReason = itemView.findViewById(R.id.tv_reason);
            rescheduleComment = itemView.findViewById(R.id.tv_comment);
            viewHorizontalBar = itemView.findViewById(R.id.view);

            // A single entry needs no separator bar
            if (arrayList.size() == 1) {
                viewHorizontalBar.setVisibility(View.GONE);
            } else {
                viewHorizontalBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    }
}
