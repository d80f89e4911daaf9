/*
 * Contract between the launch screen and its data source: two network requests and an image
 * download report asynchronously through ResponseListener instances set by separate setters, while
 * the other methods synchronously read or write persisted flags, screen size, version and clear
 * time. Callers set the matching listener before its result can arrive.
 */
package com.solvivo.decoration.app.mvp.launch.model;

import android.content.SharedPreferences;
import android.os.Environment;

import java.util.Map;

public interface IMainSplashModel {

    /**
     * onSuccess carries the response text; the image download passes an empty string.
     */
    interface ResponseListener {
        void onSuccess(String msg);

        void onFail();
    }

    /**
     * Interface fields are implicitly public static final, so this path is built once, from the
     * external storage root, when the interface is initialized.
     */
    String SPLASH_AD_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/solvivo_decoration/res/cache/splash_ad_img";

    long SPLASH_AD_CACHE_EXPIRATION_TIME = 1471228928l;

    /**
     * 获取登录类型信息
     */
    void getLoginType(Map<String, String> params);

    /**
     * 获取splash广告信息
     */
    void getSplashAdInfo(Map<String, String> params);

    /**
     * 设置获取登录类型信息监听
     */
    void setLoginTypeResponseListener(IMainSplashModel.ResponseListener listener);

    /**
     * 设置获取splash广告信息监听
     */
    void setSplashAdInfoResponseListener(IMainSplashModel.ResponseListener listener);

    /**
     * 判断是否添加快捷方式
     */
    boolean isShortCutAdded();

    /**
     * 保存添加快捷方式标志
     */
    void setShortCutPref(boolean isAdded);

    /**
     * 缓存屏幕dimension
     */
    void setScreenParam(int heightPixels, int widthPixels);

    /**
     * 保存已记录字符串
     */
    void setRecordedVersion(String versionName);

    /**
     * 获取已记录版本号
     */
    String getRecordedVersion();

    /**
     * 保存guide端记录
     */
    void setGuidePreference(String node, boolean value);

    /**
     * 获取guide端记录
     */
    boolean getGuidePreference(String node);

    /**
     * 获取主页广告SharePreferences
     */
    SharedPreferences getHomeAdPreference();

    /**
     * 设置splash广告超过认定时间，清除广告数据的时间
     */
    void setSplashAdClearTime(long time);

    /**
     * 获取设置splash广告超过认定时间，清除广告数据的时间
     */
    long getSplashAdClearTime();

    /**
     * Fetches picUrl and writes it to the file at path; the outcome goes to the listener given to
     * setDownloadImageListener.
     */
    void downloadImage(String picUrl, String path);

    void setDownloadImageListener(ResponseListener listener);
}
