/*
 * Keeps HttpClient's default keep-alive parsing but replaces its -1 result, which means no timeout
 * was given, with a 60000 ms limit; a header of "timeout=5" still yields 5000.
 */
package com.solvivo.app.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveDurationStrategy extends DefaultConnectionKeepAliveStrategy {
    @Override
    public final long getKeepAliveDuration(final HttpResponse response, final HttpContext context) {
        final long keepAliveDuration = super.getKeepAliveDuration(response, context);
        return keepAliveDuration == -1 ? 60000 : keepAliveDuration;
    }
}
