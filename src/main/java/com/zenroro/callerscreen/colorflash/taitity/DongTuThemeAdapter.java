/*
 * Plays a list of IntHolder entries in a RecyclerView, one item_theme row per entry, and each row
 * plays the entry's value as a raw video in its PenVideoView. onCreateViewHolder inflates a row
 * and MyViewHolder caches that row's video view. onBindViewHolder then points the view at the
 * resource and attaches prepare, completion and error listeners, or stops it when the value is
 * null. The constructor stores the caller's list reference itself, so the item count follows later
 * changes to that list.
 */
package com.zenroro.callerscreen.colorflash.taitity;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.penbean.PenVideoView;

import java.util.ArrayList;

import app.dongtai.call.ThemeItemClickListener;
import app.dongtai.call.LoopCompletionListener;
import app.dongtai.call.VideoErrorListener;
import app.dongtai.call.VideoPreparedListener;
import app.dongtai.model.IntHolder;


import kotlin.jvm.internal.Intrinsics;

public final class DongTuThemeAdapter  extends RecyclerView.Adapter
{

    public Context context;
    public ArrayList<IntHolder> beanList;
    public ItemClickListener itemClickListener;

    /**
     * Finds the row's video view once per inflated row, so binding never searches the view tree
     * again.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                View view = itemView.findViewById(R.id.temvideo_one);
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById<PenVideoView>(R.id.temvideo_one)");
                video = (PenVideoView) view;
                return;
            }
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }

        public PenVideoView video;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params come from it.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_theme, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(mCon\u2026tem_theme, parent, false)");
            return new MyViewHolder(itemView);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        ArrayList<IntHolder> arrayList = beanList;
        // The field is public and can be reassigned after construction, so a null list is possible
        // here; it ends in throwNpe, not in a count of zero.
        Integer valueOf = arrayList != null ? arrayList.size() : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  final int i) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (myViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // Position i must exist in the list; an entry whose value is null takes the else branch.
        Number num = beanList.get(i).value;
        if (num != null) {
            int intValue = num.intValue();
            VideoView videoView = myViewHolder.video;
            if (videoView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            StringBuilder append = new StringBuilder("android.resource://").append(context.getPackageName()).append('/');
            append.append(intValue);
            videoView.setVideoURI(Uri.parse(append.toString()));
            videoView.setOnPreparedListener(VideoPreparedListener.INSTANCE);
            videoView.setOnCompletionListener(LoopCompletionListener.INSTANCE);
            videoView.setOnErrorListener(new VideoErrorListener(videoView));

        } else if (myViewHolder.video != null) {
            // A recycled holder stops and drops the previous item's video.
            myViewHolder.video.stopPlayback();
            myViewHolder.video.setVideoURI(null);
        }

        // The tap handler is set in both branches, so a row without a video still reports taps at
        // its position.
        myViewHolder.itemView.setOnClickListener(new ThemeItemClickListener(this, i));
    }

    public interface ItemClickListener {

        void onItemClick(int i);
    }

    /**
     * Both arguments are required; a null one throws with its name before any field is set.
     */
    public DongTuThemeAdapter(Context context, ArrayList<IntHolder> beanList) {
        super();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "mContext");
            throw null;
        }
        if (beanList == null) {
            Intrinsics.checkNotNullParameter(null, "mBeanList");
            throw null;
        }
        this.context = context;
        this.beanList = beanList;
    }



}
