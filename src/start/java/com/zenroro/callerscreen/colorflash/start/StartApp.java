/*
 * Runs as a harness and asserts nothing. main runs the single JUnit test through JUnitCore and
 * turns its result into the exit code. The test builds MainActivity, advances the main looper four
 * seconds, then builds whichever activity was started, with that same intent. It walks the new
 * screen's view tree, printing only visible views that have an app resource ID or show text.
 */
package com.zenroro.callerscreen.colorflash.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroro.callerscreen.colorflash.taitity.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.themeserver.ThemeServer;

/**
 * The start: boots the app from its manifest under Robolectric (the app's host here), pointed at the
 * theme-server stand-in, lets the splash countdown run and prints the views of the screen that it
 * opens. It asserts nothing; run it with `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exits with 1 on any failure, including an exception thrown inside start, whose trace
        // goes to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-media"));
        System.out.println("theme server: " + server.pointApp());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // idleFor advances the looper's clock, so splash tasks delayed by up to four seconds
            // run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // If nothing was started within the four seconds this is null, and the next line
            // throws, failing the run.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("splash opened: " + next.getComponent().getClassName());
            Class<? extends android.app.Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            // Passing the same intent hands its extras to the next screen.
            android.app.Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) return;
        // App resource IDs carry package byte 0x7f at the top, so framework IDs are never looked
        // up by name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (id != null || view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            // Indentation grows only under printed views, so unnamed layout wrappers add no depth.
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
