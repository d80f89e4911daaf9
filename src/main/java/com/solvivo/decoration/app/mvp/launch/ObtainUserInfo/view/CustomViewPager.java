/*
 * A ViewPager that can stop reacting to user drags. While scanScroll is false, both touch hooks
 * return false before reaching the ViewPager logic, so the pager neither intercepts nor consumes
 * gestures.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose swiping can be turned off (setScanScroll(false)); pages then change only from code. */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so a new pager swipes like a plain ViewPager until setScanScroll(false) is
     * called.
     */
    private boolean scanScroll = true;

    public CustomViewPager(Context context) { super(context); }

    public CustomViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScanScroll(boolean scanScroll) { this.scanScroll = scanScroll; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return scanScroll && super.onInterceptTouchEvent(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) { return scanScroll && super.onTouchEvent(ev); }
}
