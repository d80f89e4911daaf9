/*
 * Runs the splash screen. It routes the app to its next screen and can show a downloaded startup
 * ad first. When the launch is a fresh task root or carries a data URI, init runs the version
 * check and the login check, then records the screen size and fetches ad info. It also starts a
 * 2000 ms countdown. Ad images are cached on disk under the last segment of their URL. Showing an
 * ad sets isAdDisplaying, so the countdown's onAdEnd waits until the view's fade ends or the user
 * skips or clicks. onAdEnd runs only once and picks the main tab screen or the post-update path by
 * comparing the recorded version with Apn.version.
 */
package com.solvivo.decoration.app.mvp.launch.presenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.BaseActivity;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.launch.MainTabActivity;
import com.solvivo.decoration.app.mvp.launch.ObtainUserInfo.model.biz.ObtainInfoBiz;
import com.solvivo.decoration.app.mvp.launch.model.IMainSplashModel;
import com.solvivo.decoration.app.mvp.launch.model.MainSplashModel;
import com.solvivo.decoration.app.mvp.launch.model.SplashAdEntity;
import com.solvivo.decoration.app.mvp.launch.view.IMainSplashActivity;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.im.ChatActivity;
import com.solvivo.decoration.app.soufunbrowser.SolviVoBrowserActivity;
import com.solvivo.decoration.app.third.umpush.PushUtils;
import com.solvivo.decoration.app.third.umpush.UmengUtil;
import com.solvivo.decoration.app.utils.GetDataTask;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MainSplashPresenter implements IMainSplashPresenter {
    /**
     * Pattern for a timestamp that getSplashAdInfo formats but never adds to the request.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd-HH-mm";
    private MainSplashModel model;
    private IMainSplashActivity view;
    private BaseActivity activity;
    /**
     * Last ad parsed from the server; onAdClick reads its wapurl and stays null until a parse
     * succeeds.
     */
    private SplashAdEntity adEntity;
    private File cacheDir;
    /**
     * Version read from the model in init; initCheck and onAdEnd both compare it with Apn.version.
     */
    private String version;
    private String city;
    /**
     * Set by the first onAdEnd that gets past its guard, so later calls from the timer, the
     * animation, skip or click do nothing.
     */
    private boolean ended;
    /**
     * True from showAd until the animation ends or the user skips; while true, the countdown
     * cannot end the splash.
     */
    private boolean isAdDisplaying = false;

    @Override
    public void init(IMainSplashActivity view) {
        this.view = view;
        activity = view.getActivity();
        model = new MainSplashModel();
        // 避免重启应用
        if (!activity.isTaskRoot() && activity.getIntent().getData() == null) {
            // A non-root launch with no data URI stops here, so no countdown starts and onAdEnd
            // never runs for this instance.
            activity.finish();
        } else {
            Apn.init();
            // Must come before initCheck, which reads version through isNewInstalled.
            version = model.getRecordedVersion();
            initCheck();
            new GetDataTask().getCity();
            saveScreenParams();
            UtilsVar.hasSDcard = Utils.checkSDCardPresent();
            // 获得当前City
            city = SolvivoApp.getSelf().getCitySwitchManager().getCityInfo().CityName;
            splashAd();
            // A single 2000 ms period, so onTick fires at most once and onFinish calls onAdEnd;
            // with an ad showing, the 3000 ms fade decides the end instead.
            new AdCountdown(2000, 2000).start();
        }
    }

    private void splashAd() {
        long clearTime = model.getSplashAdClearTime();
        long currentTime = System.currentTimeMillis();
        // Once more than 1471228928 ms have passed since the stored clear time, the whole cache is
        // wiped (limit 0 means any file at all) and the clock restarts.
        if (currentTime - clearTime > 1471228928L) {
            clearCacheIfExceededLimit(0);
            model.setSplashAdClearTime(currentTime);
        }
        // Runs after the possible wipe so the directory exists before any download writes into it.
        checkAdCache();
        // With no network, no ad is fetched and the countdown alone ends the splash.
        if (Utils.isNetworkAvailable(activity))
            getSplashAdInfo();
    }

    /**
     * 获得开屏广告信息
     */
    private void getSplashAdInfo() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        String currentTime = sdf.format(new Date());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("CityName", city);
        hashMap.put("Method", "GetStartUpAD");
        hashMap.put("Version", "v2.7.0");
        hashMap.put("messagename", "Gethandler_GetStartUpAD");

        // The listener must be set on the model before the request below. A parse failure leaves
        // splashAdEntity null and is ignored, as is a failed request.
        model.setSplashAdInfoResponseListener(new IMainSplashModel.ResponseListener() {
            @Override
            public void onSuccess(String xml) {
                SplashAdEntity splashAdEntity = null;
                try {
                    splashAdEntity = XmlParserManager.getBean(xml, SplashAdEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != splashAdEntity) {
                    // This may call showAd at once on a cache hit; adEntity is stored afterwards,
                    // and only onAdClick needs it.
                    retrieveAdImage(splashAdEntity);
                    adEntity = splashAdEntity;
                }
            }

            @Override
            public void onFail() {

            }
        });
        model.getSplashAdInfo(RetrofitManager.buildDESMap(hashMap));
    }


    /**
     * 文件缓存，文件名取图片URL的最后一部分。
     */
    private void retrieveAdImage(final SplashAdEntity entity) {
        String adUrl = entity.imgurl;
        if (!StringUtils.isNullOrEmpty(adUrl)) {
            // 检查本地图片是否存在，若不存在，清除缓存，下载并缓存
            if (!searchCacheByUrl(entity)) {
                // Before a new download, more than 10 cached files means every cached file is
                // deleted, not only the oldest.
                clearCacheIfExceededLimit(10);
                model.setDownloadImageListener(new IMainSplashModel.ResponseListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        showAd(entity);
                    }

                    @Override
                    public void onFail() {

                    }
                });
                // Saves to the same path that showAd builds, so the image shows as soon as it
                // lands; a failed download shows nothing.
                model.downloadImage(entity.imgurl, IMainSplashModel.SPLASH_AD_IMG_PATH + File.separator + getFileNameFromUrl(entity.imgurl));
            }
        }
    }

    /**
     * @return 是否查询到缓存
     */
    private boolean searchCacheByUrl(SplashAdEntity newAdInfo) {
        boolean exists = false;
        if (newAdInfo != null) {
            String fileName = getFileNameFromUrl(newAdInfo.imgurl);
            String path = IMainSplashModel.SPLASH_AD_IMG_PATH + File.separator + fileName;
            File file = new File(path);
            exists = file.exists();
            // Showing here is a side effect of the lookup, which is why retrieveAdImage skips the
            // download on true.
            if (exists)
                showAd(newAdInfo);
        }
        return exists;
    }

    /**
     * show广告
     */
    private void showAd(SplashAdEntity adInfo) {
        isAdDisplaying = true;
        // The 3000 ms is the fade length; the fade's end, not this method, ends the ad.
        view.startAd(IMainSplashModel.SPLASH_AD_IMG_PATH + File.separator + getFileNameFromUrl(adInfo.imgurl), 3000);
        view.showSkip();
    }

    /**
     * 从url取文件名
     */
    private String getFileNameFromUrl(String url) {
        String fileName = null;
        if (!StringUtils.isNullOrEmpty(url)) {
            int index = url.lastIndexOf("/");
            fileName = url.substring(index + 1);
        }
        return fileName;
    }

    /**
     * 清除缓存
     *
     * @param maxSize 上限文件数
     */
    public void clearCacheIfExceededLimit(int maxSize) {
        // Also reassigns the shared cacheDir field.
        cacheDir = new File(IMainSplashModel.SPLASH_AD_IMG_PATH);
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            // All or nothing: with maxSize 10, eleven files are all deleted and ten files are all
            // kept. listFiles gives null when the path is not a directory.
            if (null != files && files.length > maxSize) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 检查/创建图片缓存目录
     */
    private void checkAdCache() {
        cacheDir = new File(IMainSplashModel.SPLASH_AD_IMG_PATH);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private void saveScreenParams() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        UtilsVar.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        UtilsVar.screenHeight = metric.heightPixels; // 屏幕高度（像素）

        // The first fallback uses the older Display size getters when the metrics report a zero.
        if (UtilsVar.screenWidth == 0 || UtilsVar.screenHeight == 0) {
            UtilsVar.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）
            UtilsVar.screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度（像素）
        }
        // Only the width is checked; if it is still 0, both sizes take fixed defaults.
        if (UtilsVar.screenWidth == 0) {
            UtilsVar.screenWidth = 640;
            UtilsVar.screenHeight = 800;
        }
        // The model takes height first, then width.
        model.setScreenParam(UtilsVar.screenHeight, UtilsVar.screenWidth);
    }

    @Override
    public void skipAd() {
        onAdAnimEnd();
    }

    @Override
    public void onAdClick() {
        // Ends the splash first, which finishes this screen and starts the next one, then opens
        // the browser on top. With no parsed ad, no url extra is sent.
        onAdAnimEnd();
        Intent browserIntent = new Intent(activity, SolviVoBrowserActivity.class);
        if (null != adEntity)
            browserIntent.putExtra("url", adEntity.wapurl);
        activity.startActivity(browserIntent);
    }

    @Override
    public void onAdAnimEnd() {
        // Clearing the flag first is what lets onAdEnd go past its guard.
        isAdDisplaying = false;
        onAdEnd();
    }

    @Override
    public void onAdEnd() {
        if (!ended && !isAdDisplaying) {
            ended = true;
            view.endAd();
            // A matching, non-empty recorded version means no update happened, so the app goes
            // straight to the main tab screen.
            if (!StringUtils.isNullOrEmpty(version) && Apn.version.equals(version)) {
                Intent intent = new Intent();
                Intent oldintent = activity.getIntent();
                if (oldintent != null && oldintent.getData() != null && "data".equals(oldintent.getData().getHost())) { //H5大数据传参
                    String str = oldintent.getData().toString();
                    // Stripped by length, not by matching: everything after the first 16
                    // characters is URL-decoded and sent as "jsonstr" with from "data".
                    String gg = "fangtxzx://data/";
                    if (str.contains("{")) {
                        String jsonstr = str.substring(gg.length());
                        jsonstr = URLDecoder.decode(jsonstr);
                        intent.putExtra("from", "data");
                        intent.putExtra("jsonstr", jsonstr);
                        intent.setClass(activity, MainTabActivity.class);
                    } else
                        intent.setClass(activity, MainTabActivity.class);

                } else {
                    intent.setClass(activity, MainTabActivity.class);
                }
                activity.startActivity(intent);
            } else {  // app版本更新后重新显示引导页
                // A new or changed version resets the guide flags before startSwitchCity.
                model.setGuidePreference("read", false);
                model.setGuidePreference("worksite_veil", true);
                startSwitchCity();
            }
        }
    }

    private void startSwitchCity() {
        ShareUtils shareUtils = new ShareUtils(activity);
        // Stores the current Apn.version under "appversion" in ShareUtils.
        shareUtils.setStringForShare("appversion", "appversion", Apn.version);
        Intent llt = activity.getIntent();
        Intent intent = new Intent();
        // A launch with a data URI forwards that URI to ChatActivity with from "wap"; otherwise
        // the main tab screen opens with new_install set.
        if (null != llt && null != llt.getData()) {
            intent.setData(llt.getData());
            intent.setClass(activity, ChatActivity.class);
            intent.putExtra("from", "wap");
        } else {
            intent.putExtra("new_install", true);
            intent.setClass(activity, MainTabActivity.class);
        }
        activity.startActivity(intent);
    }

    private void initCheck() {
        //刚升级 = 上一个版本号 与当前的版本号不一致
        if (isNewInstalled()) {
            //清空图片缓存
            Utils.deleteAllCache();

            // Only when the recorded previous version is exactly "3.1.0": saved account info is
            // cleared, a "removeNotify" broadcast is sent, and the push tags are switched.
            if ("3.1.0".equals(version)) {
                //清空个人中心首页数据
                ShareUtils mShare = new ShareUtils(activity);
                mShare.clearShare("accountinfo");
                activity.sendBroadcast(new Intent().setAction("removeNotify"));
                //停止友盟的账户信息采集
                UmengUtil.collectAccountMsgLoginOut();
                //清空友盟登录标签
                PushUtils.builder.deleteTag("已登录");
                PushUtils.builder.addTag("未登录");
            }
        }

        // 账号信息
        if (SolvivoApp.getSelf().getUser_2() != null) {
            // Only a signed-in user triggers the user-info request.
            String id = SolvivoApp.getSelf().getUser_2().userid;
            checkLoginType(id);

        }
        // 关闭首页广告后30分钟内隐藏
        SharedPreferences homeAdPrefs = model.getHomeAdPreference();
        // With no saved close time the default is -1, so the difference is huge and Hide becomes
        // false. Closing ten minutes ago gives 600000 < 1800000, so Hide becomes true.
        long start = homeAdPrefs.getLong("closeTime", -1L);
        if (System.currentTimeMillis() - start < 1800000L) {
            homeAdPrefs.edit().putBoolean("Hide", true).apply();
        } else {
            homeAdPrefs.edit().putBoolean("Hide", false).apply();
        }
    }

    /**
     * 查询用户信息，交给ObtainInfoBiz处理
     */
    private void checkLoginType(String SolvivoID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("messagename", "GetFzxUserInfo");
        map.put("SolvivoID", SolvivoID);

        model.setLoginTypeResponseListener(new IMainSplashModel.ResponseListener() {
            @Override
            public void onSuccess(String json) {
                // A failed request is ignored and leaves the stored user info as it was.
                ObtainInfoBiz.dealWithObtainServerInfo(json);
            }

            @Override
            public void onFail() {

            }
        });
        model.getLoginType(RetrofitManager.buildDESMap(map));
    }

    private boolean isNewInstalled() {
        // True when nothing is recorded or the versions differ; onAdEnd tests the opposite.
        return StringUtils.isNullOrEmpty(version) || !Apn.version.equals(version);
    }


    /**
     * 广告有效期倒计时器
     */
    private class AdCountdown extends CountDownTimer {
        public AdCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Fires once, about 2000 ms after init.
            onAdEnd();
        }
    }


}
