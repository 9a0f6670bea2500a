/*
 * Relays OkGo file-download events to whichever DownloadListener is stored in
 * DownloadListenerHolder, saving the file under the directory and name given to the constructor.
 * Each event reads the static holder at the moment it fires, so a listener must be placed there
 * before the request starts and stay set until it finishes. If the holder is null, the callback
 * throws instead of skipping the event. On success the listener receives the saved file's absolute
 * path.
 */
package app.device;

import android.util.Log;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback extends FileCallback {

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // A null progress falls through to a NullPointerException; a non-null one forwards its
        // fraction to the listener unscaled.
        if (progress != null) {
            float fraction = progress.fraction;
            DownloadListener downloadListener = DownloadListenerHolder.listener;
            if (downloadListener != null) {
                downloadListener.onProgress(fraction);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("downloadListener");
                throw null;
            }
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onError(Response<File> response) {
        // The superclass handler runs before the listener hears of the error.
        if (response != null) {
            super.onError(response);
            DownloadListener downloadListener = DownloadListenerHolder.listener;
            if (downloadListener != null) {
                downloadListener.onError();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("downloadListener");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DownloadListener downloadListener = DownloadListenerHolder.listener;
        if (downloadListener != null) {
            downloadListener.onFinish();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadListener");
        throw null;
    }

    @Override
    public void onStart(Request<File, ? extends Request<?, ?>> request) {
        super.onStart(request);
        DownloadListener downloadListener = DownloadListenerHolder.listener;
        if (downloadListener != null) {
            downloadListener.onStart();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadListener");
        throw null;
    }

    @Override
    public void onSuccess(Response<File> response) {
        if (response != null) {
            // The body is the downloaded File; its absolute path is logged and handed to the
            // listener, and super.onSuccess is not called.
            File file = response.body();
            Intrinsics.checkNotNullExpressionValue(file, "response.body()");
            String absolutePath = file.getAbsolutePath();
            Log.d("ppppppp", "========absolutePath=======" + absolutePath);
            DownloadListener downloadListener = DownloadListenerHolder.listener;
            if (downloadListener != null) {
                Intrinsics.checkNotNullExpressionValue(absolutePath, "absolutePath");
                downloadListener.onSuccess(absolutePath);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("downloadListener");
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "response");
        throw null;
    }

    /**
     * Only destFileDir and destFileName reach the superclass, and they decide where the downloaded
     * file is written.
     */
    public DownloadCallback(String url, String tag, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }
}
