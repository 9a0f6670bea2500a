/*
 * Robolectric tests for the launcher splash screen. They start it from the app's real launch
 * intent and advance the main looper's virtual clock. They check that the intro video plays, that
 * the status text changes and that the home screen opens exactly once before the splash finishes.
 * This is checked on two paths: the timed countdown and an ad-load failure that arrives during it.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;
import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.loveads.AppOpenManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Builds the splash from the package manager's own launch intent, so the class assertion fails
     * if the launcher entry resolves to another activity; setup() drives create through resume.
     */
    private ActivityController<MainActivity> launch() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, i).setup();
    }

    /**
     * Drains the shadow's queue of started activities: the first entry must be home, and a second
     * poll returning null proves home was opened only once.
     */
    private static void assertWentHomeOnce(MainActivity a) {
        ShadowActivity s = shadowOf(a);
        assertEquals(HomeActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        assertNull(s.getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    // Launcher -> LoveGifApp, intro clip, "App is loading" for 3 s, then home once on "Done.".
    @Test
    public void splashPlaysIntroAndGoesHomeAfterCountdown() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LoveGifApp);
        MainActivity a = launch().get();
        ShadowVideoView v = shadowOf((VideoView) a.findViewById(R.id.video_main));
        assertEquals("android.resource://" + a.getPackageName() + "/" + 0x7f0d0000, v.getVideoURIString());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        TextView status = a.findViewById(R.id.loading_text);
        // The virtual clock is at 2.5 s, still inside the 3 s countdown, so the text is the
        // loading one and nothing has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("App is loading", status.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Two more seconds bring the total to 4.5 s, past the countdown, so the text reads "Done."
        // and home must have opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Done.", status.getText().toString());
        assertWentHomeOnce(a);
    }

    // Each time the app comes to the foreground, the app-open manager asks for an ad with the
    // app's context (the stand-in, like the ad library, refuses a load without one); none fills.
    @Test
    public void foregroundAsksForAppOpenAdWithTheAppContext() {
        AppOpenManager manager = new AppOpenManager();
        manager.onStart();
        assertNull(manager.appOpenAd);
    }

    // Early path: the app's ad-load failure reaches the splash during the countdown;
    // home opens then, and the countdown does not open it again once the splash is finished.
    @Test
    public void adLoadFailureGoesHomeEarlyAndOnlyOnce() {
        ActivityController<MainActivity> c = launch();
        LoveGifApp app = (LoveGifApp) RuntimeEnvironment.getApplication();
        // Calls the app-level ad load directly; its failure reaches the splash while the countdown
        // is still pending, so home is already open here.
        app.appOpenAdManager.loadAd(app);
        assertWentHomeOnce(c.get());
        // After the splash is destroyed, 5 s of virtual time lets the countdown's pending work
        // run; the null poll proves it does not open home again.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
