/*
 * Wraps the app's HTTP calls to its interface server. Each public method builds a request from a
 * parameter map, reads the reply body as a string through a ChatNetManager, and hands the text to
 * XmlParserManager to build beans, lists or Query containers. The cache variants first derive a
 * key by hashing the base URL plus the encoded parameters. They read stored replies from
 * SolvivoApp's object store, using a lifetime picked by the "messagename" parameter, and save a
 * fresh reply only when that lifetime is not -1 and the body holds no error marker. The raw
 * request helpers each open a manager, read the stream, and close both in finally, and most pass
 * the body to needUpdateApp, which can post a message to SolvivoApp.UpdateAppHandler. Separate
 * paths cover multipart image upload, request-timing reports sent from an AsyncTask, contract
 * upload URLs and the update-info endpoint.
 */
package com.solvivo.decoration.app.other.im.net;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.myorder.HomeOrderCount;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.net.NetErrorMsg;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.other.entity.Query;
import com.solvivo.decoration.app.other.entity.QueryBeanTwoList;
import com.solvivo.decoration.app.other.entity.QueryFour;
import com.solvivo.decoration.app.other.entity.QueryThree;
import com.solvivo.decoration.app.other.entity.QueryTwo;
import com.solvivo.decoration.app.other.entity.UploadPic;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only static helpers and no fields, so calls share nothing except SolvivoApp's cache store
 * and its update handler.
 */
public class ChatNewHttpApi {

    /**
     * Plain fetch: delegates to handlerRequest with true, so the manager gets the GET flag for
     * getUrl(). It returns null when no stream comes back.
     */
    public static String getString(Map<String, String> pairs) throws Exception {
        return handlerRequest(pairs, true);
    }

    /**
     * Delegates to handlerRequest with false, the same call getStringPost makes;
     * sendError.doInBackground sends its report through this overload.
     */
    public static String getString(Map<String, String> pairs, boolean ISGET) throws Exception {
        return handlerRequest(pairs, false);
    }

    /**
     * Cache-first fetch: getCacheFaileTime picks the lifetime, getHashcodeUrl makes the key, and
     * getCacheObject returns a stored string if it is still usable. Example: messagename
     * "GetHandler_AdList" gives 1200, so a stored reply is reused until isCacheDataFailure says it
     * has expired for 1200. An unlisted name gives -1, and the fresh body is never saved.
     */
    public static String getStringCache(Map<String, String> pairs) throws Exception {
        long cacheFaile = getCacheFaileTime(pairs);
        String flag = getHashcodeUrl(pairs);
        // The cast relies on the save calls in this class storing the reply String under these
        // keys.
        String qr = (String) getCacheObject(flag, cacheFaile);
        if (!StringUtils.isNullOrEmpty(qr)) {
            UtilsLog.log("缓存", qr);
            return qr;
        } else {
            // On a cache miss the request goes through getString, so needUpdateApp runs on the
            // fresh body before anything is stored.
            qr = getString(pairs);
            // -1 means the message name is not in the lifetime table, so the reply is returned
            // without being stored.
            if (cacheFaile == -1) {// 为-1不缓存

            } else if (!StringUtils.isNullOrEmpty(qr)) {
                // Bodies holding the update-marker field are kept out of the cache, so the next
                // call reaches the server again and needUpdateApp sees the marker again.
                if (qr.contains("TrainsErrMsgAndroidIOS")) {
                    // 返回结果错误不缓存
                } else {
                    SolvivoApp.getSelf().saveObject(qr, flag);
                }

            }
        }
        return qr;

    }

    /**
     * Same flow as the one-argument version, but flag is joined onto the URL before hashing. The
     * same parameters under different flags therefore get separate cache entries. This version
     * also refuses to cache bodies holding two more marker strings.
     */
    public static String getStringCache(Map<String, String> pairs, String flag) throws Exception {
        long cacheFaile = getCacheFaileTime(pairs);
        String flagCache = getHashcodeUrl(pairs, flag);
        String qr = (String) getCacheObject(flagCache, cacheFaile);
        if (!StringUtils.isNullOrEmpty(qr)) {
            UtilsLog.log("缓存", qr);
            return qr;
        } else {
            qr = getString(pairs);
            if (cacheFaile == -1) {// 为-1不缓存

            } else if (!StringUtils.isNullOrEmpty(qr)) {
                // The markers are matched as substrings anywhere in the body; any one of them
                // keeps the reply out of the cache.
                if (qr.contains("网络连接失败") || qr.contains(":)") || qr.contains("TrainsErrMsgAndroidIOS")) {
                    // 返回结果错误不缓存
                } else {
                    SolvivoApp.getSelf().saveObject(qr, flagCache);
                }
            }
        }
        return qr;
    }

