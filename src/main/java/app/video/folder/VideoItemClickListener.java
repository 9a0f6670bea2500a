/*
 * Opens the setup screen for one video card. When the video adapter has a listener, it starts
 * LoveSetActivity with the card's file path and a type marker. It then shows the page's
 * interstitial ad if one has finished loading.
 */
package app.video.folder;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;
import com.zenroro.callerscreen.colorflash.video.VideoAdapter;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;

public class VideoItemClickListener implements View.OnClickListener {
   public final VideoAdapter adapter;
   public final VideoFile file;
   public final VideoAdapter.VideoViewHolder holder;

   public VideoItemClickListener(VideoAdapter adapter1, VideoFile file, VideoAdapter.VideoViewHolder holder1) {
      this.adapter = adapter1;
      this.file = file;
      this.holder = holder1;
   }

   @Override
   public void onClick(View view) {
      VideoAdapter.OnVideoItemClickListener clickListener = this.adapter.clickListener;
      if(clickListener != null) {
         // The listener is assumed to be a VideoPageAdapterListener, whose activity both launches
         // the next screen and owns the ad.
         VideoPageActivity activity = ((VideoPageAdapterListener)clickListener).activity;
         Intent intent = new Intent(activity, LoveSetActivity.class);
         // The file bound to this card, so a tap before the next layout pass still opens it.
         intent.putExtra("videopath", this.file.path);
         // The type extra holds the same key string used for the path, "videopath", so the
         // receiver can tell which extra to read.
         intent.putExtra("love_videotype", "videopath");
         activity.startActivity(intent);
         InterstitialAd interstitialAd = activity.interstitialAd;
         // If the ad is missing or still loading, nothing extra is shown and only the new screen
         // opens.
         if(interstitialAd != null && interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
         }
      }

   }
}
