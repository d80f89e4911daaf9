/*
 * Shows an array of image URLs as thumbnails, each loaded by Glide at 400x400 with a loading
 * placeholder. A tap logs an analytics event whose label depends on the type of the hosting
 * Context, then opens PicBrowserActivity with an image array and a start index. If mpics is
 * non-empty it is sent in place of pics, and isAdd1 shifts the index by one.
 */
package com.solvivo.decoration.app.mvp.diary.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.PicBrowserActivity;
import com.solvivo.decoration.app.mvp.diary.comment.HomeDocumentaryReviewActivity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

public class DecorationDiaryListMyGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private String[] pics;
	/**
	 * Optional array sent to the browser instead of pics; null or empty falls back to pics.
	 */
	private String[] mpics;
	/**
	 * Only consulted when mpics is used; if true, thumbnail 0 opens mpics at index 1.
	 */
	private boolean isAdd1 = false;

	public DecorationDiaryListMyGridViewAdapter(String[] pics, Context mContext) {
		super();
		this.pics = pics;
		this.mContext = mContext;
	}

	public DecorationDiaryListMyGridViewAdapter(String[] pics, String[] mpics,
			boolean isAdd1, Context mContext) {
		super();
		this.pics = pics;
		this.mContext = mContext;
		this.mpics = mpics;
		this.isAdd1 = isAdd1;

	}

	@Override
	public int getCount() {
		// pics must be non-null; every constructor stores it as given.
		return pics.length;
	}

	@Override
	public String getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.jiaju_diarydetails_listview_gridviewitem, null);
			holder.iv_comment_pic = (ImageView) convertView
					.findViewById(R.id.iv_comment_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String url = getItem(position);
		GlideUtils.loadImageViewbySize(mContext, url, 400, 400,
				holder.iv_comment_pic, R.drawable.image_loding);

		// The listener is set again on each bind, so a recycled view captures the current position
		// rather than the one it was first built for.
		holder.iv_comment_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mContext instanceof HomeDocumentaryDetailsPageActivity) {
					Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "节点缩略图");
				} else if (mContext instanceof HomeDocumentaryReviewActivity) {
					Analytics.trackEvent(UtilsLog.GA + "家纪录片节点评论详情页", "点击",
							"缩略图");
				} else {
					Analytics.trackEvent(UtilsLog.GA + "详情—看工地详情页",
							"点击", "各阶段工地图片");
				}

				Intent intent = new Intent(mContext, PicBrowserActivity.class);
				// Example: with isAdd1 true, tapping the third thumbnail (position 2) sends mpics
				// with "position" 3; without mpics it sends pics with 2.
				if (mpics != null && mpics.length > 0) {
					intent.putExtra("picArray", mpics);
					if (isAdd1) {
						intent.putExtra("position", position + 1);
					} else {
						intent.putExtra("position", position);
					}

				} else {
					intent.putExtra("picArray", pics);
					intent.putExtra("position", position);
				}
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_comment_pic;
	}
}
