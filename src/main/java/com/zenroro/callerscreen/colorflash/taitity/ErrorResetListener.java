package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;

import com.zenroro.callerscreen.colorflash.penbean.PenVideoView;

/**
 * Resets the player and stops the video on a playback error.
 */
public final class ErrorResetListener implements MediaPlayer.OnErrorListener {

    public final PenVideoView video;

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        player.reset();
        this.video.stopPlayback();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener afterwards.
        return true;
    }

    public ErrorResetListener(PenVideoView video) {
        this.video = video;
    }
}
