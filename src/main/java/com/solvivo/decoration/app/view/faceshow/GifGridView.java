/*
 * Shows a paged grid of face images. The constructor builds one grid per page from GifUtil's page
 * count, each backed by a GifGridViewAdapter for its page index, places them in a
 * GifCustomViewPager and adds a row of dot indicators. Page changes come back through
 * onPageChanged, which moves the current-grid reference and the highlighted dot. A tap reports the
 * cell's drawable id through onInsertGif; a long press records the window positions of the visible
 * cells and asks the listener to show a preview above the pressed cell, and lifting or cancelling
 * the touch asks it to dismiss.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvivo.decoration.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class GifGridView extends LinearLayout implements View.OnTouchListener,
		AdapterView.OnItemLongClickListener, GifGridViewPagerAdapter.OnPageChangedListener,
		AdapterView.OnItemClickListener {

	private GridView gridview;
	private Context context;
	/**
	 * Receives show, dismiss and insert events; tap and touch events check it for null, the
	 * long-press path does not.
	 */
	OnGifShowListener mOnGifShowListener = null;
	/**
	 * Index among visible cells of the long-pressed cell, or -1; compared against in onTouch.
	 */
	private int mViewId = -1;
	private List<GifWrapContentGridView> mGridViews = null;
	private List<ImageView> mIndicatorViews = null;
	/**
	 * Window position of the current grid, taken at long press so move events can be turned from
	 * grid-local into window coordinates.
	 */
	private int[] gvLocation = new int[2];
	private GifCustomViewPager mPager;
	/**
	 * Snapshot of visible cells taken at long press: each map holds window x, y and the image
	 * name, all as strings.
	 */
	private ArrayList<HashMap<String, String>> listDynamicFace = new ArrayList<HashMap<String, String>>();

	public GifGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		mGridViews = new ArrayList<GifWrapContentGridView>();
		mIndicatorViews = new ArrayList<ImageView>();

		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.gif_gridview, this, false);
		LinearLayout indicatorViewLayout = (LinearLayout) view
				.findViewById(R.id.id_indicator_ly);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int pageCount = GifUtil.PAGE_COUNT;

		Log.d("CDY", "pageCount=" + pageCount);

		// Each page gets a dot and a grid; the two lists are filled in step, so index i in one
		// matches index i in the other.
		for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
			View viewG = inflater.inflate(R.layout.gif_grid_view, null, false);

			ImageView indicatorView = new ImageView(context);

			indicatorView.setBackgroundResource(R.drawable.ad_switcher_btn);

			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The 20 is in pixels, used as spacing between dots.
			params.leftMargin = 20;
			indicatorView.setLayoutParams(params);
			
			indicatorViewLayout.addView(indicatorView);

			mIndicatorViews.add(indicatorView);

			GifWrapContentGridView gridView = (GifWrapContentGridView) viewG
					.findViewById(R.id.GridView1);

			mGridViews.add(gridView);

			gridView.setNumColumns(GifUtil.COLUMN_COUNT);

			// The page index tells the adapter which slice of GifUtil.emc to show.
			gridView.setAdapter(new GifGridViewAdapter(context, pageIndex));

			gridView.setOnItemLongClickListener(this);

			// This view handles long press, touch and tap for every page's grid.
			gridView.setOnTouchListener(this);

			gridView.setOnItemClickListener(this);
		}

		// The first dot starts selected since the pager opens on page 0; this assumes at least one
		// page.
		mIndicatorViews.get(0).setBackgroundResource(
				R.drawable.ad_switcher_btn_selected);

		GifGridViewPagerAdapter adapter = new GifGridViewPagerAdapter(context,
				mGridViews);
		adapter.setOnPageChangedListener(this);

		mPager = (GifCustomViewPager) view.findViewById(R.id.pager);
		mPager.setAdapter(adapter);
		// The pager adapter is its own page-change listener and forwards changes here via
		// onPageChanged.
		mPager.setOnPageChangeListener(adapter);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view, params);

		// Starts on the first page's grid; onPageChanged replaces it as the user swipes.
		gridview = mGridViews.get(0);
	}

	public void setOnGifShowListener(OnGifShowListener onGifShowListener) {
		this.mOnGifShowListener = onGifShowListener;
	}

	private void setViewId(int viewId) {
		this.mViewId = viewId;
	}

	/**
	 * Both shorter constructors funnel into the three-argument one, which does all the setup.
	 */
	public GifGridView(Context context) {
		this(context, null);
	}

	public GifGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Applies only to the grid of the page current at call time, and replaces this view's own tap
	 * handling on that grid.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridview.setOnItemClickListener(listener);
	}

	@Override
	public boolean onTouch(View touchedView, MotionEvent event) {
		Log.d("CDY", "onTouch action=" + event.getAction());

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Touch coordinates are relative to the grid, so the grid's window position is added
			// to compare with the stored cell positions.
			float evX = gvLocation[0] + event.getX();
			float evY = gvLocation[1] + event.getY();

			for (int i = 0; i < listDynamicFace.size(); i++) {

				HashMap<String, String> map = listDynamicFace.get(i);

				int x = Integer.parseInt(map.get("x"));
				int y = Integer.parseInt(map.get("y"));

				// Each cell counts as a 40dp square from its top-left corner; the first matching
				// cell ends the search.
				if (evX >= x && evX <= x + GifUtil.dip2px(context, 40)
						&& evY >= y && evY <= y + GifUtil.dip2px(context, 40)) {
					Log.d("CDY", "onTouch mViewId=" + mViewId + " i=" + i);
					if (i != mViewId) {
						String imgName = map.get("imgName").toString();
						getResources().getIdentifier(imgName, "drawable",
								context.getPackageName());
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		// ACTION_OUTSIDE dismisses the preview the same way as up and cancel.
		case MotionEvent.ACTION_OUTSIDE:
			if (mOnGifShowListener != null) {
				mOnGifShowListener.onGifDismiss();
			}
			break;
		}

		// Returns false so the grid still receives the event and can go on to detect taps and long
		// presses.
		return false;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		Log.d("CDY", "onItemLongClick ");

		// Refreshes gvLocation for the move events that follow this long press.
		gridview.getLocationInWindow(gvLocation);

		listDynamicFace.clear();

		// Child views exist only for visible rows, so child index i matches adapter position start
		// + i.
		int start = parent.getFirstVisiblePosition();
		int end = parent.getLastVisiblePosition();

		for (int i = 0; i <= end - start; i++) {

			HashMap<String, String> map = new HashMap<String, String>();

			View v = parent.getChildAt(i);

			int[] location = new int[2];

			// A visible position without a child view is skipped.
			if (v == null) {
				continue;
			}
			v.getLocationInWindow(location);

			if (v == view) {
				setViewId(i);
			} else {
				setViewId(-1);
			}

			map.put("x", location[0] + "");
			map.put("y", location[1] + "");

			// Only cells with a non-null item are kept, so later hit tests see only real entries.
			if (parent.getItemAtPosition(i + start) != null) {

				map.put("imgName", parent.getItemAtPosition(i + start)
						.toString());

				listDynamicFace.add(map);
			}
		}

		String imgName = parent.getItemAtPosition(position).toString();

		// Looks the image up by name among drawables; the id goes to the preview listener.
		final int faceDrawable = getResources().getIdentifier(imgName, "drawable",
				context.getPackageName());

		updateView(faceDrawable, view, false);

		// Returning true consumes the long press, so no tap is reported for the same gesture.
		return true;
	}

	private void updateView(int resId, View view, boolean positionChanged) {

		int[] location = new int[2];

		view.getLocationInWindow(location);

		Log.d("CDY", "updateView location0=" + location[0] + " location1="
				+ location[1] + " gv0=" + gvLocation[0] + " gv1="
				+ gvLocation[1]);

		// The preview is placed three cell-heights above the pressed cell; a cell at window y 900
		// with height 100 gives pos1 600.
		int pos1 = location[1] - view.getHeight() * 3;
		int pos0 = location[0];

		// Passes y before x, matching the pos1, pos0 order of onGifShow; a listener must be set
		// before the first long press.
		mOnGifShowListener.onGifShow(resId, pos1, pos0);
	}

	public interface OnGifShowListener {
		public void onGifShow(int resId, int pos1, int pos0);

		public void onGifDismiss();

		void onInsertGif(int resId);

		void onPositionChanged(int pos0, int pos1);
	}

	@Override
	public void onPageChanged(int index) {

		Log.d("CDY", "onPageChanged " + index);

		// Later long presses read positions from this grid, so it must follow the visible page.
		gridview = mGridViews.get(index);

		for (int i = 0; i < mIndicatorViews.size(); i++) {

			if (index == i) {
				mIndicatorViews.get(i).setBackgroundResource(
						R.drawable.ad_switcher_btn_selected);
			} else {
				mIndicatorViews.get(i).setBackgroundResource(
						R.drawable.ad_switcher_btn);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
		GifGridViewAdapter.ViewHolder vh = (GifGridViewAdapter.ViewHolder) view.getTag();
		
		// The drawable id was stored on the image view by GifGridViewAdapter.getView, so no name
		// lookup is needed here.
		int resId = (Integer) vh.gifImage.getTag();
		

		Log.d("CDY", "onItemClick resId=" + resId);

		if (mOnGifShowListener != null) {
			
			mOnGifShowListener.onInsertGif(resId);
		}
	}

}
