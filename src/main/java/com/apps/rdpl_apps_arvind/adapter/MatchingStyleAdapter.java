/*
 * Adapter that shows the styles grouped with the current style for a group inspection and keeps
 * their selection and existence in step with the local database. Each bind writes the row's
 * selected flag to the database. A checkbox click changes the model flag and triggers a full
 * refresh, and the rebind is what persists the change. A delete removes the row's style link, form
 * rows and image rows with three SQL deletes, then removes the model from the shared list. The row
 * whose TNA id matches the parent TNA id is locked against delete and deselect.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.MatchingStyleModel;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

public class MatchingStyleAdapter extends RecyclerView.Adapter<MatchingStyleAdapter.ViewHolder>{
    private final Context context;
    /**
     * The caller's list is stored by reference, so removals made by the delete button also change
     * the caller's list.
     */
    private final ArrayList<MatchingStyleModel> arrayList;
    private final String fgCode;
    private final boolean isCallingFromAddStyle;
    private final String TAG = getClass().getSimpleName();
    private final String inspectionStatus;
    private final DatabaseHelper databaseHelper;
    /**
     * TNA id of the style the screen was opened for; rows whose TNA id matches it, ignoring case,
     * are locked.
     */
    private String ParentTnaId="";
    private ArrayList<Boolean> ParentSelectedCheckedList;


    public MatchingStyleAdapter(Context context, ArrayList<MatchingStyleModel> arrayList, String inspectionStatus,
                                String fGCode, boolean isCallingFromAddStyle, String TnaId, ArrayList<Boolean> selectedCheckedList) {
        this.context = context;
        ParentSelectedCheckedList=new ArrayList<>();
        this.arrayList = arrayList;
        this.inspectionStatus = inspectionStatus;
        this.fgCode = fGCode;
        this.isCallingFromAddStyle = isCallingFromAddStyle;
        this.ParentTnaId = TnaId;
        // One helper serves both the select-status writes in bind and the delete queries.
        databaseHelper=new DatabaseHelper(context);
        this.ParentSelectedCheckedList=selectedCheckedList;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_matching_style, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MatchingStyleModel modelObj = arrayList.get(position);
        String deliveryDate = modelObj.getDeliveryDate();
        // Keeps only the date part, so a stored value in the form dd/MM/yyyy HH:mm is shown as
        // dd/MM/yyyy.
        deliveryDate = Utils.formatDate(deliveryDate, "dd/MM/yyyy HH:mm", "dd/MM/yyyy");

        holder.tvFGCode.setText(modelObj.getFgCode());
        holder.tvPrQuantity.setText(modelObj.getPrQuantity());
        holder.tvFGVendor.setText(modelObj.getFgVendor());
        holder.tvOrderId.setText(modelObj.getOrderId());
        holder.tvTNAId.setText(modelObj.getTnaId());
        holder.fgVendorId.setText(modelObj.getVendorId());

        holder.tvDeliveryDate.setText(deliveryDate);
        holder.tvDoneQuantity.setText(Utils.roundsUpValue(modelObj.getAlreadyInspectionDoneQuantity()));

        // The row of the current (parent) style cannot be deleted or deselected
        if (ParentTnaId.equalsIgnoreCase(arrayList.get(position).getTnaId()))
        {
            holder.deleteButton.setVisibility(View.GONE);
            // The gray background marks the locked parent row; the else branch restores white
            // because recycled views may still carry the gray.
            holder.matchingLinearLayout.setBackground(ContextCompat.getDrawable(context, R.color.grayopecity1));
            holder.chkSelect.setEnabled(false);
        }
        else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.matchingLinearLayout.setBackground(ContextCompat.getDrawable(context, R.color.colorWhite));
            holder.chkSelect.setEnabled(true);
        }

        // The listener captures this bind's position; the full refresh after a removal rebinds
        // every row, so the listeners pick up the shifted positions.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrayList.size()>0) {
                    // Rechecked on click even though the button is hidden for this row, so the
                    // parent style is refused on this path too.
                    if (ParentTnaId.equalsIgnoreCase(arrayList.get(position).getTnaId())) {
                        Toast.makeText(context, " You can not delete current Style", Toast.LENGTH_LONG).show();
                    } else {

                        // The style link, the form rows and the images are limited to this row's
                        // TNA activity, so other activities of that order keep theirs.
                        String DeleteStyleQuery = "DELETE FROM matching_style_table where request_id = '"
                                + escapeSql(arrayList.get(position).getRequestId()) + "'"
                                + " and matching_tna_activity_id = '"
                                + escapeSql(arrayList.get(position).getTna_activity_id()) + "'";

                        String DeleteInspectionFormQuery = "DELETE FROM inspection_form where order_id = '"
                                + escapeSql(arrayList.get(position).getOrderId()) + "'"
                                + " and Inspection_form_tna_activity_id = '"
                                + escapeSql(arrayList.get(position).getTna_activity_id()) + "'";

                        // Image rows are matched on the order id and the row's TNA id rather than
                        // the activity id used by the two deletes above.
                        String DeleteImageQuery = "DELETE FROM inspection_form_images where order_id = '"
                                + escapeSql(arrayList.get(position).getOrderId()) + "'"
                                + " and tna_id = '"
                                + escapeSql(arrayList.get(position).getTnaId()) + "'";

                        // All three tables are cleared before the list entry is removed, because
                        // the queries read their keys from the model at this position.
                        databaseHelper.deleteStylebyorderid(DeleteStyleQuery);
                        databaseHelper.deleteStylebyorderid(DeleteInspectionFormQuery);
                        databaseHelper.deleteStylebyorderid(DeleteImageQuery);

                        // Removing shifts every later element down by one, for example the item at
                        // index 3 moves to 2, which is why the whole data set is refreshed rather
                        // than one item.
                        arrayList.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Deleted successfully", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(context, "No record found for group inspection", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Runs on every bind, so the stored Y/N status follows the model flag each time a row is
        // shown, including after a checkbox click's refresh.
        if (modelObj.getSelected())
        {
            databaseHelper.updateMatchingStyleSelectStatus("Y",modelObj.getOrderId(),modelObj.getRequestId(),modelObj.getStyleNumber());
            holder.chkSelect.setChecked(true);
        }
        else
        {
            databaseHelper.updateMatchingStyleSelectStatus("N",modelObj.getOrderId(),modelObj.getRequestId(),modelObj.getStyleNumber());
            holder.chkSelect.setChecked(false);
        }



        // When the inspection status is "C", ignoring case, the checkbox is hidden, so selection
        // can't change from this list.
        if (inspectionStatus.equalsIgnoreCase("C"))
        {
            holder.chkSelect.setVisibility(View.GONE);
        }
        else
        {
            holder.chkSelect.setVisibility(View.VISIBLE);
        }

        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // By the time the click listener runs the checkbox has already toggled, so
                // isChecked gives the new state to copy into the model.
                if (holder.chkSelect.isChecked()) {
                    arrayList.get(position).setSelected(true);
                    notifyDataSetChanged();

                }
                else {
                    Log.d("check","" +arrayList.toString());
                    arrayList.get(position).setSelected(false);
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values on the
     * saved references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvFGCode, tvPrQuantity, tvFGVendor, tvOrderId, tvTNAId, tvDeliveryDate,tvDoneQuantity,fgVendorId;
        private final CheckBox chkSelect;
        private final ImageView deleteButton;
        private final LinearLayout matchingLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            tvFGCode = itemView.findViewById(R.id.txtFGCode);
            tvPrQuantity = itemView.findViewById(R.id.tv_pr_quantity);
            tvDoneQuantity = itemView.findViewById(R.id.tv_done_quantity);
            tvFGVendor = itemView.findViewById(R.id.tv_fg_vendor);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvTNAId = itemView.findViewById(R.id.tv_tna_id);
            fgVendorId = itemView.findViewById(R.id.tv_factory_id);
            tvDeliveryDate = itemView.findViewById(R.id.tv_delivery_date);
            chkSelect = itemView.findViewById(R.id.chk_fg_code);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            matchingLinearLayout = itemView.findViewById(R.id.ll_fg_code_detail);
        }

    }
}
