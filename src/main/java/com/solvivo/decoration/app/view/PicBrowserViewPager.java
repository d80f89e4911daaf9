/*
 * Adds no behaviour to FangViewPager; it only gives the picture browser its own class name, with
 * the two constructors needed for inflation.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.HorizontalScrollViewPager.FangViewPager;

/** The ViewPager of the picture browser: FangViewPager, which survives touch errors of zoomable pages. */
public class PicBrowserViewPager extends FangViewPager {
    public PicBrowserViewPager(Context context) { super(context); }

    public PicBrowserViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
