/*
 * WebView that turns on JavaScript and DOM storage in its settings at construction, so every
 * instance, whether inflated or created in code, starts with both enabled.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView for the app's pages, with JavaScript and DOM storage on. */
public class MyWebView extends WebView {
    public MyWebView(Context context) { this(context, null); }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
