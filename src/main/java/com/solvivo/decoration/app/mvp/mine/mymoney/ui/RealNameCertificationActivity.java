/*
 * Collects a real name and an ID card number typed twice, checks them locally, and sends them for
 * verification. onCreate fills the edit fields from intent extras, and onResume shows the account
 * and phone of the user held by mApp. The submit button runs four checks in order: name, first ID,
 * second ID, then equality. Only when all pass and no request is in flight does
 * ShiMingRenZhengTask send an encoded request, and its XML reply decides whether
 * RealNameCertificationResultActivity opens with status 1 or 2 under request code 106. When that
 * screen returns RESULT_OK, this one finishes too.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShiMingList;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实名认证
 */
public class RealNameCertificationActivity extends BaseActivity {
    /**
     * User read in onResume; when mApp.getUser_2() returns null the account and phone views keep
     * their previous text.
     */
    private User info;
    @BindView(R.id.tv_zhanghao)
    TextView tv_zhanghao;//账号
    @BindView(R.id.tv_mobilenum)
    TextView tv_mobilenum;//手机号
    @BindView(R.id.et_name)
    EditText et_name;//真实姓名
    @BindView(R.id.et_cardnum)
    EditText et_cardnum;//身份证号码
    @BindView(R.id.et_cardnum1)
    EditText et_cardnum1;//再次输入身份证
    @BindView(R.id.btn_submit)
    Button btn_submit;//提交按钮
    /**
     * name and cardnum hold the values captured at the last submit, and those are what the request
     * and the result screen receive; truename and mycardnum are only the prefill values from the
     * intent.
     */
    private String name, cardnum, cardnum1, truename, mycardnum, mobilephone;
    /**
     * One pass/fail slot per check, in order: name, first ID number, second ID number, equality.
     * Each stage runs only when the slot before it is nonzero, so each tap shows a toast only for
     * the first failing check.
     */
    private int[] flag = new int[4];
    /**
     * Set to 1 when the reply's ResultInfo.Message contains "ERROR", which skips reading the item
     * list; reset to 0 at the start of every reply.
     */
    private int flag_s = 0;
    private List<ShiMingList> list;
    /**
     * Cleared in both onNext and onError, so submit works again after any reply or failure.
     */
    private boolean isLoading = false;//点击提交按钮是否网络正在请求提交
    /**
     * Read from the intent extra "returntype" (default 0) and passed on to the result screen only
     * on a successful check.
     */
    private int returntype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_real_name_certification,1);
        setHeaderBar("实名认证");
        // fetchIntents must run before initDatas, which copies the extras it reads into the edit
        // fields.
        fetchIntents();
        initDatas();
        Analytics.showPageView("搜房-7.0.0-实名认证页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the header views show the user currently stored in mApp
        // after returning from another screen.
        info = mApp.getUser_2();
        if (info != null) {
            tv_zhanghao.setText(info.username);
            tv_mobilenum.setText(info.mobilephone);
            mobilephone = tv_mobilenum.getText().toString();
        }
    }

    @OnClick(R.id.btn_submit)
    void submit(View v) {
        Analytics.trackEvent("搜房-7.0.0-实名认证页", "点击", "提交");
        // Captured into fields so the request and the result intents use what was submitted, even
        // if the user edits the inputs while the request runs.
        name = et_name.getText().toString();
        cardnum = et_cardnum.getText().toString();
        cardnum1 = et_cardnum1.getText().toString();
        if (StringUtils.isNullOrEmpty(name)) {
            flag[0] = 0;
            toast("请输入您的真实姓名");
        } else {
//			姓名不能包含。，？、！等非法字符
            if (!StringUtils.validataLegalString3(name) || name.contains("。") || name.contains("，") || name.contains("？") || name.contains("、") || name.contains("！")) {
                toast("请输入的姓名里包含非法字符或者不全是汉字");
                flag[0] = 0;
            } else {
//			真实姓名要求大于1个，不超过6个
                if (name.length() <= 1) {
                    flag[0] = 0;
                    toast("请输入的姓名长度不够");
                } else if (name.length() > 6) {
                    flag[0] = 0;
                    toast("请输入的姓名长度过长，不应超过6个");
                } else {
                    flag[0] = 1;
                }
            }
        }
        // flag slots only ever hold 0 or 1, so each inner == 1 test matches its != 0 test; a
        // deeper check is reached only after the one before it passed.
        if (flag[0] != 0) {
            if (flag[0] == 1) {
                if (StringUtils.isNullOrEmpty(cardnum)) {
                    flag[1] = 0;
                    toast("请输入您的身份证号");
                } else if (cardnum.length() != 18 || (!StringUtils.validateIDcard(cardnum))) {
                    flag[1] = 0;
                    toast("请输入正确的身份证号");
                } else {
                    flag[1] = 1;
                }
            }
            if (flag[1] != 0) {
                if (flag[1] == 1) {
                    if (StringUtils.isNullOrEmpty(cardnum1)) {
                        flag[2] = 0;
                        toast("请再次输入您的身份证号");
                    } else if (cardnum1.length() != 18 || (!StringUtils.validateIDcard(cardnum1))) {
                        flag[2] = 0;
                        toast("请输入正确的身份证号");
                    } else {
                        flag[2] = 1;
                    }
                }
                if (flag[2] != 0) {
                    if (flag[2] == 1) {
                        // String.equals is case-sensitive, so two entries that differ only in the
                        // case of a letter count as a mismatch.
                        if (cardnum.equals(cardnum1)) {
                            flag[3] = 1;
                        } else {
                            flag[3] = 0;
                            toast("两次输入的身份证号不一致");
                        }
                    }
                    if (flag[3] != 0) {
                        if (flag[3] == 1) {
                            // If a request is still pending, a tap that passes every check does
                            // nothing.
                            if(!isLoading){
                                //开始进入请求状态
                                ShiMingRenZhengTask();
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * 实名认证的接口请求
     */
    private void ShiMingRenZhengTask() {
        // Set before the request is built, so further taps are ignored until onNext or onError
        // clears it.
        isLoading = true;//开始进入请求状态
        // The inner parameters are turned into JSON by Tools.getJsonStr, then encoded by
        // DES.encodeDES with DES.password for both of its last two arguments, and sent as the
        // single "param" value beside the message name.
        HashMap<String, String> jMap = new HashMap<>();
        jMap.put("AccreditID", "YOUR_ACCREDIT_ID");
        jMap.put("CallTime", StringUtils.getStringDateFor3Decimal());
        // Reads the user from the SolvivoApp singleton rather than from the info field, so a
        // logged-in user is required: a null getUser_2() would make this line throw.
        jMap.put("PassportID", SolvivoApp.getSelf().getUser_2().userid);
        jMap.put("RealName", name);
        jMap.put("IdCardNumber", cardnum);
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("param", DES.encodeDES(Tools.getJsonStr(jMap), DES.password, DES.password));
            map.put("messagename", "verifyIdCardInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same map feeds both the URL from HttpCache.handleUrl and the headers from
        // OkHttpConfiguration.getCacheHeader.
        String url = HttpCache.handleUrl(map, "");
        // The request runs on the io scheduler and the reply arrives on the main thread, which the
        // toasts and activity starts in onNext need.
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading flag is cleared; no message is shown, and
                        // the user can tap submit again.
                        isLoading = false;
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.i("zm",info);
                        isLoading = false;
                        flag_s = 0;
                        if (info != null) {
                            try {
                                // The XML reply is parsed so that each "Item" element becomes a
                                // ShiMingList in getList() and the "Result" element becomes the
                                // ResultInfo returned by getBean().
                                Query<ShiMingList> result = XmlParserManager.getQuery(info, ShiMingList.class, "Item", ResultInfo.class, "Result");
                                if (result != null) {
                                    ResultInfo myInfo = (ResultInfo) result.getBean();
                                    if (myInfo != null) {
                                        if (!StringUtils.isNullOrEmpty(myInfo.Message)) {
                                            // A Message containing "ERROR" stops processing after
                                            // the toast; any other Message, or none, goes on to
                                            // the item list.
                                            if (myInfo.Message.contains("ERROR")) {
                                                toast("认证出错, 请检查您的输入信息");
                                                flag_s = 1;
                                            }
                                        }
                                        if (flag_s == 0) {
                                            if (result.getList() != null) {
                                                list = result.getList();
                                                if (list.size() == 0) {
                                                    toast("请求失败");
                                                } else {
                                                    int n = 0;
                                                    // Only the first item is read. An empty VerifyFlag
                                                    // leads to no action at all, while a value other
                                                    // than "true" or "false" shows a generic error.
                                                    if (!StringUtils.isNullOrEmpty(list.get(0).VerifyFlag)) {
                                                        String flag_sz = list.get(0).VerifyFlag;
                                                        if (flag_sz.equals("true")) {//true验证成功
                                                            // The result is set before the result screen opens,
                                                            // so this activity's caller receives RESULT_OK and
                                                            // the name once onActivityResult finishes this
                                                            // activity.
                                                            setResult(RESULT_OK,new Intent().putExtra("name",name));
                                                            startActivityForResultAndAnima(new Intent(mContext, RealNameCertificationResultActivity.class)
                                                                    .putExtra("status", 1)
                                                                    .putExtra("name", name)
                                                                    .putExtra("cardnum", cardnum)
                                                                    .putExtra("returntype", returntype),106);
                                                        } else if (flag_sz.equals("false")) {//false验证失败
                                                            // Counter is parsed as an int and sent as "n". It
                                                            // stays 0 when empty, and a non-numeric value throws
                                                            // into the catch below, so no screen opens.
                                                            if (!StringUtils.isNullOrEmpty(list.get(0).Counter)) {
                                                                n = Integer.parseInt(list.get(0).Counter);
                                                            }
                                                            // The failure path sends status 2 and n but not
                                                            // returntype, and it sets no result on this
                                                            // activity.
                                                            startActivityForResultAndAnima(new Intent(mContext, RealNameCertificationResultActivity.class)
                                                                    .putExtra("status", 2)
                                                                    .putExtra("name", name)
                                                                    .putExtra("cardnum", cardnum)
                                                                    .putExtra("n", n),106);
                                                        } else {
                                                            toast("验证出错!");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    toast("认证出错!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * 外部传入缓存值
     *
     * @echo name 真实姓名
     * @echo cardnum 身份证号
     */
    private void fetchIntents() {
        // Any of these extras may be absent: the strings are then null and returntype defaults to
        // 0.
        truename = getIntent().getStringExtra("name");
        mycardnum = getIntent().getStringExtra("cardnum");
        returntype = getIntent().getIntExtra("returntype", 0);
    }

    /**
     * 初始化數據
     */
    private void initDatas() {
        // Only non-empty extras are copied, so a caller can prefill just the name or just the ID.
        // The repeat field is never prefilled, so the user must always retype it.
        if (!StringUtils.isNullOrEmpty(truename)) {
            et_name.setText(truename);
        }
        if (!StringUtils.isNullOrEmpty(mycardnum)) {
            et_cardnum.setText(mycardnum);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 106 is the result screen opened from onNext for either status; when it reports
        // RESULT_OK this activity closes too, returning the result set earlier, if any.
        if (requestCode == 106 && resultCode == RESULT_OK) finish();
    }
}
