package com.apps.rdpl_apps_arvind;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.apps.rdpl_apps_arvind.activity.LoginActivity;
import com.apps.rdpl_apps_arvind.db.SQLiteAdapter;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;
import com.apps.rdpl_apps_arvind.utilities.MyRetrofit;
import com.apps.rdpl_apps_arvind.utilities.SharedPreference;
import com.apps.rdpl_apps_arvind.utilities.VolleySingleton;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

/** Helpers of the job tests: the stand-in server, the server address setting, the main looper. */
public final class AppTestSupport {
    private static final long TIMEOUT_MS = 20000;

    private AppTestSupport() {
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
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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

    /** Signs in on the sign-in screen and returns the Intent of the screen it opens next. */
    public static Intent signIn(String email, String password, Class<?> next) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return startedActivity(login, next);
    }
}
