/*
 * Shows a list of companies as radio buttons and lets the user pick one, saving the picked row's
 * id and name to shared preferences. Each row is a map whose "First" entry is the label and whose
 * "Second" entry is the id. Selection state lives in the static count and iCheckBoxPosition.
 * getView reads them to redraw rows and the click listener updates them, so every instance shares
 * them. Building an adapter with the list constructor resets count to 0, which clears the
 * selection.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.ChooseCompanyActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseCompanyListAdapter extends BaseAdapter {
    public ArrayList<HashMap<String, String>> list = new ArrayList<>();
    Activity activity;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    /**
     * Number of selected rows, which the click listener keeps at 0 or 1; a row is drawn checked
     * only while this is 1.
     */
    public static int count;
    /**
     * Position of the selected row; it only means something while count is 1, and it is left
     * unchanged when that row is deselected.
     */
    public static int iCheckBoxPosition;
    RadioButton  chkFirst;
    TextView txtSecond;
    StringBuilder sb = null;
    ChooseCompanyActivity chooseCompanyActivity = new ChooseCompanyActivity();
    public  ChooseCompanyListAdapter(){

    }
    public ChooseCompanyListAdapter(Activity activity, ArrayList<HashMap<String, String>> list) {
        super();
        this.activity = activity;
        this.list = list;
        count=0;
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

    static class ViewHolder {
        public RadioButton chk1;
        public TextView myCompany;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.choose_company_adapter, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.chk1 = (RadioButton) convertView.findViewById(R.id.chkCompanyItem);
            convertView.setTag(viewHolder);
            chkFirst = ( RadioButton) convertView.findViewById(R.id.chkCompanyItem);
        } else {

            final ViewHolder holder = (ViewHolder) convertView.getTag();
        }
        final RadioButton chkCompany = (RadioButton) convertView.findViewById(R.id.chkCompanyItem);
        convertView.setBackgroundResource(R.drawable.newsecond_custom_button);

        final HashMap<String, String> map = list.get(position);
        chkCompany.setText(map.get("First"));
        // The stored selection is redrawn on every bind, so a recycled view never keeps a check
        // from the row it showed before.
        chkCompany.setChecked(count == 1 && iCheckBoxPosition == position);
        // The static preferences and editor are fetched again on each bind; the click listener
        // below writes through this editor.
        pref = activity.getSharedPreferences("com.apps.rdpl_apps_arvind.activity", 0);
        editor = pref.edit();
        chkCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("the value of the postion is like this",position+"");
                Log.e("the value is like this",map.get("Second"));
                // The id and name are saved only when the selection checks below accept the row.
                // When count is 0, nothing is selected yet. The click checks this row and records
                // its position.
                if (count == 0) {
                    editor.putString("client_company_id", map.get("Second"));
                    editor.putString("CompanyName", map.get("First"));
                    editor.commit();

                    chkCompany.setChecked(true);

                    count = count + 1;

                    // The tag holds the row position set at the end of getView, so a recycled view
                    // reports the row it shows now. For example, a first tap on row 2 saves row
                    // 2's id and name, sets count to 1 and sets this to 2.
                    iCheckBoxPosition = (Integer) v.getTag();

                } else {
                    // Tapping the selected row again unchecks it and drops count to 0, but the
                    // preferences still hold that row's id and name until another row is picked.
                    if (iCheckBoxPosition == (Integer) v.getTag()) {

                        chkCompany.setChecked(false);

                        count = count - 1;

                    } else {
                        // The tap has just checked this other row, so it is unchecked again and a
                        // dialog says only one company can be chosen.
                        chkCompany.setChecked(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("You Can Only Choose One Company at a Time!");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Creating dialog box
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
        chkCompany.setTag(position);
        return convertView;


    }
}
