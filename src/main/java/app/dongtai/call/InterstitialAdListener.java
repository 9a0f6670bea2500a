/*
 * Ad listener for a DongTaiCallActivity's interstitial. It sets the app-wide LoveGifApp.adShowing
 * flag to true while the ad is open. When the ad closes, it clears the flag, loads the next ad and
 * broadcasts a GEREN_STATE intent. The click, impression, left-application and loaded callbacks
 * only pass through to AdListener.
 */
package app.dongtai.call;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenroro.callerscreen.colorflash.taitity.DongTaiCallActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveGifApp;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener extends AdListener {
    public final DongTaiCallActivity activity;

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        LoveGifApp.adShowing = true;
    }

    public InterstitialAdListener(DongTaiCallActivity dongTaiCallActivity) {
        this.activity = dongTaiCallActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        LoveGifApp.adShowing = false;
        InterstitialAd interstitialAd = this.activity.interstitialAd;
        // A fresh request is loaded right after close so the next ad can be ready. A null
        // interstitialAd throws before the broadcast is sent, after adShowing has already been
        // cleared.
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
            this.activity.sendBroadcast(new Intent("GEREN_STATE"));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
