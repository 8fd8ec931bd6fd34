/*
 * Shows a list of lot entries in a RecyclerView, with per-row expand toggles and role-dependent
 * Approve, Change and Delete buttons. Rows are bound straight from the Lotmodel list by adapter
 * position, and a parallel list of Boolean flags records which rows are expanded. Approve and
 * Delete pass the row's Lotmodel to the public Callback_btn. Change opens a shared Dialog that
 * edits the row's pieces in place and passes the model back only if the value passes the limit
 * check. The host must assign callback before any button is tapped, and at least one view holder
 * must exist before ShowPopup runs, because that is where the dialog is created.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity.SlottedList;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.Lotmodel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;

public  class SlottedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes compared in onBindViewHolder; getItemViewType returns LAYOUT_CHILD for every
     * position.
     */
    private static final int LAYOUT_HEADER = 0;
    private static final int LAYOUT_CHILD = 1;

    /**
     * Expand flag per row: true makes onBindViewHolder show viewForExpand, false hides it.
     */
    ArrayList<Boolean> expandedStatus=new ArrayList<>();
    /**
     * Assigned by the host; the click handlers call it without a null check, so it must be set
     * before rows become tappable.
     */
    public Callback_btn callback;
    private LayoutInflater inflater;
    Context context;
    /**
     * Read once in the constructor from the "user_role" preference and compared case-insensitively
     * on every bind to pick which buttons a row shows.
     */
    String userRole="";
    /**
     * One dialog shared by all rows, replaced on every onCreateViewHolder call; ShowPopup always
     * uses the most recent one.
     */
    Dialog myDialog;
    /**
     * Same list object the caller passed in, not a copy, so pieces edited in the dialog change the
     * caller's entries too.
     */
    ArrayList<Lotmodel> getDEtailList=new ArrayList<>();
    /**
     * Read only in the header branch of onBindViewHolder.
     */
    private ArrayList<SlottedList.ListItem> listItemArrayList;

    public SlottedListAdapter(Context context, ArrayList<SlottedList.ListItem> listItemArrayList, ArrayList<Lotmodel> getDetailList) {
        userRole=SharedPreference.getStringPreference(context,"user_role");
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.getDEtailList=getDetailList;
        this.listItemArrayList = listItemArrayList;
        this.context = context;
        // There is one expand flag per detail entry, indexed by adapter position, so expandedStatus must stay
        // the same length as getDEtailList.
        for (int i = 0; i < getDetailList.size(); i++) {
            expandedStatus.add(false);
        }

    }

    /**
     * Holder for a header row, which binds only tvHeader.
     */
    class MyViewHolderHeader extends RecyclerView.ViewHolder {
        TextView tvHeader;
        public MyViewHolderHeader(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tvHeader);
        }
    }

    /**
     * Looks up all child views once; the click listeners read getAdapterPosition at click time so
     * they act on whichever lot the recycled holder currently shows.
     */
    class MyViewHolderChild extends RecyclerView.ViewHolder {
        TextView txtBrand, txtSubBrand, txtPrQuantity, txtVdd, txtCategory, txtAddStyle, txtCurrenStatus, tvchild, txtDate, txtSlot, txtPieces, txtFGCode;
        ImageView imageViewExpand;
        View viewForExpand;
        Button btnApprove, btn_change, btn_delete;

        public MyViewHolderChild(View itemView) {
            super(itemView);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtFGCode = (TextView) itemView.findViewById(R.id.txtFgcode);
            txtSlot = (TextView) itemView.findViewById(R.id.txtSlot);
            txtPieces = (TextView) itemView.findViewById(R.id.txtPieces);
            txtBrand = (TextView) itemView.findViewById(R.id.txtBrand);
            txtAddStyle = (TextView) itemView.findViewById(R.id.txtStyle);
            txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
            txtPrQuantity = (TextView) itemView.findViewById(R.id.txtPrQty);
            txtVdd = (TextView) itemView.findViewById(R.id.txtVdd);
            txtSubBrand = (TextView) itemView.findViewById(R.id.txtSubBrand);
            txtCurrenStatus = (TextView) itemView.findViewById(R.id.txtFIStatus);
            imageViewExpand = (ImageView) itemView.findViewById(R.id.imageForExpand);
            viewForExpand = itemView.findViewById(R.id.viewForExpand);
            btn_change = (Button) itemView.findViewById(R.id.btnCancel);
            btn_delete = (Button) itemView.findViewById(R.id.btnDetail);
            btnApprove = (Button) itemView.findViewById(R.id.btnView);

            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the Lotmodel at the current position to the host with the action
                    // string "approve".
                    callback.callingmethod(getDEtailList.get(getAdapterPosition()), "approve");

                }
            });

            imageViewExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips this row's flag, then notifyDataSetChanged rebinds every row so
                    // onBindViewHolder applies the new visibility.
                    if (expandedStatus.get(getLayoutPosition())) {
                        expandedStatus.set(getLayoutPosition(), false);
                    } else {
                        expandedStatus.set(getLayoutPosition(), true);
                    }
                    notifyDataSetChanged();
                }
            });
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same pattern as Approve, with the action string "delete".
                    callback.callingmethod(getDEtailList.get(getAdapterPosition()), "delete");
                }
            });
            btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's current pieces so the dialog can display them and restore
                    // them on rejection or cancel, plus the model and its position.
                    ShowPopup(view, getDEtailList.get(getAdapterPosition()).getPIECES(), getDEtailList.get(getAdapterPosition()), getAdapterPosition());

                }
            });

        }
    }


    /**
     * Reuses myDialog, setting a fresh layout on each call, so the EditText, Add button and
     * listeners belong to this row only. The typed value is validated when Add is pressed.
     */
    public void ShowPopup(View view, float prevoiusPiecess, Lotmodel model, int position) {

        // Replaces any earlier content, so findViewById below returns new views and listeners from
        // a previous popup are not carried over.
        myDialog.setContentView(R.layout.popup_for_change_pr_qty);
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView txtCurrentPieces = (TextView) myDialog.findViewById(R.id.txtCurrentPieces);
        EditText editText = (EditText) myDialog.findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke writes straight into the row's Lotmodel, and model is that same
                // list entry, so the previous value is put back when Add rejects it or the dialog
                // is cancelled.
                if (editText.getText().toString().equalsIgnoreCase("")) {
                    // Empty text stores 0, which makes Add show the "cant be zero" message.
                    model.setPIECES(0);
                    getDEtailList.get(position).setPIECES(0);
                } else {
                    int value;
                    try {
                        value = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        // Non-numeric or out-of-range text becomes Integer.MAX_VALUE, so for
                        // ordinary PR quantities Add takes the over-limit branch instead of
                        // throwing.
                        value = Integer.MAX_VALUE;
                    }
                    model.setPIECES(value);
                    getDEtailList.get(position).setPIECES(value);

                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Button btnAdd = (Button) myDialog.findViewById(R.id.btnAdd);
        txtCurrentPieces.setText(prevoiusPiecess + "");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list entry already holds the typed value, because onTextChanged writes each
                // keystroke into it.
                int prqty = getDEtailList.get(position).getPR_QTY();
                float currentPieces = getDEtailList.get(position).getPIECES();
                // pieces may exceed the PR quantity by at most 5 percent
                float comparablevalue = (prqty + ((prqty * 5) / 100));

                // The limit uses integer arithmetic: PR qty 100 gives 100 + 500/100 = 105, while
                // PR qty 30 gives 30 + 150/100 = 31, so 31 pieces pass and 32 are rejected.
                if (currentPieces == 0) {
                    Toast.makeText(context, "Pieces cant be zero", Toast.LENGTH_SHORT).show();
                    // Puts the shown value back, and no callback fires.
                    model.setPIECES((int) prevoiusPiecess);

                } else if (currentPieces <= comparablevalue) {
                    // Accepted: the model now carries the new pieces and goes to the host as
                    // "change"; this adapter does not rebind the row here.
                    callback.callingmethod(model, "change");
                } else {
                    Toast.makeText(context, "Value of pieces can't be more than pr qty(it may be 5 percent extra only)", Toast.LENGTH_SHORT).show();
                    model.setPIECES((int) prevoiusPiecess);

                }

                // Runs after every branch; dismiss does not invoke the OnCancelListener, so the
                // restore below applies only when the user cancels, for example with Back.
                myDialog.dismiss();

            }
        });

        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Undoes whatever onTextChanged wrote while typing.
                model.setPIECES((int) prevoiusPiecess);
            }
        });

        //now we will show our popup window
        myDialog.show();


    }

    /**
     * Implemented by the host; in this adapter methodname is "approve", "delete" or "change".
     */
    public interface Callback_btn {
        void callingmethod(Lotmodel lot, String methodname);
    }

    /**
     * Every row uses the section-item layout and a child holder, whatever the viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.warehouse_slotting_section_item, parent, false);


        SlottedListAdapter.MyViewHolderChild myViewHolder = new SlottedListAdapter.MyViewHolderChild(view);
        // Replaces the shared dialog, so ShowPopup depends on this having run at least once.
        myDialog = new Dialog(context);
        return myViewHolder;

    }

    /**
     * Binds the lot at this position; expandedStatus and getDEtailList are both indexed by the
     * same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == LAYOUT_HEADER) {
            SlottedListAdapter.MyViewHolderHeader myViewHolderHeader = (SlottedListAdapter.MyViewHolderHeader) holder;
            myViewHolderHeader.tvHeader.setText(listItemArrayList.get(position).getName());


        } else {
            SlottedListAdapter.MyViewHolderChild myViewHolderChild = (SlottedListAdapter.MyViewHolderChild) holder;
            if (expandedStatus.get(position)) {
                myViewHolderChild.viewForExpand.setVisibility(View.VISIBLE);


            } else {
                myViewHolderChild.viewForExpand.setVisibility(View.GONE);
            }
            Lotmodel lot = getDEtailList.get(position);
            // SM and WQA see Approve only when the status equals "p" (ignoring case), PV sees
            // Change and Delete, and any other role sees none. Each branch sets all three buttons
            // because holders are recycled and would otherwise keep a previous row's visibility.
            if (userRole.equalsIgnoreCase("SM")) {
                if (lot.getCURRENT_STATUS().equalsIgnoreCase("p")) {
                    myViewHolderChild.btnApprove.setVisibility(View.VISIBLE);

                } else {
                    myViewHolderChild.btnApprove.setVisibility(View.GONE);
                }
                myViewHolderChild.btn_change.setVisibility(View.GONE);
                myViewHolderChild.btn_delete.setVisibility(View.GONE);
            } else if (userRole.equalsIgnoreCase("PV")) {
                myViewHolderChild.btnApprove.setVisibility(View.GONE);
                myViewHolderChild.btn_change.setVisibility(View.VISIBLE);
                myViewHolderChild.btn_delete.setVisibility(View.VISIBLE);
            } else if (userRole.equalsIgnoreCase("WQA")) {
                if (lot.getCURRENT_STATUS().equalsIgnoreCase("p")) {
                    myViewHolderChild.btnApprove.setVisibility(View.VISIBLE);

                } else {
                    myViewHolderChild.btnApprove.setVisibility(View.GONE);
                }

                myViewHolderChild.btn_change.setVisibility(View.GONE);
                myViewHolderChild.btn_delete.setVisibility(View.GONE);

            } else {
                myViewHolderChild.btn_change.setVisibility(View.GONE);
                myViewHolderChild.btn_delete.setVisibility(View.GONE);
                myViewHolderChild.btnApprove.setVisibility(View.GONE);
            }

            // Concatenating with "" turns numbers into text, and a null field shows as "null".
            myViewHolderChild.txtFGCode.setText(lot.getFG_CODE() + "");
            myViewHolderChild.txtBrand.setText(lot.getBRAND() + "");
            myViewHolderChild.txtSubBrand.setText(lot.getSUB_BRAND() + "");
            myViewHolderChild.txtPrQuantity.setText(lot.getPR_QTY() + "");
            myViewHolderChild.txtVdd.setText(lot.getVENDOR_DELIVERY_DATE() + "");
            myViewHolderChild.txtCategory.setText(lot.getCATEGORY() + "");
            myViewHolderChild.txtAddStyle.setText(lot.getSTYLE_NO() + "");
            myViewHolderChild.txtCurrenStatus.setText(lot.getCURRENT_STATUS() + "");
            myViewHolderChild.txtSlot.setText(lot.getSLOT_TIME() + "");
            myViewHolderChild.txtPieces.setText(lot.getPIECES() + "");
            myViewHolderChild.txtDate.setText(lot.getLOT_DATE() + "");

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the child type for every position, so onCreateViewHolder always builds a child
        // holder.
        return LAYOUT_CHILD;
    }

    @Override
    public int getItemCount() {
        // Row count comes from the detail list alone, so expandedStatus must have the same length.
        return getDEtailList.size();
    }
}
