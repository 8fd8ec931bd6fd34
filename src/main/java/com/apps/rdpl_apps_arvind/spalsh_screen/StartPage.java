/*
 * Runs the app's splash screen. On creation it starts three services, builds and saves the service
 * base URL from a stored preference, shows the installed version name, and asks for overlay
 * permission where the platform needs it. A plain thread probes connectivity, then starts the
 * version-control service or shows a toast. An AsyncTask slides the two title views in and
 * schedules a 3-second callback on splashHandler. That callback opens the navigation screen when
 * the stored preferences show a logged-in user, or the login screen otherwise, and then finishes.
 * Back cancels that pending callback. insertdata writes a fixed 18-row chart table through
 * DatabaseHelper.
 */
package com.apps.rdpl_apps_arvind.spalsh_screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apps.rdpl_apps_arvind.Brand_extension.model.Model_aqlchart;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.FetchNewRefreshToken;
import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.service.ContCreateTokenService;
import com.apps.rdpl_apps_arvind.service.ServiceToManageVersionControl;
import com.apps.rdpl_apps_arvind.service.UploadingDataService;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("ALL")
public class StartPage extends AppCompatActivity {


    /**
     * Built in animate: anim slides top1 in from the left and anim2 slides top3 in from the right.
     */
    TranslateAnimation anim,anim2;
    ImageView img_icon;
    TextView top1;
    TextView top3;
    TextView top4; // version_number
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    String versionName;

