/*
 * Robolectric tests that drive the app's start, configuration, sign-in, company choice, main
 * screen, sign-out, update alert, licence gate, push token, location and sync jobs against a local
 * stub server. Each test gets a server from setUp, whose address goes into the app's settings, and
 * tearDown stops it. Activities are built from the Intents that earlier screens started, because
 * Robolectric records those Intents rather than launching them. Started services are taken from
 * the application's queue with nextService and run by hand with runService. Checks read shared
 * preferences, the local SQLite tables and the stub server's store, and the alert helpers find
 * shown dialogs by their text.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.clickDrawer;
import static com.apps.rdpl_apps_arvind.AppTestSupport.drawerLabels;
import static com.apps.rdpl_apps_arvind.AppTestSupport.tabPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.apps.rdpl_apps_arvind.activity.ChooseCompanyActivity;
import com.apps.rdpl_apps_arvind.activity.ConfigurationIPSettingsActivity;
import com.apps.rdpl_apps_arvind.activity.FetchNewRefreshToken;
import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.fragment.DashBoard;
import com.apps.rdpl_apps_arvind.fragment.OptionTabFragment;
import com.apps.rdpl_apps_arvind.fragment.QualityCheckFragment;
import com.apps.rdpl_apps_arvind.fragment.TADetailsFragment;
import com.apps.rdpl_apps_arvind.service.LocationTracker;
import com.apps.rdpl_apps_arvind.service.LoginLogoutTracker;
import com.apps.rdpl_apps_arvind.service.MyFirebaseInstanceIDService;
import com.apps.rdpl_apps_arvind.service.ServiceToManageVersionControl;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.stubserver.Store;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.ObjectSerializer;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs of the start and the account: start, configure, sign in, company, main screen, sign out. */
@RunWith(RobolectricTestRunner.class)
public class StartAndAccountTest {
    /**
     * The Robolectric application, so preferences and databases read here are the same ones the
     * app's activities and services write during the test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A server is started for every test. Several tests change its store (feature codes, the
        // app version, quality filters) before they drive the app.
        server = AppTestSupport.startServer();
        // Set before any activity is built, so the app's first calls already go to the stub
        // server.
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        // Runs after each test, including one that failed, so a server is not left running.
        AppTestSupport.stopServer(server);
    }

    @Test
    public void J01_startGoesToSignInOnAFreshInstallAndToTheMainScreenWhenSignedIn() {
        // With no account stored, the start page must hand over to the sign-in screen.
        StartPage fresh = Robolectric.buildActivity(StartPage.class).setup().get();
        AppTestSupport.startedActivity(fresh, LoginActivity.class);

        // signIn leaves the account in preferences, so a second start page skips sign-in and opens
        // the main screen.
        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        StartPage again = Robolectric.buildActivity(StartPage.class).setup().get();
        Intent main = AppTestSupport.startedActivity(again, OptionsNavItemActivity.class);
        // Nine extras: UserId, WebAddr and HostAddress checked by value here, plus the six in the
        // table below (3 + 6 = 9).
        assertEquals(9, main.getExtras().size());
        assertEquals("101", main.getStringExtra("UserId"));
        assertEquals(server.address(), main.getStringExtra("WebAddr"));
        assertEquals(server.address(), main.getStringExtra("HostAddress"));
        // Each pair is the Intent extra name and the preference key it must match; only UserName
        // maps to a differently named key, strUserName.
        String[][] extraAndPref = {{"Company_id", "Company_id"}, {"UserName", "strUserName"}, {"GroupManager", "GroupManager"},
                {"GroupCode", "GroupCode"}, {"ClientId", "ClientId"}, {"Client_Code", "Client_Code"}};
        for (String[] pair : extraAndPref) {
            // Without the emptiness check, an extra and a preference that were both empty would
            // still pass the equality below.
            assertFalse(pair[0], main.getStringExtra(pair[0]).isEmpty());
            assertEquals(pair[0], SharedPreference.getStringPreference(context, pair[1]), main.getStringExtra(pair[0]));
        }
    }

    @Test
    public void J02_configurationsStoreTheServerAddressFromSignInAndFromTheDrawer() {
        // Undoes the address that setUp stored, so the first save starts with no address in either
        // the preferences or the database.
        context.deleteDatabase(SQLiteAdapter.MYDATABASE_NAME);
        SharedPreference.clearSharedPreference(context);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_configurations).performClick();
        // The sign-in screen only started an Intent, so the settings activity is built from that
        // Intent.
        ConfigurationIPSettingsActivity settings = Robolectric.buildActivity(ConfigurationIPSettingsActivity.class,
                AppTestSupport.startedActivity(login, ConfigurationIPSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.btn_save).performClick();
        // An empty field is refused with a toast, and nothing is written to the preference or to
        // the database row.
        assertEquals("Please enter the server address", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreference.getStringPreference(context, "StrPortadd"));
        assertNull(storedAddress());

        ((EditText) settings.findViewById(R.id.et_server_address)).setText(server.address());
        settings.findViewById(R.id.btn_save).performClick();
        // A valid save closes the screen and writes the address to both stores.
        assertTrue(settings.isFinishing());
        assertEquals(server.address(), SharedPreference.getStringPreference(context, "StrPortadd"));
        assertEquals(server.address(), storedAddress());

        // Opened again from the drawer of a signed-in main screen, the field shows the stored
        // address, and saving a different one replaces it in both stores.
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");
        clickDrawer(main, "Configurations");
        settings = Robolectric.buildActivity(ConfigurationIPSettingsActivity.class,
                AppTestSupport.startedActivity(main, ConfigurationIPSettingsActivity.class)).setup().get();
        EditText address = settings.findViewById(R.id.et_server_address);
        assertEquals(server.address(), address.getText().toString());
        address.setText("127.0.0.1:8099");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals("127.0.0.1:8099", SharedPreference.getStringPreference(context, "StrPortadd"));
        assertEquals("127.0.0.1:8099", storedAddress());
    }

    @Test
    public void J03_signInStoresTheAccountAndOpensTheMainScreen() throws Exception {
        Intent main = AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);

        // The stub server's account record is the source each preference is compared against.
        JsonObject account = server.store().account("101");
        // Each pair is a preference key and the JSON field of the account record that must supply
        // its value.
        String[][] prefAndField = {{"UserId", "userId"}, {"login_email", "email"}, {"password", "password"},
                {"strUserName", "userName"}, {"user_role", "userRole"}, {"Role_type", "roleType"}, {"ClientId", "clientId"},
                {"Client_Code", "clientCode"}, {"GroupCode", "groupCode"}, {"GroupManager", "groupManager"},
                {"IsGreenChannel", "isGreenChannel"}, {"sm_level", "smLevel"}, {"img_size", "imageSize"}};
        for (String[] pair : prefAndField) {
            assertEquals(pair[0], account.get(pair[1]).getAsString(), SharedPreference.getStringPreference(context, pair[0]));
        }
        // A single-company account stores its company id directly, with multicomp "0" rather than
        // going through the company chooser.
        assertEquals("11", SharedPreference.getStringPreference(context, "Company_id"));
        assertEquals("0", SharedPreference.getStringPreference(context, "multicomp"));
        assertEquals(server.address(), SharedPreference.getStringPreference(context, "StrPortadd"));
        assertEquals(server.address(), SharedPreference.getStringPreference(context, "HostAddress"));
        assertEquals("http://" + server.address() + "/api/", SharedPreference.getStringPreference(context, "ImageUploadWebApiBaseUrl"));
        // These URLs are built from the server address and carry a longer path, so only their
        // start is checked.
        assertTrue(SharedPreference.getStringPreference(context, "web_api_address").startsWith("http://" + server.address() + "/api/"));
        assertTrue(SharedPreference.getStringPreference(context, "fg_posting_url").startsWith("http://" + server.address() + "/"));
        // These preferences hold serialized lists; storedList decodes them before comparing.
        assertEquals(Arrays.asList("TAStatus", "Quality"), storedList("feature_code"));
        assertEquals(Arrays.asList(account.get("licenceExpiryDate").getAsString()), storedList("licence_expiry_date"));
        assertEquals(Arrays.asList(account.get("licenceStartDate").getAsString()), storedList("licence_start_date"));
        assertEquals(Arrays.asList(account.get("licenceMessage").getAsString()), storedList("message"));
        assertEquals(9, main.getExtras().size());
        assertEquals("101", main.getStringExtra("UserId"));
        // The server logs each sign-in attempt, with STATUS "1" here for an accepted one; the
        // refusal test expects "0".
        assertEquals("1", server.store().table("sign_ins").get(0).getAsJsonObject().get("STATUS").getAsString());
    }

    @Test
    public void J03_aWrongPasswordOrAnEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.et_email);
        EditText password = login.findViewById(R.id.et_password);
        Button signIn = login.findViewById(R.id.btn_login);

        // With only the email filled, the password toast shows; with only the password filled, the
        // email toast shows. Neither attempt reaches the server, so its sign-in log stays empty.
        email.setText("qm@northwind.example");
        signIn.performClick();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        email.setText("");
        password.setText("qm1234");
        signIn.performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().table("sign_ins").size());

        email.setText("qm@northwind.example");
        password.setText("wrong");
        signIn.performClick();
        // A wrong password does reach the server, and its refusal comes back asynchronously, so
        // the test waits for the alert.
        AppTestSupport.waitUntil("the refusal", () -> alertWith("Invalid email or password") != null);
        // After the refusal the screen stays open, starts nothing, stores no user id, and the
        // server logs the attempt with STATUS "0".
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedPreference.getStringPreference(context, "UserId"));
        assertEquals("0", server.store().table("sign_ins").get(0).getAsJsonObject().get("STATUS").getAsString());
    }

    @Test
    public void J04_anAccountWithTwoCompaniesChoosesOneAndSwitchesFromTheDrawer() {
        // An account with two companies goes to the company chooser instead of the main screen.
        Intent choose = AppTestSupport.signIn("sm@northwind.example", "sm1234", ChooseCompanyActivity.class);
        ChooseCompanyActivity chooser = Robolectric.buildActivity(ChooseCompanyActivity.class, choose).setup().get();
        // Continuing without a choice is refused with a toast.
        chooser.findViewById(R.id.btn_continue).performClick();
        assertEquals("Please choose a company", ShadowToast.getTextOfLatestToast());
        // Choosing the company with id 12 passes that id to the main screen and stores it with the
        // company name.
        Intent main = chooseCompany(chooser, "Northwind Knitwear Ltd");
        assertEquals("12", main.getStringExtra("Company_id"));
        assertEquals("12", SharedPreference.getStringPreference(context, "client_company_id"));
        assertEquals("Northwind Knitwear Ltd", SharedPreference.getStringPreference(context, "CompanyName"));

        OptionsNavItemActivity mainScreen = AppTestSupport.openMain(main);
        // Switching from the drawer opens the chooser again, and choosing the other company
        // replaces the id with 11 and the name too.
        clickDrawer(mainScreen, "Switch Company");
        chooser = Robolectric.buildActivity(ChooseCompanyActivity.class,
                AppTestSupport.startedActivity(mainScreen, ChooseCompanyActivity.class)).setup().get();
        main = chooseCompany(chooser, "Northwind Garments Ltd");
        assertEquals("11", main.getStringExtra("Company_id"));
        assertEquals("11", SharedPreference.getStringPreference(context, "client_company_id"));
        assertEquals("Northwind Garments Ltd", SharedPreference.getStringPreference(context, "CompanyName"));
    }

    @Test
    public void J05_theDrawerAndTabsFollowTheFeatureCodesAndTheQualityRoleOpensItsTab() {
        // "PD" is a feature code with drawer items but no tab.
        server.store().account("101").getAsJsonArray("featureCodes").add("PD");
        // With the codes TAStatus, Quality and PD, the drawer shows the items of all three. The
        // last two labels come from string resources.
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");

        assertEquals(Arrays.asList("T&A", "Product Catalogue", "Scan Sample", "Quality", "Profile", "File Posting",
                "Configurations", "Warehouse Slotting", context.getString(R.string.help_and_support),
                context.getString(R.string.Tutorials)), drawerLabels(main));
        // Only TAStatus and Quality get tabs, in that order, so the quality role's start tab is
        // index 1.
        assertEquals(Arrays.asList("TAStatus", "Quality"), tabTags());
        assertEquals(1, OptionTabFragment.tabLayout.getSelectedTabPosition());
        // The tab page is attached asynchronously, so the test waits for the fragment rather than
        // checking it at once.
        AppTestSupport.waitUntil("the Quality page", () -> tabPage(main) instanceof QualityCheckFragment);

        // Picking T&A in the drawer moves the tab layout back to index 0 and shows the T&A page.
        clickDrawer(main, "T&A");
        AppTestSupport.waitUntil("the T&A page", () -> tabPage(main) instanceof TADetailsFragment);
        assertEquals(0, OptionTabFragment.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void J05_aQualityRoleWithoutTheQualityFeatureStillStartsTheMainScreen() {
        // More feature codes than tabs, and no tab for the page the QUALITY role opens.
        JsonArray codes = server.store().account("102").getAsJsonArray("featureCodes");
        // Removing the code at index 1 and adding PD leaves TAStatus as the only tab, so the page
        // the quality role opens has no tab. The main screen must still start and keep the drawer
        // working.
        codes.remove(1);
        codes.add("PD");
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qfe@northwind.example", "qfe1234");

        assertEquals(Arrays.asList("TAStatus"), tabTags());
        clickDrawer(main, "T&A");
        AppTestSupport.waitUntil("the T&A page", () -> tabPage(main) instanceof TADetailsFragment);
    }

    @Test
    public void J05_aWarehouseRoleWhoseFirstTabIsMISStartsOnTheDashboard() {
        // This account's first tab is MIS, which shows the dashboard fragment.
        OptionsNavItemActivity main = AppTestSupport.signInToMain("wm@northwind.example", "wm1234");
        AppTestSupport.waitUntil("the MIS page", () -> tabPage(main) instanceof DashBoard);
    }

    @Test
    public void J06_signOutClosesTheSessionWipesTheDataAndTheNextStartGoesToSignIn() {
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");
        // Sign-in starts LoginLogoutTracker; running it gets a log id from the server, which
        // arrives asynchronously.
        runService(nextService(LoginLogoutTracker.class));
        AppTestSupport.waitUntil("the log id", () -> !SharedPreference.getStringPreference(context, "login_id").isEmpty());
        String logId = SharedPreference.getStringPreference(context, "login_id");
        // Inserts one row for user 101, so the sign-out wipe can be checked by its count dropping
        // to 0.
        DatabaseHelper db = new DatabaseHelper(context);
        db.insertContact("body", "OPEN IREPORT", "6001", "FG1", "ST1", "2026-12-01", "5001", "7001", "91",
                "2026-12-01", "title", "101", "1", "0", "FPT", "2026-12-31", "Vendor", "100", "QFE", "10:00", "0");

        // Logout asks for confirmation, and the positive button starts the tracker again. Running
        // it closes the session on the server before the sign-in screen opens.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        alertWith(context.getString(R.string.logout_msg)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runService(nextService(LoginLogoutTracker.class));
        AppTestSupport.startedActivity(main, LoginActivity.class);

        // The server's log row with the saved id must now carry an end time.
        JsonObject log = server.store().first("login_log", "LOGID", logId);
        assertFalse(log.get("END_TIME").getAsString().isEmpty());
        assertEquals("", SharedPreference.getStringPreference(context, "UserId"));
        assertEquals(0, db.getcount("101"));
        // With the account cleared, a fresh start page goes to sign-in again.
        StartPage next = Robolectric.buildActivity(StartPage.class).setup().get();
        AppTestSupport.startedActivity(next, LoginActivity.class);
    }

    @Test
    public void J07_theUpdateAlertShowsOnlyWhenTheServerNamesANewerVersion() {
        String update = context.getString(R.string.new_version_available_please_update_the_app);
        // Allows the version service to show its alert in an overlay window, outside any activity.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(StartPage.class).setup();
        // The start page starts the version service. With the store's version unchanged, the
        // service stops itself and shows no alert.
        Intent versionControl = nextService(ServiceToManageVersionControl.class);
        Service same = runService(versionControl);
        AppTestSupport.waitUntil("the version check", () -> shadowOf(same).isStoppedBySelf());
        assertNull(alertWith(update));

        // The server now names version 10.0, so the same service Intent run again shows the update
        // alert over other apps. A new start page then shows its own alert in an ordinary app
        // window.
        server.store().object("app").getAsJsonObject("appVersions").addProperty("ANDROID", "10.0");
        runService(versionControl);
        AppTestSupport.waitUntil("the update alert over other apps", () -> updateAlertShown(update, true));
        Robolectric.buildActivity(StartPage.class).setup();
        AppTestSupport.waitUntil("the update alert of the start page", () -> updateAlertShown(update, false));
    }

    /**
     * True when a showing alert holds the text and its window type matches the requested kind: an
     * overlay for overOtherApps, and an app window otherwise.
     */
    private static boolean updateAlertShown(String text, boolean overOtherApps) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (alertWith(text, d) != null
                    && (d.getWindow().getAttributes().type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) == overOtherApps) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void J08_theLicenceGateOfAVendorSignsOutForGood() {
        // The vendor account's licence message comes from the store. The gate must be titled App
        // Alert and must not be cancelable, so it can only be left through its button.
        OptionsNavItemActivity main = AppTestSupport.signInToMain("pv@northwind.example", "pv1234");
        String message = server.store().account("103").get("licenceMessage").getAsString();
        AppTestSupport.waitUntil("the App Alert", () -> alertSaying(message) != null);
        AlertDialog gate = alertSaying(message);
        assertEquals("App Alert", shadowOf(gate).getTitle().toString());
        assertFalse(shadowOf(gate).isCancelable());

        // The button signs the user out, clears the user id and sends the next start to sign-in.
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.startedActivity(main, LoginActivity.class);
        assertEquals("", SharedPreference.getStringPreference(context, "UserId"));
        StartPage next = Robolectric.buildActivity(StartPage.class).setup().get();
        AppTestSupport.startedActivity(next, LoginActivity.class);
        AppTestSupport.signInToMain("pv@northwind.example", "pv1234");
        // After signing in again, the gate shows once more. Comparing with the first dialog makes
        // sure it is a new one, not the first still in the shown list.
        AppTestSupport.waitUntil("the App Alert again", () -> alertSaying(message) != null && alertSaying(message) != gate);
    }

