/*
 * Shows slot booking rows (Lotmodel) as cards in a RecyclerView. Each card is coloured by its
 * status code, and its action buttons are shown or hidden from the user role, read once from
 * shared preferences, together with the row's status. Button taps do no work here: each one passes
 * the row's model and an action string to the CallBack in the public callback field, which the
 * host must set before the user taps anything. ShowPopup edits a row's piece count, writing each
 * keystroke into the model and list entry, then checks the value on save before calling back with
 * "change".
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.Lotmodel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.List;

public class SlottingListCalendarViewAdapter extends RecyclerView.Adapter<SlottingListCalendarViewAdapter.ViewHolder> {

    Context context;
    /**
     * Starts as an empty string, so the role comparisons below simply match nothing until the
     * constructor fills it in.
     */
    String userRole="";
    List<Lotmodel> detailList;
    /**
     * Assigned by the host after construction; every button handler and the popup's save call it
     * directly, so it must be set before the user can tap.
     */
    public CallBack callback;
    String TAG=getClass().getName();

    public SlottingListCalendarViewAdapter(Context context, List<Lotmodel> detailList) {

        // The role is read only here, so a later role change needs a new adapter before the
        // buttons reflect it.
        userRole = SharedPreference.getStringPreference(context, "user_role");

        this.context = context;
        this.detailList = detailList;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.slotting_list_calendarview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Lotmodel model = detailList.get(position);

        // Only A, P and REV have their own colours; every other code, such as REJ, CAN or COMP,
        // falls through to light red. The status must be non-null, because it is the receiver of
        // equalsIgnoreCase here and in every check below.
        if (model.getCURRENT_STATUS().equalsIgnoreCase("A")) {
            holder.layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.acceptedInspectionColor));
        } else if (model.getCURRENT_STATUS().equalsIgnoreCase("P")) {
            holder.layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.ppMeetingInspectionColor));
        } else if (model.getCURRENT_STATUS().equalsIgnoreCase("REV")) {
            holder.layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.institutionalOrderColor));
        } else {
            holder.layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.light_red));

        }

        holder.txtVendorName.setText(model.getVENDOR_NAME());
        holder.txtSlotTime.setText(model.getSLOT_TIME());

        Log.e(TAG, "onBindViewHolder: "+model.getTOTAL_CAPACITY()+" "+model.getPO_NO() );

        holder.txtTotalCapacity.setText(model.getTOTAL_CAPACITY());
        // Concatenating with "" passes a String to setText; for the int quantities used later in
        // this file, setText(int) would treat the number as a string resource id.
        holder.txtTotalBooked.setText("" + model.getBOOKED_QTY());

        holder.txtStyle.setText(model.getSTYLE_NO());

        holder.txtFGCode.setText(model.getFG_CODE());
        holder.txtPrQuantity.setText(""+model.getPR_QTY());
        holder.txtColor.setText(model.getCOLOR());

        // A missing PO number is shown as "N/A" instead of an empty field.
        if (model.getPO_NO()!=null) {
            holder.txtPoNumber.setText(model.getPO_NO());
        }else {
            holder.txtPoNumber.setText("N/A");

        }

        holder.txtRequestDate.setText(model.getLOT_DATE());
        holder.txtCapacityBooked.setText(""+model.getPIECES());

        // Holders are recycled, so every button is first reset to GONE; without this, a button
        // shown for an earlier row would stay visible on this one.
        holder.btnAccept.setVisibility(View.GONE);
        holder.btnReject.setVisibility(View.GONE);
        holder.btnView.setVisibility(View.GONE);
        holder.btnCancel.setVisibility(View.GONE);
        holder.btnDetails.setVisibility(View.GONE);
        holder.btnGPComplete.setVisibility(View.GONE);
        holder.btnRTV.setVisibility(View.GONE);
        holder.btnShipmentNotArrive.setVisibility(View.GONE);
        holder.btnRevise.setVisibility(View.GONE);
        holder.btnHistory.setVisibility(View.GONE);
        holder.txtWareHouseName.setText(model.getWAREHOUSE_NAME());


        // SM always gets View, and gets Accept and Reject only while the row is in revision (REV).
        if (userRole.equalsIgnoreCase("SM")) {

            if (model.getCURRENT_STATUS().equalsIgnoreCase("REV")) {
                holder.btnReject.setVisibility(View.VISIBLE);
                holder.btnAccept.setVisibility(View.VISIBLE);
            }

            holder.btnView.setVisibility(View.VISIBLE);

        } else if (userRole.equalsIgnoreCase("PV")) {

            // PV gets View, Cancel and Revise on any row that is not rejected or cancelled.
            if (!model.getCURRENT_STATUS().equalsIgnoreCase("REJ") &&
                    !(model.getCURRENT_STATUS().equalsIgnoreCase("CAN"))) {

                holder.btnView.setVisibility(View.VISIBLE);
                holder.btnCancel.setVisibility(View.VISIBLE);
                holder.btnRevise.setVisibility(View.VISIBLE);

            }


        } else if (userRole.equalsIgnoreCase("WE") || userRole.equalsIgnoreCase("WM")) {


            // WE and WM can accept or reject only a pending (P) row; the A branch only repeats the
            // reset done above.
            if (model.getCURRENT_STATUS().equalsIgnoreCase("P")) {
                holder.btnAccept.setVisibility(View.VISIBLE);
                holder.btnReject.setVisibility(View.VISIBLE);
            } else if (model.getCURRENT_STATUS().equalsIgnoreCase("A")) {

                holder.btnAccept.setVisibility(View.GONE);
                holder.btnReject.setVisibility(View.GONE);
            }


            holder.btnView.setVisibility(View.VISIBLE);

            holder.btnCancel.setVisibility(View.GONE);

        }

        // This runs after the role checks and hides View and Cancel on rejected or cancelled rows
        // for every role set above.
        if (model.getCURRENT_STATUS().equalsIgnoreCase("REJ") ||
                model.getCURRENT_STATUS().equalsIgnoreCase("CAN")) {

            holder.btnView.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);


        }

        // A completed row shows the three inward buttons and hides Cancel, Reject and Revise, but
        // keeps whatever Accept and View state the role checks set.
        if (model.getCURRENT_STATUS().equalsIgnoreCase("COMP")) {

            holder.btnGPComplete.setVisibility(View.VISIBLE);
            holder.btnShipmentNotArrive.setVisibility(View.VISIBLE);
            holder.btnRTV.setVisibility(View.VISIBLE);

            holder.btnCancel.setVisibility(View.GONE);
            holder.btnReject.setVisibility(View.GONE);
            holder.btnRevise.setVisibility(View.GONE);


        }

        // Only a flag value of exactly 1 shows History; any other number hides it.
        if(model.getHISTORY_B_STATUS()==1){
            holder.btnHistory.setVisibility(View.VISIBLE);
        }else {
            holder.btnHistory.setVisibility(View.GONE);
        }

        if (model.getDETAILS_B_STATUS()==1){
            holder.btnDetails.setVisibility(View.VISIBLE);
        }
        else
            holder.btnDetails.setVisibility(View.GONE);

        // WQA comes after the status rules, so View stays visible for this role even on REJ or CAN
        // rows, while Accept, Reject and Revise are always hidden.
        if (userRole.equalsIgnoreCase("WQA")) {

            holder.btnAccept.setVisibility(View.GONE);
            holder.btnReject.setVisibility(View.GONE);
            holder.btnView.setVisibility(View.VISIBLE);
            holder.btnRevise.setVisibility(View.GONE);
        }

        // This text can be overwritten by the two checks below, and the last match wins. Example:
        // role PV, PV_DEL_STATUS "DEL", SM_REJ_STATUS "REJ" and ROLE_NAME "SM" ends with "Revision
        // Request by Vendor - Rejected by SM".
        holder.txtStatusShow.setText(getStatus(model.getCURRENT_STATUS(), model.getROLE_NAME()));


        // PV_DEL_STATUS must be non-null whenever the role is one of these four, because it is
        // compared directly.
        if ((userRole.equalsIgnoreCase("PV")|| userRole.equalsIgnoreCase("WQA") ||userRole.equalsIgnoreCase("WE")
                ||userRole.equalsIgnoreCase("WM"))
                && model.getPV_DEL_STATUS().equalsIgnoreCase("DEL")) {

            holder.txtStatusShow.setText("Revision Requested by Vendor");
        }
        // This check applies only when the row's role name is SM. It also applies to the SM role
        // itself, which the previous check leaves out.
        if ((userRole.equalsIgnoreCase("SM")|| userRole.equalsIgnoreCase("PV")|| userRole.equalsIgnoreCase("WQA") ||userRole.equalsIgnoreCase("WE")
                ||userRole.equalsIgnoreCase("WM"))
                && model.getSM_REJ_STATUS().equalsIgnoreCase("REJ") && model.getROLE_NAME().
                equalsIgnoreCase("SM")) {

            holder.txtStatusShow.setText("Revision Request by Vendor - Rejected by SM");

            // This replaces the status colour chosen at the top of the method, so the rejected
            // revision always shows light red.
            holder.layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.light_red));

        }

    }

    /**
     * Matches the code case-insensitively by upper-casing it first, and uses the role only for P
     * and REJ. Any unknown code returns "N/A". Example: ("rej", "sm") gives "Revision Request by
     * Vendor - Rejected by SM", and ("REJ", "WE") gives "Rejected by Warehouse".
     */
    private String getStatus(String status_code, String role) {
        String vendorStatus = "N/A";

        switch (status_code.toUpperCase()) {
            case "P": {
                if (role.equalsIgnoreCase("SM"))
                    vendorStatus = "Revision Request by Vendor - Approved by SM";
                else
                    vendorStatus = "Slot Request by Vendor";
                break;
            }
            case "A": {
                vendorStatus = "Accepted by Warehouse";
                break;
            }
            case "REV": {
                vendorStatus = "Revision Requested by Vendor";
                break;
            }
            case "REJ": {
                if (role.equalsIgnoreCase("SM"))
                    vendorStatus = "Revision Request by Vendor - Rejected by SM";
                else
                    vendorStatus = "Rejected by Warehouse";
                break;
            }
            case "CAN": {
                vendorStatus = "Cancelled by Vendor";
                break;
            }
            case "COMP": {
                vendorStatus = "Inward Status Updated by Warehouse";
                break;
            }

        }


        return vendorStatus;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list held by the adapter, so the caller's changes to
        // that list show up here.
        return detailList.size();
    }

    /**
     * The value is shown as a float, so 12 appears as "12.0". model and pos are expected to refer
     * to the same row, because the listener below writes to both and the save check reads the list
     * entry at pos.
     */
    public void ShowPopup(View v, float value, Lotmodel model, int pos) {

        Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.popup_for_change_pr_qty);
        // The dialog fills the screen width, and its height wraps the content.
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtCurrentPieces = myDialog.findViewById(R.id.txtCurrentPieces);
        EditText editText = myDialog.findViewById(R.id.editText);

        // The piece count is written on every text change, so an edit already sits in the model
        // even if the dialog is closed some other way than Save.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // An empty field stores 0 pieces, so the save check reports it as zero. Any other
                // text is parsed as an int, and a value too long for an int stores Integer.MAX_VALUE.
                if (editText.getText().toString().equalsIgnoreCase("")) {
                    model.setPIECES(0);
                    detailList.get(pos).setPIECES(0);

                } else {

                    int piece;
                    try {
                        // A lone "-" or other text that is not a number also lands in the catch,
                        // so it is later rejected as above the limit instead of crashing.
                        piece = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        piece = Integer.MAX_VALUE;
                    }
                    model.setPIECES(piece);
                    detailList.get(pos).setPIECES(piece);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        Button btnsave = myDialog.findViewById(R.id.btnAdd);
        txtCurrentPieces.setText("" + value);

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both numbers are read from the list entry, which the text listener keeps equal
                // to model.
                int prQty = detailList.get(pos).getPR_QTY();
                int piece = detailList.get(pos).getPIECES();
                // pieces may exceed the PR quantity by at most 5 percent
                int newVal = prQty + ((prQty * 5) / 100);
                // The limit uses integer division. With prQty 1000 the limit is 1000 + 50 = 1050,
                // so 1050 passes and 1051 is refused. With prQty 10, 50/100 gives 0 and the limit
                // stays 10. Zero, including an empty field, is refused first.
                if (piece == 0) {

                    Toast.makeText(context, "Pieces cant be zero", Toast.LENGTH_SHORT).show();

                } else if (piece <= newVal) {
                    // Only this path notifies the host, passing the edited model with the action
                    // "change".
                    callback.methodCalling(model, "change");

                } else {

                    Toast.makeText(context, "Value of pieces can't be more than pr qty(it may be 5 percent extra only)", Toast.LENGTH_SHORT).show();
                }


                // The dialog closes after an error as well as after success, so the user must open
                // it again to correct the value.
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Views are looked up once per holder, and each listener reads getAdapterPosition at click
     * time, so a recycled holder reports the row it currently shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtVendorName, txtSlotTime, txtTotalCapacity, txtTotalBooked
                , txtStyle, txtFGCode, txtPrQuantity, txtColor, txtPoNumber
                , txtRequestDate, txtCapacityBooked, txtStatusShow, txtWareHouseName;

        ConstraintLayout layout;

        Button btnAccept, btnReject, btnView, btnCancel, btnDetails,
                btnGPComplete, btnRTV, btnShipmentNotArrive, btnRevise, btnHistory;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.linear);
            txtVendorName = itemView.findViewById(R.id.txtVendorName);
            txtSlotTime = itemView.findViewById(R.id.txt_slot_time);
            txtTotalCapacity = itemView.findViewById(R.id.txt_total_capcity);
            txtTotalBooked = itemView.findViewById(R.id.txt_total_booked);
            txtStyle = itemView.findViewById(R.id.txt_style_no);
            txtFGCode = itemView.findViewById(R.id.txtFGCode);
            txtPrQuantity = itemView.findViewById(R.id.txt_pr_qty);
            txtColor = itemView.findViewById(R.id.txt_color);
            txtPoNumber = itemView.findViewById(R.id.txt_po_number);
            txtRequestDate = itemView.findViewById(R.id.txt_request_date);
            txtCapacityBooked = itemView.findViewById(R.id.txt_capacity_booked);

            btnAccept = itemView.findViewById(R.id.btnAccept);
            btnReject = itemView.findViewById(R.id.btnReject);
            btnView = itemView.findViewById(R.id.btnView);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            btnDetails = itemView.findViewById(R.id.btnDetail);
            btnGPComplete = itemView.findViewById(R.id.btnGPComplete);
            btnRTV = itemView.findViewById(R.id.btnRtv);
            btnShipmentNotArrive = itemView.findViewById(R.id.btnShipmentNotArrive);
            btnRevise = itemView.findViewById(R.id.btnRevise);
            btnHistory = itemView.findViewById(R.id.btnHistory);
            txtStatusShow = itemView.findViewById(R.id.txtStatusShow);
            txtWareHouseName = itemView.findViewById(R.id.txtWareHouseName);

            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Accept sends "approve" for the row currently bound to this holder.
                    callback.methodCalling(detailList.get(getAdapterPosition()), "approve");
                }
            });

            btnRevise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callback.methodCalling(detailList.get(getAdapterPosition()), "revise");
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    callback.methodCalling(detailList.get(getAdapterPosition()), "cancel");


                }


            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // For SM the Reject button sends "cancel" rather than "reject", so the host
                    // sees the same action as the Cancel button.
                    if (userRole.equalsIgnoreCase("SM")) {

                        callback.methodCalling(detailList.get(getAdapterPosition()), "cancel");

                    } else {

                        callback.methodCalling(detailList.get(getAdapterPosition()), "reject");

                    }


                }
            });

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The action strings mix case ("View", "RTV", "GPC", "SNA" against lowercase
                    // others), so the host must match each one exactly as written.
                    callback.methodCalling(detailList.get(getAdapterPosition()), "View");
                }
            });

            btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callback.methodCalling(detailList.get(getAdapterPosition()), "details");
                }
            });

            btnHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callback.methodCalling(detailList.get(getAdapterPosition()), "history");
                }
            });

            btnRTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callback.methodCalling(detailList.get(getAdapterPosition()), "RTV");
                }
            });

            btnGPComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callback.methodCalling(detailList.get(getAdapterPosition()), "GPC");
                }
            });

            btnShipmentNotArrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    callback.methodCalling(detailList.get(getAdapterPosition()), "SNA");
                }
            });


        }
    }

    /**
     * Single host hook for every row action. The type is one of approve, revise, cancel, reject,
     * View, details, history, RTV, GPC, SNA or change, and the Lotmodel is the list entry or popup
     * model it concerns.
     */
    public interface CallBack {

        void methodCalling(Lotmodel lotmodel, String type);
    }


}
