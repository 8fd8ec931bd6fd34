/*
 * Turns the device's current connection into a short label. It first asks ConnectivityManager for
 * the active network, and then splits mobile connections by their TelephonyManager subtype. The
 * result reflects the state at the moment of the call, and nothing is cached.
 */
package com.apps.rdpl_apps_arvind.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class GetNetworkClass {

    /**
     * Names the kind of the active connection: "WIFI", "2G", "3G", "4G", "-" when there is no
     * connection and "?" for any other kind. Never null.
     */
    public static String getNetworkClass(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null info means there is no default network. A network that exists but is not yet
        // connected, for example one still connecting, also gives "-".
        if (info == null || !info.isConnected()) {
            return "-";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes are grouped by generation: GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G; UMTS,
            // the EVDO and HSPA families and eHRPD are 3G; LTE is 4G. Any subtype not listed, such
            // as one newer than LTE, falls through to "?".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "?";
            }
        }
        // Reached for connected types other than Wi-Fi and mobile, for example Ethernet or
        // Bluetooth.
        return "?";
    }
}
