/*
 * Shows and edits the costing of one design in five stages, target, indicative, pre-roadshow,
 * post-roadshow and PO, each a list of rows with a name, caption and value. onCreateView wires the
 * buttons and starts call_api, whose reply keeps the full lists in templist, cuts each stage down
 * into the static datalist and opens the stage named by the "type" argument. The arrows walk the
 * stages in that order, with the current one held in type, and Copy fills a stage from the one
 * before it. Save and Freeze post the shown stage as JSON, and setadapter redraws the list and
 * button state after each such step.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Adapter.Adapter_target_cost;
import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_costing_target_main;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Target_pojo;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Of the Interface_click_brand callbacks only onclick_completed acts; the other two are empty. All
 * screen state lives in fields, because the click listeners and the Retrofit callbacks run at
 * different times and share type, datalist, templist and the flags below.
 */
public class Fragment_costing_target extends Fragment implements Interface_click_brand
{

    /**
     * Shown once in onCreateView before the load starts. Each response and failure callback
     * dismisses it if it is still up; neither save nor freeze shows it again, so their callbacks
     * only dismiss it when the load has left it showing.
     */
    ProgressDialog progressDialog;
    /**
     * The full reply of the last load, with every stage unfiltered. save_api_call and
     * freeze_api_call take the rows before the first row named "mrp" from here, so both need a
     * finished load; until the reply arrives this is null.
     */
    public Pojo_costing_target_main templist;
    /**
     * Each stage cut down to the rows from the "mrp" row on, as built by call_api. These lists go
     * to the adapter, Copy writes into them, and the freeze checks and the payloads read them.
     * Being static it is one value for every instance of this class, replaced by each load and set
     * to null in onDestroy.
     */
    public static Pojo_costing_target_main datalist;
    RecyclerView recyclerview;
    Adapter_target_cost adapter;
    TextView save, freeze, target_cost;
    ImageView back, left, right, copy;
    /**
     * type is the stage on screen; it decides what Copy, Save and Freeze act on and where the
     * arrows move, and stays "" until the load reply sets it. type_from is the stage asked for by
     * the "type" argument and is read once, when the reply arrives. design_code, also from the
     * arguments, is sent with every request.
     */
    String type = "", type_from = "",design_code="";

    /**
     * Per-stage state held as strings and tested with equalsIgnoreCase("true"), so "", "false" or
     * any other text counts as not set. Freeze flags come from a stage's is_freeze_yn row, read in
     * call_api for target and in setadapter for the stage drawn, and from a successful freeze;
     * save flags turn "true" only after a successful save or freeze in this instance. The arrows
     * read both kinds to decide whether Copy and right are offered, and is_freeze keeps the raw
     * is_freeze_yn value of the last stage drawn.
     */
    public String is_freeze_target = "", is_freeze_preroad = "", is_freeze_post = "", is_freeze_indicative = "", is_freeze_po = "", is_freeze = "", is_save_target = "", is_save_preroad = "", is_save_post = "", is_save_indicative = "", is_save_po = "";
    Interface_click_brand onitem;
    int count = 0;
    /**
     * Ids of the reasons chosen for changed post-roadshow costs. setadapter reloads them from the
     * post-roadshow rows, each new adapter receives them, the post-roadshow freeze check wants an
     * id other than "" or "0" for each changed cost, and save and freeze send them as extra rows.
     * They are public and static, so they hold one value for the whole program until onDestroy
     * sets them to null.
     */
    public static String fabric_price_reason_id = "", act_consumption_reason_id = "", cm_cost_reason_id = "", trim_cost_reason_id = "", print_cost_reason_id = "", embroidery_cost_reason_id = "", wash_cost_reason_id = "";

