/*
 * Drives the call screen's two buttons, chosen by the which code. Both paths act on the call held
 * in AudioRouter's static currentCall, then tear down state the activity owns: the pending start
 * task on its handler, the camera and the vibrator. Declining also cancels the ongoing-call timer,
 * resets the counter, pauses the background video and closes the screen, while answering turns on
 * the speaker and switches to the ongoing call view.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

import java.util.Timer;

import app.device.AudioRouter;
import kotlin.jvm.internal.Intrinsics;

public final class OutTaiCallClickListener implements View.OnClickListener {
    /** Selects the action: 0 declines or ends the call, 1 answers it. */
    public final int which;
    public final Object target;

    public OutTaiCallClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast once up front, so a target of the wrong type fails before either
        // branch runs.
        OutTaiCallActivity activity = (OutTaiCallActivity) this.target;
        AudioRouter callHelper;
        Call call;
        Runnable startTask;
        Handler handler;
        Vibrator vibrator;
        Timer onGoingCallTimer;
        switch (this.which) {
            case 0:
                // callHelper must be set even though this branch disconnects through the static
                // current call rather than through the helper.
                if (activity.callHelper == null) {
                    Intrinsics.throwNpe();
                }
                call = AudioRouter.currentCall;
                // A null current call is skipped, so the cleanup below still runs when there is no
                // call to end.
                if (call != null) {
                    call.disconnect();
                }
                vibrator = activity.vibrator;
                if (vibrator == null) {
                    Intrinsics.throwNpe();
                }
                vibrator.cancel();
                startTask = activity.startTask;
                if (startTask != null) {
                    handler = activity.handler;
                    if (handler == null) {
                        Intrinsics.throwNpe();
                    }
                    handler.removeCallbacks(startTask);
                }
                // Releasing and then nulling the camera means a later null check sees it as gone
                // and never releases it twice.
                if (activity.camera != null) {
                    activity.camera.release();
                    activity.camera = null;
                }
                onGoingCallTimer = activity.onGoingCallTimer;
                // onGoingCallTimer is a late-initialised property, so declining before it has been
                // set throws here instead of finishing the screen.
                if (onGoingCallTimer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onGoingCallTimer");
                }
                onGoingCallTimer.cancel();
                activity.counter = 0;
                OutTaiCallActivity.getBgVideoView(activity).pause();
                activity.finish();
                return;
            case 1:
                callHelper = activity.callHelper;
                if (callHelper == null) {
                    Intrinsics.throwNpe();
                }
                call = AudioRouter.currentCall;
                if (call != null) {
                    // The speaker is turned on only when there was a call to answer; the cleanup
                    // and the switch to the ongoing view run either way.
                    call.answer(VideoProfile.STATE_AUDIO_ONLY);
                    callHelper.enableSpeaker();
                }
                startTask = activity.startTask;
                if (startTask != null) {
                    handler = activity.handler;
                    if (handler == null) {
                        Intrinsics.throwNpe();
                    }
                    handler.removeCallbacks(startTask);
                }
                Camera camera = activity.camera;
                if (camera != null) {
                    camera.release();
                    activity.camera = null;
                }
                vibrator = activity.vibrator;
                if (vibrator == null) {
                    Intrinsics.throwNpe();
                }
                vibrator.cancel();
                OutTaiCallActivity.showOngoingCall(activity);
                return;
            default:
                throw null;
        }
    }
}
