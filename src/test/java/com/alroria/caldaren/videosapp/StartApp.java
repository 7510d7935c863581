/*
 * Starts an HTTP server from SheetServer on the sheet.tsv file and points the system property
 * videosapp.sheets_host at its port. It then launches the app through its launcher intent, as a
 * home screen would. After two seconds of looper time, it starts the activity that the first
 * screen opened, if there is one. It then lets about five seconds of real and looper time pass,
 * and prints every visible non-empty text of the final screen. The server is stopped in finally
 * even when a step throws.
 */
package com.alroria.caldaren.videosapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;

import sheet.SheetServer;

/**
 * The README's start command (not part of the test run): starts the sheet stand-in on
 * stubs/sheet/sheet.tsv, then the app as a launcher does, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = SheetServer.start(Paths.get("stubs/sheet/sheet.tsv"));
        // The server picks its own port, so the property is set from it before any activity
        // starts.
        System.setProperty("videosapp.sheets_host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity screen = start(launch);
            System.out.println("Launched " + screen.getLocalClassName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = start(next);
                // Fifty rounds of 100 ms give about five seconds for background loading and the
                // main-looper work that follows it.
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            System.out.println("Screen: " + screen.getLocalClassName());
            print(screen.getWindow().getDecorView(), "  ");
        } finally {
            server.stop(0);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is looked up from the intent's component name. A missing class throws
        // ClassNotFoundException, and a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so none of that subtree is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so every text prints at the same depth
                // regardless of nesting.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
