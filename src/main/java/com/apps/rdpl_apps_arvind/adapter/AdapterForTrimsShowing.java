/*
 * Shows trim lines in a list, one row per entry, filling five text fields from five parallel
 * string lists at the same index. The row count comes from trims alone, so uom, average, rate and
 * amount need at least as many entries or getView throws IndexOutOfBoundsException. Every call
 * inflates a fresh row and ignores convertView. getItem returns null and getItemId returns 0 for
 * every position.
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

public class AdapterForTrimsShowing extends BaseAdapter{

    ArrayList<String>trims=new ArrayList<>();
    ArrayList<String>uom=new ArrayList<>();
    ArrayList<String>average=new ArrayList<>();
    ArrayList<String>rate=new ArrayList<>();
    ArrayList<String>amount=new ArrayList<>();


    /**
     * Per instance, built from the context passed to this adapter's constructor.
     */
    private LayoutInflater inflater=null;
    private Integer mThumbIds[] = {
            R.drawable.ta_icon, R.drawable.ta_icon,
            R.drawable.ta_icon, R.drawable.ta_icon
    };
    private Context mContext;

    public AdapterForTrimsShowing(Context context, ArrayList<String> trims, ArrayList<String> uom, ArrayList<String> average, ArrayList<String> rate, ArrayList<String> amount) {
        mContext = context;
        inflater = ( LayoutInflater )mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.trims=trims;
        this.uom=uom;
        this.average=average;
        this.rate=rate;
        this.amount=amount;

    }

    /**
     * Only the trims list decides how many rows are drawn.
     */
    @Override
    public int getCount() {
        return trims.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View rowView;

        // Inflating with a null parent drops the root layout parameters from the layout file, and
        // no view is reused between calls.
        rowView = inflater.inflate(R.layout.trimsdetails, null);
        TextView txtTrims = (TextView) rowView.findViewById(R.id.txttrims);
        TextView txtUom = (TextView) rowView.findViewById(R.id.txtuom);
        TextView txtAverage= (TextView) rowView.findViewById(R.id.txtaverage);
        TextView txtPrice= (TextView) rowView.findViewById(R.id.txtprice);
        TextView txtAmount= (TextView) rowView.findViewById(R.id.txtamount);

        txtTrims.setText(trims.get(i));
        txtUom.setText(uom.get(i));
        txtAverage.setText(average.get(i));
        txtPrice.setText(rate.get(i));
        txtAmount.setText(amount.get(i));


        return rowView;
    }
}
