/*
 * Runs a screen that withdraws money from the user's balance to one of their bank cards. Each
 * onResume asks the presenter for the available balance. That reply chains into the bank-card
 * request, whose reply builds the card rows and closes the screen when there is no balance. Typing
 * an amount of 10 or more requests the fee, and the fee reply shows the fee and stores the total
 * to be deducted in sj. Submit checks the amount, opens the password screen the first time
 * (request 100), then sends the withdrawal. Its reply opens the result screen (request 116) and
 * finishes. Each request wraps DES-encoded JSON fields in a map with a messagename.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.bank.ui.AddBankCardActivity;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.UserAccountInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.UserBankCardList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model.ZhuanToPeopleResultList;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.presenter.MyMoneyTiXianPresenterImpl;
import com.solvivo.decoration.app.mvp.mine.mymoney.tixian.view.IMyMoneyTiXianView;
import com.solvivo.decoration.app.mvp.order.decoration.ui.NewSetPasswordActivity;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.GlideUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements IMyMoneyTiXianView, so the presenter delivers every reply through the Result* methods
 * below. Those replies fill ky_price, UserBankCardID and sj, which the submit checks read later.
 */
public class MyMoneyTiXianActicity extends BaseActivity implements View.OnClickListener, IMyMoneyTiXianView {
    private Button btn_submit;
    private EditText et_tx_price;
    /**
     * Available balance exactly as the server sent it, or "" when unknown. The submit checks parse
     * it with Double.parseDouble inside try blocks, so a parse failure only prints the exception
     * and that check passes without a toast.
     */
    private String ky_price;
    private TextView tv_ky_price;
    private Button btn_add_bankcard;
    private ImageView iv_problem;
    private LinearLayout ll_bankcard_item;
    private ScrollView sv_tx;
    /**
     * Bank card ID sent with the withdrawal; it is set to the first card when the list loads and
     * replaced when the user taps a row.
     */
    private String UserBankCardID;
    private String shouxu;
    /**
     * Trimmed amount captured at submit time; it is sent as MoneyQuantity and shown on the result
     * screen.
     */
    private String tx_price;
    private String bankName;
    private String bankCardNum;
    private GestureDetector gestureDetector;
    private TextView tv_description,tv_fw_price,tv_sj_price;
    private String cardnum;
    private UserAccountInfo info;
    private MyMoneyTiXianPresenterImpl presenter;
    private View view_fw,view_sj,view_fuwu1;
    private RelativeLayout rl_fw,rl_sj;
    private LinearLayout ll_fuwu;
    private ImageView choice_bankcard;
    private TextView tv_bank_name;
    private TextView tv_card_num;
    private ImageView iv_bank;
    private ImageView iv_right;
    /**
     * Value of the "from" extra; "shiming" makes the back key return RESULT_OK to the caller.
     */
    private String s;

