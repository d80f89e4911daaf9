/*
 * Measures every current page with the pager's width and unlimited height and, unless the parent
 * fixed an exact height, uses the tallest page's height as an exact height for the pager.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** ViewPager of the emoji pages that wraps its height to the tallest page. */
public class GifCustomViewPager extends ViewPager {
    public GifCustomViewPager(Context context) { super(context); }

    public GifCustomViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Example: pages 200 and 260 px tall under wrap_content give an exact 260 px; a height the
        // parent already fixed exactly is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
