/*
 * Loads a repair or complaint detail with its two lists of entries, and sends the "sure to solved"
 * and reply requests, reporting back to a MaintenanceDetailsListener. All three methods share one
 * pattern. The caller's map is sent through the common string endpoint and also drives the cache
 * header. The request runs on the io scheduler, and results are observed on the Android main
 * thread. Only the detail load has a distinct failure callback. Confirm and reply report any
 * failure as a null bean through their success callbacks. Confirm and reply both parse into
 * ReplyToSuccessBeen. Only the detail load and the confirm get a progress callback before the
 * reply.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailBeen;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailIn;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.RepairDetailOut;
import com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean.ReplyToSuccessBeen;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Detail of a repair or a complaint with its replies, confirming it solved, and replying.
 */
public class MaintenanceDetailsModelImpl implements MaintenanceDetailsModel {
    @Override
    public void getMaintenanceDetails(HashMap<String, String> get, final MaintenanceDetailsListener listener) {
        // The map serves as the request parameters and as the input to getCacheHeader, so two
        // calls with equal maps share cache behaviour.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(get, OkHttpConfiguration.getCacheHeader(get))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Fires during subscribe, before the network reply, because of
                        // doOnRequest.
                        listener.onLoadDetailsProgres();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors use the same message as parse errors, which are caught in
                        // onNext.
                        listener.onLoadDetailsFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The element names "from" and "to" are paired in order with
                            // RepairDetailOut and RepairDetailIn, and RepairDetailBeen is the
                            // outer bean. The unused third name and class are null, which matches
                            // the Object type argument in the listener.
                            listener.onLoadDetailsSuccess(XmlParserManager.<RepairDetailBeen, RepairDetailOut, RepairDetailIn, Object>getQueryBeanTwoList(info, "from", "to", null, RepairDetailOut.class, RepairDetailIn.class, RepairDetailBeen.class, null));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse exception is reported through the same failure path as a
                            // transport error.
                            listener.onLoadDetailsFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void sureToSolved(HashMap<String, String> post, final MaintenanceDetailsListener listener) {
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(post, OkHttpConfiguration.getCacheHeader(post))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // This progress callback belongs to the confirm request only and is
                        // distinct from the detail-load one.
                        listener.onDetailConfirmProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // null in the success callback means the request failed; the listener is
                        // expected to null-check.
                        listener.onDetailConfirmSuccess(null);
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The confirm reply is parsed into the same ReplyToSuccessBeen type
                            // that toReply uses.
                            listener.onDetailConfirmSuccess(XmlParserManager.getBean(info, ReplyToSuccessBeen.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onDetailConfirmSuccess(null);
                        }
                    }
                });
    }

    @Override
    public void toReply(HashMap<String, String> post, final MaintenanceDetailsListener listener) {
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(post, OkHttpConfiguration.getCacheHeader(post))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    // The action is empty, so toReply never gives the listener a progress
                    // callback; a view waiting for one will not get it.
                    @Override
                    public void call(Long aLong) {
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with sureToSolved, failure is reported as onReplySuccess(null).
                        listener.onReplySuccess(null);
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            // The result of a parse failure below is indistinguishable from a
                            // network failure; both deliver null.
                            listener.onReplySuccess(XmlParserManager.getBean(info, ReplyToSuccessBeen.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onReplySuccess(null);
                        }
                    }
                });
    }

    /**
     * Callbacks are invoked on the main thread; the two "Success" methods for confirm and reply
     * may receive null.
     */
    public interface MaintenanceDetailsListener {
        void onLoadDetailsProgres();

        void onLoadDetailsSuccess(QueryBeanTwoList<RepairDetailBeen, RepairDetailOut, RepairDetailIn, Object> result);

        void onLoadDetailsFailure(String failmsg);

        void onDetailConfirmProgress();

        void onDetailConfirmSuccess(ReplyToSuccessBeen result);

        void onReplySuccess(ReplyToSuccessBeen result);
    }
}
