/*
 * Loads a complaint's progress list and sends the "confirm solved" or "open again" request,
 * reporting each outcome to a ComplaintProgressListener. Both methods build the same Rx chain. The
 * caller's map goes to the shared string endpoint, the work runs on the io scheduler, and
 * callbacks are delivered on the Android main thread. The progress callback fires when the
 * subscriber requests items, which happens during subscribe, so it always comes before any result.
 * The XML reply is turned into beans by XmlParserManager, and each request reports its failures in
 * its own way, as described on the callbacks.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressEntity;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ComplaintProgressRootEntity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Progress of a repair or a complaint, and confirming it solved or opening it again.
 */
public class ComplaintProgressModelImpl implements ComplaintProgressModel {
    @Override
    public void getComplaintProgressList(HashMap<String, String> query, final ComplaintProgressListener listener) {
        // The same map is passed both as the request parameters and to getCacheHeader, so the
        // cache header follows exactly the keys and values the caller put in.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(query, OkHttpConfiguration.getCacheHeader(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Runs once per call before the reply arrives, so a view can show its
                        // loading state here.
                        listener.onProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors end here with the same fixed message as a parse error
                        // in onNext, so the listener cannot tell the two apart.
                        listener.onFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // Passes the element name "progress" with ComplaintProgressEntity and
                            // "root" with ComplaintProgressRootEntity, and hands the resulting
                            // Query to onSuccess.
                            listener.onSuccess(XmlParserManager.<ComplaintProgressEntity, ComplaintProgressRootEntity>getQuery(info, ComplaintProgressEntity.class, "progress", ComplaintProgressRootEntity.class, "root"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that fails to parse is treated like a failed request, and
                            // only the stack trace shows the difference.
                            listener.onFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void confirmOrRestart(HashMap<String, String> postString, final ComplaintProgressListener listener) {
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(postString, OkHttpConfiguration.getCacheHeader(postString))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // This is a separate callback from onProgress, so a presenter can tell
                        // which of the two requests is starting.
                        listener.confirmOrRestartProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the list request, a failure here comes through the success
                        // callback with null, so the listener must null-check the result to detect
                        // errors.
                        listener.confirmOrRestartSuccess(null);
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // getBean maps the whole reply onto one CommonResult rather than a
                            // list.
                            listener.confirmOrRestartSuccess(XmlParserManager.getBean(info, CommonResult.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.confirmOrRestartSuccess(null);
                        }
                    }
                });
    }

    /**
     * All callbacks arrive on the main thread because of observeOn, so implementations may touch
     * views directly.
     */
    public interface ComplaintProgressListener {
        void onProgress();

        void onSuccess(Query<ComplaintProgressEntity> result);

        void onFailure(String failmsg);

        void confirmOrRestartProgress();

        void confirmOrRestartSuccess(CommonResult result);
    }
}
