/*
 * Sends one string request for the picture set screen on an io thread and returns the raw reply
 * string to ResponseListener on the main thread, leaving parsing to the listener.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeautyMapSuitModelImpl implements IBeautyMapSuitModel {

    @Override
    public void getNetInfo(HashMap<String, String> params, final ResponseListener listener) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onFail carries no cause; the Throwable is dropped.
                        listener.onFail();
                    }

                    @Override
                    public void onNext(String str) {
                        // The reply is passed on unparsed, so any parsing error surfaces in the
                        // listener, not here.
                        listener.onSuccess(str);
                    }
                });
    }
}
