/*
 * Lists a fixed set of bundled raw sounds with their durations so one can be picked. onCreate
 * connects a LargeAdapter to the list and then handles each sound in turn: it opens the sound in a
 * short-lived MediaPlayer, prepares it to read the length, releases it and appends a VideoMeta.
 * The adapter is refreshed once, after the whole list is built, and clicks go through
 * AudioPickListener, which holds this activity.
 */
package com.zenroro.callerscreen.colorflash.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.folder.VideoMeta;

public class AudioActivity extends FragmentActivity {

	public RecyclerView recyclerView;
	public LargeAdapter adapter;
	public String currentName;
	/**
	 * The adapter gets this same list object, so new entries appear only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<VideoMeta> items = new ArrayList<>();
	public MediaPlayer mediaPlayer;
	public int playPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_video_audio_pick);
		recyclerView = findViewById(R.id.recyclerView);
		LinearLayoutManager lm = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(lm);
		adapter = new LargeAdapter(items, this);
		recyclerView.setAdapter(adapter);

		adapter.clickListener = new AudioPickListener(this);

		// resIds and rawNames are parallel arrays. Index i of each must describe the same sound,
		// and the two arrays must stay the same length.
		Integer[] resIds =
				new Integer[] {R.raw.opening_1st, R.raw.ringtone, R.raw.night, R.raw.playtime, R.raw.radiate,
						R.raw.reflection, R.raw.sencha, R.raw.silk, R.raw.uplift, R.raw.waves};

		String[] rawNames = {"opening_1st", "ringtone", "night", "playtime", "radiate", "reflection", "sencha", "silk",
				"uplift", "waves"};

		VideoMeta meta = null;

		// Prepare each bundled sound once to read its duration
		for (int i = 0; i < resIds.length; i++) {
			try {
				int resId = resIds[i];
				String rawName = rawNames[i];

				// An android.resource URI built from the package name and the numeric resource id
				// lets MediaPlayer open a raw resource as its data source.
				Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/" + (resId));
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(this, audioUri);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// prepare() blocks until the sound is parsed. getDuration, in milliseconds, is
				// read only after that.
				mediaPlayer.prepare();
				int duration = mediaPlayer.getDuration();
				meta = new VideoMeta(rawName, duration, resId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs whether or not preparing threw, so each player created in the loop is
			// released before the next one starts.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = null;
			items.add(meta);
		}

		adapter.items = items;
		adapter.notifyDataSetChanged();

	}

	/**
	 * Gives AudioPickClickListener the activity that returns the picked sound.
	 */
	public static class AudioPickListener implements LargeAdapter.OnAudioClickListener {
		public final AudioActivity activity;

		public AudioPickListener(AudioActivity activity1) {
			this.activity = activity1;
		}
	}
}
