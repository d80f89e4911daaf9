/*
 * Hosts a two-page ViewPager for one order, with the application form on page 0 and the record
 * list on page 1, and keeps the two tab labels and a sliding cursor in step with it. The
 * "pagetype" extra sets isRepairOrComplaint, which picks the title, page id, tab labels and
 * tracking ids and is handed to both fragments with the "orderid" extra. Tab clicks and swipes
 * both end in onPageSelected, which updates tab selection, moves the cursor and hides the
 * keyboard. onCreate's order matters: initData must build the fragment list before initView
 * creates the adapter that reads it, and the listener must exist before registerListener attaches
 * it.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后维修/投诉建议
 */
public class RepairAfterSaleActivity extends FragmentBaseActivity implements View.OnClickListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding,
     * and they are null until then.
     */
    @BindView(R.id.tab_application)
    TextView tab_application;

    @BindView(R.id.tab_record)
    TextView tab_record;

    @BindView(R.id.viewpager_content)
    ViewPager viewpager;

    @BindView(R.id.cursor)
    View cursor;

    /**
     * Kept as a field so that onKeyDown can forward key events to it; it is created in
     * initFragment.
     */
    private TabApplicationFragment tabApplicationFragment;

    private TabRecordFragment tabRecordFragment;

    private MyViewPagerAdpter adpter;
    /**
     * Backs MyViewPagerAdpter: index 0 is the application page and index 1 is the record page.
     */
    private List<BaseFragment> list;//界面的集合

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Records the last position reported by onPageSelected.
     */
    private int currentItem = 0;

    /**
     * The default true is overwritten in initData before initView reads it; a missing or different
     * "pagetype" extra gives false.
     */
    private Boolean isRepairOrComplaint = true;//当前显示的是维修还是投诉

    private String orderid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_repairaftersale,1);
        // Must run before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // initData goes first because initView builds the adapter from list and sets texts from
        // the flag.
        initData();
        initView();
        initpageChangeListener();
        registerListener();
    }

    private void initView() {
        setHeaderBar(isRepairOrComplaint ? "售后维修" : "投诉建议" );
        if(isRepairOrComplaint) {
            setPageId(true,true,"page1049");
        }else {
            setPageId(true,true,"page1048");
        }
        tab_application.setText(isRepairOrComplaint ? "申请维修" : "我要投诉" );
        tab_record.setText(isRepairOrComplaint ?  "维修记录" : "投诉记录");
        adpter = new MyViewPagerAdpter(getSupportFragmentManager());
        viewpager.setAdapter(adpter);
        // The page-change listener is not attached yet, so the tab selection for page 0 is set by
        // hand here instead of through onPageSelected.
        viewpager.setCurrentItem(0);
        tab_application.setSelected(true);
        tab_record.setSelected(false);
    }

    private void initData() {
        // equals is called on the literal, so a null extra yields false rather than throwing.
        isRepairOrComplaint = "repair".equals(getIntent().getStringExtra("pagetype"));
        orderid = getIntent().getStringExtra("orderid");
        // initFragment reads orderid and the flag, so it has to follow the two lines above.
        list = initFragment();
    }

    //对ActivityUI的点击处理( 用来隐藏输入法)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; super.dispatchTouchEvent always runs afterwards, so the
        // touch still reaches the views even when the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判定是否需要隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; any other focus, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. Example: an
            // EditText at (40,200) sized 300x60 spans x 40..340 and y 200..260; a touch at
            // (100,230) keeps the keyboard, while a touch at (100,300) hides it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 焦点不是EditText则不隐藏
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideSoftInput(IBinder token) {
        // A null token means the view has no window, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initpageChangeListener() {
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change hides the keyboard using the decor view's token, whichever
                // view held focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow()
                            .getDecorView().getWindowToken(), 0);
                }
                Animation animation = null;
                switch (position) {
                    case 0://第一个界面
                        tab_application.setSelected(true);
                        tab_record.setSelected(false);
                        // Moves the cursor from one of its own widths to the right back to its
                        // layout position. Case 1 does the reverse, so page 1 corresponds to the
                        // cursor being shifted by exactly its own width.
                        animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f); // 平移动画
                        break;
                    case 1://第二个界面
                        tab_application.setSelected(false);
                        tab_record.setSelected(true);
                        animation = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f); // 平移动画
                        break;
                }
                currentItem = position;
                // Without fill-after, the cursor would snap back to its layout position when the
                // animation ends, leaving the indicator under tab 0.
                animation.setFillAfter(true); // 状态是否保持
                animation.setDuration(300);
                cursor.startAnimation(animation); // 播放动画
            }
        };
    }

    private void registerListener() {
        tab_application.setOnClickListener(this);
        tab_record.setOnClickListener(this);
        viewpager.setOnPageChangeListener(pageChangeListener);
    }

    //申请页选中时返回键先交给fragment处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only while the application tab is selected does the fragment get the key first; if it
        // returns true, the activity's default handling, such as finishing on back, is skipped.
        if (tab_application.isSelected() && tabApplicationFragment.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_application :
                if(isRepairOrComplaint) {
                    // The tracking id depends on both the tab and the mode; the other tab uses its
                    // own pair.
                    UmengUtil.TrackEvent(mContext, "2130");
                }else {
                    UmengUtil.TrackEvent(mContext, "2127");
                }
                tab_application.setSelected(true);
                tab_record.setSelected(false);
                // If the page actually changes, setCurrentItem triggers onPageSelected, which
                // animates the cursor; the selection is also set here directly.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_record :
                if(isRepairOrComplaint) {
                    UmengUtil.TrackEvent(mContext, "2131");
                }else {
                    UmengUtil.TrackEvent(mContext, "2128");
                }
                tab_application.setSelected(false);
                tab_record.setSelected(true);
                viewpager.setCurrentItem(1);
                break;
        }
    }

    private List<BaseFragment> initFragment() {
        // One Bundle object is shared by both fragments, and both read the "orderid" and
        // "isRepairOrComplaint" keys.
        Bundle bundle = new Bundle();
        bundle.putString("orderid",orderid);
        bundle.putBoolean("isRepairOrComplaint",isRepairOrComplaint);
        tabApplicationFragment = new TabApplicationFragment();
        tabApplicationFragment.setArguments(bundle);
        tabRecordFragment = new TabRecordFragment();
        tabRecordFragment.setArguments(bundle);
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(tabApplicationFragment);
        fragments.add(tabRecordFragment);
        return fragments;
    }

    /**
     * Serves the two fragments already built in list by position, so the count is always 2 here.
     */
    class MyViewPagerAdpter extends FragmentPagerAdapter {

        public MyViewPagerAdpter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
