/*
 * Shared listener that starts the player again each time it completes, so playback repeats without
 * setLooping.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final LoopCompletionListener INSTANCE = new LoopCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
