/*
 * Lists warehouse slots from GetSlotDataModel items, one row each with date, time, available
 * quantity, capacity, warehouse name and a Book button. The user role is read from
 * SharedPreference once in the constructor. Holders built under role WQA hide Book; for other
 * roles a tap hands the row's item to the owner's CallBack. The adapter keeps no selection state.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetSlotDataModel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;

public class SlotInformationAdapter extends RecyclerView.Adapter<SlotInformationAdapter.Viewholder> {
    Context context;
    public CallBack callback;
    String userRole = "";

    public SlotInformationAdapter(ArrayList<GetSlotDataModel> list, Context context) {
        this.list = list;
        this.context = context;
        // Read before any holder exists, so every Viewholder of this adapter sees the same role
        // for its lifetime.
        userRole = SharedPreference.getStringPreference(context, "user_role");

    }

    /**
     * Field initializers run before the constructor body, so this empty list is always replaced by
     * the constructor's argument.
     */
    ArrayList<GetSlotDataModel> list = new ArrayList<GetSlotDataModel>();

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_infromation_list_row, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        GetSlotDataModel item = list.get(position);
        holder.txtDate.setText(item.getSLOT_DATE());
        holder.txtSlot.setText(item.getSLOT_TIME());
        Log.e("onBindViewHolder: ", item.getAVAILABLE_QTY() + "");
        // Appending "" makes the quantity text, since setText with a bare int would take it as a
        // resource id.
        holder.txtAvailableQty.setText(item.getAVAILABLE_QTY()+"");
        holder.txtCapacity.setText(item.getTOTAL_CAPACITY());
        holder.txtWarehouseName.setText(item.getWAREHOUSE_NAME());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        TextView txtDate, txtSlot, txtCapacity,txtAvailableQty,txtWarehouseName;
        Button btnBook;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtSlot = itemView.findViewById(R.id.txtSlot);
            txtCapacity = itemView.findViewById(R.id.txtCapacity);
            btnBook = itemView.findViewById(R.id.btnBook);
            txtAvailableQty=itemView.findViewById(R.id.textAvailableQty);
            txtWarehouseName=itemView.findViewById(R.id.txtWarehouseName);
            // Only hides the button; the click listener below is still attached.
            if(userRole.equalsIgnoreCase("WQA"))
            {
                btnBook.setVisibility(View.GONE);
            }
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callback has to be set by the owner before a Book tap.
                    callback.methodCalling(list.get(getAdapterPosition()));
                }
            });


        }
    }

    public interface CallBack {
        /**
         * Receives the tapped row's item, found by getAdapterPosition at the moment of the tap.
         */
        void methodCalling(GetSlotDataModel item);
    }
}
