/*
 * Fetches four blocks of the decoration guide screen and reports each one to a single
 * IDecorationGuideListener. Every method builds a string map and passes it to
 * RetrofitManager.buildDESMap and the shared CommonStringRequest call, with a cache header built
 * from the same map. The request runs on the io scheduler, and results arrive on the Android main
 * thread. Daily topics and the advertisement list come back as XML parsed by XmlParserManager; the
 * two quality lists come back as JSON read by JsonUtils. The calls share no state except the
 * listener, so they can run in any order.
 */
package com.solvivo.decoration.app.mvp.homepage.learndecorate.presenter;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Advertisement;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.Dailytopics;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.entity.TopQualityNewEntity;
import com.solvivo.decoration.app.mvp.homepage.learndecorate.view.IDecorationGuideListener;
import com.solvivo.decoration.app.mvp.mine.login.model.EverydaySubjectEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.utils.JsonUtils;
import com.solvivo.decoration.app.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DecorationGuidePresenterImpl implements DecorationGuidePresenter {
    /**
     * Set once in the constructor; every callback of every request goes to this listener.
     */
    IDecorationGuideListener mILoadListener;

    public DecorationGuidePresenterImpl(IDecorationGuideListener decorationGuideListener) {
        this.mILoadListener = decorationGuideListener;
    }

    /**
     * 每日专题网络请求
     */
    @Override
    public void getDailytopics() {
        // Inner parameters, which StringUtils.getUrlJsonString turns into one string sent as the
        // outer map's "parameter" entry.
        Map<String, String> entityMap = new HashMap<>();
        // Reads the current city name from the app-wide city switch manager.
        String cityname = SolvivoApp.getSelf().
                getCitySwitchManager().
                getCityInfo().CityName;


        // A null or empty city falls back to a fixed default city, so the request always carries a
        // name.
        if (StringUtils.isNullOrEmpty(cityname)) {
            cityname = "北京";
        }
        entityMap.put("CityName", "" + cityname);
        // Always the first page of five topics. EveryDaySubjectPresenterImpl asks for pages of ten
        // for the full list.
        entityMap.put("PageIndex", "1");
        entityMap.put("PageSize", "5");
        String jsonString = StringUtils.getUrlJsonString(entityMap);
        Map<String, String> map = new HashMap<String, String>();
        SolvivoApp mApp = SolvivoApp.getSelf();
        // soufunid is added only when a user object exists; otherwise the key is left out rather
        // than sent empty.
        if (mApp.getUser_2() != null) {
            map.put("soufunid", mApp.getUser_2().userid);
        }
        // This one map feeds both the encoded request body and the cache header, so both come from
        // identical contents.
        map.put("parameter", jsonString);
        map.put("Method", "Dailytopics");


        map.put("messagename", "Gethandler_Dailytopics");
        map.put("version", "v2.3.0");
        // 设置参数编码过滤
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(map), OkHttpConfiguration.getCacheHeader(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // doOnRequest fires when the subscriber asks for items at subscription,
                        // before any response, so the loading indicator shows as the request
                        // starts.
                        mILoadListener.showLoadingProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and server errors end here; the listener is given no error
                        // detail.
                        mILoadListener.loadDataFailure();
                    }

                    @Override
                    public void onNext(String response) {
                        Query<Dailytopics> query = null;
                        try {
                            // XmlParserManager.getQuery builds a Query of Dailytopics from the XML
                            // text, given the "dailytopics" and "root" tag names and the
                            // EverydaySubjectEntity class.
                            query = XmlParserManager.getQuery(response, Dailytopics.class, "dailytopics",
                                    EverydaySubjectEntity.class, "root");
                            mILoadListener.loadDailytopicsSuccess(query);
                        } catch (Exception e) {
                            // A parse exception is only printed: neither loadDailytopicsSuccess
                            // nor loadDataFailure is called for this response.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 装修攻略 精彩推荐 60装修攻略
     */
    @Override
    public void get60moreapplzynew() {
        Map<String, String> entityMap = new HashMap<>();
        // There is no inner JSON parameter here. The message name and the fixed rewritepar value
        // go straight into the map that is encoded.
        entityMap.put("messagename", "60moreapplzynew");
        entityMap.put("rewritepar", "_%b8%a3%b0%b2_-1,201312208_9_1.xml");
        // 设置参数编码过滤
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(entityMap), OkHttpConfiguration.getCacheHeader(entityMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mILoadListener.showLoadingProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mILoadListener.loadDataFailure();
                    }

                    @Override
                    public void onNext(String xmlResultString) {
                        try {
                            // Each "item" element of the XML becomes one Advertisement, and the
                            // whole list goes to the listener at once.
                            ArrayList<Advertisement> advertisements = XmlParserManager.getBeanList(xmlResultString, "item", Advertisement.class);
                            mILoadListener.loadAdvertisementSuccess(advertisements);
                        } catch (Exception e) {
                            // As above, a parse exception is printed and the listener hears
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    public void GetBestQualityNew(int statusType) {
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("messagename", "queryYywData");


        // For example, GetBestQualityNew(0) sends id 201600127 with pageSize 5 and no startTime,
        // and its result goes to loadZhiShiNewCommonSuccess. GetBestQualityNew(2), or any nonzero
        // value, sends id 201600113 with pageSize 1 plus a startTime, and its result goes to
        // loadZhiShiNewQuality4jjSuccess.
        if (statusType == 0) {
            entityMap.put("id", "201600127");
            entityMap.put("city", "全国");
            entityMap.put("currentPage", "1");
            entityMap.put("pageSize", "5");
        } else {
            entityMap.put("id", "201600113");
            entityMap.put("city", "全国");
            entityMap.put("currentPage", "1");
            entityMap.put("pageSize", "1");
            // startTime is recomputed from the current clock on every call.
            entityMap.put("startTime", CurrentTimeDate());
        }


        // 设置参数编码过滤
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(entityMap), OkHttpConfiguration.getCacheHeader(entityMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mILoadListener.showLoadingProgress();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mILoadListener.loadDataFailure();
                    }

                    @Override
                    public void onNext(String response) {
                        // A null body is skipped, and no listener method is called.
                        if (response != null) {
                            try {
                                // JsonUtils.getObjects reads the "result" field into a list of
                                // TopQualityNewEntity, each pairing customColumnData with
                                // normalColumnData.
                                List<TopQualityNewEntity> datas = JsonUtils.getObjects(response, "result", TopQualityNewEntity.class);
                                // This reuses the statusType that chose the request, so each reply
                                // reaches the list that matches it.
                                if (statusType == 0) {
                                    mILoadListener.loadZhiShiNewCommonSuccess(datas);
                                } else {
                                    mILoadListener.loadZhiShiNewQuality4jjSuccess(datas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }

    @Override
    public void GetZhiShiQualityNew() {

        // Same queryYywData message as GetBestQualityNew, with its own id, a page of three and the
        // same startTime set 20 days back.
        Map<String, String> entityMap = new HashMap<>();
        entityMap.put("messagename", "queryYywData");
        entityMap.put("id", "201600140");
        entityMap.put("city", "全国");
        entityMap.put("currentPage", "1");
        entityMap.put("pageSize", "3");
        entityMap.put("startTime", CurrentTimeDate());

        // 设置参数编码过滤
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(entityMap), OkHttpConfiguration.getCacheHeader(entityMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnRequest(new Action1<Long>() {
                    // This request shows no loading indicator, unlike the other three methods.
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
                        mILoadListener.loadDataFailure();
                    }

                    @Override
                    public void onNext(String response) {
                        if (response != null) {
                            try {
                                List<TopQualityNewEntity> datas = JsonUtils.getObjects(response, "result", TopQualityNewEntity.class);
                                // The parsed list goes to loadHotZhiShiNewQualitySuccess. A parse
                                // exception is only printed.
                                mILoadListener.loadHotZhiShiNewQualitySuccess(datas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }

    // 20天前的时间
    private String CurrentTimeDate() {
        // A new formatter is made on each call, because SimpleDateFormat keeps internal state and
        // is not thread-safe. It uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 20 * 24 * 60 * 60 * 1000 = 1,728,000,000 ms. This is computed in int and stays under
        // 2,147,483,647 before it is widened for the long subtraction. A span longer than about
        // 24.8 days, written the same way, would overflow the int.
        Date curDate = new Date(System.currentTimeMillis() - 20 * 24 * 60 * 60 * 1000);
        String date = formatter.format(curDate);
        return date;
    }

}
