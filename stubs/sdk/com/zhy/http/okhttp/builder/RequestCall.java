// Stands in for com.zhy:okhttputils' RequestCall: runs the request on okhttp3, answers on the main thread.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder builder;

    RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void execute(final Callback callback) {
        // Every callback here gets id 0, unlike okhttputils, where the id is the one set on the
        // builder with id(...).
        final int id = 0;
        final Request request = builder.request(callback, id);
        final Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        post(new Runnable() {
            public void run() {
                callback.onBefore(request, id);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                error(callback, c, e, id);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    // Unlike okhttputils, a canceled call is not reported as its own error, and no
                    // onAfter call follows onResponse or onError.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    post(new Runnable() {
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    error(callback, c, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void error(final Callback callback, final Call call, final Exception e, final int id) {
        post(new Runnable() {
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private static void post(Runnable r) {
        OkHttpUtils.getDelivery().post(r);
    }
}
