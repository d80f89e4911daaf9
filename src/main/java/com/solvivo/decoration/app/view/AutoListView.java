/*
 * A ListView with a pull-to-refresh header and a load-more footer, both built in code and driven
 * by a small state machine. onTouchEvent moves the header through NONE, PULL, RELEASE and
 * REFRESHING by changing its top padding, and it calls OnRefreshListener on release. Scrolling to
 * the footer, or tapping it, goes through atEnd, which either starts a load or reports that the
 * list is full. Callers must close each cycle with onRefreshComplete, onLoadComplete, onLoadFail
 * or onComplete, and must report every page through setResultSize. Both the refresh path and the
 * load path read and write loading and loadFull.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header (row 0) and a load-more footer. Reaching the footer
 * (scrolling, or tapping it when scroll loading is off) calls OnLoadListener until setResultSize
 * reports a page shorter than the page size; then the list is full and OnLoadFullListener is
 * called (at once when fullLoadAuto, otherwise when the end is reached).
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header states. REFRESHING blocks both the touch handling and atEnd until onRefreshComplete
     * resets the state to NONE.
     */
    private static final int NONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
    private LinearLayout header, footer;
    private ProgressBar headerBar, footerBar;
    private TextView headerTip, footerTip;
    /**
     * firstVisible is the last position reported by onScroll; startY is where the pull is measured
     * from.
     */
    private int headerHeight, state = NONE, startY, firstVisible, pageSize = 10;
    /**
     * loading stops a second load from starting while one is running; loadFull means the last page
     * was short.
     */
    private boolean recorded, loading, loadFull, refreshEnable = true, loadEnable = true, scrollLoad = true,
            fullLoadAuto = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnLoadFullListener onLoadFullListener;

    public AutoListView(Context context) { this(context, null); }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context);
        headerBar = (ProgressBar) header.getChildAt(0);
        headerTip = (TextView) header.getChildAt(1);
        // Measuring with unspecified specs gives the header its natural height, which is then
        // hidden by a negative top padding of the same size.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        addHeaderView(header, null, false);
        footer = row(context);
        footerBar = (ProgressBar) footer.getChildAt(0);
        footerTip = (TextView) footer.getChildAt(1);
        // Tapping the footer takes the same path as scrolling to the end, which also serves as the
        // retry after a failure.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { atEnd(); }
        });
        addFooterView(footer, null, false);
        // At this point loadEnable is true, so the text is set.
        showFooter(false, "加载更多");
        // The list registers itself as its own scroll listener. A later setOnScrollListener call
        // replaces it and stops both scroll loading and the firstVisible tracking that
        // pull-to-refresh needs.
        super.setOnScrollListener(this);
    }

    private LinearLayout row(Context context) {
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER);
        // The same 12 dp value pads each row vertically and also separates the tip from the bar.
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        l.setPadding(0, p, 0, p);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        l.addView(bar);
        TextView tip = new TextView(context);
        tip.setTextColor(0xff888888);
        tip.setPadding(p, 0, 0, 0);
        l.addView(tip);
        return l;
    }

    private void setHeaderPadding(int top) {
        header.setPadding(0, top, 0, header.getPaddingBottom());
    }

    private void showFooter(boolean busy, String text) {
        // Nothing is shown while loading is disabled, so status updates cannot bring back a hidden
        // footer.
        if (!loadEnable) return;
        footerBar.setVisibility(busy ? VISIBLE : GONE);
        footerTip.setText(text);
    }

    private void refreshHeader() {
        headerBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        headerTip.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
        // In PULL and RELEASE the padding is left unchanged, because onTouchEvent sets it from the
        // finger position. REFRESHING sets the top padding equal to the bottom padding, so the
        // whole header shows.
        if (state == NONE) setHeaderPadding(-headerHeight);
        else if (state == REFRESHING) setHeaderPadding(header.getPaddingBottom());
    }

    public void setOnRefreshListener(OnRefreshListener l) { onRefreshListener = l; }

    public void setOnLoadListener(OnLoadListener l) { onLoadListener = l; }

    public void setOnLoadFullListener(OnLoadFullListener l) { onLoadFullListener = l; }

    public void setRefrenshEnable(boolean enable) { refreshEnable = enable; }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        // The footer reuses the header's 12 dp bottom padding; when loading is disabled, zero
        // padding and hidden children collapse it.
        int p = enable ? header.getPaddingBottom() : 0;
        footer.setPadding(0, p, 0, p);
        footerTip.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) footerBar.setVisibility(GONE);
    }

    public void setScrollLoad(boolean scrollLoad) { this.scrollLoad = scrollLoad; }

    public void setFullLoadAuto(boolean auto) { fullLoadAuto = auto; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    /** Size of the page just received: 0 or fewer than the page size means nothing more to load. */
    public void setResultSize(int resultSize) {
        // With pageSize 10, a result of 7 or 0 marks the list full, while a result of 10 keeps
        // loading enabled. A result larger than pageSize also counts as not full.
        loadFull = resultSize < pageSize;
        if (!loadFull) {
            showFooter(false, scrollLoad ? "上拉加载更多" : "点击加载更多");
        } else {
            showFooter(false, "已经到最后了");
            // When automatic reporting is off, the full listener is called from atEnd the next
            // time the end is reached.
            if (fullLoadAuto) onLoadFull();
        }
    }

    public void onRefreshComplete() {
        state = NONE;
        refreshHeader();
    }

    public void onLoadComplete() {
        loading = false;
        // Once the list is full, the end-of-list text stays in place.
        if (!loadFull) showFooter(false, scrollLoad ? "上拉加载更多" : "点击加载更多");
    }

    public void onLoadFail() {
        loading = false;
        showFooter(false, "加载失败，点击重试");
    }

    /** Ends whichever of refresh and load-more is running. */
    public void onComplete() {
        onRefreshComplete();
        onLoadComplete();
    }

    public void onLoadFull() {
        if (onLoadFullListener != null) onLoadFullListener.onLoadFull();
    }

    private void onRefresh() {
        // A refresh starts again from the first page, so the full flag is cleared and loading more
        // works again.
        loadFull = false;
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    private void atEnd() {
        // A load is refused while loading is disabled, while another load runs, or while a refresh
        // is in progress.
        if (!loadEnable || loading || state == REFRESHING) return;
        if (loadFull) {
            onLoadFull();
        } else if (onLoadListener != null) {
            loading = true;
            showFooter(true, "正在加载...");
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter returns the wrapped adapter, whose count includes the header rows and the
        // footer, so count minus one is the footer. The check runs only when scrolling stops.
        if (scrollLoad && scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && view.getLastVisiblePosition() == getAdapter().getCount() - 1) {
            atEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnable && state != REFRESHING) {
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start only if the list was at its top when the finger went down.
                    recorded = firstVisible == 0;
                    startY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the top is reached during the move, measuring starts from there, so the
                    // pull begins without a jump.
                    if (!recorded && firstVisible == 0) {
                        recorded = true;
                        startY = y;
                    }
                    // The header moves at half the finger's speed. With headerHeight 60, a 200 px
                    // drag gives pull 100, which is RELEASE with top padding 40; an 80 px drag
                    // gives pull 40, which is PULL with padding -20.
                    int pull = (y - startY) / 2;
                    if (recorded && pull > 0 && getFirstVisiblePosition() == 0) {
                        state = pull > headerHeight ? RELEASE : PULL;
                        refreshHeader();
                        setHeaderPadding(pull - headerHeight);
                    } else if (state != NONE) {
                        state = NONE;
                        refreshHeader();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recorded = false;
                    // Only a release past the header height starts a refresh; a shorter pull
                    // springs back.
                    if (state == RELEASE) {
                        state = REFRESHING;
                        refreshHeader();
                        onRefresh();
                    } else if (state == PULL) {
                        state = NONE;
                        refreshHeader();
                    }
                    break;
            }
        }
        // Events are always passed on, so the list still scrolls and gets clicks during a pull.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnLoadFullListener {
        void onLoadFull();
    }
}
