/*
 * Click handler that finishes the LoveButtActivity it was built with. The clicked view is ignored,
 * so any view can use it.
 */
package app.dongtai.call;

import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.LoveButtActivity;

public final class ButtCloseListener implements View.OnClickListener {
    public final LoveButtActivity activity;

    public ButtCloseListener(LoveButtActivity loveButtActivity) {
        this.activity = loveButtActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
