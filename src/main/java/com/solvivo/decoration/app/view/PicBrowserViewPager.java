package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class PicBrowserViewPager extends ViewPager {
    public PicBrowserViewPager(Context context) { super(context); }
    public PicBrowserViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
