// Stand-in for OkGo, the download library: OkGo.get(url).tag(o).execute(callback) downloads a file
// (with OkHttp), and OkGo.getInstance().cancelAll() stops every running download.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    public final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }

    public void cancelAll() { client.dispatcher().cancelAll(); }
}
