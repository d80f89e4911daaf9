/*
 * Turns a list adapter into plain child views of a vertical LinearLayout: setAdapter moves the
 * data observer from the old adapter to the new one and fills the layout, and every data change
 * rebuilds all rows.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** Vertical LinearLayout showing every row of a list adapter (no scrolling, for use in a ScrollView). */
public class LinearLayoutForListView extends LinearLayout {
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() { fill(); }
    };

    public LinearLayoutForListView(Context context) { this(context, null); }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        removeAllViews();
        // Rows are always created fresh with a null convertView, so every item is inflated again
        // on each change and the cost grows with the item count.
        for (int i = 0; i < adapter.getCount(); i++) addView(adapter.getView(i, null, this));
    }
}
