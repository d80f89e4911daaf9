/*
 * Shows all replies under one documentary entry in a list that supports pull-to-refresh and
 * load-more, and lets the signed-in user delete their own replies. getReplyData pages through the
 * server with pageIndex and pageSize. The isRefresh and isLoadMore flags tell its callback whether
 * to replace or append diaryReplyInfos and how to recover from failure, and onComplete clears both
 * flags after every response. Tapping a reply opens a delete bar when the reply's soufunid equals
 * the current user's. Otherwise it opens MyDocumentReplayActivity to answer that reply.
 * deleteReply removes the row at deletePosition once the server reports success.
 */
package com.solvivo.decoration.app.mvp.diary.reply;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.reply.adapter.MyDocuMyListViewAdapter;
import com.solvivo.decoration.app.mvp.diary.reply.bean.MyDocuBean;
import com.solvivo.decoration.app.mvp.diary.reply.bean.MyDocuListItem;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.JsonUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 查看全部回复页面
 *
 */
public class JiaJuDiaryReplyAvtivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {
    /**
     * AutoListView,用于显示回复信息
     */
    private AutoListView lv_all_reply;
    /**
     * 从Intent中获取ID，请求回复列表时必传
     */
    private String id;
    /**
     * 标记是否是刷新模式
     */
    private boolean isRefresh;
    /**
     * 标记是否是加载更多模式
     */
    private boolean isLoadMore;
    private ArrayList<MyDocuListItem> diaryReplyInfos = new ArrayList<MyDocuListItem>();
    /**
     * Sent as PageSize and also handed to the list in initView, so the request and the list use
     * the same page length of 50.
     */
    private int pageSize = 50;
    /**
     * 1-based page number. onRefresh resets it to 1 and onLoad raises it. It is stepped back when
     * a load-more fails or returns no rows, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private MyDocuMyListViewAdapter adapter;
    private View headerView;
    /**
     * Stays empty when no user is signed in. It is compared with each reply's soufunid to decide
     * whether the delete bar is offered.
     */
    private String soufunid = "";
    private String documentaryid = "";
    private LinearLayout ll_delete;
    private TextView tv_cancel;
    private TextView tv_delete;
    private RelativeLayout near_no_company1;
    /**
     * 点击删除时，删除条目的索引
     */
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_diary_reply, 3);
        setHeaderBar("全部回复");
        // initView must run before initData and registerListener, because both use lv_all_reply,
        // which is only looked up there.
        initView();
        initData();
        registerListener();
    }

    private void registerListener() {
        lv_all_reply.setOnLoadListener(this);
        lv_all_reply.setOnRefreshListener(this);
        lv_all_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.trackEvent(UtilsLog.GA+"我的家·纪录片全部回复详情页", "点击", "单条评论");
                // The offset of 2 maps a list position to an index in diaryReplyInfos, so row 2 is
                // reply 0.
                MyDocuListItem myDocuListItem = diaryReplyInfos.get(position - 2);
                // Kept for deleteReply's callback, which removes this index when the server
                // confirms the delete.
                deletePosition = position - 2;
                // Only the author's own replies get the delete bar. Any other reply opens the
                // reply screen with its documentary, follow-up, reply and comment ids as extras.
                if (soufunid.equals(myDocuListItem.soufunid)) {
                    ll_delete.setVisibility(View.VISIBLE);
                    setListener(myDocuListItem.id);
                } else {
                    startActivityForAnima(new Intent(JiaJuDiaryReplyAvtivity.this, MyDocumentReplayActivity.class).putExtra("DocumentaryID", myDocuListItem.documentaryid)
                            .putExtra("FollowUpID", myDocuListItem.followupid).putExtra("ID", myDocuListItem.id)
                            .putExtra("CommentID", myDocuListItem.commentid));
                    ll_delete.setVisibility(View.GONE);
                }
            }

            // Both buttons are given new listeners on every tap, replacing the earlier ones, so
            // the delete button always acts on the reply tapped last.
            private void setListener(final String id) {
                tv_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ll_delete.setVisibility(View.GONE);
                    }
                });
                tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteReply(id);
                        ll_delete.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getReplyData();
    }

    /**
     * 初始化方法 1、获取id 2、设置适配器
     */
    private void initData() {
        // This id comes from the "myDiary" extra and is sent as Id in every page request.
        id = getIntent().getStringExtra("myDiary");
        if (mApp.getUser_2() != null) {
            soufunid = mApp.getUser_2().userid;
        }
        adapter = new MyDocuMyListViewAdapter(mContext, diaryReplyInfos);
        lv_all_reply.setAdapter(adapter);
        getReplyData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.view_all_reply, null);
        lv_all_reply = (AutoListView) findViewById(R.id.lv_all_reply);
        lv_all_reply.setPageSize(pageSize);
        near_no_company1 = (RelativeLayout) findViewById(R.id.near_no_company1);
        // Passing false makes the header row unselectable.
        lv_all_reply.addHeaderView(headerView, null, false);
        // The delete bar and its two buttons are found through baseLayout, not through the
        // activity's own content view.
        ll_delete = (LinearLayout) baseLayout.findViewById(R.id.ll_delete);
        tv_cancel = (TextView) baseLayout.findViewById(R.id.tv_cancel);
        tv_delete = (TextView) baseLayout.findViewById(R.id.tv_delete);
    }

    /**
     * 上拉加载更多时执行的方法
     */
    @Override
    public void onLoad() {
        // The page number is raised before the request is made. If the load fails or returns no
        // rows, the page is stepped back. Example: after page 3, a failed load takes pageIndex to
        // 4 and back to 3, so the retry asks for 4 again.
        pageIndex++;
        isLoadMore = true;
        getReplyData();
    }

    @Override
    public void onRefresh() {
        // Setting isRefresh keeps the full-page progress hidden and makes onNext replace the list
        // instead of appending to it.
        pageIndex = 1;
        isRefresh = true;
        getReplyData();
    }

    /**
     * 请求回复列表数据
     */
    private void getReplyData() {
        // Each page request carries GetCommentByID with the reply list id, page number and page
        // size as strings. It is passed through buildDESMap, and getCacheHeader is built from the
        // same params.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dataformat", "json");
        params.put("messagename", "GetCommentByID");
        params.put("Id", id);
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", "" + pageSize);

        // The network call runs on the io scheduler and the callbacks on the main thread, so
        // onNext and onError can touch the adapter and views directly.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Full-page progress is shown only for the first load or a retry. Refresh
                        // and load-more rely on the list's own indicators.
                        if (!isLoadMore && !isRefresh) {
                            onPreExecuteProgress();
                        }
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed();
                lv_all_reply.onComplete();
                onComplete();
            }

            @Override
            public void onNext(String s) {
                // getObjects reads the "commentlist" entries. A null result counts as a failure,
                // while an empty list means there is no more data.
                List<MyDocuListItem> items = JsonUtils.getObjects(s, "commentlist", MyDocuListItem.class);
                if (items != null) {
                    onPostExecuteProgress();
                    if ((items != null) && (items.size() > 0)) {
                        // Load-more appends the page. A first load or refresh clears the list
                        // first, so pages fetched earlier are dropped.
                        if (isLoadMore) {
                            diaryReplyInfos.addAll(items);
                        } else {
                            diaryReplyInfos.clear();
                            diaryReplyInfos.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                        lv_all_reply.setResultSize(items.size());
                    } else {
                        // An empty load-more reports zero results, ends the list's loading state,
                        // shows a toast and steps the page back. An empty first load or refresh
                        // shows the near_no_company1 view instead.
                        if (isLoadMore) {
                            lv_all_reply.setResultSize(0);
                            lv_all_reply.onLoadComplete();
                            toast("已经到最后了");
                            pageIndex--;
                        } else {
                            near_no_company1.setVisibility(View.VISIBLE);
                        }
                        lv_all_reply.setResultSize(items.size());
                    }
                } else {
                    onLoadFailed();
                }
                // Reached for every parsed response, so the list's indicators stop and both mode
                // flags are cleared.
                lv_all_reply.onComplete();
                onComplete();
            }
        });

    }

    /** A failed load-more steps pageIndex back; every failure shows the error view. */
    private void onLoadFailed() {
        // Only a failed load-more rolls back the page. A failed first load or refresh leaves
        // pageIndex at 1, but still shows the error view.
        if (isLoadMore) {
            pageIndex--;
            lv_all_reply.onLoadFail();
        }
        onExecuteProgressError();
    }

    /**
     * Reached from onNext and onError, so every finished request clears isRefresh and isLoadMore.
     */
    private void onComplete() {
        if (isRefresh) {
            isRefresh = false;
        }
        if (isLoadMore) {
            isLoadMore = false;
        }
    }

    /**
     * Sends the delete for one reply id, adding soufunid only when a user is signed in.
     */
    private void deleteReply(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("messagename", "Gethandler_DocumentaryCommentDel");
        if (mApp.getUser_2() != null)
            params.put("soufunid", mApp.getUser_2().userid);
        params.put("method", "DocumentaryCommentDel");
        params.put("ID", id);
        params.put("Version", "v3.0.0");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                toast(R.string.net_error);
            }

            @Override
            public void onNext(String s) {
                try {
                    // Unlike the list request, this reply is parsed as XML. An issuccess of "1"
                    // means the server deleted the reply, and any other value shows its
                    // errormessage.
                    MyDocuBean myDocuBean = XmlParserManager.getBean(s, MyDocuBean.class);
                    if (myDocuBean != null) {
                        if ("1".equals(myDocuBean.issuccess)) {
                            // Removes the index stored when the reply was tapped, then redraws the
                            // list.
                            diaryReplyInfos.remove(deletePosition);
                            adapter.notifyDataSetChanged();
                        } else {
                            toast(myDocuBean.errormessage);
                        }
                    } else {
                        toast(R.string.net_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the key handling to the base class.
        Analytics.trackEvent(UtilsLog.GA+"我的家·纪录片全部回复详情页", "点击", "返回");
        return super.onKeyDown(keyCode, event);
    }
}
