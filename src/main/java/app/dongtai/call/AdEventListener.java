package app.dongtai.call;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zenroro.callerscreen.colorflash.taitity.LoveSpActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveGifApp;

/**
 * Marks the interstitial as showing in LoveGifApp.adShowing, and after it closes loads the next one
 * and broadcasts GEREN_STATE.
 */
public final class AdEventListener extends AdListener {
    public final LoveSpActivity activity;

    public AdEventListener(LoveSpActivity activity) {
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
