/*
 * Adds no behaviour: both constructors pass straight to FangViewPager, so all paging and touch
 * handling come from that class.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvivo.decoration.app.view.HorizontalScrollViewPager.FangViewPager;

/** The ViewPager of the forum album: FangViewPager, which survives touch errors of zoomable pages. */
public class ForumViewPager extends FangViewPager {
    public ForumViewPager(Context context) { super(context); }

    public ForumViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
