/*
 * Builds the decoration-guide screen: a ListView whose header holds an auto-scrolling image
 * carousel with dot indicators and four entry tiles, whose rows show knowledge articles, and whose
 * footer shows up to five topic cards. onCreate creates the presenter with this activity as its
 * listener and lays out the header and footer, and then getZhiShiQualityData fires the requests
 * whose callbacks fill each part. The carousel is built once, and only after both the knowledge
 * and the advertisement callbacks have arrived, joined through the knowledgeSucc,
 * AdvertisementSucc and isShowHeader flags. The list rows and their click mapping share
 * qualityData and listzhishi, while footer clicks read the topics kept in myDefaultList.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter.DecorationGuideAdpater;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.adapter.MyScrollAdapter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui.FengshuiRadiersActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.decorationRaiders.ui.MaterialRaidersActivity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Dailytopics;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.HeadSkatingDatas;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.TopQualityEntity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.TopQualityNewEntity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.DecorationGuidePresenter;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter.DecorationGuidePresenterImpl;
import com.solvivo.decoration.app.mvp.picture.ui.HistorySearchActivity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.soufunbrowser.ui.BrowserForDecorateKnowlegeNewActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ScreenAdapiveUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.HorizontalScrollViewPager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修攻略页
 *
 */
public class DecorationRaidersPage extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, IDecorationGuideListener {

    /**
     * Receives every data request of this page; it is built in onCreate with this activity as the
     * callback listener, so it must exist before initViews ends by calling getZhiShiQualityData.
     */
    private DecorationGuidePresenter mDecorationGuidePresenter;
    /**
     * 圆点的父容器
     */
    private LinearLayout headerLayout;
    /**
     * 轮播图
     */
    private AutoScrollViewPager headerimg;
    /**
     * 圆点图标
     */
    private ImageView isSelectIng;
    /**
     * Header tiles 1 to 4 open the four guide sections from onClick; footLayout1 to footLayout5
     * are the footer topic cards, hidden until a topic fills the matching slot.
     */
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3,
            relativeLayout4, footLayout1, footLayout2, footLayout3,
            footLayout4, footLayout5;
    /**
     * Arrow beside the first footer card that opens EverydaySubjectList; it only gets its click
     * listener once slot 0 is filled.
     */
    private ImageView iv_footLayout1_more;

    /**
     * Title and image views of the five footer cards, indexed by the topic's position in the
     * daily-topics list, so index i belongs to footLayout(i+1).
     */
    private TextView[] footText = new TextView[5];
    private ImageView[] footImg = new ImageView[5];
    /**
     * Single list that holds headerView above and newfoot below the article rows; its adapter is
     * only attached once the hot articles load.
     */
    private ListView myList;
    private DecorationGuideAdpater myAdpater;
    private View headerView, newfoot;
    private MyScrollAdapter scrollAdAdapter;
    /**
     * Hot-recommendation articles shown below the best item; each hot-article callback appends to
     * it, and nothing here clears it.
     */
    private ArrayList<TopQualityNewEntity> listzhishi = new ArrayList<TopQualityNewEntity>();
    /**
     * Topics last delivered by loadDailytopicsSuccess; footViewStartActivity looks up clicks by
     * index in it, and it stays null until then.
     */
    private ArrayList<Dailytopics> myDefaultList;
    /**
     * Screen width in pixels, read in initViews before the header and footer are inflated, because
     * both size their images from it.
     */
    private int mWith;

    /**
     * 首页数据对象
     */
    private TopQualityNewEntity qualityData;
    /**
     * 知识
     */
    private boolean knowledgeSucc = false;
    /**
     * 广告
     */
    private boolean AdvertisementSucc = false;
    /**
     * 判断头部是否展示
     */
    private boolean isShowHeader = false;
    /**
     * 知识数据
     */
    private List<TopQualityNewEntity> mResult1;
    /**
     * 广告数据
     */
    private ArrayList<Advertisement> mResult2;

