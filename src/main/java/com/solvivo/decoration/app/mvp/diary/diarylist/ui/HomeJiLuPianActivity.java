/*
 * Runs the decoration diary list screen: a two-page ViewPager with tab labels for newest and
 * selected diaries, plus a write button that leads to creating or continuing a diary. A tap on the
 * write button first checks for a user, then asks JudgeMyDiaryPresenter about the user's diaries.
 * The presenter reports back through onProgress and onResult, and isClickAddDiary blocks further
 * taps while a request is pending. Depending on the result, the screen either opens diary creation
 * directly or shows an AddDiaryPopUpBox whose buttons call back into writingDiaryOnclick or
 * newDiaryOnclick. A broadcast receiver and onActivityResult both open the detail page for a newly
 * created diary.
 */
package com.solvivo.decoration.app.mvp.diary.diarylist.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.FragmentBaseActivity;
import com.solvivo.decoration.app.mvp.diary.MyDiaryListPageActivity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;
import com.solvivo.decoration.app.mvp.diary.diarydetail.ui.HomeDocumentaryDetailsPageActivity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.view.AddDiaryPopUpBox;
import com.solvivo.decoration.app.mvp.diary.diarylist.presenter.JudgeMyDiaryPresenter;
import com.solvivo.decoration.app.mvp.diary.diarylist.presenter.JudgeMyDiaryPresenterImpl;
import com.solvivo.decoration.app.mvp.diary.diarylist.view.MyDiaryListener;
import com.solvivo.decoration.app.mvp.diary.newdiary.AlertHouseDiaryActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 装修日记列表页
 */
