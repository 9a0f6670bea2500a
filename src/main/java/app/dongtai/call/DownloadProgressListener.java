/*
 * Download callback that keeps a ProGressActivity's progress bar and percentage label in step with
 * a download. On success it marks a video as set in SpUtils; on failure it closes the screen.
 * onStart resets both views to zero, onProgress maps a fraction in 0..1 to a percent, and
 * onSuccess changes the label to "Apply it".
 */
package app.dongtai.call;

import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.device.DownloadListener;
import app.device.SpUtils;

import com.zenroro.callerscreen.colorflash.R;
import com.zenroro.callerscreen.colorflash.taitity.ProGressActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressListener implements DownloadListener {
    public final ProGressActivity activity;

    public DownloadProgressListener(ProGressActivity proGressActivity) {
        this.activity = proGressActivity;
    }

    @Override
    public void onStart() {
        // The bar comes from the activity's lazy delegate and the label from a static accessor;
        // both are checked for null before use.
        ProgressBar downloadProgress = (ProgressBar) this.activity.downloadProgress$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(downloadProgress, "mDownloadProgress");
        downloadProgress.setProgress(0);
        TextView downloadNumber = ProGressActivity.getDownloadNumber(this.activity);
        Intrinsics.checkNotNullExpressionValue(downloadNumber, "mDownloadNumber");
        downloadNumber.setText("Loading...0%");
    }

    @Override
    public void onProgress(float fraction) {
        ProgressBar downloadProgress = (ProgressBar) this.activity.downloadProgress$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(downloadProgress, "mDownloadProgress");
        // The cast truncates, e.g. 0.42 gives 42 and "Loading...42%",
        // 0.999 gives 99.
        downloadProgress.setProgress((int) (fraction * 100));
        TextView downloadNumber = ProGressActivity.getDownloadNumber(this.activity);
        Intrinsics.checkNotNullExpressionValue(downloadNumber, "mDownloadNumber");
        downloadNumber.setText("Loading..." + ((int) (fraction * 100)) + "%");
    }

    @Override
    public void onSuccess(String path) {
        // A null path throws before the flag is written, so the label keeps showing the last
        // percent.
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        // Stores love_isVideo as true under the activity's context. The downloaded path itself is
        // not kept here.
        SpUtils.companion.putBoolean(this.activity, "love_isVideo", true);
        TextView downloadNumber = ProGressActivity.getDownloadNumber(this.activity);
        Intrinsics.checkNotNullExpressionValue(downloadNumber, "mDownloadNumber");
        downloadNumber.setText("Apply it");
    }

    @Override
    public void onError() {
        // Shows a short failure toast, then finishes the activity, so this listener offers no
        // retry.
        Toast.makeText(this.activity, R.string.download_failed, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    /**
     * Nothing is done on finish, because success and error already update the screen.
     */
    @Override
    public void onFinish() {
    }
}
