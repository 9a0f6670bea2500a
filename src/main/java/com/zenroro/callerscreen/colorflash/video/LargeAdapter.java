/*
 * Binds sound entries to rows that show a name and a formatted duration. onBindViewHolder turns
 * the millisecond duration into a clock string. It then attaches an AudioPickClickListener that
 * carries this adapter and the row position.
 */
package com.zenroro.callerscreen.colorflash.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import app.video.folder.AudioPickClickListener;
import app.video.folder.VideoMeta;

public class LargeAdapter extends RecyclerView.Adapter {

	public ArrayList<VideoMeta> items;

	public Context context;

	public LargeAdapter(ArrayList<VideoMeta> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public TextView durationView;

		public ViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.video_item_title);
			durationView = itemView.findViewById(R.id.video_item_duration);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.lib_video_pick_large_item, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
		ViewHolder vh = (ViewHolder) holder;
		String durationStr = "00:00";
		long time = items.get(position).duration;
		// Durations of zero or less, or of a day or more, keep the "00:00" text.
		if (time > 0 && time < 3600 * 1000 * 24) {
			// Fractions of a second are dropped. For example, 3725000 ms gives 3725 s, which is
			// seconds 5, minutes 2 and hours 1, shown as 1:02:05. 95000 ms has no hours and shows
			// as 01:35.
			int totalSeconds = (int) (time / 1000);
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			int hours = totalSeconds / 3600;
			StringBuilder stringBuilder = new StringBuilder();
			// A new Formatter on each bind means every string starts from an empty buffer, and the
			// default locale decides the digits.
			Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());

			if (hours > 0) {
				durationStr = mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
			} else {
				durationStr = mFormatter.format("%02d:%02d", minutes, seconds).toString();
			}
		}
		vh.durationView.setText(durationStr);
		vh.titleView.setText(items.get(position).name);

		// A new listener is made on each bind and holds the position as it was bound.
		vh.itemView.setOnClickListener(new AudioPickClickListener(this,position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public interface OnAudioClickListener {
	}

	public LargeAdapter.OnAudioClickListener clickListener;
}
