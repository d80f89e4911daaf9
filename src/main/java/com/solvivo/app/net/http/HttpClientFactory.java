package com.solvivo.app.net.http;

/** The same factory under the package older callers import. */
public class HttpClientFactory extends com.solvivo.decoration.app.net.HttpClientFactory {
}
