/*
 * When a MediaPlayer completes, calls start on the OutTaiCallActivity's background video view,
 * fetched through the activity's static getBgVideoView accessor, so the background plays again.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

public final class CallMediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final OutTaiCallActivity activity;

    public CallMediaCompletionListener(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        OutTaiCallActivity.getBgVideoView(this.activity).start();
    }
}
