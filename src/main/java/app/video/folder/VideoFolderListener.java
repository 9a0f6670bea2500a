/*
 * Acts as the folder adapter's click listener and holds the video activity that folder click
 * handlers use to start the video page.
 */
package app.video.folder;

import com.zenroro.callerscreen.colorflash.video.VFolderAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoActivity;

public class VideoFolderListener implements VFolderAdapter.OnFolderClickListener {
   public final VideoActivity activity;

   public VideoFolderListener(VideoActivity activity1) {
      this.activity = activity1;
   }
}
