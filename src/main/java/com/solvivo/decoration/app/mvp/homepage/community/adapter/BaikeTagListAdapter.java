/*
 * Adapts a list of question items into rows that show the title with an icon picked from the
 * item's answer state and reward, the asker's name, an answer count and up to three '#'-prefixed
 * tags. getItemView inflates or recycles a row and caches its child views in a ViewHolder, then
 * fillDatas binds the item at that position. Row data comes from the inherited mValues and views
 * from mInflater, and mContext starts the next screens. Tapping a tag opens the tag list screen
 * with the tag text and the item's showTagId. Tapping the answer button opens the answer screen
 * when a user is returned, or asks for login otherwise.
 */
package com.solvivo.decoration.app.mvp.homepage.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskAndAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.ui.BaikeAskTagListActivity;
import com.solvivo.decoration.app.mvp.homepage.community.ui.QuestionAnswerActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MultiTextViewForBaike;
import com.solvivo.decoration.app.view.PictrueTextView;

import java.util.ArrayList;
import java.util.List;

public class BaikeTagListAdapter extends BaseListAdapter<AskAndAnswerInfo> {
	public BaikeTagListAdapter(Context context, List<AskAndAnswerInfo> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(View convertView, int position) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view, and its holder is stored as
		// the view's tag so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.heat_ask_item, null);
			holder = new ViewHolder();
			holder.tv_ask = (PictrueTextView) convertView.findViewById(R.id.tv_ask);
			holder.tv_answer_name = (TextView) convertView.findViewById(R.id.tv_answer_name);
			holder.tv_answercount = (TextView) convertView.findViewById(R.id.tv_answercount);
			holder.tv_answer_btn = (TextView) convertView.findViewById(R.id.tv_answer);
			holder.muti_tag = (MultiTextViewForBaike) convertView.findViewById(R.id.muti_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, whether the row is new or recycled, so every view it touches
		// must be set again for the current item.
		fillDatas(position, holder, convertView);
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row; it lives in the row's tag for as long as the row
	 * is reused.
	 */
	public class ViewHolder {
		public PictrueTextView tv_ask;
		public TextView tv_answer_name;
		public TextView tv_answercount;
		public TextView tv_answer_btn;
		public MultiTextViewForBaike muti_tag;
	}

	/**
	 * 填充数据
	 * 
	 * @param position
	 * @param holder
	 * @param convertview
	 */
	private void fillDatas(int position, ViewHolder holder, View convertview) {
		final AskAndAnswerInfo info = mValues.get(position);
		// The title is set plainly first, so a recycled row never keeps the previous item's text. An
		// empty Title leaves the view empty, and a State other than "1" or "0" keeps the plain title.
		holder.tv_ask.setText(StringUtils.isNullOrEmpty(info.Title) ? "" : info.Title);
		if (!StringUtils.isNullOrEmpty(info.Title) && !StringUtils.isNullOrEmpty(info.State)) {
			// State "1" shows the answered icon with no leading text; State "0" shows either the
			// reward amount or a question-mark icon.
			if (info.State.equals("1")) {
				holder.tv_ask.setPicText("", info.Title, R.color.color_ff9900, R.drawable.baike_tag_answered);
			} else if (info.State.equals("0")) {
				// xuanShang must parse as an int: "20" shows "20" beside icon_qian, while "0" or
				// an empty value shows icon_wenhao, and a non-numeric value makes parseInt throw
				// NumberFormatException.
				if (!StringUtils.isNullOrEmpty(info.xuanShang) && Integer.parseInt(info.xuanShang) != 0) {
					holder.tv_ask.setPicText(info.xuanShang, info.Title, R.color.color_ff9900, R.drawable.icon_qian);
				}else
					holder.tv_ask.setPicText("", info.Title, R.color.color_ff9900, R.drawable.icon_wenhao);
			}
		}
		if (!StringUtils.isNullOrEmpty(info.AskUserName)) {
			holder.tv_answer_name.setText(info.AskUserName);
			holder.tv_answer_name.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the name's space, so the row layout does not shift
			// when a question has no asker name.
			holder.tv_answer_name.setVisibility(View.INVISIBLE);

		}
		if (!StringUtils.isNullOrEmpty(info.AnswerCount)) {
			holder.tv_answercount.setVisibility(View.VISIBLE);
			holder.tv_answercount.setText(info.AnswerCount + "人回答   ");
		} else {
			// An empty count is shown as zero answers.
			holder.tv_answercount.setText("0人回答   ");
		}
		if (!StringUtils.isNullOrEmpty(info.Tags)) {
			// Tags are comma-separated; an input made only of commas, such as ",,", splits into an
			// empty array because trailing empty strings are dropped, and so takes the GONE branch
			// below.
			String[] tags = info.Tags.split(",");
			if (tags.length > 0) {
				holder.muti_tag.setVisibility(View.VISIBLE);
				ArrayList<String> list = new ArrayList<String>();
				// Only the first three tags are shown: "a,b,c,d" becomes "#a", "#b", "#c".
				if (tags.length > 3) {
					for (int i = 0; i < 3; i++) {
						list.add("#" + tags[i]);
					}
				} else {
					for (String tagItem : tags) {
						list.add("#" + tagItem);
					}
				}
				holder.muti_tag.setTextViews(list, false);
			} else {
				holder.muti_tag.setVisibility(View.GONE);
			}
		} else {
			holder.muti_tag.setVisibility(View.GONE);
		}
		// The listener is set again on each bind so that its captured info belongs to the item now
		// shown in this row and not to the one the row was recycled from.
		holder.muti_tag.setOnMultipleTVItemClickListener(new MultiTextViewForBaike.OnMultipleTVItemClickListener() {
			@Override
			public void onMultipleTVItemClick(View view, int position) {
				// Every '#' is removed from the tapped text and the result is trimmed, which turns
				// "#a" back into "a" before it is passed as the "tag" extra.
				String tag = ((TextView) view).getText().toString().replace("#", "").trim();
				mContext.startActivity(new Intent(mContext, BaikeAskTagListActivity.class)
						.putExtra("tag", tag).putExtra("tagid", info.showTagId));
				Analytics.trackEvent(UtilsLog.GA + "列表-你问我答标签列表页", "点击", "题目下方标签tag");
			}
		});
		holder.tv_answer_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null user sends the visitor to login with request code 100 instead of opening
				// the answer screen.
				if (SolvivoApp.getSelf().getUser_2() != null) {
					Analytics.trackEvent(UtilsLog.GA + "列表-你问我答标签列表页", "点击", "快速回答入口");
					Intent intent = new Intent(mContext, QuestionAnswerActivity.class);
					intent.putExtra("questionId", info.AskId);
					mContext.startActivity(intent);
				} else {
					CommonMethods.loginForResult(mContext, 100);
				}

			}
		});
	}
}
