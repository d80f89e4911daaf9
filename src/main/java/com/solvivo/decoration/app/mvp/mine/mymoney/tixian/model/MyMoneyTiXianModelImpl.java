/*
 * Sends four independent requests and hands each parsed reply to the caller's OnResultListener.
 * Every method follows the same steps. It builds a URL from the parameter map with
 * HttpCache.handleUrl, then fetches that URL through the shared Retrofit API interface using cache
 * headers taken from the same map. It subscribes on the io scheduler and observes on the Android
 * main thread, so every listener callback runs on the UI thread. The listener is never stored, and
 * the calls need no particular order.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.tixian.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ShouXuList;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMoneyTiXianModelImpl implements IMyMoneyTiXianModel {
    @Override
    public void AvailableTransferQuantity(HashMap<String, String> map, OnResultListener lisenter) {
        // The second argument is "sf2014" here, in GetFee and in PayOutApplyWithFee, while
        // getUserBankCardList passes a different value.
        String url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request reports null, so the listener has to treat null as failure and
                // not as an empty result.
                lisenter.AvailableTransferQuantityResult(null);
            }

            @Override
            public void onNext(String str) {
                // The parser is given ZhuanToPeopleResultList for the "Content" elements and
                // MyMoneyBaseInfo for the "Result" element, and it returns them wrapped in one
                // Query.
                Query<ZhuanToPeopleResultList> qr = XmlParserManager.getQuery(str,
                        ZhuanToPeopleResultList.class, "Content", MyMoneyBaseInfo.class, "Result");
                lisenter.AvailableTransferQuantityResult(qr);
            }
        });
    }

    @Override
    public void getUserBankCardList(HashMap<String, String> map, OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                lisenter.getUserBankCardListResult(null);
            }

            @Override
            public void onNext(String str) {
                // Because the list starts as null, a parse exception is printed and the listener
                // still receives null, which is the same value the error path sends.
                ArrayList<UserBankCardList> qr = null;
                try {
                    qr = XmlParserManager.getBeanList(str, "Item", UserBankCardList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                lisenter.getUserBankCardListResult(qr);
            }
        });
    }

    @Override
    public void GetFee(HashMap<String, String> map, OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            // A failed fee request calls no listener method, so GetFeeResult fires only when a
            // reply arrives.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String str) {
                // This parse has the same shape as the transfer quantity call, but it uses
                // ShouXuList for the "Item" elements and ResultInfo for "Result".
                Query<ShouXuList> qr = XmlParserManager.getQuery(str,
                        ShouXuList.class, "Item", ResultInfo.class, "Result");
                lisenter.GetFeeResult(qr);
            }
        });
    }

    @Override
    public void PayOutApplyWithFee(HashMap<String, String> map, OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.PayOutApplyWithFeeResult(null);
            }

            @Override
            public void onNext(String str) {
                // The raw reply is logged under the "zm" tag before parsing, so it appears even
                // when parsing later fails.
                UtilsLog.i("zm", str);
                try {
                    // PayOutApplyWithFeeResult fires only when parsing returns a non-null bean. A
                    // null bean or a thrown parse exception leaves the listener uncalled, while a
                    // network error calls it with null.
                    MyMoneyBaseInfo qr = XmlParserManager.getBean(str, MyMoneyBaseInfo.class);
                    if (qr != null) {
                        lisenter.PayOutApplyWithFeeResult(qr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The callback contract has one method per request, and each is invoked on the main thread.
     * Three of the four receive null when their request fails with an error.
     */
    public interface OnResultListener {
        void AvailableTransferQuantityResult(Query<ZhuanToPeopleResultList> result);

        void getUserBankCardListResult(ArrayList<UserBankCardList> result);

        void GetFeeResult(Query<ShouXuList> result);

        void PayOutApplyWithFeeResult(MyMoneyBaseInfo result);
    }
}
