// Stands in for com.zhy:okhttputils' PostFileBuilder: POSTs a file as the body, reporting progress.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {
    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    Request request(final Callback callback, final int id) {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                // The type is always application/octet-stream here, while okhttputils lets
                // mediaType(...) on the builder set it.
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                long done = 0;
                try (Source source = Okio.source(file)) {
                    for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.flush();
                        done += n;
                        final float progress = total > 0 ? done * 1f / total : 1f;
                        OkHttpUtils.getDelivery().post(new Runnable() {
                            public void run() {
                                callback.inProgress(progress, total, id);
                            }
                        });
                    }
                }
            }
        };
        return start().post(body).build();
    }
}
