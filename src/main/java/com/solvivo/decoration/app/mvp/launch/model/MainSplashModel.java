/*
 * Backs the launch screen with persisted settings and network calls. The constructor opens five
 * SharedPreferences files from the application object, and the app version is stored separately
 * through ShareUtils. Login type and splash ad requests run on an IO thread and report on the main
 * thread through listener fields; each field is read when the result arrives, so a listener set
 * after the call still hears it, and a null listener drops it. Image download writes the body to a
 * file and maps success or failure to onSuccess("") or onFail.
 */
package com.solvivo.decoration.app.mvp.launch.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainSplashModel implements IMainSplashModel {

    /**
     * Each preference field is a separate named file, so the same key in two of them never
     * collides.
     */
    private final SharedPreferences shortCutsharedPreferences;
    private final SharedPreferences guidePreferences;
    private final SharedPreferences homeAdPref;
    private final SharedPreferences screenSpf;
    private final SharedPreferences adPref;
    /**
     * These listener fields are read only inside callbacks, so replacing one redirects any result
     * still pending.
     */
    private IMainSplashModel.ResponseListener loginTypeResponseListener;
    private IMainSplashModel.ResponseListener SplashAdInfoResponseListener;
    private IMainSplashModel.ResponseListener downloadImageListener;

    /**
     * SolvivoApp.getSelf() must already return the application context when this runs, or every
     * preference lookup below fails.
     */
    public MainSplashModel() {
        shortCutsharedPreferences = SolvivoApp.getSelf().getSharedPreferences("ShortCut", Context.MODE_PRIVATE);
        guidePreferences = SolvivoApp.getSelf().getSharedPreferences("guide", Context.MODE_PRIVATE);
        homeAdPref = SolvivoApp.getSelf().getSharedPreferences("home_ad", Context.MODE_PRIVATE);
        screenSpf = SolvivoApp.getSelf().getSharedPreferences("screen", Context.MODE_PRIVATE);
        adPref = SolvivoApp.getSelf().getSharedPreferences("splash_ad", Context.MODE_PRIVATE);
    }

    @Override
    public void setShortCutPref(boolean isAdded) {
    }

    @Override
    public SharedPreferences getHomeAdPreference() {
        return homeAdPref;
    }

    /**
     * 判断是否添加快捷方式
     */
    @Override
    public boolean isShortCutAdded() {
        // Key "ok" in the ShortCut file, false when it was never written.
        return shortCutsharedPreferences.getBoolean("ok", false);
    }

    @Override
    public void setScreenParam(int heightPixels, int widthPixels) {
        SharedPreferences.Editor edit = screenSpf.edit();
        edit.putInt("screenHeight", heightPixels);
        edit.putInt("screenWidth", widthPixels);
        // commit writes synchronously on the calling thread, unlike the apply calls used for guide
        // and splash-ad values.
        edit.commit();
    }

    @Override
    public void setRecordedVersion(String versionName) {
        // File name and key must match those in getRecordedVersion, or the stored version is never
        // read back.
        ShareUtils shareUtils = new ShareUtils(SolvivoApp.getSelf());
        shareUtils.setStringForShare("appversion", "appversion", versionName);
    }

    @Override
    public String getRecordedVersion() {
        ShareUtils shareUtils = new ShareUtils(SolvivoApp.getSelf());
        String appversion = shareUtils.getStringForShare("appversion", "appversion");
        return appversion;
    }

    @Override
    public void setGuidePreference(String node, boolean value) {
        guidePreferences.edit().putBoolean(node, value).apply();
    }

    @Override
    public boolean getGuidePreference(String node) {
        return guidePreferences.getBoolean(node, false);
    }

    @Override
    public void setSplashAdClearTime(long time) {
        adPref.edit().putLong("splash_ad_clear_time", time).apply();
    }

    @Override
    public long getSplashAdClearTime() {
        // Returns 0 when no clear time has been saved yet.
        return adPref.getLong("splash_ad_clear_time", 0);
    }

    /**
     * 获取登录类型信息
     */
    @Override
    public void getLoginType(Map<String, String> params) {
        // The cache header is derived from the same params as the request; onCompleted does
        // nothing because all work happens in onNext and onError.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginTypeResponseListener != null) {
                            loginTypeResponseListener.onFail();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (loginTypeResponseListener != null) {

                            loginTypeResponseListener.onSuccess(s);
                        }
                    }
                });
    }

    /**
     * 获取splash广告信息
     */
    @Override
    public void getSplashAdInfo(Map<String, String> params) {
        // Same pipeline as getLoginType, differing only in which listener field receives the
        // result.
        RetrofitManager.builder().getApiInterface().CommonStringRequest(params, OkHttpConfiguration.getCacheHeader(params)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (SplashAdInfoResponseListener != null) {
                            SplashAdInfoResponseListener.onFail();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (SplashAdInfoResponseListener != null) {

                            SplashAdInfoResponseListener.onSuccess(s);
                        }
                    }
                });
    }

    /**
     * 设置获取登录类型信息监听
     */
    @Override
    public void setLoginTypeResponseListener(IMainSplashModel.ResponseListener listener) {
        loginTypeResponseListener = listener;
    }

    /**
     * 设置获取splash广告信息监听
     */
    @Override
    public void setSplashAdInfoResponseListener(IMainSplashModel.ResponseListener listener) {
        SplashAdInfoResponseListener = listener;
    }

    @Override
    public void downloadImage(final String picUrl, String path) {
        // The header comes from an empty map, and subscribeOn(newThread) makes saveImage in map
        // run off the main thread; only the Boolean outcome crosses to the main thread.
        RetrofitManager.builder().getApiInterface().downloadPicFromNet(picUrl, OkHttpConfiguration.getCacheHeader(new HashMap<String, String>()))
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, Boolean>() {
                    @Override
                    public Boolean call(ResponseBody responseBody) {
                        return saveImage(path, responseBody);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request reach only the log; saveImage failures arrive
                        // instead as onNext(false), which calls onFail.
                        UtilsLog.e("hwy", e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (downloadImageListener != null) {
                            if (success) {
                                downloadImageListener.onSuccess("");
                            } else {
                                downloadImageListener.onFail();
                            }
                        }
                    }
                });
    }

    /**
     * Copies the response stream into the file at path, replacing any existing contents; returns
     * true after the whole body is written and false on any exception, for example when the parent
     * directory is missing.
     */
    private Boolean saveImage(String path, ResponseBody response) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.byteStream();
            File file = new File(path);
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream; only the len bytes actually read are written, so a
            // short last chunk of say 300 bytes writes 300, not 1024.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // The finally block still runs after this return, closing both streams.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening failed, is or fos is still null and close throws, which the inner
                // catch swallows.
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 设置加载splash广告图片监听
     */
    @Override
    public void setDownloadImageListener(ResponseListener listener) {
        downloadImageListener = listener;
    }
}
