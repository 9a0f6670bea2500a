/*
 * Handles a tap on one entry of the large audio list. It reads that entry's raw id and name,
 * records both on the owning audio activity, and returns them to the caller as the activity result
 * before closing it.
 */
package app.video.folder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenroro.callerscreen.colorflash.video.AudioActivity.AudioPickListener;
import com.zenroro.callerscreen.colorflash.video.LargeAdapter;

public class AudioPickClickListener implements View.OnClickListener {
   public final LargeAdapter adapter;
   public final int position;

   public AudioPickClickListener(LargeAdapter adapter1, int position1) {
      this.adapter = adapter1;
      this.position = position1;
   }

   @Override
   public void onClick(View view) {
      LargeAdapter largeAdapter = this.adapter;
      LargeAdapter.OnAudioClickListener clickListener = largeAdapter.clickListener;
      // The item's raw resource id is what gets returned as "rawPath".
      int rawId = (largeAdapter.items.get(this.position)).rawId;
      String name = (this.adapter.items.get(this.position)).name;
      // The adapter's listener must be the audio activity's pick listener; any other type throws
      // ClassCastException here.
      AudioPickListener listener = (AudioPickListener) clickListener;
      listener.activity.playPosition = rawId;
      listener.activity.currentName = name;
      Intent intent = new Intent();
      intent.putExtra("rawPath", listener.activity.playPosition);
      intent.putExtra("audioName", listener.activity.currentName);
      // The result is set before finish, so the launching screen receives RESULT_OK with both
      // extras.
      listener.activity.setResult(Activity.RESULT_OK, intent);
      listener.activity.finish();
   }
}
