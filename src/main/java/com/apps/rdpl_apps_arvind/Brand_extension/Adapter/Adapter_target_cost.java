/*
 * Shows one section of a costing sheet as a RecyclerView list of named rows, each with a caption,
 * an edit box and a reason spinner. The constructor first moves metadata rows out of the list and
 * into the freeze flag and the static reason-id fields of Fragment_costing_target. Binding sets
 * each row's star, enabled state and spinner, then attaches a TextWatcher. The watcher stores the
 * edit, mirrors it into the fragment's shared section lists and recomputes dependent rows,
 * refreshing them with notifyItemChanged. The spinner listener stores chosen reason ids in the
 * same static fields, and the onbind flag stops refreshes from cascading while a row is being
 * bound.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.fragment.Fragment_costing_target;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Dropdown_pojo_costing;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_costing_target_main;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Target_pojo;
import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

/**
 * Rows are told apart in two ways. temp.getName() drives stars, enabled state and spinner
 * contents, while the displayed caption picks the recalculation branch in the watcher. The adapter
 * writes straight into the static datalist and reason-id fields of Fragment_costing_target, so
 * those fields hold the current edits and chosen reasons as soon as a row changes.
 */
public class Adapter_target_cost extends RecyclerView.Adapter<Adapter_target_cost.MyViewHolder> {
    Context context;
    Interface_click_brand onitem;
    /**
     * These working values are adapter-wide, not per row. Every row's watcher shares them, so they
     * hold whatever the most recent fabric price or consumption edit parsed.
     */
    float fabric_price;
    float act_compsumption;
    /**
     * Holds the last product of fabric price and consumption, which is written as text into the
     * BODY_FABRIC_COST_PER_PIECE row.
     */
    float FABRIC_COST;
    Fragment fragment;
    /**
     * Names the section this adapter shows and is compared case-insensitively with "target",
     * "indicative", "preroadshow", "postroadshow" and "po". It decides which fragment list
     * receives edits, whether spinners are used, and which formula the CM cost and FOB rows
     * follow. Any other value still binds rows, but its edits reach no fragment list.
     */
    String type="";
    /**
     * Each entry is a named row whose value is kept as text. Every calculation parses values with
     * Float.parseFloat and treats empty text as 0.0.
     */
    ArrayList<Target_pojo>datalist;
    /**
     * Holds the whole costing payload. It supplies the reason list for each spinner and the
     * preroadshow values that the print and wash branches compare against.
     */
    Pojo_costing_target_main datalist_main;
    /**
     * Filled from the is_freeze_yn metadata row in the constructor, and stays empty when the list
     * has no such row.
     */
    String is_freeze_yn="";
    /**
     * Freeze flag passed by the caller: the text "true", in any letter case, disables the edit box
     * and spinner of every row. It must not be null, because binding and the watcher call
     * equalsIgnoreCase on it.
     */
    String is_freeeeze;
    // true while onBindViewHolder runs, so text changes made during binding don't trigger notifyItemChanged
    boolean onbind=false;


