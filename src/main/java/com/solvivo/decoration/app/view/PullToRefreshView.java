/*
 * Builds its own header row (small progress bar, tip text, optional last-updated text) and inserts
 * it as child 0 with a negative top margin equal to its height, so it starts hidden; the
 * scrollable content is expected as child 1. onInterceptTouchEvent decides when a downward drag
 * belongs to this layout, onTouchEvent moves the header margin with the finger and starts a
 * refresh on release, and onHeaderRefreshComplete hides the header again; every header change goes
 * through setHeader.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vertical layout that adds a refresh header above its content: pulling the content down while it
 * is at its top shows the header, and releasing it far enough calls OnHeaderRefreshListener until
 * onHeaderRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
    private final LinearLayout header;
    private final ProgressBar bar;
    private final TextView tip, updated;
    private final int headerHeight, touchSlop;
    private float startY;
    /**
     * True from a release past the threshold until onHeaderRefreshComplete; while it is set, drags
     * are neither intercepted nor handled.
     */
    private boolean refreshing;
    private OnHeaderRefreshListener onHeaderRefreshListener;

    public PullToRefreshView(Context context) { this(context, null); }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        // 60 dp in pixels; it is both the header's height and how far the header is hidden above
        // the content.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(bar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(headerHeight / 4, 0, 0, 0);
        tip = new TextView(context);
        updated = new TextView(context);
        updated.setTextSize(12);
        texts.addView(tip);
        texts.addView(updated);
        header.addView(texts);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(header, 0, lp);
        setHeader(-headerHeight);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) { onHeaderRefreshListener = l; }

    public void setLastUpdated(CharSequence lastUpdated) {
        updated.setText(lastUpdated);
        updated.setVisibility(lastUpdated == null ? GONE : VISIBLE);
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        setHeader(-headerHeight);
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    private void setHeader(int topMargin) {
        ((LayoutParams) header.getLayoutParams()).topMargin = topMargin;
        header.requestLayout();
        bar.setVisibility(refreshing ? VISIBLE : GONE);
        // Shows the refreshing text while refreshing, otherwise the release text once the header
        // is fully out (margin 0 or more), otherwise the pull text.
        tip.setText(refreshing ? "正在刷新..." : topMargin >= 0 ? "松开刷新" : "下拉刷新");
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            // An adapter view counts as at its top when it is empty, or when its first row is
            // position 0 and has not scrolled above the top padding; any other view uses its
            // scrollY, and missing content counts as at top.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return content == null || content.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) startY = e.getRawY();
        // Takes over only a move that has gone more than the touch slop downward from the recorded
        // down point while the content is at its top, so normal scrolling and taps still reach the
        // content.
        return !refreshing && e.getAction() == MotionEvent.ACTION_MOVE && e.getRawY() - startY > touchSlop && contentAtTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing) return false;
        // Half the finger travel minus the header height gives the new margin; with a 120 px
        // header, dragging 240 px gives 0 (header fully shown, refresh on release) and dragging
        // 100 px gives -70.
        int margin = (int) ((e.getRawY() - startY) / 2) - headerHeight;
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped only from below, so pulling further pushes the header down past its own
                // height.
                setHeader(Math.max(-headerHeight, margin));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a release, so a drag cancelled past the threshold still
                // starts a refresh.
                if (margin >= 0) {
                    refreshing = true;
                    setHeader(0);
                    if (onHeaderRefreshListener != null) onHeaderRefreshListener.onHeaderRefresh(this);
                } else {
                    setHeader(-headerHeight);
                }
                break;
        }
        return true;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
