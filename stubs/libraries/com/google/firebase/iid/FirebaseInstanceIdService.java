/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceIdService of Firebase Instance ID (not
 * served by any registry). Written for this project; not the library's code. Each start of the
 * service (as the system does on a token event, intent action com.google.firebase.INSTANCE_ID_EVENT)
 * calls onTokenRefresh once; the token then comes from FirebaseInstanceId.getInstance().getToken().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the token is created or changed; subclasses send it to their server. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
