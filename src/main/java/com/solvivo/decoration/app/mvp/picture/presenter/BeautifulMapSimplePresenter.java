/*
 * Loads the picture filter options and pages of single pictures, both through request, which
 * builds the shared string request scheduled on io and observed on the main thread. Nothing is
 * sent until a public method subscribes, so every call makes a fresh request. Only the picture
 * list reports progress. Both report network errors and parse exceptions through onFailure, and on
 * success each calls its own success method with the parsed result.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseColor;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseJubu;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseRoomType;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CaseStyle;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.CommonResult;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SimplePictureEntity;
import com.solvivo.decoration.app.mvp.picture.view.IBeautifulMapSimpleListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Single pictures (renovationpic: "hit" items, "root" count) and their filter options
 * (PicSearchType: CaseColor, CaseJubu, CaseRoomType, CaseStyle lists).
 */
public class BeautifulMapSimplePresenter implements IBeautifulMapSimplePresenter {
    private IBeautifulMapSimpleListener listener;

    public BeautifulMapSimplePresenter(IBeautifulMapSimpleListener listener) {
        this.listener = listener;
    }

    /**
     * Callers attach their own doOnRequest or Observer; the call runs when they subscribe.
     */
    private Observable<String> request(HashMap<String, String> map) {
        return RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void GetSimpleFilterTast(HashMap<String, String> map) {
        // The filter request shows no progress, unlike GetSimplePictureTast.
        request(map).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network errors and parse errors reach the view the same way.
                listener.onFailure();
            }

            @Override
            public void onNext(String info) {
                try {
                    // Reads the four option lists under their own names and a CommonResult under
                    // "root" into one result. An exception here, including one thrown by the
                    // listener, ends in onFailure.
                    listener.GetSimpleFilterSuccess(XmlParserManager.getQueryFour(info, CaseColor.class, "CaseColor",
                            CaseJubu.class, "CaseJubu", CaseRoomType.class, "CaseRoomType", CaseStyle.class, "CaseStyle",
                            CommonResult.class, "root"));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure();
                }
            }
        });
    }

    @Override
    public void GetSimplePictureTast(HashMap<String, String> map) {
        request(map).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Runs when the Observer requests data during subscribe, before the reply comes.
                listener.onProgress();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure();
            }

            @Override
            public void onNext(String info) {
                try {
                    // An exception thrown inside GetSimplePictureSuccess is caught too, so
                    // onFailure may follow a result that was already delivered.
                    listener.GetSimplePictureSuccess(XmlParserManager.getQuery(info, SimplePictureEntity.class, "hit",
                            CommonResult.class, "root"));
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure();
                }
            }
        });
    }
}
