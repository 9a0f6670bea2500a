/*
 * Shared listener with no state. Once a MediaPlayer finishes preparing, it turns on looping and
 * starts playback, so the track repeats until something else stops it.
 */
package app.dongtai.call;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class BgmPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final BgmPreparedListener instance = new BgmPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mediaPlayer");
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
