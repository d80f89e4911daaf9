/*
 * Shows a two-question rating dialog and submits the answers to the server. onCreate inflates the
 * given layout and initView wires six buttons to onClick. onClick keeps each question's pair of
 * buttons mutually exclusive and records the answer in issolved or istodecorate. Submit passes
 * through a chain of checks before a request is sent: both questions answered, a user returned by
 * getUser_2, a stored mobile-verified flag, then network availability. The request goes out on an
 * IO thread, and its reply is handled on the main thread, where it either dismisses the dialog or
 * shows a message.
 */
package com.solvivo.decoration.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.PhoneCommentDialogInfo;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhoneCommentDialog extends Dialog implements
        android.view.View.OnClickListener {

    private Button butt_Yes;
    private Button butt_No;
    /**
     * Static, so the value is shared by every instance of the dialog and is kept after one
     * instance is dismissed; holds "1", "0" or "none".
     */
    public static String issolved;
    private Button butt_Worry;
    private Button butt_Feel;
    public String istodecorate;
    public Boolean is = false;
    /**
     * Submit button; its handler only validates the selections and then starts the verification
     * chain.
     */
    private Button butt_Submit; // 提交
    private Boolean isYes = false;
    private Boolean isNo = false;
    private Boolean isWorried = false;
    private Boolean isFell = false;
    public static int NUM = 250 * 1000;
    /**
     * 1 when one of the Yes/No pair is selected, 0 otherwise; with isSelect2 it drives the
     * validation on submit.
     */
    private int isSelect1 = 0;
    private int isSelect2 = 0; // isSelect1 和 isSelect2用来判断上面两个按钮是否都有选中
    private Context context;
    private String objid;
    private int layoutRes;
    private Button butt_wrong;
    private SolvivoApp mApp;

    public PhoneCommentDialog(Context context, int theme, int resLayou) {
        super(context, theme);
        // The cast requires the caller to pass an Activity; initView later reads that Activity's
        // intent.
        this.context = (Activity) context;
        this.layoutRes = resLayou;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        initView();
    }

    public void initView() {
        // Taken from the host Activity's intent extra "soufunid"; if the extra is absent it is
        // null and is sent as null in the request map.
        objid = (((Activity) context).getIntent()).getStringExtra("soufunid");
        mApp = SolvivoApp.getSelf();
        butt_Yes = (Button) findViewById(R.id.butt_Yes);
        butt_No = (Button) findViewById(R.id.butt_No);
        butt_Worry = (Button) findViewById(R.id.butt_Worry);
        butt_Feel = (Button) findViewById(R.id.butt_Feel);

        butt_Submit = (Button) findViewById(R.id.butt_Submit);
        butt_wrong = (Button) findViewById(R.id.butt_wrong);

        // Starting, unselected backgrounds; onClick switches between these and the orange selected
        // ones.
        butt_Yes.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
        butt_No.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
        butt_Worry.setBackgroundResource(R.drawable.white_tankuang_pressed_01);
        butt_Feel.setBackgroundResource(R.drawable.white_tankuang_pressed_01);

        butt_Yes.setOnClickListener(this);
        butt_No.setOnClickListener(this);
        butt_Worry.setOnClickListener(this);
        butt_Feel.setOnClickListener(this);
        butt_Submit.setOnClickListener(this);
        butt_wrong.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.butt_wrong:
            dismiss();
            break;
        case R.id.butt_Yes:
            // Each pair allows at most one selected button, so only three states occur: none, this
            // one, or the other. Pressing a button selects it, moves the selection from its
            // partner, or clears it if it was already selected.
            if (!isYes && !isNo) {
                butt_Yes.setBackgroundResource(R.drawable.oranger_tankuang_normal_big_02);
                butt_Yes.setTextColor(0xffff5500);
                isYes = true;
                isSelect1 = 1;
                issolved = "1";
            } else if (!isYes && isNo) {
                butt_Yes.setBackgroundResource(R.drawable.oranger_tankuang_normal_big_02);
                butt_Yes.setTextColor(0xffff5500);
                isYes = true;
                butt_No.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
                butt_No.setTextColor(0xff666666);
                isNo = false;
                isSelect1 = 1;
                issolved = "1";

            } else if (isYes && !isNo) {
                // Pressing Yes again clears the answer, so isSelect1 drops back to 0 and submit
                // will report a missing answer.
                butt_Yes.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
                butt_Yes.setTextColor(0xff666666);
                isYes = false;
                isSelect1 = 0;
                issolved = "none";
            }
            break;
        case R.id.butt_No:
            if (!isYes && !isNo) {
                butt_No.setBackgroundResource(R.drawable.oranger_tankuang_normal_01);
                butt_No.setTextColor(0xffff5500);
                isNo = true;
                isSelect1 = 1;
                issolved = "0";
            } else if (!isYes && isNo) {
                butt_No.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
                butt_No.setTextColor(0xff666666);
                isNo = false;
                isSelect1 = 0;
                issolved = "none";
            } else if (isYes && !isNo) {

                butt_Yes.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
                butt_Yes.setTextColor(0xff666666);
                isYes = false;
                butt_No.setBackgroundResource(R.drawable.oranger_tankuang_normal_big_02);
                butt_No.setTextColor(0xffff5500);
                isNo = true;
                isSelect1 = 1;
                issolved = "0";
            }
            break;
        case R.id.butt_Worry:
            // Same three-state toggle as the first pair, writing istodecorate ("1" for Worry, "0"
            // for Feel, "none" when cleared).
            if (!isWorried && !isFell) {
                butt_Worry.setBackgroundResource(R.drawable.oranger_tankuang_normal_01);
                butt_Worry.setTextColor(0xffff5500);
                isWorried = true;
                isSelect2 = 1;
                istodecorate = "1";
            } else if (!isWorried && isFell) {
                butt_Worry.setBackgroundResource(R.drawable.oranger_tankuang_normal_01);
                butt_Worry.setTextColor(0xffff5500);
                isWorried = true;
                butt_Feel.setBackgroundResource(R.drawable.white_tankuang_pressed_01);
                butt_Feel.setTextColor(0xff666666);
                isFell = false;
                isSelect2 = 1;
                istodecorate = "1";

            } else if (isWorried && !isFell) {
                butt_Worry.setBackgroundResource(R.drawable.white_tankuang_pressed_01);
                butt_Worry.setTextColor(0xff666666);
                isWorried = false;
                isSelect2 = 0;
                istodecorate = "none";
            }
            break;
        case R.id.butt_Feel:
            if (!isWorried && !isFell) {
                butt_Feel.setBackgroundResource(R.drawable.oranger_tankuang_normal_01);
                butt_Feel.setTextColor(0xffff5500);
                isFell = true;
                isSelect2 = 1;
                istodecorate = "0";
            } else if (!isWorried && isFell) {
                butt_Feel.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
                butt_Feel.setTextColor(0xff666666);
                isFell = false;
                isSelect2 = 0;
                istodecorate = "none";
            } else if (isWorried && !isFell) {
                butt_Worry.setBackgroundResource(R.drawable.white_tankuang_pressed_02);
                butt_Worry.setTextColor(0xff666666);
                isWorried = false;
                butt_Feel.setBackgroundResource(R.drawable.oranger_tankuang_normal_big_02);
                butt_Feel.setTextColor(0xffff5500);
                isFell = true;
                isSelect2 = 1;
                istodecorate = "0";
            }
            break;
        case R.id.butt_Submit:
            Analytics.trackEvent(UtilsLog.GA + "评价-弹窗页", "点击", "提交");
            // isSelect1 and isSelect2 are each 0 or 1. Exactly one set shows a missing-answer
            // toast, both 0 shows a nothing-rated toast, and both 1 continues. If getUser_2
            // returns null, no message appears at all.
            if ((isSelect1 == 1 && isSelect2 == 0)
                    || (isSelect1 == 0 && isSelect2 == 1)) {
                Toast.makeText(context, "还有一项没有评价哦", 2000).show();
            } else if (isSelect1 == 0 && isSelect2 == 0) {
                Toast.makeText(context, "还没有评价的内容", 2000).show();
            } else if (isSelect1 == 1 && isSelect2 == 1) {
                if (mApp.getUser_2() != null) {
                    isPhoneVerify();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Reads the User stored under the key "accountinfo". The request is sent only when its
     * ismobilevalid equals "1"; in any other case the method returns without feedback.
     */
    public void isPhoneVerify() {
        ShareUtils shareUtils = new ShareUtils(context);
        User user = shareUtils.getEntryForShare("accountinfo", User.class);
        if (!(StringUtils.isNullOrEmpty(user.ismobilevalid)) &&  user.ismobilevalid.equals("1")) {
            isNetAndSubmit();
        }
    }

    /**
     * With no network the user sees the net_error message and nothing is sent.
     */
    public void isNetAndSubmit() {
        if (Utils.isNetworkAvailable(context)) {
            doSubmitTask();
        } else {
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.net_error), 1000).show();
        }
    }

    /**
     * Counts error replies since the last reply that parsed; doError shows a message only once
     * this reaches 2.
     */
    private int requestNetNum = 0;

    private void doSubmitTask() {
        // Submit runs only with both answers chosen, so issolved and istodecorate are "1" or "0"
        // here. For example, Yes plus Feel sends issolved "1" and istodecorate "0".
        HashMap<String, String> map = new HashMap<String, String>();
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        if (mApp.getUser_2() != null) {
            map.put("soufunname", mApp.getUser_2().username);
        }
        map.put("objid", objid);
        map.put("cityname", UtilsVar.CITY);
        map.put("issolved", issolved);
        map.put("istodecorate", istodecorate);
        map.put("messagename", "telcomment");
        // The map goes through buildDESMap once, in doSubmitFromNet.
        doSubmitFromNet(map);
    }

    /**
     * The call is subscribed on Schedulers.io and observed on the Android main thread, so onNext
     * can touch views and show toasts. The same map feeds both the encoded body and the cache
     * header.
     */
    private void doSubmitFromNet(HashMap<String, String> map) {
        RetrofitManager
                .builder()
                .getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map),OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request shows nothing and does not change requestNetNum.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String submit) {
                        butt_Submit.setEnabled(true);
                        if (!StringUtils.isNullOrEmpty(submit)) {
                            // A reply that contains the text of the net_moreerror or net_errormsg
                            // resource counts as an error. Only other non-empty replies are parsed
                            // as JSON.
                            if (submit.contains(context.getResources().getString(
                                    R.string.net_moreerror))) {
                                doError();
                            } else if (submit.contains(context.getResources()
                                    .getString(R.string.net_errormsg))) {
                                doError();
                            } else {
                                Gson gson = new Gson();
                                PhoneCommentDialogInfo submitInfo = gson
                                        .fromJson(submit,
                                                PhoneCommentDialogInfo.class);

                                // A Result of "1" means success: a toast, then the dialog closes.
                                // Otherwise the server's ErrorMsg is shown, or a generic retry
                                // message when that is empty.
                                if ("1".equals(submitInfo.Result)) {
                                    Toast.makeText(context, "提交成功", 1000)
                                            .show();
                                    dismiss();
                                } else {
                                    if (!StringUtils
                                            .isNullOrEmpty(submitInfo.ErrorMsg)) {
                                        Toast.makeText(context,
                                                submitInfo.ErrorMsg, 1000)
                                                .show();
                                    } else {
                                        Toast.makeText(context, "提交失败，再试一次呗~",
                                                1000).show();
                                    }
                                }
                                // Any reply that reached JSON parsing resets the error count,
                                // whatever its Result.
                                requestNetNum = 0;
                            }
                        } else {
                            doError();
                        }
                    }
                });
    }

    /**
     * Pre-increment: the first error raises the count to 1 with no message; the second (2) and
     * every later one show net_error until a parsed reply resets it.
     */
    private void doError() {
        if (++requestNetNum >= 2) {
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            R.string.net_error), 1000)
                    .show();
        }
    }
}
