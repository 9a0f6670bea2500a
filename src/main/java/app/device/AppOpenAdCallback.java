/*
 * Tracks an app-open ad's full-screen lifecycle in AppOpenManager's shared state: the static
 * isShowingAd flag is raised while the ad is up and lowered on dismissal, when the spent ad is
 * dropped and another is requested.
 */
package app.device;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenroro.callerscreen.colorflash.loveads.AppOpenManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is cleared and the flag lowered before loadAd runs.
        AppOpenManager appOpenManager = this.appOpenManager;
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A non-null error changes nothing, so isShowingAd keeps its current value; a null error
        // throws NullPointerException.
        if (adError != null) {
        } else {
            Intrinsics.checkNotNullParameter(null, "adError");
            throw null;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
