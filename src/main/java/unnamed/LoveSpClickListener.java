/*
 * Serves two buttons on one screen through the which code: one closes the activity, the other
 * passes a fixed privacy policy address to whichever app handles a VIEW intent, such as a browser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.LoveSpActivity;

public final class LoveSpClickListener implements View.OnClickListener {
    /** Selects the action: 0 closes the screen, 1 opens the linked document. */
    public final int which;
    public final Object target;

    public LoveSpClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ((LoveSpActivity) this.target).finish();
                return;
            case 1:
                ((LoveSpActivity) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/document/privacy-policy")));
                return;
            default:
                throw null;
        }
    }
}
