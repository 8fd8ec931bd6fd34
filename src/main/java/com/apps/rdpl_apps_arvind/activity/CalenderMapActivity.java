/*
 * Plots on a map the inspections stored locally for one date, passed in the "DATE" extra. onCreate
 * reads and trims that date, finds the map fragment and asks for the map asynchronously.
 * onMapReady then loads the rows for the date from DatabaseHelper. It shows either the "not found"
 * label or the map frame, depending on whether any rows came back. It adds one titled marker per
 * row that has coordinates.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.model.TodayInspection;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalenderMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private Toolbar toolbar;
    DatabaseHelper databaseHelper;
    ArrayList<TodayInspection> arrayListLocation;
    SupportMapFragment mapFragment;
    TextView locationNotFound;
    String date;
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_map);
        toolbar = (Toolbar) findViewById(R.id.tb_today_quality_check);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Location");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        databaseHelper = new DatabaseHelper(this);
        arrayListLocation = new ArrayList<>();
        // Strips the trailing " 00:00:00 AM" so the text matches the form getTodayList expects;
        // the DATE extra must be present or the replace call fails.
        date = getIntent().getStringExtra("DATE").replace(" 00:00:00 AM","");
        locationNotFound= findViewById(R.id.locationNotFound);
        frameLayout=findViewById(R.id.mapFrame);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Nothing is queried here; the database read waits until onMapReady is called back on the
        // main thread.
        mapFragment.getMapAsync(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats the device's current time as month without a leading zero, two-digit day and
     * four-digit year, joined by hyphens.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("M-dd-yyyy");
        String formattedDate = df.format(c);
        return formattedDate;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        arrayListLocation = databaseHelper.getTodayList(date);

        // Exactly one of the two views is visible: the label for an empty list, the map frame
        // otherwise.
        if (arrayListLocation.size()>0){
            locationNotFound.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            locationNotFound.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < arrayListLocation.size(); i++) {
            TodayInspection t = arrayListLocation.get(i);
            // Rows with an empty or null latitude or longitude get no marker. A non-empty value
            // must still be numeric text, since parseFloat below accepts nothing else.
            if (TextUtils.isEmpty(t.getLATITUDE()) || TextUtils.isEmpty(t.getLONGITUDE())) {
                continue;
            }
            String name = t.getVENDOR_FACTORY_CITY();
            float lat = Float.parseFloat(t.getLATITUDE());
            float lag = Float.parseFloat(t.getLONGITUDE());
            Log.d("LatFound",""+lat);
            Log.d("LongFound",""+lag);
            googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lag)).title(name));
            // The camera moves for every marker, and each move replaces the previous one, so the
            // view settles on the last plotted row at zoom 15.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lat, lag), 15f));
        }
    }
}
