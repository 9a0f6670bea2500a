/*
 * Shows videos in a three-column grid and preloads an interstitial ad. onCreate builds the ad with
 * an AdLoadListener and wires up the back button, a scroll listener and a VideoAdapter. It then
 * starts a VideoScanTask on a background thread, with a VideoPageFolderCallback that holds this
 * activity, and video clicks go to a VideoPageAdapterListener.
 */
package com.zenroro.callerscreen.colorflash.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import app.video.folder.AdLoadListener;
import app.video.folder.BackClickListener;
import app.video.folder.VideoFolder;
import app.video.folder.VideoPageAdapterListener;
import app.video.folder.VideoPageFolderCallback;
import app.video.folder.VideoPageScrollListener;
import app.video.folder.VideoScanTask;

public class VideoPageActivity extends AppCompatActivity {

	public RecyclerView recyclerView;
	public TextView titleView;
	public VideoAdapter adapter;
	public GridLayoutManager layoutManager;
	public ArrayList<VideoFolder> folders;

	public InterstitialAd interstitialAd;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_video_activity_video_page);
		Intent intent = getIntent();
		// The folder the caller passed under the "namephoto" key, deserialized from the intent.
		VideoFolder folder = (VideoFolder) intent.getSerializableExtra("namephoto");

		if (interstitialAd != null) {
			interstitialAd = null;
		}
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-mb-app-pub-0000000000000000/0000000000/0000000000");
		interstitialAd.setAdListener(new AdLoadListener(this));
		// Loading starts now so the ad can be ready later, and AdLoadListener receives the load
		// events.
		interstitialAd.loadAd(new AdRequest.Builder().build());

		recyclerView = findViewById(R.id.video_page_listView);
		titleView = findViewById(R.id.folder_name_view);
		findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));

		recyclerView.addOnScrollListener(new VideoPageScrollListener(this));

		layoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new VideoAdapter(this);
		// The adapter starts with no list, so the grid stays empty until its videos field is set.
		recyclerView.setAdapter(adapter);

		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		adapter.clickListener = new VideoPageAdapterListener(this);

		VideoPageFolderCallback callback = new VideoPageFolderCallback(this);
		VideoScanTask scanTask = new VideoScanTask(this, callback);
		Thread thread = new Thread(scanTask);
		thread.start();
	}
}
