/*
 * Shows the outcome of a transfer to another person and then confirms it with the server. onCreate
 * binds the views, reads the outcome flag, amount, payee name, phone, message and sequence id from
 * the launching Intent, and fills one of two panels. When the flag is "true" it chains two
 * requests: first a balance query whose reply updates the available-balance line, then, only after
 * a parsed reply, a confirm request that can switch the page back to the failure panel. Both
 * requests show progress through BaseActivity hooks and deliver their replies on the main thread.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.zhuanzhang.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.UserAccountInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.ZhuanToPeopleResultList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui.DrawMoneyRecordActivity;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 转账付款结果
 */
public class ZhuanZhangToPeopleResult extends BaseActivity {
    /**
     * Outcome flag from the extra "result"; only the exact strings "true" and "false" change the
     * layout, and anything else leaves the inflated defaults.
     */
    private String result;
    private String fuyan;
    private String money;
    private String tel;
    private String name;
    private String orderNo;
    /**
     * Taken from the extra "id" and sent as SequenceID in the confirm request.
     */
    private String sid;

    /**
     * Panel made visible on failure, either when the flag is "false" or when the confirm reply is
     * not "success"; rl_photo is its success counterpart, and the two are always toggled together.
     */
    private RelativeLayout rl_photo1;
    private RelativeLayout rl_photo;
    private RelativeLayout rl_fuyan;    //付言
    private TextView tv_zhuanzhang;
    /**
     * Hidden in the failure branch and made visible only once the balance query returns a
     * non-empty Balance.
     */
    private TextView tv_keyong;    //可用余额
    private TextView tv_shoukuanren;//收款人
    private TextView tv_telphone;//手机号
    private TextView tv_fy;//付言
    private TextView tv_look;//查看转账记录
    private Button btn_fanhui;//返回我的钱
    private View view_fuyan;
    private List<ZhuanToPeopleResultList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.zhuanzhangpeople_result, 3);
        setHeaderBar("转账付款结果");
        // Order matters: views must be bound before initDatas writes to them, and fetchIntents
        // must fill the fields that initDatas reads.
        initViews();
        fetchIntents();
        initDatas();
        registerListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down of a held back key acts; auto-repeat events are ignored.
                if (event.getRepeatCount() == 0) {
                    // Closes with RESULT_OK and a slide-out animation unless activityType is 0 or
                    // the screen is hosted in a TabActivity, in which case back does nothing.
                    if (activityType != 0 && !(getParent() instanceof TabActivity)) {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
                // Back is always consumed here, so the superclass's default back handling never
                // runs.
                return true;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;

    }

    /**
     * 初始化view
     */
    private void initViews() {
        rl_photo1 = (RelativeLayout) findViewById(R.id.rl_photo1);
        rl_photo = (RelativeLayout) findViewById(R.id.rl_photo);
        rl_fuyan = (RelativeLayout) findViewById(R.id.rl_fuyan);
        tv_zhuanzhang = (TextView) findViewById(R.id.tv_zhuanzhang);
        tv_keyong = (TextView) findViewById(R.id.tv_keyong);//可用余额
        tv_shoukuanren = (TextView) findViewById(R.id.tv_shoukuanren);//收款人
        tv_telphone = (TextView) findViewById(R.id.tv_telphone);//收款人手机号
        tv_fy = (TextView) findViewById(R.id.tv_fy);//付言
        tv_look = (TextView) findViewById(R.id.tv_look);//查看转账记录
        btn_fanhui = (Button) findViewById(R.id.btn_fanhui);//返回我的钱
        view_fuyan = findViewById(R.id.view_fuyan);

    }

    /**
     * 初始化界面传值
     */
    private void fetchIntents() {
        result = getIntent().getStringExtra("result");
        money = getIntent().getStringExtra("money");
        tel = getIntent().getStringExtra("tel");
        name = getIntent().getStringExtra("name");
        fuyan = getIntent().getStringExtra("fuyan");
        sid = getIntent().getStringExtra("id");

        tv_look = (TextView) findViewById(R.id.tv_look);
        btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
    }

    /**
     * 初始化界面内容
     */
    private void initDatas() {
        // With no flag, nothing is filled in and no network request is made.
        if (StringUtils.isNullOrEmpty(result)) {
            return;
        }
        if ("true".equals(result)) {
            rl_photo1.setVisibility(View.GONE);
            rl_photo.setVisibility(View.VISIBLE);
            tv_zhuanzhang.setText("已成功转账" + money + "元");
            // Starts the balance query, which on a parsed reply goes on to send the confirm
            // request; the success panel is therefore already shown before the server has
            // confirmed the transfer.
            getUserAccount();

            tv_shoukuanren.setText(name);
            tv_telphone.setText(tel);
            if (StringUtils.isNullOrEmpty(fuyan)) {//为空隐藏
                rl_fuyan.setVisibility(View.GONE);
            } else {
                tv_fy.setText(fuyan);
            }
        } else if ("false".equals(result)) {
            rl_photo1.setVisibility(View.VISIBLE);
            rl_photo.setVisibility(View.GONE);
            tv_keyong.setVisibility(View.GONE);
            tv_shoukuanren.setText(name);
            tv_telphone.setText(tel);
            if (StringUtils.isNullOrEmpty(fuyan)) {//为空隐藏
                rl_fuyan.setVisibility(View.GONE);
                view_fuyan.setVisibility(View.GONE);
            } else {
                tv_fy.setText(fuyan);
            }
        }
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        tv_look.setOnClickListener(onClicker);
        btn_fanhui.setOnClickListener(onClicker);
    }

    /**
     * Shared click handler for the two views wired in registerListener, dispatched by view id.
     */
    View.OnClickListener onClicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_look:
                    Analytics.trackEvent("搜房-7.2.0-我的钱转账付款结果页", "点击", "查看转账记录");
                    // Opens the record list with the extra "type" set to "5"; this page is not
                    // finished, so it remains underneath.
                    startActivityForAnima(new Intent(mContext, DrawMoneyRecordActivity.class).putExtra("type", "5"));
                    break;
                case R.id.btn_fanhui:
                    Analytics.trackEvent("搜房-7.2.0-我的钱转账付款结果页", "点击", "返回我的钱");
                    // Sets RESULT_OK, the same result the back key sets, before closing.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };

    /**
     * 查询余额的接口，再走转账接口
     */
    private void getUserAccount() {
        // Request body as a JSON map: authorization id, call time from StringUtils and the
        // logged-in user's passport id from the app singleton.
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        HashMap<String, String> map = new HashMap<>();
        try {
            // The JSON is encoded with DES.encodeDES, using DES.password for both key arguments;
            // if encoding throws, the exception is only printed, the puts after it are skipped,
            // and the request is still sent with the map as it stands.
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("returntype", "2");
            map.put("messagename", "getUserAccount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = HttpCache.handleUrl(map, "");
        // Network work runs on the IO scheduler and the Observer runs on the main thread, so its
        // callbacks may touch views directly.
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the confirm request is never sent.
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String qr) {
                        Query<UserAccountInfo> result = XmlParserManager.getQuery(qr, UserAccountInfo.class, "Content", MyMoneyInfo.class, "Result");
                        // A null parse result is treated like an error and also stops the chain
                        // before the confirm request.
                        if(result!=null) {
                            // An empty Content list leaves the balance line as it is, but the
                            // confirm request below is still sent.
                            if (result.getList() == null || result.getList().size() == 0) {

                            } else {
                                ArrayList<UserAccountInfo> list = result.getList();
                                if (!StringUtils.isNullOrEmpty(list.get(0).Balance)) {
                                    String s = list.get(0).Balance;
                                    tv_keyong.setVisibility(View.VISIBLE);
                                    // Truncates, without rounding, to two decimal places when
                                    // there are three or more: "105.2389" splits into "105" and
                                    // "2389", giving "105.23"; "105.5" and "105.20" stay as they
                                    // are.
                                    if (s.contains(".") && s.split("\\.")[1].length() >= 3) {
                                        s = s.split("\\.")[0] + "." + s.split("\\.")[1].substring(0, 2);
                                    }
                                    tv_keyong.setText("可用余额: " + s + "元");
                                }
                            }
                            // Runs after every non-null balance reply, whether or not a balance
                            // was found.
                            ZhuanZhangSureTask();//发起请求
                        }else {
                            onExecuteProgressError();
                        }
                    }
                });


    }

    /**
     * 转账请求
     */
    private void ZhuanZhangSureTask() {
        // Confirm body: the same authorization, time and passport fields as the balance query,
        // plus an empty ExtOrderID and the sequence id from the Intent.
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("ExtOrderID", "");
        jMap.put("SequenceID", sid);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("messagename", "InternalTransferConfirmWithFee");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the balance query, this URL is built with the "sf2014" argument, and no
        // returntype entry is set.
        String url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onPreExecuteProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error closes the progress indicator and shows the generic
                        // network-error toast, while the page keeps showing the success panel.
                        onPostExecuteProgress();
                        toast(R.string.net_error);
                    }

                    @Override
                    public void onNext(String qr) {
                        try{
                            MyMoneyBaseInfo result = XmlParserManager.getBean(qr,MyMoneyBaseInfo.class);
                            if (result == null) {
                                toast(R.string.net_error);
                            } else {
                                // Only an exact "success" Content keeps the success panel; any
                                // other text swaps in the failure panel and replaces the amount
                                // line with the failure message.
                                if (result.Content.equals("success")) {
                                    toast("转账成功");
                                } else {
                                    toast("转账失败");
                                    tv_zhuanzhang.setText("转账失败");
                                    rl_photo1.setVisibility(View.VISIBLE);
                                    rl_photo.setVisibility(View.GONE);
                                }
                                onPostExecuteProgress();
                            }
                        }catch (Exception e){
                            // Any exception from parsing or from reading Content is caught and
                            // only printed, leaving the panels unchanged.
                            e.printStackTrace();
                        }

                    }
                });

    }
}
