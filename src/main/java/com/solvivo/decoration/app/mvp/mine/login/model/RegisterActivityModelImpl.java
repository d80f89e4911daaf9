/*
 * Sends register-screen requests through the shared Retrofit API and reports results through an
 * OnResultListener. Each network method builds the call from the given parameter map and headers
 * derived from that same map, runs it on an IO thread and delivers its callbacks on the Android
 * main thread. A reply is parsed into User or YzCode and counts as success only when return_result
 * is "100". In the register, verification-code and whether-register requests, a network error, a
 * reply that parses to null or an exception while handling it ends in a failure callback with a
 * fixed message. The countdown timer is the only state kept between calls.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import android.os.CountDownTimer;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.User;
import com.solvivo.decoration.app.utils.StringUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterActivityModelImpl implements RegisterActivityModel {
    /**
     * Created on the first TimerRequest and reused afterwards, so one countdown and its first
     * listener serve every later call.
     */
    private CodeTimer codeTimer;

    /**
     * Posts the registration form held in map, reports onRegisterStart, then either
     * onRegisterSuccess with the parsed User or onRegisterFailure with a message.
     */
    @Override
    public void RegisterRequest(HashMap<String, String> map, final OnResultListener lisenter1) {
        final OnResultListener lisenter = lisenter1;
        RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    // Runs when the subscriber requests data as it subscribes, so the start
                    // callback comes before any reply or error.
                    @Override
                    public void call(Long aLong) {
                        lisenter.onRegisterStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP errors never reach onNext; they end here with the
                        // fixed message.
                        lisenter.onRegisterFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            User bean = XmlParserManager.getBean(info, User.class);
                            // Only the exact code "100" counts as success. A reply with a null
                            // return_result throws inside the try, and the catch below turns that
                            // into a failure as well.
                            if (bean != null && bean.return_result.equals("100")) {
                                lisenter.onRegisterSuccess(bean);
                            } else {
                                if (bean != null) {
                                    // Prefers the server's error_reason and falls back to the
                                    // fixed message when it is null or empty, so an error_reason
                                    // of "" still shows the fixed text.
                                    lisenter.onRegisterFailure(StringUtils.isNullOrEmpty(bean.error_reason) ? "请求失败" : bean.error_reason);
                                } else {
                                    lisenter.onRegisterFailure("请求失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onRegisterFailure("请求失败");
                        }
                    }
                });
    }

    /**
     * Same flow as RegisterRequest but parses a YzCode and has no start callback; on success the
     * whole YzCode goes to onVerificationCodeSuccess.
     */
    @Override
    public void VerificationCodeRequest(HashMap<String, String> map, final OnResultListener lisenter1) {

        final OnResultListener lisenter = lisenter1;
        RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onVerificationCodeFailure("验证码发送失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            YzCode bean = XmlParserManager.getBean(info, YzCode.class);
                            if (bean != null && bean.return_result.equals("100")) {
                                lisenter.onVerificationCodeSuccess(bean);
                            } else {
                                if (bean != null) {
                                    lisenter.onVerificationCodeFailure(StringUtils.isNullOrEmpty(bean.error_reason) ? "验证码发送失败" : bean.error_reason);
                                } else {
                                    lisenter.onVerificationCodeFailure("验证码发送失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onVerificationCodeFailure("验证码发送失败");
                        }
                    }
                });

    }

    /**
     * Starts a 60 000 ms countdown that ticks every 1 000 ms. The listener argument only matters
     * on the first call, because the timer built then keeps that listener.
     */
    @Override
    public void TimerRequest(OnResultListener lisenter1) {
        if (codeTimer == null) {
            codeTimer = new CodeTimer(60 * 1000, 1000, lisenter1);
        }
        codeTimer.start();
    }

    /**
     * Maps the answer to an int instead of failing on a negative reply: return_result "100" gives
     * onwhetherRegisterSuccess(1) and any other parsed reply gives 0. Only a null parse, a network
     * error or an exception gives onwhetherRegisterFailure.
     */
    @Override
    public void onWhetherRegisterRequest(HashMap<String, String> map, final OnResultListener lisenter1) {
        final OnResultListener lisenter = lisenter1;
        RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        lisenter.onwhetherRegisterStart();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onwhetherRegisterFailure("请求失败");
                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            User bean = XmlParserManager.getBean(info, User.class);
                            if (bean != null && bean.return_result.equals("100")) {
                                lisenter.onwhetherRegisterSuccess(1);
                            } else {
                                if (bean != null) {
                                    lisenter.onwhetherRegisterSuccess(0);
                                } else {
                                    lisenter.onwhetherRegisterFailure("请求失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            lisenter.onwhetherRegisterFailure("请求失败");
                        }
                    }
                });
    }

    @Override
    public void onSpreadingCodeRegisterRequest(HashMap<String, String> map, final OnResultListener lisenter1) {
        final OnResultListener lisenter = lisenter1;
        RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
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

                    }

                    @Override
                    public void onNext(String info) {

                    }
                });
    }

    /**
     * Android CountDownTimer that forwards each tick and the end of the countdown to the listener
     * it was built with; its callbacks arrive on the Looper thread that created it.
     */
    private class CodeTimer extends CountDownTimer {
        private OnResultListener lisenter;

        public CodeTimer(long millisInFuture, long countDownInterval, OnResultListener lisenter) {
            super(millisInFuture, countDownInterval);
            this.lisenter = lisenter;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reports whole seconds left by integer division, e.g. 59 980 ms gives "59" and 999 ms
            // gives "0".
            lisenter.onTimerCount(String.valueOf((millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Called once the countdown has run out; no further ticks follow.
            lisenter.onTimerFinish();
        }
    }

    /**
     * Holds the callbacks for every request and for the timer, so a caller must implement all of
     * them even if it uses only one request.
     */
    public interface OnResultListener {

        void onVerificationCodeSuccess(YzCode yzCode);

        void onVerificationCodeFailure(String error);

        void onTimerCount(String time);

        void onTimerFinish();

        void onRegisterStart();

        void onRegisterSuccess(User user);

        void onRegisterFailure(String e);

        void onwhetherRegisterStart();

        void onwhetherRegisterSuccess(int result);

        void onwhetherRegisterFailure(String e);
    }

}
