/*
 * Builds the rows of a guide list from one optional featured entry and a list of further entries.
 * setData stores both and a flag for whether the featured entry exists. getCount and getView both
 * read that flag to shift positions, so when the featured entry is present it takes row 0 and
 * every list entry moves down one row. Each row reuses cached child views, sizes its image to a
 * 16:9 box from the width given at construction, and shows a section heading only on the first row
 * of each section.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.TopQualityNewEntity;
import com.solvivo.decoration.app.utils.GlideUtils;

import java.util.ArrayList;

public class DecorationGuideAdpater extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Width in pixels, supplied by the caller, from which each row's image height is derived.
	 */
	private int mWith;
	/**
	 * Mirrors whether bestBeen is non-null and is set only in setData, so the two always change
	 * together.
	 */
	private boolean haveBeen = false;
	private TopQualityNewEntity bestBeen = null;
	private ArrayList<TopQualityNewEntity> topQuality = new ArrayList<TopQualityNewEntity>();

	public DecorationGuideAdpater(Context mContext, int mWith) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.mWith = mWith;
	}

	public void setData(TopQualityNewEntity bestBeen,
			ArrayList<TopQualityNewEntity> topQuality) {
		this.bestBeen = bestBeen;
		this.topQuality = topQuality;
		// Must run on every call, because getCount and getView index the list according to this
		// flag.
		if (bestBeen != null) {
			haveBeen = true;
		} else {
			haveBeen = false;
		}

	}

	@Override
	public int getCount() {
		// Example: a featured entry plus 4 list entries gives 5 rows, and no featured entry with a
		// null or empty list gives 0.
		int counts = 0;
		if (haveBeen) {
			counts = counts + 1;
		}
		if (topQuality != null && topQuality.size() > 0) {
			counts = counts + topQuality.size();
		}
		return counts;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.decorationguide_adpater, null);
			holder = new ViewHolder();
			holder.itemLinear1 = convertView.findViewById(R.id.itemLinear1);
			holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
			holder.myItmeLayout = (RelativeLayout) convertView.findViewById(R.id.myItmeLayout);
			holder.myItmeImg = (ImageView) convertView.findViewById(R.id.myItmeImg);
			holder.myItemText = (TextView) convertView.findViewById(R.id.myItemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ViewGroup.LayoutParams lp = holder.myItmeImg.getLayoutParams();
		// Height is 9/16 of the width minus 20dp, with integer truncation; for example, width 1080
		// at density 3 gives (1080 - 60) * 9 / 16 = 573.
		lp.height = (mWith - dpToPx(20)) * 9 / 16;
		// With a featured entry, row 0 shows it, row 1 shows list item 0 under the second heading,
		// and each row n from 2 on shows list item n - 1.
		if (haveBeen) {
			if (position == 0) {
				holder.itemLinear1.setVisibility(View.GONE);
				holder.itemName.setVisibility(View.VISIBLE);
				holder.itemName.setText("小编推荐");
				GlideUtils.loadImageView(mContext, bestBeen.normalColumnData.imagePath,
						holder.myItmeImg, R.drawable.default_home_c);
				holder.myItemText.setText(bestBeen.normalColumnData.title);
			} else if (position == 1) {
				holder.itemLinear1.setVisibility(View.VISIBLE);
				holder.itemName.setVisibility(View.VISIBLE);
				holder.itemName.setText("热门知识");
				GlideUtils.loadImageView(mContext,
						topQuality.get(0).normalColumnData.imagePath, holder.myItmeImg, R.drawable.default_home_c);
				holder.myItemText
						.setText(topQuality.get(0).normalColumnData.title);
			} else {
				// Both headings are hidden explicitly because a recycled view may still show one
				// from a heading row.
				holder.itemLinear1.setVisibility(View.GONE);
				holder.itemName.setVisibility(View.GONE);
				GlideUtils.loadImageView(mContext,
						topQuality.get(position - 1).normalColumnData.imagePath,
						holder.myItmeImg, R.drawable.default_home_c);
				holder.myItemText.setText(topQuality.get(position - 1).normalColumnData.title);
			}

		} else {
			// Without a featured entry, list items map one to one onto rows, and only row 0
			// carries a heading.
			if (position == 0) {
				holder.itemLinear1.setVisibility(View.GONE);
				holder.itemName.setVisibility(View.VISIBLE);
				holder.itemName.setText("热门知识");
			} else {
				holder.itemLinear1.setVisibility(View.GONE);
				holder.itemName.setVisibility(View.GONE);
			}
			GlideUtils.loadImageView(mContext,
					topQuality.get(position).normalColumnData.imagePath,
					holder.myItmeImg, R.drawable.default_home_c);
			holder.myItemText.setText(topQuality.get(position).normalColumnData.title);
		}

		// Stores the row position on the layout so that code reading its tag can recover which row
		// it belongs to.
		holder.myItmeLayout.setTag(position);

		return convertView;
	}

	/**
	 * Converts density-independent pixels to pixels by the screen density, truncating the result;
	 * for example, 20dp at density 2.75 gives 55.
	 */
	public int dpToPx(int dp) {
		float density = mContext.getResources().getDisplayMetrics().density;
		int px = (int) (dp * density);
		return px;
	}

	/**
	 * Caches the child views found once at inflation, so later binds of a recycled row skip the
	 * lookups.
	 */
	class ViewHolder {
		View itemLinear1;
		TextView itemName;
		RelativeLayout myItmeLayout;
		ImageView myItmeImg;
		TextView myItemText;

	}

}
