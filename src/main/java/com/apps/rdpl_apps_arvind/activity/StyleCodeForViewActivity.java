/*
 * Shows a searchable list of completed style records for one of three check pages (OCR, De
 * Branding, Risk Assessment), chosen by the "calling_from" extra. The page name is mapped to a
 * service type. That type and the stored user id are sent to the GetCompletestylelist endpoint,
 * and the returned JSON array fills styleModelArrayList. A filtered copy of that list backs the
 * RecyclerView adapter. Typing in the search box rebuilds the filtered copy from the full list,
 * and every reload reapplies the current search text. Swipe-to-refresh, onResume and a result from
 * the form screen each fetch the list again, and the add button that opens the form appears only
 * for certain role and level combinations.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.StyleCodeSelectionQualityPageListAdapter;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.Filter.StyleModel;
import com.apps.rdpl_apps_arvind.model.ModelForStyleQuality;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.LogClass;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the add button, so onClick only has to handle that
 * one view.
 */
public class StyleCodeForViewActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<ModelForStyleQuality> data;
    private StyleCodeSelectionQualityPageListAdapter adapter;
    private FloatingActionButton fabAdd;
    /**
     * Session values read from shared preferences in initialization. page holds the raw
     * "calling_from" text and is also used in the toolbar title.
     */
    private String port, page, userName, userRole, userLevel, userId;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvNoDataAvailable;
    private EditText etSearchBox;
    private DatabaseHelper databaseHelper;
    /**
     * Full result of the last successful fetch. It is never shown directly, only copied or
     * filtered into filteredStyleModelArrayList.
     */
    private ArrayList<StyleModel> styleModelArrayList = new ArrayList<>();
    /**
     * This is the list instance handed to the adapter, so it is cleared and refilled in place
     * rather than replaced; assigning a new list here would detach it from the adapter.
     */
    private ArrayList<StyleModel> filteredStyleModelArrayList = new ArrayList<>();
    /**
     * Service type derived from page. It stays empty when page matches none of the three names,
     * and then the bundle and swipe paths skip the fetch.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_code_selection_quality_page_list);
    }

    @Override
    void getIds() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_style);
        fabAdd = findViewById(R.id.fab_add);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        tvNoDataAvailable = findViewById(R.id.tv_no_data_available);
        etSearchBox = findViewById(R.id.et_search_box);
    }

    @Override
    void initialization() {
        // Relies on fabAdd and the other views from getIds already being set when this runs.
        context = StyleCodeForViewActivity.this;
        databaseHelper = new DatabaseHelper(this);
        // Hidden by default; getDataFromBundle turns it on for permitted roles.
        fabAdd.setVisibility(View.GONE);

        // userRole and userLevel must be loaded before getDataFromBundle below, because it
        // compares them when deciding whether to show the add button.
        userName = SharedPreference.getStringPreference(StyleCodeForViewActivity.this, "strUserName");
        userRole = SharedPreference.getStringPreference(StyleCodeForViewActivity.this, "user_role");
        userId = SharedPreference.getStringPreference(StyleCodeForViewActivity.this, "UserId");
        userLevel = SharedPreference.getStringPreference(this, "sm_level");
        port = SharedPreference.getStringPreference(StyleCodeForViewActivity.this, "StrPortadd");

        // Order matters: page is set here, before setAdapter passes it to the adapter and
        // setToolbar puts it in the title.
        getDataFromBundle();
        setAdapter();
        setToolbar();

    }

    private void setAdapter() {
        // The adapter is bound to the filtered list, so search and reload only need
        // notifyDataSetChanged afterwards.
        adapter = new StyleCodeSelectionQualityPageListAdapter(StyleCodeForViewActivity.this, filteredStyleModelArrayList, page, userName);
        recyclerView.setLayoutManager(new LinearLayoutManager(StyleCodeForViewActivity.this));
        recyclerView.setAdapter(adapter);
    }

    private void getDataFromBundle() {
        if (getIntent().getExtras() != null) {
            page = getIntent().getStringExtra("calling_from");
            // The mapping ignores case, so "de branding" still gives DEBRANDING. Any other page
            // value leaves type empty.
            if (page.equalsIgnoreCase("OCR")) {
                type = "OCR";
            } else if (page.equalsIgnoreCase("De Branding")) {
                type = "DEBRANDING";
            } else if (page.equalsIgnoreCase("Risk Assessment")) {
                type = "RISKASSESMENT";
            }

            // The QM-at-L3 clause does not depend on type, so such a user sees the add button on
            // every page. For example, role QM with level L3 on the OCR page shows it, while role
            // QFE on the OCR page does not.
            if ((type.equalsIgnoreCase("RISKASSESMENT") && userRole.equalsIgnoreCase("QFE")) || (userRole.equalsIgnoreCase("QM") && userLevel.equalsIgnoreCase("L3")))
                fabAdd.setVisibility(View.VISIBLE);
            else if (type.equalsIgnoreCase("DEBRANDING") && userRole.equalsIgnoreCase("QFE"))
                fabAdd.setVisibility(View.VISIBLE);
            else if (type.equalsIgnoreCase("OCR") && userRole.equalsIgnoreCase("PV"))
                fabAdd.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(type)) {
                callApiGetStyleList(type);
            }
        }
    }


    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Completed " + page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        fabAdd.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);

                // Recomputes type from page the same way getDataFromBundle does, then fetches
                // again.
                if (page.equalsIgnoreCase("OCR")) {
                    type = "OCR";
                } else if (page.equalsIgnoreCase("De Branding")) {
                    type = "DEBRANDING";
                } else if (page.equalsIgnoreCase("Risk Assessment")) {
                    type = "RISKASSESMENT";
                }

                if (!TextUtils.isEmpty(type)) {
                    callApiGetStyleList(type);
                }
            }
        });

        etSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchText = s.toString().trim();

                if (!TextUtils.isEmpty(searchText)) {
                    searchText(searchText);
                } else {
                    resetData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps each record whose style number or FG code contains the text, ignoring case. The
     * else-if adds a record only once even when both fields match. For example, "ab" keeps a
     * record with style "AB12" and one with FG code "XAB", but drops one with style "CD34" and FG
     * code "EF56".
     */
    private void searchText(String string) {
        ArrayList<StyleModel> filteredList = new ArrayList<>();
        for (int i = 0; i < styleModelArrayList.size(); i++) {
            StyleModel model = styleModelArrayList.get(i);
            if (model.getStyleNo().toLowerCase().contains(string.toLowerCase())) {
                filteredList.add(styleModelArrayList.get(i));
            } else if (model.getFgCode().toLowerCase().contains(string.toLowerCase())) {
                filteredList.add(styleModelArrayList.get(i));
            }
        }

        // The filtered list is cleared and refilled in place so the adapter keeps the same list
        // object.
        filteredStyleModelArrayList.clear();
        filteredStyleModelArrayList.addAll(filteredList);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the whole fetched list when the search box becomes blank or holds only whitespace.
     */
    private void resetData() {
        filteredStyleModelArrayList.clear();
        filteredStyleModelArrayList.addAll(styleModelArrayList);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void callApiGetStyleList(String type) {
        // The user id and type become path segments of the service URL; for example, type OCR ends
        // the path in /OCR.
        String fgApi = "http://" + port + "/Service1.svc/GetCompletestylelist/" + userId + "/" + type;
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(context, getString(R.string.please_wait));
        // The dialog is hidden in both the success and the error listener.
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, fgApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);

                try {
                    // Stops the swipe spinner started by onRefresh or onResume.
                    if (swipeRefresh != null && swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                    LogClass.printLogDebug(TAG, response.toString());
                    // The body must be a top-level JSON array; anything else goes to the catch
                    // block.
                    JSONArray fg_code_array = new JSONArray(response);

                    // Each key is read with getString, so a missing field throws JSONException.
                    // That ends the loop and skips the filtered-list update below, leaving the
                    // previous filtered list on screen.
                    styleModelArrayList.clear();
                    for (int i = 0; i < fg_code_array.length(); i++) {
                        JSONObject jsonObject = fg_code_array.getJSONObject(i);
                        StyleModel styleModel = new StyleModel();
                        styleModel.setFgCode(jsonObject.getString("FG_CODE"));
                        styleModel.setVendorId(jsonObject.getString("FG_VENDOR_ID"));
                        styleModel.setOrderId(jsonObject.getString("ORDER_ID"));
                        styleModel.setPrQuantity(jsonObject.getString("PR_QTY"));
                        styleModel.setQualityManagerId(jsonObject.getString("QUALITY_MANAGER_ID"));
                        styleModel.setStyleNo(jsonObject.getString("STYLE_NO"));
                        styleModel.setTnaId(jsonObject.getString("TNA_ID"));
                        styleModel.setFgVendor(jsonObject.getString("FG_VENDOR"));
                        styleModel.setFactory(jsonObject.getString("FACTORY"));
                        styleModel.setPoNo(jsonObject.getString("PO_NO"));
                        styleModel.setVddDate(jsonObject.getString("VDD"));
                        styleModelArrayList.add(styleModel);
                    }
                    // The empty message follows the size of the full list, not the filtered one,
                    // so a search with no matches shows an empty list without the message.
                    if (styleModelArrayList.size() > 0) {
                        tvNoDataAvailable.setVisibility(View.GONE);
                    } else {
                        tvNoDataAvailable.setVisibility(View.VISIBLE);
                    }

                    filteredStyleModelArrayList.clear();
                    Log.d("debug_style", styleModelArrayList.toString() + "");
                    filteredStyleModelArrayList.addAll(styleModelArrayList);
                    // Reapplies any search still in the box so a refresh keeps the user's filter.
                    // In that case searchText notifies the adapter itself.
                    String searchText = etSearchBox.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchText)) {
                        searchText(searchText);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing())
                        swipeRefresh.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                if (swipeRefresh != null && swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                error.printStackTrace();
            }
        });
        // Zero retries with the shared timeout, so a request that times out goes straight to the
        // error listener.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(StyleCodeForViewActivity.this).addToRequestQueue(baseApi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add:
                Intent intent = new Intent(context, StyleCodeForFormActivity.class);
                intent.putExtra("calling_from", page);
                // Started for a result so onActivityResult can reload once the form reports which
                // type it saved.
                startActivityForResult(intent, Constants.STYLE_FORM_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads using the type implied by the result code, not the current page's type. Other
        // result codes cause no reload.
        if (requestCode == Constants.STYLE_FORM_REQUEST_CODE) {
            if (resultCode == Constants.RESULT_OK_OCR) {
                callApiGetStyleList("OCR");
            } else if (resultCode == Constants.RESULT_OK_DE_BRANDING) {
                callApiGetStyleList("DEBRANDING");
            } else if (resultCode == Constants.RESULT_OK_RISK_ASSESMENT) {
                callApiGetStyleList("RISKASSESMENT");
            }
        }
    }

    @Override
    protected void onResume() {
        // Fetches on every resume, including the first one after creation and each return from
        // another screen. The response and error listeners turn the spinner off.
        swipeRefresh.setRefreshing(true);
        callApiGetStyleList(type);
        super.onResume();
    }
}
