/*
 * Renders a checklist of inspection items, each with a name, a pass/fail radio pair and a remark
 * field, and records what the user enters. The constructor sizes two static lists to one empty
 * string per item. While the inspection is open, the radio and text listeners write each change
 * into the item's model and into those lists at the same adapter position. For a completed or
 * submission-pending inspection, onBindViewHolder disables the inputs and shows the stored status
 * and remark instead. A radio-group tag holds the holder's listener so that each bind can detach
 * it while setting the checked button.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.interfaces.OnOptionCheckStatusSelected;
import com.apps.rdpl_apps_arvind.model.InspectionRequestModel;

import java.util.ArrayList;

public class StartSealerSizeSetCheckListAdapter extends RecyclerView.Adapter<StartSealerSizeSetCheckListAdapter.ViewHolder> {

    private final String TAG = this.getClass().getSimpleName();
    private final Context context;
    private final ArrayList<InspectionRequestModel> arrayList;

    /**
     * Compared case-insensitively in onBindViewHolder: "C", "Completed" and "Submission Pending"
     * give a read-only row, and any other value gives an editable one.
     */
    String inspectionStatus=null;
    private OnOptionCheckStatusSelected onOptionCheckStatusSelected;
    String remarks;
    /**
     * Static, so every adapter instance shares it and constructing a new adapter replaces it;
     * entry i mirrors the status ("1", "0" or "") chosen for item i.
     */
    public static ArrayList<String> selectedRadioStatus;
    /**
     * Entry i holds the trimmed remark entered for item i, and stays "" until the remark field
     * fires its watcher.
     */
    public static ArrayList<String> selectedRemarks;


    public StartSealerSizeSetCheckListAdapter(Context context,
                                              ArrayList<InspectionRequestModel> arrayList,String inspectionStatus) {
        this.context = context;
        this.arrayList = arrayList;
        this.inspectionStatus=inspectionStatus;
        selectedRadioStatus=new ArrayList<>();
        selectedRemarks=new ArrayList<>();


        // Each list gets one "" per item so that the listeners' set(position, ...) calls stay
        // inside the list bounds; an empty input list leaves both lists empty.
        if (arrayList.size()>0 ){
            for (int a=0;a<arrayList.size();a++){
                selectedRadioStatus.add("");
            }
        }

        if (arrayList.size()>0 ){
            for (int a=0;a<arrayList.size();a++){
                selectedRemarks.add("");
            }
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout attributes on the row's root in the XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_start_sealersizeset_sample_inspection, null, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both read-only statuses disable the two radios and the remark field, then show the saved
        // values rather than the entered ones.
        if (inspectionStatus.equalsIgnoreCase("C")||inspectionStatus.equalsIgnoreCase("Completed")){
            holder.radio_Yes.setClickable(false);
            holder.radio_Yes.setEnabled(false);

            holder.radio_No.setEnabled(false);
            holder.radio_No.setClickable(false);

            holder.editRemark.setClickable(false);
            holder.editRemark.setEnabled(false);

            holder.onBindCompleted(position);

        } else if (inspectionStatus.equalsIgnoreCase("Submission Pending")){
            holder.radio_Yes.setClickable(false);
            holder.radio_Yes.setEnabled(false);

            holder.radio_No.setEnabled(false);
            holder.radio_No.setClickable(false);

            holder.editRemark.setClickable(false);
            holder.editRemark.setEnabled(false);

            holder.onBindCompleted(position);


        } else {
            // Editable rows take their title from getCHECK_LIST_NAME, while read-only rows take it
            // from getCheckListName inside onBindCompleted.
            holder.tvCheckList.setText(arrayList.get(position).getCHECK_LIST_NAME());

            holder.onBind(position);

        }
    }


    @Override
    public int getItemCount() { return arrayList.size(); }



    class ViewHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener {

        private final TextView tvCheckList;
        private final EditText editRemark;
        private final RadioButton radio_Yes;
        private final RadioButton radio_No;

        private final RadioGroup radioGroup;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCheckList = (TextView) itemView.findViewById(R.id.checkListName);
            editRemark = (EditText) itemView.findViewById(R.id.edit_remark);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.rg_final_audit_result);
            radio_Yes = (RadioButton) itemView.findViewById(R.id.rb_passed);
            radio_No = (RadioButton) itemView.findViewById(R.id.rb_failed);

            // Added once per holder and never removed, so it also fires when onBind or
            // onBindCompleted call setText; that stores the shown text, trimmed, as the remark for
            // the row the holder is then bound to.
            editRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                    arrayList.get(getAdapterPosition()).setEditTextRemark(editRemark.getText().toString().trim());
                    selectedRemarks.set(getAdapterPosition(),editRemark.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable s) { }

            });
        }

        /**
         * Shows saved results: a CHECK_LIST_RADIO_STATUS of "1" checks rb_passed, "0" checks
         * rb_failed, "" clears both, and any other value leaves the previous check in place; the
         * remark comes from getCHECK_LIST_REMARK.
         */
        void onBindCompleted(int position) {
            // avoid triggering listener when updating UI
            RadioGroup.OnCheckedChangeListener listener = (radioGroup.getTag() != null) ? (RadioGroup.OnCheckedChangeListener) radioGroup.getTag() : null;
            // The tag is null only on this holder's first bind. After that it holds the listener,
            // which is detached here so that check() and clearCheck() below do not run
            // onCheckedChanged and overwrite the model.
            if (listener != null) radioGroup.setOnCheckedChangeListener(null);


            if (arrayList.size()>0) {

                tvCheckList.setText(arrayList.get(position).getCheckListName());
                editRemark.setText(arrayList.get(position).getCHECK_LIST_REMARK());

                if (arrayList.get(position).getCHECK_LIST_RADIO_STATUS().equalsIgnoreCase("1")) {
                    radioGroup.check(R.id.rb_passed);

                } else if (arrayList.get(position).getCHECK_LIST_RADIO_STATUS().equalsIgnoreCase("0")) {
                    radioGroup.check(R.id.rb_failed);

                } else if (arrayList.get(position).getCHECK_LIST_RADIO_STATUS().equalsIgnoreCase(("")))
                    radioGroup.clearCheck();
            }

            // On the first bind this holder becomes the listener and is stored in the tag; later
            // binds restore the same stored listener.
            if (listener == null) {
                radioGroup.setOnCheckedChangeListener(this);
                radioGroup.setTag(this);
            } else {
                radioGroup.setOnCheckedChangeListener(listener);
                radioGroup.setTag(listener);
            }

        }

        /**
         * A null remark shows an empty EditText. getSelectedStatus
         * must not be null. Any value other than "1" or "0" clears the radios.
         */
        void onBind(int position) {
            // avoid triggering listener when updating UI
            RadioGroup.OnCheckedChangeListener listener = (radioGroup.getTag() != null) ? (RadioGroup.OnCheckedChangeListener) radioGroup.getTag() : null;
            // Uses the same detach-and-restore pattern as onBindCompleted, so restoring a recycled
            // row's state is not recorded as a new user choice.
            if (listener != null) radioGroup.setOnCheckedChangeListener(null);


            if (arrayList.get(position).getEditTextRemark()!=null)
                editRemark.setText(arrayList.get(position).getEditTextRemark());
            else
                editRemark.setText("");


            if (arrayList.get(position).getSelectedStatus().equals("1"))
                radioGroup.check(R.id.rb_passed);

            else if (arrayList.get(position).getSelectedStatus().equals("0"))
                radioGroup.check(R.id.rb_failed);

            else
                radioGroup.clearCheck();

            if (listener == null) {
                radioGroup.setOnCheckedChangeListener(this);
                radioGroup.setTag(this);
            } else {
                radioGroup.setOnCheckedChangeListener(listener);
                radioGroup.setTag(listener);
            }
        }

        /**
         * clearCheck reports checkedId -1, which matches neither button, so clearing leaves the
         * model and selectedRadioStatus unchanged. For example, checking rb_failed stores "0" at
         * this holder's adapter position in both places.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                if (checkedId != R.id.rb_failed) { // "1" when rb_passed is checked
                    if (checkedId == R.id.rb_passed) {
                        arrayList.get(getAdapterPosition()).setSelectedStatus("1");
                        selectedRadioStatus.set(getAdapterPosition(),"1");
                    }

                } else {                    // "0" when rb_failed is checked
                    arrayList.get(getAdapterPosition()).setSelectedStatus("0");
                    selectedRadioStatus.set(getAdapterPosition(),"0");

                }


        }



    }

}
