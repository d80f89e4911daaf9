/*
 * Shows one follow-up record's header (stage, time, text, up to six photos) above a paged list of
 * its comments, and lets a logged-in user post, reply to or delete comments. initViews builds the
 * screen and calls getData, which sends a header request and a list request through the presenter.
 * The presenter answers through the callback methods, which parse the XML reply and update the
 * header views, listData and the adapter. Item clicks and input-box taps set CommentType,
 * mPosition and myCommentId. The send button and the delete button read these fields to build
 * their requests, and flags block a second request while one is pending.
 */
package com.solvivo.decoration.app.mvp.diary.comment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.comment.adapter.DecorationDiaryListMyGridViewAdapter;
import com.solvivo.decoration.app.mvp.diary.comment.adapter.DiaryCommentAdapter;
import com.solvivo.decoration.app.mvp.diary.comment.entity.CommentInterface;
import com.solvivo.decoration.app.mvp.diary.comment.entity.DocumentaryCommentList;
import com.solvivo.decoration.app.mvp.diary.comment.entity.DocumentaryReviewList;
import com.solvivo.decoration.app.mvp.diary.comment.entity.HomeJiLuBeen;
import com.solvivo.decoration.app.mvp.diary.comment.entity.ReplyToSuccessBeen;
import com.solvivo.decoration.app.mvp.diary.comment.presenter.DiaryCommentPresenter;
import com.solvivo.decoration.app.mvp.diary.comment.presenter.DiaryCommentPresenterImpl;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.KeyboardWatcher;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself for clicks, list item taps, pull-to-refresh, load-more, the text-limit toast
 * and the presenter callbacks, so all state is kept in the fields below.
 */
public class HomeDocumentaryReviewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcherListener.TextWatchToast, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, DiaryCommentListener {
    private AutoListView myList;
    private View headerView;
    // 全局View
    private View interface_veil_background;
    /**
     * rl_input_answer holds the editable box and is shown while the keyboard is open;
     * rl_input_answer2 holds the tappable box shown while it is closed.
     */
    private RelativeLayout rl_input_answer, rl_input_answer2, cancelLayout;
    private EditText et_input_answer, et_input_answer2;
    private Button btn_answer, mybtn_refresh;
    private InputMethodManager SoftKeyboard;
    private TextView cancelComment, cancel;

