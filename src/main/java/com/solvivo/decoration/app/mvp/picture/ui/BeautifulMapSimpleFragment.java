/*
 * Shows a paged list of pictures that can be narrowed by four dropdown filters and opens a
 * single-picture screen when a row is tapped. When the view is created it binds the views, builds
 * both adapters and at once asks the presenter for the filter options and for the first page of
 * pictures. The presenter answers through the listener callbacks, which refill the shared lists
 * and notify the adapters. Choosing an option in the filter grid stores the chosen entity,
 * relabels its tab, closes the panel and reloads from offset 0. Paging is driven by the page
 * counter and the two loading flags; every result or failure callback clears both flags.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseColor;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseJubu;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseRoomType;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseStyle;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SimplePictureEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicListInfo;
import com.solvivo.decoration.app.mvp.picture.presenter.BeautifulMapSimplePresenter;
import com.solvivo.decoration.app.mvp.picture.view.IBeautifulMapSimpleListener;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryFour;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.staggeredview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's listener and as the XListView refresh/load-more listener. The four
 * filter tabs send their clicks to onClick.
 */
public class BeautifulMapSimpleFragment extends BaseFragment implements IBeautifulMapSimpleListener, XListView.IXListViewListener {
    private View view;
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Tab bar holding the four filters; initData hides it in search mode.
     */
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;

    @BindView(R.id.filter_tv_1)
    TextView filter_tv_1;
	@BindView(R.id.filter_tv_2)
    TextView filter_tv_2;
	@BindView(R.id.filter_tv_3)
    TextView filter_tv_3;
	@BindView(R.id.filter_tv_4)
    TextView filter_tv_4;
	/**
	 * Dropdown panel that holds the option grid gv_right; it is shown and hidden by showFilterView
	 * and closeFilterView.
	 */
	@BindView(R.id.ll_filtercontanir_right)
    LinearLayout ll_filtercontanir_right;
	@BindView(R.id.gv_right)
    MyGridView gv_right;
	@BindView(R.id.xlv_right)
    XListView xlv_right;
	/**
	 * Shown in place of the list when a fresh load returns no pictures.
	 */
	@BindView(R.id.ll_nulldata_right)
    LinearLayout ll_nulldata_right;
    private boolean search;
    private String keywords;

    /**
     * View id of the tab whose panel is open, or -1 when none is open. GetSwitchData and
     * showFilterView branch on it.
     */
    private int filterShow = -1;
    /**
     * Number of pages received so far. GetSimplePictureSuccess increments it after each non-empty
     * page, and getSimplePictureList multiplies it by 20 to get the next offset.
     */
    private int mCurrentPageRight = 0;
    private String startRight = "0";
    /**
     * True from onLoadMore until a result or failure callback arrives. While it is true, the page
     * counter is kept rather than reset.
     */
    private boolean isLoadingMoreRight;
    /**
     * Set in onProgress and cleared by the callbacks; onLoadMore does nothing while it is true.
     */
    private boolean isLoadingRight;
    /**
     * Remembered grid index per tab: 1 style, 2 room type, 3 local area, 4 color. It is passed to
     * the grid adapter so the current choice is highlighted when the panel reopens.
     */
    private int rightfilter1Position;
    private int rightfilter2Position;
    private int rightfilter3Position;
    private int rightfilter4Position;
    private GridViewAdapter rightGridViewAdapter;

    private BeautifulMapSimplePresenter mBeautifulMapSimplePresenter;
	private Drawable drawable_tridown;
	private Drawable drawable_triup;
    /**
     * Backing list shared with rightGridViewAdapter. showFilterView replaces its contents with the
     * names for the tab being opened.
     */
    private ArrayList<String> rightfilterlist;

    private boolean isVisible = false;
    /**
     * Set to true in initData once both adapters are attached.
     */
    private boolean isPrepared = false;
    /**
     * Set to true whenever a picture request is sent.
     */
    private boolean mHasLoadedOnce = false;
    /**
     * Sent as "cityname" with every picture request. It starts from UtilsVar.CITY and is replaced
     * by the city broadcast.
     */
    private String cityname = UtilsVar.CITY;

