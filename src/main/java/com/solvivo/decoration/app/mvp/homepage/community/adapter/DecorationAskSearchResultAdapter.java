/*
 * Adapts question search results into rows that show the title passed with the search key and a
 * fixed colour, the answer text for answered questions, up to three tags and an answer count.
 * getView inflates a row once, registers click listeners on it once, and on every bind writes the
 * row position into the title and answer views' tags, so the shared listeners can find the current
 * item. A tap on the title or answer records that position in qPosition, which getQuestionPosition
 * returns, and opens the detail screen. A tap on a tag opens the tag list screen for that tag's
 * text.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultRecordEntity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskDetailActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskTagListActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.DecorationAskSearchResultActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ColorTextView;

import java.util.ArrayList;

public class DecorationAskSearchResultAdapter extends BaseAdapter {
	Context context;
	ArrayList<DecorationAskSearchResultRecordEntity> list;
	/**
	 * Position of the most recently tapped question; it stays 0 until the title or answer of some
	 * row is tapped.
	 */
	private int qPosition = 0;
	DecorationAskSearchResultActivity activity;
	public DecorationAskSearchResultAdapter(Context context, ArrayList<DecorationAskSearchResultRecordEntity> list,DecorationAskSearchResultActivity activity) {
		this.context = context;
		this.list = list;
		this.activity = activity;
	}

	/**
	 * 功能：返回list的长度
	 */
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
		// The id is just the position, so ids are not stable if the list changes order.
		return position;
	}

	/**
	 * 功能：返回itemview
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.jiaju_decoration_ask_search_result_item, null, false);
			viewHolder = new ViewHolder();
			viewHolder.ctv = (ColorTextView) convertView.findViewById(R.id.tv_deco_ask_search_result_title);
			viewHolder.ll_tags = (LinearLayout) convertView.findViewById(R.id.ll_deco_ask_result_tag);
			viewHolder.tag1 = (TextView) convertView.findViewById(R.id.tv_deco_ask_result_tag1);
			viewHolder.tag2 = (TextView) convertView.findViewById(R.id.tv_deco_ask_result_tag2);
			viewHolder.tag3 = (TextView) convertView.findViewById(R.id.tv_deco_ask_result_tag3);
			viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tv_deco_ask_search_result_answer);
			viewHolder.tv_answer_count = (TextView) convertView.findViewById(R.id.tv_deco_ask_answer_count);
			// Listeners are attached only to newly inflated rows; they never hold an item and read
			// the position from the view tag at click time.
			registerListeners(viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Has to run on every bind, recycled rows included, or a tap would open the item the row
		// showed before it was recycled.
		setPostionTagToView(position, viewHolder.ctv, viewHolder.tv_answer);
		changeViewByPosition(viewHolder, position);
		return convertView;
	}

	/**
	 * 功能：处理封装好的实体类中的数据，并将其与相应的组件一一对应
	 * 
	 * @param viewHolder
	 * @param position
	 */
	private void changeViewByPosition(ViewHolder viewHolder, int position) {
		DecorationAskSearchResultRecordEntity ent = list.get(position);
		// "#ff5500" is parsed into an ARGB int before being passed with the title and the search
		// key.
		viewHolder.ctv.setSpecifiedTextsColor(ent.ask.Title, ent.key, Color.parseColor("#ff5500"));
		// The answer text is shown only when an answer object exists and the question's State is
		// "1"; otherwise the view is removed from layout.
		if (ent.answer != null && ent.ask.State.equals("1")) {
			viewHolder.tv_answer.setVisibility(View.VISIBLE);
			viewHolder.tv_answer.setText(ent.answer.Content);
		} else {
			viewHolder.tv_answer.setVisibility(View.GONE);
		}
		// All three tag views are cleared first, so a recycled row that had three tags shows no
		// old ones when the new item has fewer.
		viewHolder.tag1.setText("");
		viewHolder.tag2.setText("");
		viewHolder.tag3.setText("");
		String[] tags = getTagsFromAsk(ent.ask.Tags);
		if (tags == null) {
			// No tags hides the tag bar but keeps its space, so row heights stay the same.
			viewHolder.ll_tags.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.ll_tags.setVisibility(View.VISIBLE);
			// At most three tags are shown: "a,b,c,d,e" fills tag1 to tag3 with "a", "b" and "c"
			// and drops the rest.
			for (int i = 0; i < tags.length && i < 3; i++) {
				switch (i) {
				case 0:
					viewHolder.tag1.setText(tags[i]);
					break;
				case 1:
					viewHolder.tag2.setText(tags[i]);
					break;
				case 2:
					viewHolder.tag3.setText(tags[i]);
					break;
				default:
					break;
				}
			}
		}
		viewHolder.tv_answer_count.setText(ent.ask.AnswerCount + "人回答");
	}

	/**
	 * 功能：将字符串string分割封装成tag数组
	 * 
	 * @param string
	 * @return
	 */
	private String[] getTagsFromAsk(String string) {
		// Returns null for null or empty input, which the caller uses to hide the tag bar; only
		// the whole string is trimmed, so "a, b" yields "a" and " b".
		if (StringUtils.isNullOrEmpty(string))
			return null;
		else
			return string.trim().split(",");
	}

	/**
	 * 功能：将位置PosInt塞进参数中的tag中
	 * 
	 * @param PosInt
	 * @param views
	 */
	private void setPostionTagToView(Integer PosInt, View... views) {
		// The position is boxed as an Integer, which OpenAskDetailOnClickListener unboxes with a
		// cast.
		for (View v : views) {
			v.setTag(PosInt);
		}
	}

	/**
	 * 功能：将相应的组件与相应的监听器绑定
	 * 
	 * @param viewHolder
	 */
	private void registerListeners(ViewHolder viewHolder) {
		// The title and the answer text both open the question detail, and each of the three tag
		// views opens the tag page.
		viewHolder.ctv.setOnClickListener(new OpenAskDetailOnClickListener());
		viewHolder.tv_answer.setOnClickListener(new OpenAskDetailOnClickListener());
		viewHolder.tag1.setOnClickListener(new OpenTagPageOnClickListener());
		viewHolder.tag2.setOnClickListener(new OpenTagPageOnClickListener());
		viewHolder.tag3.setOnClickListener(new OpenTagPageOnClickListener());
	}

	public class ViewHolder {
		public ColorTextView ctv;
		public LinearLayout ll_tags;
		public TextView tag1, tag2, tag3;
		public TextView tv_answer;
		public TextView tv_answer_count;
	}

	/**
	 * 功能：打开问题页监听接口
	 */
	public class OpenAskDetailOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Analytics.trackEvent(UtilsLog.GA+"列表-搜索结果列表页", "点击", "各个问题");
			// The tag was set by setPostionTagToView during the latest bind, so it indexes the
			// item currently shown in this row.
			int Pos = (Integer) v.getTag();
			String AskId = list.get(Pos).ask.AskId;
			// Saved before the screen opens, so getQuestionPosition reports the question the user
			// opened.
			qPosition = Pos;
			openAskDetail(AskId);
		}
	}
	public int getQuestionPosition() {
		return qPosition;
	}
	
	/**
	 * 功能：打开问题页面
	 * 
	 * @param AskId
	 */
	public void openAskDetail(String AskId) {
		UtilsLog.e("打开问题详情页", "进入");
		Intent intent = new Intent(this.context, BaikeAskDetailActivity.class);
		intent.putExtra("id", AskId);
		intent.putExtra("type", 3);
		context.startActivity(intent);
	}

	/**
	 * 功能：打开标签页监听接口
	 * 
	 */
	public class OpenTagPageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Analytics.trackEvent(UtilsLog.GA+"列表-搜索结果列表页", "点击", "各个问题下的标签");
			// The cast holds because this listener is registered only on the three tag TextViews;
			// their text is the raw tag with no '#' prefix and is passed on unchanged.
			TextView t = (TextView) v;
			performTagSearch(t.getText().toString());
		}
	}

	/**
	 * 功能：打开标签页面
	 * 
	 * @param string
	 */
	public void performTagSearch(String string) {
		UtilsLog.e("打开标签页", "进入" + string + "标签页");
		Intent intent = new Intent(this.context, BaikeAskTagListActivity.class);
		// Only the tag text is sent, with no tag id extra.
		intent.putExtra("tag", string);
		context.startActivity(intent);
	}
}
