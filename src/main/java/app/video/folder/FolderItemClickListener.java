/*
 * Click handler for one row of the folder list. It records the row as the folder adapter's
 * selection and refreshes the list. When the adapter has a listener, it opens the video page with
 * that row's folder.
 */
package app.video.folder;

import android.content.Intent;
import android.view.View;

import com.zenroro.callerscreen.colorflash.video.VFolderAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

public class FolderItemClickListener implements View.OnClickListener {
   public final VFolderAdapter adapter;
   public final VFolderAdapter.FolderViewHolder holder;
   public final VideoFolder folder;

   public FolderItemClickListener(VFolderAdapter adapter, VFolderAdapter.FolderViewHolder holder, VideoFolder folder) {
      this.adapter = adapter;
      this.holder = holder;
      this.folder = folder;
   }

   @Override
   public void onClick(View view) {
      // The holder's current position is read at click time rather than captured at bind time, so
      // the selection stays right after rows move.
      this.adapter.selectedPosition = this.holder.getAdapterPosition();
      this.adapter.notifyDataSetChanged();
      if (this.adapter.clickListener != null) {
         VideoFolder folder = this.folder;
         // The cast assumes the listener is a VideoFolderListener, which is what
         // ActivityFolderCallback installs.
         VideoFolderListener listener = (VideoFolderListener)this.adapter.clickListener;
         Intent intent = new Intent(listener.activity, VideoPageActivity.class);
         // VideoFolder is Serializable, so the whole folder and its file list go into the intent
         // under "namephoto".
         intent.putExtra("namephoto", folder);
         listener.activity.startActivity(intent);
      }
   }
}
