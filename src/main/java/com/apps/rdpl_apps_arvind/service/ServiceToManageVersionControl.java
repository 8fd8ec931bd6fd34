package com.apps.rdpl_apps_arvind.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.apps.rdpl_apps_arvind.utilities.Utils;

/**
 * Started by StartPage once the connection probe succeeds (and again when the overlay permission
 * is granted): runs the app's version check (GetAppVersion) and stops.
 */
public class ServiceToManageVersionControl extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.callApiGetVersionNumber(this);
        stopSelf();
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
