/*
 * Caches the five text views of one item_row_po row, looked up once in the constructor, so
 * RecyclerAdaterPoVerification can set them on every bind without searching the view tree again.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;

public class RecyclerViewHolderForPo extends RecyclerView.ViewHolder {

    public TextView tvItemCode,tvPrice,tvQuantity,tvStyleNo,tvUom;

    public RecyclerViewHolderForPo(View itemView) {
        super(itemView);
        tvItemCode = (TextView) itemView.findViewById(R.id.item_code);
        tvPrice = (TextView) itemView.findViewById(R.id.price);
        tvQuantity = (TextView) itemView.findViewById(R.id.quantity);
        tvStyleNo = (TextView) itemView.findViewById(R.id.style_no);
        tvUom = (TextView) itemView.findViewById(R.id.uom);
    }
}
