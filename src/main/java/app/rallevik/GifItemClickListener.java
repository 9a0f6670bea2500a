/*
 * Per-item click handler. It keeps the item's position and passes it to the DongTuPageAdapter's
 * listener when the item is clicked.
 */
package app.rallevik;

import android.view.View;

import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPageAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class GifItemClickListener implements View.OnClickListener {
    public final DongTuPageAdapter adapter;
    public final int position;

    public GifItemClickListener(DongTuPageAdapter dongTuPageAdapter, int i) {
        this.adapter = dongTuPageAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DongTuPageAdapter.OnItemClickListener onItemClickListener = this.adapter.listener;
        // The listener is read at click time. If the adapter has none, the click throws and
        // nothing is opened.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this.position);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onGifItemOnClick");
            throw null;
        }
    }
}
