package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one item per fling and reports taps and page turns to an optional listener.
 */
public class PhotoGallery extends Gallery 
{

	private IPhotoGalleryListener mListener;
	
	public void setPhotoGalleryListener(IPhotoGalleryListener listener)
	{
		mListener = listener;
	}
	
	public PhotoGallery(Context context) 
	{
		super(context);
	}
	
	public PhotoGallery(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public PhotoGallery(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		if(mListener != null)
			mListener.handleAnim();
		return super.onSingleTapUp(e);
	};
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		boolean result = false;
		// The check is on the horizontal distance: a fling with more than 5px of X travel pages left
		// or right by its X direction. Smaller X travel is consumed without scrolling.
		if (Math.abs(e2.getX() - e1.getX()) > 5) {
			if (e2.getX() > e1.getX()) {
				// left
				if(mListener != null)
					mListener.cancelLogic();
				// Sending a d-pad key instead of the fling velocity limits the move to a single
				// item.
				result = super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			} else if (e2.getX() < e1.getX()) {
				// right
				if(mListener != null)
					mListener.handleLogic();
				result = super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			} else {
				result = false;
			}
		} else {
			result = true;
		}
		return result;
	}

	public interface IPhotoGalleryListener
	{
		public void handleAnim();
		public void handleLogic();
		public void cancelLogic();
	}
}
