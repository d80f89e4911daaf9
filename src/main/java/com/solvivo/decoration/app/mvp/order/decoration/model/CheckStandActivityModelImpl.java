/*
 * Sends cashier requests through the shared Retrofit client and reports each outcome to an
 * OnResultListener. Every method uses the same pipeline. The network call runs on the RxJava io
 * scheduler and results are delivered on the Android main thread. A start callback fires when the
 * subscription requests data, and then success or failure is reported. Replies are XML strings
 * turned into entities by XmlParserManager, and a null parse result or an error from the call
 * becomes a failure callback. Three methods go through PostStringRequest, while the pay-password
 * check first builds a URL from the map.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CreatePayDetailInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.CreatePayInfo;
import com.solvivo.decoration.app.mvp.order.decoration.entity.MakeSurePayBackInf;
import com.solvivo.decoration.app.mvp.order.decoration.entity.OrderState;
import com.solvivo.decoration.app.mvp.order.decoration.entity.PayOrderBean;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckStandActivityModelImpl implements CheckStandActivityModel {

    @Override
    public void MakeSurePayRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        // The same parameter map is used as the request and is also given to getCacheHeader to
        // derive the header.
        Observable<String> call = RetrofitManager.builder().getApiInterface().PostStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        // subscribeOn keeps the network work off the caller's thread, and observeOn runs onNext
        // and onError on the main thread, so listener callbacks there can update views.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onMakeSurePayStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    // Nothing to do on completion, because the result was already reported in
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call ends here with a fixed message instead of the
                        // exception's text.
                        lisenter.onMakeSurePayFailure("请求失败");
                    }

                    @Override
                    public void onNext(String str) {
                        try {
                            UtilsLog.i("str", "++" + str);
                            // Parses the XML reply into a Query, giving getQuery
                            // MakeSurePayBackInf with the tag "results" and PayOrderBean with the
                            // tag "root".
                            Query<MakeSurePayBackInf> ret = XmlParserManager.getQuery(str, MakeSurePayBackInf.class, "results", PayOrderBean.class, "root");

                            if (ret != null) {
                                lisenter.onMakeSurePaySuccess(ret);
                            } else {
                                // A null parse result reports an empty message, while errors and
                                // exceptions report "请求失败", so the two cases differ in the text
                                // the listener receives.
                                lisenter.onMakeSurePayFailure("");
                            }
                        } catch (Exception e) {
                            // Parser or listener exceptions are caught here so they end in the
                            // failure callback.
                            e.printStackTrace();
                            lisenter.onMakeSurePayFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void GetInformationRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        Observable<String> call = RetrofitManager.builder().getApiInterface().PostStringRequest(param, OkHttpConfiguration.getCacheHeader(param));

        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onGetInformationStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both a call error and a null parse result report an empty message for
                        // this request.
                        lisenter.onGetInformationFailure("");
                    }

                    @Override
                    public void onNext(String s) {
                        Query<CreatePayDetailInfo> queryInfo = null;     //转化

                        // Reads CreatePayDetailInfo entries under the "Item" tag and CreatePayInfo
                        // under "root".
                        queryInfo = XmlParserManager.getQuery(s, CreatePayDetailInfo.class, "Item", CreatePayInfo.class, "root");
                        if (queryInfo != null) {
                            lisenter.onGetInformationSuccess(queryInfo);
                        } else {
                            lisenter.onGetInformationFailure("");
                        }
                    }
                });

    }

    @Override
    public void CheckOrderStateRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        Observable<String> call = RetrofitManager.builder().getApiInterface().PostStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onCheckOrderStateStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onCheckOrderStateFailure("请求失败");
                    }

                    @Override
                    public void onNext(String str) {
                        try {
                            // Uses the same "Item" and "root" tags as the payment-info request,
                            // but reads OrderState entries and uses PayOrderBean for the root.
                            Query<OrderState> ret = XmlParserManager.getQuery(str, OrderState.class, "Item", PayOrderBean.class, "root");
                            if (ret != null) {
                                lisenter.onCheckOrderStateSuccess(ret);
                            } else {
                                lisenter.onCheckOrderStateFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onCheckOrderStateFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void UserPayPasswordIsSetRequest(HashMap<String, String> param, final OnResultListener lisenter) {

        // Unlike the other three requests, the map is first turned into a URL by
        // HttpCache.handleUrl with an empty second argument, and that URL is sent through
        // getDataTpyeURL.
        String url = HttpCache.handleUrl(param, "");
        Observable<String> call = RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(param));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onUserPayPasswordIsSetStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onUserPayPasswordIsSetFailure("");
                    }

                    @Override
                    public void onNext(String str) {
                        try {
                            // The reply is read as a single MyMoneyBaseInfo bean with getBean, not
                            // as a Query.
                            MyMoneyBaseInfo ret = XmlParserManager.getBean(str, MyMoneyBaseInfo.class);
                            if (ret != null) {
                                lisenter.onUserPayPasswordIsSetSuccess(ret);
                            } else {
                                lisenter.onUserPayPasswordIsSetFailure("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Every failure path of this request, including call errors, passes an
                            // empty message.
                            lisenter.onUserPayPasswordIsSetFailure("");
                        }
                    }
                });
    }


    /**
     * Twelve callbacks in Start, Success and Failure triples, one triple per request. Success and
     * Failure arrive on the main thread, while Start runs on the thread that subscribed.
     */
    public interface OnResultListener {
        void onMakeSurePayStart();

        void onMakeSurePaySuccess(Query<MakeSurePayBackInf> data);

        void onMakeSurePayFailure(String failureMessage);

        void onGetInformationStart();

        void onGetInformationSuccess(Query<CreatePayDetailInfo> data);

        void onGetInformationFailure(String failureMessage);

        void onUserPayPasswordIsSetStart();

        void onUserPayPasswordIsSetSuccess(MyMoneyBaseInfo data);

        void onUserPayPasswordIsSetFailure(String failureMessage);

        void onCheckOrderStateStart();

        void onCheckOrderStateSuccess(Query<OrderState> data);

        void onCheckOrderStateFailure(String failureMessage);

    }
}
