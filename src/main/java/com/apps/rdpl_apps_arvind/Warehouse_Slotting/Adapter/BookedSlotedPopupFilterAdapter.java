/*
 * Shows each string of value as the label of a checkbox in a popup list. The adapter sets only the
 * label; it neither sets nor records checked state, so any selection has to be read elsewhere.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

public class BookedSlotedPopupFilterAdapter extends RecyclerView.Adapter<BookedSlotedPopupFilterAdapter.Viewholder> {
    Context context;
    ArrayList<String> value=new ArrayList<>();
    /**
     * The list is kept by reference, not copied, so changes the owner makes show up after it
     * notifies the adapter.
     */
    public BookedSlotedPopupFilterAdapter(Context context, ArrayList<String> value) {
        this.context = context;
    this.value=value;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_recyclerview_row,parent,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
  holder.checkBox.setText(value.get(position));

    }

    @Override
    public int getItemCount() {
        return value.size();
    }
    class Viewholder extends RecyclerView.ViewHolder{
      CheckBox checkBox;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            checkBox=itemView.findViewById(R.id.checkBox);
        }
    }
}
