/*
 * Shows a paged list of decoration worksites for a city, filtered by region or sort order, site
 * type, house type, total price and decoration stage. Startup runs initDatas, initViews and
 * initselect in that order. Filter options come from the static UtilsVar lists or, when those are
 * empty, from GetSearchWorksiteConditionTask. Then getSiteDistrict appends the city's districts,
 * and initSearchSites selects the first option of each list before calling getWorksiteListTask.
 * Each choice is kept as a list index plus a server id, and getWorksiteListTask turns the ids into
 * request parameters. The isRefreshing and isLoadingMore flags decide how a reply merges into
 * mymWorksiteInfoList.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.SolvivoLocationManager;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.adapter.BaseListAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.DecorateSearchResault;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.GongdiTypeAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.GongdiTypeEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuSort;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksiteInfo;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksitePrice;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksiteStage;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.WorkSpaceHouseTypeAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.WorkSpacePriceAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.WorkSpaceSortAdapter;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.WorkSpaceStageAdapter;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteHouseType;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteState;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.AutoBackListView;
import com.solvivo.decoration.app.view.dialog.DecorationDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the animation, item-click and AutoBackListView callback interfaces itself. One
 * instance therefore receives the start of the panel scale animations, clicks on the worksite list
 * and the five filter lists, and the list's refresh, load-more and load-full events.
 */
