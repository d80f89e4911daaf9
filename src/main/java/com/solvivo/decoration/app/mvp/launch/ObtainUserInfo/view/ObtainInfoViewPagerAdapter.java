/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem attaches the page at
 * a position and wires its save button; destroyItem detaches it. Because getItemPosition reports
 * every page as stale, each data-change notification rebuilds the pages, which reapplies the
 * current isClickable. The save button asks the presenter to save all records and then closes the
 * hosting activity.
 */
package com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.presenter.IObtainInfoPresenter;

import java.util.List;

/**
 * Pages of the questionnaire (stage, layout, style); the last page's save button saves all records
 * once isClickable is set.
 */
public class ObtainInfoViewPagerAdapter extends PagerAdapter {
    private List<View> pages;
    private Activity activity;
    private IObtainInfoPresenter presenter;
    /**
     * Read only inside instantiateItem, so after changing it the caller must make the pager
     * rebuild its pages (for example with notifyDataSetChanged) before the button's enabled state
     * follows.
     */
    public boolean isClickable = false;

    public ObtainInfoViewPagerAdapter(List<View> pages, Activity activity, IObtainInfoPresenter presenter) {
        this.pages = pages;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        Button btn_save = (Button) page.findViewById(R.id.btn_save);
        // Every page must contain btn_save, since the lookup result is used without a null check;
        // only the last page shows it, e.g. index 2 of 3 pages.
        btn_save.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
        btn_save.setEnabled(isClickable);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveAllRecords();
                activity.finish();
            }
        });
        // The page view itself is returned as the key, which is what the identity check in
        // isViewFromObject relies on.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so all of them are destroyed and
        // instantiated again on each data change.
        return POSITION_NONE;
    }
}
