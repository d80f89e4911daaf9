/*
 * Sends wallet requests through RetrofitManager's API and reports their results to an
 * OnResultListener. Every request is subscribed on the io scheduler and observed on the Android
 * main thread, so listener callbacks run on the UI thread. Four methods fetch a raw String from a
 * URL built by HttpCache.handleUrl and parse it with XmlParserManager, while UserAccount receives
 * an already typed MyMoneyInfo. Only TXCityList and UserAccount have failure callbacks; the other
 * three make no listener call when the request errors. The class keeps no state, so its methods
 * can be called in any order.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMoneyModelImpl implements IMyMoneyModel {

    @Override
    public void TXCityList(final HashMap<String, String> map, final OnResultListener lisenter) {
        // The URL is built from the whole parameter map with an empty second argument, while the
        // two verification calls pass "sf2014". The same map also feeds getCacheHeader.
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL( url,OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A network or parse error here is reported to the listener through
                    // TXCityListFailure.
                    @Override
                    public void onError(Throwable e) {
                        lisenter.TXCityListFailure();
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.i("zm",info);
                        try {
                            // A null reply ends here with no callback, so the listener hears
                            // neither success nor failure.
                            if(info!=null){
                                // Reads the "Item" element into a TXCityInfo, and a null result is
                                // turned into TXCityListFailure.
                                TXCityInfo mTXCityInfoBean = XmlParserManager.getBean(info, "Item", TXCityInfo.class);
                                if (mTXCityInfoBean != null) {
                                    UtilsLog.i("zm","展现"+mTXCityInfoBean.DrawFlag);
                                    lisenter.TXCityListSuccess(mTXCityInfoBean);
                                } else {
                                    UtilsLog.i("zm","展现Faillure");
                                    lisenter.TXCityListFailure();
                                }
                            }

                        } catch (Exception e) {
                            // An exception thrown while parsing or inside a listener callback is
                            // only printed and does not reach TXCityListFailure.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void UserAccount(HashMap<String, String> map, final OnResultListener lisenter) {
        // Unlike the string requests, the map goes straight to MyMoneyInfoRequest and the reply
        // arrives already typed as MyMoneyInfo, so no XML parsing happens here.
        RetrofitManager.builder().getApiInterface().MyMoneyInfoRequest(map, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyMoneyInfo>() {
                    @Override
                    public void onCompleted() {
                        UtilsLog.i("str", "onCompleted"  );
                    }
                    @Override
                    public void onError(Throwable e) {
                        UtilsLog.i("str", "error"+e.getMessage());
                        // The error path and a null reply both send the same fixed message to
                        // onMyMoneyFailure, so the listener cannot tell them apart.
                        lisenter.onMyMoneyFailure("我的钱请求失败");
                    }
                    @Override
                    public void onNext(MyMoneyInfo data) {
                        try {
                            UtilsLog.i("str", "我的钱"+data);
                            if (data != null) {
                                lisenter.onMyMoneySuccess(data);
                                UtilsLog.i("str","我的钱成功");
                            } else {
                                lisenter.onMyMoneyFailure("我的钱请求失败");
                            }
                        } catch (Exception e) {
                            // If onMyMoneySuccess throws, the exception is printed and no failure
                            // callback follows.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void isUserIdCardVerified(HashMap<String, String> map, final OnResultListener lisenter) {
        // Follows the same fetch pattern as TXCityList, but builds the URL with "sf2014" and
        // parses the whole reply with the two-argument getBean, which takes no element name.
        String  url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL( url,OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped, so a failed request produces no listener call.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String info) {
                        try {
                            MyMoneyBaseInfo base = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                            // Only a non-null parse reaches the listener; a null result is ignored
                            // and not reported.
                            if (base != null) {
                                lisenter.isUserIdCardVerified(base);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void IsSetUserPayPassword(HashMap<String, String> map, final OnResultListener lisenter) {
        // Builds the URL the same way as TXCityList, then parses the reply like
        // isUserIdCardVerified and forwards it to getUserPayPasswordIsSet.
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL( url,OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // As in isUserIdCardVerified, an error produces no callback.
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(String info) {
                        UtilsLog.i("zm",info);
                        try {
                            MyMoneyBaseInfo base = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                            if (base != null) {
                                lisenter.getUserPayPasswordIsSet(base);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void UserVerifyInfoQuery(HashMap<String, String> map, final OnResultListener lisenter) {
        // Builds the URL with "sf2014", as isUserIdCardVerified does.
        String url = HttpCache.handleUrl(map, "sf2014");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL( url,OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(String info) {
                        UtilsLog.i("zm",info);
                        // getQuery maps "Item" elements to MyRenZhengMList and the "Result"
                        // element to ResultInfo. There is no try/catch and no null check here, so
                        // whatever it returns is forwarded as is.
                        Query<MyRenZhengMList>  result=XmlParserManager.getQuery(info,MyRenZhengMList.class,"Item",ResultInfo.class,"Result");
                        lisenter.UserVerifyInfoQuery(result);
                    }
                });
    }

    /**
     * One listener serves all five requests, so an implementer must supply every callback even if
     * it issues only one request, and only the callbacks that match that request fire.
     * isUserIdCardVerified and getUserPayPasswordIsSet both carry a MyMoneyBaseInfo, so only the
     * method that is called tells them apart.
     */
    public interface OnResultListener {
        void isUserIdCardVerified(MyMoneyBaseInfo result);
        void getUserPayPasswordIsSet(MyMoneyBaseInfo result);

        void onMyMoneySuccess(MyMoneyInfo result);
        void onMyMoneyFailure(String msg);

        void TXCityListSuccess(TXCityInfo result);
        void TXCityListFailure();

        void UserVerifyInfoQuery(Query<MyRenZhengMList> result);

    }
}
