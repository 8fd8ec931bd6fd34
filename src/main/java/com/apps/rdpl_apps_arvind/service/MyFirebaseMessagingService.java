/*
 * Receives push messages, stores each message's data payload as a row through DatabaseHelper, and
 * posts a system notification whose text is the payload's "comment" value. After storing, it
 * recounts the user's stored notifications into a separate preference file and clears
 * "LAST_SYN_TIME". Tapping the notification opens StartPage with a "notification" extra of "1",
 * and each build path sets "notificationclick" to "yes". The notification is built one of three
 * ways, depending on the platform version.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private final String TAG = getClass().getSimpleName();
    String userId;
    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Read on every message, so each stored row carries the user id saved at the time it
        // arrives.
        userId = SharedPreference.getStringPreference(this,"UserId");

        Log.d(TAG, "From: " + message.getFrom());
        Log.d(TAG, "NotificationMessageBody: " + message.getData());
        Log.d(TAG, "Notification Message Data: " + message.getData());
        Log.d(TAG, "Notification Message Data: " + message.getNotification());
        // Storing runs before the notification is built. Each step catches its own exceptions, so
        // a failure in one does not stop the other.
        saveNotification(message.getData());

        //Calling method to generate notification
        sendNotification(message.getData().get("comment"));

    }

   /**
    * Keys missing from the map come back as null and are passed to insertContact as they are.
    * "FGCode" is passed twice, as the fourth and the eighteenth arguments.
    */
   void saveNotification(Map<String, String> data) {
        try {
            Log.d(TAG, "From: " + data.get("comment"));
            Log.d(TAG, "NotificationAction: " + data.get("notification_action"));
            Log.d(TAG, "NotificationRequestDate: " + data.get("requestdate"));
            Log.d(TAG, "NotificationOrderId: " + data.get("orderID"));

            DatabaseHelper db = new DatabaseHelper(this);

            db.insertContact(data.get("comment"),
                    data.get("notification_action"),
                    data.get("requestID"),
                    data.get("FGCode"),
                    data.get("StyleNo"),
                    data.get("requestdate"),
                    data.get("orderID"),
                    data.get("inspectionID"),
                    data.get("notifID"),
                    data.get("comment_date"),
                    data.get("title"),
                    userId,
                    data.get("div_ID"),
                    data.get("fptID"),
                    data.get("formType"),
                    data.get("vdd"),
                    data.get("vendor"),
                    data.get("FGCode"),
                    data.get("qfe"),
                    data.get("times"),
                    data.get("plm_tna_id")
            );

           // The count is taken after the insert, so it includes this message, and it is saved
           // under notification_count_key in the named preference file.
           SharedPreferences preferences = getSharedPreferences(getString(R.string.notification_sharedpreference), Context.MODE_PRIVATE);
            int count = db.getcount(SharedPreference.getStringPreference(this, "UserId"));
            preferences.edit().putInt(getString(R.string.notification_count_key), count).apply();

            SharedPreference.setStringPreference(this,"LAST_SYN_TIME","");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All three branches post with notification id 0, so a new message replaces the previous
     * notification instead of stacking.
     */
    private void sendNotification(String messageBody) {
        try {
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.apps_launcher);
            String title = "";
            NotificationManager notificationManager = null;
            Intent intent = new Intent(this, StartPage
                    .class);
            intent.putExtra("notification", "1");
            // The current time in milliseconds, cast to int, varies the request code between
            // messages. FLAG_IMMUTABLE keeps the intent's extras fixed once the PendingIntent is
            // created.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,PendingIntent.FLAG_IMMUTABLE);


            // API 26 and above need a channel. Creating a channel whose id already exists is
            // allowed, so this runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "my_channel_01";// The id of the channel.
                CharSequence CHANNEL_NAME = "T&A Alert";// The user-visible name of the channel.

                int importance = NotificationManager.IMPORTANCE_HIGH;


                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);


                // The title used here is the empty string set above, while the older branches use
                // "Notification".
                Notification notification = new Notification.Builder(this)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setSmallIcon(R.drawable.logo_pro_act)
                        .setLargeIcon(largeIcon)
                        .setColor(10813450)
                        .setChannelId(CHANNEL_ID)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();

                SharedPreference.setStringPreference(MyFirebaseMessagingService.this, "notificationclick", "yes");

                int notificationId = 0;
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);

                // The defaults flags are added after build; on API 26 and above, sound and
                // vibration are governed by the channel's settings.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;

                notificationManager.notify(notificationId, notification);
            } else {

                // API 20 to 25 use the platform builder without a channel; KITKAT and below fall
                // through to NotificationCompat.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    Notification notification = new Notification.Builder(this)
                            .setContentTitle("Notification")
                            .setContentText(messageBody)
                            .setSmallIcon(R.drawable.logo_pro_act)
                            .setLargeIcon(largeIcon)
                            .setColor(10813450)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .build();

                    SharedPreference.setStringPreference(MyFirebaseMessagingService.this, "notificationclick", "yes");
                    notificationManager = (NotificationManager)
                            getSystemService(NOTIFICATION_SERVICE);
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.defaults |= Notification.DEFAULT_SOUND;

                    notificationManager.notify(0, notification);
                } else {
                    // The vibration pattern {1000, 1000} waits one second, then vibrates for one
                    // second.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                            .setContentTitle("Notification")
                            .setContentText(messageBody)
                            .setVibrate(new long[]{1000, 1000})
                            .setSmallIcon(R.drawable.logo_pro_act)
                            .setLargeIcon(largeIcon)
                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                            .setColor(10813450)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);
                    SharedPreference.setStringPreference(MyFirebaseMessagingService.this, "notificationclick", "yes");
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(StartPage.class);
                    notificationManager =(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(0, notificationBuilder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


}
