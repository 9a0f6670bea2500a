/*
 * Starts the held player and turns on looping whenever an info event arrives;
 * VideoPreparedListener installs one per prepared player, so playback waits for the first info
 * event.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

/**
 * Starts the player in a loop on any info event.
 */
public final class InfoLoopListener implements MediaPlayer.OnInfoListener {

    public final MediaPlayer mediaPlayer;

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        this.mediaPlayer.start();
        MediaPlayer mp = this.mediaPlayer;
        mp.setLooping(true);
        return true;
    }

    public InfoLoopListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
