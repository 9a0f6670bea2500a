/*
 * Opens the GIF pack page with the second pack from DongTuLoveProviderTest.packs() and waits until
 * its three-column grid has three cells with loaded images. It then taps the third cell and checks
 * that the detail activity receives position 2 and the same pack, and that the back view finishes
 * the page. The static await helper is also imported by DongTuPicActivityTest, so its timing
 * applies there too.
 */
package com.zenroro.callerscreen.colorflash.rosebrith;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.callerscreen.colorflash.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DongTuPageActivityTest {
    /** Idles the main looper until the condition holds (Glide works on its own threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper each round, so results that Glide posts back
        // to it reach the views. After 1000 failed rounds (about 20 seconds of sleep) the
        // assertion fails the test.
        for (int i = 0; !done.getAsBoolean(); i++, Thread.sleep(20)) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageShowsThePacksGifsInAGridAndATapOpensThatGif() throws Exception {
        PageDongTuData hearts = DongTuLoveProviderTest.packs().get(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DongTuPageActivity.class).putExtra("lovedata_file", hearts);
        DongTuPageActivity page = Robolectric.buildActivity(DongTuPageActivity.class, start).setup().get();
        RecyclerView grid = page.findViewById(R.id.gif_page_recycler);
        // The grid fills in asynchronously, so the test waits for exactly three children before
        // reading them. The pack is expected to hold three GIFs.
        await(() -> grid.getChildCount() == 3);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < 3; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.love_logo);
            await(() -> cell.getDrawable() != null);
        }
        // Index 2 is the third cell, so the started intent must carry position 2 and a pack whose
        // third sticker is heart_03.gif.
        grid.getChildAt(2).performClick();
        Intent pic = shadowOf(page).getNextStartedActivity();
        assertEquals(DongTuPicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(2, pic.getIntExtra("lovedata_position", -1));
        PageDongTuData sent = pic.getParcelableExtra("lovedata_file");
        assertEquals("hearts", sent.identifier);
        assertEquals("heart_03.gif", sent.stickers.get(2).fileName);
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
