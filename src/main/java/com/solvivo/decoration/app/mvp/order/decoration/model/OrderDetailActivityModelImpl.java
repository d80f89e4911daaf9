/*
 * Fetches an order's payment detail as a raw string and parses it with XmlParserManager into
 * OrderDetailEntity. It reports start, success or failure through OnResultListener, with results
 * observed on the main thread.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderDetailActivityModelImpl implements OrderDetailActivityModel {
    @Override
    public void PayDetailRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()) //网络请求，子线程
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onPayDetailStart();
            }
        }).subscribe(new Observer<String>() {    //订阅，主线程
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onPayDetailFailure("请求失败");
            }

            @Override
            public void onNext(String json) {
                // Success needs issuccess equal to "1". Any other value forwards errormessage, or
                // an empty string when that is null or empty. A null bean or flag throws inside
                // the try and becomes the generic failure, as does any parse exception.
                try {
                    OrderDetailEntity bean = XmlParserManager.getBean(json, OrderDetailEntity.class);//付款明细
                    if (bean.issuccess.equals("1")) {
                        lisenter.onPayDetailSuccess(bean);
                    } else {
                        lisenter.onPayDetailFailure(StringUtils.isNullOrEmpty(bean.errormessage) ? "" : bean.errormessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onPayDetailFailure("请求失败");
                }
            }
        });
    }


    /**
     * 请求结果接口回调
     */
    public interface OnResultListener {

        void onPayDetailStart();

        void onPayDetailSuccess(OrderDetailEntity bean);//付款明细

        void onPayDetailFailure(String message);

    }
}
