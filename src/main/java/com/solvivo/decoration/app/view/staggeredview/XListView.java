/*
 * Maps AutoListView's separate refresh and load callbacks, enable switches and completion calls
 * onto the IXListViewListener-style names. It keeps no state of its own.
 */
package com.solvivo.decoration.app.view.staggeredview;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.AutoListView;

/** The pull-refresh and load-more list of AutoListView, driven through IXListViewListener. */
public class XListView extends AutoListView {
    public XListView(Context context) { super(context); }

    public XListView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Each call replaces both AutoListView listeners. The given listener must not be null, since
     * its methods are later called without a check.
     */
    public void setXListViewListener(final IXListViewListener l) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() { l.onRefresh(); }
        });
        setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() { l.onLoadMore(); }
        });
    }

    public void setPullRefreshEnable(boolean enable) { setRefrenshEnable(enable); }

    public void setPullLoadEnable(boolean enable) { setLoadEnable(enable); }

    public void stopRefresh() { onRefreshComplete(); }

    public void stopLoadMore() { onLoadComplete(); }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
