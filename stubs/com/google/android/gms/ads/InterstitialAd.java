// Stand-in for the ad SDK's interstitial ad: never loads (loadAd tells the listener
// onAdFailedToLoad), isLoaded() is false, show() does nothing, nothing is sent.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Fails at once on the caller's thread; the SDK answers later, after a network request.
     */
    public void loadAd(AdRequest request) { if (listener != null) listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads")); }

    public boolean isLoaded() { return false; }

    public void show() {}
}