    private String parentNodeID;// 节点Id
    private String documentaryFollowUpId;// 跟进记录Id
    /**
     * Replaced by the user list of each header reply; getNewType searches it by identity type.
     */
    private ArrayList<DocumentaryReviewList> beenList = new ArrayList<DocumentaryReviewList>();
    private HomeJiLuBeen outBeen;
    private View background2;
    // 头部的控件
    private TextView StageName, constructionStage, headerTime, headerText, PositionName;
    private MyGridView headerPhoto;
    private String[] pics;
    /**
     * Read from the "number" extra and sent back unchanged in every count-update broadcast.
     */
    private int myNumber;
    private LinearLayout noDataActity;
    /**
     * isRefreshing and isLoadingMore tell callbackCommentListData whether to replace or append
     * rows; onComplete clears both after every list reply.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Sent as PageSize; callbackCommentListData also compares each result against a literal 50, so
     * the two values must change together.
     */
    private int pagesize = 50;
    private int page = 1;
    private ArrayList<DocumentaryCommentList> listData = new ArrayList<DocumentaryCommentList>();
    private DiaryCommentAdapter adapter;
    private DiaryCommentPresenter mPresenter;
    /**
     * Index into listData of the tapped comment, used for the reply scroll position, the reply IDs
     * and the row removed after a delete.
     */
    private int mPosition;
    private String mContent;
    /**
     * "000" blocks sending, "111" is set by tapping the lower input box, "333" by tapping another
     * user's comment, and "222" adds service-user fields to the send request.
     */
    private String CommentType = "000";
    private final int LOGIN_IDENTIFYING_CODE = 200;
    private String newUserSouFunid = "", newUseridentityType = "";
    /**
     * Id of the user's own tapped comment; deleteComment sends it as ID.
     */
    private String myCommentId = "";
    /**
     * Counts deletes that succeeded since the last pull-to-refresh and is sent as DelNumber with
     * each list request.
     */
    private int DeleteNumber = 0;
    /**
     * Each flag stays true while its request or delayed message is pending, so repeated taps start
     * nothing new.
     */
    private boolean isOnclDele = false;
    private boolean isSendMess = false;
    private boolean isFASONG = false;
    /**
     * False when the last list reply returned fewer than 50 rows or none, which means the end of
     * the list is loaded and a posted comment can be appended locally.
     */
    private boolean isSize50 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.home_documentary_review, 3);
        setPageId("page1038");
        // The presenter receives this activity as the listener for the callbacks below.
        mPresenter = new DiaryCommentPresenterImpl(this);

        // initViews must run first because setOnclickListener attaches listeners to views found
        // there; initViews also starts the first fetch.
        initViews();
        setOnclickListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 页面暂停时隐藏软键盘
    @Override
    protected void onPause() {
        super.onPause();
        // SoftKeyboard is set in initViews, and the check keeps this from failing if that never
        // ran.
        if (SoftKeyboard != null) {
            SoftKeyboard.hideSoftInputFromWindow(et_input_answer.getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If the extras are missing, both ids stay null and myNumber stays 0, and those values are
     * sent as they are.
     */
    private void getIntentDatas() {
        if (getIntent() != null) {
            Bundle bundle = new Bundle();
            bundle = getIntent().getExtras();
            if (bundle != null) {
                parentNodeID = bundle.getString("parentNodeID");
                documentaryFollowUpId = bundle.getString("nodeID");
                myNumber = bundle.getInt("number");
            }
        }
    }

    private void initViews() {
        setHeaderBar("所有评论");
        getIntentDatas();
        myList = (AutoListView) findViewById(R.id.myList);
        myList.setDivider(null);
        // Tells the list how many rows make a full page, so it can decide whether more can be
        // loaded.
        myList.setPageSize(pagesize);
        page = 1;
        // Keyboard show and hide events swap the two input bars, so the bar also changes when the
        // system closes the keyboard.
        final KeyboardWatcher keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
                                        public void onKeyboardShown(int keyboardSize) {
                                            rl_input_answer2.setVisibility(View.GONE);
                                            rl_input_answer.setVisibility(View.VISIBLE);
                                            interface_veil_background.setVisibility(View.VISIBLE);
                                            et_input_answer.setFocusable(true);
                                            et_input_answer.setFocusableInTouchMode(true);
                                            et_input_answer.requestFocus();
                                            // Runs after the bar is visible, because
                                            // setSelectionFromTop measures the bar's position on
                                            // screen.
                                            setSelectionFromTop();

                                        }

                                        public void onKeyboardClosed() {
                                            rl_input_answer.setVisibility(View.GONE);
                                            rl_input_answer2.setVisibility(View.VISIBLE);
                                            interface_veil_background.setVisibility(View.GONE);
                                            et_input_answer.setFocusableInTouchMode(false);
                                            et_input_answer.clearFocus();

                                        }
                                    }

        );
        // getHeadView must run after this inflate, because it looks up the header fields inside
        // headerView.
        headerView = LayoutInflater.from(this).inflate(R.layout.documentary_rview_header, null);
        getHeadView();
        myList.addHeaderView(headerView);
        adapter = new DiaryCommentAdapter();
        interface_veil_background = findViewById(R.id.interface_veil_background);
        rl_input_answer = (RelativeLayout) findViewById(R.id.rl_input_answer);
        et_input_answer = (EditText) findViewById(R.id.et_input_answer);
        btn_answer = (Button) findViewById(R.id.btn_answer);
        SoftKeyboard = (InputMethodManager) et_input_answer.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        rl_input_answer2 = (RelativeLayout) findViewById(R.id.rl_input_answer2);
        et_input_answer2 = (EditText) findViewById(R.id.et_input_answer2);
        interface_veil_background.setVisibility(View.GONE);
        background2 = findViewById(R.id.background2);
        background2.setVisibility(View.GONE);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancelLayout);
        cancelComment = (TextView) findViewById(R.id.cancelComment);
        cancel = (TextView) findViewById(R.id.cancel);
        cancelLayout.setVisibility(View.GONE);
        noDataActity = (LinearLayout) findViewById(R.id.noDataActity);
        noDataActity.setVisibility(View.GONE);
        mybtn_refresh = (Button) findViewById(R.id.mybtn_refresh);

        // The adapter shares the listData instance, so the adds and removes below show up after
        // notifyDataSetChanged.
        adapter.setData(mContext, listData);
        myList.setAdapter(adapter);
        isRefreshing = false;
        isLoadingMore = false;
        getData();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSelectionFromTop() {
        int headViewCount = myList.getHeaderViewsCount();
        int[] viewLocation = new int[2];
        myList.getLocationOnScreen(viewLocation);
        int[] etInputLocation = new int[2];
        rl_input_answer.getLocationOnScreen(etInputLocation);
        int mmTop = etInputLocation[1] - viewLocation[1];
        if ("333".equals(CommentType)) {
            // When the tapped comment is the last row, there is no following row to position, so
            // an empty footer is added once to act as that row.
            if (mPosition == (listData.size() - 1) && myList.getFooterViewsCount() < 1) {
                View v = new View(mContext);
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                myList.addFooterView(v);
            }
            myList.setSelectionFromTop((mPosition + headViewCount + 1), mmTop);
        } else if ("222".equals(CommentType)) {
            // With no comments there is no row after the headers, so a single empty footer
            // provides one.
            if (listData.size() == 0 && myList.getFooterViewsCount() < 1) {
                View v = new View(mContext);
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                myList.addFooterView(v);
            }
            myList.setSelectionFromTop(headViewCount, mmTop);
        }
    }

    /**
     * Keeps the usersoufunid and useridentitytype of the first user in beenList whose type
     * matches; for example, type 2 matches "2". If nothing matches, the previous values stay.
     */
    public void getNewType(int type) {
        if (beenList != null) {
            for (int i = 0; i < beenList.size(); i++) {
                DocumentaryReviewList bean = beenList.get(i);
                if (String.valueOf(type).equals(bean.useridentitytype)) {
                    newUserSouFunid = bean.usersoufunid;
                    newUseridentityType = bean.useridentitytype;
                    return;
                }
            }
        }
    }

    private void setOnclickListener() {
        interface_veil_background.setOnClickListener(this);
        myList.setOnItemClickListener(this);
        myList.setOnRefreshListener(this);
        myList.setOnLoadListener(this);
        // Limits the editable box to 100 characters and calls setWatchToast when the limit is hit.
        TextWatcherListener textWatcher = new TextWatcherListener(et_input_answer, null, 100);
        textWatcher.setTextWatchToast(this);
        et_input_answer.addTextChangedListener(textWatcher);
        btn_answer.setOnClickListener(this);
        background2.setOnClickListener(this);
        cancelComment.setOnClickListener(this);
        cancel.setOnClickListener(this);
        et_input_answer2.setOnClickListener(this);
        mybtn_refresh.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel:
                background2.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                break;
            case R.id.mybtn_refresh:
                getData();
                break;
            case R.id.btn_answer:
                // isFASONG stays true until callbackCommitComment runs, so a second tap cannot
                // send a duplicate.
                if (isFASONG == false) {
                    mContent = et_input_answer.getText().toString();
                    // Nothing is sent while CommentType is still "000"; the toast appears only for
                    // empty text.
                    if (StringUtils.isNullOrEmpty(mContent) || "000".equals(CommentType)) {
                        if (StringUtils.isNullOrEmpty(mContent)) {
                            toast("请输入评论内容", 2000);
                        }
                    } else {
                        isFASONG = true;
                        commentInterface();
                    }
                }
                break;
            case R.id.interface_veil_background:
                hideKeyboard();
                break;
            case R.id.et_input_answer2:
                Analytics.trackEvent(UtilsLog.GA + "家纪录片节点评论详情页", "点击", "评论输入框");
                // If the user is not logged in, isLogin has already scheduled the login screen, so
                // the keyboard is not opened.
                boolean mIsLogin = isLogin();
                if (mIsLogin) {
                    CommentType = "111";
                    et_input_answer.setHint("  来说点什么吧~");
                    displayKeyboard();
                }
                break;
            case R.id.cancelComment:
                // Skipped while a delete is pending between preCommentDelete and
                // deleteCommentSuccess.
                if (!isOnclDele) {
                    deleteComment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Analytics.trackEvent(UtilsLog.GA + "家纪录片节点评论详情页", "点击", "单条评论");
        boolean mIslogin = isLogin();
        if (mIslogin) {
            // Subtracts 2 from the list position to get the listData index; for example, position
            // 5 becomes index 3. Positions 0 and 1 give negative values and are ignored.
            mPosition = position - 2;
            if (mPosition >= 0) {
                // Matches the logged-in user id against the comment's soufunid.
                if (mApp.getUser_2().userid.equals(listData.get(mPosition).soufunid)) {
                    background2.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.VISIBLE);
                    myCommentId = listData.get(mPosition).id;
                } else {
                    CommentType = "333";
                    et_input_answer.setHint("回复" + listData.get(mPosition).title);
                    displayKeyboard();
                }
            }
        }
    }

    @Override
    public Void setWatchToast() {
        toast("每次回复最多可输入100字");
        return null;
    }

    public void getHeadView() {
        StageName = (TextView) headerView.findViewById(R.id.StageName);
        constructionStage = (TextView) headerView.findViewById(R.id.constructionStage);
        headerTime = (TextView) headerView.findViewById(R.id.headerTime);
        headerText = (TextView) headerView.findViewById(R.id.headerText);
        PositionName = (TextView) headerView.findViewById(R.id.PositionName);
        headerPhoto = (MyGridView) headerView.findViewById(R.id.headerPhoto);
    }

    /**
     * Fills the header from outBeen, so it runs only after a successful header reply.
     */
    public void setHeadData() {
        StageName.setText(outBeen.nodestagename.toString());
        constructionStage.setText(outBeen.nodename.toString());
        headerTime.setText(outBeen.orderfollowtime.toString());
        headerText.setText(outBeen.documentarycontent.toString());
        PositionName.setText(outBeen.serveridentityname + outBeen.serverrealname);
        pics = StringUtils.getNewImgUrl(outBeen.imgs);
        if (null != pics && pics.length > 0) {
            headerPhoto.setVisibility(View.VISIBLE);
            // Six or fewer photos are shown as they are. With more, for example nine, the grid
            // gets the first six plus the full array of nine.
            if (pics.length <= 6) {
                headerPhoto.setAdapter(new DecorationDiaryListMyGridViewAdapter(pics, mContext));
            } else if (pics.length > 6) {
                String[] strings1 = new String[6];
                for (int i = 0; i < 6; i++) {
                    strings1[i] = pics[i];
                }
                headerPhoto.setAdapter(new DecorationDiaryListMyGridViewAdapter(strings1, pics, false, mContext));
            }
        } else {
            headerPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleOnClickProgress() {
        getData();
    }

    /**
     * Each full load runs both requests, and their replies arrive through separate callbacks.
     */
    private void getData() {
        getHeaderData();
        getCommentListViewData();
    }

    /**
     * Asks for up to 2000 entries on page 1, so the header reply is never paged.
     */
    private void getHeaderData() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("DocumentaryFollowUpId", documentaryFollowUpId);
        map.put("PageSize", "2000");
        map.put("pageindex", "1");
        map.put("version", "v2.8.0");
        map.put("messagename", "Gethandler_GetDocumentaryComments");
        map.put("Method", "GetDocumentaryComments");
        mPresenter.getCommentHeaderData(map);
    }

    @Override
    public void onProgress() {
        if (!isRefreshing) {
            onPreExecuteProgress();
        }
        noDataActity.setVisibility(View.GONE);
    }

    @Override
    public void deleteCommentSuccess(String info) {
        try {
            ReplyToSuccessBeen result = info == null ? null : XmlParserManager.getBean(info, ReplyToSuccessBeen.class);
            isOnclDele = false;
            if (result != null) {
                if ("1".equals(result.issuccess)) {
                    Intent myIntent = new Intent();
                    myIntent.setAction("COMMENTNUmBERUPDET");
                    myIntent.putExtra("DeleteOrAdd", "-1");
                    myIntent.putExtra("number", myNumber);
                    sendBroadcast(myIntent);
                    DeleteNumber++;
                    background2.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                    // mPosition still holds the index set when the user tapped their own comment,
                    // since the delete panel blocks other taps until it closes.
                    listData.remove(mPosition);
                    adapter.notifyDataSetChanged();
                } else {
                    if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                        toast(result.errormessage);
                    } else {
                        toast("对不起，你删除失败", 2000);
                    }
                }
            } else {
                toast(mContext.getResources().getString(R.string.net_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page index and size come from the fields, so onRefresh and onLoad change them before calling
     * this.
     */
    private void getCommentListViewData() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("messagename", "Gethandler_DocumentaryCommentList");
        map.put("Method", "DocumentaryCommentList");
        map.put("FollowupID", documentaryFollowUpId);
        map.put("DocumentaryID", parentNodeID);
        map.put("DelNumber", String.valueOf(DeleteNumber));
        map.put("PageSize", String.valueOf(pagesize));
        map.put("PageIndex", String.valueOf(page));
        map.put("version", "v3.0.0");
        mPresenter.getCommentListViewData(map);
    }

    @Override
    public void callbackCommentHeaderData(String info) {
        Query<DocumentaryReviewList> result = info == null ? null : XmlParserManager.getQuery(info, DocumentaryReviewList.class, "serviceuser", HomeJiLuBeen.class, "root");
        if (result != null) {
            onPostExecuteProgress();
            outBeen = (HomeJiLuBeen) result.getBean();
            beenList = result.getList();
            if (outBeen != null && "1".equals(outBeen.issuccess)) {
                // 正常返回处理
                setHeadData();
            } else {// 没有数据或数据异常
                noDataActity.setVisibility(View.VISIBLE);
                if (outBeen != null && outBeen.errormessage != null) {
                    toast(outBeen.errormessage);
                } else {
                    toast(mContext.getResources().getString(R.string.net_error));
                }
            }
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
            onExecuteProgressError();
        }
    }

    @Override
    public void callbackCommentListData(String info) {
        Query<DocumentaryCommentList> result = info == null ? null : XmlParserManager.getQuery(info, DocumentaryCommentList.class, "comment", ReplyToSuccessBeen.class, "root");
        if (result != null) {
            ArrayList<DocumentaryCommentList> resultList = result.getList();
            if (null != resultList && resultList.size() > 0) {
                if (isLoadingMore) {
                    myList.onLoadComplete();
                    listData.addAll(resultList);
                    adapter.notifyDataSetChanged();
                } else if (isRefreshing) {
                    myList.onRefreshComplete();
                    listData.clear();
                    listData.addAll(resultList);
                    adapter.notifyDataSetChanged();
                } else {
                    listData.clear();
                    listData.addAll(resultList);
                    adapter.notifyDataSetChanged();
                }
                myList.setResultSize(resultList.size());
                // A page with fewer than 50 rows marks the end of the data, which enables local
                // appends in callbackCommitComment.
                if (resultList.size() < 50) {
                    isSize50 = false;
                } else {
                    isSize50 = true;
                }
            } else {// 有返回，但列表为空
                isSize50 = false;
                if (isLoadingMore) {
                    myList.setResultSize(0);
                    myList.onLoadComplete();
                    toast("已经到最后了");
                    // Undoes onLoad's increment, so the next load asks for the same page again;
                    // for example, an empty page 3 sets page back to 2.
                    page--;
                }
            }
        } else {
            myList.onLoadComplete();
        }
        // Runs on every path, so the refresh and load flags never stay set after a reply.
        onComplete();
        myList.onComplete();
    }

    @Override
    public void callbackCommitComment(String info) {
        try {
            CommentInterface result = info == null ? null : XmlParserManager.getBean(info, CommentInterface.class);
            isFASONG = false;
            hideKeyboard();
            if (result != null) {
                if ("1".equals(result.issuccess)) {
                    // When more pages may exist on the server, the new comment is not added,
                    // because it would land out of order among rows not yet loaded.
                    if (!isSize50) {
                        DocumentaryCommentList newListData = new DocumentaryCommentList();
                        newListData.id = result.id;
                        newListData.commentid = result.commentid;
                        newListData.soufunid = mApp.getUser_2().userid;
                        newListData.title = result.title;
                        newListData.titlereply = result.titlereply;
                        newListData.commentcontent = mContent;
                        newListData.createtime = result.createtimestyle2;
                        newListData.iscurrent = "1";
                        newListData.identity = result.identity;
                        newListData.commenttype = result.commenttype;
                        newListData.beaskorreply = result.beaskorreply;
                        newListData.betruename = result.betruename;
                        listData.add(newListData);
                        adapter.notifyDataSetChanged();
                    }
                    toast("发送成功", 2000);
                    // Resets to "000", so the next send needs a new tap on the input box or a
                    // comment.
                    CommentType = "000";
                    et_input_answer.setText("");

                    Intent myIntent = new Intent();
                    myIntent.setAction("COMMENTNUmBERUPDET");
                    myIntent.putExtra("DeleteOrAdd", "1");
                    myIntent.putExtra("number", myNumber);
                    sendBroadcast(myIntent);
                } else {
                    if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                        toast(result.errormessage);
                    } else {
                        toast("发送失败", 2000);
                    }
                }
            } else {
                toast(mContext.getResources().getString(R.string.net_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preCommentDelete() {
        isOnclDele = true;
    }

    // 清空加载更多及刷新标识
    private void onComplete() {
        if (isRefreshing)
            isRefreshing = false;
        if (isLoadingMore)
            isLoadingMore = false;
    }

    // 显示全屏,背景
    public void displayKeyboard() {
        interface_veil_background.setVisibility(View.VISIBLE);
        rl_input_answer2.setVisibility(View.GONE);
        rl_input_answer.setVisibility(View.VISIBLE);
        et_input_answer.setFocusable(true);
        et_input_answer.setFocusableInTouchMode(true);
        et_input_answer.requestFocus();
        SoftKeyboard.showSoftInput(et_input_answer, InputMethodManager.SHOW_FORCED);
    }

    // 关闭全屏，背景
    public void hideKeyboard() {
        interface_veil_background.setVisibility(View.GONE);
        SoftKeyboard.hideSoftInputFromWindow(et_input_answer.getWindowToken(), 0);
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        DeleteNumber = 0;
        page = 1;
        getData();
    }

    @Override
    public void onLoad() {
        // Increments the page before requesting it; callbackCommentListData undoes this when the
        // page comes back empty.
        page++;
        isLoadingMore = true;
        getCommentListViewData();
    }

    /**
     * Builds the send request from mContent and CommentType. "333" adds the tapped comment's ID
     * and CommentID, and "222" adds the service user picked by getNewType.
     */
    private void commentInterface() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        // Nickname is sent only when non-empty, while SolvivoName is always sent.
        if (!StringUtils.isNullOrEmpty(mApp.getUser_2().nickname)) {
            map.put("Nickname", mApp.getUser_2().nickname);
        }
        map.put("SolvivoName", mApp.getUser_2().username);
        map.put("DocumentaryID", parentNodeID);
        map.put("FollowUpID", documentaryFollowUpId);
        // mPosition is read here, so it must still point at the row chosen in onItemClick.
        if ("333".equals(CommentType)) {
            DocumentaryCommentList mmData = listData.get(mPosition);
            if (mmData != null) {
                map.put("ID", mmData.id);
                map.put("CommentID", mmData.commentid);
            }
        }
        if ("222".equals(CommentType)) {
            map.put("ServiceSolvivoID", newUserSouFunid);
            map.put("ServiceIdentity", newUseridentityType);
        }
        map.put("Content", mContent);
        map.put("version", "v3.0.0");
        map.put("messagename", "Gethandler_DocumentaryComment");
        map.put("Method", "DocumentaryComment");
        mPresenter.commitComment(map);
    }

    /**
     * Message 333 opens the login screen with request code 200 and clears isSendMess, so a later
     * tap can schedule it again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    Intent intent = ApartmentStyle.jumpLogin(mContext, 0);
                    startActivityForResultAndAnima(intent, 200);
                    isSendMess = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * When no user is stored, shows a toast and opens login 2 seconds later; isSendMess keeps
     * repeated taps in that window from queuing more messages.
     */
    private boolean isLogin() {
        boolean islogin = true;
        if (mApp.getUser_2() == null) {
            if (!isSendMess) {
                isSendMess = true;
                handler.sendEmptyMessageDelayed(333, 2000);
                toast("你还没有登录呢", 2000);
            }
            islogin = false;
        }
        return islogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * myCommentId is set only by tapping the user's own comment, which is also what opens this
     * delete panel.
     */
    private void deleteComment() {
        HashMap<String, String> map = new HashMap<String, String>();
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("messagename", "Gethandler_DocumentaryCommentDel");
        map.put("Method", "DocumentaryCommentDel");
        map.put("ID", myCommentId);
        map.put("version", "v3.0.0");
        mPresenter.deleteComment(map);
    }

    /**
     * Shows the same empty-content toast as the send button.
     */
    public void oncliToast(View v) {
        toast("请输入评论内容", 2000);
    }
}
