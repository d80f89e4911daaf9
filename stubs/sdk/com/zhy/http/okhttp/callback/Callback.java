// Stands in for com.zhy:okhttputils' Callback: parses a response off the main thread, answers on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttputils' Callback also has onAfter and validateReponse, which this stub lacks.
 */
public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    /** progress runs from 0 to 1 over total bytes sent. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
