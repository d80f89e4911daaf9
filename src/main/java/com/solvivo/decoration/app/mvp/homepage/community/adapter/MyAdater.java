/*
 * Adapts a list of posts to rows of bbs_listview_item, reusing rows through a ViewHolder stored as
 * the view's tag. An entry with a news title is drawn as a promoted row, with the promotion badge,
 * its title and an optional image, and with the name and counts hidden. Any other entry is drawn
 * as a normal post with its topic, image, author name and a line of reply and view counts. Images
 * load through Glide via displayImage, which acts only on the main thread.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.community.model.PostsList;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

public class MyAdater extends BaseAdapter {
	/**
	 * Read by position on each call; the adapter keeps the caller's list rather than a copy.
	 */
	private List<PostsList> mWorksiteInfos;

	private Context context;

	private final int TYPE_1 = 1;
	private final int TYPE_2 = 2;

	public MyAdater(Context context, List<PostsList> mWorksiteInfos) {
		this.context = context;
		this.mWorksiteInfos = mWorksiteInfos;
	}

	@Override
	public int getCount() {
		return mWorksiteInfos.size();
	}

	@Override
	public Object getItem(int position) {

		return mWorksiteInfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		PostsList entity = mWorksiteInfos.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bbs_listview_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.myImg = (ImageView) convertView.findViewById(R.id.myImg);
			holder.im_tuiguang = (ImageView) convertView.findViewById(R.id.im_tuiguang);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_reply_num= (TextView) convertView.findViewById(R.id.tv_reply_num);
			holder.tv_right_reply_num= (TextView) convertView.findViewById(R.id.tv_right_reply_num);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// A non-empty news_title is what marks a promoted row, and the topic, author and count
		// fields are then not read.
		if(!StringUtils.isNullOrEmpty(entity.news_title)){
			holder.im_tuiguang.setVisibility(View.VISIBLE);
			holder.tv_name.setVisibility(View.GONE);
			holder.tv_title.setText(entity.news_title );
			// tv_right_reply_num is hidden too, so a recycled view does not show counts from
			// a post shown in it earlier.
			holder.tv_reply_num.setVisibility(View.GONE);
			holder.tv_right_reply_num.setVisibility(View.GONE);
			
			if(!StringUtils.isNullOrEmpty( entity.news_imgPath)){
				holder.myImg.setVisibility(View.VISIBLE);
				displayImage(entity.news_imgPath,holder.myImg,R.drawable.default_home_c);
				
			}else{
				holder.myImg.setVisibility(View.GONE);
				
			}
		}else{
			holder.im_tuiguang.setVisibility(View.GONE);
			holder.tv_name.setVisibility(View.VISIBLE);
			// Made visible here, then hidden again below for posts without an image once is_img is
			// checked.
			holder.tv_reply_num.setVisibility(View.VISIBLE);
		// An empty topic sets "" so a recycled row does not keep an earlier title.
		if (!StringUtils.isNullOrEmpty(entity.topic)) {
			holder.tv_title.setText(entity.topic.trim());
		} else {
			holder.tv_title.setText("");
		}
		if (!StringUtils.isNullOrEmpty(entity.imgsrc)) {
			holder.myImg.setVisibility(View.VISIBLE);
			displayImage(entity.imgsrc,holder.myImg,R.drawable.default_home_c);
		
		} else {
			holder.myImg.setVisibility(View.GONE);
		}
		// nickname comes first, else username, cut to 8 characters plus an ellipsis when longer,
		// e.g. a 10-character nickname shows its first 8 followed by "...".
		if (StringUtils.isNullOrEmpty(entity.nickname)) {
			if (!StringUtils.isNullOrEmpty(entity.username)) {
				if (entity.username.length() > 8) {
					holder.tv_name.setText(entity.username.substring(0, 8) + "...");
				} else {
					holder.tv_name.setText(entity.username);
				}

			} else {
				holder.tv_name.setText(entity.username);
			}
		} else {
			if (entity.nickname.length() > 8) {
				holder.tv_name.setText(entity.nickname.substring(0, 8) + "...");
			} else {
				holder.tv_name.setText(entity.nickname);
			}
		}
		String fucount = "";
		String hits = "";
		int myHits = StringUtils.parseInt(entity.hits);
		int myFuCount = StringUtils.parseInt(entity.replyCount);
		// replyCount above 9999 shows as 9999+ and hits above 999999 as 999999+; otherwise the raw
		// strings are used, and the line stays empty unless both have text.
		if (myFuCount > 9999) {
			fucount = "9999+";
		} else {
			fucount = entity.replyCount;
		}

		if (myHits > 999999) {
			hits = "999999+";
		} else {
			hits = entity.hits;
		}
		String subtext = "";
		if (!StringUtils.isNullOrEmpty(fucount) && !StringUtils.isNullOrEmpty(hits)) {
			subtext = fucount + "回复/" + hits + "浏览";
		}
		
		
		// is_img "1" puts the counts in tv_reply_num and anything else puts them in
		// tv_right_reply_num, with the other view hidden.
		if (!"1".equals(entity.is_img)) {
			holder.tv_right_reply_num.setVisibility(View.VISIBLE);
			holder.tv_reply_num.setVisibility(View.GONE);
			holder.tv_right_reply_num.setText(subtext);
		} else {
			holder.tv_right_reply_num.setVisibility(View.GONE);
			holder.tv_reply_num.setVisibility(View.VISIBLE);
			holder.tv_reply_num.setText(subtext);
		}
		
	}
		return convertView;
	}

	/**
	 * Views of one row, found once when the layout is inflated.
	 */
	public class ViewHolder {
		ImageView myImg, im_tuiguang;
		TextView tv_name;
		TextView tv_reply_num,tv_right_reply_num;
		TextView tv_title;
	}

	/**
	 * Off the main thread the call does nothing and the view keeps its current picture; on it,
	 * Glide shows resourceId while loading and skips its fade-in animation.
	 */
	public void displayImage(String imgUrl, ImageView view, int resourceId) {
		if (Util.isOnMainThread()) {
			Glide.with(context).load(imgUrl).placeholder(resourceId).dontAnimate().into(view);
		}
	}

}
