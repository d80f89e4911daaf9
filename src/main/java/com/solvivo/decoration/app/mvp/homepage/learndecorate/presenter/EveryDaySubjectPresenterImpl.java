/*
 * Requests one page of daily topics for a given city and passes the raw response text to an
 * IProgressListener without parsing it. It builds the same two-level map as
 * DecorationGuidePresenterImpl.getDailytopics, but with a caller-chosen city and page and pages of
 * ten. Progress, failure and success go to onProgressLoading, onLoadFailure and onLoadSuccess.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IProgressListener;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EveryDaySubjectPresenterImpl implements EveryDaySubjectPresenter {
    /**
     * Set once in the constructor; it receives every callback.
     */
    IProgressListener mListener;

    public EveryDaySubjectPresenterImpl(IProgressListener listener) {
        this.mListener = listener;
    }

    @Override
    public void getDailytopics(String city, int page) {
        SolvivoApp mApp = SolvivoApp.getSelf();
        Map<String, String> entityMap = new HashMap<>();

        // The city is put in as given, with no default: a null or empty name is not replaced here.
        entityMap.put("CityName", city);
        // The page number is sent as text; for example, page 3 becomes "3".
        entityMap.put("PageIndex", "" + page);
        entityMap.put("PageSize", "" + 10);


        String jsonString = StringUtils.getUrlJsonString(entityMap);
        Map<String, String> map = new HashMap<String, String>();

        // soufunid is sent only when a user object exists.
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        map.put("parameter", jsonString);
        map.put("Method", "Dailytopics");
        map.put("messagename", "Gethandler_Dailytopics");
        map.put("version", "v2.3.0");
        // 设置参数编码过滤
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mListener.onProgressLoading();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the listener without any detail.
                        mListener.onLoadFailure();
                    }

                    @Override
                    public void onNext(String response) {
                        // The raw string is passed on unparsed, so parsing and its failures belong
                        // to the listener.
                        mListener.onLoadSuccess(response);
                    }
                });
    }
}