    protected Toolbar toolbar;
    public SQLiteAdapter mySQLiteAdapter;
    String notify;
    /**
     * Passed to startActivityForResult in requestOverlayPermission and matched in
     * onActivityResult, so both places must use this same value.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    DatabaseHelper db;
    /**
     * One handler owns the delayed routing callback, so onBackPressed can cancel it with
     * removeCallbacksAndMessages(null) before it fires.
     */
    private final Handler splashHandler = new Handler();

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because DatabaseHelper, the service starts and every later preference read use
        // it.
        context = StartPage.this;
        db = new DatabaseHelper(context);
        // The three services are started before the layout is set, so they start even if setup
        // fails. The upload service gets upload_all_image set to true as an extra.
        startService(new Intent(context, FetchNewRefreshToken.class));
        startService(new Intent(context, ContCreateTokenService.class));
        Intent intent = new Intent(context, UploadingDataService.class);
        intent.putExtra("upload_all_image", true);
        startService(intent);
        setContentView(R.layout.activity_start_page);
        // getIds must run before initialization, which hides and later animates top1 and top3;
        // without it those fields would still be null.
        getIds();
        initialization();
    }

    /**
     * The connectivity thread and the animation are started after the try block, so they still run
     * when a setup step throws.
     */
    private void initialization() {
        try {
            // top1 and top3 stay hidden until animate makes each visible just as its slide-in
            // starts.
            top1.setVisibility(View.INVISIBLE);
            top3.setVisibility(View.INVISIBLE);
            setStatusBarColor();
            // for the service url
            String baseUrl = "http://" + SharedPreference.getStringPreference(context, "StrPortadd") + "/Service1.svc/";
            SharedPreference.setStringPreference(context, "base_url", baseUrl);
            notify = SharedPreference.getStringPreference(context, "notificationclick");
            // If this lookup throws, the exception is only printed and the steps after it (version
            // text, overlay request, folder creation) are skipped.
            versionName = StartPage.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            top4.setText(versionName);
            // On API 23 and up without overlay permission, this opens the system settings screen
            // while the splash keeps running behind it.
            requestOverlayPermission();
            Utils.createFolder(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // isConnected does blocking network I/O, which Android does not allow on the main thread,
        // so it runs on this plain thread. Its result goes back through runOnUiThread to start the
        // service or show the toast.
        Thread eventThread = new Thread((new Runnable() {
            public void run() {
                boolean internet = isConnected(getApplicationContext());
                if (internet) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The same service can also be started from onActivityResult once
                            // overlay permission is granted, so one launch may start it twice.
                            Intent intent = new Intent(context, ServiceToManageVersionControl.class);
                            startService(intent);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Utils.showToast(context, "There is no Internet connection");
                        }
                    });
                }
            }
        }));
        eventThread.start();
        //run animation
        new Animate().execute();
    }


    private void getIds() {
        top1 = (TextView) findViewById(R.id.top1);
        top3 = (TextView) findViewById(R.id.top3);
        // The icon is bound to top2, and top4 receives the version name.
        img_icon = (ImageView) findViewById(R.id.top2);
        top4 = (TextView) findViewById(R.id.top4);
    }

    // for the status bar
    private void setStatusBarColor() {
        Window window = getWindow();
        // Window.setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // and FLAG_TRANSLUCENT_STATUS cleared, so both flags are set before the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Log.i(TAG, "the value is android.os.Build.VERSION.SDK_INT  " + android.os.Build.VERSION.SDK_INT);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            // The inner check is the one that decides: only API 21 and up get the colour, because
            // setStatusBarColor does not exist below that.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
        }

    }

    // checks whether a network is available and a test request succeeds
    public static boolean isConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        // The same value is used for both the connect and read timeouts, so a stalled probe waits
        // about 1 s to connect plus about 1 s for the response.
        int timeoutMs = 1000;

        // With no active network, or one that is not yet connected, this returns false without
        // sending any request.
        if (netInfo != null && netInfo.isConnected()) {
            HttpURLConnection urlc = null;
            try {
                URL url = new URL("http://www.google.com/");
                urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                // Connection: close keeps the socket from being reused. The finally block
                // disconnects on every path, including the return inside try.
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(timeoutMs);
                urlc.setReadTimeout(timeoutMs);
                urlc.connect();
                // Only status 200 counts as online. Any other status gives false, and an
                // IOException, timeouts included, is logged and falls through to false.
                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                Log.i("warning", "Error checking internet connection", e);
            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
        }
        return false;
    }

    // for the simple animation
    public class Animate extends AsyncTask<Void, Void, Void> {
        /**
         * Views may only be touched on the UI thread, so this just posts animate there and returns
         * at once; onPostExecute follows almost immediately.
         */
        @Override
        protected Void doInBackground(Void... params) {
            StartPage.this.runOnUiThread(new Runnable() {
                public void run() {
                    animate();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The routing runs 3000 ms later on splashHandler; onBackPressed removes it if the
            // user leaves first.
            splashHandler.postDelayed(new Runnable() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void run() {
                    try {
                        String stremail = SharedPreference.getStringPreference(context, "login_email");
                        String userId = SharedPreference.getStringPreference(context, "UserId");

                        // A user counts as logged in only when UserId is non-empty and not 0 and
                        // login_email is not empty. For example, UserId 0 or an empty email sends
                        // the user to LoginActivity.
                        if (userId != null && !TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase("0") && !stremail.equalsIgnoreCase("")) {
                            Intent intent = new Intent(context, OptionsNavItemActivity.class);
                            // Session values are copied from preferences into extras; UserName is
                            // read from the strUserName key.
                            Bundle b = new Bundle();
                            b.putString("WebAddr", SharedPreference.getStringPreference(context, "WebAddr"));
                            b.putString("UserId", SharedPreference.getStringPreference(context, "UserId"));
                            b.putString("Company_id", SharedPreference.getStringPreference(context, "Company_id"));
                            b.putString("UserName", SharedPreference.getStringPreference(context, "strUserName"));
                            b.putString("GroupManager", SharedPreference.getStringPreference(context, "GroupManager"));
                            b.putString("GroupCode", SharedPreference.getStringPreference(context, "GroupCode"));
                            b.putString("HostAddress", SharedPreference.getStringPreference(context, "HostAddress"));
                            b.putString("ClientId", SharedPreference.getStringPreference(context, "ClientId"));
                            b.putString("Client_Code", SharedPreference.getStringPreference(context, "Client_Code"));
                            intent.putExtras(b);
                            // Both branches use the same enter and exit animation resources for
                            // the transition.
                            @SuppressWarnings("deprecation") Bundle bndlanimation =
                                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation2).toBundle();
                            startActivity(intent, bndlanimation);

                        } else {
                            // login_id is cleared before the login screen opens, and NEW_TASK plus
                            // CLEAR_TASK start that screen in a fresh task with no earlier
                            // activities below it.
                            SharedPreference.setStringPreference(StartPage.this, "login_id", "");
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            @SuppressWarnings("deprecation") Bundle bndlanimation =
                                    ActivityOptions.makeCustomAnimation(context, R.anim.animation,R.anim.animation2).toBundle();
                            context.startActivity(intent, bndlanimation);

                        }
                        // Finishing after either start keeps Back from returning to the splash. If
                        // any step above throws, the catch only logs it and finish is skipped.
                        finish(); // finishing the splash screen.
                    } catch (Exception e) {
                        Log.i("the exception is",""+e);
                    }
                }
            }, 3000);
        }
    }

    public void animate() {
        // Deltas are in pixels: top1 starts 600 px left of its place and top3 starts 600 px right
        // of it, and each slides to 0 over 1000 ms.
        anim = new TranslateAnimation(-600f, 0.0f, 0.0f, 0.0f);
        anim.setDuration(1000);
        anim2 = new TranslateAnimation(600f,0.0f,0.0f,0.0f);
        anim2.setDuration(1000);
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    top3.setVisibility(View.VISIBLE);
                    top3.startAnimation(anim2);
                    top1.setVisibility(View.VISIBLE);
                    top1.startAnimation(anim);
                }
            });
        } catch (Exception ignored) {
            startActivity(new Intent(context, StartPage.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestOverlayPermission() {
        // LOLLIPOP_MR1 is API 22, so this runs only on API 23 and up, where
        // Settings.canDrawOverlays exists. The package: URI opens this app's own overlay settings
        // page.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; the permission is checked again directly, and the version-control
        // service starts only when it is granted.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Settings.canDrawOverlays(context)) {
            startService(new Intent(context, ServiceToManageVersionControl.class));
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Cancels the pending routing callback, so leaving during the splash does not open the
        // next screen after this activity finishes.
        splashHandler.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Writes 18 rows in three AQL_LEVEL groups (1, 2.5, 4). Each group repeats the same six
     * MIN_VALUE to MAX_VALUE ranges, from 1–150 up to 3201–10000, with sample sizes 20 to 200; ids
     * run 1 to 18 in that order.
     */
    public void insertdata(){
        Model_aqlchart chart;
        // One instance is refilled for every row, so each row sets all seven fields; a skipped
        // setter would carry the previous row's value into the next insert.
        chart = new Model_aqlchart();
        // First group: row id 1 covers 1 to 150 with sample size 20, major 0 and minor 2, and
        // major and minor both grow as the ranges widen.
        chart.setMIN_VALUE("1");
        chart.setMAX_VALUE("150");
        chart.setSAMPLE_SIZE("20");
        chart.setAQL_LEVEL("1");
        chart.setMAJOR_ACCEPTANCE("0");
        chart.setMINOR_ACCEPTANCE("2");
        chart.setId("1");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("151");
        chart.setMAX_VALUE("280");
        chart.setSAMPLE_SIZE("32");
        chart.setAQL_LEVEL("1");
        chart.setMAJOR_ACCEPTANCE("1");
        chart.setMINOR_ACCEPTANCE("3");
        chart.setId("2");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("281");
        chart.setMAX_VALUE("500");
        chart.setSAMPLE_SIZE("50");
        chart.setAQL_LEVEL("1");
        chart.setMAJOR_ACCEPTANCE("1");
        chart.setMINOR_ACCEPTANCE("5");
        chart.setId("3");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("501");
        chart.setMAX_VALUE("1200");
        chart.setSAMPLE_SIZE("80");
        chart.setAQL_LEVEL("1");
        chart.setMAJOR_ACCEPTANCE("2");
        chart.setMINOR_ACCEPTANCE("7");
        chart.setId("4");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("1201");
        chart.setMAX_VALUE("3200");
        chart.setSAMPLE_SIZE("125");
        chart.setAQL_LEVEL("1");
        chart.setMAJOR_ACCEPTANCE("3");
        chart.setMINOR_ACCEPTANCE("10");
        chart.setId("5");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("3201");
        chart.setMAX_VALUE("10000");
        chart.setSAMPLE_SIZE("200");
        chart.setAQL_LEVEL("1");
        chart.setMAJOR_ACCEPTANCE("5");
        chart.setMINOR_ACCEPTANCE("14");
        chart.setId("6");
        db.insertAQLDATA(chart);

        // Second group, ids 7 to 12: the ranges, sample sizes and minor values match the first
        // group, while the major values are higher.
        chart.setMIN_VALUE("1");
        chart.setMAX_VALUE("150");
        chart.setSAMPLE_SIZE("20");
        chart.setAQL_LEVEL("2.5");
        chart.setMAJOR_ACCEPTANCE("1");
        chart.setMINOR_ACCEPTANCE("2");
        chart.setId("7");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("151");
        chart.setMAX_VALUE("280");
        chart.setSAMPLE_SIZE("32");
        chart.setAQL_LEVEL("2.5");
        chart.setMAJOR_ACCEPTANCE("2");
        chart.setMINOR_ACCEPTANCE("3");
        chart.setId("8");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("281");
        chart.setMAX_VALUE("500");
        chart.setSAMPLE_SIZE("50");
        chart.setAQL_LEVEL("2.5");
        chart.setMAJOR_ACCEPTANCE("3");
        chart.setMINOR_ACCEPTANCE("5");
        chart.setId("9");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("501");
        chart.setMAX_VALUE("1200");
        chart.setSAMPLE_SIZE("80");
        chart.setAQL_LEVEL("2.5");
        chart.setMAJOR_ACCEPTANCE("5");
        chart.setMINOR_ACCEPTANCE("7");
        chart.setId("10");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("1201");
        chart.setMAX_VALUE("3200");
        chart.setSAMPLE_SIZE("125");
        chart.setAQL_LEVEL("2.5");
        chart.setMAJOR_ACCEPTANCE("7");
        chart.setMINOR_ACCEPTANCE("10");
        chart.setId("11");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("3201");
        chart.setMAX_VALUE("10000");
        chart.setSAMPLE_SIZE("200");
        chart.setAQL_LEVEL("2.5");
        chart.setMAJOR_ACCEPTANCE("10");
        chart.setMINOR_ACCEPTANCE("14");
        chart.setId("12");
        db.insertAQLDATA(chart);

        // Third group, ids 13 to 18: in each row MAJOR_ACCEPTANCE equals MINOR_ACCEPTANCE, for
        // example 14 and 14 for the 3201 to 10000 range.
        chart.setMIN_VALUE("1");
        chart.setMAX_VALUE("150");
        chart.setSAMPLE_SIZE("20");
        chart.setAQL_LEVEL("4");
        chart.setMAJOR_ACCEPTANCE("2");
        chart.setMINOR_ACCEPTANCE("2");
        chart.setId("13");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("151");
        chart.setMAX_VALUE("280");
        chart.setSAMPLE_SIZE("32");
        chart.setAQL_LEVEL("4");
        chart.setMAJOR_ACCEPTANCE("3");
        chart.setMINOR_ACCEPTANCE("3");
        chart.setId("14");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("281");
        chart.setMAX_VALUE("500");
        chart.setSAMPLE_SIZE("50");
        chart.setAQL_LEVEL("4");
        chart.setMAJOR_ACCEPTANCE("5");
        chart.setMINOR_ACCEPTANCE("5");
        chart.setId("15");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("501");
        chart.setMAX_VALUE("1200");
        chart.setSAMPLE_SIZE("80");
        chart.setAQL_LEVEL("4");
        chart.setMAJOR_ACCEPTANCE("7");
        chart.setMINOR_ACCEPTANCE("7");
        chart.setId("16");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("1201");
        chart.setMAX_VALUE("3200");
        chart.setSAMPLE_SIZE("125");
        chart.setAQL_LEVEL("4");
        chart.setMAJOR_ACCEPTANCE("10");
        chart.setMINOR_ACCEPTANCE("10");
        chart.setId("17");
        db.insertAQLDATA(chart);
        chart.setMIN_VALUE("3201");
        chart.setMAX_VALUE("10000");
        chart.setSAMPLE_SIZE("200");
        chart.setAQL_LEVEL("4");
        chart.setMAJOR_ACCEPTANCE("14");
        chart.setMINOR_ACCEPTANCE("14");
        chart.setId("18");
        db.insertAQLDATA(chart);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, so the version
        // request repeats whenever the splash returns to the foreground, such as after the overlay
        // settings screen.
        Utils.callApiGetVersionNumber(context);
        super.onResume();
    }
}
