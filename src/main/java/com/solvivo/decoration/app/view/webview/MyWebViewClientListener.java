/*
 * Receives the page start, load error and page finish events that MyWebViewClient forwards; its
 * shouldOverrideUrlLoading answer decides whether an ordinary link is loaded.
 */
package com.solvivo.decoration.app.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface MyWebViewClientListener {
	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

	boolean shouldOverrideUrlLoading(WebView view, String url);

	void onPageFinished(WebView view, String url);
}
