// Stand-in for OkGo's FileCallback: saves the download as destFileName in destFileDir and receives
// the download's events (see Request.execute).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import java.io.File;

public abstract class FileCallback {
    public final String destFileDir, destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onStart(Request<File, ? extends Request<?, ?>> request) {}

    public void downloadProgress(Progress progress) {}

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {}

    public void onFinish() {}
}
