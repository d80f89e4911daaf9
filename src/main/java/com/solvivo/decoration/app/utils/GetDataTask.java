/*
 * Fetches configuration and lookup data from the server and stores the results in static fields of
 * UtilsVar. Each request method builds a parameter map with a "messagename" key and passes it
 * through RetrofitManager.buildDESMap and OkHttpConfiguration.getCacheHeader into
 * CommonStringRequest. The request runs on the io scheduler, and the string reply is handled on
 * the Android main thread, where XmlParserManager turns sections of the XML into entity lists or
 * beans. Most handlers overwrite shared state only when the parsed data is non-empty, so earlier
 * values survive an empty or malformed reply. Several methods skip the request or the parsing
 * while their target UtilsVar collections already hold data, and only getAppConfigByStatics
 * reports back through an ExecuteCallBack.
 */
package com.solvivo.decoration.app.utils;

import android.os.AsyncTask;

import com.solvivo.decoration.app.greendao.bean.Searchlist;
import com.solvivo.decoration.app.greendao.helper.SearchlistDaoHelper;
import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.GongdiTypeEntity;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuSort;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksitePrice;
import com.solvivo.decoration.app.mvp.homepage.worksite.entity.JiaJuWorksiteStage;
import com.solvivo.decoration.app.mvp.mine.model.AppConfigByStatics;
import com.solvivo.decoration.app.mvp.mine.model.EgglableList;
import com.solvivo.decoration.app.mvp.mine.model.FlowerlableList;
import com.solvivo.decoration.app.mvp.mine.model.StarsList;
import com.solvivo.decoration.app.mvp.order.decoration.entity.Result;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.AppConfigByCity;
import com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity.ShouYeWrapEntity;
import com.solvivo.decoration.app.net.OkHttpConfiguration;
import com.solvivo.decoration.app.net.RetrofitManager;
import com.solvivo.decoration.app.other.entity.CityInfo;
import com.solvivo.decoration.app.other.entity.FolwerlablemodelList;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteHouseType;
import com.solvivo.decoration.app.other.entity.JiaJuWorksiteState;
import com.solvivo.decoration.app.other.entity.NewQuery;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.other.entity.StarsmodelList;
import com.solvivo.decoration.app.other.entity.StateList;
import com.solvivo.decoration.app.other.entity.ZxlbList;
import com.solvivo.decoration.app.soufunbrowser.entity.AddUserAllItems;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no instance fields of its own, so every result lands in UtilsVar statics and any instance
 * can serve any call; callers read UtilsVar after the reply arrives rather than getting a return
 * value.
 */
public class GetDataTask implements GetText {

