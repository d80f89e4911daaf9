/*
 * Shows a paged list of entries in which the signed-in user was mentioned, fetched from the server
 * as XML, with pull-to-refresh and scroll-to-load-more. getDiaryList sends the current page index
 * with a page size of 50 and appends each parsed page to mydefaultList, which the adapter renders.
 * Tapping a row stores it in listItem and opens the in-layout action panel ll_replay. The panel
 * buttons and the row's own reply button set oclikType and then ask the server whether the
 * follow-up node still exists before opening a review or reply screen. The shield button calls
 * ScreenTask, which on success flips the type of matching rows using screenID and screenType
 * captured at tap time.
 */
package com.solvivo.decoration.app.mvp.mine.reply.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.diary.comment.HomeDocumentaryReviewActivity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;
import com.solvivo.decoration.app.mvp.diary.reply.MyDocumentReplayActivity;
import com.solvivo.decoration.app.mvp.diary.reply.bean.MyDocuBean;
import com.solvivo.decoration.app.mvp.mine.reply.adapter.MyDocuAtMeListViewAdapter;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyDocuAtMeBean;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyDocuAtMeListItem;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 各种日/计划@我列表页签
 */
@SuppressLint("ValidFragment")
public class MyDocumentaryAtMeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener, MyDocuAtMeListViewAdapter.replayClick {

    View contentView;


    private RelativeLayout near_no_company1 ;


    RecyclerView docu_atme_recyclerview;

    SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Holds only the most recent parsed page; mydefaultList is the accumulated list given to the
     * adapter, and it is cleared and appended in place before notifyDataSetChanged is called.
     */
    ArrayList<MyDocuAtMeListItem> defaultList = new ArrayList<>();

    ArrayList<MyDocuAtMeListItem> mydefaultList = new ArrayList<>();

    private MyDocuAtMeBean defaultResault;

    private LinearLayoutManager linearLayoutManager;

    private MyDocuAtMeListViewAdapter adapter;

    /**
     * Next page to request: starts at 1, grows by one only after a successful page with a positive
     * total, and is reset to 1 by pull-to-refresh.
     */
    private int page = 1;

    // 点击条目显示的对话框


    private TextView tv_replay ;

    private TextView tv_cancel ;

    private TextView tv_check ;//查看回复

    private TextView tv_screen ;//屏蔽

    private LinearLayout ll_replay ;

    /**
     * Server-reported total number of entries (documentarymecount); loadMore compares it with the
     * rows already held to decide whether another page exists.
     */
    private int count ;

    /**
     * Row that the action panel and the reply actions work on; it is replaced on every row tap and
     * every row reply click.
     */
    MyDocuAtMeListItem listItem = new MyDocuAtMeListItem();

    //是否是第一次请求
    private boolean isFirst = true;

    /**
     * Captured from listItem when shield is tapped so that the response handler matches rows by
     * the value sent, even if another row is tapped before the reply arrives.
     */
    private String screenID = "";//屏蔽的id

    private String screenType = "";//屏蔽的type 是屏蔽的id的类型 而不是修改的状态

    /**
     * Pending action ("see", "reply" or "dialogReply") read later in the existence-check response;
     * with the initial "notype" none of its branches match.
     */
    private String oclikType = "notype";

    private Context context ;

    /**
     * Stores the Context used to build the Intents that open the review and reply screens.
     */
    @SuppressLint("ValidFragment")
    public MyDocumentaryAtMeFragment(Context context) {
        this.context =context;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and exposes its root as baseLayout, which is what
        // this method returns and what initview searches for child views.
        contentView = setView(LayoutInflater.from(getActivity()),R.layout.fragment_docu_atme,2);
        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    //首次请求成功之前每次显示都重新请求列表
    @Override
    public void onResume() {
        super.onResume();

        // isFirst stays true until a page with a positive total arrives, so an empty result, a
        // failed response or an error makes each resume request page 1 again.
        if (isFirst) {
            getDiaryList();
        }
    }

    /**
     * Becomes true after any response with issuccess "1"; onRefresh reloads only when it is set,
     * so a pull before that point only resets page.
     */
    private boolean isEnd = false ;

    private void initview() {

        baseLayout.progressbg.setVisibility(View.GONE);

        near_no_company1 = (RelativeLayout) baseLayout.findViewById(R.id.near_no_company1);
        docu_atme_recyclerview = (RecyclerView) baseLayout.findViewById(R.id.docu_atme_recyclerview);
        swipe_refresh_layout = (SwipeRefreshLayout)baseLayout.findViewById(R.id.swipe_refresh_layout);

        ll_replay = (LinearLayout)baseLayout.findViewById(R.id.ll_replay);
        tv_replay = (TextView)baseLayout.findViewById(R.id.tv_replay);
        tv_cancel = (TextView)baseLayout.findViewById(R.id.tv_cancel);
        tv_check = (TextView)baseLayout.findViewById(R.id.tv_check);
        tv_screen = (TextView)baseLayout.findViewById(R.id.tv_screen);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter and this fragment share mydefaultList, so the positions passed to the click
        // callbacks index straight into it.
        adapter = new MyDocuAtMeListViewAdapter(getActivity(), mydefaultList);
        adapter.setMonclick(this);
        docu_atme_recyclerview.setAdapter(adapter);
        docu_atme_recyclerview.setHasFixedSize(true);
        docu_atme_recyclerview.setLayoutManager(linearLayoutManager);
        docu_atme_recyclerview.setItemAnimator(new DefaultItemAnimator());
        //上啦加载功能
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, adapter);
        docu_atme_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        //下拉刷新功能
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);

