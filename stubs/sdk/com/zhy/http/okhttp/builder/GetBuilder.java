// Stands in for com.zhy:okhttputils' GetBuilder: a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    Request request(Callback callback, int id) {
        return start().get().build();
    }
}
