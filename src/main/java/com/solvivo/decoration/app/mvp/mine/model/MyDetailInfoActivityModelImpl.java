/*
 * Serves a profile screen's presenter by running its network requests and a few view and
 * navigation helpers. Each request method builds a Retrofit call from the caller's parameter map,
 * runs it on the RxJava io scheduler, switches back to the Android main thread, checks the reply,
 * and reports the outcome through that request's OnResultListener callbacks. The listener is
 * passed in with each call and held only by that call's observer, so requests share no state and
 * may run in any order. The remaining methods act at once on the given Context or View and do no
 * network work.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.solvivo.decoration.app.manager.HomeHistoryTracker;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.URLWapConfig;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.net.URLEncoder;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDetailInfoActivityModelImpl implements MyDetailInfoActivityModel {
    @Override
    public void DiscountCouponRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        // The query and the cache header both come from the same map, so changing the map changes
        // the cache header as well as the request. Because of observeOn, every callback runs on
        // the main thread and the listener may touch views directly.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //错误
                lisenter.onDiscountCouponFailure("优惠券请求失败");
            }

            @Override
            public void onNext(String s) {
                try {
                    UtilsLog.i("str", "优惠券" + s);
                    // The reply is raw XML text that XmlParserManager maps onto MyVoucherEntitiy;
                    // a null result is reported with the same message as a network error.
                    MyVoucherEntitiy mMyVoucherEntitiy = XmlParserManager.getBean(s, MyVoucherEntitiy.class);
                    if (mMyVoucherEntitiy != null) {
                        lisenter.onDiscountCouponSuccess(mMyVoucherEntitiy);
                    } else {
                        lisenter.onDiscountCouponFailure("优惠券请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onDiscountCouponFailure("优惠券请求失败");
                }
            }
        });
    }


    @Override
    public void MyMoneyRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        // This endpoint returns a typed MyMoneyInfo through the Retrofit converter, so no XML
        // parsing happens here and only a null object counts as failure.
        RetrofitManager.builder().getApiInterface().MyMoneyInfoRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyMoneyInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //错误
                lisenter.onMyMoneyFailure("我的钱请求失败");
            }

            @Override
            public void onNext(MyMoneyInfo s) {
                try {
                    UtilsLog.i("str", "我的钱" + s);
                    if (s != null) {
                        lisenter.onMyMoneySuccess(s);
                    } else {
                        lisenter.onMyMoneyFailure("我的钱请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onMyMoneyFailure("我的钱请求失败");
                }
            }
        });
    }

    //签到
    @Override
    public void SignInRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        // doOnRequest fires once the subscriber requests data, which happens when subscribing and
        // before any reply, so onSignInStart comes before the success or failure callback.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                lisenter.onSignInStart();
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                //错误
                lisenter.onSignInFailure("签到未成功，请您稍后再次尝试哦");
            }

            @Override
            public void onNext(String s) {
                try {
                    UtilsLog.i("str", "签到" + s);
                    UserSignInfo mUserSignInfo = XmlParserManager.getBean(s, UserSignInfo.class);
                    // Success needs both a parsed object and issuccess equal to "1". A null
                    // issuccess throws NullPointerException, and the catch below turns that into
                    // the same failure message.
                    if (mUserSignInfo != null && mUserSignInfo.issuccess.equals("1")) {
                        lisenter.onSignInSuccess(mUserSignInfo);
                    } else {
                        lisenter.onSignInFailure("签到未成功，请您稍后再次尝试哦");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onSignInFailure("签到未成功，请您稍后再次尝试哦");
                }
            }
        });

    }

    @Override
    public void SignInDetailRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        RetrofitManager.builder().getApiInterface().CommonStringRequest(param, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //错误
                lisenter.onSignInDetailFailure("签到信息请求失败");
            }

            @Override
            public void onNext(String s) {
                try {
                    UtilsLog.i("str", "签到信息" + s);
                    // Here any non-null parse counts as success and issuccess is not checked, so
                    // the receiver must read the SignInStatusInfo flags itself.
                    SignInStatusInfo mSignInStatusInfo = XmlParserManager.getBean(s, SignInStatusInfo.class);
                    if (mSignInStatusInfo != null) {
                        lisenter.onSignInDetailSuccess(mSignInStatusInfo);
                    } else {
                        lisenter.onSignInDetailFailure("签到信息请求失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    lisenter.onSignInDetailFailure("签到信息请求失败");
                }
            }
        });
    }

    //是否能进入我的钱入口
    @Override
    public void GetIsUserCanEnterRequest(HashMap<String, String> param, final OnResultListener lisenter) {
        // HttpCache.handleUrl builds a full URL from the parameters and an empty second argument,
        // and the call goes through getDataTpyeURL instead of CommonStringRequest.
        String url = HttpCache.handleUrl(param, "");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                UtilsLog.i("zm", "onCompleted");
            }

            // Errors are only logged; the listener has no failure callback for this check and
            // hears nothing.
            @Override
            public void onError(Throwable e) {
                UtilsLog.i("zm", e.getMessage());
            }

            @Override
            public void onNext(String s) {
                UtilsLog.i("zm", s);
                try {
                    MyMoneyBaseInfo myMoneyBaseInfo = XmlParserManager.getBean(s, MyMoneyBaseInfo.class);
                    // Only a non-null parse reaches onCanEnterRequest. A null result or a parse
                    // exception ends with no callback.
                    if (myMoneyBaseInfo != null) {
                        lisenter.onCanEnterRequest(myMoneyBaseInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    //积分商城
    @Override
    public void ToIntegralShopRequest(Context mContext, int mIsYellowPage) {
        // Exactly 1 opens the shop with a fixed project parameter and no city. Any other value
        // adds the current city name, taken from the app's city switch manager.
        if (mIsYellowPage == 1) {
            Intent mIntent = new Intent();
            mIntent.putExtra("url", URLWapConfig.getIntegralshop() + "&project=fangzhuangxiu-app-android");
            mIntent.putExtra("userWapTitle", true);
            mIntent.putExtra("from", "myPoint");
            mIntent.putExtra("headerTitle", "积分商城");
            mIntent.setClass(mContext, SolviVoBrowserActivity.class);
            mContext.startActivity(mIntent);
        } else {
            String city = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;
            String address = city;

            try {
                // UTF-8 URL encoding keeps non-ASCII city names valid in the query string. If
                // encoding throws, the raw city name stays in address and is still appended.
                address = URLEncoder.encode(address, "UTF-8");
            } catch (Exception e) {
            }

            Intent mIntent = new Intent();
            mIntent.putExtra("url", URLWapConfig.getIntegralshop()
                    + "&city=" + address + "&shop-project=fangzhuangxiu-app-android");

            UtilsLog.i("tag", URLWapConfig.getIntegralshop()
                    + "&city=" + address + "&shop-project=fangzhuangxiu-app-android");

            mIntent.putExtra("userWapTitle", true);
            mIntent.putExtra("from", "myPoint");
            mIntent.putExtra("headerTitle", "积分商城");
            mIntent.setClass(mContext, SolviVoBrowserActivity.class);
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void ShakeAnimRequest(View view, int sec) {
        // The translation runs from 0 to 10 pixels on the Y axis, and CycleInterpolator(8) drives
        // it as eight sine cycles, so the view bobs between -10 and +10 pixels around its place;
        // with sec 800, each cycle lasts 100 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 10f);
        CycleInterpolator cycle = new CycleInterpolator(8);
        translateAnimation.setInterpolator(cycle);
        // sec goes straight to setDuration, which counts milliseconds.
        translateAnimation.setDuration(sec);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void OpaqueLayerHeightRequest(View view, String Degree) {
        view.setVisibility(View.VISIBLE);
        float decoratLeveltemp = StringUtils.parseFloat(Degree);
        RelativeLayout.LayoutParams Tp = new RelativeLayout.LayoutParams(StringUtils.dip2px(57), StringUtils.dip2px(57));
        // The top margin is Degree percent of 57 dp, so the 57 dp square layer slides down by that
        // share: Degree "40" gives 0.4 × 57 = 22.8 dp, and "100" moves it a full 57 dp. The new
        // LayoutParams replace any placement rules the view had in its RelativeLayout parent.
        Tp.setMargins(0, StringUtils.dip2px((decoratLeveltemp / 100) * 57), 0, 0);
        view.setLayoutParams(Tp);
    }

    @Override
    public void jumpWebActiviyRequest(Context mContext, String type, String url, String headerTitle, String GAHeaderText) {
        // The header title is recorded with the home history tracker before navigating, with an
        // empty first argument and -1 as the last.
        HomeHistoryTracker.getInstance().track("", headerTitle, -1);
        Intent intent = new Intent(mContext, SolviVoBrowserActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("url", url);
        // Title extras are only put when non-empty, so the browser activity gets no key at all
        // instead of an empty string.
        if (!StringUtils.isNullOrEmpty(headerTitle)) {
            intent.putExtra("headerTitle", headerTitle);
        }
        if (!StringUtils.isNullOrEmpty(GAHeaderText)) {
            intent.putExtra("GAHeaderText", GAHeaderText);
        }
        mContext.startActivity(intent);
    }

    /**
     * The coupon, money, sign-in and sign-in-detail requests each report through a success and
     * failure pair. Sign-in also has a start callback, and the can-enter check has only a result
     * callback. Every callback is invoked on the main thread.
     */
    public interface OnResultListener {
        //优惠券
        void onDiscountCouponSuccess(MyVoucherEntitiy mMyVoucherEntitiy);

        void onDiscountCouponFailure(String msg);

        //我的钱
        void onMyMoneySuccess(MyMoneyInfo myMoneyInfo);

        void onMyMoneyFailure(String msg);

        //是否能进入我的钱入口
        void onCanEnterRequest(MyMoneyBaseInfo myMoneyBaseInfo);

        //签到
        void onSignInStart();

        void onSignInSuccess(UserSignInfo mUserSignInfo);

        void onSignInFailure(String msg);

        //签到信息
        void onSignInDetailSuccess(SignInStatusInfo mSignInStatusInfo);

        void onSignInDetailFailure(String msg);

    }

}
