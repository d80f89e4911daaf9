/*
 * Shows a paged list of photo-set albums that can be filtered by decoration style and by room
 * type, or searched by a keyword passed in the arguments. onViewCreated reads the arguments,
 * creates the presenter and the list, then requests both the filter options and the first page.
 * The presenter calls back refreshStyleList with the options and showInspirationList with each
 * page, both as raw XML parsed by XmlParserManager. Tapping a filter header slides a shared grid
 * panel open or shut. Picking a grid item updates styleSelected or roomSelected and reloads from
 * page 0. Scrolling to the end calls loadMore, which appends the next page until totalCount is
 * reached.
 */
package com.solvivo.decoration.app.mvp.picture.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseFragment;
import com.solvivo.decoration.app.mvp.picture.adapter.DecorateInspirationListAdapter;
import com.solvivo.decoration.app.mvp.picture.model.JiaJuAlbum;
import com.solvivo.decoration.app.mvp.picture.model.JiajuAlbumRoom;
import com.solvivo.decoration.app.mvp.picture.model.JiajuAlbumStyle;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommentResult;
import com.solvivo.decoration.app.mvp.picture.presenter.BeautyMapSuitPresenterImpl;
import com.solvivo.decoration.app.mvp.picture.presenter.IBeautyMapSuitPresenter;
import com.solvivo.decoration.app.mvp.picture.view.IBeautyMapSuitView;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyGridView;
import com.solvivo.decoration.app.view.recycleview.BaseListLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 装修美图套图列表
 *
 */
public class BeautyMapSuitFragment extends BaseFragment implements IBeautyMapSuitView, BaseListLoadMoreListener.LoadMoreListener{

    @BindView(R.id.lv_left)
    RecyclerView lv_left;
    @BindView(R.id.ll_nulldata)
    LinearLayout ll_nulldata;
    @BindView(R.id.tv_choosestyle)
    TextView tv_choosestyle;
    @BindView(R.id.rl_choosestyle)
    RelativeLayout rl_choosestyle;
    @BindView(R.id.iv_choosestyle)
    ImageView iv_choosestyle;
    @BindView(R.id.tv_choosespace)
    TextView tv_choosespace;
    @BindView(R.id.rl_choosespace)
    RelativeLayout rl_choosespace;
    @BindView(R.id.iv_choosespace)
    ImageView iv_choosespace;
    /**
     * One grid serves both filters: showFilterView swaps the contents of leftfilterlist, and
     * filterShow records whether its positions currently mean styles or rooms.
     */
    @BindView(R.id.gv_left)
    MyGridView leftGridView; // 切换样式的gridview
    @BindView(R.id.ll_choosestylespace)
    LinearLayout ll_choosestylespace; // 切换style和space的控件

    @BindView(R.id.ll_filtercontanir_left)
    LinearLayout ll_filtercontanir_left; // 筛选View
    private Unbinder unbinder;

    /**
     * Set in onAttach and used for inflating grid items and for toasts.
     */
    private Activity mContext;
    private ArrayList<JiaJuAlbum> albumList;// 装潢效果图列表list
    private DecorateInspirationListAdapter inspirationAdapter;
    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    public static final int DETAIL_REQUST = 1234;
    private IBeautyMapSuitPresenter presenter;

    private LinearLayoutManager manager;
    private Drawable drawable_triup;
    private Drawable drawable_tridown;
    private boolean isLoadingLeft;
    private boolean isLoadingMoreLeft;
    /**
     * Count of pages received so far. The request offset is this value times the page size of 20.
     * It is reset to 0 on a fresh load and incremented only when a non-empty page arrives.
     */
    private int mCurrentPageLeft;
    private String startLeft;
    private String keywords;// 搜索关键词
    private boolean search;
    /**
     * Parsed from the count in each page's response. If parsing fails, the previous value is kept;
     * at its initial 0, loadMore treats the list as already complete.
     */
    private int totalCount;// 记录列表总数

    /**
     * The same list instance the grid adapter holds, so showFilterView must refill it in place
     * rather than replace it.
     */
    private ArrayList<String> leftfilterlist;// 切换样式的list
    /**
     * Starts as an empty object from initData, so its null name is treated as no style filter.
     */
    private JiajuAlbumStyle styleSelected; // 当前选定的风格
    private JiajuAlbumRoom roomSelected; // 当前选定的空间
    private ArrayList<String> styleList; // 风格list
    private ArrayList<String> roomList; // 空间list
    /**
     * Kept index-aligned with styleList and roomList, so a grid position can be mapped straight
     * back to its model object in GetSwitchData.
     */
    private ArrayList<JiajuAlbumStyle> styles;
    private ArrayList<JiajuAlbumRoom> rooms;
    private View view;
    /**
     * Holds the view id of the open panel, either rl_choosestyle or rl_choosespace, or -1 when no
     * panel is open.
     */
    private int filterShow = -1; // 当前显示的筛选view

