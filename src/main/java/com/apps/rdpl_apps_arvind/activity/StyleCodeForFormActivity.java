/*
 * Shows the pending style list for one of three forms, chosen by the "calling_from" extra, and
 * keeps it in step with a search box and with results from the style form. getDataFromBundle maps
 * the page label to a type code and fetches the list from the pending-style endpoint. Each
 * response rebuilds styleModelArrayList and then, through searchText or resetData, refills the
 * filtered list that the adapter holds. Pull-to-refresh, a result from the style form and each
 * onResume fetch the list again; the onResume fetch waits 1.5 seconds and shows no dialog. On
 * leaving, the last form result code is passed back to the caller.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getIds, initialization and handleListener are hooks from BaseActivity. initialization and
 * handleListener use views looked up in getIds, so getIds has to run before either of them.
 */
public class StyleCodeForFormActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();
    private Toolbar toolbar;
    private FloatingActionButton fabAdd;
    private RecyclerView recyclerView;
    private List<ModelForStyleQuality> data;
    private StyleCodeSelectionQualityPageListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tvNoDataAvailable;
    private Context context;
    private EditText etSearchBox;
    /**
     * Holds the full list from the last response. It is cleared and refilled on each parse and is
     * never shown directly; searches always start from it.
     */
    private ArrayList<StyleModel> styleModelArrayList = new ArrayList<>();
    /**
     * The adapter was built with this exact list instance, so it is only cleared and refilled in
     * place. Assigning a new list here would leave the adapter showing the old rows.
     */
    private ArrayList<StyleModel> filteredStyleModelArrayList = new ArrayList<>();
    private DatabaseHelper databaseHelper;
    private String userName;
    private String userId;
    private String port;
    /**
     * Raw "calling_from" extra. It becomes the toolbar title suffix and, on refresh, picks the
     * type code again.
     */
    private String page;
    /**
     * Result code of the last return from the style form. It stays 0 until such a result arrives,
     * and setActivityResult forwards it.
     */
    private int currentResultCode = 0;
    private String type = ""; //OCR/DEBRANDING/RISKASSESMENT

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; views are looked up later in getIds.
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
        context = StyleCodeForFormActivity.this;
        fabAdd.setVisibility(View.GONE);
        databaseHelper = new DatabaseHelper(this);
        // The port and user id become parts of the request URL, and the user name is handed to the
        // adapter.
        userName = SharedPreference.getStringPreference(StyleCodeForFormActivity.this,
                "strUserName");
        userId = SharedPreference.getStringPreference(StyleCodeForFormActivity.this,
                "UserId");
        port = SharedPreference.getStringPreference(StyleCodeForFormActivity.this,
                "StrPortadd");
        // Must come after the preference reads, because the URL uses port and userId. It must also
        // come before setToolbar, whose title uses page.
        getDataFromBundle();
        setToolbar();
        setAdapter();
    }

    private void setAdapter() {
        adapter = new StyleCodeSelectionQualityPageListAdapter(this,
                filteredStyleModelArrayList, page, userName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void getDataFromBundle() {
        // With no extras, page stays null and type stays empty, so nothing is fetched here.
        if (getIntent().getExtras() != null) {
            page = getIntent().getStringExtra("calling_from");

            page = getIntent().getStringExtra("calling_from");
            // Labels match regardless of case, so "de branding" gives DEBRANDING. Any other label
            // leaves type unchanged, and no request is sent while it is empty.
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
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // For example, page "OCR" gives the title "Pending OCR".
        getSupportActionBar().setTitle("Pending " + page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same label-to-type mapping as getDataFromBundle. The spinner is turned
                // off later, inside the request listeners.
                swipeRefresh.setRefreshing(true);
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
                // Trimmed, so a box holding only spaces restores the full list instead of
                // filtering on whitespace.
                String text = s.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    searchText(text);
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
     * Keeps rows whose style number or FG code contains the text, ignoring case, in their original
     * order. The else-if adds each row at most once: "12" keeps a row with style "ST-120" and FG
     * code "FG12" only once.
     */
    private void searchText(String styleNo) {
        ArrayList<StyleModel> filteredList = new ArrayList<>();
        for (int i = 0; i < styleModelArrayList.size(); i++) {
            StyleModel styleModel = styleModelArrayList.get(i);
            if (styleModel.getStyleNo().toLowerCase().contains(styleNo.toLowerCase())) {
                filteredList.add(styleModelArrayList.get(i));
            } else if(styleModel.getFgCode().toLowerCase().contains(styleNo.toLowerCase())) {
                filteredList.add(styleModelArrayList.get(i));
            }
        }
        // Refilled in place because the adapter holds this very list.
        filteredStyleModelArrayList.clear();
        filteredStyleModelArrayList.addAll(filteredList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes any filter by copying the whole fetched list back into the adapter's list.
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
        int id = item.getItemId();
        // The toolbar up arrow takes the same exit path as back, so the form result is forwarded
        // either way.
        if (id == android.R.id.home) {
            setActivityResult();
        }
        return super.onOptionsItemSelected(item);
    }

    private void callApiGetStyleList(String type) {
        // The path segments are user id then type code, sent as plain HTTP to the host and port
        // stored in preferences.
        String url = "http://" + port + "/Service1.svc/GetPendingstylelist/" + userId + "/" + type;
        ProgressDialog progressDialog = DialogUtils
                .getProgressDialog(StyleCodeForFormActivity.this, getString(R.string.please_wait));
        // The dialog is shown before the request is queued. The success and error listeners both
        // hide it.
        progressDialog.show();
        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.hideProgressDialog(progressDialog);
                try {

                    // The refresh spinner is stopped before parsing, so it ends even when the JSON
                    // turns out to be unreadable.
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                  Log.e(TAG, "Response123Pend : " + response.toString());
                    JSONArray jsonArray = new JSONArray(response);
                    // Cleared before the loop, so each response replaces the list instead of
                    // appending to it.
                    styleModelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject styleJsonObj = jsonArray.getJSONObject(i);
                        StyleModel styleModel = new StyleModel();
                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch and shows the toast. Only OCR_STATUS uses optString, so it is the
                        // one field that may be absent without failing.
                        styleModel.setFgCode(styleJsonObj.getString("FG_CODE"));
                        styleModel.setVendorId(styleJsonObj.getString("FG_VENDOR_ID"));
                        styleModel.setOrderId(styleJsonObj.getString("ORDER_ID"));
                        styleModel.setPrQuantity(styleJsonObj.getString("PR_QTY"));
                        styleModel.setQualityManagerId(styleJsonObj.getString("QUALITY_MANAGER_ID"));
                        styleModel.setStyleNo(styleJsonObj.getString("STYLE_NO"));
                        styleModel.setTnaId(styleJsonObj.getString("TNA_ID"));
                        styleModel.setFgVendor(styleJsonObj.getString("FG_VENDOR"));
                        styleModel.setFactory(styleJsonObj.getString("FACTORY"));
                        styleModel.setPoNo(styleJsonObj.getString("PO_NO"));
                        styleModel.setVddDate(styleJsonObj.getString("VDD"));
                        styleModel.setOCR_STATUS(styleJsonObj.optString("OCR_STATUS"));
                        styleModelArrayList.add(styleModel);
                    }
                    // the adapter shows the filtered list, so fill it before notifying
                    String searchTerm = etSearchBox.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchTerm)) {
                        searchText(searchTerm);
                    } else {
                        resetData();
                    }
                    // The empty label follows the full list, not the filtered one. A search with
                    // no hits therefore shows an empty list without the label.
                    if (styleModelArrayList.size() > 0) {
                        tvNoDataAvailable.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        tvNoDataAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    Toast.makeText(StyleCodeForFormActivity.this, "Unable to read the style list", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.hideProgressDialog(progressDialog);
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Errors are only logged; the current list and the empty label stay as they were.
                error.printStackTrace();
            }
        });

        // 600 * 1000 ms is a 600000 ms timeout with zero retries and a backoff multiplier of 1.
        // That means one attempt that may wait up to ten minutes.
        baseApi.setRetryPolicy(new DefaultRetryPolicy(600 * 1000, 0, 1f));
        // Volley delivers both listeners on the main thread, which is why they can touch views
        // directly.
        VolleySingleton.getInstance(StyleCodeForFormActivity.this).addToRequestQueue(baseApi);
    }

    /**
     * Sends the same request and does the same parsing as callApiGetStyleList, but with no
     * progress dialog. onResume uses it for a quiet reload.
     */
    private void callApiGetStyleListWithoutDialog(String type) {
        String url = "http://" + port + "/Service1.svc/GetPendingstylelist/" + userId + "/" + type;
        BaseApi baseApi = new BaseApi(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    Log.e(TAG, "Response123Pend : " + response.toString());
                    JSONArray jsonArray = new JSONArray(response);
                    styleModelArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject styleJsonObj = jsonArray.getJSONObject(i);
                        StyleModel styleModel = new StyleModel();
                        styleModel.setFgCode(styleJsonObj.getString("FG_CODE"));
                        styleModel.setVendorId(styleJsonObj.getString("FG_VENDOR_ID"));
                        styleModel.setOrderId(styleJsonObj.getString("ORDER_ID"));
                        styleModel.setPrQuantity(styleJsonObj.getString("PR_QTY"));
                        styleModel.setQualityManagerId(styleJsonObj.getString("QUALITY_MANAGER_ID"));
                        styleModel.setStyleNo(styleJsonObj.getString("STYLE_NO"));
                        styleModel.setTnaId(styleJsonObj.getString("TNA_ID"));
                        styleModel.setFgVendor(styleJsonObj.getString("FG_VENDOR"));
                        styleModel.setFactory(styleJsonObj.getString("FACTORY"));
                        styleModel.setPoNo(styleJsonObj.getString("PO_NO"));
                        styleModel.setVddDate(styleJsonObj.getString("VDD"));
                        styleModel.setOCR_STATUS(styleJsonObj.optString("OCR_STATUS"));
                        styleModelArrayList.add(styleModel);
                    }
                    // the adapter shows the filtered list, so fill it before notifying
                    String searchTerm = etSearchBox.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchTerm)) {
                        searchText(searchTerm);
                    } else {
                        resetData();
                    }
                    if (styleModelArrayList.size() > 0) {
                        tvNoDataAvailable.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        tvNoDataAvailable.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    Toast.makeText(StyleCodeForFormActivity.this, "Unable to read the style list", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                error.printStackTrace();
            }
        });

        baseApi.setRetryPolicy(new DefaultRetryPolicy(600 * 1000, 0, 1f));
        VolleySingleton.getInstance(StyleCodeForFormActivity.this).addToRequestQueue(baseApi);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the style form are handled. The code is stored for setActivityResult,
        // and the matching list is reloaded with a dialog. Here the type comes from the result
        // code, not from page.
        if (requestCode == Constants.STYLE_FORM_REQUEST_CODE) {
            currentResultCode = resultCode;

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
    public void onBackPressed() {
        // setActivityResult calls finish itself, so back ends the screen without going through the
        // superclass.
        setActivityResult();
    }

    private void setActivityResult() {
        // Only the three known codes are forwarded. For any other value no result is set, and the
        // caller gets the platform default, RESULT_CANCELED.
        if (currentResultCode != 0) {
            if (currentResultCode == Constants.RESULT_OK_OCR) {
                setResult(Constants.RESULT_OK_OCR);
            } else if (currentResultCode == Constants.RESULT_OK_DE_BRANDING) {
                setResult(Constants.RESULT_OK_DE_BRANDING);
            } else if (currentResultCode == Constants.RESULT_OK_RISK_ASSESMENT) {
                setResult(Constants.RESULT_OK_RISK_ASSESMENT);
            }
        }
        // Runs whether or not a result was set, so each exit path closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper created in initialization before the activity is torn down.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each resume, including the first one after onCreate, posts a reload 1500 ms later on the
        // main thread's looper. After a return from the form, onActivityResult also fetches, so
        // that return can send two requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads type when the runnable runs, so a type set after the post is still used.
                callApiGetStyleListWithoutDialog(type);
            }
        }, 1500);
        super.onResume();
    }
}
