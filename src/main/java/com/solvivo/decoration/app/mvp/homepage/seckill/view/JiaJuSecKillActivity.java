/*
 * Shows a paged list of products with three ad images above it and a two-level category and brand
 * filter panel that slides over the list. onCreate builds the views and starts three presenter
 * requests: the menu, the ads and the first product page. The presenter answers through the
 * listener callbacks getComplaintSuccess, getAdDataSuccess, getProductListSuccess and onFailure.
 * SubListStore holds the brands picked in the open panel, at most three and all under one parent
 * category. ListStoreSubmit and catIDStoreSubmit hold the confirmed choice that getProductListData
 * sends, and closing the panel copies ListStoreSubmit back into SubListStore. page advances after
 * each non-empty page and returns to 1 on refresh or submit, while isRefreshing and isLoadingMore
 * hold back the full-screen progress until onComplete clears them.
 */
package com.solvivo.decoration.app.mvp.homepage.seckill.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.seckill.adapter.MainAdapter;
import com.solvivo.decoration.app.mvp.homepage.seckill.adapter.ProductListAdapter;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.AdPicEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.NormalColumnData;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.ProductListRootEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuRootEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.model.SuperMenuSubEntity;
import com.solvivo.decoration.app.mvp.homepage.seckill.presenter.JiaJuSecKillPresenter;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.share.SolvivoShare;
import com.solvivo.decoration.app.third.share.bean.ShareInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家居建材秒杀/爆款页面列表页
 */
public class JiaJuSecKillActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AutoListView.OnLoadFullListener, IJiaJuSecKillListener {
    /**
     * Product list with pull-to-refresh and load-more; its item click handler treats positions 0
     * to 2 as non-product rows.
     */
    private AutoListView alv_goods;
    private LinearLayout ll_super, ll_super_action;
    private ImageView iv_super, iv_super2, iv_top_button, iv_super_action;
    private JiaJuSecKillPresenter mJiaJuSecKillPresenter;
    /**
     * Flipped only by GetAnimtionAndVisibility, which picks its open or close branch from it.
     */
    private boolean isMenuShowing = false;
    private ListView lv_main, lv_sub;
    private LinearLayout ll_menu, ll_header;
    private ImageView iv_ad1, iv_ad2, iv_ad3;
    /**
     * Holds the first element of the menu response's first list, whose Result and Message decide
     * success.
     */
    private SuperMenuRootEntity menuRootEntity;
    private NormalColumnData columnData;
    private SuperMenuSubEntity menuSubEntity;
    /**
     * First-level categories from the menu response's second list, shown in lv_main.
     */
    private ArrayList<SuperMenuEntity> menuEntityList = new ArrayList<SuperMenuEntity>();
    /**
     * Every brand from the menu response's third list; the right-hand list is filtered from it by
     * PCategoryID.
     */
    private ArrayList<SuperMenuSubEntity> menuSubEntityList = new ArrayList<SuperMenuSubEntity>();
    /**
     * Brands picked in the panel but not yet confirmed; getSubListStore caps it at three.
     */
    private ArrayList<SuperMenuSubEntity> SubListStore = new ArrayList<SuperMenuSubEntity>();
    /**
     * Confirmed brand picks; closing the panel restores SubListStore from this list, so
     * unconfirmed picks are dropped.
     */
    private ArrayList<SuperMenuSubEntity> ListStoreSubmit = new ArrayList<SuperMenuSubEntity>();
    /**
     * Brands of the category shown on the right. SubAdapter holds this same instance, so it is
     * only cleared and refilled in place, never reassigned.
     */
    private ArrayList<SuperMenuSubEntity> menuSubEntityListStore = new ArrayList<SuperMenuSubEntity>();
    private MainAdapter mainAdapter;
    private SubAdapter subAdapter;
    private ArrayList<ProductListEntity> productListEntityList = new ArrayList<ProductListEntity>();
    private ProductListAdapter productListAdapter;
    private ProductListRootEntity productListRootEntity;
    private ProductListEntity productListEntity;
    private List<AdPicEntity> picListUrl = new ArrayList<AdPicEntity>();
    /**
     * categoryID is the category highlighted in the panel; catIDStoreSubmit is the confirmed one
     * sent as "cid". "0" means no category in handleShare and in the first request.
     */
    private String categoryID = "0", catIDStoreSubmit = "0";
    /**
     * Set by onRefresh and onLoad so onProgress skips the full-screen progress; cleared in
     * onComplete.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Sent as "pagesize" and compared with each received page to detect the last page.
     */
    private int pagesize = 10;
    /**
     * Next page to request; starts at 1 and is incremented only after a non-empty successful page.
     */
    private int page = 1;
    /**
     * True when the tapped first-level category differs from the parent of the current picks;
     * SubAdapter then draws every brand unchecked.
     */
    private boolean selectClasses = false;
    private int wid;
    private TextView tv_reset, tv_submit;
    /**
     * Name of the last tapped first-level category, used in the submit analytics event when no
     * brand is picked.
     */
    private String GA_CategoryName;
    private SolvivoShare mShare;
    /**
     * One ShareInfo reused for every share; handleShare overwrites its fields each time.
     */
    private ShareInfo info = new ShareInfo();
    /**
     * header carries the three ad images and superHeader carries the in-list filter button; both
     * become list header rows.
     */
    private View header, superHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.showPageView("房天下装修-3.5.2-列表-爆款列表页");
        // Inflates the page layout; the second argument is passed through to BaseActivity
        // unchanged.
        setView(R.layout.activity_miaosha, 3);
        // Puts a share icon in the header bar; taps on it reach handleHeaderEvent.
        setHeaderBarIcon("秒杀", R.drawable.nav_share, 0);
        initView();
        registerListener();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Must exist before initMenu, getAdData and getProductListData run, since each calls into
        // it.
        mJiaJuSecKillPresenter = new JiaJuSecKillPresenter(this);
        alv_goods = (AutoListView) findViewById(R.id.alv_goods);
        // Gives the list the same page size that the requests send.
        alv_goods.setPageSize(pagesize);

