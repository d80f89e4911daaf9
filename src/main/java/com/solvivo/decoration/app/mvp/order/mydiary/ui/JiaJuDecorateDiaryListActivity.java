/*
 * Shows the paged diary entries of one decoration order and lets the user reply to them, delete
 * diaries or comments, and send a flower or egg with chosen labels. Each action builds a parameter
 * map, passes it through RetrofitManager.buildDESMap and hands it to DecorateDiaryPresenterImpl.
 * The presenter answers through the DecorateDiaryView callbacks below, which edit queryList in
 * place and refresh the shared adapter. The adapter's click callbacks first record the target
 * diary and comment in positi, deletcommentPosition, followId and commentID, and the later success
 * callbacks read those fields back. pageindex moves forward only after a non-empty load, and a
 * refresh or a return from writing a diary sets it back to 1.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.mydiary.adapter.FlowerLableAdappter;
import com.solvivo.decoration.app.mvp.order.mydiary.adapter.MyDecorateDiaryListAdappter;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateDiaryDeletProgress;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateFollowUpInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DecorateReplyComment;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryCommentResult;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.DiaryInfo;
import com.solvivo.decoration.app.mvp.order.mydiary.model.bean.SendFlowerProgress;
import com.solvivo.decoration.app.mvp.order.mydiary.presenter.DecorateDiaryPresenterImpl;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.FolwerlablemodelList;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName:JiaJuDecorateDiaryListActivity.java
 * @Description：我的装修日记列表页
 */
public class JiaJuDecorateDiaryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseListLoadMoreListener.LoadMoreListener, DecorateDiaryView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.diarys_recyclerview)
    RecyclerView diarys_recyclerview;
    @BindView(R.id.nodiary)
    ImageView nodiary;
    @BindView(R.id.rl_nodiary)
    RelativeLayout rl_nodiary;
    @BindView(R.id.rootview)
    RelativeLayout rl_root;
    /**
     * The stub is inflated once in initViews by making it visible. After that, switching its
     * visibility just shows or hides the comment input bar.
     */
    @BindView(R.id.stub_comment)
    ViewStub comment_stub;

    /**
     * These three views live inside the inflated stub, so they stay null until initViews has run.
     */
    EditText et_comment;
    RelativeLayout rl_comment;
    TextView tv_send;

    private InputMethodManager mgr;

    private LinearLayoutManager linearLayoutManager;
    private MyDecorateDiaryListAdappter madapter;
    /**
     * Holds the trimmed reply text taken at send time, because the input field is cleared before
     * sendReply reads it.
     */
    private String et_replay;
    /**
     * Set to "0" when replying to a diary itself, or to a comment's id when replying to that
     * comment or deleting it.
     */
    private String commentID;
    private String followId;
    private String SolvivoID;
    private String OrderID;
    /**
     * Total number of diaries reported by the server. loadMore compares it with queryList.size()
     * to spot the last page, and a successful diary delete decrements it.
     */
    int Count = 0;
    /**
     * Next page to request. After pages 1 and 2 have loaded successfully it holds 3; a refresh or
     * a return from the writer puts it back to 1.
     */
    private int pageindex = 1;
    private int pagesize = 20;
    /**
     * Holds the server's success flag while a comment result is handled, and is reset to "-1"
     * afterwards.
     */
    private String issendcommentsuccess = "-1";
    /**
     * Index in queryList of the diary the pending action targets. The reply, flower and delete
     * success callbacks read it to know which row to change.
     */
    private int positi = -1; // 点击列表
    /**
     * Index of the tapped comment inside its diary's comment list, used when the deletion
     * succeeds.
     */
    private int deletcommentPosition = -1;
    /**
     * Diary row that changeListViewLocation keeps visible just above the comment input bar.
     */
    private int scrooltoposition = -1;
    private Boolean istowritediary = false;
    /**
     * Last row whose "more" menu was toggled, so opening another row's menu can close it.
     */
    private int preflowpotion = -1;
    /**
     * Flower or egg type taken from the diary's isfreshflowers ("1" flower, "2" egg, as the
     * request note says). prefreshflower keeps the value the adapter passed in, so it can be put
     * back on cancel or failure.
     */
    private String isflowerrefresh = "";
    private String prefreshflower = "";
    /**
     * The adapter receives this same list in its constructor, so changing it and calling
     * notifyDataSetChanged is how the rows are updated.
     */
    public ArrayList<NewQuery<DecorateFollowUpInfo, DecorateReplyComment>> queryList = new ArrayList<>();
    private DiaryCommentResult commentResult;
    private View view;
    FlowerLableAdappter Lableadapter;
    /**
     * Records each global layout listener that observerUIChange attaches to the root view.
     */
    private ArrayList<ViewTreeObserver.OnGlobalLayoutListener> listners = new ArrayList<ViewTreeObserver.OnGlobalLayoutListener>();
    /**
     * Labels shown in the open flower or egg dialog. lableIds collects the selected flower label
     * ids, and lableeggIds collects the selected egg label ids.
     */
    ArrayList<FolwerlablemodelList> lablesList = new ArrayList<>();
    private ArrayList<String> lableIds = new ArrayList<String>();
    private ArrayList<String> lableeggIds = new ArrayList<String>();
    private AlertDialog flowerDialog;
    /**
     * Counts how often the list has been repositioned while the keyboard stays up. It is capped at
     * 2 and reset to 0 when the keyboard hides.
     */
    private int i = 0;
    /**
     * Selected label ids joined with commas, sent as LableIDs by sendFlower.
     */
    private String lablestring = "";
    private String lablestringegg = "";
    DecorateDiaryPresenterImpl decorateDiaryPresenterImpl;
    /**
     * True only for the reload after returning from the diary writer. That reload uses page 1,
     * shows the full progress view and scrolls to positi, and the flag is cleared at the end of
     * onLoadDiaryListSuccess.
     */
    private boolean onActivityResult = false;
    /**
     * True until the first load result, a refresh or a load-more. It decides whether progress and
     * errors use the full-page views or just a spinner and a toast.
     */
    private boolean isFirst = true;
    private boolean isEnd = true;
    private boolean isOnActivityResult = false;

    /**
     * Order matters here. fetchIntent must set OrderID before initdata sends it, and initViews
     * must create the presenter and find the stub views before initdata and setListener use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView(UtilsLog.GA + "列表-我的装修日记页");
        setView(R.layout.activity_decorate_diary_list, 3);
        setPageId("page1040");
        fetchIntent();
        initViews();
        initdata();
        setListener();
    }

    /**
     * The header's action button opens the diary writer with request code 666, passing the order
     * id and the SolvivoID extra.
     */
    @Override
    protected void handleHeaderEvent() {
        istowritediary = true;
        Analytics.trackEvent(UtilsLog.GA + "详情-我的装修日记列表页", "点击", "写日记");
        startActivityForResultAndAnima(new Intent(mContext, WriteDiaryActivity.class).putExtra("orderid", OrderID).putExtra("SolvivoID", SolvivoID), 666);
    }

    /**
     * Only request 666 with result code 2 triggers a reload. positi is set to 0 so the reloaded
     * list scrolls to the top, and the reload is posted to run 800 ms later.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 2) {
            //写完日记后回来
            onActivityResult = true;
            positi = 0;
            isOnActivityResult = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    initdata();
                }
            }, 800);
        }
    }

    /**
     * Retrying from the full-page error view reloads the page and the labels.
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        initdata();
    }

    /**
     * Loads the current page. It requests the label catalog only when the shared flower map is
     * null or empty, and skips it once that map has entries.
     */
    private void initdata() {
        getDiaryList();
        if (UtilsVar.Flowermap == null || UtilsVar.Flowermap.size() == 0) {
            decorateDiaryPresenterImpl.netGetDiaryLabel();
        }
    }

    /**
     * OrderID falls back to "" when the extra is missing or empty, so the request maps never carry
     * null for it. SolvivoID is taken as given and may be null.
     */
    private void fetchIntent() {
        SolvivoID = getIntent().getStringExtra("SolvivoID");
        OrderID = StringUtils.isNullOrEmpty(getIntent().getStringExtra("OrderID")) ? "" : getIntent().getStringExtra("OrderID");
    }

    private void initViews() {
        decorateDiaryPresenterImpl = new DecorateDiaryPresenterImpl(this);
        setHeaderBarIcon("我的装修日记", R.drawable.nav_diary, 0);
        setRighttextColor("#666666");
        setRighttextSize(18);

        mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Setting the stub visible inflates its layout so the findViewById calls below can find
        // the input views. setListener hides the stub again after wiring it.
        comment_stub.setVisibility(View.VISIBLE);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        tv_send = (TextView) findViewById(R.id.tv_send);

        linearLayoutManager = new LinearLayoutManager(mContext);
        madapter = new MyDecorateDiaryListAdappter(mContext, queryList);
        diarys_recyclerview.setAdapter(madapter);
        diarys_recyclerview.setHasFixedSize(true);
        diarys_recyclerview.setLayoutManager(linearLayoutManager);
        diarys_recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener watches the layout manager and adapter and calls loadMore on this
        // activity when more rows are needed.
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(linearLayoutManager, madapter);
        diarys_recyclerview.addOnScrollListener(loadMoreListener);
        loadMoreListener.setLoadMoreListener(this);
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light);
    }

    /**
     * Touching the list dismisses the input bar. The send button either sends or cancels,
     * depending on the label that textWatcher gives it.
     */
    private void setListener() {
        diarys_recyclerview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the RecyclerView and scrolling keeps
                // working.
                edtTextGone();
                return false;
            }
        });
        et_comment.addTextChangedListener(textWatcher);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "发送" label means the field holds text. The text is read before the field is
                // cleared, because clearing fires textWatcher and turns the label back to cancel.
                if (tv_send.getText().toString().equals("发送")) {
                    et_replay = et_comment.getText().toString().trim();
                    et_comment.setText("");
                    sendReply();
                    comment_stub.setVisibility(View.GONE);
                    mgr.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                } else {
                    comment_stub.setVisibility(View.GONE);
                    mgr.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                }

            }
        });
        comment_stub.setVisibility(View.GONE);
    }
      //点击空白处隐藏键盘
    private void edtTextGone() {
        et_comment.setText("");
        comment_stub.setVisibility(View.GONE);
        mgr.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
    }

    /**
     * 日记列表接口
     */
    private void getDiaryList() {
        if (onActivityResult) {
            pageindex = 1;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_ReqOrderFollows");
        map.put("Method", "ReqOrderFollows");
        // The user id is added only when a logged-in user object exists.
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (mApp.getUser_2() != null) {
            hashMap.put("SolvivoID", mApp.getUser_2().userid);
        }
        hashMap.put("OrderID", OrderID);
        hashMap.put("version", "v2.5.0");
        hashMap.put("OpuserType", "-1");
        hashMap.put("PageSize", "20");
        hashMap.put("PageIndex", pageindex + "");
        String urlJsonString = StringUtils.getUrlJsonString(hashMap);
        map.put("parameter", urlJsonString);
        decorateDiaryPresenterImpl.netGetDiaryList(RetrofitManager.buildDESMap(map));
    }

    /**
     * 发送回复接口
     */
    private void sendReply() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_AddFollowupComment");
        map.put("Method", "AddFollowupComment");
        map.put("SolvivoID", mApp.getUser_2().userid);
        map.put("SolvivoName", mApp.getUser_2().username);
        map.put("CommentDesc", et_replay);
        map.put("version", "v2.5.0");
        if (!StringUtils.isNullOrEmpty(followId)) {
            map.put("FollowId", followId);
        }
        if (!StringUtils.isNullOrEmpty(commentID)) {
            map.put("CommentId", commentID);
        } else {
            map.put("CommentId", "0");
        }
        decorateDiaryPresenterImpl.netSendReply(RetrofitManager.buildDESMap(map));
    }

    /**
     * 删除评论接口
     */
    private void deleteComment() {

        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_DelFollowupComment");
        map.put("Method", "DelFollowupComment");
        map.put("SolvivoId", mApp.getUser_2().userid);
        if (!StringUtils.isNullOrEmpty(commentID)) {
            map.put("CommentId", commentID);
        } else {
            map.put("CommentId", "");
        }
        map.put("version", "v2.5.0");
        decorateDiaryPresenterImpl.netDeleteComment(RetrofitManager.buildDESMap(map));
    }

    /**
     * 删除日记接口
     */
    private void deleteDiary() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_DelCustomerFollowup");
        map.put("Method", "DelCustomerFollowup");
        map.put("orderid", OrderID);
        map.put("followupid", followId);
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        map.put("version", "v2.2.0");
        decorateDiaryPresenterImpl.netDeleteDiary(RetrofitManager.buildDESMap(map));
    }

    /**
     * 送鲜花/鸡蛋接口
     */
    private void sendFlower() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_FreshFlowers");
        map.put("Method", "FreshFlowers");
        map.put("OrderID", OrderID);
        map.put("FollowupID", followId);
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("version", "v2.9.0");
        map.put("IsFreshFlowers", isflowerrefresh);
        map.put("LableIDs", lablestring);
