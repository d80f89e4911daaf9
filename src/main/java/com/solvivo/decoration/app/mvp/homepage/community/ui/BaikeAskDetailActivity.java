/*
 * Shows one question with its description, tags, best answer and a paged list of answers, and lets
 * the user like the best answer, accept an answer and post a new one. onCreate reads the question
 * id and display hints from the Intent, builds the header and listeners, then refresh(false)
 * resets paging and asks the presenter for page 1. The presenter reports back through the Result*
 * callbacks: the first page fills the header and builds the adapter, and every non-empty page
 * appends to ansList. refresh, the load-more listener and the detail callback share the paging
 * state mCurrentPage and firstInflag. Like, accept and submit each build a parameter map signed
 * with an MD5 vcode and pass it to the presenter; a successful accept or submit reloads from page
 * 1.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.BaikeAnswerAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.AnswerDetailIfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailBean;
import com.solvivo.decoration.app.mvp.homepage.community.model.AskDetailInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.BestAnswerInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.DianZanBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.SetAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.model.TJAnswerBackInfo;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.BaikeAskDetailActivityPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.community.view.BaikeAskDetailActivityView;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.IntentUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.TimeUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;
import com.solvivo.decoration.app.view.CircularImage;
import com.solvivo.decoration.app.view.MultiTextViewForBaike;
import com.solvivo.decoration.app.view.SolvivoTextView;
import com.solvivo.decoration.app.view.dialog.SolvivoDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 问答详情页：问题描述、标签、最佳答案、回答列表
 */
public class BaikeAskDetailActivity extends BaseActivity implements BaikeAskDetailActivityView {

    /**
     * Read from the "type" extra (default 0) and only echoed back in the broadcasts sent after an
     * answer is posted.
     */
    private int type = 0;
    /**
     * Answers gathered across all loaded pages; cleared only when a fresh page-1 load rebuilds the
     * adapter, and handed to the adapter through update after each non-empty page.
     */
    List<AnswerDetailIfo> ansList = new ArrayList<AnswerDetailIfo>();

    String askuserid;
    /**
     * Set true when the logged-in user's id equals the asker's id; combined with SFcaina to
     * compute MySfCaina.
     */
    boolean isSelf = false;
    /**
     * Set true once a response contains a best answer; this class never sets it back to false.
     */
    boolean SFcaina = false;
    /**
     * False only when the viewer is the asker and no best answer exists yet; the value is passed
     * to the adapter on creation and on each update.
     */
    boolean MySfCaina = false;
    boolean isShow = false;
    /**
     * Number of the next page to request: refresh resets it to 1, and each non-empty answer page
     * increments it.
     */
    protected int mCurrentPage = 1;
    /**
     * True until a page-1 response fills the header and creates the adapter; while it is false,
     * later responses skip the header block and only append answers.
     */
    private boolean firstInflag = true;

