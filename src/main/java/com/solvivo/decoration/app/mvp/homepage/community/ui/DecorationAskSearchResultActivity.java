/*
 * Shows paged search results for a keyword of decoration questions and keeps them in sync with the
 * rest of the app. onCreate registers two broadcast receivers, looks up views and the presenter,
 * wires listeners, then initData reads the "searchKey" extra, binds the adapter to resultList and
 * asks the presenter for the first page. The presenter answers through GetResultByKeySuccess,
 * which appends records, advances currentPage and uses showPage to pick one panel among progress,
 * no-result and list. Pull-to-refresh sets isRefreshing so the next non-empty reply replaces the
 * rows, and load-more asks for page currentPage + 1. An "acceptsucceed" broadcast of type 3 sets a
 * flag that onResume turns into a higher answer count for the adapter's question row.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.bean.BaikeKeywordHistory;
import com.solvivo.decoration.app.greendao.helper.BaiKeKeySearchDaoHelper;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.DecorationAskSearchResultAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultAnswerEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultAskEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchResultRecordEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchSuggestion;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.DecorationAskSearchResultPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IDecorationAskSearchResultView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.PageLoadingView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorationAskSearchResultActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener, IDecorationAskSearchResultView{
    private EditText et_keyword;
    private ImageView iv_clear, iv_back;
    private View view_progress;
    private PageLoadingView plv_loading;
    private TextView tv_load_error, tv_tip_no_data,tv_ask;
    private Button btn_refresh;
    private AutoListView refreshLoadMoreLv_result;
    private LinearLayout ll_no_result;
    private ArrayList<View> pageList;
    private DecorationAskSearchResultPresenter mDecorationAskSearchResultPresenter;
    private DecorationAskSearchResultAdapter resultAdapter;
    /**
     * Set by onRefresh and cleared by the next reply that has a first list, so old rows stay
     * visible until fresh data arrives.
     */
    private boolean isRefreshing = false;
    /**
     * The same list object is handed to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged updates what the list shows.
     */
    private ArrayList<DecorationAskSearchResultRecordEntity> resultList = new ArrayList<>();
    /**
     * Count of pages loaded so far; executeTask asks for currentPage + 1, and 0 tells an empty
     * search apart from the end of the pages.
     */
    private int currentPage = 0;
    private anwserTakeBroadcastReceiver br;
    private CloseSelfBroadcastReceiver cbr;
    private String searchKey;
    /**
     * Set by anwserTakeBroadcastReceiver and consumed in onResume, so the row changes once this
     * screen is visible again.
     */
    private boolean isAnswerTaken = false;
    public String newAnswer;
    /**
     * Self reference used by CloseSelfBroadcastReceiver to finish this screen.
     */
    private DecorationAskSearchResultActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView(UtilsLog.GA+"列表-搜索结果列表页");
        setView(R.layout.jiaju_decoration_ask_search_result, 0);
        activity = this;
        initBroadcastReceiver();
        findViews();
        registerListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are registered in onCreate, so each one is unregistered here to pair with
        // that.
        unregisterReceiver(br);
        unregisterReceiver(cbr);
    }

    private void initBroadcastReceiver() {
        br = new DecorationAskSearchResultActivity.anwserTakeBroadcastReceiver();
        // br receives "acceptsucceed" and cbr receives "closeXiangQing"; both stay registered
        // until onDestroy.
        IntentFilter filter = new IntentFilter("acceptsucceed");
        cbr = new DecorationAskSearchResultActivity.CloseSelfBroadcastReceiver();
        IntentFilter cfilter = new IntentFilter("closeXiangQing");
        registerReceiver(cbr, cfilter);
        registerReceiver(br, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is reset before setIntent so that initData reads the new "searchKey" and starts
        // again from page 1. initData also builds a new adapter over the same resultList.
        resetList();
        setIntent(intent);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAnswerTaken) {
            changeAnswerState();
            isAnswerTaken = false;
        }
    }

    private void changeAnswerState() {
        // The index comes from the adapter's getQuestionPosition and is applied to resultList, the
        // list that the adapter displays. AnswerCount is replaced with the result of
        // StringUtils.parseIntAddOne.
        DecorationAskSearchResultRecordEntity e = resultList.get(resultAdapter.getQuestionPosition());
        e.ask.AnswerCount = StringUtils.parseIntAddOne(e.ask.AnswerCount);
        resultAdapter.notifyDataSetChanged();
    }

    private void registerListeners() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA+"列表-搜索结果列表页", "点击", "返回");
                finish();
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_keyword.setText("");
            }
        });
        refreshLoadMoreLv_result.setOnRefreshListener(this);
        refreshLoadMoreLv_result.setOnLoadListener(this);
        tv_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAskQuestionPage();
            }
        });
        btn_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry clears the rows and the page count, shows the loading panel and asks for
                // page 1 again.
                resetList();
                onPreExecuteProgress();
                executeTask();
            }
        });
        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the keyword field does not edit it here; it opens
                // DecorationAskSearchActivity with the current text.
                Intent intent = new Intent(mContext,DecorationAskSearchActivity.class);
                intent.putExtra("searchKey",et_keyword.getText().toString());
                startActivity(intent);
            }
        });
    }

    protected void openAskQuestionPage() {
        UtilsLog.e("打开提问页","进入");
        // With no user, login starts with request code 200. onActivityResult opens
        // BaikeMyAskActivity when that code returns and a user is then present.
        if (mApp.getUser_2() == null){
            CommonMethods.loginForResult(mContext,200);
        } else {
            Intent intent = new Intent(mContext, BaikeMyAskActivity.class);
            startActivityForAnima(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && mApp.getUser_2() != null){
            Intent intent = new Intent(mContext, BaikeMyAskActivity.class);
            startActivityForAnima(intent);
        }
    }


    protected void performSearch(String string) {
        // An empty or null keyword only shows a toast. Otherwise the keyword is saved to history
        // in the background before the network check, so it is stored even when offline.
        if (StringUtils.isNullOrEmpty(string)) {
            Utils.toast(mContext, "搜索内容不能为空");
        } else {
            searchKey = string;
            DecorationAskSearchSuggestion history = new DecorationAskSearchSuggestion(string, 2);
            new DecorationAskSearchResultActivity.InsertHistoryTask().execute(history);
            onPreExecuteProgress();
            resetList();
            if (Utils.isNetConn(mContext) && Utils.isNetworkAvailable(mContext)) {
                executeTask();
            } else {
                onExecuteProgressError();
            }
        }
    }

    private void resetList() {
        resultList.clear();
        currentPage = 0;
    }

    /**
     * Copies the suggestion's content and its numeric type into the history entity, with the type
     * turned into a string (type 2 becomes "2").
     */
    public BaikeKeywordHistory suggestionToBaikeHistory(DecorationAskSearchSuggestion suggestion) {
        BaikeKeywordHistory history = new BaikeKeywordHistory();

        history.keyword = suggestion.getContent();
        history.type = String.valueOf(suggestion.getType());
        return history;
    }

    private void initData() {
        onPreExecuteProgress();
        searchKey = getIntent().getStringExtra("searchKey");
        et_keyword.setText(searchKey);
        //实例化adapter
        resultAdapter = new DecorationAskSearchResultAdapter(mContext, resultList, this);
        refreshLoadMoreLv_result.setAdapter(resultAdapter);
        // The page size of 10 matches the "size" parameter that executeTask sends.
        refreshLoadMoreLv_result.setPageSize(10);
        // Both connectivity checks must pass; otherwise the error text and retry button are shown
        // on the progress panel.
        if (Utils.isNetConn(mContext) && Utils.isNetworkAvailable(mContext)) {
            executeTask();
        } else {
            onExecuteProgressError();
        }
    }

    @Override
    protected void onPreExecuteProgress() {
        // Error text and the retry button are hidden so that only the loading animation shows
        // while a request runs.
        showPage(view_progress);
        tv_load_error.setVisibility(View.INVISIBLE);
        btn_refresh.setVisibility(View.INVISIBLE);
        plv_loading.setVisibility(View.VISIBLE);
        plv_loading.startAnimation();
    }

    /**
     * 只显示页面中的一个View，其他隐藏
     */
    private void showPage(View view) {
        // Panels are matched by view id, so the one whose id equals the argument's id ends up
        // VISIBLE and every other panel is GONE.
        for (View v : pageList) {
            v.setVisibility(View.GONE);
            if (v.getId() == view.getId()) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onExecuteProgressError() {
        // Stays on the progress panel, swaps the animation for the error text and retry button,
        // and ends any pending refresh or load state of the list.
        plv_loading.stopAnimation();
        tv_load_error.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.VISIBLE);
        refreshLoadMoreLv_result.onRefreshComplete();
        refreshLoadMoreLv_result.onLoadComplete();
        refreshLoadMoreLv_result.onLoadFail();
    }

    @Override
    protected void onPostExecuteProgress() {
        showPage(refreshLoadMoreLv_result);
        refreshLoadMoreLv_result.onRefreshComplete();
        refreshLoadMoreLv_result.onLoadComplete();
    }

    private void findViews() {
        mDecorationAskSearchResultPresenter = new DecorationAskSearchResultPresenter(this);
        iv_back = (ImageView) findViewById(R.id.iv_decoration_ask_search_result_back);
        et_keyword = (EditText) findViewById(R.id.et_decoration_ask_result_keyword);
        iv_clear = (ImageView) findViewById(R.id.iv_decoration_ask_result_clear_text);
        view_progress = findViewById(R.id.decoration_ask_search_result_progress_part);
        plv_loading = (PageLoadingView) view_progress.findViewById(R.id.plv_loading);
        tv_load_error = (TextView) view_progress.findViewById(R.id.tv_load_error);
        btn_refresh = (Button) view_progress.findViewById(R.id.btn_refresh);
        ll_no_result = (LinearLayout)findViewById(R.id.ll_deco_ask_search_no_result);
        tv_tip_no_data = (TextView) findViewById(R.id.tv_deco_ask_result_no_data_tip);
        tv_ask = (TextView) findViewById(R.id.tv_deco_ask_search_result_ask);
        refreshLoadMoreLv_result = (AutoListView) findViewById(R.id.plv_deco_ask_search_result);

        pageList = new ArrayList<>();
        //把页面加到集合中
        pageList.add(view_progress);
        pageList.add(ll_no_result);
        pageList.add(refreshLoadMoreLv_result);
    }

    private void executeTask() {
        // The "p" parameter is one-based: with currentPage 0 it is "1", and after two loaded pages
        // it is "3". The map goes through RetrofitManager.buildDESMap, and the plain key is passed
        // along so the callback gets it back.
        HashMap<String, String> qMap = new HashMap<>();
        qMap.put("asktitle",searchKey);
        qMap.put("p", "" + (currentPage + 1));
        qMap.put("size","10");
        qMap.put("messagename","m_Search");
        qMap.put("order","3");
        mDecorationAskSearchResultPresenter.GetResultByKey(RetrofitManager.buildDESMap(qMap),searchKey);
    }

    @Override
    public void GetResultByKeySuccess(QueryTwo<DecorationAskSearchResultAskEntity,DecorationAskSearchResultAnswerEntity> result, String Key) {
        // A null reply counts as a network failure: it shows a toast and the error panel.
        if (result == null) {
            Utils.toast(mContext, R.string.net_error);
            onExecuteProgressError();
        } else {
            // A null first list on the first page means the search found nothing. On a later page
            // it means there are no more results, so the result size is set to 0, a toast is shown
            // and onLoadFull is called.
            if (result.getFirstList()==null) {
                if (currentPage < 1) {
                    //无数据
                    showNoResultPage(Key);
                } else {
                    refreshLoadMoreLv_result.setResultSize(0);
                    Utils.toast(mContext, "已经到最后了", true, Toast.LENGTH_SHORT, Gravity.BOTTOM, -100);
                    refreshLoadMoreLv_result.onLoadFull();
                }
            } else {
                // A refresh clears the old rows only now that new data has arrived. resetList also
                // sets currentPage back to 0, so the increment below makes it 1.
                if (isRefreshing) {
                    resetList();
                    isRefreshing = false;
                }
                ArrayList<DecorationAskSearchResultRecordEntity> newList = getRecordListByQueryTwo(result,Key);
                resultList.addAll(newList);
                resultAdapter.notifyDataSetChanged();
                // currentPage becomes 1 after a first page, a refresh or a new search. In that
                // case the list scrolls back to its first row.
                currentPage++;
                onPostExecuteProgress();
                if (currentPage == 1) {
                    refreshLoadMoreLv_result.setSelection(0);
                }
                refreshLoadMoreLv_result.setResultSize(newList.size());
            }
        }
        // onComplete runs after every branch, including the null-reply branch.
        refreshLoadMoreLv_result.onComplete();
    }

    public void showNoResultPage(String taskKey) {
        // Shows only the no-result panel, which hides the progress panel and the list.
        showPage(ll_no_result);
    }

    private String elliplizeSearchKey(String taskKey) {
        // Keys longer than 15 characters are cut to their first 15 followed by "..." (a
        // 20-character key gives 15 characters plus "..."); keys of 15 or fewer come back
        // unchanged.
        return taskKey.length() > 15 ? taskKey.substring(0, 15) + "..." : taskKey;
    }

    /**
     * Builds one record per question, in the order of the first list, each tagged with the search
     * key. Each record is then given the first answer whose Id equals the question's AskId. A
     * question with no matching answer keeps no answer.
     */
    public ArrayList<DecorationAskSearchResultRecordEntity> getRecordListByQueryTwo (QueryTwo<DecorationAskSearchResultAskEntity,DecorationAskSearchResultAnswerEntity> result, String key) {
        ArrayList<DecorationAskSearchResultAskEntity> qList = result.getFirstList();
        ArrayList<DecorationAskSearchResultAnswerEntity> aList = result.getSecondList();
        ArrayList<DecorationAskSearchResultRecordEntity> list = new ArrayList<>();
        for (DecorationAskSearchResultAskEntity q:qList) {
            DecorationAskSearchResultRecordEntity e = new DecorationAskSearchResultRecordEntity();
            e.ask = q;
            e.key = key;
            list.add(e);
        }

        for (DecorationAskSearchResultRecordEntity e : list) {
            String askId = e.ask.AskId;
            for (DecorationAskSearchResultAnswerEntity a: aList) {
                if (askId.equals(a.Id)) {
                    e.answer = a;
                    break;
                }
            }
        }
        return list;
    }

    @Override
    public void onRefresh() {
        // Only the page count is reset here; the rows are cleared when the reply arrives, because
        // isRefreshing is checked in GetResultByKeySuccess.
        isRefreshing = true;
        currentPage = 0;
        executeTask();
    }

    @Override
    public void onLoad() {
        // Asks for the next page, currentPage + 1, without a connectivity check.
        executeTask();
    }


    public class InsertHistoryTask extends AsyncTask<DecorationAskSearchSuggestion, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(DecorationAskSearchSuggestion... params) {
            // The returned value is false in every case. The insert is an Rx subscription on the
            // io scheduler, so this task only starts it, and only params[0] is used.
            Boolean isSuccess = false;

            BaiKeKeySearchDaoHelper.getInstance().InserSearchRecord(suggestionToBaikeHistory(params[0]))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            return isSuccess;
        }
    }

    private class anwserTakeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            UtilsLog.e("详情页接收到的type",""+intent.getIntExtra("type",0));
            // Only type 3 marks an answer as taken; the answer text is kept in newAnswer, and the
            // count change waits for onResume.
            if (intent.getIntExtra("type",0) == 3) {
                isAnswerTaken = true;
                newAnswer = intent.getStringExtra("answer");
            }
        }
    }

    private class CloseSelfBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "closeXiangQing" action finishes this screen through the
            // stored activity reference.
            DecorationAskSearchResultActivity.this.activity.finish();
        }
    }


}
