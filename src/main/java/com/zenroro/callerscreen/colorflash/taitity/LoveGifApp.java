/*
 * Sets up process-wide ad state. onCreate stores the application context for appContext(),
 * registers AppOpenManager for both activity callbacks and the process lifecycle, starts
 * AppsFlyer, and starts one app-open ad load. The load result goes to whichever of
 * onLoadAdCompleteListener and onMoveToCompleteListener is set when the callback fires; a listener
 * set after that is never called. showAd later consumes the cached ad.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zenroro.callerscreen.colorflash.loveads.AppOpenManager;

import app.device.DeviceInfo;

/**
 * The application: starts the tracker and the app-open-ad managers, and tells the splash screen
 * whether an app-open ad has loaded.
 */
public final class LoveGifApp extends Application {
    /**
     * Set by AdEventListener while an interstitial is on screen and cleared when it closes.
     */
    public static boolean adShowing;
    public static boolean isRequestingPermission;
    /**
     * Held statically so code without a Context can call appContext(). It is null until onCreate
     * runs.
     */
    private static Context context;

    public OnLoadAdCompleteListener onLoadAdCompleteListener;
    public OnMoveToCompleteListener onMoveToCompleteListener;
    public AppOpenAdManager appOpenAdManager;

    public static Context appContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The manager shows a cached ad whenever the process comes to the foreground.
        AppOpenManager appOpenManager = new AppOpenManager();
        registerActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
        // init must come before start; no conversion listener is passed.
        AppsFlyerLib.getInstance().init(DeviceInfo.INSTANCE.getTrackingKey(), null, this);
        AppsFlyerLib.getInstance().start(this);
        appOpenAdManager = new AppOpenAdManager();
        // The load starts before any activity exists, so its callback can arrive before or after
        // the splash sets its listeners.
        appOpenAdManager.loadAd(this);
    }

    public interface OnLoadAdCompleteListener {
        void showAppOpenAd();
    }

    public interface OnMoveToCompleteListener {
        void navigateHome();
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Loads one app-open ad for the splash screen and shows it when asked.
     */
    public final class AppOpenAdManager {
        public AppOpenAd appOpenAd;

        public void loadAd(Context context) {
            AppOpenAd.load(context, "ca-mb-app-pub-0000000000000000/0000000000/0000000000",
                new AdRequest.Builder().build(), 1, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Cached for showAd. A later successful load replaces it.
                        appOpenAd = ad;
                        if (onLoadAdCompleteListener != null) {
                            onLoadAdCompleteListener.showAppOpenAd();
                        }
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load sends the caller home with no retry here.
                        if (onMoveToCompleteListener != null) {
                            onMoveToCompleteListener.navigateHome();
                        }
                    }
                });
        }

        /** Shows the loaded ad once; the listener runs when it is dismissed, or at once without one. */
        public void showAd(Activity activity, final OnShowAdCompleteListener listener) {
            AppOpenAd ad = appOpenAd;
            // With no ad, or while AppOpenManager is showing one, the listener runs at once, so
            // the caller never waits.
            if (ad == null || AppOpenManager.isShowingAd) {
                listener.onShowAdComplete();
                return;
            }
            // Cleared before showing, so an ad is shown at most once. Another loadAd is needed
            // before the next show.
            appOpenAd = null;
            ad.show(activity, new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    AppOpenManager.isShowingAd = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    AppOpenManager.isShowingAd = false;
                    listener.onShowAdComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // When the ad fails to show, onAdShowedFullScreenContent never ran and
                    // isShowingAd is still false, so only the listener needs calling.
                    listener.onShowAdComplete();
                }
            });
        }
    }
}