    /**
     * The entity lists come from the filter response. The name lists further down hold their names
     * in the same order, so one grid position indexes both.
     */
    private List<CaseColor> caseColors;
    private List<CaseJubu> caseJubus;
    private List<CaseRoomType> caseRoomTypes;
    private List<CaseStyle> caseStyles;
    /**
     * These selections start as fresh empty instances created in initData. Until the user chooses,
     * their name fields are read as they are and then pass through toEmpty.
     */
    private CaseColor caseColorSelected;
    private CaseJubu caseJubuSelected;
    private CaseRoomType caseRoomTypeSelected;
    private CaseStyle caseStyleSelected;
    /**
     * Request code for SinglePicActivity, matched in onActivityResult.
     */
    protected static final int SINGLEPIC = 5;
   /**
    * Maps a page number as a string ("1", "2", …) to the comma-joined picids of that page. The
    * whole map is handed to SinglePicActivity.
    */
   Map<String, SimplePicListInfo> picListInfoMap ;
    /**
     * Pictures shown in the list, with pages appended in the order they arrive.
     */
    private List<SimplePictureEntity> simplePictureEntities;
    private ArrayList<String> casecolorlist;
    private ArrayList<String> casejubulist;
    private ArrayList<String> caseroomtypeList;
    private ArrayList<String> casestyleList;
    private SimplePictureAdapter twoColumnListViewAdpter;
    private String imageUrl;
    private CityDataChangeSimple cityDataChangeSimple;
    private int type;
    /**
     * Both arguments are read back in initData. With search set to true the tab bar is hidden, and
     * the keyword becomes the first part of the title filter.
     */
    public static BeautifulMapSimpleFragment newInstance(boolean search,String keyword){
        BeautifulMapSimpleFragment bsf = new BeautifulMapSimpleFragment();
        Bundle b = new Bundle();
        b.putString("keywords",keyword);
        b.putBoolean("search",search);
        bsf.setArguments(b);
        return bsf;
    }
    /**
     * Sends the filter request and the first picture request independently; the picture request
     * does not wait for the filters.
     */
    private void onVisible(){
        getSimpleFilter();
        getSimplePictureList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through BaseFragment.setView, then ButterKnife binds the
        // annotated fields to it.
        view = setView(inflater,R.layout.simple_picture_pull_to_refresh,2);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide loads and the toast in showFilterView use this application context.
        mContext = getActivity().getApplicationContext();
        initView();
        initData();
        registerListener();
        reigsterBroadcast();
    }



