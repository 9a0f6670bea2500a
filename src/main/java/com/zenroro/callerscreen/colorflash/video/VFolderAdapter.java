/*
 * Renders one card per video folder, each with its name, a video count and a nested three-column
 * grid of previews. When a folder has videos, binding builds a fresh CommVideoAdapter over
 * folder.images. That adapter gets a VideoFolderBinding holding this adapter, the holder and the
 * folder, and the card itself gets a FolderItemClickListener with the same three.
 */
package com.zenroro.callerscreen.colorflash.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.video.folder.FolderItemClickListener;
import app.video.folder.VideoFile;
import app.video.folder.VideoFolder;
import app.video.folder.VideoFolderBinding;

public class VFolderAdapter extends RecyclerView.Adapter {

	public Context context;
	public LayoutInflater inflater;
	public int selectedPosition;

	public ArrayList<VideoFolder> folders;

	public OnFolderClickListener clickListener;

	public interface OnFolderClickListener {
	}

	public static class FolderViewHolder extends RecyclerView.ViewHolder {

		public RecyclerView videoList;
		public TextView nameView;
		public TextView countView;

		public FolderViewHolder(View itemView) {
			super(itemView);
			videoList = itemView.findViewById(R.id.folder_video_list);
			nameView = itemView.findViewById(R.id.folder_name_view);
			countView = itemView.findViewById(R.id.folder_video_count);
		}
	}

	public VFolderAdapter(Context context, ArrayList<VideoFolder> folders) {
		this.context = context;
		this.folders = folders;
		inflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching keeps the card's layout params from the
		// XML.
		View view = inflater.inflate(R.layout.view_folder_card, parent, false);
		return new FolderViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		FolderViewHolder vh = (FolderViewHolder) holder;
		VideoFolder folder = folders.get(position);
		ArrayList<VideoFile> videos = folder.images;
		vh.nameView.setText(folder.name);
		if (videos != null && !videos.isEmpty()) {
			// The count is the number of videos followed by a unit suffix.
			vh.countView.setText(videos.size() + "个");
			// Three columns match CommVideoAdapter's cap of three previews, so the previews fill a
			// single row.
			GridLayoutManager gridLayoutManager =
					new GridLayoutManager(context, 3);
			vh.videoList.setLayoutManager(gridLayoutManager);
			CommVideoAdapter adapter = new CommVideoAdapter(context, videos);
			// Stable ids come from CommVideoAdapter.getItemId, which returns the position.
			adapter.setHasStableIds(true);
			vh.videoList.setAdapter(adapter);

			adapter.clickListener = new VideoFolderBinding(this, vh, folder);
		} else {
			// A recycled card drops the previous folder's count and previews.
			vh.countView.setText("");
			vh.videoList.setAdapter(null);
		}

		vh.itemView.setOnClickListener(new FolderItemClickListener(this, vh, folder));
	}

	@Override
	public int getItemCount() {
		// A null folder list shows no cards instead of throwing.
		return folders == null ? 0 : folders.size();
	}
}
