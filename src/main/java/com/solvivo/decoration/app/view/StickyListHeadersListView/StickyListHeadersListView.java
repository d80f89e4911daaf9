/*
 * Wraps a StickyListHeadersAdapter in a BaseAdapter whose rows are vertical LinearLayouts holding
 * an optional section header above the item view, and paints a separate pinned header over the
 * list after its children are drawn. setAdapter builds the wrapper and forwards the adapter's
 * change events to it; dispatchDraw creates and lays out the pinned header only when the top
 * section changes, and shifts it up as the next section's row approaches.
 */
package com.solvivo.decoration.app.view.StickyListHeadersListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView of sections: a row starting a section (new getHeaderId) shows its section header above
 * it, and the header of the top section stays pinned at the top of the list until the next
 * section's row pushes it up.
 */
public class StickyListHeadersListView extends ListView {
    private StickyListHeadersAdapter adapter;
    /**
     * Pinned header view for the section whose id is stickyId; cleared on a new adapter or a data
     * change so it is rebuilt on the next draw.
     */
    private View sticky;
    private long stickyId;

    public StickyListHeadersListView(Context context) { super(context); }

    public StickyListHeadersListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(final StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        sticky = null;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        final BaseAdapter wrapper = new BaseAdapter() {
            @Override
            public int getCount() { return adapter.getCount(); }

            @Override
            public Object getItem(int position) { return adapter.getItem(position); }

            @Override
            public long getItemId(int position) { return adapter.getItemId(position); }

            @Override
            public boolean isEnabled(int position) { return adapter.isEnabled(position); }

            @Override
            public int getViewTypeCount() { return adapter.getViewTypeCount(); }

            @Override
            public int getItemViewType(int position) { return adapter.getItemViewType(position); }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; its last child is the item view from its earlier
                // position, which is handed back to the adapter as convertView after the row is
                // emptied.
                LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                View old = row.getChildCount() > 0 ? row.getChildAt(row.getChildCount() - 1) : null;
                row.removeAllViews();
                // A header goes above a row only when that row starts a section: the first
                // position, or a header id that differs from the previous position's. With ids 1,
                // 1, 2, rows 0 and 2 get headers.
                if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
                    row.addView(adapter.getHeaderView(position, null, row));
                }
                View item = adapter.getView(position, old, row);
                // A view still attached to another parent has to be detached first, because
                // addView throws for a child that already has a parent.
                if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
                row.addView(item);
                return row;
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                sticky = null;
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() { wrapper.notifyDataSetInvalidated(); }
        });
        super.setAdapter(wrapper);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Adapter position of the top row, not counting list header views; when the top row is a
        // header view or the list is empty, nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) return;
        long id = adapter.getHeaderId(first);
        if (sticky == null || id != stickyId) {
            sticky = adapter.getHeaderView(first, null, this);
            if (sticky.getLayoutParams() == null) {
                sticky.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The pinned header is not a child of the list, so it must be measured at the list's
            // exact width with free height and laid out here by hand before draw can use it.
            sticky.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            sticky.layout(0, 0, getWidth(), sticky.getMeasuredHeight());
            stickyId = id;
        }
        int offset = 0;
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (adapter.getHeaderId(first + i) != id) {
                // The first visible row of another section pushes the pinned header up by how far
                // they overlap: a 40 px header with that row's top at 25 px is drawn at -15, and a
                // row at 60 px leaves it at 0.
                offset = Math.min(0, getChildAt(i).getTop() - sticky.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        sticky.draw(canvas);
        canvas.restore();
    }
}
