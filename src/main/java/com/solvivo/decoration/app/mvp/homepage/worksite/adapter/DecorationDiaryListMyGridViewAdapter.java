/*
 * Grid adapter that shows diary thumbnail URLs and opens PicBrowserActivity when one is tapped.
 * getView inflates a one-ImageView layout, reuses it through the ViewHolder tag, and loads the URL
 * at 400x400 with a loading placeholder. It sets a fresh click listener on each bind. The click
 * logs an analytics event chosen by the type of the hosting Context, then starts the browser with
 * a picture array and a start index. The four-argument constructor supplies a separate full array
 * and an offset flag, so a thumbnail's position can map onto that larger array.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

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
    private String[] pics;
    private Context mContext;
    /**
     * Optional full picture array handed to the browser instead of pics; it stays null when the
     * two-argument constructor is used.
     */
    private String[] mpics;
    /**
     * Applies only when mpics is used: true makes the browser open one index later, so thumbnail 0
     * opens mpics[1].
     */
    private boolean isAdd1 = false;

    public DecorationDiaryListMyGridViewAdapter(String[] pics, Context context) {
        super();
        this.pics = pics;
        this.mContext = context;
    }

    public DecorationDiaryListMyGridViewAdapter(String[] pics, String[] mpics, boolean add1, Context context) {
        super();
        this.pics = pics;
        this.mContext = context;
        this.mpics = mpics;
        this.isAdd1 = add1;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.jiaju_diarydetails_listview_gridviewitem, null);
            viewHolder.iv_comment_pic = (ImageView) view.findViewById(R.id.iv_comment_pic);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String url = getItem(position);
        GlideUtils.loadImageViewbySize(mContext, url, 400, 400, viewHolder.iv_comment_pic, R.drawable.image_loding);
        // The listener is replaced on every bind, so a recycled cell always opens the position it
        // currently shows.
        viewHolder.iv_comment_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mContext instanceof HomeDocumentaryDetailsPageActivity) {
                    Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "节点缩略图");
                } else if (mContext instanceof HomeDocumentaryReviewActivity) {
                    Analytics.trackEvent(UtilsLog.GA + "家纪录片节点评论详情页", "点击", "缩略图");
                } else {
                    Analytics.trackEvent(UtilsLog.GA + "详情—看工地详情页", "点击", "各阶段工地图片");
                }
                Intent intent = new Intent(mContext, PicBrowserActivity.class);
                // mpics is used only when it is non-null and non-empty; otherwise the thumbnails
                // themselves are browsed, starting at the tapped index.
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
        return view;
    }

    class ViewHolder {
        ImageView iv_comment_pic;
    }
}
