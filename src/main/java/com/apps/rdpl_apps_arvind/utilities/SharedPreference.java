/*
 * Reads, writes and clears string values in one app-private preferences file named by PREFS_NAME;
 * mode 0 is MODE_PRIVATE.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    public static final String PREFS_NAME = "com.apps.rdpl_apps_arvind.activity";

   public static void setStringPreference(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background.
        editor.apply();
    }

    public static String getStringPreference(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        // A missing key returns the empty string, the same as a stored empty value.
        return pref.getString(key, "");
    }

    public static void clearSharedPreference(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
        pref.edit().clear().apply();
    }
}
