/*
 * Tests the video theme list screen against a local ThemeServer that serves the theme JSON and
 * media. The screen is expected to fetch the JSON, cache it raw under love_Json through SpUtils,
 * and parse it into dataList sorted by id. It then shows a grid whose first two cells are built-in
 * header clips. Later opens read the cache instead of the server. Parsing is driven directly by
 * posting message 1001 with a JSON string to the activity's handler. JsonFetchThread is run on the
 * test thread to check the server-down path.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import app.device.SpUtils;
import app.dongtai.call.JsonFetchThread;
import app.dongtai.model.VideoInfo;
import com.zenroro.callerscreen.colorflash.R;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.themeserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class DongTaiCallActivityTest {
    /**
     * JSON prefix whose first conf list holds six empty objects and is left open. Tests append
     * conf() entries and close it with ]}]}, and they expect those first six entries to be
     * skipped.
     */
    private static final String BASE = "{\"data\":[{\"conf\":[{},{},{},{},{},{}";
    private ThemeServer server;

    private ThemeServer serve() throws Exception {
        // Serves the files under stubs/themeserver-media. pointApp runs before any activity opens
        // so the screen's fetch reaches this server.
        server = ThemeServer.start(new File("stubs/themeserver-media"));
        server.pointApp();
        return server;
    }

    @After public void stop() {
        if (server != null) server.stop();
        // Cleared after every test, even tests that started no server, so the property does not
        // carry into the next test.
        System.clearProperty("theme.server.url");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling plus 100 ms of sleep (about 20 seconds). A final check then
        // fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static DongTaiCallActivity open() {
        return Robolectric.buildActivity(DongTaiCallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DongTaiCallActivity.class)).setup().get();
    }

    private static String cached() {
        // Returns none when nothing is cached, so tests can tell a missing cache from a stored
        // empty string.
        return SpUtils.companion.getString(RuntimeEnvironment.getApplication(), "love_Json", "none");
    }

    private static String ids(DongTaiCallActivity a) {
        StringBuilder sb = new StringBuilder();
        for (VideoInfo v : a.dataList) sb.append(v.videoId).append(' ');
        return sb.toString().trim();
    }

    private static String conf(int id) {
        // Builds one conf entry whose fields are tied to its id: conf(3) gives id 3, big_image_url
        // c3 and video_url v3. The parse test reads these back as image and url.
        return ",{\"material\":{\"id\":" + id + ",\"big_image_url\":\"c" + id + "\",\"video_url\":\"v" + id + "\"}}";
    }

    private static void send(DongTaiCallActivity a, String json) {
        // Posts the JSON as a 1001 message, the kind the activity's handler parses. Idling then
        // runs it on the main looper before the caller asserts.
        a.getHandler().obtainMessage(1001, json).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void firstOpenFetchesCachesAndShowsThemes_nextOpenUsesCache() throws Exception {
        serve();
        DongTaiCallActivity a = open();
        await(() -> a.dataList.size() == 2);
        // After the skip, the server's JSON yields themes 7 and 8, and the cached text must
        // contain their full media URLs.
        assertEquals("7 8", ids(a));
        assertTrue(cached().contains("/media/8.mp4"));
        // header row (2 cells) then one cell per theme, each showing its portrait cover from the server
        assertEquals(4, a.mThemeGridView.getChildCount());
        for (int i = 2; i < 4; i++) {
            ImageView cover = a.mThemeGridView.getChildAt(i).findViewById(R.id.ivCover);
            // A cover counts as loaded once its drawable is taller than it is wide, which tells
            // the portrait server image apart from what showed before it.
            await(() -> { Drawable d = cover.getDrawable(); return d.getIntrinsicHeight() > d.getIntrinsicWidth(); });
        }
        // Stopping the server shows that the second open is served from the cache. Nulling the
        // field keeps the @After method from stopping the server a second time.
        server.stop();
        server = null;
        DongTaiCallActivity b = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7 8", ids(b));
        assertEquals(2, b.mAdapter.getCount());
    }

    @Test public void tapThemeOpensItsSettingScreen() throws Exception {
        // Theme 8's photo and video URLs share this prefix, so the extras are checked as the
        // prefix plus png and plus mp4.
        String base = serve().baseUrl() + "/media/8.";
        DongTaiCallActivity a = open();
        await(() -> a.mThemeGridView.getChildCount() == 4);
        // Child 3 is the second theme cell after the two header cells, which is theme 8.
        a.mThemeGridView.getChildAt(3).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoveSetActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(base + "png", i.getStringExtra("love_videophoto"));
        assertEquals(base + "mp4", i.getStringExtra("love_videoraw"));
        assertEquals("video", i.getStringExtra("love_videotype"));
    }

    @Test public void serverDownKeepsCacheAndNextOpenAsksAgain() throws Exception {
        // The app is pointed at a server that is then stopped, so the fetch fails.
        serve().stop();
        DongTaiCallActivity a = open();
        SpUtils.companion.putString(RuntimeEnvironment.getApplication(), "love_Json", BASE + "]}]}");
        // Runs synchronously on the test thread. The failed fetch must leave the cached JSON
        // untouched and post no 1001 message.
        new JsonFetchThread(a).run();
        assertEquals(BASE + "]}]}", cached());
        assertFalse(a.getHandler().hasMessages(1001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.mAdapter.getCount());
        // The grid's adapter reports the two header cells even though the theme adapter has zero
        // entries.
        assertEquals(2, a.mThemeGridView.getAdapter().getCount());
        // An empty cached string is expected to make the next open fetch again, which gets both
        // themes from the restarted server.
        SpUtils.companion.putString(RuntimeEnvironment.getApplication(), "love_Json", "");
        serve();
        DongTaiCallActivity b = open();
        await(() -> b.dataList.size() == 2);
    }

    @Test public void headerClipsOpenSettingWithRawIdAndBackCloses() {
        SpUtils.companion.putString(RuntimeEnvironment.getApplication(), "love_Json", BASE + "]}]}");
        DongTaiCallActivity a = open();
        // Pairs each header clip view with the raw resource that its setting screen must receive
        // as love_videoraw.
        int[][] tiles = {{R.id.video_one_view, R.raw.love_one}, {R.id.video_two_view, R.raw.whatsapp}};
        for (int[] t : tiles) {
            a.findViewById(t[0]).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(LoveSetActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(t[1], i.getIntExtra("love_videoraw", 0));
            assertEquals("love_videotype", i.getStringExtra("love_videotype"));
        }
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void parseThemesSkipsFirstSixSortsByIdAndKeepsItemsOnJsonError() {
        // cached list of six entries: taken from the cache without a fetch, adds nothing
        SpUtils.companion.putString(RuntimeEnvironment.getApplication(), "love_Json", BASE + "]}]}");
        DongTaiCallActivity a = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.dataList.size());
        // The message has two data elements. The first holds six empty entries, then ids 9 and 3.
        // The second is BASE without its first nine characters, so just a conf object with six
        // empty entries and then id 5. Skipping six in each element and sorting by id gives 3 5 9.
        send(a, BASE + conf(9) + conf(3) + "]}," + BASE.substring(9) + conf(5) + "]}]}");
        assertEquals("3 5 9", ids(a));
        assertEquals("c3", a.dataList.get(0).image);
        assertEquals("v3", a.dataList.get(0).url);
        assertEquals(3, a.mAdapter.getCount());
        // Truncated JSON must leave the earlier list in place rather than clearing it, and so must
        // a data element without conf.
        send(a, "{\"data\":[{\"conf\":[");
        assertEquals("3 5 9", ids(a));
        send(a, "{\"data\":[{}]}"); // no conf entry
        assertEquals("3 5 9", ids(a));
    }
}
