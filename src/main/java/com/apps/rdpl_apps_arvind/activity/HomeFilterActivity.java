/*
 * Lets the user choose record filters and submits them. getData loads a JSON object whose keys are
 * filter groups and whose values are item arrays. It turns this into group headers with selected
 * counts and a map from each group to its items, drops some groups according to the stored user
 * role, and shows the result in CustomFilterGroupAdapter. The search menu item sends every group's
 * items with status "1", plus the user id, to the server. On success it opens
 * TAUserRecordsDetailsActivity and closes. Reset clears the selections in the adapter only, and
 * the up arrow's behaviour depends on the "FROM" extra.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.apps.bk.adapter.filteradapter.CustomFilterGroupAdapter;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.Filter.FilterGroupDataModel;
import com.apps.rdpl_apps_arvind.model.Filter.FilterItemData;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFilterActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    private RecyclerView listView;
    private CustomFilterGroupAdapter adapter;
    /**
     * Headers are kept in response key order with their selected counts. listDataChild maps the
     * same group names to their items, and both go to the adapter, so role filtering removes a
     * group from both.
     */
    private List<FilterGroupDataModel> listDataHeader;
    private HashMap<String, List<FilterItemData>> listDataChild;
    private String url,userId,userRole,port;

    private Toolbar toolbar;
    private ProgressBar progressBar;

    /**
     * Scratch fields that are overwritten for each item parsed in getData.
     */
    private String id, status, name;

    /**
     * Kept so the queue can be stopped when data is reloaded or the activity is destroyed.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_filter);
    }

    @Override
    void getIds() {
        listView = (RecyclerView) findViewById(R.id.expand_list_home_filter);
        listView.setLayoutManager( new LinearLayoutManager(this));
        listView.setHasFixedSize(true);

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.pb_home_filter);

    }

    @Override
    void initialization() {

        setToolbar();

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Session values saved elsewhere. port is used as the whole host part of url, and userRole
        // decides which groups getData hides.
        userId = SharedPreference.getStringPreference(this, "UserId");
        port =  SharedPreference.getStringPreference(HomeFilterActivity.this, "StrPortadd");
        userRole = SharedPreference.getStringPreference(this, "user_role");

        url = "http://" + port + "/Service1.svc/Get_FilterListData/" + userId;
        getData();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_filter_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // A "FROM" of "OptionNavItem" just closes this screen. "TAUSER" first rebuilds the
                // stored session values into extras and opens OptionsNavItemActivity. Any other
                // value leaves the screen open.
                if(getIntent().getStringExtra("FROM").equals("OptionNavItem")){
                    finish();
                }else if(getIntent().getStringExtra("FROM").equals("TAUSER")){
                    Bundle bundle=new Bundle();
                    bundle.putString("WebAddr",SharedPreference.getStringPreference(HomeFilterActivity.this,"WebAddr"));
                    bundle.putString("UserId",SharedPreference.getStringPreference(HomeFilterActivity.this,"UserId"));
                    bundle.putString("Company_id",SharedPreference.getStringPreference(HomeFilterActivity.this,"Company_id"));
                    bundle.putString("UserName",SharedPreference.getStringPreference(HomeFilterActivity.this,"strUserName"));
                    bundle.putString("GroupManager",SharedPreference.getStringPreference(HomeFilterActivity.this,"GroupManager"));
                    bundle.putString("GroupCode",SharedPreference.getStringPreference(HomeFilterActivity.this,"GroupCode"));
                    bundle.putString("HostAddress",SharedPreference.getStringPreference(HomeFilterActivity.this,"HostAddress"));
                    bundle.putString("ClientId",SharedPreference.getStringPreference(HomeFilterActivity.this,"ClientId"));
                    bundle.putString("Client_Code",SharedPreference.getStringPreference(HomeFilterActivity.this,"Client_Code"));
                    Intent intent=new Intent(HomeFilterActivity.this,OptionsNavItemActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.menu_search_filter_home:
                // adapter stays null until the filter data has loaded and parsed, so searching
                // before then does nothing.
                if (adapter == null) {
                    break;
                }

                progressBar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);


                try {

                    // The map gives the current status of every item in each group. Only items
                    // whose status equals "1", ignoring case, are sent.
                    HashMap<String, List<FilterItemData>> selectedListData = adapter.getChildItemList();
                    Iterator iterator = selectedListData.entrySet().iterator();

                    JSONObject object = new JSONObject();

                    while (iterator.hasNext()) {
                        Map.Entry<String, List<FilterItemData>> entry = (Map.Entry) iterator.next();
                        String userKey = entry.getKey();
                        List<FilterItemData> filterItemList = entry.getValue();


                        JSONArray jsonArray = new JSONArray();

                        for (FilterItemData filterData : filterItemList) {
                            JSONObject jsonObject = new JSONObject();
                            if (filterData.getStatus().equalsIgnoreCase("1")) {
                                jsonObject.put("record_id", filterData.getId());
                                jsonObject.put("record_name", filterData.getName());
                                jsonObject.put("status", filterData.getStatus());
                                jsonArray.put(jsonObject);
                            }
                        }

                        // A group with no selection is left out. Example payload:
                        // [{"Mill":[{"record_id":"7","record_name":"A","status":"1"}],"user_id":"42"}].
                        if (jsonArray.length() > 0) {
                            object.put(userKey, jsonArray);
                        }
                    }
                    // user_id is added after the group arrays, so it appears as one more key of
                    // the same object.
                    object.put("user_id", userId);

                    JSONArray jsonArray = new JSONArray();
                    // The server receives the object wrapped in a one-element array, as in the
                    // example above.
                    jsonArray.put(object);

                    getFilteredList(jsonArray);

                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                break;
            case R.id.menuReset:
                // Clearing only changes the on-screen selections. Nothing is sent until search is
                // tapped.
                if (adapter != null) {
                    adapter.clearFilter();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void getFilteredList(JSONArray jsonArray) {
        try {
            // The callbacks run on the computation scheduler, which is why every outcome goes
            // through showMessage to reach the main thread.
            MyRetrofit.getInstance(this).postJson("SaveFilterData", "FilteredList", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            try {
                                // Reading the body can throw. Any exception reports failure and
                                // keeps the user on this screen, while success opens the records
                                // screen with "FROM" set to "Filter".
                                Log.e("Response", "success : " + responseBody.string());
                                showMessage(progressBar, "filter applied successfully");
                                Intent intent = new Intent(HomeFilterActivity.this, TAUserRecordsDetailsActivity.class);
                                intent.putExtra("FROM", "Filter");
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                showMessage(progressBar, "failed to apply filter");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(progressBar, "failed to apply filter");
                            e.printStackTrace();
                        }
                    });
        } catch (JSONException e) {
            showMessage(progressBar, "failed to apply filter");
            e.printStackTrace();
        }
    }


    /**
     * Can be called from any thread. It hides the progress bar and shows the toast on the main
     * thread.
     */
    private void showMessage(final ProgressBar progressBar, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                com.apps.rdpl_apps_arvind.utilities.Utils.showToast(HomeFilterActivity.this, msg);
            }
        });
    }


    /**
     * Fills the header list and the child map from the response, then builds the adapter. Each
     * group is added to listDataHeader at index i, so get(i) below is the header just added. This
     * holds because role removal happens only after the loop. Its count is the number of items
     * with status "1", so statuses "1", "0", "1" give 2.
     */
    public void getData(){
        BaseApi request = new BaseApi(Request.Method.GET, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Log.d("Filter1", "Data" + jsonObject);

                    for(int i=0; i < jsonObject.names().length(); i++){

                        listDataHeader.add(new FilterGroupDataModel(jsonObject.names().getString(i),false,0));
                        JSONArray objArray = jsonObject.getJSONArray(jsonObject.names().getString(i));

                        List<FilterItemData> orderList = new ArrayList<>();
                        int tempCount = 0;

                        for (int j = 0; j < objArray.length(); j++) {

                            JSONObject details = objArray.getJSONObject(j);

                            // optString returns an empty string for a missing key, so an item
                            // without a status counts as not selected.
                            id = details.optString("record_id");
                            name = details.optString("record_name");
                            status = details.optString("status");

                            if(status.equals("1")){
                                tempCount = tempCount+1;
                            }

                            FilterItemData order = new FilterItemData();
                            order.setId(id);
                            order.setName(name);
                            order.setStatus(status);

                            orderList.add(order);

                        }

                        listDataChild.put(jsonObject.names().getString(i), orderList);

                        listDataHeader.get(i).setCount(tempCount);

                    }

                    // The "PV" role hides Mill_User and FG_Vendor, and the "VM" role hides Mill
                    // and Vendor_User. Header names are compared ignoring case, and other roles
                    // keep every group.
                    Iterator<FilterGroupDataModel> itr = listDataHeader.iterator();

                    if(userRole.equals("PV")){
                        while (itr.hasNext()) {
                            FilterGroupDataModel item = itr.next();
                            if (item.getName().equalsIgnoreCase("Mill_User") || item.getName().equalsIgnoreCase("FG_Vendor")) {
                                itr.remove();
                            }
                        }

                        listDataChild.remove("Mill_User");
                        listDataChild.remove("FG_Vendor");

                    }else if(userRole.equals("VM")){
                        while (itr.hasNext()) {
                            FilterGroupDataModel item = itr.next();
                            if (item.getName().equalsIgnoreCase("Mill") || item.getName().equalsIgnoreCase("Vendor_User")) {
                                itr.remove();
                            }
                        }

                        listDataChild.remove("Mill");
                        listDataChild.remove("Vendor_User");

                    }

                    // The adapter exists only after a successful parse, which is what enables
                    // search and reset.
                    adapter = new CustomFilterGroupAdapter(listDataHeader, listDataChild);
                    listView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // On a parse failure the list stays empty and the adapter stays null.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(HomeFilterActivity.this,"Failed to load filter data", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(HomeFilterActivity.this,"Network Error", Toast.LENGTH_SHORT).show();

            }
        });
        // A 60-second timeout with 0 retries means the request is sent only once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Stops any earlier queue before creating a new one, so repeated calls do not leave old
        // queues running.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }





    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so that no further queued requests are processed after the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    void handleListener() {

    }

}