    /**
     * Amount plus fee, assigned only by a reply with a nonzero fee; submit skips the
     * total-versus-balance check while it is 0.
     */
    private double sj=0.00;
    private boolean hasBankCard=false;
    private List<ZhuanToPeopleResultList> list=new ArrayList<>();
    /**
     * Set once the password screen returns OK; later submits in this activity go straight to
     * applyTxTask without asking again.
     */
    private boolean flag_tixian=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_money_ti_xian_acticity,1);
        setHeaderBar("提现","记录");
        Analytics.showPageView("搜房-6.0-我的钱提现页");
        s = getIntent().getStringExtra("from");
        initView();
        registerListener();
    }
    private void initView() {
        tv_ky_price = (TextView) findViewById(R.id.tv_ky_price);
        et_tx_price = (EditText) findViewById(R.id.et_tx_price);
        tv_description = (TextView) findViewById(R.id.tv_description);
        iv_problem = (ImageView) findViewById(R.id.iv_problem);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_add_bankcard = (Button) findViewById(R.id.btn_add_bankcard);
        ll_bankcard_item = (LinearLayout) findViewById(R.id.ll_bankcard_item);
        sv_tx = (ScrollView) findViewById(R.id.sv_tx);
        view_fw = findViewById(R.id.view_fw);
        rl_fw = (RelativeLayout) findViewById(R.id.rl_fw);
        tv_fw_price = (TextView) findViewById(R.id.tv_fw_price);
        ll_fuwu = (LinearLayout) findViewById(R.id.ll_fuwu);
        view_fuwu1 = findViewById(R.id.view_fuwu1);
        rl_sj = (RelativeLayout) findViewById(R.id.rl_sj);
        tv_sj_price = (TextView) findViewById(R.id.tv_sj_price);
        view_sj = findViewById(R.id.view_sj);
        // The presenter keeps this activity as its view and reports results through the Result*
        // callbacks.
        presenter = new MyMoneyTiXianPresenterImpl(this);
    }
    private void registerListener() {
        btn_submit.setOnClickListener(this);
        btn_add_bankcard.setOnClickListener(this);
        iv_problem.setOnClickListener(this);
        // Touches on the scroll view go to the gesture detector created on the next line, which
        // hides the keyboard on a vertical fling; it is only read when a touch arrives, so setting
        // it afterwards is enough.
        sv_tx.setOnTouchListener(mOnTouchListener);
        gestureDetector = new GestureDetector(this,new mGestureListener());

        et_tx_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // decimal may call setText, which runs this watcher again; it only rewrites text
                // that is not yet in its normal form, so the nesting stops after one round.
                decimal(s,et_tx_price);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only amounts of at least 10 ask the server for a fee, for example "10" sends
                // GetFee with MoneyQuantity "10"; "9.5" or an empty field hides the fee,
                // description and total rows instead.
                if(!StringUtils.isNullOrEmpty(et_tx_price.getText().toString())){
                    if(Double.parseDouble(et_tx_price.getText().toString())>=10) {
                        ShouXuTask();//获取手续费
                    }else{
                        view_fw.setVisibility(View.GONE);
                        rl_fw.setVisibility(View.GONE);
                        ll_fuwu.setVisibility(View.GONE);
                        view_fuwu1.setVisibility(View.GONE);
                        rl_sj.setVisibility(View.GONE);
                        view_sj.setVisibility(View.GONE);
                    }
                }else{
                    view_fw.setVisibility(View.GONE);
                    rl_fw.setVisibility(View.GONE);
                    ll_fuwu.setVisibility(View.GONE);
                    view_fuwu1.setVisibility(View.GONE);
                    rl_sj.setVisibility(View.GONE);
                    view_sj.setVisibility(View.GONE);
                }
            }
        });
        baseLayout.btn_right1.setOnClickListener(new View.OnClickListener() {//提现记录
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("搜房-7.2.0-我的钱提现页", "点击", "提现记录");
                // Opens the withdrawal record list with type "1".
                startActivityForAnima(new Intent(mContext,DrawMoneyRecordActivity.class).putExtra("type","1"));
            }
        });
        baseLayout.btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key only on its first press (repeat count 0), and always consumes it;
        // other keys fall through to the base class.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (activityType != 0 && !(getParent() instanceof TabActivity)) {
                        // A caller that opened this screen with from="shiming" gets RESULT_OK even
                        // when the user just backs out.
                        if(!StringUtils.isNullOrEmpty(s) && s.equals("shiming"))
                            setResult(RESULT_OK);
                        this.finish();
                        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                }
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
    /**
     * Normalises the amount field: at most two decimals, no leading zeros, at most 8 integer
     * digits, and an empty field becomes "0". Examples: ".5" becomes "0.5", "12.345" becomes
     * "12.34", "007" becomes "7", "123456789" becomes "12345678".
     */
    private void decimal(CharSequence s,EditText v){
        String item = s.toString();
        if(!StringUtils.isNullOrEmpty(item)){
            // A leading dot gets a "0" in front, and the cursor moves to the end because setText
            // would otherwise leave it at the start.
            if('.'==(item.charAt(0))&&item.length()>1){
                item="0"+item;
                v.setText(item);
                v.setSelection(item.length());
            }
        }
        if(!StringUtils.isNullOrEmpty(item)&&item.contains(".")&&item.length()>1){
            String[] strs = item.split("\\.");
            int length=strs[0].length();
            // item now holds only the digits after the first dot; for "5." it is empty, so strs[1]
            // is never read.
            item = item.substring(length+1);
            if(!"".equals(item)&&item.length()>2){
                String shang = strs[0];
                if(StringUtils.isNullOrEmpty(shang)){
                    shang = "0";
                }
                // Keeps the integer part and the first two decimals, so "3.999" becomes "3.99"
                // (truncated, not rounded).
                String zong = shang+'.'+strs[1].substring(0,2);
                v.setText(zong);
                v.setSelection(zong.length());
            }
        }else if(!StringUtils.isNullOrEmpty(item)&&!item.contains(".")){
            // Strips leading zeros but keeps one digit, so "000" becomes "0" and "0012" becomes
            // "12".
            if(item.length()>1&&'0'==item.charAt(0)&&item.length()<9){
                while (item.startsWith("0")&&item.length()!=1){//去掉首位的00
                    item = item.substring(1,item.length());
                }
                v.setText(item);
                v.setSelection(item.length());
            }else if(item.length()>=9){
                v.setText(item.substring(0,8));
                v.setSelection(item.substring(0, 8).length());
            }
        }else{
            // Reached for an empty field or a lone "."; the field becomes "0". Once the text is
            // "0" it matches no branch, so the watcher nesting ends there.
            item = "0";
            v.setText(item);
            v.setSelection(item.length());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 116 is the result screen returning OK, which also closes this screen. 100 is the
        // password check passing, which marks the password as verified and sends the withdrawal
        // for the selected card.
        if(resultCode==RESULT_OK){
            if(requestCode==116){
                finish();
            }else if(requestCode==100){
                flag_tixian=true;
                if(!StringUtils.isNullOrEmpty(UserBankCardID)) {
                    applyTxTask();//提现
                }else{
                    toast("请选择银行卡");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance on every return to the screen, which also reloads the card list, so
        // a card added in AddBankCardActivity appears on return.
        TiXianSearchTask();//获取可提现余额
    }

    /**
     * Inner fields become JSON, which DES.encodeDES encodes with DES.password for both key
     * arguments; the result goes under "param". The presenter is only called inside the try, so if
     * encoding throws, no reply arrives and the card list is not loaded either.
     */
    private void TiXianSearchTask() {//获取可提现余额
        HashMap<String,String> jmap = new HashMap<>();
        jmap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jmap.put("CallTime",StringUtils.getStringDateFor3Decimal());//取现时的时间
        jmap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        jmap.put("Type","PAYOUT");
        jmap.put("Source","APP");
        HashMap<String,String> map = new HashMap<>();
        try {
            map.put("messagename", "AvailableTransferQuantity");
            map.put("param", DES.encodeDES(Tools.getJsonStr(jmap),DES.password,DES.password));
            presenter.TiXianSearchTask(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the user's cards with returntype "2"; the reply goes to ResultgetUserBankCardList.
     */
    private void getUserBankCardList(){//银行卡
        HashMap<String,String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime",StringUtils.getStringDateFor3Decimal());
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param",DES.encodeDES(Tools.getJsonStr(jMap),DES.password,DES.password));
            map.put("returntype","2");
            map.put("messagename","getUserBankCardList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.getUserBankCardList(map);
    }
    /**
     * Sends the current text of the amount field, so it runs on every edit of an amount of 10 or
     * more, and each reply overwrites the fee and sj.
     */
    private void ShouXuTask() {//手续费
        HashMap<String,String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime",StringUtils.getStringDateFor3Decimal());//取现时的时间
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("Type", "PAYOUT");
        jMap.put("Source", "APP");
        jMap.put("MoneyQuantity", et_tx_price.getText().toString());
        HashMap<String,String> map = new HashMap<>();
        try {
            map.put("messagename", "GetFee");
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap),DES.password,DES.password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.ShouXuTask(map);
    }
    /**
     * Uses the amount captured at submit, the selected card and UtilsVar.CITY; unlike the other
     * requests, Type here is "1".
     */
    private void applyTxTask() {//提现
        HashMap<String,String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime",StringUtils.getStringDateFor3Decimal());//取现时的时间
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("UserBankCardID", UserBankCardID);
        jMap.put("Type", "1");
        jMap.put("MoneyQuantity", tx_price);
        jMap.put("CityName", UtilsVar.CITY);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap),DES.password,DES.password));
            map.put("returntype", "2");
            map.put("messagename", "PayOutApplyWithFee");
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.applyTxTask(map);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in this order, and a break inside a try leaves the whole switch:
            // empty amount, under 10, total over balance, amount over balance, under
            // LowestQuantity, no card. Example: balance "50.00", amount 45 and fee 6 give sj 51,
            // so the total check stops the submit.
            case R.id.btn_submit://确认提现
                tx_price = et_tx_price.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(tx_price)) {
                    toast("请输入提现金额");
                    et_tx_price.requestFocus();
                    break;
                }
                if(Double.parseDouble(tx_price)<10){
                    toast("提现金额必须大于等于10元");
                    et_tx_price.requestFocus();
                    break;
                }
                try {
                    if (sj != 0.00&&sj>Double.parseDouble(ky_price)) {
                        toast("实际扣除金额大于可提现金额，请重新输入提现金额");
                        et_tx_price.requestFocus();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Double.parseDouble(tx_price) > Double.parseDouble(ky_price)) {
                        toast("提现金额大于可提现金额，请重新输入提现金额");
                        et_tx_price.requestFocus();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (Double.valueOf(tx_price) < Double.valueOf(info.LowestQuantity)) {
                        toast("提现金额小于最低提现金额，请重新输入提现金额");
                        et_tx_price.requestFocus();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!hasBankCard){
                    toast("无可用银行卡，请先添加银行卡");
                    break;
                }
                Analytics.trackEvent("搜房-6.0-我的钱提现页", "点击", "确认提现");
                // The first submit opens the password screen with request 100; onActivityResult
                // then continues the withdrawal.
                if(!flag_tixian){
                    startActivityForResultAndAnima(new Intent(mContext,NewSetPasswordActivity.class).putExtra("type","makesure"),100);//验证密码
                }else{
                    if(!StringUtils.isNullOrEmpty(UserBankCardID)){
                        applyTxTask();//提现
                    }else{
                        toast("请选择银行卡");
                    }

                }
                break;
            case R.id.iv_problem://常见问题
                Analytics.trackEvent("搜房-6.3.0 –我的钱提现页", "点击", "常见问题");
                startActivityForAnima(new Intent(mContext,SolviVoBrowserActivity.class).putExtra("headerTitle","常见问题").putExtra("url", URLWapConfig.getMyauthentication()));
                break;
            case R.id.btn_add_bankcard:
                Analytics.trackEvent("搜房-6.0-我的钱提现页", "点击", "添加银行卡");
                startActivityForAnima(new Intent(mContext,AddBankCardActivity.class),getParent());
                break;
        }
    }
    /**
     * Returns whatever the gesture detector returns; since onFling returns false, flings are not
     * consumed by this listener.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {//触摸事件
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };
    @Override
    public void ResultTiXianSearchTask(Query<ZhuanToPeopleResultList> result) {
        if(result!=null){
            list=result.getList();
            if(list.size()!=0){
                ky_price = list.get(0).AvailableMoneyQuantity;
                if(!StringUtils.isNullOrEmpty(ky_price)){
                    tv_ky_price.setText(ky_price + "元");
                }else{
                    ky_price="";
                    tv_ky_price.setText("?元");
                }
            }else{
                ky_price = "";
                tv_ky_price.setText("?元");
            }
        }else{
            ky_price = "";
            tv_ky_price.setText("?元");
        }
        getUserBankCardList();
    }
    @Override
    public void ResultgetUserBankCardList(ArrayList<UserBankCardList> result) {
        if (result!=null) {
            if (result.size() != 0) {//判断用户是否有银行卡
                hasBankCard=true;
                ll_bankcard_item.removeAllViews();
                for (int i = 0; i < result.size(); i++) {
                    View my_bankcard_item = LayoutInflater.from(mContext).inflate(R.layout.my_bankcard_item, null);
                    iv_bank = (ImageView) my_bankcard_item.findViewById(R.id.iv_bank);
                    tv_bank_name = (TextView) my_bankcard_item.findViewById(R.id.tv_bank_name);
                    tv_card_num = (TextView) my_bankcard_item.findViewById(R.id.tv_card_num);
                    iv_right = (ImageView) my_bankcard_item.findViewById(R.id.iv_right);
                    choice_bankcard = (ImageView) my_bankcard_item.findViewById(R.id.choice_bankcard);
                    // Only the first row starts with its check mark visible, matching the card
                    // stored in UserBankCardID.
                    if (i == 0) {
                        choice_bankcard.setVisibility(View.VISIBLE);
                        UserBankCardID = result.get(i).ID;
                        bankName = result.get(i).BankName;
                        bankCardNum = result.get(i).CardNumber;
                    }

                    GlideUtils.loadImageView(mContext, result.get(i).Icon, iv_bank);
                    tv_bank_name.setText(result.get(i).BankName);
                    tv_card_num.setText(result.get(i).CardNumber.substring(0, 6) + "***" + result.get(i).CardNumber.substring(result.get(i).CardNumber.length() - 4, result.get(i).CardNumber.length()) + "   *" + result.get(i).Name.substring(1));
                    iv_right.setVisibility(View.GONE);
                    // These are captured as finals for the click handler. It clears every check
                    // mark by child index and then shows row j, which works because removeAllViews
                    // leaves only these rows, in list order.
                    final int j = i;
                    final int size=result.size();
                    final List<UserBankCardList> bankCards=result;
                    my_bankcard_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//添加了多个银行卡时选择要提现的银行卡
                            UserBankCardID = bankCards.get(j).ID;
                            bankName = bankCards.get(j).BankName;
                            bankCardNum = bankCards.get(j).CardNumber;
                            for (int k = 0; k < size; k++) {
                                ll_bankcard_item.getChildAt(k).findViewById(R.id.choice_bankcard).setVisibility(View.GONE);
                            }
                            Analytics.trackEvent("搜房-6.0-我的钱提现页", "点击", "选择已有银行卡");
                            ll_bankcard_item.getChildAt(j).findViewById(R.id.choice_bankcard).setVisibility(View.VISIBLE);
                        }
                    });
                    ll_bankcard_item.addView(my_bankcard_item);
                }
            }else{
                hasBankCard=false;
            }
        } else {
            hasBankCard=false;
        }
        // This check runs after the card list reply, so every onResume re-checks it. An empty
        // balance or exactly "0.00" shows a toast and finishes the screen 2000 ms later.
        if(StringUtils.isNullOrEmpty(ky_price)||"0.00".equals(ky_price)){
            toast("无可用余额");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2000);
        }
    }
    /**
     * Treats a fling with more than 10 pixels of vertical travel and any nonzero vertical speed as
     * a scroll, and hides the keyboard. A missing focus view throws inside the try and is only
     * printed.
     */
    class mGestureListener extends GestureDetector.SimpleOnGestureListener{
        private int verticalMinDistance = 10;
        private int minVelocity         = 0;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if(e1!=null&&e2!=null) {
                if (Math.abs(e1.getY() - e2.getY()) > verticalMinDistance && Math.abs(velocityY) > minVelocity) { // 上下滑动
                    UtilsLog.i("result", "上下滑动！");
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void ResultShouXuTask(Query<ShouXuList> result) {
        if(result!=null&&result.getList()!=null&&result.getList().size()!=0){
            ArrayList<ShouXuList> list = result.getList();
            if(!StringUtils.isNullOrEmpty(list.get(0).Fee)) {//手续费
                shouxu = list.get(0).Fee;
                if ("0".equals(shouxu) || "0.00".equals(shouxu) || "0.0".equals(shouxu)) {
                    view_fw.setVisibility(View.GONE);
                    rl_fw.setVisibility(View.GONE);
                    ll_fuwu.setVisibility(View.GONE);
                    view_fuwu1.setVisibility(View.GONE);
                    rl_sj.setVisibility(View.GONE);
                    view_sj.setVisibility(View.GONE);
                }else{
                    view_fw.setVisibility(View.VISIBLE);
                    tv_fw_price.setText(shouxu);
                    rl_fw.setVisibility(View.VISIBLE);
                    if(!StringUtils.isNullOrEmpty(list.get(0).Description)) {
                        tv_description.setText(list.get(0).Description);
                        ll_fuwu.setVisibility(View.VISIBLE);
                    }
                    view_fuwu1.setVisibility(View.VISIBLE);
                    rl_sj.setVisibility(View.VISIBLE);
                    String ti = et_tx_price.getText().toString();
                    double t=0.00;
                    if(!StringUtils.isNullOrEmpty(ti)){
                        t=Double.parseDouble(ti);
                    }
                    double s=Double.parseDouble(shouxu);
                    // Example: amount 10.5 and fee 2 give (1050+200)/100 = 12.5. That prints as
                    // "12.5" and is padded to "12.50". Passing the number through BigDecimal turns
                    // the exponent form Double.toString uses for values of 10^7 and above into
                    // plain digits.
                    sj=(t*100+s*100)/100;
                    String shiji = sj+"";
                    BigDecimal bg = new BigDecimal(shiji);
                    String f = bg.toPlainString();
                    if(f.contains(".")) {
                        String[] split = f.split("\\.");
                        if(split[1].length()==1){
                            f = f+"0";
                        }
                    }
                    tv_sj_price.setText(f);
                    view_sj.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void ResultApplyTxTask(MyMoneyBaseInfo result) {
        if(result!=null) {
            if (!"error".equals(result.Content)) {
                if(!StringUtils.isNullOrEmpty(bankCardNum)){
                    cardnum = bankCardNum.substring(bankCardNum.length() - 4, bankCardNum.length());
                }
                startActivityForResultAndAnima(new Intent(mContext, TiXianResultActivity.class).putExtra("money", tx_price).putExtra("bankname", bankName).putExtra("cardNum", cardnum),116);
                finish();
            } else {
                toast(result.Message.substring(result.Message.indexOf("：")+1));
            }
        } else {
            toast(R.string.net_error);
        }
    }
}
