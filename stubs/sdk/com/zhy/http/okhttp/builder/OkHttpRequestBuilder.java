// Stands in for com.zhy:okhttputils' OkHttpRequestBuilder: url, tag and headers of a request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The okhttp request; callback gets upload progress where there is a body. */
    abstract Request request(Callback callback, int id);

    Request.Builder start() {
        Request.Builder b = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null name or value are dropped, where okhttp's addHeader throws
                // on null.
                if (e.getKey() != null && e.getValue() != null) b.addHeader(e.getKey(), e.getValue());
            }
        }
        return b;
    }
}
