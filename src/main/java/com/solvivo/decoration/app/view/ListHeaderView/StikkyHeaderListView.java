/*
 * Keeps a header view in step with a list's scroll: the constructor adds an empty, non-selectable
 * placeholder row, resizes it whenever the header's laid-out height changes, and takes over the
 * list's scroll listener so each scroll recomputes the header's vertical translation in update().
 * Callers that need scroll events must register through setOnScrollListener, which receives every
 * event after update has run.
 */
package com.solvivo.decoration.app.view.ListHeaderView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Header view laid over the top of a list: the list gets an empty first row of the header's
 * height, and as the list scrolls the header moves up with it until only minHeight of it shows.
 */
public class StikkyHeaderListView {
    private final ListView list;
    private final View header, placeholder;
    private final int minHeight;
    private int headerHeight;
    private AbsListView.OnScrollListener onScrollListener;

    StikkyHeaderListView(ListView list, View header, int minHeight) {
        this.list = list;
        this.header = header;
        this.minHeight = minHeight;
        placeholder = new View(list.getContext());
        list.addHeaderView(placeholder, null, false);
        header.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // The placeholder's layout params are replaced only when the height really
                // changes, so repeated header layouts at the same height cause no extra list
                // layout.
                if (b - t != headerHeight) {
                    headerHeight = b - t;
                    placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
                }
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                update();
                if (onScrollListener != null) onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void update() {
        // While the placeholder is the first visible row, the scroll distance is how far its top
        // has moved above the list; once it has scrolled off, a value far beyond any collapse
        // distance keeps the header fully collapsed. Example: header 300 px and minHeight 100
        // allow 200 px of collapse, so scrolling 50 px shifts the header up 50 and scrolling 250
        // or more shifts it 200.
        int scrolled = list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0 ? -list.getChildAt(0).getTop() : Integer.MAX_VALUE / 2;
        header.setTranslationY(-Math.min(scrolled, Math.max(0, headerHeight - minHeight)));
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) { onScrollListener = l; }
}
