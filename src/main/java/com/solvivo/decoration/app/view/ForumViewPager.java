package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;

public class ForumViewPager extends ViewPager {
    public ForumViewPager(Context context) { super(context); }
    public ForumViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
