/*
 * Click handler that finishes the DongTuPageActivity it holds. The clicked view is ignored.
 */
package app.rallevik;

import android.view.View;

import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageActivity;

public final class PageCloseListener implements View.OnClickListener {
    public final DongTuPageActivity activity;

    public PageCloseListener(DongTuPageActivity dongTuPageActivity) {
        this.activity = dongTuPageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
