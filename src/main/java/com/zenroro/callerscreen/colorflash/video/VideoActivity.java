/*
 * Shows the video folder screen. onCreate sets the layout and starts a VideoScanTask on a new
 * background thread, with an ActivityFolderCallback that holds this activity. The back button
 * finishes the screen.
 */
package com.zenroro.callerscreen.colorflash.video;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.folder.ActivityFolderCallback;
import app.video.folder.VideoFolder;
import app.video.folder.VideoScanTask;

public class VideoActivity extends AppCompatActivity {

	public RecyclerView recyclerView;
	public ArrayList<VideoFolder> folders;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lib_video_activity_video_folder);
		recyclerView = findViewById(R.id.folder_recycler_view);

		ActivityFolderCallback cb = new ActivityFolderCallback(this);
		VideoScanTask scanTask = new VideoScanTask(this, cb);
		// A plain thread keeps the scan off the main thread, but it is not tied to the activity's
		// lifecycle.
		Thread thread = new Thread(scanTask);
		thread.start();

		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
