/*
 * Hosts three collection fragments in a pager behind three tab headers, and keeps each header's
 * cursor image, text color and selected state in step with the shown page. The step happens both
 * when a header is tapped (onClick) and when the page changes (onPageSelected). getData fixes the
 * page order: taotu_fragment at 0, case_fragment at 1 and sing_fragment at 2. The headers map
 * ll_designer9 to 0, ll_case9 to 1 and ll_foreman9 to 2. onKeyDown reads the list sizes and change
 * flags of these same fragment instances and returns them with result code `resultCode`.
 */
package com.solvivo.decoration.app.mvp.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.SolvivoViewPage;
import com.solvivo.decoration.app.view.ViewPagerOne;

import java.util.ArrayList;
import java.util.List;

public class Shoucangmeitu_zong extends FragmentBaseActivity implements View.OnClickListener, ViewPagerOne.OnPageChangeListener {
    RelativeLayout ll_designer9;
    RelativeLayout ll_case9;
    RelativeLayout ll_foreman9;
    private TextView tv_my_designer9;
    private TextView tv_my_case9;
    private TextView tv_my_foreman9;
    ImageView iv_jiaju_cursor9;
    ImageView iv_jiaju_cursor10;
    ImageView iv_jiaju_cursor11;
    private SolvivoViewPage vp_my_attention9;
    /**
     * Records the index of the last page reported to onPageSelected.
     */
    private int currnetItme = 0;
    //GPS
    public static Double Latitude;
    public static Double Longitude;
    private Boolean isLocationSuccess = false;
    public static int RESULT = 160;
    /**
     * Used as the result code in onKeyDown.
     */
    public static int resultCode = 251;
    public static int geshu2;
    /**
     * These instances are both the pager's pages and the objects onKeyDown reads, so the result
     * reflects what the user changed on those pages.
     */
    Meitu_taotu_fragment taotu_fragment = new Meitu_taotu_fragment();
    Taitu_meitu_fragment sing_fragment = new Taitu_meitu_fragment();
    MeituCaseFragment case_fragment = new MeituCaseFragment();
    private Boolean IsFavarite;
    private TextPaint tp_tao, tp_dan;
    private List<BaseFragment> list;
    private ListFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shoucang_zong, 1);
        setHeaderBar("收藏的美图");
        // The list must exist before initView creates the adapter, since the adapter's count and
        // items read it.
        list = getData();
        initView();
        regestListener();
    }

    //初始化
    private void initView() {
        ll_designer9 = (RelativeLayout) findViewById(R.id.ll_designer9);
        ll_case9 = (RelativeLayout) findViewById(R.id.ll_case9);
        ll_foreman9 = (RelativeLayout) findViewById(R.id.ll_foreman9);
        tv_my_designer9 = (TextView) findViewById(R.id.tv_my_designer9);
        // Page 0 starts highlighted, matching the cursor and selection set below.
        tv_my_designer9.setTextColor(getResources().getColor(R.color.color_ff5500));
        tv_my_case9 = (TextView) findViewById(R.id.tv_my_case9);
        tv_my_foreman9 = (TextView) findViewById(R.id.tv_my_foreman9);
        iv_jiaju_cursor9 = (ImageView) findViewById(R.id.iv_jiaju_cursor9);
        iv_jiaju_cursor10 = (ImageView) findViewById(R.id.iv_jiaju_cursor10);
        iv_jiaju_cursor11 = (ImageView) findViewById(R.id.iv_jiaju_cursor11);
        vp_my_attention9 = (SolvivoViewPage) findViewById(R.id.vp_my_attention9);
        ll_designer9.setSelected(true);
        ll_foreman9.setSelected(false);
        ll_case9.setSelected(false);
        adapter = new ListFragmentAdapter(getSupportFragmentManager());
        vp_my_attention9.setAdapter(adapter);
        iv_jiaju_cursor9.setVisibility(View.VISIBLE);
        iv_jiaju_cursor10.setVisibility(View.GONE);
        iv_jiaju_cursor11.setVisibility(View.GONE);
        vp_my_attention9.setOffscreenPageLimit(2);
        vp_my_attention9.setCurrentItem(0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent mIntent = new Intent();
        // Runs for every key, not only back. The count is the sum of the three fragments' list
        // sizes, for example 4 + 2 + 3 gives "9".
        mIntent.putExtra("count", "" + (sing_fragment.mydefaultList.size() +
                taotu_fragment.mydefaultList.size() + case_fragment.mydefaultList.size()));
        // AddItem is sent as a string while isAddItem keeps its own type.
        mIntent.putExtra("AddItem", "" + taotu_fragment.AddItem);
        mIntent.putExtra("isAddItem", taotu_fragment.isAddItem);

        // Each fragment's `ischange` flag travels under its own key.
        mIntent.putExtra("ischange_single", sing_fragment.ischange);
        mIntent.putExtra("ischange_taotu", taotu_fragment.ischange);
        mIntent.putExtra("ischang_case", case_fragment.ischange);

        // 设置结果，并进行传送
        setResult(resultCode, mIntent);
        return super.onKeyDown(keyCode, event);
    }

    //监听
    private void regestListener() {
        vp_my_attention9.setOnPageChangeListener(this);
        ll_designer9.setOnClickListener(this);
        ll_case9.setOnClickListener(this);
        ll_foreman9.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_designer9://切换至套图TAB
                Analytics.trackEvent(UtilsLog.GA + "详情-我收藏的美图", "点击", "套图");
                // Tapping a header sets the pager page and repeats the same highlight steps as
                // onPageSelected for that index.
                vp_my_attention9.setCurrentItem(0);
                iv_jiaju_cursor9.setVisibility(View.VISIBLE);
                iv_jiaju_cursor10.setVisibility(View.GONE);
                iv_jiaju_cursor11.setVisibility(View.GONE);
                tv_my_designer9.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_my_foreman9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_case9.setTextColor(getResources().getColor(R.color.color_000000));
                ll_designer9.setSelected(true);
                ll_foreman9.setSelected(false);
                ll_case9.setSelected(false);
                break;
            // Unlike the other two headers, this one records no analytics event.
            case R.id.ll_case9:
                vp_my_attention9.setCurrentItem(1);
                iv_jiaju_cursor9.setVisibility(View.GONE);
                iv_jiaju_cursor10.setVisibility(View.GONE);
                // Page 1 uses cursor11 and page 2 uses cursor10, so the cursor numbers do not
                // follow the page order.
                iv_jiaju_cursor11.setVisibility(View.VISIBLE);
                tv_my_designer9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_foreman9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_case9.setTextColor(getResources().getColor(R.color.color_ff5500));
                ll_designer9.setSelected(false);
                ll_foreman9.setSelected(false);
                ll_case9.setSelected(true);
                break;
            case R.id.ll_foreman9:
                Analytics.trackEvent(UtilsLog.GA + "详情-我收藏的美图", "点击", "单图");
                vp_my_attention9.setCurrentItem(2);
                iv_jiaju_cursor9.setVisibility(View.GONE);
                iv_jiaju_cursor10.setVisibility(View.VISIBLE);
                iv_jiaju_cursor11.setVisibility(View.GONE);
                tv_my_designer9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_foreman9.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_my_case9.setTextColor(getResources().getColor(R.color.color_000000));
                ll_designer9.setSelected(false);
                ll_foreman9.setSelected(true);
                ll_case9.setSelected(false);
                break;
        }
    }

    //获得套图单图案列表情
    private List<BaseFragment> getData() {
        List<BaseFragment> list = new ArrayList<BaseFragment>();
        list.add(taotu_fragment);
        list.add(case_fragment);
        list.add(sing_fragment);
        return list;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int keyCode) {
        switch (keyCode) {
            case 0:
                Analytics.trackEvent(UtilsLog.GA + "列表—我的收藏", "点击", "精选");
                // Sets the page that is already selected, so the pager stays where it is.
                vp_my_attention9.setCurrentItem(0);
                iv_jiaju_cursor9.setVisibility(View.VISIBLE);
                iv_jiaju_cursor10.setVisibility(View.GONE);
                iv_jiaju_cursor11.setVisibility(View.GONE);
                tv_my_designer9.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_my_foreman9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_case9.setTextColor(getResources().getColor(R.color.color_000000));
                ll_designer9.setSelected(true);
                ll_foreman9.setSelected(false);
                ll_case9.setSelected(false);
                currnetItme = 0;
                break;
            case 1:
                Analytics.trackEvent(UtilsLog.GA + "列表—我的收藏", "点击", "套图");
                vp_my_attention9.setCurrentItem(1);
                iv_jiaju_cursor9.setVisibility(View.GONE);
                iv_jiaju_cursor10.setVisibility(View.GONE);
                iv_jiaju_cursor11.setVisibility(View.VISIBLE);
                tv_my_designer9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_case9.setTextColor(getResources().getColor(R.color.color_ff5500));
                tv_my_foreman9.setTextColor(getResources().getColor(R.color.color_000000));
                ll_designer9.setSelected(false);
                ll_foreman9.setSelected(false);
                ll_case9.setSelected(true);
                currnetItme = 1;
                break;
            case 2:
                Analytics.trackEvent(UtilsLog.GA + "列表—我的收藏", "点击", "单图");
                vp_my_attention9.setCurrentItem(2);
                iv_jiaju_cursor9.setVisibility(View.GONE);
                iv_jiaju_cursor10.setVisibility(View.VISIBLE);
                iv_jiaju_cursor11.setVisibility(View.GONE);
                tv_my_designer9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_case9.setTextColor(getResources().getColor(R.color.color_000000));
                tv_my_foreman9.setTextColor(getResources().getColor(R.color.color_ff5500));
                ll_designer9.setSelected(false);
                ll_foreman9.setSelected(true);
                ll_case9.setSelected(false);
                currnetItme = 2;
                break;

        }
    }

    //适配器
    class ListFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Pages come from the shared list built in getData.
         */
        public ListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The list's size and order define the pages, so changing getData changes what each
            // header opens.
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created with the activity rather than new ones, which keeps
            // onKeyDown reading the fragments actually shown.
            return list.get(position);
        }

    }


}
