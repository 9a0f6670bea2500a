// Stand-in for the ffmpeg runner's listener: hands the result to the j.c it wraps, on the main thread.
package j;

import android.os.Handler;
import android.os.Looper;

public class b {
    private final c l;
    private final Handler main = new Handler(Looper.getMainLooper());

    public b(c l) { this.l = l; }

    public void onSuccess() { main.post(l::onSuccess); }

    public void onFailure() { main.post(l::onFailure); }
}
