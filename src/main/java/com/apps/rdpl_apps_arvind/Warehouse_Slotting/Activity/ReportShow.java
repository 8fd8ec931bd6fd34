/*
 * Reads a title and an order id from the intent, uses the title as the action-bar caption, or
 * Details when it is absent, and requests the report rows once on creation. A title of History, in
 * any letter case, selects historyData; any other title, or none, selects detailData. Both calls
 * return a list of ReportModel shown through ReportAdapter, and an empty list still gets an
 * adapter after a No Record Found toast.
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
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.ReportAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.ReportModel;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the report rows of one order: its history when the "title" extra is "History", its details
 * otherwise.
 */
public class ReportShow extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Created in onCreate before getReportData runs, because getReportData shows it straight away.
     */
    ProgressDialog progressDialog;
    String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_show);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        progressDialog = new ProgressDialog(this);

        String title = getIntent().getStringExtra("title");
        String orderId = getIntent().getStringExtra("order_id");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title != null ? title : "Details");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Calling equalsIgnoreCase on the constant gives false for a null title instead of
        // throwing, so a missing title falls back to the details call.
        getReportData(orderId, "History".equalsIgnoreCase(title));
    }

    public void getReportData(String orderId, boolean history) {
        progressDialog.show();
        String userId = SharedPreference.getStringPreference(ReportShow.this, "UserId");
        // The stored base URL plus WarehouseMaster/; the trailing slash lets Retrofit resolve the
        // endpoint paths under it.
        String BASE_URL = SharedPreference.getStringPreference(ReportShow.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
        OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
        final MyServices myServices = retrofit.create(MyServices.class);
        // Both endpoints take the same user id and order id and return the same row type, so only
        // the choice of call differs.
        Call<ArrayList<ReportModel>> call = history ? myServices.historyData(userId, orderId) : myServices.detailData(userId, orderId);
        call.enqueue(new Callback<ArrayList<ReportModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ReportModel>> call, Response<ArrayList<ReportModel>> response) {
                progressDialog.dismiss();
                // An unsuccessful status or a null body sets no adapter and shows no message.
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<ReportModel> list = response.body();
                    if (list.size() == 0) {
                        Toast.makeText(ReportShow.this, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                    recyclerView.setAdapter(new ReportAdapter(ReportShow.this, list));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ReportModel>> call, Throwable t) {
                // Only dismissed if still showing, then the error is logged and its message shown.
                if (progressDialog.isShowing()) progressDialog.dismiss();
                Log.e(TAG, "onFailure: " + t);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
