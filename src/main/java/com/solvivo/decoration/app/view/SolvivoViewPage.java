/*
 * Adds no behaviour to FangViewPager; only the class name is its own, with the two constructors
 * that layouts need to inflate it.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.HorizontalScrollViewPager.FangViewPager;

/** The ViewPager of the collection and diary tab pages: FangViewPager, which survives touch errors of zoomable pages. */
public class SolvivoViewPage extends FangViewPager {
    public SolvivoViewPage(Context context) { super(context); }

    public SolvivoViewPage(Context context, AttributeSet attrs) { super(context, attrs); }
}
