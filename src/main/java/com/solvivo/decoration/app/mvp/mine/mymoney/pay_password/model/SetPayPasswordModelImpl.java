/*
 * Sends the pay-password requests: whether a password is set, sending and confirming a
 * verification code, and setting, verifying and changing the password. All six public methods
 * share request(), which fetches on the io scheduler, parses the XML reply into MyMoneyBaseInfo on
 * the main thread and hands it to a private Callback. Each method's callback only forwards that
 * result to its own OnResultListener method. The requests differ only in the data map the caller
 * builds, so which server operation runs is decided there, not here. A network error and a parse
 * failure both yield null.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.model;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;
import com.solvivo.decoration.app.net.HttpCache;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付密码的请求；每个回应解析成 MyMoneyBaseInfo，失败时交 null
 */
public class SetPayPasswordModelImpl implements ISetPayPasswordModel {

    /**
     * Keeps request() unaware of which listener method is the target; each public method supplies
     * a one-line adapter.
     */
    private interface Callback {
        void onResult(MyMoneyBaseInfo info);
    }

    private void request(HashMap<String, String> data, final Callback callback) {
        // Always uses the empty URL type, so the operation has to be named inside the data map
        // itself, as the activity's param() does with messagename.
        String url = HttpCache.handleUrl(data, "");
        RetrofitManager.builder().getApiInterface().getDataTpyeURL(url, OkHttpConfiguration.getCacheHeader(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the callback receives null, the same value a failed
                        // parse produces.
                        callback.onResult(null);
                    }

                    @Override
                    public void onNext(String info) {
                        MyMoneyBaseInfo bean = null;
                        // A parse exception is logged and leaves bean null, so listeners cannot
                        // tell a bad reply from a network error.
                        try {
                            bean = XmlParserManager.getBean(info, MyMoneyBaseInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onResult(bean);
                    }
                });
    }

    @Override
    public void IsSetUserPayPassword(HashMap<String, String> data, final OnResultListener listener) {
        request(data, new Callback() {
            public void onResult(MyMoneyBaseInfo info) {
                listener.UserPayPasswordIsSetResult(info);
            }
        });
    }

    @Override
    public void verifyCodeSend(HashMap<String, String> data, final OnResultListener listener) {
        request(data, new Callback() {
            public void onResult(MyMoneyBaseInfo info) {
                listener.VerifyCodeResult(info);
            }
        });
    }

    @Override
    public void verifyCodeConfirm(HashMap<String, String> data, final OnResultListener listener) {
        request(data, new Callback() {
            public void onResult(MyMoneyBaseInfo info) {
                listener.VerifyCodeConfirmResult(info);
            }
        });
    }

    @Override
    public void userPayPasswordSet(HashMap<String, String> data, final OnResultListener listener) {
        request(data, new Callback() {
            public void onResult(MyMoneyBaseInfo info) {
                listener.userPayPasswordSetResult(info);
            }
        });
    }

    @Override
    public void userPayPasswordVerify(HashMap<String, String> data, final OnResultListener listener) {
        request(data, new Callback() {
            public void onResult(MyMoneyBaseInfo info) {
                listener.userPayPasswordVerifyResult(info);
            }
        });
    }

    @Override
    public void userPayPasswordChange(HashMap<String, String> data, final OnResultListener listener) {
        request(data, new Callback() {
            public void onResult(MyMoneyBaseInfo info) {
                listener.userPayPasswordChangeResult(info);
            }
        });
    }

    /**
     * All methods run on the main thread and must accept null.
     */
    public interface OnResultListener {
        void UserPayPasswordIsSetResult(MyMoneyBaseInfo moneyBaseInfo);

        void VerifyCodeResult(MyMoneyBaseInfo moneyBaseInfo);

        void VerifyCodeConfirmResult(MyMoneyBaseInfo moneyBaseInfo);

        void userPayPasswordSetResult(MyMoneyBaseInfo moneyBaseInfo);

        void userPayPasswordVerifyResult(MyMoneyBaseInfo moneyBaseInfo);

        void userPayPasswordChangeResult(MyMoneyBaseInfo moneyBaseInfo);
    }
}
