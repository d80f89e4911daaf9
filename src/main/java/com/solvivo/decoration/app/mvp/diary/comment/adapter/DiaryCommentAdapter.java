/*
 * Binds DocumentaryCommentList entries into comment rows, each with an avatar chosen by identity
 * code, time, name and comment text. Rows whose commenttype is "2" also show a quoted block and
 * get a reply prefix. setData must run before the list is drawn, because getView uses the inflater
 * and mContext it sets; getCount returns 0 while the list is null.
 */
package com.solvivo.decoration.app.mvp.diary.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.diary.comment.entity.DocumentaryCommentList;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.view.ColorTextView;
import com.solvivo.decoration.app.view.ImageCircleView;

import java.util.ArrayList;

public class DiaryCommentAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<DocumentaryCommentList> listData;

    /**
     * Replaces the list reference without calling notifyDataSetChanged; the caller has to trigger
     * the refresh.
     */
    public void setData(Context mContext,
                        ArrayList<DocumentaryCommentList> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No item or stable ID is exposed, so callers must read listData by position themselves.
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
            convertView = inflater.inflate(R.layout.documentary_review, null);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.myBeaskLayout = (LinearLayout) convertView
                    .findViewById(R.id.myBeaskLayout);
            holder.myBeaskorreply = (TextView) convertView
                    .findViewById(R.id.myBeaskorreply);
            holder.text = (ColorTextView) convertView.findViewById(R.id.text);
            holder.headPortrait = (ImageCircleView) convertView
                    .findViewById(R.id.headPortrait);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's views as they were.
        DocumentaryCommentList mData = listData.get(position);
        if (mData != null) {
            if (!StringUtils.isNullOrEmpty(mData.createtime)) {
                holder.time.setText(mData.createtime);
            }

            if (!StringUtils.isNullOrEmpty(mData.title)) {
                holder.name.setText(mData.title);
            }
            // The avatar is set only when both identity and soufunid are present.
            if (!StringUtils.isNullOrEmpty(mData.identity)
                    && !StringUtils.isNullOrEmpty(mData.soufunid)) {
                setheaderLogo(mData.identity, mData.soufunid,
                        holder.headPortrait);
            }
            String mTitle = "";
            String mytext = "";
            if (!StringUtils.isNullOrEmpty(mData.titlereply)) {
                int lenth = mData.titlereply.length();
                // For type "2", the first two chars of titlereply are dropped when it is longer
                // than 2, so "xyAnn" becomes "Ann :  ". A value of length 2 or less is kept whole.
                if ("2".equals(mData.commenttype) && lenth > 2) {
                    mTitle = mData.titlereply.substring(2, lenth) + " :  ";
                } else {
                    mTitle = mData.titlereply + " :  ";
                }
            }
            if ("2".equals(mData.commenttype)) {
                holder.myBeaskLayout.setVisibility(View.VISIBLE);
                String betrueText = "";
                if (!StringUtils.isNullOrEmpty(mData.betruename)) {
                    betrueText = mData.betruename + " :  ";
                }
                if (!StringUtils.isNullOrEmpty(mData.beaskorreply)) {
                    betrueText = betrueText + mData.beaskorreply;
                }
                // A placeholder message is shown when the row has neither a quoted name nor a
                // quoted text.
                if (StringUtils.isNullOrEmpty(mData.betruename)
                        && StringUtils.isNullOrEmpty(mData.beaskorreply)) {
                    holder.myBeaskorreply.setText("该信息已不存在");
                } else {
                    holder.myBeaskorreply.setText(betrueText);
                }
            } else {
                holder.myBeaskLayout.setVisibility(View.GONE);
            }

            if (!StringUtils.isNullOrEmpty(mData.commentcontent)) {
                mytext = mData.commentcontent;
            }
            String myTexts = "";
            // Example: type "2", titlereply "xyAnn" and content "hi" give "回复Ann :  hi". Other
            // types give "Ann :  hi" from titlereply "Ann".
            if ("2".equals(mData.commenttype)) {
                myTexts = "回复" + mTitle + mytext;
            } else {
                myTexts = mTitle + mytext;
            }
            // Only rows that are not type "2" and have no title and no content reach the else
            // branch, because type "2" always has the "回复" prefix.
            if (!StringUtils.isNullOrEmpty(myTexts)) {
                int newColor = mContext.getResources().getColor(
                        R.color.color_a8a5b2);
                // The full text, the title prefix mTitle and color_a8a5b2 are passed together to
                // ColorTextView.
                holder.text.setSpecifiedTextsColor(myTexts, mTitle, newColor);
            } else {
                holder.text.setText("");
            }

        }

        return convertView;
    }

    /**
     * Sets an avatar from an identity code. For "-1" and "0" it shows a default drawable and then
     * loads the user's image by soufunid with that drawable as placeholder. Codes "1", "2", "3",
     * "4" and "6" get fixed drawables only.
     */
    public void setheaderLogo(String indentity, String mSoufunid,
                              ImageCircleView mPortrait) {

        // Any other code, such as "5", leaves the view unchanged, so a recycled row keeps its
        // earlier avatar.
        if ("-1".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.movie_header));
            GlideUtils.loadImageView(mContext, StringUtils.getUserImgUrl(
                    mSoufunid), mPortrait, R.drawable.movie_header);
        } else if ("0".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.owner_img));
            GlideUtils.loadImageView(mContext, StringUtils.getUserImgUrl(
                    mSoufunid), mPortrait, R.drawable.owner_img);
        } else if ("1".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.principal_consultant_img));
        } else if ("2".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.design_consultant_img));
        } else if ("3".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.home_improvement_consultant_img));
        } else if ("4".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.project_manager_img));
        } else if ("6".equals(indentity)) {
            mPortrait.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.project_anager_img));
        }
    }

    class ViewHolder {
        TextView name;
        TextView time;
        LinearLayout myBeaskLayout;
        TextView myBeaskorreply;
        ColorTextView text;
        ImageCircleView headPortrait;
    }
}
