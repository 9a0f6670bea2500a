/*
 * Timer task that, on each run, moves to the UI thread, counts one more elapsed second on the
 * activity and shows the total as "Calling：mm:ss". Scheduling and cancelling happen outside this
 * class.
 */
package app.dongtai.call;

import android.widget.TextView;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class CallTimerTask extends TimerTask {
    public final OutTaiCallActivity activity;

    public CallTimerTask(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The counter is changed inside the UI-thread runnable, not on the timer thread
                // that calls run.
                CallTimerTask.this.activity.counter++;
                int minutes = CallTimerTask.this.activity.counter / 60;
                int seconds = CallTimerTask.this.activity.counter % 60;
                TextView textView = CallTimerTask.this.activity.callingTimeText;
                if (textView != null) {
                    // Each part is zero-padded to two digits. A counter of 125 gives minutes 2 and
                    // seconds 5, shown as "02:05". Minutes past 99 print with three digits.
                    StringBuilder elapsed = new StringBuilder().append((minutes < 10 ? "0" + minutes : Integer.valueOf(minutes)).toString()).append(":");
                    Object secondsText = seconds < 10 ? "0" + seconds : Integer.valueOf(seconds);
                    textView.setText(new StringBuilder().append("Calling\uff1a").append(elapsed.append(secondsText).toString()).toString());
                    return;
                }
                // A null text view throws after the counter has already moved, so the count goes
                // up even though nothing is shown.
                Intrinsics.throwUninitializedPropertyAccessException("calling_time");
                throw null;
            }
        });
    }
}
