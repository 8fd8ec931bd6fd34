/*
 * Drives a two-level filter list in an ExpandableListView with eleven groups. The groups are read
 * from one pojo_costing_main as the season, brand, division, gender, category, costing level,
 * design code, FG code, pipeline, FG vendor and mill lists, and an item counts as checked when its
 * STATUS is "1". The constructor keeps each full list, counts its checked items for the header
 * badge and sorts checked items first; getChildrenCount, getChild and getChildView then pick a
 * list by group index 0 to 10. Each child row has a checkbox that flips one item's STATUS, and the
 * first row of a group carries a search box whose watcher swaps a filtered or full list into the
 * shared object and asks for a rebind. Each header has a select-all checkbox and a label that
 * opens its group while closing the others, and the count fields and full-list fields are shared
 * by all these listeners.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.Adapter;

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

import com.apps.rdpl_apps_arvind.Brand_extension.model.Brand_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Category_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Costlist_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Designlist_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_brand_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Gender_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Mill_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pipeline_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Season_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Subbrand_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Vendor_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.fgcode_costing_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.pojo_costing_main;
import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Binds headers and rows for the filter groups and keeps all filter state in the items' STATUS
 * strings plus the count fields below. The group index is the only link between a header, its
 * list, its count field and its full list, so the same index order holds in every method of this
 * class.
 */
public class Adapter_cs_filter extends BaseExpandableListAdapter {
    /**
     * Group index of the last child row bound.
     */
    int positionn = 0;
    public HashMap<String, List<Filter_brand_pojo>> childItemList;
    private Context _context;
    private ExpandableListView listView;
    /**
     * One title per group. Its size is the group count, and its order must match the index mapping
     * used everywhere else, with index 0 for seasons and 10 for mills.
     */
    List<String> _listDataHeader;// header titles
    pojo_costing_main _listDataChild_foredit1;

    /**
     * Holds the lists the view shows right now. A search replaces one list in this object with its
     * filtered sublist until the text is cleared or matches nothing.
     */
    pojo_costing_main _listDataChild;
    /**
     * Set to the very same object as _listDataChild in the constructor, so a setter called through
     * either field changes what the other one returns.
     */
    pojo_costing_main _listDataChild_foredit;


    /**
     * Number of items with STATUS "1" in each group's full list, shown as that group's header
     * badge. The constructor seeds them, each row tap moves one by one, and each header tap
     * rebuilds one from the full list.
     */
    int count_cat = 0, count_season = 0, count_brand = 0, count_subbrand = 0,
            count_mill = 0, count_vendor = 0, count_gender = 0, count_pipeline = 0, count_costlist = 0, count_dsign = 0, count_batch = 0, count_fg = 0;
    /**
     * Full lists captured in the constructor, one per group. Searches scan these and put them back
     * into the shared object when the text is blank or matches nothing.
     */
    ArrayList<Season_costing_pojo> seson_arra;
    ArrayList<Brand_costing_pojo> brand_arra;
    ArrayList<Gender_costing_pojo> gender_arra;
    ArrayList<Subbrand_costing_pojo> division_arra;
    ArrayList<Costlist_costing_pojo> cost_level_arra;
    ArrayList<Designlist_costing_pojo> design_arra;
    ArrayList<fgcode_costing_pojo> fg_arra;
    ArrayList<Pipeline_costing_pojo> pipeline_arra;
    ArrayList<Vendor_costing_pojo> fgvendor_arra;
    ArrayList<Mill_costing_pojo> mill_arra;
    ArrayList<Category_costing_pojo> category_arra;


