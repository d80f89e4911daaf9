/*
 * Installs a MyWebViewClient at construction, plus a WebChromeClient that passes load progress to
 * the OnScrollChangedListener; every scroll change and its vertical delta go to that listener too.
 * writeFileSdcard first hands the whole QueryTwo to the client. It then writes the bean's Content
 * HTML to a file in the external cache, or the internal cache when there is none, and loads that
 * file. If writing fails, the same HTML is loaded straight from memory instead.
 */
package com.solvivo.decoration.app.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.view.MyWebView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * WebView showing a post or article body: writeFileSdcard saves the body HTML to a file and loads
 * it; MyWebViewClient handles the page's app links (pictures, comments, calls). Scrolls and load
 * progress go to the OnScrollChangedListener.
 */
public class MyWebViewClick extends MyWebView {
    public MyWebViewClient myWebViewClient;
    private OnScrollChangedListener onScrollChangedListener;

    public MyWebViewClick(Context context) { this(context, null); }

    public MyWebViewClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        myWebViewClient = new MyWebViewClient(context);
        setWebViewClient(myWebViewClient);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (onScrollChangedListener != null) onScrollChangedListener.isFinish(newProgress);
            }
        });
    }

    public void setOnForumListener(MyWebViewForumListener l) { myWebViewClient.setOnForumListener(l); }

    public void setMyWebViewClientListener(MyWebViewClientListener l) { myWebViewClient.setMyWebViewClientListener(l); }

    public void setOnScrollChangedListener(OnScrollChangedListener l) { onScrollChangedListener = l; }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScroll(l, t, oldl, oldt);
            // The delta is the change in vertical scroll position; e.g. scrollY moving from 120 to
            // 150 sends 30.
            onScrollChangedListener.onScrollY(t - oldt);
        }
    }

    /** Writes the body of info (its MyContentInfo bean) to a local HTML file and shows it. */
    public void writeFileSdcard(QueryTwo<MyImgBeanInfo, MyVideoBeanInfo> info) {
        // The client receives info before the page load starts.
        myWebViewClient.setQueryTwo(info);
        MyContentInfo content = (MyContentInfo) info.getBean();
        // A missing bean or body gives an empty page rather than an exception.
        String html = content == null || content.Content == null ? "" : content.Content;
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // The file name is fixed, so each call overwrites the previous body.
        File file = new File(dir, "webcontent.html");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(html.getBytes("UTF-8"));
            out.close();
            loadUrl("file://" + file.getAbsolutePath());
        } catch (Exception e) {
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
