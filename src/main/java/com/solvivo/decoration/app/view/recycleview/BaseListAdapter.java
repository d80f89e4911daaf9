/*
 * Subclasses supply the item rows through CreateViewHolder and BindViewHolder. This class appends
 * one footer row after the items and binds it with the current STATE. View type 1 means the footer
 * and 0 an item. Both setList and setLoadMore refresh the whole list.
 */
package com.solvivo.decoration.app.view.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.decoration.app.R;

import java.util.List;

/**
 * RecyclerView adapter over a list, with a footer row that shows the load-more state
 * (setLoadMore: 3 loading, 4 more to load, 5 failed, 6 no more data).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADING = 3, LOAD_MORE = 4, LOAD_FAILED = 5, LOAD_END = 6;
    protected Context context;
    protected List<T> list;
    protected View view;
    protected boolean mShowFooter = true;
    protected int STATE = LOAD_MORE;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Shows list in place of the one it had. */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setLoadMore(int state) {
        STATE = state;
        notifyDataSetChanged();
    }

    public int getLoadMore() {
        return STATE;
    }

    @Override
    public int getItemViewType(int position) {
        // With mShowFooter on, the last position is the footer; e.g. with 10 items getItemCount is
        // 11 and position 10 has type 1.
        return mShowFooter && position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows at all, not even the footer, so loading more can
        // never start from an empty list.
        if (list == null || list.size() == 0) return 0;
        return list.size() + (mShowFooter ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) return CreateViewHolder(parent, viewType);
        // The view field keeps only the most recently inflated footer.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item holders receive the adapter position unchanged. It equals the list index because
        // the footer always comes last.
        if (holder instanceof FooterViewHolder) ((FooterViewHolder) holder).setState(STATE);
        else if (getItemViewType(position) == 0) BindViewHolder(holder, position);
    }
}
