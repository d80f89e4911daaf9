/*
 * Renders the user's collected decoration-guide entries as list rows. Each row shows a resized
 * cover image, a title, up to two hash-prefixed tags and a formatted date. Rows are inflated in
 * CreateViewHolder and filled from mList in BindViewHolder. Clicking a row starts
 * BrowserForDecorateKnowlegeNewActivity for a result through the hosting activity.
 */
package com.solvivo.decoration.app.mvp.mine.collect.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.mine.collect.entity.GetMySelectOfKnowlegeListEntity;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.RoundImageView2;
import com.solvivo.decoration.app.view.recycleview.BaseListAdapter;

import java.util.List;

public class MySelectAdapter extends BaseListAdapter<GetMySelectOfKnowlegeListEntity> {

    private Context mContext;
    private List<GetMySelectOfKnowlegeListEntity> mList;
    private Activity activity;
    /**
     * Has the same value as the literal request code passed to startActivityForResult in the click
     * handler.
     */
    public static int RESULT = 200;
    /**
     * activity launches the detail screen for a result, while mContext is used for inflation and
     * image loading; mList is the list indexed in BindViewHolder.
     */
    public MySelectAdapter(Activity activity, Context mContext, List<GetMySelectOfKnowlegeListEntity> mList) {
        super(mContext, mList);
        this.mContext = mContext;
        this.mList = mList;
        this.activity = activity;
    }


    @Override
    protected RecyclerView.ViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_myselect_item, null);
        return new IViewHolder(contentView);
    }

    @Override
    protected void BindViewHolder(RecyclerView.ViewHolder holder, int realPosition) {
        int position;
        position = realPosition;
        if (holder instanceof IViewHolder) {
            // realPosition is used directly as the index into mList.
            GetMySelectOfKnowlegeListEntity bean = mList.get(position);
            //图片
            if (!StringUtils.isNullOrEmpty(bean.face)) {
                // The cover URL comes from StringUtils.getImgPath sized 400 by 300. Drawable mo
                // serves as the placeholder and also stands in when face is empty, and dontAnimate
                // turns off Glide's crossfade.
                Glide.with(mContext).load(StringUtils.getImgPath(bean.face, 400, 300)).placeholder(R.drawable.mo).dontAnimate().into(((IViewHolder) holder).imag);
            } else {
                ((IViewHolder) holder).imag.setImageResource(R.drawable.mo);
            }
            //标题
            if (!StringUtils.isNullOrEmpty(bean.name)) {
                ((IViewHolder) holder).tv_title.setText(bean.name);
                ((IViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
            } else {
                ((IViewHolder) holder).tv_title.setVisibility(View.INVISIBLE);
            }
            //标签
            String tag = null;
            String[] tags = null;
            try {
                tag = bean.knowledgetag;
            } catch (Exception e) {

            }
            // Tags come from a comma-separated string: "a,b,c" shows #a and #b, and "a" shows #a
            // with an empty right label. Both labels are cleared when there is no tag, because a
            // recycled row would otherwise keep its old text.
            if (!StringUtils.isNullOrEmpty(tag)) {
                try {
                    tags = tag.split(",");
                } catch (Exception e) {

                }
                if (tags.length == 1) {
                    ((IViewHolder) holder).tv_lable_left.setText("#" + tags[0]);
                    ((IViewHolder) holder).tv_lable_right.setText("");
                } else {
                    ((IViewHolder) holder).tv_lable_left.setText("#" + tags[0]);
                    ((IViewHolder) holder).tv_lable_right.setText("#" + tags[1]);
                }
            } else {
                ((IViewHolder) holder).tv_lable_left.setText("");
                ((IViewHolder) holder).tv_lable_right.setText("");
            }
            //日期
            if (!StringUtils.isNullOrEmpty(bean.createtime)) {
                (((IViewHolder) holder).tv_zan_num).setText(StringUtils.getStringForDate(bean.createtime));
            } else {
                ((IViewHolder) holder).tv_zan_num.setText("");
            }
            ((IViewHolder) holder).rel_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's bean and position, and only launches when
                    // the list and its entry at that position are non-null.
                    if (mList != null && mList.get(position) != null) {
                        Analytics.trackEvent(UtilsLog.GA + "列表-收藏的攻略列表页", "点击", "攻略");
                        // The detail screen receives the entry's house id, cover, select id and
                        // title, its position as a string, and IsCollection set to true. The
                        // result returns to the activity's onActivityResult under request code
                        // 200.
                        activity.startActivityForResult(new Intent(mContext, BrowserForDecorateKnowlegeNewActivity.class)
                                .putExtra("headerTitle", "装修攻略")
                                .putExtra("ID", bean.houseid)
                                .putExtra("url", "http://m.site.example/zhishi/jiaju/qg_" + bean.houseid + ".html ")
                                .putExtra("imageurl", bean.face)
                                .putExtra("myselectid", bean.myselectID)
                                .putExtra("position", position + "")
                                .putExtra("IsCollection", true)
                                .putExtra("news_title", bean.name), 200);
                    }
                }
            });
        }
    }

    /**
     * Holds the six row views. ButterKnife.bind in the constructor fills the annotated fields, so
     * they are set before BindViewHolder uses them.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imag)
        RoundImageView2 imag;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_lable_left)
        TextView tv_lable_left;

        @BindView(R.id.tv_lable_right)
        TextView tv_lable_right;

        @BindView(R.id.tv_zan_num)
        TextView tv_zan_num;

        @BindView(R.id.rel_base)
        RelativeLayout rel_base;

        public IViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
