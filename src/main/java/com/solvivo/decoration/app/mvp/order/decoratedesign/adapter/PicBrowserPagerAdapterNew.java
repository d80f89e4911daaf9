/*
 * Pages through full-screen zoomable pictures from either a list or an array of URLs. It reports a
 * near-endless count so paging wraps around. Each constructor records which source it received in
 * picType and caches that source's size. instantiateItem turns a position into an index by modulo
 * and loads that URL with Glide into a new LazyZoomImageView. It then adds the view to the
 * container and returns the view itself as the page key, which isViewFromObject and destroyItem
 * rely on. A single tap on any page finishes the hosting activity.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.view.ImageViewAttacher;
import com.solvivo.decoration.app.view.LazyZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PicBrowserPagerAdapterNew extends PagerAdapter {
	private Context mContext;
	private ArrayList<String> picList;
	private String[] picArray;
	private Activity mActivity;
	private HashMap<Integer, View> imageViewHashMap;

	private int picType;
	/**
	 * Cached size of whichever source is in use, and the modulus for mapping positions to
	 * pictures.
	 */
	private int ListArraySize;

	private static final int ARRAY_TYPE = 1;
	private static final int LIST_TYPE = 2;

	public PicBrowserPagerAdapterNew(Context mContext, ArrayList<String> picList, Activity mActivity) {
		this.mContext = mContext;
		this.picList = picList;
		this.mActivity = mActivity;
		picType = LIST_TYPE;
		init();
		ListArraySize = picList.size();
	}

	public PicBrowserPagerAdapterNew(Context mContext, String[] picArray, Activity mActivity) {
		this.mContext = mContext;
		this.picArray = picArray;
		this.mActivity = mActivity;
		picType = ARRAY_TYPE;
		init();
		ListArraySize = this.picArray.length;
	}

	// Effectively endless paging; positions wrap around the pictures
	@Override
	public int getCount() {
		// An empty or null source gives 0, so instantiateItem is never called and the modulo by a
		// zero size cannot happen.
		if ((picType == LIST_TYPE && picList != null && picList.size() > 0) || (picType == ARRAY_TYPE && picArray != null && picArray.length > 0))
			return Integer.MAX_VALUE;
		else
			return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LazyZoomImageView zoomImageView = new LazyZoomImageView(mContext);
		String url = "";

		if (picType == ARRAY_TYPE) {
			// Example: with 3 pictures, position 7 maps to index 7 % 3 = 1.
			url = picArray[position % ListArraySize];
		} else if (picType == LIST_TYPE) {
			url = picList.get(position % ListArraySize);
		}

		Glide.with(mContext).
				load(url).
				placeholder(R.drawable.picture_loading_bg).
				into(zoomImageView);

		registerListeners(zoomImageView);
		// The page fills the pager. destroyItem removes this same view when the pager drops the
		// page.
		container.addView(zoomImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return zoomImageView;
	}

	private void registerListeners(LazyZoomImageView view) {
		view.setOnViewSingleTapUpListerner(new ImageViewAttacher.OnViewSingleTapUpListerner() {
			@Override
			public void onSingleTapUp() {
				// A single tap anywhere on a picture closes the browser activity.
				mActivity.finish();
			}
		});
	}

	private void init() {
		imageViewHashMap = new HashMap<Integer, View>();
	}

}
