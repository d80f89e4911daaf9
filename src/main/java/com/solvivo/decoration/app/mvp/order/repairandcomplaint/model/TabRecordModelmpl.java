/*
 * Fetches the repair record list through the shared Retrofit API with RxJava, running the request
 * on the io scheduler and delivering results on the Android main thread. onRecordProgress fires
 * when the subscriber first requests data, before the reply. Then either onRecordSuccess gets the
 * parsed Query or onRecordFailure gets the error message.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairRecord;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TabRecordModelmpl implements TabRecordModel {

    @Override
    public void getRecordList(HashMap<String, String> hashMap, final RecordResultListener lisener) {
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(hashMap, OkHttpConfiguration.getCacheHeader(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisener.onRecordProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, so the listener may receive a null message.
                        lisener.onRecordFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The case-insensitive parse reads RepairRecord items with
                            // CommonResult as the root class. If it throws, the exception is
                            // printed and neither success nor failure is reported.
                            Query<RepairRecord> recordQuery = XmlParserManager.getQueryIgnorCase(info, RepairRecord.class, "repair", CommonResult.class, "root");
                            lisener.onRecordSuccess(recordQuery);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Callbacks of getRecordList, arriving as progress first, then success or failure.
     */
    public interface RecordResultListener {
        void onRecordSuccess(Query<RepairRecord> recordQuery);

        void onRecordProgress();

        void onRecordFailure(String message);
    }
}
