/*
 * Shows search results for file posting as one text line per model, choosing which codes to show
 * from the order type, user role and role type read from shared preferences once in the
 * constructor. Each bind rebuilds the full list of labels for every model and shows the one at the
 * bound position. A click passes the chosen model, that label list and the position to the
 * supplied callback. When no order type and role combination matches, no label list is built and
 * the row's text is left unchanged.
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
import com.apps.rdpl_apps_arvind.model.FilePostingFGModel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;

public class FilePostingFgDesignSearchAdapter extends RecyclerView.Adapter<FilePostingFgDesignSearchAdapter.ViewHolder> {
    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ArrayList<FilePostingFGModel> arrayList;
    private OnItemClickInterface onItemClickInterface;
    /**
     * Read once at construction; a preference changed later is not picked up by this adapter.
     */
    private String orderType, userRole, role_type;
    /**
     * Labels for every item in the current list, index-aligned with arrayList and handed to the
     * click callback.
     */
    private final ArrayList<String> filePostingConditionArrayList;
    private StringBuilder stringBuilder;


    public FilePostingFgDesignSearchAdapter(Context context, ArrayList<FilePostingFGModel> arrayList, OnItemClickInterface onItemClickInterface) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClickInterface = onItemClickInterface;
        orderType = SharedPreference.getStringPreference(context, "OrderType");
        userRole = SharedPreference.getStringPreference(context, "user_role");
        role_type = SharedPreference.getStringPreference(context, "Role_type");
        filePostingConditionArrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.array_adapter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (arrayList.size() > 0) {
            // Order type O with role SM, PV, QM or QFE shows style and FG code, for example "Style
            // Code- S1 / FG Code- F7"; comparisons ignore case.
            if (orderType.equalsIgnoreCase("O") && (userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE"))) {
                filePostingConditionArrayList.clear();
                stringBuilder = null;
                // The whole label list is rebuilt on every bind, so binding n rows builds n labels
                // each time and the list always matches the current data.
                for (int i = 0; i < arrayList.size(); i++) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Style Code- ").append(arrayList.get(i).getSTYLE_NO()).append(" / ")
                            .append("FG Code- ").append(arrayList.get(i).getFG_CODE());
                    filePostingConditionArrayList.add(stringBuilder.toString());
                }
                holder.tvItemName.setText(filePostingConditionArrayList.get(position));
            } else if (orderType.equalsIgnoreCase("O") && (userRole.equalsIgnoreCase("FM") || userRole.equalsIgnoreCase("VM"))) {
                filePostingConditionArrayList.clear();
                stringBuilder = null;
                for (int i = 0; i < arrayList.size(); i++) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Style Code- ").append(arrayList.get(i).getSTYLE_NO()).append(" / ")
                            .append("Fabric Code- ").append(arrayList.get(i).getFABRIC_CODE());
                    filePostingConditionArrayList.add(stringBuilder.toString());
                }
                holder.tvItemName.setText(filePostingConditionArrayList.get(position));
            } else if (orderType.equalsIgnoreCase("F") && (userRole.equalsIgnoreCase("FM") || userRole.equalsIgnoreCase("VM"))) {
                filePostingConditionArrayList.clear();
                stringBuilder = null;
                for (int i = 0; i < arrayList.size(); i++) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Fabric Code- ").append(arrayList.get(i).getFABRIC_CODE());
                    filePostingConditionArrayList.add(stringBuilder.toString());
                }
                holder.tvItemName.setText(filePostingConditionArrayList.get(position));
            } else if (orderType.equalsIgnoreCase("S") && (userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("PV") || role_type.equalsIgnoreCase("Brand"))) {
                filePostingConditionArrayList.clear();
                stringBuilder = null;
                for (int i = 0; i < arrayList.size(); i++) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("Style Code- ").append(arrayList.get(i).getSTYLE_NO()).append(" / ")
                            .append("Design Code- ").append(arrayList.get(i).getDESIGN_CODE());
                    filePostingConditionArrayList.add(stringBuilder.toString());
                }
                holder.tvItemName.setText(filePostingConditionArrayList.get(position));
            }
        }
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
            // Replaces the root's layout params so each row fills the list width, since it was
            // inflated without a parent.
            llParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            FilePostingFGModel filePostingFGModel = arrayList.get(getAdapterPosition());
            // The label list passed here is the one built during the most recent bind, indexed the
            // same as the adapter position.
            onItemClickInterface.onItemClickForTNAId(filePostingFGModel, filePostingConditionArrayList, getAdapterPosition());
        }
    }

}
