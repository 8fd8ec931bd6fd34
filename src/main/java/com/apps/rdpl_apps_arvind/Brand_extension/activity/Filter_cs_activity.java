/*
 * Shows a grouped, expandable list of filter options and saves the user's choices to a server. On
 * creation the activity shows a progress dialog and calls api_call_filter, which fetches a
 * Filter_brand_pojo, files its flat Filter_Data entries under each Filter_Type caption and hands
 * the groups to a CustomFilterGroupAdapter. Save does nothing until that fetch has set both the
 * response and the adapter; it then reads each group's items back by caption and posts those with
 * status "1" as one JSON object keyed by group position. Refresh posts an empty object instead.
 * Any server response closes the activity, while a network failure leaves it open.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.bk.adapter.filteradapter.CustomFilterGroupAdapter;
import com.apps.rdpl_apps_arvind.Brand_extension.Adapter.Adapter_cs_filter;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_Data_POJO;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_Type_POJO;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_brand_pojo;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.Filter.FilterGroupDataModel;
import com.apps.rdpl_apps_arvind.model.Filter.FilterItemData;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Both save paths share the dataObject field, and the save path also reads filter_brand_pojo and
 * adapter, which only the asynchronous load callback fills in.
 */
public class Filter_cs_activity extends AppCompatActivity {
    /**
     * Vertical list holding one expandable group per filter type; it gets its adapter only after
     * the load request returns.
     */
    RecyclerView filterListView;
    /**
     * Group headers in the order of the server's Filter_Type list; each header's count is the
     * number of preselected items in that group.
     */
    private List<FilterGroupDataModel> listDataHeader;
    /**
     * Items of each group keyed by type caption; the save handler later looks groups up by these
     * same captions.
     */
    private HashMap<String, List<FilterItemData>> listDataChild;
    /**
     * Stays null until the load succeeds with a body, so the save button's guard also covers a
     * failed or empty load.
     */
    CustomFilterGroupAdapter adapter;
    /**
     * One dialog shared by the load, save and refresh requests; each callback dismisses it only if
     * it is showing.
     */
    ProgressDialog progressDialog;
    ImageView save_filter,refresh;
    /**
     * Last parsed load response; its Filter_Type order decides which JSON key each group is saved
     * under.
     */
    Filter_brand_pojo filter_brand_pojo;
    Adapter_cs_filter adapterClassForFilter;
    JSONArray array;
    /**
     * Request body for the most recent save or refresh; each click replaces it with a new object
     * before filling or sending it.
     */
    JSONObject dataObject;
    /**
     * Wires the back, refresh and save buttons and then starts the load, with the dialog already
     * showing so the user cannot act on an empty list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_cs_activity);

        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Clearing the translucent flag and enabling system bar drawing is what lets
        // setStatusBarColor take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        filterListView = findViewById(R.id.filterExpandView);
        filterListView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets the RecyclerView skip relayout of itself when the adapter's contents
        // change.
        filterListView.setHasFixedSize(true);
        refresh=findViewById(R.id.refresh);
        save_filter=findViewById(R.id.save_filter);
        progressDialog = new ProgressDialog(Filter_cs_activity.this);
        progressDialog.setMessage("Loading...");
        // Stays visible until api_call_filter's callback dismisses it on success or failure.
        progressDialog.show();
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saving an empty filter object resets all filters
                dataObject = new JSONObject();
                // Read when the button is clicked, so the current stored user id is used at that
                // time.
                final String str_user_id=SharedPreference.getStringPreference(Filter_cs_activity.this,"UserId");

                // Retrofit rejects a base URL that does not end in a slash, so the appended
                // "Brand/" also supplies the trailing separator the relative endpoint paths need.
                String BaseUrl =     SharedPreference.getStringPreference(Filter_cs_activity.this,"ImageUploadWebApiBaseUrl")+"Brand/";

                // Long 100-second connect and read timeouts; a slower server lands in onFailure.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(100, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS)
                        .build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BaseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                // A fresh client and service proxy are built per click, and nothing is cached
                // between requests.
                MyServices myServices = retrofit.create(MyServices.class);
                Log.d("data_string",dataObject.toString());

                // Sends the user id, the fixed "CES" code and the empty object serialized as "{}"
                // with a JSON content type.
                Call<String> call = myServices.save_filter_cs(str_user_id, "CES",
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString()));

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only a 2xx status shows the success toast; other statuses still run the
                        // rest of this callback.
                        if (response.isSuccessful()){
                            Toast.makeText(getApplicationContext(), "filters applied successfully", Toast.LENGTH_LONG).show();
                        }
                        if(progressDialog != null){
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                        String results = response.body();
                        Log.d("array_as_str",""+response.body());
                        // The activity closes on any HTTP response, including error statuses.
                        finish();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d("tag111",""+t.getMessage());
                        if(progressDialog != null){
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Builds the save payload from the adapter's current check states and posts it with the
        // same endpoint as refresh.
        save_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before the load completes, or when it failed or returned no body, the click is
                // ignored and no dialog is shown.
                if (filter_brand_pojo == null || adapter == null) {
                    return;
                }
                try {
                    if (progressDialog != null) {
                        // Shown here because the load callback dismissed it; each save callback
                        // dismisses it again.
                        progressDialog.show();
                    }
                    // Both are reset per click so selections from an earlier save do not carry
                    // over.
                    array = new JSONArray();
                    dataObject=new JSONObject();
                    JSONObject dataObject1=new JSONObject();
                    JSONArray jsonArray1=new JSONArray();
                    // Captions are collected in server order, and group position i in this list
                    // decides which JSON key the group is written under.
                    List<String> filter_caption=new ArrayList<>();
                    for (int i=0;i<filter_brand_pojo.getFilter_Type().size();i++){
                        filter_caption.add(filter_brand_pojo.getFilter_Type().get(i).getType_caption());
                    }
                    // each group position maps to its own key in the saved filter object
                    for (int i = 0; i < filter_caption.size(); i++) {
                        // Group 0 is written under "Season"; each kept item records its type, id,
                        // code, name, active flag and status with season_ prefixes.
                        if (i == 0) {
                            // Items come from the adapter by caption, the same key api_call_filter
                            // used in listDataChild; a caption with no entry there would make this
                            // loop throw a NullPointerException.
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                // Only items whose status is "1" are sent, so unchecked items
                                // never appear in the payload.
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("season_id",filterItemData.getId());
                                    jsonObject.put("season_code",filterItemData.getType_code());
                                    jsonObject.put("season_name",filterItemData.getName());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray1.put(jsonObject);
                                }
                            }
                            // A group with no checked items adds no key at all rather than an
                            // empty array.
                            if (jsonArray1.length()>0){
                                dataObject.put("Season", jsonArray1);
                            }
                        }
                        // Group 1 goes under "Brand" with brand_id, brand_code and brand_name
                        // fields.
                        if (i == 1) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("type", filterItemData.getType());
                                    jsonObject.put("brand_id", filterItemData.getId());
                                    jsonObject.put("brand_code", filterItemData.getType_code());
                                    jsonObject.put("brand_name", filterItemData.getName());
                                    jsonObject.put("is_active", filterItemData.getIs_active());
                                    jsonObject.put("status", filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }
                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Brand", jsonArray);
                            }
                        }
                        // Group 2 goes under "SubBrand"; the same id, name and code fields use
                        // subbrand_ prefixes.
                        if (i == 2) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();

                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("subbrand_id",filterItemData.getId());
                                    jsonObject.put("subbrand_name",filterItemData.getName());
                                    jsonObject.put("subbrand_code",filterItemData.getType_code());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }
                            }
                            if (jsonArray.length()>0){
                                dataObject.put("SubBrand", jsonArray);
                            }
                        }
                        // Group 3 goes under "Gender" with gender_ prefixed id, name and code.
                        if (i == 3) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData :adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("gender_id",filterItemData.getId());
                                    jsonObject.put("gender_name",filterItemData.getName());
                                    jsonObject.put("gender_code",filterItemData.getType_code());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }
                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Gender", jsonArray);
                            }
                        }
                        // Group 4 goes under "Category" with category_ prefixed id, name and code.
                        if (i == 4) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("category_id",filterItemData.getId());
                                    jsonObject.put("category_name",filterItemData.getName());
                                    jsonObject.put("category_code",filterItemData.getType_code());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }
                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Category", jsonArray);
                            }
                        }
                        // Group 5 goes under "Costlist" with costing_level_ prefixed id, name and
                        // code.
                        if (i == 5) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("costing_level_id",filterItemData.getId());
                                    jsonObject.put("costing_level_name",filterItemData.getName());
                                    jsonObject.put("costing_level_code",filterItemData.getType_code());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }

                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Costlist", jsonArray);
                            }
                        }
                        // Group 6 goes under "Designelist" and sends only an id and a code, with
                        // no name field.
                        if (i == 6) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData :adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("design_code_id",filterItemData.getId());
                                    jsonObject.put("design_code",filterItemData.getType_code());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }

                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Designelist", jsonArray);
                            }
                        }
                        // Group 7 goes under "fglist" and sends the item's code as fgcode, with no
                        // id or name.
                        if (i == 7) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("fgcode",filterItemData.getType_code());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }

                            }
                            if (jsonArray.length()>0){
                                dataObject.put("fglist", jsonArray);
                            }
                        }
                        // Group 8 goes under "Pipeline" and sends only the name, with no id or
                        // code.
                        if (i == 8) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData :adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("pipeline_name",filterItemData.getName());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }

                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Pipeline", jsonArray);
                            }
                        }
                        // Group 9 goes under "Vendor" with the vendor name and id but no code.
                        if (i == 9) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("vendor_name",filterItemData.getName());
                                    jsonObject.put("vendor_id",filterItemData.getId());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }

                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Vendor", jsonArray);
                            }
                        }
                        // Group 10 goes under "Mill" with name and id. Groups at position 11 or
                        // later match no branch and are never sent. For example, with three
                        // captions Season, Brand, Gender and checked items only in Brand, the body
                        // is a single "Brand" array.
                        if (i == 10) {
                            JSONObject dataObject2=new JSONObject();
                            JSONArray jsonArray=new JSONArray();
                            for (FilterItemData filterItemData : adapter.getChildItemList().get(filter_caption.get(i))){
                                if (filterItemData.getStatus().equalsIgnoreCase("1")){
                                    JSONObject jsonObject=new JSONObject();
                                    jsonObject.put("type",filterItemData.getType());
                                    jsonObject.put("mill",filterItemData.getName());
                                    jsonObject.put("mill_id",filterItemData.getId());
                                    jsonObject.put("is_active",filterItemData.getIs_active());
                                    jsonObject.put("status",filterItemData.getStatus());
                                    jsonArray.put(jsonObject);
                                }

                            }
                            if (jsonArray.length()>0){
                                dataObject.put("Mill", jsonArray);
                            }
                        }

                    }
                    // Logs the assembled object, which is "{}" when nothing at all is checked.
                    Log.d("array_as",""+dataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON error the activity is asked to close, but execution still
                    // continues past the catch and posts whatever dataObject holds so far.
                    finish();
                }
                // Same base URL rule and per-click client as the refresh request.
                String BaseUrl =     SharedPreference.getStringPreference(Filter_cs_activity.this,"ImageUploadWebApiBaseUrl")+"Brand/";
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(100, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS)
                        .build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BaseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                MyServices myServices = retrofit.create(MyServices.class);
                Log.d("data_string",dataObject.toString());

                // The user id is read from preferences at send time; the body is the selection
                // object built above.
                Call<String> call = myServices.save_filter_cs(SharedPreference.getStringPreference(Filter_cs_activity.this,"UserId"), "CES",
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString()));

                // Same outcome handling as refresh: any HTTP response toasts on 2xx, dismisses the
                // dialog and closes the activity, while a failure keeps it open.
                call.enqueue(new Callback<String>() {
                                 @Override
                                 public void onResponse(Call<String> call, Response<String> response) {
                                     if (response.isSuccessful()){
                                         Toast.makeText(getApplicationContext(), "filters applied successfully", Toast.LENGTH_LONG).show();
                                     }
                                     if(progressDialog != null){
                                         if(progressDialog.isShowing()){
                                             progressDialog.dismiss();
                                         }
                                     }
                                     String results = response.body();
                                     Log.d("array_as_str",""+response.body());
                                     // Closing happens even when the status is not 2xx.
                                     finish();
                                 }

                                 @Override
                                 public void onFailure(Call<String> call, Throwable t) {
                                     Log.d("tag111",""+t.getMessage());
                                     if(progressDialog != null){
                                         if(progressDialog.isShowing()){
                                             progressDialog.dismiss();
                                         }
                                     }
                                     Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                 }
                             }
                );
            }
        });
        api_call_filter();
    }
    /**
     * Loads the filter definition for the stored user and builds the header list and the
     * caption-to-items map the adapter displays. Called once from onCreate.
     */
    public void api_call_filter() {
        String user_id=SharedPreference.getStringPreference(Filter_cs_activity.this,"UserId");
        // The load uses the same base URL preference and "Brand/" suffix as both save requests.
        String BaseUrl =     SharedPreference.getStringPreference(Filter_cs_activity.this,"ImageUploadWebApiBaseUrl")+"Brand/";
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        Log.e("api_call_filter: ",BaseUrl);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MyServices myServices = retrofit.create(MyServices.class);
        // Passes an empty string first, the fixed "CES" code second and the user id third.
        Call<Filter_brand_pojo> call = myServices.getlist_csfilter("","CES",user_id);

      // Runs on Retrofit's callback executor, which on Android is the main thread, so the adapter
      // can be set directly here.
      call.enqueue(new Callback<Filter_brand_pojo>() {
                                 @Override
                                 public void onResponse(Call<Filter_brand_pojo> call, Response<Filter_brand_pojo> response) {
                                     // Fresh collections on every response, so headers from an
                                     // earlier load are not kept.
                                     listDataHeader = new ArrayList<>();
                                     listDataChild = new HashMap<>();
                                     if (progressDialog != null) {
                                         if (progressDialog.isShowing()) {
                                             progressDialog.dismiss();
                                         }
                                     }
                                     filter_brand_pojo = new Filter_brand_pojo();
                                     // The freshly constructed object is replaced at once; a
                                     // response with no body sets the field back to null.
                                     filter_brand_pojo = response.body();
                                     listDataHeader = new ArrayList<>();
                                     listDataChild = new HashMap<>();
                                     if (progressDialog != null) {
                                         if (progressDialog.isShowing()) {
                                             progressDialog.dismiss();
                                         }
                                     }
                                     filter_brand_pojo = new Filter_brand_pojo();
                                     filter_brand_pojo = response.body();
                                     // A null body, for example after an error status, leaves
                                     // adapter null and the list empty, which also disables save.
                                     if (filter_brand_pojo == null) {
                                         return;
                                     }
                                     List<FilterItemData> list = new ArrayList<FilterItemData>();
                                     List<String> filter_caption = new ArrayList<String>();
                                     // One group per Filter_Type, in server order; that order is
                                     // the group position the save handler maps to JSON keys.
                                     for (int i = 0; i < filter_brand_pojo.getFilter_Type().size(); i++) {
                                         // Each header starts collapsed with a count of 0, which
                                         // is overwritten once its items are counted.
                                         listDataHeader.add(new FilterGroupDataModel(filter_brand_pojo.getFilter_Type().get(i).getType_caption(),false,0));
                                         List<FilterItemData> filterItemDataList = new ArrayList<FilterItemData>();
                                         int count=0;
                                         // Scans the whole flat Filter_Data list for every type,
                                         // so the work is types times data entries.
                                         for (int j = 0; j < filter_brand_pojo.getFilter_Data().size(); j++) {
                                             // Items join the group whose type string matches,
                                             // ignoring case; entries matching no type are never
                                             // shown.
                                             if (filter_brand_pojo.getFilter_Type().get(i).getType().equalsIgnoreCase(filter_brand_pojo.getFilter_Data().get(j).getType())) {
                                                 FilterItemData singleChildItem = new FilterItemData();
                                                 singleChildItem.setId(filter_brand_pojo.getFilter_Data().get(j).getType_id());
                                                 singleChildItem.setName(filter_brand_pojo.getFilter_Data().get(j).getType_name());
                                                 singleChildItem.setStatus(filter_brand_pojo.getFilter_Data().get(j).getStatus());
                                                 singleChildItem.setIs_active(filter_brand_pojo.getFilter_Data().get(j).getIs_active());
                                                 singleChildItem.setType_code(filter_brand_pojo.getFilter_Data().get(j).getType_code());
                                                 singleChildItem.setType(filter_brand_pojo.getFilter_Data().get(j).getType());
                                                 // Counts items already selected on the server. For
                                                 // example, a Season type with three matching entries
                                                 // of status "1", "0", "1" ends with a count of 2.
                                                 if (filter_brand_pojo.getFilter_Data().get(j).getStatus().equals("1")){
                                                      count++;
                                                 }
                                                 filterItemDataList.add(singleChildItem);
                                             }
                                         }
                                         // Keyed by caption, so two types sharing a caption would
                                         // leave the later group's list in the map while both
                                         // headers stay.
                                         listDataChild.put(filter_brand_pojo.getFilter_Type().get(i).getType_caption(), filterItemDataList);
                                         // Header i was added in this same iteration, so the index
                                         // lines up with the current type.
                                         listDataHeader.get(i).setCount(count);
                                         Log.d("msg_log", "" + listDataHeader.size());
                                         Log.d("msg_log_child", "" + listDataChild.size());
                                     }

                                     // Headers and child map go to the adapter, whose child lists
                                     // the save handler reads back.
                                     adapter = new CustomFilterGroupAdapter(listDataHeader, listDataChild);
                                     // setting list adapter
                                     filterListView.setAdapter(adapter);
                                     // The dialog was created in onCreate before this request
                                     // started, so the reference is not null here.
                                     progressDialog.dismiss();
                                 }

                                 @Override
                                 public void onFailure(Call<Filter_brand_pojo> call, Throwable t) {
                                     Log.d("tag111",""+t.getMessage());
                                     if(progressDialog != null){
                                         if(progressDialog.isShowing()){
                                             progressDialog.dismiss();
                                         }
                                     }
                                     Toast.makeText(Filter_cs_activity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                 }
                             }
        );
    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so it is dismissed
     * before the superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
