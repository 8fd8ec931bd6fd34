/*
 * Each time the screen comes to the front it requests the slots from today through fifteen days
 * ahead and lists them with SlotInformationAdapter, whose callback is this activity. Choosing a
 * slot reaches methodCalling, which resets the static basket Constants.list and starts
 * BookSlotPage with that slot's time, capacity id, available quantity and date. The booking is
 * marked New with empty lot id and lot date, and its caller type is Other.
 */
package com.apps.rdpl_apps_arvind.Warehouse_Slotting.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Adapter.SlotInformationAdapter;
import com.apps.rdpl_apps_arvind.Warehouse_Slotting.Model.GetSlotDataModel;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.MyServices;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Warehouse slots open for booking over the next 15 days. Book opens BookSlotPage in booking mode
 * for the chosen slot with an empty basket.
 */
public class SlotInformationList extends AppCompatActivity implements SlotInformationAdapter.CallBack {

    RecyclerView recyclerView;
    /**
     * Created once in onCreate and reused by every reload that onResume starts.
     */
    ProgressDialog progressDialog;
    String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_information_list);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Slot Information");
        progressDialog = new ProgressDialog(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so quantities booked meanwhile show in the available figures.
        getSlotData();
    }

    /**
     * Fetches the slots from today to today + 15 days, both as dd-MMM-yyyy.
     */
    public void getSlotData() {
        // Both ends are formatted dd-MMM-yyyy; if the fifteen-day calculation throws
        // ParseException, toDate stays equal to fromDate and only today's slots are requested.
        String fromDate = Utils.formatCalendarDate(new Date(), "dd-MMM-yyyy");
        String toDate = fromDate;
        try {
            toDate = Utils.getCalculatedDate(fromDate, "dd-MMM-yyyy", 15);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        String userId = SharedPreference.getStringPreference(SlotInformationList.this, "UserId");
        // The stored base URL plus WarehouseMaster/; the trailing slash lets Retrofit resolve the
        // endpoint paths under it.
        String BASE_URL = SharedPreference.getStringPreference(SlotInformationList.this, "ImageUploadWebApiBaseUrl") + "WarehouseMaster/";
        OkHttpClient okClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).
                readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(okClient).addConverterFactory(GsonConverterFactory.create()).build();
        final MyServices myServices = retrofit.create(MyServices.class);
        Call<ArrayList<GetSlotDataModel>> call = myServices.getSlotData(userId, toDate, fromDate);
        call.enqueue(new Callback<ArrayList<GetSlotDataModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetSlotDataModel>> call, Response<ArrayList<GetSlotDataModel>> response) {
                // An unsuccessful status or a null body leaves the previous adapter in place and
                // shows no message.
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<GetSlotDataModel> list = response.body();
                    if (list.size() == 0) {
                        Toast.makeText(SlotInformationList.this, "No Slot Available", Toast.LENGTH_LONG).show();
                    }
                    // A new adapter replaces the old one on every reload; callback is assigned
                    // after construction so its Book action reaches methodCalling.
                    SlotInformationAdapter adapter = new SlotInformationAdapter(list, SlotInformationList.this);
                    adapter.callback = SlotInformationList.this;
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetSlotDataModel>> call, Throwable t) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                Log.e(TAG, "onFailure: " + t);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Book: a new lot, so there is no lot id or lot date yet and the basket starts empty.
     */
    @Override
    public void methodCalling(GetSlotDataModel item) {
        Intent intent = new Intent(SlotInformationList.this, BookSlotPage.class);
        intent.putExtra("title", "Book");
        intent.putExtra("time_slot", item.getSLOT_TIME());
        // slotId carries the slot's WAREHOUSE_CAPACITY_ID.
        intent.putExtra("slotId", item.getWAREHOUSE_CAPACITY_ID());
        intent.putExtra("availableQty", item.getAVAILABLE_QTY());
        intent.putExtra("slot_date", item.getSLOT_DATE());
        intent.putExtra("log_status", "New");
        intent.putExtra("lotId", "");
        intent.putExtra("LOT_DATE", "");
        intent.putExtra("typeofcaller", "Other");
        // A fresh list replaces the static basket before BookSlotPage starts, so codes added for
        // an earlier slot do not carry over into this booking.
        Constants.list = new ArrayList<>();
        startActivity(intent);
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