    @Test
    public void J10_fetchNewRefreshTokenSendsTheTokenOfTheSignedInUser() {
        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        // A start page with a signed-in user starts FetchNewRefreshToken, and running it stores a
        // token.
        Robolectric.buildActivity(StartPage.class).setup();
        runService(nextService(FetchNewRefreshToken.class));
        String token = SharedPreference.getStringPreference(context, "token");
        assertFalse(token.isEmpty());
        // The instance-id service sends the stored token to the server, where it is saved under
        // user 101; the test waits because the upload is asynchronous.
        runService(nextService(MyFirebaseInstanceIDService.class));
        AppTestSupport.waitUntil("the token on the server", () -> server.store().first("tokens", "USER_ID", "101") != null);
        assertEquals(token, server.store().first("tokens", "USER_ID", "101").get("TOKEN").getAsString());
    }

    @Test
    public void J11_theLocationTrackerKeepsTheDevicePositionOfAQualityUser() {
        OptionsNavItemActivity main = AppTestSupport.signInToMain("qm@northwind.example", "qm1234");
        // The main screen asks for location permissions with request code 126. The grant is set on
        // the application and the result is delivered by hand, as the system would.
        assertEquals(126, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        main.onRequestPermissionsResult(126, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled and a last known position set, the tracker stores latitude and
        // longitude as strings in preferences.
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(12.9716, 77.5946));
        runService(nextService(LocationTracker.class));
        assertEquals("12.9716", SharedPreference.getStringPreference(context, "current_latitude"));
        assertEquals("77.5946", SharedPreference.getStringPreference(context, "current_longitude"));

        // A simulated update is delivered to the registered location listeners, and the tracker
        // writes the new position asynchronously.
        shadowOf(device).simulateLocation(location(13.0827, 80.2707));
        AppTestSupport.waitUntil("the new position", () -> SharedPreference.getStringPreference(context, "current_latitude").equals("13.0827"));
        assertEquals("80.2707", SharedPreference.getStringPreference(context, "current_longitude"));
    }

    @Test
    public void J17_signInFillsTheStyleDefectRiskAndAqlTablesAndTheNextSyncReplacesThem() throws Exception {
        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        // Sign-in starts the background sync with START set to DOWNLOADING and no calling_from
        // extra.
        Intent sync = nextService(ServiceForBackgroundTask.class);
        assertEquals("DOWNLOADING", sync.getStringExtra("START"));
        assertFalse(sync.hasExtra("calling_from"));
        DatabaseHelper db = new DatabaseHelper(context);
        runService(sync);
        // Rows in the AQL table are taken as the sign that the sync has run. The other tables are
        // then compared with the server's replies.
        AppTestSupport.waitUntil("the AQL table", () -> db.getcountFromAllTable("aql_level_table") > 0);
        // Expected counts are read straight from the stub server's endpoints for styles, defects
        // and risks.
        int styles = new JSONArray(serverReply("Getstylelist/101")).length();
        int defects = new JSONArray(serverReply("GetQAFilter/DT")).length();
        int risks = new JSONArray(serverReply("GetQAFilter/RL")).length();
        // Guards against every count being 0, which would make the equalities below hold even if
        // nothing had synced.
        assertTrue(styles > 0 && defects > 0 && risks > 0);
        assertEquals(styles, db.getcountFromAllTable("style_information"));
        assertEquals(defects, db.getcountFromAllTable("defects_table"));
        assertEquals(risks, db.getcountFromAllTable("risk_table"));

        // One more risk filter on the server. After the next sync, the risk table grows by exactly
        // one and the others keep their counts. With 5 styles, a sync that appended instead of
        // replacing would give 10.
        server.store().table("quality_filters").add(Store.row("FILTER", "RL", "FIXED_VALUE_CODE", "RL",
                "FIXED_VALUE_ID", "999", "FIXED_VALUE_NAME", "Very high"));
        runService(sync);
        AppTestSupport.waitUntil("the next sync", () -> db.getcountFromAllTable("risk_table") == risks + 1);
        assertEquals(styles, db.getcountFromAllTable("style_information"));
        assertEquals(defects, db.getcountFromAllTable("defects_table"));
    }

    private String serverReply(String call) throws Exception {
        // The stream is closed by try-with-resources. The "\\A" delimiter matches only at the
        // start of the input, so next() returns the whole body.
        try (java.io.InputStream in = new java.net.URL("http://" + server.address() + "/Service1.svc/" + call).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * A GPS location with the given coordinates, stamped with the current time.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Adapter items are maps whose "First" entry holds the company name. The matching row's view
     * is built and its checkbox clicked, then Continue must start the main screen, whose Intent is
     * returned.
     */
    private Intent chooseCompany(ChooseCompanyActivity chooser, String name) {
        ListView list = chooser.findViewById(R.id.lv_company);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((java.util.Map<?, ?>) adapter.getItem(i)).get("First"))) {
                adapter.getView(i, null, list).findViewById(R.id.chkCompanyItem).performClick();
            }
        }
        chooser.findViewById(R.id.btn_continue).performClick();
        return AppTestSupport.startedActivity(chooser, OptionsNavItemActivity.class);
    }

