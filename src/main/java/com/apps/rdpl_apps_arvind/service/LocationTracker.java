/*
 * On each start the service checks the permission and registers itself with every enabled
 * provider, network first and then GPS. It also stores a last known fix at once, and later fixes
 * arrive through onLocationChanged. All three stop paths call stopSelf and return
 * START_NOT_STICKY. Success returns START_STICKY, so the system recreates the service after
 * killing it. onDestroy unregisters the listener.
 */
package com.apps.rdpl_apps_arvind.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.apps.rdpl_apps_arvind.utilities.SharedPreference;

/**
 * Started for QM and QFE users once the location permission is held. Keeps the device's latest
 * position in prefs current_latitude / current_longitude (read when inspections start and by
 * UpdateLocationApiCall), from the GPS or network provider, and keeps listening while it runs.
 */
public class LocationTracker extends Service implements LocationListener {

    private final String TAG = getClass().getSimpleName();
    // one minute
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    // ten metres
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * Set in onStartCommand and read by onDestroy. It stays null when the service stopped at the
     * permission check.
     */
    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Either fine or coarse permission is enough to go on; the service stops only when both
        // are missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both providers off no update could ever arrive, so the service stops instead of
            // sitting idle.
            if (!isGPSEnabled && !isNetworkEnabled) {
                stopSelf();
                return Service.START_NOT_STICKY;
            }
            Location location = null;
            // Updates come at most once a minute and only after at least ten metres of movement.
            // The network fix read here is the fallback when GPS has none.
            if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // A GPS last-known fix replaces the network one whenever it exists, even if it is
            // older, because ages are not compared.
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gpsLocation != null) {
                    location = gpsLocation;
                }
            }
            // Both last-known values can be null when there is no fix yet. In that case the prefs
            // keep whatever was stored earlier until the first update arrives.
            if (location != null) {
                storeLocation(location);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "onStartCommand: " + e);
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        return Service.START_STICKY;
    }

    /**
     * Stores the coordinates as decimal strings, for example 12.9716 becomes "12.9716", so readers
     * must parse them back into numbers.
     */
    private void storeLocation(Location location) {
        SharedPreference.setStringPreference(this, "current_latitude", String.valueOf(location.getLatitude()));
        SharedPreference.setStringPreference(this, "current_longitude", String.valueOf(location.getLongitude()));
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            storeLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // One call unregisters this listener from both providers. Without it the location
            // manager would keep delivering updates to a destroyed service.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
