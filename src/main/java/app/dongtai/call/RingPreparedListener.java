/*
 * Shared listener with no state. When the ring player is prepared, it turns on looping and starts
 * playback, so the ring repeats until stopped elsewhere.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class RingPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final RingPreparedListener instance = new RingPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mp");
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
