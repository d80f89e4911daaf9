/*
 * Presents the user's goods orders as four swipeable pages: all, awaiting payment, awaiting
 * delivery and awaiting receipt. A row of four tab labels, each with an underline view, sits above
 * the pages. The page list is built first; then the layout, header and views are set up, and the
 * pager gets an adapter that serves pages from that list by position. Tab taps recolour the tabs
 * and move the pager, while swipes recolour them through onPageSelected, so both paths keep the
 * highlighted tab equal to the shown page index. Leaving the screen through exit clears
 * MyOrderActivity.hasProductNew.
 */
package com.solvivo.decoration.app.mvp.order.goods.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.order.goods.ui.fragment.AllGoodsFragment;
import com.solvivo.decoration.app.mvp.order.goods.ui.fragment.GoodsOrderPayFragment;
import com.solvivo.decoration.app.mvp.order.goods.ui.fragment.UndeliverGoodsFragment;
import com.solvivo.decoration.app.mvp.order.goods.ui.fragment.UnreceiptGoodsFragment;
import com.solvivo.decoration.app.mvp.order.myorder.MyOrderActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品（爆款）订单
 */
public class GoodsOrderActivity extends FragmentBaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Page positions 0 to 3 match the tab indices used by setTopTextColor and onClick.
     */
    private ViewPager viewPager;
    private TextView tv_all_goods;//全部 tab
    private TextView tv_all_goods_line;//全部 tab线
    private TextView tv_unpay;//待付款 tab
    private TextView tv_unpay_line;//待付款 tab线
    private TextView tv_undeliver_goods;//待发货商品 tab
    private TextView tv_undeliver_goods_line;//待发货商品 tab线
    private TextView tv_unreceipt;//待收货 tab
    private TextView tv_unreceipt_line;//待收货 tab线

    /**
     * Filled once in onCreate. Its order defines the page order and must match the tab indices: 0
     * all, 1 awaiting payment, 2 awaiting delivery, 3 awaiting receipt.
     */
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView because the adapter set there reads this list for its page count
        // and its pages.
        initFrament();
        initView();
    }

    private void initFrament() {
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new AllGoodsFragment());//全部
        fragments.add(new GoodsOrderPayFragment(true));//待付款
        fragments.add(new UndeliverGoodsFragment());//待发货商品
        fragments.add(new UnreceiptGoodsFragment());//待收货
    }

    private void initView() {
        setView(R.layout.activity_goods_order, 1);
        setHeaderBar("商品订单");

        tv_all_goods = (TextView) findViewById(R.id.tv_all_goods);
        tv_all_goods_line = (TextView) findViewById(R.id.tv_all_goods_line);
        tv_unpay = (TextView) findViewById(R.id.tv_unpay);
        tv_unpay_line = (TextView) findViewById(R.id.tv_unpay_line);
        tv_undeliver_goods = (TextView) findViewById(R.id.tv_undeliver_goods);
        tv_undeliver_goods_line = (TextView) findViewById(R.id.tv_undeliver_goods_line);
        tv_unreceipt = (TextView) findViewById(R.id.tv_unreceipt);
        tv_unreceipt_line = (TextView) findViewById(R.id.tv_unreceipt_line);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter uses the support fragment manager, which keeps the pages it has already
        // created and asks getItem only for the ones it lacks.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Swipes reach onPageSelected through this listener. The first tab colours are not set in
        // code and come from the layout.
        viewPager.setOnPageChangeListener(this);
        tv_all_goods.setOnClickListener(this);
        tv_unpay.setOnClickListener(this);
        tv_undeliver_goods.setOnClickListener(this);
        tv_unreceipt.setOnClickListener(this);
    }

    @Override
    public void exit() {
        // Resets the shared flag on MyOrderActivity each time this screen is left through exit,
        // before the base exit runs.
        MyOrderActivity.hasProductNew= false;
        super.exit();
    }

    /**
     * Left empty; only page selection is used here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs when a swipe or setCurrentItem changes the page, moving the tab highlight to the new
     * index.
     */
    @Override
    public void onPageSelected(int i) {
        setTopTextColor(i);
    }

    /**
     * Highlights tab i with color_ff5500 for both its text and its underline, and resets the other
     * three to color_444444 text and a color_ffffffff underline. An index outside 0 to 3 matches
     * no case and leaves every colour as it was.
     */
    void setTopTextColor(int i) {
        switch (i) {
            case 0: // 全部
                tv_all_goods.setTextColor(this.getResources().getColor(R.color.color_ff5500));
                tv_all_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ff5500));
                tv_unpay.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_unpay_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_undeliver_goods.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_undeliver_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_unreceipt.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_unreceipt_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                break;

            case 1:// 待付款
                tv_all_goods.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_all_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_unpay.setTextColor(this.getResources().getColor(R.color.color_ff5500));
                tv_unpay_line.setBackgroundColor(this.getResources().getColor(R.color.color_ff5500));
                tv_undeliver_goods.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_undeliver_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_unreceipt.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_unreceipt_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                break;
            case 2:// 待发货商品
                tv_all_goods.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_all_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_unpay.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_unpay_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_undeliver_goods.setTextColor(this.getResources().getColor(R.color.color_ff5500));
                tv_undeliver_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ff5500));
                tv_unreceipt.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_unreceipt_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                break;
            case 3:// 待收货
                tv_all_goods.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_all_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_unpay.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_unpay_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_undeliver_goods.setTextColor(this.getResources().getColor(R.color.color_444444));
                tv_undeliver_goods_line.setBackgroundColor(this.getResources().getColor(R.color.color_ffffffff));
                tv_unreceipt.setTextColor(this.getResources().getColor(R.color.color_ff5500));
                tv_unreceipt_line.setBackgroundColor(this.getResources().getColor(R.color.color_ff5500));
                break;
        }
    }

    /**
     * Left empty, like onPageScrolled, since only onPageSelected is used.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_all_goods://全部
                // Colours are set here as well because ViewPager calls onPageSelected only when
                // the page actually changes. Without this, tapping the tab already shown would
                // skip the recolour.
                setTopTextColor(0);
                viewPager.setCurrentItem(0);
                Analytics.trackEvent(UtilsLog.GA + "列表-商品（爆款）订单列表页", "点击", "全部");
                break;
            case R.id.tv_unpay://待付款
                setTopTextColor(1);
                viewPager.setCurrentItem(1);
                Analytics.trackEvent(UtilsLog.GA + "列表-（爆款）订单列表页", "点击", "待付款");
                break;
            case R.id.tv_undeliver_goods://待发货商品
                setTopTextColor(2);
                viewPager.setCurrentItem(2);
                Analytics.trackEvent(UtilsLog.GA + "列表-（爆款）订单列表页", "点击", "待发货");
                break;
            case R.id.tv_unreceipt://待收货
                setTopTextColor(3);
                viewPager.setCurrentItem(3);
                Analytics.trackEvent(UtilsLog.GA + "列表-（爆款）订单列表页", "点击", "待收货");
                break;
        }
    }


    /**
     * Serves the pages from the fragments list, so the list must hold one fragment for each page.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for a position on every call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Four, as long as initFrament adds four pages.
            return fragments.size();
        }
    }

}