public class HomeJiLuPianActivity extends FragmentBaseActivity implements
        View.OnClickListener, AddDiaryPopUpBox.AddDiaryPopClick, MyDiaryListener {
    private TextView mTvNewDiary;
    private TextView mTvSelectionDiary;
    private ImageView mIvWrite;
    private ViewPager mContainer;
    /**
     * Created lazily on the first createrDialog call and reused afterwards; onClick uses its
     * showing state to decide whether a tap closes it.
     */
    private AddDiaryPopUpBox addPopDialog;// 日记弹窗

    /**
     * Page order matters: index 0 is the newest-diary fragment and index 1 the selected one,
     * matching the tab indices used in registerListener and onPageSelected.
     */
    private List<BaseFragment> fragments;
    private DiaryFragmentAdapter adapter;
    /**
     * Request code for the login screen; a RESULT_OK under this code re-runs the diary check so
     * the tap that needed login carries on.
     */
    private final int LOGINRESULT = 11023;
    private boolean isGetDataSuccess = false;
    private String newTime;
    private SharedPreferences prefs;
    /**
     * Same value as the literal request code that onActivityResult checks for a created diary.
     */
    private final int LOGINNEWDIARY = 24687;
    /**
     * True from onProgress until the matching onResult; while set, taps on the write button are
     * ignored so the check is not sent twice.
     */
    private boolean isClickAddDiary = false;


    private boolean isRefresh;
    private boolean isLoadMore;
    private int pageNo = 1;
    JudgeMyDiaryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.homediary_activity, 0);
        setActivityType((byte) 0);
        presenter = new JudgeMyDiaryPresenterImpl(this);
        // initData must fill fragments before initView builds the adapter, and initView must find
        // the views before registerListener attaches listeners to them.
        initData();
        initView();
        Analytics.showPageView(UtilsLog.GA + "装修日记列表页");
        registerListener();
        registerBroadcastReceiver();
    }

    /**
     * Handles the newDairyCreat broadcast: a non-empty baseid opens that diary's detail page with
     * the sharePop extra, adding the user id when a user is present. It also clears
     * isClickAddDiary so the write button responds again.
     */
    private BroadcastReceiver broad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            isClickAddDiary = false;
            String newDiaryId = intent.getStringExtra("baseid");
            if (!StringUtils.isNullOrEmpty(newDiaryId)) {
                Intent mIntent = new Intent(HomeJiLuPianActivity.this,
                        HomeDocumentaryDetailsPageActivity.class);
                mIntent.putExtra("documentaryid", newDiaryId);
                mIntent.putExtra("sharePop", "sharePop");
                if (mApp.getUser_2() != null)
                    mIntent.putExtra("owerSolvivoId", mApp.getUser_2().userid);
                startActivityForAnima(mIntent);
            }
        }

    };


    /**
     * 动态注册广播-负责监听新建日记
     */
    private void registerBroadcastReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("newDairyCreat");
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(broad, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broad);
    }

    private void initView() {
        mTvNewDiary = (TextView) findViewById(R.id.tv_new_diary);
        mTvSelectionDiary = (TextView) findViewById(R.id.tv_selection_diary);
        mIvWrite = (ImageView) findViewById(R.id.iv_write);
        mContainer = (ViewPager) findViewById(R.id.container);
        // The newest tab starts selected to match page 0, which is set below.
        mTvSelectionDiary.setSelected(false);
        mTvNewDiary.setSelected(true);
        adapter = new DiaryFragmentAdapter(getSupportFragmentManager());
        mContainer.setAdapter(adapter);
        // With only two pages, a limit of one keeps both fragments alive while switching between
        // them.
        mContainer.setOffscreenPageLimit(1);
        mContainer.setCurrentItem(0);
    }

    private void registerListener() {
        mIvWrite.setOnClickListener(this);
        mTvNewDiary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-装修日记列表页", "点击", "最新");
                // Switches without animation; onPageSelected also updates tab selection, so the
                // tabs stay in sync whether the user taps or swipes.
                mContainer.setCurrentItem(0, false);
                mTvNewDiary.setSelected(true);
                mTvSelectionDiary.setSelected(false);
            }
        });
        mTvSelectionDiary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-装修日记列表页", "点击", "精选");
                mContainer.setCurrentItem(1, false);
                mTvSelectionDiary.setSelected(true);
                mTvNewDiary.setSelected(false);
            }
        });
        mContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave both tabs unchanged; the adapter supplies
                // only two pages.
                switch (position) {
                    case 0:
                        mTvNewDiary.setSelected(true);
                        mTvSelectionDiary.setSelected(false);
                        break;
                    case 1:
                        mTvNewDiary.setSelected(false);
                        mTvSelectionDiary.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initData() {
        fragments = new ArrayList<BaseFragment>();
        SelectionDiaryFragment selectionDiaryFragment = new SelectionDiaryFragment();
        NewDiaryFragment newDiaryFragment = new NewDiaryFragment();
        // The add order sets the page index, so the newest fragment must go first.
        fragments.add(newDiaryFragment);
        fragments.add(selectionDiaryFragment);
    }

    @Override
    public void onProgress() {
        // Signals that the diary check has started; the write button stays blocked until onResult
        // clears the flag.
        isClickAddDiary = true;
    }

    @Override
    public void onResult(JsomDiaryMessage result) {
        // Result "1" switches the write icon to the cancel image and shows the popup; "0" opens
        // diary creation directly; any other value shows the popup without changing the icon. A
        // null result shows the popup if the network is connected and a toast otherwise. Every
        // branch clears isClickAddDiary.
        if (result != null) {
            if ("1".equals(result.result)) {
                isClickAddDiary = false;
                mIvWrite.setImageResource(R.drawable.ic_cancel_add);
                createrDialog();
            } else if ("0".equals(result.result)) {
                Intent intent1 = new Intent(this, AlertHouseDiaryActivity.class);
                intent1.putExtra("name", "HomeJiLuPianActivity");
                startActivityForAnima(intent1);
                isClickAddDiary = false;
            } else {
                isClickAddDiary = false;
                createrDialog();
            }
        } else {
            isClickAddDiary = false;
            if (Utils.isNetConn(mContext)) {
                createrDialog();
            } else {
                toast("网络连接失败，请稍后重试");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_write:
                Analytics.trackEvent(UtilsLog.GA + "列表-家•纪录片列表页", "点击", "写日记");

                // While a check is pending, the tap does nothing beyond the analytics event above.
                if (!isClickAddDiary) {
                    // 未登录弹登录框
                    if (mApp.getUser_2() == null) {
                        // Without a user, login opens under LOGINRESULT, and onActivityResult
                        // continues the flow from there.
                        Intent intent = ApartmentStyle.jumpLogin(HomeJiLuPianActivity.this, 0);
                        startActivityForResultAndAnima(intent, LOGINRESULT);
                    } else {
                        // 取消弹窗
                        if (addPopDialog != null && addPopDialog.isShowing()) {
                            addPopDialog.cancel();
                        } else {
                            judgeMyDiaryData();
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == LOGINRESULT) {
            if (resultCode == RESULT_OK) {
                judgeMyDiaryData();
            }
        } else if (requestCode == 24687) {
            isClickAddDiary = false;
            if (resultCode == RESULT_OK && intent != null) {
                final String newDiaryId = intent
                        .getStringExtra("baseid");
                Intent mIntent = new Intent(this, HomeDocumentaryDetailsPageActivity.class);
                mIntent.putExtra("documentaryid", newDiaryId);
                if (mApp.getUser_2() != null)
                    mIntent.putExtra("owerSolvivoId", mApp.getUser_2().userid);
                startActivityForAnima(mIntent);
            }

        }
    }

    private void createrDialog() {
        // The popup is built and wired to this activity's callbacks only once; later calls just
        // show it anchored to the write button.
        if (addPopDialog == null) {
            addPopDialog = new AddDiaryPopUpBox(this);
            addPopDialog.create();
            addPopDialog.setmOnClick(this);
        }
        addPopDialog.showAtLocation(findViewById(R.id.iv_write));

    }


    /**
     * 续写日记
     */
    @Override
    public void writingDiaryOnclick(View v) {
        Analytics.trackEvent(UtilsLog.GA + "列表-家•纪录片列表页", "点击", "续写日记");
        addPopDialog.cancel();
        Intent intent = new Intent(this, MyDiaryListPageActivity.class);
        startActivityForAnima(intent);
    }

    /**
     * 新建日记
     */
    @Override
    public void newDiaryOnclick(View v) {
        Analytics.trackEvent(UtilsLog.GA + "列表-家•纪录片列表页", "点击", "新建日记");
        addPopDialog.cancel();
        // Same "name" extra as the "0" branch of onResult, so the creation screen sees the same
        // caller either way.
        Intent intent = new Intent(this, AlertHouseDiaryActivity.class);
        intent.putExtra("name", "HomeJiLuPianActivity");
        startActivityForAnima(intent);
    }

    @Override
    public void setAnimationPopDismiss() {
        // Restores the write icon when the popup closes, undoing the cancel image that onResult
        // may have set.
        mIvWrite.setImageResource(R.drawable.diary_list);
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        newTime = sDateFormat.format(new java.util.Date());
        prefs = getPreferences(MODE_PRIVATE);
        String myTime = prefs.getString("time", "");
        UtilsLog.i("myTime", myTime);
        if (StringUtils.isNullOrEmpty(myTime)) {
            // Parsing the string just formatted drops milliseconds before the two-day shift.
            Date dt = sDateFormat.parse(newTime, new ParsePosition(0));
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(Calendar.DAY_OF_MONTH, -2);
            Date dt1 = rightNow.getTime();
            myTime = sDateFormat.format(dt1);
            UtilsLog.i("twoDayBeforeTime", myTime);
        }
        return myTime;
    }

    @SuppressLint("SimpleDateFormat")
    private void SetTime() {
        // prefs is assigned only in getTime, so getTime must run before this method; the stored
        // value is what a later getTime returns.
        SharedPreferences.Editor edit = prefs.edit();
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String oldTime = sDateFormat.format(new java.util.Date());
        edit.putString("time", oldTime);
        // commit writes synchronously and returns only after the value is stored.
        edit.commit();
        UtilsLog.i("SetTime", oldTime);

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Serves pages straight from fragments; getCount treats a null list as empty, while getItem
     * expects the index to exist.
     */
    class DiaryFragmentAdapter extends FragmentPagerAdapter {
        public DiaryFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }


    /**
     * Builds the request for the IsRijiBySolvivoID message. soufunid is added only when a user is
     * present, which onClick has already checked on its path. The reply arrives through onProgress
     * and onResult.
     */
    private void judgeMyDiaryData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "IsRijiBySolvivoID");
        map.put("dataformat", "json");
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        presenter.getMyDiary(map);
    }

}
