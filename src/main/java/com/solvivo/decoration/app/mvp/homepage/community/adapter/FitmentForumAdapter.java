/*
 * Binds forum post entries to rows of new_decoration_forum_page through the list adapter base
 * class, which supplies mInflater and calls getItemView for each position. Each row shows a badge
 * chosen by priority, the title, an optional picture, a shortened author name and a line of reply
 * and view counts whose placement depends on whether the post has an image.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListEntity;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.List;

/**
 * 装修论坛
 */
public class FitmentForumAdapter extends BaseListAdapter<FitmentForumListEntity> {
	private BaseActivity mActivity;
	/**
	 * The same list object passed to the base class; each row reads its entry from it by position.
	 */
	private List<FitmentForumListEntity> mWorksiteInfos;

	public FitmentForumAdapter(BaseActivity activity, List<FitmentForumListEntity> values) {
		super(activity, values);
		mActivity = activity;
		mWorksiteInfos = values;
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder = new ViewHolder();
		FitmentForumListEntity entity = new FitmentForumListEntity();
		entity = mWorksiteInfos.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_decoration_forum_page, null);
			holder = new ViewHolder();
			holder.tv_title_img = (ImageView) convertView.findViewById(R.id.tv_title_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.myImg = (ImageView) convertView.findViewById(R.id.myImg);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_liulan = (TextView) convertView.findViewById(R.id.tv_liulan);
			holder.right_liulan = (TextView) convertView.findViewById(R.id.right_liulan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String topic = entity.Topic == null ? "" : entity.Topic.trim();
		// Badge precedence is IsTop, then IsHot, then IsGood, each flagged by the string "1";
		// leading spaces are added to the title only when a badge is set.
		if ("1".equals(entity.IsTop)) {
			holder.tv_title_img.setImageResource(R.drawable.bbs04);
			// A null Topic is shown as an empty title.
			holder.tv_title.setText("             "+topic);
		} else if ("1".equals(entity.IsHot) && !"1".equals(entity.IsTop)) {
			holder.tv_title_img.setImageResource(R.drawable.bbs001);
			holder.tv_title.setText("             "+topic);
		} else if ("1".equals(entity.IsGood) && !"1".equals(entity.IsHot) && !"1".equals(entity.IsTop)) {
			holder.tv_title_img.setImageResource(R.drawable.bbs02);
			holder.tv_title.setText("             "+topic);
		} else if ("1".equals(entity.HasImage) && !"1".equals(entity.IsGood) && !"1".equals(entity.IsHot)
				&& !"1".equals(entity.IsTop)) {
			// Resource 0 clears any badge left on a recycled row.
			holder.tv_title_img.setImageResource(0);
			holder.tv_title.setText(topic);
		} else {
			holder.tv_title_img.setImageResource(0);
			holder.tv_title.setText(topic);
		}
		if (!StringUtils.isNullOrEmpty(entity.Imgsrc)) {
			holder.myImg.setVisibility(View.VISIBLE);
			mActivity.displayImage(entity.Imgsrc, holder.myImg, R.drawable.default_home_c);
		} else {
			holder.myImg.setVisibility(View.GONE);
		}
		// NickName is preferred over UserName, and a name longer than 8 characters keeps its first
		// 8 plus an ellipsis, e.g. decorator_wang becomes decorato...; if both are empty, UserName
		// is set as it is.
		if(StringUtils.isNullOrEmpty(entity.NickName)){
			if(!StringUtils.isNullOrEmpty(entity.UserName)){
				if(entity.UserName.length()>8){
					holder.tv_name.setText(entity.UserName.substring(0, 8)+"...");
				}else{
					holder.tv_name.setText(entity.UserName);
				}
				
			}else{
				holder.tv_name.setText(entity.UserName);
			}
		}else{
			if(entity.NickName.length()>8){
				holder.tv_name.setText(entity.NickName.substring(0, 8)+"...");
			}else{
		holder.tv_name.setText(entity.NickName);}
		}
		String fucount = "";
		String hits = "";
		int myHits = StringUtils.parseInt(entity.Hits);
		int myFuCount = StringUtils.parseInt(entity.FuCount);
		// Counts are capped for display: 12000 replies shows as 9999+ and more than 999999 views
		// shows as 999999+, while smaller values show the original strings.
		if (myFuCount > 9999) {
			fucount = "9999+";
		} else {
			fucount = entity.FuCount;
		}

		if (myHits > 999999) {
			hits = "999999+";
		} else {
			hits = entity.Hits;
		}
		String subtext = "";
		// The line stays empty unless both counts have text, e.g. 12 and 340 give 12回复/340浏览.
		if (!StringUtils.isNullOrEmpty(fucount) && !StringUtils.isNullOrEmpty(hits)) {
			subtext = fucount + "回复/" + hits + "浏览";
		}
		// Posts without an image show the counts in right_liulan and posts with one in tv_liulan;
		// each branch hides the other view so a recycled row stays consistent.
		if(!"1".equals(entity.HasImage)){
			holder.right_liulan.setVisibility(View.VISIBLE);
			holder.tv_liulan.setVisibility(View.GONE);
			holder.right_liulan.setText(subtext);
			
		}else {
			holder.right_liulan.setVisibility(View.GONE);
			holder.tv_liulan.setVisibility(View.VISIBLE);
			holder.tv_liulan.setText(subtext);
		}
		
		return convertView;
	}

	/**
	 * Views of one row, found once at inflation and stored as its tag.
	 */
	class ViewHolder {
		ImageView tv_title_img;
		ImageView myImg;// 图片
		TextView tv_title;// 标题

		TextView tv_name;// 姓名
		TextView tv_liulan;// 浏览量
		TextView right_liulan;
	}

}
