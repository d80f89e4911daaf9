/*
 * Shows a paged list of forum posts for the city in UtilsVar.ForumContentCity, with
 * pull-to-refresh, load-more and tap-to-open. getFitmentForumList builds the request map from the
 * current page and the city config and hands it to the presenter, which reports back through
 * onShowLoadProgress and the success or failure callbacks. The page counter and the isLoadingMore
 * and isRefreshing flags are shared state: onLoad and onRefresh set them before requesting, the
 * callbacks read them to decide whether to append, replace or rebuild the list, and onComplete
 * clears them afterwards. The right header icon opens the post editor, going through login first
 * when there is no user.
 */
package com.solvivo.decoration.app.mvp.homepage.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.community.adapter.FitmentForumAdapter;
import com.solvivo.decoration.app.mvp.homepage.community.model.FitmentForumListEntity;
import com.solvivo.decoration.app.mvp.homepage.community.model.ForumDomain;
import com.solvivo.decoration.app.mvp.homepage.community.presenter.DecorationForumPresenter;
import com.solvivo.decoration.app.mvp.homepage.community.view.IDecorationForumView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;

// 交流广场
public class DecorationForumActivity extends BaseActivity implements IDecorationForumView, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
    @BindView(R.id.lv_forum)
    AutoListView lv_forum;
    @BindView(R.id.decoration_forum_no)
    RelativeLayout decoration_forum_no;
    private DecorationForumPresenter decorationForumPresenter;
    /**
     * Rows from the most recent response only; they are copied into myFitmentForumList before
     * being shown.
     */
    private ArrayList<FitmentForumListEntity> mFitmentForumList;
    private FitmentForumAdapter adapter; // 装修论坛适配器
    /**
     * Request code for the post editor; a RESULT_OK from it reloads page 1 in onActivityResult.
     */
    public static int REQUEST = 101;
    /**
     * Request code for the login screen; a RESULT_OK from it goes straight on to the post editor.
     */
    public final int LOGIN_IDENTIFYING_CODE = 200;
    private int pagesize = 20;// 每页20行
    private int page = 1;
    /**
     * The list the adapter displays. It is the same object handed to FitmentForumAdapter, so it is
     * only cleared and refilled in place, never reassigned.
     */
    private ArrayList<FitmentForumListEntity> myFitmentForumList = new ArrayList<>();
    /**
     * Set by onLoad and read by the result callbacks to append rather than replace; onComplete
     * resets it.
     */
    private boolean isLoadingMore;
    private boolean isRefreshing;
    /**
     * Forwarded as the "isCity" extra to PostAboutFitmentActivity; set by isCity() from
     * UtilsVar.hasforumcontent.
     */
    private boolean isCity = true;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_decoration_forum, 3);
        Analytics.showPageView(UtilsLog.GA + "列表-论坛列表页");
        isCity();
        // initData creates the presenter and sends the first request, so the presenter exists
        // before any refresh or load callback can reach getFitmentForumList.
        initData();
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        lv_forum.setOnRefreshListener(this);
        lv_forum.setOnLoadListener(this);
        lv_forum.setOnItemClickListener(this);
        baseLayout.img_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.TrackEvent(mContext, "2312");
                // A logged-in user goes directly to the editor; otherwise login is started with
                // LOGIN_IDENTIFYING_CODE and onActivityResult opens the editor once login
                // succeeds.
                if (mApp.getUser_2() != null) {
                    startActivityForResultAndAnima(new Intent(
                            mContext, PostAboutFitmentActivity.class).putExtra(
                            "isCity", isCity), REQUEST);
                } else if(mApp.getUser_2() == null){
                    Intent in = ApartmentStyle.jumpLogin(mContext, 0);
                    startActivityForResultAndAnima(in, LOGIN_IDENTIFYING_CODE);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The "from" extra only chooses the title: "1" gives one title and any other value the
        // other, with the same right icon.
        if (getIntent().getStringExtra("from").equals("1")) {
            setHeaderBarIcon("装修论坛",R.drawable.icon_right_image1,0);
        } else {
            setHeaderBarIcon("交流广场",R.drawable.icon_right_image1,0);
        }

        // The empty-state view stays hidden until a first load or refresh returns no rows.
        decoration_forum_no.setVisibility(View.GONE);
        // The list gets the page size so it can compare it with the counts later reported through
        // setResultSize.
        lv_forum.setPageSize(pagesize);
        isLoadingMore = false;
        isRefreshing = false;
        decorationForumPresenter = new DecorationForumPresenter(this);
        getFitmentForumList();
    }

    private void isCity() {
        // "1".equals tolerates a null flag; anything other than exactly "1", null included, gives
        // false.
        if ("1".equals(UtilsVar.hasforumcontent)) {
            isCity = true;
        } else {
            isCity = false;
        }
    }

    /**
     * 获取装修论坛帖子的的信息，构造参数，调用本地请求服务
     */
    private void getFitmentForumList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Beijing is only the fallback for the config lookup below; cityName is sent only when a
        // forum city is set.
        String sendCity = "北京";
        if (!StringUtils.isNullOrEmpty(UtilsVar.ForumContentCity)) {
            map.put("cityName", UtilsVar.ForumContentCity);// 小区内部信息传城市
            sendCity = UtilsVar.ForumContentCity;
        }
        map.put("pagesize", String.valueOf(pagesize));// 显示行数与分页
        // 用于下面判断拖动到底部是否还加载下一页的条件
        map.put("page", page + "");
        map.put("orderby", "reply");
        map.put("bid", "-1");
        map.put("needContent", "0");
        ForumDomain domain = StringUtils.getCityConfig(sendCity);
        // With no config or an empty sign for the city, the unsigned message name is used;
        // otherwise the signed one is sent with its sign and the city.
        if (domain == null || StringUtils.isNullOrEmpty(domain.sign)) {
            map.put("messagename", "FtxzxForum");
        }else {
            map.put("messagename", "getMastterPostListFromZXForAPP");
            map.put("sign", domain.sign);
            map.put("city", UtilsVar.ForumContentCity);
        }
        decorationForumPresenter.RequestGetFitmentForum(map);
    }

    @Override
    public void onShowLoadProgress() {
        // Only the initial load and retries show the full-screen progress; refresh and load-more
        // rely on the list's own indicators.
        if (!isLoadingMore && !isRefreshing) {
            decoration_forum_no.setVisibility(View.GONE);
            lv_forum.setVisibility(View.VISIBLE);
            onPreExecuteProgress();
        }
    }

    @Override
    public void ResultGetFitmentForumSuccess(Query<FitmentForumListEntity> result) {
        onPostExecuteProgress();
        try {
            mFitmentForumList = result.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Three outcomes: rows arrived; no rows while loading more; no rows on a first load or
        // refresh.
        if (mFitmentForumList != null && mFitmentForumList.size() > 0) {
            if (isLoadingMore) {
                lv_forum.onLoadComplete();
                myFitmentForumList.addAll(mFitmentForumList);
                adapter.notifyDataSetChanged();
            } else if (isRefreshing) {
                lv_forum.onRefreshComplete();
                myFitmentForumList.clear();
                myFitmentForumList.addAll(mFitmentForumList);
                adapter.notifyDataSetChanged();
            } else {
                myFitmentForumList.clear();
                myFitmentForumList.addAll(mFitmentForumList);
                adapter = new FitmentForumAdapter(this, myFitmentForumList);
                lv_forum.setAdapter(adapter);
            }
            // The reported count is capped at pagesize: 25 rows report 20, 7 rows report 7.
            if(mFitmentForumList.size() > pagesize){
                lv_forum.setResultSize(pagesize);
            }else{
                lv_forum.setResultSize(mFitmentForumList.size());
            }
        } else if (isLoadingMore) {
            lv_forum.setResultSize(0);
            lv_forum.onLoadComplete();
            toast("已经到最后了");
            // Undoes the increment from onLoad, so the next load-more asks for the same page
            // again; an empty page 3 puts page back to 2.
            page--;
        } else {
            lv_forum.setVisibility(View.GONE);
            decoration_forum_no.setVisibility(View.VISIBLE);
        }
        // The flags are cleared only after the branches above, because those branches read them.
        onComplete();
        lv_forum.onComplete();

    }

    @Override
    public void ResultGetFitmentForumFailure(String failStr) {
        if (isLoadingMore) {
            // Same rollback as an empty load-more, so a retry requests the page that failed.
            page--;
            lv_forum.onLoadFail();
            toast(R.string.net_error);
        } else {
            // First loads and refreshes show the error state; handleOnClickProgress below re-sends
            // the request with the current page.
            onExecuteProgressError();
        }
        onComplete();
        lv_forum.onComplete();
    }

    private void onComplete() {
        if (isRefreshing) {
            isRefreshing = false;
        }
        if (isLoadingMore) {
            isLoadingMore = false;
        }
    }

    @Override
    protected void handleOnClickProgress() {
        getFitmentForumList();
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // Page 1 with isRefreshing set makes the success callback replace the whole list.
        page = 1;
        getFitmentForumList();
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request; the callbacks step it back on failure or on an
        // empty result.
        page++;
        isLoadingMore = true;
        getFitmentForumList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row id is used as the index, and ids outside 0 to size-1 are ignored.
        int currentposition = (int) id;
        if(myFitmentForumList != null && currentposition < myFitmentForumList.size() && currentposition > -1) {
            final FitmentForumListEntity entity = myFitmentForumList
                    .get(currentposition);
            // The post's id, sign, topic and URL plus the current city are passed on so
            // ForumMainActivity can open this thread.
            Intent intent = new Intent(mContext, ForumMainActivity.class);
            intent.putExtra("from", "fitmentforum");
            intent.putExtra("MasterId", entity.MasterId);
            intent.putExtra("Sign", entity.Sign);
            intent.putExtra("Topic", entity.Topic);
            intent.putExtra("shareUrl", entity.Url);
            intent.putExtra("city", UtilsVar.ForumContentCity);
            startActivityForAnima(intent);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent arg2) {

        super.onActivityResult(requestCode, resultCode, arg2);
        if (LOGIN_IDENTIFYING_CODE == requestCode && resultCode == RESULT_OK) {
            startActivityForResultAndAnima(new Intent(mContext, PostAboutFitmentActivity.class).putExtra("isCity", isCity), REQUEST);
        }
        // After a successful post, page 1 is reloaded; both flags are false here, so the result
        // takes the first-load path and rebuilds the adapter.
        if (requestCode == REQUEST && resultCode == RESULT_OK) {
            page = 1;
            getFitmentForumList();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // CommonDaoHelper start and stop are paired with this activity's onStart and onStop.
        CommonDaoHelper.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonDaoHelper.getInstance().stop("1019");
    }
}
