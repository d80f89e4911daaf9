package com.solvivo.decoration.app.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebViewClick extends WebView {
    public MyWebViewClick(Context context) { super(context); }
    public MyWebViewClick(Context context, AttributeSet attrs) { super(context, attrs); }
}
