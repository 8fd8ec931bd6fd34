/*
 * Shows rows built from five parallel string lists, one index per row. onCreateViewHolder inflates
 * item_row_po into a RecyclerViewHolderForPo, and onBindViewHolder copies the strings at the same
 * position into its five text views.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

public class RecyclerAdaterPoVerification extends RecyclerView.Adapter<RecyclerViewHolderForPo> {

    ArrayList<String> itemcode = new ArrayList<>();
    ArrayList<String> price = new ArrayList<>();
    ArrayList<String> quantity = new ArrayList<>();
    ArrayList<String> style = new ArrayList<>();
    ArrayList<String> uom = new ArrayList<>();
    Context context;
    LayoutInflater inflater;


    /**
     * Keeps the caller's list objects, not copies, so later changes to them appear once the
     * adapter is notified. The empty lists made by the field initializers are replaced here.
     */
    public RecyclerAdaterPoVerification(Context c, ArrayList<String> itemcode1, ArrayList<String> price1, ArrayList<String> quantity1, ArrayList<String> style1, ArrayList<String> uom1){
        context=c;
        inflater=LayoutInflater.from(c);
        itemcode=itemcode1;
        price=price1;
        quantity=quantity1;
        style=style1;
        uom=uom1;
    }



    @Override
    public RecyclerViewHolderForPo onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.item_row_po, parent, false);
        RecyclerViewHolderForPo recyclerViewHolder=new RecyclerViewHolderForPo(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderForPo holder, int position) {
        // Every list must hold at least as many entries as itemcode, because the row count comes
        // from itemcode alone and each get uses the same position.
        holder.tvItemCode.setText(itemcode.get(position));

        holder.tvPrice.setText(price.get(position));
        Log.i("Price  value",price.get(position));
        holder.tvQuantity.setText(quantity.get(position));

        holder.tvStyleNo.setText(style.get(position));
        holder.tvUom.setText(uom.get(position));

    }

    @Override
    public int getItemCount() {
        return itemcode.size();
    }



}
