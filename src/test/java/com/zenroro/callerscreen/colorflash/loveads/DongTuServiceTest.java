/*
 * Drives DongTuService's two callbacks with a mocked Call in a non-ringing state. Its Details are
 * a bare mock, so getHandle returns null. Checks the intent the service starts, and that
 * AudioRouter.currentCall is set on add and cleared on remove.
 */
package com.zenroro.callerscreen.colorflash.loveads;

import android.content.Intent;
import android.telecom.Call;
import app.device.ActivityHolder;
import app.device.AudioRouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DongTuServiceTest {
    /** A call with no handle (no number) still opens the screen; removing it with no screen open only forgets it. */
    @Test public void callWithoutNumberOrScreen() {
        Call call = mock(Call.class);
        when(call.getDetails()).thenReturn(mock(Call.Details.class));
        // CONNECTING is not RINGING, so the call is classed as outgoing.
        when(call.getState()).thenReturn(Call.STATE_CONNECTING);
        DongTuService service = Robolectric.setupService(DongTuService.class);
        service.onCallAdded(call);
        Intent i = shadowOf(service).getNextStartedActivity();
        assertTrue(i.hasExtra(Intent.EXTRA_PHONE_NUMBER));
        assertNull(i.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        assertEquals(DongTuService.PhoneTypes.CALL_OUT, i.getSerializableExtra(Intent.EXTRA_MIME_TYPES));
        assertSame(call, AudioRouter.currentCall);
        // Cleared so onCallRemoved has no activity to finish and only resets the stored call.
        ActivityHolder.activity = null;
        service.onCallRemoved(call);
        assertNull(AudioRouter.currentCall);
    }
}
