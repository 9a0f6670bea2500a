package app.dongtai.call;

import android.content.Intent;

import com.zenroro.callerscreen.colorflash.taitity.DongTaiCallActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;

/**
 * Opens the setting screen for the tapped theme.
 */
public final class ThemeSelectListener implements FlashGroupAdapter.OnItemListener {
    public final DongTaiCallActivity activity;

    public ThemeSelectListener(DongTaiCallActivity dongTaiCallActivity) {
        this.activity = dongTaiCallActivity;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes dataList, and an out-of-range position throws before anything starts. The
        // theme's image, type and url go as extras.
        this.activity.startActivity(new Intent(this.activity, LoveSetActivity.class).putExtra("love_videophoto", this.activity.dataList.get(position).image).putExtra("love_videotype", this.activity.dataList.get(position).type).putExtra("love_videoraw", this.activity.dataList.get(position).url));
        // The interstitial is requested only after the setting screen has been started.
        DongTaiCallActivity.showInterstitial(this.activity);
    }
}
