/*
 * Supplies data and navigation for the decoration order screen. It loads order detail and
 * settlement payment data through Retrofit observables that run on the IO scheduler and are
 * observed on the Android main thread. It builds the menu grid from fixed label and icon arrays,
 * and it opens the in-app browser. Transport errors, null bodies and unsuccessful results all
 * reach the matching failure callback with the same fixed message, "请求失败".
 */
package com.solvivo.decoration.app.mvp.order.decoration.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.mvp.order.decoration.entity.SettlementPayment;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorateOrderActivityModelImpl implements DecorateOrderActivityModel {

    /**
     * Icon for each entry of tv_dianshang, matched by index. Both arrays hold eight entries and
     * must keep the same length, because GridListRequest reads this array with the label loop's
     * index.
     */
    private int[] images_dianshang = {R.drawable.order_diary_icon, R.drawable.order_pic_icon, R.drawable.order_service_icon,
            R.drawable.order_list_icon, R.drawable.order_time_icon, R.drawable.order_agreement_icon, R.drawable.order_repair_icon, R.drawable.order_complain_icon};

    private String[] tv_dianshang = {"装修日记", "设计图", "服务团队", "材料清单", "节点日历", "电子合同", "售后维修", "投诉建议"};

    /**
     * Labels for the four-entry grid, paired by index with images_lianmeng. That array must keep
     * the same length for the same reason.
     */
    private String[] tv_lianmeng = {"装修日记", "服务团队", "售后维修", "投诉建议"};
    private int[] images_lianmeng = {R.drawable.order_time_icon, R.drawable.order_agreement_icon, R.drawable.order_repair_icon, R.drawable.order_complain_icon};


    /**
     * The API call already yields an OrderInfo, so nothing is parsed here. The listener gets
     * onOrderDetailStart when the subscriber first requests data, then success or failure. No
     * finish callback is sent, because onCompleted is empty.
     */
    @Override
    public void OrderDetailRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().getOrderDetailsRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()) //网络请求，子线程
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onOrderDetailStart();
            }
        }).subscribe(new Observer<OrderInfo>() {    //订阅，主线程
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                lisenter.onOrderDetailFailure("请求失败");
            }

            @Override
            public void onNext(OrderInfo bean) {
                if (bean != null) {
                    // The literal comes first, so a null flag counts as failure instead of
                    // throwing. Any other value, for example "0", also ends in failure.
                    if ("1".equals(bean.getIsSuccess())) {
                        lisenter.onOrderDetailSuccess(bean);
                    } else {
                        lisenter.onOrderDetailFailure("请求失败");
                        return;
                    }
                } else {
                    lisenter.onOrderDetailFailure("请求失败");
                    return;
                }
            }
        });
    }

    /**
     * Builds new entries on every call, so the caller owns the returned list. partnerid 0 selects
     * the four-entry set, and any other value, negatives included, selects the eight-entry set.
     * For example, partnerid 7 yields eight items, the first being 装修日记 with order_diary_icon.
     */
    @Override
    public List<Item> GridListRequest(int partnerid) {
        List<Item> list = new ArrayList<Item>();

        list.clear();

        if (partnerid == 0) {
            for (int i = 0; i < tv_lianmeng.length; i++) {
                Item item = new Item();
                item.setName(tv_lianmeng[i]);
                item.setSrcId(images_lianmeng[i]);
                list.add(item);
            }
        } else {
            for (int i = 0; i < tv_dianshang.length; i++) {
                Item item = new Item();
                item.setName(tv_dianshang[i]);
                item.setSrcId(images_dianshang[i]);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Reads the settlement payment as a raw string and maps it with Gson to SettlementPayment. On
     * success the order is start, success, then finish. After onError, Rx does not call
     * onCompleted, so finish is never reported for a failed request.
     */
    @Override
    public void SettlementPaymentRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()) //网络请求，子线程
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onSettlementPaymentStart();
            }
        }).subscribe(new Observer<String>() {    //订阅，主线程
            @Override
            public void onCompleted() {
                lisenter.onSettlementPaymentFinish();
            }

            @Override
            public void onError(Throwable e) {
                lisenter.onSettlementPaymentFailure("请求失败");
            }

            @Override
            public void onNext(String json) {
                if (json != null) {
                    // Each non-null body goes to the update check before parsing, whatever the
                    // parse result.
                    NewHttpApi.needUpdateApp(json);
                    Gson gson = new Gson();
                    final SettlementPayment bean = gson.fromJson(json, SettlementPayment.class);
                    if (bean != null) {
                        lisenter.onSettlementPaymentSuccess(bean);
                    } else {
                        lisenter.onSettlementPaymentFailure("请求失败");
                    }

                } else {
                    lisenter.onSettlementPaymentFailure("请求失败");
                }

            }
        });
    }

    /**
     * Records the title in HomeHistoryTracker, then starts SolviVoBrowserActivity. from and url
     * are always set, even when null. headerTitle and GAHeaderText are set only when not null or
     * empty, so the browser finds those keys absent rather than blank.
     */
    @Override
    public void jumpWebActiviyRequest(Context context, String from, String url, String headerTitle, String GAHeaderText) {
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(context, SolviVoBrowserActivity.class);

        intent.putExtra("from", from);
        intent.putExtra("url", url);
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        context.startActivity(intent);

    }

    /**
     * 请求结果接口回调
     */
    public interface OnResultListener {
        /**
         * Start callbacks fire from doOnRequest before any response. Success, failure and finish
         * callbacks arrive on the main thread.
         */
        void onOrderDetailStart();

        void onOrderDetailSuccess(OrderInfo order);

        void onOrderDetailNo(OrderInfo order);

        void onOrderDetailFailure(String message);

        void onSettlementPaymentStart();

        void onSettlementPaymentSuccess(SettlementPayment payment);

        void onSettlementPaymentFailure(String message);

        void onSettlementPaymentFinish();
    }
}
