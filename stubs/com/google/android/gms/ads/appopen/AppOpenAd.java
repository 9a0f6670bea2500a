// Stand-in for the ad SDK's app-open ad: load(...) needs a context, as the SDK does, and always
// reports a LoadAdError to its callback, so no AppOpenAd is ever made; show() does nothing; nothing
// is sent.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenAd {
    private AppOpenAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        java.util.Objects.requireNonNull(context, "Context cannot be null.");
        // The callback runs inside load, on the caller's thread, while the SDK reports back later,
        // after its request.
        callback.onAppOpenAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
    }

    public void show(Activity activity, FullScreenContentCallback callback) {}

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {}

        public void onAppOpenAdFailedToLoad(LoadAdError error) {}

        public void onAppOpenAdFailedToLoad(int code) {}
    }
}
