/*
 * On an error from the ringing player, resets that player and stops the OutTaiCallActivity's
 * background video.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

public final class CallRingErrorListener implements MediaPlayer.OnErrorListener {
    public final OutTaiCallActivity activity;

    public CallRingErrorListener(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        OutTaiCallActivity.stopBackgroundVideo(this.activity);
        // Returning true tells MediaPlayer the error is handled, so no completion callback
        // follows.
        return true;
    }
}
