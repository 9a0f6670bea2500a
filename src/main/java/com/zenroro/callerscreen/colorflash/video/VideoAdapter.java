/*
 * Grid adapter over a flat list of video files. Each row loads a thumbnail from VideoFile.path
 * with Glide. It also gets a VideoItemClickListener holding this adapter, the video and the
 * holder.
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

import app.video.folder.VideoFile;
import app.video.folder.VideoItemClickListener;

/**
 * 所有视频的列表
 */
public class VideoAdapter extends RecyclerView.Adapter {

	public VideoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public Context context;
	public LayoutInflater inflater;

	/**
	 * The constructor does not set this list, so until it is set getItemCount reports zero and no
	 * row is bound.
	 */
	public ArrayList<VideoFile> videos;

	public OnVideoItemClickListener clickListener;

	public interface OnVideoItemClickListener {
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated against the parent without attaching, so the layout params from the XML apply.
		View view = inflater.inflate(R.layout.view_folder_video_item, parent, false);
		return new VideoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		VideoViewHolder vh = (VideoViewHolder) holder;
		VideoFile video = videos.get(position);
		// Uri.fromFile wraps the local path as a file URI. Glide loads the image off the main
		// thread and then sets it into the view.
		Glide.with(context).load(Uri.fromFile(new File(video.path))).into(vh.thumbnail);

		vh.itemView.setOnClickListener(new VideoItemClickListener(this, video, vh));
	}

	@Override
	public int getItemCount() {
		return videos == null ? 0 : videos.size();
	}

	public static class VideoViewHolder extends RecyclerView.ViewHolder {

		public ImageView thumbnail;

		public VideoViewHolder(@NonNull View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.video_thumbnail);
		}
	}
}
