/*
 * Runs the app once against a StubServer and reports the first screen it reaches. The server's
 * address is stored in the app before StartPage is built. The Intents that StartPage starts are
 * then polled until one targets the app's own package. That Intent's class is built as a visible
 * activity, and its view tree is printed text by text. Its decor view is then drawn into a bitmap
 * and written as a PNG. The server is stopped in a finally block whether or not a screen is
 * reached.
 */
package com.apps.rdpl_apps_arvind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.spalsh_screen.StartPage;
import com.apps.rdpl_apps_arvind.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The run command (README): starts the stand-in server and the app at StartPage, follows the app to the first
 * screen it shows, prints that screen's visible texts and writes a PNG of it to target/run-app/first-screen.png.
 * Not a test: surefire runs it only when asked with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer server = AppTestSupport.startServer();
        try {
            System.out.println("Stand-in server at " + server.address());
            // This must come before StartPage is built, so that the app's first requests already
            // go to this server.
            AppTestSupport.setServerAddress(RuntimeEnvironment.getApplication(), server.address());
            Activity start = Robolectric.buildActivity(StartPage.class).setup().get();
            // A one-slot array lets the lambda below store the Intent it finds.
            Intent[] next = new Intent[1];
            AppTestSupport.waitUntil("the first screen", () -> {
                Intent intent;
                // Each poll drains every queued Intent and keeps the last one whose component is
                // in the app's package. Intents with no component, or for another package, are
                // skipped, so a later in-app screen found in the same poll replaces an earlier
                // one.
                while ((intent = shadowOf(start).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(start.getPackageName())) {
                        next[0] = intent;
                    }
                }
                return next[0] != null;
            });
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            // Passing the Intent hands its extras to the screen. visible() attaches the window, so
            // the decor view gets a real width and height for the bitmap.
            Activity screen = Robolectric.buildActivity(screenClass, next[0]).setup().visible().get();
            View root = screen.getWindow().getDecorView();
            System.out.println("First screen: " + screenClass.getSimpleName());
            printTexts(root);
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            // Bitmap.createBitmap throws on a zero width or height, so this needs the size that
            // visible() gave the decor view.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/run-app/first-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first in parent-before-child order. An INVISIBLE or GONE view returns
     * before its children, so a whole hidden subtree is skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty EditText with hint "Email" prints as "  [Email]". Whitespace-only texts
            // print nothing.
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.trim().isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
