/*
 * Shows value-addition lines in a list, filling a description and a rate field per row from two
 * parallel lists at the same index. The row count comes from description, so rate needs at least
 * as many entries or getView throws IndexOutOfBoundsException. Each call inflates a new row and
 * ignores convertView; getItem returns null and getItemId returns 0.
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

public class AdapterForValueAdditionShowing extends BaseAdapter {

    ArrayList<String>description=new ArrayList<>();
    ArrayList<String>rate=new ArrayList<>();

    /**
     * Per instance, built from the context passed to this adapter's constructor.
     */
    private LayoutInflater inflater=null;
    private Integer mThumbIds[] = {
            R.drawable.ta_icon, R.drawable.ta_icon,
            R.drawable.ta_icon, R.drawable.ta_icon
    };
    private Context mContext;

    public AdapterForValueAdditionShowing(Context context, ArrayList<String> description, ArrayList<String> rate) {
        mContext = context;
        inflater = ( LayoutInflater )mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.description=description;
        this.rate=rate;

    }

    @Override
    public int getCount() {
        return description.size();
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

        // A fresh row on every call, inflated with a null parent, so the layout root's own layout
        // parameters are not applied.
        rowView = inflater.inflate(R.layout.valueaddition, null);
        TextView txtDescription = (TextView) rowView.findViewById(R.id.txtdescription);
        TextView txtRate = (TextView) rowView.findViewById(R.id.txtrate);
        txtDescription.setText(description.get(i));
        txtRate.setText(rate.get(i));


        return rowView;
    }
}