        setListener();
    }

    public void setListener() {
        //条目点击事件
        adapter.setOnItemClickListener(new MyDocuAtMeListViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saves the tapped row so the panel buttons below act on it; the shield label is
                // picked from its type, where "1" offers shielding and anything else offers
                // unshielding.
                listItem = mydefaultList.get(position);

                if ("1".equals(listItem.type)) {//1--未屏蔽；其他--已屏蔽。
                    tv_screen.setText("屏蔽相关消息");
                }else {
                    tv_screen.setText("取消屏蔽");
                }

                ll_replay.setVisibility(View.VISIBLE);
            }
        });
        //取消回复弹框
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_replay.setVisibility(View.GONE);
            }
        });

        //查看回复
        tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode must be set before the check is started, because the asynchronous
                // response decides which screen to open by reading oclikType.
                oclikType = "see";

                isExistenceDiary();
            }
        });
        //对话框回复
        tv_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               oclikType = "dialogReply";

                isExistenceDiary();
            }
        });

        //屏蔽
        tv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are passed to the request and also kept in fields for the response
                // handler, which updates every row from the same user.
                screenID = listItem.soufunid;
                screenType = listItem.type;
                ScreenTask(listItem.soufunid,listItem.type);
                ll_replay.setVisibility(View.GONE);
            }
        });
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        if (Utils.isNetConn(getActivity())) {
            // Resetting to 1 makes the response clear the accumulated rows before adding the new
            // first page, e.g. after pages 1 and 2 (100 rows, page 3) a refresh leaves 50 rows and
            // page 2.
            page = 1;
            if (isEnd) {
                getDiaryList();
            }
        } else {
            // Without a network the spinner is stopped here, because no request will end it.
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        // Reloads using the current page value, which is still 1 if no page has succeeded yet.
        getDiaryList();
    }


    @Override
    public void loadMore() {
        // Example: with a total of 120 and pages of 50, rows reach 50, 100, then 120; the next
        // scroll finds 120 equal to count and shows the all-loaded footer instead of requesting a
        // fourth page.
        if (count == mydefaultList.size()) {
            Utils.toast(getActivity(), "您的日记只有这么多哟~!", Toast.LENGTH_SHORT);
            adapter.setLoadMore(6);//已全部加载
        }else if (Utils.isNetConn(getActivity())) {
            getDiaryList();
        } else {
            adapter.setLoadMore(5);//加载失败
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }


    /**
     * 获取与我相关的日记列表
     *
     */
    private void getDiaryList() {
        HashMap<String,String> map =new HashMap<>();
        // The request names the handler, method, page index, page size and version; the user id is
        // added only when a user object is present.
        map.put("messagename","Gethandler_DocumentaryRelatedMe");

        if (mApp.getUser_2()!=null){
            map.put("soufunid",mApp.getUser_2().userid);
        }

        map.put("method", "DocumentaryRelatedMe");
        map.put("pageindex", page + "");
        map.put("pagesize", "50");
        map.put("Version", "v3.0.0");

        // The call runs on the IO scheduler and its results are delivered on the Android main
        // thread, so the observer may touch views directly.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The full-page progress view is shown only for loads before the first
                        // success; refreshes and later pages rely on the swipe spinner and list
                        // footer.
                        if (isFirst) {
                            onPreExecuteProgress();
                        }

                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {



                        if (isFirst) {
                            // Before any success the list container is hidden so the base error
                            // view is what remains visible.
                            swipe_refresh_layout.setVisibility(View.GONE);
                        }
                        swipe_refresh_layout.setRefreshing(false);

                        // Before any success the whole page switches to the error state; after
                        // that, only a later-page failure marks the footer as failed. A failed
                        // page-1 refresh after a success keeps the list shown.
                        if (isFirst) {
                            onExecuteProgressError();
                        } else if (page != 1) {
                            adapter.setLoadMore(5);//加载失败
                        }

                    }

                    @Override
                    public void onNext(String request) {
                        UtilsLog.i("zm",request);
                        // Called for any response, and the swipe spinner is stopped and the footer
                        // set to done before parsing, so a parse failure does not leave them
                        // spinning.
                        onPostExecuteProgress();//关闭请求框
                        swipe_refresh_layout.setRefreshing(false);

                        adapter.setLoadMore(4);//加载完成
                        // Rows come from the "commentto" elements and the header bean from the
                        // "root" element; a null result means the XML could not be read.
                        Query<MyDocuAtMeListItem> result = XmlParserManager.getQuery(request,MyDocuAtMeListItem.class, "commentto",
                                MyDocuAtMeBean.class,"root");
                        if (result!=null) {
                            onPostExecuteProgress();
                            defaultResault = (MyDocuAtMeBean) result.getBean();

                            if (defaultResault != null && "1".equals(defaultResault.issuccess)) {
                                defaultList = result.getList();
                                // A documentarymecount that is not a number makes parseInt throw
                                // NumberFormatException out of this handler.
                                count = Integer.parseInt(defaultResault.documentarymecount);
                                if (count>0) {
                                    isFirst = false;
                                    near_no_company1.setVisibility(View.GONE);
                                    swipe_refresh_layout.setVisibility(View.VISIBLE);

                                    // Page 1 replaces the list, covering both the first load and a
                                    // refresh; any later page is appended after the rows already
                                    // shown.
                                    if (page == 1) {
                                        mydefaultList.clear();
                                    }
                                    mydefaultList.addAll(defaultList);
                                    adapter.notifyDataSetChanged();

                                    isEnd = true ;

                                    // Advanced only here, so an empty or failed page is requested
                                    // again with the same index next time.
                                    page = page + 1;
                                }else {

                                    // A zero total shows the empty view and hides the list;
                                    // isFirst stays true, so the next resume requests again.
                                    isEnd = true ;
                                    near_no_company1.setVisibility(View.VISIBLE);
                                    swipe_refresh_layout.setVisibility(View.GONE);
                                }

                            }else {
                                // The server answered but did not report success, so the base
                                // progress background is shown again in its error state.
                                baseLayout.progressbg.setVisibility(View.VISIBLE);
                                onExecuteProgressError();
                            }

                        } else {
                            // The response could not be parsed; only a toast is shown and the list
                            // is left as it was.
                            Utils.toast(getActivity(),R.string.net_error);
                        }
                    }
                });
    }

    /**
     * 屏蔽或取消屏蔽相关消息
     *
     */
    public void ScreenTask(String byshieldsoufunid, String type) {

        // Same request path as the list; the shielded id and type are added only when non-empty,
        // so the request is still sent without them.
        HashMap<String,String> map =new HashMap<>();
        map.put("messagename","Gethandler_DocumentaryShield");

        if (mApp.getUser_2()!=null){
            map.put("soufunid",mApp.getUser_2().userid);
        }

        map.put("method","DocumentaryShield");
        if (!StringUtils.isNullOrEmpty(byshieldsoufunid)) {
            map.put("ByShieldSolvivoID",byshieldsoufunid);
        }
        if (!StringUtils.isNullOrEmpty(type)) {
            map.put("Type",type);
        }
        map.put("Version", "v3.0.0");

        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The response is parsed into a flat bean; any exception during
                            // parsing or the row update is caught below and only logged.
                            MyDocuBean result = XmlParserManager.getBean(info, MyDocuBean.class);
                            if (result != null) {
                                if ("1".equals(result.issuccess)) {

                                        // Every row whose soufunid equals screenID is updated, not
                                        // just the tapped one; a null soufunid is compared as an
                                        // empty string so equals never sees null.
                                        for (int i = 0;i<mydefaultList.size();i++) {
                                            MyDocuAtMeListItem item = mydefaultList.get(i);
                                            String soufunid = "";
                                            if (!StringUtils.isNullOrEmpty(item.soufunid)) {
                                                soufunid = item.soufunid;
                                            }
                                            if (soufunid.equals(screenID)) {
                                                // The new type is the opposite of the one sent: "1"
                                                // becomes "0", any other value becomes "1"; the next
                                                // tap on that row then shows the other shield label.
                                                if ("1".equals(screenType)) {//原始状态为 1 未屏蔽 点击后要屏蔽相关 --按钮应该为屏蔽相关
                                                    item.type = "0";
                                                }else {
                                                    item.type = "1";//原始状态为 0 已屏蔽 点击后要取消屏蔽相关 ---按钮应该为解除屏蔽
                                                }
                                            }

                                        }


                                    //屏蔽成功后 把列表上该用户对应条目的type改掉
                                    }else {

                                    // The server's own error text is shown when issuccess is not
                                    // "1".
                                    toast(result.errormessage);

                                }
                            }else {
                                toast(R.string.net_error);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     文章节点是否被删除
     */
    private void isExistenceDiary() {

        //在此判断节点是否存在--- 如果存在则跳转对应页面 --- 否则提示日记节点已被删除

        GetListViewDataAsync();

    }

    /**
     * Asks the JSON endpoint whether the follow-up of listItem still exists and, depending on
     * oclikType, either reports its deletion or opens the matching screen; listItem must be set
     * before calling.
     */
    private void GetListViewDataAsync() {

        HashMap<String,String> map =new HashMap<>();
        map.put("messagename","IsDeleteFollowUp");
        map.put("dataformat","json");
        map.put("followupid", listItem.followupid);

        RetrofitManager.builder().getApiInterface().MyDiaryDetails(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<JsomDiaryMessage>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {

                     }

                     @Override
                     public void onNext(JsomDiaryMessage result) {
                         if(result != null){
                             // result "1" means the node was deleted, "0" means it exists, "-1"
                             // means the server is busy; any other value does nothing.
                             if ("1".equals(result.result)){
                                 // 被删除了 不可跳转
                                 if ("see".equals(oclikType)){//查看回复
                                     toast("该日记节点已被删除");

                                 }else if ("reply".equals(oclikType)){//条目回复
                                     toast("该日记节点已被删除");
                                 }else if ("dialogReply".equals(oclikType)){//对话框回复
                                    toast("该日记节点已被删除");
                                 }

                                 // The panel is closed for every deleted case, including the row
                                 // reply path where it may not have been open.
                                 ll_replay.setVisibility(View.GONE);
                             }else if ("0".equals(result.result)) {//可以跳转

                                 if ("see".equals(oclikType)){//查看回复

                                     // The review screen receives the documentary id as the parent
                                     // node and the follow-up id as the node.
                                     Intent intent = new Intent(context, HomeDocumentaryReviewActivity.class);
                                     intent.putExtra("parentNodeID", listItem.documentaryid);
                                     intent.putExtra("nodeID", listItem.followupid);
                                     startActivityForAnima(intent, getActivity());
                                     ll_replay.setVisibility(View.GONE);

                                 }else if ("reply".equals(oclikType)){//条目回复
                                     // The row reply path starts the activity straight from the
                                     // stored context without the transition helper and leaves the
                                     // panel untouched.
                                     Intent intent = new Intent(context, MyDocumentReplayActivity.class);
                                     intent.putExtra("DocumentaryID", listItem.documentaryid);
                                     intent.putExtra("FollowUpID", listItem.followupid);
                                     intent.putExtra("ID", listItem.id);
                                     intent.putExtra("CommentID", listItem.commentid);
                                     context.startActivity(intent);

                                 }else if ("dialogReply".equals(oclikType)) {//对话框回复
                                     // Same extras as the row reply, but launched through the
                                     // transition helper and followed by closing the panel it came
                                     // from.
                                     Intent intent = new Intent(context, MyDocumentReplayActivity.class);
                                     intent.putExtra("DocumentaryID", listItem.documentaryid);
                                     intent.putExtra("FollowUpID", listItem.followupid);
                                     intent.putExtra("ID", listItem.id);
                                     intent.putExtra("CommentID", listItem.commentid);
                                     startActivityForAnima(intent, getActivity());
                                     ll_replay.setVisibility(View.GONE);
                                 }

                             }else if ("-1".equals(result.result)){
                                 toast("服务器繁忙，请稍后再试");
                             }
                         } else {
                             // A null body is treated as a network error; errors from the call
                             // itself reach the empty onError and show nothing.
                             toast(mContext.getResources().getString(R.string.net_error));
                         };
                     }
                 });

    }


    /**
     * item 上的回复按钮被点击了
     *
     * @param v
     * @param position
     */
    @Override
    public void isReplay(View v, int position) {
        // Adapter callback for a row's reply button: it sets the row and mode directly without
        // opening the panel, then runs the same existence check.
        listItem = mydefaultList.get(position);
        oclikType = "reply";
        isExistenceDiary();
    }

}
