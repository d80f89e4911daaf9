package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class ViewPagerOne extends ViewPager {
    public ViewPagerOne(Context context) { super(context); }
    public ViewPagerOne(Context context, AttributeSet attrs) { super(context, attrs); }
}
