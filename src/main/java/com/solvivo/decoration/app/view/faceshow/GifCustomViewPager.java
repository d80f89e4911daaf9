package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class GifCustomViewPager extends ViewPager {
    public GifCustomViewPager(Context context) { super(context); }
    public GifCustomViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
