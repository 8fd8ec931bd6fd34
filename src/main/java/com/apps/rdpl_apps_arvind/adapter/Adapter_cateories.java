/*
 * Lists brand categories with their completion text and passes a row tap to an
 * Interface_click_brand callback. At click time the holder reads the activity id and category id
 * from the tapped row's model. It passes them on together with the activity and the type string
 * given to the constructor.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.brand_category_model_report;
import com.apps.rdpl_apps_arvind.R;

import java.util.List;

public class Adapter_cateories extends RecyclerView.Adapter<Adapter_cateories.MyViewHolder> {

    List<brand_category_model_report> listData;
    Context context;
    Activity activity;
    Interface_click_brand onitem;
    /**
     * activity_id and category_id are overwritten on every bind, so they hold the values of the
     * last bound row, not of the tapped one.
     */
    String activity_id, category_id, type;



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_catwise, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * context and activity are both set from the same Activity argument.
     */
    public Adapter_cateories(List<brand_category_model_report> listData, Activity context, Interface_click_brand onitem, String type) {

        this.listData = listData;
        this.context = context;
        this.activity = context;
        this.onitem = onitem;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final brand_category_model_report brand_category_model_report = listData.get(position);

        holder.cat_name.
                setText(listData.
                        get(position).
                        getCATEGORY());
        holder.completed.
                setText(listData.
                        get(position).
                        getCOMPLETE());

        // These fields are written here but the click handler reads the ids from the model
        // instead.
        activity_id = listData.get(position).getACTIVITY_ID();
        category_id = listData.get(position).getCATEGORY_ID();
    }



    @Override
    public int getItemCount() {
        return listData.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cat_name, completed;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            cat_name = itemView.findViewById(R.id.cat_name);
            completed = itemView.findViewById(R.id.complted);

            // The whole row view is the click target.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v)
        {

            // getAdapterPosition gives the row's current position at click time, so the ids come
            // from the model now shown in that row.
            onitem.onclick1(listData.get(getAdapterPosition()).getACTIVITY_ID(), listData.get(getAdapterPosition()).getCATEGORY_ID(), activity, type);

        }
    }
}
