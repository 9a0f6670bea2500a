/*
 * Shows preview thumbnails for one folder's videos, at most three of them. Each bound item loads
 * the file at VideoFile.path into its ImageView through Glide. It also gets a
 * CommVideoClickListener that holds this adapter.
 */
package com.zenroro.callerscreen.colorflash.video;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.video.folder.CommVideoClickListener;
import app.video.folder.VideoFile;

public class CommVideoAdapter extends RecyclerView.Adapter {

	public CommVideoAdapter(Context context, ArrayList<VideoFile> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getItemViewType(int position){
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Context context;

	public ArrayList<VideoFile> videos;

	public CommVideoAdapter.OnVideoClickListener clickListener;

	public interface OnVideoClickListener {
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView thumbnail;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.thumbnail);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_folder_grid_video, null);
		return new CommVideoAdapter.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		CommVideoAdapter.ViewHolder vh = (CommVideoAdapter.ViewHolder) holder;
		final VideoFile video = videos.get(position);
		Glide.with(context).load(Uri.fromFile(new File(video.path))).into(vh.thumbnail);

		vh.itemView.setOnClickListener(new CommVideoClickListener(this));
	}

	@Override
	public int getItemCount() {
		// Caps the previews at three: five videos give three items, and two videos give two.
		if (videos.size() >= 3) return 3;
		return videos.size();
	}
}
