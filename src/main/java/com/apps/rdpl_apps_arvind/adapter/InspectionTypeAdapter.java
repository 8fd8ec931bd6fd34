/*
 * Binds a list of InsType records to inspection rows. Each row shows PR and packed quantities,
 * dates, PO and PR numbers and a status label. Which of two buttons a row shows depends on the
 * stored user role and the screen code passed in as callingFrom. onBindViewHolder stores the
 * current record in the shared insType field, runs checkInspectionStatus and then
 * checkCallingFrom, and finally overrides the submit button's text, color and enabled state from
 * ACTIVITY_STATUS and STATUS. Taps go through the holder's onClick, which hands the row position
 * and record to the OnInspectionTypeClick listener unless a Final Inspection outside brand UNL
 * still has a cut quantity of "0".
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.InsType;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;

public class InspectionTypeAdapter extends RecyclerView.Adapter<InspectionTypeAdapter.ViewHolder> {

    /**
     * Caches the row's views once per inflated layout and listens for taps on both buttons. It is
     * an inner class so onClick can read the adapter's list, context and listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvInspectionType;
        private final TextView tvInspectionStatus;
        private final TextView tvPoNumber;
        private final TextView tvRequestDate;
        private final TextView tvPrQuanity;
        private final TextView tvPackedQuantity;
        private final TextView tvPrNumber;
        private final TextView tvStatusUpdateDateColumn;
        private final TextView tvStatusUpdateDate;
        private final Button btnStartInspection;
        private final Button btnSubmitRequest;
        private final Drawable startInspectionBackground;

        public ViewHolder(View view) {
            super(view);
            tvInspectionType = view.findViewById(R.id.txtSourcingMerchant);
            tvInspectionStatus = view.findViewById(R.id.tv_inspection_status);
            tvPrQuanity = view.findViewById(R.id.tv_pr_qty);
            tvPackedQuantity = view.findViewById(R.id.tv_packed_qty);
            tvRequestDate = view.findViewById(R.id.txtProductMerchant);
            tvStatusUpdateDateColumn = view.findViewById(R.id.tv_status_update_date_column);
            tvStatusUpdateDate = view.findViewById(R.id.tv_status_update_date);
            btnStartInspection = view.findViewById(R.id.btn_start_inspection);
            // The button's layout background is saved before any binding changes it.
            // checkCallingFrom can then restore it on a recycled row that an earlier binding had
            // grayed out.
            startInspectionBackground = btnStartInspection.getBackground();
            btnSubmitRequest = view.findViewById(R.id.btn_submit_request);
            tvPoNumber = view.findViewById(R.id.tv_po_number);
            tvPrNumber = view.findViewById(R.id.tv_pr_number);
            btnSubmitRequest.setOnClickListener(this);
            btnStartInspection.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // NO_POSITION means the row is being removed or the data changed before the next
            // layout pass. Returning here keeps the list lookups below from running with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Only a Final Inspection whose BRAND is not UNL is gated, and all comparisons ignore
            // case. For example, ACTIVITY_NAME "final inspection" with BRAND "ABC" and
            // CUT_QUANTITY "0" shows a toast instead of calling the listener. The same record with
            // BRAND "unl" goes straight through.
            if (id == R.id.btn_start_inspection) {
                if (arrayListInspectionType.get(getAdapterPosition()).getACTIVITY_NAME().equalsIgnoreCase("Final Inspection")) {
                    if (arrayListInspectionType.get(getAdapterPosition()).getBRAND().equalsIgnoreCase("UNL")) {
                        onInspectionTypeClick.onStartInspection(getAdapterPosition(), arrayListInspectionType.get(getAdapterPosition()));
                    } else {
                        // This is a string comparison, so only the exact text "0" blocks the call.
                        // Values such as "0.0" or "00" pass through to the listener.
                        if (arrayListInspectionType.get(getAdapterPosition()).getCUT_QUANTITY().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please update the cut qty", Toast.LENGTH_SHORT).show();
                        } else {
                            onInspectionTypeClick.onStartInspection(getAdapterPosition(), arrayListInspectionType.get(getAdapterPosition()));
                        }
                    }
                } else {
                    onInspectionTypeClick.onStartInspection(getAdapterPosition(), arrayListInspectionType.get(getAdapterPosition()));
                }
            } else if (id == R.id.btn_submit_request) {
                if (arrayListInspectionType.get(getAdapterPosition()).getACTIVITY_NAME().equalsIgnoreCase("Final Inspection")) {
                    if (arrayListInspectionType.get(getAdapterPosition()).getBRAND().equalsIgnoreCase("UNL")) {
                        onInspectionTypeClick.onSubmitRequest(getAdapterPosition(), arrayListInspectionType.get(getAdapterPosition()));
                    } else {
                        if (arrayListInspectionType.get(getAdapterPosition()).getCUT_QUANTITY().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please update the cut qty", Toast.LENGTH_SHORT).show();
                        } else {
                            onInspectionTypeClick.onSubmitRequest(getAdapterPosition(), arrayListInspectionType.get(getAdapterPosition()));
                        }
                    }
                } else {
                    onInspectionTypeClick.onSubmitRequest(getAdapterPosition(), arrayListInspectionType.get(getAdapterPosition()));
                }

            }
        }
    }


    private Context context;
    private ArrayList<InsType> arrayListInspectionType;
    private OnInspectionTypeClick onInspectionTypeClick;
    /**
     * Screen code that checkCallingFrom compares against IR, VII, ADH and WHI. A code that matches
     * none of these leaves button visibility as the layout or an earlier binding set it.
     */
    private String callingFrom;
    /**
     * Holds the record of the row bound most recently. checkCallingFrom reads this field instead
     * of taking a parameter, so it must run only after onBindViewHolder has assigned it.
     */
    private InsType insType;


    /**
     * The list is stored by reference. Later changes the caller makes to it appear after a notify
     * call, and getItemCount follows its size.
     */
    public InspectionTypeAdapter(Context context, ArrayList<InsType> arrayListInspectionType, String callingFrom,
                                 OnInspectionTypeClick onInspectionTypeClick) {
        this.context = context;
        this.arrayListInspectionType = arrayListInspectionType;
        this.callingFrom = callingFrom;
        this.onInspectionTypeClick = onInspectionTypeClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inspection_type_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        insType = arrayListInspectionType.get(i);
        // Both quantities pass through Utils.roundsUpValue for display only; the record keeps its
        // raw values.
        String prValue = Utils.roundsUpValue(insType.getPR_QTY());
        String packedQuantityValues = Utils.roundsUpValue(insType.getPACKED_QTY());
        viewHolder.tvInspectionType.setText(insType.getACTIVITY_NAME());
        viewHolder.tvPrQuanity.setText(prValue);
        viewHolder.tvPackedQuantity.setText(packedQuantityValues);
        viewHolder.tvRequestDate.setText(insType.getREQUEST_DATE());
        viewHolder.tvPoNumber.setText(insType.getPO_NUMBER());
        viewHolder.tvPrNumber.setText(insType.getPR_NUMBER());


        // Order matters here. checkInspectionStatus sets the status label first, and the
        // ACTIVITY_STATUS block below may overwrite it with Completed, Pending, Failed or N/A.
        // checkCallingFrom depends on insType having been assigned above.
        checkInspectionStatus(insType, viewHolder);
        checkCallingFrom(viewHolder);

        //Calling from Activity Status ==-> P Pending C Completed**********************

        Log.d("cccc", insType.getINSPECTION_COMPLETE_DATE());

        // A completed activity always gets a disabled gray submit button. Its label carries the
        // completion date reformatted from dd/MM/yyyy to dd/MMMM/yyyy, so the month number becomes
        // the month name. If ACTIVITY_STATUS is neither C nor P, no branch runs and the button
        // keeps whatever state the recycled view already had.
        if (insType.getACTIVITY_STATUS().equalsIgnoreCase("C")) {
            viewHolder.btnSubmitRequest.setEnabled(false);
            String mComplettedDate = Utils.formatDate(insType.getINSPECTION_COMPLETE_DATE(), "dd/MM/yyyy", "dd/MMMM/yyyy");
            Log.d("cccc", insType.getINSPECTION_COMPLETE_DATE());
            viewHolder.btnSubmitRequest.setText("Activity has been completed-" + mComplettedDate);
            viewHolder.tvInspectionStatus.setText("Completed");
            viewHolder.btnSubmitRequest.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        } else if (insType.getACTIVITY_STATUS().equalsIgnoreCase("P")) {
            // For a pending activity, STATUS P shows the reformatted request date and f shows
            // Failed, both on a disabled gray button.
            if (insType.getSTATUS().equalsIgnoreCase("P")) {
                viewHolder.btnSubmitRequest.setEnabled(false);
                String mRequestDate = Utils.formatDate(insType.getREQUEST_DATE(), "dd/MM/yyyy", "dd/MMMM/yyyy");
                viewHolder.btnSubmitRequest.setText("Request generated-" + mRequestDate);
                viewHolder.tvInspectionStatus.setText("Pending");
                viewHolder.btnSubmitRequest.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            } else if (insType.getSTATUS().equalsIgnoreCase("f")) {
                viewHolder.btnSubmitRequest.setEnabled(false);
                String mCompleteDate = Utils.formatDate(insType.getINSPECTION_COMPLETE_DATE(), "dd/MM/yyyy", "dd/MMMM/yyyy");
                viewHolder.btnSubmitRequest.setText("Activity has been failed");
                viewHolder.tvInspectionStatus.setText("Failed");
                viewHolder.btnSubmitRequest.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                // Any other STATUS re-enables the button and restores the red ripple background.
                // Without this, a recycled row would keep the gray, disabled look of an earlier
                // record.
                viewHolder.btnSubmitRequest.setEnabled(true);
                viewHolder.tvInspectionStatus.setText("N/A");
                viewHolder.btnSubmitRequest.setText("Submit Request");
                viewHolder.btnSubmitRequest.setBackgroundResource(R.drawable.red_button_white_ripple);
            }
        }
    }

    /**
     * Picks which button shows from the user_role preference and callingFrom. PV sees submit on IR
     * and start on VII. QFE and QM on ADH see start unless the activity is completed. WQA sees
     * start on WHI, and SM always sees submit. Any other combination changes nothing.
     */
    private void checkCallingFrom(ViewHolder viewHolder) {
        String userRole = SharedPreference.getStringPreference(context, "user_role");
        if (userRole.equalsIgnoreCase("PV")) {
            if (callingFrom.equalsIgnoreCase("IR")) {
                viewHolder.btnSubmitRequest.setVisibility(View.VISIBLE);
                viewHolder.btnStartInspection.setVisibility(View.GONE);
            } else if (callingFrom.equalsIgnoreCase("VII")) {
                viewHolder.btnSubmitRequest.setVisibility(View.GONE);
                viewHolder.btnStartInspection.setVisibility(View.VISIBLE);
            }

        } else if (userRole.equalsIgnoreCase("QFE") || userRole.equalsIgnoreCase("QM")) {
            if (callingFrom.equalsIgnoreCase("ADH")) {

                // On ADH, an open activity restores the saved background and re-enables start,
                // undoing what an earlier binding may have done to this recycled holder. A
                // completed one hides start, grays it and shows submit instead.
                if (!insType.getACTIVITY_STATUS().equalsIgnoreCase("C")) {
                    viewHolder.btnSubmitRequest.setVisibility(View.GONE);
                    viewHolder.btnStartInspection.setVisibility(View.VISIBLE);
                    viewHolder.btnStartInspection.setClickable(true);
                    viewHolder.btnStartInspection.setEnabled(true);
                    viewHolder.btnStartInspection.setBackground(viewHolder.startInspectionBackground);
                } else {
                    viewHolder.btnStartInspection.setVisibility(View.GONE);
                    viewHolder.btnSubmitRequest.setVisibility(View.VISIBLE);
                    viewHolder.btnStartInspection.setClickable(false);
                    viewHolder.btnStartInspection.setEnabled(false);
                    viewHolder.btnStartInspection.setBackgroundColor(Color.GRAY);
                }
            }
        } else if (userRole.equalsIgnoreCase("WQA")) {
            if (callingFrom.equalsIgnoreCase("WHI")) {
                viewHolder.btnSubmitRequest.setVisibility(View.GONE);
                viewHolder.btnStartInspection.setVisibility(View.VISIBLE);
            }
        } else if (userRole.equalsIgnoreCase("SM")) {
            viewHolder.btnSubmitRequest.setVisibility(View.VISIBLE);
            viewHolder.btnStartInspection.setVisibility(View.GONE);
        }
    }

    /**
     * Maps STATUS codes A, P, R, N and C to localized labels, ignoring case; any other code shows
     * N/A. The date caption and value are filled for A, R, N and C, but every branch hides both
     * views, so neither appears.
     */
    private void checkInspectionStatus(InsType insType, ViewHolder viewHolder) {
        if (insType.getSTATUS().equalsIgnoreCase("A")) {
            viewHolder.tvInspectionStatus.setText(context.getString(R.string.accept));
            viewHolder.tvStatusUpdateDateColumn.setText("Accept Date");
            viewHolder.tvStatusUpdateDate.setText(insType.getACCEPT_DATE());
            viewHolder.tvStatusUpdateDate.setVisibility(View.GONE);
            viewHolder.tvStatusUpdateDateColumn.setVisibility(View.GONE);
        } else if (insType.getSTATUS().equalsIgnoreCase("P")) {
            viewHolder.tvStatusUpdateDate.setVisibility(View.GONE);
            viewHolder.tvStatusUpdateDateColumn.setVisibility(View.GONE);
            viewHolder.tvInspectionStatus.setText(context.getString(R.string.pending));
        } else if (insType.getSTATUS().equalsIgnoreCase("R")) {
            viewHolder.tvInspectionStatus.setText(context.getString(R.string.reschedule));
            viewHolder.tvStatusUpdateDateColumn.setText("Reschedule Date");
            // Reschedule and cancel both reuse ACCEPT_DATE as their date value.
            viewHolder.tvStatusUpdateDate.setText(insType.getACCEPT_DATE());
            viewHolder.tvStatusUpdateDate.setVisibility(View.GONE);
            viewHolder.tvStatusUpdateDateColumn.setVisibility(View.GONE);
        } else if (insType.getSTATUS().equalsIgnoreCase("N")) {
            viewHolder.tvInspectionStatus.setText(context.getString(R.string.cancel));
            viewHolder.tvStatusUpdateDateColumn.setText("Cancel Date");
            viewHolder.tvStatusUpdateDate.setText(insType.getACCEPT_DATE());
            viewHolder.tvStatusUpdateDate.setVisibility(View.GONE);
            viewHolder.tvStatusUpdateDateColumn.setVisibility(View.GONE);
        } else if (insType.getSTATUS().equalsIgnoreCase("C")) {
            viewHolder.tvInspectionStatus.setText(context.getString(R.string.completed));
            viewHolder.tvStatusUpdateDateColumn.setText("Complete Date");
            viewHolder.tvStatusUpdateDate.setText(insType.getINSPECTION_COMPLETE_DATE());
            viewHolder.tvStatusUpdateDate.setVisibility(View.GONE);
            viewHolder.tvStatusUpdateDateColumn.setVisibility(View.GONE);
        } else {
            viewHolder.tvInspectionStatus.setText("N/A");
            viewHolder.tvStatusUpdateDate.setVisibility(View.GONE);
            viewHolder.tvStatusUpdateDateColumn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayListInspectionType.size();
    }

    /**
     * Implemented by the hosting screen. It is called only from ViewHolder.onClick, after the
     * position and cut-quantity checks pass, with the position and the record at that position.
     */
    public interface OnInspectionTypeClick {
        void onStartInspection(int position, InsType insType);

        void onSubmitRequest(int position, InsType insType);

    }

}
