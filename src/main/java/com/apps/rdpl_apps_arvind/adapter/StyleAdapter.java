/*
 * Lists style numbers as single-line items. A tap hands the chosen StyleModel, together with the
 * filter type given at construction, to an OnItemClickInterface callback.
 */
package com.apps.rdpl_apps_arvind.adapter;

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
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;

import java.util.ArrayList;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {

    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ArrayList<StyleModel> arrayList;
    private final String filterType;
    private OnItemClickInterface onItemClickInterface;

    public StyleAdapter(Context context, ArrayList<StyleModel> arrayList,
                        OnItemClickInterface onItemClickInterface, String filterType) {
        this.context = context;
        this.arrayList = arrayList;
        // Logs the whole list's toString under the "url_style" tag each time an adapter is built.
        Log.d("url_style", "" + arrayList.toString());
        this.onItemClickInterface = onItemClickInterface;
        this.filterType = filterType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so root layout attributes in the XML are dropped; the
        // ViewHolder sets ll_parent to match-parent width and wrap-content height in code.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.array_adapter, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Only the style number is shown; the full StyleModel is what reaches the callback on a
        // tap.
        holder.tvItemName.setText(arrayList.get(position).getStyleNo());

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
            tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
            llParent = (LinearLayout) itemView.findViewById(R.id.ll_parent);

            llParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));

            // The whole row view takes the click, not only the text.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The item is looked up by getAdapterPosition at click time, so it follows the row's
            // current place in arrayList; filterType is passed along unchanged with it.
            StyleModel styleModel = arrayList.get(getAdapterPosition());

            onItemClickInterface.onItemClick(styleModel, filterType);
            Log.d("url_style", "" + styleModel.getStyleNo());

        }

    }
}
