/*
 * Handles clicks for the animated picture screen with one class serving two buttons: the which
 * code given at construction picks whether a click closes the target activity or runs the
 * activity's dialer request and then shows a confirmation toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.rosebrith.DongTuPicActivity;

public final class DongTuPicClickListener implements View.OnClickListener {
    /** Selects the action: 0 closes the screen, 1 requests the default dialer role. */
    public final int which;
    public final Object target;

    public DongTuPicClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ((DongTuPicActivity) this.target).finish();
                return;
            case 1:
                // The toast is shown straight after the request call returns, without waiting for
                // any outcome of the request.
                DongTuPicActivity.requestDefaultDialer((DongTuPicActivity) this.target);
                Toast.makeText((DongTuPicActivity) this.target, R.string.gif_set, Toast.LENGTH_SHORT).show();
                return;
            default:
                throw null;
        }
    }
}
