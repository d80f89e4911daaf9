/*
 * Shows one diary detail page: it reads the diary id and caller context from the launching intent,
 * asks the presenter for details, and fills a photo header plus a sticky-header list of follow-up
 * nodes grouped by stage. Presenter results come back through the DiaryDetailListener callbacks,
 * which update shared fields such as documentaryDetailsListEntity, documentaryNodeListEntity,
 * actType and the adapter's data. When the logged-in user id matches the owner id returned by the
 * server, the owner header and owner dialogs (edit, delete, continue writing, edit info) are
 * enabled; otherwise the ordinary header with collect and share is shown. Changes are reported
 * outward by broadcasts, and comment counts come in through a receiver registered in onCreate and
 * unregistered in onDestroy.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.greendao.helper.CommonDaoHelper;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.diary.diarydetail.adapter.StickyListAdapter;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.DoCustomerActEntity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.DocumentaryDetailsJsonEntity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.DocumentaryDetailsListEntity;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.JsomDiaryMessage;
import com.solvivo.decoration.app.mvp.diary.diarydetail.entity.NodeStageBeen;
import com.solvivo.decoration.app.mvp.diary.diarydetail.presenter.DiaryDetailsPresenter;
import com.solvivo.decoration.app.mvp.diary.diarydetail.presenter.DiaryDetailsPresenterImpl;
import com.solvivo.decoration.app.mvp.diary.diarydetail.view.DiaryDetailListener;
import com.solvivo.decoration.app.mvp.diary.diarydetail.view.DiaryOperationDialog;
import com.solvivo.decoration.app.mvp.diary.diarydetail.view.HomeNavigationDialog;
import com.solvivo.decoration.app.mvp.diary.diarydetail.view.MyBottomDiaryDialog;
import com.solvivo.decoration.app.mvp.diary.newdiary.AlertHouseDiaryActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.NewOrEditDiaryActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.DocumentaryNodeBeenEntity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.HouseMessage;
import com.solvivo.decoration.app.mvp.diary.reply.JiaJuDiaryReplyAvtivity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ApartmentStyle;
import com.solvivo.decoration.app.utils.ImageOperate;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.ImageCircleView;
import com.solvivo.decoration.app.view.ListHeaderView.StikkyHeaderBuilder;
import com.solvivo.decoration.app.view.ListHeaderView.StikkyHeaderListView;
import com.solvivo.decoration.app.view.StickyListHeadersListView.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the listener interfaces of its dialogs, adapter and presenter, so every dialog
 * button, list-item action and network result calls back into this one activity.
 */