    /**
     * Caches the raw XML of an order-count reply under a key that includes soufunid, but returns
     * the parsed HomeOrderCount, so a cache hit is parsed again on every call. On a network fetch
     * the body is saved only when all of these hold: the bean parses, ordercount is above zero,
     * the lifetime is not -1, and no marker string is present.
     */
    public static HomeOrderCount getOrderBeanCache(Map<String, String> pairs, String soufunid) throws Exception {
        long cacheFaile = getCacheFaileTime(pairs);
        String flag = getHashcodeUrl(pairs, soufunid);
        String request = (String) getCacheObject(flag, cacheFaile);
        HomeOrderCount qr = null;
        if (!StringUtils.isNullOrEmpty(request)) {
            qr = XmlParserManager.getBean(request, HomeOrderCount.class);
            return qr;
        } else {
            request = getString(pairs);
            qr = XmlParserManager.getBean(request, HomeOrderCount.class);
            // A null bean skips caching entirely, and the caller receives null.
            if (qr != null) {
                int count = StringUtils.parseInt(qr.ordercount);
                // Example: ordercount "0" gives count 0, so nothing is saved and the next call
                // asks the server again instead of serving an empty count for the whole lifetime.
                if (count > 0) {// 没有列表的时候不缓存
                    if (cacheFaile == -1) {// 为-1不缓存

                    } else if (!StringUtils.isNullOrEmpty(request)) {
                        if (request.contains("网络连接失败") || request.contains(":)")
                                || request.contains("TrainsErrMsgAndroidIOS")) {
                            // 返回结果错误不缓存
                        } else {
                            SolvivoApp.getSelf().saveObject(request, flag);
                        }

                    }
                }
            }
        }
        return qr;
    }

