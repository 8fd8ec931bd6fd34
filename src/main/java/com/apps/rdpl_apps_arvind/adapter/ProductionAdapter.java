/*
 * Feeds a ListView with five-column rows. Each row is a map, and its values under the keys First
 * to Fifth fill the columns in that order. Row views handed back by the ListView are reused, and
 * row backgrounds alternate between two grays by position.
 */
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

public class ProductionAdapter extends BaseAdapter {
    /**
     * These fields are reassigned on every getView call, so they only point to the views of the
     * row bound most recently.
     */
    TextView tvCol1;
    TextView tvCol2;
    TextView tvCol3;
    TextView tvCol4;
    TextView tvCol5;
    Activity activity;
    public ArrayList<HashMap<String, String>> list;

    public ProductionAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (view == null) {
            view = inflater.inflate(R.layout.production_adapter_row, null);
        }
        // Even positions get Gray and odd ones DarkGray. The colour is set on every call, so a
        // reused view takes the colour of its new position.
        if (position % 2 == 0) {
            view.setBackgroundResource(R.color.Gray);
        } else {
            view.setBackgroundResource(R.color.DarkGray);
        }

        tvCol1 = (TextView) view.findViewById(R.id.txtCol1);
        tvCol2 = (TextView) view.findViewById(R.id.txtCol2);
        tvCol3 = (TextView) view.findViewById(R.id.txtCol3);
        tvCol4 = (TextView) view.findViewById(R.id.txtCol4);
        tvCol5 = (TextView) view.findViewById(R.id.txtCol5);

        // A key missing from the map gives null for that column.
        HashMap<String, String> map = list.get(position);
        tvCol1.setText(map.get("First"));
        tvCol2.setText(map.get("Second"));
        tvCol3.setText(map.get("Third"));
        tvCol4.setText(map.get("Fourth"));
        tvCol5.setText(map.get("Fifth"));

        return view;
    }
}
