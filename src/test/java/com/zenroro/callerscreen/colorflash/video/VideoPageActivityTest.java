/*
 * Robolectric tests for the video browser. VideoActivity lists folder cards: "All Videos" first,
 * then one card per folder name, each with a strip of thumbnails. VideoPageActivity shows one
 * folder's clips in a three-column grid, and tapping a clip opens LoveSetActivity with that clip's
 * path. Store.use from VideoScanTaskTest supplies the media-store rows as pairs of path and
 * number. Scanning and thumbnail loading finish asynchronously, so each test polls with until,
 * which keeps advancing the main looper. Clips are real copies of one mp4 in a temporary folder,
 * so thumbnails can be decoded from them.
 */
package com.zenroro.callerscreen.colorflash.video;

import static app.video.folder.VideoScanTaskTest.paths;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.video.folder.VideoFolder;
import app.video.folder.VideoScanTaskTest.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoPageActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private String clip(String dir) throws Exception {
        // newFolder takes the path as separate names, so "x/DCIM" becomes tmp/x/DCIM. Every file
        // is called clip.mp4, so only the folder tells the clips apart.
        File f = new File(tmp.newFolder(dir.split("/")), "clip.mp4");
        Files.copy(Paths.get("stubs/themeserver-media/1.mp4"), f.toPath());
        return f.getPath();
    }

    /**
     * Polls for up to 20 s real time. Each round advances the main looper's clock by 50 ms and
     * sleeps 10 ms, giving background threads time to post their results. Fails with "timed out"
     * once the deadline passes.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().visible().get();
    }

    /**
     * True only when the list has exactly n children and each child's thumbnail ImageView has a
     * drawable, meaning every thumbnail has been loaded.
     */
    private static boolean shown(RecyclerView list, int n, int thumbId) {
        if (list.getChildCount() != n) return false;
        for (int i = 0; i < n; i++)
            if (((ImageView) list.getChildAt(i).findViewById(thumbId)).getDrawable() == null) return false;
        return true;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void allVideosGridOpensTheTappedClipAndBackCloses() throws Exception {
        String a = clip("DCIM"), longer = clip("Long"), b = clip("Movies");
        // The clip paired with 20000 is left out of the grid, while the one paired with 19999 is
        // kept, so 20000 is past the length cut-off. The other two stay in store order: a, then b.
        Store.use(a, 5000, longer, 20000, b, 19999);
        VideoPageActivity act = open(VideoPageActivity.class);
        // Two cells are expected because longer has been filtered out.
        until(() -> shown(act.recyclerView, 2, R.id.video_thumbnail));
        assertEquals("All Videos", text(act.getWindow().getDecorView(), R.id.folder_name_view));
        assertEquals(3, ((GridLayoutManager) act.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList(a, b), paths(act.adapter.videos));

        // Cell 1 holds b, the second kept clip.
        act.recyclerView.getChildAt(1).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LoveSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(b, next.getStringExtra("videopath"));
        assertEquals("videopath", next.getStringExtra("love_videotype"));
        act.adapter.notifyDataSetChanged(); // a tap before the next layout still opens that card's clip
        act.recyclerView.getChildAt(0).performClick();
        assertEquals(a, shadowOf(act).getNextStartedActivity().getStringExtra("videopath"));
        act.findViewById(R.id.title_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void folderCardsAndTheirThumbnailsOpenThatFolder() throws Exception {
        String a = clip("DCIM"), b = clip("Movies"), c = clip("x/DCIM"), d = clip("y/DCIM");
        // Folders are grouped by name, not by full path: DCIM, x/DCIM and y/DCIM form one "DCIM"
        // card of 3 clips. "All Videos" holds all 4 clips.
        Store.use(a, 1, b, 1, c, 1, d, 1);
        VideoActivity act = open(VideoActivity.class);
        RecyclerView cards = act.recyclerView;
        // The "All Videos" strip shows 3 thumbnails for 4 clips, so a strip is capped at three.
        // DCIM shows 3 and Movies shows 1.
        until(() -> cards.getChildCount() == 3
                && shown(cards.getChildAt(0).findViewById(R.id.folder_video_list), 3, R.id.thumbnail)
                && shown(cards.getChildAt(1).findViewById(R.id.folder_video_list), 3, R.id.thumbnail)
                && shown(cards.getChildAt(2).findViewById(R.id.folder_video_list), 1, R.id.thumbnail));
        String[][] want = {{"All Videos", "4个"}, {"DCIM", "3个"}, {"Movies", "1个"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(want[i][0], text(cards.getChildAt(i), R.id.folder_name_view));
            assertEquals(want[i][1], text(cards.getChildAt(i), R.id.folder_video_count));
        }

        // Card 2 is Movies. Tapping it records the selection and opens VideoPageActivity with that
        // folder as the "namephoto" extra.
        cards.getChildAt(2).performClick();
        VFolderAdapter adapter = (VFolderAdapter) cards.getAdapter();
        assertEquals(2, adapter.selectedPosition);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(VideoPageActivity.class.getName(), next.getComponent().getClassName());
        VideoFolder folder = (VideoFolder) next.getSerializableExtra("namephoto");
        assertEquals("Movies", folder.name);
        assertEquals(Arrays.asList(b), paths(folder.images));

        // Changing the selection rebinds the cards, so the test waits for pending updates and for
        // the DCIM strip's thumbnails before tapping inside it.
        until(() -> !cards.hasPendingAdapterUpdates() && shown(cards.getChildAt(1).findViewById(R.id.folder_video_list), 3, R.id.thumbnail));
        ((RecyclerView) cards.getChildAt(1).findViewById(R.id.folder_video_list)).getChildAt(2).performClick();
        // Tapping a thumbnail in a card's strip selects and opens that card's folder, not the
        // single clip.
        assertEquals(1, adapter.selectedPosition);
        folder = (VideoFolder) shadowOf(act).getNextStartedActivity().getSerializableExtra("namephoto");
        assertEquals("DCIM", folder.name);
        assertEquals(Arrays.asList(a, c, d), paths(folder.images));
    }

    @Test
    public void emptyStoreShowsAnEmptyAllVideosFolder() throws Exception {
        Store.use();
        VideoPageActivity page = open(VideoPageActivity.class);
        // The scan has finished once the adapter's list is set, even when the list is empty.
        until(() -> page.adapter.videos != null);
        assertEquals("All Videos", page.titleView.getText().toString());
        assertEquals(0, page.recyclerView.getChildCount());
        VideoActivity folders = open(VideoActivity.class);
        until(() -> folders.recyclerView.getChildCount() == 1);
        assertEquals("All Videos", text(folders.recyclerView.getChildAt(0), R.id.folder_name_view));
        // An empty store still gives an "All Videos" card, but its count text is empty rather than
        // "0个".
        assertEquals("", text(folders.recyclerView.getChildAt(0), R.id.folder_video_count));
    }
}