    private void registerListener() {
        xlv_right.setXListViewListener(this);
        filter_tv_1.setOnClickListener(this);
        filter_tv_2.setOnClickListener(this);
        filter_tv_3.setOnClickListener(this);
        filter_tv_4.setOnClickListener(this);
        // Pull-to-refresh is turned off, so only reaching the bottom of the list triggers a
        // request (through onLoadMore).
        xlv_right.setPullRefreshEnable(false);
        xlv_right.setPullLoadEnable(true);
        // Any touch on the list closes an open filter panel. Returning false lets the list still
        // scroll.
        xlv_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeFilterView();
                return false;
            }
        });
        gv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetSwitchData(position);
            }
        });
        xlv_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeFilterView();
                return false;
            }
        });
    }

    /**
     * Applies grid position to the tab whose panel is open. With filterShow at -1 no case matches
     * and nothing changes. The position must be valid for that tab's entity list, which matches
     * the name list the grid showed. The catch-all "不限" restores the tab's default label. Every
     * case closes the panel and reloads from offset 0. For example, opening tab 2 and tapping
     * position 3 stores caseRoomTypes.get(3), shows its name on the tab and adds it to the next
     * "newtitle".
     */
    private void GetSwitchData(int position) {
        switch (filterShow) {
            case R.id.filter_tv_1:
                rightfilter1Position = position;
                caseStyleSelected = caseStyles.get(position);
                if ("不限".equals(caseStyleSelected.StyleName)) {
                    filter_tv_1.setText("风格");
                } else {
                    filter_tv_1.setText(caseStyleSelected.StyleName);
                    if ("现代".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("简欧".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("简约".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("中式".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("欧式".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("田园".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("地中海".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("混搭".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("美式".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("日韩".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("东南亚".equals(caseRoomTypeSelected.RoomTypeName)) {
                    }
                }
                closeFilterView();
                getSimplePictureList();
                break;
            case R.id.filter_tv_2:
                rightfilter2Position = position;
                rightfilter2Position = position;
                caseRoomTypeSelected = caseRoomTypes.get(position);
                if ("不限".equals(caseRoomTypeSelected.RoomTypeName)) {
                    filter_tv_2.setText("功能间");
                } else {
                    filter_tv_2.setText(caseRoomTypeSelected.RoomTypeName);
                    if ("客厅".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("卧室".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("厨房".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("餐厅".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("阳台".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("卫生间".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("书房".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("玄关".equals(caseRoomTypeSelected.RoomTypeName)) {
                    } else if ("儿童房".equals(caseRoomTypeSelected.RoomTypeName)) {
                    }
                }
                closeFilterView();
                getSimplePictureList();
                break;
            case R.id.filter_tv_3:
                rightfilter3Position = position;
                rightfilter3Position = position;
                caseJubuSelected = caseJubus.get(position);
                if ("不限".equals(caseJubuSelected.WordName)) {
                    filter_tv_3.setText("局部");
                } else {
                    filter_tv_3.setText(caseJubuSelected.WordName);
                }
                closeFilterView();
                getSimplePictureList();
                break;
            case R.id.filter_tv_4:
                rightfilter4Position = position;
                rightfilter4Position = position;
                caseColorSelected = caseColors.get(position);
                if ("不限".equals(caseColorSelected.CaseColorName)) {
                    filter_tv_4.setText("颜色");
                } else {
                    filter_tv_4.setText(caseColorSelected.CaseColorName);
                }
                closeFilterView();
                getSimplePictureList();
                break;
        }
    }

    /**
     * Runs after initView, because the final onVisible call needs the presenter that initView
     * creates.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            keywords = bundle.getString("keywords");
            search = bundle.getBoolean("search");
        }
        caseColors = new ArrayList<>();
        caseJubus = new ArrayList<>();
        caseRoomTypes = new ArrayList<>();
        caseStyles = new ArrayList<>();
        picListInfoMap = new HashMap<>();
        simplePictureEntities = new ArrayList<>();
        casecolorlist = new ArrayList<>();
        casejubulist = new ArrayList<>();
        caseroomtypeList = new ArrayList<>();
        casestyleList = new ArrayList<>();

        rightfilterlist = new ArrayList<>();
        rightGridViewAdapter = new GridViewAdapter(rightfilterlist);
        gv_right.setAdapter(rightGridViewAdapter);

        // The empty entities let getSimplePictureList read their name fields before any option has
        // been chosen.
        caseColorSelected = new CaseColor();
        caseJubuSelected = new CaseJubu();
        caseRoomTypeSelected = new CaseRoomType();
        caseStyleSelected = new CaseStyle();

        twoColumnListViewAdpter = new SimplePictureAdapter();
        xlv_right.setAdapter(twoColumnListViewAdpter);
        isPrepared = true;

        // In search mode only the keyword filters the results, because the tabs cannot be reached.
        if(search){
            ll_tab.setVisibility(View.GONE);
        }else{
            ll_tab.setVisibility(View.VISIBLE);
        }
        onVisible();
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so both arrow drawables get
     * their bounds set here once, before setTextViewRest and showFilterView use them.
     */
    private void initView() {
        Analytics.showPageView(UtilsLog.GA +"列表-单图列表页");
        mBeautifulMapSimplePresenter = new BeautifulMapSimplePresenter(this);
        drawable_tridown = getResources().getDrawable(R.drawable.pulldown);
        drawable_tridown.setBounds(0, 0, drawable_tridown.getMinimumWidth(), drawable_tridown.getMinimumHeight());
        drawable_triup = getResources().getDrawable(R.drawable.pullup);
        drawable_triup.setBounds(0, 0, drawable_triup.getMinimumWidth(), drawable_triup
                .getMinimumHeight());
    }

    private void getSimplePictureList() {
        // A fresh (non load-more) request starts at page 0. The counter is converted to a row
        // offset of 20 rows per page. For example, page 2 gives start "40".
        if (!isLoadingMoreRight) mCurrentPageRight = 0;
        startRight = String.valueOf(mCurrentPageRight*20);
        // The request map is passed through RetrofitManager.buildDESMap before it reaches the
        // presenter.
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "renovationpic");
        map.put("limit", "20");
        map.put("iswidth", "1");
        map.put("start", startRight);//page是从零开始的
        map.put("isnewvalid", "1");
        // Joins five parts in this order: keyword, color, local area, room type, style. With only
        // a color "Red" chosen and no keyword, the result is ",Red,,,". With nothing set it is
        // ",,,," and becomes "" below.
        String titleFilterString = toEmpty(keywords) + "," + toEmpty(caseColorSelected.CaseColorName) + "," + toEmpty(caseJubuSelected.WordName) + "," + toEmpty(caseRoomTypeSelected.RoomTypeName) + "," + toEmpty(caseStyleSelected.StyleName);
        if (",,,,".equals(titleFilterString)) {
            titleFilterString = "";
        }
        map.put("newtitle", titleFilterString);
        map.put("cityname", cityname);
        // The sort id is chosen by case: "18" when there is no filter and no keyword, "23"
        // whenever a keyword is present, and "24" when only tab filters are set.
        if (StringUtils.isNullOrEmpty(titleFilterString)) {
            map.put("sortid", "18");
        } else if (!StringUtils.isNullOrEmpty(keywords)) {
            map.put("sortid", "23");
        } else {
            map.put("sortid", "24");
        }
        mHasLoadedOnce = true;
        mBeautifulMapSimplePresenter.GetSimplePictureTast(RetrofitManager.buildDESMap(map));
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getSimplePictureList();
    }

    /**
     * The response arrives in GetSimpleFilterSuccess, which fills the lists that the tabs open.
     */
    private void getSimpleFilter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "PicSearchType");
        mBeautifulMapSimplePresenter.GetSimpleFilterTast(RetrofitManager.buildDESMap(map));
    }

    /**
     * Hides the panel without animation and sets filterShow to -1, so the next tab tap opens a
     * panel rather than closing one.
     */
    private void closeFilterView() {
        setTextViewRest();
        ll_filtercontanir_right.setVisibility(View.INVISIBLE);
        filterShow = -1;
    }

    /**
     * Puts all four tabs back to the down arrow and grey text.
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
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.filter_tv_1:
                showFilterView(casestyleList, v.getId(), v, rightfilter1Position);
                break;
            case R.id.filter_tv_2:
                showFilterView(caseroomtypeList, v.getId(), v, rightfilter2Position);
                break;
            case R.id.filter_tv_3:
                showFilterView(casejubulist, v.getId(), v, rightfilter3Position);
                break;
            case R.id.filter_tv_4:
                showFilterView(casecolorlist, v.getId(), v, rightfilter4Position);
                break;
        }
    }

    /**
     * If the list is empty, for example because the filters have not loaded yet, this shows a
     * network toast and re-requests the filters, but still goes on to open an empty panel. The
     * grid contents are swapped before the animation, so switching straight from one tab to
     * another replays the slide-down with the new options.
     */
    protected void showFilterView(List<String> data, int filterType, View v, int positon) {
        if (data != null && data.size() == 0){
        Utils.toast(mContext,R.string.net_error);
            getSimpleFilter();
        }
        TextView textView = (TextView) v;
        rightfilterlist.clear();
        if(data != null){
        rightfilterlist.addAll(data);
        }
        rightGridViewAdapter.notifyDataSetChanged();
        rightGridViewAdapter.setSelected(positon);
        int mHeaderViewHeight1 = ll_filtercontanir_right.getHeight();
        // measure(0, 0) measures with no size constraints, which gives the panel's full height
        // even while it is invisible. That height is the slide distance.
        ll_filtercontanir_right.measure(0, 0);
        int mHeaderViewHeight = ll_filtercontanir_right.getMeasuredHeight();
        // If a different tab was open (or none), the panel slides down from above over 500 ms and
        // becomes visible at the end. Tapping the open tab again takes the else branch.
        if (filterShow != filterType) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, -mHeaderViewHeight, 0);
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());
            ll_filtercontanir_right.startAnimation(anim);
            anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_filtercontanir_right.clearAnimation();
                    ll_filtercontanir_right.setVisibility(View.VISIBLE);
                }
            });
            setTextViewRest();
            textView.setCompoundDrawables(null, null, drawable_triup, null);
            textView.setTextColor(Color.parseColor("#ff5500"));
            filterShow = filterType;
        }else{
            // The panel slides up over 300 ms. setFillAfter keeps it off-screen until
            // onAnimationEnd makes it invisible and filterShow returns to -1.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mHeaderViewHeight);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setInterpolator(new DecelerateInterpolator());
            ll_filtercontanir_right.startAnimation(anim);
            anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_filtercontanir_right.clearAnimation();
                    ll_filtercontanir_right.setVisibility(View.INVISIBLE);
                }
            });
            setTextViewRest();
            filterShow = -1;
        }
    }

    /**
     * Null, empty and the catch-all "不限" all become "", so they add nothing between the commas of
     * the title filter.
     */
    private String toEmpty(String value) {
        return (StringUtils.isNullOrEmpty(value) || "不限".equals(value)) ? "" : value;
    }

    @Override
    public void onProgress() {
        isLoadingRight = true;
        // Only a fresh load (not load-more) shows the full-screen progress. Its paging was reset to
        // page 0 before the request was built. A load-more keeps the current page counter.
        if (!isLoadingMoreRight) {
            onPreExecuteProgress();
            mCurrentPageRight = 0;
        }
    }

    /**
     * A null result leaves the previous lists in place. Otherwise all eight lists are rebuilt,
     * with the names added in the same order as the entities. Selected entities and remembered
     * indexes are not reset here.
     */
    @Override
    public void GetSimpleFilterSuccess(QueryFour<CaseColor, CaseJubu, CaseRoomType, CaseStyle> result) {
        if (result != null) {
            caseColors.clear();
            caseJubus.clear();
            caseRoomTypes.clear();
            caseStyles.clear();
            casecolorlist.clear();
            casejubulist.clear();
            caseroomtypeList.clear();
            casestyleList.clear();

            caseColors.addAll(result.getFirstList());
            caseJubus.addAll(result.getSecondList());
            caseRoomTypes.addAll(result.getThirdList());
            caseStyles.addAll(result.getFourList());
            for (CaseColor caseColor : caseColors) {
                casecolorlist.add(caseColor.CaseColorName);
            }
            for (CaseJubu caseJubu : caseJubus) {
                casejubulist.add(caseJubu.WordName);
            }
            for (CaseRoomType caseRoomType : caseRoomTypes) {
                caseroomtypeList.add(caseRoomType.RoomTypeName);
            }
            for (CaseStyle caseStyle : caseStyles) {
                casestyleList.add(caseStyle.StyleName);
            }
        }
    }

    @Override
    public void GetSimplePictureSuccess(Query<SimplePictureEntity> result) {
        if (result != null) {
            CommonResult commonResult = (CommonResult) result.getBean();
            if (result.getList() != null && result.getList().size() > 0) {
                ll_nulldata_right.setVisibility(View.GONE);
                xlv_right.setVisibility(View.VISIBLE);
                if (isLoadingMoreRight) {
                    if(simplePictureEntities.size()<StringUtils.parseInt(commonResult.count)){
                        simplePictureEntities.addAll(result.getList());
                        twoColumnListViewAdpter.notifyDataSetChanged();
                    }else{
                        toast("已经到底了",200);
                    }
                    xlv_right.stopLoadMore();
                } else {
                    simplePictureEntities.clear();
                    simplePictureEntities.addAll(result.getList());
                    twoColumnListViewAdpter.notifyDataSetChanged();
                    xlv_right.stopRefresh();
                }
                if (!isLoadingMoreRight) {
                    onPostExecuteProgress();
                }
                SimplePicListInfo simplePicListInfo = new SimplePicListInfo();
                String tempids = "";
                for (SimplePictureEntity entity : result.getList()) {
                    tempids += entity.picid + ",";
                }
                // The list is non-empty here, so tempids ends with a comma that is cut off. For
                // example, ids 7 and 9 give "7,9," and then "7,9".
                simplePicListInfo.ids = tempids.substring(0, tempids.length() - 1);
                picListInfoMap.put("" + (mCurrentPageRight + 1), simplePicListInfo);
                mCurrentPageRight++;
            } else if (isLoadingMoreRight) {
                toast("已经到底了",200);
                xlv_right.stopLoadMore();
            } else {
                onPostExecuteProgress();
                xlv_right.setVisibility(View.GONE);
                ll_nulldata_right.setVisibility(View.VISIBLE);
            }
        } else {
            toast(R.string.net_error);
            onExecuteProgressError();
        }
        // Both flags are cleared on every path so the next load-more can run.
        isLoadingMoreRight = false;
        isLoadingRight = false;
    }

    @Override
    public void onFailure() {
        onExecuteProgressError();
        if (isLoadingMoreRight) {
            xlv_right.stopLoadMore();
        }
        isLoadingMoreRight = false;
        isLoadingRight = false;
    }

    @Override
    public void onRefresh() {
        startRight = "0";
        getSimplePictureList();
    }


    @Override
    public void onLoadMore() {
        if (!isLoadingRight) {
            isLoadingMoreRight = true;
            getSimplePictureList();
        }
    }

    /**
     * Caches the option text view of a recycled grid cell.
     */
    public class ViewHolder2 {
        private TextView textView;
    }
    /**
     * Renders the option names from the list passed in, holding a reference to that list. The cell
     * at the selected index gets the orange style.
     */
    public class GridViewAdapter extends BaseAdapter {
        private int selected = 0;
        List<String> mList;

        public GridViewAdapter(List<String> list) {
            mList = list;
        }

        /**
         * Redraws the grid so the new index is highlighted.
         */
        public void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder2;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_choosestylespace, null);
                holder2 = new ViewHolder2();
                holder2.textView = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            // Names are shortened by styleStringConvert before display.
            holder2.textView.setText(styleStringConvert(mList.get(position)));
            if (position == selected) {
                holder2.textView.setBackgroundResource(R.drawable.shape_tv2);
                holder2.textView.setTextColor(Color.parseColor("#ff5500"));
            } else {
                holder2.textView.setBackgroundResource(R.drawable.shape_tv);
                holder2.textView.setTextColor(Color.parseColor("#666666"));
            }
            // Selection follows the touch events. ACTION_DOWN highlights the cell, and ACTION_UP
            // or ACTION_CANCEL applies the choice. Returning true consumes the touch, so the grid's
            // own item click listener does not receive it.
            convertView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            GetSwitchData(position);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            setSelected(position);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            GetSwitchData(position);
                            break;
                    }
                    return true;
                }
            });
            return convertView;
        }
    }

    public class ViewHolder {
        private ImageView iv_left_two;
        private TextView tv_left_two;
        private LinearLayout ll_left;
    }
    /**
     * Renders each picture with its title and opens SinglePicActivity when a row is tapped.
     */
    public class SimplePictureAdapter extends BaseAdapter {

        /**
         * Cell width: half of (screen width − 30). With 1080 pixels this is 525.
         */
        int w = (UtilsVar.screenWidth - 30) / 2;

        @Override
        public int getCount() {
            return simplePictureEntities.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return simplePictureEntities.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SimplePictureEntity entity = simplePictureEntities.get(position);
            imageUrl = entity.picurl;
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_simple_picture, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_left_two = (ImageView) convertView.findViewById(R.id.iv_left_two);
                viewHolder.tv_left_two = (TextView) convertView.findViewById(R.id.tv_left_two);
                viewHolder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String imgurl = null;
            if (imageUrl != null) {
                imgurl = imageUrl;
            }
            Glide.with(mContext).load(imgurl).placeholder(R.drawable.loading_jiaju2).dontTransform().dontAnimate().into(viewHolder.iv_left_two);
            // The image height keeps the picture's aspect ratio, multiplying before dividing. With
            // w = 525 and an 800×600 picture, 525*600/800 = 393 after integer division. A width
            // that parses to 0 gives a square cell instead.
            int picwith = StringUtils.parseInt(entity.picwidth) ;
            int picheight = StringUtils.parseInt(entity.picheight) ;
            int height = 0;
            if(picwith==0){
                height = w;
            }else{
                height = w * picheight/ picwith;
            }
            viewHolder.iv_left_two.getLayoutParams().height = height;
            viewHolder.tv_left_two.setText(entity.NewTitle);
            // Passes the whole list, the tapped position, the page-id map and a fixed currentItem
            // of 2 to SinglePicActivity. sendPosition is remembered so onActivityResult can tell
            // whether the user moved to another picture.
            viewHolder.ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeFilterView();
                    Intent intent = new Intent(getActivity(),SinglePicActivity.class);
                    intent.putExtra("list", (Serializable) simplePictureEntities);
                    intent.putExtra("position",position);
                    intent.putExtra("currentItem",2);
                    sendPosition = position;
                    intent.putExtra("map", (Serializable) picListInfoMap);
                    startActivityForResult(intent,SINGLEPIC);
                }
            });
            return convertView;
        }
    }
    /**
     * Null becomes "", "不限" stays as it is, "现代简约" becomes "简约", and any other name loses the
     * substring "风格". For example, "中式风格" becomes "中式".
     */
    private String styleStringConvert(String value) {
        return value == null ? "" : ("不限".equals(value) ? "不限" : ("现代简约".equals(value) ? "简约" : value.replace("风格", "")));
    }

    private int sendPosition = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SINGLEPIC && resultCode == Activity.RESULT_OK){
            int getPosition = data.getIntExtra("position",0);
            xlv_right.smoothScrollToPosition(getPosition+1);
            if(getPosition != sendPosition){
                int position = getPosition/2;
                xlv_right.setSelection(position);
            }
        }
    }

    /**
     * Listens for the "CityInfoChange" broadcast on the hosting activity. onDestroyView
     * unregisters it, so it must be registered exactly once per fragment view.
     */
    private void reigsterBroadcast() {
        IntentFilter intentFilter = new IntentFilter("CityInfoChange");
        cityDataChangeSimple = new CityDataChangeSimple();
        getActivity().registerReceiver(cityDataChangeSimple, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cityDataChangeSimple != null) {
            getActivity().unregisterReceiver(cityDataChangeSimple);
            cityDataChangeSimple = null;
        }
    }

    /**
     * Stores the new city and clears the load-more flag. Because of that, getSimplePictureList
     * resets the page counter to 0 and requests offset 0. The filters are then fetched again along
     * with the first page.
     */
    class CityDataChangeSimple extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            cityname = intent.getStringExtra("cityname");
            mCurrentPageRight = 1;
            isLoadingMoreRight = false;
            getSimpleFilter();
            getSimplePictureList();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (cityDataChangeSimple != null) {
            getActivity().unregisterReceiver(cityDataChangeSimple);
            cityDataChangeSimple = null;
        }
    }
}
