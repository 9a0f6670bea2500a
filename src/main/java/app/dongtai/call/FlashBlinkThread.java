package app.dongtai.call;

import androidx.annotation.RequiresApi;

import com.zenroro.callerscreen.colorflash.taitity.LoveSetActivity;

public final class FlashBlinkThread extends Thread {
    public final LoveSetActivity activity;

    public FlashBlinkThread(LoveSetActivity loveSetActivity) {
        this.activity = loveSetActivity;
    }

    // Blinks the flash twice quickly, then once slowly, until the activity stops it.
    @Override
    @RequiresApi(api = 21)
    public void run() {
        super.run();
        try {
            // torchOn is checked before every flash-on, so a stop is noticed within one sleep.
            while (this.activity.getTorchOn()) {
                Thread.sleep(400);
                // One cycle is two 200 ms on/off flashes after a 400 ms pause, then one 300 ms
                // flash: 1800 ms total.
                for (int i = 0; i <= 1; i++) {
                    if (!this.activity.getTorchOn()) {
                        return;
                    }
                    this.activity.turnTorchOn(this.activity);
                    Thread.sleep(200);
                    this.activity.turnTorchOff(this.activity);
                    Thread.sleep(200);
                }
                if (!this.activity.getTorchOn()) {
                    return;
                }
                this.activity.turnTorchOn(this.activity);
                Thread.sleep(300);
                this.activity.turnTorchOff(this.activity);
                Thread.sleep(300);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
