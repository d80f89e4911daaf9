/*
 * Static helpers for the app's HTTP layer: a table of cache lifetimes keyed by message name, a
 * cache key built from the request URL, and a cache read that accepts stale data when offline. It
 * also forwards server update notices to the app's update handler and reports failed requests back
 * to the server through an RxJava post. Finally, it picks base URLs from build flags and uploads
 * an image as multipart form data, then parses the XML reply. getCacheObject takes the kind of key
 * and lifetime that getHashcodeUrl and getCacheFaileTime produce.
 */
package com.solvivo.decoration.app.net;

import android.os.Bundle;
import android.os.Message;

import com.solvivo.decoration.app.manager.XmlParserManager;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.other.entity.UploadPic;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so calls share state only through the SolvivoApp singleton and the static flags
 * and constants they read.
 */
public class NewHttpApi {
    /**
     * 获取缓存失效时间（秒），没有配置的返回 -1
     */
    public static long getCacheFaileTime(Map<String, String> params) {
        // A missing "messagename" gives null, and HashMap.get(null) then finds nothing, so the
        // result is -1.
        String messageName = params.get("messagename");
        // The map is rebuilt on every call. Most entries are 86400 seconds (one day), the ad list
        // is 1200 (20 minutes) and GetDeveloperComment is 3 seconds.
        HashMap<String, Long> faileTime = new HashMap<String, Long>();
        faileTime.put("GZSearchTypeNew1", 86400L);
        faileTime.put("DesignSearchTypeNew", 86400L);
        faileTime.put("TongyiBaoming_AllItemsForAddUser", 86400L);
        faileTime.put("Gethandler_AppConfigByCity", 86400L);
        faileTime.put("Gethandler_AppConfigByStatics", 86400L);
        faileTime.put("Gethandler_ConfigBySolvivoID", 86400L);
        faileTime.put("Gethandler_QRCodeShare", 86400L);
        faileTime.put("forfangzxcity", 86400L);
        faileTime.put("NewFZXGongdiSearchItemType", 86400L);
        faileTime.put("SpecialSearch", 86400L);
        faileTime.put("interface_user_info_2011", 86400L);
        faileTime.put("Gethandler_GetCityRegionConfig", 86400L);
        faileTime.put("GetDeveloperComment", 3L);
        faileTime.put("TemplateZhishi", 86400L);
        faileTime.put("getCityDomainAll", 86400L);
        faileTime.put("ideabook_special", 86400L);
        faileTime.put("PicSearchType", 86400L);
        faileTime.put("GetHandler_AdList", 1200L);// 获取首页广告
        faileTime.put("CategoryAndBrandList", 86400L);// 产品品类和品牌
        // The ternary unboxes the Long to long, so "GetHandler_AdList" returns 1200 and an
        // unlisted name returns -1.
        return faileTime.get(messageName) == null ? -1 : faileTime.get(messageName);
    }

    /**
     * 获取hascode
     */
    public static String getHashcodeUrl(Map<String, String> params) {
        NetManager manager = new NetManager();
        // The key depends on NEW_HTTP_URL plus the query text that buildUrl makes from params, so
        // the same params under a different host give a different key.
        String url = NetConstants.NEW_HTTP_URL + "/" + manager.buildUrl(params);
        // String.hashCode can be negative, so keys look like "-12345cache" as well as "678cache".
        return url.hashCode() + "cache";
    }

