/*
 * Tests VideoScanTask against a fake media provider registered under the "media" authority. Store
 * answers both video and thumbnail queries from a flat path/duration array. scan runs the task
 * synchronously and takes the one folder list it reports. The cases pin the duration cutoff, the
 * leading "All Videos" folder, and how folders are named and merged by parent directory.
 */
package app.video.folder;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoScanTaskTest {

    /** The phone's media store: video rows (and their thumbnail rows) for the clips a test made. */
    public static class Store extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates sees what use() stored; each test
         * replaces it.
         */
        static Object[] clips = {};

        /** Registers the store with clips given as path, duration (ms), path, duration, ... */
        public static void use(Object... pathsAndDurations) {
            clips = pathsAndDurations;
            Robolectric.setupContentProvider(Store.class, "media");
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            // A thumbnail query returns only the row whose selection is exactly "video_id=" plus
            // the clip's array index; any other selection yields no thumbnail rows.
            boolean thumbs = uri.getPath().contains("thumbnails");
            for (int i = 0; i < clips.length; i += 2) {
                String path = (String) clips[i];
                if (thumbs && !("video_id=" + i).equals(sel)) continue;
                // Ids are the clip's even array index (0, 2, 4…), shared by _id and video_id. Only
                // the requested columns are copied, in the requested order, and an unknown column
                // name gives null.
                Map<String, Object> row = Map.of("_id", i, "video_id", i, "_size", 1728,
                        "_data", thumbs ? path + ".jpg" : path, "title", new java.io.File(path).getName(),
                        "mime_type", "video/mp4", "duration", clips[i + 1], "datetaken", 1700000000000L);
                MatrixCursor.RowBuilder b = c.newRow();
                for (String col : cols) b.add(row.get(col));
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static List<String> paths(List<VideoFile> videos) {
        List<String> out = new ArrayList<>();
        for (VideoFile v : videos) out.add(v.path);
        return out;
    }

    private static List<VideoFolder> scan(Object... pathsAndDurations) {
        Store.use(pathsAndDurations);
        List<List<VideoFolder>> got = new ArrayList<>();
        // run is called directly on the test thread, and the callback must fire exactly once.
        new VideoScanTask(RuntimeEnvironment.getApplication(), got::add).run();
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void onlyClipsShorterThanTwentySecondsAreListed() {
        // 19999 ms passes and 20000 does not, so the cutoff is strict; 0 ms passes too.
        List<VideoFolder> folders = scan("/s/DCIM/a.mp4", 19999, "/s/DCIM/b.mp4", 20000,
                "/s/DCIM/c.mp4", 0, "/s/Long/d.mp4", 60000);
        assertEquals("All Videos", folders.get(0).name);
        assertEquals(Arrays.asList("/s/DCIM/a.mp4", "/s/DCIM/c.mp4"), paths(folders.get(0).images));
        // d.mp4 is filtered out, so no Long folder is made at all.
        assertEquals(2, folders.size());
        assertEquals(Arrays.asList("/s/DCIM/a.mp4", "/s/DCIM/c.mp4"), paths(folders.get(1).images));
    }

    @Test
    public void foldersAreNamedAfterTheParentDirectoryAndSameNamesJoin() {
        List<VideoFolder> folders = scan("/s/DCIM/a.mp4", 1, "/s/Movies/b.mp4", 1, "/t/x/DCIM/c.mp4", 1,
                "clip.mp4", 1, "/root.mp4", 1);
        List<String> names = new ArrayList<>();
        for (VideoFolder f : folders) names.add(f.name);
        // Folders after "All Videos" keep the order in which their first clip appeared.
        assertEquals(Arrays.asList("All Videos", "DCIM", "Movies"), names);
        // A path without a separator (or right under the root) is only in "All Videos".
        assertEquals(Arrays.asList("/s/DCIM/a.mp4", "/s/Movies/b.mp4", "/t/x/DCIM/c.mp4", "clip.mp4", "/root.mp4"),
                paths(folders.get(0).images));
        // Two different DCIM parents merge into one folder, because a folder is identified by the
        // parent's name alone.
        assertEquals(Arrays.asList("/s/DCIM/a.mp4", "/t/x/DCIM/c.mp4"), paths(folders.get(1).images));
        assertEquals(Arrays.asList("/s/Movies/b.mp4"), paths(folders.get(2).images));
    }
}
