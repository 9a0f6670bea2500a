/*
 * Robolectric tests for the in-call screen. A mocked telecom Call is given to the call service,
 * and the intent the service starts is used to build the screen. The tests then check the ringing
 * UI, vibration, torch blinking, theme media, answering, declining and the per-second call timer.
 * add() rebuilds the service, screen and mocked vibrator for each call and first cancels the
 * previous screen's timer, so tests that loop over calls leak no timers. Scheduled behaviour is
 * checked by advancing the main looper's virtual clock. Glide loads and the timer thread run on
 * real threads, so those checks poll with real sleeps between idle() calls.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.device.AudioRouter;
import app.device.SpUtils;
import app.dongtai.call.CallTimerTask;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.loveads.DongTuService;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowView;
import static org.junit.Assert.*;
import static org.mockito.AdditionalMatchers.aryEq;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutTaiCallActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The application's AudioManager; tests read speakerphone state and audio mode from it after
     * the screen acts on a call.
     */
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    // Stands in for the system vibrator: Robolectric's keeps only the last vibrate() call, while the
    // system (API 31+) keeps a repeating pattern running over a later one-shot.
    Vibrator vib;
    /**
     * Set by add() and kept so a test can report call removal through the same service instance
     * that started the screen.
     */
    DongTuService service;
    /**
     * Controller for the latest screen; only create() has run, and each test drives the later
     * lifecycle steps itself.
     */
    ActivityController<OutTaiCallActivity> c;
    OutTaiCallActivity a;

    // Robolectric's own animation runner would push the clock 30 s through the 150 s wobble.
    @Before public void realAnimations() { ShadowView.setUseRealViewAnimations(true); }

    /**
     * Restores the default animation mode for later tests and cancels the last screen's call
     * timer, whose thread would otherwise keep running past the test.
     */
    @After public void tidy() {
        ShadowView.setUseRealViewAnimations(false);
        if (a != null) a.onGoingCallTimer.cancel();
    }

    /** A call as the telecom system hands it over. */
    static Call call(String number, int state) {
        // Only details, handle and state are stubbed; other Call methods keep Mockito defaults,
        // and verify() later checks answer and disconnect on this mock.
        Call call = mock(Call.class);
        Call.Details d = mock(Call.Details.class);
        when(call.getDetails()).thenReturn(d);
        when(d.getHandle()).thenReturn(Uri.fromParts("tel", number, null));
        when(call.getState()).thenReturn(state);
        return call;
    }

    /** The service gets the call; the screen it starts is created. */
    Intent add(Call call) {
        // Tests that loop over calls call add() several times, so the earlier screen's timer is
        // cancelled before it is replaced.
        if (a != null) a.onGoingCallTimer.cancel();
        service = Robolectric.setupService(DongTuService.class);
        service.onCallAdded(call);
        // The service starts the screen itself; building the activity from the intent it started
        // keeps the extras exactly as the service set them.
        Intent i = shadowOf(service).getNextStartedActivity();
        c = Robolectric.buildActivity(OutTaiCallActivity.class, i);
        // The vibrator mock is registered on the activity's base context before create(), because
        // the screen already vibrates during creation, as the verify right after add() shows.
        vib = mock(Vibrator.class);
        ((ShadowContextImpl) Shadow.extract(c.get().getBaseContext())).setSystemService(Context.VIBRATOR_SERVICE, vib);
        a = c.create().get();
        return i;
    }

    /**
     * Advances virtual time only: handlers posted to the main looper fire, but real background
     * threads get no extra time.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Polls for up to 5 s of wall time, with 5 ms sleeps between idles, because the timer text
     * comes from a real timer thread; on timeout the final assert shows the last text seen.
     */
    static void await(TextView v, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !text.contentEquals(v.getText())
                && System.currentTimeMillis() < end; Thread.sleep(5)) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, v.getText().toString());
    }

    /** What Glide was asked to show in the view. */
    static Object shown(ImageView v) throws Exception {
        // Glide keeps its request as the view's tag under this id; reflection reads the request's
        // private model field to get the resource id or URI that was asked for, even before
        // decoding ends.
        Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    <T extends View> T view(int id) { return a.findViewById(id); }

    /**
     * The torch blinking is observed through the flash mode of the camera the screen opened.
     */
    String flash() { return a.camera.getParameters().getFlashMode(); }

    @Test public void incomingCallShowsScreenVibratesAndBlinksTorch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Saves a custom accept button so the test can tell the saved choice apart from the
        // default.
        SpUtils.companion.putInt(app, "lovebutton_accept", R.drawable.love_accept);
        Call call = call("5551234", Call.STATE_RINGING);
        Intent i = add(call);
        assertEquals(OutTaiCallActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5551234", i.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        assertEquals(DongTuService.PhoneTypes.CALL_IN, i.getSerializableExtra(Intent.EXTRA_MIME_TYPES));
        assertSame(call, AudioRouter.currentCall);

        assertEquals("5551234", this.<TextView>view(R.id.tv_call_number).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.lin_get).getVisibility());
        ImageView accept = view(R.id.iv_getcall_phone), decline = view(R.id.iv_canclecall_phone);
        assertEquals(R.drawable.love_accept, shown(accept));
        assertEquals(R.drawable.lob_ic_call_end, shown(decline));
        assertEquals(150_000, accept.getAnimation().computeDurationHint());
        // Android's repeating pattern starts with a wait: wait 1000 ms, vibrate 1000, wait 2000,
        // vibrate 400. Repeat index 2 then loops from the 2000 ms wait onward.
        verify(vib).vibrate(aryEq(new long[]{1000, 1000, 2000, 400}), eq(2));

        assertNotNull(a.camera);
        c.start().postCreate(null).resume();
        // Torch timing in virtual ms after resume: at 49 the preview has not started; at 50 it is
        // on in torch mode; it then toggles every 300 ms, off at 350 and torch again at 650.
        idle(49);
        assertFalse(shadowOf(a.camera).isPreviewing());
        idle(1);
        assertEquals("torch", flash());
        assertTrue(shadowOf(a.camera).isPreviewing());
        idle(300);
        assertEquals("off", flash());
        idle(300);
        assertEquals("torch", flash());
        // Glide decodes off the main thread, so this loop alternates idle and 10 ms sleeps, up to
        // 200 rounds, until both buttons hold a drawable.
        for (int k = 0; k < 200 && (accept.getDrawable() == null || decline.getDrawable() == null); k++) {
            idle(0);
            Thread.sleep(10);
        }
        assertNotNull(accept.getDrawable());
        assertNotNull(decline.getDrawable());
    }

    /** A camera that another app holds, as the camera service reports it. */
    @Implements(Camera.class) public static class BusyCamera extends ShadowCamera {
        /**
         * Every Camera.open() throws, so the screen has no camera; ringing UI and vibration must
         * still work while camera stays null.
         */
        @Implementation protected static Camera open() { throw new RuntimeException("Fail to connect to camera service"); }
    }

    @Test @Config(shadows = BusyCamera.class) public void incomingCallRingsWithoutTorchWhenCameraIsBusy() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add(call("5551234", Call.STATE_RINGING));
        c.start().postCreate(null).resume();
        idle(500);
        assertNull(a.camera);
        assertEquals(View.VISIBLE, view(R.id.lin_get).getVisibility());
        verify(vib).vibrate(aryEq(new long[]{1000, 1000, 2000, 400}), eq(2));
    }

    @Test public void themeFollowsSavedChoice() throws Exception {
        String pkg = "android.resource://" + app.getPackageName() + "/";
        Object[][] cases = {
            {null, null, pkg + R.raw.rose1},
            {"love_videotype", R.raw.rose2, pkg + R.raw.rose2},
            {"videopath", "content://media/external/video/media/5", "content://media/external/video/media/5"},
            {"video", "/sdcard/Download/theme.mp4", "/sdcard/Download/theme.mp4"}};
        for (Object[] t : cases) {
            // Clears the preference file between rows so one row's keys cannot leak into the next.
            app.getSharedPreferences("GifSpUtils", 0).edit().clear().commit();
            if (t[0] != null) SpUtils.companion.putString(app, "love_videotype", (String) t[0]);
            if (t[1] instanceof Integer) SpUtils.companion.putInt(app, "love_videopath", (Integer) t[1]);
            if (t[1] instanceof String) SpUtils.companion.putString(app, "love_videopath", (String) t[1]);
            add(call("1", Call.STATE_RINGING));
            ShadowVideoView video = shadowOf((android.widget.VideoView) view(R.id.videoView_phone));
            assertEquals(t[2], "video".equals(t[0]) ? video.getVideoPath() : video.getVideoURIString());
            assertNotNull(video.getOnPreparedListener());
            assertEquals(View.GONE, view(R.id.phoneImage).getVisibility());
        }
        // With the gif flag set, the image view replaces the video. Glide is asked for a provider
        // URI built from the saved folder and file name, as the assertion below expects.
        SpUtils.companion.putBoolean(app, "love_gif", true);
        SpUtils.companion.putString(app, "love_fileStr", "hearts");
        SpUtils.companion.putString(app, "love_fileName", "heart_01.gif");
        add(call("1", Call.STATE_RINGING));
        c.start().resume().visible();
        ImageView image = view(R.id.phoneImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, view(R.id.videoView_phone).getVisibility());
        assertEquals(Uri.parse("content://com.zenroro.callerscreen.colorflash.rosebrith.DongTuLoveProvider"
                + "/stickers_asset/hearts/heart_01.gif"), shown(image));
        // Polls up to 300 times with 10 ms sleeps until Glide's background decode delivers the
        // drawable.
        for (int k = 0; k < 300 && image.getDrawable() == null; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(image.getDrawable() instanceof GifDrawable);
    }

    @Test public void acceptAnswersOnSpeakerAndCountsSeconds() throws Exception {
        Call call = call("5551234", Call.STATE_RINGING);
        add(call);
        c.start().resume();
        // Flags are captured before answering; the mask check below fails if answering sets any
        // new bit.
        int flags = a.getWindow().getAttributes().flags;
        view(R.id.iv_getcall_phone).performClick();
        verify(call).answer(VideoProfile.STATE_AUDIO_ONLY);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        verify(vib).cancel();
        assertEquals(0, a.getWindow().getAttributes().flags & ~flags); // no window flag added
        assertEquals(View.GONE, view(R.id.lin_get).getVisibility());
        TextView time = view(R.id.calling_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The timer label uses a full-width colon (U+FF1A) before the mm:ss part.
        await(time, "Calling\uff1a00:01");
        long first = System.currentTimeMillis();
        await(time, "Calling\uff1a00:02");
        // At least 500 ms of wall time between the 1 s and 2 s texts shows the ticks follow real
        // time, not looper idling.
        assertTrue(System.currentTimeMillis() - first >= 500);
        c.pause().stop().destroy(); // the timer stops with the screen
        // The counter is read after destroy; it is unchanged after a 1.2 s sleep, longer than one
        // tick, so no further tick ran.
        int n = a.counter;
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n, a.counter);
    }

    @Test public void declineEndsIncomingOrOutgoingCallAndRemovalClosesScreen() {
        // The same checks run for a ringing and a dialing call; add() gives each pass a fresh
        // vibrator mock, so verify counts do not mix.
        for (int state : new int[]{Call.STATE_RINGING, Call.STATE_DIALING}) {
            Call call = call("5551234", state);
            add(call);
            c.start().resume();
            int flags = a.getWindow().getAttributes().flags;
            view(R.id.iv_canclecall_phone).performClick();
            verify(call).disconnect();
            verify(vib).cancel();
            assertEquals(0, a.getWindow().getAttributes().flags & ~flags);
            assertEquals(ShadowVideoView.STOP,
                    shadowOf((android.widget.VideoView) view(R.id.videoView_phone)).getCurrentVideoState());
            // Declining alone leaves the screen open; it closes only when the service reports the
            // call removed, and that also clears the routed current call.
            assertFalse(a.isFinishing());
            service.onCallRemoved(call);
            assertTrue(a.isFinishing());
            assertNull(AudioRouter.currentCall);
        }
    }

    @Test public void outgoingCallSkipsRingingAndStartsTimerAfter250ms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent i = add(call("5550000", Call.STATE_DIALING));
        assertEquals(DongTuService.PhoneTypes.CALL_OUT, i.getSerializableExtra(Intent.EXTRA_MIME_TYPES));
        c.start().postCreate(null).resume();
        assertEquals(View.GONE, view(R.id.lin_get).getVisibility());
        assertNull(a.camera);
        assertNull(a.startTask);
        verify(vib, never()).vibrate(any(long[].class), anyInt());
        verify(vib, never()).vibrate(anyLong());
        TextView time = view(R.id.calling_time);
        // The speaker and timer wait 250 ms of virtual time: at 249 ms both are still off, and at
        // 250 ms both are on.
        idle(249);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(View.GONE, time.getVisibility());
        idle(1);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(View.VISIBLE, time.getVisibility());
        await(time, "Calling\uff1a00:01");
    }

    @Test public void timerTextPadsMinutesAndSeconds() {
        add(call("1", Call.STATE_DIALING));
        TextView time = view(R.id.calling_time);
        // Each value is one below the expected text because one run of the task increments before
        // formatting. 8 becomes 9 (00:09), 124 becomes 125 (2 min 5 s, 02:05) and 599 becomes 600
        // (10:00). 5999 becomes 6000 (100:00), so minutes are not capped at two digits.
        int[] before = {8, 124, 599, 5999};
        String[] shown = {"00:09", "02:05", "10:00", "100:00"};
        for (int k = 0; k < before.length; k++) {
            a.counter = before[k];
            new CallTimerTask(a).run();
            assertEquals("Calling\uff1a" + shown[k], time.getText().toString());
        }
    }
}
