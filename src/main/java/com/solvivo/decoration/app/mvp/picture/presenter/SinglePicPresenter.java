/*
 * Sends the picture-collection requests of one screen and hands each reply, parsed into
 * SavePicInfo, to the listener. A true judge flag marks the saved-state query: it alone shows
 * progress and answers through JudgeIsSaveSuccess. Adding and deleting share the false flag and
 * AddAndDeleteSaveSuccess, so only the map tells those two apart. A network error gives the
 * matching callback null.
 */
package com.solvivo.decoration.app.mvp.picture.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.SavePicInfo;
import com.solvivo.decoration.app.mvp.picture.view.ISinglePicListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * AboutCollection requests of the single picture screen; choice 1 asks the saved state, 3 adds, 2 deletes.
 */
public class SinglePicPresenter implements ISingPicPresenter {
    private ISinglePicListener listener;

    public SinglePicPresenter(ISinglePicListener listener) {
        this.listener = listener;
    }

    private void request(HashMap<String, String> map, final boolean judge) {
        // Unlike the diary comment presenter, this passes the map to CommonStringRequest without
        // buildDESMap.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (judge) listener.onProgress();
                    }
                }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (judge) listener.JudgeIsSaveSuccess(null);
                else listener.AddAndDeleteSaveSuccess(null);
            }

            @Override
            public void onNext(String info) {
                // If XmlParserManager.getBean throws, the stack trace is printed and neither
                // callback runs, so the screen gets no answer for that reply.
                try {
                    SavePicInfo savePicInfo = XmlParserManager.getBean(info, SavePicInfo.class);
                    if (judge) listener.JudgeIsSaveSuccess(savePicInfo);
                    else listener.AddAndDeleteSaveSuccess(savePicInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void GetJudgeIsSave(HashMap<String, String> map) {
        request(map, true);
    }

    @Override
    public void GetAddSave(HashMap<String, String> map) {
        request(map, false);
    }

    /**
     * Uses the same flag as GetAddSave; the two differ only in the map the caller builds.
     */
    @Override
    public void GetDeleteSave(HashMap<String, String> map) {
        request(map, false);
    }
}
