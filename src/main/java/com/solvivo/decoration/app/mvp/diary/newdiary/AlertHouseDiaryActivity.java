/*
 * Activity that edits a house diary's base record: title, area, room size, style, budget, estate
 * name and city. The "name" extra picks the mode. From HomeJiLuPianActivity it starts with an
 * empty form, saves through AddBaseBySolvivoID and then opens NewOrEditDiaryActivity with the new
 * base id. Otherwise it loads the record through GetBaseByID into house, copies the form back into
 * house on save, posts EditBaseBySolvivoID and returns house as the result. Picker screens all
 * answer request code 99, and loadSuccess must be true before the header save does anything.
 */
package com.solvivo.decoration.app.mvp.diary.newdiary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.diary.newdiary.bean.HouseMessage;
import com.solvivo.decoration.app.mvp.homepage.location.ui.MainSwitchCityActivity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.JsonUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.text.DecimalFormat;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *类: 编辑家•纪录片信息页面
 */
public class AlertHouseDiaryActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.et_title)EditText mEtTitle;
    @BindView(R.id.et_area) EditText mEtArea;//房屋面积
    @BindView(R.id.tv_house_size)TextView mTvHouseSize;//房屋大小
    @BindView(R.id.tv_decoration_style)TextView mTvDecorationStyle;//房屋风格
    @BindView(R.id.et_budget)EditText mEtBudget;//预算
    @BindView(R.id.et_estate_name)EditText mEtEstateName;//小区名称
    @BindView(R.id.tv_city)TextView mTvCity;//城市
    @BindView(R.id.rlyt_title)RelativeLayout mRlytTitle;
    @BindView(R.id.rlyt_city)RelativeLayout mRlytCity;
    @BindView(R.id.rlyt_estate_name)RelativeLayout mRlytEstateName;
    @BindView(R.id.rlyt_budget)RelativeLayout mRlytBudget;
    @BindView(R.id.rlyt_area)RelativeLayout mRlytArea;
    @BindView(R.id.rlyt_house_size)RelativeLayout mRlytHouseSize;
    @BindView(R.id.rlyt_decoration_style)RelativeLayout mRlytDecorationStyle;
    @BindView(R.id.tv_pingfang)TextView mTvPingfang;
    @BindView(R.id.tv_wanyuan)TextView mTvWanyuan;
    private String id;
    private String name;
    private TextView tv_cancel_content;
    private TextView cancel;
    private TextView ok;
    private Dialog dialog;
    private HouseMessage house;
    private String houseSize ="小户型";
    private String title;
    private String area;
    private String estateName;
    private String budget;
    private String city;
    private String decorationStyle ="田园风格";
    /**
     * Set only by the city picker; saving reads the city label, not this object.
     */
    private CityInfo cityInfo;
    /**
     * Budget converted from the 万元 the user types into yuan, e.g. 12.5 becomes 125000.0.
     */
    private Double price;
    private DecimalFormat format;
    /**
     * Gates handleHeaderEvent. In create mode it is set at once; in edit mode it is set only after
     * getData has filled the form.
     */
    private boolean loadSuccess=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_alter_house, 3);
        Analytics.showPageView(UtilsLog.GA+"编辑家•纪录片信息详情页");
        initView();
        initData();
        addListener();
    }

    private void initData() {
        // Record id used by GetBaseByID; create mode never reads it.
        id = getIntent().getStringExtra("baseId");
        name = getIntent().getStringExtra("name");//来源页面
        // Create mode: nothing to fetch, so the progress state is ended immediately. The back
        // button turns into a "取消" text button.
        if ("HomeJiLuPianActivity".equals(name)) {//如果是从家纪录片跳到编辑页面来过
            onPostExecuteProgress();
            setHeaderBar("编辑日记信息", "下一步");
            baseLayout.btn_back.setBackgroundColor(Color.TRANSPARENT);
            baseLayout.btn_back.setText("取消");
            baseLayout.btn_back.setTextSize(18);
            baseLayout.btn_back.setTextColor(Color.parseColor("#444444"));
            loadSuccess =true;
        }else {
            setHeaderBar("编辑日记信息", "保存");
            getData();
        }
    }

    private void initView() {
        baseLayout.btn_right1.setTextSize(18);
    }

    /**
     * Fetches the existing record, requesting it on the IO scheduler and handling the answer on
     * the main thread. doOnRequest shows progress when the subscription requests data.
     */
    private void getData() {
        HashMap<String ,String> maps =new HashMap<>();
        maps.put("messagename","GetBaseByID");
        maps.put("dataformat","json");
        maps.put("id",id);
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(maps), OkHttpConfiguration.getCacheHeader(maps)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                onPreExecuteProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                toast("网络错误，获取房屋信息失败");
                onExecuteProgressError();
            }
            @Override
            public void onNext(String s) {
                if (s != null) {
                    String result = JsonUtils.getObject(s, "result", String.class);
                    // Only result "1" fills the form. Both failure branches fall through to
                    // onExecuteProgressError, which is why the success path returns early.
                    if ("1".equals(result)) {
                        house =JsonUtils.getObject(s,"data",HouseMessage.class);
                        mEtTitle.setText(house.title);
                        Double area = Double.parseDouble(house.area);
                        // Shows two decimals, e.g. "120.5" becomes "120.50".
                        DecimalFormat format = new DecimalFormat("#.00");
                        mEtArea.setText(format.format(area));
                        mTvHouseSize.setText(house.room);//房屋大小
                        mTvDecorationStyle.setText(house.stylename);//房屋风格
                        // The server price is in yuan and is shown in 万元 with one truncated
                        // decimal, e.g. 85600 becomes "8.5".
                        String price = getPrice(Double.parseDouble(house.price));
                        mEtBudget.setText(price);
                        mEtEstateName.setText(house.address);
                        mTvCity.setText(house.cityname);
                        loadSuccess= true;
                        onPostExecuteProgress();
                        return;
                    } else {
                        toast(JsonUtils.getObject(s, "message", String.class));
                    }
                } else {
                    toast("网络错误，获取房屋信息失败");
                }
                onExecuteProgressError();
            }
        });
    }

    /**
     * Area accepts up to two decimals and budget up to one, matching the one decimal getPrice
     * produces.
     */
    private void addListener() {
        mRlytHouseSize.setOnClickListener(this);
        mRlytDecorationStyle.setOnClickListener(this);
        mRlytCity.setOnClickListener(this);
        mEtTitle.addTextChangedListener(lengthWathcer);
        mEtArea.addTextChangedListener(new MyTextWatcher(mEtArea, 2));
        mEtBudget.addTextChangedListener(new MyTextWatcher(mEtBudget, 1));
        // Create mode asks for confirmation before leaving. Edit mode routes back through onClick,
        // which closes the screen directly.
        if ("HomeJiLuPianActivity".equals(name)) {
            baseLayout.btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CreatAlertDialog("您还没有保存当前编辑内容，\n  确认要退出么？");
                }
            });
        }else {
            baseLayout.btn_back.setOnClickListener(this);
        }
    }

    /**
     * In create mode this returns true for every key, so the base handling never runs. Back
     * therefore only opens the confirmation dialog instead of closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        if ("HomeJiLuPianActivity".equals(name)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                CreatAlertDialog("您还没有保存当前编辑内容，\n  确认要退出么？");
            }
        }else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    // 点击输入框以外的区域时收起软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, using the focus that exists before this touch changes
        // it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Hides only when an EditText holds focus and the press lands outside its window
        // rectangle. The bounds are strict, so a press exactly on an edge also hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // The token is null when the focused view is not attached to a window; in that case
        // nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own views before this screen's rows are checked.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rlyt_house_size://房屋大小
                intent = new Intent(this, HouseSizeActivity.class);
                // Create mode preselects fixed labels in the picker. Edit mode passes the loaded
                // record's values, so it reads house, which only getData sets.
                if ("HomeJiLuPianActivity".equals(name)){
                    intent.putExtra("housesize","三居室");
                }else {
                    intent.putExtra("housesize", house.room);
                }
                break;
            case R.id.rlyt_decoration_style://房屋风格
                intent = new Intent(this, DecorationStyleActivity.class);
                if ("HomeJiLuPianActivity".equals(name)){
                    intent.putExtra("decorationstyle","美式风格");
                }else {
                    intent.putExtra("decorationstyle", house.stylename);
                }
                break;
            case R.id.rlyt_city:
                intent = new Intent(this, MainSwitchCityActivity.class);
                intent.putExtra("fromPage", 1);
                break;
            // Reached only in edit mode, because create mode gives btn_back its own listener.
            case R.id.btn_back:
                Analytics.trackEvent(UtilsLog.GA + "编辑家•纪录片信息详情页", "点击", "返回");
                finish();
                break;
        }
        // Only the picker rows create an intent; the back case finishes instead.
        if (intent != null)
            startActivityForResultAndAnima(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All pickers share request code 99, so the result code tells them apart: 1 is size, 2 is
        // style, 3 is city. Any other code, such as a cancel, changes nothing.
        if (requestCode == 99 && resultCode == 1) {
            houseSize = data.getStringExtra("housesize");
            mTvHouseSize.setText(houseSize);
        }else if (requestCode == 99 && resultCode == 2){
            decorationStyle = data.getStringExtra("decorationstyle");
            mTvDecorationStyle.setText(decorationStyle);
        }else if (requestCode == 99 && resultCode == 3){
            cityInfo = (CityInfo) data.getSerializableExtra("city");
            mTvCity.setText(cityInfo.CityName);
        }
    }

    @Override
    protected void handleHeaderEvent() {
        // Ignored until the form is usable, so an edit-mode save can't run with house still unset.
        if (loadSuccess) {
            // The labels are read back rather than the picker fields, so loaded values and picked
            // values are saved the same way.
            title = mEtTitle.getText().toString();
            area = mEtArea.getText().toString();
            houseSize = mTvHouseSize.getText().toString();//房屋大小
            decorationStyle = mTvDecorationStyle.getText().toString();//房屋风格
            budget = mEtBudget.getText().toString();
            estateName = mEtEstateName.getText().toString();
            city = mTvCity.getText().toString();
            // Checks run in order: title, area, budget, estate name. The first failure shows a
            // toast and stops.
            if (title == null || title.trim().equals("")) {
                toast("请输入日记标题");
            } else {
                if (area == null || area.trim().equals("")) {
                    toast("请输入面积");
                } else {
                    // A trailing dot left while typing is dropped, e.g. "85." becomes "85".
                    if (area.endsWith(".")) {
                        area = area.substring(0, area.length() - 1);
                    }
                    // A lone "." is rejected here because stripping it would leave an empty string
                    // that parseDouble can't parse.
                    if (budget == null || budget.trim().equals("") || budget.trim().equals(".")) {
                        toast("请输入预算");
                    } else {
                        if (budget.endsWith(".")) {
                            budget = budget.substring(0, budget.length() - 1);
                        }
                        // "12.5" gives 125000.0, and the "#.0" format below then sends "125000.0".
                        price = Double.parseDouble(budget) * 10000;
                        format = new DecimalFormat("#.0");
                        if (estateName == null || estateName.trim().equals("")) {
                            toast("请输入小区名称");
                        } else {
                            Analytics.trackEvent(UtilsLog.GA + "编辑家•纪录片信息详情页", "点击", "保存");
                            // Create mode sends the form values directly; edit mode copies them
                            // into house so postData can send them and return them.
                            if ("HomeJiLuPianActivity".equals(name)) {
                                getFristDiaryData();
                            }else {
                                house.title = title;
                                house.area = area;
                                house.room = houseSize;
                                house.stylename = decorationStyle;
                                house.price = format.format(price);
                                house.address = estateName;
                                house.cityname = city;
                                postData();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a new base record. A non-zero result is the new base id, which is handed to
     * NewOrEditDiaryActivity as type "0" (publish) before this screen closes.
     */
    private void getFristDiaryData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("soufunid", mApp.getUser_2().userid);
        map.put("soufunname",mApp.getUser_2().username);
        map.put("messagename","AddBaseBySolvivoID");
        map.put("dataformat","json");
        map.put("title",title);
        map.put("cityname",city);
        map.put("style",decorationStyle);
        map.put("room", houseSize);
        map.put("area", area);
        map.put("price",format.format(price));
        map.put("address",estateName);
        map.put("version","v3.5.1");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            // Does nothing, so no progress indicator is started for this request.
            @Override
            public void call(Long aLong) {
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                toast("网络错误，编辑失败");
            }
            @Override
            public void onNext(String s) {
                if (s != null) {
                    String result = JsonUtils.getObject(s, "result", String.class);
                    if (!StringUtils.isNullOrEmpty(result) && !"0".equals(result)) {//如果提交成功，ID不为0
                        toast(JsonUtils.getObject(s, "message", String.class));
                        Intent intent = new Intent(AlertHouseDiaryActivity.this, NewOrEditDiaryActivity.class);
                        intent.putExtra("type", "0");//0-发布  1-编辑
                        intent.putExtra("baseid", result);
                        startActivityForAnima(intent);
                        finish();
                    }else if (!StringUtils.isNullOrEmpty(result) && "0".equals(result)){
                        toast(JsonUtils.getObject(s, "message", String.class));
                        onPostExecuteProgress();
                    }else {
                        toast("网络错误，编辑失败");
                        onPostExecuteProgress();
                    }
                }else {
                    toast("网络错误，编辑失败");
                    onPostExecuteProgress();
                }
            }
        });
    }


    /**
     * Sends the edited house under its own id as baseid. Every field comes from house, which
     * handleHeaderEvent has just updated.
     */
    private void postData() {
        HashMap<String ,String> maps =new HashMap<>();
        maps.put("messagename","EditBaseBySolvivoID");
        maps.put("dataformat","json");
        maps.put("soufunid",mApp.getUser_2().userid);
        maps.put("soufunname",mApp.getUser_2().username);
        maps.put("title",house.title);
        maps.put("cityname",house.cityname);
        maps.put("style",house.stylename);
        maps.put("room", house.room);
        maps.put("area", house.area);
        maps.put("price",house.price);
        maps.put("address",house.address);
        maps.put("baseid",house.id);
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(maps), OkHttpConfiguration.getCacheHeader(maps)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                onPreExecuteProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                toast("网络错误，编辑失败");
                onPostExecuteProgress();
            }
            @Override
            public void onNext(String s) {
                if (s != null) {
                    String result = JsonUtils.getObject(s, "result", String.class);
                    // On result "1" the updated house goes back to the caller under
                    // "cityHeaderData" with RESULT_OK.
                    if ("1".equals(result)) {
                        toast("编辑成功");
                        Intent intent = new Intent();
                        intent.putExtra("cityHeaderData", house);//返回编辑后的房屋信息
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        toast(JsonUtils.getObject(s, "message", String.class));
                        onPostExecuteProgress();
                    }
                } else {
                    toast("网络错误，编辑失败");
                    onPostExecuteProgress();
                }
            }
        });
    }

    /**
     * A retry from the error state reloads the record.
     */
    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        getData();
    }

    /**
     * 将价格（元）转换为万元，保留一位小数（截断）
     * @param price
     * @return
     */
    private String getPrice(double price) {
        // Both parts are truncated by the int casts, not rounded, e.g. 1234567 gives 123 and 4, so
        // "123.4". Values under 10000 give a leading "0.", e.g. 9999 gives "0.9".
        int wPrice = (int) (price / 10000);
        int qPrice = (int) (price % 10000 / 1000);
        return wPrice + "."+qPrice;
    }

    /**
     * 标题长度限制
     */
    private TextWatcher lengthWathcer = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cuts the title to 18 characters. The setText call fires this watcher again with
            // exactly 18 characters, which passes the check, so it does not loop.
            if (s.length() > 18) {
                toast("标题不得大于18字");
                mEtTitle.setText(s.subSequence(0, 18));
                // Puts the cursor at the end, since setText would otherwise leave it at the start.
                mEtTitle.setSelection(18);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    //限制小数位数不超过length位
    private class MyTextWatcher implements TextWatcher{
        private EditText et;
        private int length;
        public MyTextWatcher(EditText et,int length){
            this.et = et;
            this.length = length;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String number = s.toString();
            if (number.contains(".")) {
                String fraction = number.substring(number.indexOf(".") + 1);
                if (fraction != null && fraction.length() > length) {
                    String str = s.subSequence(0, s.toString().indexOf(".") + length + 1).toString();
                    et.setText(str);
                    et.setSelection(str.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /**
     * Each call inflates a new dialog and replaces the dialog field. "ok" closes the screen
     * without saving; "cancel" dismisses the dialog currently stored in that field.
     */
    private void CreatAlertDialog(String creat) {
        View myView = LayoutInflater.from(this).inflate(R.layout.activity_alertdialog_cancel, null);
        tv_cancel_content = (TextView) myView.findViewById(R.id.tv_cancel_content);
        tv_cancel_content.setText(creat);
        ok = (TextView) myView.findViewById(R.id.ok);
        cancel = (TextView) myView.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(mContext, R.style.newdairy_dialog_cancle_style);
        dialog.setContentView(myView);
        dialog.show();
    }
}
