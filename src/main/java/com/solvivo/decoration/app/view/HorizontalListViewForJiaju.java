/*
 * Lays out adapter-supplied item views side by side in a single horizontal LinearLayout held
 * inside this scroll view, rebuilding that row whenever setAdapter is called. Each item gets a
 * click handler that reports its adapter position to the registered item listener. Scroll changes
 * are checked against the row's right edge to signal when the end is reached, and touch events
 * report when a drag ends. A small progress bar can be attached to the end of the row as a footer
 * and detached again.
 */
package com.solvivo.decoration.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

public class HorizontalListViewForJiaju extends HorizontalScrollView {
	private String TAG = "HorizontalListView";
	private ViewGroup mContainer = null;
	private Context mContext = null;
	private ListAdapter mAdapter = null;
	private OnListItemClickListener mListItemClickListener = null;
	private OnRightReachedListener mOnRightReachedListener = null;
	private OnScrolledListener mOnScrolledListener = null;
	private ProgressBar mProgressBar;
	private boolean isScroll = false;
	public HorizontalListViewForJiaju(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.setHorizontalFadingEdgeEnabled(false);
	    // The row is the scroll view's only child, so later code reaches it both through
	    // mContainer and through getChildAt.
	    mContainer = new LinearLayout(context);
	    LinearLayout container =  (LinearLayout) mContainer;
	    container.setOrientation(LinearLayout.HORIZONTAL);
	    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    addView(mContainer);
	    // The progress bar is built once here but stays detached until addFooterView puts it at
	    // the end of the row.
	    mProgressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleSmall);
	    mProgressBar.setScrollBarStyle(android.R.style.Widget_ProgressBar_Small);
	    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
	    mProgressBar.setLayoutParams(lp);
	    this.setHorizontalScrollBarEnabled(false);
	}

	public void setOnListItemClickListener(OnListItemClickListener listItemClickListener){
		this.mListItemClickListener = listItemClickListener;
	}
	
	public void setOnRightReachedListener(OnRightReachedListener onRightReachedListener){
		this.mOnRightReachedListener = onRightReachedListener;
	}
	
	public void setOnScrolledListener(OnScrolledListener onScrolledListener){
		this.mOnScrolledListener = onScrolledListener;
	}
	
	/**
	 * Acts as a toggle: calling it while the bar is already attached removes it instead of adding
	 * a second copy.
	 */
	public void addFooterView(){
		if(mProgressBar.getParent() == null)
			mContainer.addView(mProgressBar);
		else
			removeFooterView();
	}
	
	public void removeFooterView(){
		if(mProgressBar.getParent() != null)
			mContainer.removeView(mProgressBar);
	}
	
	public void setAdapter(ListAdapter adapter){
		this.mAdapter = adapter;
		// The adapter is stored even when nothing is built, so a null adapter leaves the previous
		// item views in place.
		if(getChildCount() == 0 || adapter == null)
			return;
	    mContainer.removeAllViews();
	    View v = null;
	    for (int i = 0; i < adapter.getCount(); i++) {
	        // Each view is created fresh with no convertView, and any null view is skipped, but
	        // positions still come from the adapter index.
	        v = adapter.getView(i, null, mContainer);
	        if(v == null)
	        	continue;
	        v.setOnClickListener(new CustoOnClickListener(i));
	        mContainer.addView(v);
	    }		
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The last child is the row container, so diff is how far its right edge lies past the
		// visible right edge; 0 means the view is scrolled fully to the end.
		View view = getChildAt(getChildCount()-1);
		int diff = (view.getRight()-(getWidth() + getScrollX())); 
		if(diff == 0 && mOnRightReachedListener != null)
			mOnRightReachedListener.OnReached();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// isScroll marks that a drag happened, so a plain tap (DOWN then UP with no MOVE) does not
		// report a scroll.
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
			isScroll = true;
		if(ev.getAction() == MotionEvent.ACTION_UP && isScroll){
			if(mOnScrolledListener != null){
				mOnScrolledListener.OnScrolled();
				// The flag is cleared only inside this branch, so with no listener set it stays
				// true across gestures.
				isScroll = false;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	public interface OnListItemClickListener{
		void onClick(View v, int position);
	}
	
	public interface OnRightReachedListener{
		void OnReached();
	}
	
	public interface OnScrolledListener{
		void OnScrolled();
	}
	
	/**
	 * Captures the adapter position at creation so clicks report the index without looking the
	 * view up again.
	 */
	public class CustoOnClickListener implements OnClickListener {
		private int mPosition;
		
		public CustoOnClickListener(int position){
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if(mListItemClickListener != null)
				mListItemClickListener.onClick(v, mPosition);
		}
		
	}
}
