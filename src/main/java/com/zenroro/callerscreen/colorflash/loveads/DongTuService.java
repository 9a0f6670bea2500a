/*
 * Connects the system's telecom callbacks to the call screen. Each added call is stored in
 * AudioRouter.currentCall, classed by its state, and passed with its number to OutTaiCallActivity.
 * Removing a call finishes whatever activity ActivityHolder holds and clears the stored call. Only
 * one call is tracked, so a newly added call replaces the stored one.
 */
package com.zenroro.callerscreen.colorflash.loveads;

import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallService;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

import app.device.ActivityHolder;
import app.device.AudioRouter;

/**
 * The in-call service: shows the call screen for each call the system adds and closes it when the
 * call goes.
 */
public final class DongTuService extends InCallService {
    public enum PhoneTypes { CALL_IN, CALL_OUT }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        AudioRouter.currentCall = call;
        // A ringing call is incoming; any other new call is one this phone places.
        PhoneTypes type = call.getState() == Call.STATE_RINGING ? PhoneTypes.CALL_IN : PhoneTypes.CALL_OUT;
        Uri handle = call.getDetails().getHandle();
        // NEW_TASK is needed because a service has no task to start into. A call without a handle
        // still sends the number extra, with a null value.
        startActivity(new Intent(this, OutTaiCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Intent.EXTRA_PHONE_NUMBER, handle != null ? handle.getSchemeSpecificPart() : null)
            .putExtra(Intent.EXTRA_MIME_TYPES, type));
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        if (ActivityHolder.activity != null) {
            ActivityHolder.activity.finish();
        }
        AudioRouter.currentCall = null;
    }
}
