/*
 * Sets sizeDp to 40 right after the parent constructor, before any measure pass reads it, so the
 * spinner is measured at 40 dp.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The loading spinner of PageLoadingView at 40dp, for load-more rows and the base frame. */
public class PageLoadingView40 extends PageLoadingView {
    public PageLoadingView40(Context context) { this(context, null); }

    public PageLoadingView40(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizeDp = 40;
    }
}
