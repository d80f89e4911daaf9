/*
 * When the list comes to rest with its footer row visible, this sets the adapter to LOADING before
 * calling loadMore. Later idle events then skip the request until the caller sets another state.
 * It needs the same LinearLayoutManager and BaseListAdapter that the RecyclerView uses.
 */
package com.solvivo.decoration.app.view.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list stops scrolling at its footer, unless it is loading or
 * has no more data.
 */
public class BaseListLoadMoreListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final BaseListAdapter adapter;
    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void loadMore();
    }

    public BaseListLoadMoreListener(LinearLayoutManager layoutManager, BaseListAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int state = adapter.getLoadMore();
        // The footer counts as visible when the last visible position plus one equals the item
        // count; e.g. 10 items plus the footer and last visible position 10. Both LOAD_MORE and
        // LOAD_FAILED allow a new request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.mShowFooter && loadMoreListener != null
                && adapter.getItemCount() > 0 && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                && state != BaseListAdapter.LOADING && state != BaseListAdapter.LOAD_END) {
            adapter.setLoadMore(BaseListAdapter.LOADING);
            loadMoreListener.loadMore();
        }
    }
}
