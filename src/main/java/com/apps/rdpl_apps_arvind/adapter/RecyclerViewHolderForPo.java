package com.apps.rdpl_apps_arvind.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;

public class RecyclerViewHolderForPo extends RecyclerView.ViewHolder {

    public TextView tv1,tv2,tv3,tv4,tv5;

    public RecyclerViewHolderForPo(View itemView) {
        super(itemView);
        tv1 = (TextView) itemView.findViewById(R.id.item_code);
        tv2 = (TextView) itemView.findViewById(R.id.price);
        tv3 = (TextView) itemView.findViewById(R.id.quantity);
        tv4 = (TextView) itemView.findViewById(R.id.style_no);
        tv5 = (TextView) itemView.findViewById(R.id.uom);
    }
}
