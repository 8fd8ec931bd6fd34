/*
 * Shows the shared static basket Constants.list through BookSlotPageAdapter with its third
 * argument false, and on Submit posts that basket to the server. The slot time, warehouse capacity
 * id, log status and lot date come from the launching intent and are stamped onto every posted
 * row. An empty basket is stopped with a toast before any request is built. A response whose
 * Status is Success stores a preference flag and closes the screen; any other answer, an HTTP
 * error or an unreadable body leaves the screen open with a toast.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.BookSlotPageAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetModelDetailModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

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
 * The booking basket (Constants.list) of one slot, read-only, with Submit. A successful submit
 * sets "submitDone" to "true", which BookSlotPage acts on when it comes back to the front.
 */
public class AddedCodes extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    Button btnSubmit;
    /**
     * Copied from the intent extras in onCreate and written into each posted row; any of them is
     * null if the launcher left that extra out.
     */
    String time_slot, log_status, LOT_DATE;
    /**
     * Stays 0 when the intent has no warehouse_id extra, and that 0 is then posted as
     * WAREHOUSE_CAPACITY_ID.
     */
    int warehouse_id = 0;
    String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_codes);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Added Codes");

        time_slot = getIntent().getStringExtra("time_slot");
        warehouse_id = getIntent().getIntExtra("warehouse_id", 0);
        log_status = getIntent().getStringExtra("log_status");
        LOT_DATE = getIntent().getStringExtra("LOT_DATE");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is handed Constants.list itself, and submitData reads Constants.list again,
        // so what is posted is whatever that static list holds at the moment Submit is pressed.
        recyclerView.setAdapter(new BookSlotPageAdapter(Constants.list, AddedCodes.this, false));

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty basket never reaches the server; only a non-empty one goes on to submitData.
        if (Constants.list.isEmpty()) {
            Toast.makeText(this, "Nothing is added", Toast.LENGTH_LONG).show();
        } else {
            submitData();
        }
    }

    /**
     * Posts every basket row as {"dt":[{TNA_ID, ORDER_ID, TIME_SLOT, PIECES, WAREHOUSE_CAPACITY_ID,
     * LOT_DATE}]} to SaveLotData with the screen's log status.
     */
    public void submitData() {
        // The dialog helper may return null, so every show and dismiss below is guarded.
        final ProgressDialog pd = DialogUtils.getProgressDialog(AddedCodes.this, getString(R.string.please_wait));
        try {
            if (pd != null) pd.show();
            // The base URL is the stored ImageUploadWebApiBaseUrl with WarehouseMaster/ appended;
            // the trailing slash is what Retrofit needs for relative endpoint paths to resolve
            // under it.
            String BASE_URL = SharedPreference.getStringPreference(AddedCodes.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
            // A new client with 100-second connect and read timeouts is built on every submit.
            OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                    readTimeout(100, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
            final String userId = SharedPreference.getStringPreference(AddedCodes.this, "UserId");
            final MyServices myServices = retrofit.create(MyServices.class);
            JSONArray dt = new JSONArray();
            // Example: a basket of two codes gives a dt array of two objects, each with its own
            // TNA_ID, ORDER_ID and PIECES but the same TIME_SLOT, WAREHOUSE_CAPACITY_ID and
            // LOT_DATE taken from this screen's intent.
            for (GetModelDetailModel model : Constants.list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("TNA_ID", model.getTNA_ID());
                jsonObject.put("ORDER_ID", model.getORDER_ID());
                jsonObject.put("TIME_SLOT", time_slot);
                jsonObject.put("PIECES", model.getPIECES());
                jsonObject.put("WAREHOUSE_CAPACITY_ID", warehouse_id);
                jsonObject.put("LOT_DATE", LOT_DATE);
                dt.put(jsonObject);
            }
            JSONObject job = new JSONObject();
            job.put("dt", dt);
            Log.e("data_string", job.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), job.toString());
            // The user id and log status travel as separate arguments; only the basket rows go in
            // the JSON body.
            Call<String> call = myServices.SaveLotData(userId, log_status, body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Closed first so the dialog disappears on every branch below.
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Compared ignoring case; a body without a Status key throws
                            // JSONException and ends in the failure toast of the catch.
                            if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
                                Toast.makeText(AddedCodes.this, "Submit successfully", Toast.LENGTH_LONG).show();
                                // Written before finish so the flag is already stored when the
                                // previous screen comes back to the front.
                                SharedPreference.setStringPreference(AddedCodes.this, "submitDone", "true");
                                finish();
                            } else {
                                Toast.makeText(AddedCodes.this, "Submission Failed", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onResponse: " + e.toString());
                            Toast.makeText(AddedCodes.this, "Submission Failed", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddedCodes.this, "Submission Failed", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            // Reached only when building the JSON fails; the dialog is closed and no request is
            // sent.
            if (pd != null) pd.dismiss();
            e.printStackTrace();
        }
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

    public interface CallBackToAfterSubmit {
        void submitDone();
    }
}
