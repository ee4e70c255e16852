// Stand-in for okhttputils (com.zhy:okhttputils), which is not served here: what the builders share.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Unlike okhttputils, this builder has no id(int) or tag, so every callback of a request built
 * here gets id 0.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** Keeps the caller's map itself, so a later addHeader writes into it. */
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    protected RequestCall call(String url, String method, RequestBody body) {
        Request.Builder b = new Request.Builder().url(url).method(method, body);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                b.addHeader(h.getKey(), h.getValue());
            }
        }
        return new RequestCall(b.build());
    }
}
