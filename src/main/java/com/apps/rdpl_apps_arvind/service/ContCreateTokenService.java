/*
 * A started service that starts MyFirebaseMessagingService on each start command, logging any
 * failure, and returns START_REDELIVER_INTENT so the system restarts it with the last intent if it
 * is killed.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ContCreateTokenService  extends Service{
    public final String TAG = getClass().getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Intent intent1 = new Intent(this ,  MyFirebaseMessagingService.class);
        try {
            startService(intent1);
        }catch (Exception e){Log.e(TAG, "onStartCommand: "+e );}
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }
}