        //超级隐藏菜单
        ll_super = (LinearLayout) findViewById(R.id.ll_super);
        iv_super = (ImageView) findViewById(R.id.iv_super);

        iv_super2 = (ImageView) findViewById(R.id.iv_super2);
        iv_top_button = (ImageView) findViewById(R.id.icv_top_button);

        // Both headers are inflated without a parent and then added to the list, ads first and
        // filter button second, so they scroll with the products.
        header = View.inflate(this, R.layout.activity_miaosha_header, null);
        superHeader = View.inflate(this, R.layout.activity_miaosha_action, null);
        iv_ad1 = (ImageView) header.findViewById(R.id.iv_ad1);
        iv_ad2 = (ImageView) header.findViewById(R.id.iv_ad2);
        iv_ad3 = (ImageView) header.findViewById(R.id.iv_ad3);

        ll_super_action = (LinearLayout) superHeader.findViewById(R.id.ll_super_action);
        iv_super_action = (ImageView) superHeader.findViewById(R.id.iv_super_action);
        ll_header = (LinearLayout) header.findViewById(R.id.ll_header);

        alv_goods.addHeaderView(header);
        alv_goods.addHeaderView(superHeader);

        //初始化筛选菜单
        initMenu();
        //初始请求获取数据
        getAdData();

