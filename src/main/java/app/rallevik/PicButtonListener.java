/*
 * Button handler on DongTuPicActivity. It first opens LoveButtActivity, then calls the companion's
 * emptyAction with the same activity.
 */
package app.rallevik;

import android.content.Intent;
import android.view.View;

import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPicActivity;
import com.zenroro.callerscreen.colorflash.taitity.LoveButtActivity;

public final class PicButtonListener implements View.OnClickListener {
    public final DongTuPicActivity activity;

    public PicButtonListener(DongTuPicActivity dongTuPicActivity) {
        this.activity = dongTuPicActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, LoveButtActivity.class));
        DongTuPicActivity.Companion.emptyAction(this.activity);
    }
}