//        LableIDs:	标签ID(多个使用逗号隔开)
//        IsFreshFlowers:	送的是花还是蛋1为花2为蛋
        decorateDiaryPresenterImpl.netSendFlower(RetrofitManager.buildDESMap(map));
    }

    /**
     * Resets to page 1 before requesting, so the success handler replaces the list instead of
     * appending. Without a network it only stops the spinner and shows a toast.
     */
    @Override
    public void onRefresh() {
        isFirst = false;
        if (Utils.isNetConn(this)) {
            pageindex = 1;
            if (isEnd) {
                getDiaryList();
            }
        } else {
            swipe_refresh_layout.setRefreshing(false);
            Utils.toast(this, "网络连接异常！");
        }
    }

    /**
     * Stops once the loaded rows equal the server total. For example, with Count 45 and three
     * pages loaded (20+20+5), queryList holds 45 and no further request is sent.
     */
    @Override
    public void loadMore() {
        isFirst = false;
        if (Count == queryList.size()) {
            Utils.toast(this, "已经到最后了", 0);
            madapter.setLoadMore(6);
        } else if (Utils.isNetConn(this)) {
            getDiaryList();
        } else {
            madapter.setLoadMore(5);
            Utils.toast(this, "网络连接异常！");
        }
    }

    /**
     * The full progress view appears only for the first load or the reload after writing a diary.
     * Other loads rely on the swipe spinner or the list footer.
     */
    @Override
    public void onLoadDiaryListProgress() {
        if (isFirst || onActivityResult) {
            //进页面第一次加载
            onPreExecuteProgress();
        }
    }

    /**
     * Reads the total, then replaces the rows (page 1) or appends them (later pages) and advances
     * pageindex. The adapter's click callbacks are registered again after every non-empty load. A
     * total of 0 switches to the empty-diary view.
     */
    @Override
    public void onLoadDiaryListSuccess(QueryBeanTwoList<DiaryInfo, DecorateFollowUpInfo, DecorateReplyComment, Object> result) {
        swipe_refresh_layout.setVisibility(View.VISIBLE);
        isFirst = false;
        if (result != null) {
            onPostExecuteProgress();
            swipe_refresh_layout.setRefreshing(false);
            madapter.setLoadMore(4);
            DiaryInfo diaryinfo = result.getBean();
            List<NewQuery<DecorateFollowUpInfo, DecorateReplyComment>> infoList = result.getNewQueryList();
            if (diaryinfo != null) {
                // Count keeps its previous value when the server sends an empty count.
                if (!StringUtils.isNullOrEmpty(diaryinfo.count)) {
                    Count = Integer.parseInt(diaryinfo.count);
                }
                if (Count > 0) {
                    diarys_recyclerview.setVisibility(View.VISIBLE);
                    rl_nodiary.setVisibility(View.GONE);
                    // For page 1 the old rows are dropped. After a refresh, the list holds only
                    // the new first page and pageindex becomes 2.
                    if (pageindex == 1) {
                        queryList.clear();
                    }
                    queryList.addAll(infoList);
                    madapter.notifyDataSetChanged();
                    isEnd = true;
                    // Advanced only here, so a failed page is requested again with the same index.
                    pageindex++;
                    try {
                        //点击回复oncliklistener
                        madapter.setCommentclickCallBack(new MyDecorateDiaryListAdappter.CommentClickCallback() {

                            @Override
                            public void OnCommentClickListener(int position, String followupId, String followupname, String followupType) {
                                positi = position;
                                followId = followupId;
                                commentID = "0";
                                queryList.get(position).getBean().isflow = false;
                                madapter.notifyDataSetChanged();
                                comment_stub.setVisibility(View.VISIBLE);
                                observerUIChange("bottom", position);
                                scrooltoposition = position;
                                showKeyBoard(et_comment);
                                et_comment.requestFocus();
                                UtilsLog.i("mmmmmm", mApp.getUser_2().nickname + "");
                                if (!StringUtils.isNullOrEmpty(followupname) && mApp.getUser_2() != null) {
                                    if (!followupname.equals(mApp.getUser_2().nickname)) {
                                        if ("业主".equals(followupType)) {
                                            et_comment.setHint("回复");
                                        } else {
                                            et_comment.setHint("回复");
                                        }
                                    }
                                }
                            }
                        });

                        //更多点击
                        madapter.setMoreButtonClickCallback(new MyDecorateDiaryListAdappter.MoreButtonClickCallback() {

                            // Toggles this row's more-menu and closes the previously opened row if
                            // it differs. Opening row 2 and then tapping row 5 leaves row 5 open,
                            // row 2 closed and preflowpotion at 5.
                            @Override
                            public void OnMoreButtonClickListener(int position) {
                                if (!queryList.get(position).getBean().isflow) {
                                    queryList.get(position).getBean().isflow = true;
                                } else {
                                    queryList.get(position).getBean().isflow = false;
                                }
                                if (preflowpotion != -1) {
                                    if (position != preflowpotion) {
                                        queryList.get(preflowpotion).getBean().isflow = false;
                                    }
                                }
                                preflowpotion = position;
                                madapter.notifyDataSetChanged();
                            }

                        });
                        //删除或者回复
                        madapter.setItemCommentclickCallBack(new MyDecorateDiaryListAdappter.ItemCommentClickCallback() {

                            // A comment written by someone else opens a reply to it. The user's
                            // own comment opens a delete confirmation instead. Both paths record
                            // the diary and comment positions for the success handlers, and
                            // nothing happens without a logged-in user.
                            @Override
                            public void OnitemCommentClickListener(int followposition, int itemposition, String followupId, String commentId, String commentfromusename, String fromUserId, String fromuserType) {


                                positi = followposition;
                                deletcommentPosition = itemposition;
                                UtilsLog.i("dialog", "jinlaile222");
                                if (mApp.getUser_2() != null) {
                                    if (!mApp.getUser_2().userid.equals(fromUserId)) {
                                        followId = followupId;
                                        commentID = commentId;
                                        comment_stub.setVisibility(View.VISIBLE);
                                        observerUIChange("bottom", followposition);
                                        showKeyBoard(et_comment);
                                        et_comment.requestFocus();
                                        if (!StringUtils.isNullOrEmpty(fromuserType)) {
                                            if ("业主".equals(fromuserType)) {
                                                et_comment.setHint("回复");
                                            } else {
                                                // The hint names the commenter's type unless that
                                                // type is "业主".
                                                et_comment.setHint("回复" + fromuserType);
                                            }
                                        }
                                    } else {
                                        commentID = commentId;
                                        createDialog();
                                    }
                                }
                            }
                        });
                        //送花/蛋
                        madapter.setSendFlowerCallback(new MyDecorateDiaryListAdappter.SendFlowerCallback() {
                            @Override
                            public void OnSendFlowerListener(int position, String preisfresh) {
                                positi = position;
                                prefreshflower = preisfresh;
                                followId = queryList.get(position).getBean().followid;
                                isflowerrefresh = queryList.get(position).getBean().isfreshflowers;
                                if (UtilsVar.Flowermap.get(queryList.get(position).getBean().identity) != null && UtilsVar.Flowermap.get(queryList.get(position).getBean().identity).size() > 0) {
                                    ShowDialog(isflowerrefresh, position);
                                }
                            }
                        });
                        // Same flow as the flower callback, but it checks the egg map. ShowDialog
                        // then chooses the layout from isflowerrefresh.
                        madapter.setSendEggCallback(new MyDecorateDiaryListAdappter.SendEggCallback() {
                            @Override
                            public void OnSendEggListener(int position, String preisfresh) {
                                positi = position;
                                prefreshflower = preisfresh;
                                followId = queryList.get(position).getBean().followid;
                                isflowerrefresh = queryList.get(position).getBean().isfreshflowers;
                                if (UtilsVar.Eggmap.get(queryList.get(position).getBean().identity) != null && UtilsVar.Eggmap.get(queryList.get(position).getBean().identity).size() > 0) {
                                    ShowDialog(isflowerrefresh, position);
                                }

                            }
                        });
                        //删除日记点击回调
                        madapter.setdiarydeleteclickCallBack(new MyDecorateDiaryListAdappter.DiaryDeleteClickCallback() {
                            @Override
                            public void OndiarydeleteClickListener(String followupId, int position) {
                                followId = followupId;
                                positi = position;

                                DecorationDialog dialog = new DecorationDialog.Builder(JiaJuDecorateDiaryListActivity.this)
                                        .setDialogType(0)
                                        .setTitle("提示")
                                        .setMessage("确定删除日记？")
                                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                deleteDiary();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create();
                                dialog.show();
                            }
                        });

                        if (istowritediary) {
                            istowritediary = false;
                        }

                        madapter.notifyDataSetChanged();
                        // After returning from the writer, positi is 0, so the list scrolls to the
                        // first row.
                        if (onActivityResult) {
                            diarys_recyclerview.getLayoutManager().scrollToPosition(positi);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no diaries the swipe layout is hidden as well. It becomes visible again
                    // at the start of the next successful load.
                    isEnd = true;
                    swipe_refresh_layout.setVisibility(View.GONE);
                    diarys_recyclerview.setVisibility(View.GONE);
                    rl_nodiary.setVisibility(View.VISIBLE);
                }
            } else if (diaryinfo != null && !StringUtils.isNullOrEmpty(diaryinfo.errormessage)) {
                toast(diaryinfo.errormessage);
            }
        }
        // Cleared even when the result is null, so only the first load after returning from the
        // writer is treated specially.
        onActivityResult = false;
    }

    /**
     * A failure on the first load shows the full-page error, whose retry calls
     * handleOnClickProgress. Later failures show a toast, and the footer state changes only beyond
     * page 1. pageindex is left unchanged, so the retry requests the same page.
     */
    @Override
    public void onLoadDiaryListFailure(String failMsg) {
        swipe_refresh_layout.setRefreshing(false);
        if (isFirst) {
            swipe_refresh_layout.setVisibility(View.GONE);
            //页面加载又没有网络
            onExecuteProgressError();
        } else {
            if (pageindex != 1) {
                madapter.setLoadMore(5);
            }
            Utils.toast(this, failMsg);
        }
    }

    /**
     * On "1", the server's new comment entry is appended to diary positi, but only when labels
     * were chosen. On any other non-empty flag, the diary's previous isfreshflowers is restored. A
     * null result shows the network error text.
     */
    @Override
    public void onSendFlowerSuccess(SendFlowerProgress result) {
            SendFlowerProgress ddp = result;
            if (ddp != null) {
                if (!StringUtils.isNullOrEmpty(ddp.issuccess)) {
                    if ("1".equals(ddp.issuccess)) {
                        DecorateReplyComment commentinfo = new DecorateReplyComment();
                        commentinfo.commentid = ddp.commentid;
                        commentinfo.isreply = ddp.isreply;
                        commentinfo.formidentityname=ddp.formidentityname;
                        commentinfo.fromusername = ddp.fromusername;
                        commentinfo.fromsoufunid = ddp.fromsoufunid;
                        commentinfo.logourl = ddp.logourl;
                        commentinfo.toidentityname = ddp.toidentityname;
                        commentinfo.tousername = ddp.tousername;
                        commentinfo.tosoufunid = ddp.tosoufunid;
                        commentinfo.commentdesc = ddp.commentdesc;
                        commentinfo.commentdatestr = ddp.commentdatestr;
                        if(!StringUtils.isNullOrEmpty(lablestring)){
                            queryList.get(positi).getList().add(commentinfo);
                        }
                        madapter.notifyDataSetChanged();
                        // Scrolls to the row after the updated diary.
                        diarys_recyclerview.getLayoutManager().scrollToPosition(positi + 1);
                    } else {
                        queryList.get(positi).getBean().isfreshflowers = prefreshflower;
                        if("1".equals(isflowerrefresh)){
                            toast("评价失败");
                        }else{
                            toast("评价失败");
                        }

                    }
                }
            } else {
                toast(getResources().getString(R.string.net_error));
            }
    }

    /**
     * On success, removes row positi and decrements the total, showing the empty view when it
     * reaches 0. With 5 rows, deleting index 3 leaves 4 rows whose last index is 3, so the list
     * scrolls to 2; deleting index 1 scrolls to 1.
     */
    @Override
    public void onDeleteDiarySuccess(DecorateDiaryDeletProgress result) {
            DecorateDiaryDeletProgress ddp = result;
            if (ddp != null) {
                if (!StringUtils.isNullOrEmpty(ddp.issuccess)) {
                    if ("1".equals(ddp.issuccess)) {
                        queryList.remove(positi);
                        Count--;//删除一条日记，集合总数减1，若为0则为无日记状态
                        if (Count == 0) {
                            rl_nodiary.setVisibility(View.VISIBLE);
                        }
                        madapter.notifyDataSetChanged();
                        if (positi != queryList.size() - 1) {
                            diarys_recyclerview.getLayoutManager().scrollToPosition(positi);
                        } else {
                            diarys_recyclerview.getLayoutManager().scrollToPosition(positi - 1);
                        }
                    } else {
                        toast("删除失败，请重试");
                    }
                }

            }
    }

    /**
     * The result arrives as XML and is parsed into DiaryCommentResult. A parse exception is
     * ignored and commentResult keeps whatever it held before.
     */
    @Override
    public void onDeleteCommentSuccess(String result) {
        if (result != null) {
            try {
                commentResult = XmlParserManager.getBean(result, DiaryCommentResult.class);
            } catch (Exception e) {
            }
            if (commentResult != null) {
                issendcommentsuccess = commentResult.issuccess;
                if ("1".equals(issendcommentsuccess)) {
                    // Removes the comment stored by the item-comment callback from diary positi's
                    // comment list.
                    if (deletcommentPosition != -1) {
                        queryList.get(positi).getList().remove(deletcommentPosition);
                    }
                    diarys_recyclerview.getLayoutManager().scrollToPosition(positi);
                    madapter.notifyDataSetChanged();
                } else {
                    toast("删除失败，请稍后重试");
                }
                issendcommentsuccess = "-1";
            }
        } else {
            toast(getResources().getString(R.string.net_error));
        }
    }

    /**
     * Label failures are ignored. The flower and egg dialogs simply stay closed while the label
     * maps have no entries for a diary.
     */
    @Override
    public void onGetDiaryLabelFailure() {
    }

    /**
     * Builds the new comment locally from the response fields and appends it to diary positi, so
     * the list updates without a reload.
     */
    @Override
    public void onSendReplySuccess(DiaryCommentResult result) {
        if (result != null) {
            commentResult = result;
            if (commentResult != null) {
                issendcommentsuccess = commentResult.issuccess;
                if ("1".equals(issendcommentsuccess)) {
                    DecorateReplyComment commentinfo = new DecorateReplyComment();
                    commentinfo.commentid = commentResult.commentid;
                    commentinfo.isreply = commentResult.isreply;
                    commentinfo.formidentityname=commentResult.formidentityname;
                    commentinfo.fromusername = commentResult.fromusername;
                    commentinfo.fromsoufunid = commentResult.fromsoufunid;
                    commentinfo.logourl = commentResult.logourl;
                    commentinfo.toidentityname = commentResult.toidentityname;
                    commentinfo.tousername = commentResult.tousername;
                    commentinfo.tosoufunid = commentResult.tosoufunid;
                    commentinfo.commentdesc = commentResult.commentdesc;
                    commentinfo.commentdatestr = commentResult.commentdatestr;
                    queryList.get(positi).getList().add(commentinfo);
                    madapter.notifyDataSetChanged();
                    diarys_recyclerview.getLayoutManager().scrollToPosition(positi + 1);
                } else {
                    toast("回复失败，请稍后重试");
                }
                issendcommentsuccess = "-1";
            }
        }
    }

    /**
     * Attaches a layout listener that treats the keyboard as shown when the root view's height
     * exceeds the visible frame's bottom by more than 100 px. For example, a root of 1920 with a
     * frame bottom of 1100 gives 820. While the keyboard is shown it repositions the list at most
     * twice, then resets the counter once the keyboard hides.
     */
    public void observerUIChange(final String from, int position) {

        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                UtilsLog.e("softkey", "come in onGlobal");
                Rect rect = new Rect();
                rl_root
                        .getWindowVisibleDisplayFrame(rect);
                //判断键盘是否显示
                int heightDifference = rl_root.getRootView().getHeight()
                        - rect.bottom;

                if (heightDifference > 100) {

                    if ("bottom".equals(from)) {
                        if (i < 2) {
                            i++;
                            changeListViewLocation("bottom");
                        }
                    }

                } else {
                    i = 0;
                }


            }
        };
        // Each call adds another listener. All of them fire on every layout and share the counter
        // i.
        rl_root.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
        listners.add(onGlobalLayoutListener);

    }

    /*
显示键盘
 */
    public void showKeyBoard(final EditText view) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

    }

    /**
     * Asks for confirmation and then deletes the comment whose id the caller stored in commentID.
     */
    protected void createDialog() {
        DecorationDialog dialog = new DecorationDialog.Builder(this)
                .setDialogType(0)
                .setTitle("提示")
                .setMessage("确定删除？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteComment();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Clears previous selections and inflates the flower layout for "1" or the egg layout for "2".
     * It fills the grid with the labels of the diary's identity from the matching map, marking
     * each label as unselected first. Those label objects are shared with the maps, so clearing
     * isclick also changes the map entries.
     */
    private void ShowDialog(String judgeEggOrFlower, int position) {
        lableIds.clear();
        lableeggIds.clear();
        flowerDialog = new AlertDialog.Builder(this).create();
        flowerDialog.setCanceledOnTouchOutside(true);
        if ("1".equals(judgeEggOrFlower)) {
            view = LayoutInflater.from(this).inflate(R.layout.diaryflower, null);
        } else {
            if ("2".equals(judgeEggOrFlower)) {
                view = LayoutInflater.from(this).inflate(R.layout.diaryegg, null);
            }

        }
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        GridView gv_detail = (GridView) view.findViewById(R.id.gv_detail);
        lablesList.clear();
        if ("1".equals(isflowerrefresh)) {//花
            if (UtilsVar.Flowermap.containsKey(queryList.get(position).getBean().identity)) {
                lablesList.addAll(UtilsVar.Flowermap.get(queryList.get(position).getBean().identity));
                for (int k = 0; k < lablesList.size(); k++) {
                    lablesList.get(k).isclick = false;
                }
                Lableadapter = new FlowerLableAdappter(this, lablesList);
                gv_detail.setAdapter(Lableadapter);
            }

        } else {
            if ("2".equals(isflowerrefresh)) {
                if (UtilsVar.Eggmap.containsKey(queryList.get(position).getBean().identity)) {
                    lablesList.addAll(UtilsVar.Eggmap.get(queryList.get(position).getBean().identity));
                    for (int k = 0; k < lablesList.size(); k++) {
                        lablesList.get(k).isclick = false;
                    }
                    Lableadapter = new FlowerLableAdappter(this, lablesList);
                    gv_detail.setAdapter(Lableadapter);
                }
            }
        }
        lableIds.clear();
        // Starts the joined id string empty so confirm does not append to a previous dialog's ids.
        lablestring = "";
        //选择标签
        gv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(isflowerrefresh)) {
                    if (lablesList.get(position).isclick) {
                        lablesList.get(position).isclick = false;
                        Lableadapter.notifyDataSetChanged();
                        for (int i = 0; i < lableIds.size(); i++) {
                            if (lablesList.get(position).lableid.equals(lableIds.get(i))) {
                                lableIds.remove(i);
                            }
                        }

                    } else {
                        lablesList.get(position).isclick = true;
                        Lableadapter.notifyDataSetChanged();
                        lableIds.add(lablesList.get(position).lableid);
                    }
                } else {
                    if (lablesList.get(position).isclick) {
                        lablesList.get(position).isclick = false;
                        Lableadapter.notifyDataSetChanged();
                        for (int i = 0; i < lableeggIds.size(); i++) {
                            if (lablesList.get(position).lableid.equals(lableeggIds.get(i))) {
                                lableeggIds.remove(i);
                            }
                        }

                    } else {
                        lablesList.get(position).isclick = true;
                        Lableadapter.notifyDataSetChanged();
                        lableeggIds.add(lablesList.get(position).lableid);
                    }
                }

            }
        });
        // Joins the selected ids and drops the trailing comma: ids "3" and "7" give "3,7," and
        // then "3,7". With nothing selected lablestring stays "" and the request is still sent.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(isflowerrefresh)) {
                    for (int j = 0; j < lableIds.size(); j++) {
                        lablestring = lablestring + lableIds.get(j) + ",";
                    }
                    if (!StringUtils.isNullOrEmpty(lablestring)) {
                        if (lablestring.length() > 0) {
                            lablestring = lablestring.substring(0, lablestring.length() - 1);
                        }
                    }
                } else {
                    for (int j = 0; j < lableeggIds.size(); j++) {
                        lablestring = lablestring + lableeggIds.get(j) + ",";
                    }
                    if (!StringUtils.isNullOrEmpty(lablestring)) {
                        if (lablestring.length() > 0) {
                            lablestring = lablestring.substring(0, lablestring.length() - 1);
                        }
                    }
                }
                sendFlower();
                flowerDialog.dismiss();
            }
        });
        // Cancel restores the diary's previous isfreshflowers. Closing the dialog by touching
        // outside it dismisses without running this.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryList.get(positi).getBean().isfreshflowers = prefreshflower;
                flowerDialog.dismiss();
            }
        });
        // The content is set after show(), because AlertDialog installs its own content when it is
        // first shown and would replace a view set earlier.
        flowerDialog.show();
        flowerDialog.setContentView(view);
    }

    /**
     * Takes y as the input bar's screen top minus the list's screen top, then places row
     * scrooltoposition+1 y pixels from the list top. That leaves the target row ending just above
     * the bar. For example, a list top of 200 and a bar top of 1100 give an offset of 900.
     */
    public void changeListViewLocation(String from) {
        UtilsLog.e("softkey", "come in listview method");
        int[] location = new int[2];
        diarys_recyclerview.getLocationOnScreen(location);
        int listLocation = location[1];
        int[] location1 = new int[2];
        rl_comment.getLocationOnScreen(location1);
        int keyBoardLocation = location1[1];
        int y = keyBoardLocation - listLocation;
        try {
            linearLayoutManager.scrollToPositionWithOffset(scrooltoposition + 1, y);
            UtilsLog.i("ccccc", "7");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Switches the send button to the cancel label when the field is empty and to the send label
     * otherwise. It caps comments at 200 characters: pasting 250 keeps the first 200 and shows a
     * toast, and the deletion fires the watcher again without looping because the length is then
     * 200.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (StringUtils.isNullOrEmpty(s.toString())) {
                tv_send.setText("取消");
            } else {
                tv_send.setText("发送");

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 200) {
                toast("请输入少于200字的评论哦", 0);
                s.delete(200, s.length());
            }
        }
    };
}
