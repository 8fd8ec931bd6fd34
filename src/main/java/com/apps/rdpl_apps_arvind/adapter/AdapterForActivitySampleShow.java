/*
 * Shows one row per entry of parallel string lists: activity name, design code, activity status,
 * selection STATUS and TNA activity id. Each row has a checkbox bound to STATUS, where "1" means
 * checked. The constructor also points the static postionValueForReturn at that same STATUS list.
 * Because of this, clicks that change STATUS can be read through retrunPostionValueUnchecked from
 * any instance, including one made with the empty constructor. The list returned belongs to
 * whichever adapter was constructed most recently.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

public class AdapterForActivitySampleShow extends BaseAdapter {
    Context context;

    LayoutInflater inflater;
    /**
     * All five lists are indexed by row position. getCount uses STATUS, so the other lists need at
     * least as many entries.
     */
    public ArrayList<String> ACTIVITY_NAME = new ArrayList<>();
    public ArrayList<String> DESIGN_CODE = new ArrayList<>();
    public ArrayList<String> TNA_ACTIVITY_ID = new ArrayList<>();
    public ArrayList<String> STATUS = new ArrayList<>();
    public ArrayList<String> ACTIVITY_STATUS = new ArrayList<>();
    private static final String TAG = "";
    /**
     * Static, so it outlives a single adapter and is replaced on each constructor call.
     */
    public static ArrayList<String> postionValueForReturn = new ArrayList<>();

    public AdapterForActivitySampleShow() {

    }

    public AdapterForActivitySampleShow(Context context, ArrayList<String> ACTIVITY_NAME, ArrayList<String> ACTIVITY_STATUS, ArrayList<String> DESIGN_CODE, ArrayList<String> STATUS, ArrayList<String> TNA_ACTIVITY_ID) {
        this.ACTIVITY_NAME = ACTIVITY_NAME;
        this.DESIGN_CODE = DESIGN_CODE;
        this.ACTIVITY_STATUS = ACTIVITY_STATUS;
        this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
        this.STATUS = STATUS;
        this.context = context;
        postionValueForReturn = STATUS;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return STATUS.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {

        MyViewHolder mViewHolder;
        // The holder saves the findViewById lookups on recycled rows. A fresh view inflated
        // against the parent keeps its layout parameters.
        if (itemView == null) {

            itemView = inflater.inflate(R.layout.child_element_for_sample_show, parent, false);
            mViewHolder = new MyViewHolder(itemView);
            itemView.setTag(mViewHolder);

        } else {
            mViewHolder = (MyViewHolder) itemView.getTag();
        }

        mViewHolder.tvActivity.setText(ACTIVITY_NAME.get(position));
        mViewHolder.tvDesigncode.setText(DESIGN_CODE.get(position));
        // Remarks are cleared on every bind, so a recycled row never shows stale text.
        mViewHolder.tvRemarks.setText("");
        mViewHolder.tvStatus.setText(ACTIVITY_STATUS.get(position));
        if (STATUS.get(position).equalsIgnoreCase("1")) {
            mViewHolder.ivCheckbox.setChecked(true);
        } else {
            mViewHolder.ivCheckbox.setChecked(false);
        }

        // The listener is reattached on every bind so that it captures this row's position. The
        // CheckBox has already toggled when onClick runs.
        mViewHolder.ivCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewHolder.ivCheckbox.isChecked()) {

                    STATUS.set(position, "1");
                    // Runs only while the static still refers to this adapter's STATUS list, that
                    // is, while no later constructor call has replaced it.
                    if (postionValueForReturn == STATUS) postionValueForReturn.set(position, "1");
                } else {
                    STATUS.set(position, "0");
                    if (postionValueForReturn == STATUS) postionValueForReturn.set(position, "0");
                }

            }
        });

        return itemView;
    }

    private class MyViewHolder {

        TextView tvActivity, tvDesigncode, tvRemarks, tvStatus;
        CheckBox ivCheckbox;

        public MyViewHolder(View item) {

            tvActivity = (TextView) item.findViewById(R.id.activity);
            tvDesigncode = (TextView) item.findViewById(R.id.design_code);
            tvRemarks = (TextView) item.findViewById(R.id.remarks);
            tvStatus = (TextView) item.findViewById(R.id.status);
            ivCheckbox = (CheckBox) item.findViewById(R.id.checkboxSelect);
        }
    }

    /**
     * Returns the list itself rather than a copy, so callers see later clicks, and any change they
     * make reaches the adapter.
     */
    public ArrayList<String> retrunPostionValueUnchecked() {
        Log.e(TAG, "retrunPostionValueUnchecked: " + postionValueForReturn);
        return postionValueForReturn;
    }
}
