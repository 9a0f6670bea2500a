package app.video.folder;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zenroro.callerscreen.colorflash.video.VideoPageActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveGifApp;

/**
 * Marks the interstitial as showing in LoveGifApp.adShowing, and after it closes loads the next one
 * and broadcasts GEREN_STATE.
 */
public final class AdLoadListener extends AdListener {
    public final VideoPageActivity activity;

    public AdLoadListener(VideoPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        LoveGifApp.adShowing = true;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        LoveGifApp.adShowing = false;
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.sendBroadcast(new Intent("GEREN_STATE"));
    }
}
