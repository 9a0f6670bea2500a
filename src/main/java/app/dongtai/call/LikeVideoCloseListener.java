/*
 * Click handler that finishes the LikeVideoActivity it holds. The clicked view is ignored.
 */
package app.dongtai.call;

import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.LikeVideoActivity;

public final class LikeVideoCloseListener implements View.OnClickListener {
    public final LikeVideoActivity activity;

    public LikeVideoCloseListener(LikeVideoActivity likeVideoActivity) {
        this.activity = likeVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
