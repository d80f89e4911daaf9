/*
 * No behaviour beyond FangViewPager; it supplies a separate class name plus the two constructors
 * needed to create it in code or from layouts.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.HorizontalScrollViewPager.FangViewPager;

/** The ViewPager whose page change listener the tab screens implement: FangViewPager, which survives touch errors of zoomable pages. */
public class ViewPagerOne extends FangViewPager {
    public ViewPagerOne(Context context) { super(context); }

    public ViewPagerOne(Context context, AttributeSet attrs) { super(context, attrs); }
}
