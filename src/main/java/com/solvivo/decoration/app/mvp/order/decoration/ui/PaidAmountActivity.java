/*
 * Shows how much has been paid on an order, lists each payment and opens a detail page for a
 * tapped payment. onCreate reads orderId and isSignCon from the intent and calls DateForNet.
 * DateForNet sends an RxJava request on the io scheduler, then parses the XML reply on the main
 * thread and fills the header and the list. handleOnClickProgress repeats the same request.
 */
package com.solvivo.decoration.app.mvp.order.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.decoration.adapter.PaidAmountAdapter;
import com.solvivo.decoration.app.mvp.order.decoration.model.MyPaidAmountBean;
import com.solvivo.decoration.app.mvp.order.decoration.model.PaidAmount;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.Analytics;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PaidAmountActivity extends BaseActivity {

    @BindView(R.id.ll_paidlayout)
    LinearLayout ll_paidlayout;
    @BindView(R.id.tv_paidmon)
    TextView tv_paidmon;
    @BindView(R.id.lv_list)
    MyListView lv_list;
    private String orderid;
    private String isSignCon;
    private PaidAmountAdapter adapter;
    /**
     * On each successful non-empty reply this field is replaced, and a new adapter is built over
     * the new list, so item positions in lv_list index into this field.
     */
    private ArrayList<PaidAmount> paidAmounts = new ArrayList<PaidAmount>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.paidamountactivity_layout, 3);
        setHeaderBar("已付金额");
        setPageId("page1050");
        Analytics.showPageView(UtilsLog.GA + "列表-已付金额列表页");

        orderid = getIntent().getStringExtra("orderId");
        isSignCon = getIntent().getStringExtra("isSignCon");
        DateForNet();
    }

    @OnItemClick(R.id.lv_list)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Analytics.trackEvent(UtilsLog.GA + "列表-已付金额列表页", "点击", "支付详情");
        startActivityForAnima(new Intent(PaidAmountActivity.this, OrderDetailActivity.class).
                putExtra("orderId", orderid).putExtra("fromType", 1).
                putExtra("isSignCon", isSignCon).putExtra("paynoteid", paidAmounts.get(position).paynoteid), getParent());
    }

    /**
     * The request goes straight through the API interface, with
     * OkHttpConfiguration.getCacheHeader(params) as its headers, and the reply is handled here
     * rather than in a presenter.
     */
    private void DateForNet() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("messagename", "Gethandler_GetMyOrderPaidAmount");
        params.put("Method", "GetMyOrderPaidAmount");
        params.put("OrderID", orderid);
        if (mApp.getUser_2() != null) {
            params.put("SolvivoID", SolvivoApp.getSelf().getUser_2().userid);
        }
        params.put("version", "v2.8.0");
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(params), OkHttpConfiguration.getCacheHeader(params))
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
                        // A transport failure, where nothing was parsed, goes straight to the
                        // error state.
                        onExecuteProgressError();
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // getQuery is given PaidAmount with the tag "item" for the list and
                            // MyPaidAmountBean with "root" for the bean; a null result counts as a
                            // failed reply.
                            Query<PaidAmount> result = XmlParserManager.getQuery(info, PaidAmount.class, "item", MyPaidAmountBean.class, "root");
                            if (result != null) {
                                onPostExecuteProgress();
                                // When the reply parses but has no bean, progress is cleared and
                                // nothing else on screen changes.
                                if (result.getBean() != null) {
                                    MyPaidAmountBean myPaidAmountBean = (MyPaidAmountBean) result.getBean();
                                    // Only an issuccess of exactly "1" counts as success; any
                                    // other value, including null, takes the else branch.
                                    if ("1".equals(myPaidAmountBean.issuccess)) {
                                        tv_paidmon.setText(StringUtils.parsemoney3(myPaidAmountBean.paid, mContext, R.style.text12));
                                        // An empty list still updates the header amount but leaves
                                        // the list as it was.
                                        if (result.getList() != null && result.getList().size() > 0) {
                                            paidAmounts = result.getList();
                                            adapter = new PaidAmountAdapter(mContext, paidAmounts);
                                            lv_list.setAdapter(adapter);
                                        }
                                    } else {
                                        // A server-side failure hides the block
                                        // and shows the server's errormessage.
                                        ll_paidlayout.setVisibility(View.GONE);
                                        toast(myPaidAmountBean.errormessage);
                                    }
                                }
                            } else {
                                onExecuteProgressError();
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from updating views ends in the error
                            // state instead of reaching the Observer's onError.
                            e.printStackTrace();
                            onExecuteProgressError();
                        }
                    }
                });
    }

    @Override
    protected void handleOnClickProgress() {
        super.handleOnClickProgress();
        DateForNet();
    }
}
