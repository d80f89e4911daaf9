/*
 * Runs a city picker: a city list with an alphabet index bar, a list header holding the located
 * city and up to eight hot-city tags, and a search dialog pinned to the top of the window.
 * onCreate calls initView, initData and setListener in that order, because listeners attach to
 * views that initView creates and initData builds the list adapter. When the fromPage extra is 1,
 * a chosen city is returned to the caller as an activity result. Otherwise it goes to the app's
 * city switch manager and the screen closes; hot-city tags call the manager in both cases. Search
 * filters the shared UtilsVar.cityInfoList, and the relocate button starts a presenter whose
 * callbacks update the located-city text.
 */
package com.solvivo.decoration.app.mvp.homepage.location.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.location.adapter.CitySwitchAdapter;
import com.solvivo.decoration.app.mvp.homepage.location.adapter.CitySwitchSearchResultAdapter;
import com.solvivo.decoration.app.mvp.homepage.location.presenter.MainSwitchCityPresenterImpl;
import com.solvivo.decoration.app.mvp.homepage.location.view.MainSwitchCityView;
import com.solvivo.decoration.app.mvp.launch.view.FirstEntryActivity;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.LocationInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;
import com.solvivo.decoration.app.view.IndexBarView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择当前城市页面
 */
public class MainSwitchCityActivity extends BaseActivity implements MainSwitchCityView {

    /**
     * These package-private fields are assigned directly by MainSwitchCityActivity_ViewBinding, so
     * they must keep non-private access and their ids must exist in the layout.
     */
    @BindView(R.id.lv_city)
    ListView lv_city;

    @BindView(R.id.ibv_city_index)
    IndexBarView ibv_city_index;

    @BindView(R.id.tv_index_indicator)
    TextView tv_index_indicator;

    @BindView(R.id.btn_back_city_switch)
    Button btn_back_city_switch;

    @BindView(R.id.iv_city_switch_search)
    ImageView iv_city_switch_search;

