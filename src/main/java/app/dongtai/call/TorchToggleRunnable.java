/*
 * Runnable that reschedules itself to blink a camera torch for OutTaiCallActivity through the
 * android.hardware.Camera API. Each run advances the activity's flashStep, sets the flash mode to
 * torch on even steps and off on odd ones, then posts itself on the activity's handler with a
 * delay taken from flashDelays. The camera, its parameters, the handler and the step counter all
 * live on the activity and are shared with it.
 */
package app.dongtai.call;

import android.hardware.Camera;
import android.os.Handler;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TorchToggleRunnable implements Runnable {
    public final OutTaiCallActivity activity;

    public TorchToggleRunnable(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    // Switches the torch on and off in turn and reschedules itself with the next delay.
    @Override
    public void run() {
        OutTaiCallActivity outTaiCallActivity = this.activity;
        // The step goes up before the parity test. Starting from 0, the first run sees 1 and
        // switches the torch off; the next sees 2 and switches it on.
        if (++outTaiCallActivity.flashStep % 2 == 0) {
            Camera camera = this.activity.camera;
            if (camera != null) {
                // Parameters are fetched fresh on each run and stored back on the activity before
                // the mode changes.
                this.activity.cameraParameters = camera.getParameters();
                Camera.Parameters cameraParameters = this.activity.cameraParameters;
                if (cameraParameters != null) {
                    cameraParameters.setFlashMode("torch");
                    Camera camera2 = this.activity.camera;
                    if (camera2 != null) {
                        camera2.setParameters(this.activity.cameraParameters);
                        Camera camera3 = this.activity.camera;
                        if (camera3 != null) {
                            // Preview is started only in the torch branch; the off branch just
                            // applies the new mode.
                            camera3.startPreview();
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Camera camera4 = this.activity.camera;
            if (camera4 != null) {
                this.activity.cameraParameters = camera4.getParameters();
                Camera.Parameters cameraParameters2 = this.activity.cameraParameters;
                if (cameraParameters2 != null) {
                    cameraParameters2.setFlashMode("off");
                    Camera camera5 = this.activity.camera;
                    if (camera5 != null) {
                        camera5.setParameters(this.activity.cameraParameters);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        OutTaiCallActivity outTaiCallActivity2 = this.activity;
        Handler handler = outTaiCallActivity2.handler;
        if (handler != null) {
            long[] flashDelays = outTaiCallActivity2.flashDelays;
            if (flashDelays == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgflashtime");
                throw null;
            }
            // The delay index wraps at 18: step 17 uses flashDelays[17] and step 18 uses
            // flashDelays[0], so flashDelays needs at least 18 entries. A null camera, parameters
            // or handler throws, and the runnable is not posted again.
            handler.postDelayed(this, flashDelays[outTaiCallActivity2.flashStep % 18]);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
