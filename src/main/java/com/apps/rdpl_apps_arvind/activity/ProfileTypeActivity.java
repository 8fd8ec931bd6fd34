/*
 * Loads and shows one profile list (FG, PD or fabric), picked by the "fg" intent extra, from an
 * HTTP service whose host is read from preferences. onCreate runs initView, then setToolbar, then
 * performAction, which picks one of three fetch methods. Each fetch sends a Volley GET and parses
 * the JSON array into a full list. It copies that list into a display list and gives the display
 * list to a new adapter. The search box then filters from the full list into the same display list
 * and notifies the adapter, so the adapter only ever holds the display list. A progress dialog is
 * shown for each request and dismissed on every success, empty, parse-error or network-error path.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.FGProfileTypeAdapter;
import com.apps.rdpl_apps_arvind.adapter.FabricProfileAdapter;
import com.apps.rdpl_apps_arvind.adapter.PDProfileTypeAdapter;
import com.apps.rdpl_apps_arvind.model.FabricProfileModel;
import com.apps.rdpl_apps_arvind.model.FgProfileModel;
import com.apps.rdpl_apps_arvind.model.PdProfileModel;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileTypeActivity extends AppCompatActivity implements View.OnClickListener {




    TextView tvProfileType;

    EditText search_EditText;


    FGProfileTypeAdapter profileTypeAdapter;
    PDProfileTypeAdapter pdProfileTypeAdapter;
    FabricProfileAdapter fabricProfileAdapter;
    RecyclerView recyclerView;


    ImageView backButton;

    private Toolbar toolbar;

    /**
     * Full lists (fgProfileModelList, pdProfileModelList, fabricProfileModelList) hold what the
     * server returned. The "add…" lists are the ones bound to the adapters. Search rewrites the
     * display lists in place and never touches the full lists.
     */
    List<FgProfileModel> fgProfileModelList;
    List<PdProfileModel> pdProfileModelList;
    List<FgProfileModel> addFGForSearchList;
    List<PdProfileModel> addPdForSearchlist;
    List<FabricProfileModel> addFabricProfileModelList;
    List<FabricProfileModel> fabricProfileModelList;

    /**
     * Profile type taken from the "fg" extra. Every method that branches on the profile type
     * compares this value, ignoring case.
     */
    String geProfile;
    String userCode = "220";

    /**
     * requestQueue2 carries the FG request, and requestQueue1 is shared by the PD and fabric
     * requests. Both are created on first use and stopped in onDestroy.
     */
    RequestQueue requestQueue1, requestQueue2;

    private String portNo;
    ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profiletypeactivity);
        // A missing extra leaves geProfile null. performAction then throws NullPointerException on
        // equalsIgnoreCase, which it catches and reports as "Data not found".
        geProfile=getIntent().getStringExtra("fg");

        final String userId= SharedPreference.getStringPreference(ProfileTypeActivity.this,"UserId");
        initView();
        setToolbar();
        if (NetworkCheck.isNetworkConnected(this)) {
            // The background thread only posts a Runnable back to the UI thread. performAction,
            // and so the Volley calls and all view updates, run on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no stored UserId, no request is sent and the list stays empty.
                            if(userId!=null && !userId.equals(""))
                            {
                                performAction(geProfile,   userId);
                            }else{
                                Toast.makeText(ProfileTypeActivity.this,"User id not found",Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                }
            }).start();
        } else {
            Toast.makeText(this, "No internet Connection", Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Allocates every list before the text watcher or any response can use them. It also reads
     * portNo here, so it must run before performAction builds a URL.
     */
    public void initView() {
        fgProfileModelList=new ArrayList<>();
        pdProfileModelList=new ArrayList<>();
        addPdForSearchlist=new ArrayList<>();
        addFGForSearchList=new ArrayList<>();
        fabricProfileModelList=new ArrayList<>();
        portNo = SharedPreference.getStringPreference(ProfileTypeActivity.this, "StrPortadd");
        addFabricProfileModelList=new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        search_EditText=(EditText)findViewById(R.id.et_search_box);

        progressDialog=new ProgressDialog(ProfileTypeActivity.this);
        // The dialog cannot be cancelled by the user. Each response and error path must dismiss
        // it, or the screen stays blocked.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");



        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        search_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Input is trimmed before the check, so typing only spaces (for example "  ")
                // counts as empty. That restores the full list instead of filtering.
                String text = charSequence.toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    searchText(text);
                } else {
                    resetSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }




    /**
     * Must run before performAction. The fetch branches replace this placeholder title through
     * getSupportActionBar(), which needs the toolbar installed as the action bar first.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reschedule");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Filters the active type's full list into its display list by a case-insensitive substring
     * match on the code, or failing that on the style number. The else branch adds an item at most
     * once even when both fields match. For example, "ab" keeps an FG item with code "XAB1"
     * whatever its style number, and also one with code "Z9" and style "AB-20". An empty full
     * list, such as before the response arrives, yields an empty display list.
     */
    public void searchText(String s) {
        int fgLength = 0;
        int pdLength = 0;
        int febriciLength = 0;
        List<FgProfileModel> filterList = new ArrayList<FgProfileModel>();
        List<PdProfileModel> pdFilterList = new ArrayList<PdProfileModel>();
        List<FabricProfileModel> fabricfilterList = new ArrayList<FabricProfileModel>();
        // The three checks use separate ifs, so exactly one branch runs for any of the three known
        // types and none for any other value.
        if(geProfile.equalsIgnoreCase("FGProfile")) {
            fgLength = fgProfileModelList.size();
            for (int i = 0; i < fgLength; i++) {
                FgProfileModel filterName = fgProfileModelList.get(i);
                if (filterName.getFgCode().toLowerCase().contains(s.toLowerCase())) {
                    filterList.add(fgProfileModelList.get(i));
                } else {
                    if (filterName.getStyleNumber().toLowerCase().contains(s.toLowerCase())) {
                        filterList.add(fgProfileModelList.get(i));
                    }
                }
            }
            addFGForSearchList.clear();
            addFGForSearchList.addAll(filterList);
            // The FG adapter exists only after a non-empty response, so typing earlier just
            // updates the list.
            if (profileTypeAdapter != null) {
                profileTypeAdapter.notifyDataSetChanged();
            }
        }
        if(geProfile.equalsIgnoreCase("pdProfile"))
        {
            pdLength=pdProfileModelList.size();
            for (int i = 0; i < pdLength; i++) {
                PdProfileModel filterName = pdProfileModelList.get(i);
                if (filterName.getDesignCode().toLowerCase().contains(s.toLowerCase())) {
                    pdFilterList.add(pdProfileModelList.get(i));
                } else {
                    if (filterName.getStyleNo().toLowerCase().contains(s.toLowerCase())) {
                        pdFilterList.add(pdProfileModelList.get(i));
                    }
                }
                addPdForSearchlist.clear();
                addPdForSearchlist.addAll(pdFilterList);
                if (pdProfileTypeAdapter != null) {
                    pdProfileTypeAdapter.notifyDataSetChanged();
                }
            }
        }
        if(geProfile.equalsIgnoreCase("fabricProfile")){
            febriciLength = fabricProfileModelList.size();
            for (int i = 0; i < febriciLength; i++) {
                FabricProfileModel filterName = fabricProfileModelList.get(i);
                if (filterName.getFabricCode().toLowerCase().contains(s.toLowerCase())) {
                    fabricfilterList.add(fabricProfileModelList.get(i));
                } else {
                    if (filterName.getStyleNumber().toLowerCase().contains(s.toLowerCase())) {
                        fabricfilterList.add(fabricProfileModelList.get(i));
                    }
                }
                addFabricProfileModelList.clear();
                addFabricProfileModelList.addAll(fabricfilterList);
                fabricProfileAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Restores the display list to a full copy of the active type's full list and refreshes the
     * adapter if it has been created. The watcher calls this whenever the trimmed search text
     * becomes empty.
     */
    public void resetSearch() {
        if(geProfile.equalsIgnoreCase("FGProfile")) {
            addFGForSearchList.clear();
            addFGForSearchList.addAll(fgProfileModelList);
            if (profileTypeAdapter != null) {
                profileTypeAdapter.notifyDataSetChanged();
            }
        }else if(geProfile.equalsIgnoreCase("pdProfile")) {
            addPdForSearchlist.clear();
            addPdForSearchlist.addAll(pdProfileModelList);
            if (pdProfileTypeAdapter != null) {
                pdProfileTypeAdapter.notifyDataSetChanged();
            }
        }

        else if(geProfile.equalsIgnoreCase("fabricProfile")) {
            addFabricProfileModelList.clear();

            addFabricProfileModelList.addAll(fabricProfileModelList);
            if(fabricProfileAdapter!=null) {
                fabricProfileAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Sets the screen title and starts the matching fetch. Any NullPointerException thrown inside
     * the try (such as a null geProfile) becomes a log line and a "Data not found" toast. The
     * userCode parameter shadows the field of the same name, and onCreate passes the stored
     * UserId.
     */
    public void performAction(String geProfile,String userCode) {

        try {
            if (geProfile.equalsIgnoreCase("FGProfile")) {
                getSupportActionBar().setTitle("FG Profile List");
                getFgProfileFromServer(userCode,geProfile);

            } else if (geProfile.equalsIgnoreCase("pdProfile")) {
                getSupportActionBar().setTitle("PD Profile List");
                getPDProfileFromServer(userCode);

            } else if (geProfile.equalsIgnoreCase("fabricProfile")) {
                getSupportActionBar().setTitle("Fabric Profile List");
                getFabricProfileFromServer(userCode,geProfile);

            }
        } catch (NullPointerException e) {
            Log.d("dataNotFound",e.toString());
            Toast.makeText(this, "Data not found", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Requests the FG code list for the user and fills the FG lists from it. Each array element
     * becomes an FgProfileModel built from FG_CODE, ORDER_ID, STYLE_NO and TNA_ID.
     */
    public void getFgProfileFromServer(final String userCode, final String geProfile) {
        progressDialog.show();
        Log.d("getUserCode",userCode);
        String url = "http://" + portNo + "/Service1.svc/GetFGCodeListing/" + userCode;
        Log.d("url",url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The full list is cleared before parsing, so a repeated response
                            // replaces the earlier data instead of adding to it.
                            fgProfileModelList.clear();
                            FgProfileModel fgProfileModel = null;
                            if (response != null) {
                                // A body that is not a JSON array throws JSONException. The catch
                                // below only dismisses the dialog, so no toast is shown in that
                                // case.
                                JSONArray jsonResponse = new JSONArray(response);
                                for (int responsrLength = 0; responsrLength < jsonResponse.length(); responsrLength++) {
                                    JSONObject jsonobject = jsonResponse.getJSONObject(responsrLength);
                                    if (jsonobject != null) {
                                        fgProfileModel = new FgProfileModel();
                                        // optString does not throw when a key is absent, so an
                                        // element missing a field still becomes a row.
                                        fgProfileModel.setFgCode(jsonobject.optString("FG_CODE"));
                                        fgProfileModel.setOrderId(jsonobject.optString("ORDER_ID"));
                                        fgProfileModel.setStyleNumber(jsonobject.optString("STYLE_NO"));
                                        fgProfileModel.setTnaId(jsonobject.optString("TNA_ID"));

                                        fgProfileModelList.add(fgProfileModel);
                                    }

                                }

                                if (fgProfileModelList.size() > 0) {
                                    addFGForSearchList.clear();
                                    addFGForSearchList.addAll(fgProfileModelList);
                                    // A new adapter is made on every non-empty response and bound
                                    // to the display list that search later edits.
                                    profileTypeAdapter=new FGProfileTypeAdapter(ProfileTypeActivity.this,geProfile,addFGForSearchList);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(ProfileTypeActivity.this));
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setItemViewCacheSize(24);
                                    recyclerView.setDrawingCacheEnabled(true);
                                    recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                    recyclerView.setAdapter(profileTypeAdapter);
                                    if(progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                } else {
                                    // An empty array shows this toast and leaves any earlier
                                    // adapter and rows as they were.
                                    Toast.makeText(ProfileTypeActivity.this, "Data not available", Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Any Volley failure (timeout, connection, or HTTP error status) ends
                        // here. The toast shows the error's message.
                        Toast.makeText(ProfileTypeActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        // Each request waits up to 30000 ms with zero retries. A slow server therefore produces a
        // single attempt that then reaches the error listener.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        if (requestQueue2 == null) {
            requestQueue2 = Volley.newRequestQueue(this);
        }
        requestQueue2.add(strRequest);

        strRequest.setTag("getFgProfile");

    }

    /**
     * Same flow as the FG fetch, for design codes. Each element becomes a PdProfileModel from
     * DESIGN_CODE, TNA_ID and STYLE_NO, and the result feeds a new PDProfileTypeAdapter.
     */
    public void getPDProfileFromServer(String userCode) {
        progressDialog.show();
        String url = "http://" + portNo + "/Service1.svc/GetDesignCodeList/" + userCode;
        Log.d("url_pd",""+url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            pdProfileModelList.clear();
                            PdProfileModel pdProfileModel = null;
                            if (response != null) {
                                JSONArray jsonResponse = new JSONArray(response);
                                for (int responsrLength = 0; responsrLength < jsonResponse.length(); responsrLength++) {
                                    JSONObject jsonobject = jsonResponse.getJSONObject(responsrLength);
                                    if (jsonobject != null) {
                                        pdProfileModel = new PdProfileModel();
                                        pdProfileModel.setDesignCode(jsonobject.optString("DESIGN_CODE"));
                                        pdProfileModel.setTnaId(jsonobject.optString("TNA_ID"));
                                        pdProfileModel.setStyleNo(jsonobject.optString("STYLE_NO"));
                                        pdProfileModelList.add(pdProfileModel);
                                    }

                                }

                                if(pdProfileModelList.size() > 0) {
                                            addPdForSearchlist.clear();
                                            addPdForSearchlist.addAll(pdProfileModelList);

                                            // Passes the geProfile field, since this method has no
                                            // geProfile parameter.
                                            pdProfileTypeAdapter=new PDProfileTypeAdapter(ProfileTypeActivity.this,geProfile,addPdForSearchlist);
                                            recyclerView.setLayoutManager(new LinearLayoutManager(ProfileTypeActivity.this));
                                            recyclerView.setHasFixedSize(true);
                                            recyclerView.setItemViewCacheSize(24);
                                            recyclerView.setDrawingCacheEnabled(true);
                                            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                            recyclerView.setAdapter(pdProfileTypeAdapter);
                                    if( progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(ProfileTypeActivity.this, "Data not available", Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ProfileTypeActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        if (requestQueue1 == null) {
            requestQueue1 = Volley.newRequestQueue(this);
        }
        requestQueue1.add(strRequest);

        strRequest.setTag("getPdProfile");

    }

    /**
     * Same flow again, for fabric codes. Each element becomes a FabricProfileModel from
     * FABRIC_CODE, STYLE_NO, TNA_ID and ORDER_ID. Unlike the other two fetches, parse and null
     * failures here also show a "Data not available" toast.
     */
    public void getFabricProfileFromServer(final String userCode, final String geProfile) {
        progressDialog.show();
        String url = "http://" + portNo + "/Service1.svc/GetFabricCodeListing/" + userCode ;
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Both the PD and fabric full lists are emptied before the fabric rows
                            // are parsed.
                            pdProfileModelList.clear();
                            fabricProfileModelList.clear();

                            FabricProfileModel fabricProfileModel = null;
                            if (response != null) {
                                Log.d("responsedata",response);
                                JSONArray jsonResponse = new JSONArray(response);
                                for (int responsrLength = 0; responsrLength < jsonResponse.length(); responsrLength++) {
                                    JSONObject jsonobject = jsonResponse.getJSONObject(responsrLength);
                                    if (jsonobject != null) {
                                        fabricProfileModel = new FabricProfileModel();
                                        fabricProfileModel.setFabricCode(jsonobject.optString("FABRIC_CODE"));
                                        fabricProfileModel.setStyleNumber(jsonobject.optString("STYLE_NO"));
                                        fabricProfileModel.setTnaId(jsonobject.optString("TNA_ID"));
                                        fabricProfileModel.setOrderId(jsonobject.optString("ORDER_ID"));
                                        fabricProfileModelList.add(fabricProfileModel);
                                    }

                                }

                                if(fabricProfileModelList.size() > 0) {
                                        addFabricProfileModelList.clear();
                                        addFabricProfileModelList.addAll(fabricProfileModelList);
                                            // The old adapter reference is dropped before the new
                                            // one, bound to the fabric display list, is created
                                            // and set on the RecyclerView.
                                            fabricProfileAdapter = null;
                                        fabricProfileAdapter=new FabricProfileAdapter(ProfileTypeActivity.this,geProfile,addFabricProfileModelList);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(ProfileTypeActivity.this));
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setItemViewCacheSize(24);
                                        recyclerView.setDrawingCacheEnabled(true);
                                        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                        recyclerView.setAdapter(fabricProfileAdapter);
                                    if(progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                } else {
                                    Toast.makeText(ProfileTypeActivity.this, "Data not available ", Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(ProfileTypeActivity.this, "Data not available ", Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(ProfileTypeActivity.this, "Data not available ", Toast.LENGTH_LONG).show();
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ProfileTypeActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        if (requestQueue1 == null) {
            requestQueue1 = Volley.newRequestQueue(this);
        }
        // This request goes on requestQueue1, the same queue the PD fetch uses.
        requestQueue1.add(strRequest);

        strRequest.setTag("getFabricProfile");

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the non-cancellable dialog from outliving the activity window.
        progressDialog.dismiss();
        // Each queue is stopped only if a fetch created it, since both start as null.
        if (requestQueue1 != null) {
            requestQueue1.stop();
        }
        if (requestQueue2 != null) {
            requestQueue2.stop();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow in the toolbar closes this screen, returning to the profile chooser.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
