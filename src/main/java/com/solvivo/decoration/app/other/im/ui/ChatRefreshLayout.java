/*
 * PullToRefreshView with a single refresh-listener method: a header pull calls onRefresh, and
 * finishRefreshing must be called when loading ends to close the header.
 */
package com.solvivo.decoration.app.other.im.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.PullToRefreshView;

/** Chat frame: pulling the message list down at its top asks for earlier messages (PullToRefreshView). */
public class ChatRefreshLayout extends PullToRefreshView {
    public ChatRefreshLayout(Context context) { super(context); }

    public ChatRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Each call replaces the previous header listener; the id argument is not read.
     */
    public void setOnRefreshListener(final PullToRefreshListener listener, int id) {
        setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) { listener.onRefresh(); }
        });
    }

    /**
     * Without this, the header stays in its refreshing state after the load.
     */
    public void finishRefreshing() { onHeaderRefreshComplete(); }

    public interface PullToRefreshListener {
        void onRefresh();
    }
}
