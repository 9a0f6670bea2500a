/*
 * Tests the theme setting screen, which takes its clip from a raw resource, a local file path, or
 * an online video URL with a cover. Online themes show the cover and ask for storage. They then
 * download the file into files/defaultpath, record it in the video table and in a preference, and
 * play it; later opens reuse the saved file. Applying a theme writes the choice to GifSpUtils and
 * asks for the dialer role when needed. It then shows a mock incoming call that vibrates and
 * blinks the torch until the screen pauses.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static android.Manifest.permission.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.text.*;
import android.widget.*;
import app.device.VideoDatabaseHelper;
import com.zenroro.callerscreen.colorflash.R;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import stubs.themeserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class LoveSetActivityTest {
    static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    static final File MEDIA = new File("stubs/themeserver-media");
    final Application app = RuntimeEnvironment.getApplication();
    ThemeServer server;

    /**
     * The static helper instance outlives each test's app, so it is cleared here to keep a helper
     * from an earlier test from being reused.
     */
    @Before public void freshDatabase() { VideoDatabaseHelper.instance = null; }

    @After public void stopServer() { if (server != null) server.stop(); }

    /**
     * The love_videotype extra selects the source kind, and the helpers below add the extras each
     * kind reads.
     */
    static Intent theme(String type) { return new Intent(RuntimeEnvironment.getApplication(), LoveSetActivity.class).putExtra("love_videotype", type); }

    /**
     * A raw theme uses the literal string love_videotype as its type and passes the resource id as
     * an int.
     */
    static Intent raw(int id) { return theme("love_videotype").putExtra("love_videoraw", id); }

    static Intent local(String path) { return theme("videopath").putExtra("videopath", path); }

    /**
     * Online themes put the URL as a string under the love_videoraw key and add the cover URL.
     */
    static Intent online(String url, String cover) { return theme("video").putExtra("love_videoraw", url).putExtra("love_videophoto", cover); }

    static ActivityController<LoveSetActivity> open(Intent i) { return Robolectric.buildActivity(LoveSetActivity.class, i).setup(); }

    /**
     * Advances the main looper's clock and runs tasks due within that time. The tests use 500 ms
     * to let the bottom buttons appear.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls in real time with a 20-second limit. Each round also advances the looper 50 ms so
        // that delayed UI work and background results both move forward.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
        }
    }

    static int vis(Activity a, int id) { return a.findViewById(id).getVisibility(); }

    static VideoView video(Activity a) { return a.findViewById(R.id.theme_videoView); }

    /**
     * Returns raw values from the preferences map, so tests also check types, such as an int
     * resource id against a String path.
     */
    static Object pref(String key) { return RuntimeEnvironment.getApplication().getSharedPreferences("GifSpUtils", 0).getAll().get(key); }

    static Vibrator vibrator() { return RuntimeEnvironment.getApplication().getSystemService(Vibrator.class); }

    static boolean mockCallShown(Activity a) {
        // The mock call counts as shown when the caller name, phone and theme views are visible,
        // the apply button is gone, and the accept button has an animation set.
        return vis(a, R.id.ic_name) == VISIBLE && vis(a, R.id.ic_phone) == VISIBLE && vis(a, R.id.theme_view) == VISIBLE
                && vis(a, R.id.callplay_real) == GONE && a.findViewById(R.id.theme_accept).getAnimation() != null;
    }

    /** Gives the screen a camera and records every torch change it makes. */
    static List<Boolean> torch(Activity a) {
        CameraManager cm = a.getSystemService(CameraManager.class);
        // Registers a camera so the screen has a torch to use. The callback then records every
        // on/off change in order, into a copy-on-write list that may grow while the test reads it.
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        List<Boolean> events = new CopyOnWriteArrayList<>();
        cm.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override public void onTorchModeChanged(String id, boolean on) { events.add(on); }
        }, null);
        return events;
    }

    /** The torch blinks on and off until the screen pauses, then stays off; the vibration stops. */
    static void blinksUntilPause(ActivityController<LoveSetActivity> c, List<Boolean> torch) throws Exception {
        until(() -> torch.size() >= 4);
        // The first four changes must alternate, starting with on, which shows a blink rather than
        // a steady light.
        assertEquals(Arrays.asList(true, false, true, false), torch.subList(0, 4));
        c.pause();
        // Changes recorded from this index on happened after the pause. Over the next second none
        // may turn the torch on, and the vibrator must have been cancelled.
        int n = torch.size();
        Thread.sleep(1000);
        assertFalse(torch.subList(n, torch.size()).contains(true));
        assertTrue(shadowOf(vibrator()).isCancelled());
    }

    @Test
    public void rawAndLocalClipsPlayAtOnceThenOfferApply() {
        // A server media file is used here as a plain local path; no server is started.
        String path = new File(MEDIA, "7.mp4").getAbsolutePath();
        Intent[] intents = {raw(R.raw.rose2), local(path)};
        String[] uris = {"android.resource://" + app.getPackageName() + "/" + R.raw.rose2, path};
        for (int i = 0; i < 2; i++) {
            LoveSetActivity a = open(intents[i]).get();
            assertEquals(uris[i], shadowOf(video(a)).getVideoURIString());
            assertEquals(VISIBLE, vis(a, R.id.theme_music));
            assertEquals(GONE, vis(a, R.id.callplay_real));
            // The apply button appears only after the delay. The download bar stays hidden because
            // nothing needs downloading.
            idle(500);
            assertEquals(VISIBLE, vis(a, R.id.callplay_real));
            assertEquals(GONE, vis(a, R.id.dowanload_bareal));
        }
    }

    @Test
    public void onlineThemeShowsCoverAsksStorageThenDownloadsOnceAndAppliesTheFile() throws Exception {
        server = ThemeServer.start(MEDIA);
        String url = server.baseUrl() + "/media/7.mp4", cover = server.baseUrl() + "/media/7.png";
        LoveSetActivity a = open(online(url, cover)).get();
        ImageView img = a.findViewById(R.id.theme_image);
        // For an online theme the video view stays hidden until the file has been saved.
        assertEquals(GONE, video(a).getVisibility());
        // the cover (72x128) replaces the landscape placeholder
        until(() -> img.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight() > ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        assertEquals(VISIBLE, img.getVisibility());
        idle(500);
        assertEquals(VISIBLE, vis(a, R.id.dowanload_bareal));
        assertEquals(GONE, vis(a, R.id.callplay_real));
        // Storage is not granted yet, so the screen must request it with code 301 instead of
        // starting the download.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(301, asked.requestCode);
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        List<String> labels = new ArrayList<>();
        ((TextView) a.findViewById(R.id.download_number)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int st, int c, int af) {}
            public void onTextChanged(CharSequence s, int st, int b, int c) {}
            public void afterTextChanged(Editable s) { labels.add(s.toString()); }
        });
        shadowOf(app).grantPermissions(STORAGE);
        // Delivering the granted result by hand starts the download. The labels go from
        // Loading...0% to Loading...100% and end with Apply it.
        a.onRequestPermissionsResult(301, STORAGE, new int[] {0, 0});
        until(() -> labels.contains("Apply it"));
        assertEquals("Loading...0%", labels.get(0));
        assertEquals(Arrays.asList("Loading...100%", "Apply it"), labels.subList(labels.size() - 2, labels.size()));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.download_progress)).getProgress());
        // The download is saved under files/defaultpath with the file name from the URL.
        File saved = new File(a.getFilesDir(), "defaultpath/7.mp4");
        assertArrayEquals(Files.readAllBytes(new File(MEDIA, "7.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        try (Cursor row = VideoDatabaseHelper.companion.getDatabase(app, true).rawQuery("select id, videoPath, imgPath from video", null)) {
            assertTrue(row.moveToFirst());
            // The table must hold exactly one row: its id and video path are both the saved file
            // path, and its image path is the cover URL.
            assertEquals(Arrays.asList(saved.getPath(), saved.getPath(), cover), Arrays.asList(row.getString(0), row.getString(1), row.getString(2)));
            assertEquals(1, row.getCount());
        }
        // A true value under the file name marks the file as downloaded; the failed-download test
        // checks that this key stays unset.
        assertEquals(true, pref("7.mp4"));
        assertEquals(saved.getPath(), shadowOf(video(a)).getVideoPath());
        assertEquals(VISIBLE, video(a).getVisibility());
        assertEquals(GONE, img.getVisibility());
        assertEquals(VISIBLE, vis(a, R.id.theme_music));
        a.findViewById(R.id.callplay_real).performClick();
        // Applying an online theme stores type video and the local file path, not the URL.
        assertEquals("video", pref("love_videotype"));
        assertEquals(saved.getPath(), pref("love_videopath"));

        server.stop(); // a second open plays the saved file and downloads nothing
        // With the same intent, the screen must play the saved file at once and show apply instead
        // of the download bar. It must also show no toast.
        LoveSetActivity again = open(online(url, cover)).get();
        assertEquals(saved.getPath(), shadowOf(video(again)).getVideoPath());
        idle(500);
        assertEquals(VISIBLE, vis(again, R.id.callplay_real));
        assertEquals(GONE, vis(again, R.id.dowanload_bareal));
        idle(500);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedDownloadShowsToastWhen404OrServerDown() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        server = ThemeServer.start(MEDIA);
        String base = server.baseUrl();
        // 9.mp4 does not exist on the server, which gives a 404. For 7.mp4 the server is stopped
        // first, so the connection fails. Both cases must end in the download_failed toast, with
        // no preference set and the video hidden.
        for (String name : new String[] {"9.mp4", "7.mp4"}) {
            if (name.equals("7.mp4")) server.stop();
            // Toasts are reset each round so the second check cannot pass on the first round's
            // toast.
            ShadowToast.reset();
            LoveSetActivity a = open(online(base + "/media/" + name, base + "/media/7.png")).get();
            idle(500);
            // Storage was granted up front, so no permission request may appear and the download
            // starts directly.
            assertNull(shadowOf(a).getLastRequestedPermission());
            until(() -> app.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(pref(name));
            assertEquals(GONE, video(a).getVisibility());
        }
    }

    @Test
    public void applyAsksForDialerRoleThenShowsMockCallAndBlinksTorchUntilPause() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        ActivityController<LoveSetActivity> c = open(raw(R.raw.rose2));
        LoveSetActivity a = c.get();
        List<Boolean> torch = torch(a);
        idle(500);
        a.findViewById(R.id.callplay_real).performClick();
        // A raw theme is applied with love_gif set to false, type love_videotype, and the raw id
        // stored as an int path.
        assertEquals(false, pref("love_gif"));
        assertEquals("love_videotype", pref("love_videotype"));
        assertEquals(R.raw.rose2, pref("love_videopath"));
        ShadowActivity.IntentForResult role = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, role.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.intent.getAction());
        assertEquals(RoleManager.ROLE_DIALER, role.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
        // While the role request is pending, the mock call is not shown.
        assertEquals(GONE, vis(a, R.id.theme_view));

        // The app is made the default dialer before the result arrives, so the screen goes on to
        // the mock call with a 1000 ms vibration and the blinking torch.
        shadowOf(a.getSystemService(TelecomManager.class)).setDefaultDialerPackage(a.getPackageName());
        shadowOf(a).receiveResult(role.intent, Activity.RESULT_OK, null);
        assertTrue(mockCallShown(a));
        assertEquals(1000, shadowOf(vibrator()).getMilliseconds());
        blinksUntilPause(c, torch);
    }

    @Test
    public void applyAsDefaultDialerShowsMockCallAndToastWithoutFlashWhenNoCamera() {
        // No camera is added and CAMERA is not granted, so the mock call must show without any
        // vibration.
        String path = new File(MEDIA, "8.mp4").getAbsolutePath();
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        LoveSetActivity a = open(local(path)).get();
        idle(500);
        a.findViewById(R.id.callplay_real).performClick();
        assertEquals("videopath", pref("love_videotype"));
        assertEquals(path, pref("love_videopath"));
        // As default dialer, applying shows the app_effect toast and starts no role request.
        assertEquals(app.getString(R.string.app_effect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(mockCallShown(a));
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void flashButtonAsksCameraThenBlinksTorchAndVibratesOnceGranted() throws Exception {
        ActivityController<LoveSetActivity> c = open(raw(R.raw.rose2));
        LoveSetActivity a = c.get();
        List<Boolean> torch = torch(a);
        assertEquals(VISIBLE, vis(a, R.id.set_open));
        a.findViewById(R.id.set_open).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The flash button asks for the camera with code 302. A denial (-1) must not start any
        // vibration.
        assertEquals(302, asked.requestCode);
        assertArrayEquals(new String[] {CAMERA}, asked.requestedPermissions);
        a.onRequestPermissionsResult(302, asked.requestedPermissions, new int[] {-1});
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());

        shadowOf(app).grantPermissions(CAMERA);
        // After a real grant, the same result code vibrates for 1000 ms, hides the flash button
        // and starts the blink checked below.
        a.onRequestPermissionsResult(302, asked.requestedPermissions, new int[] {0});
        assertEquals(1000, shadowOf(vibrator()).getMilliseconds());
        assertEquals(GONE, vis(a, R.id.set_open));
        blinksUntilPause(c, torch);
    }
}
