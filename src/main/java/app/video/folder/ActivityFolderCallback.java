/*
 * Takes the scanned folder list, stores it on the video activity, then fills the activity's
 * recycler view on the UI thread. It uses a folder adapter whose click listener opens the tapped
 * folder. The list is written to the activity before posting, so the posted code reads it back
 * from there.
 */
package app.video.folder;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenroro.callerscreen.colorflash.video.VFolderAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoActivity;

import java.util.ArrayList;

public class ActivityFolderCallback implements FolderListCallback {
   public final VideoActivity activity;

   public ActivityFolderCallback(VideoActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public void onFoldersLoaded(ArrayList<VideoFolder> folders) {
      VideoActivity activity = this.activity;
      activity.folders = folders;
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            // A null or empty list leaves the recycler view with no layout manager or adapter, so
            // nothing is shown.
            if (activity.folders != null && !activity.folders.isEmpty()) {
               if (activity.folders != null && !activity.folders.isEmpty()) {
                  activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                  VFolderAdapter adapter = new VFolderAdapter(activity, activity.folders);
                  adapter.clickListener = new VideoFolderListener(activity);
                  activity.recyclerView.setAdapter(adapter);
               }
            }
         }
      });
   }
}
