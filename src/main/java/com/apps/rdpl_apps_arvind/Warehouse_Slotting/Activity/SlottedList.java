/*
 * On creation it asks Utils for the first and last day of the current month and fetches the user's
 * lots in that range. Each lot becomes a ChildModel row named by its FG_CODE, and the adapter
 * receives both these rows and the raw lot list. The adapter reports button taps to callingmethod,
 * which builds one of three requests from the method name and reloads the whole list after any
 * successful HTTP answer. All requests share the base URL and timeouts built in getServices.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.SlottedListAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.ChildModel;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.Lotmodel;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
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
 * The user's slotted lots of the current month, one row each. SM and WQA approve pending lots;
 * PV changes the pieces of a lot or deletes it.
 */
public class SlottedList extends AppCompatActivity implements SlottedListAdapter.Callback_btn {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Fixed once in onCreate, so a reload after an action asks for the same month even if the date
     * has changed since.
     */
    String fromDate, toDate;
    String TAG = getClass().getName();

    /**
     * A row of the list: a section header or a lot.
     */
    public interface ListItem {
        String getName();

        boolean isHeader();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slotted_list);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Slotted List");
        progressDialog = new ProgressDialog(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Date today = new Date();
        fromDate = Utils.getFirstOfMonthForSlotingList(this, today);
        toDate = Utils.getLastDayOfMonthForSlotingList(this, today);
        getLotData();
    }

    /**
     * A fresh client and service are built on every call; the base URL is the stored
     * ImageUploadWebApiBaseUrl plus WarehouseMaster/, whose trailing slash Retrofit needs.
     */
    private MyServices getServices() {
        String BASE_URL = SharedPreference.getStringPreference(SlottedList.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
        OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit.create(MyServices.class);
    }

    public void getLotData() {
        progressDialog.show();
        String userId = SharedPreference.getStringPreference(SlottedList.this, "UserId");
        Call<ArrayList<Lotmodel>> call = getServices().getLotData(userId, fromDate, toDate);
        call.enqueue(new Callback<ArrayList<Lotmodel>>() {
            @Override
            public void onResponse(Call<ArrayList<Lotmodel>> call, Response<ArrayList<Lotmodel>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<Lotmodel> lots = response.body();
                    // Only ChildModel rows are added, one per lot and in the same order, so the
                    // row list and the lot list passed to the adapter have equal length.
                    ArrayList<ListItem> listItemArrayList = new ArrayList<>();
                    for (Lotmodel lot : lots) {
                        ChildModel child = new ChildModel();
                        child.setChild(lot.getFG_CODE());
                        listItemArrayList.add(child);
                    }
                    // An empty result still gets an adapter, which clears any rows shown before.
                    if (lots.size() == 0) {
                        Toast.makeText(SlottedList.this, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                    SlottedListAdapter adapter = new SlottedListAdapter(SlottedList.this, listItemArrayList, lots);
                    adapter.callback = SlottedList.this;
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Lotmodel>> call, Throwable t) {
                // Failures are only logged here; unlike the actions below, no toast is shown.
                if (progressDialog.isShowing()) progressDialog.dismiss();
                Log.e(TAG, "onFailure: " + t);
            }
        });
    }

    /**
     * approve: DeleteLotData with status P (SM) or A (others); delete: DeleteLotData by lot id;
     * change: UpdateLotData with the new pieces. Each success reloads the list.
     */
    @Override
    public void callingmethod(Lotmodel lot, String methodname) {
        String userId = SharedPreference.getStringPreference(SlottedList.this, "UserId");
        String userRole = SharedPreference.getStringPreference(SlottedList.this, "user_role");
        try {
            Call<String> call;
            // methodname is compared ignoring case; any name other than delete or change falls
            // through to the approve request.
            if (methodname.equalsIgnoreCase("delete")) {
                // LOT_ID must be a numeric string, because parseInt turns it into the int this
                // call takes.
                call = getServices().DeleteLotData(userId, Integer.parseInt(lot.getLOT_ID()));
            } else if (methodname.equalsIgnoreCase("change")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TNA_ID", lot.getTNA_ID());
                jsonObject.put("ORDER_ID", lot.getORDER_ID());
                jsonObject.put("TIME_SLOT", lot.getSLOT_TIME());
                // REV goes with the update, and PIECES is whatever value the lot object holds when
                // the adapter calls in.
                jsonObject.put("APPROVAL_STATUS", "REV");
                jsonObject.put("LOT_ID", lot.getLOT_ID());
                jsonObject.put("PIECES", lot.getPIECES());
                jsonObject.put("WAREHOUSE_CAPACITY_ID", lot.getWAREHOUSE_CAPACITY_ID());
                call = getServices().UpdateLotData(userId, jsonBody(jsonObject));
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("REASON_ID", "");
                jsonObject.put("COMMENTS", "");
                jsonObject.put("LOT_ID", lot.getLOT_ID());
                // An SM user sends P; any other role sends A.
                jsonObject.put("STATUS", userRole.equalsIgnoreCase("SM") ? "P" : "A");
                jsonObject.put("SUG_DATE_TIME", "");
                call = getServices().deleteLotData(userId, jsonBody(jsonObject));
            }
            // Shown only after the call is built, so a JSONException while building leaves no
            // dialog open.
            progressDialog.show();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    progressDialog.dismiss();
                    // Success is judged by the HTTP status alone; the response body is not read.
                    if (response.isSuccessful()) {
                        Toast.makeText(SlottedList.this, "Submit successfully", Toast.LENGTH_LONG).show();
                        // Reloads with the same month range so the changed, approved or deleted
                        // lot shows its new state.
                        getLotData();
                    } else {
                        Toast.makeText(SlottedList.this, "Operation Failed", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            // Reached only when building a JSON row fails; no request is sent and the list stays
            // as it was.
            e.printStackTrace();
        }
    }

    /**
     * Wraps one row as {"dt":[row]}.
     */
    private RequestBody jsonBody(JSONObject row) throws JSONException {
        JSONObject job = new JSONObject();
        // Example: a single row R becomes the body {"dt":[R]}, the same wrapper the other screens
        // use for several rows.
        job.put("dt", new JSONArray().put(row));
        Log.e("data_string", job.toString());
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), job.toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action-bar Up arrow behaves exactly like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
