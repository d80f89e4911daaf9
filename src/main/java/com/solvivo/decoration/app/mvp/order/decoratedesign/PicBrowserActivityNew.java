/*
 * Image browser that reads a start position and image strings, given as a list or an array, from
 * the intent and shows them in a PicBrowserViewPager through PicBrowserPagerAdapterNew. A row of
 * dots, one per image, highlights the current page and updates on each page change. The order in
 * onCreate matters: fetchIntents sets picListSize, which the dot methods in initViews need, and
 * fillDatas needs the pager that initViews creates. When both extras are present, the array wins
 * for both the count and the adapter.
 */
package com.solvivo.decoration.app.mvp.order.decoratedesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.order.decoratedesign.adapter.PicBrowserPagerAdapterNew;
import com.solvivo.decoration.app.view.PicBrowserViewPager;

import java.util.ArrayList;

public class PicBrowserActivityNew extends Activity {
	private Context mContext;

	/**
	 * picListSize stays 0 when neither extra has items; no dots are drawn and the pager gets no
	 * adapter.
	 */
	private int currentPosition, picListSize;

	private LinearLayout ll_vp, ll_points;
	private PicBrowserViewPager pvp_browser_pic;

	private PicBrowserPagerAdapterNew picAdapter;
	private ArrayList<String> picList;
	private String[] picArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_browser_layout);
		mContext = this;

		fetchIntents();
		initDatas();
		initViews();
		registerListeners();
		fillDatas();
	}

	private void fetchIntents() {
		Intent i = getIntent();
		currentPosition = i.getIntExtra("position", 0);
		picList = i.getStringArrayListExtra("picList");
		picArray = i.getStringArrayExtra("picArray");

		//获取图片的数量
		if (picList != null && picList.size() > 0) {
			picListSize = picList.size();
		}
		// This is checked after the list so that the array's length wins when both are supplied,
		// which matches the adapter choice in fillDatas.
		if (picArray != null && picArray.length > 0) {
			picListSize = picArray.length;
		}
	}

	private void initDatas() {

	}

	private void initViews() {
		ll_vp = (LinearLayout) findViewById(R.id.ll_vp);
		pvp_browser_pic = new PicBrowserViewPager(this);
		// Keeps two pages on each side of the current page alive.
		pvp_browser_pic.setOffscreenPageLimit(2);
		ll_vp.addView(pvp_browser_pic);

		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		addPointsView();
		// Highlights the starting dot before the pager is filled, so it matches the setCurrentItem
		// call in fillDatas.
		setPointsPosition(currentPosition);
	}

	private void registerListeners() {
		pvp_browser_pic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setPointsPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	// 为viewpager填充数据
	private void fillDatas() {
		if (picArray != null && picArray.length > 0) {
			picAdapter = new PicBrowserPagerAdapterNew(this, picArray, this);
		} else if (picList != null && picList.size() > 0) {
			picAdapter = new PicBrowserPagerAdapterNew(this, picList, this);
		}
		if (picAdapter != null) {
			pvp_browser_pic.setAdapter(picAdapter);
			pvp_browser_pic.setCurrentItem(currentPosition);
		}
	}

	// 根据图片个数，生成圆点
	private void addPointsView() {
		if (picListSize>0) {
			for (int i = 0; i < picListSize; i++) {
				ImageView imageView = new ImageView(mContext);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels, so the dot spacing does not scale with screen density.
				lp.leftMargin = 8;
				lp.rightMargin = 8;
				imageView.setLayoutParams(lp);
				imageView.setImageResource(R.drawable.point_view_white);
				ll_points.addView(imageView);
			}
		}
	}

	// 根据当前图片，高亮对应圆点
	private void setPointsPosition(int position) {
		if (picListSize > 0) {
			for (int i = 0; i < picListSize; i++) {
				// Assumes ll_points holds exactly the picListSize dots that addPointsView added,
				// in order.
				ImageView imageView = (ImageView) ll_points.getChildAt(i);
				imageView.setImageResource(R.drawable.point_view_white);
				// The modulo keeps the highlight in range; for example, with 4 images a position
				// of 5 lights dot 1.
				if (i == position % picListSize) {
					imageView.setImageResource(R.drawable.point_view_red);
				}
			}
		}
	}
}
