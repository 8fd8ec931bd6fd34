/*
 * Displays report rows from a list of ReportModel, inflating one item_report layout per entry. On
 * each bind it copies seven text fields straight from the model. There are no listeners and no
 * state beyond the list, which is held by reference, so the owner changes it and notifies the
 * adapter to refresh.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.ReportModel;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Viewholder> {
    Context context;
    ArrayList<ReportModel> list=new ArrayList<>();
    public ReportAdapter(Context context, ArrayList<ReportModel> list) {
        this.context = context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report,parent,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
    ReportModel item=list.get(position);
        holder.txtFgCode.setText(item.getFG_CODE());
        // Appending "" turns the quantity into text; if QUANTITY is numeric, passing it bare would
        // select the setText(int) overload, which treats the number as a string resource id.
        holder.txtQuantity.setText(item.getQUANTITY()+"");
        holder.txtSlotdate.setText(item.getSLOT_DATE());
        holder.txtSlotTime.setText(item.getSLOT_TIME());
        holder.txtFactoryName.setText(item.getFACTORY());
        holder.txtActionDate.setText(item.getACTION_DATE());
        holder.txtStatus.setText(item.getSTATUS());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the seven TextViews once per holder, so binding only sets text.
     */
    class Viewholder extends RecyclerView.ViewHolder{
        TextView txtFactoryName,txtSlotdate,txtSlotTime,txtQuantity,txtActionDate,txtFgCode,txtStatus;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            txtFactoryName=itemView.findViewById(R.id.txtFactoryName);
            txtSlotdate=itemView.findViewById(R.id.txtSlotDate);
            txtSlotTime=itemView.findViewById(R.id.txtSlotTime);
            txtQuantity=itemView.findViewById(R.id.txtQuantity);
            txtActionDate=itemView.findViewById(R.id.txtActionDate);
            txtFgCode=itemView.findViewById(R.id.txtFgCode);
            txtStatus=itemView.findViewById(R.id.txtStatus);
        }
    }
}
