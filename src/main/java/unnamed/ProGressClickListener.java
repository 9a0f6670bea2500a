/*
 * Handles the download progress screen's two buttons by which code, reporting result code 1002 to
 * the starting activity before finishing in both exit paths. Closing always returns; the apply
 * button returns only once the activity's download label reads exactly "Apply it", so clicks while
 * it shows anything else are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.ProGressActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProGressClickListener implements View.OnClickListener {
    /** Selects the action: 0 closes the screen, 1 applies once the download is done. */
    public final int which;
    public final Object target;

    public ProGressClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ((ProGressActivity) this.target).setResult(1002, new Intent());
                ((ProGressActivity) this.target).finish();
                return;
            case 1:
                CharSequence text = ProGressActivity.getDownloadNumber((ProGressActivity) this.target).getText().toString();
                // The match is exact and case-sensitive, so any other label text, such as a
                // progress figure, leaves the screen open.
                if (Intrinsics.areEqual("Apply it", text)) {
                    ((ProGressActivity) this.target).setResult(1002, new Intent());
                    ((ProGressActivity) this.target).finish();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
