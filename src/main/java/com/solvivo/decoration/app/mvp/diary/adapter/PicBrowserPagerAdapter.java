/*
 * Pages through picture URLs, given as a list or an array, in a pager that appears endless.
 * getCount reports Integer.MAX_VALUE when at least one picture exists, and instantiateItem maps
 * any page position back to a picture by taking it modulo the size recorded at construction. Each
 * page is a new zoomable image loaded with a placeholder, and a single tap on it finishes the
 * given activity. The page view itself is the key object, which isViewFromObject compares and
 * destroyItem removes.
 */
package com.solvivo.decoration.app.mvp.diary.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.view.ImageViewAttacher;
import com.solvivo.decoration.app.view.LazyZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PicBrowserPagerAdapter extends PagerAdapter {
    private static final int ARRAY_TYPE = 1;
    private static final int LIST_TYPE = 2;
    private Context mContext;
    private ArrayList<String> picList;
    private String[] picArray;
    private HashMap<Integer, View> imageViewHashMap;
    /**
     * Chooses whether instantiateItem reads picList or picArray.
     */
    private int picType;
    /**
     * Recorded once in the constructor; later changes to the list's length do not change the
     * modulo.
     */
    private int ListArraySize;
    private Activity mActivity;

    public PicBrowserPagerAdapter(Context context, ArrayList<String> picList, Activity activity) {
        this.mContext = context;
        this.picList = picList;
        this.mActivity = activity;
        picType = LIST_TYPE;
        init();
        ListArraySize = picList.size();
    }

    public PicBrowserPagerAdapter(Context context, String[] picArray, Activity activity) {
        this.mContext = context;
        this.picArray = picArray;
        this.mActivity = activity;
        picType = ARRAY_TYPE;
        init();
        ListArraySize = picArray.length;
    }

    @Override
    public int getCount() {
        // effectively endless paging when there are pictures to show
        return (picType == LIST_TYPE && picList != null && picList.size() > 0 || picType == ARRAY_TYPE && picArray != null && picArray.length > 0) ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the added view itself as the page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LazyZoomImageView imageView = new LazyZoomImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String picUrl = "";
        if (picType == ARRAY_TYPE) {
            // Page 7 with 3 pictures shows index 7 % 3 = 1.
            picUrl = picArray[position % ListArraySize];
        } else if (picType == LIST_TYPE) {
            picUrl = picList.get(position % ListArraySize);
        }

        GlideUtils.loadImageView(mContext.getApplicationContext(), picUrl, imageView, R.drawable.picture_loading_bg);
        registerListeners(imageView);
        // The page fills the pager in both directions.
        container.addView(imageView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    private void registerListeners(LazyZoomImageView imageView) {
        imageView.setOnViewSingleTapUpListerner(new ImageViewAttacher.OnViewSingleTapUpListerner() {
            @Override
            public void onSingleTapUp() {
              // A tap on any page closes the whole browser activity.
              mActivity.finish();
            }
        });
    }

    private void init() {
        imageViewHashMap = new HashMap<>();
    }
}
