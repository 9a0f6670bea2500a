package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

/**
 * Waits for the first info event before starting the looping video.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public static final VideoPreparedListener instance = new VideoPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer player) {
        // This only installs the info listener once the video is prepared. Looping is then turned
        // on from the first info event.
        player.setOnInfoListener(new InfoLoopListener(player));
    }

    public VideoPreparedListener() {
    }
}
