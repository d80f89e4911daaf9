/*
 * Callbacks matching WebChromeClient's JavaScript alert and custom view show and hide events, so a
 * host can handle them.
 */
package com.solvivo.decoration.app.view.webview;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface MyWebChromeClientListener {
	public boolean onJsAlert(WebView view, String url, String message, JsResult result);
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
	public void onHideCustomView();
}