    /**
     * Inflated in initView and added as a non-selectable list header, so every list position is
     * one more than its adapter position, which searchList allows for by adding 1.
     */
    private LinearLayout header;
    //定位  出错了的时候，重新定位
    private ImageView iv_select_city_relocation;
    private TextView tv_locate_city;
    private LinearLayout ll_locate_city;
    //热门城市
    private ArrayList<TextView> hotCityTagList;
    /**
     * Used only to fill hotCityTagList in a fixed order, so tv1 receives the first hot city.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    private EditText et_nav_search;
    private ImageView iv_nav_search_empty;
    private TextView tv_nav_search_cancel;
    private LinearLayout ll_nav_search_background;
    private TextView tv_nav_search_no_result;
    private ListView lv_nav_search_result;
    /**
     * Built once in initView and reused for every search; dismissing it clears the query.
     */
    private Dialog searchDialog;
    private View dialogContent;
    // 城市列表集合
    private ArrayList<CityInfo> citySwitchList = new ArrayList<>();
    /**
     * The value -1 means the list's top in the window has not been measured yet; the first index
     * touch measures it, and it is used to place the floating letter.
     */
    protected float lv_position_Y = -1;
    /**
     * The search adapter is built on this list object, so searchCity clears and refills it in
     * place rather than replacing it.
     */
    private ArrayList<CityInfo> searchResultList = new ArrayList<>();
    private CitySwitchAdapter<CityInfo> cityAdapter;
    private CitySwitchSearchResultAdapter<CityInfo> searchResultAdapter;
    /**
     * Compiled on the first non-empty search and reused after that.
     */
    private Pattern p;
    /**
     * Read from the intent in initData; only the value 1 changes how a pick ends the screen.
     */
    private int fromPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_main_switch_city, 0);
        Analytics.showPageView(UtilsLog.GA+"列表-选择城市列表页");

        SolvivoApp.getSelf().push(this);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // A relocate tap left its listener on the app-wide location manager; it is dropped here so
        // the manager no longer holds this screen or calls it after it ends.
        mApp.getSolvivoLocationManager().setSolvivoLocationListener(null);
        super.onDestroy();
    }

    private void setListener() {
        btn_back_city_switch.setOnClickListener(this);
        iv_city_switch_search.setOnClickListener(this);
        tv_locate_city.setOnClickListener(this);
        iv_select_city_relocation.setOnClickListener(this);
        iv_nav_search_empty.setOnClickListener(this);
        tv_nav_search_cancel.setOnClickListener(this);

        // Clearing the text fires afterTextChanged with an empty query, which hides the results,
        // so the next open starts blank.
        searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                et_nav_search.setText("");
            }
        });

        et_nav_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query only hides the views and leaves searchResultList as it was; it is
                // refilled on the next non-empty query.
                if (et_nav_search.getText().length() == 0) {
                    ll_nav_search_background.setVisibility(View.GONE);
                    lv_nav_search_result.setVisibility(View.GONE);
                    iv_nav_search_empty.setVisibility(View.GONE);
                } else {
                    ll_nav_search_background.setVisibility(View.VISIBLE);
                    lv_nav_search_result.setVisibility(View.VISIBLE);
                    iv_nav_search_empty.setVisibility(View.VISIBLE);
                    // The list must be rebuilt before the adapter is notified and before its size
                    // decides whether the no-result text shows.
                    searchCity(et_nav_search.getText().toString());
                    searchResultAdapter.notifyDataSetChanged();
                    if (searchResultList.size() > 0) {
                        tv_nav_search_no_result.setVisibility(View.GONE);
                    } else {
                        tv_nav_search_no_result.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //点击搜索结果
        lv_nav_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check guards against a position that no longer exists in the list.
                if (searchResultList.size() > position) {
                    CityInfo cityInfo = searchResultList.get(position);
                    if (cityInfo != null) {
                        if (1 == fromPage) {
                            //跳转过来的，要带结果给跳转出去的页面
                            finishToResult(cityInfo);
                        } else {
                            mApp.getCitySwitchManager().switchCity(cityInfo);
                            closeActivity();
                        }
                    }
                }
            }
        });
        ibv_city_index.setOnIndexTouchListener(new IndexBarView.OnIndexTouchListener() {
            // The indicator's measured height is cached on the first touch. The letter is centred
            // on the finger at rawY - listTop - height/2; for example, rawY 800, listTop 200 and
            // height 60 give Y 570.
            int height = 0;
            @Override
            public void onUp(float x, float y, int index, String indexString, float rawX, float rawY) {
                tv_index_indicator.setVisibility(View.GONE);
            }
            @Override
            public void onMove(float x, float y, int index, String indexString, float rawX, float rawY) {
                // "#" hides the floating letter but still scrolls the list through searchList.
                if (!"#".equals(indexString)) {
                    if (!tv_index_indicator.isShown()) {
                        tv_index_indicator.setVisibility(View.VISIBLE);
                    }
                    tv_index_indicator.setY(rawY - lv_position_Y - height / 2);
                    tv_index_indicator.setText(indexString);
                } else {
                    tv_index_indicator.setVisibility(View.GONE);
                }
                searchList(indexString, index);
            }
            @Override
            public void onDown(float x, float y, int index, String indexString, float rawX, float rawY) {
                // Both values are measured on the first touch rather than in onCreate, when layout
                // has finished, and are then kept.
                if (height == 0) {
                    height = tv_index_indicator.getMeasuredHeight();
                }
                if (lv_position_Y == -1) {
                    int[] location = new int[2];
                    lv_city.getLocationInWindow(location);
                    lv_position_Y = location[1];
                }
                if (!"#".equals(indexString)) {
                    tv_index_indicator.setVisibility(View.VISIBLE);
                    tv_index_indicator.setY(rawY - lv_position_Y - height / 2);
                    tv_index_indicator.setText(indexString);
                } else {
                    tv_index_indicator.setVisibility(View.GONE);
                }
                searchList(indexString, index);
            }
        });
        setHotCityListener();
    }

    private void setHotCityListener() {
        for (TextView v : hotCityTagList) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // Only tags that fillHotCity has given a CityInfo react; tags without one do
                    // nothing.
                    if (null != tag && tag instanceof CityInfo) {
                        mApp.getCitySwitchManager().switchCity((CityInfo) tag);
                        if (1 == fromPage) {
                            //跳转过来的，要带结果给跳转出去的页面
                            finishToResult((CityInfo) tag);
                        } else {
                            closeActivity();
                        }
                    }
                }
            });
        }
    }

    private void initData() {
        // A fresh install opens FirstEntryActivity on top, and the rest of this screen's setup
        // still runs underneath it.
        if (getIntent().getBooleanExtra("new_install", false)) {
            Intent newIntent = new Intent();
            newIntent.setClass(this, FirstEntryActivity.class);
            startActivityForAnima(newIntent);
        }

        fromPage = getIntent().getIntExtra("fromPage", 0);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // A failed geocode and an empty located city both show the error text and the relocate
        // button; otherwise only the city name is shown.
        if (UtilsVar.IS_LOCATION_GEOCODE_FAILED) {
            tv_locate_city.setText(R.string.location_error);
            iv_select_city_relocation.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNullOrEmpty(UtilsVar.LOCATION_CITY)) {
            tv_locate_city.setText(R.string.location_error);
            iv_select_city_relocation.setVisibility(View.VISIBLE);
        } else {
            String location_city = UtilsVar.LOCATION_CITY;
            tv_locate_city.setText(location_city);
        }

        // 选择市的列表内容
        if (UtilsVar.cityInfoList.size() < 1) {
            try {
                InputStream in = Utils.getInputStreamFromAssets(
                        this.getApplicationContext(), "city_list.xml");
                UtilsVar.cityInfoList = XmlParserManager.getBeanList(in, "City",
                        CityInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //去除“不限”
        for (int i = 0; i < UtilsVar.cityInfoList.size(); i++) {
            if (!"不限".equals(UtilsVar.cityInfoList.get(i).CityName)) {
                CityInfo cityInfo = UtilsVar.cityInfoList.get(i);
                citySwitchList.add(cityInfo);
            }else {
                UtilsVar.cityInfoList.remove(i);
                i--;
            }
        }
        cityAdapter = new CitySwitchAdapter<>(mContext, citySwitchList, this);
        cityAdapter.setFromPage(fromPage);
        lv_city.setAdapter(cityAdapter);
        UtilsLog.e("hwy", System.currentTimeMillis() + "    5");
        //热门城市的填充
        fillHotCity(UtilsVar.hotCityInfoList);
    }

    /**
     * Fills the tags in order and hides the rest; with five hot cities, tv1 to tv5 show their
     * names and tv6 to tv8 are gone.
     */
    private void fillHotCity(List<CityInfo> hotCityInfoList) {
        for (int i = 0; i < hotCityTagList.size(); i++) {
            TextView tag = hotCityTagList.get(i);
            if (i < hotCityInfoList.size()) {
                CityInfo info = hotCityInfoList.get(i);
                tag.setTag(info);
                tag.setText(info.CityName);
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The header is inflated without a parent because it only gets one when addHeaderView
        // attaches it to the list.
        header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.switch_city_header, null, false);
        ll_locate_city = (LinearLayout) header.findViewById(R.id.ll_locate_city);
        tv_locate_city = (TextView) header.findViewById(R.id.tv_locate_city);
        iv_select_city_relocation = (ImageView) header.findViewById(R.id.iv_select_city_relocation);
        ibv_city_index.setTextSize(StringUtils.dip2px(10.0F));
        ibv_city_index.setTextColor("#444444");
        // Passing false makes the header non-selectable, but it still takes list position 0.
        lv_city.addHeaderView(header, null, false);
        findHotCityViews();
        initSearchDialog(this);
        customizeSearchDialog();
    }

    /**
     * 绑定热门城市控件
     */
    private void findHotCityViews() {
        tv1 = (TextView) header.findViewById(R.id.tv1);
        tv2 = (TextView) header.findViewById(R.id.tv2);
        tv3 = (TextView) header.findViewById(R.id.tv3);
        tv4 = (TextView) header.findViewById(R.id.tv4);
        tv5 = (TextView) header.findViewById(R.id.tv5);
        tv6 = (TextView) header.findViewById(R.id.tv6);
        tv7 = (TextView) header.findViewById(R.id.tv7);
        tv8 = (TextView) header.findViewById(R.id.tv8);
        hotCityTagList = new ArrayList<>();
        Collections.addAll(hotCityTagList, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
    }

    /**
     * 初始化搜索框
     */
    private void initSearchDialog(Context context) {
        // The dialog window is pinned to the top, stretched to full width, wraps its content
        // height and has its decor padding removed, so the search bar spans the screen edge to
        // edge.
        searchDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_nav_search, null, false);
        et_nav_search = (EditText) dialogContent.findViewById(R.id.et_nav_search);
        iv_nav_search_empty = (ImageView) dialogContent.findViewById(R.id.iv_nav_search_empty);
        tv_nav_search_cancel = (TextView) dialogContent.findViewById(R.id.tv_nav_search_cancel);
        lv_nav_search_result = (ListView) dialogContent.findViewById(R.id.lv_nav_search_result);
        ll_nav_search_background = (LinearLayout) dialogContent.findViewById(R.id.ll_nav_search_background);
        tv_nav_search_no_result = (TextView) dialogContent.findViewById(R.id.tv_nav_search_no_result);

        Window window = searchDialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        searchDialog.setContentView(dialogContent);

    }

    /**
     * This must run after initSearchDialog, which creates the result list and the text field it
     * configures.
     */
    private void customizeSearchDialog() {
        searchResultAdapter = new CitySwitchSearchResultAdapter<>(this, searchResultList);
        lv_nav_search_result.setAdapter(searchResultAdapter);
        et_nav_search.setHint("请输入城市名称");
        et_nav_search.setHintTextColor(Color.parseColor("#a8a5b2"));

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any handling in BaseActivity, then the view id picks the
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back_city_switch:
                finish();
                break;
            //搜索
            case R.id.iv_city_switch_search:
                Analytics.trackEvent(UtilsLog.GA+"选择城市列表页","点击","搜索按钮");
                searchDialog.show();
                // The keyboard is requested after show so it targets the field in the visible
                // dialog.
                Utils.showKeyBoardLater(searchDialog.getContext(), et_nav_search);
                break;
            case R.id.iv_nav_search_empty:
                // Emptying the text triggers the watcher, which hides the results and this clear
                // icon.
                et_nav_search.setText("");
                break;
            case R.id.tv_nav_search_cancel:
                searchDialog.dismiss();
                break;
            //定位
            case R.id.tv_locate_city:
                // Taps are ignored while the text equals the error string. Any other text is
                // looked up through StringUtils.returnCityInfo, and a null result shows the
                // not-supported toast instead of picking.
                String city = tv_locate_city.getText().toString();
                if (!getResources().getString(R.string.location_error).equals(city)) {
                    CityInfo info = StringUtils.returnCityInfo(city);
                    if(null!=info) {
                        if (1 == fromPage) {
                            //跳转过来的，要带结果给跳转出去的页面
                            finishToResult(info);
                        } else {
                            mApp.getCitySwitchManager().switchCity(info);
                            closeActivity();
                        }
                    }else {
                        Utils.toast(mContext,getResources().getString(R.string.notsupportcity));
                    }
                }
                break;
            //重新定位
            case R.id.iv_select_city_relocation:
                // Each tap creates a new presenter, which reports back through the ResultLocCity
                // callbacks below.
                new MainSwitchCityPresenterImpl(this).RequestLocCity();
                break;
            default:
                break;
        }
    }

    /**
     * The transition override follows finish so the closing animation replaces the default.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void finishToResult(CityInfo info) {
        Intent intent = new Intent();
        intent.putExtra("city", info);
        // The caller receives the chosen city under the "city" extra with result code 3.
        setResult(3, intent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    /**
     * Moves the city list to an index letter. For "#", index 0 selects the top row and any larger
     * index asks for position getCount()+1, at the list's end. For a letter, indexMap gives its
     * first adapter position, and 1 is added for the header, so a letter mapped to 3 selects row
     * 4. Letters missing from the map, or any letter before the adapter exists, leave the list
     * where it is.
     */
    protected void searchList(String indexString, int index) {
        if (cityAdapter != null) {
            if ("#".equals(indexString)) {
                if (index > 0) {
                    lv_city.setSelection(lv_city.getCount() + 1);
                } else {
                    lv_city.setSelection(0);
                }
            } else {
                Integer pos = cityAdapter.indexMap.get(indexString);
                if (pos != null) {
                    lv_city.setSelection(pos + 1);
                }
            }
        }
    }

    /**
     * 定位结果的提示信息
     */
    private void makeToast(String str, boolean isgone) {
        // Any error while building or showing the toast is swallowed, so the location callbacks
        // carry on and still update the text.
        try {
            Toast toast = new Toast(mContext);
            View v_loc_toast = LayoutInflater.from(mContext).inflate(R.layout.v_loc_toast, null);
            // When isgone is true, the tv_location line of the toast layout is hidden.
            if (isgone) {
                v_loc_toast.findViewById(R.id.tv_location).setVisibility(View.GONE);
            } else {
                v_loc_toast.findViewById(R.id.tv_location).setVisibility(View.VISIBLE);
            }
            toast.setView(v_loc_toast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            TextView tv_loc_toast = (TextView) v_loc_toast.findViewById(R.id.tv_loc_toast);
            tv_loc_toast.setText(str);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * 搜索城市
     */
    private void searchCity(String s) {
        // The list is cleared first, so an empty query leaves no results.
        searchResultList.clear();
        if (!s.isEmpty()) {
            if (null == p) {
                // With matches(), the whole query must be ASCII letters. Such a query is compared
                // case-insensitively as a prefix of Quanpin, so "sh" matches any Quanpin starting
                // with "SH". Any other query, such as "sh1", is matched as a substring of
                // CityName.
                p = Pattern.compile("[a-zA-Z]*");
            }
            boolean isEng = p.matcher(s).matches();
            if (isEng) {
                for (CityInfo info : UtilsVar.cityInfoList) {
                    if (info.Quanpin.toUpperCase().startsWith(s.toUpperCase())) {
                        searchResultList.add(info);
                    }
                }
            } else {
                for (CityInfo info : UtilsVar.cityInfoList) {
                    if (info.CityName.contains(s)) {
                        searchResultList.add(info);
                    }
                }
            }
        }
    }

    @Override
    public void ResultLocCityStart() {
        // The locating text stays until a success or failure callback replaces it.
        tv_locate_city.setText(mContext.getResources().getString(R.string.locating));
    }

    @Override
    public void ResultLocCitySuccess(LocationInfo locationInfo) {
        // The geocode-failure flag is checked even on success. In that case the error text is
        // shown and the relocate button stays visible; only a real city hides the button.
        if (UtilsVar.IS_LOCATION_GEOCODE_FAILED) {
            makeToast(locationInfo.getLocationDesc(), false);
            tv_locate_city.setText(mContext.getResources().getString(R.string.location_error));
        } else {
            makeToast(locationInfo.getLocationDesc(), false);
            tv_locate_city.setText(locationInfo.getCity());
            iv_select_city_relocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void ResultLocCityFailure(String failStr) {
        // On failure the relocate button is left as it was, so the user can try again.
        makeToast(mContext.getResources().getString(R.string.location_error), false);
        tv_locate_city.setText(mContext.getResources().getString(R.string.location_error));
    }

}
