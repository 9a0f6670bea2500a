/*
 * Starts a prepared MediaPlayer looping, with sound for mode 0 (loopPlayer) or at zero volume for
 * mode 1 (mutedLoopPlayer). Any other mode throws a NullPointerException when the player is
 * prepared. Each of the two shared instances holds only its mode.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class LoopPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int mode;
    public static final LoopPreparedListener loopPlayer = new LoopPreparedListener(0);
    public static final LoopPreparedListener mutedLoopPlayer = new LoopPreparedListener(1);


    @Override
    public final void onPrepared( MediaPlayer mediaPlayer) {

        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Intrinsics.checkExpressionValueIsNotNull(mediaPlayer, "it");
                mediaPlayer.setLooping(true);
                // Setting both channels to 0.0 mutes only this player, not the device volume.
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.start();
                return;
            }
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(mediaPlayer, "it");
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public LoopPreparedListener(int i) {
        this.mode = i;
    }
}
