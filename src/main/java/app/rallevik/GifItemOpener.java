/*
 * When a GIF in DongTuPageActivity is tapped, opens DongTuPicActivity with the whole page data and
 * the tapped position as extras.
 */
package app.rallevik;

import android.content.Intent;

import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageActivity;
import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageAdapter;
import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPicActivity;
import com.zenroro.callerscreen.colorflash.rosebrith.PageDongTuData;

import kotlin.jvm.internal.Intrinsics;

public final class GifItemOpener implements DongTuPageAdapter.OnItemClickListener {
    public final DongTuPageActivity activity;

    public GifItemOpener(DongTuPageActivity dongTuPageActivity) {
        this.activity = dongTuPageActivity;
    }

    @Override
    public void onItemClick(int i) {
        DongTuPageActivity dongTuPageActivity = this.activity;
        Intent intent = new Intent(this.activity, DongTuPicActivity.class);
        PageDongTuData pageDongTuData = this.activity.pageData;
        // A null pageData throws and no screen opens. The position is passed on without a range
        // check, so the opened screen receives it as given.
        if (pageDongTuData != null) {
            dongTuPageActivity.startActivity(intent.putExtra("lovedata_file", pageDongTuData).putExtra("lovedata_position", i));
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
