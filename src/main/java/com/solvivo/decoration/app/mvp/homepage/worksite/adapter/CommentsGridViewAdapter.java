/*
 * Grid adapter that shows an array of picture URLs as square, center-cropped ImageViews sized from
 * the screen width. getView builds a new ImageView only when no recycled view is passed, and sizes
 * it through getPicWidth. On every call it loads the URL at that position through GlideUtils.
 * getItem and getItemId return fixed values, so callers can reach the pictures only through the
 * array.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.ScreenUtils;
import com.solvivo.decoration.app.utils.StringUtils;

public class CommentsGridViewAdapter extends BaseAdapter {
    String[] picList;
    Context mContext;
    LayoutInflater inflater;

    public CommentsGridViewAdapter(String[] picList, Context mContext) {
        this.picList = picList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // picList must be non-null; its length is the number of cells.
        return picList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The cell side is the screen width minus StringUtils.dip2px(mContext, 150), divided by four
     * with integer division. For example, a 1080px screen where dip2px gives 450 yields (1080 -
     * 450) / 4 = 157.
     */
    public int getPicWidth() {
        ScreenUtils.Screen sc = ScreenUtils.getScreenPix(mContext);
        int gvwidth = sc.widthPixels
                - StringUtils.dip2px(mContext, 150);
        int picWidth = gvwidth / 4;
        return picWidth;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getPicWidth(), getPicWidth());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        String picurl = picList[position];
        GlideUtils.loadImageView(mContext, picurl, imageView);
        return imageView;
    }
}
