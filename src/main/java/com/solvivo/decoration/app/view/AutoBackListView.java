/*
 * Pull-to-refresh list that adds a transparent 44 dp spacer row so its first rows are not hidden
 * under a floating filter bar. The parent constructor adds the refresh header first, so the header
 * is position 0, the spacer is position 1 and data rows start at 2. onScroll keeps the parent's
 * tracking and then sets iscandisappear.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * AutoListView with a spacer row under the filter bar that floats over the list top (so rows
 * start at position 2); iscandisappear tells whether the list has scrolled past that spacer, so
 * the bar may hide.
 */
public class AutoBackListView extends AutoListView {
    /**
     * Written on every scroll callback; callers read it to decide whether the bar may hide.
     */
    public boolean iscandisappear;

    public AutoBackListView(Context context) { this(context, null); }

    public AutoBackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The height is converted from dp; at density 2 the spacer is 88 px tall.
        View spacer = new View(context);
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (44 * getResources().getDisplayMetrics().density)));
        // Added without data and not selectable, so taps on the spacer do nothing.
        addHeaderView(spacer, null, false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The parent must still see scroll positions, because it records firstVisible there for
        // pull-to-refresh.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // True once position 2 or later is at the top, which means both the refresh header and the
        // spacer have scrolled away.
        iscandisappear = firstVisibleItem > 1;
    }
}
