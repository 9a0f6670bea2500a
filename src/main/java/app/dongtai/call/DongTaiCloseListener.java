/*
 * Click handler that finishes the DongTaiCallActivity it holds. The clicked view is ignored.
 */
package app.dongtai.call;

import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.DongTaiCallActivity;

public final class DongTaiCloseListener implements View.OnClickListener {
    public final DongTaiCallActivity activity;

    public DongTaiCloseListener(DongTaiCallActivity dongTaiCallActivity) {
        this.activity = dongTaiCallActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
