/*
 * A FangViewPager that watches for a finger lift on the last page, where the last page is when the
 * static DecorateInspiratonPicActivity position equals the last index of its values. There, a lift
 * without a rightward drag of 20 pixels or more calls the registered JumptoNext callback. Other
 * touches go to the superclass. Exceptions in either touch method are swallowed, and the method
 * returns false if the superclass call had not finished.
 */
package com.solvivo.decoration.app.mvp.picture.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solvivo.decoration.app.mvp.picture.ui.DecorateInspiratonPicActivity;
import com.solvivo.decoration.app.view.HorizontalScrollViewPager.FangViewPager;

public class YouLikeViewPager extends FangViewPager {

	public YouLikeViewPager(Context context) {
		super(context);
	}

	public YouLikeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface JumptoNext {
		public void jumptoNext();
	}

	private JumptoNext jumptoNext;
	private boolean noScroll = false;
	/**
	 * X of the last ACTION_DOWN, recorded in both touch methods and read on ACTION_UP.
	 */
	private float mLastMotionX;

	public void SetOnJumpToNext(JumptoNext jumptoNext) {
		this.jumptoNext = jumptoNext;
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		final float x = ev.getX();
		boolean intercept = false;

		try {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				break;
			}
			intercept = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}
		return intercept;
	}

	public boolean onTouchEvent(MotionEvent ev) {

		boolean shouldIntercept = false;
		try {
			if (DecorateInspiratonPicActivity.mValues == null) {
				shouldIntercept = super.onTouchEvent(ev);
				return shouldIntercept;
			}
			// 在最后一页抬起手指且未向右滑动时跳转到下一组
			if (DecorateInspiratonPicActivity.mposition == DecorateInspiratonPicActivity.mValues.size() - 1) {
				int action = ev.getAction();
				final float x = ev.getX();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					mLastMotionX = x;
					break;

				case MotionEvent.ACTION_UP:
					// Down at 300 and up at 310 gives 10, under 20, so the callback fires and the
					// event is consumed; up at 350 gives 50, and the swipe goes on to the
					// superclass.
					if (x - mLastMotionX < 20) {
						jumptoNext.jumptoNext();
						return true;
					}
					break;
				}
				shouldIntercept = super.onTouchEvent(ev);

			}
			else {
				shouldIntercept = super.onTouchEvent(ev);
			}

		} catch (Exception e) {
		}

		return shouldIntercept;

	}
}
