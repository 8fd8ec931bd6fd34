/*
 * Builds the absolute paths of the app's folders when constructed with a Context. They all sit
 * inside an "APPS ALERT" folder under the app-specific external files directory. Only path strings
 * are built; no folder is created here.
 */
package com.apps.rdpl_apps_arvind.constant;

import android.content.Context;
import android.util.Log;

public class FilePaths {
    public String MAIN_FOLDER;
    public String COLLECTION;
    public String CATALOGUE;
    public String ACTIVITIES;
    public String DEFECTS = "";
    public String SAMPLE_TNA;
    String path = "";
    Context context;

    public FilePaths(Context c) {
        context = c;
        Log.d("dvhh", context + "");
        path = context.getExternalFilesDir("/").getAbsolutePath();
        Log.d("dvhh", path + "");
        MAIN_FOLDER = path + "/APPS ALERT/";
        COLLECTION = path + "/APPS ALERT/Collection/";
        CATALOGUE = path + "/APPS ALERT/Catalogue/";
        ACTIVITIES = path + "/APPS ALERT/Activities/";
        DEFECTS = path + "/APPS ALERT/Defects/";
        SAMPLE_TNA = path + "/APPS ALERT/Sample TNA/";
    }
}
