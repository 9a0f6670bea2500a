/*
 * Keeps one app-wide static reference to an OutTaiCallActivity instance.
 */
package app.device;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

public final class ActivityHolder {
    public static OutTaiCallActivity activity;
}
