/*
 * Serves as the video adapter's click listener and holds the video page activity that
 * VideoItemClickListener uses to launch screens and show ads.
 */
package app.video.folder;

import com.zenroro.callerscreen.colorflash.video.VideoAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

public class VideoPageAdapterListener implements VideoAdapter.OnVideoItemClickListener {
   public final VideoPageActivity activity;

   public VideoPageAdapterListener(VideoPageActivity activity1) {
      this.activity = activity1;
   }
}
