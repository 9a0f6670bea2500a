/*
 * Countdown that shows "App is loading" on each tick and records the whole seconds left on the
 * MainActivity. At the end it sets that count to zero, shows "Done." and calls goHome.
 */
package app.dongtai.call;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenroro.callerscreen.colorflash.taitity.MainActivity;

public final class LoadingCountdownTimer extends CountDownTimer {
    public final MainActivity activity;
    public final TextView statusText;

    public LoadingCountdownTimer(MainActivity mainActivity, TextView textView, long seconds, long millisInFuture, long countDownInterval) {
        // seconds is ignored. millisInFuture is the total duration and countDownInterval the tick
        // interval, both in milliseconds.
        super(millisInFuture, countDownInterval);
        this.activity = mainActivity;
        this.statusText = textView;
    }

    @Override
    public void onFinish() {
        // timerStart is set to zero before goHome runs.
        this.activity.timerStart = 0;
        this.statusText.setText("Done.");
        this.activity.goHome();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Division rounds down, so one is added: 2500 ms left gives 2 + 1 = 3.
        this.activity.timerStart = (millisUntilFinished / 1000) + 1;
        this.statusText.setText("App is loading");
    }
}
