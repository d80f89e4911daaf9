/*
 * Fetches a decoration bill with one CommonStringRequest call and reports it to an
 * OnResultListener. The call runs on the io scheduler and results arrive on the Android main
 * thread. onDecorateBillStart fires when the subscription requests data. The XML reply is parsed
 * into a DecorateBillInfo, and only an issuccess of "1" counts as success.
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorateBillActivityModelImpl implements DecorateBillActivityModel {
    @Override
    public void DecorateBillDetailRequest(HashMap<String, String> param, final OnResultListener lisenter) {

        Observable<String> call= RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onDecorateBillStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Call errors get the generic message, unlike server-reported failures
                        // below.
                        lisenter.onDecorateBillFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            DecorateBillInfo bean = XmlParserManager.getBean(info, DecorateBillInfo.class);
                            // The field value comes first in the equals call, so a null bean or a
                            // null issuccess throws and lands in the catch with "请求失败".
                            if (bean.issuccess.equals("1")) {
                                lisenter.onDecorateBillSuccess(bean);
                            } else {
                                // On a server-side failure the listener gets the server's
                                // errormessage, or an empty string when StringUtils.isNullOrEmpty
                                // says it has no text.
                                lisenter.onDecorateBillFailure(StringUtils.isNullOrEmpty(bean.errormessage)?"":bean.errormessage);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onDecorateBillFailure("请求失败");
                        }
                    }
                });

    }

    /**
     * Callbacks arrive in the order start, then success or failure, even though the interface
     * declares them in a different order.
     */
    public interface OnResultListener {
        void onDecorateBillSuccess(DecorateBillInfo data);

        void onDecorateBillFailure(String failureMessage);

        void onDecorateBillStart();
    }
}