        //请求商品列表
        getProductListData();
    }

    /**
     * 筛选菜单
     */
    private void initMenu() {
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        // Hidden until the filter button opens it; alpha 210 of 255 leaves its background partly
        // see-through.
        ll_menu.setVisibility(View.GONE);
        ll_menu.getBackground().setAlpha(210);

        lv_main = (ListView) findViewById(R.id.lv_main);
        lv_sub = (ListView) findViewById(R.id.lv_sub);

        //重置跟确定按钮
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        //主菜单数据设置到适配器
        mainAdapter = new MainAdapter(this, menuEntityList);
        lv_main.setAdapter(mainAdapter);

        // SubAdapter reads menuSubEntityListStore directly, so every change to that list only
        // needs a notify.
        subAdapter = new SubAdapter(menuSubEntityListStore);
        lv_sub.setAdapter(subAdapter);

        //获取屏幕宽度
        WindowManager wm = this.getWindowManager();
        wid = wm.getDefaultDisplay().getWidth();

        //请求接口数据，设置Adapter
        getComplaintProgressData();
    }

    /**
     * 进来时默认选中第一个item条目
     */
    private void selectDefult() {
        // Highlights the first category row; getComplaintSuccess calls this once the menu data has
        // arrived.
        mainAdapter.setSelectedPosition(0);
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleHeaderEvent() {
        super.handleHeaderEvent();
        // Logs the tap, then builds and shows the share popup.
        Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "分享按钮");
        handleShare();
    }

    /**
     * 分享
     */
    private void handleShare() {
        // The stored "position" indexes productListEntityList directly, so it is only used while
        // it lies inside the current list.
        int position = getSharedPreferences("user", MODE_PRIVATE).getInt("position", 0);
        // productListEntity is non-null only after a product response has arrived, so sharing does
        // nothing before the first page loads.
        if (productListEntity != null && position >= 0 && position < productListEntityList.size() && productListEntityList.get(position).ID != null) {
            mShare = SolvivoShare.createInstance(this);
            mShare.setShareFeedBackFlag();
            // Base share address: the seckill root, the current city's PinYin and a fixed client
            // segment.
            String Url = URLWapConfig.getSeckill() + SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin + "/2_5_7_0_client/";
            // With picks the URL ends in parent category and brand IDs joined by "_", e.g.
            // category 5 with brands 12 and 34 gives Url + "5_12_34/".
            if (SubListStore.size() > 0) {
                String temp = "";
                for (int i = 0; i < SubListStore.size(); i++) {
                    temp += SubListStore.get(i).BrandID;
                    if (i != SubListStore.size() - 1) {
                        temp += "_";
                    }
                }
                info.shareUrl = Url + SubListStore.get(0).PCategoryID + "_" + temp + "/";
            } else {
                // With no picks, a real category adds its ID, e.g. categoryID "7" gives Url +
                // "7/"; "0" shares the bare base URL.
                if (!"0".equals(categoryID)) {
                    info.shareUrl = Url + categoryID + "/";
                } else {
                    info.shareUrl = Url;
                }
            }
            info.title = " ";
            info.content = "房天下家居特卖汇";
            info.isfrom = true;
            mShare.setShareInfo(info);
            mShare.showPopup(JiaJuSecKillActivity.this);
        }
    }

    /**
     * 注册事件监听
     */
    private void registerListener() {
        registerRefreshAndLoadListener();
        iv_top_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "置顶按钮");
                // Jumps the product list back to its first row.
                alv_goods.setSelection(0);
            }
        });

        alv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Passes the event on to AutoListView's own handlers so its scroll-driven
                // behaviour still runs under this listener.
                alv_goods.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                alv_goods.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Shows the floating filter bar once the first visible row is past position 1,
                // e.g. 2 shows it and 1 hides it; the top button appears only past position 4.
                if (firstVisibleItem > 1) {
                    ll_super.setVisibility(View.VISIBLE);
                } else {
                    ll_super.setVisibility(View.GONE);
                }
                if (firstVisibleItem > 4) {
                    iv_top_button.setVisibility(View.VISIBLE);
                } else {
                    iv_top_button.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 点击一级分类
         */
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetInvalidated makes lv_main redraw every row so the old highlight
                // disappears.
                mainAdapter.setSelectedPosition(position);
                mainAdapter.notifyDataSetInvalidated();
                // PCategoryID of the current picks, or "0" with none, e.g. picks under 5 and a tap
                // on 7 set selectClasses to true, while a tap on 5 sets it to false.
                String PCategoryID = "0";
                if (SubListStore.size() > 0) {
                    PCategoryID = SubListStore.get(0).PCategoryID;
                }
                categoryID = menuEntityList.get(position).CategoryID;
                GA_CategoryName = menuEntityList.get(position).CategoryName;
                if (!categoryID.equals(PCategoryID)) {
                    selectClasses = true;
                } else {
                    selectClasses = false;
                }
                // Refills the right-hand list with the brands of the newly tapped category.
                selectedSubList();
            }
        });

        /**
         * 点击二级子列表
         */
        lv_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recomputed here because every brand tap ends by setting selectClasses back to
                // false.
                if (SubListStore.size() > 0) {
                    if (!categoryID.equals(SubListStore.get(0).PCategoryID)) {
                        selectClasses = true;
                    } else {
                        selectClasses = false;
                    }
                }
                // A brand tap under a different category first clears every check flag and all
                // picks, so the picks always share one parent category.
                if (selectClasses) {
                    for (int i = 0; i < menuSubEntityListStore.size(); i++) {
                        menuSubEntityListStore.get(i).SelectCheck = false;
                    }
                    for (int i = 0; i < menuSubEntityList.size(); i++) {
                        menuSubEntityList.get(i).SelectCheck = false;
                    }

                    SubListStore.clear();

                    // Toggles the tapped brand in menuSubEntityListStore and SubListStore.
                    getSubListStore(position);
                } else {
                    getSubListStore(position);
                }

                // Reset so the next redraw shows check marks instead of the all-unchecked view.
                selectClasses = false;
                subAdapter.notifyDataSetChanged();
            }
        });

        iv_super_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "筛选按钮");
                // Opens the panel when it is closed and closes it when it is open.
                GetAnimtionAndVisibility();
            }
        });

        iv_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "筛选按钮");
                GetAnimtionAndVisibility();
            }
        });

        iv_super2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页-筛选面板", "点击", "右上角关闭");
                GetAnimtionAndVisibility();
            }
        });

        /**
         * 重置
         */
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页-筛选面板", "点击", "重置按钮");
                // Clears the panel picks and every check flag. ListStoreSubmit is left alone, so
                // closing without confirming brings the last confirmed picks back.
                for (int i = 0; i < menuSubEntityListStore.size(); i++) {
                    menuSubEntityListStore.get(i).SelectCheck = false;
                }
                for (int i = 0; i < menuSubEntityList.size(); i++) {
                    menuSubEntityList.get(i).SelectCheck = false;
                }
                SubListStore.clear();
                subAdapter.notifyDataSetChanged();
            }
        });

        /**
         * 确定提交
         */
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页-筛选面板", "点击", "确认按钮");
                // Logs the category of the picks' parent, found by matching CategoryID, or
                // GA_CategoryName when nothing is picked; then one event per picked brand.
                if (SubListStore.size() > 0) {
                    if (!"0".equals(SubListStore.get(0).PCategoryID)) {
                        for (int i = 0; i < menuEntityList.size(); i++) {
                            if (SubListStore.get(0).PCategoryID.equals(menuEntityList.get(i).CategoryID)) {
                                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "面板中对应的品类" + menuEntityList.get(i).CategoryName);
                            }
                        }
                    }
                } else {
                    Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "面板中对应的品类" + GA_CategoryName);
                }
                for (int i = 0; i < SubListStore.size(); i++) {
                    Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "面板中对应的品牌" + SubListStore.get(i).BrandName);
                }

                //存储确认数据
                ListStoreSubmit.clear();
                ListStoreSubmit.addAll(SubListStore);
                catIDStoreSubmit = categoryID;
                page = 1;
                GetAnimtionAndVisibility();
                getProductListData();
            }
        });

        /**
         * 点击空白地方关闭
         */
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backdrop is clickable only while the panel is open, so a tap here always
                // closes it.
                GetAnimtionAndVisibility();
            }
        });

        /**
         * 列表数据项
         */
        alv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 3 maps to productListEntityList index 0; taps on positions 0 to 2 are
                // ignored.
                if (position - 3 < 0) {
                    return;
                }
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "列表页单条数据");
                String Url = URLWapConfig.getSeckill();
                // Detail address: seckill root, city PinYin, product ID, then the fixed client
                // segment.
                Url = Url + SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().PinYin + "/" + productListEntityList.get(position - 3).ID + "/2_5_7_0_client/";
                jumpWebActiviy("", Url, "", "");
            }
        });

        iv_ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "上方第一张大图");
                // Ad slots 0, 1 and 2 map to the first three ads; getAdDataSuccess disables these
                // views when fewer than three ads arrive.
                String Url = picListUrl.get(0).normalColumnData.url;
                if (!StringUtils.isNullOrEmpty(Url)) {
                    jumpWebActiviy("", Url, "", "");
                }
            }
        });

        iv_ad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "左侧第二张图");
                String Url = picListUrl.get(1).normalColumnData.url;
                if (!StringUtils.isNullOrEmpty(Url)) {
                    jumpWebActiviy("", Url, "", "");
                }
            }
        });

        iv_ad3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(UtilsLog.GA + "列表-爆款列表页", "点击", "右侧第三张图");
                String Url = picListUrl.get(2).normalColumnData.url;
                if (!StringUtils.isNullOrEmpty(Url)) {
                    jumpWebActiviy("", Url, "", "");
                }
            }
        });
    }

    /**
     * 打开或关闭筛选面板
     */
    private void GetAnimtionAndVisibility() {
        // Opening with picks shows the brands under the picks' parent, marks the picks checked and
        // highlights that category; without picks it uses the confirmed catIDStoreSubmit.
        if (!isMenuShowing) {
            if (SubListStore.size() > 0) {
                menuSubEntityListStore.clear();
                for (int i = 0; i < menuSubEntityList.size(); i++) {
                    if (SubListStore.get(0).PCategoryID.equals(menuSubEntityList.get(i).PCategoryID)) {
                        menuSubEntityListStore.add(menuSubEntityList.get(i));
                    }
                }
                for (int i = 0; i < SubListStore.size(); i++) {
                    SubListStore.get(i).SelectCheck = true;
                }
                for (int i = 0; i < menuEntityList.size(); i++) {
                    if (SubListStore.get(0).PCategoryID.equals(menuEntityList.get(i).CategoryID)) {
                        mainAdapter.setSelectedPosition(i);
                    }
                }
                selectClasses = false;
            } else {
                menuSubEntityListStore.clear();
                if (menuSubEntityList != null) {
                    for (int i = 0; i < menuSubEntityList.size(); i++) {
                        if (catIDStoreSubmit.equals(menuSubEntityList.get(i).PCategoryID)) {
                            menuSubEntityListStore.add(menuSubEntityList.get(i));
                        }
                    }
                } else {
                    menuSubEntityList.clear();
                }

                if (menuEntityList != null) {
                    for (int i = 0; i < menuEntityList.size(); i++) {
                        if (catIDStoreSubmit.equals(menuEntityList.get(i).CategoryID)) {
                            mainAdapter.setSelectedPosition(i);
                        }
                    }
                }
            }

            // Both lists are notified after the filtering above so the panel opens in its rebuilt
            // state.
            mainAdapter.notifyDataSetChanged();
            subAdapter.notifyDataSetChanged();
            lv_main.setVisibility(View.VISIBLE);
            lv_sub.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
            // Jumps the product list to position 2 each time the panel opens.
            alv_goods.setSelection(2);
            iv_super.setImageResource(R.drawable.closed_goods);
            iv_super2.setImageResource(R.drawable.closed_goods);
            iv_super_action.setImageResource(R.drawable.closed_goods);
            // Makes the backdrop clickable so taps outside the lists close the panel.
            ll_menu.setClickable(true);
            isMenuShowing = true;
        } else {
            // Closing clears the flags of the current picks, then restores the confirmed picks;
            // their flags stay false until the next opening sets them again.
            if (SubListStore.size() > 0) {
                for (int i = 0; i < SubListStore.size(); i++) {
                    SubListStore.get(i).SelectCheck = false;
                }
            }
            SubListStore.clear();
            SubListStore.addAll(ListStoreSubmit);
            lv_main.setVisibility(View.GONE);
            lv_sub.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            iv_super.setImageResource(R.drawable.selected_goods);
            iv_super2.setImageResource(R.drawable.selected_goods);
            iv_super_action.setImageResource(R.drawable.selected_goods);
            ll_menu.setClickable(false);
            // Moves the list down to position 2 only when it sits above that row.
            if (alv_goods.getFirstVisiblePosition() < 2) {
                alv_goods.setSelection(2);
            }
            isMenuShowing = false;
        }
    }

    /**
     * Rebuilds the right-hand list from menuSubEntityList by PCategoryID, e.g. categoryID "5" with
     * brands under 5, 7 and 5 keeps two rows.
     */
    private void selectedSubList() {
        menuSubEntityListStore.clear();
        if (menuSubEntityList != null) {
            for (int i = 0; i < menuSubEntityList.size(); i++) {
                if (categoryID.equals(menuSubEntityList.get(i).PCategoryID)) {
                    menuSubEntityListStore.add(menuSubEntityList.get(i));
                }

            }
        } else {
            menuSubEntityList.clear();
        }
        subAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles one brand. Checking adds it only while fewer than three are picked, so a fourth tap
     * is ignored; unchecking removes picks whose BrandName matches.
     */
    private void getSubListStore(int position) {
        if (!menuSubEntityListStore.get(position).SelectCheck) {
            if (SubListStore.size() < 3) {
                menuSubEntityListStore.get(position).SelectCheck = true;
                SubListStore.add(menuSubEntityListStore.get(position));
            }
        } else {
            menuSubEntityListStore.get(position).SelectCheck = false;
            for (int i = 0; i < SubListStore.size(); i++) {
                if (SubListStore.get(i).BrandName.equals(menuSubEntityListStore.get(position).BrandName)) {
                    SubListStore.remove(i);
                }
            }
        }
    }

    @Override
    protected void handleOnClickProgress() {
        // Reissues all three requests: products, ads and menu.
        super.handleOnClickProgress();
        getProductListData();
        getAdData();
        getComplaintProgressData();
    }

    /**
     * 注册下拉刷新和底部点击加载更多
     */
    private void registerRefreshAndLoadListener() {
        alv_goods.setOnRefreshListener(this);
        alv_goods.setOnLoadListener(this);
        alv_goods.setOnLoadFullListener(this);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // page 1 makes the reply replace the list; the flag keeps the full-screen progress hidden.
        isRefreshing = true;
        page = 1;
        getProductListData();
    }

    /**
     * 上拉自动加载监听
     */
    @Override
    public void onLoad() {
        // Requests the current page, which getProductListSuccess already moved past the last
        // loaded one.
        isLoadingMore = true;
        getProductListData();
    }

    /**
     * 没有更多数据
     */
    @Override
    public void onLoadFull() {
        toast("已经到最后了", 1000);
    }

    /**
     * 跳转搜房
     */
    private void jumpWebActiviy(String type, String url, String headerTitle, String GAHeaderText) {
        // Every call in this page passes empty type, title and analytics text, so the browser gets
        // "useWapTitle" and no "headerTitle".
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        } else {
            intent.putExtra("useWapTitle", true);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        // Opens the browser through BaseActivity's animated start, passing the parent activity.
        startActivityForAnima(intent, getParent());
    }

    /**
     * 显示加载效果
     */
    @Override
    public void onProgress() {
        //下拉刷新与自动加载时不用弹出加载中...
        if (!isLoadingMore && !isRefreshing) {
            // Shows the full-screen progress only for requests that did not start from refresh or
            // load-more.
            onPreExecuteProgress();
        }
    }


    /**
     * 一级、二级分类数据返回
     */
    @Override
    public void getComplaintSuccess(QueryThree<SuperMenuRootEntity, SuperMenuEntity, SuperMenuSubEntity> result) {
        // The first list's first element carries the status; the lists are replaced only when
        // categories came back, and brands only when a third list is non-empty.
        if (result != null && result.getFirstList() != null) {
            menuRootEntity = result.getFirstList().get(0);
            if ("1".equals(menuRootEntity.Result)) {
                if (result.getSecondList() != null && result.getSecondList().size() > 0) {
                    menuEntityList.clear();
                    menuEntityList.addAll(result.getSecondList());
                    if (result.getThirdList() != null && result.getThirdList().size() > 0) {
                        menuSubEntityList.clear();
                        menuSubEntityList.addAll(result.getThirdList());
                    }
                    // After a reload the first row is highlighted and the brands are filtered by
                    // categoryID, which keeps its previous value.
                    selectDefult();

                    //需要二级数据
                    selectedSubList();
                }

            } else {
                // Any Result other than "1" shows the server Message in a toast.
                toast("数据获取错误" + menuRootEntity.Message);
            }
        }
    }

    /**
     * 商品列表
     */
    @Override
    public void getProductListSuccess(Query<ProductListEntity> result) {
        // A fresh entity each response; only the one present when the adapter is first created is
        // handed to it.
        productListEntity = new ProductListEntity();
        if (result != null) {
            // Hides the full-screen progress for any non-null reply.
            onPostExecuteProgress();
            if (result.getBean() != null) {
                productListRootEntity = (ProductListRootEntity) result.getBean();
                if ("1".equals(productListRootEntity.Result)) {
                    if (result.getList() != null && result.getList().size() > 0) {
                        // Page 1 replaces the rows and later pages append to them.
                        if (page == 1) {
                            productListEntityList.clear();
                            productListEntityList.addAll(result.getList());
                        } else {
                            productListEntityList.addAll(result.getList());
                        }
                        // This compares the size of the page just received, so any short page
                        // triggers the "no more" state.
                        if (result.getList().size() < pagesize) {
                            alv_goods.setResultSize(0);
                            alv_goods.onLoadComplete();
                        } else {
                            alv_goods.setResultSize(result.getList().size());
                        }
                        page++;
                        // The adapter is created on the first non-empty page and keeps a reference
                        // to productListEntityList, so later pages only need a notify.
                        if (productListAdapter == null) {
                            productListAdapter = new ProductListAdapter(this, productListEntity, productListEntityList);
                            alv_goods.setAdapter(productListAdapter);
                        } else {
                            productListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toast("没有更多数据了");
                    }
                } else if ("-2".equals(productListRootEntity.Result)) {
                    alv_goods.setResultSize(0);
                    alv_goods.onLoadComplete();
                    toast("没有相关商品,减少筛选条件\n再试试吧");
                } else {
                    alv_goods.setResultSize(0);
                    alv_goods.onLoadComplete();
                    toast("已经到最后了", 1000);
                }
            } else {
                toast(getResources().getString(R.string.net_error));
            }
        } else {
            // A null reply is a failed request: load-more shows a toast, other requests show the
            // error view, and the list records the failure.
            if (isLoadingMore) {
                toast(getResources().getString(R.string.net_error));
            } else {
                onExecuteProgressError();
            }
            alv_goods.onLoadFail();
        }
        // Runs on every path, so the loading flags and the list's loading state never stay set.
        onComplete();
        alv_goods.onComplete();
    }

    /**
     * 广告
     */
    @Override
    public void getAdDataSuccess(List<AdPicEntity> result) {
        // Needs at least three ads; only the first three are shown and any extra are ignored.
        if (result != null && result.size() >= 3) {
            picListUrl = result;
            // columnData is reused for each of the three slots in turn.
            columnData = picListUrl.get(0).normalColumnData;
            String url1 = columnData.imagePath;
            displayImage(url1, iv_ad1);

            columnData = picListUrl.get(1).normalColumnData;
            String url2 = columnData.imagePath;
            displayImage(url2, iv_ad2);

            columnData = picListUrl.get(2).normalColumnData;
            String url3 = columnData.imagePath;
            displayImage(url3, iv_ad3);

            iv_ad1.setEnabled(true);
            iv_ad2.setEnabled(true);
            iv_ad3.setEnabled(true);
            ll_header.setEnabled(true);

        } else {
            iv_ad1.setEnabled(false);
            iv_ad2.setEnabled(false);
            iv_ad3.setEnabled(false);
            ll_header.setEnabled(false);
        }
    }

    /**
     * 获取数据失败
     */
    @Override
    public void onFailure() {
        // Same handling as a null product reply, but it leaves the list's own load state
        // untouched.
        if (isLoadingMore) {
            toast(getResources().getString(R.string.net_error));
        } else {
            onExecuteProgressError();
        }
        onComplete();
    }

    //主分类数据+二级分类数据
    public void getComplaintProgressData() {
        // "messagename" selects the server call; the map goes through RetrofitManager.buildDESMap
        // before the presenter sends it.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "CategoryAndBrandList");
        mJiaJuSecKillPresenter.getComplaintProgressData(RetrofitManager.buildDESMap(map));
    }

    public void getProductListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Version", "v3.5.2");
        map.put("messagename", "BestsoldProductList");
        map.put("page", page + "");
        map.put("pagesize", pagesize + "");
        // If the picks' parent differs from the confirmed category, the picks and their flags are
        // cleared, so only brands under "cid" are sent.
        if (SubListStore.size() > 0) {
            map.put("cid", catIDStoreSubmit);
            if (!catIDStoreSubmit.equals(SubListStore.get(0).PCategoryID)) {
                for (int i = 0; i < SubListStore.size(); i++) {
                    SubListStore.get(i).SelectCheck = false;
                }
                SubListStore.clear();
            }
        } else {
            map.put("cid", catIDStoreSubmit);
        }

        // Brand IDs are joined with "," here, unlike "_" in the share URL, e.g. 12 and 34 give
        // bids "12,34" and no picks give an empty string.
        String temp = "";
        for (int i = 0; i < SubListStore.size(); i++) {
            temp += SubListStore.get(i).BrandID;
            if (i != SubListStore.size() - 1) {
                temp += ",";
            }
        }
        map.put("bids", temp);
        mJiaJuSecKillPresenter.getProductListData(RetrofitManager.buildDESMap(map));
    }

    //顶部广告
    public void getAdData() {
        // Fixed ad request parameters: one page of up to 10 entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "bestSold-Ad");
        map.put("id", "201600047");
        map.put("city", "全国");
        map.put("currentPage", "1");
        map.put("pageSize", "10");
        mJiaJuSecKillPresenter.getAdData(RetrofitManager.buildDESMap(map));
    }

    /**
     * 是否加载中
     */
    private void onComplete() {
        // Clears both loading flags once a reply or failure has been handled.
        if (isRefreshing) {
            isRefreshing = false;
        }
        if (isLoadingMore) {
            isLoadingMore = false;
        }
    }

    /**
     * 二级列表适配器
     */
    class SubAdapter extends BaseAdapter {
        /**
         * The same list object as the outer menuSubEntityListStore. It is distinct from the outer
         * SubListStore, whose name differs only in case.
         */
        private ArrayList<SuperMenuSubEntity> subListStore;
        /**
         * One shared holder field, reassigned for each row as it is bound.
         */
        private SubViewHolder holder = null;

        public SubAdapter(ArrayList<SuperMenuSubEntity> subListStore) {
            this.subListStore = subListStore;
        }

        @Override
        public int getCount() {
            return subListStore.size();
        }

        @Override
        public Object getItem(int position) {
            return subListStore.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Each new row gets one holder stored as its tag, so recycled rows skip the
                // findViewById lookups.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_sub_menu, null);
                holder = new SubViewHolder();
                holder.ll_sub_classes = (LinearLayout) convertView.findViewById(R.id.ll_sub_classes);
                holder.tv_sub_classes = (TextView) convertView.findViewById(R.id.tv_sub_classes);
                holder.iv_sub_selected = (ImageView) convertView.findViewById(R.id.iv_sub_selected);
                convertView.setTag(holder);
            } else {
                holder = (SubViewHolder) convertView.getTag();
            }
            menuSubEntity = subListStore.get(position);
            holder.tv_sub_classes.setText(subListStore.get(position).BrandName.trim());
            // While selectClasses is set every brand is drawn plain; otherwise picked brands get
            // the mark and orange text, and unpicked ones turn light gray once three are picked.
            if (selectClasses) {
                holder.iv_sub_selected.setVisibility(View.GONE);
                holder.tv_sub_classes.setTextColor(Color.parseColor("#444444"));
            } else {
                if (subListStore.get(position).SelectCheck) {
                    holder.iv_sub_selected.setVisibility(View.VISIBLE);
                    holder.tv_sub_classes.setTextColor(Color.parseColor("#ff5500"));
                } else {
                    holder.iv_sub_selected.setVisibility(View.GONE);
                    if (SubListStore.size() == 3 && !subListStore.get(position).SelectCheck) {
                        holder.tv_sub_classes.setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        holder.tv_sub_classes.setTextColor(Color.parseColor("#444444"));
                    }
                }
            }

            // The reset button's color shows whether anything is picked; it is updated on every
            // row bind.
            if (SubListStore.size() > 0) {
                tv_reset.setTextColor(Color.parseColor("#444444"));
            } else {
                tv_reset.setTextColor(Color.GRAY);
            }
            return convertView;
        }

        /**
         * Caches the row's views; ll_sub_classes is looked up but never read here.
         */
        class SubViewHolder {
            LinearLayout ll_sub_classes;
            TextView tv_sub_classes;
            ImageView iv_sub_selected;
        }
    }
}