    /**
     * Requires listChildData and all eleven of its lists to be non-null, and every item's STATUS
     * to be non-null, because the counting and sorting below call methods on them. An empty list
     * is accepted and gives a zero count.
     */
    public Adapter_cs_filter(ExpandableListView listView, Context context,
                             List<String> listDataHeader,
                             pojo_costing_main listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listDataChild_foredit = listChildData;


        this.listView = listView;
        /** group for search **/
        seson_arra = listChildData.getSeason();
        brand_arra = _listDataChild_foredit.getBrand();
        gender_arra = _listDataChild_foredit.getGender();
        division_arra = _listDataChild_foredit.getDivision();
        cost_level_arra = _listDataChild_foredit.getCostinglevel();
        design_arra = _listDataChild_foredit.getDesigneCode();
        // Logs the design code list through its string form.
        Log.e("Adapter_cs_filter: ", "" + _listDataChild_foredit.getDesigneCode());
        fg_arra = _listDataChild_foredit.getFGCode();
        pipeline_arra = _listDataChild_foredit.getPipeline();
        fgvendor_arra = _listDataChild_foredit.getFGVendor();
        mill_arra = _listDataChild_foredit.getMill();
        category_arra = _listDataChild_foredit.getCategory();

        // Counts checked categories for the badge; for example STATUS values "1", "0", "1" give
        // count_cat = 2. Only the exact string "1" counts, so a value such as " 1" or "Y" is
        // treated as unchecked.
        for (Category_costing_pojo cat : _listDataChild.getCategory()) {
            if (cat.getSTATUS().equalsIgnoreCase("1")) {
                count_cat++;
            }
        }
        // Sorts by STATUS string in descending order, so "1" comes before "0". Collections.sort is
        // stable, so [A:0, B:1, C:0, D:1] becomes [B, D, A, C], keeping the original order within
        // each status.
        Collections.sort(_listDataChild.getCategory(), new Comparator<Category_costing_pojo>() {
            @Override
            public int compare(Category_costing_pojo o1, Category_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });


        // The same count-then-sort pass runs here for seasons and below for brands, divisions,
        // genders, costing levels, design codes, FG codes, pipelines, vendors and mills, each
        // filling its own count field.
        for (Season_costing_pojo seasonPojo : _listDataChild.getSeason()) {
            if (seasonPojo.getSTATUS().equalsIgnoreCase("1")) {
                count_season++;
            }
        }

        Collections.sort(_listDataChild.getSeason(), new Comparator<Season_costing_pojo>() {
            @Override
            public int compare(Season_costing_pojo o1, Season_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });


        for (Brand_costing_pojo brand_pojo : _listDataChild.getBrand()) {
            if (brand_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_brand++;
            }
        }

        Collections.sort(_listDataChild.getBrand(), new Comparator<Brand_costing_pojo>() {
            @Override
            public int compare(Brand_costing_pojo o1, Brand_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });


        for (Subbrand_costing_pojo subbrand_pojo : _listDataChild.getDivision()) {
            if (subbrand_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_subbrand++;
            }
        }


        Collections.sort(_listDataChild.getDivision(), new Comparator<Subbrand_costing_pojo>() {
            @Override
            public int compare(Subbrand_costing_pojo o1, Subbrand_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });


        for (Gender_costing_pojo gender_pojo : _listDataChild.getGender()) {
            if (gender_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_gender++;
            }
        }

        Collections.sort(_listDataChild.getGender(), new Comparator<Gender_costing_pojo>() {
            @Override
            public int compare(Gender_costing_pojo o1, Gender_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });


        for (Costlist_costing_pojo costlist_pojo : _listDataChild.getCostinglevel()) {
            if (costlist_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_costlist++;
            }
        }
        Collections.sort(_listDataChild.getCostinglevel(), new Comparator<Costlist_costing_pojo>() {
            @Override
            public int compare(Costlist_costing_pojo o1, Costlist_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });

        for (Designlist_costing_pojo designlist_pojo : _listDataChild.getDesigneCode()) {
            if (designlist_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_dsign++;
            }
        }
        Collections.sort(_listDataChild.getDesigneCode(), new Comparator<Designlist_costing_pojo>() {
            @Override
            public int compare(Designlist_costing_pojo o1, Designlist_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });


        for (fgcode_costing_pojo fgcode_pojo : _listDataChild.getFGCode()) {
            if (fgcode_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_fg++;
            }
        }
        Collections.sort(_listDataChild.getFGCode(), new Comparator<fgcode_costing_pojo>() {
            @Override
            public int compare(fgcode_costing_pojo o1, fgcode_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });



        for (Pipeline_costing_pojo pipeline_pojo : _listDataChild.getPipeline()) {
            if (pipeline_pojo.getSTATUS().equalsIgnoreCase("1")) {
                count_pipeline++;
            }
        }
        Collections.sort(_listDataChild.getPipeline(), new Comparator<Pipeline_costing_pojo>() {
            @Override
            public int compare(Pipeline_costing_pojo o1, Pipeline_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });

        for (Vendor_costing_pojo vendorPojo : _listDataChild.getFGVendor()) {
            if (vendorPojo.getSTATUS().equalsIgnoreCase("1")) {
                count_vendor++;
            }
        }
        Collections.sort(_listDataChild.getFGVendor(), new Comparator<Vendor_costing_pojo>() {
            @Override
            public int compare(Vendor_costing_pojo o1, Vendor_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });

        for (Mill_costing_pojo millPojo : _listDataChild.getMill()) {
            if (millPojo.getSTATUS().equalsIgnoreCase("1")) {
                count_mill++;
            }
        }
        Collections.sort(_listDataChild.getMill(), new Comparator<Mill_costing_pojo>() {
            @Override
            public int compare(Mill_costing_pojo o1, Mill_costing_pojo o2) {
                return o2.getSTATUS().compareTo(o1.getSTATUS());
            }
        });




    }

    /**
     * Comes straight from the header list, so groups past the end of _listDataHeader are never
     * shown even though lists exist for them.
     */
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    /**
     * Returns the size of the list currently held in the shared object, so during a search it is
     * the number of matches; for example 8 brands with 3 matching "den" give 3 for group 1.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (groupPosition == 0) {
            return this._listDataChild.getSeason().size();

        } else if (groupPosition == 1) {
            return this._listDataChild.getBrand().size();

        } else if (groupPosition == 2) {
            return this._listDataChild.getDivision().size();

        } else if (groupPosition == 3) {
            return this._listDataChild.getGender().size();

        } else if (groupPosition == 4) {
            return this._listDataChild.getCategory().size();

        } else if (groupPosition == 5) {
            return this._listDataChild.getCostinglevel().size();

        } else if (groupPosition == 6) {
            return this._listDataChild.getDesigneCode().size();

        } else if (groupPosition == 7) {
            return this._listDataChild.getFGCode().size();

        } else if (groupPosition == 8) {
            return this._listDataChild.getPipeline().size();

        } else if (groupPosition == 9) {
            return this._listDataChild.getFGVendor().size();

        } else {
            // Any index from 10 upward falls through to the mill list.
            return this._listDataChild.getMill().size();
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    /**
     * Re-sorts the group's list, checked items first, on every call before indexing into it.
     * Because getChildView reads rows through here, a row whose checkbox just changed moves on the
     * next rebind; unchecking B in [B:1, D:1, A:0] gives [D, B, A], since the stable sort keeps B
     * ahead of A.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        if (groupPosition == 0) {
            Collections.sort(this._listDataChild.getSeason(), new Comparator<Season_costing_pojo>() {
                @Override
                public int compare(Season_costing_pojo o1, Season_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            // childPosititon must be below the current size reported by getChildrenCount, or get
            // throws IndexOutOfBoundsException.
            return this._listDataChild.getSeason().get(childPosititon);

        } else if (groupPosition == 1) {
            Collections.sort(this._listDataChild.getBrand(), new Comparator<Brand_costing_pojo>() {
                @Override
                public int compare(Brand_costing_pojo o1, Brand_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getBrand().get(childPosititon);

        } else if (groupPosition == 2) {

            Collections.sort(this._listDataChild.getDivision(), new Comparator<Subbrand_costing_pojo>() {
                @Override
                public int compare(Subbrand_costing_pojo o1, Subbrand_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getDivision().get(childPosititon);

        } else if (groupPosition == 3) {

            Collections.sort(this._listDataChild.getGender(), new Comparator<Gender_costing_pojo>() {
                @Override
                public int compare(Gender_costing_pojo o1, Gender_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getGender().get(childPosititon);

        } else if (groupPosition == 4) {

            Collections.sort(this._listDataChild.getCategory(), new Comparator<Category_costing_pojo>() {
                @Override
                public int compare(Category_costing_pojo o1, Category_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getCategory().get(childPosititon);

        } else if (groupPosition == 5) {

            Collections.sort(this._listDataChild.getCostinglevel(), new Comparator<Costlist_costing_pojo>() {
                @Override
                public int compare(Costlist_costing_pojo o1, Costlist_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getCostinglevel().get(childPosititon);

        } else if (groupPosition == 6) {
            Collections.sort(this._listDataChild.getDesigneCode(), new Comparator<Designlist_costing_pojo>() {
                @Override
                public int compare(Designlist_costing_pojo o1, Designlist_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getDesigneCode().get(childPosititon);

        } else if (groupPosition == 7) {

            Collections.sort(this._listDataChild.getFGCode(), new Comparator<fgcode_costing_pojo>() {
                @Override
                public int compare(fgcode_costing_pojo o1, fgcode_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getFGCode().get(childPosititon);

        } else if (groupPosition == 8) {

            Collections.sort(this._listDataChild.getPipeline(), new Comparator<Pipeline_costing_pojo>() {
                @Override
                public int compare(Pipeline_costing_pojo o1, Pipeline_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getPipeline().get(childPosititon);

        } else if (groupPosition == 9) {

            Collections.sort(this._listDataChild.getFGVendor(), new Comparator<Vendor_costing_pojo>() {
                @Override
                public int compare(Vendor_costing_pojo o1, Vendor_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getFGVendor().get(childPosititon);

        } else {

            Collections.sort(this._listDataChild.getMill(), new Comparator<Mill_costing_pojo>() {
                @Override
                public int compare(Mill_costing_pojo o1, Mill_costing_pojo o2) {
                    return o2.getSTATUS().compareTo(o1.getSTATUS());
                }
            });
            return this._listDataChild.getMill().get(childPosititon);
        }


    }

    /**
     * Group ids are just group positions; with hasStableIds false the list does not rely on them
     * to track items across changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are positions within one group only, so every group reuses the same child ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or reuses a header view. It works out whether every item in the group's current list
     * is checked, shows the badge from the group's count field, attaches a select-all listener for
     * that group and wires the label to open or close it.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);


        // A fresh header is inflated only when no recycled view is offered; it is inflated without
        // a parent, so the root layout parameters of list_group2 are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group2, null);
        }

        // Header views are recycled across groups, so the checkbox listener and checked state are
        // set again on every bind instead of once.
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkboxFilter);
        final TextView numberTxt = (TextView) convertView.findViewById(R.id.pic_count1);
        // Ends up true only when the group's list is non-empty and no item has STATUS "0".
        boolean isAllChecked = true;

        if (groupPosition == 0) {

            for (Season_costing_pojo season : _listDataChild.getSeason()) {
                if (season.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            // An empty group never shows its select-all box checked, even though the loop above
            // found no "0".
            if (_listDataChild.getSeason().size() == 0) {
                isAllChecked = false;
            }

            // The badge shows the stored count, not a fresh tally; for example 3 checked seasons
            // show "3".
            if (count_season > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_season + "");

            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the header layout does
                // not shift when the count drops to 0.
                numberTxt.setVisibility(View.INVISIBLE);
            }

            // Acts on the season list currently held, so during a search only the matching seasons
            // change. The checkbox toggles itself before onClick runs, so isChecked gives the new
            // state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is rebuilt from zero over the full season list, so checked items
                    // hidden by a search still count. Without a search, check-all gives the list
                    // size and uncheck-all gives 0.
                    count_season = 0;
                    for (Season_costing_pojo seasonPojo : _listDataChild.getSeason()) {

                        if (checkBox.isChecked()) {

                            seasonPojo.setSTATUS("1");

                        } else {
                            seasonPojo.setSTATUS("0");
                        }

                        // Each call only asks for a rebind, which runs after this handler returns,
                        // so the header drawn then reads count_season as rebuilt below.
                        notifyDataSetChanged();
                    }
                    // Counts over seson_arra rather than the shown list, so a count taken during a
                    // search still covers seasons that the search hides.
                    for (Season_costing_pojo seasonPojo : seson_arra) {
                        if (seasonPojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_season++;
                        }
                    }
                }
            });


        } else if (groupPosition == 1) {
            // Brands take the same steps as seasons, using count_brand for the badge and
            // brand_arra for the recount.
            for (Brand_costing_pojo brand_pojo : _listDataChild.getBrand()) {
                if (brand_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getBrand().size() == 0) {
                isAllChecked = false;
            }

            if (count_brand > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_brand + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }
            // With 6 brands, 2 of them checked, and a search showing 3 unchecked ones, ticking the
            // header sets those 3 to "1" and the recount gives count_brand = 5.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    count_brand = 0;
                    for (Brand_costing_pojo brand_pojo : _listDataChild.getBrand()) {

                        if (checkBox.isChecked()) {

                            brand_pojo.setSTATUS("1");

                        } else {
                            brand_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Brand_costing_pojo brand_pojo : brand_arra) {
                        if (brand_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_brand++;
                        }
                    }
                }
            });

        } else if (groupPosition == 2) {

            // Divisions take the season steps, with count_subbrand for the badge.
            for (Subbrand_costing_pojo subbrand_pojo : _listDataChild.getDivision()) {
                if (subbrand_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getDivision().size() == 0) {
                isAllChecked = false;
            }


            if (count_subbrand > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_subbrand + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }


            // With 4 divisions all checked and no search, unticking the header sets all 4 to "0";
            // the recount over division_arra gives 0 and the badge is hidden on the next bind.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_subbrand = 0;
                    for (Subbrand_costing_pojo subbrand_pojo : _listDataChild.getDivision()) {

                        if (checkBox.isChecked()) {
                            subbrand_pojo.setSTATUS("1");


                        } else {
                            subbrand_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Subbrand_costing_pojo subbrand_pojo : division_arra) {
                        if (subbrand_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_subbrand++;
                        }
                    }
                }
            });


        } else if (groupPosition == 3) {
            // Genders take the season steps, with count_gender for the badge.
            for (Gender_costing_pojo gender_pojo : _listDataChild.getGender()) {
                if (gender_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getGender().size() == 0) {
                isAllChecked = false;
            }


            if (count_gender > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_gender + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }

            // With no search and 2 genders, ticking the header sets both to "1" and the recount
            // gives count_gender = 2.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    count_gender = 0;
                    for (Gender_costing_pojo gender_pojo : _listDataChild.getGender()) {

                        if (checkBox.isChecked()) {
                            gender_pojo.setSTATUS("1");


                        } else {
                            gender_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Gender_costing_pojo gender_pojo : gender_arra) {
                        if (gender_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_gender++;
                        }
                    }
                }
            });


        } else if (groupPosition == 4) {
            // Categories take the season steps, with count_cat for the badge.
            for (Category_costing_pojo category_pojo : _listDataChild.getCategory()) {
                if (category_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getCategory().size() == 0) {
                isAllChecked = false;
            }


            if (count_cat > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_cat + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }
            // Category select-all sets the shown categories, then recounts over category_arra, so
            // checked categories hidden by a search keep counting.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_cat = 0;
                    for (Category_costing_pojo category_pojo : _listDataChild.getCategory()) {

                        if (checkBox.isChecked()) {
                            category_pojo.setSTATUS("1");

                        } else {
                            category_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Category_costing_pojo category_pojo : category_arra) {
                        if (category_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_cat++;
                        }
                    }
                }
            });

        } else if (groupPosition == 5) {
            // Costing levels take the season steps, with count_costlist for the badge.
            for (Costlist_costing_pojo costlist_pojo : _listDataChild.getCostinglevel()) {
                if (costlist_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getCostinglevel().size() == 0) {
                isAllChecked = false;
            }

            if (count_costlist > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_costlist + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }
            // Costing level select-all: the shown list is set, then count_costlist is rebuilt from
            // cost_level_arra.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    count_costlist = 0;
                    for (Costlist_costing_pojo costlist_pojo : _listDataChild.getCostinglevel()) {

                        if (checkBox.isChecked()) {
                            costlist_pojo.setSTATUS("1");


                        } else {
                            costlist_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Costlist_costing_pojo costlist_pojo : cost_level_arra) {
                        if (costlist_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_costlist++;
                        }
                    }
                }
            });


        } else if (groupPosition == 6) {
            // Design codes take the season steps, with count_dsign for the badge.
            for (Designlist_costing_pojo designlist_pojo : _listDataChild.getDesigneCode()) {
                if (designlist_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getDesigneCode().size() == 0) {
                isAllChecked = false;
            }


            if (count_dsign > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_dsign + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }

            // Design code select-all: the shown list is set, then count_dsign is rebuilt from
            // design_arra.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_dsign = 0;
                    for (Designlist_costing_pojo designlist_pojo : _listDataChild.getDesigneCode()) {

                        if (checkBox.isChecked()) {
                            designlist_pojo.setSTATUS("1");

                        } else {
                            designlist_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Designlist_costing_pojo designlist_pojo : design_arra) {
                        if (designlist_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_dsign++;
                        }
                    }
                }
            });


        } else if (groupPosition == 7) {

            // FG codes take the season steps, with count_fg for the badge.
            for (fgcode_costing_pojo fgcode_pojo : _listDataChild.getFGCode()) {
                if (fgcode_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getFGCode().size() == 0) {
                isAllChecked = false;
            }


            if (count_fg > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_fg + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }


            // FG code select-all: the shown list is set, then count_fg is rebuilt from fg_arra.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_fg = 0;
                    for (fgcode_costing_pojo fgcode_pojo : _listDataChild.getFGCode()) {

                        if (checkBox.isChecked()) {
                            fgcode_pojo.setSTATUS("1");

                        } else {
                            fgcode_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (fgcode_costing_pojo fgcode_pojo : fg_arra) {
                        if (fgcode_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_fg++;
                        }
                    }
                }
            });
        } else if (groupPosition == 8) {
            // Pipelines take the season steps, with count_pipeline for the badge.
            for (Pipeline_costing_pojo pipeline_pojo : _listDataChild.getPipeline()) {
                if (pipeline_pojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getPipeline().size() == 0) {
                isAllChecked = false;
            }


            if (count_pipeline > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_pipeline + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }


            // Pipeline select-all: the shown list is set, then count_pipeline is rebuilt from
            // pipeline_arra.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_pipeline = 0;
                    for (Pipeline_costing_pojo pipeline_pojo : _listDataChild.getPipeline()) {

                        if (checkBox.isChecked()) {
                            pipeline_pojo.setSTATUS("1");


                        } else {
                            pipeline_pojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Pipeline_costing_pojo pipeline_pojo : pipeline_arra) {
                        if (pipeline_pojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_pipeline++;
                        }
                    }
                }
            });

        } else if (groupPosition == 9) {
            // Vendors take the season steps, with count_vendor for the badge.
            for (Vendor_costing_pojo vendorPojo : _listDataChild.getFGVendor()) {
                if (vendorPojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getFGVendor().size() == 0) {
                isAllChecked = false;
            }


            if (count_vendor > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_vendor + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }

            // Vendor select-all: the shown list is set, then count_vendor is rebuilt from
            // fgvendor_arra.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_vendor = 0;
                    for (Vendor_costing_pojo vendorPojo : _listDataChild.getFGVendor()) {

                        if (checkBox.isChecked()) {
                            vendorPojo.setSTATUS("1");


                        } else {
                            vendorPojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Vendor_costing_pojo vendorPojo : fgvendor_arra) {
                        if (vendorPojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_vendor++;
                        }
                    }
                }
            });
        } else if (groupPosition == 10) {
            // Mills are index 10, the last index with its own header branch; for any higher index
            // none of these branches runs and isAllChecked stays true.
            for (Mill_costing_pojo millPojo : _listDataChild.getMill()) {
                if (millPojo.getSTATUS().equalsIgnoreCase("0")) {
                    isAllChecked = false;
                }
            }

            if (_listDataChild.getMill().size() == 0) {
                isAllChecked = false;
            }
            if (count_mill > 0) {
                numberTxt.setVisibility(View.VISIBLE);

                numberTxt.setText(count_mill + "");

            } else {
                numberTxt.setVisibility(View.INVISIBLE);
            }


            // Mill select-all: the shown list is set, then count_mill is rebuilt from mill_arra.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    count_mill = 0;
                    for (Mill_costing_pojo millPojo : _listDataChild.getMill()) {

                        if (checkBox.isChecked()) {
                            millPojo.setSTATUS("1");


                        } else {
                            millPojo.setSTATUS("0");
                        }

                        notifyDataSetChanged();
                    }
                    for (Mill_costing_pojo millPojo : mill_arra) {
                        if (millPojo.getSTATUS().equalsIgnoreCase("1")) {
                            count_mill++;
                        }
                    }
                }
            });

        }

        // Applied after the branch so the box shows the loop's result. setChecked does not fire
        // the OnClickListener set above, so binding a header never changes any STATUS.
        checkBox.setChecked(isAllChecked);
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);


        // Tapping the label toggles the group. An open group closes, and opening a group first
        // closes every other open one, so header taps leave at most one group expanded.
        lblListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroup(groupPosition);
                } else {
                    for (int i = 0; i < getGroupCount(); i++) {
                        if (listView.isGroupExpanded(i)) {
                            listView.collapseGroup(i);
                        }
                    }
                    // The second argument animates the expansion.
                    listView.expandGroup(groupPosition, true);

                }
            }
        });
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    /**
     * Binds one filter row. It fetches the item through getChild, mirrors its STATUS in the
     * checkbox, wires the checkbox to flip STATUS and move the group count, and attaches the
     * group's search watcher to the row's search box, which only the first row shows.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Read only by the log calls in the search handlers.
        positionn = groupPosition;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.filter_child_item, null);
        }
        final TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        final EditText edittext = (EditText) convertView.findViewById(R.id.edit);
        edittext.requestFocus();

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkboxFilter);
        // The search box rides on the group's first row. A search never leaves a non-empty group
        // without rows, because no match puts the full list back, so the box stays reachable; a
        // group whose full list is empty has no rows and so no box.
        if (childPosition == 0) {
            edittext.setVisibility(View.VISIBLE);
        } else {
            edittext.setVisibility(View.GONE);

        }

        // Season rows show and search on SEASON_CODE.
        if (groupPosition == 0) {

            // The item comes through getChild, so the list is re-sorted before this row's item is
            // picked.
            final Season_costing_pojo seasonPojo = (Season_costing_pojo) getChild(groupPosition, childPosition);
            if (seasonPojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }
            // Moves count_season by one per tap; for example 2 checked seasons plus a tick on a
            // third give 3, and the rebind shows "3" on the header.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_season++;
                        seasonPojo.setSTATUS("1");


                    } else {
                        count_season--;
                        seasonPojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });
            // The label shows the same field that the search below matches, so what the user reads
            // is what the search finds.
            txtListChild.setText(seasonPojo.getSEASON_CODE());


            // setSearchWatcher drops whatever watcher this recycled box carried, so only the
            // season watcher reacts to typing in it now.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Holds the matches for this keystroke only; a new list is built each time.
                    ArrayList<Season_costing_pojo> list = new ArrayList<Season_costing_pojo>();

                    // Resets the shared object to the full season list before scanning, so each
                    // keystroke filters every season rather than the last result; typing "w" and
                    // then "wi" scans all seasons both times.
                    _listDataChild_foredit.setSeason(seson_arra);

                    // An empty full list skips the scan, and the checks below then restore the
                    // same empty list.
                    if (_listDataChild_foredit.getSeason().size() > 0) {
                        for (int j = 0; j < _listDataChild_foredit.getSeason().size(); j++) {
                            // The match is a case-insensitive substring test on SEASON_CODE, the
                            // text the row shows. For example, "ter" matches both "WINTER"
                            // and "TERRA".
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                // An item whose code throws, for example a null code failing in
                                // toLowerCase, is skipped, and the scan goes on.
                                try {
                                    if (_listDataChild_foredit.getSeason().get(j).getSEASON_CODE().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getSeason().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Trim makes whitespace-only text act like empty text: "  " is scanned for
                    // spaces above, but this branch puts back the full list and shows no message.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setSeason(seson_arra);
                        notifyDataSetChanged();

                    } else {
                        // The filtered list becomes the group's rows, so getChildrenCount and
                        // getChild now index into it.
                        if (list.size() > 0) {
                            _listDataChild.setSeason(list);
                            notifyDataSetChanged();

                            Log.d("positionn", "" + positionn);

                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No match shows a short message such as "zz not found" and puts the
                            // full list back, so a search never empties the group.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setSeason(seson_arra);
                            notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Runs 200 ms later on the looper of the thread that built the Handler, after
                    // the notify calls made in onTextChanged. It rebuilds the row views, then
                    // scrolls the season group header into view.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
                        }
                    }, 200);
                }
            });

        } else if (groupPosition == 1) {
            // Brand rows show and search on BRAND_NAME.
            final Brand_costing_pojo brand_pojo = (Brand_costing_pojo) getChild(groupPosition, childPosition);
            if (brand_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }
            // For example, with count_brand at 5, unticking a brand gives 4 and sets its STATUS to
            // "0".
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_brand++;

                        brand_pojo.setSTATUS("1");


                    } else {
                        count_brand--;
                        brand_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the brand watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Brand_costing_pojo> list = new ArrayList<Brand_costing_pojo>();
                    // The full brand list goes back into the shared object before each scan, so
                    // the filter never narrows an earlier result.
                    _listDataChild_foredit.setBrand(brand_arra);

                    if (_listDataChild_foredit.getBrand().size() > 0) {
                        for (int j = 0; j < _listDataChild_foredit.getBrand().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on BRAND_NAME; a brand
                                    // whose name throws here is skipped by the catch and the scan
                                    // goes on.
                                    if (_listDataChild_foredit.getBrand().get(j).getBRAND_NAME().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getBrand().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Blank or whitespace-only text shows every brand again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setBrand(brand_arra);
                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setBrand(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No brand matched: a message naming the text, and the full brand list
                            // back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setBrand(brand_arra);
                            notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // The same delayed refresh as seasons, scrolling to the brand header at group
                    // 1.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(brand_pojo.getBRAND_NAME());

        } else if (groupPosition == 2) {
            // Division rows show and search on SUBBRAND_NAME.
            final Subbrand_costing_pojo subbrand_pojo = (Subbrand_costing_pojo) getChild(groupPosition, childPosition);
            if (subbrand_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }
            // Each tap moves count_subbrand by one and flips this division's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_subbrand++;
                        subbrand_pojo.setSTATUS("1");


                    } else {
                        count_subbrand--;
                        subbrand_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the division watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Subbrand_costing_pojo> list = new ArrayList<Subbrand_costing_pojo>();
                    // The full division list goes back into the shared object before each scan.
                    _listDataChild_foredit.setDivision(division_arra);

                    if (_listDataChild_foredit.getDivision().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getDivision().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {

                                try {

                                    // Case-insensitive substring match on SUBBRAND_NAME; for
                                    // example "lin" matches "LINEN" and "Merlin".
                                    if (_listDataChild_foredit.getDivision().get(j).getSUBBRAND_NAME().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getDivision().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }

                    // Blank or whitespace-only text shows every division again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setDivision(division_arra);
                        notifyDataSetChanged();

                    } else {

                        if (list.size() > 0) {
                            _listDataChild.setDivision(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No division matched: a message naming the text, and the full
                            // division list back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setDivision(division_arra);
                            notifyDataSetChanged();

                        }
                    }

                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the division header at group 2.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
                        }
                    }, 200);
                }
            });


            txtListChild.setText(subbrand_pojo.getSUBBRAND_NAME());

        } else if (groupPosition == 3) {
            // Gender rows show and search on GENDER_NAME.
            final Gender_costing_pojo gender_pojo = (Gender_costing_pojo) getChild(groupPosition, childPosition);
            if (gender_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }
            // Each tap moves count_gender by one and flips this gender's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_gender++;
                        gender_pojo.setSTATUS("1");


                    } else {
                        count_gender--;
                        gender_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });

            // Replaces the watcher left on a recycled box with the gender watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ArrayList<Gender_costing_pojo> list = new ArrayList<Gender_costing_pojo>();
                    // The full gender list goes back into the shared object before each scan.
                    _listDataChild_foredit.setGender(gender_arra);

                    if (_listDataChild_foredit.getGender().size() > 0) {
                        for (int j = 0; j < _listDataChild_foredit.getGender().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {

                                try {

                                    // Case-insensitive substring match on GENDER_NAME; a gender
                                    // whose name throws is skipped.
                                    if (_listDataChild_foredit.getGender().get(j).getGENDER_NAME().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getGender().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Blank or whitespace-only text shows every gender again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setGender(gender_arra);
                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setGender(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No gender matched: a message naming the text, and the full gender
                            // list back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setGender(gender_arra);
                            notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the gender header at group 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(gender_pojo.getGENDER_NAME());

        } else if (groupPosition == 4) {
            // Category rows show and search on CATEGORY_NAME.
            final Category_costing_pojo category_pojo = (Category_costing_pojo) getChild(groupPosition, childPosition);
            if (category_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }
            // Each tap moves count_cat by one and flips this category's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_cat++;
                        category_pojo.setSTATUS("1");


                    } else {
                        count_cat--;
                        category_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the category watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Category_costing_pojo> list = new ArrayList<Category_costing_pojo>();
                    // The full category list goes back into the shared object before each scan.
                    _listDataChild_foredit.setCategory(category_arra);

                    if (_listDataChild_foredit.getCategory().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getCategory().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on CATEGORY_NAME; a
                                    // category whose name throws is skipped.
                                    if (_listDataChild_foredit.getCategory().get(j).getCATEGORY_NAME().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getCategory().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Blank or whitespace-only text shows every category again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setCategory(category_arra);
                        notifyDataSetChanged();

                    } else {

                        if (list.size() > 0) {
                            _listDataChild.setCategory(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No category matched: a message naming the text, and the full
                            // category list back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setCategory(category_arra);
                            notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the category header at group 4.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(4)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(category_pojo.getCATEGORY_NAME());


        } else if (groupPosition == 5) {
            // Costing level rows show and search on COSTING_LEVEL_NAME.
            final Costlist_costing_pojo costlist_pojo = (Costlist_costing_pojo) getChild(groupPosition, childPosition);
            if (costlist_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }

            // Each tap moves count_costlist by one and flips this level's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_costlist++;
                        costlist_pojo.setSTATUS("1");


                    } else {
                        count_costlist--;
                        costlist_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the costing level watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    ArrayList<Costlist_costing_pojo> list = new ArrayList<Costlist_costing_pojo>();
                    // The full costing level list goes back into the shared object before each
                    // scan.
                    _listDataChild_foredit.setCostinglevel(cost_level_arra);

                    if (_listDataChild_foredit.getCostinglevel().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getCostinglevel().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on COSTING_LEVEL_NAME; a
                                    // level whose name throws is skipped.
                                    if (_listDataChild_foredit.getCostinglevel().get(j).getCOSTING_LEVEL_NAME().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getCostinglevel().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Blank or whitespace-only text shows every costing level again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setCostinglevel(cost_level_arra);
                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setCostinglevel(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No costing level matched: a message naming the text, and the full
                            // list back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();

                            _listDataChild.setCostinglevel(cost_level_arra);
                            notifyDataSetChanged();

                        }
                    }

                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the costing level header at group 5.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(costlist_pojo.getCOSTING_LEVEL_NAME());

        } else if (groupPosition == 6) {
            // Design code rows show and search on DESIGN_CODE.
            final Designlist_costing_pojo designlist_pojo = (Designlist_costing_pojo) getChild(groupPosition, childPosition);
            if (designlist_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }


            // Each tap moves count_dsign by one and flips this design code's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_dsign++;
                        designlist_pojo.setSTATUS("1");


                    } else {
                        count_dsign--;
                        designlist_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });

            // Replaces the watcher left on a recycled box with the design code watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Designlist_costing_pojo> list = new ArrayList<Designlist_costing_pojo>();
                    // The full design code list goes back into the shared object before each scan.
                    _listDataChild_foredit.setDesigneCode(design_arra);

                    if (_listDataChild_foredit.getDesigneCode().size() > 0) {
                        for (int j = 0; j < _listDataChild_foredit.getDesigneCode().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on DESIGN_CODE; a code that
                                    // throws is skipped.
                                    if (_listDataChild_foredit.getDesigneCode().get(j).getDESIGN_CODE().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getDesigneCode().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Blank or whitespace-only text shows every design code again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setDesigneCode(design_arra);
                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setDesigneCode(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No design code matched: a message naming the text, and the full list
                            // back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setDesigneCode(design_arra);
                            notifyDataSetChanged();

                        }
                    }

                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the design code header at group 6.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(designlist_pojo.getDESIGN_CODE());

        } else if (groupPosition == 7) {
            // FG code rows show and search on FGCODE.
            final fgcode_costing_pojo fgcode_pojo = (fgcode_costing_pojo) getChild(groupPosition, childPosition);
            if (fgcode_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }


            // Each tap moves count_fg by one and flips this FG code's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_fg++;
                        fgcode_pojo.setSTATUS("1");


                    } else {
                        count_fg--;
                        fgcode_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });

            // Replaces the watcher left on a recycled box with the FG code watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    ArrayList<fgcode_costing_pojo> list = new ArrayList<fgcode_costing_pojo>();
                    // The full FG code list goes back into the shared object before each scan.
                    _listDataChild_foredit.setFGCode(fg_arra);

                    if (_listDataChild_foredit.getFGCode().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getFGCode().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on FGCODE; a code that
                                    // throws is skipped.
                                    if (_listDataChild_foredit.getFGCode().get(j).getFGCODE().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getFGCode().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // Blank or whitespace-only text shows every FG code again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setFGCode(fg_arra);
                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setFGCode(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No FG code matched: a message naming the text, and the full list
                            // back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();
                            _listDataChild.setFGCode(fg_arra);
                            notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the FG code header at group 7.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(7)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(fgcode_pojo.getFGCODE());

        } else if (groupPosition == 8) {
            // Pipeline rows show and search on the pipeline name.
            final Pipeline_costing_pojo pipeline_pojo = (Pipeline_costing_pojo) getChild(groupPosition, childPosition);
            if (pipeline_pojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }


            // Each tap moves count_pipeline by one and flips this pipeline's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_pipeline++;
                        pipeline_pojo.setSTATUS("1");


                    } else {
                        count_pipeline--;
                        pipeline_pojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the pipeline watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Pipeline_costing_pojo> list = new ArrayList<Pipeline_costing_pojo>();
                    // The full pipeline list goes back into the shared object before each scan.
                    _listDataChild_foredit.setPipeline(pipeline_arra);

                    if (_listDataChild_foredit.getPipeline().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getPipeline().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on the pipeline name; a
                                    // pipeline whose name throws is skipped.
                                    if (_listDataChild_foredit.getPipeline().get(j).getPipeline_name().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getPipeline().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Blank or whitespace-only text shows every pipeline again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setPipeline(pipeline_arra);
                        notifyDataSetChanged();

                    } else {

                        if (list.size() > 0) {
                            _listDataChild.setPipeline(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No pipeline matched: a message naming the text, and the full list
                            // back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();

                            _listDataChild.setPipeline(pipeline_arra);
                            notifyDataSetChanged();


                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {

                    // Delayed refresh that scrolls to the pipeline header at group 8.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(8)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(pipeline_pojo.getPipeline_name());

        } else if (groupPosition == 9) {
            // Vendor rows show and search on the vendor name.
            final Vendor_costing_pojo vendorPojo = (Vendor_costing_pojo) getChild(groupPosition, childPosition);
            if (vendorPojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }

            // Each tap moves count_vendor by one and flips this vendor's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_vendor++;
                        vendorPojo.setSTATUS("1");


                    } else {
                        count_vendor--;
                        vendorPojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the vendor watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Vendor_costing_pojo> list = new ArrayList<Vendor_costing_pojo>();
                    // The full vendor list goes back into the shared object before each scan.
                    _listDataChild_foredit.setFGVendor(fgvendor_arra);

                    if (_listDataChild_foredit.getFGVendor().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getFGVendor().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on the vendor name; a
                                    // vendor whose name throws is skipped.
                                    if (_listDataChild_foredit.getFGVendor().get(j).getVendor_name().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getFGVendor().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setFGVendor(fgvendor_arra);
                        // _listDataChild_foredit is the same object as _listDataChild, so this
                        // logs the size of the vendor list that object now returns.
                        Log.d("FullScreenViewActivity", "onTextChanged: " + _listDataChild_foredit.getFGVendor().size());

                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setFGVendor(list);
                            notifyDataSetChanged();
                            // Same object again, so this logs the size of the vendor list just
                            // set, here the match count.
                            Log.d("FullScreenViewActivity", "onTextChanged: " + _listDataChild_foredit.getFGVendor().size());
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No vendor matched: a message naming the text, and the full list
                            // back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();


                            _listDataChild.setFGVendor(fgvendor_arra);

                            notifyDataSetChanged();


                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the vendor header at group 9.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(9)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(vendorPojo.getVendor_name());

        } else if (groupPosition == 10) {
            // Mill rows, group 10, show and search on MILL.
            final Mill_costing_pojo millPojo = (Mill_costing_pojo) getChild(groupPosition, childPosition);
            if (millPojo.getSTATUS().equalsIgnoreCase("1")) {
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }

            // Each tap moves count_mill by one and flips this mill's STATUS.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        count_mill++;
                        millPojo.setSTATUS("1");


                    } else {
                        count_mill--;
                        millPojo.setSTATUS("0");
                    }

                    notifyDataSetChanged();
                }
            });


            // Replaces the watcher left on a recycled box with the mill watcher.
            setSearchWatcher(edittext, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    ArrayList<Mill_costing_pojo> list = new ArrayList<Mill_costing_pojo>();
                    // The full mill list goes back into the shared object before each scan.
                    _listDataChild_foredit.setMill(mill_arra);

                    if (_listDataChild_foredit.getMill().size() > 0) {

                        for (int j = 0; j < _listDataChild_foredit.getMill().size(); j++) {
                            if (!charSequence.toString().equalsIgnoreCase("")) {
                                try {
                                    // Case-insensitive substring match on MILL; a mill whose value
                                    // throws is skipped.
                                    if (_listDataChild_foredit.getMill().get(j).getMILL().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        list.add(_listDataChild_foredit.getMill().get(j));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Blank or whitespace-only text shows every mill again.
                    if (charSequence.toString().trim().equalsIgnoreCase("")) {
                        _listDataChild.setMill(mill_arra);
                        notifyDataSetChanged();

                    } else {
                        if (list.size() > 0) {
                            _listDataChild.setMill(list);
                            notifyDataSetChanged();
                            Log.d("positionn", "" + positionn);
                            Log.d("positionn", "" + positionn);
                        } else if (list.size() == 0) {
                            // No mill matched: a message naming the text, and the full list back.
                            Toast.makeText(_context, charSequence.toString() + " not found", Toast.LENGTH_SHORT).show();


                            _listDataChild.setMill(mill_arra);

                            notifyDataSetChanged();


                        }
                    }
                }

                @Override
                public void afterTextChanged(final Editable editable) {


                    // Delayed refresh that scrolls to the mill header at group 10.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            notifyDataSetInvalidated();
                            notifyDataSetChanged();
                            listView.smoothScrollToPosition(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(10)));
                        }
                    }, 200);
                }
            });

            txtListChild.setText(millPojo.getMILL());
        }
        return convertView;
    }

    /**
     * Returns the shared object holding the current lists. While a search is active, the searched
     * group's list in it is the filtered sublist, so a caller reading it then sees only the
     * matches for that group.
     */
    public pojo_costing_main get_listDataChild() {
        return _listDataChild;
    }

    /**
     * Child rows do not report selection through the list itself; all input goes through each
     * row's checkbox and search box.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Hands out the map field itself rather than a copy.
     */
    public HashMap<String, List<Filter_brand_pojo>> getChildItemList() {
        return childItemList;
    }

    /**
     * Replaces the search watcher left on a recycled search box with the one for the row bound now.
     */
    private void setSearchWatcher(EditText editText, TextWatcher watcher) {
        // The tag is keyed by R.id.edit, a resource id as View.setTag(int, Object) requires, and
        // holds the watcher added on this box's previous bind.
        Object previous = editText.getTag(R.id.edit);
        if (previous instanceof TextWatcher) {
            // Without this, a box recycled from another group would keep filtering that group too;
            // a box first bound for brands and then for genders would run both watchers on each
            // keystroke.
            editText.removeTextChangedListener((TextWatcher) previous);
        }
        editText.addTextChangedListener(watcher);
        // Stored so the next bind of this box can remove it.
        editText.setTag(R.id.edit, watcher);
    }
}
