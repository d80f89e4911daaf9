/*
 * Adds nothing to MyListView, whose measure pass shows every row at full height; only the class
 * name differs, so layouts can refer to it.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The full-height list of MyListView under the name the bank search screen uses. */
public class ListViewForScrollView extends MyListView {
    public ListViewForScrollView(Context context) { super(context); }

    public ListViewForScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
}
