/*
 * Finds the footer's progress bar and text once, by id. The spinner shows only for LOADING, while
 * the text is set for every state, and any value other than loading, failed or end gets the
 * pull-up prompt.
 */
package com.solvivo.decoration.app.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.decoration.app.R;

/**
 * The list's last row: a spinner while loading, else a line telling the load-more state.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    private final ProgressBar pb_footer;
    private final TextView tv_footer;

    public FooterViewHolder(View view) {
        super(view);
        pb_footer = (ProgressBar) view.findViewById(R.id.pb_footer);
        tv_footer = (TextView) view.findViewById(R.id.tv_footer);
    }

    public void setState(int state) {
        pb_footer.setVisibility(state == BaseListAdapter.LOADING ? View.VISIBLE : View.GONE);
        tv_footer.setText(state == BaseListAdapter.LOADING ? "正在加载…" : state == BaseListAdapter.LOAD_FAILED
                ? "加载失败，上划重新加载" : state == BaseListAdapter.LOAD_END ? "没有更多了" : "上拉加载更多");
    }
}
