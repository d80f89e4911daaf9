/*
 * Runs a paged knowledge search for a keyword, twenty results per page, and passes the raw
 * response string to an IProgressListener. The map goes through the same encoded
 * CommonStringRequest path on the io scheduler, with callbacks on the main thread.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GetKnowledgeSearchResultPresenterImpl implements GetKnowledgeSearchResultPresenter {
    private IProgressListener mListener;

    public GetKnowledgeSearchResultPresenterImpl(IProgressListener listener) {
        this.mListener = listener;
    }

    @Override
    public void getKnowledgeSearchResult(String searchKey, int currentPage) {
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("messagename", "searchClass");
        // The key is put in as given; a null key becomes a null value in the HashMap.
        entityMap.put("q", searchKey);

        entityMap.put("pagesize", "20");
        // currentPage is sent as text; for example, 2 becomes "2".
        entityMap.put("pagenum", "" + currentPage);
        entityMap.put("zhishiDomain", "4");

        entityMap.put("retType", "1");
        // 设置参数编码过滤
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(entityMap), OkHttpConfiguration.getCacheHeader(entityMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The loading callback fires at subscription, before the response arrives.
                        mListener.onProgressLoading();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String response) {
                        // The listener receives the raw text; nothing is parsed here.
                        mListener.onLoadSuccess(response);
                    }
                });
    }
}