    // 以下position代表上次选定过的item
    private int stylePosition = 0, roomPosition = 0;
    private GridViewAdapter leftGridViewAdapter;

    /**
     * Both arguments are read back in onViewCreated. The keyword is sent as the "q" parameter, and
     * search=true hides the filter bar.
     */
    public static BeautyMapSuitFragment newInstance(boolean search, String keyword) {
        BeautyMapSuitFragment beautyMapSuitFragment = new BeautyMapSuitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putBoolean("search", search);
        beautyMapSuitFragment.setArguments(bundle);
        return beautyMapSuitFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes through BaseFragment.setView, and ButterKnife must bind before
        // onViewCreated touches any of the bound fields.
        view = setView(LayoutInflater.from(getActivity()), R.layout.list_left_decorateinspiration, 2);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            keywords = bundle.getString("keyword");
            search = bundle.getBoolean("search");
        }
        // Order matters: initData sends requests through the presenter, and their responses write
        // into albumList and inspirationAdapter, which initView creates.
        initPresenter();
        initView();
        initData();
        registerListener();
        reigsterBroadcast();
    }

    private void initPresenter() {
        presenter = new BeautyMapSuitPresenterImpl();
        presenter.init(this);
    }


    private void registerListener() {
        rl_choosestyle.setOnClickListener(this);
        rl_choosespace.setOnClickListener(this);
        // Any touch on the list closes an open filter panel. Returning false lets scrolling and
        // item clicks still reach the RecyclerView.
        lv_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeFilterView();
                return false;
            }
        });
        // The meaning of a grid click depends on filterShow; with no panel open, GetSwitchData
        // only closes the panel.
        leftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetSwitchData(position);// 获取'切换样式的GridView'的监听事件
            }
        });
    }

    private void reigsterBroadcast() {

    }

    /**
     * 初始化参数
     */
    private void initData() {
        // In search mode the bar is hidden, so no style or room can be chosen and requests carry
        // only the keyword with empty tags.
        if (search) { // 将切换风格户型选项,以及布局隐藏
            ll_choosestylespace.setVisibility(View.GONE);
        } else {
            ll_choosestylespace.setVisibility(View.VISIBLE);
        }
        leftfilterlist = new ArrayList<String>();
        leftGridViewAdapter = new GridViewAdapter(leftfilterlist);
        leftGridView.setAdapter(leftGridViewAdapter);

        styleList = new ArrayList<>();
        roomList = new ArrayList<>();
        styles = new ArrayList<>();
        rooms = new ArrayList<>();
        // Empty selections make the first request unfiltered.
        styleSelected = new JiajuAlbumStyle();
        roomSelected = new JiajuAlbumRoom();
        // The options request and the first page request are sent independently, and each response
        // arrives on its own callback.
        getStyleandSpaceList();
        getInspirationList(true);

    }

    /**
     * 获取'装潢灵感'列表数据
     */
    private void getInspirationList(boolean isClear) {
        // A fresh load shows progress and restarts at page 0. The isClear flag tells
        // showInspirationList to replace the list instead of appending to it.
        if (isClear) {
            onPreExecuteProgress();
            mCurrentPageLeft = 0;
            this.isClear = true;
        } else {
            this.isClear = false;
        }
        isLoadingLeft = true;
        // Example: after two pages have arrived, mCurrentPageLeft is 2, so start is "40".
        startLeft = String.valueOf(mCurrentPageLeft * 20);
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "special");
        map.put("limit", "20");
        map.put("start", startLeft);
        // The "不限" option is treated exactly like having no selection, which gives an empty tag
        // name.
        String tagnamestyle = "不限".equals(styleSelected.StyleName) ? "" : styleSelected.StyleName;
        String tagnamespace = "不限".equals(roomSelected.HuXingName) ? "" : roomSelected.HuXingName;
        // Example: with only a style chosen, the request sends that style's TagID and name. With
        // both chosen, it sends the room's TagID and the names joined as "style,room".
        if (StringUtils.isNullOrEmpty(tagnamestyle)
                && StringUtils.isNullOrEmpty(tagnamespace)) {
            map.put("tagid", "");
            map.put("tagname", "");
        } else if (StringUtils.isNullOrEmpty(tagnamespace)) {
            map.put("tagid", styleSelected.TagID);
            map.put("tagname", tagnamestyle);
        } else if (StringUtils.isNullOrEmpty(tagnamestyle)) {
            map.put("tagid", roomSelected.TagID);
            map.put("tagname", tagnamespace);
        } else {
            // 风格和户型都选定时,tagid取户型的
            map.put("tagid", roomSelected.TagID);
            map.put("tagname", tagnamestyle + "," + tagnamespace);
        }
        map.put("q", keywords);
        map.put("sortid", "0");
        // All parameters pass through RetrofitManager.buildDESMap before the presenter sends them.
        presenter.getInspirationList(RetrofitManager.buildDESMap(map));
    }

    /**
     * Asks for the style and room option lists; the answer comes back through refreshStyleList.
     */
    private void getStyleandSpaceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "SpecialSearch");
        presenter.getStyleandSpaceList(RetrofitManager.buildDESMap(map));
    }

    private void initView() {
        // The down and up arrows are loaded once here and reused by setTextViewRest and
        // showFilterView.
        drawable_tridown = getResources().getDrawable(R.drawable.pulldown);
        // 调用setBounds设置图片的边界
        drawable_tridown.setBounds(0, 0, drawable_tridown.getMinimumWidth(),
                drawable_tridown.getMinimumHeight());
        drawable_triup = getResources().getDrawable(R.drawable.pullup);
        drawable_triup.setBounds(0, 0, drawable_triup.getMinimumWidth(),
                drawable_triup.getMinimumHeight());
        albumList = new ArrayList<>();
        // The adapter keeps a reference to albumList, and showInspirationList mutates that same
        // list before notifying.
        inspirationAdapter = new DecorateInspirationListAdapter(getActivity(), albumList, this);
        manager = new LinearLayoutManager(getActivity());
        // Watches scrolling through the layout manager and calls this fragment's loadMore when
        // more rows are wanted.
        BaseListLoadMoreListener listLoadMoreListener = new BaseListLoadMoreListener(manager, inspirationAdapter);
        listLoadMoreListener.setLoadMoreListener(this);
        lv_left.setLayoutManager(manager);
        lv_left.addOnScrollListener(listLoadMoreListener);
        lv_left.setAdapter(inspirationAdapter);
    }

    @Override
    public void refreshStyleList(String rawResult) {
        QueryTwo<JiajuAlbumStyle, JiajuAlbumRoom> result = null;
        if (!StringUtils.isNullOrEmpty(rawResult)) {
            result = XmlParserManager
                    .getQueryTwo(rawResult, JiajuAlbumStyle.class,
                            "Style", JiajuAlbumRoom.class, "HuXing",
                            CommentResult.class, "root");
        }
        if (result != null) {
            onPostExecuteProgress();
            if (result != null) {
                // All four lists are cleared before refilling so that a repeated response adds no
                // duplicates and the indexes stay aligned.
                styles.clear();
                rooms.clear();
                styleList.clear();
                roomList.clear();
                styles.addAll(result.getFirstList());
                rooms.addAll(result.getSecondList());
                for (JiajuAlbumStyle style : result.getFirstList()) { // 装填装修风格list
                    styleList.add(style.StyleName);
                }
                for (JiajuAlbumRoom room : result.getSecondList()) { // 装填房屋户型list
                    roomList.add(room.HuXingName);
                }
            }
        }
    }

    /**
     * 显示套图列表数据
     *
     * @param rawResult
     */
    @Override
    public void showInspirationList(String rawResult) {
        // Each "hit" element becomes an album row, and the bean parsed from "hits" carries the
        // total count.
        Query<JiaJuAlbum> result;
        result = XmlParserManager.getQuery(rawResult, JiaJuAlbum.class, "hit",
                JiaJuAlbum.class, "hits");
        if (result != null) {
            onPostExecuteProgress();

            inspirationAdapter.setLoadMore(4);
            // A missing or non-numeric count is swallowed here, and totalCount keeps its previous
            // value.
            try {
                totalCount = Integer.parseInt(((JiaJuAlbum) result.getBean()).count);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page counter advances only on a non-empty page, so the next request after an
            // empty one asks for the same offset again.
            if (result.getList() != null && result.getList().size() > 0) {
                mCurrentPageLeft++;
                ll_nulldata.setVisibility(View.GONE);
                lv_left.setVisibility(View.VISIBLE);
                // A fresh load replaces the rows; a load-more page is appended after them.
                if (isClear) {
                    albumList.clear();
                    albumList.addAll(result.getList());
                    inspirationAdapter.notifyDataSetChanged();
                } else {
                    albumList.addAll(result.getList());
                    inspirationAdapter.notifyDataSetChanged();
                }
            } else {
                lv_left.setVisibility(View.GONE);
                ll_nulldata.setVisibility(View.VISIBLE);
            }
        } else {
            // A null parse hands control to BaseFragment's error display.
            onExecuteProgressError();
        }

        // Both loading flags are cleared on every path, whether the load succeeded, came back
        // empty or failed.
        isLoadingMoreLeft = false;
        isLoadingLeft = false;
    }

    /**
     * Renders the strings in the shared filter list and highlights the item at index selected.
     */
    class GridViewAdapter extends BaseAdapter {
        List<String> mList;
        ViewHolder holder;
        private int selected = 0;

        /**
         * Notifies the adapter so the highlight is redrawn at once.
         */
        public void setSelected(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        public GridViewAdapter(List<String> list) {
            super();
            this.mList = list;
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

        /**
         * Reuses rows through ViewHolder. The holder field is simply overwritten on each call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choosestylespace, null);

                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both style and room names are shortened through styleStringConvert before display.
            holder.textView.setText(styleStringConvert(mList.get(position)));
            if (position == selected) {
                holder.textView.setBackgroundResource(R.drawable.shape_tv2);
                holder.textView.setTextColor(Color.parseColor("#ff5500"));
            } else {
                holder.textView.setBackgroundResource(R.drawable.shape_tv);
                holder.textView.setTextColor(Color.parseColor("#666666"));
            }
            // Touch handles selection here. ACTION_DOWN highlights the item, and ACTION_UP, or ACTION_CANCEL,
            // which arrives when the touch turns into a scroll, applies the choice. Returning true
            // consumes the event.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setSelected(position);
                            break;
                        //当处于滚动状态时，cancel回调本方法
                        case MotionEvent.ACTION_CANCEL:
                            GetSwitchData(position);// 获取'切换样式的GridView'的监听事件
                            break;
                        case MotionEvent.ACTION_UP:
                            GetSwitchData(position);// 获取'切换样式的GridView'的监听事件
                            break;
                    }
                    return true;
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    /**
     * Example: with totalCount 45 and 40 rows loaded, the next page is requested at offset 40.
     * Once 45 rows are loaded, no more pages are requested.
     */
    @Override
    public void loadMore() {
        // 判断上拉加载结束条件 已加载条目>=总条目,则停止刷新并提示
        if (totalCount <= albumList.size()) {
            Utils.toast(getActivity(), "暂无更多数据!", 0);
            inspirationAdapter.setLoadMore(6);
        } else if (Utils.isNetConn(getActivity())) { // 否则判断网络连接并加载下一页
            getInspirationList(false);
        } else {
            inspirationAdapter.setLoadMore(5);
            Utils.toast(getActivity(), "网络连接异常！");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null.
        unbinder.unbind();
    }

    /**
     * Null becomes "" and "现代简约" becomes "简约". Any other name has every occurrence of "风格"
     * removed, while "不限" is kept unchanged.
     */
    private String styleStringConvert(String str) {
        return str == null ? "" :
                "不限".equals(str) ? "不限" :
                        "现代简约".equals(str) ? "简约" :
                                str.replace("风格", "");
    }

    /**
     * Position must be valid in styles or rooms, which hold the same entries the grid shows.
     * filterShow decides which list it indexes, and when no panel is open the call only closes the
     * panel.
     */
    private void GetSwitchData(int position) // 当前选择的风格下标
    {
        if (filterShow == R.id.rl_choosestyle) {
            stylePosition = position;
            styleSelected = styles.get(position);
            // Choosing "不限" resets the header to its default caption instead of showing the option
            // name.
            if ("不限".equals(styleSelected.StyleName)) {
                tv_choosestyle.setText("风格");
            } else {
                tv_choosestyle.setText(styleStringConvert(styleSelected.StyleName));
            }
            // The panel is closed first, so filterShow is -1 before the page reload starts.
            closeFilterView();
            getInspirationList(true);
        } else if (filterShow == R.id.rl_choosespace) {
            roomPosition = position;
            roomSelected = rooms.get(position);
            if ("不限".equals(roomSelected.HuXingName)) {
                tv_choosespace.setText("户型");
            } else {
                tv_choosespace.setText(roomSelected.HuXingName);
            }
            closeFilterView();
            getInspirationList(true);
        } else {
            closeFilterView();
        }
    }

    // 隐藏View
    public void closeFilterView() {
        setTextViewRest();
        ll_filtercontanir_left.setVisibility(View.INVISIBLE);
        filterShow = -1;
    }


    // 还原TextView颜色,和箭头方向
    private void setTextViewRest() {
        iv_choosespace.setImageDrawable(drawable_tridown);
        tv_choosespace.setTextColor(Color.parseColor("#444444"));
        iv_choosestyle.setImageDrawable(drawable_tridown);
        tv_choosestyle.setTextColor(Color.parseColor("#444444"));
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getInspirationList(true);
    }

    /**
     * 切换风格主要逻辑
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_choosestyle: // 风格筛选
                Analytics.trackEvent(UtilsLog.GA + "列表-装修美图套图列表页", "点击", "风格");
                showFilterView(styleList, v.getId(), tv_choosestyle, stylePosition);
                break;
            case R.id.rl_choosespace: // 户型筛选
                Analytics.trackEvent(UtilsLog.GA + "列表-装修美图套图列表页", "点击", "户型");
                showFilterView(roomList, v.getId(), tv_choosespace, roomPosition);
                break;
            default:
                break;
        }
    }

    /**
     * 点击单项,弹出或隐藏GridView,并设置选中和为选中的颜色;改变三角图标方向;
     *
     * @param data       要显示的列表
     * @param filterType 点击项的id,用来判断点击了哪一项选择
     * @param v          当前点击项对应的TextView
     * @param positon    根据所选数据在原数组中的下标设置选中状态
     */
    protected void showFilterView(List<String> data, int filterType, View v, int positon) {

        // An empty list means the options never arrived, so the user is told and the options are
        // requested again, but the panel still opens with an empty grid.
        if (data != null && data.size() == 0) {
            Utils.toast(mContext, R.string.net_error);
            getStyleandSpaceList();
        }
        TextView textView = (TextView) v;
        leftfilterlist.clear();
        if (data != null) {
            leftfilterlist.addAll(data);
        }
        leftGridViewAdapter.notifyDataSetChanged();
        // Called after the refill, so the highlight index applies to the new contents.
        leftGridViewAdapter.setSelected(positon);
        int mHeaderViewHeight = ll_filtercontanir_left.getHeight();
        // Measuring with unspecified size gives a height even while the panel is invisible; this
        // replaces the getHeight value.
        ll_filtercontanir_left.measure(0, 0);
        mHeaderViewHeight = ll_filtercontanir_left.getMeasuredHeight();
        if (filterShow != filterType) {
            // Slides in from one panel height above over 500 ms, and visibility becomes VISIBLE in
            // onAnimationEnd.
            TranslateAnimation anim = new TranslateAnimation(0, 0, -mHeaderViewHeight, 0);
            anim.setDuration(500);
            anim.setInterpolator(new DecelerateInterpolator());
            ll_filtercontanir_left.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_filtercontanir_left.clearAnimation();
                    ll_filtercontanir_left.setVisibility(View.VISIBLE);
                }

            });
            setTextViewRest();
            // The tapped header's arrow points up; setTextViewRest has already reset the other
            // one.
            if (v == tv_choosestyle) {
                iv_choosestyle.setImageDrawable(drawable_triup);
            } else {
                iv_choosespace.setImageDrawable(drawable_triup);
            }
            textView.setTextColor(Color.parseColor("#ff5500"));
            // Recording the open panel lets a second tap on the same header take the close branch.
            filterShow = filterType;
        } else {
            // Slides up over 300 ms. fillAfter holds the end position until onAnimationEnd clears
            // the animation and hides the panel.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mHeaderViewHeight);
            anim.setDuration(300);
            anim.setFillAfter(true);
            anim.setInterpolator(new DecelerateInterpolator());
            ll_filtercontanir_left.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_filtercontanir_left.clearAnimation();
                    ll_filtercontanir_left.setVisibility(View.INVISIBLE);
                }

            });
            setTextViewRest();
            filterShow = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects "position" as a numeric string and an optional "favCount". The count is written
        // into that row only when the position is inside albumList.
        if (requestCode == DETAIL_REQUST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String positionStr = data.getStringExtra("position");
                if (!StringUtils.isNullOrEmpty(positionStr)) {
                    int position = Integer.parseInt(positionStr);
                    String favCount = data.getStringExtra("favCount");
                    if (!StringUtils.isNullOrEmpty(favCount) && albumList != null && albumList.size() > position) {
                        albumList.get(position).favCount = favCount;
                    }
                    inspirationAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
