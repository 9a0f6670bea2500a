/*
 * Runs the splash screen. It plays the bundled intro video, which starts only after its first info
 * event through VideoPreparedListener and InfoLoopListener, and runs a loading countdown shown in
 * the loading text. It registers itself on the LoveGifApp application as both the ad-load and
 * move-to listener; showAppOpenAd passes an app-open ad to the application's manager and goes home
 * when it finishes, while navigateHome goes home at once. onResume starts the countdown, onPause
 * and onDestroy cancel it, and views are fetched through the findCachedView map.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView;

import java.util.HashMap;

import app.dongtai.call.LoadingCountdownTimer;

/**
 * Splash screen: plays an intro video with a countdown, then opens the home screen.
 */
public final class MainActivity extends AppCompatActivity implements LoveGifApp.OnLoadAdCompleteListener, LoveGifApp.OnMoveToCompleteListener {
    public long timerStart;
    public CountDownTimer countDownTimer;
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            // translucent status bar
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        this.setContentView(R.layout.activity_main);
        Application application = this.getApplication();
        LoveGifApp app = application instanceof LoveGifApp ? (LoveGifApp) application : null;
        // Registering here lets the application call back into this activity through the two
        // listener methods below.
        app.onLoadAdCompleteListener = this;
        app.onMoveToCompleteListener = this;
        TextView timerView = this.findViewById(R.id.loading_text);
        this.countDownTimer = new LoadingCountdownTimer(this, timerView, 3L, 1000L * 3L, 1000L);
        String videoPath = "android.resource://" + this.getPackageName() + "/" + R.raw.intro;
        ((PenVideoView) this.findCachedView(R.id.video_main)).setVideoURI(Uri.parse(videoPath));
        ((PenVideoView) this.findCachedView(R.id.video_main)).setOnPreparedListener(VideoPreparedListener.instance);
        ((PenVideoView) this.findCachedView(R.id.video_main)).start();
    }

    /**
     * Looks a view up once and keeps it in viewCache keyed by id, creating the map on first use. A
     * null result from findViewById is stored too, but because get then returns null again, the
     * lookup is repeated on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void showAppOpenAd() {
        Application application = this.getApplication();
        LoveGifApp app = application instanceof LoveGifApp ? (LoveGifApp) application : null;
        // Without a LoveGifApp application, nothing happens here.
        if (app != null) {
            LoveGifApp.OnShowAdCompleteListener listener = new LoveGifApp.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                    MainActivity.this.goHome();
                }
            };
            LoveGifApp.AppOpenAdManager appOpenAdManager = app.appOpenAdManager;
            appOpenAdManager.showAd(this, listener);
        }
    }

    @Override
    public void navigateHome() {
        this.goHome();
    }

    /**
     * Finishing removes the splash from the back stack, so Back from HomeActivity does not return
     * to it.
     */
    public final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((PenVideoView) this.findCachedView(R.id.video_main)).stopPlayback();
        // Nulling the field after cancel keeps the null checks in onPause and onResume from
        // touching a discarded timer.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the video position, so start in onResume continues from there.
        VideoView videoView = (PenVideoView) this.findCachedView(R.id.video_main);
        videoView.pause();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ((PenVideoView) this.findCachedView(R.id.video_main)).start();
        if (this.countDownTimer != null) {
            // CountDownTimer.start begins again from the full duration. Each resume therefore
            // restarts the countdown; the first resume right after onCreate starts it.
            this.countDownTimer.start();
        }

    }
}
