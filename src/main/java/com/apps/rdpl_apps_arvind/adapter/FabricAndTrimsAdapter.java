/*
 * Fills a ListView from a list of string maps, one row per map. The keys "First" to "Fifth" go
 * into the style, order, activity, date and UOM columns in that order, and rows are shaded in two
 * alternating colors.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FabricAndTrimsAdapter extends BaseAdapter {
    Activity activity;
    public ArrayList<HashMap<String, String>> list;
    TextView tvStyle;
    TextView tvActivity;
    TextView tvDate;
    TextView tvOrder;
    TextView tvUom;

    public FabricAndTrimsAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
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
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row view is reused as it is; the layout is inflated only when the list hands
        // over no view.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.fabric_adapter_row, null);

        // Even positions get Gray and odd ones DarkGray, so rows 0, 1 and 2 come out Gray,
        // DarkGray, Gray. The color is set on every call because a recycled view may still carry
        // the other one.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.Gray);
        } else {
            convertView.setBackgroundResource(R.color.DarkGray);
        }

        // The five TextView fields are reassigned on each call, so after a pass they point at the
        // views of the last row bound.
        tvStyle = convertView.findViewById(R.id.txtStyle);
        tvOrder = convertView.findViewById(R.id.txtOrder);
        tvActivity = convertView.findViewById(R.id.txtActivity);
        tvDate = convertView.findViewById(R.id.txtDate);
        tvUom = convertView.findViewById(R.id.txt_uom);

        HashMap<String, String> map = list.get(position);

        // A key missing from the map gives null, which leaves that column empty.
        tvStyle.setText(map.get("First"));
        tvOrder.setText(map.get("Second"));
        tvActivity.setText(map.get("Third"));
        tvDate.setText(map.get("Fourth"));
        tvUom.setText(map.get("Fifth"));

        return convertView;
    }


}
