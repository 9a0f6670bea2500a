/*
 * Checks the answer button gallery: its title, and a two-column grid of eight items whose first
 * tile plays rose2 on a loop once prepared. Tapping a tile must start nothing and keep the screen
 * open, while back finishes it.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.callerscreen.colorflash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LoveButtActivityTest {
    @Test
    public void galleryShowsEightLoopingTilesInTwoColumnsTapsChangeNothingBackCloses() {
        LoveButtActivity act = Robolectric.buildActivity(LoveButtActivity.class).setup().get();
        // Idling lets the grid lay out its first children before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Answer button", ((TextView) act.findViewById(R.id.name)).getText().toString());
        RecyclerView grid = act.findViewById(R.id.butt_recycler);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        ShadowVideoView tile = shadowOf((VideoView) grid.getChildAt(0).findViewById(R.id.temvideo_one));
        assertEquals("android.resource://" + act.getPackageName() + "/" + R.raw.rose2, tile.getVideoURIString());
        MediaPlayer mp = mock(MediaPlayer.class);
        // No real playback happens, so the prepared listener is called by hand with a mock player,
        // and its looping and start calls are verified.
        tile.getOnPreparedListener().onPrepared(mp);
        verify(mp).setLooping(true);
        verify(mp).start();
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());
        act.findViewById(R.id.back).performClick();
        assertTrue(act.isFinishing());
    }
}
