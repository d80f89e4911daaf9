/*
 * Loads shipment tracking details for an ILogisticsInfoView. getLogisticsInfo gives request a
 * callback that reads the response XML with KDInfo and LogisticsInfo as target classes and hands
 * the result to getLogisticsInfoDetailsSuccess. request shows progress, sends the parameters on an
 * IO thread and switches back to the main thread for the callbacks. A failed request, or an
 * exception while parsing or inside the success callback, ends in onFailure.
 */
package com.solvivo.decoration.app.mvp.order.goods.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.goods.model.KDInfo;
import com.solvivo.decoration.app.mvp.order.goods.model.LogisticsInfo;
import com.solvivo.decoration.app.mvp.order.goods.view.ILogisticsInfoView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LogisticsInfoPresenter implements ILogisticsInfo {
    private ILogisticsInfoView view;

    public LogisticsInfoPresenter(ILogisticsInfoView view) {
        this.view = view;
    }

    @Override
    public void getLogisticsInfo(HashMap<String, String> params) {
        request(params, new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    view.getLogisticsInfoDetailsSuccess(XmlParserManager.getQuery(s, KDInfo.class, "KDInfo", LogisticsInfo.class, "root"));
                } catch (Exception e) {
                    view.onFailure();
                }
            }
        });
    }

    private void request(HashMap<String, String> params, Action1<String> onNext) {
        view.onProgress();
        // The cache header is built from the same parameter map that is sent, so the map must be
        // complete before this call.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onFailure();
                    }
                });
    }
}
