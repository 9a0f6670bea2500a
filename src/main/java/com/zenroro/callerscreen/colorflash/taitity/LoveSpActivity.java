/*
 * Builds the download screen. When the network is up it loads an interstitial ad, then reads every
 * row of the local "video" table into VideoInfo items for a grid, and places a header of four
 * looping bundled videos above it. Each header tile opens LoveSetActivity for its raw resource and
 * then shows the interstitial through showInterstitial, which allows for an ad that was never
 * created. The grid view comes from a lazy lookup that is first read after setContentView, and
 * onPause stops all four header videos, which onCreate must already have assigned.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.penbean.LoveGirdView;
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView;

import app.device.DeviceInfo;
import app.device.VideoDatabaseHelper;
import app.dongtai.call.AdEventListener;
import app.dongtai.call.FlashGroupAdapter;
import app.dongtai.call.VideoSelectListener;
import app.dongtai.model.VideoInfo;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.LoveSpClickListener;

/**
 * Shows the bundled preview videos above a grid of the downloaded videos.
 */
public final class LoveSpActivity extends AppCompatActivity {

    /**
     * Resolved on the first getValue and cached afterwards; reading it before setContentView would
     * cache a null view.
     */
    public final Lazy<LoveGirdView> localGridView$delegate;
    /**
     * Filled once in onCreate from the database and handed to the adapter.
     */
    public ArrayList<VideoInfo> videoList;
    public FlashGroupAdapter adapter;
    public InterstitialAd interstitialAd;
    public PenVideoView videoOne;
    public PenVideoView videoTwo;
    public PenVideoView videoThree;
    public PenVideoView videoFour;
    public RelativeLayout videoOneView;
    public RelativeLayout videoTwoView;
    public RelativeLayout videoThreeView;
    public RelativeLayout videoFourView;

    public LoveSpActivity() {
        this.localGridView$delegate = LazyKt.lazy(new Function0<LoveGirdView>() {
            @Override
            public LoveGirdView invoke() {
                return (LoveGirdView) LoveSpActivity.this.findViewById(R.id.local_gridView);
            }
        });
    }

    public final void setupVideo(PenVideoView video, final int videoRaw, int mode, RelativeLayout layout) {
        String videoPath = "android.resource://" + this.getPackageName() + '/' + videoRaw;
        video.setVideoURI(Uri.parse(videoPath));
        video.setOnPreparedListener(PreparedLoopListener.plain);
        video.setOnCompletionListener(LoopCompletionListener.INSTANCE);
        // Returning true from the error listener marks the error handled, so the completion
        // listener is not called for that failure.
        video.setOnErrorListener(new ErrorResetListener(video));
        // Mode 2 videos loop without sound
        if (mode == 2) {
            // This replaces the plain listener set above, since the view keeps only the last
            // prepared listener; any mode other than 2 keeps the plain one, so the mode 1 tile
            // plays with sound.
            video.setOnPreparedListener(PreparedLoopListener.muted);
        }

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Activity activity = LoveSpActivity.this;
                // The raw id travels as the love_videoraw extra, alongside a fixed love_videotype
                // marker; the ad is shown only after the new activity has been started.
                Intent intent = (new Intent(LoveSpActivity.this, LoveSetActivity.class)).putExtra("love_videoraw", videoRaw);
                DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
                activity.startActivity(intent.putExtra("love_videotype", "love_videotype"));
                LoveSpActivity.showInterstitial(LoveSpActivity.this);
            }
        });
    }

    /**
     * Shows the interstitial ad if it has finished loading.
     */
    public static final void showInterstitial(LoveSpActivity activity) {
        InterstitialAd interstitialAd = activity.interstitialAd;
        // The ad exists only when onCreate found a network, and show is called only once loading
        // has finished, so a missing or unloaded ad is skipped.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_love_sp);
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        // Without a network no ad is built, which leaves interstitialAd null for showInterstitial
        // to skip.
        if (DeviceInfo.isNetworkAvailable(this)) {
            if (this.interstitialAd != null) {
                this.interstitialAd = null;
            }

            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            this.interstitialAd.setAdListener(new AdEventListener(this));
            this.interstitialAd.loadAd((new AdRequest.Builder()).build());
        }

        this.findViewById(R.id.back).setOnClickListener(new LoveSpClickListener(0, this));
        View nameView = this.findViewById(R.id.name);
        ((TextView) nameView).setText("Download");
        View privacy = this.findViewById(R.id.privacy);
        privacy.setVisibility(View.VISIBLE);
        privacy.setOnClickListener(new LoveSpClickListener(1, this));
        SQLiteDatabase sqLiteDatabase = VideoDatabaseHelper.companion.getDatabase(this, true);
        ArrayList<VideoInfo> list = new ArrayList<>();
        // Null arguments select every column and every row of the video table, with no filter or
        // ordering.
        Cursor cursor = sqLiteDatabase.query("video", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);

        while (cursor.moveToNext()) {
            String srcId = cursor.getString(cursor.getColumnIndex("id"));
            String srcVideoPath = cursor.getString(cursor.getColumnIndex("videoPath"));
            String srcImgPath = cursor.getString(cursor.getColumnIndex("imgPath"));
            // Each row becomes a type 1 item tagged "data"; an empty table gives an empty grid
            // below the header.
            list.add(new VideoInfo(1, srcId, srcVideoPath, srcImgPath, "data"));
        }

        // The cursor is closed before the database it reads from.
        cursor.close();
        sqLiteDatabase.close();
        this.videoList = list;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent so it can be attached as the grid header.
        View headView = inflater.inflate(R.layout.header_love_sp, null);
        this.videoOne = (PenVideoView) headView.findViewById(R.id.video_one);
        this.videoTwo = (PenVideoView) headView.findViewById(R.id.video_two);
        this.videoThree = (PenVideoView) headView.findViewById(R.id.video_three);
        this.videoFour = (PenVideoView) headView.findViewById(R.id.video_four);
        this.videoOneView = (RelativeLayout) headView.findViewById(R.id.video_one_view);
        this.videoTwoView = (RelativeLayout) headView.findViewById(R.id.video_two_view);
        this.videoThreeView = (RelativeLayout) headView.findViewById(R.id.video_three_view);
        this.videoFourView = (RelativeLayout) headView.findViewById(R.id.video_four_view);
        // Only this first tile uses mode 1 and keeps its sound; the other three use mode 2 and are
        // muted.
        this.setupVideo(this.videoOne, R.raw.rose3, 1, this.videoOneView);
        this.setupVideo(this.videoTwo, R.raw.intro, 2, this.videoTwoView);
        this.setupVideo(this.videoThree, R.raw.rose4, 2, this.videoThreeView);
        this.setupVideo(this.videoFour, R.raw.rose2, 2, this.videoFourView);
        // First read of the lazy grid view, after setContentView has installed the layout.
        LoveGirdView gridView = this.localGridView$delegate.getValue();
        gridView.addHeaderView(headView);
        this.adapter = new FlashGroupAdapter(this, this.videoList);
        gridView = this.localGridView$delegate.getValue();
        gridView.setAdapter(this.adapter);
        this.adapter.onItemListener = new VideoSelectListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PenVideoView video = this.videoOne;
        // stopPlayback releases each view's player rather than pausing it.
        video.stopPlayback();
        video = this.videoTwo;
        video.stopPlayback();
        this.videoThree.stopPlayback();
        this.videoFour.stopPlayback();
    }
}
