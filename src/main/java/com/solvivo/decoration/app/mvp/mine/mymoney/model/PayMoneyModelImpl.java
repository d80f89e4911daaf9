/*
 * Runs the recharge page's network calls: the fee list, the brand type, the recharge application
 * and the bound bank cards. Each public method builds its call through request(), which turns the
 * parameter map into a URL and returns an observable that fetches on the io scheduler and delivers
 * on the Android main thread. Each method then parses the XML reply and reports through one method
 * of OnResultListener. Failures reach the listener as a null result, except for the recharge
 * application, which has its own failure callback. The two calls with an OnStart callback fire it
 * when the subscription first requests data, before any reply.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.mymoney.view.BrandTypeDetail;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 充值页的请求：手续费、品牌类型、充值申请、已绑定的银行卡
 */
public class PayMoneyModelImpl implements IPayMoneyModel {

    /**
     * urlType selects the URL variant inside HttpCache.handleUrl, and the same params map also
     * supplies the cache header. Nothing is sent until a caller subscribes to the returned
     * observable.
     */
    private Observable<String> request(HashMap<String, String> params, String urlType) {
        String url = HttpCache.handleUrl(params, urlType);
        return RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void GetFee(HashMap<String, String> params, final OnResultListener lisenter) {
        // Parses the reply as ShouXuList items under "Item" with a ResultInfo under "Result".
        // Whatever getQuery returns, including null, is passed on unchanged.
        request(params, "sf2014").subscribe(new Observer<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                lisenter.GetFeeResult(null);
            }

            public void onNext(String info) {
                lisenter.GetFeeResult(XmlParserManager.getQuery(info, ShouXuList.class, "Item", ResultInfo.class, "Result"));
            }
        });
    }

    @Override
    public void getBrandType(HashMap<String, String> params, final OnResultListener lisenter) {
        // Uses an empty URL type, unlike the other three calls here, which all use "sf2014".
        request(params, "").subscribe(new Observer<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                lisenter.getBrandTypeResult(null);
            }

            public void onNext(String info) {
                BrandTypeDetail detail = null;
                // A parse exception is logged and leaves detail null, so the listener sees the
                // same null as on a network error.
                try {
                    detail = XmlParserManager.getBean(info, BrandTypeDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lisenter.getBrandTypeResult(detail);
            }
        });
    }

    @Override
    public void PayInApplyWithFee(HashMap<String, String> params, final OnResultListener lisenter) {
        // doOnRequest runs when the subscriber first asks for data, so PayInApplyWithFeeOnStart
        // comes before any onNext or onError.
        request(params, "sf2014").doOnRequest(new Action1<Long>() {
            public void call(Long aLong) {
                lisenter.PayInApplyWithFeeOnStart();
            }
        }).subscribe(new Observer<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                lisenter.PayInApplyWithFeeFailure();
            }

            // Success is reported only for a non-null ResultReason. A null bean or a parse
            // exception both fall through to the failure call below, so each reply produces either
            // success or failure, never both.
            public void onNext(String info) {
                try {
                    ResultReason result = XmlParserManager.getBean(info, ResultReason.class);
                    if (result != null) {
                        lisenter.PayInApplyWithFeeSuccess(result);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lisenter.PayInApplyWithFeeFailure();
            }
        });
    }

    @Override
    public void QueryUserBankCard(HashMap<String, String> params, final OnResultListener lisenter) {
        request(params, "sf2014").doOnRequest(new Action1<Long>() {
            public void call(Long aLong) {
                lisenter.QueryUserBankCardOnStart();
            }
        }).subscribe(new Observer<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                lisenter.QueryUserBankCardResult(null);
            }

            public void onNext(String info) {
                lisenter.QueryUserBankCardResult(XmlParserManager.getQuery(info, PayList.class, "Item", ResultInfo.class, "Result"));
            }
        });
    }

    /**
     * Every callback runs on the main thread because request() observes there.
     */
    public interface OnResultListener {
        void QueryUserBankCardOnStart();

        void QueryUserBankCardResult(Query<PayList> result);

        void GetFeeResult(Query<ShouXuList> result);

        void getBrandTypeResult(BrandTypeDetail result);

        void PayInApplyWithFeeOnStart();

        void PayInApplyWithFeeSuccess(ResultReason result);

        void PayInApplyWithFeeFailure();
    }
}
