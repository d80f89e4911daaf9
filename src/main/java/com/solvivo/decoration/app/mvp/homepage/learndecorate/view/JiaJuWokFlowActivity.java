/*
 * Shows the construction-guide screen as a scrollable tab strip over a ViewPager. Each page is a
 * JiajuWorkflowFragment created with its title's index. initViews adds tabs and fragments in one
 * loop, so tab i, fragment i and titles[i] line up. It then links the strip to the pager, which
 * makes the tab labels come from the adapter's getPageTitle.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工攻略主页面
 *
 */
public class JiaJuWokFlowActivity extends FragmentBaseActivity {

    private TabLayout mTabLayout_title;
    private ViewPager mViewPager;
    /**
     * Stage titles in display order. Their count sets the number of pages, and each index becomes
     * a fragment's stage number.
     */
    private String[] titles = new String[]{"准备", "拆改", "水电", "泥木", "油漆", "验收", "竣工", "软装", "入住"};
    private List<JiajuWorkflowFragment> fragmentList = new ArrayList<JiajuWorkflowFragment>();
    private DecorationAdapter decorationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_construction_guide, 1);
        setHeaderBar("施工攻略");
        initViews();
    }

    private void initViews() {
        mTabLayout_title = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.vpDecorationGuide);

        mTabLayout_title.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (int i = 0; i < titles.length; i++) {
            mTabLayout_title.addTab(mTabLayout_title.newTab().setText(titles[i]));
            // Index i becomes the fragment's page_num, so reordering titles changes which stage
            // data each page loads.
            fragmentList.add(new JiajuWorkflowFragment(i));
        }

        decorationAdapter = new DecorationAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(decorationAdapter);
        mTabLayout_title.setupWithViewPager(mViewPager);

    }

    class DecorationAdapter extends FragmentPagerAdapter {


        public DecorationAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.size() != 0 ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            // The count comes from titles rather than fragmentList; the two match because
            // initViews adds one fragment per title before the adapter is set.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length];
        }

    }

}
