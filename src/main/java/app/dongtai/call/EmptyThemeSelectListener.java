/*
 * Item click listener that ignores every click, for lists where a tap should do nothing.
 */
package app.dongtai.call;

import com.zenroro.callerscreen.colorflash.taitity.DongTuThemeAdapter;

public final class EmptyThemeSelectListener implements DongTuThemeAdapter.ItemClickListener {
    @Override
    public void onItemClick(int position) {
    }
}
