/*
 * Sends each bank-card request built from its parameter map and turns the XML reply into beans for
 * a listener. Every method follows one pattern: HttpCache.handleUrl builds the URL, and
 * RetrofitManager fetches it with a header from OkHttpConfiguration. The work runs on the io
 * scheduler, and results come back on the Android main thread. A reply goes to the matching
 * Success callback after parsing with XmlParserManager, and a transport error goes to the matching
 * Failure callback. The province/city request also signals a Start event and passes its type
 * through to the result.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.bank.model;

import com.solvivo.decoration.app.greendao.bean.ZhuanZhangCityList;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.mvp.mine.mymoney.model.ResultInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no state; each call builds its own chain, so callbacks from separate calls are not ordered
 * relative to each other.
 */
public class AddBankCardActivityModelImpl implements AddBankCardActivityModel {

    @Override
    public void MyShiMingRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        // Only this request passes "sf2014" as handleUrl's second argument; every other method
        // passes an empty string.
        String url = HttpCache.handleUrl(map, "sf2014");
        // subscribeOn moves the fetch off the caller's thread and observeOn delivers the callbacks
        // on the main thread, so listeners may touch views directly.
        RetrofitManager.builder().getApiInterface().
                getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Nothing happens on completion; the listener learns the outcome only through
                    // onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure messages are always empty in this class and the Throwable is
                        // dropped, so listeners cannot tell one cause from another.
                        lisenter.onMyShiMingFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("mymoney", info);
                        // Parses the reply into a Query typed on UserList, passing "Content" with
                        // UserList.class and "Result" with MyMoneyBaseInfo.class.
                        Query<UserList> qr = XmlParserManager.getQuery(info, UserList.class, "Content", MyMoneyBaseInfo.class, "Result");
                        lisenter.onMyShiMingSuccess(qr);
                    }
                });
    }

    @Override
    public void GetVerifyCodeRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().
                getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onGetVerifyCodeFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("mymoney", info);
                        // qr starts as null, so when getBean throws, the exception is only printed
                        // and onGetVerifyCodeSuccess still fires with null; the listener must
                        // check for it.
                        MyMoneyBaseInfo qr = null;
                        try {
                            qr = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lisenter.onGetVerifyCodeSuccess(qr);
                    }
                });
    }

    @Override
    public void GetVerifyCodeConfirmRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().
                getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onGetVerifyCodeConfirmFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("mymoney", info);
                        // As in GetVerifyCodeRequest, a parse failure reaches the success callback
                        // with a null bean.
                        MyMoneyBaseInfo qr = null;
                        try {
                            qr = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lisenter.onGetVerifyCodeConfirmSuccess(qr);
                    }
                });
    }

    @Override
    public void GetAddBankCardRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().
                getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onGetAddBankCardFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("mymoney", info);
                        // As in GetVerifyCodeRequest, a parse failure reaches the success callback
                        // with a null bean.
                        MyMoneyBaseInfo qr = null;
                        try {
                            qr = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lisenter.onGetAddBankCardSuccess(qr);
                    }
                });
    }

    @Override
    public void GetDeleteBankCardRequest(HashMap<String, String> map, final OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().
                getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onGetDeleteBankCardFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("mymoney", info);
                        // As in GetVerifyCodeRequest, a parse failure reaches the success callback
                        // with a null bean.
                        MyMoneyBaseInfo qr = null;
                        try {
                            qr = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lisenter.onGetDeleteBankCardSuccess(qr);
                    }
                });
    }


    @Override
    public void MyProviceAndCityRequest(HashMap<String, String> map,final int type, final OnResultListener lisenter) {
        String url = HttpCache.handleUrl(map, "");
        RetrofitManager.builder().getApiInterface().
                getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {
            // Runs when the subscriber requests data, which first happens during subscribe, so
            // onMyProviceAndCityStart comes before the reply's Success or Failure.
            @Override
            public void call(Long aLong) {
                lisenter.onMyProviceAndCityStart();
            }
        }).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        lisenter.onMyProviceAndCityFailure("");
                    }

                    @Override
                    public void onNext(String info) {
                        UtilsLog.d("mymoney", info);
                       String  listRoot="";
                       // type 1 selects Item elements as the list root; any other value, such as
                       // 2, selects City.
                       if(type==1){
                            listRoot="Item";
                       }else{

                            listRoot="City";
                       }
                        Query<ZhuanZhangCityList> qr = null;
                        try {
                            // Status here is read into ResultInfo rather than MyMoneyBaseInfo; a
                            // parse failure leaves qr null and still reaches the success callback.
                            qr = XmlParserManager.getQuery(info,ZhuanZhangCityList.class, listRoot, ResultInfo.class, "Result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // type is echoed back so the listener knows which of the two list roots
                        // was parsed.
                        lisenter.onMyProviceAndCitySuccess(qr,type);
                    }
                });
    }
    /**
     * Each request has a Success and Failure pair, and the province/city request adds Start;
     * Success and Failure run on the main thread.
     */
    public interface OnResultListener {
        void onMyShiMingSuccess(Query<UserList> qr);
        void onMyShiMingFailure(String message);
        void onGetVerifyCodeSuccess(MyMoneyBaseInfo qr);
        void onGetVerifyCodeFailure(String message);
        void onGetVerifyCodeConfirmSuccess(MyMoneyBaseInfo qr);
        void onGetVerifyCodeConfirmFailure(String message);
        void onGetAddBankCardSuccess(MyMoneyBaseInfo qr);
        void onGetAddBankCardFailure(String message);
        void onGetDeleteBankCardSuccess(MyMoneyBaseInfo qr);
        void onGetDeleteBankCardFailure(String message);
        void onMyProviceAndCityStart();
        /**
         * type is the value that was passed to MyProviceAndCityRequest.
         */
        void onMyProviceAndCitySuccess(Query<ZhuanZhangCityList> qr, int type);
        void onMyProviceAndCityFailure(String message);

    }
}
