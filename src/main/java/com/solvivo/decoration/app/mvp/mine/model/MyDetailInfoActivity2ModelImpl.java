/*
 * Backs a profile screen with five map-based requests: coupon QR data, a coupon instance and three
 * further lookups. Each runs a Retrofit string call on the io scheduler, parses the XML reply on
 * the main thread, and ends in the matching OnResultListener success or failure callback. The
 * group-join helpers do not use the network listener. One reports whether the QQ package is
 * installed. Another loads app config into the shared static UtilsVar fields and then opens the
 * join link. The last opens the link directly with a given key.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.solvivo.decoration.app.R;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.mine.reply.entity.Common;
import com.solvivo.decoration.app.mvp.mine.reply.entity.MyReceiveBean;
import com.solvivo.decoration.app.mvp.mine.reply.entity.UnReadCountItem;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.ExecuteCallBack;
import com.solvivo.decoration.app.utils.GetDataTask;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDetailInfoActivity2ModelImpl implements MyDetailInfoActivity2Model
{
    /**
     * Holds one success and failure pair per network request, plus onShowQQgroupSuccess for the
     * install check.
     */
    public interface OnResultListener
    {
        void onGetCouponQrCodeDataSuccess(CouponQrCodeData bean);

        void onGetCouponQrCodeDataFailure(String errormessage);

        void onGetCouponDataInstanceSuccess(CouponQrCodeData bean);

        void onGetCouponDataInstanceFailure(String errormessage);

        void onAskIsHfSuccess(ArrayList<Common> list);

        void onAskIsHfFailure(String errormessage);

        void onJlpIsHfSuccess(MyDocumentaryCommentCountEntity bean);

        void onJlpIsHfFailure(String errormessage);

        void onSqIsHfSuccess(Query<UnReadCountItem> query);

        void onSqIsHfFailure(String errormessage);

        void onShowQQgroupSuccess(boolean isFlag);
    }

    @Override
    public void GetCouponQrCodeDataRequest(HashMap<String, String> map, final OnResultListener lisenter)
    {
        // None of these requests uses doOnRequest, so no progress callback comes before the reply.
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                lisenter.onGetCouponQrCodeDataFailure(e.getMessage());
            }

            @Override
            public void onNext(String info)
            {
                UtilsLog.i("str", "GetCouponQrCodeData=====" + info);
                try
                {
                    // Success is reported whenever parsing does not throw; the listener is left to
                    // judge the bean's contents.
                    CouponQrCodeData bean = XmlParserManager.getBean(info, CouponQrCodeData.class);
                    lisenter.onGetCouponQrCodeDataSuccess(bean);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    lisenter.onGetCouponQrCodeDataFailure("请求失败");
                }
            }
        });
    }

    @Override
    public void GetCouponDataInstanceRequest(HashMap<String, String> map, final OnResultListener lisenter)
    {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                lisenter.onGetCouponDataInstanceFailure(e.getMessage());
            }

            @Override
            public void onNext(String info)
            {
                UtilsLog.i("str", "GetCouponDataInstance=====" + info);

                try
                {
                    // Reuses the CouponQrCodeData bean from the QR-code request.
                    CouponQrCodeData bean = XmlParserManager.getBean(info, CouponQrCodeData.class);
                    lisenter.onGetCouponDataInstanceSuccess(bean);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    lisenter.onGetCouponDataInstanceFailure("请求失败");
                }
            }
        });

    }

    @Override
    public void AskIsHfRequest(HashMap<String, String> map, final OnResultListener lisenter)
    {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                lisenter.onAskIsHfFailure(e.getMessage());
            }

            @Override
            public void onNext(String info)
            {
                UtilsLog.i("str", "AskIsHfRequest=====" + info);

                try
                {
                    // Collects the elements under the Common tag into a list that is passed on as
                    // is.
                    ArrayList<Common> arrayList = XmlParserManager.getBeanList(info, "Common", Common.class);
                    lisenter.onAskIsHfSuccess(arrayList);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    lisenter.onAskIsHfFailure("请求失败");
                }
            }
        });

    }

    @Override
    public void JlpIsHfRequest(HashMap<String, String> map, final OnResultListener lisenter)
    {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                lisenter.onJlpIsHfFailure(e.getMessage());
            }

            @Override
            public void onNext(String info)
            {
                UtilsLog.i("str", "JlpIsHfRequest=====" + info);

                try
                {
                    MyDocumentaryCommentCountEntity bean = XmlParserManager.getBean(info, MyDocumentaryCommentCountEntity.class);
                    lisenter.onJlpIsHfSuccess(bean);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    lisenter.onJlpIsHfFailure("请求失败");
                }
            }
        });

    }

    @Override
    public void SqIsHfRequest(HashMap<String, String> map, final OnResultListener lisenter)
    {
        Observable<String> observable = RetrofitManager.builder().getApiInterface().CommonStringRequest(map, OkHttpConfiguration.getCacheHeader(map));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                lisenter.onSqIsHfFailure(e.getMessage());
            }

            @Override
            public void onNext(String info)
            {
                UtilsLog.i("str", "SqIsHfRequest=====" + info);

                try
                {
                    // Reads the reply as a Query of UnReadCountItem entries tagged Item, with
                    // MyReceiveBean and Root passed as the second class and tag.
                    Query<UnReadCountItem> result = XmlParserManager.getQuery(info, UnReadCountItem.class, "Item", MyReceiveBean.class, "Root");
                    lisenter.onSqIsHfSuccess(result);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    lisenter.onSqIsHfFailure("请求失败");
                }
            }
        });
    }

    /**
     * Answers synchronously with whether the mobile QQ package is installed.
     */
    @Override
    public void showQQgroupRequest(Context context, OnResultListener lisenter)
    {
        lisenter.onShowQQgroupSuccess(isApkInstalled(context, "com.tencent.mobileqq"));
    }

    /**
     * Asks PackageManager for the package's application info. Only NameNotFoundException makes the
     * result false, so any lookup that succeeds counts as installed.
     */
    private boolean isApkInstalled(Context context, String packageName)
    {
        boolean find = true;
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e)
        {
            find = false;
        }
        return find;
    }

    /**
     * Loads remote app config, copies each non-empty field into the static UtilsVar settings, then
     * opens the join link with androidkey. Empty fields leave earlier UtilsVar values in place, so
     * a key from an earlier load is still used. mContext must be an Activity; otherwise the cast
     * throws inside the try, and only a stack trace is printed.
     */
    @Override
    public void getQQgroupKeyRequest(final Context mContext)
    {
        new GetDataTask().getAppConfigByStatics(new ExecuteCallBack()
        {
            @Override
            public void onSuccess(String msg)
            {
                try
                {
                    AppConfigByStatics appConfigByStatics = XmlParserManager.getBean(msg, AppConfigByStatics.class);
                    // A null bean skips the copying but still falls through to the key check
                    // below.
                    if (appConfigByStatics != null)
                    {
                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.myvoucherwap))
                            UtilsVar.myvoucherwap = appConfigByStatics.myvoucherwap;
                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.groupname))
                            UtilsVar.groupname = appConfigByStatics.groupname;
                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.groupnum))
                            UtilsVar.groupnum = appConfigByStatics.groupnum;
                        if (!StringUtils.isNullOrEmpty(appConfigByStatics.androidkey))
                            UtilsVar.androidkey = appConfigByStatics.androidkey;
                    }

                    // Reads UtilsVar, not the fresh bean. With no key from either source, the user
                    // sees only a toast.
                    if (!StringUtils.isNullOrEmpty(UtilsVar.androidkey))
                        joinQQGroup((Activity) mContext, UtilsVar.androidkey);
                    else
                        Utils.toast(mContext, "当前无可用装修交流群");
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg)
            {
                // On failure a toast is the only outcome, and UtilsVar is left untouched.
                Utils.toast(mContext, R.string.net_error);
            }
        });
    }
    /**
     * Skips the config load and uses the caller's key directly; the boolean returned by
     * joinQQGroup is discarded.
     */
    @Override
    public void joinQQGroupRequest(Activity context, String key)
    {
       joinQQGroup(context,key);
    }

    /**
     * Appends key to a fixed deep-link URI and starts whichever activity handles it. Returns true
     * if startActivity did not throw; otherwise it shows a toast and returns false.
     */
    private boolean joinQQGroup(Activity context, String key)
    {
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        // Together with CLEAR_TASK, this starts the handler as the root of its task, finishing any
        // activities already in that task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        boolean isFlag = false;
        try
        {
            context.startActivity(intent);
            isFlag = true;
        } catch (Exception e)
        {
            // 未安装手Q或安装的版本不支持
            Utils.toast(context, "您未安装手机QQ或安装的版本不支持");
            isFlag = false;
        }
        return isFlag;
    }
}
