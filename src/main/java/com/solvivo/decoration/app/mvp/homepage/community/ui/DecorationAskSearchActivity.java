/*
 * Implements the keyword entry screen for the decoration Q&A search. While the box is empty it
 * shows stored history, and while it holds text it fetches tag and question suggestions in the
 * background. Text changes drive everything through the TextWatcher, which switches between
 * showSearchHistory and showAssociatedQuestions and relabels the cancel button. Each pick (a free
 * keyword, a tag or a question) is first written to the local history store through
 * InsertHistoryTask. It then opens the matching result, tag or detail screen and finishes this
 * one. The AsyncTask fields hold the latest load, so a newer request can cancel an older one.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.bean.BaikeKeywordHistory;
import com.solvivo.decoration.app.greendao.helper.BaiKeKeySearchDaoHelper;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.DecorationAskSearchSuggestionAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchSuggestion;
import com.solvivo.decoration.app.mvp.homepage.community.model.DecorationAskSearchTipEntity;
import com.solvivo.decoration.app.mvp.picture.model.DecorationAskSearchQuestionEntity;
import com.solvivo.decoration.app.mvp.picture.presenter.DecorationAskSearchPresenter;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorationAskSearchActivity extends BaseActivity {
    /**
     * Both adapters wrap the lists below by reference, so those lists are changed in place and
     * then followed by notifyDataSetChanged rather than replaced.
     */
    private DecorationAskSearchSuggestionAdapter associateAdapter;
    private DecorationAskSearchSuggestionAdapter historyAdapter;
    private ArrayList<DecorationAskSearchSuggestion> associateList;
    private ArrayList<DecorationAskSearchSuggestion> historyList;
    private EditText et_keyword;
    private ImageView iv_clearText;
    private Button btn_cancel;
    private ListView lv_searchHistory;
    private ListView lv_searchAssociate;
    private LinearLayout ll_clearHistory;
    private TextView tv_clearHistroy;

    /**
     * Only the most recent task of each kind is kept. Starting a new one cancels the old one if it
     * is still pending or running, so results for an older keyword cannot overwrite newer ones.
     */
    private GetSuggestionByKeyTask associateTask;
    private GetSuggestionByHistoryTask historyTask;
    /**
     * Built once in initViews and shared by both clear-history buttons; DeleteHistoryTask closes
     * it once the list has been emptied.
     */
    private SolvivoDialog dialog;
    private InputMethodManager im;
    private Handler handler;
    private DecorationAskSearchPresenter mDecorationAskSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Analytics.showPageView(UtilsLog.GA + "详情-搜索详情页");
        setView(R.layout.jiaju_decoration_ask_search, 0);
        super.onCreate(savedInstanceState);
        initService();
        findViews();
        // Listeners must be registered before initViews, because initViews may call setText with
        // the passed keyword, and that text change is what triggers the first suggestion load.
        registerListeners();
        initViews();
    }

    private void initService() {
        im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Handler();
        // The keyboard request is posted with a 100 ms delay so it runs after onCreate has
        // finished and findViews has assigned et_keyword; calling it directly here would reach a
        // field that is still null.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                forceToShowInput();
            }
        }, 100);
    }

    private void initViews() {
        // The clear-history row is a footer of the history list, so it scrolls with the entries
        // and disappears with the list when checkHistory hides it.
        lv_searchHistory.addFooterView(ll_clearHistory);

        associateList = new ArrayList<>();
        historyList = new ArrayList<>();
        associateAdapter = new DecorationAskSearchSuggestionAdapter(associateList, mContext);
        historyAdapter = new DecorationAskSearchSuggestionAdapter(historyList, mContext);

        lv_searchAssociate.setAdapter(associateAdapter);
        lv_searchHistory.setAdapter(historyAdapter);

        // Both buttons get a ClearHistoryDialogOnClickListener, which tells them apart by the
        // button code passed to onClick.
        SolvivoDialog.Builder builder = new SolvivoDialog.Builder(mContext);
        builder.setMessage("删除所有记录");
        builder.setPositiveButton("确认", new ClearHistoryDialogOnClickListener());
        builder.setNegativeButton("取消", new ClearHistoryDialogOnClickListener());
        dialog = builder.create();

        // A keyword passed in by the caller prefills the box. setText fires onTextChanged, which
        // starts the suggestion task, so no explicit load is needed here. With no keyword, only
        // the history is loaded.
        String key = getIntent().getStringExtra("searchKey");

        if (!StringUtils.isNullOrEmpty(key)) {
            et_keyword.setText(key);
        } else {
            showSearchHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history whenever the screen returns with an empty box. On a first launch without
        // a keyword this follows the load started in initViews, and showSearchHistory cancels that
        // earlier task if it has not yet finished.
        if (StringUtils.isNullOrEmpty(et_keyword.getText().toString()))
            showSearchHistory(); // 加载搜索历史记录
    }

    /**
     * 强制启动键盘
     */
    private void forceToShowInput() {
        // Focus must be taken before showSoftInput, which opens the keyboard only for the view
        // holding focus.
        et_keyword.setFocusable(true);
        et_keyword.requestFocus();
        im.showSoftInput(et_keyword, InputMethodManager.SHOW_IMPLICIT);
    }

    private void registerListeners() {
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text switches back to history mode, and the button label becomes the
                // cancel text that the button click handler later compares. For example, typing
                // "a" sets the search label and starts a suggestion load for "a"; deleting it
                // restores the cancel label and reloads history.
                if (StringUtils.isNullOrEmpty(s.toString())) {
                    btn_cancel.setText("取消");
                    iv_clearText.setVisibility(View.INVISIBLE);
                    lv_searchAssociate.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    btn_cancel.setText("搜索");
                    iv_clearText.setVisibility(View.VISIBLE);
                    lv_searchHistory.setVisibility(View.GONE);
                    showAssociatedQuestions(s.toString()); // 显示联想的关键词
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns false after searching, so the default editor action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(v.getText().toString());
                }
                return false;
            }
        });

        iv_clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_keyword.setText(""); // 清空搜索框
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // The button's action is chosen by its current label, which only onTextChanged
                // sets, so these literals must match the ones used there.
                if (tv.getText().toString().equals("取消")) {
                    Analytics.trackEvent(UtilsLog.GA + "详情-搜索详情页", "点击", "取消");
                    finish();
                } else if (tv.getText().toString().equals("搜索")) {
                    performSearch(et_keyword.getText().toString());
                }
            }
        });
        ll_clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "详情-搜索详情页", "点击", "清除搜索记录");
                dialog.show();
            }
        });

        lv_searchAssociate.setOnItemClickListener(new OnKeySuggestionListItemClickListener());
        lv_searchHistory.setOnItemClickListener(new OnHistorySuggestionListItemClickListener());

    }

    /**
     * 执行搜索
     *
     * @param keyword 搜索内容
     */
    protected void performSearch(String keyword) {
        // Empty input only shows a toast and leaves the screen open.
        if (StringUtils.isNullOrEmpty(keyword)) {
            Utils.toast(mContext, "搜索内容不能为空");
        } else {
            // Type 2 marks a free keyword search, which matches the branch in the history click
            // listener that sends such entries back here. The insert runs in the background, and
            // the screen finishes without waiting for it.
            DecorationAskSearchSuggestion sug = new DecorationAskSearchSuggestion(keyword, 2);
            new InsertHistoryTask().execute(sug);

            Intent intent = new Intent();
            intent.putExtra("searchKey", keyword);
            intent.setClass(mContext, DecorationAskSearchResultActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 标签-->打开标签详情页
     *
     * @param keyword 标签
     */
    public void performTagSearch(String keyword) {
        UtilsLog.e("打开标签页", "进入");
        // Type 1 marks a tag; the tag text is both the stored keyword and the extra passed to the
        // tag list screen.
        DecorationAskSearchSuggestion sug = new DecorationAskSearchSuggestion(keyword, 1);
        new InsertHistoryTask().execute(sug);
        Intent intent = new Intent(mContext, BaikeAskTagListActivity.class);
        intent.putExtra("tag", keyword);
        intent.putExtra("closeXiangQing", 1);
        startActivity(intent);
        finish();
    }

    /**
     * 问题
     */
    public void openAskDetail(DecorationAskSearchSuggestion suggestion) {
        UtilsLog.e("打开问题详情页", "进入");
        // The suggestion is stored unchanged, so its AskId reaches history through
        // suggestionToBaikeHistory, and a later history click can reopen the same question.
        new InsertHistoryTask().execute(suggestion);
        Intent intent = new Intent(mContext, BaikeAskDetailActivity.class);
        intent.putExtra("id", suggestion.AskId);
        intent.putExtra("closeXiangQing", 1);
        startActivity(intent);
        finish();
    }


    protected void showAssociatedQuestions(String keyword) {
        // Old suggestions are cleared at once, so entries for the previous text are not shown
        // while the new request runs.
        this.associateList.clear();
        associateAdapter.notifyDataSetChanged();
        lv_searchAssociate.setVisibility(View.VISIBLE);
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a superseded
        // request's results never reach associateList.
        if (associateTask != null && (associateTask.getStatus() == AsyncTask.Status.PENDING || associateTask.getStatus() == AsyncTask.Status.RUNNING)) {
            UtilsLog.e("显示联想关联词", "取消任务");
            associateTask.cancel(true);
        }
        UtilsLog.e("显示联想关联词", "准备开始任务");
        associateTask = new GetSuggestionByKeyTask();
        associateTask.execute(keyword);
    }

    /**
     * Always makes the history list visible first; checkHistory may hide it again once the load
     * finishes and finds nothing stored.
     */
    protected void showSearchHistory() {
        lv_searchAssociate.setVisibility(View.INVISIBLE);
        lv_searchHistory.setVisibility(View.VISIBLE);
        if (historyTask != null && (historyTask.getStatus() == AsyncTask.Status.PENDING || historyTask.getStatus() == AsyncTask.Status.RUNNING))
            historyTask.cancel(true);
        historyTask = new GetSuggestionByHistoryTask();
        historyTask.execute();
    }

    private void findViews() {
        et_keyword = (EditText) findViewById(R.id.et_decoration_ask_keyword);
        iv_clearText = (ImageView) findViewById(R.id.iv_decoration_ask_clear_text);
        btn_cancel = (Button) findViewById(R.id.btn_decoration_ask_cancel);
        lv_searchHistory = (ListView) findViewById(R.id.lv_decoration_ask_search_history);
        lv_searchAssociate = (ListView) findViewById(R.id.lv_decoration_ask_search_associate);

        // The footer is inflated on its own rather than found in the activity layout, since
        // addFooterView needs a standalone view.
        ll_clearHistory = (LinearLayout) View.inflate(mContext, R.layout.jiaju_decoration_ask_search_suggestion_item_clear, null);
        tv_clearHistroy = (TextView) ll_clearHistory.findViewById(R.id.tv_deco_ask_search_item);
    }

    public class GetSuggestionByKeyTask extends AsyncTask<String, Float, ArrayList<DecorationAskSearchSuggestion>> {

        @Override
        protected void onPreExecute() {
            UtilsLog.e("获得提示任务", "进入任务");
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DecorationAskSearchSuggestion> doInBackground(String... params) {
            UtilsLog.e("获得提示任务", "进入线程");
            // Runs on a background thread. The two blocking requests run one after the other, tags
            // first, so the list holds up to three tags followed by up to seven questions, at most
            // ten entries.
            String key = params[0];
            ArrayList<DecorationAskSearchSuggestion> result = new ArrayList<>();
            try {
                getTipSuggestion(result, key);
                getQuestionSuggestion(result, key);
            } catch (Exception e) {
                e.printStackTrace();
                UtilsLog.e("获得提示任务", "出错返回空值");
                // Null tells onPostExecute to leave the current list untouched, whereas an empty
                // list would replace it with nothing.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<DecorationAskSearchSuggestion> result) {
            if (result != null) {
                associateList.clear();
                associateList.addAll(result);
                associateAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(result);
        }
    }

    public class GetSuggestionByHistoryTask extends AsyncTask<String, String, ArrayList<DecorationAskSearchSuggestion>> {

        @Override
        protected ArrayList<DecorationAskSearchSuggestion> doInBackground(String... params) {

            // Reads the stored history records and converts them to suggestions on the background
            // thread, before handing them to the UI thread.
            ArrayList<DecorationAskSearchSuggestion> result = baikeHistoryToSuggestion(BaiKeKeySearchDaoHelper.getInstance().GetHisoryRecord());
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<DecorationAskSearchSuggestion> result) {
            historyList.clear();
            historyList.addAll(result);
            historyAdapter.notifyDataSetChanged();
            // Hides the list, together with its clear footer, when no history exists.
            checkHistory();
            super.onPostExecute(result);
        }
    }

    public void checkHistory() {
        UtilsLog.e("检查historylist", "historyList.size = =" + historyList.size());
        // With zero entries the list is set to GONE; any positive count makes it VISIBLE again,
        // for example after a new search is stored and history reloads.
        if (historyList.size() < 1)
            lv_searchHistory.setVisibility(View.GONE);
        else
            lv_searchHistory.setVisibility(View.VISIBLE);

    }

    public class DeleteHistoryTask extends AsyncTask<DecorationAskSearchSuggestion, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(DecorationAskSearchSuggestion... params) {
            // The delete is subscribed on the IO scheduler and this method returns at once, so
            // onPostExecute clears the on-screen list without waiting for the stored records to be
            // removed.
            BaiKeKeySearchDaoHelper.getInstance().ClearHisoryRecord()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            dialog.cancel();
            checkHistory();
        }
    }

    public class InsertHistoryTask extends AsyncTask<DecorationAskSearchSuggestion, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(DecorationAskSearchSuggestion... params) {
            Boolean isSuccess = false;
            // Converts the suggestion to a history record and subscribes to the insert on the IO
            // scheduler. The returned flag keeps its initial value and only feeds the log in
            // onPostExecute.
            BaiKeKeySearchDaoHelper.getInstance().InserSearchRecord(suggestionToBaikeHistory(params[0]))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            UtilsLog.e("插入成功?", "" + result);
        }
    }

    /**
     * 清除所有历史数据
     */
    private class ClearHistoryDialogOnClickListener implements DialogInterface.OnClickListener {
        /**
         * Each listener instance keeps its own delete task, and only the instance attached to the
         * positive button ever creates one.
         */
        private DeleteHistoryTask deleteTask;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Confirming again cancels a delete that is still in progress before starting
                    // a new one.
                    if (deleteTask != null)
                        deleteTask.cancel(true);
                    deleteTask = new DeleteHistoryTask();
                    deleteTask.execute();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // The negative button only dismisses the dialog and leaves history as it is.
                    dialog.cancel();
                    break;
                default:
                    break;
            }
        }
    }

    private class OnKeySuggestionListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Reads the suggestion stored as the row view's tag rather than from the adapter
                // by position. Only types 1 and 3 are handled, because this list is filled only by
                // the tag and question requests. Any exception, such as a missing tag, is
                // swallowed, so the click then does nothing.
                DecorationAskSearchSuggestion suggestion = (DecorationAskSearchSuggestion) view.getTag();
                if (suggestion.getType() == 1) {// 标签
                    performTagSearch(suggestion.getContent());
                } else if (suggestion.getType() == 3) {//问题
                    openAskDetail(suggestion);
                }
            } catch (Exception e) {
            }
        }
    }

    private class OnHistorySuggestionListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Analytics.trackEvent(UtilsLog.GA+"详情-搜索详情页","点击","历史记录");
            try {
                DecorationAskSearchSuggestion suggestion = (DecorationAskSearchSuggestion) view.getTag();
                // History rows can hold any of the three types, so type 2 reruns a plain keyword
                // search.
                if (suggestion.getType() == 1) {// 标签
                    performTagSearch(suggestion.getContent());
                } else if (suggestion.getType() == 2) { // 搜索
                    performSearch(suggestion.getContent());
                } else if (suggestion.getType() == 3) { // 问题
                    openAskDetail(suggestion);
                }
            } catch (Exception e) {
            }
        }
    }

    //	获得提示
    private void getTipSuggestion(ArrayList<DecorationAskSearchSuggestion> result, String key) throws Exception {

        // The typed text is sent as title, and messagename selects the tag-association call. The
        // same map goes through buildDESMap for the request and is used for the cache header.
        HashMap<String, String> map = new HashMap<>();
        map.put("title", key);
        map.put("messagename", "askassociate");

        // toBlocking makes this call wait on the background thread until the response arrives, so
        // result is filled before doInBackground moves on. Errors delivered to the empty onError
        // are dropped and leave result as it was.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map),
                OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                    }
                })
                .toBlocking()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ArrayList<DecorationAskSearchTipEntity> tipList = XmlParserManager.getBeanList(s, "tag", DecorationAskSearchTipEntity.class);
                            if (tipList != null) {// 联想词
                                // At most the first three tags are kept as type 1 suggestions; for
                                // example, five parsed tags give three entries, and a null list
                                // adds none.
                                for (int i = 0; i < 3 && i < tipList.size(); i++) {
                                    result.add(new DecorationAskSearchSuggestion(tipList.get(i).tagName, 1));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 获得查询到的问题
     */
    public void getQuestionSuggestion(ArrayList<DecorationAskSearchSuggestion> result, String key) throws Exception {

        // Requests page 1 with size 7, which matches the cap of seven applied in onNext below.
        HashMap<String, String> qMap = new HashMap<>();
        qMap.put("asktitle", key);
        qMap.put("p", "1");
        qMap.put("order", "3");
        qMap.put("size", "7");
        qMap.put("messagename", "m_Search");

        //获取搜索结果
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(qMap),
                OkHttpConfiguration.getCacheHeader(qMap))
                .subscribeOn(Schedulers.io())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                    }
                })
                .toBlocking()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            ArrayList<DecorationAskSearchQuestionEntity> questionList = XmlParserManager.getBeanList(
                                    s, "Ask", DecorationAskSearchQuestionEntity.class);
                            if (questionList != null) {
                                // Each question becomes a type 3 suggestion that carries its title
                                // as content and its AskId for the detail screen; twelve parsed
                                // questions would still give only seven entries.
                                for (int i = 0; i < 7 && i < questionList.size(); i++) {
                                    DecorationAskSearchSuggestion e = new DecorationAskSearchSuggestion();
                                    e.setType(3);
                                    e.setContent(questionList.get(i).Title);
                                    e.AskId = questionList.get(i).AskId;
                                    result.add(e);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * 将baike历史记录转换为提示项
     */
    public ArrayList<DecorationAskSearchSuggestion> baikeHistoryToSuggestion(List<BaikeKeywordHistory> histories) {
        ArrayList<DecorationAskSearchSuggestion> list = new ArrayList<>();
        for (BaikeKeywordHistory h : histories) {
            // Records with a tagname use the three-argument constructor and pass the stored
            // tagname. The stored type string is turned back into an int by StringUtils.parseInt.
            if (StringUtils.isNullOrEmpty(h.tagname))
                list.add(new DecorationAskSearchSuggestion(h.keyword, StringUtils.parseInt(h.type)));
            else
                list.add(new DecorationAskSearchSuggestion(h.keyword, StringUtils.parseInt(h.type), h.tagname));
        }
        return list;
    }

    public BaikeKeywordHistory suggestionToBaikeHistory(DecorationAskSearchSuggestion suggestion) {
        BaikeKeywordHistory history = new BaikeKeywordHistory();
        history.keyword = suggestion.getContent();
        history.type = String.valueOf(suggestion.getType());
        // The question id is kept in the tagname column, which is why baikeHistoryToSuggestion
        // treats a filled tagname separately. Records without an AskId leave it unset, and the
        // type is stored as text, so 2 becomes "2".
        if (!StringUtils.isNullOrEmpty(suggestion.AskId))
            history.tagname = suggestion.AskId;
        return history;
    }


}
