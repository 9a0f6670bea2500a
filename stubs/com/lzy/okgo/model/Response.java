// Stand-in for OkGo's response: body() is the downloaded file (null after an error).
package com.lzy.okgo.model;

/**
 * Holds only the body; OkGo's Response also carries the code, the exception and the raw OkHttp
 * call.
 */
public class Response<T> {
    private final T body;

    public Response(T body) { this.body = body; }

    public T body() { return body; }
}
