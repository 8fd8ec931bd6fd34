/*
 * Loads filter groups from a service with a Volley GET, shows them in a RecyclerView through
 * CustomFilterGroupAdapter, and posts the user's checked choices back to the server. getData turns
 * the response object into one header per key, holding the count of items whose status is "1", and
 * a map from that key to its items. The search menu action reads the adapter's child map, keeps
 * only items with status "1", and sends them with the user id through MyRetrofit. On success the
 * activity returns RESULT_OK and finishes. The adapter stays null until the GET response is
 * parsed, so Reset and Search do nothing before then.
 */
package com.apps.rdpl_apps_arvind.activity;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleTNAFilterActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * id, name and status are scratch values that getData overwrites for each item it parses; url
     * is built once in initialization from stored preferences.
     */
    private String url, port, id, name, status, userId, userRole;

    /**
     * Headers are added in the response's key order, and header i lines up with the i-th key;
     * listDataChild holds the items under that same key.
     */
    private List<FilterGroupDataModel> listDataHeader;
    private HashMap<String, List<FilterItemData>> listDataChild;

    //UI components
    private RecyclerView listView;
    private Toolbar toolbar;
    /**
     * Null until getData's response is parsed, which is why both menu handlers check it first.
     */
    private CustomFilterGroupAdapter adapter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_filter);
    }


    @Override
    void getIds() {
        listView = findViewById(R.id.expand_list_home_filter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.pb_home_filter);
    }

    @Override
    void initialization() {
        setToolbar();

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        userId = SharedPreference.getStringPreference(this, "UserId");
        port = SharedPreference.getStringPreference(this, "StrPortadd");
        userRole = SharedPreference.getStringPreference(this, "user_role");

        url = "http://" + port + "/Service1.svc/Get_PD_List_FilterListData/" + userId;

        // The request is asynchronous, so the list and the adapter are filled later, in the
        // response listener.
        getData();
    }

    @Override
    void handleListener() {
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sample TNA Filter");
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
                finish();
                break;
            // Clearing is left to the adapter; this screen keeps no copy of the selections.
            case R.id.menuReset:
                if (adapter != null) {
                    adapter.clearFilter();
                }
                break;
            case R.id.menu_search_filter_home:
                if (adapter == null) {
                    break;
                }
                progressBar.setVisibility(View.VISIBLE);
                try {
                    // Reads the adapter's live child map, so the post reflects whatever the user
                    // ticked in the list.
                    Iterator<HashMap.Entry<String, List<FilterItemData>>> itr = adapter.getChildItemList().entrySet().iterator();
                    JSONObject jsonObjectMain = new JSONObject();
                    while (itr.hasNext()) {
                        HashMap.Entry<String, List<FilterItemData>> entry = itr.next();
                        JSONArray jsonArrayDt = new JSONArray();
                        JSONObject jsonObjectDL;
                        for (FilterItemData filterItemData : entry.getValue()) {
                            jsonObjectDL = new JSONObject();
                            // Only checked items, with status "1", go into the request; unchecked
                            // items are dropped.
                            if (filterItemData.getStatus().equalsIgnoreCase("1")) {
                                jsonObjectDL.put("record_id", filterItemData.getId());
                                jsonObjectDL.put("record_name", filterItemData.getName());
                                jsonObjectDL.put("status", filterItemData.getStatus());
                                jsonArrayDt.put(jsonObjectDL);
                            }
                        }
                        // A group with no checked item adds no key at all. For example, "A" with
                        // statuses 1,0 and "B" with 0,0 gives {"A":[{...}],"user_id":...}.
                        if (jsonArrayDt.length() > 0) {
                            jsonObjectMain.put(entry.getKey(), jsonArrayDt);
                        }
                    }
                    // user_id is put after the groups, so a group key named "user_id" would be
                    // replaced by this value.
                    jsonObjectMain.put("user_id", userId);

                    JSONArray jsonArray = new JSONArray();
                    // The server receives a one-element array that wraps the object.
                    jsonArray.put(jsonObjectMain);

                    // The progress bar stays visible until one of getFilteredList's callbacks
                    // hides it through showMessage.
                    getFilteredList(jsonArray);

                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getFilteredList(JSONArray jsonArray) {
        try {

            // The callbacks run on the computation scheduler, not on the main thread, so any UI
            // work in them goes through showMessage.
            MyRetrofit.getInstance(this)
                    .postJson("SavePDFilterData", "PDFilteredList", jsonArray)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            try {
                                // Reading the body can throw, and that lands in the catch below,
                                // so it counts as a failed filter.
                                Log.e("Response", "success : " + responseBody.string());

                                showMessage(progressBar, "filter applied successfully");

                                // The caller gets RESULT_OK only when the post succeeded; every
                                // failure path leaves this screen open.
                                setResult(RESULT_OK);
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

        } catch (JSONException jsonE) {
            showMessage(progressBar, "failed to apply filter");
            jsonE.printStackTrace();
        }
    }

    /**
     * The progressBar parameter shadows the field. The work is posted to the UI thread because the
     * Rx callbacks that call this are on a background scheduler.
     */
    private void showMessage(ProgressBar progressBar, String string) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                com.apps.rdpl_apps_arvind.utilities.Utils.showToast(SampleTNAFilterActivity.this, string);
            }
        });
    }

    public void getData() {

        BaseApi request = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Reset for each group, so every header counts only its own checked items.
                    int checkedItemCount = 0;
                    List<FilterItemData> innerlist;

                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("Filter", "Data" + jsonObject);


                    // names() is null for an empty object; the check keeps a "{}" response down to
                    // zero groups and an empty adapter.
                    for (int i = 0; jsonObject.names() != null && i < jsonObject.names().length(); i++) {
                        listDataHeader.add(new FilterGroupDataModel(jsonObject.names().getString(i), false, 0));
                        // Each value has to be an array; anything else throws into the catch,
                        // which shows "Something went wrong" and sets no adapter.
                        JSONArray jsonArray = jsonObject.getJSONArray(jsonObject.names().optString(i));
                        innerlist = new ArrayList<FilterItemData>();
                        checkedItemCount = 0;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObjectItem = jsonArray.optJSONObject(j);

                            // optString yields "" for a missing key, so an item without a status
                            // is treated as unchecked.
                            id = jsonObjectItem.optString("record_id");
                            name = jsonObjectItem.optString("record_name");
                            status = jsonObjectItem.optString("status");

                            if (status.equals("1")) {
                                checkedItemCount = checkedItemCount + 1;
                            }
                            FilterItemData filterItemData = new FilterItemData();
                            filterItemData.setId(id);
                            filterItemData.setName(name);
                            filterItemData.setStatus(status);
                            innerlist.add(filterItemData);

                        }
                        listDataChild.put(jsonObject.names().getString(i), innerlist);
                        // This relies on the header for index i having been added earlier in this
                        // same pass. For example, statuses "1","0","1" give a count of 2.
                        listDataHeader.get(i).setCount(checkedItemCount);
                    }

                    // The adapter is created only after every group has parsed, so a parse failure
                    // partway leaves the adapter null and the menu actions inert.
                    adapter = new CustomFilterGroupAdapter(listDataHeader, listDataChild);
                    listView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SampleTNAFilterActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves the list empty and the adapter null.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SampleTNAFilterActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
        // One request queue serves every call; onDestroy stops it.
        getRequestQueue().add(request);
    }
}
