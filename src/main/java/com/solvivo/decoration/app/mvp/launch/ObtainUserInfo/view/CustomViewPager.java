package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) { super(context); }
    public CustomViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
