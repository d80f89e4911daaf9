/*
 * Builds request parameter maps for two worksite actions, collecting a site and loading its
 * details, and sends each through the shared RetrofitManager string endpoint. Results come back
 * through the two listeners given to the constructor. Network work is subscribed on the IO
 * scheduler and observed on the Android main thread. Loading and failure go to IProgressListener
 * for both requests; a collection result goes to ICollectionDone and a details result to
 * IProgressListener.onLoadSuccess.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.presenter;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.mvp.homepage.worksite.view.ICollectionDone;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WorksiteDetailsPresenterImpl implements WorksiteDetailsPresenter {

    /**
     * Receives the loading and failure callbacks for both requests and the details result; it is
     * used without a null check, so a null listener throws once a request starts.
     */
    private IProgressListener mIProgressListener;
    /**
     * Only the collection request reports its result here.
     */
    private ICollectionDone mICollectionDone;

    public WorksiteDetailsPresenterImpl(IProgressListener IProgressListener, ICollectionDone ICollectionDone) {
        mIProgressListener = IProgressListener;
        mICollectionDone = ICollectionDone;
    }

    @Override
    public void doCollection(String orderid, String userid, String ispraise, String gongditype, String GongDiX, String GongDiY) {

        HashMap<String, String> params = new HashMap<>();
        params.put("Method", "DoCollectRealSite");
        params.put("messagename", "Gethandler_DoCollectRealSite");
        params.put("OrderID", orderid);
        params.put("version", "v3.0.1");
        params.put("soufunid", userid);
        params.put("OperationType", ispraise);
        // Coordinates are sent only when gongditype is "1" and the parsed X is non-zero: type "1"
        // with X "0" sends no PosX or PosY, while type "1" with a non-zero X sends both. Y itself
        // is never checked, and a null gongditype makes equals throw.
        if (gongditype.equals("1") && 0 != StringUtils.parseDouble(GongDiX)) {
            params.put("PosX", GongDiX);
            params.put("PosY", GongDiY);
        }
        doCollectionFromNet(params);
    }

    private void doCollectionFromNet(HashMap<String, String> map) {
        // The request body goes through buildDESMap, but the cache header is built from the map as
        // given, unlike the details request, which passes the converted map to both.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // doOnRequest fires when the subscriber requests data, so the loading
                        // state starts before any result or error arrives.
                        mIProgressListener.onProgressLoading();
                    }
                })
                .subscribe(new Observer<String>() {
                    // Nothing happens on completion, so a response that emits no item produces no
                    // result callback.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error ends in onLoadFailure, and the throwable is dropped.
                        mIProgressListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        // The raw response string is passed unparsed.
                        mICollectionDone.onLoadingFinished(info);
                    }
                });
    }

    @Override
    public void getWorksiteDetails(String gongditype, String GongDiX, String GongDiY, String OrderID) {
        SolvivoApp mApp = SolvivoApp.getSelf();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Method", "FollowupDetailIndexNew");
        // With no logged-in user an empty LoginSolvivoID is still sent, so the key is always
        // present.
        if (mApp.getUser_2() != null) {
            map.put("LoginSolvivoID", mApp.getUser_2().userid);
        } else {
            map.put("LoginSolvivoID", "");
        }
        // Same coordinate rule as doCollection, but the values go under the GongDiPosx and
        // GongDiPosy keys.
        if (gongditype.equals("1") && 0 != StringUtils.parseDouble(GongDiX)) {
            map.put("GongDiPosx", GongDiX);
            map.put("GongDiPosy", GongDiY);
        }
        map.put("gongditype", gongditype);
        map.put("messagename", "Gethandler_FollowupDetailIndexNew");
        map.put("orderid", OrderID);
        map.put("version", "v2.2.0");
        // Here the map is passed through buildDESMap before the call, so getWorksiteDetailsFromNet
        // gets the converted map for both the body and the cache header.
        getWorksiteDetailsFromNet(RetrofitManager.buildDESMap(map));
    }

    private void getWorksiteDetailsFromNet(HashMap<String, String> map) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mIProgressListener.onProgressLoading();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mIProgressListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        // A details result reuses the progress listener rather than
                        // ICollectionDone.
                        mIProgressListener.onLoadSuccess(info);
                    }
                });
    }
}
