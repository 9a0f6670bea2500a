/*
 * Per-row click handler. It keeps the row's position and passes it to the DongTuThemeAdapter's
 * item click listener when the row is clicked.
 */
package app.dongtai.call;

import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.DongTuThemeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final DongTuThemeAdapter adapter;
    public final int position;

    public ThemeItemClickListener(DongTuThemeAdapter dongTuThemeAdapter, int position) {
        this.adapter = dongTuThemeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DongTuThemeAdapter.ItemClickListener itemClickListener = this.adapter.itemClickListener;
        // The adapter's listener is read at click time, so a listener set after binding still
        // applies. If none is set, the click throws.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this.position);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("onPhoneItemOnClick");
            throw null;
        }
    }
}
