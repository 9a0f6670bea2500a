package app.dongtai.call;

import android.widget.TextView;

import com.zenroro.callerscreen.colorflash.taitity.OutTaiCallActivity;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ticks a call timer and shows the elapsed time as "Calling：MM:SS".
 */
public final class CallTimerTask extends TimerTask {
    public final OutTaiCallActivity activity;

    public CallTimerTask(OutTaiCallActivity outTaiCallActivity) {
        this.activity = outTaiCallActivity;
    }

    @Override
    public void run() {
        // The timer thread posts to the UI thread, because views may only be changed there.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Each run adds one second. For example, counter 125 gives 2 minutes and 5
                // seconds, shown as "02:05".
                CallTimerTask.this.activity.counter++;
                int i = CallTimerTask.this.activity.counter / 60;
                int i2 = CallTimerTask.this.activity.counter % 60;
                TextView textView = CallTimerTask.this.activity.callingTimeText;
                if (textView != null) {
                    // Each part is zero-padded to two digits. Minutes of 100 or more show three
                    // digits.
                    StringBuilder append = new StringBuilder().append((i < 10 ? "0" + i : Integer.valueOf(i)).toString()).append(":");
                    Object seconds = i2 < 10 ? "0" + i2 : Integer.valueOf(i2);
                    // The separator after "Calling" is a fullwidth colon. A null text view throws.
                    textView.setText(new StringBuilder().append("Calling\uff1a").append(append.append(seconds).toString()).toString());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("calling_time");
                throw null;
            }
        });
    }
}