    /**
     * Builds the view, wires back, Copy, Save, Freeze and both arrows, shows the dialog and starts
     * the load. The list stays empty until the reply runs setadapter. Until then the arrows, Copy
     * and Freeze match no stage, because every branch compares type, which is still "".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.costing_screen_target, container, false);
        recyclerview = view.findViewById(R.id.recyclerview);
        save = view.findViewById(R.id.save);
        freeze = view.findViewById(R.id.freeze);
        back = view.findViewById(R.id.back);
        copy = view.findViewById(R.id.copy);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });
        // Shown before the request goes out; call_api's callbacks are the ones that dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        left = view.findViewById(R.id.left);
        right = view.findViewById(R.id.right);
        target_cost = view.findViewById(R.id.target_cost);
        // Both arguments must be present, since toString on a missing key throws. type_from is
        // only compared later, ignoring case, against the five stage names and "".
        design_code = getArguments().get("design_code").toString();
        type_from = getArguments().get("type").toString();
        Log.d("post124posttype",""+type_from);
        // Copy writes the values of the stage before the shown one into the shown stage, position
        // by position, then redraws and hides itself. On target nothing happens, since no stage
        // comes before it. Only values move; the names and captions of the shown rows stay, so the
        // two stages are expected to list the same rows in the same order.
        copy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (type.equalsIgnoreCase("target"))
                {

                } else if (type.equalsIgnoreCase("indicative"))
                {
                    // The loop bound is the source's size, so indicative needs at least as many
                    // rows as target; otherwise the copy throws part way, after the earlier rows
                    // were already overwritten.
                    for (int i = 0; i < datalist.getTarget().size(); i++)
                    {
                        // Example: with target row 2 at "450" and indicative row 2 at "",
                        // indicative row 2 becomes "450"; a "0" in target is copied as "0" too,
                        // and an existing indicative value is replaced.
                        datalist.getIndicative().get(i).setValue(datalist.getTarget().get(i).getValue());

                    }
                    // Redrawing builds a new adapter for indicative, so the copied values appear
                    // at once.
                    setadapter(datalist, "indicative");
                    // Hidden after one copy. When the stage is reached again by an arrow, Copy
                    // returns only if row 1 is still "" or "0" and the stage is neither saved nor
                    // frozen in this instance.
                    copy.setVisibility(View.INVISIBLE);
                } else if (type.equalsIgnoreCase("preroadshow"))
                {
                    // Pre-roadshow takes indicative's values under the same bound rule:
                    // pre-roadshow must be at least as long as indicative.
                    for (int i = 0; i < datalist.getIndicative().size(); i++)
                    {
                        datalist.getPreroadshow().get(i).setValue(datalist.getIndicative().get(i).getValue());

                    }
                    setadapter(datalist, "preroadshow");
                    copy.setVisibility(View.INVISIBLE);
                } else if (type.equalsIgnoreCase("postroadshow"))
                {
                    // Post-roadshow takes pre-roadshow's values. The reason ids are not touched,
                    // so a freeze right after this copy finds every cost equal to pre-roadshow and
                    // asks for no reasons.
                    for (int i = 0; i < datalist.getPreroadshow().size(); i++)
                    {
                        datalist.getPostroadshow().get(i).setValue(datalist.getPreroadshow().get(i).getValue());


                    }
                    setadapter(datalist, "postroadshow");
                    copy.setVisibility(View.INVISIBLE);
                } else if (type.equalsIgnoreCase("po"))
                {
                    for (int i = 0; i < datalist.getPo().size()-1; i++)
                    {
                        // contains is case-sensitive: a name such as "trade_discount" is set to
                        // "0", while "TRADE_DISCOUNT" takes the post-roadshow value like every
                        // other row at the same position.
                        if (datalist.getPo().get(i).getName().contains("discount"))
                        {
                            datalist.getPo().get(i).setValue("0");
                        } else
                            datalist.getPo().get(i).setValue(datalist.getPostroadshow().get(i).getValue());


                    }
                    setadapter(datalist, "po");
                    copy.setVisibility(View.INVISIBLE);
                }


            }
        });
        // On first creation both flags are still "", so right starts hidden; the load reply sets
        // it again once the target flags are known.
        if (is_freeze_target.equalsIgnoreCase("true") || is_save_target.equalsIgnoreCase("true"))
        {
            right.setVisibility(View.VISIBLE);

        } else
        {
            right.setVisibility(View.INVISIBLE);
        }

        // Save sends the shown stage at once, with none of the checks Freeze runs first.
        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                {
                    save_api_call(design_code);
                }
            }
        });
        // Freeze runs a check for the shown stage and calls freeze_api_call only if it passes. For
        // every stage, a required row whose value is "" or "0" stops it with a message naming that
        // row's caption; only the first such row is reported. A row is required when its name
        // matches one of twelve names or its caption one of eleven captions, ignoring case. The
        // two lists are written out once per stage, so a change to them has to be made in all five
        // places.
        freeze.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (type.equalsIgnoreCase("postroadshow"))
                {
                    boolean fill = true;
                    for (int k = 0; k < datalist.getPostroadshow().size(); k++)
                    {
                        // Example: a row named "cm_cost" with value "0" stops the freeze; the same
                        // value in a row named "wash_cost", whose caption is not listed, passes
                        // this test. A value of " " is neither "" nor "0" and counts as filled.
                        if ((datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase("") || datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase("0")) && (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("mrp") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("fabric_price") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("fabric_cost")
                                || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("package_trim_cost") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("cm_cost") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("prime_cost")
                                || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("fob_margin") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("basic_fob_cost") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("landed_fob")
                                || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("multiple") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("description") || datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("proposed_lead_time")
                                || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("vendor") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("quantity") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("UOM")
                                || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Yarn Count") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Composition") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Consumption")
                                || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Basic Cut Make charge") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Construction Upcharge") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Rejection per")
                                || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Finance Cost") || datalist.getPostroadshow().get(k).getCaption().equalsIgnoreCase("Profit Margin")))
                        {
                            Toast.makeText(getActivity(), "Enter the value of " + datalist.getPostroadshow().get(k).getCaption(), Toast.LENGTH_SHORT).show();
                            fill = false;
                            break;
                        } else
                        {
                            // A changed cost needs a reason before the post-roadshow costing can be frozen
                            if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("WASH_COST"))
                            {
                                // Costs are compared with pre-roadshow by position and as text,
                                // ignoring case: "45" against "40" is a change and needs a reason,
                                // "12.0" against "12" is one too, and equal text needs none.
                                // Pre-roadshow therefore needs a row at every position checked
                                // here, holding the same cost as post-roadshow does.
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {
                                } else if (wash_cost_reason_id.equalsIgnoreCase("0") || wash_cost_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please fill wash cost reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } else if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("cm_cost"))
                            {
                                // The ids are read from the static fields, last loaded from the
                                // rows when post-roadshow was drawn; "" or "0" means no reason.
                                // Example: cm_cost at "40" in pre-roadshow, "45" here and
                                // cm_cost_reason_id "0" stop the freeze with the cm cost message.
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {

                                } else if (cm_cost_reason_id.equalsIgnoreCase("0") || cm_cost_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please fill cm cost reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }

                            } else if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("print_cost"))
                            {
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {
                                } else if (print_cost_reason_id.equalsIgnoreCase("0") || print_cost_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please fill print cost reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } else if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("embroidery_cost"))
                            {
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {
                                } else if (embroidery_cost_reason_id.equalsIgnoreCase("0") || embroidery_cost_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please  fill embroidery  cost reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }

                            } else if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("BRANDED_TRIMS"))
                            {
                                // The trim check is keyed on the row named "BRANDED_TRIMS" and
                                // reads trim_cost_reason_id; package_trim_cost is only checked for
                                // being filled.
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {

                                } else if (trim_cost_reason_id.equalsIgnoreCase("0") || trim_cost_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please fill trim  cost reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } else if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("consumption"))
                            {
                                // Keyed on the name "consumption", with act_consumption_reason_id
                                // as its reason. A row captioned "Consumption" with no value has
                                // already been stopped by the required check above.
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {
                                } else if (act_consumption_reason_id.equalsIgnoreCase("0") || act_consumption_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please fill act consumption reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } else if (datalist.getPostroadshow().get(k).getName().equalsIgnoreCase("fabric_price"))
                            {
                                if (datalist.getPostroadshow().get(k).getValue().equalsIgnoreCase(datalist.getPreroadshow().get(k).getValue()))
                                {
                                } else if (fabric_price_reason_id.equalsIgnoreCase("0") || fabric_price_reason_id.equalsIgnoreCase(""))
                                {
                                    fill = false;
                                    Toast.makeText(getContext(), "please fill fabric price reason", Toast.LENGTH_SHORT).show();
                                    break;
                                }

                            }
                        }


                    }
                    // fill stays true only when the loop ran to its end; the request is then built
                    // from the current rows, reason ids included.
                    if (fill == true)
                    {
                        freeze_api_call(design_code);
                    }
                } else if (type.equalsIgnoreCase("preroadshow"))
                {
                    // Pre-roadshow, PO, target and indicative run only the required-value check;
                    // reasons are asked for on post-roadshow alone.
                    boolean fill = true;
                    for (int k = 0; k < datalist.getPreroadshow().size(); k++)
                    {
                        if ((datalist.getPreroadshow().get(k).getValue().equalsIgnoreCase("") || datalist.getPreroadshow().get(k).getValue().equalsIgnoreCase("0")) && (datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("mrp") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("fabric_price") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("fabric_cost")
                                || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("package_trim_cost") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("cm_cost") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("prime_cost")
                                || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("fob_margin") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("basic_fob_cost") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("landed_fob")
                                || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("multiple") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("description") || datalist.getPreroadshow().get(k).getName().equalsIgnoreCase("proposed_lead_time")
                                || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("vendor") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("quantity") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("UOM")
                                || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Yarn Count") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Composition") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Consumption")
                                || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Basic Cut Make charge") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Construction Upcharge") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Rejection per")
                                || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Finance Cost") || datalist.getPreroadshow().get(k).getCaption().equalsIgnoreCase("Profit Margin")))
                        {
                            Toast.makeText(getActivity(), "Enter the value of " + datalist.getPreroadshow().get(k).getCaption(), Toast.LENGTH_SHORT).show();
                            fill = false;
                            break;
                        }
                    }
                    if (fill == true)
                    {

                        freeze_api_call(design_code);
                    }
                } else if (type.equalsIgnoreCase("po"))
                {
                    boolean fill = true;
                    for (int k = 0; k < datalist.getPo().size(); k++)
                    {
                        if ((datalist.getPo().get(k).getValue().equalsIgnoreCase("") || datalist.getPo().get(k).getValue().equalsIgnoreCase("0")) && (datalist.getPo().get(k).getName().equalsIgnoreCase("mrp") || datalist.getPo().get(k).getName().equalsIgnoreCase("fabric_price") || datalist.getPo().get(k).getName().equalsIgnoreCase("fabric_cost")
                                || datalist.getPo().get(k).getName().equalsIgnoreCase("package_trim_cost") || datalist.getPo().get(k).getName().equalsIgnoreCase("cm_cost") || datalist.getPo().get(k).getName().equalsIgnoreCase("prime_cost")
                                || datalist.getPo().get(k).getName().equalsIgnoreCase("fob_margin") || datalist.getPo().get(k).getName().equalsIgnoreCase("basic_fob_cost") || datalist.getPo().get(k).getName().equalsIgnoreCase("landed_fob")
                                || datalist.getPo().get(k).getName().equalsIgnoreCase("multiple") || datalist.getPo().get(k).getName().equalsIgnoreCase("description") || datalist.getPo().get(k).getName().equalsIgnoreCase("proposed_lead_time")
                                || datalist.getPo().get(k).getCaption().equalsIgnoreCase("vendor") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("quantity") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("UOM")
                                || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Yarn Count") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Composition") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Consumption")
                                || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Basic Cut Make charge") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Construction Upcharge") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Rejection per")
                                || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Finance Cost") || datalist.getPo().get(k).getCaption().equalsIgnoreCase("Profit Margin")))
                        {
                            Toast.makeText(getActivity(), "Enter the value of " + datalist.getPo().get(k).getCaption(), Toast.LENGTH_SHORT).show();
                            fill = false;
                            break;
                        }
                    }
                    if (fill == true)
                    {
                        freeze_api_call(design_code);
                    }
                } else if (type.equalsIgnoreCase("target"))
                {
                    boolean fill = true;
                    for (int k = 0; k < datalist.getTarget().size(); k++)
                    {
                        if ((datalist.getTarget().get(k).getValue().equalsIgnoreCase("") || datalist.getTarget().get(k).getValue().equalsIgnoreCase("0")) && (datalist.getTarget().get(k).getName().equalsIgnoreCase("mrp") || datalist.getTarget().get(k).getName().equalsIgnoreCase("fabric_price") || datalist.getTarget().get(k).getName().equalsIgnoreCase("fabric_cost")
                                || datalist.getTarget().get(k).getName().equalsIgnoreCase("package_trim_cost") || datalist.getTarget().get(k).getName().equalsIgnoreCase("cm_cost") || datalist.getTarget().get(k).getName().equalsIgnoreCase("prime_cost")
                                || datalist.getTarget().get(k).getName().equalsIgnoreCase("fob_margin") || datalist.getTarget().get(k).getName().equalsIgnoreCase("basic_fob_cost") || datalist.getTarget().get(k).getName().equalsIgnoreCase("landed_fob")
                                || datalist.getTarget().get(k).getName().equalsIgnoreCase("multiple") || datalist.getTarget().get(k).getName().equalsIgnoreCase("description") || datalist.getTarget().get(k).getName().equalsIgnoreCase("proposed_lead_time")
                                || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("vendor") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("quantity") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("UOM")
                                || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Yarn Count") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Composition") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Consumption")
                                || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Basic Cut Make charge") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Construction Upcharge") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Rejection per")
                                || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Finance Cost") || datalist.getTarget().get(k).getCaption().equalsIgnoreCase("Profit Margin")))
                        {
                            Toast.makeText(getActivity(), "Enter the value of " + datalist.getTarget().get(k).getCaption(), Toast.LENGTH_SHORT).show();
                            fill = false;
                            break;
                        }
                    }
                    if (fill == true)
                    {
                        freeze_api_call(design_code);
                    }
                } else if (type.equalsIgnoreCase("indicative"))
                {
                    boolean fill = true;
                    for (int k = 0; k < datalist.getIndicative().size(); k++)
                    {
                        if ((datalist.getIndicative().get(k).getValue().equalsIgnoreCase("") || datalist.getIndicative().get(k).getValue().equalsIgnoreCase("0")) && (datalist.getIndicative().get(k).getName().equalsIgnoreCase("mrp") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("fabric_price") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("fabric_cost")
                                || datalist.getIndicative().get(k).getName().equalsIgnoreCase("package_trim_cost") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("cm_cost") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("prime_cost")
                                || datalist.getIndicative().get(k).getName().equalsIgnoreCase("fob_margin") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("basic_fob_cost") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("landed_fob")
                                || datalist.getIndicative().get(k).getName().equalsIgnoreCase("multiple") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("description") || datalist.getIndicative().get(k).getName().equalsIgnoreCase("proposed_lead_time")
                                || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("vendor") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("quantity") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("UOM")
                                || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Yarn Count") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Composition") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Consumption")
                                || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Basic Cut Make charge") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Construction Upcharge") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Rejection per")
                                || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Finance Cost") || datalist.getIndicative().get(k).getCaption().equalsIgnoreCase("Profit Margin")))
                        {

                            // Only this message lowercases the caption; the other stages show it
                            // as it came.
                            Toast.makeText(getActivity(), "Enter the value of " + datalist.getIndicative().get(k).getCaption().toLowerCase(), Toast.LENGTH_SHORT).show();
                            fill = false;
                            break;
                        }
                    }
                    if (fill == true)
                    {
                        freeze_api_call(design_code);
                    }

                }
            }
        });
        // Target is the first stage, so there is nothing to go back to at the start; the reply
        // shows left again when it opens a later stage.
        left.setVisibility(View.INVISIBLE);
        // The request runs in the background; the listeners below are in place before its reply
        // arrives, and that reply sets type, the title and the list.
        call_api(design_code);
        // Left steps back one stage: PO to post-roadshow, post to pre-roadshow, pre to indicative,
        // indicative to target. Each step sets type, the title and the list, and shows right,
        // since the stage just left is ahead again. On reaching target left hides itself.
        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (datalist != null)
                {
                    if (type.equalsIgnoreCase("po"))
                    {
                        type = "postroadshow";
                        right.setVisibility(View.VISIBLE);
                        target_cost.setText("Post-Roadshow Cost");
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "postroadshow");
                        if (datalist.getPostroadshow().size() > 1)
                        {
                            // Row 0 of each stage list is the "mrp" row, so row 1 is the first row
                            // after it. An empty or "0" value there is taken to mean the stage is
                            // not filled yet, and Copy is offered. A stage without row 1 offers no
                            // Copy.
                            if (datalist.getPostroadshow().get(1).getValue().equalsIgnoreCase("") || datalist.getPostroadshow().get(1).getValue().equalsIgnoreCase("0"))
                            {
                                copy.setVisibility(View.VISIBLE);
                            }
                        }

                        // A stage saved or frozen in this instance never offers Copy, whatever its
                        // row 1 holds.
                        if (is_freeze_post.equalsIgnoreCase("true") || is_save_post.equalsIgnoreCase("true"))
                        {

                            copy.setVisibility(View.INVISIBLE);
                        }

                    } else if (type.equalsIgnoreCase("postroadshow"))
                    {
                        // Copy is hidden first and shown again only when pre-roadshow's row 1 is
                        // "" or "0"; the else keeps it hidden when row 1 has a value.
                        type = "preroadshow";
                        target_cost.setText("Pre-Roadshow Cost");
                        right.setVisibility(View.VISIBLE);
                        copy.setVisibility(View.INVISIBLE);
                        setadapter(datalist, "preroadshow");
                        if (datalist.getPreroadshow().size() > 1)
                        {
                            if (datalist.getPreroadshow().get(1).getValue().equalsIgnoreCase("") || datalist.getPreroadshow().get(1).getValue().equalsIgnoreCase("0"))
                            {

                                copy.setVisibility(View.VISIBLE);

                            } else
                            {
                                copy.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (is_freeze_preroad.equalsIgnoreCase("true") || is_save_preroad.equalsIgnoreCase("true"))
                        {
                            copy.setVisibility(View.INVISIBLE);

                        }
                    } else if (type.equalsIgnoreCase("preroadshow"))
                    {
                        type = "indicative";
                        copy.setVisibility(View.INVISIBLE);
                        target_cost.setText("Indicative Cost");
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "indicative");
                        if (datalist.getIndicative().size() > 1) {
                            if (datalist.getIndicative().get(1).getValue().equalsIgnoreCase("") || datalist.getIndicative().get(1).getValue().equalsIgnoreCase("0")) {
                                copy.setVisibility(View.VISIBLE);
                            }
                        }
                        if (is_freeze_indicative.equalsIgnoreCase("true") || is_save_indicative.equalsIgnoreCase("true"))
                        {
                            copy.setVisibility(View.INVISIBLE);
                        }
                    } else if (type.equalsIgnoreCase("indicative"))
                    {
                        // Target has no earlier stage to copy from or go back to, so Copy and left
                        // both disappear.
                        type = "target";
                        copy.setVisibility(View.INVISIBLE);
                        target_cost.setText("Target Cost");
                        left.setVisibility(View.INVISIBLE);
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "target");

                    }
                }

            }
        });

        // Right steps forward one stage and then sets Copy and right for the stage reached. A move
        // happens when the stage on screen is saved or frozen here, or the next stage's row 1 is
        // not "", so that row must exist. Copy then shows when the reached stage's row 1 is "" or
        // "0" and it is neither saved nor frozen; right ends on the checks at the end of each
        // branch.
        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (datalist != null)
                {

                    if (type.equalsIgnoreCase("target"))
                    {
                        // If none of the three holds, type stays "target" and the list is not
                        // redrawn, but the steps below still set Copy and right from indicative's
                        // rows.
                        if (is_save_target.equalsIgnoreCase("true") || is_freeze_target.equalsIgnoreCase("true") || !datalist.getIndicative().get(1).getValue().equalsIgnoreCase(""))
                        {
                            type = "indicative";
                            target_cost.setText("Indicative Cost");
                            left.setVisibility(View.VISIBLE);
                            setadapter(datalist, "indicative");

                        }
                        // An empty indicative row 1 offers Copy and hides right, since that stage
                        // holds nothing yet to move on from.
                        if (datalist.getIndicative().size() > 1)
                        {
                            if (datalist.getIndicative().get(1).getValue().equalsIgnoreCase("") || datalist.getIndicative().get(1).getValue().equalsIgnoreCase("0"))
                            {
                                copy.setVisibility(View.VISIBLE);
                                right.setVisibility(View.INVISIBLE);
                            }else
                            {
                                copy.setVisibility(View.INVISIBLE);
                            }
                        }
                        // A saved or frozen indicative withdraws Copy and shows right; otherwise
                        // right is hidden again before the loop below.
                        if (is_freeze_indicative.equalsIgnoreCase("true") || is_save_indicative.equalsIgnoreCase("true"))
                        {
                            copy.setVisibility(View.INVISIBLE);
                            right.setVisibility(View.VISIBLE);
                        }else
                        {
                            right.setVisibility(View.INVISIBLE);
                        }
                        // Each pass overwrites right's state, so the last pre-roadshow row
                        // decides: values "", "30", "" leave right hidden, while "", "", "30" show
                        // it. With no pre-roadshow rows the state set above stands.
                        for (int i = 0; i < datalist.getPreroadshow().size(); i++)
                        {


                            if (!datalist.getPreroadshow().get(i).getValue().equalsIgnoreCase(""))
                            {
                                right.setVisibility(View.VISIBLE);
                            } else
                            {
                                right.setVisibility(View.INVISIBLE);
                            }
                        }


                    } else if (type.equalsIgnoreCase("indicative"))
                    {

                        // Both branches switch to pre-roadshow and rebuild the list. They differ in
                        // whether right is shown.
                        if (is_save_indicative.equalsIgnoreCase("true") || is_freeze_indicative.equalsIgnoreCase("true") || !datalist.getPreroadshow().get(1).getValue().equalsIgnoreCase(""))
                        {
                            type = "preroadshow";
                            target_cost.setText("Pre-Roadshow Cost");
                            setadapter(datalist, "preroadshow");
                            right.setVisibility(View.VISIBLE);

                        } else
                        {
                            type = "preroadshow";
                            target_cost.setText("Pre-Roadshow Cost");
                            setadapter(datalist, "preroadshow");
                            right.setVisibility(View.INVISIBLE);
                        }
                        if (datalist.getPreroadshow().size() > 1)
                        {
                            if (datalist.getPreroadshow().get(1).getValue().equalsIgnoreCase("") || datalist.getPreroadshow().get(1).getValue().equalsIgnoreCase("0"))
                            {
                                copy.setVisibility(View.VISIBLE);
                                right.setVisibility(View.INVISIBLE);
                            }else
                            {
                                copy.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A saved or frozen pre-roadshow withdraws Copy and shows right; otherwise
                        // right is hidden, and the loop below then sets it once more.
                        if (is_freeze_preroad.equalsIgnoreCase("true") || is_save_preroad.equalsIgnoreCase("true"))
                        {
                            copy.setVisibility(View.INVISIBLE);
                            right.setVisibility(View.VISIBLE);
                        }else
                        {
                            right.setVisibility(View.INVISIBLE);
                        }
                        // As with pre-roadshow above, only the last post-roadshow row decides
                        // whether right ends visible.
                        for (int i = 0; i < datalist.getPostroadshow().size(); i++)
                        {
                            if (!datalist.getPostroadshow().get(i).getValue().equalsIgnoreCase(""))
                            {
                                right.setVisibility(View.VISIBLE);
                            } else
                            {
                                right.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (type.equalsIgnoreCase("preroadshow"))
                    {
                        // Post-roadshow row 1 is read before any size check, so it must exist;
                        // both branches then open post-roadshow.
                        if (is_save_preroad.equalsIgnoreCase("true") || is_freeze_preroad.equalsIgnoreCase("true") || !datalist.getPostroadshow().get(1).getValue().equalsIgnoreCase(""))
                        {
                            type = "postroadshow";
                            target_cost.setText("Post-Roadshow Cost");
                            setadapter(datalist, "postroadshow");
                            right.setVisibility(View.VISIBLE);
                            copy.setVisibility(View.INVISIBLE);
                        } else
                        {
                            type = "postroadshow";
                            target_cost.setText("Post-Roadshow Cost");
                            setadapter(datalist, "postroadshow");
                            right.setVisibility(View.INVISIBLE);

                        }
                        if (datalist.getPostroadshow().size() > 1)
                        {
                            if (datalist.getPostroadshow().get(1).getValue().equalsIgnoreCase("") || datalist.getPostroadshow().get(1).getValue().equalsIgnoreCase("0"))
                            {
                                copy.setVisibility(View.VISIBLE);
                                right.setVisibility(View.INVISIBLE);
                            }else
                            {
                                copy.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (is_freeze_post.equalsIgnoreCase("true") || is_save_post.equalsIgnoreCase("true"))
                        {
                            copy.setVisibility(View.INVISIBLE);
                            right.setVisibility(View.VISIBLE);
                        }else
                        {
                            right.setVisibility(View.INVISIBLE);

                        }

                        // err turns true at the first PO row whose value is "", which shows right
                        // and ends the loop; if every PO row has a value, right keeps its state
                        // from above.
                        boolean err = false;
                        for (int i = 0; i < datalist.getPo().size(); i++)
                        {
                            if (datalist.getPo().get(i).getValue().equalsIgnoreCase(""))
                            {
                                err = true;
                            }
                            if (err)
                            {
                                right.setVisibility(View.VISIBLE);
                                break;
                            }
                        }

                    } else if (type.equalsIgnoreCase("postroadshow"))
                    {

                        // Both branches open PO and differ only in Copy, which the block below
                        // sets again from PO row 1 and the PO flags. PO is the last stage, so
                        // right shows only when PO is saved or frozen, and tapping it then matches
                        // no branch.
                        if (!is_save_post.equalsIgnoreCase("true") && !is_freeze_post.equalsIgnoreCase("true") && datalist.getPo().get(1).getValue().equalsIgnoreCase(""))
                        {
                            type = "po";
                            target_cost.setText("PO Cost");
                            copy.setVisibility(View.VISIBLE);
                            right.setVisibility(View.INVISIBLE);
                            setadapter(datalist, "po");
                        } else
                        {
                            type = "po";
                            target_cost.setText("PO Cost");
                            right.setVisibility(View.INVISIBLE);
                            copy.setVisibility(View.INVISIBLE);
                            setadapter(datalist, "po");
                        }
                        if (datalist.getPo().size() > 1)
                        {
                            if (datalist.getPo().get(1).getValue().equalsIgnoreCase("") || datalist.getPo().get(1).getValue().equalsIgnoreCase("0"))
                            {
                                copy.setVisibility(View.VISIBLE);
                                right.setVisibility(View.INVISIBLE);
                            }else
                            {
                                copy.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (is_freeze_po.equalsIgnoreCase("true") || is_save_po.equalsIgnoreCase("true"))
                        {
                            copy.setVisibility(View.INVISIBLE);
                            right.setVisibility(View.VISIBLE);
                        }else
                        {
                            right.setVisibility(View.INVISIBLE);

                        }

                    }
                }

            }
        });

        return view;
    }

    /**
     * Loads every stage of the design with getcostingtarget(userid, design_code). On the reply it
     * fills templist and datalist, reads target's freeze flag, sets right and opens the stage
     * named by type_from. Each call builds its own OkHttpClient, with 100-second connect and read
     * timeouts, and its own Retrofit instance, as save_api_call and freeze_api_call also do.
     */
    public void call_api(String design_code)
    {
        String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
        String ServerName = SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        String season_id = SharedPreference.getStringPreference(getActivity(), "season_id");
        // The base URL is the stored "ImageUploadWebApiBaseUrl" plus "Brand/"; Retrofit requires a
        // base URL ending in "/", which that suffix supplies.
        String ServerImageuploadURL = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";
        final MyServices apiService;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ServerImageuploadURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiService = retrofit.create(MyServices.class);

        Call<Pojo_costing_target_main> call_method = apiService.getcostingtarget(userid, design_code);

        // On Android Retrofit delivers these callbacks on the main thread, so they can touch the
        // views directly.
        call_method.enqueue(new Callback<Pojo_costing_target_main>()
        {
            @Override
            public void onResponse(Call<Pojo_costing_target_main> call, Response<Pojo_costing_target_main> response)
            {
                // A reply that arrives after the user has left the screen has nothing to update.
                if (!isAdded())
                {
                    return;
                }
                // Dismissed before the body is looked at, so an empty reply still clears the
                // dialog.
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                count = 0;
                // datalist is replaced before the body is checked, so a missing body, as on a
                // non-2xx answer, leaves it an empty holder and returns with the screen otherwise
                // as it was.
                datalist = new Pojo_costing_target_main();
                templist = response.body();
                if (templist == null) {
                    return;
                }
                // The adapter's reason dropdowns read the reason lists from datalist.
                datalist.setFabric_Price(templist.getFabric_Price());
                datalist.setAct_Consumption(templist.getAct_Consumption());
                datalist.setTrim_Cost(templist.getTrim_Cost());
                datalist.setCM_Cost(templist.getCM_Cost());
                datalist.setEmbroidery_Cost(templist.getEmbroidery_Cost());
                datalist.setPrint_Cost(templist.getPrint_Cost());
                datalist.setWash_Cost(templist.getWash_Cost());
                // Only the rows from "mrp" onwards are shown and edited
                Boolean error_target = false, error_indicative = false, error_preroad = false, error_postroad = false, error_po = false;

                // error_target turns true on the row captioned "mrp", ignoring case; the second if
                // adds that row and the first adds every later one. Example: captions "a", "b",
                // "MRP", "c" leave MRP and c. With no such row the stage stays empty, and
                // setadapter then hides Save and Freeze. This cut is made on caption, while save
                // and freeze cut templist on name.
                for (int i = 0; i < templist.getTarget().size(); i++)
                {
                    if (error_target)
                    {
                        datalist.getTarget().add(templist.getTarget().get(i));
                    }
                    if (templist.getTarget().get(i).getCaption().equalsIgnoreCase("mrp"))
                    {
                        error_target = true;

                        datalist.getTarget().add(templist.getTarget().get(i));
                    }

                }

                // The same cut is made for each of the other four stages, each with its own flag,
                // so one stage's mrp row does not start the copy of another.
                for (int i = 0; i < templist.getIndicative().size(); i++)
                {
                    if (error_indicative)
                    {
                        datalist.getIndicative().add(templist.getIndicative().get(i));
                    }
                    if (templist.getIndicative().get(i).getCaption().equalsIgnoreCase("mrp"))
                    {
                        error_indicative = true;

                        datalist.getIndicative().add(templist.getIndicative().get(i));
                    }
                }

                for (int i = 0; i < templist.getPreroadshow().size(); i++)
                {
                    if (error_preroad)
                    {
                        datalist.getPreroadshow().add(templist.getPreroadshow().get(i));
                    }
                    if (templist.getPreroadshow().get(i).getCaption().equalsIgnoreCase("mrp"))
                    {
                        error_preroad = true;

                        datalist.getPreroadshow().add(templist.getPreroadshow().get(i));
                    }
                }
                for (int i = 0; i < templist.getPostroadshow().size(); i++)
                {
                    if (error_postroad)
                    {
                        datalist.getPostroadshow().add(templist.getPostroadshow().get(i));
                    }
                    if (templist.getPostroadshow().get(i).getCaption().equalsIgnoreCase("mrp"))
                    {
                        error_postroad = true;

                        datalist.getPostroadshow().add(templist.getPostroadshow().get(i));
                    }
                }
                for (int i = 0; i < templist.getPo().size(); i++)
                {
                    if (error_po)
                    {
                        datalist.getPo().add(templist.getPo().get(i));
                    }
                    if (templist.getPo().get(i).getCaption().equalsIgnoreCase("mrp"))
                    {
                        error_po = true;

                        datalist.getPo().add(templist.getPo().get(i));
                    }
                }
                Log.d("lgg", "" + ServerImageuploadURL);
                if (datalist != null)
                {

                    // Save and Freeze are shown before any stage is drawn; setadapter hides them
                    // again if the opened stage has no rows.
                    save.setVisibility(View.VISIBLE);
                    freeze.setVisibility(View.VISIBLE);

                    // Every reply starts on target; the type_from branches below may then move to
                    // another stage.
                    type = "target";
                    target_cost.setText("Target Cost");
                    copy.setVisibility(View.INVISIBLE);
                    // Reads target's is_freeze_yn straight from the rows, raw value included. On a
                    // first load the other stages' freeze flags are still "", because setadapter
                    // has not drawn them yet, so the checks below see those stages as not frozen.
                    for (int i = 0; i < datalist.getTarget().size(); i++)
                    {
                        if (datalist.getTarget().get(i).getName().equalsIgnoreCase("is_freeze_yn"))
                        {
                            is_freeze_target = datalist.getTarget().get(i).getValue();
                            if (is_freeze_target.equalsIgnoreCase("true"))
                            {
                                right.setVisibility(View.VISIBLE);
                            } else
                            {
                                right.setVisibility(View.INVISIBLE);
                            }

                        }
                    }

                    // Right is hidden while indicative row 1 is empty and target is neither saved
                    // nor frozen. It is also hidden when indicative has no row 1. This result
                    // replaces the one set in the loop above.
                    if (datalist.getIndicative().size() > 1)
                    if ((datalist.getIndicative().get(1).getValue().equalsIgnoreCase("")) && !(is_save_target.equalsIgnoreCase("true") || is_freeze_target.equalsIgnoreCase("true")))
                    {
                        right.setVisibility(View.INVISIBLE);
                    } else
                    {
                        right.setVisibility(View.VISIBLE);

                    }else
                        {
                            right.setVisibility(View.INVISIBLE);

                    }
                    // type_from picks the opening stage. "" and "target" open target. Any other
                    // stage opens only when it already holds a value or the stage before it is
                    // frozen; otherwise "Not available" is shown and the screen is left through
                    // onBackPressed. An unknown value keeps type "target" with no list drawn.
                    if (type_from.equalsIgnoreCase(""))
                    {

                        type = "target";

                        setadapter(datalist, "target");

                    } else if (type_from.equalsIgnoreCase("target"))
                    {
                        type = "target";

                      setadapter(datalist, "target");

                    } else if (type_from.equalsIgnoreCase("indicative"))
                    {
                        // The loop stops at the first indicative row with a value, or at row 0
                        // when target is frozen; error then marks that indicative can open. Right
                        // is hidden when indicative is neither saved nor frozen and the
                        // pre-roadshow row at that position is empty; left is shown either way,
                        // since target is behind.
                        boolean error = false;
                        for (int i = 0; i < datalist.getIndicative().size(); i++)
                        {
                            if (!datalist.getIndicative().get(i).getValue().equalsIgnoreCase("") || (is_freeze_target.equalsIgnoreCase("true")))
                            {
                                if (!is_freeze_indicative.equalsIgnoreCase("true") && !is_save_indicative.equalsIgnoreCase("true") && (datalist.getPreroadshow().get(i).getValue().equalsIgnoreCase("")))
                                {
                                    right.setVisibility(View.INVISIBLE);
                                    error = true;
                                    left.setVisibility(View.VISIBLE);
                                } else
                                {
                                    error = true;
                                    right.setVisibility(View.VISIBLE);
                                    left.setVisibility(View.VISIBLE);
                                }
                                for (int j = 0; j < datalist.getPreroadshow().size(); j++)
                                {
                                    if (!datalist.getPreroadshow().get(i).getValue().equalsIgnoreCase(""))
                                    {
                                        right.setVisibility(View.VISIBLE);

                                        left.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        if (error)
                        {
                          type = "indicative";
                            target_cost.setText("Indicative");

                            setadapter(datalist, "indicative");

                        } else
                        {
                            Toast.makeText(getContext(), "Not available", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }
                    } else if (type_from.equalsIgnoreCase("preroadshow"))
                    {
                        // The same test one stage on: pre-roadshow opens when one of its rows has
                        // a value or indicative is frozen, and the post-roadshow row at that
                        // position decides right.
                        boolean error = false;
                        for (int i = 0; i < datalist.getPreroadshow().size(); i++)
                        {
                            if (!datalist.getPreroadshow().get(i).getValue().equalsIgnoreCase("") || (is_freeze_indicative.equalsIgnoreCase("true")))
                            {
                                if (!is_freeze_preroad.equalsIgnoreCase("true") && !is_save_preroad.equalsIgnoreCase("true") && (datalist.getPostroadshow().get(i).getValue().equalsIgnoreCase("")))
                                {
                                    right.setVisibility(View.INVISIBLE);
                                    error = true;
                                    left.setVisibility(View.VISIBLE);
                                } else
                                {
                                    error = true;
                                    right.setVisibility(View.VISIBLE);
                                    left.setVisibility(View.VISIBLE);
                                }
                                for (int j = 0; j < datalist.getPostroadshow().size(); j++)
                                {
                                    if (!datalist.getPostroadshow().get(i).getValue().equalsIgnoreCase(""))
                                    {
                                        right.setVisibility(View.VISIBLE);

                                        left.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        if (error)
                        {
                            type = "preroadshow";

                            setadapter(datalist, "preroadshow");
                            target_cost.setText("Pre-RoadShow");

                        } else
                        {
                            Toast.makeText(getContext(), "Not available", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }

                    } else if (type_from.equalsIgnoreCase("postroadshow"))
                    {
                        // Post-roadshow is judged by row 0 only, the mrp row after the cut: it
                        // opens when that value is not "" or pre-roadshow is frozen. err starts
                        // true and turns false for an empty list or an empty row 0, and the screen
                        // is then left.
                        boolean err = true;
                        if (datalist.getPostroadshow().size() > 0)
                        {
                            if (!datalist.getPostroadshow().get(0).getValue().equalsIgnoreCase("") || is_freeze_preroad.equalsIgnoreCase("true"))
                            {
                                // Right stays hidden until post-roadshow is saved or frozen; left
                                // is shown either way.
                                if (!is_freeze_post.equalsIgnoreCase("true") && !is_save_post.equalsIgnoreCase("true") )
                                {
                                   Log.d("post124post2",""+is_freeze_post);
                                    right.setVisibility(View.INVISIBLE);
                                    left.setVisibility(View.VISIBLE);
                                } else
                                {
                                    Log.d("post124post1",""+is_freeze_post);
                                    right.setVisibility(View.VISIBLE);
                                    left.setVisibility(View.VISIBLE);
                                }
                                type = "postroadshow";
                                target_cost.setText("Post-RoadShow");

                                for (int j = 0; j < datalist.getPo().size(); j++)
                                {
                                    if (!datalist.getPo().get(0).getValue().equalsIgnoreCase(""))
                                    {
                                        right.setVisibility(View.VISIBLE);
                                        Log.d("post124post3",""+is_freeze_post);
                                        left.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                // setadapter runs after right and left are set and does not touch
                                // either arrow, so their state stands.
                                setadapter(datalist, "postroadshow");
                            } else
                            {
                                err = false;
                            }
                        } else
                        {
                            err = false;
                        }
                        if (err == false)
                        {
                            Toast.makeText(getContext(), "Not available", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }
                    } else if (type_from.equalsIgnoreCase("po"))
                    {
                        // PO opens at the first row with a value, or at once when post-roadshow is
                        // frozen, with right hidden since no stage follows it. An empty PO list
                        // leaves error false, and the screen is left with "Not available".
                        boolean error = false;
                        for (int i = 0; i < datalist.getPo().size(); i++)
                        {
                            if (!datalist.getPo().get(i).getValue().equalsIgnoreCase("") || is_freeze_post.equalsIgnoreCase("true"))
                            {
                                type = type_from;

                                type = "po";
                                target_cost.setText("Po");
                                setadapter(datalist, "po");
                                right.setVisibility(View.INVISIBLE);

                                left.setVisibility(View.VISIBLE);
                                error = true;
                                break;
                            } else
                            {
                                error = false;
                            }
                        }
                        if (!error)
                        {
                            Toast.makeText(getContext(), "Not available", Toast.LENGTH_SHORT).show();
                            getActivity().onBackPressed();
                        }
                    }
                } else
                {
                    save.setVisibility(View.GONE);
                    freeze.setVisibility(View.GONE);
                    target_cost.setText("No data found");
                    right.setVisibility(View.INVISIBLE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            // Runs on network errors and on a body the Gson converter cannot read; the screen
            // stays as built, with no list drawn.
            @Override
            public void onFailure(Call<Pojo_costing_target_main> call, Throwable t)
            {

                if (progressDialog.isShowing() && progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Draws one stage: takes its list from datalist, records its is_freeze_yn flag, enables or
     * fades Save and Freeze, and puts a new Adapter_target_cost on the RecyclerView. The
     * parameters shadow the fields of the same names, so it draws the stage it is given and leaves
     * the field type as it is; callers set type themselves.
     */
    public void setadapter(Pojo_costing_target_main datalist, String type)
    {
        // A fresh empty list, so a stage name that matches none below ends with size 0, which
        // hides Save and Freeze and draws nothing.
        ArrayList<Target_pojo> viewList = new ArrayList<>();

        if (type.equalsIgnoreCase("target"))
        {
            viewList = datalist.getTarget();
            for (int i = 0; i < viewList.size(); i++)
            {
                if (viewList.get(i).getName().equalsIgnoreCase("is_freeze_yn"))
                {
                    // A stage flag is only raised here, never lowered: a value of "false" leaves
                    // an earlier "true" in place, while is_freeze takes the raw value every time.
                    if (viewList.get(i).getValue().equalsIgnoreCase("true"))
                    {
                        is_freeze_target = viewList.get(i).getValue();
                    }
                    is_freeze = viewList.get(i).getValue();
                }
            }
        } else if (type.equalsIgnoreCase("indicative"))
        {
            viewList = datalist.getIndicative();

            for (int i = 0; i < viewList.size(); i++)
            {
                if (viewList.get(i).getName().equalsIgnoreCase("is_freeze_yn"))
                {
                    if (viewList.get(i).getValue().equalsIgnoreCase("true"))
                    {
                        is_freeze_indicative = viewList.get(i).getValue();
                    }
                    is_freeze = viewList.get(i).getValue();
                }
            }
        } else if (type.equalsIgnoreCase("preroadshow"))
        {
            // clear acts on the empty list made above, before viewList is pointed at the stage's
            // list from datalist, so no stage rows are removed.
            viewList.clear();
            viewList = datalist.getPreroadshow();
            if (!viewList.isEmpty())
            {
                Log.d("post124", "" + viewList.get(0).getValue());
            }
            Log.d("post124", "" + viewList.size());
            // Example: a row named "IS_FREEZE_YN" with value "TRUE" matches, since both tests
            // ignore case, and stores "TRUE" in is_freeze_preroad.
            for (int i = 0; i < viewList.size(); i++)
            {
                if (viewList.get(i).getName().equalsIgnoreCase("is_freeze_yn"))
                {
                    if (viewList.get(i).getValue().equalsIgnoreCase("true"))
                    {
                        is_freeze_preroad = viewList.get(i).getValue();

                    }
                    is_freeze = viewList.get(i).getValue();
                }
            }
        } else if (type.equalsIgnoreCase("postroadshow"))
        {
            viewList.clear();
            viewList = datalist.getPostroadshow();
            if (!viewList.isEmpty())
            {
                Log.d("post124", "" + viewList.get(0).getValue());
            }
            Log.d("post124", "" + viewList.size());
            for (int i = 0; i < viewList.size(); i++)
            {
                if (viewList.get(i).getName().equalsIgnoreCase("is_freeze_yn"))
                {
                    if (viewList.get(i).getValue().equalsIgnoreCase("true"))
                    {
                        is_freeze_post = viewList.get(i).getValue();
                    }
                    is_freeze = viewList.get(i).getValue();
                    Log.d("post124post", "" + is_freeze_post);
                }
            }
            // Reason ids are reloaded every time post-roadshow is shown. The loop runs in order,
            // so when several rows share a name, ignoring case, the last one wins.
            for (int i = 0; i < viewList.size(); i++)
            {
                if (viewList.get(i).getName().equalsIgnoreCase("fabric_price_reason_id"))
                {
                    fabric_price_reason_id = viewList.get(i).getValue();
                } else if (viewList.get(i).getName().equalsIgnoreCase("act_consumption_reason_id"))
                {
                    act_consumption_reason_id = viewList.get(i).getValue();
                } else if (viewList.get(i).getName().equalsIgnoreCase("cm_cost_reason_id"))
                {
                    cm_cost_reason_id = viewList.get(i).getValue();
                } else if (viewList.get(i).getName().equalsIgnoreCase("trim_cost_reason_id"))
                {
                    trim_cost_reason_id = viewList.get(i).getValue();
                } else if (viewList.get(i).getName().equalsIgnoreCase("embroidery_cost_reason_id"))
                {
                    embroidery_cost_reason_id = viewList.get(i).getValue();
                } else if (viewList.get(i).getName().equalsIgnoreCase("print_cost_reason_id"))
                {
                    print_cost_reason_id = viewList.get(i).getValue();
                } else if (viewList.get(i).getName().equalsIgnoreCase("wash_cost_reason_id"))
                {
                    wash_cost_reason_id = viewList.get(i).getValue();
                }
            }
        } else if (type.equalsIgnoreCase("po"))
        {
            viewList.clear();
            viewList = datalist.getPo();
            for (int i = 0; i < viewList.size(); i++)
            {
                if (viewList.get(i).getName().equalsIgnoreCase("is_freeze_yn"))
                {
                    if (viewList.get(i).getValue().equalsIgnoreCase("true"))
                    {
                        is_freeze_po = viewList.get(i).getValue();
                    }
                    is_freeze = viewList.get(i).getValue();
                }
            }
        }
        // A stage with no rows, such as one whose reply had no mrp row, gets no new adapter, so
        // the RecyclerView keeps what it showed before while Save and Freeze disappear.
        if (viewList.size() == 0)
        {
            save.setVisibility(View.GONE);
            freeze.setVisibility(View.GONE);

        } else
        {
            save.setVisibility(View.VISIBLE);
            freeze.setVisibility(View.VISIBLE);

            if (type.equalsIgnoreCase("target"))
            {
                // Frozen means the faded background with both buttons disabled; otherwise the
                // normal background with both enabled. The flag was just read from the rows above
                // or set by a successful freeze.
                if (is_freeze_target.equalsIgnoreCase("true"))
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    freeze.setEnabled(false);
                    save.setEnabled(false);
                } else
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    freeze.setEnabled(true);
                    save.setEnabled(true);
                }
                Fragment_costing_target fragment_costing_target = new Fragment_costing_target();
                String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
                // Each adapter gets the stage's own list, the whole datalist, the stage name, that
                // stage's freeze flag and the seven reason ids as they stand at this call.
                adapter = new Adapter_target_cost(viewList, getActivity(), datalist, type, fragment_costing_target, onitem, is_freeze_target,fabric_price_reason_id,act_consumption_reason_id,cm_cost_reason_id,embroidery_cost_reason_id,trim_cost_reason_id,print_cost_reason_id,wash_cost_reason_id);
                recyclerview.invalidate();
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(adapter);

            }


            // This chain is separate from the target if above; between them each of the five stage
            // names is handled once.
            if (type.equalsIgnoreCase("indicative"))
            {
                if (is_freeze_indicative.equalsIgnoreCase("true"))
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    freeze.setEnabled(false);
                    save.setEnabled(false);
                } else
                {
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    freeze.setEnabled(true);
                    save.setEnabled(true);
                }
                Fragment_costing_target fragment_costing_target = new Fragment_costing_target();
                String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
                adapter = new Adapter_target_cost(viewList, getActivity(), datalist, type, fragment_costing_target, onitem, is_freeze_indicative,fabric_price_reason_id,act_consumption_reason_id,cm_cost_reason_id,embroidery_cost_reason_id,trim_cost_reason_id,print_cost_reason_id,wash_cost_reason_id);
                recyclerview.invalidate();
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(adapter);

            } else if (type.equalsIgnoreCase("preroadshow"))
            {
                if (is_freeze_preroad.equalsIgnoreCase("true"))
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    freeze.setEnabled(false);
                    save.setEnabled(false);
                } else
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    freeze.setEnabled(true);
                    save.setEnabled(true);
                }
                Fragment_costing_target fragment_costing_target = new Fragment_costing_target();
                String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
                adapter = new Adapter_target_cost(viewList, getActivity(), datalist, type, fragment_costing_target, onitem, is_freeze_preroad,fabric_price_reason_id,act_consumption_reason_id,cm_cost_reason_id,embroidery_cost_reason_id,trim_cost_reason_id,print_cost_reason_id,wash_cost_reason_id);
                recyclerview.invalidate();
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(adapter);

            } else if (type.equalsIgnoreCase("postroadshow"))
            {
                if (is_freeze_post.equalsIgnoreCase("true"))
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    freeze.setEnabled(false);
                    save.setEnabled(false);
                } else
                {
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));

                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    freeze.setEnabled(true);
                    save.setEnabled(true);

                }
                Fragment_costing_target fragment_costing_target = new Fragment_costing_target();
                String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
                adapter = new Adapter_target_cost(viewList, getActivity(), datalist, type, fragment_costing_target, onitem, is_freeze_post,fabric_price_reason_id,act_consumption_reason_id,cm_cost_reason_id,embroidery_cost_reason_id,trim_cost_reason_id,print_cost_reason_id,wash_cost_reason_id);
                recyclerview.invalidate();
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(adapter);

            } else if (type.equalsIgnoreCase("po"))
            {
                if (is_freeze_po.equalsIgnoreCase("true"))
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue_faded));
                    freeze.setEnabled(false);
                    save.setEnabled(false);
                } else
                {
                    freeze.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    save.setBackground(getContext().getResources().getDrawable(R.drawable.gray_color_round_corner_rectangle_blue));
                    freeze.setEnabled(true);
                    save.setEnabled(true);
                }
                Fragment_costing_target fragment_costing_target = new Fragment_costing_target();
                String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
                adapter = new Adapter_target_cost(viewList, getActivity(), datalist, type, fragment_costing_target, onitem, is_freeze_po,fabric_price_reason_id,act_consumption_reason_id,cm_cost_reason_id,embroidery_cost_reason_id,trim_cost_reason_id,print_cost_reason_id,wash_cost_reason_id);
                recyclerview.invalidate();
                recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerview.setAdapter(adapter);

            }
        }
    }

    /**
     * Sends the stage on screen to SaveCostingData with none of Freeze's checks. costing_type
     * names the stage to the server: TARGETCOSTING, INDICATIVECOSTING, PRECOSTING, POSTCOSTING or
     * POCOSTING; a type matching none leaves it "" and the body "{}". templist and datalist must
     * both come from a finished load.
     */
    public void save_api_call(String design_code)
    {
        String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
        String ServerName = SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        String season_id = SharedPreference.getStringPreference(getActivity(), "season_id");
        String ServerImageuploadURL = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";
        final MyServices apiService;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ServerImageuploadURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiService = retrofit.create(MyServices.class);
        String costing_type = "";
        // JSONObject.put replaces an existing key, so when two rows share a lowercased name the
        // later one wins. Example: rows "MRP" = "999" then "mrp" = "1000" send {"mrp":"1000"}.
        JSONObject jsonObject = new JSONObject();
        // The payload holds the hidden rows before "mrp" followed by the edited rows
        if (type.equalsIgnoreCase("target"))
        {

            costing_type = "TARGETCOSTING";
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getTarget().size(); i++)
            {
                // This cut is by name, ignoring case, and stops at the first mrp row, so a stage
                // without one sends its whole templist list ahead of the datalist rows, which then
                // win on any shared key.
                if (templist.getTarget().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getTarget().add(templist.getTarget().get(i));
                }


            }
            // datalist's rows are appended as they stand at this moment, including any values Copy
            // wrote.
            new_data_pojo.getTarget().addAll(datalist.getTarget());
            for (int i = 0; i < new_data_pojo.getTarget().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getTarget().get(i).getName().toLowerCase(), new_data_pojo.getTarget().get(i).getValue());
                } catch (JSONException e)
                {
                    // A failed put is logged and skipped; the other rows are still sent.
                    e.printStackTrace();
                }
            }


        } else if (type.equalsIgnoreCase("po"))
        {
            costing_type = "POCOSTING";
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getPo().size(); i++)
            {
                if (templist.getPo().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getPo().add(templist.getPo().get(i));
                }


            }
            new_data_pojo.getPo().addAll(datalist.getPo());

            for (int i = 0; i < new_data_pojo.getPo().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getPo().get(i).getName().toLowerCase(), new_data_pojo.getPo().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        } else if (type.equalsIgnoreCase("postroadshow"))
        {
            // Seven reason rows are appended to the post-roadshow list, so the loop below sends
            // them under keys such as "fabric_price_reason_id". Being last, they override any
            // earlier row with the same lowercased name, including the rows setadapter read the
            // ids from.
            costing_type = "POSTCOSTING";
            Target_pojo pojo=new Target_pojo();
            pojo.setName("FABRIC_PRICE_REASON_ID");
            pojo.setValue(fabric_price_reason_id);
            pojo.setCaption("FABRIC PRICE REASON ID");
            datalist.getPostroadshow().add(pojo);
            Target_pojo pojo1=new Target_pojo();
            pojo1.setName("ACT_CONSUMPTION_REASON_ID");
            pojo1.setValue(act_consumption_reason_id);
            pojo1.setCaption("ACT CONSUMPTION REASON ID");
            datalist.getPostroadshow().add(pojo1);
            Target_pojo pojo2=new Target_pojo();
            pojo2.setName("CM_COST_REASON_ID");
            pojo2.setValue(cm_cost_reason_id);
            pojo2.setCaption("CM COST REASON ID");
            datalist.getPostroadshow().add(pojo2);
            Target_pojo pojo3=new Target_pojo();
            pojo3.setName("TRIM_COST_REASON_ID");
            pojo3.setValue(trim_cost_reason_id);
            pojo3.setCaption("TRIM COST REASON ID");
            datalist.getPostroadshow().add(pojo3);
            Target_pojo pojo4=new Target_pojo();
            pojo4.setName("EMBROIDERY_COST_REASON_ID");
            pojo4.setValue(embroidery_cost_reason_id);
            pojo4.setCaption("EMBROIDERY COST REASON ID");
            datalist.getPostroadshow().add(pojo4);
            Target_pojo pojo5=new Target_pojo();
            pojo5.setName("PRINT_COST_REASON_ID");
            pojo5.setValue(print_cost_reason_id);
            pojo5.setCaption("PRINT COST REASON ID");
            datalist.getPostroadshow().add(pojo5);
            Target_pojo pojo6=new Target_pojo();
            pojo6.setName("WASH_COST_REASON_ID");
            pojo6.setValue(wash_cost_reason_id);
            pojo6.setCaption("WASH COST REASON ID");
            datalist.getPostroadshow().add(pojo6);
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getPostroadshow().size(); i++)
            {
                if (templist.getPostroadshow().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getPostroadshow().add(templist.getPostroadshow().get(i));
                }


            }
            new_data_pojo.getPostroadshow().addAll(datalist.getPostroadshow());
            for (int i = 0; i < new_data_pojo.getPostroadshow().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getPostroadshow().get(i).getName().toLowerCase(), new_data_pojo.getPostroadshow().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // The reason rows are only for this payload, so they leave the shown list again.
            datalist.getPostroadshow().removeAll(Arrays.asList(pojo, pojo1, pojo2, pojo3, pojo4, pojo5, pojo6));
        } else if (type.equalsIgnoreCase("preroadshow"))
        {
            costing_type = "PRECOSTING";
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getPreroadshow().size(); i++)
            {
                if (templist.getPreroadshow().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getPreroadshow().add(templist.getPreroadshow().get(i));
                }


            }
            new_data_pojo.getPreroadshow().addAll(datalist.getPreroadshow());
            for (int i = 0; i < new_data_pojo.getPreroadshow().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getPreroadshow().get(i).getName().toLowerCase(), new_data_pojo.getPreroadshow().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        } else if (type.equalsIgnoreCase("indicative"))
        {

            costing_type = "INDICATIVECOSTING";

            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getIndicative().size(); i++)
            {
                if (templist.getIndicative().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getIndicative().add(templist.getIndicative().get(i));
                }


            }
            new_data_pojo.getIndicative().addAll(datalist.getIndicative());
            for (int i = 0; i < new_data_pojo.getIndicative().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getIndicative().get(i).getName().toLowerCase(), new_data_pojo.getIndicative().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }

        Log.d("shhh", jsonObject.toString());

        // The JSON goes as the request body with media type application/json; charset=utf-8, next
        // to userid, costing_type, design_code and the literal "android".
        Call<String> call_method = apiService.SaveCostingData(userid, costing_type, design_code, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()), "android");
        call_method.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                // A reply that arrives after the user has left the screen has nothing to update.
                if (!isAdded())
                {
                    return;
                }
                // Neither save nor freeze shows the dialog; it is dismissed here only if it is
                // still up from the load.
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                count = 0;

                String res = response.body();
                Log.d("lgg", "" + response.body());
                // Success is detected by the substring "Success", case-sensitive. Any other body,
                // or none (a non-2xx answer), changes nothing and, unlike freeze, shows no message.
                if (res != null && res.contains("Success"))
                {

                    Toast.makeText(getContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                    // Flags are set for the stage on screen when the reply arrives. Saving target,
                    // indicative, pre- or post-roadshow shows right, and a saved stage passes
                    // right's move test; saving PO, the last stage, only records the flag.
                    if (type.equalsIgnoreCase("target"))
                    {
                        is_save_target = "true";
                        right.setVisibility(View.VISIBLE);
                    } else if (type.equalsIgnoreCase("postroadshow"))
                    {
                        is_save_post = "true";
                        right.setVisibility(View.VISIBLE);
                    } else if (type.equalsIgnoreCase("indicative"))
                    {
                        is_save_indicative = "true";
                        right.setVisibility(View.VISIBLE);
                    } else if (type.equalsIgnoreCase("preroadshow"))
                    {
                        is_save_preroad = "true";
                        right.setVisibility(View.VISIBLE);
                    } else
                    {
                        is_save_po = "true";

                    }

                }
            }


            // A failed request changes no flags; the values stay on screen and can be sent again.
            @Override
            public void onFailure(Call<String> call, Throwable t)
            {


                if (progressDialog.isShowing() && progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends the stage on screen to FreezeCostingData with the same body and costing_type as
     * save_api_call; only the freeze listener calls it, once its checks pass.
     */
    public void freeze_api_call(String design_code)
    {
        String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
        String ServerName = SharedPreference.getStringPreference(getActivity(), "StrPortadd");
        String season_id = SharedPreference.getStringPreference(getActivity(), "season_id");
        String ServerImageuploadURL = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";
        final MyServices apiService;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ServerImageuploadURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build();
        apiService = retrofit.create(MyServices.class);
        String costing_type = "";
        JSONObject jsonObject = new JSONObject();
        if (type.equalsIgnoreCase("target"))
        {

            costing_type = "TARGETCOSTING";
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getTarget().size(); i++)
            {
                if (templist.getTarget().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getTarget().add(templist.getTarget().get(i));
                }


            }
            new_data_pojo.getTarget().addAll(datalist.getTarget());
            for (int i = 0; i < new_data_pojo.getTarget().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getTarget().get(i).getName().toLowerCase(), new_data_pojo.getTarget().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }


        } else if (type.equalsIgnoreCase("po"))
        {
            costing_type = "POCOSTING";
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getPo().size(); i++)
            {
                if (templist.getPo().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getPo().add(templist.getPo().get(i));
                }


            }
            new_data_pojo.getPo().addAll(datalist.getPo());
            for (int i = 0; i < new_data_pojo.getPo().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getPo().get(i).getName().toLowerCase(), new_data_pojo.getPo().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        } else if (type.equalsIgnoreCase("postroadshow"))
        {
            // As in save_api_call, the seven reason rows are appended last and so override
            // same-named rows; these are the ids the freeze check just required for each changed
            // cost.
            costing_type = "POSTCOSTING";
            Target_pojo pojo=new Target_pojo();
            pojo.setName("FABRIC_PRICE_REASON_ID");
            pojo.setValue(fabric_price_reason_id);
            pojo.setCaption("FABRIC PRICE REASON ID");
            datalist.getPostroadshow().add(pojo);
            Target_pojo pojo1=new Target_pojo();
            pojo1.setName("ACT_CONSUMPTION_REASON_ID");
            pojo1.setValue(act_consumption_reason_id);
            pojo1.setCaption("ACT CONSUMPTION REASON ID");
            datalist.getPostroadshow().add(pojo1);
            Target_pojo pojo2=new Target_pojo();
            pojo2.setName("CM_COST_REASON_ID");
            pojo2.setValue(cm_cost_reason_id);
            pojo2.setCaption("CM COST REASON ID");
            datalist.getPostroadshow().add(pojo2);
            Target_pojo pojo3=new Target_pojo();
            pojo3.setName("TRIM_COST_REASON_ID");
            pojo3.setValue(trim_cost_reason_id);
            pojo3.setCaption("TRIM COST REASON ID");
            datalist.getPostroadshow().add(pojo3);
            Target_pojo pojo4=new Target_pojo();
            pojo4.setName("EMBROIDERY_COST_REASON_ID");
            pojo4.setValue(embroidery_cost_reason_id);
            pojo4.setCaption("EMBROIDERY COST REASON ID");
            datalist.getPostroadshow().add(pojo4);
            Target_pojo pojo5=new Target_pojo();
            pojo5.setName("PRINT_COST_REASON_ID");
            pojo5.setValue(print_cost_reason_id);
            pojo5.setCaption("PRINT COST REASON ID");
            datalist.getPostroadshow().add(pojo5);
            Target_pojo pojo6=new Target_pojo();
            pojo6.setName("WASH_COST_REASON_ID");
            pojo6.setValue(wash_cost_reason_id);
            pojo6.setCaption("WASH COST REASON ID");
            datalist.getPostroadshow().add(pojo6);
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getPostroadshow().size(); i++)
            {
                if (templist.getPostroadshow().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getPostroadshow().add(templist.getPostroadshow().get(i));
                }


            }
            new_data_pojo.getPostroadshow().addAll(datalist.getPostroadshow());
            for (int i = 0; i < new_data_pojo.getPostroadshow().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getPostroadshow().get(i).getName().toLowerCase(), new_data_pojo.getPostroadshow().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // The reason rows are only for this payload, so they leave the shown list again.
            datalist.getPostroadshow().removeAll(Arrays.asList(pojo, pojo1, pojo2, pojo3, pojo4, pojo5, pojo6));
        } else if (type.equalsIgnoreCase("preroadshow"))
        {
            costing_type = "PRECOSTING";
            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getPreroadshow().size(); i++)
            {
                if (templist.getPreroadshow().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getPreroadshow().add(templist.getPreroadshow().get(i));
                }


            }
            new_data_pojo.getPreroadshow().addAll(datalist.getPreroadshow());
            for (int i = 0; i < new_data_pojo.getPreroadshow().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getPreroadshow().get(i).getName().toLowerCase(), new_data_pojo.getPreroadshow().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        } else if (type.equalsIgnoreCase("indicative"))
        {

            costing_type = "INDICATIVECOSTING";

            Pojo_costing_target_main new_data_pojo = new Pojo_costing_target_main();
            for (int i = 0; i < templist.getIndicative().size(); i++)
            {
                if (templist.getIndicative().get(i).getName().equalsIgnoreCase("mrp"))
                {
                    break;
                } else
                {
                    new_data_pojo.getIndicative().add(templist.getIndicative().get(i));
                }


            }
            new_data_pojo.getIndicative().addAll(datalist.getIndicative());
            for (int i = 0; i < new_data_pojo.getIndicative().size(); i++)
            {

                try
                {
                    jsonObject.put(new_data_pojo.getIndicative().get(i).getName().toLowerCase(), new_data_pojo.getIndicative().get(i).getValue());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        }

        Log.d("unique", jsonObject.toString());

        Call<String> call_method = apiService.FreezeCostingData(userid, costing_type, design_code, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()), "android");
        Log.d("unique", costing_type);
        call_method.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                // A reply that arrives after the user has left the screen has nothing to update.
                if (!isAdded())
                {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                count = 0;

                String res = response.body();
                // Any body without "Success", or none (a non-2xx answer), is reported as not frozen
                // and leaves the flags unchanged.
                if (res != null && res.contains("Success"))
                {

                    Toast.makeText(getContext(), "Freezed successfully", Toast.LENGTH_SHORT).show();
                    Log.d("lgg", "" + response.body());
                    // A freeze marks the stage both saved and frozen and redraws it, so setadapter
                    // fades and disables Save and Freeze. PO is not redrawn, so its buttons keep
                    // their look until it is next drawn, and right is hidden since nothing follows
                    // PO.
                    if (type.equalsIgnoreCase("target"))
                    {
                        is_save_target = "true";
                        is_freeze_target = "true";
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "target");
                    } else if (type.equalsIgnoreCase("postroadshow"))
                    {
                        is_save_post = "true";
                        is_freeze_post = "true";
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "postroadshow");
                    } else if (type.equalsIgnoreCase("indicative"))
                    {
                        is_save_indicative = "true";
                        is_freeze_indicative = "true";
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "indicative");
                    } else if (type.equalsIgnoreCase("preroadshow"))
                    {
                        is_save_preroad = "true";
                        is_freeze_preroad = "true";
                        right.setVisibility(View.VISIBLE);
                        setadapter(datalist, "preroadshow");
                    } else
                    {
                        is_save_po = "true";
                        is_freeze_po = "true";
                        right.setVisibility(View.INVISIBLE);
                    }
                } else
                {
                    Toast.makeText(getContext(), "Not freezed", Toast.LENGTH_SHORT).show();

                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t)
            {


                if (progressDialog.isShowing() && progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Tells the current adapter to rebind its rows without building a new one; adapter is set only
     * by setadapter on a stage with rows, so this needs such a draw first.
     */
    public void refresh()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * No action on this screen.
     */
    @Override
    public void onclick(String productURL, Activity activity, String result_track)
    {

    }

    /**
     * No action on this screen.
     */
    @Override
    public void onclick1(String get_name, String pass_data, Activity activity, String result_track)
    {

    }

    /**
     * Redraws the current stage through setadapter, which re-reads its freeze flag, resets Save
     * and Freeze and, on post-roadshow, reloads the seven reason ids from the rows.
     */
    @Override
    public void onclick_completed() {
        setadapter(datalist,type);
    }

    /**
     * Clears the static datalist and reason ids, which would otherwise stay set after this
     * fragment is gone. Afterwards the ids are null rather than "", until setadapter draws
     * post-roadshow and fills them from the rows.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (datalist != null)
        {
            datalist = null;
        }
        if (fabric_price_reason_id != null)
        {
            fabric_price_reason_id=null;
        }
        if (act_consumption_reason_id != null)
        {
            act_consumption_reason_id=null;
        }
        if (wash_cost_reason_id != null)
        {
            wash_cost_reason_id=null;
        }
        if (print_cost_reason_id != null)
        {
            print_cost_reason_id=null;
        }
        if (embroidery_cost_reason_id != null)
        {
            embroidery_cost_reason_id=null;
        }
        if (trim_cost_reason_id != null)
        {
            trim_cost_reason_id=null;
        }
        if (cm_cost_reason_id != null)
        {
            cm_cost_reason_id=null;
        }

    }
}