public class JiaJuDecorateDiaryActivity extends BaseActivity implements Animation.AnimationListener, AdapterView.OnItemClickListener, AutoBackListView.OnRefreshListener,
        AutoBackListView.OnLoadListener, AutoBackListView.OnLoadFullListener {

    /**
     * Views bound by ButterKnife from the layout passed to setView in onCreate.
     */
    @BindView(R.id.iv_search_no)
    ImageView mIvSearchNo;
    @BindView(R.id.plv_worksite)
    AutoBackListView mPlvWorksite;
    /**
     * No-result view. It is shown when a plain search returns an empty page and hidden when a
     * request starts or a filter panel opens. A mask tap shows it again if no rows have been
     * listed yet.
     */
    @BindView(R.id.search_decorate_no)
    RelativeLayout mSearchDecorateNo;
    /**
     * Hidden by onAnimationStart whenever a panel's enter animation starts.
     */
    @BindView(R.id.tv_worksite_nodata)
    TextView mTvWorksiteNodata;
    @BindView(R.id.tv_worksite_housetype)
    TextView mTvWorksiteHousetype;
    @BindView(R.id.tv_worksite_city)
    TextView mTvWorksiteCity;
    @BindView(R.id.tv_worksite_price)
    TextView mTvWorksitePrice;
    @BindView(R.id.tv_worksite_stage)
    TextView mTvWorksiteStage;
    /**
     * Panel 0 of viewList, the one closed by confirm_rl. Region and site-type picks made while it
     * is open take effect only when confirm_rl is tapped.
     */
    @BindView(R.id.ll_pop_worksite_city)
    LinearLayout mLlPopWorksiteCity;
    /**
     * Panels 1 to 3 of viewList. Picking an item in their list closes the panel and reloads at
     * once, with no confirm step.
     */
    @BindView(R.id.ll_pop_worksite_housetype)
    LinearLayout mLlPopWorksiteHousetype;
    @BindView(R.id.ll_pop_worksite_price)
    LinearLayout mLlPopWorksitePrice;
    @BindView(R.id.ll_pop_worksite_stage)
    LinearLayout mLlPopWorksiteStage;
    @BindView(R.id.lv_worksite_housetype)
    ListView mLvWorksiteHousetype;
    /**
     * Arrow icons of the four headers, in the same order as the panels. Their selected state is
     * set together with the header labels in popSpinnerWin.
     */
    @BindView(R.id.first_iv)
    ImageView mFirstIv;
    @BindView(R.id.second_iv)
    ImageView mSecondIv;
    @BindView(R.id.third_iv)
    ImageView mThirdIv;
    @BindView(R.id.forth_iv)
    ImageView mForthIv;
    @BindView(R.id.lv_worksite_price)
    ListView mLvWorksitePrice;
    @BindView(R.id.lv_worksite_stage)
    ListView mLvWorksiteStage;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Dimming layer. It is shown and faded in when a panel's enter animation starts and hidden
     * when an exit animation starts. Tapping it closes the open panel.
     */
    @BindView(R.id.mask_view_of_worksite)
    View mMaskViewOfWorksite;
    @BindView(R.id.et_search)
    TextView mEtSearch;
    @BindView(R.id.search_tv_map)
    TextView mSearchTvMap;
    @BindView(R.id.confirm_text)
    TextView mConfirmText;
    @BindView(R.id.confirm_rl)
    RelativeLayout mConfirmRl;
    /**
     * Labels of the region and site-type pickers inside the sort panel. They follow pending picks
     * and are reset from the confirmed ones by a mask tap.
     */
    @BindView(R.id.region_text)
    TextView mRegionText;
    @BindView(R.id.region_image)
    ImageView mRegionImage;
    @BindView(R.id.region_rl)
    RelativeLayout mRegionRl;
    /**
     * Region rows are workSorts; initSearchSites may give this list a fixed height when there are
     * many rows.
     */
    @BindView(R.id.region_lv)
    ListView mRegionLv;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.rl_worksite_city)
    RelativeLayout mRlWorksiteCity;
    @BindView(R.id.rl_worksite_housetype)
    RelativeLayout mRlWorksiteHousetype;
    @BindView(R.id.rl_worksite_price)
    RelativeLayout mRlWorksitePrice;
    @BindView(R.id.rl_worksite_stage)
    RelativeLayout mRlWorksiteStage;
    @BindView(R.id.jumptomap_rl)
    RelativeLayout mJumptomapRl;
    @BindView(R.id.style_text)
    TextView mStyleText;
    @BindView(R.id.style_image)
    ImageView mStyleImage;
    @BindView(R.id.style_rl)
    RelativeLayout mStyleRl;
    @BindView(R.id.style_lv)
    ListView mStyleLv;
    @BindView(R.id.style_title)
    TextView mStyleTitle;
    @BindView(R.id.region_title)
    TextView mRegionTitle;
    @BindView(R.id.top)
    TextView mTop;
    @BindView(R.id.region_below)
    View mRegionBelow;
    @BindView(R.id.style_below)
    View mStyleBelow;
    /**
     * Progress hint for the 附近 location lookup. The region list shows it; it is hidden when the
     * lookup ends either way or when any filter header is tapped.
     */
    @BindView(R.id.locating)
    TextView mLocating;
    /**
     * Filter header bar that vertical swipes on the worksite list show and hide.
     */
    @BindView(R.id.ll_worksite_sifter)
    LinearLayout mLlWorksiteSifter;
    @BindView(R.id.hori_worksite_between_line)
    View mHoriWorksiteBetweenLine;
    @BindView(R.id.hori_worksite_between_line1)
    View mHoriWorksiteBetweenLine1;
    @BindView(R.id.rl_top_middle)
    RelativeLayout mRlTopMiddle;
    @BindView(R.id.search_back)
    ImageView mSearchBack;
    @BindView(R.id.search_left)
    ImageView mSearchLeft;
    @BindView(R.id.search_right)
    ImageView mSearchRight;

    /**
     * Adapter of the worksite list, built over mymWorksiteInfoList by a plain (non-refresh,
     * non-load-more) reply. Refresh and load-more replies only notify it.
     */
    private WorksiteAdapter adapter;
    private WorksiteAdapter worksiteAdapter;
    private WorkSpaceSortAdapter worksiteCitysAdapter;
    private WorkSpaceHouseTypeAdapter worksiteHouseTypesAdapter;
    private WorkSpacePriceAdapter worksitePricesAdapter;
    private WorkSpaceStageAdapter worksiteStagesAdapter;
    private GongdiTypeAdapter gongdiTypesAdapter;

    /**
     * Screen size from getScreenPix, read in initViews. widthPixels sizes the region list and each
     * row's picture.
     */
    int widthPixels;
    int heightPixels;

    /**
     * 地区和工地类型列表是否处于展开状态
     */
    private boolean isregionclick = false;
    private boolean isstyleclick = false;
    /**
     * Coordinates sent as y1 and x1 with every list request. They are empty strings when no usable
     * location is stored and are replaced by the fix from getPosition.
     */
    private String Latitude;
    private String Longitude;

    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * City name sent with the district and list requests. It is derived from UtilsVar through
     * hasrealsitecontent and replaced by the located city during a 附近 lookup.
     */
    private String city = "";
    private boolean positionIsDelivered = false;
    /**
     * Confirmed index into workSorts, committed by confirm_rl. When it is 1 the list request adds
     * distance=100, and a mask tap resets the region list to it.
     */
    private int mCurrentSort = 0;
    /**
     * Index checked in the region list while the sort panel is open. It is copied to mCurrentSort
     * on confirm and overwritten from it on a mask tap.
     */
    private int mSort = 0;
    /**
     * Checked index in the house type, price and stage lists. Each click unchecks the row at the
     * old index before checking the new one, so a single row stays checked.
     */
    private int mCurrentHouseType = 0;
    private int mCurrentPrice = 0;
    private int mcurrentstage = 0;
    /**
     * Confirmed and pending site-type indices, paired the same way as mCurrentSort and mSort.
     */
    private int mcurrentgongdityle = 0;
    private int mgongdityle = 0;
    /**
     * Which header is active. popSpinnerWin sets one and clears the others, and closing a panel
     * clears its own.
     */
    private Boolean isclicksort = false;
    private Boolean isclickhousetype = false;
    private Boolean isclickprice = false;
    private Boolean isclickstate = false;
    /**
     * One-based page number of the last request. onLoad raises it before requesting; during
     * load-more, onError, the error marker and an empty page lower it back.
     */
    private int page = 0;
    /**
     * Sent as pagesize, matching setPageSize(10) on the list.
     */
    private String pagesize = "10";
    /**
     * Rows behind the adapter; worksite clicks index it at list position minus 2.
     */
    private ArrayList<JiaJuWorksiteInfo> mymWorksiteInfoList = new ArrayList<JiaJuWorksiteInfo>();
    /**
     * Keeps a second dialog from opening while one is shown; each dialog button clears it.
     */
    private Boolean isShowing = false;
    /**
     * Region list rows: the sort options from UtilsVar.mWorksorts followed by the districts
     * appended by getSiteDistrict. Rows are read through Id and Name, or through regionid and
     * regionname when those are empty.
     */
    private ArrayList<JiaJuSort> workSorts = new ArrayList<>();
    private ArrayList<com.solvivo.decoration.app.other.entity.JiaJuWorksiteHouseType> worksiteHouseTypes = new ArrayList<>();
    private ArrayList<JiaJuWorksitePrice> worksitePrices = new ArrayList<>();
    private ArrayList<JiaJuWorksiteStage> worksiteStages = new ArrayList<>();
    /**
     * Last district list parsed for the current city.
     */
    private ArrayList<JiaJuSort> districts = new ArrayList<>();
    private ArrayList<GongdiTypeEntity> gongditypes = new ArrayList<>();
    /**
     * True while the show or hide fade of the filter bar runs.
     */
    private Boolean isupflowing = false;
    private Boolean isdownflowing = false;
    private String datatype = "";
    /**
     * District name sent as regionname. It is empty unless a district row without a Name is
     * selected.
     */
    private String regionName = "";
    /**
     * Server ids of the selected filters, parsed from the rows' Id fields. A 0 is sent as an empty
     * value for all but the site type.
     */
    private int mCurrentSortPosition;
    private int mCurrentHouseTypePosition;
    private int mCurrentPricePosition;
    private int mCurrentStagePosition;
    private int mCurrentGongDiPosition;
    private ArrayList<JiaJuWorksiteInfo> worksiteInfoList;
    /**
     * 300 ms, shared by the mask fades and the panel scale animations.
     */
    private long animDuration;
    private ScaleAnimation scaleEnterAnimation;
    private ScaleAnimation scaleExitAnimation;
    private AlphaAnimation alphaExitAniamtion;
    private AlphaAnimation alphaEnterAnimation;
    /**
     * The four dropdown panels in header order, filled by initViews. popSpinnerWin passes 0 to 3
     * as indices into it.
     */
    private ArrayList<LinearLayout> viewList;
    /**
     * Index of the panel last toggled by setVisbilityAndAniamtion; a mask tap closes this one.
     */
    private int mCurrentPop;
    private Handler handler;
    private DecorateSearchResault searchResault;
    /**
     * searchResault and mWorksiteInfoList hold the latest parsed list reply; totalcount is its
     * count field.
     */
    private ArrayList<JiaJuWorksiteInfo> mWorksiteInfoList;
    private int totalcount;
    /**
     * True once a plain search or refresh listed rows, false after one came back empty. A mask tap
     * restores the no-result view only while it is false.
     */
    public boolean ishasdecorate = false;
    private TextView tv_worksite_header;
    private Long selectionconditionsheight;
    View popuwindowview;
    View rootView;
    private Animation mAlphaAnimation1;
    private Animation mAlphaAnimation2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Setup runs before super.onCreate. initDatas creates viewList and the handler, so it must
        // precede initViews, which fills viewList and starts the first load through initselect.
        setView(R.layout.jiaju_decorate_activity, 2);
        setPageId("page1011");
        Analytics.showPageView(UtilsLog.GA + "列表-实景工地列表页");
        initDatas();
        initViews();
        registerListener();
        // animationView can come last because the touch listener reads the fade animations only
        // when a swipe ends.
        animationView();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleOnClickProgress() {
        // Wired to the base layout's refresh button by handleHeaderBar. It reruns the chain from
        // filter options to the list request.
        initselect();
    }

    @Override
    protected void onResume() {
        System.gc();
        super.onResume();
    }

    @OnClick({R.id.rl_worksite_housetype, R.id.rl_worksite_price, R.id.rl_worksite_stage, R.id.region_rl, R.id.style_rl, R.id.rl_worksite_city, R.id.confirm_rl, R.id.mask_view_of_worksite, R.id.search_back, R.id.search_tv_map, R.id.rl_top_middle})
    public void onViewClicked(View v) {
        // A tap on the visible mask closes the current panel. If that was the sort panel, the
        // unconfirmed region and site-type picks are discarded by restoring labels, ids and check
        // marks from mCurrentSort and mcurrentgongdityle.
        if (v.getId() == R.id.mask_view_of_worksite) {
            if (mMaskViewOfWorksite.getVisibility() == View.VISIBLE) {
                if (!ishasdecorate) {
                    mSearchDecorateNo.setVisibility(View.VISIBLE);
                }
                viewList.get(mCurrentPop).setVisibility(View.GONE);
                viewList.get(mCurrentPop).startAnimation(scaleExitAnimation);
                if (isclicksort) {
                    mTvWorksiteCity.setSelected(false);
                    mFirstIv.setSelected(false);
                    if (gongditypes != null && gongditypes.size() > 0) {
                        // Site-type ids go through StringUtils.parseInt. Region ids below use
                        // Integer.parseInt, which throws NumberFormatException on text that is not
                        // a number.
                        mCurrentGongDiPosition = StringUtils.parseInt(gongditypes.get(mcurrentgongdityle).Id);
                        mStyleText.setText(gongditypes.get(mcurrentgongdityle).Name);
                    }
                    if (workSorts != null && workSorts.size() > 0) {
                        // Sort rows carry Id; district rows appended from the region config are
                        // read through regionid when Id is empty.
                        if (!StringUtils.isNullOrEmpty(workSorts.get(mCurrentSort).Id)) {
                            mCurrentSortPosition = Integer.parseInt(workSorts.get(mCurrentSort).Id);
                        } else {
                            mCurrentSortPosition = Integer.parseInt(workSorts.get(mCurrentSort).regionid);
                        }
                        if (mCurrentSort != 0) {
                            // Rows with a Name leave regionName empty, so the filter goes by order
                            // id alone. District rows put their regionname into regionName, which
                            // the request sends. Index 0 shows 不限.
                            if (!StringUtils.isNullOrEmpty(workSorts.get(mCurrentSort).Name)) {
                                mRegionText.setText(workSorts.get(mCurrentSort).Name);
                                regionName = "";
                            } else {
                                mRegionText.setText(workSorts.get(mCurrentSort).regionname);
                                regionName = workSorts.get(mCurrentSort).regionname;
                            }
                        } else {
                            regionName = "";
                            mRegionText.setText("不限");
                        }
                        // Restores a single check mark at the confirmed index. For example,
                        // mCurrentSort 2 leaves only row 2 with checkStatus 1.
                        for (int i = 0; i < workSorts.size(); i++) {
                            if (i == mCurrentSort) {
                                workSorts.get(i).checkStatus = 1;
                            } else {
                                workSorts.get(i).checkStatus = 0;
                            }
                        }
                    }

                    for (int i = 0; i < gongditypes.size(); i++) {
                        if (i == mcurrentgongdityle) {
                            gongditypes.get(i).checkStatus = 1;
                        } else {
                            gongditypes.get(i).checkStatus = 0;
                        }
                    }
                    isclicksort = false;
                    // Pending indices are set back to the confirmed ones, so the next opening
                    // starts from the confirmed state.
                    mSort = mCurrentSort;
                    mgongdityle = mcurrentgongdityle;
                    worksiteCitysAdapter.notifyDataSetChanged();
                    gongdiTypesAdapter.notifyDataSetChanged();
                }
                if (isclickhousetype) {
                    mTvWorksiteHousetype.setSelected(false);
                    mSecondIv.setSelected(false);
                    isclickhousetype = false;
                }
                if (isclickprice) {
                    mTvWorksitePrice.setSelected(false);
                    mThirdIv.setSelected(false);
                    isclickprice = false;
                }
                if (isclickstate) {
                    mTvWorksiteStage.setSelected(false);
                    mForthIv.setSelected(false);
                    isclickstate = false;
                }
            }
        } else if (v.getId() == R.id.confirm_rl) {
            // Confirm commits the pending picks (mSort, mgongdityle) as the confirmed ones. 100 ms
            // after the exit animation starts, it hides the panel and reloads from page 1 on the
            // handler made in initDatas.
            mTvWorksiteCity.setSelected(false);
            mFirstIv.setSelected(false);
            isclicksort = false;
            mCurrentSort = mSort;
            mcurrentgongdityle = mgongdityle;
            mLlPopWorksiteCity.startAnimation(scaleExitAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlPopWorksiteCity.setVisibility(View.GONE);
                    page = 1;
                    getWorksiteListTask();
                }
            }, 100);
        } else if (v.getId() == R.id.btn_back) {
            exit();
        } else if (v.getId() == R.id.region_rl) {//地区
            // Toggles the region sub-list. Opening it collapses the site-type sub-list and the
            // style branch does the reverse, so these clicks leave at most one of the two
            // expanded.
            if (isregionclick) {
                mRegionImage.setSelected(false);
                isregionclick = false;
                mRegionLv.setVisibility(View.GONE);
                mRegionBelow.setVisibility(View.GONE);
            } else {
                mRegionImage.setSelected(true);
                mStyleImage.setSelected(false);
                isregionclick = true;
                mRegionLv.setVisibility(View.VISIBLE);
                mRegionBelow.setVisibility(View.VISIBLE);
                mStyleLv.setVisibility(View.GONE);
            mStyleBelow.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.style_rl) {//工地类型
            if (isstyleclick) {
                mStyleImage.setSelected(false);
                isstyleclick = false;
                mStyleLv.setVisibility(View.GONE);
            mStyleBelow.setVisibility(View.GONE);
            } else {
                mStyleImage.setSelected(true);
                mRegionImage.setSelected(false);
                isstyleclick = true;
                mStyleLv.setVisibility(View.VISIBLE);
                mStyleBelow.setVisibility(View.VISIBLE);

                mRegionLv.setVisibility(View.GONE);
                mRegionBelow.setVisibility(View.GONE);

            }
        }else if(v.getId()==R.id.rl_top_middle){//看工地列表页-列表页搜索按钮
            // The search and map buttons only log an analytics event in this handler.
            Analytics.trackEvent(UtilsLog.GA+"看工地列表页","点击","搜索");
        }
        else if(v.getId()==R.id.search_tv_map){//看工地列表页-地图模式按钮
            Analytics.trackEvent(UtilsLog.GA+"看工地列表页","点击","地图模式");
        }  else if (v.getId() == R.id.search_back) {
            finish();
        } else {
            // The four header ids fall through to popSpinnerWin.
            popSpinnerWin(v.getId());
        }
    }

    private void registerListener() {
        // One listener serves all six lists; onItemClick tells them apart by the parent.
        mLvWorksiteHousetype.setOnItemClickListener(this);
        mLvWorksitePrice.setOnItemClickListener(this);
        mLvWorksiteStage.setOnItemClickListener(this);

        mRegionLv.setOnItemClickListener(this);
        mStyleLv.setOnItemClickListener(this);
        mPlvWorksite.setOnItemClickListener(this);

        // Measures each drag from ACTION_DOWN to ACTION_UP. More than 50 px downward shows the
        // filter bar; more than 50 px upward may hide it. For example, down at y=300 and up at
        // y=380 gives +80 and shows it. Returning false lets the list keep scrolling.
        mPlvWorksite.setOnTouchListener(new View.OnTouchListener() {
            float start_y = 0l;
            float end_y = 0l;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        start_y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        end_y = event.getY();
                        if (end_y - start_y > 50) {
                            //down
                            if (mLlWorksiteSifter.getVisibility() == View.VISIBLE) {
                                // A bar that is already visible is not faded again.
                                mLlWorksiteSifter.setVisibility(View.VISIBLE);
                            } else {
                                mLlWorksiteSifter.setVisibility(View.VISIBLE);
                                mLlWorksiteSifter.startAnimation(mAlphaAnimation1);
                            }
                        } else if (end_y - start_y < -50) {
                            //up
                            if (mPlvWorksite.iscandisappear) {
                                // Reached only while the list's iscandisappear flag is set. A bar
                                // that is already gone is not faded again.
                                if (mLlWorksiteSifter.getVisibility() == View.GONE) {
                                    mLlWorksiteSifter.setVisibility(View.GONE);

                                } else {
                                    mLlWorksiteSifter.setVisibility(View.GONE);
                                    mLlWorksiteSifter.startAnimation(mAlphaAnimation2);
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initViews() {
        // Screen width must be known before initSearchSites and the row adapter size views from
        // it.
        getScreenPix(this);
        getIntent().getStringExtra("Title");
        // hasrealsitecontent "1" lists UtilsVar.CITY; any other value lists RealSiteContentCity.
        if ("1".equals(UtilsVar.hasrealsitecontent)) {
            city = UtilsVar.CITY;
        } else {
            city = UtilsVar.RealSiteContentCity;
        }
        // A coordinate source that is null or exactly "0.0" gives an empty string. Latitude reads
        // LOCATION_Y under the LOCATION_X check, and Longitude reads LOCATION_X under the
        // LOCATION_Y check.
        if (UtilsVar.LOCATION_X != null && !UtilsVar.LOCATION_X.equals("0.0")) {
            Latitude = UtilsVar.LOCATION_Y;
        } else {
            Latitude = "";
        }
        if (UtilsVar.LOCATION_Y != null && !UtilsVar.LOCATION_Y.equals("0.0")) {
            Longitude = UtilsVar.LOCATION_X;
        } else {
            Longitude = "";
        }
        // Insertion order fixes the panel indices: 0 sort and region, 1 house type, 2 price, 3
        // stage.
        viewList.add(mLlPopWorksiteCity);
        viewList.add(mLlPopWorksiteHousetype);
        viewList.add(mLlPopWorksitePrice);
        viewList.add(mLlPopWorksiteStage);
        mPlvWorksite.setPageSize(10);
        mPlvWorksite.setFullLoadAuto(false);
        mPlvWorksite.setOnRefreshListener(this);
        mPlvWorksite.setOnLoadListener(this);
        mPlvWorksite.setOnLoadFullListener(this);
        handleHeaderBar();
        // The first request asks for page 1.
        page = 1;
        initselect();
    }

    /**
     * 初始化筛选条件数据
     */
    private void initselect() {
        // The progress view is shown only for a plain load, not during pull-to-refresh or
        // load-more.
        if (!isLoadingMore && !isRefreshing) {
            onPreExecuteProgress();
        }
        // When the static options are loaded, the lists are cleared and refilled, so a second call
        // (refresh button) does not duplicate the districts that getSiteDistrict appends.
        // Otherwise the options are fetched first.
        if (UtilsVar.mWorksorts != null && UtilsVar.mWorksorts.size() > 0) {
            workSorts.clear();
            workSorts.addAll(UtilsVar.mWorksorts);
            worksiteHouseTypes.clear();
            worksiteHouseTypes.addAll(UtilsVar.mWorksiteHouseTypes);
            worksitePrices.clear();
            worksitePrices.addAll(UtilsVar.mWorksitePrices);
            worksiteStages.clear();
            worksiteStages.addAll(UtilsVar.mWorksiteStages);
            // The site types are copied only when their static list exists; the other four are
            // read without a null check.
            if (UtilsVar.mGongDiTypes != null) {
                gongditypes.clear();
                gongditypes.addAll(UtilsVar.mGongDiTypes);
            }
            try {
                getSiteDistrict();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new GetSearchWorksiteConditionTask().execute();
        }
    }

    /** 获取区域信息 */
    private void getSiteDistrict() throws Exception {
        // The same map gives the cache key through NewHttpApi.getHashcodeUrl and the network
        // request, so cache and request match for a city.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("messagename", "Gethandler_GetCityRegionConfig");
        map.put("version", "AppConfig");
        map.put("Method", "GetCityRegionConfig");
        map.put("CityName", city);
        long cacheTime = NewHttpApi.getCacheFaileTime(map);
        String hashcodeUrl = NewHttpApi.getHashcodeUrl(map);
        String qr = (String) NewHttpApi.getCacheObject(hashcodeUrl, cacheTime);
        // A cached reply is used only when it is non-empty and accepted by StringUtils.isTrueDate;
        // otherwise the network is asked.
        if (!StringUtils.isNullOrEmpty(qr)) {
            UtilsLog.log("缓存", qr);
            if (StringUtils.isTrueDate(qr)) {
                try {
                    // District rows (cityregionitem) go after the sort rows in workSorts. A parse
                    // failure or empty result leaves workSorts with the sort rows only, and setup
                    // still continues.
                    ArrayList<JiaJuSort> districts1 = XmlParserManager.getBeanList(qr, "cityregionitem", JiaJuSort.class);
                    if (districts1 != null && districts1.size() > 0) {
                        districts.clear();
                        districts.addAll(districts1);
                        for (int i = 0; i < districts.size(); i++) {
                            workSorts.add(districts.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                initSearchSites();
                return;
            }
        }
        // 无可用缓存时从网络获取
        getSiteDistrictFromNet(map);
    }

    private void getSiteDistrictFromNet(HashMap<String, String> map) {
        // Runs on the io scheduler and reports on the main thread. Both onNext and onError end in
        // initSearchSites, so a failed district fetch still builds the filters and loads the list.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                try {
                    initSearchSites();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onNext(String info) {
                try {
                    try {
                        ArrayList<JiaJuSort> districts1 = XmlParserManager.getBeanList(info, "cityregionitem", JiaJuSort.class);
                        if (districts1 != null && districts1.size() > 0) {
                            districts.clear();
                            districts.addAll(districts1);
                            for (int i = 0; i < districts.size(); i++) {
                                workSorts.add(districts.get(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initSearchSites();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 渐变场景
     */
    private void animationView() {
        // Filter-bar fades from 0.1 to 0.5 alpha over 500 ms. Without setFillAfter, the bar
        // returns to full opacity after the show fade ends.
        mAlphaAnimation1 = new AlphaAnimation(0.1f, 0.5f);
        mAlphaAnimation1.setDuration(500);
        mAlphaAnimation1.setInterpolator(new DecelerateInterpolator());
        mAlphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isdownflowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isdownflowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
        mAlphaAnimation2 = new AlphaAnimation(0.5f, 0.1f);
        mAlphaAnimation2.setDuration(500);
        mAlphaAnimation2.setInterpolator(new DecelerateInterpolator());
        mAlphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isupflowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isupflowing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
    }

    private void initSearchSites() {
        // Resets every filter to its first row: the id fields take row 0's id, row 0 is checked
        // and fresh adapters are attached. Integer.parseInt throws on a non-numeric first id; each
        // caller catches it, and the list request at the end is then skipped.
        if (workSorts != null && workSorts.size() > 0) {
            mCurrentSortPosition = Integer.parseInt(workSorts.get(0).Id);
        }
        if (worksiteHouseTypes != null && worksiteHouseTypes.size() > 0) {
            mCurrentHouseTypePosition = Integer.parseInt(worksiteHouseTypes.get(0).ID);
        }
        if (worksitePrices != null && worksitePrices.size() > 0) {
            mCurrentPricePosition = Integer.parseInt(worksitePrices.get(0).Id);
        }
        if (worksiteStages != null && worksiteStages.size() > 0) {
            mCurrentStagePosition = Integer.parseInt(worksiteStages.get(0).Id);
        }
        if (workSorts != null && workSorts.size() > 0) {
            for (int i = 0; i < workSorts.size(); i++) {
                if (i == 0) {
                    workSorts.get(i).checkStatus = 1;
                } else {
                    workSorts.get(i).checkStatus = 0;
                }
            }
            //排序高度
            if (workSorts.size() + districts.size() > 4) {
                // When workSorts.size() + districts.size() exceeds 4, the region list gets a fixed
                // height of 12 × 14 = 168 dp at screen width, for example 504 px at density 3.
                float scalescale = getResources().getDisplayMetrics().density;
                LinearLayout.LayoutParams paramregion = new LinearLayout.LayoutParams(widthPixels, (int) (12 * scalescale * 14));
                mRegionLv.setLayoutParams(paramregion);
            }
            // The adapter wraps workSorts itself, so check marks later changed in place show after
            // notifyDataSetChanged.
            worksiteCitysAdapter = new WorkSpaceSortAdapter(mContext, workSorts, 1);
            mRegionLv.setAdapter(worksiteCitysAdapter);
        }
        if (gongditypes != null && gongditypes.size() > 0) {
            // Unlike the other lists, the site-type id is parsed with StringUtils.parseInt.
            mCurrentGongDiPosition = StringUtils.parseInt(gongditypes.get(0).Id);
            for (int i = 0; i < gongditypes.size(); i++) {
                if (i == 0) {
                    gongditypes.get(i).checkStatus = 1;
                } else {
                    gongditypes.get(i).checkStatus = 0;
                }
            }
            gongdiTypesAdapter = new GongdiTypeAdapter(mContext, gongditypes, 1);
            mStyleLv.setAdapter(gongdiTypesAdapter);
        }
        if (worksiteHouseTypes != null && worksiteHouseTypes.size() > 0) {
            for (int i = 0; i < worksiteHouseTypes.size(); i++) {
                if (i == 0) {
                    worksiteHouseTypes.get(i).checkStatus = 1;
                } else {
                    worksiteHouseTypes.get(i).checkStatus = 0;
                }
            }
            worksiteHouseTypesAdapter = new WorkSpaceHouseTypeAdapter(mContext, worksiteHouseTypes, 1);
            mLvWorksiteHousetype.setAdapter(worksiteHouseTypesAdapter);
        }
        if (worksitePrices != null && worksitePrices.size() > 0) {
            for (int i = 0; i < worksitePrices.size(); i++) {
                if (i == 0) {
                    worksitePrices.get(i).checkStatus = 1;
                } else {
                    worksitePrices.get(i).checkStatus = 0;
                }
            }
            worksitePricesAdapter = new WorkSpacePriceAdapter(mContext, worksitePrices, 1);
            mLvWorksitePrice.setAdapter(worksitePricesAdapter);
        }
        if (worksiteStages != null && worksiteStages.size() > 0) {
            for (int i = 0; i < worksiteStages.size(); i++) {
                if (i == 0) {
                    worksiteStages.get(i).checkStatus = 1;
                } else {
                    worksiteStages.get(i).checkStatus = 0;
                }
            }
            worksiteStagesAdapter = new WorkSpaceStageAdapter(mContext, worksiteStages, 1);
            mLvWorksiteStage.setAdapter(worksiteStagesAdapter);
        }
        // The list request comes after the filter adapters are set up.
        getWorksiteListTask();
    }

    /**
     * 处理Title栏
     */
    public void handleHeaderBar() {
        // baseLayout comes from BaseActivity; its refresh button reruns handleOnClickProgress.
        baseLayout.btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnClickProgress();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Resets the paging flags and page, creates the main-thread handler once, and builds the
        // mask fades and panel scale animations.
        isLoadingMore = false;
        isRefreshing = false;
        if (handler == null) {
            handler = new Handler();
        }
        worksiteInfoList = new ArrayList<JiaJuWorksiteInfo>();
        animDuration = 300;
        page = 1;
        // The mask fades to 0.75 alpha and keeps it through setFillAfter; the exit fade goes back
        // to 0.
        alphaEnterAnimation = new AlphaAnimation(0.0f, 0.75f);
        alphaEnterAnimation.setDuration(animDuration);
        alphaEnterAnimation.setFillAfter(true);
        alphaExitAniamtion = new AlphaAnimation(0.75f, 0.00f);
        alphaExitAniamtion.setDuration(animDuration);
        // Panels scale only vertically, pivoted at their own right edge and top, so they grow down
        // from the top and shrink back up. Both scale animations report to this activity's
        // onAnimationStart.
        scaleEnterAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        scaleEnterAnimation.setDuration(animDuration);
        scaleEnterAnimation.setInterpolator(new LinearInterpolator());
        scaleEnterAnimation.setAnimationListener(this);
        scaleExitAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        scaleExitAnimation.setDuration(animDuration);
        scaleExitAnimation.setInterpolator(new LinearInterpolator());
        scaleExitAnimation.setAnimationListener(this);
        // Filled with the four panels by initViews.
        viewList = new ArrayList<LinearLayout>();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The enter animation (a panel opening) hides the no-data text and fades in the mask; the
        // exit animation hides the mask with a fade-out. All panels share these two animation
        // objects, so any panel triggers this.
        if (animation == scaleEnterAnimation) {
            mTvWorksiteNodata.setVisibility(View.GONE);
            mMaskViewOfWorksite.setVisibility(View.VISIBLE);
            mMaskViewOfWorksite.startAnimation(alphaEnterAnimation);
        } else if (animation == scaleExitAnimation) {
            if (mPlvWorksite.getVisibility() == View.GONE) {
            }
            mMaskViewOfWorksite.setVisibility(View.GONE);
            mMaskViewOfWorksite.startAnimation(alphaExitAniamtion);
            UtilsLog.e("view", "隐藏背景");
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 获取屏幕宽高
     */
    public void getScreenPix(Context context) {
        // Reads the metrics of the default display through the window service.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }

    public void setVisbilityAndAniamtion(int pos) {
        // Toggles panel pos. A hidden panel becomes visible with the enter animation and the
        // no-result view is hidden; a visible one becomes hidden with the exit animation. The
        // other panels are hidden without animation; for example, with panel 1 open, pos 2 hides 1
        // and opens 2.
        LinearLayout view = viewList.get(pos);
        for (LinearLayout ll : viewList) {
            if (ll == view) {
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                    view.startAnimation(scaleEnterAnimation);
                    mSearchDecorateNo.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                    view.startAnimation(scaleExitAnimation);
                }
            } else {
                ll.setVisibility(View.GONE);
            }
        }
        // Recorded for opens and closes alike; a mask tap closes the panel at this index.
        mCurrentPop = pos;
    }

    private void popSpinnerWin(int mId) {
        switch (mId) {
            // Each header case hides the location hint, logs the tap, toggles its panel and flips
            // its own flag. Opening selects its label and arrow and clears the other flags;
            // closing deselects it. The other labels are deselected either way.
            case R.id.rl_worksite_housetype:
                //户型、总价、区域、工地状态
                if (mLocating.getVisibility() == View.VISIBLE) {
                    mLocating.setVisibility(View.GONE);
                }
                Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "户型筛选");
                setVisbilityAndAniamtion(1);
                if (!isclickhousetype) {
                    mTvWorksiteHousetype.setSelected(true);
                    mSecondIv.setSelected(true);
                    mFirstIv.setSelected(false);
                    mThirdIv.setSelected(false);
                    mForthIv.setSelected(false);
                    isclickhousetype = true;
                    isclicksort = false;
                    isclickprice = false;
                    isclickstate = false;
                } else {
                    mTvWorksiteHousetype.setSelected(false);
                    mSecondIv.setSelected(false);
                    isclickhousetype = false;
                }
                mTvWorksiteCity.setSelected(false);
                mTvWorksitePrice.setSelected(false);
                mTvWorksiteStage.setSelected(false);
                break;
            case R.id.rl_worksite_price:

                if (mLocating.getVisibility() == View.VISIBLE) {
                    mLocating.setVisibility(View.GONE);
                }
                Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "总价筛选");
                setVisbilityAndAniamtion(2);
                if (!isclickprice) {
                    mTvWorksitePrice.setSelected(true);
                    mThirdIv.setSelected(true);
                    mFirstIv.setSelected(false);
                    mSecondIv.setSelected(false);
                    mForthIv.setSelected(false);
                    isclickprice = true;
                    isclicksort = false;
                    isclickhousetype = false;
                    isclickstate = false;
                } else {
                    mTvWorksitePrice.setSelected(false);
                    mThirdIv.setSelected(false);
                    isclickprice = false;
                }
                mTvWorksiteCity.setSelected(false);
                mTvWorksiteHousetype.setSelected(false);
                mTvWorksiteStage.setSelected(false);
                break;
            case R.id.rl_worksite_stage:

                if (mLocating.getVisibility() == View.VISIBLE) {
                    mLocating.setVisibility(View.GONE);
                }
                Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "装修阶段筛选");
                setVisbilityAndAniamtion(3);
                if (!isclickstate) {
                    mTvWorksiteStage.setSelected(true);
                    mForthIv.setSelected(true);
                    mFirstIv.setSelected(false);
                    mSecondIv.setSelected(false);
                    mThirdIv.setSelected(false);
                    isclickstate = true;
                    isclicksort = false;
                    isclickhousetype = false;
                    isclickprice = false;
                } else {
                    mTvWorksiteStage.setSelected(false);
                    mForthIv.setSelected(false);
                    isclickstate = false;
                }
                mTvWorksiteCity.setSelected(false);
                mTvWorksiteHousetype.setSelected(false);
                mTvWorksitePrice.setSelected(false);
                break;
            // Closing the sort panel from its header keeps the pending region and site-type picks;
            // only a mask tap reverts them.
            case R.id.rl_worksite_city:

                if (mLocating.getVisibility() == View.VISIBLE) {
                    mLocating.setVisibility(View.GONE);
                }
                Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "排序筛选");
                setVisbilityAndAniamtion(0);
                if (!isclicksort) {
                    mTvWorksiteCity.setSelected(true);
                    mFirstIv.setSelected(true);
                    mSecondIv.setSelected(false);
                    mThirdIv.setSelected(false);
                    mForthIv.setSelected(false);
                    isclicksort = true;
                    isclickhousetype = false;
                    isclickprice = false;
                    isclickstate = false;
                } else {
                    mTvWorksiteCity.setSelected(false);
                    mFirstIv.setSelected(false);
                    isclicksort = false;
                }
                mTvWorksiteHousetype.setSelected(false);
                mTvWorksitePrice.setSelected(false);
                mTvWorksiteStage.setSelected(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of mymWorksiteInfoList start at list position 2, so position 2 opens the first row.
        // Its ids and coordinates go to the details screen.
        if (parent == mPlvWorksite) {
            //查看实景工地详情
            Intent intent = new Intent(mContext, JiaJuDecorationDiaryDetailsActivity.class);
            intent.putExtra("RealEstateID", mymWorksiteInfoList.get(position - 2).RealEstateID);
            intent.putExtra("gongditype", mymWorksiteInfoList.get(position - 2).datatype);
            intent.putExtra("OrderID", mymWorksiteInfoList.get(position - 2).CaseID);
            intent.putExtra("GongDiX", mymWorksiteInfoList.get(position - 2).X);
            intent.putExtra("GongDiY", mymWorksiteInfoList.get(position - 2).Y);
            startActivityForAnima(intent);

            Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "某一工地信息模块","1204");
        } else if (parent == mLvWorksiteHousetype) {
            //户型
            Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "二次搜索");
            // Moves the check mark from the old index to the new one and stores the row id for the
            // request. Row 0 shows the default label 户型. The panel then closes, and 100 ms later
            // the list reloads from page 1.
            worksiteHouseTypes.get(mCurrentHouseType).checkStatus = 0;
            worksiteHouseTypes.get(position).checkStatus = 1;
            worksiteHouseTypesAdapter.notifyDataSetChanged();
            mCurrentHouseType = position;
            mCurrentHouseTypePosition = Integer.parseInt(worksiteHouseTypes.get(position).ID);
            if (mCurrentHouseType == 0) {
                mTvWorksiteHousetype.setText("户型");
            } else {
                mTvWorksiteHousetype.setText(worksiteHouseTypes.get(mCurrentHouseType).Name);
            }
            mTvWorksiteHousetype.setSelected(false);
            mSecondIv.setSelected(false);
            isclickhousetype = false;
            mLlPopWorksiteHousetype.startAnimation(scaleExitAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlPopWorksiteHousetype.setVisibility(View.GONE);
                    page = 1;
                    getWorksiteListTask();
                }
            }, 100);
        } else if (parent == mLvWorksitePrice) {
            //总价
            Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "二次搜索");
            // Same flow as house type, with 总价 as the row-0 label.
            worksitePrices.get(mCurrentPrice).checkStatus = 0;
            worksitePrices.get(position).checkStatus = 1;
            worksitePricesAdapter.notifyDataSetChanged();
            mCurrentPrice = position;
            mCurrentPricePosition = Integer.parseInt(worksitePrices.get(position).Id);
            if (mCurrentPrice == 0) {
                mTvWorksitePrice.setText("总价");
            } else {
                mTvWorksitePrice.setText(worksitePrices.get(mCurrentPrice).Name);
            }
            mTvWorksitePrice.setSelected(false);
            mThirdIv.setSelected(false);
            isclickprice = false;
            mLlPopWorksitePrice.startAnimation(scaleExitAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlPopWorksitePrice.setVisibility(View.GONE);
                    page = 1;
                    getWorksiteListTask();
                }
            }, 100);
        } else if (parent == mRegionLv) {
            // The city is reset from UtilsVar first because an earlier 附近 lookup may have replaced
            // it with the located city.
            if ("1".equals(UtilsVar.hasrealsitecontent)) {
                city = UtilsVar.CITY;
            } else {
                city = UtilsVar.RealSiteContentCity;
            }
            //区域和附近
            if ("附近".equals(workSorts.get(position).Name)) {//定位
                // The 附近 row starts a location lookup instead of being selected directly;
                // getPosition or its dialog selects it later.
                regionName = "";
                mLocating.setVisibility(View.VISIBLE);
                getPosition(position);
            } else {//区域
                // Other rows change only the pending pick, labels and ids, then collapse the
                // sub-list. Nothing is requested until confirm_rl.
                workSorts.get(mSort).checkStatus = 0;
                workSorts.get(position).checkStatus = 1;

                worksiteCitysAdapter.notifyDataSetChanged();
                mSort = position;
                if (!StringUtils.isNullOrEmpty(workSorts.get(position).Id)) {
                    mCurrentSortPosition = Integer.parseInt(workSorts.get(position).Id);
                } else {
                    mCurrentSortPosition = Integer.parseInt(workSorts.get(position).regionid);
                }

                if (position != 0) {
                    if (!StringUtils.isNullOrEmpty(workSorts.get(position).Name)) {
                        mRegionText.setText(workSorts.get(position).Name);
                        regionName = "";
                    } else {
                        mRegionText.setText(workSorts.get(position).regionname);
                        regionName = workSorts.get(position).regionname;
                    }
                } else {
                    regionName = "";
                    mRegionText.setText("不限");
                }
                isregionclick = false;
                mRegionImage.setSelected(false);
                mRegionLv.setVisibility(View.GONE);
            }

        } else if (parent == mStyleLv) {

            // Site-type picks are pending too; the request waits for confirm_rl.
            gongditypes.get(mgongdityle).checkStatus = 0;
            gongditypes.get(position).checkStatus = 1;
            gongdiTypesAdapter.notifyDataSetChanged();
            mgongdityle = position;
            mCurrentGongDiPosition = StringUtils.parseInt(gongditypes.get(position).Id);
            mStyleText.setText(gongditypes.get(position).Name);
            isstyleclick = false;
            mStyleImage.setSelected(false);
            mStyleLv.setVisibility(View.GONE);
        } else if (parent == mLvWorksiteStage) {
            //装修阶段
            Analytics.trackEvent(UtilsLog.GA + "列表-实景工地列表页", "点击", "二次搜索");
            // Same flow as house type, with 装修阶段 as the row-0 label.
            worksiteStages.get(mcurrentstage).checkStatus = 0;
            worksiteStages.get(position).checkStatus = 1;
            worksiteStagesAdapter.notifyDataSetChanged();
            mcurrentstage = position;
            mCurrentStagePosition = Integer.parseInt(worksiteStages.get(position).Id);
            if (mcurrentstage == 0) {
                mTvWorksiteStage.setText("装修阶段");
            } else {
                mTvWorksiteStage.setText(worksiteStages.get(mcurrentstage).Name);
            }
            mTvWorksiteStage.setSelected(false);
            mForthIv.setSelected(false);
            isclickstate = false;
            mLlPopWorksiteStage.startAnimation(scaleExitAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLlPopWorksiteStage.setVisibility(View.GONE);
                    page = 1;
                    getWorksiteListTask();
                }
            }, 100);
        }
    }

    /**
     * 定位后选中“附近”区域
     */
    private void getPosition(final int position) {
        // Registers the result listener before starting the lookup. On success with the
        // geocode-failure flag set, only a toast is shown. Otherwise the fix replaces Latitude,
        // Longitude and city. The 附近 row is selected at once when the located city equals
        // UtilsVar.CITY, or after the dialog when it differs.
        mApp.getSolvivoLocationManager().setSolvivoLocationListener(new SolvivoLocationManager.SolvivoLocationListener() {
            @Override
            public void locationSuccess(LocationInfo locationInfo, boolean hasCity) {
                mLocating.setVisibility(View.GONE);
                if (UtilsVar.IS_LOCATION_GEOCODE_FAILED) {
                    toast("定位失败！请检查您的网络环境，稍后重试");
                } else {
                    Latitude = String.valueOf(locationInfo.getLatitude());
                    Longitude = String.valueOf(locationInfo.getLongitude());
                    UtilsLog.i("cao", Latitude + "");
                    UtilsLog.i("cao", Longitude + "");
                    city = locationInfo.getCity();
                    if (city.equals(UtilsVar.CITY)) {
                        // Same selection steps as a district click, with regionName cleared.
                        workSorts.get(mSort).checkStatus = 0;
                        workSorts.get(position).checkStatus = 1;
                        worksiteCitysAdapter.notifyDataSetChanged();
                        mSort = position;
                        regionName = "";
                        if (!StringUtils.isNullOrEmpty(workSorts.get(position).Id)) {

                            mCurrentSortPosition = Integer.parseInt(workSorts.get(position).Id);
                        } else {
                            mCurrentSortPosition = Integer.parseInt(workSorts.get(position).regionid);
                        }
                        if (position != 0) {
                            if (!StringUtils.isNullOrEmpty(workSorts.get(position).Name)) {
                                mRegionText.setText(workSorts.get(position).Name);
                            } else {
                                mRegionText.setText(workSorts.get(position).regionname);
                            }
                        } else {
                            mRegionText.setText("不限");
                        }
                        isregionclick = false;
                        mRegionImage.setSelected(false);
                        mRegionLv.setVisibility(View.GONE);
                    } else {
                        showDialogDiffrentCity(position);
                    }

                }
            }

            @Override
            public void locationError() {
                mLocating.setVisibility(View.GONE);
                toast("定位失败！请检查您的网络环境，稍后重试");
            }
        });
        mApp.getSolvivoLocationManager().startLocationAndSendMessage();
    }

    /**
     * isShowing keeps a second dialog from opening while this one is shown; its button clears the
     * flag.
     */
    private void showDialog() {
        if (!isShowing) {
            isShowing = true;
            new DecorationDialog.Builder(mContext)
                    .setMessage("定位失败！请检查您的网络环境并确认已开启定位功能")
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isShowing = false;
                        }
                    }).create().show();
        }
    }

    /**
     * The button set as positive reads 取消 and returns city to the UtilsVar value. The one set as
     * negative reads 确定, keeps the located city and selects the 附近 row the same way getPosition
     * does.
     */
    private void showDialogDiffrentCity(final int position) {
        if (!isShowing) {
            isShowing = true;
            new DecorationDialog.Builder(mContext)
                    .setMessage("系统定位到您在" + city + "，需要显示您当前定位城市附近的工地吗？")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ("1".equals(UtilsVar.hasrealsitecontent)) {
                                JiaJuDecorateDiaryActivity.this.city = UtilsVar.CITY;
                            } else {

                                JiaJuDecorateDiaryActivity.this.city = UtilsVar.RealSiteContentCity;
                            }
                            dialog.dismiss();
                            isShowing = false;
                        }
                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShowing = false;

                    workSorts.get(mSort).checkStatus = 0;
                    workSorts.get(position).checkStatus = 1;
                    worksiteCitysAdapter.notifyDataSetChanged();
                    mSort = position;
                    regionName = "";
                    if (!StringUtils.isNullOrEmpty(workSorts.get(position).Id)) {
                        mCurrentSortPosition = Integer.parseInt(workSorts.get(position).Id);
                    } else {
                        mCurrentSortPosition = Integer.parseInt(workSorts.get(position).regionid);
                    }
                    if (position != 0) {
                        if (!StringUtils.isNullOrEmpty(workSorts.get(position).Name)) {
                            mRegionText.setText(workSorts.get(position).Name);
                        } else {
                            mRegionText.setText(workSorts.get(position).regionname);
                        }
                    } else {
                        mRegionText.setText("不限");

                    }
                    isregionclick = false;
                    mRegionImage.setSelected(false);
                    mRegionLv.setVisibility(View.GONE);
                }
            }).create().show();
        }
    }

    private void getWorksiteListTask() {
        // Builds the request from the current filter ids, and a 0 id becomes an empty value. For
        // example, price id 3 with everything else 0 sends pricetype=3 and empty orderstage, order
        // and caseroomid.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("messagename", "casebuild");
        params.put("page", String.valueOf(page));
        params.put("pagesize", pagesize);
        params.put("city", city);
        params.put("casebuild", "2");
        // A confirmed sort index of 1 adds a distance of 100.
        if (mCurrentSort == 1) {
            params.put("distance", "100");
        }
        if (mCurrentPricePosition != 0) {
            params.put("pricetype", "" + mCurrentPricePosition);
        } else {
            params.put("pricetype", "");
        }
        if (mCurrentStagePosition != 0) {
            params.put("orderstage", "" + mCurrentStagePosition);
        } else {
            params.put("orderstage", "");
        }
        if (mCurrentSortPosition != 0) {
            params.put("order", "" + mCurrentSortPosition);
        } else {
            params.put("order", "");
        }
        // The string of an int is never empty, so sitetype carries the number, 0 included.
        if (!StringUtils.isNullOrEmpty("" + mCurrentGongDiPosition)) {
            params.put("sitetype", mCurrentGongDiPosition + "");
        } else {
            params.put("sitetype", "");
        }
        params.put("regionname", regionName);
        if (mCurrentHouseTypePosition != 0) {
            params.put("caseroomid", "" + mCurrentHouseTypePosition);
        } else {
            params.put("caseroomid", "");
        }
        // x1 is the longitude and y1 the latitude.
        params.put("x1", Longitude);
        params.put("y1", Latitude);

        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // At request time a plain load shows the progress view, and the list
                        // replaces the no-result view.
                        if (!isLoadingMore && !isRefreshing) {
                            onPreExecuteProgress();
                        }
                        mPlvWorksite.setVisibility(View.VISIBLE);
                        mSearchDecorateNo.setVisibility(View.GONE);
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // A failed load-more steps page back, so the next onLoad asks for the same page
                // again; other failures show the error view. Both paths clear the paging flags.
                if (isLoadingMore) {
                    page--;
                    mPlvWorksite.onLoadFail();
                    toast(getResources().getString(R.string.net_error));
                } else {
                    onExecuteProgressError();
                }
                onComplete();
                mPlvWorksite.onComplete();
            }
            @Override
            public void onNext(String info) {
                UtilsLog.i("caocao", info + "");
                if (!StringUtils.isNullOrEmpty(info)) {
                    onPostExecuteProgress();
                    // A reply containing the net_moreerror text counts as a failure. Load-more
                    // steps page back, a plain load shows the error view, and a refresh just ends.
                    if (info.contains(getResources().getString(R.string.net_moreerror))) {
                        if (isLoadingMore) {
                            page--;
                        } else if (!isRefreshing) {
                            onExecuteProgressError();
                        }
                        onComplete();
                        mPlvWorksite.onComplete();
                        return;
                    }
                    try {
                        // The header bean and the hit rows are parsed from the same reply.
                        searchResault = XmlParserManager.getBean(info, DecorateSearchResault.class);
                        mWorksiteInfoList = XmlParserManager.getBeanList(info, "hit",
                                JiaJuWorksiteInfo.class);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    if (searchResault != null) {
                        totalcount = Integer.parseInt(searchResault.count);
                    }
                    // An empty page during load-more only steps page back and keeps the rows;
                    // otherwise the no-result view replaces the list.
                    if (mWorksiteInfoList == null || mWorksiteInfoList.size() <= 0) {
                        if (isLoadingMore) {
                            page--;
                        } else {
                            ishasdecorate = false;
                            mSearchDecorateNo.setVisibility(View.VISIBLE);
                            mPlvWorksite.setVisibility(View.GONE);
                        }
                    } else {
                        mSearchDecorateNo.setVisibility(View.GONE);
                        mPlvWorksite.setVisibility(View.VISIBLE);
                        // Three merge modes: load-more appends to the rows, refresh replaces them
                        // in the existing adapter, and a plain load replaces them and attaches a
                        // new adapter.
                        if (isLoadingMore) {
                            mPlvWorksite.onLoadComplete();
                            mymWorksiteInfoList.addAll(mWorksiteInfoList);
                            adapter.notifyDataSetChanged();
                        } else if (isRefreshing) {
                            ishasdecorate = true;
                            mPlvWorksite.onRefreshComplete();
                            mymWorksiteInfoList.clear();
                            mymWorksiteInfoList.addAll(mWorksiteInfoList);
                            adapter.notifyDataSetChanged();
                        } else {
                            ishasdecorate = true;
                            mymWorksiteInfoList.clear();
                            mymWorksiteInfoList.addAll(mWorksiteInfoList);
                            adapter = new WorksiteAdapter(mContext, mymWorksiteInfoList);
                            mPlvWorksite.setAdapter(adapter);
                        }
                        // The list view gets this page's row count, not totalcount.
                        mPlvWorksite.setResultSize(mWorksiteInfoList.size());
                    }
                } else {
                    // An empty reply is a failure. Load-more reports it to the list and shows a
                    // toast; other loads show the error view.
                    if (isLoadingMore) {
                        mPlvWorksite.onLoadFail();
                        toast(getResources().getString(R.string.net_error));
                    } else {
                        onExecuteProgressError();
                    }
                }
                // Both flags are cleared once a response has been handled; onError clears them
                // as well.
                onComplete();
                mPlvWorksite.onComplete();
            }
        });
    }

    /**
     * Runs after each reply's merge, because the merge reads both flags.
     */
    private void onComplete() {
        if (isRefreshing)
            isRefreshing = false;
        if (isLoadingMore)
            isLoadingMore = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Row adapter for the worksite list. It reads the activity's widthPixels, so it is created
     * after getScreenPix.
     */
    public class WorksiteAdapter extends BaseListAdapter<JiaJuWorksiteInfo> {

        private List<JiaJuWorksiteInfo> mWorksiteInfos;
        private Context context;
        private RelativeLayout.LayoutParams param2;

        public WorksiteAdapter(Context cxt, List<JiaJuWorksiteInfo> values) {
            super(cxt, values);
            this.context = cxt;
            this.mWorksiteInfos = values;
            // One shared size for every row's picture: screen width by three quarters of it, for
            // example 1080 × 810 px.
            param2 = new RelativeLayout.LayoutParams(widthPixels, widthPixels * 3 / 4);
        }

        @Override
        protected View getItemView(View convertView, int position) {
            // Views are looked up once per inflated row and kept in its tag; a recycled row reuses
            // them.
            ViewHolder viewHolder = new ViewHolder();
            JiaJuWorksiteInfo worksiteInfo = new JiaJuWorksiteInfo();
            worksiteInfo = mWorksiteInfos.get(position);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.jiaju_decorate_list_item_new_test, null);
                viewHolder.iv_pictrues = (ImageView) convertView.findViewById(R.id.iv_pictrues);
                viewHolder.tv_describ1 = (TextView) convertView.findViewById(R.id.tv_describ1);
                viewHolder.tv_describ2 = (TextView) convertView.findViewById(R.id.tv_describ2);
                viewHolder.tv_describ3 = (TextView) convertView.findViewById(R.id.tv_describ3);
                viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                viewHolder.iv_pictrues_rl = (RelativeLayout) convertView.findViewById(R.id.iv_pictrues_rl);
                viewHolder.stagename_tv = (TextView) convertView.findViewById(R.id.stagename_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.iv_pictrues_rl.setLayoutParams(param2);
            viewHolder.iv_pictrues.setLayoutParams(param2);
            if (worksiteInfo != null) {
                // Missing texts are set INVISIBLE, so the row layout keeps their space.
                if (!StringUtils.isNullOrEmpty(worksiteInfo.shigongstagename)) {
                    viewHolder.stagename_tv.setVisibility(View.VISIBLE);
                    viewHolder.stagename_tv.setText("#" + worksiteInfo.shigongstagename);
                } else {
                    viewHolder.stagename_tv.setVisibility(View.INVISIBLE);
                }
                //楼盘
                if (!StringUtils.isNullOrEmpty(worksiteInfo.RealEstate)) {
                    viewHolder.tv_describ1.setVisibility(View.VISIBLE);
                    String mAreaText = worksiteInfo.RealEstate;
                    // Estate names over 9 characters are cut to 9 plus "..."; room names below are
                    // cut at 5.
                    if (mAreaText.length() > 9) {
                        mAreaText = mAreaText.substring(0, 9) + "...";
                    }
                    viewHolder.tv_describ1.setText(mAreaText);
                } else {
                    viewHolder.tv_describ1.setVisibility(View.INVISIBLE);
                }
                //户型
                if (!StringUtils.isNullOrEmpty(worksiteInfo.CaseRoomName)) {
                    viewHolder.tv_describ2.setVisibility(View.VISIBLE);
                    String mSitetypeText = worksiteInfo.CaseRoomName;
                    if (mSitetypeText.length() > 5) {
                        mSitetypeText = mSitetypeText.substring(0, 5) + "...";
                    }
                    viewHolder.tv_describ2.setText("#" + mSitetypeText);
                } else {
                    viewHolder.tv_describ2.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isNullOrEmpty(worksiteInfo.Price)) {
                    viewHolder.tv_describ3.setVisibility(View.VISIBLE);
                    // The price is shown only above 20000, in units of 10,000 (万元) with no
                    // decimals; for example, 180000 becomes "#18万元". Values of 20000 or less hide
                    // it.
                    double pricenew = StringUtils.parseInt(worksiteInfo.Price);
                    if (pricenew > 20000) {
                        pricenew = 0.0001 * pricenew;
                        DecimalFormat df = new DecimalFormat("#");
                        viewHolder.tv_describ3.setText("#" + df.format(pricenew) + "万元");
                    } else {
                        viewHolder.tv_describ3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.tv_describ3.setVisibility(View.INVISIBLE);
                }
                try {
                    if (!StringUtils.isNullOrEmpty(worksiteInfo.FloorPlanUrl)) {
                        // An exception while loading the picture is printed and shown as a toast.
                        displayImage(worksiteInfo.FloorPlanUrl.trim(), viewHolder.iv_pictrues);
                        StringUtils.getImgPath(worksiteInfo.FloorPlanUrl.trim(), 800, 600, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("异常");
                }

                // Distance is shown only when distance, X and Y are all present and non-zero. 1000
                // m or more is shown in km with one decimal (1500 becomes 1.5km); smaller values
                // show the raw text in metres.
                if (!StringUtils.isNullOrEmpty(worksiteInfo.distance) && 0.0 != StringUtils.parseDouble(worksiteInfo.distance)
                        && !StringUtils.isNullOrEmpty(worksiteInfo.X) && 0.0 != StringUtils.parseDouble(worksiteInfo.X)
                        && !StringUtils.isNullOrEmpty(worksiteInfo.Y) && 0.0 != StringUtils.parseDouble(worksiteInfo.Y)) {
                    if (StringUtils.parseDouble(worksiteInfo.distance) >= 1000) {
                        viewHolder.tv_distance.setVisibility(View.VISIBLE);
                        double distancenew = StringUtils.parseDouble(worksiteInfo.distance) * 0.001;
                        DecimalFormat df = new DecimalFormat("#.0");
                        //使用DecimalFormat下的format方法
                        viewHolder.tv_distance.setText("距您" + df.format(distancenew) + "km");
                    } else {
                        viewHolder.tv_distance.setVisibility(View.VISIBLE);
                        viewHolder.tv_distance.setText("距您" + worksiteInfo.distance + "m");
                    }
                } else {
                    viewHolder.tv_distance.setVisibility(View.INVISIBLE);
                }

            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_pictrues;
            TextView tv_describ1;
            TextView tv_describ2;
            TextView tv_describ3;
            TextView tv_distance;
            RelativeLayout iv_pictrues_rl;
            TextView stagename_tv;
        }
    }

    /**
     * Used by GetSearchWorksiteConditionTask when no cached options exist. It is started from that
     * task's background thread and reports on the main thread; an error shows the error view.
     */
    private void getSearchWorksiteConditionFromNet(HashMap<String, String> p, final long cacheTime, final String hashcodeUrl) {
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(p), OkHttpConfiguration.getCacheHeader(p))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                onExecuteProgressError();
            }
            @Override
            public void onNext(String info) {
                // Only cacheable responses without the error marker are saved; the reply is then
                // parsed and shown as a cached copy would be.
                if (cacheTime != -1L && !StringUtils.isNullOrEmpty(info) && !info.contains("TrainsErrMsgAndroidIOS")) {
                    SolvivoApp.getSelf().saveObject(info, hashcodeUrl);
                }
                try {
                    // The new task is never executed; its onPostExecute is called directly on the
                    // main thread as the shared result handler, with "1" after a valid parse or
                    // "0" otherwise.
                    new GetSearchWorksiteConditionTask().onPostExecute(StringUtils.isTrueDate(info) ? parseSearchConditions(info) : "0");
                } catch (Exception e) {
                    e.printStackTrace();
                    onExecuteProgressError();
                }
            }
        });
    }

    //筛选条件
    private class GetSearchWorksiteConditionTask extends AsyncTask<Boolean, Void, String> {

        /**
         * Returns "1" without fetching when all six static lists are filled; otherwise it reads
         * the cache by the request's hash and parses a valid copy. Any exception, including one
         * from a null static list, returns "0".
         */
        @Override
        protected String doInBackground(Boolean... param) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("messagename", "NewFZXGongdiSearchItemType");
                String result = "";
                if (UtilsVar.mWorksorts.size() != 0 && UtilsVar.mWorksiteHouseTypes.size() != 0
                        && UtilsVar.mWorksitePrices.size() != 0
                        && UtilsVar.mWorksiteStages.size() != 0
                        && UtilsVar.mWorksiteStates.size() != 0
                        && UtilsVar.mGongDiTypes.size() != 0) {
                    result = "1";
                } else {
                    long cacheTime = NewHttpApi.getCacheFaileTime(params);
                    String hashcodeUrl = NewHttpApi.getHashcodeUrl(params);
                    String qr = (String) NewHttpApi.getCacheObject(hashcodeUrl, cacheTime);
                    if (!StringUtils.isNullOrEmpty(qr)) {
                        UtilsLog.log("缓存", qr);
                    } else {
                        // The reply is shown when it arrives; until then the loading view stays.
                        getSearchWorksiteConditionFromNet(params, cacheTime, hashcodeUrl);
                        // A null result makes onPostExecute do nothing.
                        return null;
                    }
                    // A cached copy that is not valid gives "0" and the error view is shown.
                    if (StringUtils.isTrueDate(qr)) {
                        result = parseSearchConditions(qr);
                    } else {
                        result = "0";
                    }

                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * "1" refreshes the activity's lists from UtilsVar and continues with the districts, as
         * initselect does when the options are already present. Any other non-null result shows
         * the error view.
         */
        @Override
        protected void onPostExecute(String result) {
            if ("1".equals(result)) {
                workSorts.clear();
                workSorts.addAll(UtilsVar.mWorksorts);
                worksiteHouseTypes.clear();
                worksiteHouseTypes.addAll(UtilsVar.mWorksiteHouseTypes);
                worksitePrices.clear();
                worksitePrices.addAll(UtilsVar.mWorksitePrices);
                worksiteStages.clear();
                worksiteStages.addAll(UtilsVar.mWorksiteStages);
                if (UtilsVar.mGongDiTypes != null) {
                    gongditypes.clear();
                    gongditypes.addAll(UtilsVar.mGongDiTypes);
                }
                try {
                    getSiteDistrict();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (result != null) {
                onExecuteProgressError();
            }
        }
    }

    /**
     * 解析数据
     */
    private String parseSearchConditions(String result) throws Exception {
        // Each section is read by its list and item tag names and replaces its static list only
        // when it has rows, so a missing section keeps the previous rows. Returns "1" unless the
        // parser throws.
        ArrayList<JiaJuSort> beanListSame = XmlParserManager.getBeanListSame(result, "OrderByList", "Item",
                JiaJuSort.class);
        if (beanListSame != null && beanListSame.size() > 0) {
            UtilsVar.mWorksorts.clear();
            UtilsVar.mWorksorts.addAll(beanListSame);
        }
        ArrayList<JiaJuWorksiteHouseType> beanListSame2 = XmlParserManager
                .getBeanListSame(result, "RoomList", "Item",
                        JiaJuWorksiteHouseType.class);
        if (beanListSame2 != null && beanListSame2.size() > 0) {
            UtilsVar.mWorksiteHouseTypes.clear();
            UtilsVar.mWorksiteHouseTypes.addAll(beanListSame2);
        }
        ArrayList<JiaJuWorksitePrice> beanListSame3 = XmlParserManager
                .getBeanListSame(result, "PriceList", "Item",
                        JiaJuWorksitePrice.class);
        if (beanListSame3 != null && beanListSame3.size() > 0) {
            UtilsVar.mWorksitePrices.clear();
            UtilsVar.mWorksitePrices.addAll(beanListSame3);
        }
        ArrayList<JiaJuWorksiteStage> beanListSame4 = XmlParserManager
                .getBeanListSame(result, "StageList", "Item",
                        JiaJuWorksiteStage.class);
        if (beanListSame4 != null && beanListSame4.size() > 0) {
            UtilsVar.mWorksiteStages.clear();
            UtilsVar.mWorksiteStages.addAll(beanListSame4);
        }
        ArrayList<JiaJuWorksiteState> beanListSame5 = XmlParserManager
                .getBeanListSame(result, "List", "Item",
                        JiaJuWorksiteState.class);
        if (beanListSame5 != null && beanListSame5.size() > 0) {
            UtilsVar.mWorksiteStates.clear();
            UtilsVar.mWorksiteStates.addAll(beanListSame5);
        }
        ArrayList<GongdiTypeEntity> beanListSame6 = XmlParserManager
                .getBeanListSame(result, "GongdiTypeList", "Item",
                        GongdiTypeEntity.class);
        if (beanListSame6 != null && beanListSame6.size() > 0) {
            UtilsVar.mGongDiTypes.clear();
            UtilsVar.mGongDiTypes.addAll(beanListSame6);
        }
        return "1";
    }

    @Override
    public void onLoad() {
        // page rises before the request, and onError or an empty page lowers it again. For
        // example, page 3 asks for 4 and stays at 3 on an error.
        page = page + 1;
        isLoadingMore = true;
        getWorksiteListTask();
    }

    @Override
    public void onRefresh() {
        // A refresh asks for page 1 and replaces the rows in the existing adapter.
        isRefreshing = true;
        page = 1;
        getWorksiteListTask();
    }

    @Override
    public void onLoadFull() {
        // Called by the list when it reports that all rows are loaded.
        toast("已经到最后了");
    }
}