    /**
     * Reads the static tab layout of OptionTabFragment, so it reflects the fragment created last,
     * in tab order.
     */
    private static List<String> tabTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < OptionTabFragment.tabLayout.getTabCount(); i++) {
            tags.add(String.valueOf(OptionTabFragment.tabLayout.getTabAt(i).getTag()));
        }
        return tags;
    }

    /** The shown alert whose title or message holds the text, or null. */
    private static AlertDialog alertWith(String text) {
        // Returns the first shown alert whose title or message contains the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            AlertDialog alert = alertWith(text, d);
            if (alert != null) {
                return alert;
            }
        }
        return null;
    }

    /** The shown alert whose message is the text itself; alertWith also finds one that only contains it. */
    private static AlertDialog alertSaying(String text) {
        // Matches by containment first, then keeps only an alert whose message equals the text
        // exactly.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            AlertDialog alert = alertWith(text, d);
            if (alert != null && text.equals(String.valueOf(shadowOf(alert).getMessage()))) {
                return alert;
            }
        }
        return null;
    }

    private static AlertDialog alertWith(String text, Dialog d) {
        // The isShowing check keeps out dialogs that were shown earlier and dismissed since.
        if (d instanceof AlertDialog && d.isShowing()) {
            CharSequence title = shadowOf((AlertDialog) d).getTitle();
            CharSequence message = shadowOf((AlertDialog) d).getMessage();
            if ((title != null && title.toString().contains(text)) || (message != null && message.toString().contains(text))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** Waits until the app has started the service and returns its Intent, passing over others. */
    private static Intent nextService(Class<? extends Service> service) {
        // A one-element array, because the lambda can only capture an effectively final variable,
        // yet it must hand the match back.
        final Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(service.getSimpleName() + " to be started", () -> {
            Intent next;
            // getNextStartedService removes each Intent from the queue, so Intents for other
            // services are dropped. The loop stops at the first match, so later Intents stay
            // queued for the next call.
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // Implicit Intents have no component and never match.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs a started service as the system would: create, then the start command. */
    @SuppressWarnings("unchecked")
    private static Service runService(Intent intent) {
        try {
            // The service class comes from the Intent's component. startCommand(0, 1) passes flags
            // 0 and start id 1.
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads column 1 of row id 1 from the settings table, or returns null when there is no such
     * row.
     */
    private String storedAddress() {
        SQLiteAdapter adapter = new SQLiteAdapter(context);
        adapter.openToRead();
        Cursor c = adapter.getValue(1L);
        String address = c != null && c.moveToFirst() ? c.getString(1) : null;
        if (c != null) {
            c.close();
        }
        adapter.close();
        return address;
    }

    @SuppressWarnings("unchecked")
    private List<String> storedList(String key) throws Exception {
        // The preference holds a list serialized by ObjectSerializer, which is decoded back into
        // strings.
        return (List<String>) ObjectSerializer.deserialize(SharedPreference.getStringPreference(context, key));
    }
}
