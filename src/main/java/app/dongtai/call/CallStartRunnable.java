/*
 * Runnable that switches the OutTaiCallActivity's audio to the speaker through its callHelper,
 * then shows the ongoing-call state.
 */
package app.dongtai.call;

import app.device.AudioRouter;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CallStartRunnable implements Runnable {
    public final OutTaiCallActivity activity;

    public CallStartRunnable(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    @Override
    public final void run() {
        AudioRouter audioRouter = this.activity.callHelper;
        // The speaker is enabled before the call is shown. A null callHelper throws here, before
        // either step, so the call screen is never switched.
        if (audioRouter != null) {
            audioRouter.enableSpeaker();
            OutTaiCallActivity.showOngoingCall(this.activity);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
