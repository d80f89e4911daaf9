/*
 * Shows a paged list of selected forum posts with one advert row mixed in, opening posts natively
 * and adverts in a browser. getBbsTask builds a request from the forum city and its sign and hands
 * it to BbsPresenter, which answers through onProgress, getBbsSuccess or onFailure. The flags
 * isRefreshing and isLoadingMore, set by the list callbacks, choose whether a reply replaces or
 * extends myFitmentForumList. After a first load the advert is fetched separately and cached in
 * AddLis. It is then inserted at index 5, either by getAdvertisementSuccess or by a later refresh.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.MyAdater;
import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListBeen;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumDomain;
import com.solvivo.decoration.app.mvp.homepage.community.model.PostsList;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BbsPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBbsView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

public class JiajuBbsActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener, IBbsView {
    private AutoListView lv_forum;
    private MyAdater adapter;
    /**
     * Advert row cached from the advert reply; while it is null, a refresh asks for the advert
     * again.
     */
    public PostsList AddLis;
    public final int LOGIN_IDENTIFYING_CODE = 200;
    private BbsPresenter mBbsPresenter;
    public static int REQUEST = 101;
    /**
     * Set from UtilsVar.hasforumcontent in onCreate, and true only when that equals "1".
     */
    public boolean isCity = true;
    private RelativeLayout decoration_forum_no;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    private int pagesize = 20;
    private String sign;
    private FitmentForumListBeen fitmentForumListBeen;
    /**
     * City used to look up the sign; it takes UtilsVar.ForumContentCity whenever that is non-empty
     * and otherwise keeps its last value.
     */
    private String sendCity = "北京";
    private int page = 1;
    private ArrayList<PostsList> mFitmentForumList;
    /**
     * Rows backing MyAdater, including the advert row once it is inserted.
     */
    private ArrayList<PostsList> myFitmentForumList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCity();
        initView();
        registerListener();
        getBbsTask();
        Analytics.showPageView(UtilsLog.GA + "精选好贴列表页");
    }

    private void initView() {
        setView(R.layout.activity_diary, 3);
        setHeaderBar("精选好帖");
        mBbsPresenter = new BbsPresenter(this);
        lv_forum = (AutoListView) findViewById(R.id.lv_forum);
        decoration_forum_no = (RelativeLayout) findViewById(R.id.decoration_forum_no);
        mFitmentForumList = new ArrayList<>();
        myFitmentForumList = new ArrayList<>();
        lv_forum.setPageSize(pagesize);
    }

    private void registerListener() {
        lv_forum.setOnRefreshListener(this);
        lv_forum.setOnLoadListener(this);
        lv_forum.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // A refresh reloads page 1 and replaces the list, re-adding the cached advert.
        page = 1;
        getBbsTask();
    }

    @Override
    public void onLoad() {
        // The page is raised before the request; a failed load-more, or one that returns a null
        // list, lowers it again.
        page++;
        isLoadingMore = true;
        getBbsTask();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int currentposition = (int) id;
        if (myFitmentForumList != null && currentposition < myFitmentForumList.size() && currentposition > -1) {
            PostsList Entity = myFitmentForumList.get(currentposition);

            // A non-empty news_title marks the advert row, which opens its news_url in the
            // browser; other rows open ForumMainActivity.
            if (!StringUtils.isNullOrEmpty(Entity.news_title)) {
                jumpWebActiviy("Bbs", Entity.news_url, "", "");
                Analytics.trackEvent(UtilsLog.GA + "列表-精选好帖列表页", "点击", "推广");
            } else {
                Intent intent = new Intent(mContext, ForumMainActivity.class);
                intent.putExtra("MasterId", Entity.masterId);
                intent.putExtra("Topic", Entity.topic);
                intent.putExtra("shareUrl", Entity.postUrl);
                intent.putExtra("Sign", Entity.sign);
                intent.putExtra("city", Entity.cityname);
                intent.putExtra("from", "fitmentforum");
                startActivityForAnima(intent);
            }

        }
    }

    /**
     * With an empty headerTitle, which is what the only call here passes, the browser gets
     * useWapTitle instead of a header title.
     */
    private void jumpWebActiviy(String type, String url, String headerTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        startActivityForAnima(intent, getParent());
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getBbsTask();
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // Only a missing user leads anywhere: login opens for LOGIN_IDENTIFYING_CODE, and a click
        // with a user does nothing here.
        if (mApp.getUser_2() == null && mApp.getUser_2() == null) {
            Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
            startActivityForResultAndAnima(loginIntent, LOGIN_IDENTIFYING_CODE);
        }
    }

    private void isCity() {
        if ("1".equals(UtilsVar.hasforumcontent)) {
            isCity = true;
        } else {
            isCity = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A REQUEST result reloads page 1 with both flags false, so the reply rebuilds the adapter
        // and fetches the advert again.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            page = 1;
            getBbsTask();
        }
    }

    private void getBbsTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "bbs_elite");
        map.put("iswap", "1");
        // Without a forum city, no city is sent and the previous sendCity is kept for the sign
        // lookup.
        if (!StringUtils.isNullOrEmpty(UtilsVar.ForumContentCity)) {
            map.put("city", UtilsVar.ForumContentCity);
            sendCity = UtilsVar.ForumContentCity;
        }
        ForumDomain cityConfig = StringUtils.getCityConfig(sendCity);
        // The sign is sent only when a config exists for sendCity and carries a non-empty sign.
        if (cityConfig != null && !StringUtils.isNullOrEmpty(cityConfig.sign)) {
            sign = cityConfig.sign;
            map.put("sign", cityConfig.sign);
        }
        map.put("Type", "1");
        map.put("announceId", "0");
        map.put("parentId", "0");
        map.put("sender", "AndroidApp");
        map.put("from", "AndroidApp");
        map.put("page", String.valueOf(page));
        map.put("topnum", String.valueOf(pagesize));
        map.put("needContent", "0");
        mBbsPresenter.getBbsData(RetrofitManager.buildDESMap(map));
    }

    public void getAdvertisementTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "60morecommon_bbsselectad");
        map.put("rewritepar", "_%b1%b1%be%a9_-1,201312336_20_1.xml");
        mBbsPresenter.getAdvertisementData(RetrofitManager.buildDESMap(map));
    }

    @Override
    public void onProgress() {
        // Only a first load or a retry gets the full-screen progress.
        if (!isLoadingMore && !isRefreshing) {
            decoration_forum_no.setVisibility(View.GONE);
            lv_forum.setVisibility(View.VISIBLE);
            onPreExecuteProgress();
        }
    }

    @Override
    public void getBbsSuccess(Query<PostsList> result) {
        if (result != null) {
            onPostExecuteProgress();
            try {
                mFitmentForumList = result.getList();
                fitmentForumListBeen = (FitmentForumListBeen) result.getBean();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Treated as empty when there is no list. If getBean threw, fitmentForumListBeen may
            // be null here.
            if (mFitmentForumList == null) {
                // A null list on load-more ends the footer with a toast and undoes the page
                // increase; on a first load or refresh the empty-state layout replaces the list.
                // An empty but non-null list takes the other branch and reports size 0.
                if (isLoadingMore) {
                    lv_forum.setResultSize(0);
                    lv_forum.onLoadComplete();
                    toast("已经到最后了");
                    page--;
                } else {
                        lv_forum.setVisibility(View.GONE);
                        decoration_forum_no.setVisibility(View.VISIBLE);
                }
            } else {
                if (isLoadingMore) {
                    lv_forum.onLoadComplete();
                    myFitmentForumList.addAll(mFitmentForumList);
                    adapter.notifyDataSetChanged();
                } else if (isRefreshing) {
                    lv_forum.onRefreshComplete();
                    myFitmentForumList.clear();
                    myFitmentForumList.addAll(mFitmentForumList);
                    // A cached advert goes back in at index 5 when at least five posts exist, else
                    // at the end: with 20 posts it is the sixth row, and with 3 posts the fourth.
                    if (AddLis == null) {
                        getAdvertisementTask();
                    } else {
                        if (myFitmentForumList.size() >= 5) {
                            myFitmentForumList.add(5, AddLis);
                        } else {
                            myFitmentForumList.add(AddLis);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    myFitmentForumList.clear();
                    myFitmentForumList.addAll(mFitmentForumList);
                    adapter = new MyAdater(mContext, myFitmentForumList);
                    lv_forum.setAdapter(adapter);
                    // The advert request comes after the adapter is created, because
                    // getAdvertisementSuccess inserts into the list and notifies this adapter.
                    getAdvertisementTask();
                }
                // Reports at most pagesize rows: 25 report 20, and 7 report 7.
                if (mFitmentForumList.size() > 20) {
                    lv_forum.setResultSize(pagesize);
                } else {
                    lv_forum.setResultSize(mFitmentForumList.size());
                }
            }

        } else {
            onLoadFailed();
        }
        // The flags are cleared only after the branches have read them, so the next request starts
        // with both false.
        if (isRefreshing) {
            isRefreshing = false;
        }
        if (isLoadingMore) {
            isLoadingMore = false;
        }
        lv_forum.onComplete();
    }

    @Override
    public void getAdvertisementSuccess(Query<PostsList> result) {
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            // Only the first item of the advert result is used. An empty list is skipped.
            AddLis = result.getList().get(0);
            // A list of six or more rows gets the advert at index 5; a shorter one gets it
            // appended.
            if (myFitmentForumList.size() < 6) {
                myFitmentForumList.add(AddLis);
            } else {
                myFitmentForumList.add(5, AddLis);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure() {
        onLoadFailed();
        // Both flags are cleared after onLoadFailed has read isLoadingMore.
        isRefreshing = false;
        isLoadingMore = false;
        lv_forum.onComplete();
    }

    /** Steps a failed load more back a page with a toast, else shows the full-screen error. */
    private void onLoadFailed() {
        if (isLoadingMore) {
            page--;
            lv_forum.onLoadFail();
            toast(R.string.net_error);
        } else {
            onExecuteProgressError();
        }
    }
}
