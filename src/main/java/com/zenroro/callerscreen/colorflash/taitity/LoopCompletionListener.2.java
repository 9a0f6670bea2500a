package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

/**
 * Restarts the player whenever playback completes.
 */
public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

    public static final LoopCompletionListener instance = new LoopCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Calling start again at the end keeps the video playing in a loop even when looping was
        // never set on the player.
        player.start();
    }

    public LoopCompletionListener() {
    }
}
