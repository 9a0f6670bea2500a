/*
 * A VideoView whose measured size is the space its parent offers, not a size fitted to the video's
 * aspect ratio.
 */
package com.zenroro.callerscreen.colorflash.penbean;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

public final class PenVideoView extends VideoView {

    public PenVideoView(Context context) {
        super(context);
    }

    public PenVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public PenVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with 0 takes the spec size for EXACTLY or AT_MOST (AT_MOST 1080 gives
        // 1080) and 0 for UNSPECIFIED, replacing super's result.
        setMeasuredDimension(View.getDefaultSize(0,widthMeasureSpec),  View.getDefaultSize(0,heightMeasureSpec));
    }
}
