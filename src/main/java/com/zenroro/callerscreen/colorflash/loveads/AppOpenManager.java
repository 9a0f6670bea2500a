/*
 * Keeps one app-open ad cached and shows it when the observed lifecycle reaches ON_START. The
 * activity callbacks record the activity most recently started or resumed, and that activity hosts
 * the ad. onStart either shows the cached ad or, when none is usable or isShowingAd is set, calls
 * loadAd. A successful load stores the ad and its load time, which isAdAvailable uses to judge
 * freshness.
 */
package com.zenroro.callerscreen.colorflash.loveads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zenroro.callerscreen.colorflash.taitity.LoveGifApp;

import java.util.Date;

import app.device.AppOpenAdCallback;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Static, so every instance shares it; this class only reads it.
     */
    public static boolean isShowingAd;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;

    public final void loadAd() {
        // Skips the request while a fresh ad is cached, so a repeated start does not replace it.
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                // Stamping the time here starts the window that isAdAvailable measures.
                AppOpenManager.this.appOpenAd = appOpenAd;
                AppOpenManager.this.loadTime = new Date().getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // Failures are ignored.
            }

            // In either failure case appOpenAd keeps its previous value, so isAdAvailable stays
            // false or expires and the next onStart requests again.
            @Override
            public void onAppOpenAdFailedToLoad(int errorCode) {
                super.onAppOpenAdFailedToLoad(errorCode);
            }
        };
        AppOpenAd.load(LoveGifApp.appContext(), "ca-mb-app-pub-0000000000000000/0000000000/0000000000", new AdRequest.Builder().build(), 1, this.loadCallback);
    }

    // A loaded ad is used for at most two hours.
    public final boolean isAdAvailable() {
        // Example: an ad loaded at time T is available up to T+7,199,999 ms and no longer at
        // T+7,200,000 ms (2 × 3,600,000).
        return this.appOpenAd != null && new Date().getTime() - this.loadTime < 3600000 * 2L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Clears the reference when any activity is destroyed, not only the recorded one.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            AppOpenAdCallback callback = new AppOpenAdCallback(this);
            AppOpenAd appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                // The host is the activity last recorded by onActivityStarted or
                // onActivityResumed, or null after a destroy with no later start.
                appOpenAd.show(this.currentActivity, callback);
            } else {
                throw new NullPointerException();
            }
        } else {
            loadAd();
        }
    }
}