    /**
     * 切换图片时间
     */
    private static final int PHOTO_CHANGE_TIME = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.decoration_raiders_page, 3);
        Analytics.showPageView(UtilsLog.GA + "首页-装修攻略首页");
        mDecorationGuidePresenter = new DecorationGuidePresenterImpl(this);
        // initViews must run before setOnclickListener, since it assigns the tile views and myList
        // that the listener registration dereferences.
        initViews();
        setOnclickListener();

    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // Header-bar action: after the base handling, opens the history search screen with the
        // guide purpose type in its extras.
        Intent intent = new Intent(this, HistorySearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(HistorySearchActivity.PURPOSETYPE,
                HistorySearchActivity.PURPOSETYPE_ZXGL);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initViews() {

        setHeaderBarText("装修攻略", R.drawable.serch_decorate, "");
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(
                Context.WINDOW_SERVICE);
        // Full display width in pixels; for example, 1080 on a 1080-wide screen, which makes the
        // carousel 1080 * 9 / 16 = 607 px tall after integer division.
        mWith = wm.getDefaultDisplay().getWidth();

        onPostExecuteProgress();
        // Header and footer are inflated without a parent and their child views looked up here, so
        // the fields they fill are ready before setOnclickListener runs.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.decoration_raiders_header, null);
        getHeaderViews();
        newfoot = LayoutInflater.from(this).inflate(
                R.layout.decoration_raiders_newfoot, null);
        getNewFootItime();

        myList = (ListView) findViewById(R.id.myList);
        myList.setDivider(null);
        // Header and footer are added before any adapter is set, which older ListView versions
        // require; the adapter itself is attached later in loadHotZhiShiNewQualitySuccess.
        myList.addHeaderView(headerView);
        myList.addFooterView(newfoot);
        // The adapter is created empty with the screen width and stays detached until article data
        // arrives.
        myAdpater = new DecorationGuideAdpater(this, mWith);
        // Starts all the network requests; their results return through the listener callbacks
        // below.
        getZhiShiQualityData();

    }

    private void setOnclickListener() {
        // Only the four header tiles and the list rows are wired here; footer cards get listeners
        // in setViewVisibie when their topic arrives.
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);
        myList.setOnItemClickListener(this);
    }

    /**
     * 获取头部广告控件
     */
    private void getHeaderViews() {
        headerimg = (AutoScrollViewPager) headerView.findViewById(R.id.headerimg);
        // Sets a 16:9 carousel height from the screen width, as in the example in initViews.
        headerimg.getLayoutParams().height = mWith * 9 / 16;
        headerLayout = (LinearLayout) headerView
                .findViewById(R.id.headerLayout);
        relativeLayout1 = (RelativeLayout) headerView
                .findViewById(R.id.relativeLayout1);
        relativeLayout2 = (RelativeLayout) headerView
                .findViewById(R.id.relativeLayout2);
        relativeLayout3 = (RelativeLayout) headerView
                .findViewById(R.id.relativeLayout3);
        relativeLayout4 = (RelativeLayout) headerView
                .findViewById(R.id.relativeLayout4);
    }

    /**
     * 添加轮播图的圆点总数
     *
     * @param num 轮播图图片总数
     */
    private void addImgNum(int num) {
        // Clears the dots from any earlier carousel build before adding one per slide.
        headerLayout.removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.ad_switcher_btn);
            // Narrow screens (480 px or less) get 10 px of left padding per dot, wider ones 15 px.
            if (mWith <= 480) {
                img.setPadding(10, 0, 0, 0);
            } else {
                img.setPadding(15, 0, 0, 0);
            }
            headerLayout.addView(img);
        }
        // Highlights the first dot, matching the first real slide that setHeaderData shows.
        changePosition(0);
    }

    /**
     * 切换轮播图的圆点
     *
     * @param position 指定图片的位置
     */
    private void changePosition(int position) {
        // Restores the previously highlighted dot, if there is one, before moving the highlight.
        if (isSelectIng != null) {
            isSelectIng.setImageResource(R.drawable.ad_switcher_btn);
        }
        // getChildAt returns null for a position outside the dots, and in that case no dot is
        // highlighted.
        isSelectIng = (ImageView) headerLayout.getChildAt(position);
        if (isSelectIng != null) {
            isSelectIng.setImageResource(R.drawable.ad_switcher_btn_selected);
        }
    }

    /**
     * 设置头部轮播图适配器
     *
     * @param data
     */
    private void setHeaderData(ArrayList<HeadSkatingDatas> data) {
        // A fresh adapter is made for each build; the page-change listener reads
        // scrollAdAdapter.getCount(), so this field must be set before that listener fires.
        scrollAdAdapter = new MyScrollAdapter(this, data);
        headerimg.setAdapter(scrollAdAdapter);
        headerimg.setOnPageChangeListener(onPageChangeListener);
        // The auto-scroll start and the interval both use PHOTO_CHANGE_TIME, so the first change
        // and every later one are spaced the same.
        headerimg.startAutoScroll(PHOTO_CHANGE_TIME);
        headerimg.setInterval(PHOTO_CHANGE_TIME);
        headerimg.setScrollDurationFactor(2.0);
        // 第一张要从1开始显示，首尾两页只用于循环衔接
        headerimg.setCurrentItem(1);
    }

    /**
     * 轮播图翻页监听
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // 首尾各多一页， 圆点对应的序数比页码少一
            if (position == 0) {
                // Landing on the leading padding page jumps without animation to the last real
                // slide; for example, with getCount() of 7, page 0 jumps to 5. The jump selects a
                // new page, so this listener runs again and takes the dot branch.
                headerimg.setCurrentItem(scrollAdAdapter.getCount() - 2, false);
            } else if (position == scrollAdAdapter.getCount() - 1) {
                // Landing on the trailing padding page jumps back to the first real slide, page 1;
                // for example, page 6 when getCount() is 7.
                headerimg.setCurrentItem(1, false);
            } else if (position > 0 && position <= 5) {
                // Real pages 1 to 5 map to dots 0 to 4; the carousel never holds more than five
                // slides, at most four knowledge items plus one advertisement.
                changePosition(position - 1);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onClick(View v) {
        // The base handling runs first for every view, and then the id decides which page opens.
        super.onClick(v);
        Intent myIntent;
        switch (v.getId()) {
            case R.id.relativeLayout1:
                // Tile 1 opens a web page whose URL comes from URLWapConfig, with the page's own
                // web title enabled and this activity named as its source.
                Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "新手攻略");
                myIntent = new Intent();
                myIntent.setClass(this, SolviVoBrowserActivity.class);
                myIntent.putExtra(
                        "url",
                        URLWapConfig.getDecorationlearn());
                myIntent.putExtra("fromActivity", "DecorationRaidersPage");
                myIntent.putExtra("userWapTitle", true);
                myIntent.putExtra("headerTitle", "新手攻略");
                startActivityForAnima(myIntent);
                break;
            case R.id.relativeLayout2:
                Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "施工流程");
                myIntent = new Intent();
                myIntent.setClass(this, JiaJuWokFlowActivity.class);
                startActivityForAnima(myIntent);
                break;
            case R.id.relativeLayout3:
                Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "选材导购");
                myIntent = new Intent();
                myIntent.setClass(this, MaterialRaidersActivity.class);
                startActivityForAnima(myIntent);
                break;
            case R.id.relativeLayout4:
                Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "家居风水");
                myIntent = new Intent();
                myIntent.setClass(this, FengshuiRadiersActivity.class);
                startActivityForAnima(myIntent);
                break;
            case R.id.footLayout1:
                // Footer cards pass their slot index, which footViewStartActivity looks up in
                // myDefaultList.
                footViewStartActivity(0);
                break;
            case R.id.iv_footLayout1_more:
                startActivity(new Intent(DecorationRaidersPage.this, EverydaySubjectList.class));
                Analytics.trackEvent(UtilsLog.GA + "装修攻略首页", "点击",
                        "点击“精选专题”右侧“>”按钮");
                break;
            case R.id.footLayout2:
                footViewStartActivity(1);
                break;
            case R.id.footLayout3:
                footViewStartActivity(2);
                break;
            case R.id.footLayout4:
                footViewStartActivity(3);
                break;
            case R.id.footLayout5:
                footViewStartActivity(4);
                break;

            default:
                break;
        }
    }

    /**
     * 获取知识Quality数据
     */
    private void getZhiShiQualityData() {
        // Resetting isShowHeader lets the knowledge and advertisement callbacks build the carousel
        // again.
        isShowHeader = false;
        // Requests are only issued here; results arrive through the callbacks in whatever order
        // the presenter delivers them, which is why the carousel uses a two-flag join.
        getzhishinewquality4jj(0);
        mDecorationGuidePresenter.get60moreapplzynew();
        getzhishinewquality4jj(1);
        mDecorationGuidePresenter.getDailytopics();
    }

    @Override
    public void showLoadingProgress() {
        onPreExecuteProgress();
    }

    @Override
    public void loadZhiShiNewCommonSuccess(List<TopQualityNewEntity> results) {
        onPostExecuteProgress();
        knowledgeSucc = true;
        // Keeps at most four knowledge items for the carousel; it is built here only if the
        // advertisements have already arrived, otherwise loadAdvertisementSuccess builds it.
        mResult1 = getHeadSkatingData(results);
        if (AdvertisementSucc && !isShowHeader) {
            // Both flags are cleared before the build, and transformationData sets isShowHeader,
            // so a later repeated callback does not rebuild the carousel.
            knowledgeSucc = false;
            AdvertisementSucc = false;
            transformationData(mResult1, mResult2);
        }
    }

    @Override
    public void loadAdvertisementSuccess(ArrayList<Advertisement> results) {
        onPostExecuteProgress();
        AdvertisementSucc = true;
        // Keeps at most one advertisement and mirrors loadZhiShiNewCommonSuccess, so whichever of
        // the two callbacks arrives second builds the carousel.
        mResult2 = getAdvertisement(results);
        if (knowledgeSucc && !isShowHeader) {
            knowledgeSucc = false;
            AdvertisementSucc = false;
            transformationData(mResult1, mResult2);
        }
    }

    @Override
    public void loadDataFailure() {
        onExecuteProgressError();
    }

    /**
     * 获取知识推荐
     */
    private void getzhishinewquality4jj(int num) {
        // The argument is passed through unchanged; getZhiShiQualityData calls this with 0 and
        // then with 1.
        mDecorationGuidePresenter.GetBestQualityNew(num);
    }

    /**
     * 数据处理，只取头部集合中的3条
     *
     * @param oldData 原集合
     * @return
     */
    @SuppressWarnings("unused")
    private ArrayList<TopQualityEntity> getListData(ArrayList<TopQualityEntity> oldData) {
        ArrayList<TopQualityEntity> newData = new ArrayList<TopQualityEntity>();
        if (oldData.size() > 3) {
            for (int i = 0; i < 3; i++) {
                newData.add(oldData.get(i));
            }
        } else {
            newData = oldData;
        }
        return newData;
    }

    /**
     * 广告和知识转型
     *
     * @param mResult1 知识数据
     * @param mResult2 广告数据
     */
    private void transformationData(List<TopQualityNewEntity> mResult1, ArrayList<Advertisement> mResult2) {
        // Marked as shown first, so knowledge or advertisement callbacks arriving after this build
        // are ignored.
        isShowHeader = true;
        ArrayList<HeadSkatingDatas> results = new ArrayList<HeadSkatingDatas>();
        // Knowledge items come first and carry only a URL and an image; advertisements follow with
        // id, URL, image and title. For example, four knowledge items and one advertisement give
        // five slides in that order.
        if (mResult1 != null) {
            for (int i = 0; i < mResult1.size(); i++) {
                HeadSkatingDatas myData = new HeadSkatingDatas();
                TopQualityNewEntity old = mResult1.get(i);
                myData.news_url = old.normalColumnData.wirelessUrl;
                myData.news_imgPath = old.normalColumnData.wirelessImagePath;
                results.add(myData);
            }

            if (mResult2 != null) {
                for (int j = 0; j < mResult2.size(); j++) {
                    HeadSkatingDatas myData2 = new HeadSkatingDatas();
                    Advertisement old2 = mResult2.get(j);
                    myData2.news_id = old2.news_id;
                    myData2.news_url = old2.news_url;
                    myData2.news_imgPath = old2.news_imgPath;
                    myData2.news_title = old2.news_title;
                    results.add(myData2);
                }
            }

        } else if (mResult2 != null) {
            for (int j = 0; j < mResult2.size(); j++) {
                HeadSkatingDatas myData2 = new HeadSkatingDatas();
                Advertisement old2 = mResult2.get(j);
                myData2.news_id = old2.news_id;
                myData2.news_url = old2.news_url;
                myData2.news_imgPath = old2.news_imgPath;
                myData2.news_title = old2.news_title;
                results.add(myData2);
            }
        }

        setHeaderDatas(results);
    }

    /**
     * 头部轮播图
     *
     * @param results
     */
    private void setHeaderDatas(ArrayList<HeadSkatingDatas> results) {
        // A null or empty list hides both the carousel and its dots; otherwise the dots are built
        // before the adapter, so the first highlight is in place when slide 1 shows.
        if (results != null) {
            if (results.size() > 0) {
                headerimg.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                addImgNum(results.size());
                setHeaderData(results);
            } else {
                headerimg.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
            }
        } else {
            headerimg.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadZhiShiNewQuality4jjSuccess(List<TopQualityNewEntity> result) {
        // A null result counts as a failure; an empty one keeps any earlier qualityData but still
        // asks for the hot articles.
        if (result != null) {
            if (result.size() > 0) {
                // Only the first entry becomes the best item, which the row mapping in
                // mOnItemClick treats as list row 0.
                qualityData = result.get(0);
            }
            // Hot articles are requested only after the best item is stored, so qualityData is
            // current when loadHotZhiShiNewQualitySuccess binds the adapter.
            mDecorationGuidePresenter.GetZhiShiQualityNew();
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
            onExecuteProgressError();
        }
    }

    @Override
    public void loadHotZhiShiNewQualitySuccess(List<TopQualityNewEntity> result) {
        onPostExecuteProgress();
        // Each successful call appends to listzhishi and then rebinds the adapter with the best
        // item and the whole accumulated list; an empty result still attaches the adapter.
        if (result != null) {
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    listzhishi.add(result.get(i));
                }
            }
            myAdpater.setData(qualityData, listzhishi);
            myList.setAdapter(myAdpater);
        } else {
            toast(mContext.getResources().getString(R.string.net_error));
            onExecuteProgressError();
        }
    }

    /**
     * 广告只取第一条
     *
     * @param oldData
     * @return
     */
    private ArrayList<Advertisement> getAdvertisement(ArrayList<Advertisement> oldData) {
        // More than one advertisement is cut to the first; null, empty or single-item input is
        // returned as the same object, so the result can be null. For example, three ads give one,
        // and one ad gives that same list back.
        ArrayList<Advertisement> newData = new ArrayList<Advertisement>();
        if (oldData != null && oldData.size() > 1) {
            newData.add(oldData.get(0));
        } else {
            newData = oldData;
        }
        return newData;
    }

    /**
     * 获取头部轮播图的前4条数据
     */
    private List<TopQualityNewEntity> getHeadSkatingData(List<TopQualityNewEntity> oldData) {
        // More than four items are cut to the first four in order; four or fewer, or null, are
        // returned unchanged. For example, six items give items 0 to 3.
        List<TopQualityNewEntity> newData = new ArrayList<TopQualityNewEntity>();
        if (oldData != null && oldData.size() > 4) {
            for (int i = 0; i < 4; i++) {
                newData.add(oldData.get(i));
            }
        } else {
            newData = oldData;
        }
        return newData;
    }

    /**
     * Takes the text between the first underscore and the last dot, so news_1234.htm gives 1234.
     * With no underscore it starts at index 0; with no dot, or with the last dot before the
     * underscore, substring throws StringIndexOutOfBoundsException.
     */
    private String needid(String str) {
        String jieguo = str.substring(str.indexOf("_") + 1, str.lastIndexOf("."));
        return jieguo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows are rejected before mapping. For example, one header, one footer
        // and six rows give getCount() of 8: positions 1 to 6 map to 0 to 5, while position 0 maps
        // to -1 and 7 maps to 6, and both are ignored.
        int headerViewsCount = myList.getHeaderViewsCount();
        int myPosition = position - headerViewsCount;
        if (myPosition < 0 || myPosition >= myList.getCount() - headerViewsCount - myList.getFooterViewsCount()) {
            return;
        }
        mOnItemClick(myPosition);
    }

    private void mOnItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(mContext, BrowserForDecorateKnowlegeNewActivity.class);
        String app_url = "";
        String news_id = "";
        String news_imgPath = "";
        String mTitle = "";
        // With a best item, row 0 is that item and row n is listzhishi[n - 1]; without one, row n
        // is listzhishi[n] directly. The knowledge tag comes from tagShow for the best item and
        // from the best item's customColumn1 for the others.
        if (qualityData != null) {
            if (position == 0) {
                Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "今日BEST攻略");
                app_url = qualityData.normalColumnData.url;
                news_id = needid(app_url);
                news_imgPath = qualityData.normalColumnData.imagePath;
                mTitle = qualityData.normalColumnData.title;
                if (!StringUtils.isNullOrEmpty(qualityData.normalColumnData.tagShow))
                    intent.putExtra("KnowledgeTag", qualityData.normalColumnData.tagShow);
            } else if (position - 1 >= 0 && position - 1 < listzhishi.size()) {
                Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "热门推荐板块");
                app_url = listzhishi.get(position - 1).normalColumnData.url;
                news_id = needid(app_url);
                news_imgPath = listzhishi.get(position - 1).normalColumnData.imagePath;
                mTitle = listzhishi.get(position - 1).normalColumnData.title;
                if (!StringUtils.isNullOrEmpty(qualityData.customColumnData.customColumn1))
                    intent.putExtra("KnowledgeTag", qualityData.customColumnData.customColumn1);
            }
        } else if (position >= 0 && position < listzhishi.size()) {
            Analytics.trackEvent(UtilsLog.GA + "首页-装修攻略首页", "点击", "热门推荐板块");
            app_url = listzhishi.get(position).normalColumnData.url;
            news_id = needid(app_url);
            news_imgPath = listzhishi.get(position).normalColumnData.imagePath;
            mTitle = listzhishi.get(position).normalColumnData.title;
            if (qualityData != null && !StringUtils.isNullOrEmpty(qualityData.customColumnData.customColumn1))
                intent.putExtra("KnowledgeTag", qualityData.customColumnData.customColumn1);
        }
        // A known URL gets ?src=client appended; otherwise the page URL is built by
        // StringUtils.getNewShareUrl from the extracted id.
        if (!StringUtils.isNullOrEmpty(app_url)) {
            intent.putExtra("url", app_url + "?src=client");
        } else {
            intent.putExtra("url", StringUtils.getNewShareUrl(news_id));
        }
        intent.putExtra("imageurl", news_imgPath);
        intent.putExtra("headerTitle", "知识详情");
        if (!StringUtils.isNullOrEmpty(mTitle)) {
            intent.putExtra("news_title", mTitle);
        }
        intent.putExtra("ID", news_id);
        StringUtils.setYourLike(news_id, mTitle, mContext);
        // Sent as text and offset by one, so row 0 sends "-1" and row 3 sends "2".
        intent.putExtra("position", position - 1 + "");
        intent.putExtra("IsCollection", true);
        startActivityForAnima(intent);
    }

    @Override
    public void loadDailytopicsSuccess(Query<Dailytopics> result) {
        // A null result or a null list leaves the footer cards hidden.
        if (result != null && result.getList() != null) {
            getNewFootView(result.getList());
        }
    }

    private void getNewFootItime() {
        footLayout1 = (RelativeLayout) newfoot.findViewById(R.id.footLayout1);
        footLayout2 = (RelativeLayout) newfoot.findViewById(R.id.footLayout2);
        footLayout3 = (RelativeLayout) newfoot.findViewById(R.id.footLayout3);
        footLayout4 = (RelativeLayout) newfoot.findViewById(R.id.footLayout4);
        footLayout5 = (RelativeLayout) newfoot.findViewById(R.id.footLayout5);
        iv_footLayout1_more = (ImageView) newfoot.findViewById(R.id.iv_footLayout1_more);

        // All five cards start hidden; setNewFootData reveals only the slots that receive a topic.
        footLayout1.setVisibility(View.GONE);
        footLayout2.setVisibility(View.GONE);
        footLayout3.setVisibility(View.GONE);
        footLayout4.setVisibility(View.GONE);
        footLayout5.setVisibility(View.GONE);

        footImg[0] = (ImageView) newfoot.findViewById(R.id.footItmeImg1);
        footImg[1] = (ImageView) newfoot.findViewById(R.id.footItmeImg2);
        footImg[2] = (ImageView) newfoot.findViewById(R.id.footItmeImg3);
        footImg[3] = (ImageView) newfoot.findViewById(R.id.footItmeImg4);
        footImg[4] = (ImageView) newfoot.findViewById(R.id.footItmeImg5);

        // Card images are 16:9 over the screen width minus 20 dp; for example, a width of 1080 px
        // and dpToPx(20) of 60 give 1020 * 9 / 16 = 573 px.
        footImg[0].getLayoutParams().height = (mWith - ScreenAdapiveUtils.dpToPx(20)) * 9 / 16;
        footImg[1].getLayoutParams().height = (mWith - ScreenAdapiveUtils.dpToPx(20)) * 9 / 16;
        footImg[2].getLayoutParams().height = (mWith - ScreenAdapiveUtils.dpToPx(20)) * 9 / 16;
        footImg[3].getLayoutParams().height = (mWith - ScreenAdapiveUtils.dpToPx(20)) * 9 / 16;
        footImg[4].getLayoutParams().height = (mWith - ScreenAdapiveUtils.dpToPx(20)) * 9 / 16;

        footText[0] = (TextView) newfoot.findViewById(R.id.footItemText1);
        footText[1] = (TextView) newfoot.findViewById(R.id.footItemText2);
        footText[2] = (TextView) newfoot.findViewById(R.id.footItemText3);
        footText[3] = (TextView) newfoot.findViewById(R.id.footItemText4);
        footText[4] = (TextView) newfoot.findViewById(R.id.footItemText5);
    }

    /**
     * 设置是否展示条目
     *
     * @param mPosition
     */
    private void setViewVisibie(int mPosition) {
        // Click listeners are set only on revealed cards, and the more arrow is wired only with
        // slot 0, so hidden cards have no listener.
        if (mPosition == 0) {
            footLayout1.setVisibility(View.VISIBLE);
            footLayout1.setOnClickListener(this);
            iv_footLayout1_more.setOnClickListener(this);
        } else if (mPosition == 1) {
            footLayout2.setVisibility(View.VISIBLE);
            footLayout2.setOnClickListener(this);
        } else if (mPosition == 2) {
            footLayout3.setVisibility(View.VISIBLE);
            footLayout3.setOnClickListener(this);
        } else if (mPosition == 3) {
            footLayout4.setVisibility(View.VISIBLE);
            footLayout4.setOnClickListener(this);
        } else if (mPosition == 4) {
            footLayout5.setVisibility(View.VISIBLE);
            footLayout5.setOnClickListener(this);
        }
    }

    private void setNewFootData(Dailytopics mData, int mPosition) {
        // Only the first five topics fit the fixed slots; later topics and null entries leave
        // their slots untouched.
        if (mData != null && mPosition < 5) {
            displayImage(mData.topicspic, footImg[mPosition], R.drawable.default_home_c);
            footText[mPosition].setText(mData.topictitle);
            setViewVisibie(mPosition);
        }

    }

    private void footViewStartActivity(int mPosition) {
        // The index is checked against the last delivered topic list, so a click before any topics
        // arrive, or past the list's end, does nothing.
        if (myDefaultList != null && mPosition < myDefaultList.size()) {
            Dailytopics myData1 = myDefaultList.get(mPosition);
            Intent myIntent = new Intent();
            myIntent.setClass(mContext, SolviVoBrowserActivity.class);
            // The topic's wap URL gets &from=jiajumrzt appended as-is, and the page uses its own
            // web title.
            myIntent.putExtra("url", myData1.topicwapurl + "&from=jiajumrzt");
            myIntent.putExtra("userWapTitle", true);
            myIntent.putExtra("ImageUrl", myData1.topicspic);
            myIntent.putExtra("from", "DecorationRaiders");
            myIntent.putExtra("headerTitle", "精彩知识专题");
            startActivityForAnima(myIntent);
        }
    }

    /**
     * 页面跳转动画
     *
     * @param intent
     * @param parentActivity
     */
    @Override
    protected void startActivityForAnima(Intent intent, Activity parentActivity) {
        // A null intent is ignored; with a parent activity, the start and the slide-left
        // transition run on that activity, otherwise on this one.
        if (intent != null) {
            if (parentActivity != null) {
                parentActivity.startActivity(intent);
                parentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
    }


    /**
     * 添加新的FootView
     */
    private void getNewFootView(ArrayList<Dailytopics> defaultList1) {
        // Kept for footer clicks; the list must be non-null, which loadDailytopicsSuccess checks
        // before calling.
        myDefaultList = defaultList1;
        for (int i = 0; i < defaultList1.size(); i++) {
            setNewFootData(defaultList1.get(i), i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel timer; headerimg is assigned in initViews during onCreate, so it is
        // set by the time this runs.
        headerimg.stopAutoScroll();
    }

}