    /**
     * Stores the section data and takes the metadata rows out of datalist before the first bind,
     * so getItemCount and every position index see only real cost rows. The fragment's static
     * reason ids are overwritten from those rows here, which is how the spinners later preselect a
     * saved reason.
     */
    public Adapter_target_cost(ArrayList<Target_pojo> datalist,
                               Context context, Pojo_costing_target_main maindata, String type,
                               Fragment fragment, Interface_click_brand onitem,
                               String is_freeeeze, String costingid,
                               String finalcounter,String quantity,
                               String countrylist,String empid,
                               String versionnumber, String is_fright){
        // The list is kept by reference, not copied. The removals below and the value writes in
        // the watcher therefore change the caller's list object too.
        this.datalist=datalist;
        this.fragment=fragment;
        this.datalist_main=maindata;
        this.type=type;
        this.onitem=onitem;
        this.context=context;
        this.is_freeeeze=is_freeeeze;
        // Move the freeze flag and reason ids out of the row list into their holders. The loop
        // runs backwards so that a removal does not skip the row after it.
        for(int i=datalist.size()-1;i>=0;i--){
            // Names are matched case-insensitively, so getName() must not be null for any row. If
            // a metadata name appeared twice, the row nearer the start would win, because the loop
            // runs from the end and that row is processed last.
            if(datalist.get(i).getName().equalsIgnoreCase("is_freeze_yn")){
                is_freeze_yn=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("fabric_price_reason_id")){
                // These static fields are shared with the spinner listener and the watcher, which
                // set or clear them as a reason is picked or a value returns to its preroadshow
                // amount.
                Fragment_costing_target.fabric_price_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("act_consumption_reason_id")){
                Fragment_costing_target.act_consumption_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("cm_cost_reason_id")){
                Fragment_costing_target.cm_cost_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("trim_cost_reason_id")){
                Fragment_costing_target.trim_cost_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost_reason_id")){
                Fragment_costing_target.embroidery_cost_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("print_cost_reason_id")){
                Fragment_costing_target.print_cost_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }else if(datalist.get(i).getName().equalsIgnoreCase("wash_cost_reason_id")){
                Fragment_costing_target.wash_cost_reason_id=datalist.get(i).getValue();
                datalist.remove(i);
            }

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself. The parent is still
        // passed so the layout's own LayoutParams are honoured.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.target_layout,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Binding runs in a fixed order: reset the spinner, decide the caption star and enabled state,
     * fill the spinner for postroadshow, set the text, add the star again, then swap in a fresh
     * watcher and spinner listener. The watcher and listener capture temp, holder and position, so
     * each bind replaces both to keep them pointing at the row now shown.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set before any setText below, because setText fires whatever watcher is already on the
        // edit box. That watcher checks this flag before calling notifyItemChanged. The flag is
        // cleared again at the end of this method.
        onbind=true;
        final Target_pojo temp=datalist.get(position);
        // Each bind starts with the spinner gone. Only the postroadshow code paths, here or in the
        // watcher, ever make it visible or invisible again, so the other sections never show it.
        holder.drop.setVisibility(View.GONE);
        holder.name.setText(temp.getCaption());
        // Required rows get a dark red star through Html.fromHtml, so holder.name then holds
        // styled text whose toString() is the caption followed by "*". The star is applied again
        // after the section branches, because the postroadshow branch resets the caption.
        if(temp.getName().equalsIgnoreCase("mrp")
                || temp.getName().equalsIgnoreCase("Fabric_Price")
                || temp.getName().equalsIgnoreCase("Consumption")
                || temp.getName().equalsIgnoreCase("basic_fob_cost")
                || temp.getName().equalsIgnoreCase("landed_fob")
                || temp.getName().equalsIgnoreCase("proposed_lead_time")
                || temp.getName().equalsIgnoreCase("quantity")
                || temp.getName().equalsIgnoreCase("UOM")
                || temp.getName().equalsIgnoreCase("Yarn Count")
                || temp.getName().equalsIgnoreCase("Composition")
                || temp.getName().equalsIgnoreCase("Basic Cut Make charge")
                || temp.getName().equalsIgnoreCase("Construction Upcharge")
                || temp.getName().equalsIgnoreCase("Rejection per")
                || temp.getName().equalsIgnoreCase("Finance Cost")
                || temp.getName().equalsIgnoreCase("Profit Margin")
                || temp.getName().equalsIgnoreCase("vendor")){
            holder.name.setText(Html.fromHtml(temp.getCaption()+"<font color='#800000'>*</font>"));
        }
        // On a frozen sheet the spinner stays disabled for the whole bind. The edit box's state is
        // decided again just below, where the freeze flag is folded in.
        if(is_freeeeze.equalsIgnoreCase("true")){
            holder.editext_cost.setEnabled(false);
            holder.drop.setEnabled(false);

        }
        // Computed and audit rows are never editable here, frozen or not. Every other row is
        // editable unless the freeze flag reads "true".
        if(temp.getName().equalsIgnoreCase("CREATED_BY")
                || temp.getName().equalsIgnoreCase("CREATED_ON")
                || temp.getName().equalsIgnoreCase("CHANGED_BY")
                || temp.getName().equalsIgnoreCase("CHANGED_ON")
                || temp.getName().equalsIgnoreCase("PRIME_COST")
                || temp.getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")
                || temp.getName().equalsIgnoreCase("CM_COST")
                || temp.getName().equalsIgnoreCase("BASIC_FOB_COST")
                || temp.getName().equalsIgnoreCase("LANDED_FOB")
                || temp.getName().equalsIgnoreCase("CONDITION_TYPE")
                || temp.getName().equalsIgnoreCase("CREATEORCHANGE")
                || temp.getName().equalsIgnoreCase("PI_STATUS")
                || temp.getName().equalsIgnoreCase("STATUS")){

            holder.editext_cost.setEnabled(false);
        }else {
            holder.editext_cost.setEnabled(!is_freeeeze.equalsIgnoreCase("true"));

        }
        // Free-text rows switch to plain text input. Every other row keeps the edit box's existing
        // input type, which this adapter never sets to anything else.
        if(temp.getName().equalsIgnoreCase("remarks")
                || temp.getName().equalsIgnoreCase("description")
                || temp.getName().equalsIgnoreCase("weave")
                || temp.getName().equalsIgnoreCase("FABRIC_CODE")){
            holder.editext_cost.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // Only this section uses the reason spinners. A row's spinner is shown when its
        // postroadshow value differs from the matching preroadshow value.
        if(type.equalsIgnoreCase("postroadshow")){
            // Compares the caption already set above. A row whose caption got the required star no
            // longer equals "basic fob cost" and keeps its own caption.
            if(holder.name.getText().toString().equalsIgnoreCase("basic fob cost")){
                holder.name.setText("Quoted Fob Cost");
            }
            // Optional rows are matched without a star and required ones with it. A row whose
            // caption is in neither form skips this comparison.
            if(holder.name.getText().toString().equalsIgnoreCase("trim cost*") || holder.name.getText().toString().equalsIgnoreCase("print cost")||
                    holder.name.getText().toString().equalsIgnoreCase("cm cost")||
                    holder.name.getText().toString().equalsIgnoreCase("wash cost")||
                    holder.name.getText().toString().equalsIgnoreCase("fabric price*")||
                    holder.name.getText().toString().equalsIgnoreCase("embroidery cost")||

                    holder.name.getText().toString().equalsIgnoreCase("Consumption*")){
                // Adapter positions are used directly as indexes into
                // Fragment_costing_target.datalist's section lists and into
                // datalist_main.getPreroadshow(). Those lists must keep the same row order and
                // length as this adapter's datalist, including after the metadata rows have been
                // taken out in the constructor.
                String fv=Fragment_costing_target.datalist.getPostroadshow().get(holder.getAdapterPosition()).getValue();
                // An empty postroadshow value hides the spinner, and no comparison is made.
                if(fv.equalsIgnoreCase("")){
                    holder.drop.setVisibility(View.INVISIBLE);
                }else {
                    try {
                        // Both values are compared as floats, so "12" and "12.0" count as equal,
                        // and an empty preroadshow value counts as 0.0. A parse failure is caught
                        // and leaves the spinner's visibility as it already was.
                        Float value=Float.parseFloat(fv);
                        Float pre_value=Float.parseFloat(datalist_main.getPreroadshow().get(holder.getAdapterPosition()).getValue().equalsIgnoreCase("")?"0.0":datalist_main.getPreroadshow().get(holder.getAdapterPosition()).getValue());
                        if(Float.compare(pre_value,value)==0){
                            holder.drop.setVisibility(View.INVISIBLE);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // The reason lists are read from the payload on every bind. The selection listener
            // reads the same lists again, so spinner entry i matches list entry i - 1 only while
            // the payload lists are unchanged between bind and selection.
            ArrayList<Dropdown_pojo_costing>fabric_Price=datalist_main.getFabric_Price();
            ArrayList<Dropdown_pojo_costing>act_Consumption=datalist_main.getAct_Consumption();
            ArrayList<Dropdown_pojo_costing>trim_Cost=datalist_main.getTrim_Cost();
            ArrayList<Dropdown_pojo_costing>cm_Cost=datalist_main.getCM_Cost();
            ArrayList<Dropdown_pojo_costing>embroidery_Cost=datalist_main.getEmbroidery_Cost();
            ArrayList<Dropdown_pojo_costing>print_Cost=datalist_main.getPrint_Cost();
            ArrayList<Dropdown_pojo_costing>wash_Cost=datalist_main.getWash_Cost();
            // Visibility is decided again here for every postroadshow row. Rows that have a reason
            // list start visible and may be hidden below; all others become invisible, which keeps
            // their space in the layout, unlike GONE.
            if(temp.getName().equalsIgnoreCase("Fabric_Price")
                    || temp.getName().equalsIgnoreCase("Consumption")
                    || temp.getName().equalsIgnoreCase("BRANDED_TRIMS")
                    || temp.getName().equalsIgnoreCase("cm_cost")
                    || temp.getName().equalsIgnoreCase("Embroidery_Cost")
                    || temp.getName().equalsIgnoreCase("Print_Cost")
                    || temp.getName().equalsIgnoreCase("Wash_Cost")){
                holder.drop.setVisibility(View.VISIBLE);
                if(temp.getName().equalsIgnoreCase("Fabric_Price")){
                    // Spinner captions and ids are built as parallel lists with a placeholder at
                    // index 0, so spinner entry i stands for fabric_Price.get(i - 1). The
                    // selection listener relies on the same one-place offset.
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("select..");
                    for(int i=0;i<fabric_Price.size();i++){
                        items.add(fabric_Price.get(i).getFixed_value_name());
                        items_ids.add(fabric_Price.get(i).getFixed_value_id());
                    }

                    // A new ArrayAdapter is created on every bind. It uses the platform dropdown
                    // item layout for both the closed and the open spinner.
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    holder.drop.getSelectedItem();
                    // Preselects the entry whose id equals the stored fabric price reason id,
                    // using case-sensitive equals, unlike the name checks. When no id matches, the
                    // spinner stays on the placeholder.
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.fabric_price_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }
                // The consumption row follows the same pattern, keyed to act_consumption_reason_id
                // and the payload's act-consumption list.
                if(temp.getName().equalsIgnoreCase("Consumption")){
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("select..");
                    for(int i=0;i<act_Consumption.size();i++){
                        items.add(act_Consumption.get(i).getFixed_value_name());
                        items_ids.add(act_Consumption.get(i).getFixed_value_id());
                    }
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.act_consumption_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }

                // The trims, CM, embroidery, print and wash rows below repeat this pattern. Each
                // uses its own payload list and its own static reason id; the trims row is named
                // BRANDED_TRIMS but stores trim_cost_reason_id.
                if(temp.getName().equalsIgnoreCase("BRANDED_TRIMS")){
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("Select..");
                    for(int i=0;i<trim_Cost.size();i++){
                        items.add(trim_Cost.get(i).getFixed_value_name());
                        items_ids.add(trim_Cost.get(i).getFixed_value_id());
                    }
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.trim_cost_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }

                if(temp.getName().equalsIgnoreCase("cm_cost")){
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("Select..");
                    for(int i=0;i<cm_Cost.size();i++){
                        // Here ids are added before captions, but both lists still grow in step,
                        // so index i stays aligned between them.
                        items_ids.add(cm_Cost.get(i).getFixed_value_id());
                        items.add(cm_Cost.get(i).getFixed_value_name());
                    }
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.cm_cost_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }

                if(temp.getName().equalsIgnoreCase("Embroidery_Cost")){
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("Select..");
                    for(int i=0;i<embroidery_Cost.size();i++){
                        items.add(embroidery_Cost.get(i).getFixed_value_name());
                        items_ids.add(embroidery_Cost.get(i).getFixed_value_id());
                    }
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.embroidery_cost_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }
                if(temp.getName().equalsIgnoreCase("Print_Cost")){
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("Select..");
                    for(int i=0;i<print_Cost.size();i++){
                        items.add(print_Cost.get(i).getFixed_value_name());
                        items_ids.add(print_Cost.get(i).getFixed_value_id());
                    }
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.print_cost_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }
                if(temp.getName().equalsIgnoreCase("Wash_Cost")){
                    ArrayList<String>items=new ArrayList<>();
                    ArrayList<String>items_ids=new ArrayList<>();
                    items.add("Select..");
                    items_ids.add("Select..");
                    for(int i=0;i<wash_Cost.size();i++){
                        items.add(wash_Cost.get(i).getFixed_value_name());
                        items_ids.add(wash_Cost.get(i).getFixed_value_id());
                    }
                    holder.drop.setAdapter(new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_dropdown_item,items));
                    for(int i=0;i<items_ids.size();i++){
                        if(Fragment_costing_target.wash_cost_reason_id.equals(items_ids.get(i))){
                            holder.drop.setSelection(i);
                        }
                        if(holder.drop.getSelectedItem().toString().equalsIgnoreCase(items.get(i))){
                            holder.drop.setSelection(i);
                        }
                    }
                }
                // A row with a value shows its spinner. If no reason is stored yet (the id is ""
                // or "0"), the spinner appears only when the postroadshow and preroadshow texts
                // differ.
                if(!temp.getValue().equalsIgnoreCase("")){
                    holder.drop.setVisibility(View.VISIBLE);
                    if(temp.getName().equalsIgnoreCase("fabric_price") && (Fragment_costing_target.fabric_price_reason_id.equalsIgnoreCase("") || Fragment_costing_target.fabric_price_reason_id.equalsIgnoreCase("0"))){
                        // This compares the texts case-insensitively, not as numbers. A
                        // preroadshow "12" against a postroadshow "12.0" therefore counts as a
                        // change and shows the spinner, while the watcher's float check treats
                        // them as equal. Both lists are indexed by the bind position.
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }
                    if(temp.getName().equalsIgnoreCase("consumption") && (Fragment_costing_target.act_consumption_reason_id.equalsIgnoreCase("") || Fragment_costing_target.act_consumption_reason_id.equalsIgnoreCase("0"))){
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }
                    if(temp.getName().equalsIgnoreCase("wash_cost") && (Fragment_costing_target.wash_cost_reason_id.equalsIgnoreCase("") || Fragment_costing_target.wash_cost_reason_id.equalsIgnoreCase("0"))){
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }
                    if(temp.getName().equalsIgnoreCase("cm_cost") && (Fragment_costing_target.cm_cost_reason_id.equalsIgnoreCase("") || Fragment_costing_target.cm_cost_reason_id.equalsIgnoreCase("0"))){
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }
                    if(temp.getName().equalsIgnoreCase("embroidery_cost") && (Fragment_costing_target.embroidery_cost_reason_id.equalsIgnoreCase("") || Fragment_costing_target.embroidery_cost_reason_id.equalsIgnoreCase("0"))){
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The trims row is matched by its BRANDED_TRIMS name, but its stored reason
                    // lives in trim_cost_reason_id.
                    if(temp.getName().equalsIgnoreCase("BRANDED_TRIMS") && (Fragment_costing_target.trim_cost_reason_id.equalsIgnoreCase("") || Fragment_costing_target.trim_cost_reason_id.equalsIgnoreCase("0"))){
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }

                    if(temp.getName().equalsIgnoreCase("print_cost") && (Fragment_costing_target.print_cost_reason_id.equalsIgnoreCase("") || Fragment_costing_target.print_cost_reason_id.equalsIgnoreCase("0"))){
                        if(!(Fragment_costing_target.datalist.getPostroadshow().get(position).getValue().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue()))){
                            holder.drop.setVisibility(View.VISIBLE);
                        }else {
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                    }

                }else {
                    // An empty value hides the spinner whatever reason is stored.
                    holder.drop.setVisibility(View.INVISIBLE);
                }
            }else {
                // Rows with no reason list keep the spinner invisible.
                holder.drop.setVisibility(View.INVISIBLE);
            }

            // The caption is reset to plain text here, which drops the star added earlier and any
            // "Quoted Fob Cost" rename. The required list below adds the star back.
            holder.name.setText(temp.getCaption());
            // setText fires any watcher still attached from this holder's previous bind, and it
            // does so while onbind is true.
            holder.editext_cost.setText(temp.getValue());
        }else if(type.equalsIgnoreCase("PO")){

            // In the PO section the caption is not reset first, so the rename applies only when
            // the caption read back is exactly "basic fob cost".
            if(holder.name.getText().toString().equalsIgnoreCase("basic fob cost")){
                holder.name.setText("Quoted Fob Cost");
            }
            holder.editext_cost.setText(temp.getValue());
        }
        else {
            // Target, indicative, preroadshow and any unrecognised section get the plain caption,
            // a gone spinner and the current value.
            holder.drop.setVisibility(View.GONE);
            holder.name.setText(temp.getCaption());
            holder.editext_cost.setText(temp.getValue());

        }

        // The star is applied after the section branches so that the caption the watcher compares
        // against carries it for every required row, whatever section is shown.
        if(temp.getName().equalsIgnoreCase("mrp")
                || temp.getName().equalsIgnoreCase("Fabric_Price")
                || temp.getName().equalsIgnoreCase("Consumption")
                || temp.getName().equalsIgnoreCase("basic_fob_cost")
                || temp.getName().equalsIgnoreCase("landed_fob")
                || temp.getName().equalsIgnoreCase("proposed_lead_time")
                || temp.getName().equalsIgnoreCase("vendor")
                || temp.getName().equalsIgnoreCase("quantity")
                || temp.getName().equalsIgnoreCase("UOM")
                || temp.getName().equalsIgnoreCase("Yarn Count")
                || temp.getName().equalsIgnoreCase("Composition")
                || temp.getName().equalsIgnoreCase("Consumption")
                || temp.getName().equalsIgnoreCase("Basic Cut Make charge")
                || temp.getName().equalsIgnoreCase("Construction Upcharge")
                || temp.getName().equalsIgnoreCase("Rejection per")
                || temp.getName().equalsIgnoreCase("Finance Cost")
                || temp.getName().equalsIgnoreCase("Profit Margin")
        ){
            holder.name.setText(Html.fromHtml(temp.getCaption()+"<font color='#800000'>*</font>"));
        }

        // The branches below are chosen by the displayed caption in holder.name, not by
        // temp.getName(). The caption text therefore includes the red "*" that the required-field
        // lists append. A required row is matched with its trailing star ("fabric price*",
        // "consumption*") and an optional one without it ("cm cost", "print cost", "wash cost").
        // Adding a name to or removing it from the required lists, or changing a caption, moves
        // that row into a different branch or into none at all.
        if(holder.watcher!=null){
            // Removing the previous watcher before adding a new one keeps exactly one watcher per
            // edit box. Without it, each rebind would stack another watcher and every keystroke
            // would write through all of them.
            holder.editext_cost.removeTextChangedListener(holder.watcher);
        }
        // The watcher is kept on the holder so the next bind can find it and remove it.
        holder.editext_cost.addTextChangedListener(holder.watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every text change, whether typed or set by code. It reapplies input type and
            // enabled state, stores the text in the row and the fragment list, runs the
            // preroadshow reason checks, and for numeric text runs the recalculation branch whose
            // caption matches this row.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The input type is applied again on each change, using the same rule as at bind.
                if(temp.getName().equalsIgnoreCase("remarks")
                        || temp.getName().equalsIgnoreCase("description")
                        || temp.getName().equalsIgnoreCase("weave")
                        || temp.getName().equalsIgnoreCase("FABRIC_CODE")
                ){
                    holder.editext_cost.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // The enabled state is recomputed from the row name on each change. Together with
                // the freeze check after it, the result matches the rule used at bind.
                if(temp.getName().equalsIgnoreCase("CREATED_BY")
                        || temp.getName().equalsIgnoreCase("CREATED_ON")
                        || temp.getName().equalsIgnoreCase("CHANGED_BY")
                        || temp.getName().equalsIgnoreCase("CHANGED_ON")
                        || temp.getName().equalsIgnoreCase("PRIME_COST")
                        || temp.getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")
                        || temp.getName().equalsIgnoreCase("CM_COST")
                        || temp.getName().equalsIgnoreCase("BASIC_FOB_COST")
                        || temp.getName().equalsIgnoreCase("LANDED_FOB")
                        || temp.getName().equalsIgnoreCase("CONDITION_TYPE")
                        || temp.getName().equalsIgnoreCase("CREATEORCHANGE")
                        || temp.getName().equalsIgnoreCase("PI_STATUS")
                        || temp.getName().equalsIgnoreCase("STATUS")){


                    holder.editext_cost.setEnabled(false);
                }else {
                    holder.editext_cost.setEnabled(true);
                }


                if(is_freeeeze.equalsIgnoreCase("true")){
                    holder.editext_cost.setEnabled(false);

                }


                // In postroadshow, FOB_MARGIN_PER and QUOTED_FOB_COST become disabled only from
                // their first text change on, not at bind.
                if(type.equalsIgnoreCase("Postroadshow")){
                    if(temp.getName().equalsIgnoreCase("FOB_MARGIN_PER")){
                        holder.editext_cost.setEnabled(false);
                    }
                    if(temp.getName().equalsIgnoreCase("QUOTED_FOB_COST")){
                        holder.editext_cost.setEnabled(false);
                    }
                }
                // temp is the same object as datalist.get(position), so this updates the adapter's
                // own row, which the recalculation loops below read.
                temp.setValue(s.toString());
                if(type.equalsIgnoreCase("target")){
                    // Mirrors the text into the fragment's list for this section, by adapter
                    // position. The other sections' lists are left alone.
                    Fragment_costing_target.datalist.getTarget().get(holder.getAdapterPosition()).setValue(s.toString());
                }else if(type.equalsIgnoreCase("indicative")){
                    Fragment_costing_target.datalist.getIndicative().get(holder.getAdapterPosition()).setValue(s.toString());
                }else if(type.equalsIgnoreCase("postroadshow")){
                    Fragment_costing_target.datalist.getPostroadshow().get(holder.getAdapterPosition()).setValue(s.toString());
                }else if(type.equalsIgnoreCase("preroadshow")){


                    Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).setValue(s.toString());
                }else if(type.equalsIgnoreCase("po")){
                    Fragment_costing_target.datalist.getPo().get(holder.getAdapterPosition()).setValue(s.toString());
                }

                // Text that is not a number yet, such as a lone "." or "-", leaves the derived
                // rows as they are.
                if(!s.toString().equalsIgnoreCase("") && !isNumeric(s.toString())){
                    return;
                }
                // Branded trims in postroadshow: a value equal to the preroadshow one as a float
                // clears the stored trims reason, hides the spinner and returns it to the
                // placeholder, and any other value shows it. For example, a preroadshow "12" and a
                // typed "12.0" compare equal, so the reason is cleared.
                if(holder.name.getText().toString().equalsIgnoreCase("branded trims")){
                    // The numeric check above ensures s parses here, and empty text counts as 0.0.
                    Float value=Float.parseFloat(s.toString().equalsIgnoreCase("")?"0.0":s.toString());
                    Float pre_value=Float.parseFloat(
                            Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue().equalsIgnoreCase("")?"0.0":Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue());
                    if(type.equalsIgnoreCase("postroadshow")){
                        if(Float.compare(value,pre_value)==0){

                            Fragment_costing_target.trim_cost_reason_id="";
                            holder.drop.setVisibility(View.INVISIBLE);
                            holder.drop.setSelection(0);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // CM, consumption, print and embroidery follow the same equal-to-preroadshow rule,
                // picked by caption. Consumption is matched with its required star.
                if(holder.name.getText().toString().equalsIgnoreCase("cm cost")
                        || holder.name.getText().toString().equalsIgnoreCase("consumption*")
                        || holder.name.getText().toString().equalsIgnoreCase("print cost")
                        || holder.name.getText().toString().equalsIgnoreCase("embroidery cost")){
                    String name1=holder.name.getText().toString();

                    Float value =0.0f;
                    Float pre_value=0.0f;
                    value=Float.parseFloat(s.toString().equalsIgnoreCase("")?"0.0":s.toString());
                    // An empty preroadshow value counts as 0.0, so clearing a box whose
                    // preroadshow value is empty hides the spinner.
                    pre_value=Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue().equalsIgnoreCase("")?0.0f:Float.parseFloat(Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue());

                    if(type.equalsIgnoreCase("postroadshow")){
                        if(Float.compare(value,pre_value)==0){

                            // The caption picks which static reason id is cleared.
                            if(name1.equalsIgnoreCase("cm cost")){
                                Fragment_costing_target.cm_cost_reason_id="";
                            }else if(name1.equalsIgnoreCase("print cost")){
                                Fragment_costing_target.print_cost_reason_id="";
                            }else if(name1.equalsIgnoreCase("consumption*")){
                                Fragment_costing_target.act_consumption_reason_id="";
                            }else if(name1.equalsIgnoreCase("embroidery cost")){
                                Fragment_costing_target.embroidery_cost_reason_id="";
                            }
                            holder.drop.setVisibility(View.INVISIBLE);
                            // setSelection(0) moves the spinner back to the placeholder. The
                            // selection listener ignores the placeholder, so the cleared id is not
                            // written again.
                            holder.drop.setSelection(0);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Fabric price follows the same rule, using fabric_price_reason_id.
                if(holder.name.getText().toString().equalsIgnoreCase("fabric price*")){
                    Float value=Float.parseFloat(s.toString().equalsIgnoreCase("")?"0.0":s.toString());
                    Float pre_value=Float.parseFloat(
                            Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue().equalsIgnoreCase("")?"0.0":Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue());
                    if(type.equalsIgnoreCase("postroadshow")){
                        if(Float.compare(value,pre_value)==0){
                            Fragment_costing_target.fabric_price_reason_id="";
                            holder.drop.setVisibility(View.INVISIBLE);
                            holder.drop.setSelection(0);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }
                }
                Log.d("costing1",holder.name.getText().toString());

                // From here exactly one branch runs per change, chosen by the displayed caption.
                // Each branch parses the new text (empty as 0.0), reads other rows of this
                // adapter's datalist by name, writes the derived row and the edited row back as
                // String.valueOf(float), and refreshes the derived row only when not inside a
                // bind.
                if(holder.name.getText().toString().equalsIgnoreCase("fabric price*")){
                    String fabric_price_str=s.toString();
                    if (fabric_price_str.equalsIgnoreCase("")) {
                        fabric_price =0.0f;
                    } else {
                        fabric_price =Float.parseFloat(fabric_price_str);
                    }
                    Log.d("costing1","fabric_price"+fabric_price);
                    // For each consumption row, body fabric cost per piece is fabric price ×
                    // consumption. For example, price 120 and consumption 1.5 give "180.0". With
                    // no consumption row nothing is written.
                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("consumption")){
                            float act_float;
                            String act=datalist.get(i).getValue();
                            if(act.equalsIgnoreCase("")){
                                act_float=0.0f;
                                FABRIC_COST=fabric_price* act_float;
                                Log.d("costing1","fabric_price"+fabric_price);
                                Log.d("costing1","act_float"+act_float);
                            }else {
                                act_float=Float.parseFloat(datalist.get(i).getValue());
                                FABRIC_COST=fabric_price* act_float;
                                Log.d("costing1","fabric_price"+fabric_price);
                                Log.d("costing1","act_float"+act_float);
                            }

                            for (int j = 0; j < datalist.size(); j++) {
                                if (datalist.get(j).getName().equalsIgnoreCase("BODY_FABRIC_COST_PER_PIECE")) {
                                    // The value is written with String.valueOf(float), so whole
                                    // results read with a trailing ".0".
                                    datalist.get(j).setValue(String.valueOf(FABRIC_COST));
                                    Log.d("costing1","fabric_cost"+fabric_price);
                                    // Inside a bind this skips the refresh. The derived value is
                                    // still stored and appears when that row is next bound.
                                    if(!onbind){
                                        notifyItemChanged(j);
                                    }
                                }
                                if (datalist.get(j).getName().equalsIgnoreCase("fabric_price")) {
                                    // Stores the parsed price back on the fabric_price row, so a
                                    // typed "120" is kept as "120.0" in the row while the box
                                    // still shows "120".
                                    datalist.get(j).setValue(String.valueOf(fabric_price));
                                }
                            }
                        }
                    }

                }else if(holder.name.getText().toString().equalsIgnoreCase("consumption*")){
                    // Mirrors the fabric price branch: body fabric cost per piece is the stored
                    // fabric_price × consumption. In postroadshow an empty box first becomes
                    // "0.0", and the spinner shows only when the value differs from preroadshow as
                    // a float. The reason id itself is cleared by the earlier check, not here.
                    String Consumption=s.toString();

                    if(type.equalsIgnoreCase("postroadshow")){
                        Consumption=Consumption.equalsIgnoreCase("")?"0.0":Consumption;
                        Float value=Float.parseFloat(Consumption);
                        Float pre_value=Float.parseFloat(
                                Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue().equalsIgnoreCase("")?"0.0":Fragment_costing_target.datalist.getPreroadshow().get(holder.getAdapterPosition()).getValue());
                        if(type.equalsIgnoreCase("postroadshow")){
                            if(Float.compare(value,pre_value)==0){

                                holder.drop.setVisibility(View.INVISIBLE);

                            }else {
                                holder.drop.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Outside postroadshow an empty box still arrives here as "" and counts as
                    // 0.0.
                    if (Consumption.equalsIgnoreCase("")) {
                        act_compsumption=0.0f;
                    } else {
                        act_compsumption=Float.parseFloat(Consumption);
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);


                    // With no fabric_price row nothing is written. An empty price counts as 0.0
                    // and gives a body cost of 0.0.
                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_price")){
                            float fabric_price_float;
                            String fabric_pice=datalist.get(i).getValue();


                            if(fabric_pice.equalsIgnoreCase("")){
                                fabric_price_float=0.0f;
                                FABRIC_COST=fabric_price_float* act_compsumption;

                            }else {
                                fabric_price_float=Float.parseFloat(datalist.get(i).getValue());
                                FABRIC_COST=fabric_price_float* act_compsumption;
                            }
                            Log.d("costing1","fabric_price"+fabric_price);

                            for (int j = 0; j < datalist.size(); j++) {
                                if (datalist.get(j).getName().equalsIgnoreCase("BODY_FABRIC_COST_PER_PIECE")) {
                                    datalist.get(j).setValue(String.valueOf(FABRIC_COST));
                                    Log.d("costing1","fabric_cost"+fabric_price);
                                    if(!onbind){
                                        notifyItemChanged(j);
                                    }
                                }
                                if (datalist.get(j).getName().equalsIgnoreCase("consumption")) {
                                    datalist.get(j).setValue(String.valueOf(act_compsumption));
                                }
                            }
                        }
                    }
                }
                else if(holder.name.getText().toString().equalsIgnoreCase("GST")){
                    // Landed FOB is basic_fob_cost + GST. For example, basic 250 and GST 12.5 give
                    // "262.5". If there is no basic_fob_cost row, landed FOB is written as 0.0,
                    // not as the GST alone.
                    String gst_str=s.toString();
                    float gst,fp;
                    if(gst_str.equalsIgnoreCase("")){
                        gst=0.0f;
                    }else {
                        gst=Float.parseFloat(gst_str);
                    }
                    fp=0.0f;
                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("basic_fob_cost")){
                            // If several basic_fob_cost rows existed, the last one would win,
                            // because fp is reassigned rather than summed.
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            fp+=gst;
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("LANDED_FOB")) {
                            datalist.get(j).setValue(String.valueOf(fp));
                            if(!onbind){
                                notifyItemChanged(j);
                            }

                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("gst")) {
                            datalist.get(j).setValue(String.valueOf(gst));
                        }
                    }
                } else if(holder.name.getText().toString().equalsIgnoreCase("TRIM FABRIC COST PER PIECE")){
                    // Total fabric cost per piece is the stored body fabric cost + the typed trim
                    // fabric cost. The trim value is then written back to its own row.
                    String gst_str=s.toString();
                    float gst,fp;
                    if(gst_str.equalsIgnoreCase("")){
                        gst=0.0f;
                    }else {
                        gst=Float.parseFloat(gst_str);
                    }
                    fp=0.0f;
                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("BODY_FABRIC_COST_PER_PIECE")){
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            fp+=gst;
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")) {
                            datalist.get(j).setValue(String.valueOf(fp));
                            if(!onbind){
                                notifyItemChanged(j);
                            }
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("TRIM_FABRIC_COST_PER_PIECE")) {
                            datalist.get(j).setValue(String.valueOf(gst));
                        }
                    }
                }
                else if(holder.name.getText().toString().equalsIgnoreCase("BODY FABRIC COST PER PIECE")){
                    // The symmetric case: total is the stored trim fabric cost + the typed body
                    // fabric cost. The body row also changes through the fabric price and
                    // consumption branches, whose refresh rebinds it.
                    String gst_str=s.toString();
                    float gst,fp;
                    if(gst_str.equalsIgnoreCase("")){
                        gst=0.0f;
                    }else {
                        gst=Float.parseFloat(gst_str);
                    }
                    fp=0.0f;
                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("TRIM_FABRIC_COST_PER_PIECE")){
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            fp+=gst;
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")) {
                            datalist.get(j).setValue(String.valueOf(fp));
                            if(!onbind){
                                notifyItemChanged(j);
                            }
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("BODY_FABRIC_COST_PER_PIECE")) {
                            datalist.get(j).setValue(String.valueOf(gst));
                        }
                    }
                }

                else if(holder.name.getText().toString().equalsIgnoreCase("fabric cost*")){
                    // Prime cost is the typed fabric cost + branded trims + package trim + CM +
                    // embroidery + print + wash. Carton cost, non-branded trims and total fabric
                    // cost are not added in this branch. For example, fabric 50, trims 10 and CM
                    // 30 with the rest empty give "90.0".
                    String fabric_str=s.toString();
                    float fabric,fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        // The write loop sits inside the summing loop, so prime_cost is rewritten
                        // and refreshed once per row with the running total. The value left after
                        // the last pass is the full sum.
                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("fabric_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }


                else if(holder.name.getText().toString().equalsIgnoreCase("Branded trims")){
                    // Prime cost is the typed trims + fabric cost + carton + non-branded trims +
                    // total fabric cost per piece + package trim + CM + embroidery + print + wash.
                    // The package trim, carton, non-branded, total fabric, CM, embroidery, print
                    // and wash branches below add the same ten rows, each swapping in its own
                    // typed value.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("BRANDED_TRIMS")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("BASIC CUT MAKE CHARGE*")){
                    // In target, indicative and preroadshow the CM cost row simply takes this
                    // charge; in other sections it is the charge + construction upcharge. For
                    // example, 40 with an upcharge of 5 gives "45.0" in postroadshow and "40.0" in
                    // target.
                    String basic_str=s.toString();
                    float fp1,fp;
                    if(basic_str.equalsIgnoreCase("")){
                        fp1=0.0f;
                    }else {
                        fp1=Float.parseFloat(basic_str);
                    }
                    fp=0.0f;
                    for(int i=0;i<datalist.size();i++){
                        // The last CONSTRUCTION_UPCHARGE row wins, and an empty value counts as
                        // 0.0.
                        if(datalist.get(i).getName().equalsIgnoreCase("CONSTRUCTION_UPCHARGE")){
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("BASIC_CUT_MAKE_CHARGE")) {
                            datalist.get(j).setValue(String.valueOf(fp1));
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("cm_cost")) {
                            if(type.equalsIgnoreCase("target") || type.equalsIgnoreCase("indicative") || type.equalsIgnoreCase("preroadshow")){
                                datalist.get(j).setValue(String.valueOf(fp1));
                            }else {
                                datalist.get(j).setValue(String.valueOf(fp1+fp));
                            }
                            if(!onbind){
                                notifyItemChanged(j);
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("REJECTION PER*")){
                    // Outside target, indicative and preroadshow, FOB_MARGIN_PER is rejection +
                    // finance cost + profit margin; for example, 2 + 3 + 10 gives "15.0". In those
                    // three sections the margin row keeps its value.
                    String basic_str=s.toString();
                    float fp1;
                    float profit_margin = 0.0f;
                    float finance_cost = 0.0f;
                    if(basic_str.equalsIgnoreCase("")){
                        fp1=0.0f;
                    }else {
                        fp1=Float.parseFloat(basic_str);
                    }

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("Finance_Cost")){
                            finance_cost=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("PROFIT_MARGIN")){
                            profit_margin=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("REJECTION_PER")) {
                            datalist.get(j).setValue(String.valueOf(fp1));
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("FOB_MARGIN_PER")) {
                            if(!(type.equalsIgnoreCase("target") || type.equalsIgnoreCase("indicative") || type.equalsIgnoreCase("preroadshow"))){
                                datalist.get(j).setValue(String.valueOf(fp1+finance_cost+profit_margin));
                            }
                            // The refresh runs even in the sections where the margin value was not
                            // rewritten.
                            if(!onbind){
                                notifyItemChanged(j);
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("Finance Cost*")){
                    // Gives the same FOB margin sum, with the typed finance cost in place of the
                    // stored one.
                    String basic_str=s.toString();
                    float fp1;
                    float profit_margin = 0.0f;
                    float rejection_per = 0.0f;
                    if(basic_str.equalsIgnoreCase("")){
                        fp1=0.0f;
                    }else {
                        fp1=Float.parseFloat(basic_str);
                    }

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("REJECTION_PER")){
                            rejection_per=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("PROFIT_MARGIN")){
                            profit_margin=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("Finance_Cost")) {
                            datalist.get(j).setValue(String.valueOf(fp1));
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("FOB_MARGIN_PER")) {
                            if(!(type.equalsIgnoreCase("target") || type.equalsIgnoreCase("indicative") || type.equalsIgnoreCase("preroadshow"))){
                                datalist.get(j).setValue(String.valueOf(rejection_per+fp1+profit_margin));
                            }
                            if(!onbind){
                                notifyItemChanged(j);
                            }

                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("PROFIT MARGIN*")){
                    // Gives the same FOB margin sum, with the typed profit margin in place of the
                    // stored one.
                    String basic_str=s.toString();
                    float fp1;
                    float finance_cost = 0.0f;
                    float rejection_per = 0.0f;
                    if(basic_str.equalsIgnoreCase("")){
                        fp1=0.0f;
                    }else {
                        fp1=Float.parseFloat(basic_str);
                    }

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("REJECTION_PER")){
                            rejection_per=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("Finance_Cost")){
                            finance_cost=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("PROFIT_MARGIN")) {
                            datalist.get(j).setValue(String.valueOf(fp1));
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("FOB_MARGIN_PER")) {
                            if(!(type.equalsIgnoreCase("target") || type.equalsIgnoreCase("indicative") || type.equalsIgnoreCase("preroadshow"))){
                                datalist.get(j).setValue(String.valueOf(rejection_per+finance_cost+fp1));
                            }
                            if(!onbind){
                                notifyItemChanged(j);
                            }

                        }
                    }
                }

                else if(holder.name.getText().toString().equalsIgnoreCase("CONSTRUCTION UPCHARGE*")){
                    // Outside target, indicative and preroadshow, CM cost is the basic cut-make
                    // charge + this upcharge. In those three sections it is the basic charge
                    // alone, so the upcharge leaves CM unchanged there.
                    String basic_str=s.toString();
                    float fp1;
                    float fp=0.0f;
                    if(basic_str.equalsIgnoreCase("")){
                        fp1=0.0f;
                    }else {
                        fp1=Float.parseFloat(basic_str);
                    }
                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("BASIC_CUT_MAKE_CHARGE")){
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                    }

                    for (int j = 0; j < datalist.size(); j++) {
                        if (datalist.get(j).getName().equalsIgnoreCase("CONSTRUCTION_UPCHARGE")) {
                            datalist.get(j).setValue(String.valueOf(fp1));
                        }
                        if (datalist.get(j).getName().equalsIgnoreCase("cm_cost")) {
                            if(type.equalsIgnoreCase("target") || type.equalsIgnoreCase("indicative") || type.equalsIgnoreCase("preroadshow")){
                                datalist.get(j).setValue(String.valueOf(fp));
                            }
                            else {
                                datalist.get(j).setValue(String.valueOf(fp+fp1));
                            }
                            if(!onbind){
                                notifyItemChanged(j);
                            }
                        }
                    }
                }

                else if(holder.name.getText().toString().equalsIgnoreCase("package trim cost")){
                    // Package trim cost feeds the ten-row prime cost sum described at the branded
                    // trims branch, with this typed value.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("package_trim_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }
                else if(holder.name.getText().toString().equalsIgnoreCase("carton cost")){
                    // Carton cost feeds the same ten-row prime cost sum, with the typed carton
                    // value.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("carton_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("NON BRANDED TRIMS")){
                    // Non-branded trims feed the same ten-row prime cost sum, with the typed
                    // value.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("TOTAL FABRIC COST PER PIECE*")){
                    // This row is in the read-only list, so its text arrives through setText
                    // during binding rather than typing. With onbind true at that moment, the
                    // prime cost it writes is stored but not refreshed at once.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("cm_cost")){
                    // This branch runs only for a row whose caption reads "cm_cost" with the
                    // underscore. That value joins the same ten-row prime cost sum.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("cm_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }


                else if(holder.name.getText().toString().equalsIgnoreCase("embroidery cost")){
                    // In postroadshow an empty box becomes "0.0", and the spinner follows a float
                    // comparison with the preroadshow value at the bind position. Then the ten-row
                    // prime cost sum runs; several addends are parsed inside try blocks, so a row
                    // that fails to parse is skipped and the sum continues.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(type.equalsIgnoreCase("postroadshow")){
                        fabric_str=fabric_str.equalsIgnoreCase("")?"0.0":fabric_str;
                        Float value=Float.parseFloat(fabric_str);
                        // This hide is decided again just below by the float comparison, which
                        // treats an empty preroadshow value as 0.0.
                        if(Fragment_costing_target.datalist.getPreroadshow().get(position).getValue().equalsIgnoreCase("")){
                            holder.drop.setVisibility(View.INVISIBLE);
                        }
                        Float pre_value=Float.parseFloat(
                                Fragment_costing_target.datalist.getPreroadshow().get(position).getValue().equalsIgnoreCase("")?"0.0":
                                        Fragment_costing_target.datalist.getPreroadshow().get(position).getValue());
                        if(Float.compare(pre_value,value)==0){
                            holder.drop.setVisibility(View.INVISIBLE);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            try {
                                fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            } catch (Exception e) {

                            }
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            try {
                                fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            try {
                                fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            } catch (Exception e) {

                            }
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            try {
                                fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            try {
                                fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            try {
                                fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("embroidery_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));

                            }
                        }
                    }

                }else if(holder.name.getText().toString().equalsIgnoreCase("print cost")){
                    // In postroadshow the spinner follows a text comparison with datalist_main's
                    // preroadshow value, so "12.0" against "12" shows it. An empty box against an
                    // empty preroadshow value hides it.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(type.equalsIgnoreCase("postroadshow")){
                        if(fabric_str.equalsIgnoreCase(datalist_main.getPreroadshow().get(position).getValue())){

                            holder.drop.setVisibility(View.INVISIBLE);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }

                        if(datalist.get(i).getName().equalsIgnoreCase("wash_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("print_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }

                }else if(holder.name.getText().toString().equalsIgnoreCase("wash cost")){
                    // Wash cost uses the same text comparison for the spinner, then the ten-row
                    // prime cost sum with the typed wash value.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp;
                    if(type.equalsIgnoreCase("postroadshow")){
                        if(fabric_str.equalsIgnoreCase(datalist_main.getPreroadshow().get(position).getValue())){
                            holder.drop.setVisibility(View.INVISIBLE);
                        }else {
                            holder.drop.setVisibility(View.VISIBLE);
                        }
                    }
                    if(fabric_str.equalsIgnoreCase("")){
                        fp=0.0f;
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                        fp=fabric;
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fabric_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("CARTON_COST")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("NON_BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("TOTAL_FABRIC_COST_PER_PIECE")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("BRANDED_TRIMS")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("package_trim_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("cm_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("embroidery_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("print_cost")){
                            fp+=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        Log.d("costing1","fabric_price"+fabric_price);

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("wash_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }else if(holder.name.getText().toString().equalsIgnoreCase("prime cost")){
                    // Basic FOB is prime × fob_margin + prime + freight charge, computed when the
                    // freight_charge row is reached, so fob_margin must come earlier in datalist
                    // to count. For example, prime 100, margin 0.25 and freight 5 give "130.0".
                    // With no freight_charge row, basic FOB is written as 0.0.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp=0.0f;
                    float fob_margin = 0.0f;
                    if(fabric_str.equalsIgnoreCase("")){
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("fob_margin")){
                            fob_margin=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("freight_charge")){
                            fp=fabric*fob_margin+fabric+(datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue()));
                        }

                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("basic_fob_cost")) {
                                datalist.get(j).setValue(String.valueOf(fp));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("prime_cost")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }
                else if(holder.name.getText().toString().equalsIgnoreCase("FOB MARGIN PER")){
                    // Target and indicative use basic FOB = prime × (1 + margin); other sections
                    // use (prime + freight) × (1 + margin). For example, prime 100, freight 5 and
                    // margin 0.25 give "125.0" in target and "131.25" otherwise. The value is
                    // recomputed each pass, so the last pass sees both prime and freight.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp = 0.0f;
                    float freight_charge = 0.0f;
                    if(fabric_str.equalsIgnoreCase("")){
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("prime_cost")){
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("freight_charge")){
                            freight_charge=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        float basic_fob;
                        if(type.equalsIgnoreCase("target") || type.equalsIgnoreCase("indicative")){
                            basic_fob=fabric*fp+fp;
                        }else {
                            basic_fob=(fp+freight_charge)+(fp+freight_charge)*fabric;
                        }
                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("basic_fob_cost")) {
                                datalist.get(j).setValue(String.valueOf(basic_fob));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("fob_margin")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                            }
                        }
                    }
                }
                else if(holder.name.getText().toString().equalsIgnoreCase("freight charge")){
                    // Basic FOB is fob_margin × prime + prime + freight, computed at the
                    // fob_margin row, so prime_cost must come earlier in datalist. For example,
                    // margin 0.25, prime 100 and freight 5 give "130.0". Unlike the other
                    // branches, this one also refreshes the edited freight row itself.
                    String fabric_str=s.toString();
                    float fabric;
                    float fp = 0.0f;
                    float fob_margin;
                    float basic_fob = 0.0f;
                    if(fabric_str.equalsIgnoreCase("")){
                        fabric=0.0f;
                    }else {
                        fabric=Float.parseFloat(fabric_str);
                    }
                    Log.d("costing1","act_compsumption"+act_compsumption);

                    for(int i=0;i<datalist.size();i++){
                        if(datalist.get(i).getName().equalsIgnoreCase("prime_cost")){
                            fp=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                        }
                        if(datalist.get(i).getName().equalsIgnoreCase("fob_margin")){
                            fob_margin=datalist.get(i).getValue().equalsIgnoreCase("")?Float.parseFloat("0.0"):Float.parseFloat(datalist.get(i).getValue());
                            basic_fob=fob_margin*fp+fp+fabric;
                        }
                        for (int j = 0; j < datalist.size(); j++) {
                            if (datalist.get(j).getName().equalsIgnoreCase("basic_fob_cost")) {
                                datalist.get(j).setValue(String.valueOf(basic_fob));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                            if (datalist.get(j).getName().equalsIgnoreCase("freight_charge")) {
                                datalist.get(j).setValue(String.valueOf(fabric));
                                if(!onbind){
                                    notifyItemChanged(j);
                                }
                            }
                        }
                    }
                }else {
                    // Rows with no matching caption just keep the text, which was already stored
                    // at the top of this method.
                    temp.setValue(String.valueOf(s));
                }
            }

            // Writes the final text into the fragment's section list once more, this time matching
            // by row name instead of position. The loop runs over this adapter's row count, so the
            // fragment list needs at least that many rows.
            @Override
            public void afterTextChanged(Editable s) {
                for(int i=0;i<datalist.size();i++){
                    if(type.equalsIgnoreCase("target")) {
                        if (temp.getName().equalsIgnoreCase(Fragment_costing_target.datalist.getTarget().get(i).getName())) {
                            Fragment_costing_target.datalist.getTarget().get(i).setValue(String.valueOf(s));
                        }
                    }else if(type.equalsIgnoreCase("indicative")) {
                        if (temp.getName().equalsIgnoreCase(Fragment_costing_target.datalist.getIndicative().get(i).getName())) {
                            Fragment_costing_target.datalist.getIndicative().get(i).setValue(String.valueOf(s));
                        }
                    }  else if(type.equalsIgnoreCase("preroadshow")) {
                        if (temp.getName().equalsIgnoreCase(Fragment_costing_target.datalist.getPreroadshow().get(i).getName())) {
                            Fragment_costing_target.datalist.getPreroadshow().get(i).setValue(String.valueOf(s));
                        }
                    }else if(type.equalsIgnoreCase("postroadshow")) {
                        if (temp.getName().equalsIgnoreCase(Fragment_costing_target.datalist.getPostroadshow().get(i).getName())) {
                            Fragment_costing_target.datalist.getPostroadshow().get(i).setValue(String.valueOf(s));
                        }
                    }else if(type.equalsIgnoreCase("po")) {
                        if (temp.getName().equalsIgnoreCase(Fragment_costing_target.datalist.getPo().get(i).getName())) {
                            Fragment_costing_target.datalist.getPo().get(i).setValue(String.valueOf(s));
                        }
                    }
                }
            }
        });
        // Replaced on every bind so it captures the current temp. It maps spinner index i to entry
        // i - 1 of the same payload list used to fill the spinner and stores that entry's id in
        // the row's static reason id. The placeholder at index 0 changes nothing, so a reason
        // already stored stays.
        holder.drop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select.." placeholder
                if(temp.getName().equalsIgnoreCase("Fabric_Price")){
                    // The reason list is fetched from the payload again and must still match the
                    // one that filled the spinner at bind.
                    ArrayList<Dropdown_pojo_costing>fabric_Price=datalist_main.getFabric_Price();
                    if(position==0){

                    }else {
                        // Reads the spinner's own selected index, which equals the position
                        // argument during this callback.
                        Fragment_costing_target.fabric_price_reason_id=fabric_Price.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();

                    }
                } else if(temp.getName().equalsIgnoreCase("Consumption")){
                    ArrayList<Dropdown_pojo_costing>act_consumption=datalist_main.getAct_Consumption();
                    if(position==0){

                    }else {
                        Fragment_costing_target.act_consumption_reason_id=act_consumption.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();

                    }
                }else if(temp.getName().equalsIgnoreCase("BRANDED_TRIMS")){
                    ArrayList<Dropdown_pojo_costing>act_consumption=datalist_main.getTrim_Cost();
                    if(position==0){
                    }else {
                        Fragment_costing_target.trim_cost_reason_id=act_consumption.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();
                    }
                }
                else if(temp.getName().equalsIgnoreCase("cm_cost")){
                    ArrayList<Dropdown_pojo_costing>act_consumption=datalist_main.getCM_Cost();
                    if(position==0){
                    }else {
                        Fragment_costing_target.cm_cost_reason_id=act_consumption.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();
                    }
                }
                else if(temp.getName().equalsIgnoreCase("Embroidery_Cost")){
                    ArrayList<Dropdown_pojo_costing>act_consumption=datalist_main.getEmbroidery_Cost();
                    if(position==0){
                    }else {
                        Fragment_costing_target.embroidery_cost_reason_id=act_consumption.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();
                    }
                }
                else if(temp.getName().equalsIgnoreCase("Print_Cost")){
                    ArrayList<Dropdown_pojo_costing>act_consumption=datalist_main.getPrint_Cost();
                    if(position==0){
                    }else {
                        Fragment_costing_target.print_cost_reason_id=act_consumption.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();
                    }
                }
                else if(temp.getName().equalsIgnoreCase("Wash_Cost")){
                    ArrayList<Dropdown_pojo_costing>act_consumption=datalist_main.getWash_Cost();
                    if(position==0){
                    }else {
                        Fragment_costing_target.wash_cost_reason_id=act_consumption.get(holder.drop.getSelectedItemPosition()-1).getFixed_value_id();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Once this is reset, text changes from typing refresh derived rows again.
        onbind=false;
    }

    /**
     * Returns true when Float.parseFloat accepts the text, which includes forms such as "1e3",
     * "NaN" and " 5 " with surrounding spaces. A lone ".", a lone "-" or empty text fails. The
     * watcher uses this to skip recalculation while a number is still being typed.
     */
    private static boolean isNumeric(String str){
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView hands a recycled holder back only to a
     * row at the same position. The watcher, spinner adapter and input type set at bind therefore
     * stay matched to one row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // This counts datalist as it stands, after the constructor has moved the metadata rows
        // out.
        return datalist.size();
    }

    /**
     * Holds the row's caption, edit box and spinner, plus the watcher attached at the last bind so
     * the next bind can remove it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        EditText editext_cost;
        Spinner drop;
        TextWatcher watcher;
        float fabric_price;
        float act_compsumption;
        float FABRIC_COST;

        /**
         * Looks up the three views by id, so target_layout must contain text_name, editext_cost
         * and drop.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.text_name);
            editext_cost=itemView.findViewById(R.id.editext_cost);
            drop=itemView.findViewById(R.id.drop);


        }
    }
}
