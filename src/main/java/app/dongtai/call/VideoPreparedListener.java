/*
 * Shared listener with no state. Once a video player is prepared, it turns on looping and starts
 * playback, so the clip repeats.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final VideoPreparedListener INSTANCE = new VideoPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "it");
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