    /**
     * Returns null when there is no usable cache entry. Exceptions from readObject reach the
     * caller.
     */
    public static Serializable getCacheObject(String hashcodeUrl, long cacheFaile) throws Exception {
        Serializable object = null;
        // -1 表示无网络，此时只要有缓存就读取
        if (Utils.getNetWorkType(SolvivoApp.getSelf()) == -1
                && SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)) {
            UtilsLog.e("cache", hashcodeUrl);
            // Offline, expiry is ignored so old data can still be shown.
            object = SolvivoApp.getSelf().readObject(hashcodeUrl);
        } else if (SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)
                && !SolvivoApp.getSelf().isCacheDataFailure(hashcodeUrl, cacheFaile)) {
            object = SolvivoApp.getSelf().readObject(hashcodeUrl);
        }
        return object;
    }


    /**
     * 接受到服务器返回的结果，确定是否需要更新应用
     */
    public static void needUpdateApp(String result) {
        // Only responses that StringUtils.isUpDate flags are parsed; all others return at once.
        boolean isUpdate = StringUtils.isUpDate(result);
        if (isUpdate) {
            try {
                // A parse failure goes to the catch below and nothing is sent to the handler.
                NetErrorMsg netException = XmlParserManager.getBean(result, NetErrorMsg.class);
                if (null != netException && !StringUtils.isNullOrEmpty(netException.TrainsErrMsgAndroidIOS)) {
                    // The handler receives what = 202 with the server text under the "msg" key;
                    // both must match what UpdateAppHandler reads.
                    Message message = SolvivoApp.UpdateAppHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putString("msg", netException.TrainsErrMsgAndroidIOS);
                    message.what = 202;
                    message.setData(data);
                    SolvivoApp.UpdateAppHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 是否卡的程序通讯错误 将错误信息返回给服务器
     */
    public static void SendErrorToServicer(HashMap<String, String> params, String errorRequestType,
                                           String requestUrl, Boolean isGet) {
        // Both timestamps are taken back to back, so the responseTime that sendErrorMsg reports is
        // the near-zero difference between them.
        long beginTime = System.currentTimeMillis();
        long addTime = System.currentTimeMillis();
        // Reporting happens only for a non-empty error type and while UtilsVar.isSendError is on.
        if (errorRequestType != null && !StringUtils.isNullOrEmpty(errorRequestType) && UtilsVar.isSendError) {
            // Without a request URL or params, the error is dropped silently.
            if (!StringUtils.isNullOrEmpty(requestUrl) && params != null) {
                sendErrorMsg(params, beginTime, errorRequestType, addTime, requestUrl, isGet);
            }
        }
    }

    /**
     * 使用rxjava发送错误信息
     */
    public static void sendErrorMsg(Map<String, String> params, long beginTime, String errorRequestType, long addTime, String requestUrl, Boolean isGet) {
        String url = RetrofitManager.getBASEUrl();
        // The reported URL is rebuilt from the Retrofit base URL plus params, separate from the
        // requestUrl argument.
        String web = url + NetManager.buildUrl(params);
        String flag = "";
        // "1" marks a GET and "0" a POST in the requestIsGet field.
        if (isGet) {
            flag = "1";
        } else {
            flag = "0";
        }
        if (!StringUtils.isNullOrEmpty(web)) {
            // The array slots hold: 0 the rebuilt URL, 1 the error type, 2 the elapsed
            // milliseconds, 3 requestUrl, 4 the GET flag.
            String[] strs = new String[]{web, errorRequestType, addTime - beginTime + "", requestUrl, flag};
            final HashMap<String, String> loginMap = new HashMap<String, String>();
            try {
                // Free-text values are URL-encoded; slots 2 and 4 are plain digits and are sent as
                // they are. A null LOCATION_CITY makes encode throw, which the catch below
                // absorbs.
                String url1 = URLEncoder.encode(strs[0], "UTF-8");
                String requestTypeName = URLEncoder.encode(strs[3], "UTF-8");
                String des = URLEncoder.encode(strs[1], "UTF-8");
                String cityname = URLEncoder.encode(UtilsVar.LOCATION_CITY, "UTF-8");
                loginMap.put("requestUrl", url1);
                loginMap.put("responseResult", des);
                loginMap.put("responseTime", strs[2]);
                loginMap.put("requestIsGet", strs[4]);
                loginMap.put("deviceName", Apn.model);
                loginMap.put("deviceSysNo", Apn.osVersion);
                loginMap.put("NetTypeName", Apn.conn_mode);
                loginMap.put("imei", StringUtils.getImei());
                loginMap.put("cityName", cityname);
                // requestUrl goes under "title" and the error type under "responseResult"; these
                // key names are what the server receives.
                loginMap.put("title", requestTypeName);
                loginMap.put("messagename", "getBeanByPullXmlSendError");
                // The post runs on the io scheduler and its result is observed on the main thread.
                // A reply is ignored and a failure is only printed, so the caller never learns the
                // outcome.
                RetrofitManager.builder().getApiInterface()
                        .PostStringRequest(RetrofitManager.buildDESMap(loginMap), OkHttpConfiguration.getCacheHeader(loginMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With canChange set, the deault flag picks the test or the production host; otherwise
     * NEW_HTTP_URL is used with a trailing slash.
     */
    public static String getUrl() {
        String url = "";
        if (UtilsLog.canChange) {
            if (UtilsLog.deault) {
                url = "https://api-test.example/fzxapp/";
            } else {
                url = "https://api.example/fzxapp/";
            }
        } else {
            url = NetConstants.NEW_HTTP_URL + "/";
        }
        return url;
    }

    /**
     * Only deault chooses the host here; canChange is not consulted. The query text from buildUrl
     * is appended to it.
     */
    public static String getContractUploadUrl(HashMap<String, String> maps) {
        String url = "";
        if (UtilsLog.deault) {
            url = "https://esign-test.example/ESignature/SignatureAndGramSubmitTrains.ashx";
        } else {
            url = "https://esign.example/ESignature/SignatureAndGramSubmitTrains.ashx";
        }
        url += NetManager.buildUrl(maps);
        return url;
    }

    /**
     * 上传图片
     */
    public static String uploadpIC(String file, HashMap<String, String> maps) {
        String end = "\r\n";
        String twoHyphens = "--";
        // A fresh random boundary on each call separates the parts, and its text must not occur
        // inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        DataOutputStream output = null;
        FileInputStream fis = null;
        BufferedReader reader = null;
        String result = null;
        try {
            String url = UtilsLog.upLoadImg;
            // With null maps no request is made, so result stays null and "" is returned.
            if (maps != null) {
                url += NetManager.buildUrlNew(maps);
                UtilsLog.e("url", url);
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                // Only a read timeout of 15 seconds is set; connecting uses the default.
                conn.setReadTimeout(15 * 1000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                conn.setRequestProperty("imei", StringUtils.getImei());//手机串号
                conn.setRequestProperty("deviceAgentType", "2");//设备代理类型: 2表示安卓机
                conn.setRequestProperty("version", StringUtils.getVersion());//软件版本号
                // User identity headers are sent only when a user is present.
                if (SolvivoApp.getSelf() != null && SolvivoApp.getSelf().getUser_2() != null) {
                    conn.setRequestProperty("username", SolvivoApp.getSelf().getUser_2().username);
                    conn.setRequestProperty("sfut", SolvivoApp.getSelf().getUser_2().sfut_cookie);
                    conn.setRequestProperty("uuid", SolvivoApp.getSelf().getUser_2().userid);
                }
                // With a null file no body is written and no response is read, so the call returns
                // "".
                if (null != file) {
                    output = new DataOutputStream(conn.getOutputStream());
                    // The part header is the boundary line, then a disposition naming the field
                    // "image" with the whole path as filename, then the content type and a blank
                    // line.
                    output.writeBytes(twoHyphens + boundary + end);
                    output.writeBytes("Content-Disposition: form-data; " + "name=\"image\";"
                            + "filename=\"" + file + "\"" + end);
                    output.writeBytes("Content-Type:application/octet-stream");
                    output.writeBytes(end);
                    output.writeBytes(end);
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    // The file is copied in 1024-byte chunks until read returns -1.
                    while ((length = fis.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }
                    output.writeBytes(end);
                    output.writeBytes(end);
                    // The closing delimiter is "--" plus the boundary plus "--", which ends the
                    // multipart body.
                    output.writeBytes(twoHyphens + boundary + twoHyphens + end);
                    if (fis != null) fis.close();
                    // The body is flushed and closed before getInputStream, which sends the
                    // request and waits for the reply.
                    output.flush();
                    if (output != null) output.close();
                    // An error status makes getInputStream throw; the catch prints it and result
                    // stays null.
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    String rn = System.getProperty("line.separator");
                    // Lines are joined with the platform line separator, so the text ends with
                    // one.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append(rn);
                    }
                    result = sb.toString();
                    sb.delete(0, sb.length());
                    if (reader != null) reader.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭流
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (output != null)
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        if (!StringUtils.isNullOrEmpty(result)) {

            try {
                // The reply is parsed as XML into UploadPic; a parse failure is printed and leads
                // to "".
                UploadPic upload = XmlParserManager.getBean(result, UploadPic.class);
                if (null != upload) {
                    if (!StringUtils.isNullOrEmpty(upload.issuccess)) {
                        // Only an issuccess of exactly "1" counts as success. Any other non-empty
                        // value returns errormessage, so the caller gets a URL or an error text
                        // with no marker to tell which.
                        if ("1".equals(upload.issuccess)) {
                            if (!StringUtils.isNullOrEmpty(upload.signatureurl)) {
                                return upload.signatureurl;
                            }
                        } else {
                            if (!StringUtils.isNullOrEmpty(upload.errormessage)) {
                                return upload.errormessage;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