public class HomeDocumentaryDetailsPageActivity extends BaseActivity implements View.OnClickListener, HomeNavigationDialog.HomeDialogOnclick, StickyListAdapter.StickyListItemOnclick, DiaryOperationDialog.DiaryOperationOnclick, MyBottomDiaryDialog.MyBottomDiaryOnclick, DiaryDetailListener {
    private DiaryDetailsPresenter mPresenter;
    private ImageView img_left, img_right, rightShare;
    private ImageView iv_mycomment, iv_myShare, iv_mydiary_modification;
    private RelativeLayout rl_ordinary_header, rl_my_header, relative_header;
    private View view1, iv_ceshi, headerView, cover;
    private ImageCircleView home_head_ownername_logo, navigation_bar_button;
    private TextView header_user_city, header_owner_name, header_user_title,
            header_room_type, header_decoration_price, header_design_style;
    private TextView tv_btn_diary;
    private TextView tv_content;
    private StickyListAdapter adapter;
    private StickyListHeadersListView documentary_details_page_list;
    private ImageView header;
    /**
     * Index into documentaryNodeListEntity of the node whose like or unlike request is in flight;
     * callbackPraiseAndCollection reads it to update that node's like count.
     */
    private int likedPosition;
    private StikkyHeaderListView list;
    /**
     * The loaded diary's followlist; the same list is handed to the adapter, so changes here (like
     * counts, comment counts, removals) show after notifyDataSetChanged.
     */
    private ArrayList<DocumentaryNodeBeenEntity> documentaryNodeListEntity;
    /**
     * Stage list of the loaded diary; feeds the navigation dialog, and each stage's followcount is
     * summed to find the list position to jump to.
     */
    private ArrayList<NodeStageBeen> nodeStageBeen;
    private DocumentaryDetailsListEntity documentaryDetailsListEntity;
    /**
     * Single action code shared between a request and its callback: "2" collect, "-2" uncollect,
     * "1" like, "-1" unlike. The callback reads whatever value is here when the response arrives.
     */
    private String actType;
    /**
     * Gate for collection requests: cleared when one is sent and set again only by a callback that
     * received a null view, so a second tap before the reply sends nothing.
     */
    private boolean CollectionFlag = true;
    private final int LOGIN_IDENTIFYING_CODE = 200;
    private final int LOGIN_LIKED_CODE = 300;
    /**
     * Id of the node being liked or unliked, sent as NodeId when actType is "1" or "-1".
     */
    private String noteId = "";
    private String documentaryid = "";
    private String notesTitle = "";
    private HomeNavigationDialog homeNavigationDialog;
    private DiaryOperationDialog diaryOperationDialog;
    private Button mybtn_refresh;
    private LinearLayout myActity_no_data, ll_free_offer, ll_offer_total;
    private View view_offer_line;
    /**
     * sharePop equal to "sharePop" opens the share popup after the next successful load;
     * myMposition is the caller's list position, echoed in broadcasts, and when empty no
     * collection broadcast is sent.
     */
    private String sharePop = "", myMposition = "";
    /**
     * Reused on every scroll event to read the header's visible bounds without allocating a new
     * Rect each time.
     */
    private Rect r = new Rect();
    private View footView;
    private MyBottomDiaryDialog myBottomDiaryDialog;
    private LinearLayout ll_diary_empty;
    private ShareInfo info = new ShareInfo();
    /**
     * Maps a nodestageid to the list index where a run of nodes with that stage begins; rebuilt on
     * each load and passed to the adapter.
     */
    private HashMap<String, Integer> HeaderId;
    /**
     * Index of the node awaiting delete confirmation; -1 means none, and callbackDeleteDiaryNode
     * resets it to -1 after every response.
     */
    private int deleteNode = -1;
    private final int ISEDITRESULT = 65530;
    /**
     * Screen width in pixels; the header image is sized to three quarters of it and the scroll
     * threshold is derived from the same value.
     */
    private int mWith;
    private final int MODIFYPERSONALINFORMATION = 12588;
    private String from;
    private String owerSolvivoId;
    private SolvivoShare mShare;
    /**
     * Header image bytes fetched on a background thread after each load and attached to the share
     * info; until that thread finishes it holds the previous value, null on first load.
     */
    private byte[] myDrawableByte;
    /**
     * Set true when an edit or continue-writing screen is opened; it keeps the reload after
     * returning from skipping the automatic share popup, and is reset to false at the end of every
     * details callback.
     */
    private boolean isShare;
    /**
     * Keeps comment counts in step with other screens: extras "DeleteOrAdd" ("-1" or "1") and
     * "number" (node index) adjust that node's interactioncount. Positions outside the list or a
     * missing type are ignored.
     */
    BroadcastReceiver refreshBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String myStype = intent.getStringExtra("DeleteOrAdd");
            int mPosition = intent.getIntExtra("number", -1);
            if (myStype != null && mPosition >= 0 && documentaryNodeListEntity != null &&
                    documentaryNodeListEntity.size() > mPosition) {
                int mCommentsCount = StringUtils.parseInt(documentaryNodeListEntity.get(mPosition).interactioncount);
                if ("-1".equals(myStype)) {
                    // Decrements first, then clamps, so "3" becomes "2" and "0" would become -1
                    // and is pinned to 0.
                    if (--mCommentsCount <= 0) {
                        mCommentsCount = 0;
                    }
                } else if ("1".equals(myStype)) {
                    mCommentsCount++;
                }
                documentaryNodeListEntity.get(mPosition).interactioncount = String.valueOf(mCommentsCount);
                // Only refreshes rows; the adapter already shares this list object, so no re-init
                // is needed.
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.home_documentary_details_page, 2);
        setPageId("page1004");
        // The presenter gets this activity as its listener, so all its results arrive in the
        // callback methods below.
        mPresenter = new DiaryDetailsPresenterImpl(this);
        // initViews also starts the first details request, so the adapter exists before
        // registerListener attaches to it and before the receiver can touch it.
        initViews();
        registerListener();
        // Registered after initViews because onReceive calls adapter.notifyDataSetChanged; the
        // matching unregister is in onDestroy.
        IntentFilter filter = new IntentFilter("COMMENTNUmBERUPDET");
        registerReceiver(refreshBroadCast, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop of this helper are paired with visibility, starting in onStart and
        // stopping in onStop.
        CommonDaoHelper.getInstance().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonDaoHelper.getInstance().stop("1026");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshBroadCast);
    }

    @Override
    protected void handleOnClickProgress() {
        getDiaryListDetails();
    }

    /**
     * Order matters here: intent extras are read before the owner check and the first request,
     * getHeadView assigns ll_diary_empty before registerListener uses it, and the footer is added
     * before the list is wrapped by the sticky header builder.
     */
    private void initViews() {
        WindowManager wm = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mWith = wm.getDefaultDisplay().getWidth();
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        rightShare = (ImageView) findViewById(R.id.rightShare);
        // Must run before the owerSolvivoId comparison below and before getDiaryListDetails, which
        // sends documentaryid.
        getIntentDatas();
        img_left.setImageResource(R.drawable.btn_home_back);
        img_right.setImageResource(R.drawable.home_collection_icon_hollow);
        myActity_no_data = (LinearLayout) findViewById(R.id.myActity_no_data);
        myActity_no_data.setVisibility(View.GONE);

        mybtn_refresh = (Button) findViewById(R.id.mybtn_refresh);
        adapter = new StickyListAdapter();
        iv_ceshi = findViewById(R.id.iv_ceshi);
        documentary_details_page_list = (StickyListHeadersListView) findViewById(R.id.documentary_details_page_list);

        // Node rows are drawn without list dividers.
        documentary_details_page_list.setDivider(null);
        navigation_bar_button = (ImageCircleView) findViewById(R.id.navigation_bar_button);
        relative_header = (RelativeLayout) findViewById(R.id.relative_header);
        view1 = findViewById(R.id.view_header);
        cover = findViewById(R.id.v_cover);
        headerView = findViewById(R.id.ic);
        getHeadView();

        // Footer is added before any data arrives; callbackDiaryListDetails and
        // callbackDeleteDiaryNode hide it whenever the node list is empty.
        footView = LayoutInflater.from(this).inflate(R.layout.homedocumentaryfoot, null);
        documentary_details_page_list.addFooterView(footView);
        // Pins headerView above the list; the header can shrink as the list scrolls but never
        // below 50 dp.
        list = (StikkyHeaderListView) StikkyHeaderBuilder.ListViewBuilder.stickTo(documentary_details_page_list)
                .setHeader(headerView)
                .minHeightHeaderPixel(ScreenAdapiveUtils.dpToPx(50)).build();

        rl_ordinary_header = (RelativeLayout) findViewById(R.id.rl_ordinary_header);
        rl_my_header = (RelativeLayout) findViewById(R.id.rl_my_header);
        iv_mycomment = (ImageView) findViewById(R.id.iv_mycomment);
        iv_myShare = (ImageView) findViewById(R.id.iv_myShare);
        iv_mydiary_modification = (ImageView) findViewById(R.id.iv_mydiary_modification);
        view_offer_line = findViewById(R.id.view_offer_line);
        ll_free_offer = (LinearLayout) findViewById(R.id.ll_free_offer);
        ll_offer_total = (LinearLayout) findViewById(R.id.ll_offer_total);
        // Hides the quote entry when the intent's owner id equals the logged-in user id. Owner
        // mode for the rest of the page is decided later from the server's soufunid in
        // setMyReihtHeaderView.
        if (mApp.getUser_2() != null && !StringUtils.isNullOrEmpty(owerSolvivoId) &&
                owerSolvivoId.equals(mApp.getUser_2().userid)) {
            view_offer_line.setVisibility(View.GONE);
            ll_offer_total.setVisibility(View.GONE);
        } else {
            view_offer_line.setVisibility(View.VISIBLE);
            ll_offer_total.setVisibility(View.VISIBLE);
        }
        // First details request; the result arrives in callbackDiaryListDetails.
        getDiaryListDetails();
    }


    /**
     * Slides the navigation button up from 100 px below its place over 500 ms; it is set GONE when
     * the animation starts and VISIBLE when it ends. Called via setAnimationButteenIn.
     */
    private void setAnimationIn() {
        AnimationSet setIn = new AnimationSet(true);
        TranslateAnimation tran = new TranslateAnimation(0.0f, 0.0f, 100.0f, 0.f);
        tran.setDuration(500);
        tran.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                navigation_bar_button.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigation_bar_button.setVisibility(View.VISIBLE);
            }
        });
        setIn.addAnimation(tran);
        navigation_bar_button.startAnimation(setIn);
    }

    /**
     * Slides the navigation button 100 px down over 500 ms and leaves it GONE; run just before the
     * navigation dialog opens.
     */
    private void setAnimationOut() {
        AnimationSet setIn = new AnimationSet(true);
        TranslateAnimation tran = new TranslateAnimation(0.0f, 0.0f, 0.0f, 100);
        tran.setDuration(500);
        tran.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigation_bar_button.setVisibility(View.GONE);
            }
        });
        setIn.addAnimation(tran);
        navigation_bar_button.startAnimation(setIn);
    }

    /**
     * Fades the navigation button out over 500 ms and sets it GONE at the end; used when the user
     * drags the list upward.
     */
    private void AlphaAnimationOut() {
        AnimationSet setIn = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigation_bar_button.setVisibility(View.GONE);
            }
        });
        setIn.addAnimation(alpha);
        navigation_bar_button.startAnimation(setIn);
    }

    /**
     * Fades the navigation button in over 500 ms and sets it VISIBLE at the end; used when the
     * user drags the list downward.
     */
    private void AlphaAnimationIn() {
        AnimationSet setIn = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(500);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigation_bar_button.setVisibility(View.VISIBLE);
            }
        });
        setIn.addAnimation(alpha);
        navigation_bar_button.startAnimation(setIn);
    }

    /**
     * Copies the launch extras into fields. Bundle.getString returns null for missing keys, so
     * documentaryid, from, sharePop and myMposition can become null; only owerSolvivoId falls back
     * to "".
     */
    private void getIntentDatas() {
        if (getIntent() != null) {
            Bundle bundle = new Bundle();
            bundle = getIntent().getExtras();
            if (bundle != null) {
                documentaryid = bundle.getString("documentaryid");
                notesTitle = bundle.getString("notesTitle");
                myMposition = bundle.getString("mymposition");
                owerSolvivoId = bundle.getString("owerSolvivoId", "");
                from = bundle.getString("from");
                sharePop = bundle.getString("sharePop");
            }
        }
    }

    private void registerListener() {
        navigation_bar_button.setOnClickListener(this);
        // Shows or hides the navigation button by drag direction. The first MOVE after an UP only
        // records a start point; later MOVEs compare with the previous event's Y. Example: start
        // 300, end 315 gives +15 > 10, so a hidden button fades in.
        documentary_details_page_list.setOnTouchListener(new View.OnTouchListener() {
            boolean newTouch;
            float start;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float end = event.getY();
                        // newTouch starts false and is cleared on ACTION_UP, so the first move of
                        // each gesture never toggles the button.
                        if (newTouch) {
                            if ((end - start) > 10
                                    && navigation_bar_button.getVisibility() == View.GONE) {
                                // If an animation is still attached, visibility is set directly
                                // instead of starting another fade on top of it.
                                if (navigation_bar_button.getAnimation() != null)
                                    navigation_bar_button.setVisibility(View.VISIBLE);
                                else
                                    AlphaAnimationIn();
                            } else if ((end - start) < -10
                                    && navigation_bar_button.getVisibility() == View.VISIBLE) {
                                if (navigation_bar_button.getAnimation() != null)
                                    navigation_bar_button.setVisibility(View.GONE);
                                else
                                    AlphaAnimationOut();
                            }
                        } else {
                            newTouch = true;
                        }
                        // start moves to the latest Y on every event, so the 10 px threshold
                        // applies per event: a slow drag of 5 px per event never toggles the
                        // button.
                        start = end;
                        break;
                    case MotionEvent.ACTION_UP:
                        newTouch = false;
                        break;
                    default:
                        break;
                }
                // Returns false so the list still receives the touch and scrolls normally.
                return false;
            }
        });
        adapter.setStickyListItemOnclick(this);
        mybtn_refresh.setOnClickListener(this);
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "收藏");
                // The collect icon runs the header-event logic, which handles both the login
                // redirect and the collect toggle.
                HomeDocumentaryDetailsPageActivity.this.handleHeaderEvent();
            }
        });

        // Switches the title bar style by how far the header has scrolled, measured by the top of
        // the header's visible rectangle, which grows as it scrolls off screen.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                headerView.getLocalVisibleRect(r);
                // view1 is shown only while the header is fully in view (visible top at 0 or 1).
                if (r.top > 1) {
                    view1.setVisibility(View.GONE);
                } else {
                    view1.setVisibility(View.VISIBLE);
                }
                // Threshold is the header height (three quarters of screen width) minus 58 dp.
                // Example: width 1080 on a 3x screen gives 810 - 174 = 636 px; past that the bar
                // turns solid with the second icon set.
                if (r.top > (mWith * 3 / 4) - ScreenAdapiveUtils.dpToPx(58)) {
                    relative_header.setBackgroundColor(0xfff7f7f7);
                    img_left.setImageResource(R.drawable.btn_back);
                    rightShare.setImageResource(R.drawable.share);
                    iv_mycomment.setImageResource(R.drawable.ic_up_diary_details_comment);
                    iv_myShare.setImageResource(R.drawable.share);
                    iv_mydiary_modification.setImageResource(R.drawable.ic_up_diary_details_option);

                    // A "solid" tag means the diary is collected, so the filled icon is kept and
                    // only the hollow icon variant is swapped.
                    if (!"solid".equals(img_right.getTag())) {
                        img_right.setImageResource(R.drawable.home_collection_lcon_hollow);
                    }
                    // The "grey" tag records the solid bar state so callbackPraiseAndCollection
                    // can pick the matching hollow icon after an uncollect.
                    img_left.setTag("grey");
                } else {
                    relative_header.setBackgroundColor(Color.TRANSPARENT);
                    img_left.setImageResource(R.drawable.btn_home_back);
                    rightShare.setImageResource(R.drawable.pic_share);
                    iv_mycomment.setImageResource(R.drawable.ic_diary_details_comment);
                    iv_myShare.setImageResource(R.drawable.pic_share);
                    iv_mydiary_modification.setImageResource(R.drawable.ic_diary_details_option);

                    if (!"solid".equals(img_right.getTag())) {
                        img_right.setImageResource(R.drawable.home_collection_icon_hollow);
                    }
                    img_left.setTag("");
                }
            }
        });

        ll_free_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(mContext)) {
                    // Opens the quote page for the current city's PinYin only when a network is
                    // available; otherwise shows the network error string.
                    jumpWebActiviy("DecorationValue", URLWapConfig.getQuotedprice(SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin) + "&sourcepageid=26", "装修报价",null);
                } else {
                    toast(getResources().getString(R.string.net_error));
                }
            }
        });
        rightShare.setOnClickListener(this);
        iv_mycomment.setOnClickListener(this);
        iv_myShare.setOnClickListener(this);
        iv_mydiary_modification.setOnClickListener(this);
        // ll_diary_empty is looked up in getHeadView, which must already have run.
        ll_diary_empty.setOnClickListener(this);
    }

    /**
     * Opens the in-app browser: a non-empty title is shown as the header, an empty or null one
     * asks it to use the page's own title, and GAHeaderText is passed only when non-empty.
     */
    private void jumpWebActiviy(String webFrom, String url, String newsTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", newsTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", webFrom);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(newsTitle)) {
            intent.putExtra("headerTitle", newsTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        startActivityForAnima(intent, getParent());
    }


    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        if (documentaryDetailsListEntity != null) {
            if (mApp.getUser_2() != null) {
                // An empty collected value does nothing; a value other than "true" or "false"
                // returns before the gate is closed.
                if (!"".equals(documentaryDetailsListEntity.collected) && CollectionFlag) {
                    if ("false".equals(documentaryDetailsListEntity.collected)) {
                        actType = "";
                        actType = "2";
                    } else if ("true".equals(documentaryDetailsListEntity.collected)) {
                        actType = "";
                        actType = "-2";
                    } else {
                        return;
                    }
                    CollectionFlag = false;
                    DoCustomerActAsyncTask(null);
                }
            } else if (mApp.getUser_2() == null) {
                Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
                startActivityForResultAndAnima(loginIntent, LOGIN_IDENTIFYING_CODE);
            }
        }
    }

    /**
     * Rebuilt without a null check on every load so the dialog lists the current stages; before
     * the first load it is null and the navigation click does nothing.
     */
    public void creadHomeNavigationdialog() {
        homeNavigationDialog = new HomeNavigationDialog(mContext);
        homeNavigationDialog.addItem(nodeStageBeen);
        homeNavigationDialog.create();
        homeNavigationDialog.setHomeDialogOnclick(this);
        homeNavigationDialog.setBackgroundCover(cover);
    }

    /**
     * Created once and only in owner mode (from setMyReihtHeaderView); the more menu and the
     * delete-diary path use this instance.
     */
    public void creadDiaryOperationDialog() {
        if (diaryOperationDialog == null) {
            diaryOperationDialog = new DiaryOperationDialog(mContext);
            diaryOperationDialog.create();
            diaryOperationDialog.setOnClick(this);
        }
    }

    /**
     * Created once and only in owner mode; it confirms both whole-diary and single-node deletes,
     * told apart by setmType.
     */
    public void creadMyBottomDiaryDialog() {
        if (myBottomDiaryDialog == null) {
            myBottomDiaryDialog = new MyBottomDiaryDialog(mContext);
            myBottomDiaryDialog.create();
            myBottomDiaryDialog.setmOnclik(this);
        }
    }

    /**
     * Returns the nodestageid of the stage whose nodestageid equals the argument, or "-1" when the
     * list is null or nothing matches.
     */
    public String getselectmNodestageid(String mynodestagename) {
        if (nodeStageBeen != null) {
            for (int i = 0; i < nodeStageBeen.size(); i++) {
                if (nodeStageBeen.get(i).nodestageid.equals(mynodestagename)) {
                    return nodeStageBeen.get(i).nodestageid;
                }
            }
        }
        return "-1";
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles this page's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mybtn_refresh:
                getDiaryListDetails();
                break;
            case R.id.ll_diary_empty:
                dialogWritingDiary(v);
                break;
            case R.id.navigation_bar_button:
                if (homeNavigationDialog != null) {
                    Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "导航");
                    // Slides the button away, marks the adapter's current stage as selected, then
                    // shows the dialog anchored to iv_ceshi.
                    setAnimationOut();
                    homeNavigationDialog.setSelectNode(getselectmNodestageid(adapter.getGetMyNodestageid()));
                    homeNavigationDialog.showAtLocation(iv_ceshi);
                }
                break;
            case R.id.img_left:
                Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "返回");
                exit();
                break;
            case R.id.rightShare:
            case R.id.iv_myShare:
                if (v.getId() == R.id.rightShare) {
                    Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "分享");
                } else {
                    Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "分享");
                }
                handleShare();
                break;
            case R.id.iv_mycomment:
                Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "全部回复");
                Intent intent = new Intent(this, JiaJuDiaryReplyAvtivity.class);
                if (documentaryDetailsListEntity != null) {
                    // The reply screen gets the diary id; nothing opens before the diary has
                    // loaded.
                    intent.putExtra("myDiary", documentaryDetailsListEntity.id);
                    startActivityForAnima(intent);
                }
                break;
            case R.id.iv_mydiary_modification:
                Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "更多");
                // Opens the owner's more menu: continue writing, edit info or delete diary.
                diaryOperationDialog.showAtLocation(iv_ceshi);
                break;
            case R.id.home_head_ownername_logo:
                Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "纪录片头图中的业主头像");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share from the loaded diary: link is the configured share base plus the diary id
     * and "&src=client", the image is the header URL plus any bytes already fetched. A new share
     * object is kept in mShare so onActivityResult can forward results to it.
     */
    private void handleShare() {
        if (documentaryDetailsListEntity != null && documentaryDetailsListEntity.id != null) {
            mShare = SolvivoShare.createInstance(this);
            mShare.setShareFeedBackFlag();
            info.shareUrl = UtilsLog.documentaryShareUrl + documentaryDetailsListEntity.id + "&src=client";
            info.title = "【装修日记】" + documentaryDetailsListEntity.titile;
            info.content = "我在#房天下装修#发现一篇值得参考的装修全过程，分享给小伙伴们";
            info.isfrom = true;
            info.imageUrl = documentaryDetailsListEntity.headimg;
            info.drawableByte = myDrawableByte;
            mShare.setShareInfo(info);

            mShare.showPopup(this);
        }
    }

    /**
     * All header widgets come from headerView except ll_diary_empty, which is looked up on the
     * activity's layout.
     */
    public void getHeadView() {
        header = (ImageView) headerView.findViewById(R.id.header);
        home_head_ownername_logo = (ImageCircleView) headerView.findViewById(R.id.home_head_ownername_logo);
        header_user_city = (TextView) headerView.findViewById(R.id.header_user_city);
        header_owner_name = (TextView) headerView.findViewById(R.id.header_owner_name);
        header_user_title = (TextView) headerView.findViewById(R.id.header_user_title);
        header_decoration_price = (TextView) headerView.findViewById(R.id.header_decoration_price);
        header_room_type = (TextView) headerView.findViewById(R.id.header_room_type);
        header_design_style = (TextView) headerView.findViewById(R.id.header_design_style);
        ll_diary_empty = (LinearLayout) findViewById(R.id.ll_diary_empty);
        tv_btn_diary = (TextView) headerView.findViewById(R.id.tv_btn_diary);
        tv_content = (TextView) headerView.findViewById(R.id.tv_content);
    }

    /**
     * Renders header data from documentaryDetailsListEntity, which must be non-null. Text fields
     * are only overwritten when the new value is non-empty, so a cleared field keeps its old text.
     */
    public void setHeadData() {
        // An empty collected value leaves the icon unchanged; any value other than "false" shows
        // the filled icon and tags it "solid".
        if (!"".equals(documentaryDetailsListEntity.collected)) {
            if ("false".equals(documentaryDetailsListEntity.collected)) {
                img_right.setImageResource(R.drawable.home_collection_icon_hollow);
                img_left.setTag("");
            } else {
                img_right.setImageResource(R.drawable.home_collection_lcon_solid);
                img_right.setTag("solid");
            }
        }

        // Header height is three quarters of screen width, e.g. 1080 px wide gives 810 px.
        header.getLayoutParams().height = mWith * 3 / 4;
        displayImage(documentaryDetailsListEntity.headimg, header, R.drawable.home_header_background);
        displayImage(documentaryDetailsListEntity.ownerlogo, home_head_ownername_logo, R.drawable.owner_img);
        if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.ownername)) {
            header_owner_name.setText(documentaryDetailsListEntity.ownername);
        }
        if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.titile)) {
            int lenth = documentaryDetailsListEntity.titile.length();
            // Titles over 10 chars split into two lines: chars 0 to 9, then chars 10 to 17 plus
            // "..." if longer than 18. Example: 25 chars gives 10 + newline + 8 + "..."; 15 chars
            // gives 10 + newline + 5; exactly 18 gives no ellipsis.
            if (lenth > 10) {
                String title1 = documentaryDetailsListEntity.titile.substring(0, 10);
                String title2 = "";
                if (lenth > 18) {
                    title2 = documentaryDetailsListEntity.titile.substring(10, 18) + "...";
                } else {
                    title2 = documentaryDetailsListEntity.titile.substring(10, lenth);
                }
                String mTitle = title1 + "\n" + title2;
                header_user_title.setText(mTitle);
            } else {
                header_user_title.setText(documentaryDetailsListEntity.titile);
            }
        }
        if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.cityname)) {
            header_user_city.setText(documentaryDetailsListEntity.cityname);
        }
        if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.totalamount)) {
            String newPrice=getPrice(documentaryDetailsListEntity.totalamount);
            // Amounts under 1000 format as "0.0万" (e.g. "800") and hide the price tag instead of
            // showing zero.
            if ("0.0万".equals(newPrice)) {
                header_decoration_price.setVisibility(View.GONE);
            } else {
                header_decoration_price.setVisibility(View.VISIBLE);
                header_decoration_price.setText("#" + newPrice);
            }
        }
        if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.roomtypename)) {
            header_room_type.setText("#" + documentaryDetailsListEntity.roomtypename);
        }
        if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.designstyle)) {
            header_design_style.setText("#" + documentaryDetailsListEntity.designstyle);
        }
    }

    @Override
    public void callbackPraiseAndCollection(String info, View v) {
        UtilsLog.i("caocao", info + "");
        if (v != null) {
            v.setEnabled(true);
        } else {
            CollectionFlag = true;
        }
        DoCustomerActEntity result = null;
        try {
            // The reply is parsed as XML into DoCustomerActEntity; any parse or update exception
            // is caught and only printed.
            result = XmlParserManager.getBean(info, DoCustomerActEntity.class);

            if (result != null) {
                onPostExecuteProgress();
                if (!StringUtils.isNullOrEmpty(result.issuccess)) {
                    if ("1".equals(result.issuccess)) {
                        // The success branch is chosen by the current actType, which the request
                        // method read when it sent the request.
                        if ("2".equals(actType)) {
                            toast("收藏成功", 2000);
                            documentaryDetailsListEntity.collected = "true";
                            img_right.setImageResource(R.drawable.home_collection_lcon_solid);
                            img_right.setTag("solid");

                            // The collection change is broadcast only when the caller passed a
                            // list position.
                            if (myMposition != null && !"".equals(myMposition)) {
                                mSendBroadcast("2");
                            }

                        } else if ("-2".equals(actType)) {
                            toast("已经取消收藏", 2000);
                            documentaryDetailsListEntity.collected = "false";
                            img_right.setTag("");
                            // Picks the hollow icon that matches the current bar style recorded by
                            // onScroll in img_left's tag.
                            if ("grey".equals(img_left.getTag())) {
                                img_right.setImageResource(R.drawable.home_collection_lcon_hollow);
                            } else {
                                img_right.setImageResource(R.drawable.home_collection_icon_hollow);
                            }
                            if (myMposition != null && !"".equals(myMposition)) {
                                mSendBroadcast("-2");
                            }
                        } else if ("1".equals(actType)) {
                            // Like success: the node is marked liked and its count incremented,
                            // e.g. "7" becomes "8"; the adapter shares this list, so a refresh
                            // shows it.
                            documentaryNodeListEntity.get(likedPosition).liked = "true";
                            String number = documentaryNodeListEntity.get(likedPosition).likecount;
                            int numberInt = StringUtils.parseInt(number);
                            numberInt += 1;
                            documentaryNodeListEntity.get(likedPosition).likecount = String.valueOf(numberInt);
                            adapter.notifyDataSetChanged();

                        } else if ("-1".equals(actType)) {
                            // Unlike success: the node is marked not liked and its count
                            // decremented, e.g. "8" becomes "7".
                            documentaryNodeListEntity.get(likedPosition).liked = "false";
                            String number = documentaryNodeListEntity.get(likedPosition).likecount;
                            int numberInt = StringUtils.parseInt(number);
                            numberInt = numberInt - 1;
                            documentaryNodeListEntity.get(likedPosition).likecount = String.valueOf(numberInt);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                            toast(result.errormessage);
                        } else {
                            toast("操作失败", 2000);
                        }
                    }
                } else {
                    if (!StringUtils.isNullOrEmpty(result.errormessage)) {
                        toast(result.errormessage);
                    } else {
                        // When no error message is given but the mapped error equals the
                        // net_moreerror string, a too-frequent notice is shown instead of the
                        // generic failure.
                        if (!StringUtils.isNullOrEmpty(result.TrainsErrMsgAndroidIOS) && mContext.getResources().getString(R.string.net_moreerror).equals(result.TrainsErrMsgAndroidIOS)) {
                            toast("对不起您操作过于频繁请稍后重试", 2000);
                        } else {
                            toast("操作失败", 2000);
                        }
                    }

                }

            } else {
                // A null parse result is shown as a network error.
                toast(mContext.getResources().getString(R.string.net_error), 2000);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the details. The feed entry point ("_feed") uses a different message name; the
     * viewer's user id is sent only when logged in; the reply goes to callbackDiaryListDetails.
     */
    private void getDiaryListDetails() {
        HashMap<String, String> map = new HashMap<>();
        if ("_feed".equals(from)) {
            map.put("messagename", "GetDetail_feed");
        } else {
            map.put("messagename", "GetDetail");
        }

        map.put("dataformat", "json");
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        map.put("DocumentaryId", documentaryid);
        mPresenter.getDiaryListDetails(map);
    }

    @Override
    public void callbackDiaryListDetails(DocumentaryDetailsJsonEntity result) {
        if (result != null && result.documentarylist != null && result.documentarylist.size() > 0) {
            onPostExecuteProgress();
            documentaryDetailsListEntity = result.documentarylist.get(0);
            if (documentaryDetailsListEntity != null) {
                if ("1".equals(result.issuccess)) {
                    setHeadData();
                    // Opens the share popup once after load when the caller asked for it, unless
                    // the load follows an edit (isShare true).
                    if ("sharePop".equals(sharePop) && !isShare) {
                        handleShare();
                    }
                    // Owner mode is decided from the server's soufunid, not the intent's owner id.
                    setMyReihtHeaderView(documentaryDetailsListEntity.soufunid);
                    if (!StringUtils.isNullOrEmpty(documentaryDetailsListEntity.headimg)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Fetches an 800x600 rendition of the header image off the UI
                                // thread and stores its bytes for the next share.
                                myDrawableByte = ImageOperate.getHeadImageBitMap(StringUtils.getImgPath(documentaryDetailsListEntity.headimg, 800, 600, true));
                            }
                        }).start();
                    }
                    nodeStageBeen = documentaryDetailsListEntity.nodestagelist;
                    creadHomeNavigationdialog();

                    documentaryNodeListEntity = documentaryDetailsListEntity.followlist;
                    if (documentaryNodeListEntity != null) {
                        String mmNodestageid = "";
                        HeaderId = new HashMap<String, Integer>();
                        // Groups consecutive nodes by stage: each time nodestageid changes, its
                        // index is stored. Example: stages A,A,B,B,B,A give A→0, B→2, then A→5
                        // replaces A→0, so a repeated stage keeps its last run's start.
                        if (documentaryNodeListEntity.size() > 0) {
                            for (int i = 0; i < documentaryNodeListEntity.size(); i++) {
                                DocumentaryNodeBeenEntity NodeHeaderId = documentaryNodeListEntity.get(i);
                                if (NodeHeaderId != null) {
                                    if (i == 0) {
                                        mmNodestageid = NodeHeaderId.nodestageid;
                                        HeaderId.put(NodeHeaderId.nodestageid, 0);
                                    } else {
                                        if (!mmNodestageid
                                                .equals(NodeHeaderId.nodestageid)) {
                                            mmNodestageid = NodeHeaderId.nodestageid;
                                            HeaderId.put(NodeHeaderId.nodestageid,
                                                    i);
                                        }
                                    }
                                }
                            }
                            // A non-empty list hides the empty prompt and shows the footer; an
                            // empty list does the reverse.
                            ll_diary_empty.setVisibility(View.GONE);
                            footView.setVisibility(View.VISIBLE);
                        } else {
                            ll_diary_empty.setVisibility(View.VISIBLE);
                            footView.setVisibility(View.GONE);
                        }
                        // The adapter gets the same list object, the run map and the screen width,
                        // then is set on the list.
                        adapter.init(mContext, documentaryNodeListEntity, HeaderId, mWith);
                        documentary_details_page_list.setAdapter(adapter);
                    } else {
                        // A diary without a followlist is treated as no data: list, navigation
                        // button and collect icon hide.
                        documentary_details_page_list.setVisibility(View.GONE);
                        navigation_bar_button.setVisibility(View.GONE);
                        img_right.setVisibility(View.GONE);
                        myActity_no_data.setVisibility(View.VISIBLE);
                    }
                } else if ("0".equals(result.issuccess)) {
                    toast("该日记已被删除");
                    myActity_no_data.setVisibility(View.GONE);
                    // Message 333 closes the activity after 800 ms; the no-data view stays hidden
                    // because the page is about to close.
                    handler.sendEmptyMessageDelayed(333,800);
                } else {
                    if (!"".equals(result.errormessage)) {
                        // This server message is treated the same as issuccess "0": the diary
                        // counts as deleted and the page closes.
                        if ("无详细信息".equals(result.errormessage)) {
                            toast("该日记已被删除");
                            myActity_no_data.setVisibility(View.GONE);
                            handler.sendEmptyMessageDelayed(333, 800);
                        } else {
                            toast(result.errormessage);
                            myActity_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toast(mContext.getResources().getString(R.string.net_error));
                        myActity_no_data.setVisibility(View.VISIBLE);
                    }
                    documentary_details_page_list.setVisibility(View.GONE);
                    navigation_bar_button.setVisibility(View.GONE);
                    img_right.setVisibility(View.GONE);
                }
            } else {
                documentary_details_page_list.setVisibility(View.GONE);
                navigation_bar_button.setVisibility(View.GONE);
                img_right.setVisibility(View.GONE);
                myActity_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            // Even with an empty diary list, issuccess "0" still means deleted; anything else is
            // shown as a network error.
            if(result!=null && "0".equals(result.issuccess)){
                toast("该日记已被删除");
                myActity_no_data.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(333,800);
            }else {
                toast(mContext.getResources().getString(R.string.net_error));
                onPostExecuteProgress();
                img_right.setVisibility(View.GONE);
                documentary_details_page_list.setVisibility(View.GONE);
                navigation_bar_button.setVisibility(View.GONE);
                myActity_no_data.setVisibility(View.VISIBLE);
            }
        }
        // Reset after every response, so only the reload right after an edit skips the share
        // popup.
        isShare = false;
    }

    @Override
    public void preDiaryListDetails() {
        documentary_details_page_list.setVisibility(View.VISIBLE);
        navigation_bar_button.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        myActity_no_data.setVisibility(View.GONE);
        onPreExecuteProgress();
    }

    /**
     * Sends a like or collect action chosen by actType. Collections use the diary id as NodeId,
     * skipped when it is empty; likes use noteId. The view goes back with the reply so the
     * callback can tell the two apart.
     */
    private void DoCustomerActAsyncTask(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "Gethandler_DoCustomerAct");
        map.put("Method", "DoCustomerAct");
        // The user id is added only when a user with a non-empty id is logged in.
        if (SolvivoApp.getSelf().getUser_2() != null && !StringUtils.isNullOrEmpty(SolvivoApp.getSelf().getUser_2().userid)) {
            map.put("SolvivoId", SolvivoApp.getSelf().getUser_2().userid);
        }

        map.put("version", "v2.8.0");
        map.put("isPost", "0");
        map.put("ActType", actType);
        if ("-2".equals(actType) || "2".equals(actType)) {
            if (!"".equals(documentaryDetailsListEntity.id)) {
                map.put("NodeId", documentaryDetailsListEntity.id);
            }
        } else if ("1".equals(actType) || "-1".equals(actType)) {
            map.put("NodeId", noteId);
        }
        mPresenter.praiseAndCollection(map, view);
    }

    /**
     * Broadcasts a collect ("2") or uncollect ("-2") with the caller's list position to receivers
     * of "COLLECTIONORCANCEL".
     */
    private void mSendBroadcast(String sType) {
        Intent mmIntent = new Intent();
        mmIntent.setAction("COLLECTIONORCANCEL");
        mmIntent.putExtra("operationType", sType);
        mmIntent.putExtra("mymposition", myMposition);
        sendBroadcast(mmIntent);
    }

    /**
     * Broadcasts a diary change on "MYDIARYLISTDATA": type is "isEditSuccess",
     * "isModifyInformation" or "isDelete". newData is attached only for information edits, and the
     * diary id only once a diary has loaded.
     */
    private void deleteSendBroadcast(String sType, HouseMessage headerNewData) {
        Intent mmIntent = new Intent();
        mmIntent.setAction("MYDIARYLISTDATA");
        mmIntent.putExtra("mymposition", myMposition);
        mmIntent.putExtra("type", sType);
        if ("isModifyInformation".equals(sType)) {
            mmIntent.putExtra("newData", headerNewData);
        }
        if (documentaryDetailsListEntity != null) {
            mmIntent.putExtra("diaryid", documentaryDetailsListEntity.id);
        }
        sendBroadcast(mmIntent);
    }

    @Override
    public void dialogOnclick(View v, int position) {
        if (nodeStageBeen != null && nodeStageBeen.get(position).followcount != null) {
            Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "导航栏-" + nodeStageBeen.get(position).nodestagename);
            if (StringUtils.parseInt(nodeStageBeen.get(position).followcount) > 0) {
                homeNavigationDialog.cancel();
                int selectnumber = 0;
                for (int i = 0; i <= position; i++) {
                    if (i == position) {
                        selectnumber += 1;
                    } else {
                        int number = StringUtils.parseInt(nodeStageBeen.get(i).followcount);
                        selectnumber += number;
                    }
                }
                documentary_details_page_list.setSelection(selectnumber);
            }
        }
    }

    @Override
    public void setAnimationButteenIn() {
        setAnimationIn();
    }

    @Override
    public void onMutualPraiseClick(View v, int position) {
        Analytics.trackEvent(UtilsLog.GA + "家纪录片详情页", "点击", "点赞");
        if (mApp.getUser_2() != null) {
            DocumentaryNodeBeenEntity documentaryNode = documentaryNodeListEntity.get(position);
            if (!"".equals(documentaryNode.liked)) {
                if ("false".equals(documentaryNode.liked)) {
                    actType = "";
                    actType = "1";
                } else if ("true".equals(documentaryNode.liked)) {
                    actType = "";
                    actType = "-1";
                }
                noteId = documentaryNode.id;
                likedPosition = position;
                v.setEnabled(false);
                DoCustomerActAsyncTask(v);
            }
        } else if (mApp.getUser_2() == null) {
            Intent loginIntent = ApartmentStyle.jumpLogin(mContext, 0);
            startActivityForResultAndAnima(loginIntent, LOGIN_LIKED_CODE);
        }
    }

    @Override
    public void onAdapterDeleteClick(View v, int position) {
        Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "删除节点");
        myBottomDiaryDialog.setmType(false);
        myBottomDiaryDialog.showAtLocation(iv_ceshi);
        deleteNode = position;
    }

    @Override
    public void onAdapterEditClick(View v, int position) {
        Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "编辑");
        Intent editDiaryIntent = new Intent(this, NewOrEditDiaryActivity.class);
        editDiaryIntent.putExtra("type", "2");
        editDiaryIntent.putExtra("baseid", documentaryDetailsListEntity.id);
        editDiaryIntent.putExtra("indetailpage", "indetailpage");
        if (documentaryNodeListEntity != null && documentaryNodeListEntity.get(position) != null) {
            editDiaryIntent.putExtra("dnbe", documentaryNodeListEntity.get(position));
        }
        startActivityForResultAndAnima(editDiaryIntent, ISEDITRESULT);
        // Marks the next reload as following an edit so the share popup is not shown
        // automatically.
        isShare = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (LOGIN_IDENTIFYING_CODE == requestCode) {
            if (resultCode == RESULT_OK)
                getDiaryListDetails();
        } else if (LOGIN_LIKED_CODE == requestCode) {
            getDiaryListDetails();
        } else if (requestCode == ISEDITRESULT) {
            if (resultCode == RESULT_OK) {
                // sharePop is set only when isShare is false; both edit launchers set isShare true
                // before opening.
                if (!isShare) {
                    sharePop = "sharePop";
                }
                getDiaryListDetails();
                deleteSendBroadcast("isEditSuccess", null);
            }
        } else if (requestCode == MODIFYPERSONALINFORMATION) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    HouseMessage headerNewData = (HouseMessage) intent.getSerializableExtra("cityHeaderData");
                    if (headerNewData != null) {
                        // Copies the edited fields into the loaded diary and re-renders the header
                        // without a new request, then tells other screens by broadcast.
                        documentaryDetailsListEntity.titile = headerNewData.title;
                        documentaryDetailsListEntity.cityname = headerNewData.cityname;
                        documentaryDetailsListEntity.roomtypename = headerNewData.room;
                        documentaryDetailsListEntity.totalamount = headerNewData.price;
                        documentaryDetailsListEntity.designstyle = headerNewData.stylename;
                        setHeadData();
                        deleteSendBroadcast("isModifyInformation", headerNewData);
                    }
                }
            }
        } else {
            if (mShare != null) {
                mShare.solvivoQQshareOnActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Switches to owner mode when a logged-in user's id equals the given owner id: creates the
     * owner dialogs, shows the owner header and puts the adapter in owner mode; otherwise the
     * ordinary header and adapter mode are used.
     */
    private void setMyReihtHeaderView(String ownerId) {
        if (mApp.getUser_2() != null && !StringUtils.isNullOrEmpty(ownerId) && ownerId.equals(mApp.getUser_2().userid)) {
            creadDiaryOperationDialog();
            creadMyBottomDiaryDialog();
            Analytics.showPageView(UtilsLog.GA + "我的家•纪录片详情页");
            rl_ordinary_header.setVisibility(View.GONE);
            rl_my_header.setVisibility(View.VISIBLE);

            if (adapter != null) {
                adapter.setMyDetails(true);
            }
        } else {
            if (adapter != null) {
                adapter.setMyDetails(false);
            }
            Analytics.showPageView(UtilsLog.GA + "家•纪录片详情页");
            rl_ordinary_header.setVisibility(View.VISIBLE);
            rl_my_header.setVisibility(View.GONE);
        }
    }

    @Override
    public void dialogWritingDiary(View view) {
        Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "续写日记");
        if (diaryOperationDialog != null) {
            diaryOperationDialog.cancel();
        }
        Intent continueToWriteDiary = new Intent(this, NewOrEditDiaryActivity.class);
        continueToWriteDiary.putExtra("type", "1");
        continueToWriteDiary.putExtra("baseid", documentaryDetailsListEntity.id);
        continueToWriteDiary.putExtra("indetailpage", "indetailpage");
        startActivityForResultAndAnima(continueToWriteDiary, ISEDITRESULT);
        isShare = true;
    }

    @Override
    public void dialogModifyHousingInformation(View view) {
        Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "编辑日记信息");
        diaryOperationDialog.cancel();
        Intent intent = new Intent(this, AlertHouseDiaryActivity.class);
        intent.putExtra("baseId", documentaryDetailsListEntity.id);
        startActivityForResultAndAnima(intent, MODIFYPERSONALINFORMATION);
    }

    @Override
    public void dialogDeleteDiary(View view) {
        Analytics.trackEvent(UtilsLog.GA + "我的家纪录片详情页", "点击", "删除日记");
        diaryOperationDialog.cancel();
        myBottomDiaryDialog.setmType(true);
        myBottomDiaryDialog.showAtLocation(iv_ceshi);
    }

    @Override
    public void myBottomDeleteDiary(View view, boolean type) {
        myBottomDiaryDialog.cancel();
        if (type) {
            deleteDiary();
        } else {
            dleteDiaryNode();
        }
    }

    /**
     * Ids are added only when deleteNode indexes a loaded node; the reply arrives in
     * callbackDeleteDiaryNode.
     */
    private void dleteDiaryNode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "DeteleFollowUpBySolvivoID");
        map.put("dataformat", "json");
        if (documentaryDetailsListEntity != null && documentaryNodeListEntity != null && deleteNode > -1 && documentaryNodeListEntity.size() > deleteNode) {
            DocumentaryNodeBeenEntity mnode1 = documentaryNodeListEntity.get(deleteNode);
            map.put("soufunid", documentaryDetailsListEntity.soufunid);
            map.put("id", mnode1.id);
        }

        mPresenter.deleteDiarynote(map);
    }

    @Override
    public void callbackDeleteDiaryNode(JsomDiaryMessage result) {
        if (result != null) {
            if ("1".equals(result.result)) {
                toast("删除成功");
                documentaryNodeListEntity.remove(deleteNode);
                if (documentaryNodeListEntity.size() > 0) {
                    ll_diary_empty.setVisibility(View.GONE);
                    footView.setVisibility(View.VISIBLE);
                } else {
                    ll_diary_empty.setVisibility(View.VISIBLE);
                    footView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (!StringUtils.isNullOrEmpty(result.message)) {
                    toast(result.message);
                } else {
                    toast("删除失败");
                }
            }
        } else {
            toast("删除失败");
        }
        // Cleared in every branch, so each delete needs a fresh selection.
        deleteNode = -1;
    }

    /**
     * Sends the owner id and diary id when a diary is loaded; the reply arrives in
     * callbackDeleteDiary.
     */
    private void deleteDiary() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "DeteleBaseBySolvivoID");
        map.put("dataformat", "json");
        if (documentaryDetailsListEntity != null) {
            map.put("soufunid", documentaryDetailsListEntity.soufunid);
            map.put("id", documentaryDetailsListEntity.id);
        }
        mPresenter.deleteDiary(map);
    }

    @Override
    public void callbackDeleteDiary(JsomDiaryMessage result) {
        if (result != null) {
            if ("1".equals(result.result)) {
                toast("删除成功");
                deleteSendBroadcast("isDelete", null);
                handler.sendEmptyMessageDelayed(333,800);
            } else {
                if (!StringUtils.isNullOrEmpty(result.message)) {
                    toast(result.message);
                } else {
                    toast("删除失败");
                }
            }
        } else {
            toast("删除失败");
        }
    }

    /**
     * Formats an amount in units of ten thousand with one truncated decimal: "125000" gives 12 and
     * (5000 / 1000) = 5, so "12.5万"; "9999" gives "0.9万". Empty or null input gives "0.0万".
     * Double.parseDouble throws NumberFormatException on non-numeric text, and it is not caught
     * here.
     */
    private String getPrice(String price) {
        String mPrices = "0.0万";
        if (!StringUtils.isNullOrEmpty(price)) {
            double dPrice = Double.parseDouble(price);
            int wPrice = (int) (dPrice / 10000);
            int qPrice = (int) ((dPrice % 10000) / 1000);
            mPrices = wPrice + "." + qPrice + "万";
        }
        return mPrices;
    }

    /**
     * Message 333 finishes the activity; it is posted with an 800 ms delay from the deleted-diary
     * paths.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 333:
                    finish();
                    break;
            }
        }
    };
}
