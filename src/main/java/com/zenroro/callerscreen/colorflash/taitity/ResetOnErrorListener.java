/*
 * On any playback error, resets the player and stops the VideoView given at construction, then
 * returns true so VideoView treats the error as handled.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class ResetOnErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoView video;

    public ResetOnErrorListener(VideoView videoView) {
        this.video = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        this.video.stopPlayback();
        return true;
    }
}