    /**
     * Either "heatProblem" or "newProblem" picks which broadcast action announces a new answer;
     * other values are handled in ResultSubmitAnswerSuccess.
     */
    private String name = "";
    View.OnClickListener onclicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            handleOnClickMoreView();
        }
    };

    private Dialog dialog;
    private View headView;
    TextView tv_header;
    RelativeLayout rl_best_answer;
    RelativeLayout rl_tag;
    MultiTextViewForBaike muti_tag;
    CircularImage ci_best_touxiang;
    ImageView iv_best_dianzan;
    ImageView iv_desc_more;
    RelativeLayout rl_more;
    TextView tv_best_answer_content;
    TextView tv_best_answer_time;
    TextView tv_best_user_name;
    TextView tv_best_dianzan_account;
    TextView tv_question_time;
    TextView tv_question_des;
    TextView tv_more;
    SolvivoTextView tv_more_detail;
    LinearLayout ll_best_dianzan;
    TextView tv_answer_account;
    TextView tv_tishi;
    View line_bel_ques, line_best_abo, line_best_belo, line_list_abv, line_input_abv;
    Button btn_answer;
    EditText et_input_answer;
    RelativeLayout rl_input_answer;
    RelativeLayout wholeview;
    /**
     * Position string from the Intent, sent back unchanged in the answer broadcasts.
     */
    private String mposition = "";

    /**
     * Reused and overwritten field by field each time the share button is pressed.
     */
    private ShareInfo shareinfo = new ShareInfo();

    AutoListView lvAnswer;
    BaikeAnswerAdapter answerAdapter;

    private String answerCount;
    private String allCount;
    private String classid;
    private String askTitle;
    private String questionDes;
    /**
     * When "yes", the keyboard opens on the answer field after every successful detail load.
     */
    private String isFast;
    Boolean isclean;
    private boolean page = false;
    private SolvivoShare mShare;

    Boolean isCaiNa = false;

    /**
     * Null until the first page-1 response arrives; handleHeaderEvent reads its fields, so sharing
     * depends on that load having finished.
     */
    private AskDetailInfo askDetailInfo = null;
    /**
     * Stays -1 when the "State" extra is missing or not a number, because the parse failure is
     * caught.
     */
    private int State = -1;
    /**
     * Stores whether the latest detail request came from refresh(true), so
     * ResultGetAskInformationStart can skip the progress overlay for quiet reloads.
     */
    private boolean isrefresh;
    /**
     * Id of the best answer, filled from the detail response; DianZanTask sends it and also hashes
     * it into the vcode.
     */
    private String bestId;
    private String bestZan;
    private String id;
    private String bestUserId;
    /**
     * True means the user has already liked the best answer, either because IsDingCai was "1" or
     * because a like succeeded; the like click then only shows a toast.
     */
    private Boolean isCanZan = false;
    private String isDingCai;
    private BaikeAskDetailActivityPresenterImpl baikeAskDetailActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the page view before the layout is set, so it is recorded even if loading fails
        // later.
        Analytics.showPageView(UtilsLog.GA + "列表-问答详情页");

        setView(R.layout.baikeaskdetailactivity_layout, 3);
        setPageId("page1020");
        // The question id is sent as the id or askid of every request and is hashed into the
        // accept and submit vcodes.
        id = getIntent().getStringExtra("id");
        isFast = getIntent().getStringExtra("isFast");
        mposition = getIntent().getStringExtra("position");
        name = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", 0);
        // A XuanShang value of "0" or a missing value gives the plain hint; any other value gives
        // the reward hint, and either applies only to logged-in users.
        String XuanShang = getIntent().getStringExtra("XuanShang");
        // Must run before the hint code below, because et_input_answer is looked up here.
        initViews();

        // The isLoading field records the login state at creation and is later given to the
        // adapter; logged-out users see a hint asking them to log in.
        User info = SolvivoApp.getSelf().getUser_2();
        if (info != null) {
            isLoading = true;
        } else {
            isLoading = false;
            et_input_answer.setHint(" 请先登录再回答问题");
        }
        if (info != null) {
            if (XuanShang != null) {
                if (XuanShang.equals("0")) {
                    et_input_answer.setHint("快用您的才华去普渡众生吧");
                } else {
                    et_input_answer.setHint("回答被采纳，会获得相应的悬赏积分哟~");
                }
            } else {
                et_input_answer.setHint("快用您的才华去普渡众生吧");
            }
        }
        // Starts the page-1 request; passing false lets ResultGetAskInformationStart show the
        // progress overlay.
        refresh(false);
        registerListener();


        keywordsSet(wholeview, rl_input_answer);
        // An extra value of 1 broadcasts "closeXiangQing" so another screen listening for it can
        // react.
        int closeXiangQing = getIntent().getIntExtra("closeXiangQing", 0);
        if (closeXiangQing == 1) {
            sendBroadcast(new Intent("closeXiangQing"));
        }
        // IsRed keeps its default "no" unless a non-empty extra is given; "yes" makes the first
        // page result broadcast "ThisItemHasRead".
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra("isRed"))) {
            IsRed = getIntent().getStringExtra("isRed");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper is started and stopped in onStart and onStop, so its work matches the time
        // the activity is visible.
        CommonDaoHelper.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonDaoHelper.getInstance().stop("1008");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Written only in onCreate, so a login made later through onActivityResult does not change it.
     */
    boolean isLoading = false;

    /**
     * Wires the shared click listener and sets up paging on the answer list.
     */
    private void registerListener() {
        btn_answer.setOnClickListener(listener);
        ll_best_dianzan.setOnClickListener(listener);
        et_input_answer.setOnClickListener(listener);
        ci_best_touxiang.setOnClickListener(listener);
        rl_more.setOnClickListener(listener);
        // Page size 20 matches the "size" value that GetAskInformationTask sends.
        lvAnswer.setPageSize(20);
        lvAnswer.setRefrenshEnable(false);// 设置不能下拉刷新
        // Load-more calls the request with the current mCurrentPage and does not reset it, so
        // answers are appended to ansList.
        lvAnswer.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                GetAskInformationTask(false);
            }
        });
    }

    /**
     * The presenter is created first so that requests made later in onCreate have a target. The
     * header view is inflated on its own and added to the list as a header, so the question and
     * best answer scroll together with the answers.
     */
    private void initViews() {
        baikeAskDetailActivityPresenter = new BaikeAskDetailActivityPresenterImpl(this);

        // A missing extra also ends here, because Integer.parseInt(null) throws
        // NumberFormatException.
        try {
            State = Integer.parseInt(getIntent().getStringExtra("State"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        headView = LayoutInflater.from(mContext).inflate(R.layout.baike_ask_detail_head, null);
        tv_question_des = (TextView) headView.findViewById(R.id.tv_question_des);
        tv_more_detail = (SolvivoTextView) headView.findViewById(R.id.tv_more_detail);
        tv_question_time = (TextView) headView.findViewById(R.id.tv_question_time);
        tv_answer_account = (TextView) headView.findViewById(R.id.tv_answer_account);
        rl_best_answer = (RelativeLayout) headView.findViewById(R.id.rl_best_answer);
        rl_tag = (RelativeLayout) headView.findViewById(R.id.rl_tag);
        // The tag view is created in code and placed inside rl_tag, and the muti_tag field is
        // assigned in the same statement.
        rl_tag.addView(muti_tag = new MultiTextViewForBaike(mContext, null));
        tv_more = (TextView) headView.findViewById(R.id.tv_more);
        rl_more = (RelativeLayout) headView.findViewById(R.id.rl_more);
        iv_desc_more = (ImageView) headView.findViewById(R.id.iv_desc_more);
        tv_best_user_name = (TextView) headView.findViewById(R.id.tv_best_user_name);
        tv_best_answer_content = (TextView) headView.findViewById(R.id.tv_best_answer_content);
        tv_best_answer_time = (TextView) headView.findViewById(R.id.tv_best_answer_time);
        tv_best_dianzan_account = (TextView) headView.findViewById(R.id.tv_best_dianzan_account);
        ci_best_touxiang = (CircularImage) headView.findViewById(R.id.ci_best_touxiang);
        iv_best_dianzan = (ImageView) headView.findViewById(R.id.iv_best_dianzan);
        ll_best_dianzan = (LinearLayout) headView.findViewById(R.id.ll_best_dianzan);
        et_input_answer = (EditText) findViewById(R.id.et_input_answer);
        btn_answer = (Button) findViewById(R.id.btn_answer);
        lvAnswer = (AutoListView) findViewById(R.id.lv_answer_list);
        lvAnswer.setStackFromBottom(false);
        line_bel_ques = headView.findViewById(R.id.line_bel_ques);
        line_best_abo = headView.findViewById(R.id.line_best_abo);
        line_best_belo = headView.findViewById(R.id.line_best_belo);
        line_list_abv = headView.findViewById(R.id.line_list_abv);
        rl_input_answer = (RelativeLayout) findViewById(R.id.rl_input_answer);
        tv_tishi = (TextView) headView.findViewById(R.id.tv_tishi);
        lvAnswer.addHeaderView(headView);
        wholeview = (RelativeLayout) findViewById(R.id.wholeview);
        // Limits the answer to 2000 characters. beforeTextChanged saves the text only while it is
        // within the limit, and onTextChanged puts it back when the limit is passed. For example,
        // 1998 characters plus a 5-character paste gives 2003, so a toast appears, the
        // 1998-character text returns and the cursor moves to its end.
        et_input_answer.addTextChangedListener(new TextWatcher() {
            String before_s = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 2000) {
                    Utils.toast(mContext, "回答内容不能大于2000个字");
                    // The restored text is at most 2000 characters, so the watcher fires again
                    // without reaching this branch, and the call cannot loop.
                    et_input_answer.setText(before_s);
                    et_input_answer.setSelection(before_s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() <= 2000) {
                    before_s = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void keywordsSet(View view_parent, View view_child) {
    }

    /**
     * One listener for every clickable view, switching on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_more:
                    Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "更多");
                    rl_more.setVisibility(View.GONE);
                    // Passing the view's own line count as the new limit removes the three-line
                    // collapse applied when the content loaded.
                    tv_more_detail.SetLines(tv_more_detail.getLines());
                    break;
                case R.id.ll_best_dianzan:
                    Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "点赞");
                    // Logged-out users go to login; the server's reply codes still handle
                    // duplicate likes that isCanZan misses.
                    if (SolvivoApp.getSelf().getUser_2() == null) {
                        isLoading();
                    } else {
                        if (isCanZan) {
                            toast("已经点过赞");
                        } else {
                            DianZanTask();
                        }
                    }
                    break;
                case R.id.et_input_answer:
                    Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "回答输入框");
                    // Tapping the field only matters for logged-out users, who are sent to login.
                    isLoading();
                    break;
                case R.id.btn_answer:

                    Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "提交回答");

                    // Both checks use trimmed text, so "  abc  " counts as 3 characters and is
                    // rejected as too short.
                    if (StringUtils.isNullOrEmpty(et_input_answer.getText().toString().trim())) {
                        toast("回答不能为空");
                    } else if (et_input_answer.getText().toString().trim().length() < 6) {
                        toast("回答内容不能少于6个字");
                    } else {
                        // The button stays disabled until a submit callback turns it back on,
                        // which blocks duplicate posts while a request is in progress.
                        btn_answer.setEnabled(false);
                        SubmitAnswerTask();
                        onPreExecuteProgress();
                        Utils.hideSoftKeyBoard(BaikeAskDetailActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens login with request code 101 only when no user is logged in; otherwise it does nothing.
     */
    public void isLoading() {
        User info = SolvivoApp.getSelf().getUser_2();
        if (info == null) {
            Utils.hideSoftKeyBoard(BaikeAskDetailActivity.this);
            IntentUtils.loginForResult(mContext, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request code is handled. After a successful login the hint changes and
        // the page reloads quietly, so the next requests carry LoginUserID.
        if (requestCode == 101) {
            Utils.hideSoftKeyBroad(mContext, et_input_answer);
            if (resultCode == RESULT_OK) {
                et_input_answer.setHint(" 在此输入您的回答");
                refresh(true);
            }
        }
    }

    /**
     * 采纳答案的确认框
     */
    SolvivoDialog.Builder builder = new SolvivoDialog.Builder(mContext).setTitle("").setMessage("是否采纳该答案").setPositiveButton("否", new DialogInterface.OnClickListener() {
        // The button set through setPositiveButton is the "no" choice and only closes the dialog;
        // the one set through setNegativeButton is "yes" and starts the accept request.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }).setNegativeButton("是", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            SetBestAnswerTask();
            dialog.dismiss();
        }
    });
    private String IsRed = "no";

    /**
     * Likes the best answer, using bestId and bestUserId stored by the detail callback. The user
     * is read without a null check because the click handler allows this only when a user is
     * logged in. Unlike accept and submit, this map goes through RetrofitManager.buildDESMap
     * before reaching the presenter.
     */
    private void DianZanTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("answerid", bestId);
        map.put("channelusername", "app");
        map.put("channelname", "mobile");
        map.put("vcode", StringUtils.getMD5Str("YOUR_VCODE_SALT" + bestId));
        map.put("askID", id);
        map.put("userid", SolvivoApp.getSelf().getUser_2().userid);
        map.put("answerUserID", bestUserId);
        map.put("source", "6");
        map.put("messagename", "SetAnswerDing");

        baikeAskDetailActivityPresenter.RequestDianZan(RetrofitManager.buildDESMap(map));
    }

    /**
     * Code "100" shows the server's new like count and sets isCanZan. Code "106" only fills the
     * icon, so a later click asks the server again. Codes "105" and "107" show their own messages.
     * An empty code shows nothing, and a null result shows the network error.
     */
    @Override
    public void ResultDianZanSuccess(DianZanBackInfo result) {
        if (result != null) {
            if (!StringUtils.isNullOrEmpty(result.Code)) {
                if ("100".equals(result.Code)) {
                    tv_best_dianzan_account.setText(result.Ding);
                    iv_best_dianzan.setImageResource(R.drawable.zan_yes);
                    toast("点赞成功");
                    isCanZan = true;
                } else if ("106".equals(result.Code)) {
                    toast("已经点过赞");
                    iv_best_dianzan.setImageResource(R.drawable.zan_yes);
                } else if ("105".equals(result.Code)) {
                    toast("不能对自己的回答点赞");
                } else if ("107".equals(result.Code)) {
                    toast("已经点过踩");
                } else {
                    toast("点赞失败");
                }
            }
        } else {
            toast(R.string.net_error);
        }
    }

    @Override
    public void ResultDianZanFailure(String failureStr) {
        toast(R.string.net_error);
    }

    /**
     * answerAdapter.ansid supplies the chosen answer id, and the current user's id goes in as
     * answeruserid. The vcode hashes the question id.
     */
    private void SetBestAnswerTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("askid", id);
        map.put("bestanswerid", answerAdapter.ansid);
        map.put("channelusername", "app");
        map.put("answeruserid", SolvivoApp.getSelf().getUser_2().userid);
        map.put("vcode", StringUtils.getMD5Str("YOUR_VCODE_SALT" + id));
        map.put("source", "6");
        map.put("messagename", "SetBestAnswerForAPP");

        baikeAskDetailActivityPresenter.RequestSetBestAnswer(map);
    }

    /**
     * The code is matched with contains rather than equals. On success, Rich and Exp choose the
     * toast: both "0" shows a plain message, Rich "20" reports a first accept with Exp, and any
     * other value reports Exp. refresh(false) then reloads page 1 with the progress overlay so the
     * new best answer appears.
     */
    @Override
    public void ResultSetBestAnswerSuccess(SetAnswerBackInfo result) {
        if (result != null) {
            System.out.println("Code=" + result.code);
            if (!StringUtils.isNullOrEmpty(result.code)) {
                if (result.code.contains("100")) {
                    if (!StringUtils.isNullOrEmpty(result.Rich) && !StringUtils.isNullOrEmpty(result.Exp)) {
                        if ("0".equals(result.Rich) && "0".equals(result.Exp)) {
                            toast("采纳成功");
                        } else if ("20".equals(result.Rich)) {
                            toast("首次采纳 经验+" + result.Exp);
                        } else {
                            toast("采纳成功 经验+" + result.Exp);
                        }

                    } else {
                        toast("采纳成功");
                    }
                    refresh(false);
                } else {
                    toast("采纳失败");
                }
            }
        } else {
            toast(R.string.net_error);
        }
    }

    @Override
    public void ResultSetBestAnswerFailure(String failureStr) {
        toast(R.string.net_error);
    }

    /**
     * Sends the trimmed answer text. imei becomes an empty string when Apn.imei is empty, so the
     * key is always present in the map.
     */
    private void SubmitAnswerTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("answeruserid", SolvivoApp.getSelf().getUser_2().userid);
        map.put("content", et_input_answer.getText().toString().trim());
        map.put("askid", id);
        map.put("uploadimage", "");
        map.put("channelusername", "app");
        map.put("vcode", StringUtils.getMD5Str("YOUR_VCODE_SALT" + id));
        map.put("source", "6");
        if (!StringUtils.isNullOrEmpty(Apn.imei)) {
            map.put("imei", Apn.imei);
        } else {
            map.put("imei", "");
        }
        map.put("messagename", "SubmitAnswer");
        baikeAskDetailActivityPresenter.RequestSubmitAnswer(map);
    }

    /**
     * On code "100" the list screen is told by broadcast, a toast shows the Exp reward, and
     * refresh(true) reloads page 1 without the overlay. The first-page result then dismisses the
     * progress started at submit.
     */
    @Override
    public void ResultSubmitAnswerSuccess(TJAnswerBackInfo result) {
        if (result != null) {

            if (!StringUtils.isNullOrEmpty(result.code)) {
                if ("100".equals(result.code)) {
                    // 回答成功，发广播通知问题列表
                    if (ansList.size() > 0) {
                        if ("heatProblem".equals(name)) {
                            sendBroadcast(new Intent("acceptsucceed").putExtra("type", type)
                                    .putExtra("position", mposition).putExtra("name", name));
                        } else if ("newProblem".equals(name)) {
                            sendBroadcast(new Intent("acceptsucceed_new").putExtra("type", type)
                                    .putExtra("position", mposition).putExtra("name", name));
                        }

                    } else {
                        if ("heatProblem".equals(name)) {
                            sendBroadcast(new Intent("acceptsucceed").putExtra("type", type)
                                    .putExtra("answer", et_input_answer.getText().toString().trim())
                                    .putExtra("position", mposition).putExtra("name", name));
                        } else {

                            sendBroadcast(new Intent("acceptsucceed_new").putExtra("type", type)
                                    .putExtra("answer", et_input_answer.getText().toString().trim())
                                    .putExtra("position", mposition).putExtra("name", name));
                        }
                    }

                    if (!StringUtils.isNullOrEmpty(result.Rich) && !StringUtils.isNullOrEmpty(result.Exp)) {
                        if ("0".equals(result.Rich) && "0".equals(result.Exp)) {
                            toast("回答成功");
                        } else if ("5".equals(result.Exp)) {
                            toast("首次回答 经验值+" + result.Exp);
                        } else {
                            toast("回答成功 经验值+" + result.Exp);

                        }
                    } else {
                        toast("回答成功");
                    }
                    refresh(true);
                } else {
                    // Failure codes close the progress first, then show a matching message; a code
                    // missing from the chain shows no toast.
                    onPostExecuteProgress();
                    if (result.code.equals("102")) {
                        toast("请先登录");
                    } else if (result.code.equals("103")) {
                        toast("对不起，回答失败。您不能自问自答");
                    } else if (result.code.equals("104")) {
                        toast("对不起，你的账号已经被禁用，您不能再进行回答!");
                    } else if (result.code.equals("105")) {
                        toast("您回答的似乎有点儿频繁，请歇一会儿再试试");
                    } else if (result.code.equals("106")) {
                        toast("您的内容可能有不合法信息，请您修改后再发送");
                    } else if (result.code.equals("107")) {
                        toast("您的内容可能有不合法信息，请您修改后再发送");
                    } else if (result.code.equals("108")) {
                        toast("对不起 回答失败 请稍后重试");
                    } else if (result.code.equals("109")) {
                        toast("按接口返回提示");
                    } else if (result.code.equals("110")) {
                        toast("您已经回答过了");
                    } else if (result.code.equals("112")) {
                        toast("验证码验证失败!");
                    } else if (result.code.equals("114")) {
                        toast("对不起，你的账号注册问答失败，请重新回答!");
                    } else if (result.code.equals("115")) {
                        toast("对不起 回答失败 请稍后重试");
                    } else if (result.code.equals("201")) {
                        toast("您的手机号需要验证，请您通过通行证验证手机号，十分感谢!");
                    } else if (result.code.equals("202")) {
                        toast("对不起 回答失败 请稍后重试");
                    }
                }
                // The input is cleared only here, after the broadcasts above have read its text;
                // clearing it earlier would send an empty answer.
                if ("100".equals(result.code)) {
                    et_input_answer.setText("");
                }
            } else {
                toast(R.string.net_error);
                onPostExecuteProgress();
            }
            UtilsLog.e("我我我我我我", "你你你你你你");
            // Re-enabled for every non-null result, successful or not, ending the lock set on
            // submit.
            btn_answer.setEnabled(true);
        } else {
            btn_answer.setEnabled(true);
            onExecuteProgressError();
        }
    }

    @Override
    public void ResultSubmitAnswerFailure(String failureStr) {
        btn_answer.setEnabled(true);
        onExecuteProgressError();
    }

    /**
     * 请求解题详情结果
     *
     * @param result 第一个是问题，第二个是最佳答案，第三个是回答列表
     */
    @Override
    public void ResultGetAskInformationSuccess(QueryThree<AskDetailInfo, BestAnswerInfo, AnswerDetailIfo> result) {
        if (result != null) {
            if (dialog != null) {
                dialog.dismiss();
            }

            // Only the page-1 response marks the item as read.
            if (IsRed.equals("yes") && mCurrentPage == 1) {
                sendBroadcast(new Intent("ThisItemHasRead"));
            }

            if (result.getBean() != null) {
                AskDetailBean askDetailBean = (AskDetailBean) result.getBean();
                if (!StringUtils.isNullOrEmpty(askDetailBean.Code)) {
                    if ("100".equals(askDetailBean.Code)) {
                        if (result.getFirstList() != null && firstInflag) {
                            // The first entry of the question list is used as the question itself.
                            askDetailInfo = result.getFirstList().get(0);// 问题详情
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.ClassID)) {
                                classid = askDetailInfo.ClassID;
                            }
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.AllCount)) {
                                allCount = askDetailInfo.AllCount;
                            }
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.AnswerCount)) {
                                answerCount = askDetailInfo.AnswerCount;
                            }
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.AskTag)) {
                                rl_tag.setVisibility(View.VISIBLE);
                                // Tags are split on commas and at most three are kept: "a,b,c,d,e"
                                // shows a, b and c. A string made only of commas splits to an
                                // empty array, which the length check skips.
                                String askTag[] = askDetailInfo.AskTag.split(",");
                                System.out.println("askTag+" + askTag);
                                if (askTag.length > 0) {
                                    ArrayList<String> list = new ArrayList<>(Arrays.asList(askTag));// 数组大于3时删除
                                    while (list.size() > 3) {
                                        list.remove(list.size() - 1);// 每次删除最后一个元素，直到大小变成3
                                    }
                                    muti_tag.setTextViews(list, false);
                                }

                            } else {
                                rl_tag.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isNullOrEmpty(askDetailInfo.AskUserID)) {
                                askuserid = askDetailInfo.AskUserID;
                                User user = SolvivoApp.getSelf().getUser_2();
                                if (user != null) {
                                    // The asker sees "我的提问" and has the answer box hidden. Other
                                    // viewers see the asker's name, cut to 8 characters plus "..."
                                    // when longer: a 10-character name shows its first 8
                                    // characters followed by "...的提问".
                                    if (askDetailInfo.AskUserID.equals(SolvivoApp.getSelf().getUser_2().userid)) {
                                        setHeaderBarIcon("我的提问", R.drawable.share, 0);
                                        rl_input_answer.setVisibility(View.GONE);
                                        isSelf = true;
                                    } else {
                                        if (askDetailInfo.AskUserName.length() > 8) {
                                            String str = askDetailInfo.AskUserName.substring(0, 8);
                                            setHeaderBarIcon(str + "...的提问", R.drawable.share, 0);
                                        } else {
                                            setHeaderBarIcon(askDetailInfo.AskUserName + "的提问", R.drawable.share, 0);
                                        }
                                    }
                                } else {
                                    if (askDetailInfo.AskUserName.length() > 8) {
                                        String str = askDetailInfo.AskUserName.substring(0, 8);
                                        setHeaderBarIcon(str + "...的提问", R.drawable.share, 0);
                                    } else {
                                        setHeaderBarIcon(askDetailInfo.AskUserName + "的提问", R.drawable.share, 0);
                                    }
                                }
                            }
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.Title)) {
                                questionDes = askDetailInfo.Title;
                                // The title is written only while the view is empty, so reloads
                                // keep the text already shown, even though questionDes is updated
                                // each time.
                                if (StringUtils.isNullOrEmpty(tv_question_des.getText().toString())) {
                                    showAskTitle();
                                    askTitle = askDetailInfo.Title;
                                }
                            }
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.Content)) {
                                tv_more_detail.setCenter(false);
                                tv_more_detail.SetText(askDetailInfo.Content);

                                // Content longer than three lines is collapsed to three, and the
                                // "更多" row appears so the rl_more click can expand it.
                                if (tv_more_detail.getLines() > 3) {
                                    rl_more.setVisibility(View.VISIBLE);
                                    tv_more_detail.SetLines(3);
                                    tv_more.setText("更多");
                                } else {
                                    rl_more.setVisibility(View.GONE);
                                }
                            } else {
                                tv_more_detail.setVisibility(View.GONE);
                                rl_more.setVisibility(View.GONE);
                            }

                            if (!StringUtils.isNullOrEmpty(askDetailInfo.AskDate)) {
                                try {
                                    // AskDate is parsed as year/month/day with a 24-hour time and
                                    // reformatted by TimeUtils; if parsing fails, the raw string
                                    // is shown instead.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    Date date = format.parse(askDetailInfo.AskDate);
                                    String time = TimeUtils.getDateString1(date);

                                    tv_question_time.setText(time);
                                } catch (ParseException e) {
                                    tv_question_time.setText(askDetailInfo.AskDate);
                                }
                            }
                            if (!StringUtils.isNullOrEmpty(askDetailInfo.AnswerCount)) {
                                tv_answer_account.setText(askDetailInfo.AnswerCount);
                            }
                            // On a fresh page-1 load, ansList is emptied and a new adapter is
                            // built around it. The adapter receives MySfCaina from the previous
                            // pass, because the value is recomputed further down; the update call
                            // in the list step passes the new value.
                            if (mCurrentPage == 1 && firstInflag) {
                                onPostExecuteProgress();
                                ansList.clear();
                                answerAdapter = new BaikeAnswerAdapter(mContext, ansList, MySfCaina, id, isLoading, builder);
                                firstInflag = false;
                                lvAnswer.setAdapter(answerAdapter);

                                if (ansList.size() < 10 && lvAnswer.getFooterViewsCount() > 0) {
                                }
                            } else {
                                onExecuteMoreView();
                            }
                        }

                        // The best answer provides the id, user id and like state that DianZanTask
                        // uses; IsDingCai "1" marks it as already liked by this user.
                        if (result.getSecondList() != null && result.getSecondList().size() > 0) {
                            BestAnswerInfo bestAnswerInfo = result.getSecondList().get(0);// 最佳答案
                            bestId = bestAnswerInfo.Id;
                            bestUserId = bestAnswerInfo.UserId;
                            bestZan = bestAnswerInfo.Ding;
                            isDingCai = bestAnswerInfo.IsDingCai;
                            if (!StringUtils.isNullOrEmpty(isDingCai)) {
                                if (isDingCai.equals("1")) {
                                    iv_best_dianzan.setImageResource(R.drawable.zan_yes);
                                    isCanZan = true;
                                }
                            }
                            // The avatar uses PhotoUrl first, then Icon, and otherwise a null
                            // path; each case requests a 128x128 image with the same default
                            // drawable.
                            if (!StringUtils.isNullOrEmpty(bestAnswerInfo.PhotoUrl)) {
                                displayImage(StringUtils.getImgPath(bestAnswerInfo.PhotoUrl, 128, 128), ci_best_touxiang,
                                        R.drawable.wda17);
                            } else if (StringUtils.isNullOrEmpty(bestAnswerInfo.PhotoUrl)
                                    && !StringUtils.isNullOrEmpty(bestAnswerInfo.Icon)) {
                                displayImage(StringUtils.getImgPath(bestAnswerInfo.Icon, 128, 128), ci_best_touxiang,
                                        R.drawable.wda17);
                            } else {
                                displayImage(StringUtils.getImgPath(null, 128, 128), ci_best_touxiang,
                                        R.drawable.wda17);
                            }

                            if (!StringUtils.isNullOrEmpty(bestAnswerInfo.UserName)) {
                                tv_best_user_name.setText(bestAnswerInfo.UserName);
                            }
                            if (!StringUtils.isNullOrEmpty(bestAnswerInfo.Content)) {
                                tv_best_answer_content.setText(bestAnswerInfo.Content);
                            }
                            if (!StringUtils.isNullOrEmpty(bestAnswerInfo.Date)) {
                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    Date date = format.parse(bestAnswerInfo.Date);
                                    String time = TimeUtils.getDateString1(date);
                                    tv_best_answer_time.setText(time);
                                } catch (Exception e) {
                                    tv_best_answer_time.setText(bestAnswerInfo.Date);
                                }
                            }
                            if (!StringUtils.isNullOrEmpty(bestAnswerInfo.Ding)) {
                                tv_best_dianzan_account.setText(bestAnswerInfo.Ding);
                            }

                            SFcaina = true;
                            isCaiNa = true;
                            rl_best_answer.setVisibility(View.VISIBLE);
                            line_bel_ques.setVisibility(View.VISIBLE);
                            line_best_abo.setVisibility(View.VISIBLE);
                        } else {
                            rl_best_answer.setVisibility(View.GONE);
                            line_bel_ques.setVisibility(View.GONE);
                            line_best_abo.setVisibility(View.GONE);
                        }

                        // tv_tishi ends up hidden on both branches; only MySfCaina differs.
                        if (isSelf && !SFcaina) {// 是自问状态并且并没有采纳回答
                            MySfCaina = false;
                            tv_tishi.setVisibility(View.GONE);
                        } else {
                            MySfCaina = true;
                            tv_tishi.setVisibility(View.GONE);
                        }
                        // A non-empty page is appended and mCurrentPage moves forward: after a
                        // first page of 20 answers it becomes 2, so the next load-more asks for
                        // page 2.
                        if (result.getThirdList() != null && result.getThirdList().size() > 0) {
                            ansList.addAll(result.getThirdList());// 回答列表数据
                            answerAdapter.update(ansList, MySfCaina);
                            mCurrentPage++;
                            line_list_abv.setVisibility(View.VISIBLE);
                            line_best_belo.setVisibility(View.VISIBLE);
                            System.out.println(page + "=page");
                        } else {
                            if (result.getThirdList() != null && !(result.getThirdList() == null) && result.getThirdList().size() == 0) {
                            }
                            if (allCount != null && !"0".equals(allCount) && !allCount.equals(answerCount)) {
                            }
                            line_list_abv.setVisibility(View.GONE);
                            tv_tishi.setVisibility(View.GONE);
                        }
                        if ("yes".equals(isFast)) {
                            Utils.showKeyBoardLater(mContext, et_input_answer);
                        }
                    } else {
                        toast("问题不存在");

                        finish();
                    }

                }
            }


            // mCurrentPage has already been advanced for a non-empty page, so a value of 1 here
            // means the first page came back with no answers. A later empty page leaves the
            // counter above 1 and shows the "no more data" toast. Either way the list learns the
            // size of the page.
            if (baikeAskDetailActivityPresenter != null && result.getThirdList() != null) {
                if (mCurrentPage == 1) {
                    lvAnswer.onLoadComplete();
                    lvAnswer.setResultSize(result.getThirdList().size());
                } else if (mCurrentPage != 1) {
                    if (result.getThirdList().size() == 0) {
                        toast("没有更多数据了");
                        lvAnswer.onLoadComplete();
                        lvAnswer.setResultSize(result.getThirdList().size());
                    } else {
                        answerAdapter.notifyDataSetChanged();
                        lvAnswer.onLoadComplete();
                        lvAnswer.setResultSize(result.getThirdList().size());
                    }
                }
            }

        } else {
            // A null result is handled like a request failure.
            onExecuteProgressError();
            if (mCurrentPage != 1) {
                lvAnswer.onLoadFail();
            }
        }
        // Runs for every response, including null ones, so the list always leaves its loading
        // state.
        lvAnswer.onComplete();
    }

    @Override
    public void ResultGetAskInformationFailure(String failureStr) {
        // Same cleanup as a null success result; load failure is reported to the list only after
        // the first page, because page 1 has no load-more footer in use.
        onExecuteProgressError();
        if (mCurrentPage != 1) {
            lvAnswer.onLoadFail();
        }
        lvAnswer.onComplete();
    }

    @Override
    public void ResultGetAskInformationStart() {
        // The full-screen progress appears only on the first page-1 load that is not a refresh;
        // quiet reloads and load-more requests skip it.
        if (!isrefresh && mCurrentPage == 1 && firstInflag) {
            onPreExecuteProgress();
        }
    }

    /**
     * 问题详情页面请求数据
     *
     * @param refresh 是否为刷新请求
     */
    private void GetAskInformationTask(boolean refresh) {
        // isrefresh is set before the request is sent, so the start callback sees the value for
        // this request.
        isrefresh = refresh;

        HashMap<String, String> map = new HashMap<>();
        // The id is left out when empty, and LoginUserID is added only for logged-in users; "p"
        // carries the current page number.
        if (!StringUtils.isNullOrEmpty(id)) {
            map.put("id", id);
        }
        map.put("p", mCurrentPage + "");
        map.put("size", "20");
        map.put("Source", "6");
        User info = SolvivoApp.getSelf().getUser_2();
        if (info != null) {
            map.put("LoginUserID", SolvivoApp.getSelf().getUser_2().userid);
        }
        map.put("messagename", "m_AskDetail");

        baikeAskDetailActivityPresenter.RequestGetAskInformation(map);
    }

    private void showAskTitle(){
        tv_question_des.setText(questionDes);
    }

    /**
     * The page counter and firstInflag are reset together before requesting, so the response
     * rebuilds the header and adapter instead of appending.
     */
    public void refresh(boolean refresh) {
        mCurrentPage = 1;
        firstInflag = true;
        GetAskInformationTask(refresh);
    }

    @Override
    protected void handleOnClickProgress() {
        // Retrying from the progress view reloads page 1 without showing the full-screen overlay
        // again.
        super.handleOnClickProgress();
        refresh(true);
    }

    /**
     * Hides the soft keyboard for the window that holds the given field.
     */
    public void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Shares the question through a popup. The link is built from AskId, the title is the question
     * title, and the content falls back to the title when the question has no content;
     * askDetailInfo must already be loaded.
     */
    @Override
    protected void handleHeaderEvent() {
        Analytics.trackEvent(UtilsLog.GA + "问答详情页", "点击", "分享");
        String url = "https://m.house-portal.example/ask/ask_" + askDetailInfo.AskId + ".html";

        mShare = SolvivoShare.createInstance(this);
        mShare.setShareFeedBackFlag();
        shareinfo.title = askDetailInfo.Title;
        if (!StringUtils.isNullOrEmpty(askDetailInfo.Content)) {
            shareinfo.content = askDetailInfo.Content;
        } else {
            shareinfo.content = askDetailInfo.Title;
        }
        shareinfo.shareUrl = url;
        shareinfo.isrecord = "0";
        shareinfo.isfrom = true;

        mShare.setShareInfo(shareinfo);
        mShare.showPopup(this);
    }
}
