/*
 * Sends the order amount request, parses the XML reply and reports the result to a listener. The
 * network call runs on an RxJava io thread, and replies and errors are observed on the Android
 * main thread, so the success and failure callbacks are invoked there. onOrderMoneyStart is called
 * first, then onOrderMoneySuccess or onOrderMoneyFailure depending on the reply.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单金额明细，逻辑处理类
 */

public class OrderMoneyActivityModelImpl implements OrderMoneyActivityModel {

    /**
     * Each call builds and subscribes a fresh request and keeps no state in this object. The
     * returned Subscription is not kept, so the request cannot be cancelled through this method.
     */
    @Override
    public void OrderMoneyRequest(HashMap<String, String> params, final OnResultListener lisenter) {
        // The params map is used twice: as the request parameters and as input to
        // OkHttpConfiguration.getCacheHeader, so both see the same entries.
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params));
        observable.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnRequest(new Action1<Long>() {
                    // Runs when the subscriber requests data, which happens as subscribe runs, so
                    // the start callback comes before any reply is handled.
                    @Override
                    public void call(Long aLong) {
                        lisenter.onOrderMoneyStart();
                    }
                }).
                subscribe(new Observer<String>() {
                    // Nothing to do here, because the outcome was already reported in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    // Transport errors end here and are reported with the same fixed message as a
                    // parse failure or an unsuccessful reply. The Throwable itself is not passed
                    // on.
                    @Override
                    public void onError(Throwable e) {
                        lisenter.onOrderMoneyFailure("请求失败");

                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The arguments pair OrderAmount with the items tag and
                            // MyOrderAmountBean with the root tag. The resulting Query carries the
                            // bean and the OrderAmount list.
                            Query<OrderAmount> result = XmlParserManager.getQuery(info, OrderAmount.class, "items", MyOrderAmountBean.class, "root");
                            MyOrderAmountBean myOrderAmountBean = (MyOrderAmountBean) result.getBean();
                            // Only an issuccess of exactly "1" counts as success. Calling equals
                            // on the literal means a null issuccess takes the failure branch
                            // instead of throwing.
                            if ("1".equals(myOrderAmountBean.issuccess)) {
                                lisenter.onOrderMoneySuccess(myOrderAmountBean, result.getList());
                            } else {
                                lisenter.onOrderMoneyFailure("请求失败");
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, from the cast to MyOrderAmountBean or
                            // from a null bean lands here and becomes an ordinary failure
                            // callback. Because the success call is inside the try, an exception
                            // thrown by the listener's onOrderMoneySuccess is caught too and
                            // followed by onOrderMoneyFailure.
                            e.printStackTrace();
                            lisenter.onOrderMoneyFailure("请求失败");
                        }
                    }
                });

    }


    /**
     * Callback contract for OrderMoneyRequest. On success it receives the parsed bean and the
     * OrderAmount list, and on failure a message string.
     */
    public interface OnResultListener {
        public void onOrderMoneyStart();

        public void onOrderMoneySuccess(MyOrderAmountBean myOrderAmountBean, List<OrderAmount> list);

        public void onOrderMoneyFailure(String msg);
    }
}
