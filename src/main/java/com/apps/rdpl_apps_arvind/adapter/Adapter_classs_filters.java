/*
 * Backs an expandable filter list in which each group is a filter type and each child is a filter
 * value of that type, carrying a "1"/"0" status that checkboxes toggle. The adapter keeps two
 * Filter_brand_pojo references. The one passed in stays the full source. A fresh one holds the
 * list actually shown, which the search field narrows and which header clicks, child checkbox
 * clicks and empty or unmatched searches point back at the full source. A value belongs to a group
 * when its type equals that group's code in headings_codes, ignoring case, and children are served
 * sorted with selected values first.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_Data_POJO;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_Type_POJO;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_brand_pojo;
import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Adapter_classs_filters  extends BaseExpandableListAdapter{
    private Context _context;
    /**
     * Group titles and the group count come from _listDataHeader, while type codes come from
     * headings_codes; both are indexed by the same group position, so headings_codes needs at
     * least as many entries as _listDataHeader.
     */
    List<String> _listDataHeader;
    /**
     * _listDataChild_foredit is the caller's object, never reassigned, and is the source for
     * restoring and searching; after construction _listDataChild is a separate object whose data
     * list gets swapped.
     */
    Filter_brand_pojo _listDataChild_foredit,_listDataChild;
    public HashMap<String, List<Filter_brand_pojo>> childItemList;
    /**
     * Group of the most recently bound child view; the search watcher and its delayed refresh both
     * read it to decide which group to filter and scroll to.
     */
    int positionn=0;
    ArrayList<Filter_Data_POJO> filter_data_new_before;

    public Filter_brand_pojo get_listDataChild() {
        return _listDataChild;
    }

    public HashMap<String, List<Filter_brand_pojo>> getChildItemList() {
        return childItemList;
    }

    private ExpandableListView listView;

    /**
     * listChildData must already carry its filter types and filter data, because the constructor
     * reads both before replacing _listDataChild.
     */
    public Adapter_classs_filters(ExpandableListView listView, Context context, List<String> listDataHeader,
                                          Filter_brand_pojo listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild_foredit = listChildData;
        this._listDataChild = listChildData;
        this.listView = listView;
        headings_codes=new ArrayList<>();
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please Wait..");
        ArrayList<Filter_Data_POJO> filter_pojo_new=new ArrayList<>();

        // Type codes are read from the caller's object before _listDataChild is replaced, because
        // the replacement only receives a data list and no types.
        for (int i=0;i<_listDataChild.getFilter_Type().size();i++)
            headings_codes.add(_listDataChild.getFilter_Type().get(i).getType());

       // Copying the element references into a new list lets the shown list be swapped later
       // without altering the source list; the elements themselves are shared, so a status set on
       // a shown value also shows in the source.
       for (int j=0;j<_listDataChild.getFilter_Data().size();j++)
           filter_pojo_new.add(_listDataChild.getFilter_Data().get(j));

      _listDataChild=new Filter_brand_pojo();

       _listDataChild.setFilter_Data(filter_pojo_new);

       // Starting count of selected values across all types; getChild and getGroupView later reset
       // it and getGroupView recounts it per group.
       for (Filter_Data_POJO filter_pojo:_listDataChild.getFilter_Data()){
           if (filter_pojo.getStatus().equalsIgnoreCase("1"))
               count_final++;
       }
    }

    /**
     * Rebuilds and sorts the group's shown values on every call, then indexes into them, so
     * childPosititon must stay below getChildrenCount for the same group; it also resets the
     * shared count_final to 0.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {

         String key_name= headings_codes.get(groupPosition) ;

        count_final=0;

        ArrayList<Filter_Data_POJO> filter_data=_listDataChild.getFilter_Data();

        ArrayList<Filter_Data_POJO> new_sorted_filter_data=new ArrayList<>();

        for (int i=0;i<filter_data.size();i++){
            if (key_name.equalsIgnoreCase(filter_data.get(i).getType())){
                new_sorted_filter_data.add(filter_data.get(i));
            }
        }

        // selected items ("1") come before unselected ones
        Collections.sort(new_sorted_filter_data, new Comparator<Filter_Data_POJO>() {
            @Override
            public int compare(Filter_Data_POJO o1, Filter_Data_POJO o2) {
                // Reverse string order puts "1" ahead of "0": for o1 "0" and o2 "1" this returns
                // "1".compareTo("0"), which is positive, so o1 sorts after o2; Collections.sort is
                // stable, so equal statuses keep their list order.
                return o2.getStatus().compareTo(o1.getStatus());
            }
        });


        return new_sorted_filter_data.get(childPosititon);
    }

    /**
     * The id is only the position inside the group, and that position shifts whenever sorting or
     * searching reorders the children.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int position,final int childPosititon, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // The bound value is captured as final so the checkbox listener below changes exactly this
        // value when clicked.
        final Filter_Data_POJO data=(Filter_Data_POJO) getChild(position, childPosititon);
        positionn=position;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.filter_child_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        // Every child row inflates the search field; visibility then decides that only the first
        // child of a group shows it.
        EditText editText=convertView
                .findViewById(R.id.edit);

        filter_data_new_before=_listDataChild.getFilter_Data();

        editText.requestFocus();

        // only the first child shows the search field
        if (childPosititon==0)
        editText.setVisibility(View.VISIBLE);
        else
            editText.setVisibility(View.GONE);

        final CheckBox checkBox=convertView.findViewById(R.id.checkboxFilter);
        if (data.getStatus().equalsIgnoreCase("1")){
            checkBox.setChecked(true);
        }else checkBox.setChecked(false);

        // A click first points the shown list back at the full source, which ends any search, then
        // writes the new status; because the elements are shared, the change is visible in the
        // full list that is now shown.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    _listDataChild.setFilter_Data(_listDataChild_foredit.getFilter_Data());
                    count_final++;
                    data.setStatus("1");
                } else {
                    _listDataChild.setFilter_Data(_listDataChild_foredit.getFilter_Data());
                    count_final--;
                    data.setStatus("0");
                }
                notifyDataSetChanged();
            }
        });

        // A recycled row still holds its previous watcher in the tag; removing it first keeps one
        // EditText from running several watchers at once.
        Object oldWatcher=editText.getTag();
        if (oldWatcher instanceof TextWatcher)
            editText.removeTextChangedListener((TextWatcher) oldWatcher);

        TextWatcher watcher=new TextWatcher() {

            // Collects group positionn's values from the full source, sorts them selected first,
            // and keeps those whose type_name contains the typed text ignoring case; for example
            // "cot" matches both "Cotton" and "COTTON MIX".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When user changed the Text
                ArrayList<Filter_Data_POJO> filter_data_seltab = new ArrayList<>();
                ArrayList<Filter_Data_POJO> filter_data_new = new ArrayList<>();

                for (int i = 0; i <_listDataChild_foredit.getFilter_Data().size() ; i++)
                if (headings_codes.get(positionn).equalsIgnoreCase(_listDataChild_foredit.getFilter_Data().get(i).getType())){

                    filter_data_seltab.add(_listDataChild_foredit.getFilter_Data().get(i));
                }


                Collections.sort(filter_data_seltab, new Comparator<Filter_Data_POJO>() {
                    @Override
                    public int compare(Filter_Data_POJO o1, Filter_Data_POJO o2) {
                        return o2.getStatus().compareTo(o1.getStatus());
                    }
                });

              if (_listDataChild_foredit.getFilter_Data().size()>0){
                for (int k=0;k<filter_data_seltab.size();k++){
                    // Blank text skips matching entirely, leaving filter_data_new empty; the blank
                    // case is handled below by restoring the full list.
                    if (!s.toString().equalsIgnoreCase(""))
                        try {
                            if (filter_data_seltab.get(k).getType_name().toLowerCase().contains(s.toString().toLowerCase()))
                                filter_data_new.add(filter_data_seltab.get(k));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                }}


                // Blank or whitespace-only text restores the full list.
                if (s.toString().trim().equalsIgnoreCase("")){
                    _listDataChild.setFilter_Data(_listDataChild_foredit.getFilter_Data());
                    progressDialog.show();
                    notifyDataSetChanged();
                    progressDialog.dismiss();
                }
                else {

                    // With matches, the shown list holds only this group's matches, so every other
                    // group reports zero children until the list is restored.
                    if (filter_data_new.size()>0){
                        _listDataChild.setFilter_Data(filter_data_new);
                        notifyDataSetChanged();
                        Log.d("positionn",""+positionn);
                        Log.d("positionn",""+positionn);

                    }else if (filter_data_new.size()==0){

                        Toast.makeText(_context, s.toString()+" not found", Toast.LENGTH_SHORT).show();

                        _listDataChild.setFilter_Data(_listDataChild_foredit.getFilter_Data());
                        progressDialog.show();
                        notifyDataSetChanged();
                        progressDialog.dismiss();

                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs 200 ms after each edit on the thread that created the Handler. Every
                // keystroke posts its own refresh, then brings group positionn to the top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                        notifyDataSetInvalidated();
                        notifyDataSetChanged();
                        listView.setSelectedGroup(positionn);
                        progressDialog.dismiss();
                    }
                },200);


            }
        };
        // The tag keeps this watcher so the next bind of this recycled row can remove it.
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
        txtListChild.setText(data.getType_name());

        return convertView;
    }

    /**
     * Created with the adapter's context in the constructor; shown and dismissed around refreshes.
     */
    ProgressDialog progressDialog;

    /**
     * Counts shown values whose type equals the group's code, ignoring case; during a search this
     * is the match count for the searched group and 0 for every other group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        String key_name=_listDataHeader.get(groupPosition);

        ArrayList<Filter_Data_POJO> filter_data=_listDataChild.getFilter_Data();
        ArrayList<Filter_Type_POJO> filter_type=_listDataChild.getFilter_Type();
        int count=0;
        for (int i=0;i<filter_data.size();i++){
            if (headings_codes.get(groupPosition).equalsIgnoreCase(filter_data.get(i).getType())){
                count++;
            }
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return  _listDataHeader.size();

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a group header: it counts the group's selected values, sets the all-selected checkbox
     * and count badge, and wires the checkbox and title clicks.
     */
    @Override
    public View getGroupView(final int position, final boolean isExpanded, View convertView,
                             ViewGroup parent) {

        String headerTitle = (String) getGroup(position);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group2, null);
        }

        final  CheckBox checkBox=convertView.findViewById(R.id.checkboxFilter);
       final TextView textcount_int=convertView.findViewById(R.id.pic_count1);

        // pojos holds this group's shown values at bind time; the group checkbox listener changes
        // exactly these.
        final ArrayList<Filter_Data_POJO> pojos=new ArrayList<>();
        count_final=0;
        for (int i=0;i<_listDataChild.getFilter_Data().size();i++){
            if (headings_codes.get(position).equalsIgnoreCase(_listDataChild.getFilter_Data().get(i).getType())) {
                if (_listDataChild.getFilter_Data().get(i).getStatus().equalsIgnoreCase("1"))
                    count_final++;
                pojos.add(_listDataChild.getFilter_Data().get(i));
            }
        }
        // Checked only when the group has values and all are selected: 3 of 3 selected is checked,
        // 2 of 3 is not, and an empty group is not.
        checkBox.setChecked(!pojos.isEmpty() && count_final==pojos.size());


        for (Filter_Data_POJO filter_data_pojo:pojos){
            if (filter_data_pojo.getStatus().equalsIgnoreCase("0"))
            {

            }
        }


        // the group checkbox selects or clears every item of the group
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each collected value takes the checkbox's new state, with a refresh requested
                // after each one; an empty group changes nothing.
                for (Filter_Data_POJO filter_data_pojo:pojos){
                    if (checkBox.isChecked()) {

                        filter_data_pojo.setStatus("1");
                    } else {

                        filter_data_pojo.setStatus("0");
                    }
                notifyDataSetChanged();}
            }
        });
        Log.d("countsss",""+count_final);
        // INVISIBLE rather than GONE keeps the badge's space, so the title does not shift when the
        // count drops to zero.
        if(count_final>0) {
            textcount_int.setVisibility(View.VISIBLE);
            textcount_int.setText(""+count_final);}
        else textcount_int.setVisibility(View.INVISIBLE);

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // A title click ends any search by restoring the full list before expanding or collapsing.
        lblListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                _listDataChild.setFilter_Data(_listDataChild_foredit.getFilter_Data());
                notifyDataSetChanged();
                // Expanded groups collapse; otherwise every open group collapses before this one
                // expands with animation, so at most one group is open after a title click.
                if (listView.isGroupExpanded(position)) {
                    listView.collapseGroup(position);
                } else {
                    for (int i = 0; i < getGroupCount(); i++) {
                        if (listView.isGroupExpanded(i)) {
                            listView.collapseGroup(i);
                        }
                    }
                    listView.expandGroup(position, true);
                }
            }
        });
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and children reorder on sorting and searching, so they cannot be
        // reported as stable.
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows do not take list selection; changes go through the row's checkbox instead.
        return false;
    }

    int count_cat=0,count_season=0,count_brand=0,count_month=0,count_merchant=0,count_fg=0,count_subbrand=0,
            count_fob=0,count_design=0,count_style_no=0, count_activity_name=0,count_fashion=0,count_year=0,count_final=0;
    List<String> headings_codes;
}
