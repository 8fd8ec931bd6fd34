/*
 * Drives a drill-down tracker screen whose levels are Brand, SUBBRAND, category or kidswear,
 * kids_wear_category_type and Core/Fashion. api_get_data fetches each level, groups the returned
 * rows by their distinct CODE values and shows the rows of one code at a time. The left and right
 * arrows page through those codes with current_code, and tapping the shown code drills one level
 * down, recording it in brand_id, subbrand_id, kidswear_id, category_type_id, category_id or
 * core_id. At Core/Fashion, getids resolves the collected ids and getdatafromapi loads calendar
 * rows, which setadapter11 shows after hiding the code header. backpress and setbrandname step
 * back a level by reading brand_name, the field every handler shares, while the kids checkbox
 * switches a subbrand between its category and kidswear branches.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apps.rdpl_apps_arvind.Brand_extension.Adapter.Adapter_calender_data;
import com.apps.rdpl_apps_arvind.Brand_extension.Adapter.Cts_adapter;
import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Ids_change;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_calender_data;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_cts_trecker;
import com.apps.rdpl_apps_arvind.Brand_extension.model.pojo_cts_role;
import com.apps.rdpl_apps_arvind.Brand_extension.model.pojo_role_cts;
import com.apps.rdpl_apps_arvind.Brand_extension.model.pojo_subbrand_cts;
import com.apps.rdpl_apps_arvind.Pojo_arrow;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.Filter.Model_season;
import com.apps.rdpl_apps_arvind.pojo_brand_cts;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Of the Interface_click_brand callbacks, only onclick_completed has a body here; it reruns the id
 * lookup and calendar fetch with the ids already held.
 */
public class Fragment_cts_treker extends Fragment implements Interface_click_brand {
    /**
     * Only codes starts as an empty list; brandstr stays null until showDialog1 builds it. codes
     * holds the distinct CODE values of the current level in first-seen order.
     */
    ArrayList<String> brandstr,codes = new ArrayList<>();
    TextView name;
    ArrayList<String> subbrand_str;
    ArrayList<String> role_list_str;
    Spinner subbrand_spinner;
    ArrayList<pojo_brand_cts> brand_list;
    ArrayList<pojo_subbrand_cts> subbrand_list;
    pojo_cts_role datalist;
    ArrayList<pojo_role_cts> role_list;
    FloatingActionButton filter_button;
    ImageView right,left;
    RecyclerView recyclerView;

    ProgressDialog progressDialog;
    Dialog dialog;
    /**
     * Names the level now shown; every branch compares it with equalsIgnoreCase, so "SUBBRAND" and
     * "subbrand" act alike.
     */
    String brand_name;
    boolean
            is_brand = false,
            is_subbrand = false,
            is_category = false,
            is_fashion = false,
            is_season = false,
            is_kids_wear = false,
            is_category_type = false,typp =false;
    ArrayList<String> category_list_str,category_list__typestr;

    ArrayList<String> corestr;

    /**
     * "0" stands for no selection. api_get_data and getids send these strings as they are, and the
     * back steps tell the kids path from the category path by whether kidswear_id is "0".
     */
    String brand_id = "0", subbrand_id = "0", kidswear_id = "0" ,category_type_id ="0",core_id="0",category_id="0";
    ArrayList<String> kidwear_str,seasonstr;


    /**
     * All rows of the current level across every code; the arrows filter it by code, and it is
     * replaced wholesale by each list response.
     */
    List<Pojo_cts_trecker> brand_report_list = new ArrayList<>();

