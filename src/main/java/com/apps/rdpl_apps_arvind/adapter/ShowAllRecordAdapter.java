/*
 * Feeds a ListView from a list of string maps, showing each map's "First" value as the name and
 * its "Second" value as the count. getView reuses a recycled row view when one is passed in and
 * inflates the row layout only when it is null.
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

public class ShowAllRecordAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Each row map is read only by the keys "First" and "Second"; a missing key gives null, and
     * the TextView then shows nothing.
     */
    public ArrayList<HashMap<String, String>> list;
    /**
     * Fields rather than locals, so after each getView call they point at the views of the row
     * bound last.
     */
    TextView tvName, tvCount;


    public ShowAllRecordAdapter(Activity a, ArrayList<HashMap<String, String>> list) {
        this.activity = a;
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
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row view already has the right layout and only needs its text set again.
        if (v == null) {
            v = inflater.inflate(R.layout.show_all_records_adapter, null);
        }
        tvName = v.findViewById(R.id.textNameData);
        tvCount = v.findViewById(R.id.txtCountData);
        HashMap<String, String> map = list.get(position);

        tvName.setText(map.get("First"));
        tvCount.setText(map.get("Second"));
        notifyDataSetChanged();
        return v;
    }


}
