/*
 * Shows the questions and answers for one tag in a paged, pull-to-refresh list, and lets the user
 * follow or unfollow that tag from the header when a user is present. The tag comes from the
 * intent. Request maps are built here and sent through BaikeAskTagListPresenter, which calls back
 * the IBaikeAskTagListView methods. Paging state is shared by mCurrentPage, isRefreshing,
 * isLoading and firstInflag: the listeners set these before a request, and the success and failure
 * callbacks roll them back or clear them. A receiver for the acceptsucceed broadcast raises the
 * answer count of the item last opened.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.BaikeTagListAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskAndAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskGuanZhuEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TagAskInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BaikeAskTagListPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IBaikeAskTagListView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

public class BaikeAskTagListActivity extends BaseActivity implements IBaikeAskTagListView {
    private AutoListView lv_ask_tag;
    private ArrayList<TagAskInfo> askList;
    private ArrayList<TagAnswerInfo> ansList;
    private AskAndAnswerInfo info;
    private String tag;
    private BaikeTagListAdapter adapter;
    protected boolean isRefreshing = false;
    public boolean isLoading = false;
    public boolean isNoData = false;
    protected int mCurrentPage = 1;
    /**
     * data0 collects one page of merged rows and is emptied once they are appended to data, which
     * is the list that backs the adapter.
     */
    private ArrayList<AskAndAnswerInfo> data0 = new ArrayList<AskAndAnswerInfo>();
    private ArrayList<AskAndAnswerInfo> data = new ArrayList<AskAndAnswerInfo>();
    /**
     * Stays true until the first page has been shown and the adapter created. It decides between
     * full-screen progress and in-list updates.
     */
    private boolean firstInflag = true;
    private TagUpdateAnswerReceiver receiver;
    /**
     * Index into data of the question last opened, or -1 when none; the answer-count receiver acts
     * only while it is set.
     */
    private int dataID = -1;
    /**
     * Whether the tag is followed, as last reported by the server. It decides which state value is
     * sent when toggling.
     */
    private boolean isState = false;
    private AskGuanZhuEntity askGuanZhuEntity;
    private BaikeAskTagListPresenter mBaikeAskTagListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.baike_ask_tag, 3);
        // fetchIntent must run first, because it creates the presenter and reads tag, and initData
        // and the follow-state request both need them.
        fetchIntent();
        initViews();
        initData();
        registerListener();
        // Registered here and unregistered in onDestroy, so the receiver stays live for the whole
        // activity lifetime, even while a detail screen is on top.
        IntentFilter intentFilter = new IntentFilter("acceptsucceed");
        receiver = new TagUpdateAnswerReceiver();
        registerReceiver(receiver, intentFilter);
        Analytics.showPageView(UtilsLog.GA + "列表-标签列表页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void fetchIntent() {
        mBaikeAskTagListPresenter=new BaikeAskTagListPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("tag");
            // When the caller passes closeXiangQing as 1, a closeXiangQing broadcast is sent
            // before anything loads.
            int s = intent.getIntExtra("closeXiangQing", 0);
            UtilsLog.e("closeXiangQing", s + "");
            if (s == 1) {
                sendBroadcast(new Intent("closeXiangQing"));
            }
        }
        // Without a user, the follow state is not fetched and the header shows only the tag name.
        if (SolvivoApp.getSelf().getUser_2() != null) {
            getTagListInfo();
        }else {
            setHeaderBar(tag);
        }
    }
    private void initViews() {
        lv_ask_tag = (AutoListView) findViewById(R.id.baike_tag_list);
    }

    private void initData() {
        // A page size of 10 matches the size parameter sent in getTagAskAndAnsDetail and the
        // full-page check in the success callback.
        lv_ask_tag.setPageSize(10);
        getTagAskAndAnsDetail();
    }

    private void registerListener() {
        lv_ask_tag.setOnRefreshListener(onRefreshListener);
        lv_ask_tag.setOnLoadListener(onLoadListener);
        lv_ask_tag.setOnItemClickListener(onItemClickListner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing dataID on return means a later acceptsucceed broadcast no longer changes the
        // previously opened item.
        dataID = -1;
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        if (isState) {
            Analytics.trackEvent(UtilsLog.GA + "列表-你问我答标签列表页", "点击", "标签名称右侧的”已关注”按钮");
        } else {
            Analytics.trackEvent(UtilsLog.GA + "列表-你问我答标签列表页", "点击", "标签名称右侧的”关注”按钮");
        }
        // The event label is chosen from the state before toggling; getStatebyTag then asks the
        // server to flip that state.
        getStatebyTag();
    }

    @Override
    public void onProgress() {
        // Full-screen progress is shown only for the very first load; refreshes and later pages
        // rely on the list's own indicators.
        if (mCurrentPage == 1 && firstInflag) {
            onPreExecuteProgress();
        }
    }

    @Override
    public void getStatebyTagSuccess(String response) {
        if (response != null&&response.contains("<code>")) {
            // Takes the text between <code> and </code>, where 6 is the length of "<code>". For
            // example, "<code>100</code>" gives "100".
            String res = response.substring(response.indexOf("<code>") + 6, response.indexOf("</code>"));
            // Each recognised code updates the header label and isState, and sends an
            // acceptsucceed_new broadcast carrying the new label. Any other code shows the network
            // error toast.
            if ("103".equals(res)) {
                setHeaderBar(tag, "关注");
                isState = false;
                toast("取消关注成功");
                Intent intent2 = new Intent();
                intent2.setAction("acceptsucceed_new");
                intent2.putExtra("name", "取消关注");
                sendBroadcast(intent2);
            } else if ("100".equals(res)) {
                setHeaderBar(tag, "已关注");
                isState = true;
                toast("关注成功");
                Intent intent2 = new Intent();
                intent2.setAction("acceptsucceed_new");
                intent2.putExtra("name", "已关注");
                sendBroadcast(intent2);
                // Only this branch also shows the server's <message> text, offset by 9, which is
                // the length of "<message>".
                toast(response.substring(response.indexOf("<message>") + 9, response.indexOf("</message>")));
            } else {
                toast(R.string.net_error);
            }
        } else {
            toast(R.string.net_error);
        }
    }

    @Override
    public void getTagAskAndAnsDetailSuccess(QueryTwo<TagAskInfo, TagAnswerInfo> tagAskAndAnsDetailInfos) {
        if (tagAskAndAnsDetailInfos != null) {
            // If a response omits a list, the list from the previous response is kept and merged
            // again.
            if (tagAskAndAnsDetailInfos.getFirstList() != null) {
                askList = tagAskAndAnsDetailInfos.getFirstList();
            }
            if (tagAskAndAnsDetailInfos.getSecondList() != null) {
                ansList = tagAskAndAnsDetailInfos.getSecondList();
            }
            if (askList != null && askList.size() > 0) {
                for (int i = 0; i < askList.size(); i++) {
                    info = new AskAndAnswerInfo();
                    if (ansList != null && ansList.size() > 0) {
                        // Pairs each question with an answer whose Id equals its AskId; when
                        // several answers match, the Content of the last one wins.
                        for (int j = 0; j < ansList.size(); j++) {
                            if (askList.get(i).AskId.equals(ansList.get(j).Id)) {
                                info.Content = ansList.get(j).Content;
                            }
                        }
                    }
                    if (!StringUtils.isNullOrEmpty(askList.get(i).Tags)) {
                        info.Tags = askList.get(i).Tags;
                    }
                    if (!StringUtils.isNullOrEmpty(askList.get(i).showTagId)) {
                        info.showTagId = askList.get(i).showTagId;
                    }
                    if (!StringUtils.isNullOrEmpty(askList.get(i).AskId)) {
                        info.AskId = askList.get(i).AskId;
                    }
                    if (!StringUtils.isNullOrEmpty(askList.get(i).AnswerCount)) {
                        info.AnswerCount = askList.get(i).AnswerCount;
                    }

                    if (!StringUtils.isNullOrEmpty(askList.get(i).Title)) {
                        info.Title = askList.get(i).Title;
                    }
                    if (!StringUtils.isNullOrEmpty(askList.get(i).AskUserName)) {
                        info.AskUserName = askList.get(i).AskUserName;
                    }
                    // xuanShang is copied only when State is "0".
                    if (!StringUtils.isNullOrEmpty(askList.get(i).State)) {
                        info.State = askList.get(i).State;
                        if ("0".equals(askList.get(i).State)) {
                            if (!StringUtils.isNullOrEmpty(askList.get(i).xuanShang)) {
                                info.xuanShang = askList.get(i).xuanShang;
                            }
                        }
                    }
                    data0.add(info);
                }
                // A full page of 10 rows tells the list that more may follow; anything shorter
                // marks the end. For example, 7 rows set isNoData and a result size of 0.
                if (data0.size() == 10) {
                    lv_ask_tag.setResultSize(data0.size());
                } else {
                    isNoData = true;
                    lv_ask_tag.setResultSize(0);
                }
                // A refresh replaces data instead of appending to it, so page 1 does not repeat
                // rows.
                if (isRefreshing) {
                    data.clear();
                    isNoData = false;
                }
                data.addAll(data0);
                data0.clear();
                // The adapter is created once, on the first successful load; afterwards it only
                // receives the updated list.
                if (mCurrentPage == 1 && firstInflag) {
                    adapter = new BaikeTagListAdapter(mContext, data);
                    lv_ask_tag.setAdapter(adapter);
                    firstInflag = false;
                    onPostExecuteProgress();
                } else {
                    adapter.update(data);
                }
            } else {
                // An empty page during load-more undoes the page increment and tells the user the
                // end was reached. On the first load or a refresh it shows the error view instead.
                lv_ask_tag.setResultSize(0);
                if (!firstInflag && !isRefreshing) {
                    mCurrentPage--;
                    Toast.makeText(BaikeAskTagListActivity.this, "已经到最后了", Toast.LENGTH_SHORT).show();
                } else {
                    onExecuteProgressError();
                }
            }

        } else {
            // A null result with no network shows the error view on the first load. Otherwise the
            // list shows a load failure, and a load-more's page increment is undone.
            if (!checkNetworkState()) {
                if (!isLoading && !isRefreshing) {
                    onExecuteProgressError();
                } else {
                    if (isLoading) {
                        mCurrentPage--;
                    }
                    lv_ask_tag.onLoadFail();
                    Toast.makeText(BaikeAskTagListActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                // With a network present, a null result is handled like an empty page.
                lv_ask_tag.setResultSize(0);
                if (!firstInflag && !isRefreshing) {
                    mCurrentPage--;
                    Toast.makeText(BaikeAskTagListActivity.this, "已经到最后了", Toast.LENGTH_SHORT).show();
                } else {
                    onExecuteProgressError();
                }
            }
        }
        // Flags are cleared on every path so the next refresh or load can start.
        isRefreshing = false;
        isLoading = false;
        lv_ask_tag.onComplete();

    }

    @Override
    public void getTagListInfoSuccess(String response) {
        if (response != null&&response.contains("<code>")) {
            String res = response.substring(response.indexOf("<code>") + 6, response.indexOf("</code>"));
            // Codes 100 and 102 both show a styled right-hand follow label and differ only in its
            // text and in isState. Any other reply shows a header with only the tag.
            if ("100".equals(res)) {
                setRighttextColor("#ff5500");
                setRighttextSize(18);
                setHeaderBar(tag, "已关注");
                isState = true;
            } else if ("102".equals(res)) {
                setRighttextColor("#ff5500");
                setRighttextSize(18);
                setHeaderBar(tag, "关注");
                isState = false;
            }else {
                setHeaderBar(tag);
            }
        }else {
            setHeaderBar(tag);
        }

    }

    @Override
    public void onFailure() {
        // Undoes the page increment from onLoad, so a retry asks for the same page.
        if (isLoading) {
            mCurrentPage--;
        }
        isRefreshing = false;
        isLoading = false;
        onExecuteProgressError();
    }

    AutoListView.OnRefreshListener onRefreshListener = new AutoListView.OnRefreshListener() {
        public void onRefresh() {
            // A refresh is ignored while a load-more runs, and a load-more is ignored while either
            // is running, so only one request changes paging at a time.
            if (!isLoading) {
                isRefreshing = true;
                mCurrentPage = 1;
                getTagAskAndAnsDetail();
            }
        }
    };
    AutoListView.OnLoadListener onLoadListener = new AutoListView.OnLoadListener() {
        public void onLoad() {
            if (!isRefreshing && !isLoading) {
                isLoading = true;
                mCurrentPage++;
                getTagAskAndAnsDetail();
            }
        }
    };

    /**
     * 问答主题
     */
    private void getTagAskAndAnsDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("s", "3");
        map.put("city", "");
        map.put("asktitle", tag);
        map.put("messagename", "m_SearchByTag");
        // p is the 1-based page number kept in mCurrentPage.
        map.put("p", mCurrentPage + "");
        map.put("size", "10");
        map.put("showall", "");
        map.put("sort", "3");
        // The map goes through RetrofitManager.buildDESMap before the presenter sends it; the
        // other two requests here do the same.
        mBaikeAskTagListPresenter.getTagAskAndAnsDetail(RetrofitManager.buildDESMap(map));
    }

    /**
     * 取消关注或关注
     */
    private void getStatebyTag() {
        HashMap<String, String> map = new HashMap<>();
        // userid is left out when no user is present.
        if (mApp.getUser_2() != null) {
            map.put("userid", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("messagename", "EditAttentionTag");
        // The current state is sent, which is 1 while followed and 0 while not; the response code
        // then sets the opposite state.
        if (isState) {
            map.put("state", "1");
        } else {
            map.put("state", "0");
        }
        map.put("tagname", tag);
        mBaikeAskTagListPresenter.getStatebyTag(RetrofitManager.buildDESMap(map));
    }

    /**
     * 判断标签是否被关注
     */
    private void getTagListInfo() {
        HashMap<String, String> map = new HashMap<>();
        if (SolvivoApp.getSelf().getUser_2() != null) {
            map.put("userid", mApp.getUser_2().userid);
        }
        map.put("messagename", "GetAttentionTagByUser");
        map.put("tagname", tag);
        mBaikeAskTagListPresenter.getTagListInfo(RetrofitManager.buildDESMap(map));
    }

    @Override
    protected void handleOnClickProgress() {
        // Retrying from the error view reloads the current page with full-screen progress.
        super.onPreExecuteProgress();
        getTagAskAndAnsDetail();
    }

    private ConnectivityManager manager;
    AdapterView.OnItemClickListener onItemClickListner = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Positions run one above data indices, and position 0 is ignored. For example,
            // position 3 opens data.get(2).
            if (arg2 < 1 || arg2 > data.size()) {
                return;
            }
            dataID = arg2 - 1;
            ((Activity) mContext).startActivity(new Intent(mContext, BaikeAskDetailActivity.class)
                    .putExtra("id", data.get(dataID).AskId).putExtra("type", 2));
            Analytics.trackEvent(UtilsLog.GA + "列表-标签列表页", "点击", "各个问题");
        }
    };

    private boolean checkNetworkState() {
        boolean flag;
        manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no active network counts as unavailable.
        if (manager.getActiveNetworkInfo() != null) {
            flag = manager.getActiveNetworkInfo().isAvailable();
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is logged for every key press, but only the back key finishes the activity.
        Analytics.trackEvent(UtilsLog.GA + "列表-你问我答标签列表页", "点击", "标签名称左侧的”返回”按钮");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    class TagUpdateAnswerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with type 2 count, and only while dataID is set. The recorded item's
            // AnswerCount is replaced by StringUtils.parseIntAddOne of its value, and dataID is
            // cleared so each click is counted at most once.
            if (intent.getIntExtra("type", 0) == 2) {
                if (dataID != -1) {
                    data.get(dataID).AnswerCount = StringUtils.parseIntAddOne(data.get(dataID).AnswerCount);
                    adapter.notifyDataSetChanged();
                    dataID = -1;
                }
            }
        }
    }
}
