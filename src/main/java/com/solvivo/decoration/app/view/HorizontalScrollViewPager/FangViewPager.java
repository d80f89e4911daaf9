/*
 * A ViewPager whose touch handling wraps the base class calls: any exception they throw is printed
 * and the event is reported as neither consumed nor intercepted, so it goes on to other views.
 */
package com.solvivo.decoration.app.view.HorizontalScrollViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FangViewPager extends ViewPager {

	public FangViewPager(Context context) {
		super(context);
	}

	public FangViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


}
