/*
 * Shows a four-tab pager of question lists (hot, newest, high price, followed) under a tab bar
 * with an orange cursor that slides by changing its left padding. initData builds the fragments
 * that ListFragmentAdapter serves by position, and the position is also the tab index. Tab clicks
 * and page scrolling both go through setTopTextColor, so the orange label always matches the pager
 * position. The ask button sends out a string made of the current tab index and the cursor offset.
 * A string in that format stored in currentPage lets initView restore both the tab and the cursor.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.ui.fragment.ProblemHeatFragment;
import com.solvivo.decoration.app.mvp.homepage.community.ui.fragment.ProblemNewFragment;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 你问我答主列表页面
 * 
 */
public class JiajuProblemListActivity extends FragmentBaseActivity{
    private View problem_list_change;
    private RelativeLayout rl_follow;
    private LinearLayout ll_heat,ll_new,ll_high_price,ll_follow,ll_btn_Ask;
    private TextView tv_heat,tv_new,tv_high_price,tv_follow;
	private ImageView cursor;
	private int imgWidth = 0;
	private int pagerCount = 4;
	/**
	 * Width of one tab in pixels. It is also the step the cursor padding grows by for each page
	 * scrolled.
	 */
	private int tabWidth;
	private int offset = 0;
	private int currIndex = 0;
	private boolean isFollow = false;
	private ViewPager problem_list_viewPager;
	private ListFragmentAdapter adapter;
	private List<BaseFragment> listfragments;
	private Bitmap veil_bm;
	private ImageView veil_tip;
	/**
	 * Either empty or a tab index digit followed by the cursor's left padding in pixels, e.g.
	 * "2540". It is read only by initView.
	 */
	private String currentPage = "";
	/**
	 * Latest cursor padding computed in onPageScrolled. The ask button sends it out together with
	 * the tab index.
	 */
	private int offmove = 0;
	private View cursorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.jiaju_problem_fragment_list,1);

        // The order matters. The adapter set up in initView reads listfragments, initAnimationAttr
        // needs the cursor found in initView, and registerListener attaches to views that initView
        // looks up.
        initData();
		initView();
        initAnimationAttr();
        registerListener();
    }
	private void initData() {
		listfragments = new ArrayList<BaseFragment>();
		ProblemHeatFragment heat = new ProblemHeatFragment();//热门
		// One ProblemNewFragment class serves three tabs, told apart by its constructor argument.
		// The order of adds fixes the tab indices 0–3 that the click handler and setTopTextColor
		// use.
		ProblemNewFragment  newed = new ProblemNewFragment(1);//最新
		ProblemNewFragment  highPrice = new ProblemNewFragment(2);//高价
		ProblemNewFragment  follow = new ProblemNewFragment(3);//关注
		listfragments.add(heat);
		listfragments.add(newed);
		listfragments.add(highPrice);
		listfragments.add(follow);
	}

	private void initView() {
    	setHeaderBarIcon("你问我答", R.drawable.serch_decorate, 0);
		cursorView = findViewById(R.id.problem_list_orange_line);
		cursor = (ImageView) cursorView.findViewById(R.id.orange_cursor);//橙色长条

    	problem_list_change = findViewById(R.id.problem_list_change);
    	rl_follow = (RelativeLayout) problem_list_change.findViewById(R.id.rl_follow);
    	ll_heat = (LinearLayout) problem_list_change.findViewById(R.id.ll_heat);
       ll_new = (LinearLayout) problem_list_change.findViewById(R.id.ll_new);
       ll_high_price = (LinearLayout) problem_list_change.findViewById(R.id.ll_high_price);
      ll_follow = (LinearLayout) problem_list_change.findViewById(R.id.ll_follow);
    	tv_heat = (TextView) problem_list_change.findViewById(R.id.tv_heat);
    	tv_new = (TextView) problem_list_change.findViewById(R.id.tv_new);
    	tv_high_price = (TextView) problem_list_change.findViewById(R.id.tv_high_price);
    	tv_follow = (TextView) problem_list_change.findViewById(R.id.tv_follow);
        ll_btn_Ask = (LinearLayout) findViewById(R.id.ll_btn_Ask);
		problem_list_viewPager = (ViewPager)findViewById(R.id.problem_list_viewPager);
		// A limit of 4 covers the other three pages, so no tab's fragment view is torn down while
		// swiping between tabs.
		problem_list_viewPager.setOffscreenPageLimit(4);

        adapter = new ListFragmentAdapter (getSupportFragmentManager());
		problem_list_viewPager.setAdapter(adapter);
    	// Restores the tab and cursor from currentPage. For "2540", substring(0, 1) gives "2",
    	// which selects the third tab, and substring(1) gives "540", the padding. The format only
    	// fits a one-digit index.
    	if(!StringUtils.isNullOrEmpty(currentPage)){
    		problem_list_viewPager.setCurrentItem(StringUtils.parseInt(currentPage.substring(0, 1)));
    		setTopTextColor(StringUtils.parseInt(currentPage.substring(0, 1)));
			cursorView.setPadding(StringUtils.parseInt(currentPage.substring(1)),0,0,0);
    	}else {
    		tv_heat.setTextColor(Color.parseColor("#ff5500"));
    		problem_list_viewPager.setCurrentItem(0);
    	}
	}
	
	@Override
	protected void handleHeaderEvent() {
		// 埋点
		Analytics.trackEvent(UtilsLog.GA+"列表-你问我答热门tab列表页", "点击", "你问我答右侧”搜索”按钮");
		// Logs the analytics event for the header's search icon, then opens the question search
		// screen.
		startActivityForAnima(new Intent(mContext,DecorationAskSearchActivity.class));
	}
	
	private void initAnimationAttr() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;// 获取分辨率宽度
        imgWidth = cursor.getWidth();
        // Integer division: a 1080 px wide screen gives 1080 / 4 = 270 px per tab. The cursor is
        // stretched to exactly one tab.
        tabWidth = screenW / pagerCount;
        cursor.getLayoutParams().width = tabWidth;
        imgWidth = tabWidth;
    }
	private void registerListener() {
		ll_heat.setOnClickListener(mClickListener);
		ll_new.setOnClickListener(mClickListener);
		ll_high_price.setOnClickListener(mClickListener);
		ll_follow.setOnClickListener(mClickListener);
		ll_btn_Ask.setOnClickListener(mClickListener);
        problem_list_viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	  /**
     * 定义ViewPager切换界面时改变顶部条目的监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// position is the left page during a drag. With tabWidth 270, position 1 and
			// positionOffset 0.5, the padding is 405 px, halfway between the second and third tab.
			// The highlight stays on position until the drag fully passes to the next page.
			offmove = (int) (tabWidth * (position + positionOffset));
			cursorView.setPadding(offmove,0,0,0);
			setTopTextColor(position);
		}
		@Override
		public void onPageSelected(int position) {
		}
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.veil_tip:
				veil_tip.setVisibility(View.GONE);
				baseLayout.setHeaderBarVisibility(View.VISIBLE);
				veil_tip.setImageDrawable(null);
				if(veil_bm!=null){
				  veil_bm.recycle();
				}
				veil_bm=null;
			    break;
			case R.id.ll_btn_Ask:
				if (SolvivoApp.getSelf().getUser_2() != null) {
					// A logged-in user is sent on with the tab index and offmove joined as text:
					// item 1 with offmove 270 gives "1270". Otherwise login starts with request
					// code 100.
					startActivityForAnima(new Intent(mContext,
							BaikeMyAskActivity.class).putExtra("currentPage",
							""+problem_list_viewPager.getCurrentItem()+offmove));
				} else {
					CommonMethods.loginForResult(mContext,100);
				}
				break;
            // Each tab sets the pager page and highlights its label at once, rather than waiting
            // for scroll callbacks.
            case R.id.ll_heat:
            	problem_list_viewPager.setCurrentItem(0);
            	setTopTextColor(0);
				break;
            case R.id.ll_new:
            	problem_list_viewPager.setCurrentItem(1);
            	setTopTextColor(1);
            	break;
            case R.id.ll_high_price:
            	problem_list_viewPager.setCurrentItem(2);
            	setTopTextColor(2);
            	break;
            case R.id.ll_follow:
            	problem_list_viewPager.setCurrentItem(3);
            	setTopTextColor(3);
            	break;
			default:
				break;
			}
		}
	};

	/**
	 * Resets all four labels to grey, then colours only the one for index. An index outside 0–3
	 * leaves every label grey.
	 */
	private void setTopTextColor(int index){
		tv_heat.setTextColor(Color.parseColor("#444444"));
    	tv_new.setTextColor(Color.parseColor("#444444"));
    	tv_high_price.setTextColor(Color.parseColor("#444444"));
    	tv_follow.setTextColor(Color.parseColor("#444444"));
    	switch (index) {
    	case 0:
    		tv_heat.setTextColor(Color.parseColor("#ff5500"));
    		break;
    	case 1:
    		tv_new.setTextColor(Color.parseColor("#ff5500"));
    		break;
    	case 2:
    		tv_high_price.setTextColor(Color.parseColor("#ff5500"));
    		break;
    	case 3:
    		tv_follow.setTextColor(Color.parseColor("#ff5500"));
    		break;
    	}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Stores the extra in the format that initView parses.
		currentPage = getIntent().getStringExtra("currentPage");
	}
    @Override
    protected void onStart() {
        super.onStart();
        CommonDaoHelper.getInstance().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

	/**
	 * Serves listfragments by position, so getCount is 4. FragmentPagerAdapter keeps each created
	 * fragment in the fragment manager instead of calling getItem again.
	 */
	class ListFragmentAdapter extends FragmentPagerAdapter {
		public ListFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return (Fragment)listfragments.get(arg0);
		}
		@Override
		public int getCount() {
			return listfragments.size();
		}

	}
}
