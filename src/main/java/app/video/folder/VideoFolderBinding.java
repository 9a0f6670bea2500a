/*
 * Bundles a folder adapter, one of its row holders and that row's folder, and serves as the shared
 * video adapter's click listener. CommVideoClickListener reads these fields to select the row and
 * open the folder.
 */
package app.video.folder;

import com.zenroro.callerscreen.colorflash.video.CommVideoAdapter;
import com.zenroro.callerscreen.colorflash.video.VFolderAdapter;

public class VideoFolderBinding implements CommVideoAdapter.OnVideoClickListener {
   public final VFolderAdapter adapter;
   public final VFolderAdapter.FolderViewHolder holder;
   public final VideoFolder folder;

   public VideoFolderBinding(VFolderAdapter adapter, VFolderAdapter.FolderViewHolder holder, VideoFolder folder) {
      this.adapter = adapter;
      this.holder = holder;
      this.folder = folder;
   }
}
