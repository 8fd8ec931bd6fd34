/*
 * Shows defect reasons as a clickable list of names. A tapped reason is reported through
 * OnItemClickInterface together with the filterType string given at construction.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClickInterface;
import com.apps.rdpl_apps_arvind.model.ReasonModel;

import java.util.ArrayList;

public class DefectFilterAdapter extends RecyclerView.Adapter<DefectFilterAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final ArrayList<ReasonModel> arrayList;
    private final String filterType;
    private OnItemClickInterface onItemClickInterface;

    public DefectFilterAdapter(Context context, ArrayList<ReasonModel> arrayList, OnItemClickInterface onItemClickInterface, String filterType) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClickInterface = onItemClickInterface;
        this.filterType = filterType;
    }

    @NonNull
    @Override
    public DefectFilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row gets no layout params from the RecyclerView; the
        // holder sets them on ll_parent instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.array_adapter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvItemName.setText(arrayList.get(position).getReasonName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvItemName;
        private final LinearLayout llParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            llParent = itemView.findViewById(R.id.ll_parent);
            // Forces full width and content height on ll_parent; for example, a short reason name
            // still gives a row as wide as the list.
            llParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The switch has only a default case, so a tap anywhere on the row reaches it.
            switch (v.getId()) {


                default:
                    // The position is read at tap time, so the reported model is the one the row
                    // shows now, not the one it showed when the holder was created.
                    ReasonModel reasonModel = arrayList.get(getAdapterPosition());
                    onItemClickInterface.onItemClick(reasonModel, filterType);
                    break;
            }
        }
    }

}
