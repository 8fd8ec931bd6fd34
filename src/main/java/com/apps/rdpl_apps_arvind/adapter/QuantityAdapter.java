package com.apps.rdpl_apps_arvind.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter whose rows are maps. The keys "First" to "Fourth" fill style, order, activity and
 * date.
 */
public class QuantityAdapter extends BaseAdapter {
    TextView tvStyle;
    TextView tvOrder;
    TextView tvActivity;
    TextView tvDate;
    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    public QuantityAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Reuses the recycled row and inflates only when there is none.
        if (view == null) {
            view = inflater.inflate(R.layout.quantity_adapter_row, null);

        }
        // Set on every call so a reused row does not keep the previous row's shade.
        if (position % 2 == 0) {
            view.setBackgroundResource(R.color.Gray);
        } else {
            view.setBackgroundResource(R.color.DarkGray);
        }

        // These fields are overwritten on each call and only point at the row bound most recently.
        tvStyle = (TextView) view.findViewById(R.id.txtStyle);
        tvOrder = (TextView) view.findViewById(R.id.txtOrder);
        tvActivity = (TextView) view.findViewById(R.id.txtActivity);
        tvDate = (TextView) view.findViewById(R.id.txtDate);

        // A missing key gives null, which leaves that field empty.
        HashMap<String, String> map = list.get(position);
        tvStyle.setText(map.get("First"));
        tvOrder.setText(map.get("Second"));
        tvActivity.setText(map.get("Third"));
        tvDate.setText(map.get("Fourth"));

        return view;
    }
}