    /**
     * Uncached list fetch: a null or empty body returns null rather than an empty list. Otherwise
     * XmlParserManager.getBeanList parses the elements under root.
     */
    public static <T> ArrayList<T> getNewListByPullXml(Map<String, String> pairs, String root, Class<T> clazz)
            throws Exception {
        String request = getString(pairs);
        ArrayList<T> list = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return list;
        }
        ArrayList<T> qr = XmlParserManager.getBeanList(request, root, clazz);
        return qr;
    }

    /**
     * Same as getNewListByPullXml, except the body comes through getStringCache, so the list may
     * be parsed from a stored reply when the message name has a lifetime.
     */
    public static <T> ArrayList<T> getNewListByPullXmlCache(Map<String, String> pairs, String root, Class<T> clazz)
            throws Exception {
        String request = getStringCache(pairs);
        ArrayList<T> list = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return list;
        }
        ArrayList<T> qr = XmlParserManager.getBeanList(request, root, clazz);
        return qr;
    }

    /**
     * Same fetch path as getNewListByPullXml; only the parser entry point differs (getBeanList1).
     */
    public static <T> ArrayList<T> getNewListByPullXml1(Map<String, String> pairs, String root, Class<T> clazz)
            throws Exception {
        String request = getString(pairs);
        ArrayList<T> list = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return list;
        }
        ArrayList<T> qr = XmlParserManager.getBeanList1(request, root, clazz);
        return qr;
    }

    /**
     * Fetches once and parses a list of clazz under listRoot plus one bean of type bean under
     * beanRoot into a single Query. An empty body yields null.
     */
    public static <T> Query<T> getNewQueryBeanAndList(Map<String, String> pairs, Class<T> clazz, String listRoot,
            Class bean, String beanRoot) throws Exception {
        String request = getString(pairs);
        Query<T> query = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return query;
        }
        Query<T> qr = XmlParserManager.getQuery(request, clazz, listRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Cached counterpart of getNewQueryBeanAndList, reading through getStringCache.
     */
    public static <T> Query<T> getNewQueryBeanAndListCache(Map<String, String> pairs, Class<T> clazz, String listRoot,
            Class bean, String beanRoot) throws Exception {
        String request = getStringCache(pairs);
        Query<T> query = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return query;
        }
        Query<T> qr = XmlParserManager.getQuery(request, clazz, listRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Same as getNewQueryBeanAndList, except parsing goes through getQueryIgnorCase.
     */
    public static <T> Query<T> getNewQueryBeanAndListIgnorCase(Map<String, String> pairs, Class<T> clazz,
            String listRoot, Class bean, String beanRoot) throws Exception {
        String request = getString(pairs);
        Query<T> query = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return query;
        }
        Query<T> qr = XmlParserManager.getQueryIgnorCase(request, clazz, listRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Parses two lists and one bean from a single uncached reply with getQueryTwo; returns null
     * when the body is empty.
     */
    public static <T, T1> QueryTwo<T, T1> getQueryTwoBeanAndList(Map<String, String> pairs, Class<T> firstClass,
            String firstListRoot, Class<T1> secondClass, String SecondListRoot, Class bean, String beanRoot)
            throws Exception {
        String request = getString(pairs);
        QueryTwo<T, T1> queryTwo = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return queryTwo;
        }
        QueryTwo<T, T1> qr = XmlParserManager.getQueryTwo(request, firstClass, firstListRoot, secondClass,
                SecondListRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Cached counterpart of getQueryTwoBeanAndList; the lifetime and key come from the same map,
     * so both methods share an entry for equal parameters.
     */
    public static <T, T1> QueryTwo<T, T1> getQueryTwoBeanAndListCache(Map<String, String> pairs, Class<T> firstClass,
            String firstListRoot, Class<T1> secondClass, String SecondListRoot, Class bean, String beanRoot)
            throws Exception {
        String request = getStringCache(pairs);
        QueryTwo<T, T1> queryTwo = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return queryTwo;
        }
        QueryTwo<T, T1> qr = XmlParserManager.getQueryTwo(request, firstClass, firstListRoot, secondClass,
                SecondListRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Single-bean fetch without caching; returns null on an empty body.
     */
    public static <T> T getBeanByPullXml(Map<String, String> pairs, Class<T> clazz) throws Exception {
        String request = getString(pairs);
        T qb = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return qb;
        }
        T qr = XmlParserManager.getBean(request, clazz);
        return qr;
    }

    /**
     * Cached single bean: messname is passed to getStringCache as the extra key part. It separates
     * cache entries but does not change the lifetime, which still comes from the map's
     * "messagename" entry.
     */
    public static <T> T getBeanByPullXmlcache(Map<String, String> pairs, Class<T> clazz, String messname)
            throws Exception {
        String request = getStringCache(pairs, messname);
        T qb = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return qb;
        }
        T qr = XmlParserManager.getBean(request, clazz);
        return qr;
    }

    /**
     * Goes through getStringPost, that is, handlerRequest with false.
     */
    public static <T> T getPostBeanByPullXml(Map<String, String> pairs, Class<T> clazz) throws Exception {
        String request = getStringPost(pairs);
        T qb = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return qb;
        }
        T qr = XmlParserManager.getBean(request, clazz);
        return qr;
    }

    /**
     * Uses the path overload of handlerRequest: homePath is appended to getUrl(), the request
     * carries the false flag, and needUpdateApp is not called on this path.
     */
    public static <T> T getPostBeanByPullXml(Map<String, String> pairs, Class<T> clazz, String homePath) throws Exception {
        String request = handlerRequest(pairs, homePath);
        T qb = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return qb;
        }
        T qr = XmlParserManager.getBean(request, clazz);
        return qr;
    }

    /**
     * Passes null for the single-list root and class, so getQueryBeanTwoList is asked only for the
     * outer list, the inner list and the bean; the fourth type parameter stays unfilled.
     */
    public static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> getNewQueryBeanTwoList(Map<String, String> pairs,
            String outroot, String inroot, Class<T> outclass, Class<T1> inclass, Class<B> beanClazz) throws Exception {
        QueryBeanTwoList<B, T, T1, T2> list = null;
        String request = getString(pairs);
        if (StringUtils.isNullOrEmpty(request)) {
            return list;
        }
        QueryBeanTwoList<B, T, T1, T2> qr = XmlParserManager.getQueryBeanTwoList(request, outroot, inroot, null,
                outclass, inclass, beanClazz, null);
        return qr;
    }

    /**
     * Cached counterpart of getNewQueryBeanTwoList, sharing its cache key for equal parameters.
     */
    public static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> getNewQueryBeanTwoListCache(Map<String, String> pairs,
            String outroot, String inroot, Class<T> outclass, Class<T1> inclass, Class<B> beanClazz) throws Exception {
        QueryBeanTwoList<B, T, T1, T2> list = null;
        String request = getStringCache(pairs);
        if (StringUtils.isNullOrEmpty(request)) {
            return list;
        }
        QueryBeanTwoList<B, T, T1, T2> qr = XmlParserManager.getQueryBeanTwoList(request, outroot, inroot, null,
                outclass, inclass, beanClazz, null);
        return qr;
    }

    /**
     * Uses the same parser as getNewQueryBeanTwoList, but also passes singleListRoot and
     * singleListClazz, which fill the T2 list.
     */
    public static <B, T, T1, T2> QueryBeanTwoList<B, T, T1, T2> getNewQueryBeanPeerAndNestList(Map<String, String> pairs,
            String outroot, String inroot, String singleListRoot, Class<T> outclass, Class<T1> inclass,
            Class<B> beanClazz, Class<T2> singleListClazz) throws Exception {
        String request = getString(pairs);
        if (StringUtils.isNullOrEmpty(request)) {
            return null;
        }
        QueryBeanTwoList<B, T, T1, T2> qr = XmlParserManager.getQueryBeanTwoList(request, outroot, inroot,
                singleListRoot, outclass, inclass, beanClazz, singleListClazz);
        return qr;
    }

    /**
     * Parses three lists and a bean from one uncached reply with getQueryThree; returns null on an
     * empty body.
     */
    public static <T, T1, T2> QueryThree<T, T1, T2> getQueryThreeListAndBean(Map<String, String> pairs,
            Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot,
            Class<T2> thirdClass, String ThirdListRoot, Class bean, String beanRoot) throws Exception {
        String request = getString(pairs);

        if (StringUtils.isNullOrEmpty(request)) {
            return null;
        }
        QueryThree<T, T1, T2> qr = XmlParserManager.getQueryThree(request, firstClass, firstListRoot, secondClass,
                SecondListRoot, thirdClass, ThirdListRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Parses four lists and a bean from one uncached reply with getQueryFour; returns null on an
     * empty body.
     */
    public static <T, T1, T2, T3> QueryFour<T, T1, T2, T3> getQueryFourListAndBean(Map<String, String> pairs,
            Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot,
            Class<T2> thirdClass, String ThirdListRoot, Class<T3> fourClass, String FourListRoot, Class bean,
            String beanRoot, boolean isdecrypt, String method) throws Exception {
        String request = getString(pairs);

        if (StringUtils.isNullOrEmpty(request)) {
            return null;
        }
        QueryFour<T, T1, T2, T3> qr = XmlParserManager.getQueryFour(request, firstClass, firstListRoot, secondClass,
                SecondListRoot, thirdClass, ThirdListRoot, fourClass, FourListRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Same request and parse as getQueryThreeListAndBean.
     */
    public static <T, T1, T2> QueryThree<T, T1, T2> getQueryThreeBeanAndList(Map<String, String> pairs,
            Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot,
            Class<T2> thirdClass, String ThirdListRoot, Class bean, String beanRoot) throws Exception {
        String request = getString(pairs);

        if (StringUtils.isNullOrEmpty(request)) {
            return null;
        }
        QueryThree<T, T1, T2> qr = XmlParserManager.getQueryThree(request, firstClass, firstListRoot, secondClass,
                SecondListRoot, thirdClass, ThirdListRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Cached counterpart of getQueryThreeBeanAndList, reading through getStringCache.
     */
    public static <T, T1, T2> QueryThree<T, T1, T2> getQueryThreeBeanAndListCache(Map<String, String> pairs,
            Class<T> firstClass, String firstListRoot, Class<T1> secondClass, String SecondListRoot,
            Class<T2> thirdClass, String ThirdListRoot, Class bean, String beanRoot) throws Exception {
        String request = getStringCache(pairs);

        if (StringUtils.isNullOrEmpty(request)) {
            return null;
        }
        QueryThree<T, T1, T2> qr = XmlParserManager.getQueryThree(request, firstClass, firstListRoot, secondClass,
                SecondListRoot, thirdClass, ThirdListRoot, bean, beanRoot);
        return qr;
    }

    /**
     * Request to getUrl() through handlerRequest with false; the body is checked by needUpdateApp.
     */
    public static String getStringPost(Map<String, String> pairs) throws Exception {
        return handlerRequest(pairs, false);
    }

    /**
     * Sends to the error endpoint from getUrlERROR through handlerRequestERROR.
     */
    public static String getStringPostERROR(Map<String, String> pairs) throws Exception {
        return handlerRequestERROR(pairs, false);
    }

    /**
     * Chooses the base URL. When UtilsLog.canChange is set, UtilsLog.deault picks between two
     * fixed hosts; otherwise NetConstants.NEW_HTTP_URL plus a trailing slash is used. Example:
     * canChange true and deault false gives the second fixed host.
     */
    public static String getUrl() {
        String url;
        if (UtilsLog.canChange) {
            if (UtilsLog.deault) {
                url = "https://trains.test.decoration.example/fzxapp/";
            } else {
                url = "https://trains.decoration.example/fzxapp/";
            }
        } else {
            url = NetConstants.NEW_HTTP_URL + "/";
        }
        return url;
    }

    /**
     * Mirrors getUrl, but its fallback is NetConstants.NEWHTTP_URL; getHttpString is its only
     * caller in this class.
     */
    private static String getHttpUrl() {
        String url;

        if (UtilsLog.canChange) {
            if (UtilsLog.deault) {
                url = "https://trains.test.decoration.example/fzxapp/";
            } else {
                url = "https://trains.decoration.example/fzxapp/";
            }
        } else {
            url = NetConstants.NEWHTTP_URL + "/";
        }
        return url;
    }

    /**
     * Base for the error endpoint; unlike getUrl it has no switch on UtilsLog flags.
     */
    private static String getUrlERROR() {
        String url;
        url = NetConstants.HTTP_URL_ERRORE + "/";
        return url;
    }

    /**
     * Path variant: sends to getUrl() + homePath with the false flag, reads the body into a string
     * and logs it. A null stream yields null.
     */
    protected static String handlerRequest(Map<String, String> pairs, String homePath) {
        ChatNetManager manager = new ChatNetManager();
        InputStream inputStream = null;
        String xmls = null;
        try {
            inputStream = manager.getHttpsNetData(getUrl() + homePath, pairs, false);
            if (inputStream == null) {
                UtilsLog.e("userphoto", "ins null");
            } else {
                xmls = StringUtils.getStringByStream(inputStream);
                UtilsLog.log("netData", xmls);
            }

        } finally {
            // The manager is closed first. Exceptions from closing the stream are swallowed so
            // they cannot replace the result already read.
            manager.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return xmls;
    }

    /**
     * Core request behind getString and getStringPost: ISGET chooses the flag passed to
     * getHttpsNetData, and null is returned when the manager gives no stream.
     */
    protected static String handlerRequest(Map<String, String> pairs, boolean ISGET) {
        ChatNetManager manager = new ChatNetManager();
        InputStream inputStream = null;
        String xmls = null;
        try {
            if (ISGET) {
                inputStream = manager.getHttpsNetData(getUrl(), pairs, true);
            } else {
                inputStream = manager.getHttpsNetData(getUrl(), pairs, false);
            }
            if (inputStream == null) {
                UtilsLog.e("userphoto", "ins null");
            } else {
                xmls = StringUtils.getStringByStream(inputStream);
                // Runs on every body read here. Any uncached getString call can therefore post the
                // update message, while cache hits skip this method.
                needUpdateApp(xmls);
                UtilsLog.log("netData", xmls);
            }
        } finally {
            manager.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return xmls;
    }

    /**
     * Sends to getUrlERROR() through getErrorHttpsNetData with the false flag. Unlike
     * handlerRequest, it does not call needUpdateApp.
     */
    protected static String handlerRequestERROR(Map<String, String> pairs, boolean ISGET) {
        ChatNetManager manager = new ChatNetManager();
        InputStream inputStream = null;
        String xmls = null;
        try {
            inputStream = manager.getErrorHttpsNetData(getUrlERROR(), pairs, false);
            if (inputStream == null) {
                UtilsLog.e("userphoto", "ins null");
            } else {
                xmls = StringUtils.getStringByStream(inputStream);
                UtilsLog.log("netData", xmls);
            }
        } finally {
            manager.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return xmls;
    }

    /**
     * Cache key: the base URL, "/" and buildUrl's encoding of the parameters are joined, and
     * "cache" is appended to the hash. For example, a hash of -12345 gives "-12345cache". The key
     * always uses NEW_HTTP_URL rather than getUrl(), so switching hosts through UtilsLog flags
     * leaves keys unchanged.
     */
    protected static String getHashcodeUrl(Map<String, String> pairs) {
        String urlNoParams = NetConstants.NEW_HTTP_URL;
        String urlParams = new NetManager().buildUrl(pairs);

        String url = urlNoParams + "/" + urlParams;
        String flag = url.hashCode() + "cache";
        return flag;
    }

    /**
     * Same as the one-argument form, with "_" plus solvivoId appended before hashing, giving a key
     * distinct from the plain form for the same parameters.
     */
    protected static String getHashcodeUrl(Map<String, String> pairs, String solvivoId) {
        String urlNoParams = NetConstants.NEW_HTTP_URL;
        String urlParams = new NetManager().buildUrl(pairs);

        String url = urlNoParams + "/" + urlParams + "_" + solvivoId;
        String flag = url.hashCode() + "cache";
        return flag;
    }

    /**
     * Removes the entry written under the one-argument key; entries made with an extra flag hash
     * differently and are not removed here.
     */
    public static void deleteCache(Map<String, String> pairs) {
        String cacheKey = getHashcodeUrl(pairs);
        SolvivoApp.getSelf().deleteDataCache(cacheKey);
    }

    /**
     * Returns null unless an entry exists for the key. When getNetWorkType reports -1, an existing
     * entry is read without checking its age. Otherwise it is used only while isCacheDataFailure
     * says it has not expired for the given lifetime.
     */
    protected static Serializable getCacheObject(String url, long Cachefailure) throws Exception {
        Serializable qr = null;// 返回为空

        if (Utils.getNetWorkType(SolvivoApp.getSelf()) == -1 && SolvivoApp.getSelf().isExistDataCache(url)) {
            UtilsLog.e("cache", url);
            qr = SolvivoApp.getSelf().readObject(url);
        } else if (SolvivoApp.getSelf().isExistDataCache(url)
                && !SolvivoApp.getSelf().isCacheDataFailure(url, Cachefailure)) {
            qr = SolvivoApp.getSelf().readObject(url);
        }
        return qr;
    }

    /**
     * 获取缓存的失效时间
     */
    protected static long getCacheFaileTime(Map<String, String> pairs) {
        // The table is rebuilt on every call, and pairs must not be null. Example:
        // "GetDeveloperComment" returns 3, and a name missing from the table, or a map without
        // "messagename", returns -1, which callers treat as do-not-cache.
        Map<String, Long> map = new HashMap<String, Long>();
        String messagename = pairs.get("messagename");
        map.put("GZSearchTypeNew1", 86400L);
        map.put("DesignSearchTypeNew", 86400L);
        map.put("TongyiBaoming_AllItemsForAddUser", 86400L);
        map.put("Gethandler_AppConfigByCity", 86400L);
        map.put("Gethandler_AppConfigByStatics", 86400L);
        map.put("Gethandler_ConfigBySolvivoID", 86400L);
        map.put("Gethandler_QRCodeShare", 86400L);
        map.put("forfangzxcity", 86400L);
        map.put("NewFZXGongdiSearchItemType", 86400L);
        map.put("SpecialSearch", 86400L);
        map.put("interface_user_info_2011", 86400L);
        map.put("Gethandler_GetCityRegionConfig", 86400L);
        map.put("GetDeveloperComment", 3L);
        map.put("TemplateZhishi", 86400L);
        map.put("getCityDomainAll", 86400L);
        map.put("ideabook_special", 86400L);
        map.put("PicSearchType", 86400L);
        map.put("GetHandler_AdList", 1200L);
        map.put("CategoryAndBrandList",86400L);
        if (map.get(messagename) != null) {
            return map.get(messagename);
        }
        return -1;
    }

    /**
     * 以multipart方式上传图片，返回签名地址或错误信息
     */
    public static String uploadpIC(String uploadFile, HashMap<String, String> map) {
        String result = null;
        // A random UUID serves as the multipart boundary so it is unlikely to appear inside the
        // file bytes. The same value goes into the Content-Type header and the closing delimiter.
        String Boundary = UUID.randomUUID().toString();
        String end = "\r\n";
        String twoHyphens = "--";
        HttpURLConnection conn;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            String url = UtilsLog.upLoadImg;
            // A null map returns "" before any connection is opened; otherwise the result of
            // NetManager.buildUrlNew is appended to the upload URL.
            if (map == null) {
                return "";
            } else {
                url = url + NetManager.buildUrlNew(map);
            }
            UtilsLog.e("url", url);
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // The header must carry the same boundary string the body uses, or the server cannot
            // split the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + Boundary);
            // Device and version headers are always sent; the user headers below depend on a
            // logged-in user.
            String imei = StringUtils.getImei();
            conn.setRequestProperty("imei", imei);
            conn.setRequestProperty("deviceAgentType", "2");
            String version = StringUtils.getVersion();
            conn.setRequestProperty("version", version);
            // The username, token and id headers are added only when the app instance and its
            // getUser_2() result are both non-null.
            if (SolvivoApp.getSelf() != null && SolvivoApp.getSelf().getUser_2() != null) {
                conn.setRequestProperty("username", SolvivoApp.getSelf().getUser_2().username);
                conn.setRequestProperty("sfut", SolvivoApp.getSelf().getUser_2().sfut_cookie);
                conn.setRequestProperty("uuid", SolvivoApp.getSelf().getUser_2().userid);
            }
            // Part header: field name "image" with the given path as filename, then the content
            // type and a blank line that separates the headers from the file bytes.
            if (uploadFile != null) {
                dos = new DataOutputStream(conn.getOutputStream());
                dos.writeBytes(twoHyphens + Boundary + end);
                dos.writeBytes("Content-Disposition: form-data; name=\"image\";"
                        + "filename=\"" + uploadFile + "\"" + end);
                dos.writeBytes("Content-Type:application/octet-stream");
                dos.writeBytes(end);
                dos.writeBytes(end);
            }
            // The copy loop reads up to 1024 bytes at a time and writes exactly the count read, so
            // the last partial buffer is not padded.
            fis = new FileInputStream(uploadFile);
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fis.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                dos.write(buffer, 0, length);
            }
            // After the file bytes, two line breaks and then the closing delimiter (two hyphens,
            // boundary, two hyphens) end the multipart body.
            dos.writeBytes(end);
            dos.writeBytes(end);

            dos.writeBytes(twoHyphens + Boundary + twoHyphens + end);

            if (fis != null) {
                fis.close();
            }

            // The body has to be flushed and closed before getInputStream, which completes the
            // request and waits for the reply.
            dos.flush();
            if (dos != null) {
                dos.close();
            }

            /* 取得Response内容 */
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Reply lines are joined with the platform line separator, so the result ends with one
            // separator after the last line.
            StringBuffer strBuffer = new StringBuffer();
            String line;
            String rn = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line + rn);
            }
            result = strBuffer.toString();
            strBuffer.delete(0, strBuffer.length());

            if (reader != null) {
                reader.close();
            }
        } catch (Exception e) {
            // Any failure is printed and leaves result null, which ends as "" below.
            e.printStackTrace();

        } finally {
            // Closes whatever is still open when an exception cut the try block short; each close
            // error is printed but not rethrown.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Maps the reply: issuccess "1" returns signatureurl, and any other non-empty issuccess
        // returns errormessage. Every remaining case returns "": empty reply, parse failure, null
        // bean, or empty fields. Example: issuccess "0" with errormessage "x" returns "x". A
        // success URL and an error text are both plain strings, so callers must tell them apart by
        // content.
        if (!StringUtils.isNullOrEmpty(result)) {
            try {
                UploadPic bean = XmlParserManager.getBean(result, UploadPic.class);
                if (bean != null) {
                    if (!StringUtils.isNullOrEmpty(bean.issuccess)) {
                        if ("1".equals(bean.issuccess)) {
                            if (!StringUtils.isNullOrEmpty(bean.signatureurl)) {
                                return bean.signatureurl;
                            } else {
                                return "";
                            }

                        } else {
                            if (!StringUtils.isNullOrEmpty(bean.errormessage)) {
                                return bean.errormessage;
                            } else {
                                return "";
                            }
                        }
                    } else {
                        return "";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static <T> T getBeanByPullXmlSendError(Map<String, String> pairs, Class<T> clazz, String phonename)
            throws Exception {
        // Wall-clock millis around handlerRequest measure the round trip, and handlerRequest also
        // runs needUpdateApp.
        long requestTime = System.currentTimeMillis();
        String request = handlerRequest(pairs, true);
        long responseTime = System.currentTimeMillis();
        T qb = null;
        // An empty body returns null before any report is sent.
        if (StringUtils.isNullOrEmpty(request)) {
            return qb;
        }
        // A report is sent only when UtilsVar.isSendError is set, phonename is non-empty and pairs
        // is non-null. The report task is started before parsing, so parsing errors do not stop
        // it.
        if (UtilsVar.isSendError && !StringUtils.isNullOrEmpty(phonename) && pairs != null) {
            sendErrorMsg(pairs, requestTime, request, responseTime, phonename, true);
        }
        T qr = XmlParserManager.getBean(request, clazz);

        return qr;
    }

    /**
     * Same timing and reporting steps as getBeanByPullXmlSendError, but the body is parsed into a
     * Query.
     */
    public static <T> Query<T> getNewQueryBeanAndListSendError(Map<String, String> pairs, Class<T> clazz,
            String listRoot, Class bean, String beanRoot, String phonename) throws Exception {
        long requestTime = System.currentTimeMillis();
        String request = handlerRequest(pairs, true);
        long responseTime = System.currentTimeMillis();
        Query<T> query = null;
        if (StringUtils.isNullOrEmpty(request)) {
            return query;
        }
        if (UtilsVar.isSendError && !StringUtils.isNullOrEmpty(phonename) && pairs != null) {
            sendErrorMsg(pairs, requestTime, request, responseTime, phonename, true);
        }
        Query<T> qr = XmlParserManager.getQuery(request, clazz, listRoot, bean, beanRoot);
        return qr;
    }

    /**
     * AsyncTask that posts one timing report. Its params order is fixed by sendErrorMsg: 0 request
     * URL, 1 reply body, 2 elapsed millis, 3 title, 4 "1" or "0" for GET.
     */
    public static class sendError extends AsyncTask<String, Void, String>{
        /**
         * The reply from the report request is ignored.
         */
        @Override
        protected void onPostExecute(String result) {
        }
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            String result = null;
            try {
                // The URL, body, title and city are URL-encoded here; the elapsed time and GET
                // flag are plain digits and go in as they are.
                String url=URLEncoder.encode(params[0], "UTF-8");
                String methodname=URLEncoder.encode(params[3], "UTF-8");
                String res=URLEncoder.encode(params[1], "UTF-8");
                String cityname=URLEncoder.encode(UtilsVar.LOCATION_CITY, "UTF-8");
                map.put("requestUrl", url);
                map.put("responseResult", res);
                map.put("responseTime", params[2]);
                map.put("requestIsGet",params[4]);
                map.put("deviceName", Apn.model);
                map.put("deviceSysNo", Apn.osVersion);
                map.put("NetTypeName", Apn.conn_mode);
                map.put("imei", StringUtils.getImei());
                map.put("cityName", cityname);
                map.put("title", methodname);
                map.put("messagename", "InterfaceRequestlog");
                // The report goes through getString(map, false), that is, handlerRequest against
                // getUrl(). Exceptions are printed, so a failed report never reaches the code that
                // started it.
                result = getString(map, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
    
    /**
     * Builds the full request URL from getUrl() plus buildUrl(pairs), turns isGET into "1" or "0",
     * and starts a sendError task. Example: requestTime 1000 and responseTime 1350 give "350".
     * isGET is a Boolean, so a null argument throws when it is unboxed at the if.
     */
    public static void sendErrorMsg(Map<String, String> pairs, long requestTime, String request, long responseTime,
            String typeName, Boolean isGET) {
        String url = getUrl();
        url+=NetManager.buildUrl(pairs);
        String isGETS="0";
        if(isGET){
            isGETS="1";
        }else{
            isGETS="0";
        }
        if (!StringUtils.isNullOrEmpty(url)) {
            long time = responseTime - requestTime;
            try {
                String[] str={url,request,time+"",typeName,isGETS};
                // execute runs doInBackground off the calling thread, so this method returns
                // before the report is sent.
                new sendError().execute(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Only UtilsLog.deault chooses between the test and production hosts here; canChange is not
     * checked. The encoded parameters are appended, and the URL is returned without sending
     * anything.
     */
    public static String getContractUploadUrl(HashMap<String, String> map){
        String url="";
        if (UtilsLog.deault) {
            url = "https://interface.ebs.test.decoration.example/ESignature/SignatureAndGramSubmitTrains.ashx";
        } else {
            url = "https://interface.ebs.decoration.example/ESignature/SignatureAndGramSubmitTrains.ashx";
        }
        url+=NetManager.buildUrl(map);
        return url;
    }
    
    /**
     * Same flow as handlerRequest, but through getHttpNetDataHasDes and getHttpUrl(); returns null
     * when no stream comes back.
     */
    public static String getHttpString(Map<String, String> pairs, boolean ISGET) {
        ChatNetManager manager = new ChatNetManager();
        InputStream inputStream = null;
        String xmls = null;
        try {
            if (ISGET) {
                inputStream = manager.getHttpNetDataHasDes(getHttpUrl(), pairs, true);
            } else {
                inputStream = manager.getHttpNetDataHasDes(getHttpUrl(), pairs, false);
            }
            if (inputStream == null) {
                UtilsLog.e("userphoto", "ins null");
            } else {
                xmls = StringUtils.getStringByStream(inputStream);
                needUpdateApp(xmls);
                UtilsLog.log("netData", xmls);
            }
        } finally {
            manager.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return xmls;
    }
    
    /**
     * Public copy of handlerRequest's flow, including the update check, for callers outside this
     * class.
     */
    public static String getHttpsString(Map<String, String> pairs, boolean ISGET) {
        ChatNetManager manager = new ChatNetManager();
        InputStream inputStream = null;
        String xmls = null;
        try {
            if (ISGET) {
                inputStream = manager.getHttpsNetData(getUrl(), pairs, true);
            } else {
                inputStream = manager.getHttpsNetData(getUrl(), pairs, false);
            }
            if (inputStream == null) {
                UtilsLog.e("userphoto", "ins null");
            } else {
                xmls = StringUtils.getStringByStream(inputStream);
                needUpdateApp(xmls);
                UtilsLog.log("netData", xmls);
            }
        } finally {
            manager.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return xmls;
    }

    /**
     * 判断服务器返回结果是否是需要更新app的标识
     * 
     * @param xmls
     */
    private static void needUpdateApp(String xmls) {
        // StringUtils.isUpDate decides whether to parse at all. When the parsed NetErrorMsg has a
        // non-empty TrainsErrMsgAndroidIOS, that text goes into a Bundle under "msg" and a message
        // with what 202 is sent to SolvivoApp.UpdateAppHandler. Parse errors are printed and
        // ignored, so the caller still gets its body.
        if (StringUtils.isUpDate(xmls)) {
            try {
                NetErrorMsg bean = XmlParserManager.getBean(xmls, NetErrorMsg.class);
                if (bean != null && !StringUtils.isNullOrEmpty(bean.TrainsErrMsgAndroidIOS)) {
                    Message message = SolvivoApp.UpdateAppHandler.obtainMessage();
                    Bundle msg = new Bundle();
                    msg.putString("msg", bean.TrainsErrMsgAndroidIOS);
                    message.what = 202;
                    message.setData(msg);
                    SolvivoApp.UpdateAppHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a GET-flagged request to the update-info URL through handlerUpdateRequest.
     */
    public static String getUpdateString(Map<String, String> pairs) throws Exception {
        return handlerUpdateRequest(pairs, true);
    }
    /**
     * Same pattern as handlerRequest, using getUpdateHttpsNetData and getUpdateUrl(); the body is
     * also passed to needUpdateApp.
     */
    protected static String handlerUpdateRequest(Map<String, String> pairs, boolean ISGET) {
        ChatNetManager manager = new ChatNetManager();
        InputStream inputStream = null;
        String xmls = null;
        try {
            if (ISGET) {
                inputStream = manager.getUpdateHttpsNetData(getUpdateUrl(), pairs, true);
            } else {
                inputStream = manager.getUpdateHttpsNetData(getUpdateUrl(), pairs, false);
            }
            if (inputStream == null) {
                UtilsLog.e("userphoto", "ins null");
            } else {
                xmls = StringUtils.getStringByStream(inputStream);
                needUpdateApp(xmls);
                UtilsLog.log("netData", xmls);
            }
        } finally {
            manager.close();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return xmls;
    }
    /**
     * Like getUrl, with fixed test and production pages when canChange is set; the fallback
     * NetConstants.NEW_UPDATEHTTP_URL is used as it is, with no slash added.
     */
    private static String getUpdateUrl() {
        String url;
        if (UtilsLog.canChange) {
            if (UtilsLog.deault) {
                url = "https://trains.test.decoration.example/UpdateInfo.aspx";
            } else {
                url = "https://trains.decoration.example/UpdateInfo.aspx";
            }
        } else {
            url = NetConstants.NEW_UPDATEHTTP_URL;
        }
        return url;
    }
}
