/*
 * Shows the details of one worksite decoration diary. It reads the order id, worksite type and
 * coordinates from the launching intent, inflates a ListView header for the owner, estate,
 * schedule and service team, and asks WorksiteDetailsPresenterImpl for the details. The XML detail
 * reply arrives in onLoadSuccess, which fills the header, the team grid and the follow-up list.
 * Collection toggles go out through the presenter's doCollection, and their XML reply is handled
 * in onLoadingFinished. The field ispraise holds the collected state ("1" means collected) and is
 * shared by the scroll listener, the collection handler and the result intent sent back on exit.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.CommonMethods;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.DecorationDiaryMyGridViewAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.adapter.JiaJuDecorationDiaryDetailsListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorationDiaryDetailsEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DiaryFollowUpList;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DiaryServiceTeamUser;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.GetPraiseResultInfo;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.Shijinggongdi_shoucang;
import com.solvivo.decoration.app.mvp.homepage.worksite.presenter.WorksiteDetailsPresenterImpl;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.soufunbrowser.ui.JiaJuAppoitmentActivity;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ImageCircleView;
import com.solvivo.decoration.app.view.MyGridView;

/**
 * Registers itself as the listener for the two scale animations, as an IProgressListener for
 * collection requests, and as the ICollectionDone callback passed to the presenter. Its own
 * animation callbacks do nothing.
 */
public class JiaJuDecorationDiaryDetailsActivity extends BaseActivity implements Animation.AnimationListener, IProgressListener, ICollectionDone {

    @BindView(R.id.lv_diary_details)
    ListView mListView;

    private View headerView;


    private FrameLayout fl_shijinggongdi;

    private LinearLayout ll_kaigongjungong;

    private ImageCircleView ci_head_logo;

    private TextView tv_name;
    private TextView tv_estate_name;
    private TextView tv_subtitle;
    private RelativeLayout rl_my_team;
    private MyGridView mgv_my_team;
    private TextView tv_time_start;
    private TextView tv_time_end;
    private View v_line;
    private RelativeLayout rl_decorate_gongdi_detail;

    private View v_line_need_gone;
    private View v_partner_line;


    private RelativeLayout rl_xiana_back;
    private RelativeLayout rl_shijing_yellow;

    private TextView iv_arrow_dispare;

    private ImageView im_toubu;


    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private int screenHeight;
    private boolean mIsScrollToUp = false;
    /**
     * Reused Rect that onScroll refills with the header's locally visible area. onLoadingFinished
     * reads it again to choose the hollow icon that matches the current bar style.
     */
    private Rect headerVisibleRect = new Rect();
    private RelativeLayout rl_zong;
    private boolean isShow = false;

    /**
     * Holds the last firstVisibleItem seen by onScroll, so onLoadingFinished can repeat the same
     * transparent-or-solid test without a scroll event.
     */
    public int lastFirstVisibleItem;
    private int mWith;
    private ImageView iv_xialashangla;
    private RelativeLayout rl_kaigong;
    private RelativeLayout rl_jungong;
    private LinearLayout ll_team11;


    private RelativeLayout rl_xiana_shoucang;
    private View view1;
    private TextView iv_arrow_dispare11;
    private RelativeLayout relative_header;
    /**
     * Created in onCreate with this activity as both context and callback; every detail and
     * collection request goes through it.
     */
    private WorksiteDetailsPresenterImpl mWorksiteDetailsPresenter;
    /**
     * Stays null until a successful onLoadSuccess. The address, appointment and onActivityResult
     * paths read its fields directly.
     */
    private DecorationDiaryDetailsEntity entity;
    private JiaJuDecorationDiaryDetailsListAdapter<DiaryFollowUpList> listAdapter;
    private DecorationDiaryMyGridViewAdapter<DiaryServiceTeamUser> mgvAdapter;

    private TextView tv_shijing_yuyuecanguan;

