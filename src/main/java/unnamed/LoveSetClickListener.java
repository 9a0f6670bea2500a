/*
 * Routes clicks on the settings screen to one of two actions picked by the which code: closing the
 * activity, or a one second flash and vibration run once every camera permission is held. Missing
 * permissions are requested instead, and the activity's permission result callback gets request
 * code 302 to match them.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;

import app.device.DeviceInfo;

public final class LoveSetClickListener implements View.OnClickListener {
    /** Selects the action: 0 closes the screen, 1 checks or requests the permissions. */
    public final int which;
    public final Object target;

    public LoveSetClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ((LoveSetActivity) this.target).finish();
                return;
            case 1:
                // Runtime permissions exist only from API 23, so on older devices this button does
                // nothing at all.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (DeviceInfo.hasAllPermissions(((LoveSetActivity) this.target).cameraPermissions, (LoveSetActivity) this.target)) {
                        ((LoveSetActivity) this.target).startFlashAndVibrate(1000L);
                    } else {
                        ActivityCompat.requestPermissions((LoveSetActivity) this.target, ((LoveSetActivity) this.target).cameraPermissions, 302);
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
