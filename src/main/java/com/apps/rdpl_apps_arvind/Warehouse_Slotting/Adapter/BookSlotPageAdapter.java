/*
 * Binds booking-detail rows from a list of GetModelDetailModel items into expandable cards. Each
 * card has an editable piece count, Add, Revise quantity and Delete buttons, and a sending
 * checkbox. The item objects themselves are the shared state: the piece EditText and the revise
 * dialog write counts straight into them. Add, the dialog's Add and Delete then hand the item to
 * the owner's CallBack with an action string. Two Boolean lists, sized once in the constructors,
 * keep each row's expansion and checkbox state across recycling, and the owner assigns callback
 * before any of those taps.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetModelDetailModel;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;

public class BookSlotPageAdapter extends RecyclerView.Adapter<BookSlotPageAdapter.Viewholder> {
    /**
     * One flag per item by position, filled with false by both constructors, toggled by taps on
     * group and read in onBindViewHolder; nothing here resizes it if list changes length.
     */
    ArrayList<Boolean> expandedStatus = new ArrayList<>();
    ArrayList<GetModelDetailModel> list = new ArrayList<GetModelDetailModel>();
    public String time_slot = "";
    String slot_date;
    Context context;
    int warehouseid = 0;
    public CallBack callback;
    /**
     * When false the piece field is disabled and Add hidden; onBindViewHolder sets it to false for
     * View, RTV, SNA, GPC and Revise pages and nothing in this class sets it back to true, so it
     * holds for every later bind.
     */
    boolean editornot=true;
    String TAG=getClass().getName();
    String pagetype = "";
    /**
     * Checked state by position; only the five-argument constructor fills it, so with the
     * three-argument constructor it stays empty.
     */
    ArrayList<Boolean> checkboxStatus = new ArrayList<>();

    /**
     * Used without a page type: pagetype stays "", so eachpage alone decides whether pieces are
     * editable and Add is shown.
     */
    public BookSlotPageAdapter(ArrayList<GetModelDetailModel> list, Context context, boolean eachpage) {
        this.list = list;
        this.context = context;
        this.editornot=eachpage;
        for (int i = 0; i < list.size(); i++) {
            expandedStatus.add(false);
        }
    }

    /**
     * The page type picks the row mode in onBindViewHolder, matched ignoring case: View, RTV, SNA
     * or GPC make rows read-only, and Revise adds Delete and Revise quantity. View also gates the
     * checkbox in Viewholder.
     */
    public BookSlotPageAdapter(ArrayList<GetModelDetailModel> list, Context context, String time_slot, String slot_date,String pagetype) {
        this.list = list;
        this.context = context;
        this.time_slot = time_slot;
        this.slot_date = slot_date;
        this.pagetype = pagetype;
        for (int i = 0; i < list.size(); i++) {
            expandedStatus.add(false);
            checkboxStatus.add(false);
        }
        Log.e(TAG, "BookSlotPageAdapter: "+expandedStatus+" checkbox "+checkboxStatus );
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_slot_page_row, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // Expansion is read from expandedStatus instead of from the view, so a recycled holder does not carry
        // over another row's state.
        if (expandedStatus.get(position)) {
            holder.viewForExpand.setVisibility(View.VISIBLE);
        } else {
            holder.viewForExpand.setVisibility(View.GONE);
        }
        GetModelDetailModel item = list.get(position);
        holder.categorytxt.setText(item.getCATEGORY_NAME());
        holder.fg_code_txt.setText(item.getFG_CODE());
        holder.pr_qty_txt.setText(item.getPR_QTY()+"");
        holder.txtBrand.setText(item.getBRAND_NAME());
        holder.txtStyle.setText(item.getSTYLE_NO());
        holder.txtSubBrand.setText(item.getSUBBRAND_NAME());
        holder.txtVdd.setText(item.getVENDOR_DELIVERY_DATE());
        holder.txtAlreadyBook.setText(item.getALREADY_BOOKED());
        holder.txtFIStatus.setText(item.getFI_STATUS());
        // A count of zero shows an empty field rather than "0"; the piece watcher turns an empty
        // field back into 0.
        if(list.get(position).getPIECES()==0){
            holder.piece.setText("");
        }
        else
        {
            holder.piece.setText(list.get(position).getPIECES()+"");
        }
        // Both buttons are hidden at the start of each bind so a holder recycled from a Revise row
        // cannot keep them visible; only the Revise branch below shows them again.
        holder.btnDelete.setVisibility(View.GONE);
        holder.btnReviseQty.setVisibility(View.GONE);
        if(pagetype.equalsIgnoreCase("View") || pagetype.equalsIgnoreCase("RTV") || pagetype.equalsIgnoreCase("SNA") || pagetype.equalsIgnoreCase("GPC"))
        {
            Log.e(TAG, "onBindViewHolder: value is right" );
         holder.btnAdd.setVisibility(View.GONE);
         editornot=false;
        } else if(pagetype.equalsIgnoreCase("Revise")) {
            editornot= false;
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.btnReviseQty.setVisibility(View.VISIBLE);
        }
        if(!editornot)
        {
            holder.btnAdd.setVisibility(View.GONE);
        }
        holder.piece.setEnabled(editornot);
        // The REVISE caption appears only on the View page for items whose status is REV in any
        // case; otherwise both views are hidden again for recycled holders.
        if(pagetype.equalsIgnoreCase("View") && "REV".equalsIgnoreCase(item.getCURRENT_STATUS()))
        {
            holder.txtCurrentStatusCaption.setVisibility(View.VISIBLE);
            holder.txtCurrenStatus.setVisibility(View.VISIBLE);
            holder.txtCurrenStatus.setText("REVISE");
        }
        else {
            holder.txtCurrentStatusCaption.setVisibility(View.GONE);
            holder.txtCurrenStatus.setVisibility(View.GONE);
        }
        Log.e(TAG, "onBindViewHolder: "+list.get(position).getCURRENT_STATUS());
        try {
            // Items already in RTV, GPC or SNA status get a dimmed, disabled checkbox. A null
            // status makes equalsIgnoreCase throw, and the catch then hides the checkbox instead.
            if(list.get(position).getCURRENT_STATUS().equalsIgnoreCase("RTV") ||list.get(position).getCURRENT_STATUS().equalsIgnoreCase("GPC")||list.get(position).getCURRENT_STATUS().equalsIgnoreCase("SNA") )
            {
                holder.checkboxSending.setAlpha(.5f);
                holder.checkboxSending.setEnabled(false);
            }
            else {
                holder.checkboxSending.setAlpha(1.0f);
                holder.checkboxSending.setEnabled(true);
            }
        }catch (NullPointerException e)
        {
            Log.e(TAG, "onBindViewHolder: "+e );
            holder.checkboxSending.setVisibility(View.GONE);
        }

        // Restores the checkbox from checkboxStatus; the catch covers an empty checkboxStatus from
        // the three-argument constructor. Because the change listener is attached in the holder,
        // setChecked fires it when the recycled box's state differs, which also calls
        // checkboxCheck.
        try {
            holder.checkboxSending.setChecked(checkboxStatus.get(position));
            holder.piece.setEnabled(editornot);
        }catch (IndexOutOfBoundsException e)
        {
            Log.e(TAG, "onBindViewHolder: "+e );
        }
    }

    /**
     * Set by the piece watcher before each edit to the text as it was.
     */
    String valueBeforChange;

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Wires every click and text listener once per holder. Each resolves its item through
     * getAdapterPosition at event time, so the listeners follow the holder as it is rebound to
     * other positions.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        TextView categorytxt;
        TextView fg_code_txt, txtBrand, txtVdd, txtAlreadyBook, txtFIStatus;
        TextView pr_qty_txt, txtStyle;
        TextView txtSubBrand;
        EditText piece;
        Button btnAdd,btnReviseQty,btnDelete;
        View viewForExpand;
        ImageView imageViewExpand;
        androidx.constraintlayout.widget.Group group;
        TextView txtCurrenStatus,txtCurrentStatusCaption;
        CheckBox checkboxSending;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            viewForExpand = itemView.findViewById(R.id.viewForExpand);
            imageViewExpand = itemView.findViewById(R.id.imageForExpand);
            categorytxt = itemView.findViewById(R.id.categorytxt);
            fg_code_txt = itemView.findViewById(R.id.fg_code_txt);
            pr_qty_txt = itemView.findViewById(R.id.pr_qty_txt);
            txtBrand = itemView.findViewById(R.id.txtBrand);
            txtStyle = itemView.findViewById(R.id.txtStyle);
            txtSubBrand = itemView.findViewById(R.id.txtSubBrand);
            txtVdd = itemView.findViewById(R.id.txtVdd);
            txtFIStatus = itemView.findViewById(R.id.txtFIStatus);
            btnAdd = itemView.findViewById(R.id.btnAdd);
            btnReviseQty = itemView.findViewById(R.id.btnReviseQty);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            piece = itemView.findViewById(R.id.piece);
            group = itemView.findViewById(R.id.group);
            txtAlreadyBook = itemView.findViewById(R.id.txtAlreadyBook);
            txtCurrenStatus = itemView.findViewById(R.id.txtCurrentStatus);
            txtCurrentStatusCaption = itemView.findViewById(R.id.txtCurrentStatusCaption);
            checkboxSending = itemView.findViewById(R.id.checkboxSending);

            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandedStatus.get(getAdapterPosition())) {
                        expandedStatus.set(getAdapterPosition(), false);
                    } else {
                        expandedStatus.set(getAdapterPosition(), true);
                    }
                    // Rebinds every row so each one picks up its flag from expandedStatus.
                    notifyDataSetChanged();

                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete sends the current item with no check on its pieces.
                    callback.submitData(list.get(getAdapterPosition()), time_slot, warehouseid, getAdapterPosition(), "Delete");
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   int pr_qty=list.get(getAdapterPosition()).getPR_QTY();
                   int pieces=list.get(getAdapterPosition()).getPIECES();
                    Log.e(TAG, "onClick: gpcomplete value "+pr_qty +" " +list.get(getAdapterPosition()).getGPComplete_QTY());
                    // The upper limit is the quantity not yet GP-complete plus 5 percent, using
                    // integer division. Example: PR_QTY 100 and GPComplete_QTY 20 give 80, and
                    // 80*5/100 = 4, so up to 84 pieces pass; with 30 and 0 the extra is 150/100 =
                    // 1, giving 31.
                    int gp_complete=pr_qty-list.get(getAdapterPosition()).getGPComplete_QTY();
                   int five_percentage_increase= gp_complete+((gp_complete*5)/100);
                   // The count checked here comes from the item, kept current by the piece
                   // watcher, not from the EditText.
                   if(pieces==0)
                   {
                       Toast.makeText(context, "Pieces cant be zero", Toast.LENGTH_SHORT).show();
                   }
                   else {
                       if(pieces<=five_percentage_increase) {
                           callback.submitData(list.get(getAdapterPosition()), time_slot, warehouseid, getAdapterPosition(), "AddedCode");
                       }
                       else {
                           Toast.makeText(context, "Value of pieces can't be more than pr qty(it may be 5 percent extra only)", Toast.LENGTH_SHORT).show();
                       }
                   }
                }
            });

            btnReviseQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // The current pieces are passed as the value to restore if the dialog's Add
                 // rejects the new count or the dialog is cancelled.
                 ShowPopup(v,list.get(getAdapterPosition()).getPIECES(),list.get(getAdapterPosition()),getAdapterPosition());
                }
            });
            piece.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    valueBeforChange = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Writes the count into the item on every keystroke, so Add can read it
                    // without touching the view. Empty text stores 0, which Add rejects. Text that
                    // does not parse as an int, such as a number too large for int, stores
                    // Integer.MAX_VALUE rather than failing.
                    if (piece.getText().toString().equalsIgnoreCase("")) {
                        list.get(getAdapterPosition()).setPIECES(0);
                    } else {
                        int pieces;
                        try {
                            pieces = Integer.parseInt(piece.getText().toString());
                        } catch (NumberFormatException e) {
                            pieces = Integer.MAX_VALUE;
                        }
                        list.get(getAdapterPosition()).setPIECES(pieces);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            checkboxSending.setOnCheckedChangeListener(null);
            checkboxSending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Records the new state by position and reports the item's LOT_ID with it to
                    // the callback.
                    if (isChecked) {
                        checkboxStatus.set(getAdapterPosition(), true);
                        System.out.println("Checked");
                        callback.checkboxCheck(list.get(getAdapterPosition()).getLOT_ID(),  true);

                    } else {
                        System.out.println("Un-Checked");
                        checkboxStatus.set(getAdapterPosition(), false);
                        callback.checkboxCheck(list.get(getAdapterPosition()).getLOT_ID(), false);
                    }
                }
            });

            // Read from SharedPreference once per holder, so a later change of role or status
            // applies only to holders created afterwards. The checkbox is shown only for roles WE
            // or WM, on the View page, when the stored currentStatus is A or COMP.
            String userRole = SharedPreference.getStringPreference(context, "user_role");
            Log.e(TAG, "onCreateOptionsMenu: "+userRole);
            String currentStatus=SharedPreference.getStringPreference(context,"currentStatus");
            if(userRole.equalsIgnoreCase("WE")||userRole.equalsIgnoreCase("WM"))
            {
                if(pagetype.equalsIgnoreCase("View")&&(currentStatus.equalsIgnoreCase("A")||currentStatus.equalsIgnoreCase("COMP")))
                    checkboxSending.setVisibility(View.VISIBLE);
                else
                    checkboxSending.setVisibility(View.GONE);
            }
            else
            {
                checkboxSending.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Implemented by the adapter's owner. submitData gets the item, time_slot, warehouseid, the
     * position and an action string: Delete, AddedCode from Add, or REV from the revise dialog,
     * which passes an empty slot and warehouse 0.
     */
    public interface CallBack {
        void submitData(GetModelDetailModel item, String TimeSlot, int wareHouseId, int adapterPosition, String AddDeleteResion);
        void checkboxCheck(String lotId, boolean value);
    }

    /**
     * value is a float, so a count of 12 is displayed as "12.0". Typing in the dialog writes into
     * the list item right away; value is put back when Add rejects it or the dialog is cancelled.
     */
    public void ShowPopup(View v, float value, GetModelDetailModel item, int postion) {
        final Dialog myDialog;
        myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.popup_for_change_pr_qty);
        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtCurrentPieces = (TextView) myDialog.findViewById(R.id.txtCurrentPieces);
        EditText enterPieceEdit = (EditText) myDialog.findViewById(R.id.editText);
        enterPieceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Like the row watcher, each edit is written into both item and the list entry at
            // postion. Empty text stores 0 and unparsable text stores Integer.MAX_VALUE.
            if(enterPieceEdit.getText().toString().equalsIgnoreCase(""))
            {
                item.setPIECES(0);
                list.get(postion).setPIECES(0);
            }
            else {
                int value;
                try {
                    value = Integer.parseInt(enterPieceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    value = Integer.MAX_VALUE;
                }
                item.setPIECES(value);
               list.get(postion).setPIECES(value);
            }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button btnAdd = (Button) myDialog.findViewById(R.id.btnAdd);
        txtCurrentPieces.setText(value + "");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same 5 percent limit as the row's Add button, read from the list entry that the
                // dialog watcher just updated.
                int pr_qty=list.get(postion).getPR_QTY();
                int pieces=list.get(postion).getPIECES();
                Log.e(TAG, "onClick: gpcomplete value" +list.get(postion).getGPComplete_QTY());
                int gp_complete=pr_qty-list.get(postion).getGPComplete_QTY();
                int five_percentage_increase= gp_complete+((gp_complete*5)/100);

                if(pieces==0)
                {
                    Toast.makeText(context, "Pieces cant be zero", Toast.LENGTH_SHORT).show();
                    // Restores only item; when opened from btnReviseQty, item and the list entry
                    // at postion are the same object. The cast drops any fraction of value.
                    item.setPIECES((int) value);
                }
                else {
                    if(pieces<=five_percentage_increase) {
                        callback.submitData(list.get(postion),"", 0, postion, "REV");
                    }
                    else {
                        Toast.makeText(context, "Value of pieces can't be more than pr qty(it may be 5 percent extra only)", Toast.LENGTH_SHORT).show();
                        item.setPIECES((int) value);
                    }
                }
                  // The dialog closes after every Add, whether the count was sent or rejected.
                  myDialog.dismiss();
            }
        });
        // Cancelling puts the original count back, so a typed but unsent value does not stay in
        // the item.
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                item.setPIECES((int) value);
            }
        });
        myDialog.show();
    }
}
