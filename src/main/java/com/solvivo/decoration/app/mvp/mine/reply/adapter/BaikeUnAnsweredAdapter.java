/*
 * Shows a list of unanswered questions, one row per question. getItemView either inflates
 * baike_iunanswered_item and caches its child views in a ViewHolder stored as the row's tag, or
 * reuses the holder of a recycled row. It then fills the row from the item at that position: a
 * divider line, the question title, the ask date and the answer count. The context, inflater and
 * data list come from BaseListAdapter.
 */
package com.solvivo.decoration.app.mvp.mine.reply.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.mine.reply.entity.BaikeUserAskAndAnswerData;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 未回答问题列表
 */
public class BaikeUnAnsweredAdapter extends BaseListAdapter<BaikeUserAskAndAnswerData> {

    /**
     * The context and list go to the base class, whose mContext, mValues and mInflater fields
     * getItemView reads.
     */
    public BaikeUnAnsweredAdapter(Context mContext, List<BaikeUserAskAndAnswerData> mValues ) {
        super(mContext, mValues);
    }

    /**
     * 获取条目的view
     * @param view
     * @param position
     */
    @Override
    protected View getItemView(View view, int position) {
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once. A non-null view already carries its ViewHolder in its tag, so no
        // findViewById calls are repeated.
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.baike_iunanswered_item, null);
            holder = new ViewHolder();
            holder.tv_no_answer_qusetion_title = (TextView) view.findViewById(R.id.tv_no_answer_qusetion_title);
            holder.tv_ask_date = (TextView) view.findViewById(R.id.tv_ask_date);
            holder.tv_question_answer_number = (TextView) view.findViewById(R.id.tv_question_answer_number);
            holder.iv_head_dividerline = (ImageView) view.findViewById(R.id.iv_head_dividerline);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every view below is set on both branches of its check, so a recycled row never keeps
        // text or visibility from the item it showed before.
        BaikeUserAskAndAnswerData user_unanswered = mValues.get(position);

        // Only the first row hides its top divider, so the list starts without a line above it and
        // each later row is separated from the one before it.
        if(position == 0) {
            holder.iv_head_dividerline.setVisibility(View.GONE);
        } else {
            holder.iv_head_dividerline.setVisibility(View.VISIBLE);
        }

        // A null or empty AskTitle hides the title view. Otherwise the view is made visible and
        // its text becomes AskTitle.
        if (!StringUtils.isNullOrEmpty(user_unanswered.AskTitle)) {
            holder.tv_no_answer_qusetion_title.setVisibility(View.VISIBLE);

            Drawable d = mContext.getResources().getDrawable(R.drawable.iv_reward);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

            if (!StringUtils.isNullOrEmpty(user_unanswered.AskUser)) {
                if (!StringUtils.isNullOrEmpty(user_unanswered.XuanShang)&&!"0".equalsIgnoreCase(user_unanswered.XuanShang)) {
                    String s = "  "+user_unanswered.XuanShang + "  ";
                    holder.tv_no_answer_qusetion_title.setText(user_unanswered.AskTitle);
                } else {
                    holder.tv_no_answer_qusetion_title.setText(user_unanswered.AskTitle);
                }

            } else {
                if (!StringUtils.isNullOrEmpty(user_unanswered.XuanShang)&&!"0".equalsIgnoreCase(user_unanswered.XuanShang)) {
                    String s = "  "+user_unanswered.XuanShang + "  ";
                    holder.tv_no_answer_qusetion_title.setText(user_unanswered.AskTitle);
                } else {
                    holder.tv_no_answer_qusetion_title.setText(user_unanswered.AskTitle);
                }
            }



        } else {
            holder.tv_no_answer_qusetion_title.setVisibility(View.GONE);
        }
        // The date is parsed only in the exact "yyyy/MM/dd HH:mm:ss" layout and then passed to
        // TimeUtils.getDateString1. If parsing or formatting throws, the raw AskDate string is
        // shown instead.
        if (!StringUtils.isNullOrEmpty(user_unanswered.AskDate)) {
            holder.tv_ask_date.setVisibility(View.VISIBLE);
            try {
                SimpleDateFormat dt = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss");
                Date date = dt.parse(user_unanswered.AskDate);
                String time = TimeUtils.getDateString1(date);
                holder.tv_ask_date.setText(time);
            } catch (Exception e) {
                holder.tv_ask_date.setText(user_unanswered.AskDate);
            }
        } else {
            // With no date the view stays visible but blank, which keeps the row layout unchanged
            // and clears any text left by a recycled row.
            holder.tv_ask_date.setVisibility(View.VISIBLE);
            holder.tv_ask_date.setText("");
        }

        if (!StringUtils.isNullOrEmpty(user_unanswered.Tags)) {
            String[] result = user_unanswered.Tags.split(",");
            if(result.length>0){
                String[] result_three = new String[3];
                ArrayList<String> list = new ArrayList<>();
                if (result.length>=3){
                    int mLength = 3;
                    for (int i = 0;i < mLength;i++){
                        result_three[i] = result[i];
                    }
                    for (String string:result_three){
                        list.add(string);
                    }
                }else {
                    for (String string:result){
                        list.add(string);
                    }
                }
            }

        }

        // AnswerCount is shown as-is with the suffix, so "5" becomes "5人回答". A null or empty count
        // shows "0人回答".
        if (!StringUtils.isNullOrEmpty(user_unanswered.AnswerCount)) {
            holder.tv_question_answer_number.setText(user_unanswered.AnswerCount+"人回答");
        } else {
            holder.tv_question_answer_number.setText("0人回答");
        }


        return view;
    }

    /**
     * Holds the four child views found when a row is inflated. It is kept as that row's view tag.
     */
    public class ViewHolder {

        TextView tv_no_answer_qusetion_title;
        TextView tv_ask_date;
        TextView tv_question_answer_number;
        ImageView iv_head_dividerline;

    }

    /**
     * 页面跳转
     * @param intent
     */
    protected void startActivityForAnima(Intent intent) {
        ((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
        mContext.startActivity(intent);
    }
}
