package app.video.folder;

import android.content.Intent;
import android.view.View;

import com.zenroro.callerscreen.colorflash.video.VFolderAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

/**
 * Folder row click: marks the row as current in the adapter, then opens that folder's videos.
 */
public class FolderItemClickListener implements View.OnClickListener {
   public final VFolderAdapter adapter;
   public final VFolderAdapter.FolderViewHolder holder;
   public final VideoFolder folder;

   public FolderItemClickListener(VFolderAdapter adapter1, VFolderAdapter.FolderViewHolder holder, VideoFolder folder1) {
      this.adapter = adapter1;
      this.holder = holder;
      this.folder = folder1;
   }

   @Override
   public void onClick(View view) {
      // getAdapterPosition returns NO_POSITION (-1) while a layout is pending, and that value is
      // stored unchanged.
      this.adapter.columnCount = this.holder.getAdapterPosition();
      this.adapter.notifyDataSetChanged();
      // Without a listener the row is only marked and nothing opens; a listener of any other type
      // fails the cast.
      if (this.adapter.clickListener != null) {
         VideoFolder video = this.folder;
         VideoFolderListener listener = (VideoFolderListener)this.adapter.clickListener;
         Intent intent = new Intent(listener.activity, VideoPageActivity.class);
         intent.putExtra("namephoto", video);
         listener.activity.startActivity(intent);
      }
   }
}
