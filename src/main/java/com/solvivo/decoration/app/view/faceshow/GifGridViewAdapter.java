/*
 * Supplies one page of face cells to a grid. getCount works out how many names from GifUtil.emc
 * fall on this page, and getView turns each name into a drawable id by resource lookup, shows it
 * and stores the id as the image view's tag so a tap handler can read it back.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;

public class GifGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInfalter;
	private Context context;

	/**
	 * Zero-based page this adapter serves; chooses both the item count and the offset into emc.
	 */
	private int mPageIndex;

	public GifGridViewAdapter(Context context) {
		this.context = context;
	}

	public GifGridViewAdapter(Context context, int pageIndex) {
		this.context = context;
		this.mPageIndex = pageIndex;
		mInfalter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		int count = 0;

		// With 18 names and 18 cells per page the first branch applies and the count is 18; with
		// 20 names the last page would get 20 % 18 = 2.
		if (GifUtil.emc.length <= GifUtil.PAGE_ITEM_COUNT) {
			count = GifUtil.emc.length;
		} else {
			if (mPageIndex + 1 == GifUtil.PAGE_COUNT) {
				count = GifUtil.emc.length % GifUtil.PAGE_ITEM_COUNT;
			} else {
				count = GifUtil.PAGE_ITEM_COUNT;
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {

		int index = position;

		// Pages after the first shift the position by this page's own count.
		if (mPageIndex >= 1) {
			index = position + getCount();
		}

		return GifUtil.emc[index];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder;

		// Recycled cells reuse the holder stored in their tag, so inflation and findViewById run
		// only for new cells.
		if (convertView == null) {
			convertView = mInfalter.inflate(R.layout.gif_gridview_item, null);
			holder = new ViewHolder();
			holder.gifImage = (ImageView) convertView
					.findViewById(R.id.id_gif_icon);
			holder.gifImage.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int index;

		if (mPageIndex >= 1) {
			index = position + getCount();
		} else {
			index = position;
		}

		try {
			String img = GifUtil.emc[index];
			Resources res = context.getResources();
			
			int resId = res.getIdentifier(img, "drawable",
					context.getPackageName());
			// The tag holds the drawable id, read back by GifGridView.onItemClick.
			holder.gifImage.setTag(resId);
			
			holder.gifImage.setImageResource(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView gifImage;

	}
}
