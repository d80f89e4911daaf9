/*
 * Sends the order-record request with the given parameters and a cache header derived from them,
 * then parses the string reply into a Query of OrderRecord. The request runs on an IO thread, and
 * results are delivered on the Android main thread. The listener gets loadStart when the
 * subscription requests data, then either a parsed success or a failure message.
 */
package com.solvivo.decoration.app.mvp.order.orderrecord.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecord;
import com.solvivo.decoration.app.mvp.order.orderrecord.model.bean.OrderRecordEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrderRecordModelImpl implements OrderRecordModel {
    @Override
    public void getOrderRecord(HashMap<String, String> param, final RecordResultListener listener) {
        Observable<String> simpleMessageObservable = RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param));
        simpleMessageObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>(){
                    @Override
                    public void call(Long aLong) {
                        listener.loadStart();
                    }
                }).subscribe(new Observer<String>() {
            // Completion triggers no callback; success is signalled from onNext alone.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A Throwable's message can be null, so the failure callback may receive null.
                listener.getOrderRecordFailure(e.getMessage());
            }

            @Override
            public void onNext(String info) {
                try {
                    // A parse exception is only printed and neither success nor failure is
                    // reported. A caller waiting after loadStart then receives no further
                    // callback.
                    Query<OrderRecord> result = XmlParserManager.getQuery(info, OrderRecord.class,
                            "infolist", OrderRecordEntity.class, "root");
                    listener.getOrderRecordSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface RecordResultListener {
        void loadStart();

        void getOrderRecordSuccess(Query<OrderRecord> result);

        void getOrderRecordFailure(String message);

    }
}
