/*
 * Tests the home screen. Each test sets whether the app is the default dialer before building the
 * activity, because the screen asks for the dialer role at setup when it is not. The tests cover
 * four looping preview clips and their links to the setter, and the three buttons with their
 * tracked events. They also cover the storage permission gate in front of the video maker, and the
 * GIF button, which only works once packs have loaded.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.widget.VideoView;
import com.appsflyer.AppsFlyerLib;
import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageActivity;
import com.zenroro.callerscreen.colorflash.rosebrith.PageDongTuData;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Order matters: both the requested permissions and the result arrays below are compared
     * element by element against this array.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private HomeActivity home(boolean defaultDialer) {
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE))
                .setDefaultDialerPackage(defaultDialer ? app.getPackageName() : null);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String started(HomeActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so a missing launch fails as an unequal class
        // name rather than a NullPointerException.
        return i == null ? null : i.getComponent().getClassName();
    }

    // Four looping tiles (three muted), each opening LoveSetActivity with its raw id.
    @Test
    public void tilesPlayTheirClipsAndOpenTheSetter() {
        HomeActivity a = home(true);
        // Each row holds the preview VideoView id, the clickable overlay id, and the raw resource
        // id expected in both the video URI and the intent extra. The last value is how often the
        // clip is muted: 0 for the first tile, 1 for the other three.
        int[][] tiles = {{R.id.home_cartshow7, R.id.home_cartshow7_view, 0x7f0d0000, 0},
                {R.id.home_cartshow4, R.id.home_cartshow4_view, 0x7f0d000b, 1},
                {R.id.home_cartshow6, R.id.home_cartshow6_view, 0x7f0d000a, 1},
                {R.id.home_cartshow5, R.id.home_cartshow5_view, 0x7f0d000c, 1}};
        for (int[] t : tiles) {
            VideoView v = a.findViewById(t[0]);
            assertEquals("android.resource://" + a.getPackageName() + "/" + t[2], shadowOf(v).getVideoURIString());
            MediaPlayer mp = mock(MediaPlayer.class);
            // No real playback happens, so the prepared callback is fired by hand with a mock
            // player whose looping, volume and start calls can then be verified.
            shadowOf(v).getOnPreparedListener().onPrepared(mp);
            verify(mp).setLooping(true);
            verify(mp, times(t[3])).setVolume(0f, 0f);
            verify(mp).start();
            a.findViewById(t[1]).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(LoveSetActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(t[2], i.getIntExtra("love_videoraw", 0));
            assertEquals("love_videotype", i.getStringExtra("love_videotype"));
        }
    }

    // The three buttons open their pages and log their events.
    @Test
    public void buttonsOpenTheirPagesAndTrackEvents() {
        AppsFlyerLib.getInstance().events.clear();
        // Storage is granted before building, so the maker button opens the video page directly
        // instead of asking.
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity a = home(true);
        a.findViewById(R.id.splish_call).performClick();
        assertEquals(DongTaiCallActivity.class.getName(), started(a));
        a.findViewById(R.id.splish_download).performClick();
        assertEquals(LoveSpActivity.class.getName(), started(a));
        a.findViewById(R.id.splish_maker).performClick();
        assertEquals(VideoPageActivity.class.getName(), started(a));
        // Events are expected in click order, each with an empty value map.
        assertEquals("[home_call_click {=}, home_down_click {=}, home_video_click {=}]",
                AppsFlyerLib.getInstance().events.toString());
    }

    // Permission branch: ask (301) while not granted; a denial opens nothing, a grant opens the videos.
    @Test
    public void makerAsksForStorageAndOpensVideosOnlyWhenGranted() {
        AppsFlyerLib.getInstance().events.clear();
        HomeActivity a = home(true);
        a.findViewById(R.id.splish_maker).performClick();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(301, r.requestCode);
        assertArrayEquals(STORAGE, r.requestedPermissions);
        // The permission request also appears as a started REQUEST_PERMISSIONS intent. Taking it
        // here keeps it from being returned by started() below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // The second result is -1 (denied), so nothing opens and no event is logged. Only when
        // both results are 0 (granted) does the video page open and home_video_click get logged.
        a.onRequestPermissionsResult(301, STORAGE, new int[] {0, -1});
        assertNull(started(a));
        assertTrue(AppsFlyerLib.getInstance().events.isEmpty());
        a.onRequestPermissionsResult(301, STORAGE, new int[] {0, 0});
        assertEquals(VideoPageActivity.class.getName(), started(a));
        assertEquals("[home_video_click {=}]", AppsFlyerLib.getInstance().events.toString());
    }

    // Asks for the dialer role (code 1) only while the app is not the default dialer.
    @Test
    public void asksForDialerRoleOnlyWhenNotDefault() {
        // As default dialer the screen starts nothing at all during setup.
        assertNull(shadowOf(home(true)).getNextStartedActivity());
        ShadowActivity.IntentForResult r = shadowOf(home(false)).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, r.intent.getAction());
        assertEquals(RoleManager.ROLE_DIALER, r.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }

    // Packs loaded on resume make #splish_gif open the GIF page with the first pack;
    // an error result (null list) leaves the view doing nothing.
    @Test
    public void loadedPacksReachTheGifPage() throws Exception {
        HomeActivity a = home(true);
        // Packs load in the background after resume. The loop polls for up to 20 seconds until the
        // GIF button has a click listener.
        for (long end = System.currentTimeMillis() + 20000;
                !a.findViewById(R.id.splish_gif).hasOnClickListeners() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        a.findViewById(R.id.splish_gif).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DongTuPageActivity.class.getName(), i.getComponent().getClassName());
        PageDongTuData pack = i.getParcelableExtra("lovedata_file");
        assertEquals("roses", pack.identifier);
        DongTuPageActivity page = Robolectric.buildActivity(DongTuPageActivity.class, i).setup().get();
        // The page must keep the pack it was started with as its pageData.
        assertSame(pack, page.pageData);
        // Delivering a null list to the loader callback must leave the GIF button without a
        // listener, so performClick returns false and nothing starts.
        HomeActivity.Companion.onStickerPacksLoaded(a, null);
        assertFalse(a.findViewById(R.id.splish_gif).performClick());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
