/*
 * Drives a two-level filter list. Each group key maps, through childItemList, to FilterItemData
 * rows drawn as checkboxes, and each group header shows how many of its rows have status "1".
 * Ticking a checkbox writes "1" or "0" back into the shared row object and calls
 * notifyDataSetChanged. The list then redraws and the header counts are recomputed from the data,
 * so callers can read the edited selections back through getChildItemList.
 */
package com.apps.rdpl_apps_arvind.adapter.filteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.Filter.FilterItemData;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FilterItemAdapter extends BaseExpandableListAdapter {
    Context context;
    FilterItemData filterItemData;

    ExpandableListView listView;

    /**
     * Holds the ticked count of the last group header drawn. getGroupView resets and recounts it,
     * and checkbox clicks nudge it just before the redraw recounts it.
     */
    int count_final = 0;

    List<String> groupItemList;
    /**
     * Keyed by the strings in groupItemList. Every group key needs a list here, because
     * getChildrenCount and both view methods call size() or get() on the lookup result.
     */
    public HashMap<String, List<FilterItemData>> childItemList;

    public FilterItemAdapter(Context context, List<String> groupItemList, HashMap<String,
            List<FilterItemData>> childItemList) {
        this.context = context;
        this.groupItemList = groupItemList;
        this.childItemList = childItemList;
    }

    @Override
    public int getGroupCount() {
        return groupItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childItemList.get(this.groupItemList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Sorts the group's list in place on every call, descending by status string, so with
        // statuses "1" and "0" the ticked rows come first. childPosition therefore indexes the
        // sorted order, and a row that was just ticked can move on the next redraw.
        Collections.sort(childItemList.get(groupItemList.get(groupPosition)), new Comparator<FilterItemData>() {
            @Override
            public int compare(FilterItemData lhs, FilterItemData rhs) {
                return rhs.getStatus().compareTo(lhs.getStatus());
            }
        });
        return childItemList.get(groupItemList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group_title = groupItemList.get(groupPosition);
        // Every underscore in the key becomes a space for display, so "Fabric_Type" is shown as
        // "Fabric Type".
        group_title = group_title.replace("_", " ");
        headViewHolder holder;
        if (convertView == null) {
            holder = new headViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.res_list_group, parent, false);
            holder.textView = convertView.findViewById(R.id.tv_group_item);
            convertView.setTag(holder);
        } else {
            holder = (headViewHolder) convertView.getTag();
        }

        TextView textView = convertView.findViewById(R.id.pic_count1);
        count_final = 0;
        List<FilterItemData> group_child_list = childItemList.get(groupItemList.get(groupPosition));
        // Counts rows whose status is "1", ignoring case; statuses 1, 0, 1 give a badge of 2. A
        // count of zero hides the badge with INVISIBLE, so the header keeps its layout space.
        for (int j = 0; j < group_child_list.size(); j++) {
            if (group_child_list.get(j).getStatus().equalsIgnoreCase("1")) {
                count_final = count_final + 1;
            }
        }
        if (count_final > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(count_final + "");
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText(group_title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FilterItemData filterItemData = (FilterItemData) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.res_list_child, null);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_child_item);
        // A status other than "1" or "0" leaves the checkbox in whatever state the recycled view
        // had.
        if (filterItemData.getStatus().equalsIgnoreCase("1")) {
            checkBox.setChecked(true);
        } else if (filterItemData.getStatus().equalsIgnoreCase("0")) {
            checkBox.setChecked(false);
        }
        // A new listener is set on each bind so that a recycled view always writes to the row it
        // now shows. The checkbox toggles itself before onClick runs, so isChecked already holds
        // the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    filterItemData.setStatus("1");
                    count_final = count_final + 1;
                } else {
                    filterItemData.setStatus("0");
                    count_final = count_final - 1;
                }
                notifyDataSetChanged();
            }
        });

        checkBox.setText(filterItemData.getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public HashMap<String, List<FilterItemData>> getChildItemList() {
        return childItemList;
    }

    public List<String> getGroupItemList() {
        return groupItemList;
    }

    public class headViewHolder {
        TextView textView;

    }
}
