/*
 * Restarts a MediaPlayer whenever it finishes, so a clip loops; the stateless shared INSTANCE can
 * serve any number of views.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final LoopCompletionListener INSTANCE = new LoopCompletionListener();

    public LoopCompletionListener() {
    }

    @Override
    public final void onCompletion( MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
