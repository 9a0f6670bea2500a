/*
 * Robolectric tests for three listing screens: the download list backed by the video database, the
 * liked-clips grid of eight looping videos, and the chosen call-button preview. They seed the
 * database or the preferences first. They then check the raw clip URIs, the shared prepared
 * listeners on each video view and the intents started by taps. A global Glide listener shows
 * which model each button image finished loading. The database singleton is reset before each test
 * and Glide is torn down after it, so no state carries over.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import app.device.SpUtils;
import app.device.VideoDatabaseHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download list, the liked clips and the chosen buttons. */
@RunWith(RobolectricTestRunner.class)
public class SavedAndLikedScreensTest {
    /**
     * Prefix for raw resource URIs; tests append resource ids and compare the result with each
     * view's video URI.
     */
    private static final String RAW = "android.resource://com.zenroro.callerscreen.colorflash/";

    @Before
    public void freshDatabase() {
        // Drops the cached helper so the next getDatabase call builds a fresh one without rows
        // from an earlier test.
        VideoDatabaseHelper.instance = null;
    }

    @After
    public void resetGlide() {
        // Removes the current Glide instance, including the one with the custom listener, so the
        // next test starts from defaults.
        Glide.tearDown();
    }

    @Test
    public void downloadListShowsHeaderClipsAndEverySavedThemeAndOpensThem() {
        // One saved row: the id and the video path are the same file path, plus a thumbnail URL;
        // the screen should list it after its header entries.
        SQLiteDatabase db = VideoDatabaseHelper.companion.getDatabase(RuntimeEnvironment.getApplication(), false);
        ContentValues row = new ContentValues();
        row.put("id", "/files/defaultpath/7.mp4");
        row.put("videoPath", "/files/defaultpath/7.mp4");
        row.put("imgPath", "http://127.0.0.1/media/7.png");
        db.insert("video", null, row);

        LoveSpActivity activity = Robolectric.buildActivity(LoveSpActivity.class).setup().get();
        assertEquals("Download", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals(RAW + 0x7f0d000b, shadowOf(activity.videoOne).getVideoURIString());
        // assertSame works because the views share static listener instances: the first tile uses
        // the plain one and the fourth the muted one.
        assertSame(PreparedLoopListener.plain, shadowOf(activity.videoOne).getOnPreparedListener());
        assertEquals(RAW + 0x7f0d0000, shadowOf(activity.videoTwo).getVideoURIString());
        assertEquals(RAW + 0x7f0d000c, shadowOf(activity.videoThree).getVideoURIString());
        assertEquals(RAW + 0x7f0d000a, shadowOf(activity.videoFour).getVideoURIString());
        assertSame(PreparedLoopListener.muted, shadowOf(activity.videoFour).getOnPreparedListener());

        activity.videoThreeView.performClick();
        Intent clip = shadowOf(activity).getNextStartedActivity();
        // A header clip starts its screen with its raw id, and the type extra carries its own key
        // as the value.
        assertEquals(0x7f0d000c, clip.getIntExtra("love_videoraw", 0));
        assertEquals("love_videotype", clip.getStringExtra("love_videotype"));

        ListAdapter grid = ((android.widget.GridView) activity.findViewById(R.id.local_gridView)).getAdapter();
        // The grid has 2 entries before any saved theme, so one row gives a count of 3 and the
        // saved theme sits at position 2.
        int columns = 2;
        assertEquals(columns + 1, grid.getCount());
        grid.getView(columns, null, activity.findViewById(R.id.local_gridView)).performClick();
        Intent theme = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoveSetActivity.class.getName(), theme.getComponent().getClassName());
        // A saved theme opens the settings screen as type "video" with its file path and thumbnail
        // URL.
        assertEquals("video", theme.getStringExtra("love_videotype"));
        assertEquals("/files/defaultpath/7.mp4", theme.getStringExtra("love_videoraw"));
        assertEquals("http://127.0.0.1/media/7.png", theme.getStringExtra("love_videophoto"));

        activity.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyDownloadListShowsOnlyTheHeader() {
        LoveSpActivity activity = Robolectric.buildActivity(LoveSpActivity.class).setup().get();
        ListAdapter grid = ((android.widget.GridView) activity.findViewById(R.id.local_gridView)).getAdapter();
        // With no rows, only the two header entries remain and the screen's list is empty.
        assertEquals(2, grid.getCount());
        assertTrue(activity.videoList.isEmpty());
    }

    @Test
    public void likedClipsPlayEightTilesAndOpenTheirClip() {
        LikeVideoActivity activity = Robolectric.buildActivity(LikeVideoActivity.class).setup().get();
        PenVideoView[] withSound = {activity.video_one1, activity.video_one2, activity.video_one3, activity.video_one4};
        PenVideoView[] muted = {activity.video_two1, activity.video_two2, activity.video_two3, activity.video_two4};
        // The first four tiles loop with sound and the second four use the muted listener; all
        // eight play the same raw clip.
        for (PenVideoView v : withSound) {
            assertEquals(RAW + 0x7f0d000a, shadowOf(v).getVideoURIString());
            assertSame(LoopPreparedListener.loopPlayer, shadowOf(v).getOnPreparedListener());
        }
        for (PenVideoView v : muted) {
            assertEquals(RAW + 0x7f0d000a, shadowOf(v).getVideoURIString());
            assertSame(LoopPreparedListener.mutedLoopPlayer, shadowOf(v).getOnPreparedListener());
        }
        activity.video_two_view3.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoveSetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0x7f0d000a, intent.getIntExtra("love_videoraw", 0));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** What Glide finished loading into each view (it decodes off the main thread). */
    private final Map<Object, Object> loaded = new ConcurrentHashMap<>();

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms, about 5 s in all, until
     * the listener records a load for this view; on timeout it returns null and the caller's
     * assert fails.
     */
    private Object shownModel(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && !loaded.containsKey(view); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return loaded.get(view);
    }

    @Test
    public void chosenButtonsShowTheSavedImagesOrTheDefaults() throws InterruptedException {
        // Replaces Glide with an instance whose global listener records each loaded model by its
        // target view; returning false lets Glide still set the resource on the view.
        Glide.tearDown();
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource source, boolean first) {
                loaded.put(((ViewTarget<?, ?>) target).getView(), model);
                return false;
            }
        }));
        PicButtActivity defaults = Robolectric.buildActivity(PicButtActivity.class).setup().get();
        assertEquals(R.drawable.button_accept, shownModel(defaults.findViewById(R.id.buttonpic_accept)));
        assertEquals(R.drawable.button_decline, shownModel(defaults.findViewById(R.id.buttonpic_decline)));

        // A saved accept choice must replace the default on a new screen; decline is left unsaved.
        SpUtils.companion.putInt(RuntimeEnvironment.getApplication(), "lovebutton_accept", R.drawable.call_love_accept);
        PicButtActivity saved = Robolectric.buildActivity(PicButtActivity.class).setup().get();
        ImageView accept = saved.findViewById(R.id.buttonpic_accept);
        assertEquals(R.drawable.call_love_accept, shownModel(accept));
        saved.findViewById(R.id.buttonpic_back).performClick();
        assertTrue(saved.isFinishing());
    }
}
