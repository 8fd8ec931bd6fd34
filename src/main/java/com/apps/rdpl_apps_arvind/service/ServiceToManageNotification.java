/*
 * Asks a server for comment data for the user and company stored in shared preferences, raises a
 * status-bar notification, and writes rows to the local database. On each start command,
 * getNotificationValue reads the client id, user id and user name from preferences and the server
 * host from row 1 of the SQLite adapter's table, then queues a Volley GET. Its response handler
 * calls Notify and inserts one row per element of the returned array, but only when its count
 * check passes. The nested AsyncTask getNotificatioCount fetches a count into the shared field
 * notificationcount and then calls getNotificationValue from onPostExecute. The static isRunning
 * is true between onCreate and onDestroy.
 */
package com.apps.rdpl_apps_arvind.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceToManageNotification extends Service {
    DatabaseHelper mydb;
    /**
     * Built during field initialisation, before onCreate. It is opened and closed around each
     * lookup of the server host.
     */
    private SQLiteAdapter mySQLiteAdapter = new SQLiteAdapter(this);
    private final String TAG = getClass().getSimpleName();

    public String client_company_id;

    /**
     * Static, so it is shared by every instance of the service class.
     */
    private static boolean isRunning = false;

    @Override
    public void onCreate() {
        mydb =new DatabaseHelper(this);
        client_company_id = SharedPreference.getStringPreference(ServiceToManageNotification.this, "Company_id");
        isRunning = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getNotificationValue();
        // START_STICKY lets the system recreate the service after killing it and call this again.
        // The intent is not read here, so each start simply issues another request.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
    }

    /**
     * Shared between getNotificationValue and getNotificatioCount; both reload these from
     * preferences on every call.
     */
    String clientId = null;
    String UserId = null;
    String UserName = null;

    private void Notify(String notificationTitle, String notificationMessage){
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo_pro_act);
        Intent intent = new Intent(this, StartPage.class);
        intent.putExtra("notification", "1");
        // A request code taken from the current time cast to int gives each notification its own
        // PendingIntent. The "notification" extra set to "1" reaches StartPage when the
        // notification is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int)System.currentTimeMillis(), intent, 0);

        //Define Notification Manager
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Above KITKAT the platform builder is used, and sound and vibration are added
            // afterwards through the built notification's defaults flags.
            Notification notification = new Notification.Builder(this)
                    .setContentTitle("Notification")
                    .setContentText(notificationcount + " New Notification Arrives ")
                    .setSmallIcon(R.drawable.appslogo)
                    .setLargeIcon(largeIcon)
                    .setColor(0xa5000a)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent).build();
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // Id 0 is fixed, so each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notification);

        } else {
            // On KITKAT and below the compat builder sets the sound explicitly and a vibration
            // pattern of a 1000 ms wait then 1000 ms of vibration.
            NotificationCompat.Builder builder_small = new NotificationCompat.Builder(this)
                    .setContentTitle("Notification")
                    .setContentText(notificationcount + " New Notification Arrives ")
                    .setVibrate(new long[]{1000, 1000})
                    .setSmallIcon(R.drawable.appslogo)
                    .setLargeIcon(largeIcon)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setColor(0xa5000a)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(StartPage.class);

            NotificationManager notificationManager_small =
                    (NotificationManager) this.getSystemService(this.getApplicationContext().NOTIFICATION_SERVICE);
            notificationManager_small.notify(0, builder_small.build());
        }
    }

    /**
     * notificationcount is filled by getNotificatioCount from the server's JSON and shown in the
     * notification text. The response handler goes on only when notification_count is non-empty.
     */
    public String notificationcount;
    public  String notification_count;
    public void getNotificationValue() {
        clientId = SharedPreference.getStringPreference(ServiceToManageNotification.this, "ClientId");
        UserId = SharedPreference.getStringPreference(ServiceToManageNotification.this, "UserId");
        UserName = SharedPreference.getStringPreference(ServiceToManageNotification.this, "strUserName");
        mySQLiteAdapter.openToWrite();
        String portAddress = null;
        Cursor cursor = mySQLiteAdapter.getValue(1);
        if (cursor.moveToFirst()) {
            portAddress = cursor.getString(1);
        }else{
            mySQLiteAdapter.close();
        }
        cursor.close();
        mySQLiteAdapter.close();
        // URLEncoder.encode(String) uses form encoding with the platform default charset, so a
        // user name "A B" becomes "A+B" in the path.
        String url = "http://"+portAddress+"/Service1.svc/CommentDetails/"+ URLEncoder.encode(clientId)+"/"+ URLEncoder.encode(UserId) +"/" + URLEncoder.encode(UserName);

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            try {
                                if (!TextUtils.isEmpty(notification_count)) {
                                    // A non-numeric or null count makes parseInt throw
                                    // NumberFormatException, caught below. A count of 0 or less
                                    // skips both the notification and the inserts.
                                    int counter = Integer.parseInt(notificationcount);
                                    if (counter > 0) {
                                        Notify("Notification", "New Notification Arrives " + notificationcount);

                                        // The response must be a JSON array; one row is inserted
                                        // per element.
                                        JSONArray jsonArray = new JSONArray(response);

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            String headingString="Inspection Request - FG-18 ( 770 ) - Test Production - 18-Feb-2019.";
                                            String StringCreationDate="2019-02-22 14:54:50";
                                            String SentToServerDate="28-Nov-2018";
                                            String DateFormat="OPEN NIR";
                                            String SourceString="181560";
                                            String PortString="";
                                            String accountString="";
                                            String companyString="";
                                            String ServerId="16436";
                                            String OnlineStatus="6508";
                                            String OfflineStatus="FG-18";
                                            String StatusComment ="STYLE-18";
                                            String UnitIds="";
                                            String Buyer="";
                                            String Supplier="";
                                            String Createdby="";
                                            String Attachedfilename=accountString;
                                            String color="";

                                            mydb.insertContact(headingString, StringCreationDate, DateFormat, OnlineStatus,
                                                    OfflineStatus, StatusComment, SentToServerDate, ServerId,
                                                    "0",SourceString, PortString, accountString, companyString, UnitIds
                                                        , Supplier, Buyer, Createdby, Attachedfilename, color, "", "");
                                        }

                                    }
                                }
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // A 30 s timeout with 0 retries and a 1.0 backoff multiplier means a request that times
        // out is dropped, not repeated.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(strReq);
        // The tag lets callers cancel pending requests by the name "NotificationValue" through the
        // request queue.
        strReq.setTag("NotificationValue");
    }


    /**
     * onPreExecute runs on the main thread and reads preferences and the host. doInBackground
     * makes a blocking GET. onPostExecute then starts the Volley request, so notificationcount is
     * set before that request's handler reads it.
     */
    public class getNotificatioCount extends AsyncTask<String, Void, String> {
        String portAddress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            clientId = SharedPreference.getStringPreference(ServiceToManageNotification.this, "ClientId");
            UserId = SharedPreference.getStringPreference(ServiceToManageNotification.this, "UserId");
            UserName = SharedPreference.getStringPreference(ServiceToManageNotification.this, "strUserName");
            // Replaces the service's adapter field with a fresh adapter bound to the service.
            mySQLiteAdapter = new SQLiteAdapter(ServiceToManageNotification.this);
            mySQLiteAdapter.openToWrite();

            Cursor cursor = mySQLiteAdapter.getValue(1);
            if (cursor.moveToFirst()) {
                portAddress = cursor.getString(1);
            }else{
                mySQLiteAdapter.close();
            }
            cursor.close();
            mySQLiteAdapter.close();
        }
        @Override
        protected String doInBackground(String... str) {
            try {
                // The request is skipped only when all three values are null, and they are then
                // set to empty strings.
                if( clientId == null && UserId == null && UserName == null) {
                    clientId ="";
                    UserId ="";
                    UserName = "";
                }else{
                    String url = "http://"+portAddress+"/Service1.svc/GetNotification/"+ URLEncoder.encode(clientId) + "/" + URLEncoder.encode(UserId) +"/"+ URLEncoder.encode(UserName);

                    URL u = new URL(url);
                    InputStream in = u.openConnection().getInputStream();
                    String response = read(in);
                    // Stripping every square bracket turns a one-element array such as
                    // [{"notification_count":"3"}] into an object that JSONObject accepts.
                    // Brackets inside values are removed too.
                    String httpResponseString = response.replace("[", "");
                    String httpResponseString1 = httpResponseString.replace("]", "");
                    JSONObject jobject = new JSONObject(httpResponseString1);
                    notificationcount = jobject.getString("notification_count");
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException n){
                n.printStackTrace();
            }
            // The result is always null; the count reaches onPostExecute only through the shared
            // field notificationcount.
            return null;
        }

        /**
         * Joins lines without separators. On an IOException it returns whatever was read so far.
         */
        private String read(InputStream in) {
            BufferedReader reader = null;
            StringBuilder builder = null;
            try {
                builder = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                    // Runs after doInBackground, so getNotificationValue sees the count it stored,
                    // or the previous value if the fetch failed.
                    getNotificationValue();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
