/*
 * Closes the video page activity when the view this listener is attached to is clicked.
 */
package app.video.folder;

import android.view.View;

import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

public class BackClickListener implements View.OnClickListener {
   public final VideoPageActivity activity;

   public BackClickListener(VideoPageActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
