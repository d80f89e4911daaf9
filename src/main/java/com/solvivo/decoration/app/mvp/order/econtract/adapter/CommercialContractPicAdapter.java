/*
 * Gives a ViewPager one fitted ImageView per url. Glide loads each picture into the page's view,
 * and the view is used as the page's key object.
 */
package com.solvivo.decoration.app.mvp.order.econtract.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page per contract picture url.
 */
public class CommercialContractPicAdapter extends PagerAdapter {
    private Context context;
    private String[] urls;

    public CommercialContractPicAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // urls must be non-null; its length is the page count.
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads asynchronously, so the page is added blank and shows the picture once it
        // arrives.
        Glide.with(context).load(urls[position]).into(iv);
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager calls this for pages that fall out of its window; the same view is recreated
        // if the user comes back.
        container.removeView((View) object);
    }
}
