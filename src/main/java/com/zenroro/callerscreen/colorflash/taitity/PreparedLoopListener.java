/*
 * Starts a prepared player looping. The shared plain instance (mode 0) keeps the sound, while
 * muted (mode 1) first sets both channel volumes to zero. LoveSpActivity picks between the two for
 * each header video.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

/**
 * Starts a prepared video in a loop; mode 1 also mutes it.
 */
public final class PreparedLoopListener implements MediaPlayer.OnPreparedListener {

    public static final PreparedLoopListener plain = new PreparedLoopListener(0);
    public static final PreparedLoopListener muted = new PreparedLoopListener(1);
    public final int mode;

    @Override
    public final void onPrepared(MediaPlayer player) {
        switch (this.mode) {
            case 0:
                player.setLooping(true);
                player.start();
                break;
            case 1:
                player.setLooping(true);
                // Left and right volumes of 0.0 silence the track; 1.0 would be full scale.
                player.setVolume(0.0F, 0.0F);
                player.start();
                break;
            default:
                throw null;
        }

    }

    public PreparedLoopListener(int mode) {
        this.mode = mode;
    }
}
