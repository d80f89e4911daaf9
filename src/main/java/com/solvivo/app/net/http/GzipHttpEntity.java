/*
 * Presents a gzip-compressed HTTP entity as its decompressed content: getContent opens a fresh
 * GZIPInputStream over the wrapped entity's stream on every call.
 */
package com.solvivo.app.net.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {
    public GzipHttpEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    @Override
    public final InputStream getContent() {
        try {
            return new GZIPInputStream(wrappedEntity.getContent());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final long getContentLength() {
        // -1 means the length is unknown, because the wrapped length counts compressed bytes, not
        // the decompressed output.
        return -1;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
