/*
 * On a playback error, resets the failing MediaPlayer and stops the OutTaiCallActivity's
 * background video through its static helper.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

public final class CallMediaErrorListener implements MediaPlayer.OnErrorListener {
    public final OutTaiCallActivity activity;

    public CallMediaErrorListener(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        OutTaiCallActivity.stopBackgroundVideo(this.activity);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
