/*
 * Shows voucher orders on four pages of a ViewPager, each a VoucherOrderFragment whose arguments
 * carry "type" equal to its page index and an "unPay" flag that is true only for page 1. Four tab
 * labels, each with an underline view, switch pages on click. Every page change, whether from a
 * swipe or from a tab click, updates the selected state and colors through setTopTextColor.
 * onCreate must run initView before initData, because initData attaches the adapter and page
 * listener to the ViewPager that initView looks up. Leaving through exit clears
 * MyOrderActivity.hasVoucherNew.
 */
package com.solvivo.decoration.app.mvp.order.voucher.ui;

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
import com.solvivo.decoration.app.mvp.order.myorder.MyOrderActivity;
import com.solvivo.decoration.app.mvp.order.voucher.ui.fragment.VoucherOrderFragment;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Voucher Order, 代金券訂單列表
 * 1. 全部
 * 2. 待付款
 * 3. 待兌換
 * 4. 退款/售后
 */
public class JiaJuVoucherOrderActivity extends FragmentBaseActivity {
    /**
     * Tab labels in page order 0 to 3; tv_paid is the fourth tab, which onClick tracks as 退款/售后.
     */
    private TextView tv_all_order;
    private TextView tv_unpay;
    private TextView tv_unexchange;
    private TextView tv_paid;

    /**
     * Underline views under the tabs, in the same order; setTopTextColor colors the active one and
     * paints the rest white.
     */
    private TextView tv_all_order_pay_line;
    private TextView tv_pay_had_line;
    private TextView tv_unexchange_line;
    private TextView tv_paid_line;

