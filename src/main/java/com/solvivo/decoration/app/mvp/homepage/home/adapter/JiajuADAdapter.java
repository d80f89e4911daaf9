/*
 * Feeds a looping banner pager. There are max(2, ad count) real pages; ads fill them first and
 * built-in drawables fill any left over. One extra page at each end repeats the real page on the
 * opposite side. Each page is an ImageView whose Integer tag holds either an ad index or a
 * negative built-in code. A shared click listener reads that tag to log analytics and open a web
 * page or the gallery.
 */
package com.solvivo.decoration.app.mvp.homepage.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.home.model.JiaJuAdInfo;
import com.solvivo.decoration.app.mvp.picture.ui.DecorationGalleryActivity;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;

public class JiajuADAdapter extends PagerAdapter {
    private ArrayList<JiaJuAdInfo> adList;
    /**
     * Built-in banners: index 0 pages get tag -1 and open a city-specific web page; index 1 pages
     * get tag -2 and open DecorationGalleryActivity.
     */
    private int[] home_ad = {R.drawable.jiaju_home_ad_offer, R.drawable.jiaju_home_ad_fitment};
    private Context mContext;
    /**
     * One listener is shared by every page and tells pages apart only by the Integer tag set in
     * instantiateItem.
     */
    MyOnClickListener listener = new MyOnClickListener();

    public JiajuADAdapter(Context context, ArrayList<JiaJuAdInfo> adList) {
        this.adList = adList;
        mContext = context;
    }


    @Override
    public int getCount() {
        // Real pages number max(2, ads), plus two wrap-around pages. For example, 0, 1 or 2 ads
        // give 4 pages, and 5 ads give 7.
        int count = 2;
        if (adList != null && adList.size() > 2)
            count = adList.size();
        return count + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so ads that arrive after the pager is shown
     * replace the pages already built.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The super call forwards to the View overload below.
        super.destroyItem(container, position, object);
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 repeats the last real page and the final position repeats the first. For
        // example, with 5 ads (count 7), position 0 builds page 5 and position 6 builds page 1.
        if (position == 0) {
            return instantiateItem(container, getCount() - 2);
        } else if (position == getCount() - 1) {
            return instantiateItem(container, 1);
        }

        ImageView view = null;
        view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        if (adList != null && adList.size() > 0) {
            // Only with exactly one ad can the position exceed the list size, since the real page
            // count is at least 2. In that case, position 2 shows home_ad[0] with tag 1 - 2 = -1.
            if (position > adList.size()) {
                GlideUtils.safeLoad(mContext, home_ad[position - adList.size() - 1], R.drawable.home_ad_default, view);
                view.setTag(adList.size() - position);
            } else {
                GlideUtils.safeLoad(mContext, adList.get(position - 1).src, R.drawable.home_ad_default, view);
                // Non-negative tags are indexes into adList, which the click listener reads back.
                view.setTag(position - 1);
            }
        } else {
            // With no ads, positions 1 and 2 show the two built-in banners with tags -1 and -2.
            GlideUtils.safeLoad(mContext, home_ad[position - 1], R.drawable.home_ad_default, view);
            view.setTag(-position);
        }
        view.setOnClickListener(listener);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Any exception from the removal is printed and swallowed.
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This event is logged for every tap, before the tag is checked.
            Analytics.trackEvent(UtilsLog.GA + "首页", "点击", "广告");
            int tag = (Integer) v.getTag();
            // Tags of 0 and up are ad indexes; negative tags select a built-in banner.
            if (tag > -1) {
                // Without a network, an ad tap does nothing beyond the first analytics event.
                if (Utils.isNetworkAvailable(mContext)) {
                    Analytics.trackEvent("首页", "点击", "Banner(分多个)跳转");
                    // The index is checked against the list's current size, and null entries are
                    // skipped, before clickurl is opened in the web activity.
                    if (adList != null && adList.size() > tag && adList.get(tag) != null) {
                        IntentUtils.jumpWebActiviy(mContext, "jiajuad", adList.get(tag).clickurl, "", "");
                    }
                }
            } else {
                Intent intent;
                switch (tag) {
                    case -1:
                        if (Utils.isNetworkAvailable(mContext)) {
                            // city_abbr stays empty when the city name is null or empty. The name
                            // "不限" maps to "bj", and any other name uses its PinYin.
                            String city_abbr = "";
                            CityInfo cityInfo = SolvivoApp.getSelf().getCitySwitchManager()
                                    .getCityInfo();
                            String cityName = cityInfo.CityName;
                            if (!StringUtils.isNullOrEmpty(cityName)) {
                                if ("不限".equals(cityName)) {
                                    city_abbr = "bj";
                                } else
                                    city_abbr = cityInfo.PinYin;
                            }

                            // Replaces whatever sits between "city=" and "&src=client" with
                            // city_abbr, so both markers must appear in the default URL, in that
                            // order. For example, "...?city=xx&src=client&a=1" with PinYin "sh"
                            // becomes "...?city=sh&src=client&a=1".
                            String url = URLWapConfig.getDefaultadv();
                            int first = url.indexOf("city=");
                            int last = url.indexOf("&src=client");
                            url = url.substring(0, first + 5) + city_abbr
                                    + url.substring(last, url.length());

                            IntentUtils.jumpWebActiviy(mContext, "DecorationValue", url, "装修报价", null);

                        }
                        break;
                    case -2:
                        Analytics.trackEvent("首页", "点击", "装修灵感");
                        // The gallery opens without a network check, unlike the ad and -1 cases.
                        intent = new Intent(mContext, DecorationGalleryActivity.class);
                        mContext.startActivity(intent);
                        break;
                    // instantiateItem produces no negative tags other than -1 and -2, so this
                    // branch does nothing.
                    default:
                        break;
                }
            }
        }
    }
}
