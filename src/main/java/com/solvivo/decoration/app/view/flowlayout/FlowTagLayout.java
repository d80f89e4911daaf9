/*
 * Builds one child view per adapter item, rebuilding all of them whenever the adapter reports a
 * change. It places the children left to right and starts a new row when the next child plus its
 * margins would pass the inner width. Selection lives only in each child's selected state, so
 * getSelected reads it back in child order, and a reload, which makes fresh views, clears it. With
 * mode 0, the default, taps change nothing.
 */
package com.solvivo.decoration.app.view.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's tag views out in rows that wrap. Tapping a tag selects it (mode 1: one tag,
 * mode 2: several, 0: none) and reports the selected positions to the OnTagSelectListener.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0, FLOW_TAG_CHECKED_SINGLE = 1, FLOW_TAG_CHECKED_MULTI = 2;
    private ListAdapter adapter;
    private int mode;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Registered on the current adapter so that any notifyDataSetChanged rebuilds every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() { reload(); }
    };

    public FlowTagLayout(Context context) { super(context); }

    public FlowTagLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTagCheckedMode(int mode) { this.mode = mode; }

    public void setOnTagSelectListener(OnTagSelectListener l) { onTagSelectListener = l; }

    public ListAdapter getAdapter() { return adapter; }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the previous adapter so it stops rebuilding this layout. The new
        // adapter must not be null, since registration is called on it directly.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No view is passed for reuse, so the adapter creates every tag afresh on each reload.
            View child = adapter.getView(i, null, this);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == FLOW_TAG_CHECKED_NONE) return;
                    // The new state is read before resetData, so that in single mode tapping the
                    // already selected tag clears it instead of selecting it again.
                    boolean select = !v.isSelected();
                    if (mode == FLOW_TAG_CHECKED_SINGLE) resetData();
                    v.setSelected(select);
                    // After each tap the listener gets every selected position in ascending order;
                    // e.g. in multi mode, tapping tag 3 then tag 1 reports [3] and then [1, 3].
                    if (onTagSelectListener != null) onTagSelectListener.onItemSelect(FlowTagLayout.this, getSelected());
                }
            });
        }
    }

    private List<Integer> getSelected() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i).isSelected()) selected.add(i);
        return selected;
    }

    /** Marks the tag at position as selected, without calling the listener. */
    public void setDefaultSelection(int position) {
        if (mode == FLOW_TAG_CHECKED_SINGLE) resetData();
        if (position >= 0 && position < getChildCount()) getChildAt(position).setSelected(true);
    }

    /** Clears the selection. */
    public void resetData() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChildWithMargins(c, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, h = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wider than the row still goes on the current row when that row is empty, so
            // a too-wide tag never leaves an empty row. E.g. an inner width of 300 with three
            // 120-wide tags gives rows of two and one.
            if (x + w > width && x > 0) {
                y += rowHeight;
                x = rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The width always takes the full spec size. The height is the summed row heights plus
        // padding, limited by the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here width is the right edge of the content area, because x starts at the left padding.
        // This keeps the wrap test in step with onMeasure's.
        int width = r - l - getPaddingRight(), x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, h = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > width && x > getPaddingLeft()) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            c.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + c.getMeasuredWidth(), y + lp.topMargin + c.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * These overrides give children MarginLayoutParams, which onMeasure and onLayout cast to
     * without checking.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) { return new MarginLayoutParams(p); }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) { return p instanceof MarginLayoutParams; }
}
