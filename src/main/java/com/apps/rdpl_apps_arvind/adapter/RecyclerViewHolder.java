/*
 * Caches the single list_title text view of a list row for an adapter to fill.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public TextView tv1;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.list_title);
    }


}
