/*
 * Opens LoveSetActivity for a tapped video from a LoveSpActivity's list. It passes the item's
 * image, the fixed type "video" and the item's url as extras, then shows the activity's
 * interstitial.
 */
package app.dongtai.call;

import android.content.Intent;

import app.dongtai.model.VideoInfo;

import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveSpActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSelectListener implements FlashGroupAdapter.OnItemListener {
    public final LoveSpActivity activity;

    public VideoSelectListener(LoveSpActivity loveSpActivity) {
        this.activity = loveSpActivity;
    }

    @Override
    public void onItemClick(int position) {
        // videoList is read twice. A null at either read throws, and an out-of-range position throws
        // before the activity starts.
        ArrayList<VideoInfo> videoList = this.activity.videoList;
        if (videoList == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The type is always "video" here, while ThemeSelectListener passes each item's own type.
        Intent intent = new Intent(this.activity, LoveSetActivity.class).putExtra("love_videophoto", videoList.get(position).image).putExtra("love_videotype", "video");
        ArrayList<VideoInfo> arrayList = this.activity.videoList;
        if (arrayList != null) {
            this.activity.startActivity(intent.putExtra("love_videoraw", arrayList.get(position).url));
            // The interstitial is requested only after startActivity has been called with the
            // finished intent.
            LoveSpActivity.showInterstitial(this.activity);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
