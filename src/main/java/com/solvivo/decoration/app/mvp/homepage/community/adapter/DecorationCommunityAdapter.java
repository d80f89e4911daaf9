/*
 * Feeds a ListView on the decoration community page from three lists supplied by the caller.
 * Community entries decide the row count and each row's kind, while the daily Q&A list and the
 * news list supply content for two of those kinds. getItemViewType maps an entry's type field to
 * one of three view types, and getView inflates or reuses a row for that type, keeping its views
 * in a ViewHolder or ViewHolder2 tag. Type 1 entries show the first two daily Q&A items side by
 * side, type 6 entries show the first news item as a promoted image row, and other entries show
 * their own title and image. Taps record an analytics event and then open a detail or browser
 * activity.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.community.model.BaikeDailyInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationCommunityList;
import com.solvivo.decoration.app.mvp.homepage.community.model.NewsEntity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.ArrayList;

public class DecorationCommunityAdapter extends BaseAdapter {
	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;
	private final int TYPE_THREE = 2;

	/**
	 * Read once when the adapter is created, so rows sized from it do not follow later changes to
	 * UtilsVar.screenWidth.
	 */
	int screenWidth = UtilsVar.screenWidth;

	private BaseActivity activity;

	private ArrayList<DecorationCommunityList> decorationCommunityLists = new ArrayList<DecorationCommunityList>();
	private ArrayList<BaikeDailyInfo> baikeDailyInfos = new ArrayList<BaikeDailyInfo>();
	private ArrayList<NewsEntity> newsEntities = new ArrayList<NewsEntity>();

	/**
	 * Set through setHasTab and read only by getItemViewType, where type 6 entries become
	 * TYPE_THREE whether it is true or false.
	 */
	private boolean isHasTab = false;

	/**
	 * Keeps the caller's list objects rather than copies, so changes the caller makes to them show
	 * on the next redraw, for example after notifyDataSetChanged.
	 */
	public DecorationCommunityAdapter(ArrayList<DecorationCommunityList> decorationCommunityList, final ArrayList<BaikeDailyInfo> baikeDailyInfo
			, final ArrayList<NewsEntity> newsEntities, final BaseActivity activity) {
		super();
		decorationCommunityLists = decorationCommunityList;
		baikeDailyInfos = baikeDailyInfo;
		this.newsEntities= newsEntities;
		this.activity = activity;
	}

	public boolean isHasTab() {
		return isHasTab;
	}

	public void setHasTab(boolean isHasTab) {
		this.isHasTab = isHasTab;
	}

	/**
	 * Must cover the three values getItemViewType can return (0 to 2), because ListView keeps one
	 * pool of recycled views per type.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Example: type 1 gives TYPE_TWO, type 6 gives TYPE_THREE for either isHasTab value, and any
	 * other type, such as 3, gives TYPE_ONE.
	 */
	@Override
	public int getItemViewType(int position) {
		return decorationCommunityLists.get(position).type == 1 ? TYPE_TWO : isHasTab && decorationCommunityLists.get(position).type == 6 ?
				TYPE_THREE : !isHasTab && decorationCommunityLists.get(position).type == 6 ? TYPE_THREE : TYPE_ONE;
	}

	/**
	 * Counts only community entries; the daily Q&A and news lists add no rows of their own.
	 */
	@Override
	public int getCount() {
		return decorationCommunityLists.size();
	}

	@Override
	public Object getItem(int position) {
		return decorationCommunityLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// TYPE_ONE and TYPE_THREE share one layout and ViewHolder, and a convertView handed in
		// here was last used for a row of the same view type, so its tag is a ViewHolder.
		if(getItemViewType(position) == TYPE_ONE || getItemViewType(position) ==TYPE_THREE){
			ViewHolder viewHolder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(activity).inflate(R.layout.decoration_community_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_decorationimg = (ImageView)convertView.findViewById(R.id.iv_decorationimg);
				viewHolder.iv_coverd  = (ImageView)convertView.findViewById(R.id.iv_coverd);
				viewHolder.tv_textview= (TextView)convertView.findViewById(R.id.tv_textview);
				viewHolder.tv_text= (TextView)convertView.findViewById(R.id.tv_text);
				viewHolder.iv_generalize= (ImageView)convertView.findViewById(R.id.iv_generalize);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			switch (getItemViewType(position)) {
				case TYPE_ONE:
					viewHolder.iv_generalize.setVisibility(View.GONE);
					// The first row hides tv_text only when daily Q&A data exists; setting
					// visibility in both branches also resets a recycled row.
					if(position == 0 && baikeDailyInfos.size() > 0){
						viewHolder.tv_text.setVisibility(View.GONE);
					}else{
						viewHolder.tv_text.setVisibility(View.VISIBLE);
					}
					// The image and its cover are sized to half the screen width, e.g. 1080 px
					// wide gives 540 px high, the same 2:1 shape as the 400 by 200 image requested
					// below.
					viewHolder.iv_decorationimg.getLayoutParams().height = screenWidth / 2;
					viewHolder.tv_textview.setText(decorationCommunityLists.get(position).title);
					viewHolder.iv_coverd.getLayoutParams().height = screenWidth / 2;
					// Alpha 102 of 255 makes the cover about 40 percent opaque black over the
					// image.
					viewHolder.iv_coverd.setBackgroundColor(Color.argb(102, 0, 0, 0));
					activity.displayImage(StringUtils.getImgPath(decorationCommunityLists.get(position).img.trim(),
							400, 200, true), viewHolder.iv_decorationimg, R.drawable.default_home_c);

					break;
				case TYPE_THREE:
					// INVISIBLE rather than GONE keeps tv_text's space in the layout.
					viewHolder.tv_text.setVisibility(View.INVISIBLE);
					viewHolder.iv_decorationimg.getLayoutParams().height = screenWidth / 2;
					// Every TYPE_THREE row shows newsEntities item 0 whatever its position, so the
					// news list needs at least one entry whenever a type 6 entry is present.
					viewHolder.tv_textview.setText(newsEntities.get(0).news_title);
					viewHolder.iv_coverd.getLayoutParams().height = screenWidth / 2;
					viewHolder.iv_coverd.setBackgroundColor(Color.argb(102, 0, 0, 0));
					activity.displayImage(StringUtils.getImgPath(newsEntities.get(0).news_imgPath.trim(),
							400, 200, true), viewHolder.iv_decorationimg, R.drawable.default_home_c);
					// Only this row kind sets a listener on the cover; the tap opens the news URL
					// in the in-app browser with the news title as header.
					viewHolder.iv_coverd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Analytics.trackEvent(UtilsLog.GA+ "列表-装修社区列表页", "点击", "推广");

							activity.startActivity(new Intent(activity, SolviVoBrowserActivity.class).
									putExtra("url",newsEntities.get(0).news_url).
									putExtra("headerTitle",newsEntities.get(0).news_title));
						}
					});
					break;
				default:
					break;
			}
		}
		// Reached only for type 1 entries, whose recycled views come from this same type and so
		// carry a ViewHolder2 tag.
		if(getItemViewType(position) == TYPE_TWO){
			ViewHolder2 viewHolder2 = null;
			if(convertView == null){
				convertView = LayoutInflater.from(activity).inflate(R.layout.decoration_question_layout, null);
				viewHolder2 = new ViewHolder2();
				viewHolder2.ll_content1 = (RelativeLayout) convertView.findViewById(R.id.ll_content1);
				viewHolder2.ll_content2 = (RelativeLayout) convertView.findViewById(R.id.ll_content2);
				viewHolder2.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
				viewHolder2.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
				viewHolder2.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
				viewHolder2.tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
				convertView.setTag(viewHolder2);
			}else{
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}
			// Items 0 and 1 of the daily Q&A list are read regardless of position, so that list
			// needs at least two entries whenever a type 1 entry is present. With no question text
			// the text view is hidden but keeps its space, and the title gets fresh wrap-content
			// params centred in its parent.
			if(StringUtils.isNullOrEmpty(baikeDailyInfos.get(0).AskContent)){
				viewHolder2.tv_content1.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				viewHolder2.tv_title1.setLayoutParams(params);
			}else{
				viewHolder2.tv_content1.setVisibility(View.VISIBLE);
				viewHolder2.tv_content1.setText(baikeDailyInfos.get(0).AskContent);
			}
			viewHolder2.tv_title1.setText(baikeDailyInfos.get(0).AskTitle);
			if(StringUtils.isNullOrEmpty(baikeDailyInfos.get(1).AskContent)){
				viewHolder2.tv_content2.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
						(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				viewHolder2.tv_title2.setLayoutParams(params);
			}else{
				viewHolder2.tv_content2.setVisibility(View.VISIBLE);
				viewHolder2.tv_content2.setText(baikeDailyInfos.get(1).AskContent);
			}
			viewHolder2.tv_title2.setText(baikeDailyInfos.get(1).AskTitle);
			viewHolder2.ll_content1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA+"装修社区列表页", "点击", "左边问答日报");
					// An empty Url opens the question page by AskId; otherwise the Url loads in
					// the browser activity with the question title as header.
					if(StringUtils.isNullOrEmpty(baikeDailyInfos.get(0).Url)){
						activity.startActivity(new Intent(activity, BaikeAskDetailActivity.class).putExtra("id",baikeDailyInfos.get(0).AskId));
					}else{
						activity.startActivity(new Intent(activity, SolviVoBrowserActivity.class).
								putExtra("url",baikeDailyInfos.get(0).Url).
								putExtra("headerTitle",baikeDailyInfos.get(0).AskTitle));
					}
				}
			});
			viewHolder2.ll_content2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Analytics.trackEvent(UtilsLog.GA+"装修社区列表页", "点击", "右边问答日报");
					// Same choice as the left item, made for item 1.
					if(StringUtils.isNullOrEmpty(baikeDailyInfos.get(1).Url)){
						activity.startActivity(new Intent(activity, BaikeAskDetailActivity.class).putExtra("id",baikeDailyInfos.get(1).AskId));
					}else{
						activity.startActivity(new Intent(activity, SolviVoBrowserActivity.class).
								putExtra("url",baikeDailyInfos.get(1).Url).
								putExtra("headerTitle",baikeDailyInfos.get(1).AskTitle));
					}
				}

			});
		}
		return convertView;
	}

	/**
	 * Views of decoration_community_list_item for TYPE_ONE and TYPE_THREE rows, found once at
	 * inflation and stored as the row's tag.
	 */
	public class ViewHolder{
		private ImageView iv_decorationimg,iv_coverd,iv_generalize;
		private TextView tv_textview,tv_text;
	}

	/**
	 * Views of decoration_question_layout for TYPE_TWO rows: the two tappable halves and their
	 * title and content text.
	 */
	public class ViewHolder2{
		RelativeLayout ll_content1,ll_content2;
		private TextView tv_content1,tv_title1,tv_content2,tv_title2;
	}
}