    @Override
    public void getCity() {
        // The same map is passed to both buildDESMap for the request parameters and
        // getCacheHeader, so any key added here reaches both.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("messagename", "forfangzxcity");
        mHashMap.put("infos", "1");

        // The io and main-thread schedulers make onNext run on the main thread, so all UtilsVar
        // writes below happen there.
        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(mHashMap), OkHttpConfiguration.getCacheHeader(mHashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed request is dropped silently: cityInfoList keeps whatever it held,
                    // and the cityInfoListXml fallback below is not reached.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            // A null or empty reply skips parsing but still falls through to the
                            // fallback check below.
                            if (!StringUtils.isNullOrEmpty(result)) {
                                // Both lists come from the same reply: City elements under
                                // CityResult for the full list and under HotCityResult for the hot
                                // list.
                                ArrayList<CityInfo> citys = XmlParserManager.getBeanListFromSpecificPart(result,
                                        "CityResult", "City", CityInfo.class);

                                ArrayList<CityInfo> hotList = XmlParserManager.getBeanListFromSpecificPart(result,
                                        "HotCityResult", "City", CityInfo.class);
                                // Refilled in place rather than replaced, so code already holding
                                // this list object sees the new contents; an empty parse leaves
                                // the previous entries.
                                if (citys != null && citys.size() != 0) {
                                    UtilsVar.cityInfoList.clear();
                                    UtilsVar.cityInfoList.addAll(citys);
                                }
                                if (hotList != null && hotList.size() > 0) {
                                    // Unlike cityInfoList, the hot list is swapped by reference,
                                    // so earlier holders of the old list keep the old contents.
                                    UtilsVar.hotCityInfoList = hotList;
                                }
                            }
                            if (UtilsVar.cityInfoList == null || UtilsVar.cityInfoList.size() <= 0) {
                                UtilsVar.cityInfoList = UtilsVar.cityInfoListXml;
                            }
                        } catch (Exception e) {
                            // Any exception during parsing also falls back, even if cityInfoList
                            // already held server data from an earlier reply.
                            UtilsVar.cityInfoList = UtilsVar.cityInfoListXml;
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getCityYuYue() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("messagename", "TongyiBaoming_AllItemsForAddUser");

        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(mHashMap), OkHttpConfiguration.getCacheHeader(mHashMap))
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
                    public void onNext(String s) {
                        // An empty reply returns before parsing, so YuYue_cityInfo keeps its
                        // previous value.
                        if (StringUtils.isNullOrEmpty(s)) {
                            return;
                        }

                        try {
                            // Item elements under the Cities section become the AddUserAllItems
                            // list.
                            ArrayList<AddUserAllItems> beanList = XmlParserManager.getBeanListSame(s, "Cities", "Item", AddUserAllItems.class);
                            if (beanList != null && beanList.size() > 0) {
                                // An existing list is refilled in place so shared references stay
                                // valid; only on first load does the parsed list itself become
                                // YuYue_cityInfo.
                                if (UtilsVar.YuYue_cityInfo != null) {
                                    UtilsVar.YuYue_cityInfo.clear();
                                    UtilsVar.YuYue_cityInfo.addAll(beanList);
                                } else {
                                    UtilsVar.YuYue_cityInfo = beanList;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getSiteDistrict(final ExecuteCallBack callBack, String city) {
    }

    /**
     * Loads the six worksite filter lists from one reply; each list is parsed from its own section
     * of that reply.
     */
    @Override
    public void getSiteConfig() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("messagename", "NewFZXGongdiSearchItemType");

        // The request goes out only if at least one of the six lists is empty. Once sent, every
        // section present in the reply is refilled, so lists that already held data can be
        // replaced too.
        if (UtilsVar.mWorksorts.size() == 0 || UtilsVar.mWorksiteHouseTypes.size() == 0
                || UtilsVar.mWorksitePrices.size() == 0 || UtilsVar.mWorksiteStages.size() == 0
                || UtilsVar.mWorksiteStates.size() == 0 || UtilsVar.mGongDiTypes.size() == 0) {

            RetrofitManager.builder().getApiInterface()
                    .CommonStringRequest(RetrofitManager.buildDESMap(mHashMap), OkHttpConfiguration.getCacheHeader(mHashMap))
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
                        public void onNext(String result) {
                            try {
                                // Replies that fail StringUtils.isTrueDate are ignored, leaving
                                // all six lists unchanged.
                                if (StringUtils.isTrueDate(result)) {
                                    // Each section is checked on its own. A reply carrying only
                                    // RoomList items updates mWorksiteHouseTypes and leaves the
                                    // other five lists as they were.
                                    ArrayList<JiaJuSort> beanListSame = XmlParserManager.getBeanListSame(result, "OrderByList", "Item", JiaJuSort.class);
                                    if (beanListSame != null && beanListSame.size() > 0) {
                                        UtilsVar.mWorksorts.clear();
                                        UtilsVar.mWorksorts.addAll(beanListSame);
                                    }
                                    ArrayList<JiaJuWorksiteHouseType> beanListSame2 = XmlParserManager.getBeanListSame(result, "RoomList", "Item", JiaJuWorksiteHouseType.class);
                                    if (beanListSame2 != null && beanListSame2.size() > 0) {
                                        UtilsVar.mWorksiteHouseTypes.clear();
                                        UtilsVar.mWorksiteHouseTypes.addAll(beanListSame2);
                                    }
                                    ArrayList<JiaJuWorksitePrice> beanListSame3 = XmlParserManager.getBeanListSame(result, "PriceList", "Item", JiaJuWorksitePrice.class);
                                    if (beanListSame3 != null && beanListSame3.size() > 0) {
                                        UtilsVar.mWorksitePrices.clear();
                                        UtilsVar.mWorksitePrices.addAll(beanListSame3);
                                    }
                                    ArrayList<JiaJuWorksiteStage> beanListSame4 = XmlParserManager.getBeanListSame(result, "StageList", "Item", JiaJuWorksiteStage.class);
                                    if (beanListSame4 != null && beanListSame4.size() > 0) {
                                        UtilsVar.mWorksiteStages.clear();
                                        UtilsVar.mWorksiteStages.addAll(beanListSame4);
                                    }
                                    // The worksite states are read from the generic "List"
                                    // section, not from a specifically named one.
                                    ArrayList<JiaJuWorksiteState> beanListSame5 = XmlParserManager.getBeanListSame(result, "List", "Item", JiaJuWorksiteState.class);
                                    if (beanListSame5 != null && beanListSame5.size() > 0) {
                                        UtilsVar.mWorksiteStates.clear();
                                        UtilsVar.mWorksiteStates.addAll(beanListSame5);
                                    }
                                    ArrayList<GongdiTypeEntity> beanListSame6 = XmlParserManager.getBeanListSame(result, "GongdiTypeList", "Item", GongdiTypeEntity.class);
                                    if (beanListSame6 != null && beanListSame6.size() > 0) {
                                        UtilsVar.mGongDiTypes.clear();
                                        UtilsVar.mGongDiTypes.addAll(beanListSame6);
                                    }
                                }
                            } catch (Exception e) {
                                // An exception stops the remaining sections, while lists refilled
                                // before it keep their new data. A failure while parsing PriceList
                                // leaves mWorksorts and mWorksiteHouseTypes updated and the last
                                // four lists untouched.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Copies per-city feature settings from the reply into UtilsVar; no request gate, so each call
     * asks again.
     */
    @Override
    public void getAppConfigByCity() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("messagename", "Gethandler_AppConfigByCity");
        mHashMap.put("version", "AppConfig");
        mHashMap.put("Method", "AppConfigByCity");
        // The city is read from UtilsVar.CITY at call time, so it must be set before calling for
        // the reply to match the current city.
        mHashMap.put("CityName", UtilsVar.CITY);

        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(mHashMap), OkHttpConfiguration.getCacheHeader(mHashMap))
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
                    public void onNext(String s) {
                        try {
                            // The zxmodule element is parsed as a ShouYeWrapEntity whose root bean
                            // is an AppConfigByCity. A null query or bean throws inside the try,
                            // so no field below is updated.
                            AppConfigByCity bean = (AppConfigByCity) XmlParserManager.getQuery(s, ShouYeWrapEntity.class, "zxmodule",
                                    AppConfigByCity.class, "root").getBean();
                            // Each setting is copied only when non-empty, so a reply that omits a
                            // field keeps the value from an earlier call or the default.
                            if (!StringUtils.isNullOrEmpty(bean.hasbeautifulpicturecontent)) {
                                UtilsVar.hasbeautifulpicturecontent = bean.hasbeautifulpicturecontent;
                            }
                            if (!StringUtils.isNullOrEmpty(bean.hasforumcontent)) {
                                UtilsVar.hasforumcontent = bean.hasforumcontent;
                            }
                            if (!StringUtils.isNullOrEmpty(bean.forumcontentcity)) {
                                UtilsVar.ForumContentCity = bean.forumcontentcity;
                            }
                            if (!StringUtils.isNullOrEmpty(bean.foremancontentcity)) {
                                UtilsVar.ForemanContentCity = bean.foremancontentcity;
                            }
                            // The reply's cangetcoupon and getcouponurl are stored under the
                            // UtilsVar names iscouponsurl and couponsurl.
                            if (!StringUtils.isNullOrEmpty(bean.cangetcoupon)) {
                                UtilsVar.iscouponsurl = bean.cangetcoupon;
                            }
                            if (!StringUtils.isNullOrEmpty(bean.getcouponurl)) {
                                UtilsVar.couponsurl = bean.getcouponurl;
                            }
                            if (!StringUtils.isNullOrEmpty(bean.hasrealsitecontent)) {
                                UtilsVar.hasrealsitecontent = bean.hasrealsitecontent;
                            }
                            if (!StringUtils.isNullOrEmpty(bean.realsitecontentcity)) {
                                UtilsVar.RealSiteContentCity = bean.realsitecontentcity;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * AsyncTask instances run once and execute is meant to be called from the main thread, so each
     * call builds a new task.
     */
    @Override
    public void getCityDomainAll() {
        new getCityDomainAllTask().execute();
    }

    /**
     * Reads static app settings, the zxlb and state lists, search keywords and the diary and
     * comment label maps from one reply, then passes the raw reply to the callback.
     */
    @Override
    public void getAppConfigByStatics(final ExecuteCallBack callBack) {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("messagename", "Gethandler_AppConfigByStatics");
        mHashMap.put("version", "AppConfig");
        mHashMap.put("Method", "AppConfigByStatics");

        RetrofitManager.builder().getApiInterface()
                .CommonStringRequest(RetrofitManager.buildDESMap(mHashMap), OkHttpConfiguration.getCacheHeader(mHashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures reach the caller as onFail with an empty message.
                        callBack.onFail("");
                    }

                    @Override
                    public void onNext(String msg) {
                        // Any exception in the steps below skips onSuccess and calls onFail with
                        // an empty string. A response that fails isTrueDate returns early without
                        // calling either callback. Network errors also call onFail with an empty
                        // string from onError.
                        try {
                            if (!StringUtils.isTrueDate(msg)) {
                                return;
                            }
                            // The bean is parsed only while at least one of these four fields is
                            // empty. Once all four are set, later replies no longer refresh
                            // noticelisttime or isSendError either.
                            if (StringUtils.isNullOrEmpty(UtilsVar.myvoucherwap)
                                    || StringUtils.isNullOrEmpty(UtilsVar.groupname)
                                    || StringUtils.isNullOrEmpty(UtilsVar.groupnum)
                                    || StringUtils.isNullOrEmpty(UtilsVar.androidkey)) {
                                AppConfigByStatics bean = XmlParserManager.getBean(msg, AppConfigByStatics.class);
                                if (bean != null) {
                                    if (!StringUtils.isNullOrEmpty(bean.noticelisttime)) {
                                        UtilsVar.noticelisttime = bean.noticelisttime;
                                    }
                                    if (!StringUtils.isNullOrEmpty(bean.myvoucherwap)) {
                                        UtilsVar.myvoucherwap = bean.myvoucherwap;
                                    }
                                    if (!StringUtils.isNullOrEmpty(bean.groupname)) {
                                        UtilsVar.groupname = bean.groupname;
                                    }
                                    if (!StringUtils.isNullOrEmpty(bean.groupnum)) {
                                        UtilsVar.groupnum = bean.groupnum;
                                    }
                                    if (!StringUtils.isNullOrEmpty(bean.androidkey)) {
                                        UtilsVar.androidkey = bean.androidkey;
                                    }
                                    if (!StringUtils.isNullOrEmpty(bean.uploaderrorfile)) {
                                        // Only the exact value "1" turns error uploading on; any
                                        // other non-empty value such as "0" turns it off, and an
                                        // empty value leaves it unchanged.
                                        if ("1".equals(bean.uploaderrorfile)) {
                                            UtilsVar.isSendError = true;
                                        } else {
                                            UtilsVar.isSendError = false;
                                        }
                                    }
                                }
                            }
                            // The list is filled only while empty. A non-null but empty parse
                            // keeps it empty, so the next call parses this section again.
                            if (UtilsVar.zxlbList == null || UtilsVar.zxlbList.size() == 0) {
                                ArrayList<ZxlbList> beanList = XmlParserManager.getBeanList(msg, "zxlb", ZxlbList.class);
                                if (beanList != null) {
                                    UtilsVar.zxlbList.clear();
                                    UtilsVar.zxlbList.addAll(beanList);
                                }
                            }
                            if (UtilsVar.stateList == null || UtilsVar.stateList.size() == 0) {
                                ArrayList<StateList> beanList = XmlParserManager.getBeanList(msg, "state", StateList.class);
                                if (beanList != null) {
                                    UtilsVar.stateList.clear();
                                    UtilsVar.stateList.addAll(beanList);
                                }
                            }
                            // 缓存搜索关键字
                            ArrayList<Searchlist> beanList = XmlParserManager.getBeanList(msg, "searchitem", Searchlist.class);
                            // Unlike the lists above, search keywords are inserted on every reply
                            // that passes isTrueDate, with no check of what is already stored.
                            if (beanList != null && beanList.size() > 0) {
                                SearchlistDaoHelper.getInstance().insert(beanList);
                            }

                            // Both diary label maps are refilled when either one is empty. The
                            // puts merge into the existing maps rather than clearing them first.
                            if (UtilsVar.Flowermap == null || UtilsVar.Flowermap.size() == 0
                                    || UtilsVar.Eggmap == null || UtilsVar.Eggmap.size() == 0) {
                                getDiaryLable(msg);
                            }

                            if (UtilsVar.Starmap == null || UtilsVar.Starmap.size() == 0) {
                                getCommentLable(msg);
                            }
                            // onSuccess receives the raw reply and is reached only when every step
                            // above, including both label parsers, finished without an exception.
                            callBack.onSuccess(msg);
                        } catch (Exception e) {
                            callBack.onFail("");
                        }
                    }
                });
    }

    //日记标签
    private void getDiaryLable(String msg) throws Exception {
        // Parses folwerlable groups, each paired with its folwerlablemodel children. An exception
        // here propagates to the caller's catch and ends in onFail.
        QueryBeanTwoList<Result, FlowerlableList, FolwerlablemodelList, Object> queryBeanTwoList = XmlParserManager
                .getQueryBeanTwoList(msg,
                        "folwerlable", "folwerlablemodel", null, FlowerlableList.class,
                        FolwerlablemodelList.class, Result.class, null);
        if (queryBeanTwoList != null) {
            ArrayList<NewQuery<FlowerlableList, FolwerlablemodelList>> flowerPList = queryBeanTwoList
                    .getNewQueryList();
            if (flowerPList != null && flowerPList.size() > 0) {
                for (int i = 0; i < flowerPList.size(); i++) {
                    NewQuery<FlowerlableList, FolwerlablemodelList> newQuery = flowerPList
                            .get(i);
                    FlowerlableList flowerbean = newQuery.getBean();
                    ArrayList<FolwerlablemodelList> flowerlist = newQuery
                            .getList();
                    // A group is stored only with a non-empty identity and at least one child
                    // label. A repeated identity overwrites the earlier entry, and keys missing
                    // from the reply stay in the map.
                    if (flowerbean != null
                            && !StringUtils.isNullOrEmpty(flowerbean.identity)
                            && flowerlist != null && flowerlist.size() > 0) {
                        // 将分类id和标签list存入map中
                        UtilsVar.Flowermap.put(flowerbean.identity, flowerlist);
                    }
                }
            }
        }

        // Egg label groups reuse FolwerlablemodelList as their child type, so Flowermap and Eggmap
        // hold values of the same type.
        QueryBeanTwoList<Result, EgglableList, FolwerlablemodelList, Object> queryBeanTwoList1 = XmlParserManager
                .getQueryBeanTwoList(msg,
                        "egglable", "egglablemodel", null,
                        EgglableList.class, FolwerlablemodelList.class,
                        Result.class, null);
        if (queryBeanTwoList1 != null) {
            ArrayList<NewQuery<EgglableList, FolwerlablemodelList>> EgglableList = queryBeanTwoList1
                    .getNewQueryList();
            if (EgglableList != null && EgglableList.size() > 0) {
                for (int i = 0; i < EgglableList.size(); i++) {
                    NewQuery<EgglableList, FolwerlablemodelList> newQuery = EgglableList
                            .get(i);
                    EgglableList Eggbean = newQuery.getBean();
                    ArrayList<FolwerlablemodelList> egglablelist = newQuery
                            .getList();
                    if (Eggbean != null
                            && !StringUtils.isNullOrEmpty(Eggbean.identity)
                            && egglablelist != null && egglablelist.size() > 0) {
                        // 将分类id和标签list存入map中
                        UtilsVar.Eggmap.put(Eggbean.identity, egglablelist);
                    }
                }
            }
        }
    }
    //评价标签

    private void getCommentLable(String msg) throws Exception {
        // 评价标签
        QueryBeanTwoList<Result, StarsList, StarsmodelList, Object> queryBeanTwoList2 = XmlParserManager
                .getQueryBeanTwoList(msg,
                        "stars", "starsmodel", null,
                        StarsList.class, StarsmodelList.class,
                        Result.class, null);
        // Parses stars groups with their starsmodel children. Exceptions go up to
        // getAppConfigByStatics, which then calls onFail.
        if (queryBeanTwoList2 != null) {
            ArrayList<NewQuery<StarsList, StarsmodelList>> StarPaList = queryBeanTwoList2
                    .getNewQueryList();
            if (StarPaList != null && StarPaList.size() > 0) {
                for (int i = 0; i < StarPaList.size(); i++) {
                    NewQuery<StarsList, StarsmodelList> newQuery = StarPaList
                            .get(i);
                    StarsList Starbean = newQuery.getBean();
                    ArrayList<StarsmodelList> Starlablelist = newQuery
                            .getList();
                    // Starmap is keyed by starsnumber rather than by an identity field. A group
                    // with an empty starsnumber or no children is skipped, and a repeated
                    // starsnumber replaces the earlier list.
                    if (Starbean != null
                            && !StringUtils.isNullOrEmpty(Starbean.starsnumber)
                            && Starlablelist != null && Starlablelist.size() > 0) {
                        // 将分类id和标签list存入map中
                        UtilsVar.Starmap.put(Starbean.starsnumber, Starlablelist);
                    }
                }
            }
        }
    }


    /**
     * doInBackground runs on a worker thread but only starts the Retrofit subscription, whose
     * reply is later delivered on the main thread through onNext.
     */
    private class getCityDomainAllTask extends AsyncTask<Void, Void, String> {

        /**
         * Holds the latest reply; it is written from onNext, which runs after doInBackground has
         * already returned.
         */
        String forumCity = "";

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The request is made only while ForumcityConfig is still empty, so one stored
                // reply stops all later requests.
                if (StringUtils.isNullOrEmpty(UtilsVar.ForumcityConfig)) {
                    HashMap<String, String> mHashMap = new HashMap<>();
                    mHashMap.put("messagename", "getCityDomainAll");

                    RetrofitManager.builder().getApiInterface()
                            .CommonStringRequest(RetrofitManager.buildDESMap(mHashMap), OkHttpConfiguration.getCacheHeader(mHashMap))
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
                                public void onNext(String s) {
                                    forumCity = s;

                                    if (!StringUtils.isNullOrEmpty(forumCity)) {
                                        // The raw reply is kept only when it is non-empty and
                                        // passes isTrueDate; otherwise ForumcityConfig stays empty
                                        // and the next call asks again.
                                        if (StringUtils.isTrueDate(forumCity)) {
                                            UtilsVar.ForumcityConfig = forumCity;
                                        }
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The task overrides no onPostExecute, so this null return is never read.
            return null;
        }
    }
}
