/*
 * Handles a tap from the shared video adapter. It looks up the folder binding stored as that
 * adapter's listener, marks the bound row as selected, and opens the video page for the bound
 * folder.
 */
package app.video.folder;

import android.content.Intent;
import android.view.View;

import com.zenroro.callerscreen.colorflash.video.CommVideoAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

public class CommVideoClickListener implements View.OnClickListener {
   public final CommVideoAdapter adapter;

   public CommVideoClickListener(CommVideoAdapter adapter1) {
      this.adapter = adapter1;
   }

   @Override
   public void onClick(View view) {
      // The listener must be a VideoFolderBinding, which carries the folder adapter, the row
      // holder and the folder.
      VideoFolderBinding binding = (VideoFolderBinding) this.adapter.clickListener;
      binding.adapter.selectedPosition = binding.holder.getAdapterPosition();
      // Every row is rebound, so rows can redraw against the new selected position.
      binding.adapter.notifyDataSetChanged();
      if (binding.adapter.clickListener != null) {
         VideoFolder folder = binding.folder;
         VideoFolderListener listener = (VideoFolderListener)binding.adapter.clickListener;
         Intent intent = new Intent(listener.activity, VideoPageActivity.class);
         intent.putExtra("namephoto", folder);
         listener.activity.startActivity(intent);
      }
   }
}
