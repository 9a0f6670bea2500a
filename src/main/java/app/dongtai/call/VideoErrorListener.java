/*
 * Error listener bound to one VideoView. It resets the failing player, stops the view's playback
 * and returns true so the error counts as handled.
 */
package app.dongtai.call;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoView view;

    public VideoErrorListener(VideoView videoView) {
        this.view = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        this.view.stopPlayback();
        return true;
    }
}
