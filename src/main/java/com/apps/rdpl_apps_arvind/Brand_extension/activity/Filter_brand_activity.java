/*
 * Loads a user's filter options from a web service into a grouped list, and lets the user either
 * save the selected options back or post an empty set to reset them. onCreate sends the load
 * request. Its callback turns each filter type in the response into a group header, makes the
 * filter data entries of that type into the group's children, and installs
 * CustomFilterGroupAdapter. The save button reads the children back from that adapter, keeps those
 * with status "1", groups them into JSON arrays under per-type keys and posts the object. Both
 * posting paths finish the activity once any HTTP response arrives, and all three requests share
 * one ProgressDialog.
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
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_Data_POJO;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_Type_POJO;
import com.apps.rdpl_apps_arvind.Brand_extension.model.Filter_brand_pojo;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.Adapter_classs_filters;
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen that shows and saves the filter groups. All of its wiring and network calls are set up
 * inside onCreate.
 */
public class Filter_brand_activity extends AppCompatActivity {

    /**
     * Last parsed load response. It stays null until the load callback gets a body, and the save
     * handler treats null as "not loaded yet".
     */
    Filter_brand_pojo filter_brand_pojo;

    RecyclerView filterListView;
    Adapter_classs_filters adapterClassForFilter;
    /**
     * Created only in the load callback. The save handler reads the user's current selections back
     * through its getChildItemList().
     */
    private CustomFilterGroupAdapter adapter;
    /**
     * Shared by the load, save and refresh requests. Each callback dismisses it only if it is
     * showing, so a second dismissal is harmless.
     */
    ProgressDialog progressDialog;
    /**
     * dataObject is replaced on every save or refresh click and becomes the JSON request body for
     * that click.
     */
    JSONObject final_object,dataObject;
    JSONArray array;
    ImageView refresh,save_filter;
    /**
     * One header per filter type, in the same order as getFilter_Type(). The save handler relies
     * on index i here matching caption i.
     */
    private List<FilterGroupDataModel> listDataHeader;
    /**
     * Maps each type caption to that group's child items. The same captions are used as lookup
     * keys when saving.
     */
    private HashMap<String, List<FilterItemData>> listDataChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_brand_activity);

         filterListView = findViewById(R.id.filterExpandView);
        filterListView.setLayoutManager(new LinearLayoutManager(this));
        filterListView.setHasFixedSize(true);
        refresh=findViewById(R.id.refresh);
        save_filter=findViewById(R.id.save_filter);
        Window window = getWindow();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Shown before the load request is queued. Either load callback dismisses it.
        progressDialog.show();
        final_object= new JSONObject();
        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // window draws system bar backgrounds, so these two lines must come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        ImageView back_filter=findViewById(R.id.back);
        back_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read once here and captured by all three request callbacks below. Every request is sent
        // for this same user.
        String user_id= SharedPreference.getStringPreference(Filter_brand_activity.this,"UserId");

        SharedPreference.getStringPreference(Filter_brand_activity.this,"StrPortadd");

        save_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the load succeeds there is nothing to read back, so a click is ignored
                // rather than building a body from null state.
                if (filter_brand_pojo == null || adapter == null) {
                    return;
                }
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }

                    // Fresh containers on each click, so a second save does not carry over entries
                    // from the first.
                    array=new JSONArray();
                    dataObject=new JSONObject();


                    progressDialog.show();

                    JSONObject object_user_apply=new JSONObject();
                    JSONObject object_year_apply=new JSONObject();
                    JSONObject object_sub_brand=new JSONObject();
                    JSONObject object_activity=new JSONObject();
                    JSONObject object_month=new JSONObject();
                    JSONObject object_style=new JSONObject();
                    JSONObject object_engpur=new JSONObject();
                    JSONObject object_pipeline=new JSONObject();
                    JSONObject object_vendor=new JSONObject();
                    JSONObject object_dc_code=new JSONObject();

                    JSONArray array_user=new JSONArray();
                    JSONArray array_year=new JSONArray();
                    JSONArray array_sub_brand=new JSONArray();
                    JSONArray array_activity=new JSONArray();
                    JSONArray array_month=new JSONArray();
                    JSONArray array_style=new JSONArray();
                    JSONArray array_engpur=new JSONArray();
                    JSONArray array_pipeline=new JSONArray();
                    JSONArray array_vendor=new JSONArray();
                    JSONArray array_dc_code=new JSONArray();
                    JSONArray array_condition=new JSONArray();
                    // Captions and types are copied in server order. Index i into these lists
                    // lines up with listDataHeader and with the group order the adapter was built
                    // from.
                    List<String> filter_caption=new ArrayList<>();
                    List<String> filter_caption_type=new ArrayList<>();
                    for(int a=0;a<filter_brand_pojo.getFilter_Type().size();a++){
                        filter_caption.add(filter_brand_pojo.getFilter_Type().get(a).getType_caption());
                        filter_caption_type.add(filter_brand_pojo.getFilter_Type().get(a).getType());
                    }

                    for (int i = 0; i < filter_caption.size(); i++) {
                        // Looks up the group's children by caption. Their status values reflect
                        // whatever the user toggled through the adapter, which is why the adapter
                        // and not the original response is read.
                        List<FilterItemData> childItem = adapter.getChildItemList().get(filter_caption.get(i));
                        Log.d("msgg", "" + adapter.getChildItemList().get(i));
                        for (int j = 0; j < childItem.size(); j++) {
                            {
                                // Only selected children (status "1") are sent. Unselected ones
                                // are left out of the body entirely rather than sent with status
                                // "0".
                                if(childItem.get(j).getStatus().equalsIgnoreCase("1")){

                                    // The year and merchant branches test the header name, which
                                    // came from caption i. The other branches test the caption
                                    // directly, and the first matching branch wins.
                                    FilterGroupDataModel listgroup = listDataHeader.get(i);
                                    if (listgroup.getName().equalsIgnoreCase("year")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("year",childItem.get(j).getName());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_year.put(object);

                                    }
                                    else if (listgroup.getName().equalsIgnoreCase("merchant")) {
                                        // For merchants, the item's type code is sent as
                                        // user_lname, next to the id and name.
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("user_id",childItem.get(j).getId());
                                        object.put("user_name", childItem.get(j).getName());
                                        object.put("user_lname",childItem.get(j).getType_code());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_user.put(object);

                                    }
                                    else if (filter_caption.get(i).equalsIgnoreCase("Sub-Brand")) {
                                        // Each fixed-name branch sends the same three item fields
                                        // (id, name, type code) under its own key names. Only the
                                        // key names and the target array differ.
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("subbrand_id",childItem.get(j).getId());
                                        object.put("subbrand_code", childItem.get(j).getType_code());
                                        object.put("subbrand_name", childItem.get(j).getName());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_sub_brand.put(object);
                                    }
                                    else if (filter_caption.get(i).equalsIgnoreCase("Activity Name")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("activity_id",childItem.get(j).getId());
                                        object.put("activity_name",childItem.get(j).getName());
                                        object.put("activity_name1",childItem.get(j).getType_code());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());
                                        array_activity.put(object);


                                    }

                                    else if (filter_caption.get(i).equalsIgnoreCase("Month")) {
                                        // For months, the item id goes out as mth and the type
                                        // code goes out as year.
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("mth",childItem.get(j).getId());
                                        object.put("month_name",childItem.get(j).getName());
                                        object.put("year",childItem.get(j).getType_code());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_month.put(object);

                                    }

                                    else if (filter_caption.get(i).equalsIgnoreCase("Style No")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("style_no",childItem.get(j).getId());
                                        object.put("style_no1",childItem.get(j).getName());
                                        object.put("style_no2",childItem.get(j).getType_code());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_style.put(object);


                                    }

                                    else if (filter_caption.get(i).equalsIgnoreCase("Fashion/Core")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("fashion_name",childItem.get(j).getId());
                                        object.put("fashion_name1",childItem.get(j).getName());
                                        object.put("fashion_name2",childItem.get(j).getType_code());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());
                                        array_pipeline.put(object);

                                    }

                                    else if (filter_caption.get(i).equalsIgnoreCase("FOB")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("engg_pure_fob",childItem.get(j).getId());
                                        object.put("engg_pure_fob1",childItem.get(j).getName());
                                        object.put("engg_pure_fob2",childItem.get(j).getType_code());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());
                                        array_engpur.put(object);

                                    }

                                    else if (filter_caption.get(i).equalsIgnoreCase("FG Vendor")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("vendor_id",childItem.get(j).getId());
                                        object.put("vendor_code",childItem.get(j).getType_code());
                                        object.put("vendor_name",childItem.get(j).getName());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_vendor.put(object);

                                    }
                                    else if (filter_caption.get(i).equalsIgnoreCase("Design code")) {
                                        JSONObject object = new JSONObject();
                                        object.put("type",childItem.get(j).getType());
                                        object.put("design_code",childItem.get(j).getId());
                                        object.put("design_code1",childItem.get(j).getType_code());
                                        object.put("design_code2",childItem.get(j).getName());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put("status",childItem.get(j).getStatus());

                                        array_dc_code.put(object);

                                    }
                                    else {
                                        // Any other group is keyed by its lower-cased caption
                                        JSONObject object = new JSONObject();
                                        // Example: for a group captioned "Color", a selected item
                                        // becomes {type, color_id, status, is_active, color_name}.
                                        // It is filed under the key "Color" once the group is
                                        // flushed below.
                                        object.put("type",childItem.get(j).getType());
                                        object.put(filter_caption.get(i).toLowerCase()+"_id",childItem.get(j).getId());
                                        object.put("status",childItem.get(j).getStatus());
                                        object.put("is_active",childItem.get(j).getIs_active());
                                        object.put(filter_caption.get(i).toLowerCase()+"_name",childItem.get(j).getName());
                                        array_condition.put(object);
                                    }

                                }

                            }

                        }
                        // Flushed after each group's children are processed. Non-empty arrays are
                        // stored and then replaced with new ones, so the next group starts empty.
                        // Without the reset, the second unlisted group's key would also carry the
                        // first group's entries.
                        if(array_condition.length()>0){

                            dataObject.put(filter_caption.get(i),array_condition);
                            array_condition=new JSONArray();
                        }
                        // The remaining arrays go under fixed keys. If two groups both land in the
                        // same fixed array, the later group's put replaces the earlier one in
                        // dataObject.
                        if(array_engpur.length()>0){

                            dataObject.put("ENGPUR",array_engpur);
                            array_engpur=new JSONArray();
                        }
                        if(array_pipeline.length()>0){

                            dataObject.put("Pipeline",array_pipeline);
                            array_pipeline=new JSONArray();
                        }
                        if(array_style.length()>0){

                            dataObject.put("Style",array_style);
                            array_style=new JSONArray();
                        }
                        if(array_month.length()>0){

                            dataObject.put("Month",array_month);

                            array_month=new JSONArray();
                        }
                        if(array_activity.length()>0){

                            dataObject.put("Activity_name",array_activity);
                            array_activity=new JSONArray();
                        }
                        if(array_sub_brand.length()>0){

                            dataObject.put("SubBrand",array_sub_brand);
                            array_sub_brand=new JSONArray();
                        }

                        if(array_user.length()>0){

                            dataObject.put("User",array_user);
                            array_user=new JSONArray();
                        }
                        if(array_year.length()>0){

                            dataObject.put("Year",array_year);
                            array_year=new JSONArray();
                        }

                        if(array_vendor.length()>0){

                            dataObject.put("Vendor",array_vendor);

                            array_vendor=new JSONArray();
                        }
                        if(array_dc_code.length()>0){

                            dataObject.put("Design_Code",array_dc_code);

                            array_dc_code=new JSONArray();
                        }

                    }

                    // Retrofit requires a base URL ending in "/", which the path suffix supplies.
                    // The same URL is built in all three request paths.
                    String str=SharedPreference.getStringPreference(Filter_brand_activity.this, "ImageUploadWebApiBaseUrl")+"PDTAStatusReport/";

                    // Connect and read timeouts of 100 seconds. A slow server keeps the dialog up
                    // until the callback runs.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .connectTimeout(100, TimeUnit.SECONDS)
                            .readTimeout(100, TimeUnit.SECONDS)
                            .build();

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(str)
                            .client(httpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    MyServices myServices = retrofit.create(MyServices.class);
                    Log.d("data_string",""+dataObject.toString());

                    // The JSON is sent as a raw string body with a JSON media type, not through
                    // the Gson converter.
                    RequestBody body =
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    dataObject.toString());


                    // Asynchronous call. On Android, Retrofit delivers these callbacks on the main
                    // thread, so the toasts and finish() run there.
                    myServices.save_filter(user_id,"prm",body).enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The toast is shown only for a 2xx response, but the dialog is
                            // dismissed and the activity finishes for any HTTP response, error
                            // codes included. Only onFailure keeps the screen open.
                            if(response.isSuccessful()){

                                Toast.makeText(getApplicationContext(),"filters applied successfully",Toast.LENGTH_LONG).show();

                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                                String array_as_str = response.body();
                                Log.d("array_as_str",""+response);
                                finish();


                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                            // Network or conversion failure: the dialog is closed, the error
                            // message is shown and the user stays on the screen to retry.
                            Log.d("tag111",""+t.getMessage());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();

                        }


                    });
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Unlike save, this path has no loaded-state guard and does not show the dialog, so it
        // also works when the load request failed.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending an empty filter object clears the saved filters
                dataObject=new JSONObject();

                String str=SharedPreference.getStringPreference(Filter_brand_activity.this, "ImageUploadWebApiBaseUrl")+"PDTAStatusReport/";

                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(100, TimeUnit.SECONDS)
                        .readTimeout(100, TimeUnit.SECONDS)
                        .build();

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(str)
                        .client(httpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                MyServices myServices = retrofit.create(MyServices.class);

                Log.d("data_string",""+dataObject.toString());

                RequestBody body =
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                dataObject.toString());


                myServices.save_filter(user_id,"prm",body).enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Same outcome as save: a toast only on success, and finish() for any HTTP
                        // response.
                        if(response.isSuccessful()){

                            Toast.makeText(getApplicationContext(),"filters applied successfully",Toast.LENGTH_LONG).show();

                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        String array_as_str = response.body();
                        Log.d("array_as_str",""+response.body());
                        finish();


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        Log.d("tag111",""+t.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();

                    }


                });
            }
        });
        // Load request, sent once per onCreate. Its response builds the groups that the save
        // handler later reads back.
        String BASE_URL=SharedPreference.getStringPreference(Filter_brand_activity.this, "ImageUploadWebApiBaseUrl")+"PDTAStatusReport/";

        Log.d("ulll",BASE_URL);


        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        MyServices myServices = retrofit.create(MyServices.class);


        // Gson parses the reply into Filter_brand_pojo. The user id is sent with the two fixed
        // string arguments.
        myServices.getlist_filter("FRM","PRM",user_id).enqueue(new retrofit2.Callback<Filter_brand_pojo>() {
            @Override
            public void onResponse(Call<Filter_brand_pojo> call, Response<Filter_brand_pojo> response) {

                // Both collections are rebuilt on every response, so they always describe the
                // latest body only.
                listDataHeader = new ArrayList<FilterGroupDataModel>();
                listDataChild = new HashMap<String, List<FilterItemData>>();
                // The dialog is dismissed before the null check below, so the spinner does not
                // stay up when the body is missing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                filter_brand_pojo=new Filter_brand_pojo();

                // body() is null for a non-2xx response. The early return then leaves adapter
                // null, which keeps the save button inert.
                filter_brand_pojo=response.body();
                if (filter_brand_pojo == null) {
                    return;
                }
                List<String> filter_caption=new ArrayList<>();
                List<String> filter_caption_type=new ArrayList<>();
                // One group per filter type, holding the filter data entries of that type
                for(int i=0;i<filter_brand_pojo.getFilter_Type().size();i++) {
                    listDataHeader.add(new FilterGroupDataModel(filter_brand_pojo.getFilter_Type().get(i).getType_caption(),false,0));
                    List<FilterItemData> filterItemDataList = new ArrayList<>();
                    int count=0;
                    // Every data entry is scanned for every type, with case-insensitive type
                    // matching. The cost is the number of types times the number of entries.
                    for(int j=0;j<filter_brand_pojo.getFilter_Data().size();j++){
                        if(filter_brand_pojo.getFilter_Type().get(i).getType().equalsIgnoreCase(filter_brand_pojo.getFilter_Data().get(j).getType())){
                            FilterItemData filterItemData = new FilterItemData();
                            filterItemData.setId(filter_brand_pojo.getFilter_Data().get(j).getType_id());
                            filterItemData.setName(filter_brand_pojo.getFilter_Data().get(j).getType_name());
                            filterItemData.setStatus(filter_brand_pojo.getFilter_Data().get(j).getStatus());
                            filterItemData.setIs_active(filter_brand_pojo.getFilter_Data().get(j).getIs_active());
                            filterItemData.setType_code(filter_brand_pojo.getFilter_Data().get(j).getType_code());
                            filterItemData.setType(filter_brand_pojo.getFilter_Data().get(j).getType());
                            // Example: if three entries match a type and two have status "1", the
                            // header's count becomes 2. The comparison here is exact, while the
                            // save path uses equalsIgnoreCase.
                            if(filter_brand_pojo.getFilter_Data().get(j).getStatus().equals("1")) {
                                count++;
                            }
                            filterItemDataList.add(filterItemData);
                        }

                    }
                    // If two types share a caption, the later list replaces the earlier one in the
                    // map, while both headers stay in listDataHeader.
                    listDataChild.put(filter_brand_pojo.getFilter_Type().get(i).getType_caption(),filterItemDataList);
                    listDataHeader.get(i).setCount(count);
                    Log.d("msg_log",""+listDataHeader.size());
                    Log.d("msg_log_child",""+listDataChild.size());

                }

                // The adapter receives the header list and the caption-to-children map built
                // above, and the save handler later reads children back from it.
                adapter=new CustomFilterGroupAdapter(listDataHeader,listDataChild);
                filterListView.setAdapter(adapter);
                progressDialog.dismiss();


            }

            @Override
            public void onFailure(Call<Filter_brand_pojo> call, Throwable t) {

                Log.d("tag111",""+t.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Dismisses a dialog left showing by an unfinished request, so it does not outlive the
        // activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
