/*
 * Scroll listener for the video page. Both callbacks only pass through to the RecyclerView base
 * class, so attaching it leaves scrolling unchanged.
 */
package app.video.folder;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

public class VideoPageScrollListener extends RecyclerView.OnScrollListener {
   public final VideoPageActivity activity;

   public VideoPageScrollListener(VideoPageActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
   }
}
