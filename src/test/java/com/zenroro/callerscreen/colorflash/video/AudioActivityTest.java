/*
 * Robolectric tests for choosing a sound for a caller-screen clip and merging it into the clip.
 * LoveSetActivity is opened with a video type and a clip, and its theme_music button starts
 * AudioActivity for a result. The chosen raw sound is then merged with the clip by a real ffmpeg
 * process, and ffprobe reads back the codecs of the output. The helpers work as a chain: open
 * builds the activity from extras, tracks fakes what MediaExtractor sees so the app picks the
 * plain-add or the mixing branch, and merge feeds the pick back, waits for the ffmpeg thread and
 * returns what the VideoView plays.
 */
package com.zenroro.callerscreen.colorflash.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
    /**
     * Every merged file path must start with this prefix: the device download folder plus the
     * leading underscore of the file name. downloadFolder creates its parent folder on the host
     * before each test.
     */
    static final String OUT = "/storage/emulated/0/Download/_";
    final Application app = RuntimeEnvironment.getApplication();

    /** The merge writes where a device keeps its downloads: the run makes that folder. */
    @Before public void downloadFolder() { new File(OUT).getParentFile().mkdirs(); }

    /**
     * Builds and sets up LoveSetActivity with love_videotype set to type and one more extra, for
     * example open("videopath", "videopath", path) for a local file. Only an Integer or a String
     * value is accepted; any other type fails the String cast.
     */
    static LoveSetActivity open(String type, String key, Object value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoveSetActivity.class).putExtra("love_videotype", type);
        // The Integer is unboxed so the int overload of putExtra is chosen and the activity can
        // read it with getIntExtra, as a raw resource id.
        if (value instanceof Integer) i.putExtra(key, (int) (Integer) value); else i.putExtra(key, (String) value);
        return Robolectric.buildActivity(LoveSetActivity.class, i).setup().get();
    }

    /** What MediaExtractor reports for a clip the test made: a video track, and an audio track if asked. */
    static void tracks(File clip, boolean audio) {
        // Tracks are keyed by this absolute path string, so they only apply when the app opens the
        // extractor on that exact path.
        DataSource ds = DataSource.toDataSource(clip.getAbsolutePath());
        MediaFormat v = MediaFormat.createVideoFormat("video/avc", 64, 64);
        // KEY_DURATION is in microseconds, so the clip reports a length of 1 s.
        v.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(ds, v, new byte[1]);
        // An "audio/" mime is what the track lookup searches for, so passing audio = true makes
        // the app take its mixing branch even if the file holds no sound.
        if (audio) ShadowMediaExtractor.addTrack(ds, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[1]);
    }

    /**
     * Creates the target's folders and overwrites any earlier copy, so a test can be rerun against
     * the same files directory; returns the target.
     */
    static File copy(String from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(new File(from).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    /** Picks a sound through theme_music's result and waits for the ffmpeg run to end. */
    static String merge(LoveSetActivity a, int rawId) throws Exception {
        // As the first test checks, this click starts AudioActivity for a result; that pending
        // start is taken off the queue here.
        a.findViewById(com.zenroro.callerscreen.colorflash.R.id.theme_music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Threads are listed before the result is delivered, so only threads started while
        // handling it are joined below. The ffmpeg runner starts an unnamed new Thread, which gets
        // the default "Thread-N" name.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // The extras match what AudioActivity sets when a row is tapped: the raw id under rawPath
        // and the name under audioName.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("rawPath", rawId).putExtra("audioName", "night"));
        // Each new thread gets up to 20 s. A run that outlasts this is not reported here, but the
        // URI check in the calling test then fails.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(20000);
        // The runner's listener posts onSuccess or onFailure to the main looper, so idling runs
        // that code and updates the VideoView.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the merged file path after a successful run; after a failed run it returns the
        // clip's own path, as the mixing test shows.
        return shadowOf((VideoView) a.findViewById(com.zenroro.callerscreen.colorflash.R.id.theme_videoView)).getVideoURIString();
    }

    static String codecs(String path) throws Exception {
        // ffprobe prints one codec_name line per stream, without a label. If the file cannot be
        // read, nothing goes to stdout and the result is empty.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", path).start();
        // Output is read before waitFor so a full pipe cannot stall the process; the lines become
        // one comma list in stream order, for example "h264,mp3".
        String out = new String(p.getInputStream().readAllBytes()).trim().replace('\n', ',');
        p.waitFor();
        return out;
    }

    @Test @Config(qualifiers = "h900dp") // room for all ten rows
    public void listsTheTenSoundsWithDurationsAndReturnsThePick() {
        LoveSetActivity set = open("love_videotype", "love_videoraw", R.raw.rose2);
        set.findViewById(R.id.theme_music).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(1002, pick.requestCode);
        assertEquals(AudioActivity.class.getName(), pick.intent.getComponent().getClassName());
        String[] names = {"opening_1st", "ringtone", "night", "playtime", "radiate", "reflection", "sencha", "silk", "uplift", "waves"};
        int[] ids = {R.raw.opening_1st, R.raw.ringtone, R.raw.night, R.raw.playtime, R.raw.radiate,
                R.raw.reflection, R.raw.sencha, R.raw.silk, R.raw.uplift, R.raw.waves};
        // Gives each sound's android.resource URI a fake MediaPlayer duration of 59000 + i*1000 ms
        // with no prepare delay. So i=0 is 59000 ms, shown as "00:59"; i=1 is 60000 ms, shown as
        // "01:00"; i=9 is 68000 ms, shown as "01:08". This is why the expected text below uses i-1
        // for the seconds.
        for (int i = 0; i < 10; i++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + ids[i])),
                    new ShadowMediaPlayer.MediaInfo(59_000 + i * 1000, 0));

        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, pick.intent).setup().get();
        RecyclerView list = audio.findViewById(R.id.recyclerView);
        // All ten rows are only laid out as children because of the taller h900dp screen;
        // otherwise RecyclerView would stop at the visible rows.
        assertEquals(10, list.getChildCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.video_item_title)).getText().toString());
            assertEquals(i == 0 ? "00:59" : String.format("01:%02d", i - 1),
                    ((TextView) list.getChildAt(i).findViewById(R.id.video_item_duration)).getText().toString());
        }
        // Row 3 is "playtime". The result checked below carries the same two extras that merge()
        // hands back to LoveSetActivity.
        list.getChildAt(3).performClick();
        assertTrue(audio.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(audio).getResultCode());
        assertEquals(R.raw.playtime, shadowOf(audio).getResultIntent().getIntExtra("rawPath", 0));
        assertEquals("playtime", shadowOf(audio).getResultIntent().getStringExtra("audioName"));
    }

    @Test
    public void rawClipWithoutAudioGetsTheSoundForItsLengthAndApplySavesTheMerge() throws Exception {
        LoveSetActivity a = open("love_videotype", "love_videoraw", R.raw.love_one);
        // A raw clip is read from files/video/video.mp4, so that path gets a video-only track list
        // and the plain-add branch runs.
        tracks(new File(a.getFilesDir(), "video/video.mp4"), false);
        String merged = merge(a, R.raw.night);
        assertTrue(merged, merged.startsWith(OUT) && merged.endsWith(".mp4"));
        assertEquals("h264,mp3", codecs(merged)); // video copied, the sound added as it is
        // callplay_real applies the clip: it stores the type "videopath" and the merged path in
        // the GifSpUtils preferences.
        a.findViewById(R.id.callplay_real).performClick();
        assertEquals("videopath", app.getSharedPreferences("GifSpUtils", 0).getString("love_videotype", null));
        assertEquals(merged, app.getSharedPreferences("GifSpUtils", 0).getString("love_videopath", null));
        // The merge is written to the host's download folder, outside any temporary folder, so
        // each test removes its own output.
        new File(merged).delete();
    }

    @Test
    public void localClipWithAudioIsMixedAndAFailedRunKeepsThePreview() throws Exception {
        // rose2.mp4 has a real sound track, which ffmpeg can mix with the picked sound.
        File withAudio = copy("src/main/res/raw/rose2.mp4", new File(app.getFilesDir(), "clips/a.mp4"));
        tracks(withAudio, true);
        String merged = merge(open("videopath", "videopath", withAudio.getPath()), R.raw.night);
        assertTrue(merged, merged.startsWith(OUT));
        assertEquals("aac,h264", codecs(merged)); // the mixed sound, encoded anew, then the video
        new File(merged).delete();

        File silent = copy("src/main/res/raw/love_one.mp4", new File(app.getFilesDir(), "clips/b.mp4"));
        tracks(silent, true); // the mixing branch finds no audio to mix: ffmpeg fails
        LoveSetActivity failed = open("videopath", "videopath", silent.getPath());
        // ffmpeg fails, so the VideoView keeps the clip's own path as its preview.
        assertEquals(silent.getPath(), merge(failed, R.raw.night));
        failed.findViewById(R.id.callplay_real).performClick(); // apply keeps the clip, not the missing merge
        assertEquals(silent.getPath(), app.getSharedPreferences("GifSpUtils", 0).getString("love_videopath", null));
    }

    @Test
    public void downloadedClipIsMerged() throws Exception {
        // The clip is saved under defaultpath, and a true preference named after the file is set,
        // so the app can use the saved copy.
        File saved = copy("stubs/themeserver-media/7.mp4", new File(app.getFilesDir(), "defaultpath/7.mp4"));
        app.getSharedPreferences("GifSpUtils", 0).edit().putBoolean("7.mp4", true).commit();
        tracks(saved, false);
        // The clip is given by its URL, whose last segment 7.mp4 matches the saved file and the
        // preference key.
        String merged = merge(open("video", "love_videoraw", "http://127.0.0.1:9/media/7.mp4"), R.raw.waves);
        assertTrue(merged, merged.startsWith(OUT));
        assertEquals("h264,mp3", codecs(merged));
        new File(merged).delete();
    }
}