    CheckBox kids_checkbox;
    List<Pojo_arrow> arrow = new ArrayList<>() ;
    List<Pojo_arrow> ed_hardy = new ArrayList<>() ;
    List<Pojo_arrow> gap = new ArrayList<>() ;
    List<Pojo_arrow> izod = new ArrayList<>() ;
    List<Pojo_arrow> uspa = new ArrayList<>() ;
    /**
     * Index into codes of the code whose rows are shown; each list response that returns rows
     * resets it to 0.
     */
    int current_code = 0;




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cts_treker, container, false) ;

        // Created once and reused by every request here except the season fetch, which makes its
        // own progress dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.dismiss();

        kids_checkbox = view.findViewById(R.id.checkBox);
        kids_checkbox.setVisibility(View.GONE);

        // Kept so setadapter11 can hand this fragment to the calendar adapter as its click
        // callback.
        onitem = this;
        // Checking switches the subbrand level to the kidswear path, keyed by the subbrand whose
        // code is shown. Unchecking the shown box returns to the subbrand list for brand_id alone;
        // the Brand level clears the box after hiding it, which changes no level.
        kids_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(kids_checkbox.isChecked()){
                    // The calendar view hides the header and arrows; checking the box from there
                    // brings them back before the kidswear list loads.
                    if(name.getVisibility()==View.GONE){
                        name.setVisibility(View.VISIBLE);
                        left.setVisibility(View.VISIBLE);
                        right.setVisibility(View.VISIBLE);
                    }
                    // At the subbrand level the box takes the subbrand of the code now shown; with
                    // no codes loaded, nothing is fetched.
                    if(brand_name.equalsIgnoreCase("subbrand")){
                        if(kids_checkbox.isChecked() && !codes.isEmpty()){
                            subbrand_id = codes.get(current_code);
                            api_get_data("kidswear",brand_id,subbrand_id,"0","0");


                        }

                    }
                    else {
                        // At deeper levels subbrand_id keeps the value chosen earlier, so the
                        // kidswear list is for that subbrand.
                        api_get_data("kidswear",brand_id,subbrand_id,"0","0");
                    }

                }
                else if(kids_checkbox.getVisibility()==View.VISIBLE){
                    if(name.getVisibility()==View.GONE){
                        name.setVisibility(View.VISIBLE);
                        left.setVisibility(View.VISIBLE);
                        right.setVisibility(View.VISIBLE);
                    }
                    brand_name = "subbrand";
                    api_get_data(brand_name,brand_id,"0","0","0");
                }
            }
        });
        recyclerView = view.findViewById(R.id.recyclerview);

        dialog = new Dialog(getActivity());
        name = view.findViewById(R.id.name);
        right = view.findViewById(R.id.right);
        left = view.findViewById(R.id.left);
        left.setVisibility(View.INVISIBLE);
        ImageView back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The screen opens at the Brand level with every id "0".
        brand_name = "Brand";
        // The season request and the list request below both run asynchronously, so the first list
        // fetch reads whatever season_id is already stored; the season response only affects later
        // fetches.
        callApiGetFormData();
        api_get_data(brand_name,"0","0","0","0");







        // Tapping the code header drills one level down, using codes[current_code] as the id for
        // the next request; with no codes loaded the tap does nothing.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String season_id = SharedPreference.getStringPreference(getActivity(),"season_id");



                  if(codes.isEmpty()){
                      return;
                  }
                  // From Brand the next level is SUBBRAND; api_get_data stores that spelling in
                  // brand_name, which the case-insensitive checks treat as subbrand.
                  if(brand_name.equalsIgnoreCase("brand")){
                    brand_id = codes.get(current_code);
                    api_get_data("SUBBRAND",brand_id,"0","0","0");
                }
                  else if(brand_name.equalsIgnoreCase("subbrand")){
                      // The kids checkbox decides whether a subbrand leads to its kidswear groups
                      // or to its categories.
                      if(kids_checkbox.isChecked()){
                        subbrand_id = codes.get(current_code);
                        api_get_data("kidswear",brand_id,subbrand_id,"0","0");
                    }else {
                        subbrand_id = codes.get(current_code);
                        api_get_data("category",brand_id,subbrand_id,"0","0");
                    }
                }
                else if(brand_name.equalsIgnoreCase("category")){
                    category_id = codes.get(current_code);
                    category_type_id = "0";
                    api_get_data("Core/Fashion",brand_id,subbrand_id,category_id,"0");

                }
                else if(brand_name.equalsIgnoreCase("kidswear")){
                    kidswear_id = codes.get(current_code);
                    api_get_data("kids_wear_category_type",brand_id,subbrand_id,"0",kidswear_id);

                }
                else if(brand_name.equalsIgnoreCase("kids_wear_category_type")){
                    category_type_id = codes.get(current_code);
                    api_get_data("Core/Fashion",brand_id,subbrand_id,"0",kidswear_id);

                }
                else if(brand_name.equalsIgnoreCase("Core/Fashion")){
                    core_id = codes.get(current_code);
                    getids();


                }

            }});
        // Moves to the next code. Example: with codes [A, B, C] and current_code 0, the rows whose
        // CODE equals B (ignoring case) are shown, the header reads B, current_code becomes 1, and
        // right stays visible because a third code remains.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(codes.size()>0){
                    if(codes.size()> current_code+1){
                        List<Pojo_cts_trecker> code_rows = new ArrayList<>();
                        for(int i = 0;i<brand_report_list.size();i++){
                            if (codes.size() > 0 && brand_report_list.get(i).getCODE().equalsIgnoreCase(codes.get(current_code +1))){
                                code_rows.add(brand_report_list.get(i));
                            }
                        }

                        setadapter1(code_rows,codes);
                        name.setText(codes.get(current_code+1));
                        current_code++;
                        left.setVisibility(View.VISIBLE);
                        // Hides right once current_code is the last index, e.g. index 2 of three
                        // codes.
                        if(codes.size()<= current_code+1){
                            left.setVisibility(View.VISIBLE);
                            right.setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        // Already at the last code, so only the arrow states change.
                        left.setVisibility(View.VISIBLE);
                        right.setVisibility(View.INVISIBLE);
                    }


                }
                else {
                    left.setVisibility(View.INVISIBLE);
                    right.setVisibility(View.INVISIBLE);
                }


            }

        });
        // Mirror of the right arrow: shows the rows of the previous code and decrements
        // current_code, hiding left once index 0 is reached.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(codes.size()>0){
                    if(current_code >0){
                        List<Pojo_cts_trecker> code_rows = new ArrayList<>();
                        for(int i = 0;i<brand_report_list.size();i++){
                            if (codes.size() > 0 && brand_report_list.get(i).getCODE().equalsIgnoreCase(codes.get(current_code -1))){
                                code_rows.add(brand_report_list.get(i));
                            }
                        }

                        setadapter1(code_rows,codes);
                        name.setText(codes.get(current_code-1));

                        current_code--;
                        right.setVisibility(View.VISIBLE);
                        if(current_code <=0){
                            left.setVisibility(View.INVISIBLE);
                            right.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        left.setVisibility(View.INVISIBLE);
                        right.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    left.setVisibility(View.INVISIBLE);
                    right.setVisibility(View.INVISIBLE);
                }


            }
        });


        return view;
    }

    /**
     * Builds the brand/subbrand/role filter popup from brand_list, subbrand_list and role_list, so
     * setadapter must have filled them first. Each spinner begins with a placeholder entry, and
     * the subbrand spinner first lists every subbrand of every brand until a brand is picked.
     */
    public void showDialog1(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pop_cts_treker);


        Spinner brand = dialog.findViewById(R.id.brand);
        subbrand_spinner = dialog.findViewById(R.id.subbrand);
        Spinner role = dialog.findViewById(R.id.role);
        ImageView right = dialog.findViewById(R.id.right_img);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        brand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder clears is_brand and cuts the subbrand spinner back to
                // its placeholder alone.
                if (position == 0) {
                    is_brand = false;
                    subbrand_str.clear();
                    subbrand_str.add("--SubBrand--");
                    subbrand_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subbrand_str));

                } else {
                    is_brand = true;
                    subbrand_str.clear();
                    subbrand_str.add("--SubBrand--");
                    // Position p maps to brand_list.get(p - 1) because of the placeholder; e.g.
                    // position 2 reads brand_list.get(1). Only subbrands whose BRAND_ID equals
                    // this id, ignoring case, are listed, and the id is also stored in brand_id.
                    String brand_Id = brand_list.get(position - 1).getBRAND_ID();
                    for (int i = 0; i < subbrand_list.size(); i++) {
                        String code = subbrand_list.get(i).getBRAND_ID();
                        if (code.equalsIgnoreCase(brand_Id)) {
                            subbrand_str.add(subbrand_list.get(i).getSUBBRAND_NAME());
                        }
                    }
                    brand_id = brand_Id;
                    subbrand_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subbrand_str));

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        // New lists are made on each call, so reopening the popup does not stack old entries.
        brandstr = new ArrayList<>();

        subbrand_str = new ArrayList<>();

        role_list_str = new ArrayList<>();

        brandstr.add("--Brand--");
        subbrand_str.add("--SubBrand--");
        role_list_str.add("--Role--");


        for (int i = 0; i < brand_list.size(); i++) {
            brandstr.add(brand_list.get(i).getBRAND_NAME());
        }
        for (int i = 0; i < subbrand_list.size(); i++) {
            subbrand_str.add(subbrand_list.get(i).getSUBBRAND_NAME());
        }

        for (int i = 0; i < role_list.size(); i++) {
            role_list_str.add(role_list.get(i).getRole_Name());
        }

        brand.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, brandstr));
        subbrand_spinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, subbrand_str));
        role.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, role_list_str));
        dialog.show();

    }

    /**
     * Fetches the filter lists for the user from the Brand/ base URL and, when a body arrives,
     * hands it to setadapter, which opens the popup.
     */
    public void call_filters(){

        String userID = SharedPreference.getStringPreference(getActivity(),"UserId");
        String strport =SharedPreference.getStringPreference(getActivity(),"StrPortadd");
        String S_ID = SharedPreference.getStringPreference(getActivity(),"season_id");
        String url = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
        //Creating object for our interface
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).client(client) // api base url
                .addConverterFactory(GsonConverterFactory.create()) //Converter Type is Gson
                .build();

        MyServices api = retrofit.create(MyServices.class); //Create object for Api interface
        Call<pojo_cts_role> call = api.getcts_filter(userID);
        call.enqueue(new Callback<pojo_cts_role>() {
            @Override
            public void onResponse(Call<pojo_cts_role> call, Response<pojo_cts_role> response) {

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Closes the previous popup, if one is showing, before setadapter opens a new one.
                if(dialog.isShowing() && dialog!=null){
                    dialog.dismiss();
                }

                datalist = response.body();
                Log.d("lgg", String.valueOf(response.body()));



                // A null body shows a toast only while the fragment is attached to an activity.
                if (datalist != null) {
                    setadapter(datalist);
                } else
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onFailure(Call<pojo_cts_role> call, Throwable t) {
                // A failure only dismisses the progress dialog; no message is shown.
                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }


    /**
     * The three fresh lists are replaced at once by the lists in the response; showDialog1 then
     * iterates all three.
     */
    public void setadapter(pojo_cts_role datalist) {
        brand_list = new ArrayList<>();
        subbrand_list = new ArrayList<>();
        role_list = new ArrayList<>();

        brand_list = datalist.getBrand();
        subbrand_list = datalist.getSubBrand();
        role_list = datalist.getRole();




        showDialog1(getActivity());
    }

    /**
     * Shows the given rows through a new Cts_adapter and a new layout manager on each call,
     * passing codes along with the rows.
     */
    public void setadapter1(List<Pojo_cts_trecker> brand_report_list,ArrayList<String> codes) {

        Cts_adapter adapter = new Cts_adapter(brand_report_list,getActivity(),codes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);

    }

    /**
     * Loads the list for level b_name and makes it current. The user id, season, level name and
     * ids go to the server, and the kids-wear and category arguments are also stored in
     * kidswear_id and category_id for later drill-downs and back steps.
     */
    public void api_get_data(String b_name, String brand_iid, String sub_brand_id, String category_id ,String kids_wear) {
        // The kids checkbox is hidden only at the Brand level and shown at every other level.
        if(b_name.equalsIgnoreCase("brand")){
            kids_checkbox.setVisibility(View.GONE);
            // If the box was checked, this fires its change listener in onCreateView, which leaves
            // the hidden box alone.
            kids_checkbox.setChecked(false);
        }else if(b_name.equalsIgnoreCase("subbrand")){
            kids_checkbox.setVisibility(View.VISIBLE);

        }

        else {
            kids_checkbox.setVisibility(View.VISIBLE);}

        kidswear_id = kids_wear;
        this.category_id = category_id;
        String season_id = SharedPreference.getStringPreference(getActivity(),"season_id");

        if(progressDialog!=null){
            progressDialog.show();
        }
        // brand_name is set at request time, not in the response, so it already names the new
        // level while the old codes are still on screen.
        brand_name = b_name;
        String userID = SharedPreference.getStringPreference(getActivity(),"UserId");
        String strport =SharedPreference.getStringPreference(getActivity(),"StrPortadd");

        String url = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";

        // A new OkHttp client and Retrofit instance are built for each call, with 100-second
        // connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).client(client) // api base url
                .addConverterFactory(GsonConverterFactory.create()) //Converter Type is Gson
                .build();

        MyServices api = retrofit.create(MyServices.class); //Create object for Api interface
        Call<List<Pojo_cts_trecker>> call = api.getlist_cts(userID,season_id,brand_name,brand_iid,sub_brand_id,category_id,kidswear_id,"android");
        call.enqueue(new Callback<List<Pojo_cts_trecker>>() {
            @Override
            public void onResponse(Call<List<Pojo_cts_trecker>> call, Response<List<Pojo_cts_trecker>> response)
            {

                progressDialog.dismiss();
                // A null body leaves an empty list, so the no-data branch below runs.
                brand_report_list  = new ArrayList<>();

                if(response.body()!=null){
                    brand_report_list = response.body();
                }codes = new ArrayList<>();

                // Collects distinct codes in first-seen order; e.g. rows with codes A, A, B give
                // codes [A, B], and the header shows A.
                for(int i = 0;i<brand_report_list.size();i++) {
                        if(!codes.contains(brand_report_list.get(i).getCODE())){
                            codes.add(brand_report_list.get(i).getCODE());
                    }

                }
                if(codes.size()>0){
                    name.setText(codes.get(0));
                    current_code = 0;
                }left.setVisibility(View.INVISIBLE);
                // With zero codes this sets right visible, but the empty-list branch below then
                // hides both arrows.
                if(codes.size()==1){
                    left.setVisibility(View.INVISIBLE);
                    right.setVisibility(View.INVISIBLE);
                }else {
                    right.setVisibility(View.VISIBLE);
                }


                // Only the rows of the first code are shown at first; the arrows filter the rest
                // out of brand_report_list.
                List<Pojo_cts_trecker> code_rows = new ArrayList<>();
                if(brand_report_list!=null){
                    for(int i = 0;i<brand_report_list.size();i++){
                        if (codes.size() > 0 && brand_report_list.get(i).getCODE().equalsIgnoreCase(codes.get(0))){
                            code_rows.add(brand_report_list.get(i));
                        }
                    }
                }


                // An empty level clears the list, shows "No data found" in the header and hides
                // both arrows with GONE.
                if(brand_report_list!=null){
                    if(brand_report_list.size()==0){
                        setadapter1(code_rows,codes);
                        name.setText("No data found");
                        right.setVisibility(View.GONE);
                        left.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }else {
                        setadapter1(code_rows,codes);
                    }
                }
            }

            // A failed call keeps the previous rows and codes on screen, though brand_name already
            // names the new level.
            @Override
            public void onFailure(Call<List<Pojo_cts_trecker>> call, Throwable t) {
                Log.d("tag111",""+t.getMessage());
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Steps back one level like backpress, but does not reset current_code itself and has no case
     * for leaving the calendar view; at Brand it does nothing.
     */
    public void setbrandname() {

        if(brand_name.equalsIgnoreCase("brand")){
            return;
        }else if(brand_name.equalsIgnoreCase("subbrand")){
            // Leaving subbrand reloads the Brand list with brand_id passed as is; the Brand branch
            // of api_get_data hides and unchecks the kids box.
            api_get_data("brand",brand_id,"0","0","0");
            brand_name = "brand";
        }
        else if(brand_name.equalsIgnoreCase("category")){
            brand_name = "subbrand";


            // Goes back from category to the subbrand list, sending the stored subbrand_id along
            // with brand_id.
            api_get_data("SUBBRAND",brand_id,subbrand_id,"0","0");
        }
        else if(brand_name.equalsIgnoreCase("Core/Fashion")){
            // kidswear_id is set to "0" when Core/Fashion is reached from a category and holds the
            // chosen kids-wear code on the kids path, so it picks which list to return to.
            if(!kidswear_id.equalsIgnoreCase("0")){
                brand_name = "kids_wear_category_type";
                api_get_data("kids_wear_category_type",brand_id,subbrand_id,"0",kidswear_id);
            }
            else {
                brand_name = "category";
                api_get_data("category",brand_id,subbrand_id,"0","0");

            }

        }

        else if(brand_name.equalsIgnoreCase("kids_wear_category_type")){
            // Back from kids category types to the kidswear list, keeping kidswear_id as the
            // kids-wear argument.
            brand_name = "kidswear";
            api_get_data("kidswear",brand_id,subbrand_id,"0",kidswear_id);
        }
       else if(brand_name.equalsIgnoreCase("kidswear")){
            brand_name = "subbrand";
            api_get_data("subbrand",brand_id,"0","0","0");
        }

    }

    Interface_click_brand onitem;
    /**
     * Handles a back press: returns true at the Brand level or an unrecognised level, so the
     * caller may leave, and false after starting the fetch for the level above. Each recognised
     * level resets current_code to 0.
     */
    public boolean backpress(){
        // The calendar view is recognised by its hidden header, so this must be read before the
        // header and arrows are shown again below.
        boolean on_calendar = name.getVisibility()==View.GONE;
        name.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        if(brand_name.equalsIgnoreCase("brand")){
            current_code = 0;
            return true;

        }
        else if(brand_name.equalsIgnoreCase("subbrand")){
            // Back to Brand sends "0" for every id.
            current_code = 0;
            api_get_data("brand","0","0","0","0");
            brand_name = "brand";
            return false;

        }
        else if(brand_name.equalsIgnoreCase("category")){
            current_code = 0;
            brand_name = "subbrand";
            // Category returns to the subbrand list with subbrand "0", where setbrandname sends
            // subbrand_id.
            api_get_data("SUBBRAND",brand_id,"0","0","0");
            return false;

        }
        else if(brand_name.equalsIgnoreCase("Core/Fashion")){
            // As in setbrandname, the kids path returns to the kids category types.
            current_code = 0;
            // Leaving the calendar view reloads the Core/Fashion list with the stored ids instead
            // of going up a level, and brand_name stays Core/Fashion.
            if(on_calendar){
                api_get_data("Core/Fashion",brand_id,subbrand_id,category_id,kidswear_id);
                return false;
            }
            // Example: kidswear_id "0" loads the category list; kidswear_id "12" loads the
            // kids_wear_category_type list with "12" sent as the kids-wear argument.
            brand_name = kidswear_id.equalsIgnoreCase("0") ? "category" : "kids_wear_category_type";
            api_get_data(brand_name,brand_id,subbrand_id,"0",kidswear_id);
            return false;

        }

        else if(brand_name.equalsIgnoreCase("kids_wear_category_type")){
            current_code = 0;
            brand_name = "kidswear";
            // Sending "0" as the kids-wear argument resets kidswear_id, where setbrandname keeps
            // it.
            api_get_data("kidswear",brand_id,subbrand_id,"0","0");
            return false;
        }
        else if(brand_name.equalsIgnoreCase("kidswear")){
            current_code = 0;
            brand_name = "subbrand";
            api_get_data("subbrand",brand_id,"0","0","0");
            return false;
        }else {
            return true;
        }

    }

    /**
     * Loads the season list over Volley and stores the first season with STATUS "1" as season_id,
     * which later fetches read from SharedPreference. Without such a season the stored value stays
     * as it was.
     */
    private void callApiGetFormData() {

        // This request is built from the StrPortadd host, while the other requests use the
        // ImageUploadWebApiBaseUrl base.
        String url = "http://"+ SharedPreference.getStringPreference(getActivity(),"StrPortadd")+"/Service1.svc/GetSeasonList/DSY/"
                +SharedPreference.getStringPreference(getActivity(),"UserId");
        Log.d("urlget",url);
        // A local progress dialog, separate from the progressDialog field, covers this request.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(getActivity(), getString(R.string.please_wait));
        if (progressDialog != null) {
            progressDialog.show();
        }


        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog != null) {
                    DialogUtils.hideProgressDialog(progressDialog);
                }
                if (response != null) {
                    try {

                        Log.e("TAG", "Responsema1 : " + response.toString());
                        JSONArray filterArray = new JSONArray(response);

                        // The loop stops at the first match, so entries after it are not read.
                        for (int index = 0; index < filterArray.length(); index++) {

                            Model_season model = new Model_season();
                            JSONObject json = filterArray.getJSONObject(index);
                            model.setSEASON_CODE(json.optString("SEASON_CODE"));
                            model.setSEASON_ID(json.optString("SEASON_ID"));

                            model.setIS_ACTIVE(json.optString("IS_ACTIVE"));
                            model.setSEASON_NAME(json.optString("SEASON_NAME"));
                            model.setSTATUS(json.optString("STATUS"));
                            model.setTYPE(json.optString("TYPE"));
                            // the first season with status "1" becomes the current season
                            if (model.getSTATUS().equalsIgnoreCase("1")) {
                                SharedPreference.setStringPreference(getActivity(), "season_id", model.getSEASON_ID());

                                break;
                            }

                        }
                    } catch (JSONException e) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        e.printStackTrace();
                    }

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);

                Log.e("", "onErrorResponse: track history" + error);
            }
        });

        // Timeout of 10 × 60 × 1000 = 600,000 ms (ten minutes), with 0 retries and a backoff
        // multiplier of 1.0.
        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(10 * 60 * 1000, 0, 1.0f);

        request.setRetryPolicy(mRetryPolicy);

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);

    }

    /**
     * Resolves the full id set for the chosen Core/Fashion code by sending brand_id, subbrand_id,
     * category_id, kidswear_id and category_type_id as the fields hold them, then passes the first
     * returned record's ids to getdatafromapi.
     */
    public void getids() {
        if(progressDialog!=null){
            progressDialog.show();
        }
        String url = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";
        String season_id = SharedPreference.getStringPreference(getActivity(),"season_id");

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
        //Creating object for our interface
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).client(client) // api base url
                .addConverterFactory(GsonConverterFactory.create()) //Converter Type is Gson
                .build();

        MyServices api = retrofit.create(MyServices.class); //Create object for Api interface
        Call<ArrayList<Ids_change>> call = api.Get_IDS_Info1(brand_id,subbrand_id,category_id,kidswear_id,category_type_id);
        call.enqueue(new Callback<ArrayList<Ids_change>>() {
            @Override
            public void onResponse(Call<ArrayList<Ids_change>> call, Response<ArrayList<Ids_change>> response) {
                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();
                if(dialog.isShowing() && dialog!=null){
                    dialog.dismiss();
                }

                // A null body or an empty list ends the flow with only the dialogs dismissed.
                if(response.body()!=null&&response.body().size()>0){
                    // Only the first record is used; its ids, not the fields, feed the calendar
                    // fetch, and the locals shadow the fields so the fields stay unchanged.
                    ArrayList<Ids_change> pojo_ids = response.body();
                    String brand = pojo_ids.get(0).getBRAND_ID();
                    String subbrand= pojo_ids.get(0).getSUBBRAND_ID();
                    String category = pojo_ids.get(0).getCATEGORY_ID();
                    String kidswear_id = pojo_ids.get(0).getKIDSWEAR_ID();
                    String category_type_id = pojo_ids.get(0).getKIDSWEAR_CAT_TYPE();


                    getdatafromapi(brand,subbrand,category,kidswear_id,category_type_id);


                }


            }

            @Override
            public void onFailure(Call<ArrayList<Ids_change>> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();

            }
        });

    }

    /**
     * Loads calendar rows for the resolved ids plus the core_id field; the parameters shadow the
     * same-named fields, which are left unchanged. The service receives its arguments in the order
     * user, season, brand, category, subbrand, kids wear, category type, core.
     */
    public void getdatafromapi(String brand_id, String subbrand_id,String category_id,String kids_wear_id,String cat_type){
        progressDialog.show();
        String userID = SharedPreference.getStringPreference(getActivity(), "UserId");
        String strport = SharedPreference.getStringPreference(getActivity(), "StrPortadd");

        String url = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl") + "Brand/";
        String season_id = SharedPreference.getStringPreference(getActivity(),"season_id");


        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
        //Creating object for our interface
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url).client(client) // api base url
                .addConverterFactory(GsonConverterFactory.create()) //Converter Type is Gson
                .build();

        MyServices api = retrofit.create(MyServices.class); //Create object for Api interface
        Call<ArrayList<Pojo_calender_data>> call = api.getfiltersdata(userID,season_id,brand_id,category_id,subbrand_id,kids_wear_id,cat_type,core_id);
        call.enqueue(new Callback<ArrayList<Pojo_calender_data>>() {
            @Override
            public void onResponse(Call<ArrayList<Pojo_calender_data>> call, Response<ArrayList<Pojo_calender_data>> response) {

                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();

                if(dialog.isShowing() && dialog!=null){
                    dialog.dismiss();
                }
                // A null body still switches to the calendar view, with an empty list and a toast.
                if(response.body()==null){
                    ArrayList<Pojo_calender_data> calendar_list = new ArrayList<>();
                    Log.d("lgg", String.valueOf(response.body()));
                    setadapter11(calendar_list);
                    Toast.makeText(getContext(), "No data found", Toast.LENGTH_SHORT).show();
                }else {
                    ArrayList<Pojo_calender_data> calendar_list = response.body();
                    Log.d("lgg", String.valueOf(response.body()));


                    setadapter11(calendar_list);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Pojo_calender_data>> call, Throwable t) {
                // A failure only dismisses the progress dialog; the previous list stays on screen.
                if (progressDialog.isShowing() && progressDialog != null)
                    progressDialog.dismiss();

            }
        });

    }

    /**
     * Switches to the calendar view; the header and arrows become GONE, the state that backpress
     * and the kids checkbox use to recognise this view.
     */
    public void setadapter11(ArrayList<Pojo_calender_data> calendar_list) {

        name.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        String userID = SharedPreference.getStringPreference(getActivity(),"UserId");
        // The adapter gets this fragment as onitem and, as a separate argument, a newly
        // constructed instance of the fragment.
        Fragment_cts_treker fr = new Fragment_cts_treker();

        Adapter_calender_data adapter = new Adapter_calender_data(calendar_list,getActivity(),onitem,fr);

       recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);

    }

    /**
     * Reruns getids with the ids and core_id already held, reloading the calendar rows.
     */
    @Override
    public void onclick_completed() {
        getids();

    }

    @Override
    public void onclick(String gf, Activity activity, String category_heading) {

    }



    @Override
    public void onclick1(String brandname, String SubbrandName, Activity activity, String Filter) {

    }



}
