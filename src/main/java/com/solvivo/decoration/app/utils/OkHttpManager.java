/*
 * Sends GET and POST requests through OkHttpUtils to the address supplied by NewHttpApi, with
 * headers built from Apn. Each public method calls Apn.init() before getHeader reads Apn's header
 * values. GET puts the parameter map into the URL through NetManager. POST sends the map as form
 * fields, with DES-encoded values and an added wirelesscode digest of messagename. Responses go
 * straight to the caller's Callback.
 */
package com.solvivo.decoration.app.utils;

import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NetManager;
import com.solvivo.decoration.app.net.NewHttpApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 底层的okhttp
 */
public class OkHttpManager {
    public static void get(Map<String, String> map, Callback callback) {
        Apn.init();
        ((GetBuilder) OkHttpUtils.get().url(getUrl(map))).headers(getHeader()).build().execute(callback);
    }

    /**
     * The url is used exactly as given, with no parameters appended.
     */
    public static void getUnMap(String url, Callback callback) {
        Apn.init();
        ((GetBuilder) OkHttpUtils.get().url(url)).headers(getHeader()).build().execute(callback);
    }

    public static void post(Map<String, String> map, Callback callback) {
        Apn.init();
        ((PostFormBuilder) ((PostFormBuilder) OkHttpUtils.post().url(NewHttpApi.getUrl())).headers(getHeader())).params(resttingMap(map)).build().execute(callback);
    }

    /**
     * The map starts with Connection: keep-alive and then gets every Apn header, with non-empty
     * values URL-encoded as UTF-8. An Apn header named Connection would therefore replace the
     * first entry.
     */
    private static Map<String, String> getHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("Connection", "keep-alive");
        try {
            for (Map.Entry<String, String> entry : Apn.getHeadsNoZip().entrySet()) {
                String value = entry.getValue();
                if (!StringUtils.isNullOrEmpty(value)) {
                    value = URLEncoder.encode(value, "UTF-8");
                }
                map.put(entry.getKey(), value);
                if ("NewClientUpdate".equals(map.get("messagename"))) {
                    UtilsLog.e("header", entry.getKey() + " = " + entry.getValue());
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Connection and wirelesscode are written into the caller's own map before copying, so the
     * caller sees both keys afterwards. Entries with null or empty values are dropped from the
     * copy. Other values are DES-encoded, and a value is kept as it is if encoding throws.
     */
    private static Map<String, String> resttingMap(Map<String, String> map) {
        Map<String, String> testMap = new HashMap<>();
        map.put("Connection", "keep-alive");
        if (map.size() > 0) {
            String meString = map.get("messagename");
            // wirelesscode is the MD5 of messagename followed by a fixed salt. With no
            // messagename, the Java string "null" is what gets hashed.
            String wirelesscode = NetManager.getMD5Str(meString + "WIRELESS_CODE_SALT");
            map.put("wirelesscode", wirelesscode);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();
                if (!StringUtils.isNullOrEmpty(value)) {
                    if (entry.getKey() != wirelesscode) {
                        try {
                            value = DES.NewHttpUrlencodeDES(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    testMap.put(entry.getKey(), value);
                }
            }
        }
        return testMap;
    }


    private static String getUrl(Map<String, String> map) {
        String url = NewHttpApi.getUrl();
        // An empty base address makes the method return null.
        if (StringUtils.isNullOrEmpty(url)) {
            return null;
        }
        // With UtilsLog.isDES set, the query comes from buildUrlNew, and the plain buildUrl form
        // is only logged, and only when canChange is set. Otherwise buildUrl is appended directly.
        if (UtilsLog.isDES) {
            if (UtilsLog.canChange) {
                String urlNoDes = url;
                urlNoDes += NetManager.buildUrl(map);
                UtilsLog.e("urlNoDes", urlNoDes);
            }
            url += NetManager.buildUrlNew(map);

        } else {
            url += NetManager.buildUrl(map);
        }
        UtilsLog.e("urlDes", url);
        return url;
    }

}