    private ViewPager viewPager;
    /**
     * Index in this list equals the page position and the tab index; the adapter reads it
     * directly.
     */
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_voucher_order, 1);
        setHeaderBar("代金券订单");

        // Order matters: initData uses viewPager, which is still null until initView assigns it.
        initView();
        initData();
        // Routes clicks on the four tabs to this activity's onClick.
        registerListener();

    }

    private void initView() {
        tv_all_order = (TextView) findViewById(R.id.tv_all_order);
        tv_all_order.setOnClickListener(this);
        tv_unpay = (TextView) findViewById(R.id.tv_unpay);
        tv_unpay.setOnClickListener(this);
        tv_unexchange = (TextView) findViewById(R.id.tv_unexchange);
        tv_unexchange.setOnClickListener(this);
        tv_paid = (TextView) findViewById(R.id.tv_paid);
        tv_paid.setOnClickListener(this);

        tv_all_order_pay_line = (TextView) findViewById(R.id.tv_all_order_pay_line);
        tv_pay_had_line = (TextView) findViewById(R.id.tv_pay_had_line);
        tv_unexchange_line = (TextView) findViewById(R.id.tv_unexchange_line);
        tv_paid_line = (TextView) findViewById(R.id.tv_paid_line);

        viewPager = (ViewPager) findViewById(R.id.vp_content);
        // With four pages, a limit of 3 keeps up to three pages retained on each side of the
        // current one, so no page's fragment view is torn down when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Nothing is marked selected here and no color is set: the layout starts with 全部 marked,
        // and a page selected or a tab clicked marks its own.
        viewPager.setCurrentItem(0);
    }

    private void registerListener() {
        tv_all_order.setOnClickListener(this);
        tv_unpay.setOnClickListener(this);
        tv_unexchange.setOnClickListener(this);
        tv_paid.setOnClickListener(this);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // Page 0 gets type 0 and unPay false; the other pages follow the same pattern with their
        // own index.
        VoucherOrderFragment f0 = new VoucherOrderFragment();
        Bundle args0 = new Bundle();
        args0.putInt("type", 0);
        args0.putBoolean("unPay", false);
        f0.setArguments(args0);
        fragments.add(f0);

        VoucherOrderFragment f1 = new VoucherOrderFragment();
        Bundle args1 = new Bundle();
        args1.putInt("type", 1);
        // Page 1 (待付款) is the only one created with unPay true.
        args1.putBoolean("unPay", true);
        f1.setArguments(args1);
        fragments.add(f1);

        VoucherOrderFragment f2 = new VoucherOrderFragment();
        Bundle args2 = new Bundle();
        args2.putInt("type", 2);
        args2.putBoolean("unPay", false);
        f2.setArguments(args2);
        fragments.add(f2);

        VoucherOrderFragment f3 = new VoucherOrderFragment();
        Bundle args3 = new Bundle();
        args3.putInt("type", 3);
        args3.putBoolean("unPay", false);
        f3.setArguments(args3);
        fragments.add(f3);


        // The list is filled before the adapter is set, so getCount reports 4 from the first
        // layout pass.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Fires for swipes and for the setCurrentItem calls in onClick whenever the page actually
        // changes, keeping selected state and colors in step with the visible page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks exactly one of the four labels selected, then applies the matching colors;
                // with four fragments, position is always 0 to 3.
                switch (position) {
                    case 0:
                        tv_all_order.setSelected(true);
                        tv_unpay.setSelected(false);
                        tv_unexchange.setSelected(false);
                        tv_paid.setSelected(false);
                        setTopTextColor(0);
                        break;
                    case 1:
                        tv_all_order.setSelected(false);
                        tv_unpay.setSelected(true);
                        tv_unexchange.setSelected(false);
                        tv_paid.setSelected(false);
                        setTopTextColor(1);
                        break;
                    case 2:
                        tv_all_order.setSelected(false);
                        tv_unpay.setSelected(false);
                        tv_unexchange.setSelected(true);
                        tv_paid.setSelected(false);
                        setTopTextColor(2);
                        break;
                    case 3:
                        tv_all_order.setSelected(false);
                        tv_unpay.setSelected(false);
                        tv_unexchange.setSelected(false);
                        tv_paid.setSelected(true);
                        setTopTextColor(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void exit() {
        // Resets the static flag on MyOrderActivity before the base exit runs.
        MyOrderActivity.hasVoucherNew = false;
        super.exit();
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; only then are the four tab ids matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_unpay:
                // Colors are applied at once. If the page changes, setCurrentItem then triggers
                // onPageSelected, which applies them again along with selected state; clicking the
                // tab already shown skips onPageSelected, so this call is the only one that takes
                // effect.
                setTopTextColor(1);
                viewPager.setCurrentItem(1);
                // Each tab event uses the UtilsLog.GA prefix with the list page name, the action
                // 点击 and the tab's label as its value.
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "待付款");

                break;
            case R.id.tv_all_order:
                setTopTextColor(0);
                viewPager.setCurrentItem(0);
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "全部");
                break;
            case R.id.tv_unexchange:
                setTopTextColor(2);
                viewPager.setCurrentItem(2);
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "待兑换");

                break;
            case R.id.tv_paid:
                setTopTextColor(3);
                viewPager.setCurrentItem(3);
                Analytics.trackEvent(UtilsLog.GA + "列表-我的订单列表页", "点击", "退款/售后");

                break;
            default:
                break;
        }
    }

    /**
     * 設置頂部四個標籤的選中樣式
     */
    void setTopTextColor(int index) {
        // Gives the tab at index, and its underline, color_ff5500, turns the other three labels
        // color_444444 and their underlines color_ffffffff. For example, index 2 highlights
        // tv_unexchange and tv_unexchange_line and resets the rest. Any index outside 0 to 3
        // changes nothing.
        switch (index) {
            case 0:
                tv_all_order.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_all_order_pay_line.setBackgroundColor(getResources().getColor(R.color.color_ff5500));
                tv_unpay.setTextColor(getResources().getColor(R.color.color_444444));
                tv_unexchange.setTextColor(getResources().getColor(R.color.color_444444));
                tv_paid.setTextColor(getResources().getColor(R.color.color_444444));
                tv_pay_had_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_unexchange_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_paid_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                break;
            case 1:
                tv_unpay.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_pay_had_line.setBackgroundColor(getResources().getColor(R.color.color_ff5500));
                tv_all_order.setTextColor(getResources().getColor(R.color.color_444444));
                tv_unexchange.setTextColor(getResources().getColor(R.color.color_444444));
                tv_paid.setTextColor(getResources().getColor(R.color.color_444444));
                tv_all_order_pay_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_unexchange_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_paid_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                break;
            case 2:
                tv_unexchange.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_unexchange_line.setBackgroundColor(getResources().getColor(R.color.color_ff5500));
                tv_all_order.setTextColor(getResources().getColor(R.color.color_444444));
                tv_unpay.setTextColor(getResources().getColor(R.color.color_444444));
                tv_paid.setTextColor(getResources().getColor(R.color.color_444444));
                tv_all_order_pay_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_pay_had_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_paid_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));

                break;
            case 3:
                tv_paid.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_paid_line.setBackgroundColor(getResources().getColor(R.color.color_ff5500));
                tv_all_order.setTextColor(getResources().getColor(R.color.color_444444));
                tv_unpay.setTextColor(getResources().getColor(R.color.color_444444));
                tv_unexchange.setTextColor(getResources().getColor(R.color.color_444444));
                tv_all_order_pay_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_pay_had_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                tv_unexchange_line.setBackgroundColor(getResources().getColor(R.color.color_ffffffff));
                break;
            default:
                break;
        }
    }

    /**
     * Inner, non-static class, so it reads the activity's fragments list. FragmentPagerAdapter
     * asks getItem only for pages its FragmentManager does not already hold.
     */
    class PagerAdapter extends FragmentPagerAdapter {


        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() minus 1, so it always falls within the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Page count follows the list, so adding a fragment in initData also needs a tab and a
            // case in setTopTextColor and onPageSelected to keep the tabs in step.
            return fragments.size();
        }
    }
}
