package com.apps.rdpl_apps_arvind.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.apps.rdpl_apps_arvind.service.MyFirebaseInstanceIDService;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Started by StartPage on every launch: fetches the current FCM token and keeps it in pref "token".
 * When a user is signed in, MyFirebaseInstanceIDService is started with the token event, so the
 * token reaches the server (UpdateTokenNo) through that service's own code. Then this service
 * stops.
 */
public class FetchNewRefreshToken extends Service {

    private final String TAG = getClass().getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // null while no token has been made yet
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "Current token: " + token);
            if (token != null) {
                SharedPreference.setStringPreference(this, "token", token);
            }
            String userId = SharedPreference.getStringPreference(this, "UserId");
            if (!TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase("0")) {
                // The token event: MyFirebaseInstanceIDService.onTokenRefresh reads the token,
                // sends it (UpdateTokenNo) and stores it.
                Intent tokenIntent = new Intent(this, MyFirebaseInstanceIDService.class);
                tokenIntent.setAction("com.google.firebase.INSTANCE_ID_EVENT");
                startService(tokenIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "onStartCommand: " + e);
        }
        stopSelf();
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
