package com.apps.rdpl_apps_arvind;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.activity.ChooseCompanyActivity;
import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.activity.OptionsNavItemActivity;
import com.apps.rdpl_apps_arvind.activity.RequestGenerateActivity;
import com.apps.rdpl_apps_arvind.activity.ScheduleQualityActivity;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.fragment.QualityCheckFragment;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.ServiceForBackgroundTask;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import retrofit2.Retrofit;

/**
 * Helpers of the job tests: the stand-in server, the server address setting, the main looper, signing in, the
 * services the app starts, the camera and its crop, and reading the screens' views.
 */
public final class AppTestSupport {
    private static final long TIMEOUT_MS = 20000;
    private static final long QUIET_MS = 300;

    private AppTestSupport() {
    }

    /** Holds QualityCheckFragment the way the Quality tab of OptionTabFragment does. */
    public static class QualityTabHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.frame_option_tab_fragment);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_option_tab_fragment, new QualityCheckFragment()).commitNow();
        }
    }

    /**
     * The media scanner's part of MediaStore: for an app targeting API 29 the system scans a file:// camera output
     * before the camera starts (Intent.migrateExtraStreamToClipData); Robolectric has no media provider, so this one
     * answers the scan with the file's own Uri, where the camera then writes.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Starts the stand-in server; hosts these machines lack (the connectivity probe) are sent to it. Each test
     * is a fresh app process: the app's network singletons and FileProvider's roots start empty, and Retrofit
     * takes the platform it has on a device (callbacks on the main looper), which it picks once, from java.vm.name.
     */
    public static StubServer startServer() throws IOException {
        ReflectionHelpers.setStaticField(MyRetrofit.class, "myRetrofit", null);
        ReflectionHelpers.setStaticField(VolleySingleton.class, "mInstance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * Lets the calls a test left going end on its own main looper, then stops the server: a reply that came in
     * later would run in the next test, against this test's screens.
     */
    public static void stopServer(StubServer server) {
        endCalls(server);
        server.stop();
    }

    /** Runs the main looper until the server has answered every call and the replies have run. */
    public static void endCalls(StubServer server) {
        idleUntil("the app's calls to end", () -> server.quietFor(QUIET_MS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the server address where the Configurations screen stores it. */
    public static void setServerAddress(Context context, String address) {
        SharedPreference.setStringPreference(context, "StrPortadd", address);
        SQLiteAdapter adapter = new SQLiteAdapter(context);
        adapter.openToWrite();
        adapter.insert(address);
        adapter.close();
    }

    /** Runs the main looper (advancing its clock) until the condition holds; background threads go on meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            sleepUnlessTimedOut(what, end);
        }
    }

    /** Runs the main looper without moving its clock until the condition holds (background threads go on). */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            sleepUnlessTimedOut(what, end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleepUnlessTimedOut(String what, long end) {
        if (System.currentTimeMillis() > end) {
            fail("timed out waiting for " + what);
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts the given screen and returns that Intent, passing over any other. */
    public static Intent startedActivity(Activity activity, Class<?> screen) {
        final Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits until the screen has started an activity for a result with that action (any, when null) and returns
     * the last such Intent, passing over the others.
     */
    public static Intent lastStartedForResult(Activity activity, String action) {
        Intent[] found = new Intent[1];
        waitUntil(action == null ? "a screen started for a result" : action, () -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (action == null || action.equals(next.intent.getAction())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    // ------------------------------------------------------------------ signing in

    /** Signs in on the sign-in screen and returns the Intent of the screen it opens next. */
    public static Intent signIn(String email, String password, Class<?> next) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return startedActivity(login, next);
    }

    /** Opens the main screen from the Intent that started it. */
    public static OptionsNavItemActivity openMain(Intent intent) {
        return Robolectric.buildActivity(OptionsNavItemActivity.class, intent).setup().get();
    }

    /** Signs in and opens the main screen the sign-in starts. */
    public static OptionsNavItemActivity signInToMain(String email, String password) {
        return openMain(signIn(email, password, OptionsNavItemActivity.class));
    }

    /** Signs in to an account of several companies, chooses the first one and returns the Intent of the main screen. */
    public static Intent signInFirstCompany(String email, String password) {
        Intent choose = signIn(email, password, ChooseCompanyActivity.class);
        ChooseCompanyActivity chooser = Robolectric.buildActivity(ChooseCompanyActivity.class, choose).setup().get();
        ListView list = chooser.findViewById(R.id.lv_company);
        list.getAdapter().getView(0, null, list).findViewById(R.id.chkCompanyItem).performClick();
        chooser.findViewById(R.id.btn_continue).performClick();
        return startedActivity(chooser, OptionsNavItemActivity.class);
    }

    /** Signs in as the user (the sign-in stores the role, user id and company the screens read); its services are not run. */
    public static void signInSkippingServices(String email, String password) {
        signIn(email, password, OptionsNavItemActivity.class);
        skipStartedServices();
    }

    // ------------------------------------------------------------------ the main screen

    /** The labels of the drawer's rows. */
    public static List<String> drawerLabels(OptionsNavItemActivity main) {
        ListAdapter adapter = ((ListView) main.findViewById(R.id.shitstuff)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(String.valueOf(adapter.getItem(i)));
        }
        return labels;
    }

    /** Taps the drawer row with that label. */
    public static void clickDrawer(OptionsNavItemActivity main, String label) {
        ListView list = main.findViewById(R.id.shitstuff);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(adapter.getItem(i))) {
                adapter.getView(i, null, list).performClick();
                return;
            }
        }
        fail("no drawer item " + label);
    }

    /** The page the main screen's bottom tabs show, or null. */
    public static Fragment tabPage(OptionsNavItemActivity main) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.containerView);
        return tabs == null ? null : tabs.getChildFragmentManager().findFragmentById(R.id.frame_option_tab_fragment);
    }

    // ------------------------------------------------------------------ quality screens

    /** Opens the schedule with the Intent the Schedule tile sends. */
    public static ScheduleQualityActivity scheduleFromTile() {
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), ScheduleQualityActivity.class).putExtra("dateValue", "")
                .putExtra("calling_from", "show_scheduled_inspection");
        return Robolectric.buildActivity(ScheduleQualityActivity.class, tile).setup().get();
    }

    /** Opens the request screen's style dialog until its style count passes the check, then picks the style. */
    public static void pickStyle(RequestGenerateActivity request, IntPredicate loaded, String style) {
        waitUntil("the styles", () -> {
            request.findViewById(R.id.tv_style_no).performClick();
            RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
            boolean shown = loaded.test(styles.getAdapter().getItemCount());
            if (!shown) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return shown;
        });
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv), style).performClick();
    }

    // ------------------------------------------------------------------ services

    /** Passes over every service the app has started so far (they are not run). */
    public static void skipStartedServices() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the sign-in's own sync is not the one under test
        }
    }

    /** Waits until the app has started that service and returns its last Intent started so far, passing over others. */
    public static Intent lastStartedService(Class<?> service) {
        final Intent[] found = new Intent[1];
        waitUntil(service.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs a started service as the system would: create, then the start command with its Intent; returns the service. */
    @SuppressWarnings("unchecked")
    public static Service runService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            service.onStartCommand(intent, 0, 1);
            return service;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the last ServiceForBackgroundTask START=DOWNLOADING that was started, as the system would. */
    public static void runSyncService() {
        Intent last = lastStartedSync();
        assertNotNull("no sync was started", last);
        runService(last);
    }

    /** Waits until a ServiceForBackgroundTask START=DOWNLOADING has been started and runs the last one, as the system would. */
    public static void runSyncServiceOnceStarted() {
        final Intent[] last = new Intent[1];
        waitUntil("the sync to be started", () -> (last[0] = lastStartedSync()) != null);
        runService(last[0]);
    }

    /** The last ServiceForBackgroundTask START=DOWNLOADING started so far (every started service passed over), or null. */
    private static Intent lastStartedSync() {
        Intent last = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(ServiceForBackgroundTask.class.getName())
                    && "DOWNLOADING".equals(next.getStringExtra("START"))) {
                last = next;
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ camera and crop

    /** Registers MediaScanner as the device's media provider. */
    public static void installMediaScanner() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** Writes a real JPEG (40 x 30, one colour) to the file, as the camera does to the file it was handed. */
    public static void writeJpeg(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F51B5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Runs the crop screen from the Intent the screen started it with and hands its result back to that screen. */
    public static void handBackCrop(Activity screen, Intent crop) {
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    // ------------------------------------------------------------------ views

    /** The rows of a list, laid out (720 x 40000) when the window has not done it yet. */
    public static List<View> rows(RecyclerView list) {
        return rows(list, 720, 40000);
    }

    /** The rows of a list, laid out at that size when the window has not done it yet. */
    public static List<View> rows(RecyclerView list, int width, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first row showing all the texts, or null. */
    public static View rowOrNull(RecyclerView list, String... texts) {
        for (View row : rows(list)) {
            String shown = texts(row);
            boolean all = true;
            for (String t : texts) {
                all &= shown.contains(t);
            }
            if (all) {
                return row;
            }
        }
        return null;
    }

    /** The first row showing all the texts. */
    public static View row(RecyclerView list, String... texts) {
        View row = rowOrNull(list, texts);
        assertNotNull("no row with " + Arrays.toString(texts), row);
        return row;
    }

    /** Every visible text of a view and its children, one per line. */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The text of the screen's text view. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a text view inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types the value into the screen's text field. */
    public static void setText(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Taps a day of the calendar (the view hands the tapped date to its listener). */
    public static void tapDay(CompactCalendarView calendar, Date day) {
        Object controller = ReflectionHelpers.getField(calendar, "compactCalendarController");
        CompactCalendarView.CompactCalendarViewListener listener = ReflectionHelpers.getField(controller, "listener");
        listener.onDayClick(day);
    }

    // ------------------------------------------------------------------ files

    /** Every byte of the stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
