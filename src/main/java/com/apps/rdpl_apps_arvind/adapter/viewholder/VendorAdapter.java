/*
 * Shows VendorFactoryModel entries as a RecyclerView list of names and hands the tapped entry to
 * OnItemClickInterface. onBindViewHolder only sets the name text. Each ViewHolder listens for taps
 * on its whole row and looks the model up by its current adapter position, so it reads the list as
 * it stands at click time.
 */
package com.apps.rdpl_apps_arvind.adapter.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.interfaces.OnItemClickInterface;
import com.apps.rdpl_apps_arvind.model.VendorFactoryModel;

import java.util.ArrayList;

public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    private final Context context;
    private final ArrayList<VendorFactoryModel> arrayList;
    private OnItemClickInterface onItemClickInterface;

    public VendorAdapter(Context context, ArrayList<VendorFactoryModel> arrayList,
                         OnItemClickInterface onItemClickInterface) {
        this.context = context;
        this.arrayList = arrayList;
        Log.d("url_style", arrayList.toString() + "");
        this.onItemClickInterface = onItemClickInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own layout params, which is why the
        // ViewHolder sets the width and height of ll_parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.array_adapter, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvItemName.setText(arrayList.get(position).getVendorFactoryName());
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

            // Gives the row match-parent width and wrap-content height explicitly, since no parent
            // supplied params during inflation.
            llParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The model is read from the current adapter position rather than a cached one, so
            // items moved or inserted since binding are followed.
            VendorFactoryModel vendorModel = arrayList.get(getAdapterPosition());
            // There is only a default branch, so a click from any view id that reaches here, in
            // practice the row itself, calls onItemClick.
            switch (viewId) {
                default:
                    onItemClickInterface.onItemClick(vendorModel);
            }
        }
    }

}
