/*
 * Drives the voucher order detail screen: it loads a paid order's details and cancels an order,
 * both through one private request helper. request shows progress on the view, runs the shared
 * string request on an io thread and delivers the reply to the given handler on the main thread.
 * Every failure ends in view.onFailure, whether it comes from the network, from parsing, or is
 * thrown by the view's success method.
 */
package com.solvivo.decoration.app.mvp.order.voucher.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.voucher.model.GoodsOrderBean;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCoupon;
import com.solvivo.decoration.app.mvp.order.voucher.model.OrdorCouponInfo;
import com.solvivo.decoration.app.mvp.order.voucher.model.RedeemCodeItem;
import com.solvivo.decoration.app.mvp.order.voucher.view.IVoucherInfoView;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoucherInfoPresenter implements IVoucherInfoPresenter {
    private IVoucherInfoView view;

    public VoucherInfoPresenter(IVoucherInfoView view) {
        this.view = view;
    }

    @Override
    public void GetPaidOrderDetails(HashMap<String, String> params) {
        request(params, new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // Reads OrdorCoupon items under "OrdorCoupon", RedeemCodeItem items under
                    // "RedeemCodeItem" and the OrdorCouponInfo under "root" into one result.
                    view.GetPaidOrderSuccess(XmlParserManager.getQueryTwo(s, OrdorCoupon.class, "OrdorCoupon", RedeemCodeItem.class, "RedeemCodeItem", OrdorCouponInfo.class, "root"));
                } catch (Exception e) {
                    view.onFailure();
                }
            }
        });
    }

    @Override
    public void getOrderCancel(HashMap<String, String> params) {
        request(params, new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // The cancel reply is read into a GoodsOrderBean and passed on unchanged.
                    view.getOrderCancelSuccess(XmlParserManager.getBean(s, GoodsOrderBean.class));
                } catch (Exception e) {
                    view.onFailure();
                }
            }
        });
    }

    private void request(HashMap<String, String> params, Action1<String> onNext) {
        // Progress is shown synchronously on the caller's thread, before subscribing.
        view.onProgress();
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors take the same onFailure path as parse errors, so the view
                        // cannot tell them apart.
                        view.onFailure();
                    }
                });
    }
}
