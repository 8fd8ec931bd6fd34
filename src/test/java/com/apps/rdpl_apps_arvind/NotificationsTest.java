/*
 * Robolectric tests that run the app's notification features against a stub server started fresh
 * for each test, whose address is written into the app so its requests reach it. A typical test
 * signs in, builds the main screen, runs the sync service that screen started, then checks the
 * local rows, the badge, the list screen and what its row actions change on the server. The
 * helpers chain: signInAndSync picks the sync intent from the queue of started services and waits
 * for the stored count, openList builds the list from the intent the toolbar click started, and
 * row and swipeRight act on rows shown on screen. Push handling and the token upload are driven by
 * calling the services directly.
 */
package com.apps.rdpl_apps_arvind;

import static com.apps.rdpl_apps_arvind.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.Brand_extension.activity.Calenderview_brand;
import com.apps.rdpl_apps_arvind.activity.DeBranding;
import com.apps.rdpl_apps_arvind.activity.FetchNewRefreshToken;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.ShowNotificationMessageActivity;
import com.apps.rdpl_apps_arvind.adapter.RecycleViewHolderForNotification;
import com.apps.rdpl_apps_arvind.db.DatabaseHelper;
import com.apps.rdpl_apps_arvind.fragment.OptionTabFragment;
import com.apps.rdpl_apps_arvind.service.MyFirebaseInstanceIDService;
import com.apps.rdpl_apps_arvind.service.MyFirebaseMessagingService;
import com.apps.rdpl_apps_arvind.service.Service_notification;
import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.stubserver.Store;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Notifications: the local rows, the sync, the list and its actions, push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The same Application the app uses, so rows and preferences the app writes are read back here
     * through new DatabaseHelper and SharedPreference calls.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Some tests stop it partway through to make the app's next request fail.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before its address is handed to the app in the next step.
        server = AppTestSupport.startServer();
        AppTestSupport.setServerAddress(context, server.address());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * The tall screen qualifier lets every row be laid out, since row() only searches the attached
     * children of the list.
     */
    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    public void J09_notificationsAreSyncedCountedListedMarkedReadAndActedOn() {
        ActivityController<OptionsNavItemActivity> home = signInAndSync("qm@northwind.example", "qm1234", "101", 7);
        // The badge is checked after a resume; with seven stored rows it reads "5+", so the badge
        // caps its figure while the list below shows all seven.
        home.pause().resume();
        assertEquals("5+", home.get().tvNotificationCount.getText().toString());

        ShowNotificationMessageActivity list = openList(home.get(), 7);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.notificationlist);
        TextView count = (TextView) list.findViewById(R.id.notificationcount);
        DatabaseHelper db = new DatabaseHelper(context);
        assertEquals("7", count.getText().toString());
        // A row with no action to open keeps its view button hidden.
        assertEquals(View.INVISIBLE, row(rows, "Server maintenance").viewNotification.getVisibility());

        // Marking one row read is expected to remove it from the list, lower the count label and
        // the local count from 7 to 6, and set IS_READ on the server's copy, notifID 6.
        row(rows, "Inspection rescheduled").markReadNotification.performClick();
        AppTestSupport.waitUntil("the row gone", () -> rows.getAdapter().getItemCount() == 6);
        assertEquals("6", count.getText().toString());
        assertEquals(6, db.getcount("101"));
        assertEquals("1", serverNotification("6").get("IS_READ").getAsString());
        swipeRight(rows, row(rows, "Final inspection report"));
        // Both conditions are waited for together because the server update and the list change
        // are checked as one outcome of the swipe.
        AppTestSupport.waitUntil("the swiped row gone", () -> serverNotification("1").get("IS_READ").getAsString().equals("1")
                && rows.getAdapter().getItemCount() == 5);
        assertEquals(5, db.getcount("101"));

        row(rows, "De-branding form").viewNotification.performClick();
        // The dialog is taken right after the click, while it still shows the form data being
        // fetched; once it closes the DeBranding form must have been started with the extras
        // below.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        idleUntil("the de-branding form data", () -> !wait.isShowing());
        Intent form = AppTestSupport.startedActivity(list, DeBranding.class);
        assertEquals("NW ST 505", form.getStringExtra("style_no"));
        assertEquals("5005", form.getStringExtra("inspection_order_id"));
        assertEquals("NW-FG-1005", form.getStringExtra("fg_code"));
        assertEquals("show_form", form.getStringExtra("calling_from"));

        // Selecting the first tab syncs again, and the server no longer lists one older
        // notification: 7 minus the read row and the swiped row leaves 5, and the drop leaves 4,
        // which the badge now shows in full.
        OptionTabFragment.tabLayout.getTabAt(0).select();
        AppTestSupport.waitUntil("the old notification dropped", () -> db.getcount("101") == 4);
        assertEquals("4", home.get().tvNotificationCount.getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    public void aSwipeTheServerCannotTakePutsTheRowBack() {
        ShowNotificationMessageActivity list = openList(signInAndSync("qm@northwind.example", "qm1234", "101", 7).get(), 7);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.notificationlist);
        // Collects every position the adapter reports as changed, which is how the restored row
        // shows up.
        List<Integer> redrawn = new ArrayList<>();
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                redrawn.add(positionStart);
            }
        });
        RecyclerView.ViewHolder swiped = row(rows, "Final inspection report");
        // Taken before the swipe, so the check compares against where the row stood.
        int position = swiped.getAdapterPosition();
        // With the server down the mark-read request fails, and the row is expected to be redrawn
        // in place while the count stays at seven.
        server.stop();
        swipeRight(rows, swiped);
        AppTestSupport.waitUntil("the row put back", () -> redrawn.contains(position));
        assertEquals(7, rows.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    public void aCalendarNotificationOpensTheBrandCalendarOnTheFiltersTheServerGives() {
        ShowNotificationMessageActivity list = openList(signInAndSync("brand@bluebay.example", "brand1234", "111", 2).get(), 2);
        row((RecyclerView) list.findViewById(R.id.notificationlist), "Calendar updated").viewNotification.performClick();
        Intent calendar = AppTestSupport.startedActivity(list, Calenderview_brand.class);
        // Pairs of extra name and expected value; the name is passed as the assert message so a
        // failure says which extra differed.
        String[][] extras = {{"SEASON_ID", "41"}, {"BRAND_ID", "7"}, {"CATEGORY_ID", "3"}, {"SUBBRAND_ID", "12"},
                {"KIDS_WEAR_ID", "0"}, {"KWD_CATEG_TYPE_ID", "0"}, {"CORE_FASH", "Fashion"}};
        for (String[] extra : extras) {
            assertEquals(extra[0], extra[1], calendar.getStringExtra(extra[0]));
        }
    }

    @Test
    public void J10_pushMessageIsStoredAndShownAndTheTokenReachesTheServer() {
        AppTestSupport.signIn("qm@northwind.example", "qm1234", OptionsNavItemActivity.class);
        // StartPage starts the service that fetches the messaging token; its intent is then taken
        // from the started-service queue and run here.
        Robolectric.buildActivity(StartPage.class).setup();
        Intent fetch = startedService(FetchNewRefreshToken.class);
        AppTestSupport.runService(fetch);
        String token = SharedPreference.getStringPreference(context, "token");
        // FetchNewRefreshToken must have saved a non-empty token under "token" before the upload
        // is checked.
        assertFalse(token.isEmpty());
        Intent refresh = startedService(MyFirebaseInstanceIDService.class);
        AppTestSupport.runService(refresh);
        AppTestSupport.waitUntil("the token on the server", () -> {
            // Locks the server store while reading its rows, as serverNotification does.
            synchronized (server.store()) {
                JsonObject row = server.store().first("tokens", "USER_ID", "101");
                return row != null && Store.str(row, "TOKEN").equals(token);
            }
        });

        // Only created; onMessageReceived is then called by hand with the data keys the service
        // reads.
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("x@fcm").addData("notifID", "21")
                .addData("title", "Inspection approved").addData("comment", "Order 5002 passed the final inspection.")
                .addData("notification_action", "OPEN IAPPROVE").addData("orderID", "5002").build());
        // The message carries no user id, yet it is stored under 101, the signed-in user.
        Cursor stored = new DatabaseHelper(context).getData("101");
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("21", stored.getString(stored.getColumnIndexOrThrow("notifID")));
        assertEquals("Inspection approved", stored.getString(stored.getColumnIndexOrThrow("title")));
        stored.close();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the one for this message; its text is the message's
        // comment.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Order 5002 passed the final inspection.", shadowOf(shown).getContentText().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // Android 12+ refuses a PendingIntent that says neither (Robolectric does not refuse it)
        assertNotEquals(0, shadowOf(shown.contentIntent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE));
        // Tapping the notification opens StartPage.
        assertEquals(StartPage.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aSyncTheServerCannotAnswerKeepsTheStoredNotifications() {
        // the main screen opened while the server is down leaves the last synced rows in place
        ActivityController<OptionsNavItemActivity> home = signInAndSync("qm@northwind.example", "qm1234", "101", 7);
        server.stop();
        // A second main screen, built from the same sign-in intent, starts the sync again against
        // the stopped server.
        Robolectric.buildActivity(OptionsNavItemActivity.class, home.getIntent()).setup();
        AppTestSupport.runService(startedService(Service_notification.class));
        // The static progress dialog closing marks that the failed sync has finished, after which
        // all seven rows must still be stored.
        AppTestSupport.waitUntil("the failed sync", () -> !OptionsNavItemActivity.progressDialog.isShowing());
        assertEquals(7, new DatabaseHelper(context).getcount("101"));
    }

    @Test
    public void notificationRowsAreCountedAndReadPerUserNewestFirst() {
        // Uses the database alone, with no server calls.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        store(db, "11", "101", "first");
        store(db, "12", "102", "other user");
        // Worked case: rows 11 and 13 belong to 101 and 12 to 102, so 101 counts 2 and reads back
        // 13 ("second") before 11 ("first").
        store(db, "13", "101", "second");

        assertEquals(2, db.getcount("101"));
        Cursor rows = db.getData("101");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("second", rows.getString(rows.getColumnIndexOrThrow("title")));
        assertEquals("13", rows.getString(rows.getColumnIndexOrThrow("notifID")));
        rows.moveToNext();
        assertEquals("first", rows.getString(rows.getColumnIndexOrThrow("title")));
        rows.close();
    }

    /**
     * Fills every other field insertContact takes with fixed values; only the notification id,
     * user id and title vary.
     */
    private static void store(DatabaseHelper db, String notifId, String userId, String title) {
        db.insertContact("body", "OPEN IREPORT", "6001", "FG1", "ST1", "2026-12-01", "5001", "7001", notifId,
                "2026-12-01", title, userId, "1", "0", "FPT", "2026-12-31", "Vendor", "100", "QFE", "10:00", "0");
    }

    /** Signs in, opens the main screen and runs the notification sync it starts, until the user's rows are stored. */
    private ActivityController<OptionsNavItemActivity> signInAndSync(String email, String password, String userId, int rows) {
        Intent main = AppTestSupport.signIn(email, password, OptionsNavItemActivity.class);
        ActivityController<OptionsNavItemActivity> home = Robolectric.buildActivity(OptionsNavItemActivity.class, main).setup();
        // Robolectric does not run a started service by itself, so the intent the main screen
        // queued is run here.
        Intent sync = startedService(Service_notification.class);
        AppTestSupport.runService(sync);
        DatabaseHelper db = new DatabaseHelper(context);
        // rows is the number of notifications the server holds for that user; the wait ends once
        // the local table has them all.
        AppTestSupport.waitUntil("the notifications stored", () -> db.getcount(userId) == rows);
        return home;
    }

    /** Opens the notification list from the main screen's toolbar and waits for its rows. */
    private static ShowNotificationMessageActivity openList(OptionsNavItemActivity home, int rows) {
        // The menu click only records the activity to start, so the list is built from that
        // recorded intent and keeps any extras the main screen put on it.
        shadowOf(home).clickMenuItem(R.id.menu_notification_messages);
        ShowNotificationMessageActivity list = Robolectric.buildActivity(ShowNotificationMessageActivity.class,
                AppTestSupport.startedActivity(home, ShowNotificationMessageActivity.class)).setup().visible().get();
        RecyclerView shown = (RecyclerView) list.findViewById(R.id.notificationlist);
        // Waits for the adapter to hold the expected rows before the caller looks at them.
        AppTestSupport.waitUntil("the list", () -> shown.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The next service the app started of that class (others passed over). */
    private Intent startedService(Class<?> service) {
        Intent next;
        // getNextStartedService removes each intent it returns, so services of other classes
        // passed over here are dropped and cannot be found by a later call; lookups must follow
        // the order the app started them.
        while ((next = shadowOf(context).getNextStartedService()) != null) {
            // Intents without a component are skipped rather than compared.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) {
                return next;
            }
        }
        fail(service.getSimpleName() + " was not started");
        // fail throws, so this return only satisfies the compiler.
        return null;
    }

    /** The shown row whose title is the given one. */
    private static RecycleViewHolderForNotification row(RecyclerView rows, String title) {
        // Only views attached to the list are searched; a row scrolled off screen is reported as
        // missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Assumes every child of the list is held by the notification view holder.
            RecycleViewHolderForNotification holder = (RecycleViewHolderForNotification) rows.getChildViewHolder(rows.getChildAt(i));
            if (holder.title_Text.getText().toString().equals(title)) {
                return holder;
            }
        }
        fail("no row " + title);
        return null;
    }

    /** What the list's ItemTouchHelper does when a row has been swiped to the right. */
    private static void swipeRight(RecyclerView rows, RecyclerView.ViewHolder row) {
        // ItemTouchHelper adds itself to the list as an item decoration when attached, which is
        // how it is found here.
        for (int i = 0; i < rows.getItemDecorationCount(); i++) {
            if (rows.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The private callback is read by reflection and onSwiped called on it directly,
                // skipping the gesture and its animation.
                ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rows.getItemDecorationAt(i), "mCallback");
                callback.onSwiped(row, ItemTouchHelper.RIGHT);
                return;
            }
        }
        fail("the list takes no swipes");
    }

    private JsonObject serverNotification(String notifId) {
        // Locks the store while it is read.
        synchronized (server.store()) {
            JsonObject row = server.store().first("notifications", "notifID", notifId);
            assertNotNull(row);
            // A copy is returned so later checks do not see the stored row changing under them.
            return row.deepCopy();
        }
    }
}
