/*
 * Each wrapper reads the flag on every call. The empty-string prefix turns a null message into the
 * text "null" before it reaches Log.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.util.Log;

/**
 * Log wrappers that write only while Constants.Configuration.PRINT_LOG is true.
 */
public class LogClass {

    public static void printLogError(String tag, String message) {
        if (Constants.Configuration.PRINT_LOG) {
            Log.e(tag, "" + message);
        }
    }

    public static void printLogDebug(String tag, String message) {
        if (Constants.Configuration.PRINT_LOG) {
            Log.d(tag, "" + message);
        }
    }
}
