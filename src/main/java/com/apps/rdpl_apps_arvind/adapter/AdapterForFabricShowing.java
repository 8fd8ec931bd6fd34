/*
 * Displays fabric rows built from five parallel string lists: fabric, uom, average, price and
 * amount. Each row shows the values at one index. The row count comes from fabric, so the other
 * lists need at least as many entries. getView inflates a new fabricdetail layout on every call
 * and ignores convertView, so no row view is reused.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

public class AdapterForFabricShowing extends BaseAdapter {
    private Context mContext;
    /**
     * Per instance, built from the context passed to this adapter's constructor.
     */
    private LayoutInflater inflater = null;


    ArrayList<String> fabric = new ArrayList<String>();
    ArrayList<String> uom = new ArrayList<String>();
    ArrayList<String> average = new ArrayList<String>();
    ArrayList<String> price = new ArrayList<String>();
    ArrayList<String> amount = new ArrayList<String>();

    // Constructor
    public AdapterForFabricShowing(Context c, ArrayList<String> fabric, ArrayList<String> uom, ArrayList<String> average, ArrayList<String> price, ArrayList<String> amount) {
        mContext = c;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.fabric = fabric;
        this.uom = uom;
        this.average = average;
        this.price = price;
        this.amount = amount;

    }

    @Override
    public int getCount() {
        return fabric.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter, so callers read the constructor's lists
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // With a null parent, the root layout parameters of fabricdetail are not resolved against
        // the grid. A new view per call means there is no stale text to reset.
        View gridView= inflater.inflate(R.layout.fabricdetail, null);

        TextView txtfabric = (TextView) gridView.findViewById(R.id.txtfabric);
        TextView txtuom = (TextView) gridView.findViewById(R.id.txtuom);
        TextView txtaverage = (TextView) gridView.findViewById(R.id.txtaverage);
        TextView txtprice = (TextView) gridView.findViewById(R.id.txtprice);
        TextView txtamount = (TextView) gridView.findViewById(R.id.txtamount);

        txtfabric.setText(fabric.get(i));
        txtuom.setText(uom.get(i));
        txtaverage.setText(average.get(i));
        txtprice.setText(price.get(i));
        txtamount.setText(amount.get(i));

        return gridView;
    }
    // references to our images
    private Integer[] mThumbIds = {
            R.drawable.ta_icon, R.drawable.ta_icon,
            R.drawable.ta_icon, R.drawable.ta_icon
    };
}
