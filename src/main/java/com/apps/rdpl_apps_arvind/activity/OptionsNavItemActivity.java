/*
 * Runs the main screen after login: it builds a navigation drawer from stored feature codes and
 * the user's role, hosts the option tab fragment, keeps a notification badge current, and checks
 * the licence against the server's date. The work runs in a fixed order: onCreate binds views,
 * reads the role, then calls initialization, which loads intent extras, preferences and database
 * rows before it builds the fragment and the drawer. Building the drawer triggers the licence
 * check, which sends a request whose callback reads the feature, licence and message lists that
 * getDataFromBundle filled. The static context and progressDialog are shared with other code for
 * the activity's lifetime. Logout either goes through the LoginLogoutTracker service or through
 * the "logoutMe" broadcast, which wipes local data and opens the login screen.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.adapter.CustomAdapterForDrawer;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.fragment.OptionTabFragment;
import com.apps.rdpl_apps_arvind.network.NetworkCheck;
import com.apps.rdpl_apps_arvind.network.api.BaseApi;
import com.apps.rdpl_apps_arvind.service.LocationTracker;
import com.apps.rdpl_apps_arvind.service.LoginLogoutTracker;
import com.apps.rdpl_apps_arvind.service.Service_notification;
import com.apps.rdpl_apps_arvind.session.Cls_SessionManager;
import com.apps.rdpl_apps_arvind.utilities.Constants;
import com.apps.rdpl_apps_arvind.utilities.DialogUtils;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.Utils;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionsNavItemActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Drawable ids for the drawer rows, paired by index with itemvalue; created once per activity,
     * while itemvalue is recreated on each call to setNavigationDrawerItems.
     */
    private ArrayList<Integer> imagevalue = new ArrayList<>();
    /**
     * Drawer row labels; null until setNavigationDrawerItems runs, so anything that appends to it
     * or searches it must run after setNavigationDrawerLayout.
     */
    private ArrayList<String> itemvalue;
    private String companyName = "";
    /**
     * Holds the CDATE field of the cloud date response; keeps its previous value when a response
     * has no elements.
     */
    private String datefromserver = "";

    private Cls_SessionManager objSession;
    public DrawerLayout mDrawerLayout;
    private ListView mNavigationView;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private Toolbar toolbar;
    private TextView tvCompanyName;
    private TextView tvUserName;
    private TextView tvUserRole;
    private TextView companyname_version;
    private CustomAdapterForDrawer customAdapterForDrawer;
    /**
     * Set in initialization before any helper reads preferences through it; onDestroy clears it
     * only while it still refers to this instance, so a newer instance's value is kept.
     */
    public static Context context;
    private DatabaseHelper db;
    private DatabaseHelper dbhelper;
    private SQLiteAdapter mySQLiteAdapter;
    public String notificationcount;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, which is why onResume checks it
     * before updating the badge.
     */
    public TextView tvNotificationCount = null;
    private ImageView image = null;
    private String port, client_company_id;
    private int counter = 0;
    private String userRole;
    private SharedPreferences preferences = null;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener referenced from nowhere else could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    private SharedPreferences pref;
    private String noofday;
    LinearLayout hyperlink;
    /**
     * Shown at the end of initialization and hidden by the callbacks in getNotification; set to
     * null in onDestroy.
     */
    public static ProgressDialog progressDialog;
    /**
     * Registered in showProgressReceiver and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    MyBroadCastReceiver myBroadCastReceiver;
    /**
     * These strings are copied from the launching intent's extras in getDataFromBundle; strUserId
     * keys the notification count queries, and strPort is replaced from the database in
     * getDataFromServer.
     */
    public String strUserId;
    public String strCompany_id;
    public String strHostAddress;
    public String strPort;
    public String strClientId;
    public String strUserName;
    public String strGroupManager;
    public String strGroupCode;
    private String useridget;
    private String passwordget;
    private OptionTabFragment optionTabFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initialization, which writes the user name and role into them
        // and sets up the toolbar.
        setContentView(R.layout.activity_options_nav_item);
        getIds();
        // Read before initialization because setNavigationDrawerItems and the licence callback
        // branch on it.
        userRole = SharedPreference.getStringPreference(OptionsNavItemActivity.this, "user_role");
        // Only the QM and QFE roles start the location tracking service here; a later permission
        // grant can start it through onRequestPermissionsResult.
        if (userRole.equalsIgnoreCase("QM") || userRole.equalsIgnoreCase("QFE")) {
            setLocationService();
        }
        initialization();
        showProgressReceiver();
        // Tapping the footer link opens a fixed web page in whatever app handles ACTION_VIEW for
        // web addresses.
        hyperlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://company.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Listens for the "logoutMe" action; from API 33 the receiver is registered as not exported,
     * so only broadcasts from this app reach it.
     */
    void showProgressReceiver() {
        IntentFilter intentFilter = new IntentFilter("logoutMe");
        myBroadCastReceiver = new MyBroadCastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadCastReceiver, intentFilter);
        }

    }

    /**
     * Loads session values and the feature and licence lists; everything here runs only when the
     * launching intent has extras, and setNavigationDrawerItems later iterates feature_code, so
     * this screen expects to be started with extras.
     */
    private void getDataFromBundle() {
        final Bundle strBundle = getIntent().getExtras();
        if (null != strBundle) {
            strPort = strBundle.getString("WebAddr");
            strUserId = strBundle.getString("UserId");
            strCompany_id = strBundle.getString("Company_id");
            strUserName = strBundle.getString("UserName");
            strGroupManager = strBundle.getString("GroupManager");
            strGroupCode = strBundle.getString("GroupCode");
            strClientId = strBundle.getString("ClientId");
            strHostAddress = strBundle.getString("HostAddress");
            strClient_Code = strBundle.getString("Client_Code");
            // Empty lists are assigned first so that a failed deserialize below leaves empty lists
            // rather than nulls for whatever was not yet read.
            feature_code = new ArrayList<>();
            license_start_date = new ArrayList<>();
            license_expiry_date = new ArrayList<>();
            message = new ArrayList<>();
            // The worker thread only posts loginTracker to the main looper, so the login service
            // starts after the current main-thread work, such as the rest of onCreate, has
            // finished.
            new Thread(new Runnable() {
                public void run() {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            loginTracker();
                        }
                    });
                }
            }).start();
            // Overwritten moments later by getDataFromPreference, which reads the "ClientId" key
            // into the same field.
            client_company_id = SharedPreference.getStringPreference(context, "client_company_id");
            try {
                // Each list is deserialized from a string stored in preferences; on IOException or
                // ClassNotFoundException the remaining lists keep the empty values assigned above
                // and the error is only printed.
                feature_code = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(context, "feature_code"));
                license_expiry_date = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(context, "licence_expiry_date"));
                license_start_date = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(context, "licence_start_date"));
                message = (ArrayList<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(context, "message"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells LoginLogoutTracker to record a login; both branches start the same service, one
     * through the static context, which points to this activity after initialization.
     */
    void loginTracker() {

        Intent intentService = new Intent(OptionsNavItemActivity.this, LoginLogoutTracker.class);
        intentService.putExtra("loginLogoutStatus", "login");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            context.startService(intentService);
        } else {
            startService(intentService);
        }
    }

    /**
     * Asks LoginLogoutTracker to record a logout, but only while a network is connected; offline
     * the user sees a toast and nothing else happens, so the session stays open.
     */
    void logoutTracker() {

        Intent intentService = new Intent(OptionsNavItemActivity.this, LoginLogoutTracker.class);
        intentService.putExtra("loginLogoutStatus", "logout");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (NetworkCheck.isNetworkConnected(context)) {
                context.startService(intentService);
            } else
                Toast.makeText(context, "No Network Connection", Toast.LENGTH_LONG).show();
        } else {
            if (NetworkCheck.isNetworkConnected(context)) {
                startService(intentService);
            } else
                Toast.makeText(context, "No Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The four lists are filled by getDataFromBundle; getDataFromServer reads only element 0 of
     * the expiry and message lists, and feature_code decides which drawer rows appear.
     */
    private ArrayList<String> feature_code;
    private ArrayList<String> license_start_date;
    private ArrayList<String> license_expiry_date;
    private ArrayList<String> message;

    private void initialization() {
        // Cancelable, so the user can dismiss the wait dialog without any request finishing.
        progressDialog = new ProgressDialog(OptionsNavItemActivity.this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        context = OptionsNavItemActivity.this;
        dbhelper = new DatabaseHelper(this);
        mySQLiteAdapter = new SQLiteAdapter(this);
        db = new DatabaseHelper(this);
        pref = getSharedPreferences("com.apps.rdpl_apps_arvind.activity", MODE_PRIVATE);
        tvUserName.setText(SharedPreference.getStringPreference(context, "strUserName"));
        tvUserRole.setText(SharedPreference.getStringPreference(context, "user_role"));
        setToolbar();

        // Order matters: preferences supply port and client_company_id for the database read and
        // the site path request, and setNavigationDrawerLayout creates itemvalue, which the
        // "Switch Company" step below appends to.
        getDataFromBundle();
        getDataFromPreference();
        getDataFromDatabase();
        openOptionTabFragment();
        getNotificationPreferenceData();
        setNavigationDrawerLayout();
        SyncInspectionData();
        progressDialog.show();
        if (NetworkCheck.isNetworkConnected(context)) {
            startService(new Intent(OptionsNavItemActivity.this, Service_notification.class));
        }

        // When the stored flag is "yes", the notification list screen opens straight away on top
        // of this one.
        String notificationclick = SharedPreference.getStringPreference(context, "notificationclick");
        if (notificationclick != null) {
            if (notificationclick.equals("yes")) {
                Intent intent = new Intent(OptionsNavItemActivity.this, ShowNotificationMessageActivity.class);
                startActivity(intent);

            }
        }
        // The stored value is parsed as an integer, so only "1" adds the Switch Company row; a
        // non-numeric value throws NumberFormatException out of onCreate.
        String multicomp = SharedPreference.getStringPreference(context, "multicomp");
        if (multicomp != null) {
            if (Integer.parseInt(multicomp) == 1) {
                itemvalue.add("Switch Company");
                imagevalue.add(R.drawable.ic_switchuser);
            }
        }
        // Fetches the site path from the configured host; the response callback in
        // methodForHitServer saves it as "Site_path".
        methodForHitServer("http://" + port + "/Service1.svc/Get_SitePath", 1);
    }

    private void setToolbar() {
        // The action bar exists once the toolbar is installed, so the getSupportActionBar() call
        // that follows returns it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setNavigationDrawerLayout() {
        // The badge listener registered below observes this notification preference file.
        preferences = getSharedPreferences(getString(R.string.notification_sharedpreference), 0);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(OptionsNavItemActivity.this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        LayoutInflater inflater = (LayoutInflater) OptionsNavItemActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.footer_layout, null, false);
        TextView footerTextView = (TextView) v.findViewById(R.id.footer_1);
        footerTextView.setText(companyName);
        String version = "App Version " + Utils.getAppVersion(context);
        // The header shows a string resource and the installed app version, while the stored
        // company name goes only into the inflated footer view.
        tvCompanyName.setText(getString(R.string.rdpl));

        companyname_version.setText(version);

        // Must run before the adapter is built, because it creates the itemvalue list the adapter
        // receives.
        setNavigationDrawerItems();

        customAdapterForDrawer = new CustomAdapterForDrawer(this, imagevalue, itemvalue);
        mNavigationView.setAdapter(customAdapterForDrawer);
        mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
        mNavigationView.setSelector(R.drawable.item);
        actionBarDrawerToggle.syncState();
        // Starts the licence check once the drawer is ready; the check only runs while a network
        // is connected.
        exprireCheck();

        // Keeps the notification badge in sync with the stored count
        prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(
                    SharedPreferences preferences, String key) {
                // Every key written to this file is read with getInt, so the listener assumes all
                // of them hold integers.
                Log.e(TAG, "Settings key changed: " + key + "value" + preferences.getInt(key, 0));
                // Counts above 5 show "5+"; for example 3 shows "3 " and 0 writes "0 " and then
                // hides the badge. The first read uses the field and the others use the callback
                // argument, but both are the same registered preferences object.
                if (OptionsNavItemActivity.this.preferences.getInt(key, 0) > 5) {
                    tvNotificationCount.setText("5+");
                    tvNotificationCount.setVisibility(View.VISIBLE);

                } else {
                    tvNotificationCount.setText(preferences.getInt(key, 0) + " ");
                    tvNotificationCount.setVisibility(View.VISIBLE);

                }
                if (preferences.getInt(key, 0) == 0)
                    tvNotificationCount.setVisibility(View.INVISIBLE);
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(prefListener);

    }

    private void getNotificationPreferenceData() {
        // Missing or empty values fall back to "10".
        noofday = pref.getString("notificationday", null);
        if (noofday == null || TextUtils.isEmpty(noofday)) {
            noofday = "10";
        }

        Cls_SessionManager.strSession.equals("False");

        // The flag defaults to true when it has never been stored; in that case the current moment
        // is handed to Utils.setToDateFromDate.
        boolean isFirstLogin = pref.getBoolean("FIRST_LOGIN", true);

        if (isFirstLogin) {
            Date date = Calendar.getInstance().getTime();
            Utils.setToDateFromDate(OptionsNavItemActivity.context, date, false);
        }

    }

    /**
     * Rows are added to itemvalue and imagevalue in lockstep so that index i of each list
     * describes the same row.
     */
    private void setNavigationDrawerItems() {
        itemvalue = new ArrayList<>();

        // The test is a substring match, so each feature code containing "TAStatus" adds its own
        // T&A row; two matching codes give two rows.
        for (String feature : feature_code) {
            if (feature.contains("TAStatus")) {
                itemvalue.add("T&A");
                imagevalue.add((R.drawable.tna_icon));

            }
        }
        // Unlike the loops, this is an exact element match on the whole code "TNASample".
        if (feature_code.contains("TNASample")) {
            itemvalue.add("Sample T&A");
            imagevalue.add((R.drawable.tna_sample));
        }
        for (String feature : feature_code) {
            if (feature.contains("MIS")) {
                itemvalue.add("Dashboard");
                imagevalue.add((R.drawable.dashboard));
            }
        }
        for (String feature : feature_code) {
            if (feature.contains("FGPosting")) {
                itemvalue.add("FG Posting");
                imagevalue.add((R.drawable.message));
            }


        }
        // Any code containing "PD" adds a Product Catalogue row here and a Scan Sample row in the
        // later loop.
        for (String feature : feature_code) {
            if (feature.contains("PD")) {
                itemvalue.add("Product Catalogue");
                imagevalue.add(R.drawable.pamphlet);
            }
        }
        for (String feature : feature_code) {
            if (feature.contains("PC")) {
                itemvalue.add("Product Collections");
                imagevalue.add(R.drawable.productcollectionicon);
            }
        }
        for (String feature : feature_code) {
            if (feature.contains("PD")) {
                itemvalue.add("Scan Sample");
                imagevalue.add(R.drawable.scansample);
            }
        }
        for (String feature : feature_code) {
            if (feature.contains("Quality")) {
                itemvalue.add("Quality");
                imagevalue.add((R.drawable.quality));
            }
        }

        // Brand users always get Sampling Dashboard, and get the Brand row only when the exact
        // code "Brand" is present; onCreateOptionsMenu later looks for the "Brand" and "Quality"
        // labels.
        if (SharedPreference.getStringPreference(OptionsNavItemActivity.this, "Role_type").equalsIgnoreCase("brand")) {
            if (feature_code.contains("Brand")) {
                itemvalue.add("Brand");
                imagevalue.add((R.drawable.brand_neww));
            }

            itemvalue.add("Sampling Dashboard");
            imagevalue.add((R.drawable.dashboard));
        }

        itemvalue.add("Profile");
        imagevalue.add((R.drawable.profile));
        itemvalue.add("File Posting");
        imagevalue.add((R.drawable.file_posting));
        // The icon for Configurations is added after the role check: each label is added before
        // its icon, so the icons still pair by index, with Configurations and Warehouse Slotting
        // taking the settings icon and help taking the info icon.
        itemvalue.add("Configurations");


        if (userRole.equalsIgnoreCase("SM") || userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("WQA") || userRole.equalsIgnoreCase("WM") || userRole.equalsIgnoreCase("WE") || userRole.equalsIgnoreCase("QFE") || userRole.equalsIgnoreCase("QM")) {
            imagevalue.add(R.drawable.ic_settingicon);
            itemvalue.add("Warehouse Slotting");
        }
        imagevalue.add(R.drawable.ic_settingicon);
        itemvalue.add(getResources().getString(R.string.help_and_support));
        imagevalue.add(R.drawable.info);
        itemvalue.add(getResources().getString(R.string.Tutorials));
        imagevalue.add(R.drawable.e_learning);

    }



    /**
     * Keeps the created fragment and the committed transaction in fields; onResume reuses both to
     * replace the container again.
     */
    private void openOptionTabFragment() {
        optionTabFragment = new OptionTabFragment();
        mFragmentManager = getSupportFragmentManager();
        mFragmentManager.beginTransaction()
                .remove(new OptionTabFragment())
                .commit();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.containerView, optionTabFragment).commit();
    }

    /**
     * Reads every row stored for client_company_id and only logs its columns; no state is kept.
     * Any exception, such as a missing column, is logged and the cursor is still closed
     * afterwards.
     */
    private void getDataFromDatabase() {
        Cursor cursor = null;
        try {
            cursor = dbhelper.getData(client_company_id);
            // Puts the cursor before the first row so the moveToNext loop visits each row,
            // starting with row 0.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String style = cursor.getString(cursor.getColumnIndex("style"));
                String ordervalue = cursor.getString(cursor.getColumnIndex("ordervalue"));
                String activity = cursor.getString(cursor.getColumnIndex("activity"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                String commenttype = cursor.getString(cursor.getColumnIndex("commenttype"));

                Log.i(TAG, "the value of the value from the database" + style + " " + ordervalue + " " + activity + " " + comment + " " + commenttype);
            }
        } catch (Exception e) {
            Log.i(TAG, "the value of the exception" + e);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public String strClient_Code;

    /**
     * Port and company id feed the server addresses and the database query; the user id and
     * password are copied into fields here.
     */
    private void getDataFromPreference() {
        client_company_id = SharedPreference.getStringPreference(context, "ClientId");
        port = SharedPreference.getStringPreference(context, "StrPortadd");
        companyName = SharedPreference.getStringPreference(context, "CompanyName");
        useridget = SharedPreference.getStringPreference(context, "UserId");
        passwordget = SharedPreference.getStringPreference(context, "password");
    }

    private void getIds() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mNavigationView = (ListView) findViewById(R.id.shitstuff);
        tvCompanyName = (TextView) findViewById(R.id.companyname);
        companyname_version = (TextView) findViewById(R.id.companyname_version);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        hyperlink = (LinearLayout) findViewById(R.id.hyperlink);
        tvUserRole = (TextView) findViewById(R.id.tv_user_role);


    }

    /**
     * The server date request is sent only when isConnected reports an active network.
     */
    public void exprireCheck() {
        if (isConnected(OptionsNavItemActivity.this)) {
            getDataFromServer();
        }

    }

    /**
     * Returns false when there is no active network, and otherwise reports whether that network is
     * connected or still connecting.
     */
    public static boolean isConnected(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return (info != null && info.isConnectedOrConnecting());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);


        // The notification item uses a custom action view, so its badge text and icon are looked
        // up inside that view.
        View view = menu.findItem(R.id.menu_notification_messages).getActionView();
        tvNotificationCount = (TextView) view.findViewById(R.id.tv_notification_count);
        image = (ImageView) view.findViewById(R.id.myimage);

        image.setColorFilter(ContextCompat.getColor(this, R.color.White));
        // Reads the stored count, but the badge below is filled from the notification count in the
        // database instead.
        notificationcount = pref.getString("notificationcount", "0");
        final MenuItem item = menu.findItem(R.id.menu_notification_messages);
        final MenuItem item2 = menu.findItem(R.id.menu_home_list);

        // The home list item is shown when both Brand and Quality rows exist and hidden when only
        // Brand exists; with no Brand row, the visibility from the menu resource is kept.
        if (itemvalue.contains("Brand") && itemvalue.contains("Quality")) {
            item2.setVisible(true);
        } else if (itemvalue.contains("Brand"))
            item2.setVisible(false);

        // Clicks on an action view do not reach onOptionsItemSelected by themselves, so the click
        // is forwarded as a menu action for the same item id.
        item.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.performIdentifierAction(item.getItemId(), 0);
            }

        });
        try {
            db = new DatabaseHelper(this);

            // Same thresholds as the preference listener: more than 5 shows "5+", zero hides the
            // badge; any database error is swallowed and the menu is still shown.
            if (db.getcount(strUserId) > 5) {
                tvNotificationCount.setText("5+");
                tvNotificationCount.setVisibility(View.VISIBLE);
            } else {
                tvNotificationCount.setText(db.getcount(strUserId) + " ");
                tvNotificationCount.setVisibility(View.VISIBLE);
            }


            if (db.getcount(strUserId) == 0)
                tvNotificationCount.setVisibility(View.INVISIBLE);

        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Log.i(TAG, "the value of the notification click is like this");

        switch (item.getItemId()) {

            case R.id.menu_home_list:

                Intent intent = new Intent(OptionsNavItemActivity.this, TAUserRecordsDetailsActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                startActivity(intent);

                break;


            case R.id.menu_home_filter:

                intent = new Intent(OptionsNavItemActivity.this, HomeFilterActivity.class);
                intent.putExtra("FROM", "OptionNavItem");
                startActivity(intent);

                break;

            case R.id.season:
                Intent intent1 = new Intent(OptionsNavItemActivity.this, Season_list.class);
                startActivity(intent1);
                break;

            case R.id.action_logout:
                Log.i(TAG, "the value of the notification click is like this");
                // Confirming posts logoutTracker to the main thread through a worker thread; the
                // negative button has no listener, so it only closes the dialog.
                new AlertDialog.Builder(this).setIcon(R.drawable.ic_dialog_exit).setTitle(R.string.action_logout)
                        .setMessage(R.string.logout_msg).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        new Thread(new Runnable() {
                            public void run() {
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        logoutTracker();
                                    }
                                });
                            }
                        }).start();

                    }
                }).setNegativeButton(R.string.no, null)
                        .show();

                break;

            case R.id.menu_notification_messages:

                Intent notification_intent = new Intent(OptionsNavItemActivity.this, ShowNotificationMessageActivity.class);
                // Opens the notification list with the custom enter and exit animations.
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,
                                R.anim.animation2).toBundle();
                startActivity(notification_intent, bndlanimation);
                break;

        }

        // Every selection, handled here or not, is also passed to the superclass, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // On the first resume the menu is usually not yet created, so the badge is refreshed
            // only once the view exists, for example after returning from the notification screen.
            if (tvNotificationCount != null) {
                int count = db.getcount(strUserId);
                if (db.getcount(strUserId) > 5) {
                    tvNotificationCount.setText("5+");
                    tvNotificationCount.setVisibility(View.VISIBLE);

                } else {
                    tvNotificationCount.setText(count + " ");
                    tvNotificationCount.setVisibility(View.VISIBLE);

                }
                if (db.getcount(strUserId) == 0)
                    tvNotificationCount.setVisibility(View.INVISIBLE);
            }
            Utils.callApiGetVersionNumber(OptionsNavItemActivity.context);
            // Commits the stored fragment transaction again; any exception from it or the calls
            // above is printed and resume continues.
            mFragmentTransaction.replace(R.id.containerView, optionTabFragment).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Confirming kills this app's process outright instead of only finishing the activity; the
        // negative button just closes the dialog.
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_dialog_exit).setTitle(R.string.exit)
                .setMessage(R.string.do_you_sure_want_to_exit_from_app).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
            }
        }).setNegativeButton(R.string.no, null)
                .show();
    }

    public void getDataFromServer() {
        String strPortadd = "";
        strPortadd = SharedPreference.getStringPreference(context, "StrPortadd");
        // The port in column 1 of row 1 replaces the value from the intent extras; when that row
        // is missing, strPort keeps the extras' value.
        mySQLiteAdapter.openToWrite();
        Cursor c = mySQLiteAdapter.getValue(1L);
        if (c.moveToFirst()) {
            strPort = c.getString(1);

        } else {
            mySQLiteAdapter.close();
        }

        mySQLiteAdapter.close();

        String finalStrJSON = "http://" + strPort + "/Service1.svc/GetCloudDate";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, finalStrJSON, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Every pass reads element 0, so CDATE of the first element is used, and an
                    // empty array leaves datefromserver unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject actor = (JSONObject) jsonArray.get(0);
                        datefromserver = actor.optString("CDATE");
                    }
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        // The server string is parsed with the Date(String) constructor; text it
                        // cannot read throws, and the catch below only logs it.
                        Date inputDate = new Date(datefromserver);
                        // Both dates are formatted as zero-padded year/month/day, so comparing the
                        // strings with compareTo gives the same order as comparing the dates.
                        String serverDate = sdf.format(inputDate);

                        // An empty licence list makes get(0) throw, and the catch below then skips
                        // the whole licence check; currentdate is set only when an expiry date
                        // exists.
                        if (!license_expiry_date.get(0).equalsIgnoreCase("")) {
                            Date expiryDate = new Date(license_expiry_date.get(0));
                            expiredate = sdf.format(expiryDate);
                            currentdate = sdf.format(inputDate);
                        }

                        try {
                            DateFormat originalFormat = new SimpleDateFormat("yyyy/MM/dd");
                            // Stores the server date as day-abbreviated month-year under
                            // SERVER_DATE; when currentdate was never set, the parse fails and
                            // only a log line is written.
                            Date date = originalFormat.parse(currentdate);
                            DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = targetFormat.format(date);
                            SharedPreference.setStringPreference(context, "SERVER_DATE", formattedDate);
                        } catch (Exception e) {
                            Log.e(TAG, "convertDate: " + e);
                        }


                        // equalsIgnoreCase(null) always returns false, so this condition holds
                        // exactly when the first expiry entry is non-empty.
                        if (!license_expiry_date.get(0).equalsIgnoreCase("") && !license_expiry_date.get(0).equalsIgnoreCase(null)) {
                            // While the server date is earlier than the expiry, PV and VM users
                            // get the remaining whole days stored as PREF_LISENCE_DAYS.
                            if (serverDate.compareTo(expiredate) < 0) {
                                if (userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("VM")) {
                                    int value = getCountOfDays(serverDate, expiredate);
                                    SharedPreference.setStringPreference(context, "PREF_LISENCE_DAYS", "" + value);
                                }
                            } else if (userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("VM")) {
                                // License expired: offer sign-out back to the login screen
                                AlertDialog.Builder builder = new AlertDialog.Builder(OptionsNavItemActivity.this);
                                builder.setTitle(Html.fromHtml("<font color='#A5000A'>App Alert</font>")).setMessage(message.get(0) + "\nPlease use web platform for payment.");

                                // Only this dialog is shown, with message.get(0) as its text; it
                                // cannot be cancelled by tapping outside, and the blank negative
                                // button just dismisses it.
                                AlertDialog alertDialog = new AlertDialog.Builder(OptionsNavItemActivity.this)
                                        .setTitle(Html.fromHtml("<font color='#A5000A'>App Alert</font>"))
                                        .setMessage(message.get(0))
                                        .setNegativeButton(" ", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {

                                            }
                                        })
                                        .setPositiveButton("Signout", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(OptionsNavItemActivity.this, LoginActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                // setFlags replaces the CLEAR_TOP flag added just
                                                // before, so the login screen starts in a fresh task
                                                // with NEW_TASK and CLEAR_TASK.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                Bundle bndlanimation =
                                                        ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,
                                                                R.anim.animation2).toBundle();
                                                SharedPreferences sharedPreferences = getSharedPreferences("com.apps.rdpl_apps_arvind.activity", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("userid", null);
                                                editor.putString("passwordget", null);
                                                // An editor applies clear() before any puts
                                                // regardless of call order, and putting a null
                                                // string removes its key, so the file ends up empty
                                                // after apply.
                                                editor.clear();
                                                db = new DatabaseHelper(OptionsNavItemActivity.this);
                                                editor.apply();
                                                finish();
                                                LoginActivity.login = 0;
                                                PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().clear().apply();
                                                startActivity(intent, bndlanimation);
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create();
                                alertDialog.show();

                            }
                        } else if (userRole.equalsIgnoreCase("PV") || userRole.equalsIgnoreCase("VM")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(OptionsNavItemActivity.this);
                            builder.setTitle(Html.fromHtml("<font color='#A5000A'>App Alert</font>")).setMessage(message.get(0));

                            AlertDialog alertDialog = new AlertDialog.Builder(OptionsNavItemActivity.this)
                                    .setTitle(Html.fromHtml("<font color='#A5000A'>App Alert</font>"))
                                    .setMessage(message.get(0) + "\nPlease use web platform for payment.")
                                    .setNegativeButton(" ", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {

                                        }
                                    })
                                    .setPositiveButton("Signout", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            logoutTracker();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create();
                            alertDialog.show();

                        }
                    } catch (Exception e) {
                        Log.i(TAG, "The value of the exception is like " + e);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // One 30-second attempt: zero retries and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        // Adding request to request queue
        VolleySingleton.getInstance(OptionsNavItemActivity.this).addToRequestQueue(stringRequest);
        // The tag is set after the request is queued; it only matters to cancellation by tag.
        stringRequest.setTag("getDateFromServer");

    }

    private String expiredate;
    private String currentdate;

    /**
     * Fetches the site path; each array element writes "Site_path" in turn, so the last element's
     * value remains, and an element without the field stores the empty string that optString
     * returns.
     */
    public void methodForHitServer(String URl, final int i) {

        Log.e(TAG, "methodForHitServer: URl " + URl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SharedPreference.setStringPreference(OptionsNavItemActivity.this, "Site_path", jsonObject.optString("Site_path"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        VolleySingleton.getInstance(OptionsNavItemActivity.this).addToRequestQueue(stringRequest);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in showProgressReceiver; the static references are dropped so
        // they do not outlive this instance.
        unregisterReceiver(myBroadCastReceiver);
        progressDialog = null;
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    private void setLocationService() {
        // Starts location tracking only when Utils.checkLocationPermission reports the permission
        // as granted.
        if (Utils.checkLocationPermission(this)) {
            startService(new Intent(this, LocationTracker.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted permission request can return empty result arrays, hence the length check
        // before reading the first result.
        if (requestCode == Constants.LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setLocationService();
        }
    }



    /**
     * Inner class, so it can finish this activity; on the "logoutMe" broadcast it moves to the UI
     * thread, wipes every table except the inspection form table, clears the shared preferences
     * and opens the login screen in a new task.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent mStartActivity = new Intent(OptionsNavItemActivity.this, LoginActivity.class);
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Bundle bndlanimation =
                                    ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,
                                            R.anim.animation2).toBundle();
                            db = new DatabaseHelper(OptionsNavItemActivity.this);
                            db.deleteAllTableDataExceptInspectionFormTable();
                            db.close();
                            SharedPreference.clearSharedPreference(context);
                            startActivity(mStartActivity, bndlanimation);
                            finish();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Downloads the user's notifications and stores them locally; the request is only built and
     * queued on the computation scheduler, and the response and error callbacks both hide the
     * shared progress dialog.
     */
    public void getNotification() {
        final String userId = SharedPreference.getStringPreference(OptionsNavItemActivity.this, "UserId");
        final String strPortadd = SharedPreference.getStringPreference(OptionsNavItemActivity.this, "StrPortadd");
        final String notificationUrl = "http://" + strPortadd + "/Service1.svc/GetNotifData/" + userId;

        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                BaseApi stringRequest = new BaseApi(Request.Method.GET, notificationUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        DialogUtils.hideProgressDialog(progressDialog);
                        String JSONMSG, INS_REQ_DATE, STYLE, INSPECTION_ID, FGCode,
                                JSONDIV_ID, JSONFPT_ID, JSONFORM_TYPE, JSONVDD, JSONVENDOR;

                        try {

                            if (response != null) {
                                JSONArray response_array = new JSONArray(response);
                                Log.d("notif11", "" + response_array);

                                // Walks the array from the last element to the first, so the first
                                // element is inserted last.
                                for (int j = response_array.length() - 1; j >= 0; j--) {

                                    JSONObject json_data = response_array.getJSONObject(j);

                                    String json_is_read = json_data.optString("IS_READ").trim();
                                    String json_is_read_type = json_data.optString("NOTIF_TYPE").trim();
                                    String json_is_read_type_id = json_data.optString("NOTIF_TYPE_ID").trim();
                                    String READ_BY_ID = json_data.optString("READ_BY_ID").trim();
                                    String READ_DATE = json_data.optString("READ_DATE").trim();
                                    String REC_IDD = json_data.optString("RECEIVER_ID").trim();
                                    String SEN_IDD = json_data.optString("SENDER_ID").trim();


                                    FGCode = json_data.optString("FGCode").trim();
                                    STYLE = json_data.optString("StyleNo").trim();
                                    String NOTMSG = json_data.optString("body").trim();
                                    String UPDATE_DATE = json_data.optString("comment_date").trim();
                                    JSONDIV_ID = json_data.optString("div_ID").trim();
                                    JSONFORM_TYPE = json_data.optString("formType").trim();
                                    JSONFPT_ID = json_data.optString("fptID").trim();
                                    INSPECTION_ID = json_data.optString("inspectionID").trim();
                                    String JSON_NOTIF_ID = json_data.optString("notifID").trim();
                                    String INSPDATE = json_data.optString("notification_action").trim();
                                    String Ins_R = json_data.optString("orderID").trim();
                                    String re_Name = json_data.optString("qfe").trim();
                                    JSONMSG = json_data.optString("requestID").trim();
                                    INS_REQ_DATE = json_data.optString("requestdate").trim();
                                    String JSONSOUND = json_data.optString("sound").trim();
                                    String JSONTITLE = json_data.optString("title").trim();
                                    JSONVDD = json_data.optString("vdd").trim();
                                    JSONVENDOR = json_data.optString("vendor").trim();
                                    String JSONTIMES = json_data.optString("times").trim();
                                    String JSONPLM_TNA_ID = json_data.optString("plm_tna_id").trim();

                                    // Deletes any stored row with the same notifID before
                                    // inserting, so fetching the same notification again replaces
                                    // it instead of adding a duplicate.
                                    db.deletenotification_notification_id(JSON_NOTIF_ID);

                                    db.insertContact(NOTMSG, INSPDATE, JSONMSG, FGCode, STYLE, INS_REQ_DATE, Ins_R, INSPECTION_ID, JSON_NOTIF_ID, UPDATE_DATE,
                                            JSONTITLE, userId, JSONDIV_ID, JSONFPT_ID, JSONFORM_TYPE, JSONVDD, JSONVENDOR, FGCode, re_Name, JSONTIMES, JSONPLM_TNA_ID);

                                }
                            } else {
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onPostExecute:login " + e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogUtils.hideProgressDialog(progressDialog);
                        if (error != null) {
                            // A server error, or a message containing the host-name or connection
                            // failure strings, tells the user to correct the configured address;
                            // other errors are silent.
                            if (error.toString().equalsIgnoreCase("com.android.volley.ServerError")) {
                                Utils.showToast(context, "Unable to connect with server. Please correct the configuration url");
                            }
                            if (null != error.getMessage() && (error.getMessage().contains(getString(R.string.incorrect_host_name)) || error.getMessage().contains(getString(R.string.failed_to_connect_with_server)))) {
                                Utils.showToast(context, "Unable to connect with server. Please correct the configuration url");
                            }
                        }
                    }
                });
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT,
                        Constants.VOLLEY_MAX_RETRY, 1.0f));

                VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
                stringRequest.setTag("getMyTask");
            }
        });

    }

    public String strline;

    /**
     * Returns the whole days from the first yyyy/MM/dd date to the second, or 0 when either fails
     * to parse; the declared ParseException is caught inside.
     */
    public int getCountOfDays(String createdDateString, String expireDateString) throws ParseException {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date createdConvertedDate = null, expireCovertedDate = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(createdConvertedDate);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(expireCovertedDate);


            // Compare whole days only, ignoring the time of day
            Calendar cal0 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal0.clear();
            cal2.clear();
            // Only year, month and day are copied into cleared calendars, so both values sit at
            // midnight in the default time zone.
            cal0.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH));

            // Dividing by 86,400,000 ms per day gives the day count: dates 10 days apart differ by
            // 864,000,000 ms, which gives 10; the cast truncates any fraction toward zero.
            float daysdiff = ((cal2.getTimeInMillis() - cal0.getTimeInMillis()) / (1000 * 60 * 60 * 24f));

            return (int) daysdiff;

        } catch (Exception e) {
            e.printStackTrace();

        }

        return 0;
    }
    private void SyncInspectionData(){
    }

}