    private Animation mAlphaAnimation1;
    private Animation mAlphaAnimation2;
    /**
     * Intent extra passed straight back unchanged in the result intent on exit.
     */
    private String position;
    /**
     * Starts from entity.isoperationtype and is flipped between "0" and "1" on each successful
     * collection reply; any value other than "1" is treated as not collected.
     */
    private String ispraise;
    private String OrderID;
    private String GongDiX;
    private String GongDiY;
    private String SolvivoID;
    /**
     * Re-read from mApp.getUser_2() after the detail load and after a login result. While it is
     * null, the collection click starts login instead of a request.
     */
    private User user;
    private String resultMessage;
    private String gongditype;
    /**
     * Display width in pixels. The header image height is width * 3 / 4, and the same value drives
     * the bar-style threshold in onScroll and onLoadingFinished.
     */
    private int width;

    private Shijinggongdi_shoucang praiseResult;
    private GetPraiseResultInfo getPraiseResult;

    /**
     * Vertical grow and shrink effects for the service-team panel, built once in animationView and
     * reused on every toggle.
     */
    private ScaleAnimation scaleEnterAnimation;
    private ScaleAnimation scaleExitAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.jiaju_diarydetails_listview, 3);
        setPageId("page1012");
        // Must run before the presenter request below, because getWorksiteDetails takes the fields
        // filled here.
        fetchIntents();
        // Must run before regestListener, which attaches listeners to the views looked up here.
        initViews();

        mWorksiteDetailsPresenter = new WorksiteDetailsPresenterImpl(JiaJuDecorationDiaryDetailsActivity.this, this);

        mWorksiteDetailsPresenter.getWorksiteDetails(gongditype, GongDiX, GongDiY, OrderID);

        regestListener();
        animationView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop call in onStop, so the helper brackets the period the page is
        // visible.
        CommonDaoHelper.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonDaoHelper.getInstance().stop("1015");
    }

    /**
     * Handles the back key like the on-screen back button. It returns the received position and
     * the current collected flag with RESULT_OK, so the caller learns of a collection change.
     * Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealtWith = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Analytics.trackEvent(UtilsLog.GA + "\u8be6\u60c5\u2014\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u8fd4\u56de");
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("ispraise", ispraise);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            dealtWith = super.onKeyDown(keyCode, event);
        }
        return dealtWith;
    }

    /**
     * Builds the four animations once. The alpha pair fades the appointment bar between 0.1 and
     * 0.5 over 500 ms. The fade-in makes the bar visible when it starts, and the fade-out hides it
     * when it ends.
     */
    private void animationView() {
        mAlphaAnimation1 = new AlphaAnimation(0.1f, 0.5f);
        mAlphaAnimation1.setDuration(500);
        mAlphaAnimation1.setInterpolator(new DecelerateInterpolator());
        mAlphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rl_shijing_yellow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }
        });
        mAlphaAnimation2 = new AlphaAnimation(0.5f, 0.1f);
        mAlphaAnimation2.setDuration(500);
        mAlphaAnimation2.setInterpolator(new DecelerateInterpolator());
        mAlphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_shijing_yellow.setVisibility(View.GONE);
            }
        });


        // Scales only Y, from 0 to 1, with the pivot at the view's top (pivotY 0 relative to
        // self), so the team panel grows downward. pivotX has no effect because X stays at 1.
        scaleEnterAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        scaleEnterAnimation.setDuration(300);
        scaleEnterAnimation.setInterpolator(new DecelerateInterpolator());
        scaleEnterAnimation.setAnimationListener(this);


        // Mirror of the enter animation: Y goes from 1 to 0 about the top edge over 300 ms,
        // collapsing the panel upward.
        scaleExitAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        scaleExitAnimation.setDuration(300);
        scaleExitAnimation.setInterpolator(new DecelerateInterpolator());
        scaleExitAnimation.setAnimationListener(this);

    }

    /**
     * Attaches all click, touch and scroll listeners. It needs initViews to have run and mListView
     * to be bound.
     */
    private void regestListener() {
        rl_decorate_gongdi_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(UtilsLog.GA + "\u8be6\u60c5\u2014\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u5de5\u5730\u5730\u70b9");
                // Opens the map page only when posx is present and parses to a non-zero number.
                // onLoadSuccess uses the same test to show or hide the arrow hint on this row.
                if (!StringUtils.isNullOrEmpty(entity.posx) && 0 != StringUtils.parseFloat(entity.posx)) {
                    Intent intent = new Intent();
                    intent.putExtra("POSX", entity.posy);
                    intent.putExtra("POSY", entity.posx);
                    intent.putExtra("Address", entity.estatename);
                    intent.setClass(JiaJuDecorationDiaryDetailsActivity.this, NearCustomerPositionActivity.class);
                    JiaJuDecorationDiaryDetailsActivity.this.startActivityForAnima(intent);
                }
            }
        });

        rl_xiana_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(UtilsLog.GA + "\u8be6\u60c5\u2014\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u6536\u85cf");
                UmengUtil.TrackEvent(mContext, "1508");
                // With a user, the presenter sends the current ispraise so the server can toggle
                // it. Without one, login starts with request code 200; onActivityResult then only
                // refreshes user and does not repeat the collection.
                if (user != null) {
                    mWorksiteDetailsPresenter.doCollection(entity.orderid, user.userid, ispraise, gongditype, GongDiX, GongDiY);
                } else {
                    CommonMethods.loginForResult(mContext, 200);
                }
            }
        });


        rl_shijing_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(UtilsLog.GA + "\u8be6\u60c5\u2014\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u9884\u7ea6\u53c2\u89c2");
                // Opens the appointment page, passing the worksite type, pay flag, a fixed source
                // page id and two ids from the loaded entity.
                startActivityForAnima(new Intent(mContext, JiaJuAppoitmentActivity.class)
                        .putExtra("is4s", entity.gongditype)
                        .putExtra("isPay", entity.ispay)
                        .putExtra("sourcePageID", "5")
                        .putExtra("sourceObjID", entity.soufunid)
                        .putExtra("subSourceObjID", entity.orderid));


            }
        });

        rl_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(UtilsLog.GA + "\u8be6\u60c5\u2014\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u670d\u52a1\u56e2\u961f");
                // Toggles the team panel: the exit animation starts before GONE is set, and the
                // arrow drawable switches between the two states.
                if (ll_team11.getVisibility() == View.VISIBLE) {
                    ll_team11.startAnimation(scaleExitAnimation);
                    ll_team11.setVisibility(View.GONE);
                    iv_xialashangla.setBackgroundResource(R.drawable.xiala);
                } else {

                    ll_team11.startAnimation(scaleEnterAnimation);
                    ll_team11.setVisibility(View.VISIBLE);
                    iv_xialashangla.setBackgroundResource(R.drawable.shouqi);

                }
            }
        });

        // Same exit path as the back key: it returns position and ispraise, then finishes with the
        // right-slide transition.
        rl_xiana_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(UtilsLog.GA + "\u8be6\u60c5\u2014\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u8fd4\u56de");
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("ispraise", ispraise);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        // Show the appointment bar when dragging down, hide it when dragging up
        mListView.setOnTouchListener(new View.OnTouchListener() {
            // Drag start and end positions kept across touch events. A start_y of 0 means no drag
            // is in progress.
            float start_y = 0;
            float end_y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        start_y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If ACTION_DOWN was not seen (start_y still 0), the first move point
                        // becomes the start, so the first move gives a zero difference and changes
                        // nothing.
                        if (start_y == 0) {
                            start_y = event.getY();
                        }
                        end_y = event.getY();
                        // A positive difference means a downward drag, which shows the bar. For
                        // example, a start of 300 and a move to 340 give +40, and a hidden bar is
                        // made visible and faded in. A negative difference means an upward drag,
                        // which hides it.
                        if (end_y - start_y > 0) {
                            if (rl_shijing_yellow.getVisibility() == View.VISIBLE)
                                rl_shijing_yellow.setVisibility(View.VISIBLE);
                            else {
                                rl_shijing_yellow.setVisibility(View.VISIBLE);
                                rl_shijing_yellow.startAnimation(mAlphaAnimation1);
                            }
                        } else if (end_y - start_y < 0) {
                            if (rl_shijing_yellow.getVisibility() == View.GONE) {
                                rl_shijing_yellow.setVisibility(View.GONE);
                            } else {
                                // The fade-out is started, and the bar is set to GONE right after
                                // on the following line, whether or not it was already hidden.
                                rl_shijing_yellow.startAnimation(mAlphaAnimation2);

                            }
                            rl_shijing_yellow.setVisibility(View.GONE);
                        }
                        break;
                    // Resets both positions so the next gesture starts fresh.
                    case MotionEvent.ACTION_UP:
                        start_y = 0;
                        end_y = 0;
                        break;

                }
                // Returning false leaves the event to the ListView, so scrolling still works while
                // the bar is toggled.
                return false;
            }
        });


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For the header row, the top of the local visible rect grows as the header
                // scrolls off the top of the list.
                headerView.getLocalVisibleRect(headerVisibleRect);
                Log.e("123", headerVisibleRect.top + "");
                Log.e("123", "firstVisibleItem:" + firstVisibleItem);
                lastFirstVisibleItem = firstVisibleItem;
                // The threshold is the header image height minus 58 dp. With width 1080 and a
                // density of 3, that is 810 - 174 = 636 px. While the top is at most 636 and the
                // header is still the first visible item, the overlay view1 is shown.
                if (headerVisibleRect.top <= ((width * 3) / 4) - ScreenAdapiveUtils.dpToPx(58) && firstVisibleItem < 1)
                    view1.setVisibility(View.VISIBLE);
                else
                    view1.setVisibility(View.GONE);
                // Same test as above. Inside it the title bar is transparent with light-on-image
                // icons; past it the bar turns solid 0xfff7f7f7 with the normal icons. The solid
                // collection icon is the same in both modes, but the hollow drawable differs.
                if (headerVisibleRect.top <= ((width * 3) / 4) - ScreenAdapiveUtils.dpToPx(58) && firstVisibleItem < 1) {
                    relative_header.setBackgroundColor(Color.TRANSPARENT);
                    rl_xiana_back.setBackgroundResource(R.drawable.btn_home_back);

                    if (!"1".equals(ispraise))
                        rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_icon_hollow);
                    else
                        rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_lcon_solid);
                    // Records the current bar mode on the back button: an empty tag for
                    // transparent, "grey" for solid.
                    rl_xiana_back.setTag("");
                } else {
                    relative_header.setBackgroundColor(0xfff7f7f7);
                    rl_xiana_back.setBackgroundResource(R.drawable.btn_back);

                    if (!"1".equals(ispraise))
                        rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_lcon_hollow);
                    else
                        rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_lcon_solid);
                    rl_xiana_back.setTag("grey");
                }
            }
        });

    }


    private void initViews() {
        // The header is inflated without a parent and added to the ListView here, before
        // onLoadSuccess sets the adapter. On older platform versions addHeaderView must come
        // before setAdapter.
        headerView = LayoutInflater.from(this).inflate(R.layout.jiaju_diarydetails_listview_header_new2, null);
        fl_shijinggongdi = (FrameLayout) findViewById(R.id.fl_shijinggongdi);
        ci_head_logo = (ImageCircleView) headerView.findViewById(R.id.ci_head_logo);

        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_estate_name = (TextView) headerView.findViewById(R.id.tv_estate_name);
        tv_subtitle = (TextView) headerView.findViewById(R.id.tv_subtitle);
        rl_my_team = (RelativeLayout) headerView.findViewById(R.id.rl_my_team);
        mgv_my_team = (MyGridView) headerView.findViewById(R.id.mgv_my_team);
        tv_time_start = (TextView) headerView.findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) headerView.findViewById(R.id.tv_time_end);
        v_line = headerView.findViewById(R.id.v_line);
        rl_decorate_gongdi_detail = (RelativeLayout) headerView.findViewById(R.id.rl_decorate_gongdi_detail);
        v_line_need_gone = headerView.findViewById(R.id.v_line_need_gone);
        v_partner_line = headerView.findViewById(R.id.v_partner_line);
        // Looks up the id iv_arrow_dispare11 inside the header. The field named
        // iv_arrow_dispare11, found through the activity further down, is the one onLoadSuccess
        // shows or hides.
        iv_arrow_dispare = (TextView) headerView.findViewById(R.id.iv_arrow_dispare11);
        mListView.addHeaderView(headerView);

        tv_shijing_yuyuecanguan = (TextView) findViewById(R.id.tv_shijing_yuyuecanguan);

        rl_shijing_yellow = (RelativeLayout) findViewById(R.id.rl_shijing_yellow);
        rl_xiana_back = (RelativeLayout) findViewById(R.id.rl_xiana_back);


        im_toubu = (ImageView) findViewById(R.id.im_toubu);


        iv_xialashangla = (ImageView) findViewById(R.id.iv_xialashangla);
        ll_team11 = (LinearLayout) findViewById(R.id.ll_team11);
        iv_arrow_dispare11 = (TextView) findViewById(R.id.iv_arrow_dispare11);

        ll_kaigongjungong = (LinearLayout) findViewById(R.id.ll_kaigongjungong);

        rl_xiana_shoucang = (RelativeLayout) findViewById(R.id.rl_xiana_shoucang);
        // Display width read from the default display in pixels. Every size derived from it is in
        // pixels.
        width = this.getWindowManager().getDefaultDisplay().getWidth();

        view1 = findViewById(R.id.view_header1);
        relative_header = (RelativeLayout) findViewById(R.id.relative_header1);


        relative_header = (RelativeLayout) findViewById(R.id.relative_header1);
        rl_kaigong = (RelativeLayout) findViewById(R.id.rl_kaigong);
        rl_jungong = (RelativeLayout) findViewById(R.id.rl_jungong);
        rl_zong = (RelativeLayout) findViewById(R.id.rl_zong);
        WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        mWith = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Reads the five string extras. Any missing extra stays null and is passed on as is, both to
     * the detail request and to the result intent.
     */
    private void fetchIntents() {
        OrderID = getIntent().getStringExtra("OrderID");
        gongditype = getIntent().getStringExtra("gongditype");
        GongDiX = getIntent().getStringExtra("GongDiX");
        GongDiY = getIntent().getStringExtra("GongDiY");
        position = getIntent().getStringExtra("position");

    }


    @Override
    public void onProgressLoading() {

    }

    /**
     * Handles the collection reply. An empty reply shows the error screen. Otherwise the XML is
     * parsed into Shijinggongdi_shoucang, and its issuccess value picks the branch: "0" shows the
     * server message, and "1" flips the collected state.
     */
    @Override
    public void onLoadingFinished(String result) {
        UtilsLog.i("123456", "" + result);
        if (!StringUtils.isNullOrEmpty(result)) {
            try {
                praiseResult = XmlParserManager.getBean(result, Shijinggongdi_shoucang.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The two branches here only run when a parsed reply carries an issuccess value. An
            // issuccess other than "0" or "1" does nothing.
            if (null != praiseResult && !StringUtils.isNullOrEmpty(praiseResult.issuccess)) {
                String issuccess = praiseResult.issuccess;
                resultMessage = praiseResult.errormessage;
                if ("0".equals(issuccess)) {

                    if (!StringUtils.isNullOrEmpty(resultMessage)) {
                        toast(resultMessage, Toast.LENGTH_SHORT);
                    }
                } else if ("1".equals(issuccess)) {
                    // Un-collect: the button is deselected and the hollow icon is chosen with the
                    // same threshold as onScroll, using the stored rect and first item. Then
                    // ispraise becomes "0".
                    if ("1".equals(ispraise)) {
                        rl_xiana_shoucang.setSelected(false);
                        if (headerVisibleRect.top <= ((width * 3) / 4) - ScreenAdapiveUtils.dpToPx(58) && lastFirstVisibleItem < 1)
                            rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_icon_hollow);
                        else
                            rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_lcon_hollow);
                        toast("\u53d6\u6d88\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT);
                        ispraise = "0";
                    } else {
                        // Collect: the solid icon is used in both bar modes, so no threshold check
                        // is needed before ispraise becomes "1".
                        rl_xiana_shoucang.setSelected(true);
                        rl_xiana_shoucang.setBackgroundResource(R.drawable.home_collection_lcon_solid);
                        toast("\u6536\u85cf\u6210\u529f", Toast.LENGTH_SHORT);
                        ispraise = "1";
                    }
                }
            } else if (!StringUtils.isNullOrEmpty(resultMessage)) {
                toast(resultMessage);
            } else {
                // Shows the special rate-limit toast only when the reply's TrainsErrMsgAndroidIOS
                // equals the net_moreerror string resource. Every other failure, including a null
                // reply, shows the generic net_error text for 2000.
                if (praiseResult == null || StringUtils.isNullOrEmpty(praiseResult.TrainsErrMsgAndroidIOS) || !mContext.getResources().getString(R.string.net_moreerror).equals(praiseResult.TrainsErrMsgAndroidIOS)) {
                    toast(getResources().getString(R.string.net_error), 2000);
                } else {
                    toast("\u5bf9\u4e0d\u8d77\u60a8\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41\u8bf7\u7a0d\u540e\u91cd\u8bd5", 2000);
                }
            }
        } else {
            onExecuteProgressError();
        }
    }

    @Override
    public void onLoadingError() {
    }

    @Override
    public void onLoadSuccess(String info) {
        // Parses the XML in one pass: "user" elements become the team list, "followup" elements
        // become the diary list, and "root" becomes the DecorationDiaryDetailsEntity bean.
        final QueryTwo<DiaryServiceTeamUser, DiaryFollowUpList> result
                = XmlParserManager.getQueryTwo(info, DiaryServiceTeamUser.class, "user", DiaryFollowUpList.class, "followup", DecorationDiaryDetailsEntity.class, "root");
        if (result != null && result.getBean() != null) {
            entity = (DecorationDiaryDetailsEntity) result.getBean();
            // Only issuccess "1" fills the page. Any other value, or a missing bean, shows the
            // base header bar again with a no-data or error state.
            if ("1".equals(entity.issuccess)) {
                baseLayout.ll_header_bar.setVisibility(View.GONE);
                onPostExecuteProgress();

                // The logo is requested at 90 by 90 through StringUtils.getImgPath, with owner_img
                // as the placeholder.
                displayImage(StringUtils.getImgPath(entity.userlogo, 90, 90), ci_head_logo, R.drawable.owner_img);

                // Fixes the header image to a 4:3 box over the full width. For example, a 1080 px
                // screen gives 1080 by 810, which matches the threshold used while scrolling.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,width * 3 / 4);
                im_toubu.setLayoutParams(params);
                displayImage(entity.defaultpic, im_toubu, R.drawable.pic_loading_offline);

                if (!StringUtils.isNullOrEmpty(entity.nickname)) {
                    // The length test uses the trimmed name but shows the original text. A trimmed
                    // length of 10 or more is cut to its first 10 characters plus "...", so 12
                    // characters show as 10 plus the ellipsis.
                    if (entity.nickname.trim().length() < 10)
                        tv_name.setText(entity.nickname);
                    else {
                        String name = entity.nickname.trim().substring(0, 10);
                        name += "...";
                        tv_name.setText(name);
                    }
                } else
                    tv_name.setText("");

                if (!StringUtils.isNullOrEmpty(entity.isoperationtype)) {
                    // The server value replaces ispraise only when it is non-empty, and the
                    // button's selected state follows it.
                    ispraise = entity.isoperationtype;
                    if ("1".equals(entity.isoperationtype))
                        rl_xiana_shoucang.setSelected(true);
                    else
                        rl_xiana_shoucang.setSelected(false);
                }

                if (!StringUtils.isNullOrEmpty(entity.estatename)) {
                    // The same truncation rule as the nickname, with a limit of 20. A missing
                    // estate name hides the whole address row, which also removes its click
                    // target.
                    if (entity.estatename.trim().length() < 20)
                        tv_estate_name.setText(entity.estatename);
                    else {
                        String name = entity.estatename.trim().substring(0, 20);
                        name += "...";
                        tv_estate_name.setText(name);
                    }
                } else
                    rl_decorate_gongdi_detail.setVisibility(View.GONE);


                if (!StringUtils.isNullOrEmpty(entity.subtitle)) {
                    String str = entity.subtitle.trim();
                    // Shortens the comma-separated subtitle; see substringStrNew.
                    String str1 = substringStrNew(str);
                    tv_subtitle.setText(str1);
                } else
                    tv_subtitle.setText("");

                if (!StringUtils.isNullOrEmpty(entity.posx) && 0 != StringUtils.parseFloat(entity.posx)) {
                    iv_arrow_dispare11.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow_dispare11.setVisibility(View.GONE);
                }
                // A missing start or finish date hides its row instead of leaving an empty label.
                if (StringUtils.isNullOrEmpty(entity.kaigongdate))
                    rl_kaigong.setVisibility(View.GONE);
                else
                    tv_time_start.setText(entity.kaigongdate);

                if (StringUtils.isNullOrEmpty(entity.jungongdate))
                    rl_jungong.setVisibility(View.GONE);
                else
                    tv_time_end.setText(entity.jungongdate);

                // The team row and grid are shown only when at least one team member was parsed.
                if (result.getFirstList() != null && result.getFirstList().size() > 0) {
                    rl_my_team.setVisibility(View.VISIBLE);
                    mgvAdapter = new DecorationDiaryMyGridViewAdapter<>(result.getFirstList(), mContext);
                    mgv_my_team.setAdapter(mgvAdapter);
                    mgv_my_team.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Reads the tapped member from the same parsed list the adapter holds,
                            // so grid position i maps directly to the list index.
                            DiaryServiceTeamUser serviceTeam = result.getFirstList().get(i);
                            Intent intent = new Intent();
                            Analytics.trackEvent("\u623f\u5929\u4e0b\u88c5\u4fee-2.3.0-\u8be6\u60c5-\u770b\u5de5\u5730\u8be6\u60c5\u9875", "\u70b9\u51fb", "\u670d\u52a1\u56e2\u961f\u4eba\u5458");
                            // useridentity 2 opens JiaJuDesignerDetails, and 0 opens
                            // DecorateGuWenDetailActivity along with the current user id, or "" if
                            // logged out. Any other value leaves the intent without a target, so
                            // resolveActivity returns null and nothing opens.
                            switch (StringUtils.parseInt(serviceTeam.useridentity)) {
                                case 2:
                                    intent.setClass(mContext, JiaJuDesignerDetails.class);
                                    intent.putExtra("soufunid", serviceTeam.usersoufunid);
                                    break;
                                case 0:
                                    intent.setClass(mContext, DecorateGuWenDetailActivity.class);
                                    intent.putExtra("SolvivoID", serviceTeam.usersoufunid);
                                    if (SolvivoApp.getSelf().getUser_2() != null) {
                                        intent.putExtra("CurSolvivoID", mApp.getUser_2().userid);
                                    } else {
                                        intent.putExtra("CurSolvivoID", "");
                                    }
                                    break;
                            }
                            if (intent.resolveActivity(getPackageManager()) != null)
                                JiaJuDecorationDiaryDetailsActivity.this.startActivityForAnima(intent);
                        }
                    });
                } else {
                    rl_my_team.setVisibility(View.GONE);
                }
                // The follow-up adapter is set whenever the list is non-null, even when it is
                // empty, which leaves only the header.
                if (result.getSecondList() != null) {
                    listAdapter = new JiaJuDecorationDiaryDetailsListAdapter<>(mContext, result.getSecondList());
                    mListView.setAdapter(listAdapter);
                }
                // Captured after a successful load, so the collection click knows whether to log
                // in first.
                user = mApp.getUser_2();
            } else {
                baseLayout.ll_header_bar.setVisibility(View.VISIBLE);
                onExecuteProgressNoData("\u6682\u65e0\u6570\u636e");
            }
        } else {
            baseLayout.ll_header_bar.setVisibility(View.VISIBLE);
            onExecuteProgressError();
        }
    }

    @Override
    public void onLoadFailure() {
        onExecuteProgressError();
    }


    /**
     * Shortens a comma-separated summary. Null, empty or comma-free input is returned unchanged.
     * Empty parts are skipped, and the last part is appended as is. A first part longer than 5
     * characters that contains neither of the two fixed phrases is cut to 4 characters plus "...".
     * Every other part gets two trailing spaces. For example, "abcdefg, x ,y" becomes "abcd...x
     * y".
     */
    public static String substringStrNew(String s) {
        StringBuffer ss = new StringBuffer();
        if (s != null && !s.equals("") && s.contains(",")) {
            String sss[] = s.trim().split(",");
            for (int i = 0; i < sss.length; i++) {
                if (!(sss[i].trim().equals(""))) {
                    if (i == sss.length - 1) {
                        ss.append(sss[i].trim());
                    } else if (i == 0 && (sss[i].trim().length() > 5) && !sss[i].contains("\u5efa\u7b51\u9762\u79ef") && !sss[i].contains("\u9884\u7b97")) {

                        ss.append(sss[i].trim().substring(0, 4) + "...");
                    } else {
                        ss.append(sss[i].trim() + "  ");
                    }
                }
            }
            if (ss.toString().trim().endsWith(",")) {

                s = ss.toString().trim().substring(0, ss.toString().trim().length() - 1);
            } else {
                s = ss.toString();
            }
        }
        return s;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the login started from the collection click; only the user is refreshed.
        if (requestCode == 200) {
            user = mApp.getUser_2();
        }
        // Code 100 refreshes the user and, if someone is now logged in, opens the appointment page
        // with the same extras as the appointment bar click. It relies on entity having been
        // loaded.
        if (requestCode == 100) {
            user = mApp.getUser_2();
            if (SolvivoApp.getSelf().getUser_2() != null)
                startActivityForAnima(new Intent(mContext, JiaJuAppoitmentActivity.class)
                        .putExtra("is4s", entity.gongditype)
                        .putExtra("isPay", entity.ispay)
                        .putExtra("sourcePageID", "5")
                        .putExtra("sourceObjID", entity.soufunid)
                        .putExtra("subSourceObjID", entity.orderid));
        }
    }

    /**
     * The retry action from the error screen repeats the original detail request with the same
     * intent values.
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        mWorksiteDetailsPresenter.getWorksiteDetails(gongditype, GongDiX, GongDiY, OrderID);
    }


    /**
     * Callback for both scale animations registered in animationView. The team panel's visibility
     * is set directly in the click handler, so nothing is needed here.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
