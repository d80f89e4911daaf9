/*
 * Shows a two-column, paged grid of decoration case pictures that can be filtered by style, room,
 * area and total price, or searched by a keyword. On view creation it builds the grid and
 * load-more listener, asks the presenter for filter options and page 1, and registers a receiver
 * that reloads both when the city changes. The presenter answers through the IBeautyMapCaseView
 * callbacks, which refill the option lists or append pages to casePictureEntities. mCurrentPage,
 * isFirstIn and the four selected entities are shared between filter clicks, load-more and these
 * callbacks, so every new query first resets the page to 1.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.picture.adapter.GridViewAdapter;
import com.solvivo.decoration.app.mvp.picture.adapter.TwoColumnListViewAdpter;
import com.solvivo.decoration.app.mvp.picture.model.CaseAreaEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseCountRootEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.CasePriceEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseRoomEntity;
import com.solvivo.decoration.app.mvp.picture.model.CaseStyleEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicListInfo;
import com.solvivo.decoration.app.mvp.picture.presenter.BeautyMapCasePresenterImpl;
import com.solvivo.decoration.app.mvp.picture.view.IBeautyMapCaseView;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryFour;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美图筛选点击tab切换
 */

public class BeautyMapCaseFragment extends BaseFragment implements IBeautyMapCaseView, BaseListLoadMoreListener.LoadMoreListener {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views below are only usable
     * between those two calls.
     */
    private Unbinder unbinder;
    @BindView(R.id.filter_tv_1)
    TextView filter_tv_1;
    @BindView(R.id.filter_tv_2)
    TextView filter_tv_2;
    @BindView(R.id.filter_tv_3)
    TextView filter_tv_3;
    @BindView(R.id.filter_tv_4)
    TextView filter_tv_4;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.ll_filtercontanir)
    LinearLayout ll_filtercontanir;
    @BindView(R.id.gv_filter)
    MyGridView gv_filter;
    @BindView(R.id.ll_nulldata)
    LinearLayout ll_nulldata;


    private View view;
    private Drawable drawable_triup;
    private Drawable drawable_tridown;

    private List<CaseRoomEntity> caseRooms = new ArrayList<>();
    private List<CaseStyleEntity> caseStyles = new ArrayList<>();
    private List<CasePriceEntity> casePrices = new ArrayList<>();
    private List<CaseAreaEntity> caseAreas = new ArrayList<>();

    private TwoColumnListViewAdpter twoColumnListViewAdpter;
    private GridLayoutManager gridLayoutManager;
    private GridViewAdapter gridViewAdapter;
    /**
     * Shared with the grid adapter; each entry holds the comma-joined CaseIds of one loaded page,
     * keyed by the next page number as a string.
     */
    private Map<String, SimplePicListInfo> picListInfoMap = new HashMap<>();
    private List<CasePictureEntity> casePictureEntities = new ArrayList<>();
    private ArrayList<CasePictureEntity[]> datas = new ArrayList<CasePictureEntity[]>();

    private CaseRoomEntity caseRoomSelected;
    private CaseStyleEntity caseStyleSelected;
    private CasePriceEntity casePriceSelected;
    private CaseAreaEntity caseAreaSelected;

    private boolean isVisible = false;// 当前UI界面是否可见
    private boolean isPrepared = false;
    private boolean mHasLoadedOnce = false;
    /**
     * Page to request next; ShowCaseListSuccess advances it after each non-empty page and filter,
     * city or first-load requests reset it to 1.
     */
    private int mCurrentPage = 1;
    private BeautyMapCasePresenterImpl presenter;
    /**
     * Replaced by the "cityname" extra of the CityInfoChange broadcast and sent with every list
     * request.
     */
    private String cityname = UtilsVar.CITY;

    /**
     * Holds the view id of the filter tab whose panel is open, or -1 when the panel is closed;
     * GetSwitchData uses it to know which list a grid click belongs to.
     */
    private int filterShow = -1;
    /**
     * Last grid position chosen on each tab, passed back to the grid adapter so the current choice
     * is highlighted when the panel reopens.
     */
    private int filter1Position;
    private int filter2Position;
    private int filter3Position;
    private int filter4Position;
    /**
     * Total number of cases reported by the server for the current query; loadMore compares it to
     * the number already loaded.
     */
    private int Count;
    private ArrayList<String> caseroomlist;
    private ArrayList<String> casestyleList;
    private ArrayList<String> casepricelist;
    private ArrayList<String> caseareaList;
    private ArrayList<String> filterlist;
    /**
     * When true the filter bar is hidden and list requests send the keyword instead of filter ids.
     */
    private boolean search;
    private CityDataChange cityDataChange;
    private String keywords;
    /**
     * True for a fresh query (first load, new filter, new city) so ShowCaseListLoading shows the
     * progress view; loadMore clears it so paging does not.
     */
    private boolean isFirstIn = true;//是否是第一次加载
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields to views of this layout, which must happen before
        // onViewCreated touches any of them.
        view = setView(LayoutInflater.from(getActivity()), R.layout.fragment_beauty_map_case, 2);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments come from newInstance; without them search stays false and keywords stays
        // null, giving the filtered list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            keywords = bundle.getString("keyword");
            search = bundle.getBoolean("search");
        }
        // Order matters: initView creates the adapter and layout manager, and initData creates the
        // presenter before it fires the first requests.
        initView();
        initData();
        registerListener();
        reigsterBroadcast();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is used later by showFilterView to show its toast.
        mContext = activity;
    }

    /**
     * Stores the search flag and keyword as arguments so they survive fragment recreation and are
     * read back in onViewCreated.
     */
    public static BeautyMapCaseFragment newInstance(boolean search, String keyword) {
        BeautyMapCaseFragment f = new BeautyMapCaseFragment();
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        b.putBoolean("search", search);
        f.setArguments(b);
        return f;
    }



    private void registerListener() {
        // Any touch on the list closes an open filter panel.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeFilterView();
                // Returning false leaves the event to the RecyclerView, so scrolling still works
                // after the panel closes.
                return false;
            }
        });
        // The grid position maps straight to an index in the entity list of the open tab, because
        // the name lists are built in the same order.
        gv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetSwitchData(position);
            }
        });
    }

    /**
     * 注册广播
     */
    private void reigsterBroadcast() {
        // Registered on the hosting activity, so it must be unregistered through the same
        // activity, which onDestroy and onDestroyView do.
        IntentFilter intentFilter = new IntentFilter("CityInfoChange");
        cityDataChange = new CityDataChange();
        getActivity().registerReceiver(cityDataChange, intentFilter);
    }


    /**
     * Reacts to a city switch by reloading the filter options and page 1 of the list with the new
     * city name.
     */
    class CityDataChange extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            cityname = intent.getStringExtra("cityname");
            //切换城市刷新
            mCurrentPage = 1;
            // Resetting the page and isFirstIn makes the reload replace the current grid and show
            // the progress view.
            isFirstIn = true;
            getCaseContent();
            getCasePictureList();
        }
    }


    /**
     * Closes the panel at once, without the slide used by showFilterView, and resets all tab
     * styles and filterShow.
     */
    public void closeFilterView() {
        setTextViewRest();
        ll_filtercontanir.setVisibility(View.INVISIBLE);
        filterShow = -1;
    }

    /**
     * Stores the picked entity for the tab given by filterShow, relabels that tab, closes the
     * panel and reloads page 1 with the new filter.
     */
    private void GetSwitchData(int position) {
        mCurrentPage = 1;
        isFirstIn = true;//这样下次筛选也可以显示加载框
        // If filterShow is -1 no case matches, so the click changes nothing.
        switch (filterShow) {
            case R.id.filter_tv_1:
                filter1Position = position;
                // Picking "不限" resets the tab to its default caption; toEmpty later sends that
                // choice as an empty id.
                caseStyleSelected = caseStyles.get(position);
                if ("不限".equals(caseStyleSelected.CaseStyleName)) {
                    filter_tv_1.setText("风格");
                } else {
                    //"案例（套图）列表页"，"点击","点击风格筛选项中的"+风格名称
                    Analytics.trackEvent(UtilsLog.GA + "列表-案例（套图）列表页", "点击", "点击风格筛选项中的" + caseStyleSelected.CaseStyleName);
                    filter_tv_1.setText(styleStringConvert(caseStyleSelected.CaseStyleName));
                }
                closeFilterView();
                getCasePictureList();

                break;
            case R.id.filter_tv_2:
                filter2Position = position;
                caseRoomSelected = caseRooms.get(position);
                if ("不限".equals(caseRoomSelected.CaseRoomName)) {
                    filter_tv_2.setText("居室");
                } else {
                    //"案例（套图）列表页"，"点击","点击居室筛选项中的"+居室名称
                    Analytics.trackEvent(UtilsLog.GA + "列表-案例（套图）列表页", "点击", "点击居室筛选项中的" + caseRoomSelected.CaseRoomName);
                    filter_tv_2.setText(styleStringConvert(caseRoomSelected.CaseRoomName));
                }
                closeFilterView();
                getCasePictureList();

                break;
            case R.id.filter_tv_3:
                filter3Position = position;
                caseAreaSelected = caseAreas.get(position);
                if ("不限".equals(caseAreaSelected.CaseAreaName)) {
                    filter_tv_3.setText("面积");
                } else {
                    //"案例（套图）列表页"，"点击","点击面积筛选项中的"+面积名称
                    Analytics.trackEvent(UtilsLog.GA + "列表-案例（套图）列表页", "点击", "点击面积筛选项中的" + caseAreaSelected.CaseAreaName);
                    filter_tv_3.setText(styleStringConvert(caseAreaSelected.CaseAreaName));
                }
                closeFilterView();
                getCasePictureList();

                break;
            case R.id.filter_tv_4:
                filter4Position = position;
                casePriceSelected = casePrices.get(position);
                if ("不限".equals(casePriceSelected.CasePriceName)) {
                    filter_tv_4.setText("总价");
                } else {
                    //"案例（套图）列表页"，"点击","点击总价筛选项中的"+总价名称
                    Analytics.trackEvent(UtilsLog.GA + "列表-案例（套图）列表页", "点击", "点击总价筛选项中的" + casePriceSelected.CasePriceName);
                    filter_tv_4.setText(styleStringConvert(casePriceSelected.CasePriceName));
                }
                closeFilterView();
                getCasePictureList();
                break;
        }
    }

    /**
     * Shortens an option name to fit the tab, for example "简约风格" becomes "简约" and "现代简约" becomes
     * "现代"; null gives "".
     */
    private String styleStringConvert(String str) {
        return str == null ? "" :
                "不限".equals(str)
                        ? "不限" :
                        "现代简约".equals(str) ? "现代" :
                                "欧美风情".equals(str) ? "欧美" :
                                        str.replace("风格", "").replace("古典", "").replace("平米", "");
    }

    /**
     * Gives every tab the down arrow and the default grey text, undoing the highlight of the open
     * tab.
     */
    private void setTextViewRest() {
        filter_tv_1.setCompoundDrawables(null, null, drawable_tridown, null);
        filter_tv_1.setTextColor(Color.parseColor("#444444"));
        filter_tv_2.setCompoundDrawables(null, null, drawable_tridown, null);
        filter_tv_2.setTextColor(Color.parseColor("#444444"));
        filter_tv_3.setCompoundDrawables(null, null, drawable_tridown, null);
        filter_tv_3.setTextColor(Color.parseColor("#444444"));
        filter_tv_4.setCompoundDrawables(null, null, drawable_tridown, null);
        filter_tv_4.setTextColor(Color.parseColor("#444444"));
    }


    private void initView() {

        Analytics.showPageView(UtilsLog.GA+"列表-案例（套图）列表页");

        // setCompoundDrawables draws nothing without bounds, so both arrows get their natural size
        // here.
        drawable_tridown = getResources().getDrawable(R.drawable.pulldown);
        // 四个参数依次为左上右下
        drawable_tridown.setBounds(0, 0, drawable_tridown
                .getMinimumWidth(), drawable_tridown.getMinimumHeight());
        drawable_triup = getResources().getDrawable(R.drawable.pullup);
        drawable_triup.setBounds(0, 0, drawable_triup
                .getMinimumWidth(), drawable_triup.getMinimumHeight());

        // Two columns; the load-more listener watches this layout manager to know when the end of
        // the grid is reached.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // The adapter shares casePictureEntities and picListInfoMap, so changing those lists and
        // calling notifyDataSetChanged is how the grid is updated.
        twoColumnListViewAdpter = new TwoColumnListViewAdpter(getActivity(), this, casePictureEntities, picListInfoMap);
        BaseListLoadMoreListener loadMoreListener = new BaseListLoadMoreListener(gridLayoutManager, twoColumnListViewAdpter);
        //加载更多监听
        loadMoreListener.setLoadMoreListener(this);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addOnScrollListener(loadMoreListener);
        recyclerview.setAdapter(twoColumnListViewAdpter);
    }

    /**
     * Creates the option name lists and the filter grid adapter, which shares filterlist with
     * showFilterView.
     */
    private void initData() {
        //初始化数据
        caseroomlist = new ArrayList<>();
        casestyleList = new ArrayList<>();
        casepricelist = new ArrayList<>();
        caseareaList = new ArrayList<>();

        filterlist = new ArrayList<>();
        gridViewAdapter = new GridViewAdapter(getActivity(), filterlist);
        gv_filter.setAdapter(gridViewAdapter);

        // Empty entities stand for "no filter" so getCasePictureList can read their ids before any
        // option is picked.
        caseRoomSelected = new CaseRoomEntity();
        caseStyleSelected = new CaseStyleEntity();
        casePriceSelected = new CasePriceEntity();
        caseAreaSelected = new CaseAreaEntity();
        isPrepared = true;
        presenter = new BeautyMapCasePresenterImpl(this);
        // Search results are shown without the filter bar, so the four tabs are never clicked in
        // that mode.
        if (search) {
            //美图搜索结果页 隐藏筛选条件
            ll_filter.setVisibility(View.GONE);
        } else {
            ll_filter.setVisibility(View.VISIBLE);
        }
        onVisible();

    }


    /**
     * Loads filter options and the first page together.
     */
    private void onVisible() {
        getCaseContent();
        getCasePictureList();
    }


    /**
     * 获取案例列表
     */
    private void getCasePictureList() {
        // Builds the GetCaseList request for 20 cases of page mCurrentPage in the current city.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetCaseList");
        map.put("pageSize", "20");
        map.put("pageIndex", mCurrentPage + "");

        map.put("cityname", cityname);
        // Search mode sends only the keyword; otherwise the four filter ids are sent, each passed
        // through toEmpty.
        if (search) {
            map.put("k", keywords);
        } else {
            map.put("roomId", toEmpty(caseRoomSelected.CaseRoomId));
            map.put("styleId", toEmpty(caseStyleSelected.CaseStyleId));
            map.put("area", toEmpty(caseAreaSelected.CaseAreaId));
            map.put("priceId", toEmpty(casePriceSelected.CasePriceId));
            map.put("s", 0+"");
        }
        // The request is handed to the presenter; results come back through ShowCaseListLoading
        // and then ShowCaseListSuccess or ShowCaseListFailure.
        mHasLoadedOnce = true;
        presenter.getCasePictureList(map);
        Log.i("打印","devuser");
    }

    /**
     * 获取案例列表筛选条件
     */
    private void getCaseContent() {
        // Requests the option lists; the answer arrives in ShowCaseContentSuccess.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "CaseSearchType");
        presenter.getCaseContentTask(map);
    }


    /**
     * Maps null, "" and "不限" to "" so an unset or unlimited filter is sent as an empty value.
     */
    private String toEmpty(String str) {
        return StringUtils.isNullOrEmpty(str) || "不限".equals(str) ? "" : str;
    }


    /**
     * Opens the panel for a tab, or closes it when the same tab is tapped while its panel is open,
     * refilling the grid with that tab's options first.
     */
    protected void showFilterView(List<String> data, int filterType, View v,int positon) {
        // An empty option list means the options never arrived, so they are requested again; the
        // panel still opens with an empty grid.
        if (data != null && data.size() == 0) {
            //要筛选的数据为空 重新去请求数据
            Utils.toast(mContext, R.string.net_error);
            getCaseContent();
        }
        TextView textView = (TextView) v;
        // filterlist is the adapter's own list, so it is cleared and refilled rather than
        // replaced.
        filterlist.clear();
        if (data != null) {
            filterlist.addAll(data);
        }
        gridViewAdapter.notifyDataSetChanged();
        gridViewAdapter.setSelected(positon);
        ll_filtercontanir.getHeight();
        // Measuring with 0, the unspecified mode, yields the panel's natural height, which is the
        // slide distance; a 300 px panel slides from -300 to 0.
        ll_filtercontanir.measure(0, 0);
        int mHeaderViewHeight = ll_filtercontanir.getMeasuredHeight();
        // A different tab, or no tab, opens the panel with a 500 ms slide down; if another tab was
        // open the panel just switches content and highlight.
        if (filterShow != filterType) {
            //动画
            final TranslateAnimation anim = new TranslateAnimation(0, 0, -mHeaderViewHeight, 0);
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());
            ll_filtercontanir.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_filtercontanir.clearAnimation();
                    ll_filtercontanir.setVisibility(View.VISIBLE);
                }
            });
            // Resets all tabs before marking the tapped one with the up arrow and orange text.
            setTextViewRest();
            textView.setCompoundDrawables(null, null, drawable_triup, null);
            textView.setTextColor(Color.parseColor("#ff5500"));
            // Remembers the open tab so the next tap on it closes the panel and GetSwitchData
            // knows which list to read.
            filterShow = filterType;
        } else {
            //显示消失 反向动画
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mHeaderViewHeight);
            // Slide up over 300 ms; fillAfter keeps the panel off-screen until onAnimationEnd
            // makes it invisible.
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setInterpolator(new DecelerateInterpolator());
            ll_filtercontanir.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_filtercontanir.clearAnimation();
                    ll_filtercontanir.setVisibility(View.INVISIBLE);
                }
            });
            //设置字体颜色
            setTextViewRest();
            // With filterShow back to -1, grid clicks no longer match a tab until a panel is
            // opened again.
            filterShow = -1;
        }
    }

    @Override
    public void ShowCaseContentSuccess(QueryFour<CaseRoomEntity,
            CaseStyleEntity, CasePriceEntity, CaseAreaEntity> result) {
        // A null result keeps the previous options; otherwise both entity lists and name lists are
        // rebuilt in the same order so grid positions stay aligned.
        if (result != null) {
            caseRooms.clear();
            caseStyles.clear();
            casePrices.clear();
            caseAreas.clear();
            caseroomlist.clear();
            casestyleList.clear();
            casepricelist.clear();
            caseareaList.clear();

            caseRooms.addAll(result.getFirstList());
            caseStyles.addAll(result.getSecondList());
            casePrices.addAll(result.getThirdList());
            caseAreas.addAll(result.getFourList());

            for (CaseRoomEntity caseRoom : caseRooms) {
                caseroomlist.add(caseRoom.CaseRoomName);
            }
            for (CaseStyleEntity caseStyle : caseStyles) {
                casestyleList.add(caseStyle.CaseStyleName);
            }
            for (CasePriceEntity casePrice : casePrices) {
                casepricelist.add(casePrice.CasePriceName);
            }
            for (CaseAreaEntity caseArea : caseAreas) {
                caseareaList.add(caseArea.CaseAreaName);
            }
        }
    }

    @Override
    public void ShowCaseContentFailure(String failureStr) {


    }

    @Override
    public void ShowCaseListLoading() {
        // Only fresh queries show the progress view and restart at page 1; load-more requests keep
        // the current page.
        if (isFirstIn) {
            onPreExecuteProgress();
            mCurrentPage = 1;
        }
    }

    @Override
    public void ShowCaseListSuccess(Query<CasePictureEntity> result) {
        // A null result is treated like a network failure.
        if (result != null) {
            onPostExecuteProgress();
            ll_nulldata.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            twoColumnListViewAdpter.setLoadMore(4);
            CaseCountRootEntity bean = (CaseCountRootEntity) result.getBean();
            ArrayList<CasePictureEntity> infoList = result.getList();
            // A Count of 0 shows the empty-data view; otherwise page 1 replaces the grid and later
            // pages append to it.
            Count = Integer.parseInt(bean.Count);
            if (Count > 0) {
                if (mCurrentPage == 1) {
                    casePictureEntities.clear();
                    casePictureEntities.addAll(infoList);
                    twoColumnListViewAdpter.notifyDataSetChanged();
                } else {
                    casePictureEntities.addAll(infoList);
                    twoColumnListViewAdpter.notifyDataSetChanged();
                }
                // Joins this page's CaseIds with commas and drops the trailing comma, for example
                // ids 11 and 12 give "11,12"; an empty page gives "".
                SimplePicListInfo simplePicListInfo = new SimplePicListInfo();
                String tempids = "";
                for (CasePictureEntity entity : result.getList()) {
                    tempids += entity.CaseId + ",";
                }
                simplePicListInfo.ids = tempids.length() > 0 ? tempids.substring(0, tempids.length() - 1) : "";
                // Stored under the next page number before advancing, so after page 1 the ids are
                // keyed "2" and mCurrentPage becomes 2.
                picListInfoMap.put("" + (mCurrentPage + 1), simplePicListInfo);
                mCurrentPage++;
            } else {
                recyclerview.setVisibility(View.GONE);
                ll_nulldata.setVisibility(View.VISIBLE);
            }

        } else {
            // On failure mCurrentPage is unchanged, so a retry requests the same page again.
            toast(R.string.net_error);
            onExecuteProgressError();
        }
    }

    @Override
    public void ShowCaseListFailure(String failureStr) {
        toast(R.string.net_error);
        onExecuteProgressError();
    }

    /**
     * A tap on the error view repeats the last list request with the current page and filters.
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getCasePictureList();
    }


    /**
     * Called by the load-more listener when the grid reaches its end; clearing isFirstIn keeps the
     * progress view hidden for paging.
     */
    @Override
    public void loadMore() {
        isFirstIn = false;
        // When everything is loaded, for example Count 45 with 45 cases shown, the user is told
        // there is no more data and nothing is requested.
        if (Count == casePictureEntities.size()) {
            Utils.toast(getActivity(), "暂无更多数据!", 0);
            twoColumnListViewAdpter.setLoadMore(6);
        } else if (Utils.isNetConn(getActivity())) {
            // mCurrentPage already points at the next page, so this fetches and appends it.
            getCasePictureList();
        } else {
            //无网情况
            twoColumnListViewAdpter.setLoadMore(5);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }


    //风格筛选
    @OnClick(R.id.filter_tv_1)
    public void SwitchStyle(View v) {
        //"案例（套图）列表页"，"点击","点击风格筛选项"
        Analytics.trackEvent(UtilsLog.GA+"列表-案例（套图）列表页", "点击", "点击风格筛选项");

        // Each tab passes its own option names, its view id as the filterShow value and its last
        // picked position.
        showFilterView(casestyleList, v.getId(), v, filter1Position);
    }

    //居室筛选
    @OnClick(R.id.filter_tv_2)
    public void SwitchRoom(View v) {

        //"案例（套图）列表页"，"点击","点击居室筛选项"
        Analytics.trackEvent(UtilsLog.GA+"列表-案例（套图）列表页", "点击", "点击居室筛选项");
        showFilterView(caseroomlist, v.getId(), v, filter2Position);
    }

    //面积筛选
    @OnClick(R.id.filter_tv_3)
    public void SwitchArea(View v) {

        //"案例（套图）列表页"，"点击","点击面积筛选项"
        Analytics.trackEvent(UtilsLog.GA+"列表-案例（套图）列表页", "点击", "点击面积筛选项");
        showFilterView(caseareaList, v.getId(), v, filter3Position);
    }

    //总价
    @OnClick(R.id.filter_tv_4)
    public void SwitchPrice(View v) {
        //"案例（套图）列表页"，"点击","点击总价筛选项"
        Analytics.trackEvent(UtilsLog.GA+"列表-案例（套图）列表页", "点击", "点击总价筛选项");
        showFilterView(casepricelist, v.getId(), v, filter4Position);
    }

    /**
     * Both teardown callbacks unregister the receiver; nulling the field makes the second call
     * skip it, since unregistering twice throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cityDataChange != null) {
            getActivity().unregisterReceiver(cityDataChange);
            cityDataChange = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cityDataChange != null) {
            getActivity().unregisterReceiver(cityDataChange);
            cityDataChange = null;
        }
        // Releases the view bindings; the bound views must not be touched after this.
        unbinder.unbind();
    }
}
