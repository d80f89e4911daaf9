/*
 * Performs the question-detail requests through RetrofitManager's API interface, running each on
 * an IO thread and delivering results on the main thread to a single OnResultListener. Every
 * response string is parsed with XmlParserManager. Any exception during parsing becomes a failure
 * callback with the fixed text "请求失败", while a stream error passes the throwable's message, which
 * can be null. Three of the four requests pass their parameters through
 * RetrofitManager.buildDESMap first, while DianZanRequest sends them as given. Only the
 * question-info request signals a start.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.QueryThree;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaikeAskDetailActivityModelImpl implements BaikeAskDetailActivityModel {

    /**
     * 获取问题详情网络请求
     *
     * @param param
     * @param lisenter
     */
    @Override
    public void GetAskInformationRequest(HashMap<String, String> param,
                                         final OnResultListener lisenter) {

        // Each call builds and subscribes a new request; this class keeps no state between calls.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(param), OkHttpConfiguration.getCacheHeader(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //获取数据开始
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onGetAskInformationStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    // Nothing to do on completion; each result is handed over in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors land here instead of onNext, so no parsing
                        // happens.
                        lisenter.onGetAskInformationFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Runs on the raw response before parsing; an exception here skips the
                            // success callback and is reported as a failure.
                            NewHttpApi.needUpdateApp(s);
                            // Maps the Ask, BestAnswer and Answer elements to the three result
                            // types, and the root element to AskDetailBean.
                            QueryThree<AskDetailInfo, BestAnswerInfo, AnswerDetailIfo> result = XmlParserManager.getQueryThree(s, AskDetailInfo.class, "Ask", BestAnswerInfo.class, "BestAnswer", AnswerDetailIfo.class, "Answer", AskDetailBean.class, "root");
                            lisenter.onGetAskInformationSuccess(result);
                        } catch (Exception e) {
                            // The stack trace is printed, and the listener gets only the fixed
                            // message, not the exception text.
                            e.printStackTrace();
                            lisenter.onGetAskInformationFailure("请求失败");
                        }

                    }
                });


    }

    /**
     * 点赞网络请求
     *
     * @param param
     * @param lisenter
     */
    @Override
    public void DianZanRequest(HashMap<String, String> param,
                               final OnResultListener lisenter) {


        // Unlike the other requests, the parameters go out without buildDESMap. In every request,
        // the cache header is built from the unconverted map.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onDianZanFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            NewHttpApi.needUpdateApp(s);
                            // Parses the whole response as one DianZanBackInfo; a malformed body
                            // goes to the catch and reports a failure instead.
                            DianZanBackInfo result = XmlParserManager.getBean(s, DianZanBackInfo.class);
                            lisenter.onDianZanSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onDianZanFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * 设置最佳答案接口
     *
     * @param param
     * @param lisenter
     */
    @Override
    public void SetBestAnswerRequest(HashMap<String, String> param, final OnResultListener lisenter) {

        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(param), OkHttpConfiguration.getCacheHeader(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onSetBestAnswerFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            NewHttpApi.needUpdateApp(s);
                            // Same pattern as above: a parse error becomes onSetBestAnswerFailure
                            // with the fixed message.
                            SetAnswerBackInfo result = XmlParserManager.getBean(s, SetAnswerBackInfo.class);
                            lisenter.onSetBestAnswerSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onSetBestAnswerFailure("请求失败");
                        }
                    }
                });

    }

    /**
     * 提交答案请求
     *
     * @param param
     * @param lisenter
     */
    @Override
    public void SubmitAnswerRequest(HashMap<String, String> param,
                                    final OnResultListener lisenter) {

        // This is the only request sent through PostStringRequest; the rest use
        // CommonStringRequest.
        RetrofitManager.builder().getApiInterface()
                .PostStringRequest(RetrofitManager.buildDESMap(param), OkHttpConfiguration.getCacheHeader(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onSubmitAnswerFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Unlike the other three requests, no needUpdateApp check runs on this
                            // response.
                            TJAnswerBackInfo result = XmlParserManager.getBean(s, TJAnswerBackInfo.class);
                            lisenter.onSubmitAnswerSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onSubmitAnswerFailure("请求失败");
                        }
                    }
                });

    }

    /**
     * One listener receives the outcome of all four requests, each with a success and a failure
     * method; these arrive on the main thread through observeOn.
     */
    public interface OnResultListener {

        public void onGetAskInformationSuccess(QueryThree<AskDetailInfo, BestAnswerInfo, AnswerDetailIfo> result);

        public void onGetAskInformationFailure(String error);

        /**
         * Only GetAskInformationRequest calls this.
         */
        public void onGetAskInformationStart();

        public void onSetBestAnswerSuccess(SetAnswerBackInfo result);

        public void onSetBestAnswerFailure(String error);

        public void onDianZanSuccess(DianZanBackInfo result);

        public void onDianZanFailure(String error);

        public void onSubmitAnswerSuccess(TJAnswerBackInfo result);

        public void onSubmitAnswerFailure(String error);


    }

}
