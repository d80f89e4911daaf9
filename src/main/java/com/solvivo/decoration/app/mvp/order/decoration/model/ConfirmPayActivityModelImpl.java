/*
 * Sends confirm-payment requests through the shared Retrofit client's CommonStringRequest, with
 * the network work on the io scheduler. It reports results to an OnResultListener on the Android
 * main thread. Only the detail and pay-now requests fire a start callback; the payment-method and
 * voucher requests have none. Replies are parsed with XmlParserManager, except the payment-method
 * list, which JsonUtils reads as JSON. Any error from the call, or any exception thrown while
 * handling a reply, becomes a failure callback with the message "请求失败".
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConfirmPayActivityModelImpl implements ConfirmPayActivityModel {
    @Override
    public void GetConfirmPayDetailRequest(HashMap<String, String> param, final ConfirmPayActivityModelImpl.OnResultListener lisenter) {

        Observable<String> call= RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onGetConfirmPayDetailStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onGetConfirmPayDetailFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {

                        try {
                            // needUpdateApp receives the raw reply before parsing, so it sees the
                            // reply even when the parse or the issuccess check then fails.
                            NewHttpApi.needUpdateApp(info);
                            ConfirmpayDetailEntity ret = XmlParserManager.getBean(info, ConfirmpayDetailEntity.class);

                            // Only an issuccess of "1" counts as success. Writing "1".equals keeps
                            // a null issuccess on the failure path. A null bean throws inside the
                            // try and also ends in failure.
                            if ("1".equals(ret.issuccess)) {
                                lisenter.onGetConfirmPayDetailSuccess(ret);
                            } else {
                                lisenter.onGetConfirmPayDetailFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onGetConfirmPayDetailFailure("请求失败");
                        }

                    }
                });

    }

    @Override
    public void GetPayMethedRequest(HashMap<String, String> param, final ConfirmPayActivityModelImpl.OnResultListener lisenter) {


        // There is no doOnRequest here, and the listener has no start callback for this request.
        Observable<String> call= RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onGetPayMethedFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {

                        try {
                            // The reply is JSON. JsonUtils.getObjects reads the list under the key
                            // "PaymentMethodLists" as PaymentMethodListEntity objects, and a null
                            // list counts as failure.
                            List<PaymentMethodListEntity> ret = JsonUtils.getObjects(info, "PaymentMethodLists", PaymentMethodListEntity.class);

                            if (ret != null) {
                                lisenter.onGetPayMethedSuccess(ret);
                            } else {
                                lisenter.onGetPayMethedFailure("请求失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onGetPayMethedFailure("请求失败");
                        }
                    }
                });

    }

    @Override
    public void VoucherYanzhengRequest(final HashMap<String, String> map, final ConfirmPayActivityModelImpl.OnResultListener lisenter) {

        Observable<String> call= RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onVoucherYanzhengFailure("请求失败");
                    }

                    @Override
                    public void onNext(String str) {
                        try {

                            // The original request map and the raw reply go to
                            // NewHttpApi.SendErrorToServicer with the label "确认支付" before the
                            // reply is parsed.
                            NewHttpApi.SendErrorToServicer(map, str, "确认支付", true);
                            YanzhengVoucherEntity bean = XmlParserManager.getBean(str, YanzhengVoucherEntity.class);
                            // The bean goes to the success callback without a null or issuccess
                            // check, so the listener must judge the voucher result itself.
                            lisenter.onVoucherYanzhengSuccess(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onVoucherYanzhengFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void SendRightNowPayRequest(HashMap<String, String> param, final ConfirmPayActivityModelImpl.OnResultListener lisenter) {

        Observable<String> call= RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onSendRightNowPayStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onSendRightNowPayFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            RealPayMoneyEntity bean = XmlParserManager.getBean(info, RealPayMoneyEntity.class);
                            // As with the voucher check, any parsed bean counts as success, and
                            // only an exception leads to failure.
                            lisenter.onSendRightNowPaySuccess(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onSendRightNowPayFailure("请求失败");
                        }
                    }
                });

    }


    /**
     * Ten callbacks in all. Start callbacks exist only for the detail and pay-now requests,
     * matching the doOnRequest hooks above, and Success and Failure run on the main thread.
     */
    public interface OnResultListener {
        void onGetConfirmPayDetailStart();

        void onGetConfirmPayDetailSuccess(ConfirmpayDetailEntity data);

        void onGetConfirmPayDetailFailure(String failureMessage);

        void onGetPayMethedSuccess(List<PaymentMethodListEntity> data);

        void onGetPayMethedFailure(String failureMessage);

        void onVoucherYanzhengSuccess(YanzhengVoucherEntity data);

        void onVoucherYanzhengFailure(String failureMessage);

        void onSendRightNowPayStart();

        void onSendRightNowPaySuccess(RealPayMoneyEntity data);

        void onSendRightNowPayFailure(String failureMessage);
    }
}
