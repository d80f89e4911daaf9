/*
 * Shows the service team of one order as a list and lets a logged-in user open a comment page for
 * a member. onCreate reads the intent extras, sets up the wechat icon and header views, creates
 * the presenter, and then either shows the no-data panel (flag "0") or sends the team request.
 * Results come back through the ServiceTeamView methods: the progress callback shows the loader,
 * and the success callback reorders the members and builds a new adapter whose click callback
 * picks the comment target. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, repeats the same request after a comment succeeds, so the list is rebuilt.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.order.serviceteam.adapter.JiaJuServiceTeamAdapter;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamEntity;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamNewInfo;
import com.solvivo.decoration.app.mvp.order.serviceteam.model.bean.ServiceTeamUserNew;
import com.solvivo.decoration.app.mvp.order.serviceteam.presenter.ServiceTeamPresenterImpl;
import com.solvivo.decoration.app.mvp.order.serviceteam.ui.ServiceTeamView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;

public class JiaJuServiceTeamActivity extends BaseActivity implements ServiceTeamView {

    private final int RESULTCODE_FOR_PRICE = 321457;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.lv_jiaju_serviceteam)
    ListView lv_jiaju_serviceteam;// 服务团队列表
    private JiaJuServiceTeamAdapter adapter;// 服务团队列表adapter
    private View headerview;
    private String orderid, soufunid, haschat, yezhutruename, chatno;
    private LinearLayout ll_serviceteam_header_comment;// 点击转到评论页
    private TextView tv_serviceteam_header_text;// 评论文字
    private TextView tv_serviceteam_header_comment;// 点击转到评论页文字
    private TextView tv_serviceteam_header_score;// 评分
    private RatingBar rb_serviceteam_header_ratingBar;// 评星
    private ImageView iv_serviceteam_header_logo;// 头像
    private int mwidth;
    private float density, size;
    private ServiceTeamEntity info = new ServiceTeamEntity();
    /**
     * The current, reordered member list. Each load replaces it, and the adapter's click callback
     * reads this field at click time, so a position always indexes the latest load.
     */
    private ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> list = new ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>>();
    private ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> mylist = new ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>>();
    /**
     * The position of the last tapped member, -1 until the first tap; the click callback stores it
     * and then reads every bean field through it.
     */
    private int comment_position = -1;
    private ImageView img_weChat;
    private ServiceTeamPresenterImpl serviceTeamPresenterImpl;

    /**
     * fetchintents overwrites this default with the "flag" extra, which is null when the extra is
     * missing; "0".equals(null) is false, so the request is still sent.
     */
    private String flag = "-1";// 为0时显示暂无数据
    private String from;

    public static final String SUCCEE_SENT_SECOMMENT = "com.solvivo.action.comment.succee";// 广播是否评论成功

    private static final int COMMENTREQUEST = 1;
    private static final int DETAILREQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView(UtilsLog.GA + "列表-服务团队列表页");
        setView(R.layout.jiaju_serviceteam_activity, 3);
        setHeaderBarIcon("服务团队", R.drawable.order_qunliao2, 0);
        setPageId("page1044");// 统计
        // The order matters: initDatas reads haschat, so the extras must be read first, and
        // initviews creates the presenter that getServiceTeam below needs.
        fetchintents();
        initDatas();
        initviews();
        // 判断是否显示暂无数据
        if ("0".equals(flag)) {
            baseLayout.progressbg.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            getServiceTeam();
        }
        // The receiver is registered after the first request is sent, and onDestroy unregisters
        // it.
        IntentFilter filter = new IntentFilter(SUCCEE_SENT_SECOMMENT);
        registerReceiver(receiver, filter);

    }

    /**
     * 获取由前到页面传进来的intent
     */
    private void fetchintents() {
        orderid = getIntent().getStringExtra("orderid");
        soufunid = getIntent().getStringExtra("soufunid");
        flag = getIntent().getStringExtra("flag");
        from = getIntent().getStringExtra("from");
        haschat = getIntent().getStringExtra("haschat");
        chatno = getIntent().getStringExtra("chatno");
        yezhutruename = getIntent().getStringExtra("yezhutruename");
    }

    /**
     * 初始化data
     */
    private void initDatas() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // size is the screen width measured against a 480dp baseline, e.g. a width of 1080px at
        // density 3 gives 1080 / (480 * 3) = 0.75.
        mwidth = getWindowManager().getDefaultDisplay().getWidth();
        density = dm.density;
        size = mwidth / (480f * density);
        UtilsLog.i("serviceteam", "mwidth===" + mwidth + "    midu=" + dm.density);
        img_weChat = baseLayout.img_right1;
        // Only the exact value "1" shows the chat icon; a null, empty or other value leaves it
        // INVISIBLE, which keeps its space in the header bar.
        if (!StringUtils.isNullOrEmpty(haschat) && "1".equals(haschat)) {
            img_weChat.setVisibility(View.VISIBLE);
        } else {
            img_weChat.setVisibility(View.INVISIBLE);
        }
    }

    // 初始化view
    @SuppressLint("NewApi")
    private void initviews() {
        serviceTeamPresenterImpl = new ServiceTeamPresenterImpl(this);
        // headerview
        headerview = LayoutInflater.from(this).inflate(R.layout.jiaju_serviceteam_header, null);
        iv_serviceteam_header_logo = (ImageView) headerview.findViewById(R.id.iv_serviceteam_header_logo);
        // 总评论 左
        tv_serviceteam_header_text = (TextView) headerview.findViewById(R.id.tv_serviceteam_header_text);
        // 总评论 右
        tv_serviceteam_header_score = (TextView) headerview.findViewById(R.id.tv_serviceteam_header_score);
        // 总评论 评星units
        rb_serviceteam_header_ratingBar = (RatingBar) headerview.findViewById(R.id.rb_serviceteam_header_ratingBar);
        // 总评论 文字点击
        tv_serviceteam_header_comment = (TextView) headerview.findViewById(R.id.tv_serviceteam_header_comment);
        // 总评论 点击跳转到评论
        ll_serviceteam_header_comment = (LinearLayout) headerview.findViewById(R.id.ll_serviceteam_header_comment);

        // The list is looked up in the content view set by setView in onCreate, and its
        // over-scroll glow is turned off below.
        lv_jiaju_serviceteam = (ListView) findViewById(R.id.lv_jiaju_serviceteam);
        // 禁止滚动过的效果
        lv_jiaju_serviceteam.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 跳转到登录页面
     */
    private void login() {
        Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
        startActivityForAnima(loginIntent, getParent());
    }

    @Override
    protected void handleOnClickProgress() {// 进度条刷新过程点击刷新数据
        super.handleOnClickProgress();
        // After the base class handles the tap on the progress area, the same team request is sent
        // again.
        getServiceTeam();
    }

    /**
     * 广播的作用为去公司评论后，返回此页面，马上更新服务团队的数据
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            UtilsLog.i("serviceteam", "收到公司评论的广播+收到服务团队评论页的广播!!");
            // Every broadcast with the comment-success action repeats the full request, so the
            // success callback runs again and replaces the list and the adapter.
            getServiceTeam();
        }
    };

    // 销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 服务团队列表数据请求
     */
    private void getServiceTeam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetHandler_ServiceInfoTeam");
        map.put("Method", "ServiceInfoTeam");
        map.put("version", "v3.4.0");
        // SolvivoID is sent only when a user is logged in. OrderID is always sent, even when it is
        // null.
        if (mApp.getUser_2() != null) {
            map.put("SolvivoID", mApp.getUser_2().userid);
        }
        map.put("OrderID", orderid);
        serviceTeamPresenterImpl.getServiceTeam(RetrofitManager.buildDESMap(map));
    }

    // 外部且已作废的成员排到列表末尾
    private ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> getNewList(ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> result) {
        ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> newList = new ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>>();
        ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>> eliminateList = new ArrayList<NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew>>();
        for (NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew> data : result) {
            ServiceTeamNewInfo team = data.getBean();
            if (team != null) {
                if ("False".equals(team.isinternal) && "True".equals(team.isobsoleted)) {
                    eliminateList.add(data);
                } else {
                    newList.add(data);
                }
            }
        }

        // Adding the held-back members only after the first loop is what places them at the end in
        // their original order.
        for (NewQuery<ServiceTeamNewInfo, ServiceTeamUserNew> eliminated : eliminateList) {
            newList.add(eliminated);
        }
        return newList;
    }

    @Override
    public void onGetServiceTeamProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void onGetServiceTeamSuccess(QueryBeanTwoList<ServiceTeamEntity, ServiceTeamNewInfo, ServiceTeamUserNew, Object> result) {
        if (null != result) {
            // The previous info and list are replaced outright on each response, never merged.
            info = result.getBean();
            list = getNewList(result.getNewQueryList());

            // Only issuccess "1" ends the progress normally. Any other value shows a no-data
            // message, but a non-empty list still gets an adapter below.
            if ("1".equals(info.issuccess)) {
                onPostExecuteProgress();
            } else {
                if (StringUtils.isNullOrEmpty(info.errormessage)) {
                    // Fallback message used when the server reports failure without an
                    // errormessage.
                    onExecuteProgressNoData("稍后我们的装修顾问会联系您，请耐心等待！");
                } else {
                    onExecuteProgressNoData("" + info.errormessage);
                }

            }
            // An empty result detaches any adapter from an earlier load and returns without
            // creating a new one.
            if (list == null || list.size() == 0) {
                lv_jiaju_serviceteam.setAdapter(null);
                return;
            }
            UtilsLog.i("uuuuu", "" + list.toString());
            // A new adapter is built on each load and given the list and the screen width and
            // density read in initDatas.
            adapter = new JiaJuServiceTeamAdapter(JiaJuServiceTeamActivity.this, list, mwidth, density, new JiaJuServiceTeamAdapter.Callback() {

                @Override
                public void click(int position) {// 点击去评论服务团队成员
                    comment_position = position;
                    // 如果没登录，则跳转到登录页面
                    if (mApp.getUser_2() != null) {
                        // A member with issigned "False" only gets a toast. One with iscommented
                        // "True" gets no response at all. Any other member opens the comment page.
                        if ("False".equals(list.get(comment_position).getBean().issigned)) {
                            Utils.toast(JiaJuServiceTeamActivity.this, "想要评价您的服务团队吗？那就赶紧去签约吧！", 2000);
                        } else if (!"True".equals(list.get(comment_position).getBean().iscommented)) {
                            Intent intent = new Intent(mContext, JiajuCommentNewActivity.class);
                            // servicetypeid is mapped to the comment page's type extra: 1 gives 1,
                            // 2 gives 3, 3 gives 2, 4 gives 0, 6 gives 4, and 21 gives 5. Each
                            // branch passes soufunid both as evaluateID and as besoufunid, plus
                            // name, logo, type id and type name, with isProgress true. Any other
                            // id starts the page with only OrderID set.
                            if ("1".equals(list.get(comment_position).getBean().servicetypeid)) {
                                intent.putExtra("evaluateID", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("betruename", list.get(comment_position).getBean().displayname);// 用户名字
                                intent.putExtra("pictureurl", list.get(comment_position).getBean().logourl);// logo
                                intent.putExtra("beidentity", list.get(comment_position).getBean().servicetypeid);
                                intent.putExtra("besoufunid", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("type", 1);
                                intent.putExtra("useridentity", list.get(comment_position).getBean().servicetypename);
                                intent.putExtra("isProgress", true);
                            } else if ("2".equals(list.get(comment_position).getBean().servicetypeid)) {
                                intent.putExtra("evaluateID", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("betruename", list.get(comment_position).getBean().displayname);// 用户名字
                                intent.putExtra("pictureurl", list.get(comment_position).getBean().logourl);// logo
                                intent.putExtra("beidentity", list.get(comment_position).getBean().servicetypeid);
                                intent.putExtra("besoufunid", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("type", 3);
                                intent.putExtra("useridentity", list.get(comment_position).getBean().servicetypename);
                                intent.putExtra("isProgress", true);
                            } else if ("3".equals(list.get(comment_position).getBean().servicetypeid)) {
                                intent.putExtra("evaluateID", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("betruename", list.get(comment_position).getBean().displayname);// 用户名字
                                intent.putExtra("pictureurl", list.get(comment_position).getBean().logourl);// logo
                                intent.putExtra("beidentity", list.get(comment_position).getBean().servicetypeid);
                                intent.putExtra("besoufunid", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("type", 2);
                                intent.putExtra("useridentity", list.get(comment_position).getBean().servicetypename);
                                intent.putExtra("isProgress", true);
                            } else if ("4".equals(list.get(comment_position).getBean().servicetypeid)) {
                                intent.putExtra("type", 0);
                                intent.putExtra("evaluateID", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("betruename", list.get(comment_position).getBean().displayname);// 用户名字
                                intent.putExtra("pictureurl", list.get(comment_position).getBean().logourl);// logo
                                intent.putExtra("beidentity", list.get(comment_position).getBean().servicetypeid);
                                intent.putExtra("besoufunid", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("useridentity", list.get(comment_position).getBean().servicetypename);
                                intent.putExtra("isProgress", true);
                            } else if ("6".equals(list.get(comment_position).getBean().servicetypeid)) {
                                // Types 6 and 21 also log an analytics event and a push-library
                                // event before their extras are filled.
                                Analytics.trackEvent(UtilsLog.GA + "列表-服务团队列表页", "点击", "主材顾问的我要评价");
                                UmengUtil.TrackEvent(mContext, "2136");
                                intent.putExtra("type", 4);
                                intent.putExtra("evaluateID", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("betruename", list.get(comment_position).getBean().displayname);// 用户名字
                                intent.putExtra("pictureurl", list.get(comment_position).getBean().logourl);// logo
                                intent.putExtra("beidentity", list.get(comment_position).getBean().servicetypeid);
                                intent.putExtra("besoufunid", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("useridentity", list.get(comment_position).getBean().servicetypename);
                                intent.putExtra("isProgress", true);
                            } else if ("21".equals(list.get(comment_position).getBean().servicetypeid)) {
                                Analytics.trackEvent(UtilsLog.GA + "列表-服务团队列表页", "点击", "家装设计顾问的我要评价");
                                UmengUtil.TrackEvent(mContext, "2136");
                                intent.putExtra("type", 5);
                                intent.putExtra("evaluateID", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("betruename", list.get(comment_position).getBean().displayname);// 用户名字
                                intent.putExtra("pictureurl", list.get(comment_position).getBean().logourl);// logo
                                intent.putExtra("beidentity", list.get(comment_position).getBean().servicetypeid);
                                intent.putExtra("besoufunid", list.get(comment_position).getBean().soufunid);// 用户id
                                intent.putExtra("useridentity", list.get(comment_position).getBean().servicetypename);
                                intent.putExtra("isProgress", true);
                            }
                            // OrderID is added on every path through the branches above, including
                            // an unmatched servicetypeid.
                            intent.putExtra("OrderID", orderid);
                            // The comment page is not started for a result; the list is refreshed
                            // after a successful comment by the broadcast handled above.
                            startActivityForAnima(intent);
                        }
                    } else {// 没有登录就跳转到登录页面
                        // With no logged-in user, the tap only opens the login page;
                        // comment_position is still updated.
                        login();
                    }
                }
            });
            // The order id is handed to the adapter before it is attached to the list.
            adapter.setOrderId(orderid);
            lv_jiaju_serviceteam.setAdapter(adapter);
        }
    }

}
