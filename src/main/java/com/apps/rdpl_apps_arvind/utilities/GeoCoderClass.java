/*
 * Turns one latitude/longitude pair, fixed at construction, into a single-line street address
 * through Android's Geocoder. getAddress asks for at most one match, logs that match's parts, and
 * returns its first address line, or an empty string when nothing is found or the lookup fails
 * with an IOException.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoCoderClass {

    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private double latitude, longitude;
    private Geocoder geocoder;

    public GeoCoderClass(Context context, double latitude, double longitude) {
        this.context=context;
        this.latitude=latitude;
        this.longitude=longitude;
    }

    public String getAddress() {
        String address = "";
        try {
            geocoder = new Geocoder(context, Locale.getDefault());
            // getFromLocation blocks the calling thread until the lookup ends; only IOException is
            // caught, so an out-of-range latitude or longitude throws IllegalArgumentException to
            // the caller.
            List<Address> addresses= geocoder.getFromLocation(latitude, longitude, 1);
            // No address known for these coordinates
            if (addresses == null || addresses.isEmpty()) {
                return address;
            }
            address=addresses.get(0).getAddressLine(0);
            addresses.get(0).getSubAdminArea();
            // These parts feed only the log line below and are not returned.
            String area = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            Log.e(TAG,addresses.toString()+" "+address+"  "+area+state+"  "+country+"  "+postalCode+"  "+knownName);
            Log.e(TAG,address);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

}
