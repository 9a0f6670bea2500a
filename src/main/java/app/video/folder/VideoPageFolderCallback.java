/*
 * After a scan, stores the folders on the video page and then shows the first folder on the UI
 * thread. Its name becomes the title, its files replace the adapter's list, and the list scrolls
 * back to the top.
 */
package app.video.folder;

import com.zenroro.callerscreen.colorflash.video.VideoAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

import java.util.ArrayList;

public class VideoPageFolderCallback implements FolderListCallback {
   public final VideoPageActivity activity;

   public VideoPageFolderCallback(VideoPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFoldersLoaded(ArrayList<VideoFolder> folders) {
      this.activity.folders = folders;
      this.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            if (activity.folders != null && !activity.folders.isEmpty()) {
               // When VideoScanTask supplies the list, index 0 is the all-videos folder, so the
               // page opens on every short video.
               VideoFolder folder = activity.folders.get(0);
               if (folder != null) {
                  // If the adapter does not exist yet, nothing is displayed, although the folders
                  // stay stored on the activity.
                  if (activity.adapter != null) {
                     activity.titleView.setText(folder.name);
                     activity.recyclerView.scrollToPosition(0);
                     VideoAdapter adapter = activity.adapter;
                     adapter.videos = folder.images;
                     adapter.notifyDataSetChanged();
                  }
               }
            }
         }
      });
   }
}
