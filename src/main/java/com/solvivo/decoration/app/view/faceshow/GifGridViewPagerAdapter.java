/*
 * Serves a fixed list of prebuilt page views to a ViewPager. As that pager's page-change listener,
 * it forwards each newly selected index to one OnPageChangedListener. The same View objects are
 * reused on every visit. So instantiateItem first detaches a page from any old parent, then
 * returns the view itself as the key that isViewFromObject compares against.
 */
package com.solvivo.decoration.app.view.faceshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One emoji grid per page; reports the selected page to its OnPageChangedListener. */
public class GifGridViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private final List<? extends View> pages;
    private OnPageChangedListener onPageChangedListener;

    public GifGridViewPagerAdapter(Context context, List<? extends View> pages) { this.pages = pages; }

    public void setOnPageChangedListener(OnPageChangedListener l) { onPageChangedListener = l; }

    @Override
    public int getCount() { return pages.size(); }

    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page still attached to another parent would make addView throw, so it is removed from
        // that parent first.
        if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

    @Override
    public void onPageSelected(int position) {
        // Nothing is sent while no listener is set, and scrolling itself is never reported.
        if (onPageChangedListener != null) onPageChangedListener.onPageChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    public interface OnPageChangedListener {
        void onPageChanged(int index);
    }
}
