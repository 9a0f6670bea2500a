// Stand-in for OkGo's base request: tag(o), then execute(FileCallback) downloads the url on OkHttp's
// threads into the callback's folder and file, and reports onStart, downloadProgress (fraction 0 to 1),
// onSuccess or onError (a failure or a status other than 2xx), then onFinish, all on the main thread.
// A download stopped by OkGo.cancelAll() reports nothing more.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;

    protected Request(String url) { this.url = url; }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) { this.tag = tag; return (R) this; }

    @SuppressWarnings("unchecked")
    public void execute(FileCallback cb) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> cb.onStart((Request) this));
        OkGo.getInstance().client.newCall(new okhttp3.Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) { end(call, null); }

            @Override public void onResponse(Call call, okhttp3.Response r) {
                File f = null;
                try (ResponseBody body = r.body()) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    File dir = new File(cb.destFileDir);
                    dir.mkdirs();
                    f = new File(dir, cb.destFileName);
                    long total = body.contentLength(), done = 0;
                    float last = 0;
                    progress(0);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(f)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0 && (float) done / total - last >= 0.01f) progress(last = (float) done / total);
                        }
                    }
                    if (last < 1) progress(1);
                } catch (IOException e) {
                    f = null;
                }
                end(call, f);
            }

            void progress(float fraction) {
                // Only fraction is set in this stub, unlike OkGo, whose Progress also reports the
                // current size, total size and speed of the download.
                Progress p = new Progress();
                p.fraction = fraction;
                main.post(() -> cb.downloadProgress(p));
            }

            void end(Call call, File f) {
                if (call.isCanceled()) return;
                main.post(() -> {
                    if (f != null) cb.onSuccess(new Response<>(f)); else cb.onError(new Response<>(null));
                    cb.onFinish();
                });
            }
        });
    }
}
