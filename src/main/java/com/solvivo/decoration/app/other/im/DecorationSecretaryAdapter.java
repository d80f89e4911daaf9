/*
 * Builds each row of the notice list: a date, one large image and title for the first item, and up
 * to four small rows for the items after it. Row views are recycled through a ViewHolder. Because
 * of this, changeContent rewrites the text, the visibility and the click listeners on every
 * getView call. A tap on an item's image or title logs an analytics event, then opens that item's
 * wapUrl in SolviVoBrowserActivity. The list is the caller's own instance, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.solvivo.decoration.app.other.im;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.other.im.entity.DecorationSecretaryContentEntity;
import com.solvivo.decoration.app.other.im.entity.DecorationSecretaryContentItemEntity;
import com.solvivo.decoration.app.other.im.ui.RoundCornerRemoteImageView;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DecorationSecretaryAdapter extends BaseAdapter{
	private ArrayList<DecorationSecretaryContentEntity> list;
	private Context context;

	public DecorationSecretaryAdapter(ArrayList<DecorationSecretaryContentEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids change whenever the list is re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			// Inflated without a parent, so the item layout's root layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaju_decoration_secretary_list_item, null);
			viewHolder = new ViewHolder();
			initHolder(viewHolder, convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		changeContent(viewHolder, position);
		return convertView;
	}

	/**
	 * Fills the row from the entity. Item 0 goes to the large slot, and item k goes to small slot
	 * k-1. With three items, the large slot shows item 0, slots 0 and 1 show items 1 and 2, and
	 * slots 2 and 3 are hidden. Items after the fifth are not shown.
	 */
	private void changeContent(ViewHolder viewHolder, int position) {
		DecorationSecretaryContentEntity content = list.get(position);
		viewHolder.tv_date.setText(formatTime(content.dateTime));
		// Hides the whole large block when a notice has no items.
		if(content.itemList.size() < 1){
			viewHolder.rl_first.setVisibility(View.GONE);
		}else{
			viewHolder.rl_first.setVisibility(View.VISIBLE);
			
			DecorationSecretaryContentItemEntity e = content.itemList.get(0);
			UtilsLog.e("大图的Url", e.imageUrl);
			viewHolder.iv_large.setImage(e.imageUrl, R.drawable.deco_secretary_img_default_large, 15);
			viewHolder.tv_first.setText(e.title);
		}
		
		for(int i = 0; i < viewHolder.moreList.size(); i++){
			MoreContentEntity more = viewHolder.moreList.get(i);
			// Sets visibility on every slot, so a recycled row never keeps a slot left over from
			// its previous entity.
			if( i < content.itemList.size()-1){
				DecorationSecretaryContentItemEntity e = content.itemList.get(i+1);
				more.tv.setText(e.title);
				more.iv.setImage(e.imageUrl, R.drawable.deco_secretary_img_default_small, 15);
				more.rl.setVisibility(View.VISIBLE);
			}else{
				more.rl.setVisibility(View.GONE);
			}
		}
		
		registerListener(viewHolder, position);
		
	}

	/**
	 * Rebinds the click listeners on each call, because a recycled view still carries the
	 * listeners for its old position. Each listener holds this entity's own itemList.
	 */
	private void registerListener(ViewHolder viewHolder,final int position){
		final ArrayList<DecorationSecretaryContentItemEntity> itemList = list.get(position).itemList;
		ArrayList<MoreContentEntity> moreList = viewHolder.moreList;
		
		setIvListener(viewHolder.iv_large ,itemList, 0);
		setTvListener(viewHolder.tv_first, itemList, 0);
		// The loop stops at whichever runs out first, items or the four small slots. Item i goes
		// to slot i-1, matching the layout in changeContent.
		for(int i = 1; i < itemList.size() && i <= moreList.size(); i++){
			setIvListener(moreList.get(i-1).iv, itemList, i);
			setTvListener(moreList.get(i-1).tv, itemList, i);
		}
		
	}

	private void setIvListener(ImageView iv , final ArrayList<DecorationSecretaryContentItemEntity> itemList,final int i) {
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA+"装修小秘书详情页", "点击", "图片");
				openBrowser(itemList, i);
			}
		});
	}
	private void setTvListener(TextView tv ,  final ArrayList<DecorationSecretaryContentItemEntity> itemList, final int i) {
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(UtilsLog.GA+"装修小秘书详情页", "点击", "文字");
				 openBrowser(itemList, i);
			}
		});
	}

	/**
	 * A time containing "." is parsed with milliseconds and printed again without them. Any other
	 * string, or one that fails to parse, comes back unchanged. createtime must not be null.
	 */
	private CharSequence formatTime(String createtime) {
		String time = createtime;
		SimpleDateFormat sdfF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		SimpleDateFormat sdfT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (createtime.contains(".")) {
			Date d;
			try {
				d = sdfF.parse(createtime);
				time = sdfT.format(d);
			} catch (ParseException e) {
			}
		}
		return time;
	}

	
	/**
	 * Caches the row's views. moreList holds the four small slots in layout order, and item index
	 * k+1 relies on that order.
	 */
	class ViewHolder{
		TextView tv_date, tv_first;
		RoundCornerRemoteImageView iv_large;
		RelativeLayout rl_first;
		ArrayList<MoreContentEntity> moreList;
		
		public ViewHolder() {
			moreList = new ArrayList<MoreContentEntity>(); 
		}
	}
	
	
	class MoreContentEntity{
		TextView tv;
		RelativeLayout rl;
		RoundCornerRemoteImageView iv;
		
		public MoreContentEntity(TextView tv, RelativeLayout rl,
				RoundCornerRemoteImageView iv) {
			this.tv = tv;
			this.rl = rl;
			this.iv = iv;
		}

		public MoreContentEntity() {}
		
	}
	
	
	/**
	 * Appends the slots in order 1 to 4. Adding, removing or reordering them changes which item
	 * each slot shows.
	 */
	private void initHolder(ViewHolder viewHolder, View convertView) {
		viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_deco_secretary_date);
		viewHolder.tv_first = (TextView) convertView.findViewById(R.id.tv_deco_secretary_first);
		viewHolder.iv_large = (RoundCornerRemoteImageView) convertView.findViewById(R.id.iv_deco_secretary_img_large);
		viewHolder.rl_first = (RelativeLayout) convertView.findViewById(R.id.rl_deco_secretary_first_content);
		TextView tv; RelativeLayout rl; RoundCornerRemoteImageView iv;
		tv = (TextView) convertView.findViewById(R.id.tv_deco_secretary_more_1);
		rl = (RelativeLayout) convertView.findViewById(R.id.rl_deco_secretarty_more_item_1);
		iv = (RoundCornerRemoteImageView) convertView.findViewById(R.id.iv_deco_secretary_img_small_1);
		viewHolder.moreList.add(new MoreContentEntity(tv, rl, iv));
		tv = (TextView) convertView.findViewById(R.id.tv_deco_secretary_more_2);
		rl = (RelativeLayout) convertView.findViewById(R.id.rl_deco_secretarty_more_item_2);
		iv = (RoundCornerRemoteImageView) convertView.findViewById(R.id.iv_deco_secretary_img_small_2);
		viewHolder.moreList.add(new MoreContentEntity(tv, rl, iv));
		tv = (TextView) convertView.findViewById(R.id.tv_deco_secretary_more_3);
		rl = (RelativeLayout) convertView.findViewById(R.id.rl_deco_secretarty_more_item_3);
		iv = (RoundCornerRemoteImageView) convertView.findViewById(R.id.iv_deco_secretary_img_small_3);
		viewHolder.moreList.add(new MoreContentEntity(tv, rl, iv));
		tv = (TextView) convertView.findViewById(R.id.tv_deco_secretary_more_4);
		rl = (RelativeLayout) convertView.findViewById(R.id.rl_deco_secretarty_more_item_4);
		iv = (RoundCornerRemoteImageView) convertView.findViewById(R.id.iv_deco_secretary_img_small_4);
		viewHolder.moreList.add(new MoreContentEntity(tv, rl, iv));
	}

	private void openBrowser(ArrayList<DecorationSecretaryContentItemEntity> itemList, int i) {
		Intent intent = new Intent(context, SolviVoBrowserActivity.class);
		// An item without wapUrl only shows a toast. The headerTitle extra is added only when a
		// title exists.
		if (!StringUtils.isNullOrEmpty(itemList.get(i).wapUrl)) {
			if (!StringUtils.isNullOrEmpty(itemList.get(i).title)) {
				intent.putExtra("headerTitle", itemList.get(i).title);
			}
			intent.putExtra("url", itemList.get(i).wapUrl);
			context.startActivity(intent);
		} else {
			Utils.toast(context, "url为空");
		}
	}
	
}
