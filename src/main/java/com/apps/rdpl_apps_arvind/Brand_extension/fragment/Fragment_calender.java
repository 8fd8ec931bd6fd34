/*
 * Shows a list of brand calendar entries that the user narrows with a filter dialog of spinners
 * for brand, sub-brand, category, category type, kids wear, fashion/core and season. When not
 * opened from a notification, it first fetches the filter lists and saved ids, loads data with
 * those ids, then fetches the lists again and opens the dialog. A notification instead supplies
 * the ids in the arguments and loads data straight away. The dialog's spinner listeners write the
 * chosen ids into shared fields and set the is_ flags, and submit checks those flags before
 * calling getdatafromapi in kids-wear or category mode. Each request builds its own Retrofit
 * client against the stored base URL, and completedata sends a completion status for one entry.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.Adapter.Adapter_calender_data;
import com.apps.rdpl_apps_arvind.Brand_extension.Interface_click_brand;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Brand_calendar;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Calender_brand_main;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Category_calender;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Category_type_calender;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Core_calender;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Ids_pojo_calender;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Kids_wear_pojo;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Pojo_calender_data;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Season_calendar;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Subbrand_calender;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_calender  extends Fragment implements Interface_click_brand{
    FloatingActionButton filter_button;
    ProgressDialog progressDialog;

    RecyclerView recyclerView;

    /**
     * Model lists that setadapter takes from the filter response; the spinner listeners index them
     * by spinner position minus one, because each spinner's first row is a placeholder.
     */
    ArrayList<Brand_calendar> brand_list;
    ArrayList<Subbrand_calender> subbrand_list;
    ArrayList<Category_type_calender> Category_Type_list;
    ArrayList<Core_calender> corefashion_list;
    ArrayList<Kids_wear_pojo> kid_wear_list;
    ArrayList<Season_calendar> season_list;
    ArrayList<Category_calender> category_list;
    /**
     * Saved selections from the filter response; only the first entry is read, to preset the id
     * fields.
     */
    ArrayList<Ids_pojo_calender> Ids_pojo_calender;
     Adapter_calender_data adapter;
    /**
     * Spinner label lists start with a placeholder at index 0, but the matching _ids lists have
     * none, so label index k lines up with id index k-1.
     */
    ArrayList<String> brandstr;
    ArrayList<String> brandstr_ids;
    ArrayList<String> subbrand_str;
    ArrayList<String> subbrand_str_ids;
    ArrayList<String> category_list_str;
    ArrayList<String> category_list_str_ids;
    ArrayList<String> corestr;
    ArrayList<String> corestr_ids;
    ArrayList<String> category_list__typestr;
    ArrayList<String> category_list__typestr_ids;
    ArrayList<String> seasonstr;
    ArrayList<String> seasonstr_ids;
    ArrayList<String> kidwear_str;
    ArrayList<String> kidwear_str_ids;
    Calender_brand_main datalist;
    /**
     * Filter ids sent to getfiltersdata. They are written by the notification arguments, by the
     * saved-ids response, by the spinner listeners, and set to "0" by getdatafromapi for the mode
     * not in use.
     */
    String season_id,brand_id,cat_id,sub_id,cat_type_id,core_id,kids_id;
    Dialog dialog;
    Interface_click_brand onitem;
    Spinner subbrand_spinner;
    /**
     * Selection flags set by the spinner listeners. showDialog1 does not reset them, so they keep
     * their values across dialogs and are read by submit, onclick_completed and getrefresh.
     */
    boolean is_brand = false,is_subbrand=false,is_category=false,is_fashion=false,is_season=false,is_kids_wear=false,is_category_type=false;
    boolean  completed=false;
    /**
     * from_typ records which path started call_filters ("button" or "outside"), and data_from_typ
     * the mode of the last getdatafromapi call; the response callbacks branch on both.
     */
    String from_typ="",data_from_typ="";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendr_brand_frag, container, false);
        // The loading dialog is shown at once and is dismissed by the first response or failure
        // callback.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Passed to the list adapter as its click callback, so adapter events reach
        // onclick_completed and the other interface methods here.
        onitem=this;
        recyclerView=view.findViewById(R.id.recycler_view);
        filter_button=view.findViewById(R.id.filter_button);
        ImageView back_button = view.findViewById(R.id.back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Created early so the response callbacks, which call isShowing on this field, have a
        // dialog object before any filter dialog has been built.
        dialog=new Dialog(getActivity());


        filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try{
                   // The button path fetches the filter lists again and opens the dialog from the
                   // response; exceptions thrown while starting the request are only printed.
                   call_filters("button");
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
        // Opened from a notification: the filter ids come with the arguments
        if(getArguments().get("from").toString().equalsIgnoreCase("notif")){
            // All seven ids come from the arguments as strings; getdatafromapi("") sends them
            // unchanged and does not open the dialog afterwards.
            season_id=getArguments().get("SEASON_ID").toString();
            brand_id=getArguments().get("BRAND_ID").toString();
            cat_id=getArguments().get("CATEGORY_ID").toString();
            sub_id=getArguments().get("SUBBRAND_ID").toString();
            kids_id=getArguments().get("KIDS_WEAR_ID").toString();
            cat_type_id=getArguments().get("KWD_CATEG_TYPE_ID").toString();
            core_id=getArguments().get("CORE_FASH").toString();
            getdatafromapi("");
        }else{
            // Starts the chain call_filters("outside"), then getdatafromapi("outside"), then
            // call_filters("button"), which ends with the filter dialog shown.
            call_filters("outside");
        }
        return view;
    }

    /**
     * Fetches the filter lists and the saved selection for the stored user id. The response
     * presets the id fields from the first saved entry. It then either opens the dialog (button
     * path) or loads data with those ids (outside path).
     */
    public void call_filters(String from_typ){
        this.from_typ=from_typ;
        String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
        String imageutl = SharedPreference.getStringPreference(getActivity(), "StrPortadd");

        String baseurl = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl");
        // The service path is the stored base URL plus "Brand/"; connect and read timeouts are 100
        // seconds each.
        baseurl = baseurl + "Brand/";
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();


        MyServices myService = retrofit.create(MyServices.class);
        Call<Calender_brand_main> call = myService.getlist_calender(userid);
        call.enqueue(new Callback<Calender_brand_main>() {
            @Override
            public void onResponse(Call<Calender_brand_main> call, Response<Calender_brand_main> response) {
                progressDialog.dismiss();
                // Closes any open filter dialog before its lists are rebuilt from this response.
                if(dialog.isShowing()&&dialog!=null){
                    dialog.dismiss();
                }
                datalist=response.body();
                if(datalist!=null){
                    Log.d("tester11",""+datalist.toString());
                    Ids_pojo_calender=new ArrayList<>();
                    Ids_pojo_calender= datalist.getId();
                    Log.d("tester11",""+Ids_pojo_calender);
                    // Only the first saved entry is used, and it overwrites the current id fields,
                    // so on the button path the dialog opens with the saved ids rather than the
                    // last ones chosen.
                    if(Ids_pojo_calender!=null&&Ids_pojo_calender.size()>0){
                        Ids_pojo_calender ids_pojo_calender = Ids_pojo_calender.get(0);
                        brand_id=ids_pojo_calender.getBRAND_ID();
                        sub_id=ids_pojo_calender.getSUB_ID();
                        cat_id=ids_pojo_calender.getCATEGORY_ID();
                        Log.d("tester11",""+ids_pojo_calender.getKWD_ID());
                        core_id=ids_pojo_calender.getCOR_VAL();
                        // The category type id comes from the KWD_ID field of the saved entry.
                        cat_type_id=ids_pojo_calender.getKWD_ID();
                        kids_id=ids_pojo_calender.getKIDS_WEAR_ID();
                        season_id=ids_pojo_calender.getSEASON_ID();
                    }
                }
                Log.d("lgg", "" +  String.valueOf(response.body()));
                // The dialog is only built while the fragment has an activity and the body is
                // non-null; on the outside path the data load goes ahead even when the body was
                // null.
                if(Fragment_calender.this.from_typ.equalsIgnoreCase("button")&&datalist!=null&&getActivity()!=null){
                    setadapter(datalist);
                }else if(Fragment_calender.this.from_typ.equalsIgnoreCase("outside")){
                    getdatafromapi("outside");
                }

            }

            @Override
            public void onFailure(Call<Calender_brand_main> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Replaces the seven model lists with those of the response and opens the filter dialog; the
     * new empty lists made first are overwritten straight away.
     */
    public void setadapter(Calender_brand_main list){
        brand_list=new ArrayList<>();
        subbrand_list=new ArrayList<>();
       Category_Type_list=new ArrayList<>();
        corefashion_list=new ArrayList<>();
        kid_wear_list=new ArrayList<>();
        season_list=new ArrayList<>();
        category_list=new ArrayList<>();

            brand_list=list.getBrand();
           subbrand_list=list.getSub_Brand();
            Category_Type_list=list.getCategory_Type();
            corefashion_list=list.getCore_Fashion();
             kid_wear_list=list.getKids_Wear();
            season_list=list.getSeason();
            category_list=list.getCategory();
        showDialog1(getActivity());
        // The filter button stays hidden while the dialog is open; the dialog's dismiss listener
        // shows it again.
        filter_button.setVisibility(View.GONE);



    }
    /**
     * Builds a new filter dialog each time, wires a listener to each spinner, fills the spinners
     * from the model lists, then preselects each one from the current id fields. The sub-brand
     * spinner gets its adapter only from the brand listener, so its contents follow the chosen
     * brand.
     */
    public void showDialog1(Activity activity){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_brand);

        Spinner brand_spinner=(Spinner)dialog.findViewById(R.id.brand_spinner);
         Spinner season_spinner=(Spinner) dialog.findViewById(R.id.season_spinner);
         subbrand_spinner=(Spinner) dialog.findViewById(R.id.subbrand_spinner);
         Spinner category_typ_spinner=(Spinner) dialog.findViewById(R.id.category_typ_spinner);
         Spinner category_spinner=(Spinner) dialog.findViewById(R.id.category_spinner);
         Spinner core_spinner=(Spinner)dialog.findViewById(R.id.core_spinner);
         Spinner kid_spinner=(Spinner)dialog.findViewById(R.id.kids_wear_spinner);
         CheckBox kidwear_check=(CheckBox)dialog.findViewById(R.id.kid_checkbox);

       final ImageView submit_button=(ImageView)dialog.findViewById(R.id.right_img);
        // The layout must be set on the window to take the full width; the default dialog size
        // would wrap the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                filter_button.setVisibility(View.VISIBLE);
            }
        });
        submit_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Brand, sub-brand, fashion/core and season are always required; the checkbox then
                // decides whether category type plus kids wear, or category alone, must also be
                // set. The toasts name the first missing field in that order.
                if(is_brand&&is_subbrand&&is_fashion&&is_season){
                    if(kidwear_check.isChecked()){
                        if(is_category_type&&is_kids_wear){
                            // Kids mode: getdatafromapi sets cat_id to "0" before the request.
                            getdatafromapi("kids");
                        }else{
                            if(!is_category_type){
                                Toast.makeText(getActivity(),"please select the Category type",Toast.LENGTH_SHORT).show();
                            }else if(!is_kids_wear){
                                Toast.makeText(getActivity(),"please select the Kids Wear",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        if(is_category){
                            // Category mode: getdatafromapi sets kids_id and cat_type_id to "0"
                            // before the request.
                            getdatafromapi("cat");
                        }else{
                            Toast.makeText(getActivity(),"please select the Category",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(!is_brand){Toast.makeText(getActivity(),"please select the Brand",Toast.LENGTH_SHORT).show();
                }else if(!is_subbrand){Toast.makeText(getActivity(),"please select the Sub-Brand",Toast.LENGTH_SHORT).show();
                }else if(!is_fashion){Toast.makeText(getActivity(),"please select the fashion",Toast.LENGTH_SHORT).show();
                }else if(!is_season){Toast.makeText(getActivity(),"please select the Season",Toast.LENGTH_SHORT).show();
                }

            }
        });
        brandstr=new ArrayList<>();
        subbrand_str=new ArrayList<>();
        category_list_str=new ArrayList<>();
        corestr=new ArrayList<>();
        category_list__typestr=new ArrayList<>();
        seasonstr=new ArrayList<>();
   kidwear_str=new ArrayList<>();
        brandstr_ids =new ArrayList<>();
        subbrand_str_ids =new ArrayList<>();
        category_list_str_ids=new ArrayList<>();
        corestr_ids=new ArrayList<>();
        category_list__typestr_ids=new ArrayList<>();
        seasonstr_ids=new ArrayList<>();
      kidwear_str_ids=new ArrayList<>();
        // Each label list starts with a placeholder row, which is why every listener treats
        // position 0 as nothing chosen.
        brandstr.add("--Brand--");
        subbrand_str.add("--SubBrand--");
        seasonstr.add("--Season--");
       kidwear_str.add("--Kids wear--");
        category_list__typestr.add("--Category Type--");
        corestr.add("--fashion/core--");
        category_list_str.add("--Category--");
        brand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder brand leaves the sub-brand spinner with only its own
                // placeholder, so no sub-brand can be picked without a brand.
                if (position==0){
                    is_brand=false;
                    subbrand_str.clear();
                    subbrand_str.add("--SubBrand--");
                    subbrand_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,subbrand_str));
                }else{
                    is_brand=true;
                    subbrand_str.clear();
                    subbrand_str.add("--SubBrand--");
                    // Spinner position is one past the model index, e.g. position 3 selects
                    // brand_list index 2.
                    String b_ids=  brand_list.get(position-1).getBRAND_ID();
                    // Only sub-brands whose BRAND_ID matches the chosen brand are listed, so the
                    // sub-brand spinner holds the placeholder plus that brand's names.
                    for (int i=0;i<subbrand_list.size();i++){
                        if(subbrand_list.get(i).getBRAND_ID().equalsIgnoreCase(b_ids)){
                            subbrand_str.add(subbrand_list.get(i).getSUBBRAND_NAME());
                        }
                    }
                    brand_id=brand_list.get(position-1).getBRAND_ID();
                    subbrand_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,subbrand_str));

                    // Preselects the sub-brand whose id is in sub_id, if that sub-brand's name is
                    // among the rebuilt labels; when several labels match, the last matching index
                    // is the one left selected.
                    for(int i=0;i<subbrand_list.size();i++ ){
                        if(subbrand_list.get(i).getSUBBRAND_ID().equalsIgnoreCase(sub_id)){
                            String sub_name = subbrand_list.get(i).getSUBBRAND_NAME();
                            for(int k=0;k<subbrand_str.size();k++){
                                if(subbrand_str.get(k).equalsIgnoreCase(sub_name)){
                                    subbrand_spinner.setSelection(k);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        subbrand_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    is_subbrand=false;
                }else{
                    is_subbrand=true;
                    for(int i=0;i<subbrand_list.size();i++){
                        // Labels carry only names, so the id is found by matching the name and
                        // then the chosen brand's id; the first entry matching both sets sub_id.
                        // Without the brand check, a name shared by two brands could give the
                        // other brand's id.
                        if(subbrand_list.get(i).getSUBBRAND_NAME().equalsIgnoreCase(subbrand_str.get(position))){
                            if(subbrand_list.get(i).getBRAND_ID().equalsIgnoreCase(brand_id)) {
                                sub_id = subbrand_list.get(i).getSUBBRAND_ID();
                                break;
                            }

                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    is_category=false;
                }else{
                    // Index offset by one for the placeholder, e.g. position 1 gives category_list
                    // index 0.
                    cat_id=category_list.get(position-1).getCATEGORY_ID();
                    is_category=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        core_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position==0){
                    is_fashion=false;
                }else{
                    // Fashion/core entries use the same value as label and id, so core_id is the
                    // text shown in the spinner.
                    core_id=corefashion_list.get(position-1).getVal();
                    is_fashion=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        season_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    is_season=false;
                }else{
                    // Season labels are season codes, but the stored value is the SEASON_ID at
                    // position minus one.
                    season_id=season_list.get(position-1).getSEASON_ID();
                    is_season=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        kid_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    is_kids_wear=false;
                }else{
                    kids_id=kid_wear_list.get(position-1).getKIDSWEAR_ID();
                    is_kids_wear=true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        category_typ_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    is_category_type=false;
                }else{
                    // The category type id is the entry's FIXED_VALUE_ID, and its label is
                    // FIXED_VALUE_NAME.
                    cat_type_id=Category_Type_list.get(position-1).getFIXED_VALUE_ID();
                    is_category_type=true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Presets the ids again from the first saved entry before the spinners are filled, so the
        // preselection below uses the saved values.
        if(Ids_pojo_calender!=null&&Ids_pojo_calender.size()>0){
            Ids_pojo_calender ids_pojo_calender = Ids_pojo_calender.get(0);
            brand_id=ids_pojo_calender.getBRAND_ID();
            sub_id=ids_pojo_calender.getSUB_ID();
            cat_id=ids_pojo_calender.getCATEGORY_ID();
            core_id=ids_pojo_calender.getCOR_VAL();
            cat_type_id=ids_pojo_calender.getKWD_ID();
            kids_id=ids_pojo_calender.getKIDS_WEAR_ID();
            season_id=ids_pojo_calender.getSEASON_ID();
        }
        for(int i=0;i<brand_list.size();i++){
            brandstr.add(brand_list.get(i).getBRAND_NAME());
            brandstr_ids.add((brand_list.get(i).getBRAND_ID()));
        }
        // Fills the sub-brand labels with every sub-brand, but the sub-brand spinner is given its
        // adapter only by the brand listener, which rebuilds this list for one brand.
        for (int k=0;k<subbrand_list.size();k++){
            subbrand_str_ids.add(subbrand_list.get(k).getSUBBRAND_ID());
            subbrand_str.add(subbrand_list.get(k).getSUBBRAND_NAME());
        }
        for (int k=0;k<category_list.size();k++){

            category_list_str_ids.add(category_list.get(k).getCATEGORY_ID());
            category_list_str.add(category_list.get(k).getCATEGORY_NAME());

        }
        // Core values fill both the id list and the label list, because Core_calender is read only
        // through getVal.
        for (int k=0;k<corefashion_list.size();k++){
            corestr_ids.add(corefashion_list.get(k).getVal());
            corestr.add(corefashion_list.get(k).getVal());
        }
        for (int k=0;k<Category_Type_list.size();k++){
            category_list__typestr_ids.add(Category_Type_list.get(k).getFIXED_VALUE_ID());
            category_list__typestr.add(Category_Type_list.get(k).getFIXED_VALUE_NAME());
        }
        for (int k=0;k<season_list.size();k++){
            seasonstr_ids.add(season_list.get(k).getSEASON_ID());
            seasonstr.add(season_list.get(k).getSEASON_CODE());
        }
        for (int k=0;k<kid_wear_list.size();k++){
            kidwear_str_ids.add(kid_wear_list.get(k).getKIDSWEAR_ID());
            kidwear_str.add((kid_wear_list.get(k).getAGE_GROUP()));
        }
        // The adapters wrap the label lists, so each spinner's positions follow those lists with
        // the placeholder at 0.
        brand_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,brandstr));
        core_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,corestr));
        category_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,category_list_str));
        category_typ_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,category_list__typestr));
        season_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,seasonstr));
        kid_spinner.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,kidwear_str));
        kid_spinner.setPrompt("kids");
            // Finds the saved brand id in brand_list, then its name among the labels, and selects
            // that index; e.g. a saved brand at brand_list index 1 shows at label index 2. If two
            // labels share the name, the last one wins.
            for(int i=0;i<brand_list.size();i++ ){
                if(brand_list.get(i).getBRAND_ID().equalsIgnoreCase(brand_id)){
                    String b_name = brand_list.get(i).getBRAND_NAME();
                    for(int j=0;j<brandstr.size();j++){
                        if(brandstr.get(j).equalsIgnoreCase(b_name)){
                            brand_spinner.setSelection(j);
                        }
                    }
                }
            }
        // Same id-to-name-to-index lookup for the category; when cat_id is "0" or matches nothing,
        // the spinner stays on its placeholder.
        for(int i=0;i<category_list.size();i++ ){
            if(category_list.get(i).getCATEGORY_ID().equalsIgnoreCase(cat_id)){
                String catny_name = category_list.get(i).getCATEGORY_NAME();
                for(int j=0;j<category_list_str.size();j++){
                    if(category_list_str.get(j).equalsIgnoreCase(catny_name)){
                        category_spinner.setSelection(j);
                    }
                }
            }
        }
        // A category type id of "0", or none at all, means the plain category mode, and any other
        // value opens the dialog in kids-wear mode. This runs before the checkbox listener below is
        // attached, so the visibility is set here directly.
        if(cat_type_id!=null&&!cat_type_id.equalsIgnoreCase("0")){
            kidwear_check.setChecked(true);
            category_spinner.setVisibility(View.GONE);
            category_typ_spinner.setVisibility(View.VISIBLE);
            kid_spinner.setVisibility(View.VISIBLE);
        }else{
            kidwear_check.setChecked(false);
            category_spinner.setVisibility(View.VISIBLE);
            category_typ_spinner.setVisibility(View.GONE);
            kid_spinner.setVisibility(View.GONE);
        }
        // The kids-wear preselection matches on the AGE_GROUP label, since that is what the
        // spinner shows.
        for(int i=0;i<kid_wear_list.size();i++ ){
            if(kid_wear_list.get(i).getKIDSWEAR_ID().equalsIgnoreCase(kids_id)){
                String age_name = kid_wear_list.get(i).getAGE_GROUP();
                for(int j=0;j<kidwear_str.size();j++){
                    if(kidwear_str.get(j).equalsIgnoreCase(age_name)){
                        kid_spinner.setSelection(j);
                    }
                }
            }
        }
        // Core values are their own labels, so this selects the row whose text equals core_id.
        for(int i=0;i<corefashion_list.size();i++ ){
            if(corefashion_list.get(i).getVal().equalsIgnoreCase(core_id)){
                String core_sta = corefashion_list.get(i).getVal();
                for(int j=0;j<corestr.size();j++){
                    if(corestr.get(j).equalsIgnoreCase(core_sta)){
                        core_spinner.setSelection(j);
                    }
                }
            }
        }
        // The category type lookup goes from FIXED_VALUE_ID to FIXED_VALUE_NAME and then to the
        // label index.
        for(int i=0;i<Category_Type_list.size();i++ ){
            if(Category_Type_list.get(i).getFIXED_VALUE_ID().equalsIgnoreCase(cat_type_id)){
                String catyp = Category_Type_list.get(i).getFIXED_VALUE_NAME();
                for(int j=0;j<category_list__typestr.size();j++){
                    if(category_list__typestr.get(j).equalsIgnoreCase(catyp)){
                        category_typ_spinner.setSelection(j);
                    }
                }
            }
        }
        // Season labels follow season_list in order after the placeholder, so the index is shifted
        // by one directly, e.g. season_list index 0 is spinner position 1.
        for(int i=0;i<season_list.size();i++ ){
            if(season_list.get(i).getSEASON_ID().equalsIgnoreCase(season_id)){
                season_spinner.setSelection(i+1);
            }
        }

        // Attached after the preset above, so from here on only checkbox changes toggle between
        // the category spinner and the category type plus kids-wear spinners.
        kidwear_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(kidwear_check.isChecked()){
                    category_typ_spinner.setVisibility(View.VISIBLE);
                    kid_spinner.setVisibility(View.VISIBLE);
                   category_spinner.setVisibility(View.GONE);
                }else{
                    category_typ_spinner.setVisibility(View.GONE);
                    kid_spinner.setVisibility(View.GONE);
                    category_spinner.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Puts a new adapter on the list for the given rows; an empty list clears the shown rows.
     */
    public void setadapter1(ArrayList<Pojo_calender_data> list){
        String id = SharedPreference.getStringPreference(getActivity(),"UserId");
          adapter = new Adapter_calender_data(list, getActivity(), onitem,new Fragment_calender());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
    /**
     * Sends the completion status for one entry, mapping status "1" to "1" and any other value to
     * "0", with the app version name prefixed by "A_". The request is asynchronous: the returned
     * value is whatever completed holds when the call is queued, and the callbacks set it when the
     * response arrives.
     */
    public boolean completedata(String id_from_no,String status){
        if(progressDialog!=null) {
            progressDialog.show();
        }
        String completevalue="0";
        if(status.equalsIgnoreCase("1")){
            completevalue = "1";
        }else{
            completevalue = "0";
        }

        String versionName = Utils.getAppVersion(getContext());

        String userid = SharedPreference.getStringPreference(getContext(), "UserId");
        String imageutl = SharedPreference.getStringPreference(getContext(), "StrPortadd");

        String baseurl = SharedPreference.getStringPreference(getContext(), "ImageUploadWebApiBaseUrl");
        baseurl = baseurl + "Brand/";
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();


        MyServices myService = retrofit.create(MyServices.class);
        // The response body is not read; only the HTTP success status decides the toast and the
        // completed flag.
        Call<Calender_brand_main> call = myService.submitcomplete(userid,id_from_no,completevalue,"A_"+versionName);
        call.enqueue(new Callback<Calender_brand_main>() {
            @Override
            public void onResponse(Call<Calender_brand_main> call, Response<Calender_brand_main> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    Toast.makeText(getContext(),"Completed successfully",Toast.LENGTH_SHORT).show();
                    completed = true;
                }else{
                    Toast.makeText(getContext(),"Something went wrong",Toast.LENGTH_SHORT).show();
                    completed = false;
                }


            }

            @Override
            public void onFailure(Call<Calender_brand_main> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                completed = false;
            }
        });
        return completed;
    }
    /**
     * Loads calendar rows for the current id fields. The mode decides which ids are set to "0":
     * "kids" clears the category, "cat" clears kids wear and category type, and any other value
     * sends all ids unchanged. The mode is kept in data_from_typ for the callbacks and for
     * refreshes.
     */
    public void getdatafromapi(String from_type){
        this.data_from_typ=from_type;
         if (from_type.equalsIgnoreCase("kids")){
             cat_id="0";
         }else if(from_type.equalsIgnoreCase("cat")){
             kids_id="0";
             cat_type_id="0";
         }
        if(progressDialog!=null) {
            progressDialog.show();
        }
        String userid = SharedPreference.getStringPreference(getActivity(), "UserId");
        String imageutl = SharedPreference.getStringPreference(getActivity(), "StrPortadd");

        String baseurl = SharedPreference.getStringPreference(getActivity(), "ImageUploadWebApiBaseUrl");
        baseurl = baseurl + "Brand/";
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();
        

        MyServices myService = retrofit.create(MyServices.class);
        // The argument order is user, season, brand, category, sub-brand, kids wear, category
        // type, core.
        Call<ArrayList<Pojo_calender_data>> call = myService.getfiltersdata(userid,season_id,brand_id,cat_id,sub_id,kids_id,cat_type_id,core_id);
        call.enqueue(new Callback<ArrayList<Pojo_calender_data>>() {
            @Override
            public void onResponse(Call<ArrayList<Pojo_calender_data>> call, Response<ArrayList<Pojo_calender_data>> response) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                if(dialog.isShowing()&&dialog!=null){
                    dialog.dismiss();
                }
                // A null body shows a toast and the filter button but leaves the current list as
                // it was.
                if(response.body()==null){
                    Toast.makeText(getContext(),"No data found",Toast.LENGTH_SHORT).show();
                    filter_button.setVisibility(View.VISIBLE);
                    if(data_from_typ.equalsIgnoreCase("outside")){
                        call_filters("button");
                    }
                }else{
                    ArrayList<Pojo_calender_data> pojo_calender_data = response.body();

                    // An empty list still goes to setadapter1, so the old rows are replaced by an
                    // empty list after the toast.
                    if(pojo_calender_data.size()==0){
                        filter_button.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),"No data found",Toast.LENGTH_SHORT).show();
                    }
                    Log.d("lgg", "" +  String.valueOf(response.body()));
                    setadapter1(pojo_calender_data);
                    // On the outside path the filter dialog is opened after the load, whether the
                    // body was null, empty or filled, and also after a failure.
                    if(data_from_typ.equalsIgnoreCase("outside")){
                        call_filters("button");
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Pojo_calender_data>> call, Throwable t) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                if(data_from_typ.equalsIgnoreCase("outside")){
                    call_filters("button");
                }
            }
        });
    }

    @Override
    public void onclick(String imgurl, Activity activity, String from_typ) {

    }

    /**
     * This reloads with the current dialog choices, preferring kids wear when both its fields are
     * set, unless the last load was by category. If neither set is complete, nothing is reloaded.
     */
    @Override
    public void onclick_completed() {
        if (is_category_type&&is_kids_wear&&!data_from_typ.equalsIgnoreCase("cat")){
            getdatafromapi("kids");
        }else if(is_category){
            getdatafromapi("cat");
        }
    }

    /**
     * Interface callback with an empty body, so this fragment ignores it.
     */
    @Override
    public void onclick1(String img, String sts, Activity activity, String ids) {

    }
    /**
     * Uses the same choice as onclick_completed: kids mode when category type and kids wear are
     * both set and the last load was not by category, otherwise category mode if a category is
     * set, otherwise nothing.
     */
    public void getrefresh() {
        if (is_category_type&&is_kids_wear&&!data_from_typ.equalsIgnoreCase("cat")){
            getdatafromapi("kids");
        }else if(is_category){
            getdatafromapi("cat");
        }
    }
}
