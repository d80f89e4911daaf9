/*
 * Supplies the pages of a looping image carousel, with one extra page before the real ones and one
 * after. The edge pages are built as copies of the last and first real items, so a pager can jump
 * from an edge copy to its real twin. Tapping an image reads its data index from the view's tag
 * and opens the linked address. A package file goes to a plain view intent, and any other address
 * opens in the in-app browser.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.HeadSkatingDatas;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;

public class MyScrollAdapter extends PagerAdapter implements View.OnClickListener {
	private Context mContext;
	private ArrayList<HeadSkatingDatas> data;

	public MyScrollAdapter(Context context, ArrayList<HeadSkatingDatas> data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Two extra slots: position 0 copies the last item and the final position copies the
		// first, so 3 items give 5 pages.
		return data.size()+2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 items, position 0 builds the page for position 3 (data index 2), and position 4
		// builds the page for position 1 (data index 0). With no data, both slots remain and
		// become blank images without a click listener.
		if (position == 0 && !data.isEmpty()) {// 重新定位
			return instantiateItem(container, getCount() - 2);
		} else if (position == getCount() - 1 && !data.isEmpty()) {
			return instantiateItem(container, 1);
		}
		ImageView view = new ImageView(mContext);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Page position p shows data item p - 1, and that data index is what the tag stores.
		if (position > 0 && position < getCount()-1) {
			GlideUtils.loadImageView(mContext, data.get(position-1).news_imgPath, view, R.drawable.default_home_c);
			view.setTag(position-1);
			view.setOnClickListener(this);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			((ViewPager) container).removeView((View) object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void newStartActivity(int myPosition) {
		// Indexes outside the data list are ignored.
		if (myPosition < 0 || myPosition >= data.size())
			return;

		Intent myIntent = new Intent();
		// The URL is split on semicolons. When a second part exists it is used: a file ending in
		// .apk goes to any app that views it, and anything else opens in the browser screen.
		ArrayList<String> myUrl = StringUtils.getUrlSplit(data.get(myPosition).news_url, ";");
		if (myUrl.size() > 1) {
			if (myUrl.get(1).endsWith(".apk")) {
				Uri myUri = Uri.parse(myUrl.get(1));
				myIntent.setAction(Intent.ACTION_VIEW);
				myIntent.setData(myUri);
			} else {
				myIntent.setClass(mContext, SolviVoBrowserActivity.class);
				myIntent.putExtra("userWapTitle", true);
				myIntent.putExtra("headerTitle", "精品知识专题");
				myIntent.putExtra("url", myUrl.get(1));
			}
		} else {
			// Without a second part, the whole stored URL goes to the browser.
			myIntent.setClass(mContext, SolviVoBrowserActivity.class);
			myIntent.putExtra("userWapTitle", true);
			myIntent.putExtra("headerTitle", "精品知识专题");
			myIntent.putExtra("url", data.get(myPosition).news_url);
		}
		// Starts the activity and then sets a slide animation; the cast requires mContext to be an
		// Activity.
		mContext.startActivity(myIntent);
		((Activity) mContext)
				.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onClick(View v) {
		int myPosition = (Integer) v.getTag();
		// Only indexes 0 through 4 open a page, so tapping an item at index 5 or later does
		// nothing.
		switch (myPosition) {
		case 0:
			newStartActivity(0);
			break;
		case 1:
			newStartActivity(1);
			break;
		case 2:
			newStartActivity(2);
			break;
		case 3:
			newStartActivity(3);
			break;
		case 4:
			newStartActivity(4);
			break;

		default:
			break;
		}
	}
	class ViewHolder {
		ImageView mImg;
	}
}
