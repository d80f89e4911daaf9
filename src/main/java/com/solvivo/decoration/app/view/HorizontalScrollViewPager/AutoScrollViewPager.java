package com.solvivo.decoration.app.view.HorizontalScrollViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    public AutoScrollViewPager(Context context) { super(context); }
    public AutoScrollViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
