/*
 * Backs an ExpandableListView of filter categories. Each header string owns a list of FilterData
 * children, and a child's STATUS is "1" when it is selected and "0" when it is not. A child
 * checkbox flips one item. A header checkbox writes the same STATUS into all of its children. Each
 * header's checked state and count are recomputed from its children whenever it is drawn. Clicks
 * change the shared FilterData objects and then call notifyDataSetChanged, so the list redraws
 * from those objects. The getters hand back the same lists, so callers can read the selections
 * from them.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.FilterData;

import java.util.List;

public class AdapterClassForFilter extends BaseExpandableListAdapter {

    private String TAG = getClass().getSimpleName();
    private Context _context;
    private List<String> _listDataHeader; // header titles
    /**
     * Parallel to _listDataHeader: element i holds the children of header i. Both lists must line
     * up in size and order, because each is indexed by the same groupPosition.
     */
    private List<List<FilterData>> _listDataChild;
    /**
     * Set only by the header checkbox listener and not read anywhere else in this class.
     */
    int count_final = 0;
    /**
     * Held so that a tap on a header title can collapse and expand groups directly.
     */
    private ExpandableListView listView;

    public AdapterClassForFilter(ExpandableListView listView, Context context,
                                 List<String> listDataHeader,
                                 List<List<FilterData>> listDataChild) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(groupPosition).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final FilterData childData = (FilterData) getChild(groupPosition, childPosition);

        // Rows are recycled, so a reused view still carries the previous child's checkbox state
        // and listener. Both are reset below for the current child.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.filter_child_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkboxFilter);

        // Any STATUS other than "1" shows the box unchecked.
        if (childData.getSTATUS().equalsIgnoreCase("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // A CheckBox has already toggled by the time onClick runs, so isChecked() reports the new
        // state. The listener captures the FilterData this row was bound to.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "onCheckedChanged: " + _listDataHeader.get(groupPosition) + " position " + childPosition);

                if (checkBox.isChecked()) {
                    childData.setSTATUS("1");
                } else {
                    childData.setSTATUS("0");
                }
                // The redraw lets the parent header recompute its checked flag and its count.
                notifyDataSetChanged();
            }
        });

        txtListChild.setText(childData.getNAME());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkboxFilter);
        TextView pic_count1 = (TextView) convertView.findViewById(R.id.pic_count1);
        boolean flagChecked = true;
        int groupCount = 0;

        // The header shows checked only when no child is "0". An empty group therefore shows
        // checked, and so does a group whose values are neither "0" nor "1". Example: children
        // "1", "0", "1" give flagChecked false and groupCount 2.
        for (FilterData listOfData : _listDataChild.get(groupPosition)) {
            if (listOfData.getSTATUS().equalsIgnoreCase("0")) {
                flagChecked = false;
            } else if (listOfData.getSTATUS().equalsIgnoreCase("1")) {
                groupCount++;
            }
        }

        // Each header shows the number of its own children marked "1".
        if (groupCount > 0) {
            pic_count1.setVisibility(View.VISIBLE);
            pic_count1.setText("" + groupCount);
        } else {
            pic_count1.setVisibility(View.INVISIBLE);
        }

        checkBox.setChecked(flagChecked);

        // Copies the header checkbox's new state into every child of this group.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is reset, then moved by one per child. Checking a group of 3 gives 3,
                // unchecking it gives -3.
                count_final = 0;
                for (FilterData listOfData : _listDataChild.get(groupPosition)) {
                    if (checkBox.isChecked()) {
                        listOfData.setSTATUS("1");
                        count_final++;
                    } else {
                        listOfData.setSTATUS("0");
                        count_final--;
                    }
                    notifyDataSetChanged();
                }
            }
        });

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);

        lblListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first expanded group found is collapsed, and then this group is
                // expanded with animation. If this group was that first expanded one, it is
                // collapsed and reopened.
                for (int i = 0; i < getGroupCount(); i++) {
                    if (listView.isGroupExpanded(i)) {
                        listView.collapseGroup(i);
                        break;
                    }
                }
                listView.expandGroup(groupPosition, true);
            }
        });

        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public List<List<FilterData>> get_listDataChild() {
        return _listDataChild;
    }

    public List<String> get_listDataHeader() {
        return _listDataHeader;
    }
}
