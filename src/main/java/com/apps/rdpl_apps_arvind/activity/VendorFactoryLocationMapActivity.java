/*
 * Shows a map with a draggable marker that starts at the current position stored in preferences.
 * Wherever the marker lands is turned into an address, and Save returns the address, latitude and
 * longitude to the caller as RESULT_OK extras. factoryLat, factoryLong and factoryAddress are
 * written by the map callbacks and read by the Save listener. onCreate, onResume, onPause and
 * onDestroy pass the MapView lifecycle through, and the map drawing starts in onCreate.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.utilities.GeoCoderClass;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class VendorFactoryLocationMapActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private GoogleMap mGoogleMap;
    private MapView mMapView;
    private TextView tvTitle, tvSave;
    private Context context;
    private Toolbar toolbar;
    /**
     * Both default to 0.0 and factoryAddress to null until onMapReady runs, so a Save tapped
     * before that returns those values.
     */
    private double factoryLat, factoryLong;
    private String factoryAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_location_map);
        // Creates the MapView
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();// needed to get the map to display immediately

        try {
            // Failures here are only printed, and the screen still continues.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    void getIds() {
        context = VendorFactoryLocationMapActivity.this;
        toolbar = findViewById(R.id.toolbar);
        mMapView = (MapView) findViewById(R.id.mapView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    void initialization() {
        tvTitle.setText("Factory Location");
        setToolbar();
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    void handleListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These bundle keys match the ones VendorFactoryLocationActivity reads in
                // onActivityResult.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("address", factoryAddress);
                bundle.putDouble("current_latitude", factoryLat);
                bundle.putDouble("current_longitude", factoryLong);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Everything that depends on the map waits for this callback, including the marker, the
        // starting address and drag tracking.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                Log.e(TAG, "onMapReady called");
                mGoogleMap = googleMap;
                // Current position stored in preferences
                float latitude = Float.parseFloat(SharedPreference.getStringPreference(context, "current_latitude"));
                float longitude = Float.parseFloat(SharedPreference.getStringPreference(context, "current_longitude"));
                mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("").draggable(true));
                factoryLat = latitude;
                factoryLong = longitude;
                // The address is resolved at the start position, so saving without dragging still
                // returns an address.
                factoryAddress = new GeoCoderClass(context, factoryLat, factoryLong).getAddress();
                // For zooming automatically to the location of the marker
                mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0f));

                // This call needs location permission to be granted already, otherwise the maps
                // library throws a SecurityException.
                googleMap.setMyLocationEnabled(true);
                // Tracks the dragged marker and resolves the address of its new position
                googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker marker) {
                        Log.e(TAG, "onMarkerDragStart..." + marker.getPosition().latitude + "..." + marker.getPosition().longitude);
                    }

                    @Override
                    public void onMarkerDrag(Marker marker) {
                        Log.d(TAG, "onMarkerDragEnd..." + marker.getPosition().latitude + "..." + marker.getPosition().longitude);
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {
                        Log.i(TAG, "onMarkerDrag...");
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                        // Coordinates and address change only when a drag ends, so the value saved
                        // is where the marker was dropped.
                        factoryLat = marker.getPosition().latitude;
                        factoryLong = marker.getPosition().longitude;
                        GeoCoderClass geoCoderClass = new GeoCoderClass(context, factoryLat, factoryLong);
                        factoryAddress = geoCoderClass.getAddress();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Returns RESULT_OK without data. The caller checks for non-null data, so its location
            // stays as it was.
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
