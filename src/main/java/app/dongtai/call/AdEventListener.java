/*
 * Handles interstitial events for any screen: a Supplier reads the screen's interstitialAd field
 * when an event arrives, so this listener keeps no ad of its own, and a field reassigned after
 * construction is still the one that gets reloaded.
 */
package app.dongtai.call;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenroro.callerscreen.colorflash.taitity.LoveSpActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveGifApp;

import java.util.function.Supplier;

/**
 * Marks the interstitial as showing in LoveGifApp.adShowing, and after it closes loads the next one
 * and broadcasts GEREN_STATE. The other screens' ad listeners extend it with their own ad.
 */
public class AdEventListener extends AdListener {
    public final Context context;
    public final Supplier<InterstitialAd> ad;

    public AdEventListener(LoveSpActivity activity) {
        this(activity, () -> activity.interstitialAd);
    }

    protected AdEventListener(Context context, Supplier<InterstitialAd> ad) {
        this.context = context;
        this.ad = ad;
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
        // Reloading right after the close keeps one ad object cycling through show, close and
        // load, so the next show has a request already under way.
        ad.get().loadAd(new AdRequest.Builder().build());
        // Sent after adShowing is cleared, so receivers of GEREN_STATE already see it false.
        context.sendBroadcast(new Intent("GEREN_STATE"));
    }
}
