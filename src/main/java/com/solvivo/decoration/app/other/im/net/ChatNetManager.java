/*
 * Builds, signs and sends the app's HTTP and HTTPS requests, and either returns response bodies as
 * streams or saves them through a download manager. Query strings come from buildUrl or
 * buildUrlNew and form bodies from buildFormEntity or buildFormEntityNew; the New variants also
 * pass values through DES.NewHttpUrlencodeDES, and all four add a wirelesscode MD5 signature from
 * getMD5Str. The plain GET and POST paths share the client built in the constructor from the Apn
 * proxy settings, while the HTTPS and single-thread download paths fetch a client from
 * HttpClientFactory on each call according to an isTest flag. Most requests copy Apn headers, and
 * the stream-returning methods give back the body only for status 200, return null for other
 * statuses and rethrow failures as SolviVoNetException. Downloads store their
 * SingleThreadDownloadManager in stManager so cancelDownLoad can reach the latest one.
 */
package com.solvivo.decoration.app.other.im.net;

import com.solvivo.decoration.app.net.HttpClientFactory;
import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.econtract.net.DownloadListener;
import com.solvivo.decoration.app.mvp.order.econtract.net.SingleThreadDownloadManager;
import com.solvivo.decoration.app.net.Apn;
import com.solvivo.decoration.app.net.NetConstants;
import com.solvivo.decoration.app.net.SolviVoNetException;
import com.solvivo.decoration.app.other.im.tools.TongJiTask;
import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.ShareUtils;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Tools;
import com.solvivo.decoration.app.utils.UtilsLog;
import com.solvivo.decoration.app.utils.UtilsVar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：网络请求
 */
public class ChatNetManager extends NetConstants {

    /**
     * Shared client for createGetRequest, createPostRequest, their HasDes variants,
     * createPostRequestJson and downloadFile; it is built once in the constructor, and the HTTPS
     * methods never use it.
     */
    private HttpClient client;
    /**
     * Manager of the most recent download; each download call replaces it, and it stays null until
     * the first download reaches its manager.
     */
    private SingleThreadDownloadManager stManager;

    /**
     * Apn.init runs only while the static Apn device id or version is still empty, so the first
     * instance loads them and later instances reuse them; the saved city is refreshed only in that
     * same case.
     */
    public ChatNetManager() {
        if (StringUtils.isNullOrEmpty(Apn.imei)
                || StringUtils.isNullOrEmpty(Apn.version)) {
            Apn.init();
            try {
                // A failure while reading the saved city is printed and ignored, and an empty
                // saved value also leaves UtilsVar.CITY as it was.
                String city = new ShareUtils(SolvivoApp.getSelf()).getStringForShare(
                        "cityinfo", "cn_city");
                if (!StringUtils.isNullOrEmpty(city)) {
                    UtilsVar.CITY = city;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Must come after Apn.init, because it reads the proxy flag, host and port that Apn holds;
        // the numeric values are passed to the factory as strings.
        client = HttpClientFactory.getHttpClient(
                String.valueOf(Apn.M_USE_PROXY), Apn.M_APN_PROXY,
                String.valueOf(Apn.M_APN_PORT));
    }

	/**
	 * GET_METHOD true sends params in the query string through createGetRequest; false sends them
	 * as a plain form body through createPostRequest, which also adds wirelesscode to the caller's
	 * map.
	 */
	public InputStream getNetData(String url, Map<String, String> maps,
			boolean GET_METHOD) {
		return GET_METHOD ? createGetRequest(url, maps)
				: createPostRequest(url, maps);
	}

	/**
	 * Same dispatch as getNetData, but both branches pass values through DES.NewHttpUrlencodeDES
	 * before sending.
	 */
	public InputStream getHttpNetDataHasDes(String url,
			Map<String, String> maps, boolean GET_METHOD) {
		return GET_METHOD ? createGetRequestHasDes(url, maps)
				: createPostRequestHasDes(url, maps);
	}

	/**
	 * 获取https
	 *
	 */
	public InputStream getHttpsNetData(String url, Map<String, String> maps,
			boolean GET_METHOD) {
		// UtilsLog.deault is passed as isTest, so that flag alone decides whether getHttpsClient
		// or getHttpsClientTest supplies the client.
		return GET_METHOD ? requestGetHTTPS(url, maps, UtilsLog.deault)
				: requestPostHTTPS(url, maps, UtilsLog.deault);
	}

	/**
	 * 获取参数异常提交https
	 *
	 */
	public InputStream getErrorHttpsNetData(String url,
			Map<String, String> maps, boolean GET_METHOD) {
		// GET_METHOD is ignored: the call is always an HTTPS form POST, and its body is built by
		// buildFormEntity with no DES step even when UtilsLog.isDES is set.
		return requestErrorPostHTTPS(url, maps, UtilsLog.deault);
	}

	/**
	 * 获取参数异常提交https
	 *
	 */
	public InputStream getUpdateHttpsNetData(String url,
			Map<String, String> maps, boolean GET_METHOD) {
		// Identical to getErrorHttpsNetData; GET_METHOD is ignored here as well.
		return requestErrorPostHTTPS(url, maps, UtilsLog.deault);
	}

    public InputStream HandlerRequest(Map<String, String> params) {
        // A GET to HTTP_URL followed by the fixed service page name.
        return HandlerRequest("Decorationservice.jsp", params);
    }

	public InputStream PreHandlerRequest(Map<String, String> params) {
		// A GET to HTTP_URL_PRE followed by the fixed service page name.
		return PreHandlerRequest("Decorationservice.jsp", params);
	}

    public String HandlerRequestXF(Map<String, String> params) {
        // Returns the complete signed URL as text without sending any request.
        return HandlerRequestXF("Decorationservice.jsp", params);
    }

	public InputStream TbHandlerRequest(Map<String, String> params) {
		// Any missing or unknown type leaves httpUrl empty, and createPostRequest then returns
		// null without sending anything.
		String httpUrl="";
		String type=params.get("type");
		// xf selects HTTP_URL, esf selects HTTP_URL_ESF and zf selects HTTP_URL_ZF, each followed
		// by the same service page.
		if("xf".equals(type)){
			httpUrl=HTTP_URL+"Decorationservice.jsp";
		}else if("esf".equals(type)){
			httpUrl=HTTP_URL_ESF+"Decorationservice.jsp";
		}else if("zf".equals(type)){
			httpUrl=HTTP_URL_ZF+"Decorationservice.jsp";
		}
		// Removing type before the body is built keeps it out of the form and out of the
		// signature; this changes the caller's map, which buildFormEntity then extends with
		// wirelesscode.
		params.remove("type");
		return createPostRequest(httpUrl, params);
	}

	public InputStream PgHandlerRequest(Map<String, String> params) {
		// Same request as HandlerRequest(params).
		return HandlerRequest("Decorationservice.jsp", params);
	}

	public InputStream NewHandlerRequest(Map<String, String> params) {
		// Same request as HandlerRequest(params).
		return HandlerRequest("Decorationservice.jsp", params);
	}

	/**
	 * 二手房网络请求
	 * @param params
	 * @return
	 */
	public InputStream EsfHandlerRequest(Map<String, String> params) {
		String httpUrl=HTTP_URL_ESF+"Decorationservice.jsp";
		// Sent as a GET with the plain signed query, not as a form POST.
		return createGetRequest(httpUrl, params);
	}

	/**
	 * 租房 网络请求
	 * @param params
	 * @return
	 */
	public InputStream ZfHandlerRequest(Map<String, String> params) {
		String httpUrl=HTTP_URL_ZF+"Decorationservice.jsp";
		// Sent as a GET with the plain signed query, not as a form POST.
		return createGetRequest(httpUrl, params);
	}

    public InputStream HandlerRequest(String service, Map<String, String> params) {
        // isNullOrEmpty also rejects whitespace and the text null, so such a service name is
        // logged and yields null with no request sent.
        if (isNullOrEmpty(service)) {
            UtilsLog.e("userphoto", "method == null");
            return null;
        } else {
            // The service name is appended directly to HTTP_URL, so it must not begin with a
            // separator that the base already ends with.
            String url = HTTP_URL+service;
            return createGetRequest(url, params);
        }
    }

    public InputStream HandlerRequest(String service, Map<String, String> params, boolean istrue) {
        if (isNullOrEmpty(service)) {
            UtilsLog.e("userphoto", "method == null");
            return null;
        } else {
            String url = service;
            // With istrue the service is appended to a fixed base address; with false the service
            // string is used as the complete URL.
            if(istrue){
            	url = "http://decoration-api.example/http/"+service;
            }
            return createGetRequest(url, params);
        }

    }

    public InputStream PreHandlerRequest(String service, Map<String, String> params) {
        // Same checks as HandlerRequest(service, params), but the base is HTTP_URL_PRE.
        if (isNullOrEmpty(service)) {
            UtilsLog.e("userphoto", "method == null");
            return null;
        } else {
            String url = HTTP_URL_PRE + service;
            return createGetRequest(url, params);
        }
    }
	
    public String HandlerRequestXF(String service, Map<String, String> params) {
        // Returns null for an empty service without logging; params must be non-null because
        // buildUrl and params.get dereference it.
        if (isNullOrEmpty(service)) {
            return null;
        } else {
            String url = HTTP_URL+service;
            // Produces the same query createGetRequest would send, including wirelesscode, so the
            // returned text can be requested elsewhere unchanged.
            url += buildUrl(params);
			// Records stage 1 for this messagename even though no request is made here.
			TongJiTask.timeTongji(params.get("messagename"), 1);
            UtilsLog.e("url", url);
            return url;
        }
    }

    public InputStream HandlerRequest(String service) {
        if (isNullOrEmpty(service)) {
            return null;
        } else {
            // The argument is taken as a full URL; the empty map makes buildUrl return an empty
            // string, so nothing is appended and no wirelesscode is added.
            return createGetRequest(service, new HashMap<String, String>());
        }
    }

    /**
     * 支持des加密的url拼接处理
     *
     * @param params
     * @return
     */
    public static String buildUrlNew(Map<String, String> params) {
        // Entries are sorted by key so that the query and the signature over it do not depend on
        // map order. Values that are empty, whitespace or the text null are skipped, while the
        // exact text NULL is sent as an empty value that still goes through the same steps.
        StringBuilder sb = new StringBuilder();
        // Any exception is printed, and the partly built query is still signed and returned.
        try {
            if (params.size() > 0) {
                sb.append("?");
                List<Map.Entry<String, String>> mapList = new ArrayList<>(params.entrySet());
                Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                        return o1.getKey().compareTo(o2.getKey());
                    }
                });
                for (Map.Entry<String, String> param : mapList) {
                    String value = param.getValue();
                    if (!isNullOrEmpty(value)) {
                        if ("NULL".equals(value)) {
                            value = URLEncoder.encode("", "UTF-8");
                        } else {
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                        // The value is URL-encoded as UTF-8 first and then passed to
                        // DES.NewHttpUrlencodeDES; keys are appended unchanged.
                        value = DES.NewHttpUrlencodeDES(value);
                        sb.append(param.getKey()).append("=").append(value).append("&");
                    }
                }
                // Removes the trailing ampersand; if every value was skipped, this removes the
                // question mark instead and leaves an empty builder.
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
         * 对未进行加密数据进行规则验证码，业务字段+密钥
		 */
        if (!isNullOrEmpty(sb.toString())
                || sb.toString().length() > 0) {
            // Signs everything after the question mark plus the fixed suffix, and runs only when
            // the builder is non-empty, so an empty map gives an empty string. Here the signed
            // values are the transformed ones, which makes this signature differ from the one
            // buildUrl gives for the same map.
            String v = sb.toString().substring(1, sb.toString().length());
            v = getMD5Str(v + "<WIRELESSCODE_SALT>");
            sb.append("&wirelesscode=" + v);
        }

        return sb.toString();
    }


    public static String buildUrl(Map<String, String> params) {
        // Same ordering, skipping and signing rules as buildUrlNew, with values only URL-encoded.
        // Example: {b=x y, a=1} gives ?a=1&b=x+y&wirelesscode= followed by the upper-case MD5 of
        // a=1&b=x+y plus the fixed suffix.
        StringBuilder sb = new StringBuilder();
        try {
            if (params.size() > 0) {
                sb.append("?");
                List<Map.Entry<String, String>> mapList = new ArrayList<>(params.entrySet());
                Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                        return o1.getKey().compareTo(o2.getKey());
                    }
                });
                for (Map.Entry<String, String> param : mapList) {
                    String value = param.getValue();
                    if (!isNullOrEmpty(value)) {
                        if ("NULL".equals(value)) {
                            value = URLEncoder.encode("", "UTF-8");
                        } else {
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                        sb.append(param.getKey()).append("=").append(value).append("&");
                    }
                }
                // Drops the final ampersand, or the lone question mark when no value survived the
                // filter.
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        /*
         * 对未进行加密数据进行规则验证码，业务字段+密钥
		 */
        if (!isNullOrEmpty(sb.toString())
                || sb.toString().length() > 0) {
            // The signature input omits the leading question mark; for ?a=1 it is a=1 followed by
            // the suffix.
            String v = sb.toString().substring(1, sb.toString().length());
            v = getMD5Str(v + "<WIRELESSCODE_SALT>");
            sb.append("&wirelesscode=" + v);
        }

        return sb.toString();
    }

    /**
     * 网络请求参数拼接处理，并Des加密
     *
     * @param params
     * @return
     */
    public UrlEncodedFormEntity buildFormEntityNew(Map<String, String> params) {
        // Unlike the query builders, the form signature covers only the messagename value plus the
        // fixed suffix, and it is written into the caller's map. Entries are not sorted, empty
        // values are dropped, and an empty map returns a null entity, which the callers handle by
        // sending no body.
        UrlEncodedFormEntity formEntity = null;
        try {
            if (params.size() > 0) {
                // A missing messagename turns into the text null when it is concatenated, so the
                // hash is still computed rather than failing.
                String username = params.get("messagename");
                /*
                 * 对未进行加密数据进行规则验证码，业务字段+密钥
		 		*/
                String v = getMD5Str(username + "<WIRELESSCODE_SALT>");
                params.put("wirelesscode", v);

                List<NameValuePair> list = new ArrayList<NameValuePair>();
                for (Entry<String, String> e : params.entrySet()) {
                    String value = e.getValue();
                    if (!isNullOrEmpty(value)) {

                        if (e.getKey() != v) {
                            value = DES.NewHttpUrlencodeDES(value);
                        }

                        list.add(new BasicNameValuePair(e.getKey(), value));
                    }
                }
                UtilsLog.e("solvivo", list.toString());
                // UrlEncodedFormEntity form-encodes every pair as UTF-8, so the values produced
                // above are percent-encoded once more in the body.
                formEntity = new UrlEncodedFormEntity(list, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the map was empty or when any step threw; the exception is only printed.
        return formEntity;
    }

    public UrlEncodedFormEntity buildFormEntity(Map<String, String> params) {
        // Plain form body: the same messagename-based wirelesscode is put into the caller's map,
        // empty values are dropped, and raw values are left for the entity to encode. Calling it
        // again on the same map overwrites wirelesscode with the same hash.
        UrlEncodedFormEntity formEntity = null;
        try {
            if (params.size() > 0) {
                String username = params.get("messagename");
                /*
                 * 对数据在请求加密之前进行规则验证码，业务字段+密钥
		 		*/
                String v = getMD5Str(username + "<WIRELESSCODE_SALT>");
                params.put("wirelesscode", v);

                List<NameValuePair> list = new ArrayList<NameValuePair>();
                for (Entry<String, String> e : params.entrySet()) {
                    String value = e.getValue();
                    if (!isNullOrEmpty(value)) {
                        list.add(new BasicNameValuePair(e.getKey(), value));
                    }
                }
                UtilsLog.e("solvivo", list.toString());
                formEntity = new UrlEncodedFormEntity(list, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null for an empty map or an encoding failure.
        return formEntity;
    }

    /**
     * 支持des加密的接口请求
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream createGetRequestHasDes(String url, Map<String, String> params) {
        // Same flow as createGetRequest, except that the query actually sent comes from
        // buildUrlNew; with UtilsLog.canChange set, the plain query is also built, but only so it
        // can be logged.
        if (isNullOrEmpty(url))
            return null;

        if (UtilsLog.canChange) {
            String urlNoDes = url + buildUrl(params);
            UtilsLog.e("urlNoDes", urlNoDes);
        }
        url += buildUrlNew(params);

        UtilsLog.e("url", url);
		// timeTongji gets 1 before sending and 2 after a response arrives, keyed by messagename;
		// when execute throws, only stage 1 is recorded.
		TongJiTask.timeTongji(params.get("messagename"), 1);

        HttpGet get = new HttpGet(url);
        get.addHeader("Connection", "keep-alive");
        HttpResponse response;
        try {
            // Each Apn.getHeads entry becomes a header whose non-empty value is URL-encoded as
            // UTF-8, which keeps it ASCII; header values are logged only for the NewClientUpdate
            // message.
            for (Entry<String, String> e : Apn.getHeads()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                get.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }
            UtilsLog.e("userphoto", "开始执行请求 === " + params.get("messagename"));

            response = client.execute(get);
			TongJiTask.timeTongji(params.get("messagename"), 2);
            // Only status 200 yields a stream, and the caller then owns that live response body;
            // any other status aborts the request and returns null, so callers must treat null as
            // failure.
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    return getUngzippedContent(response.getEntity());
                default:
                    UtilsLog.e("userphoto", String.valueOf(response.getStatusLine().getStatusCode()));
                    UtilsLog.e("userphoto", "失败" + params.get("messagename"));
                    get.abort();
                    return null;
            }
        } catch (Exception e) {
            UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
            get.abort();
            e.printStackTrace();
            // Every failure inside the try, including a thrown execute, aborts the request and is
            // rethrown as SolviVoNetException with the original as its cause.
            throw new SolviVoNetException(e.getMessage(), e);
        }
    }

    /**
     * create request
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream createGetRequest(String url, Map<String, String> params) {
        // Returns null for an empty url; params must still be non-null, because buildUrl calls
        // params.size before the try.
        if (isNullOrEmpty(url))
            return null;

        // buildUrl starts with a question mark whenever any value survives its filter, so url is
        // treated as having no query of its own.
        url += buildUrl(params);
        UtilsLog.e("url", url);
		TongJiTask.timeTongji(params.get("messagename"), 1);

        HttpGet get = new HttpGet(url);
        get.addHeader("Connection", "keep-alive");
        HttpResponse response;
        try {
            for (Entry<String, String> e : Apn.getHeads()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                get.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }
            UtilsLog.e("userphoto", "开始执行请求 === " + params.get("messagename"));

            response = client.execute(get);
			// Stage 2 is recorded for every response, whatever its status code.
			TongJiTask.timeTongji(params.get("messagename"), 2);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    return getUngzippedContent(response.getEntity());
                default:
                    UtilsLog.e("userphoto", String.valueOf(response.getStatusLine().getStatusCode()));
                    UtilsLog.e("userphoto", "失败" + params.get("messagename"));
                    // Aborting a non-200 request lets the connection be released, since its body
                    // is never handed out.
                    get.abort();
                    return null;
            }
        } catch (Exception e) {
            UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
            get.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
    }

    /**
     * 以json为请求体的post请求
     *
     * @param url    请求地址
     * @param params 转为json的请求参数
     * @return
     */
    public InputStream createPostRequestJson(String url, HashMap<String, String> params) {
        // Sends params as a UTF-8 JSON body built by Tools.getJsonForMap, with no Apn headers, no
        // wirelesscode and no timeTongji calls.
        InputStream result = null;
        if (isNullOrEmpty(url))
            return null;

        /* 创建请求体 */
        UtilsLog.e("url", url);
        HttpPost post = new HttpPost(url);
        post.addHeader("Connection", "keep-alive");
        try {
            String json = Tools.getJsonForMap(params);
            StringEntity entity = new StringEntity(json, "UTF-8");
            post.setEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            /* 处理应答消息 */
            HttpResponse response = client.execute(post);
            // A non-200 status aborts the request and falls through to return the still-null
            // result.
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    return getUngzippedContent(response.getEntity());
                default:
                    post.abort();
                    break;
            }
        } catch (Exception e) {
            post.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
        return result;
    }
    
    /**
     * https协议
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream requestGetHTTPS(String url, Map<String, String> params, boolean isTest) {
        // UtilsLog.isDES chooses between the buildUrlNew and buildUrl query, and isTest chooses
        // getHttpsClient or getHttpsClientTest, which is fetched from the factory on each call.
        // Headers come from Apn.getHeadsNoZip, and timeTongji is not called.
        if (isNullOrEmpty(url))
            return null;

        /* 是否DES加密参数 */
        if (UtilsLog.isDES) {
            // The plain query is built only for logging, and only when both isDES and canChange
            // are set.
            if (UtilsLog.canChange) {
                String urlNoDes = url + buildUrl(params);
                UtilsLog.e("urlNoDes", urlNoDes);
            }
            url += buildUrlNew(params);
        } else {
            url += buildUrl(params);
        }
        UtilsLog.e("urlDes", url);


        DefaultHttpClient httpsClient;

        /* 根据环境选择构造client的方式 */
        if (!isTest) {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClient();
        } else {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClientTest();
        }

        HttpGet get = new HttpGet(url);
        get.addHeader("Connection", "keep-alive");
        HttpResponse response;
        try {
            for (Entry<String, String> e : Apn.getHeadsNoZip()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value)) {
                    value = URLEncoder.encode(value, "UTF-8");
                }
                get.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }

            response = httpsClient.execute(get);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    return getUngzippedContent(response.getEntity());
                default:
                    UtilsLog.e("userphoto", String.valueOf(response.getStatusLine().getStatusCode()));
                    UtilsLog.e("userphoto", "失败" + params.get("messagename"));
                    get.abort();
                    return null;
            }
        } catch (Exception e) {
            UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
            get.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
    }
    
    /**
     * 单线程下载文件
     *
     * @param url
     * @param params
     * @param isTest
     * @param fileSaveDir
     * @throws Exception
     */
    public void downloadFileBySingleThread(String url, Map<String, String> params, boolean isTest, DownloadListener listener, File fileSaveDir, String saveFileName, int fileType) throws Exception {
        // Issues a GET over the HTTPS client chosen by isTest and, on status 200, hands the raw
        // body stream and its length to a new SingleThreadDownloadManager and calls its download.
        // An empty url throws a plain Exception before anything is sent.
        if (isNullOrEmpty(url)) {
            throw new Exception();
        }

        // A null map means no query string; it is replaced by an empty map only so that the later
        // messagename lookups work. With isDES set, the plain query is always built here for
        // logging, regardless of canChange.
        if (params != null) {
            if (UtilsLog.isDES) {
                String urlNoDes = url + buildUrl(params);
                UtilsLog.e("urlNoDes", urlNoDes);
                url += buildUrlNew(params);
            } else {
                url += buildUrl(params);
            }
        } else {
            params = new HashMap<String, String>();
        }

        UtilsLog.e("url", url);

        DefaultHttpClient httpsClient = null;
        /* 根据环境选择构造client的方式 */
        if (!isTest) {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClient();
        } else {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClientTest();
        }

        HttpGet get = new HttpGet(url);
        get.addHeader("Connection", "keep-alive");
        HttpResponse response;
        InputStream is;
        try {
            for (Entry<String, String> e : Apn.getHeadsNoZip()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                get.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }


            response = httpsClient.execute(get);

            // The body stream is taken directly, without getUngzippedContent; a non-200 status
            // aborts and throws, and the catch below turns that into SolviVoNetException like any
            // other failure.
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    is = (response.getEntity().getContent());
                    break;
                default:
                    UtilsLog.e("userphoto", String.valueOf(response.getStatusLine().getStatusCode()));
                    UtilsLog.e("userphoto", "失败" + params.get("messagename"));
                    get.abort();
                    throw new Exception();
            }
        } catch (Exception e) {
            UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
            get.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }

        // HttpEntity reports an unknown length as -1, which passes the check below and reaches the
        // manager as -1. Lengths of Integer.MAX_VALUE or more are refused with
        // SolviVoNetException, because the manager takes an int.
        long x = response.getEntity().getContentLength();
        // 文件大小
        if (response != null && x < 2147483647) {
            // This cast loses nothing, because the check has already kept the length below
            // Integer.MAX_VALUE.
            int range = (int) response.getEntity().getContentLength();
            UtilsLog.e("contentLength", "" + range);
            // Replacing stManager before download makes this transfer the one cancelDownLoad
            // reaches from then on.
            stManager = new SingleThreadDownloadManager(null, listener, null, fileSaveDir, saveFileName, is, range, fileType);
            stManager.download();
        } else {
            throw new SolviVoNetException("无法下载文件");
        }
    }
    
    /**
     * 下载文件
     *
     * @param url
     * @param params
     * @param isTest
     * @param listener
     * @param fileSaveDir
     * @param saveFileName
     * @param fileType
     * @throws Exception
     */
    public void downloadFile(String url, Map<String, String> params, boolean isTest, DownloadListener listener, File fileSaveDir, String saveFileName, int fileType) throws Exception {
        // Same steps as downloadFileBySingleThread, but it uses the shared constructor client and
        // always the plain buildUrl query, whatever UtilsLog.isDES says.
        if (isNullOrEmpty(url)) {
            throw new Exception();
        }

        if (params != null) {
            // Only non-null params add a query; a null map becomes empty so the header loop and
            // the log lines can still look up messagename.
            url += buildUrl(params);
        } else {
            params = new HashMap<String, String>();
        }

        UtilsLog.e("url", url);

        HttpGet get = new HttpGet(url);
        get.addHeader("Connection", "keep-alive");
        HttpResponse response;
        InputStream is;
        try {
            for (Entry<String, String> e : Apn.getHeadsNoZip()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                get.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }


            // Uses the shared client rather than an HTTPS client from the factory, so proxy
            // settings from Apn apply here.
            response = client.execute(get);

            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    is = (response.getEntity().getContent());
                    break;
                default:
                    UtilsLog.e("userphoto", String.valueOf(response.getStatusLine().getStatusCode()));
                    UtilsLog.e("userphoto", "失败" + params.get("messagename"));
                    get.abort();
                    throw new Exception();
            }
        } catch (Exception e) {
            UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
            get.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }

        // Same length rule as the other download: below Integer.MAX_VALUE proceeds, including -1
        // for an unknown length, and anything larger throws.
        long x = response.getEntity().getContentLength();
        // 文件大小
        if (response != null && x < 2147483647) {
            int range = (int) response.getEntity().getContentLength();
            UtilsLog.e("contentLength", "" + range);
            stManager = new SingleThreadDownloadManager(null, listener, null, fileSaveDir, saveFileName, is, range, fileType);
            stManager.download();
        } else {
            throw new SolviVoNetException("无法下载文件");
        }
    }
    
    /**
     * 取消下载
     */
    public boolean cancelDownLoad() {
        // True whenever a manager exists, even one whose download has finished, because stManager
        // is never reset; false only before any download reached its manager.
        boolean result = false;
        if (stManager != null) {

            stManager.cancel();
            result = true;
        }

        return result;
    }

    /**
     * 参数异常跳转errorreport接口
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream requestErrorPostHTTPS(String url, Map<String, String> params, boolean isTest) {
        // This log step runs before the url check and calls buildUrl, so params must be non-null
        // even when url is empty.
        if (UtilsLog.canChange) {
            String error_urlNoDes = url + buildUrl(params);
            UtilsLog.e("urlNoDes", error_urlNoDes);
        }
        if (isNullOrEmpty(url))
            return null;

        // Always sends a plain form body from buildFormEntity, whatever UtilsLog.isDES says; on a
        // non-200 status it aborts and returns null.
        DefaultHttpClient httpsClient;
        /* 根据环境选择构造client的方式 */
        if (!isTest) {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClient();
        } else {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClientTest();
        }

        HttpPost post = new HttpPost(url);
        post.addHeader("Connection", "keep-alive");
        HttpResponse response;
        try {
            for (Entry<String, String> e : Apn.getHeadsNoZip()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                post.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }
            UrlEncodedFormEntity entity = buildFormEntity(params);
            if (entity != null)
                post.setEntity(entity);

            response = httpsClient.execute(post);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    return getUngzippedContent(response.getEntity());
                default:
                    post.abort();
                    break;
            }
        } catch (Exception e) {
            post.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
        return null;
    }

    /**
     * https协议
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream requestPostHTTPS(String url, Map<String, String> params, boolean isTest) {
        // Same client choice and headers as requestGetHTTPS, with params sent as a form body
        // instead of a query.
        if (isNullOrEmpty(url))
            return null;

        DefaultHttpClient httpsClient;

        /* 根据环境选择构造client的方式 */
        if (!isTest) {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClient();
        } else {
            httpsClient = com.solvivo.decoration.app.net.HttpClientFactory.getHttpsClientTest();
        }

        HttpPost post = new HttpPost(url);
        post.addHeader("Connection", "keep-alive");
        HttpResponse response;
        try {
            for (Entry<String, String> e : Apn.getHeadsNoZip()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                post.addHeader(e.getKey(), value);
                if ("NewClientUpdate".equals(params.get("messagename")))
                    UtilsLog.e("header", e.getKey() + " = " + e.getValue());
            }
            UrlEncodedFormEntity entity;
            // With isDES set, the sent body comes from buildFormEntityNew; buildFormEntity is then
            // called only so its pair list is logged. Both put the same messagename hash into
            // params, so the second call leaves the map as it was.
            if (UtilsLog.isDES) {
                entity = buildFormEntityNew(params);
                if (UtilsLog.canChange) {
                    buildFormEntity(params);
                }
            } else {
                entity = buildFormEntity(params);
            }

            if (entity != null)
                post.setEntity(entity);

            response = httpsClient.execute(post);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    UtilsLog.e("userphoto", "成功" + params.get("messagename"));
                    return getUngzippedContent(response.getEntity());
                default:
                    post.abort();
                    break;
            }
        } catch (Exception e) {
            post.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
        // Reached only after a non-200 status, which has already aborted the request.
        return null;
    }

    /**
     * request post
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream createPostRequest(String url, Map<String, String> params) {
        // Headers come from Apn.getHeads, and the body is a plain form from buildFormEntity, which
        // adds wirelesscode to the caller's map.
        if (isNullOrEmpty(url))
            return null;
        HttpPost post = new HttpPost(url);
        post.addHeader("Connection", "keep-alive");
        UtilsLog.e("url", url);
        try {
            for (Entry<String, String> e : Apn.getHeads()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                post.addHeader(e.getKey(), value);
            }
            UrlEncodedFormEntity entity = buildFormEntity(params);
            if (entity != null)
                post.setEntity(entity);

        } catch (Exception e) {
            // A failure while adding headers or building the body is only printed, and the POST is
            // still sent with whatever was set so far; only send failures become
            // SolviVoNetException.
            e.printStackTrace();
        }
        HttpResponse response;
        try {
            response = client.execute(post);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    return getUngzippedContent(response.getEntity());
                default:
                    post.abort();
                    break;
            }
        } catch (Exception e) {
            post.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
        return null;
    }

    /**
     * request post
     *
     * @param url
     * @param params
     * @return
     */
    public InputStream createPostRequestHasDes(String url, Map<String, String> params) {
        // Same as createPostRequest, except that the body comes from buildFormEntityNew.
        if (isNullOrEmpty(url))
            return null;

        HttpPost post = new HttpPost(url);
        post.addHeader("Connection", "keep-alive");
        UtilsLog.e("url", url);
        try {
            for (Entry<String, String> e : Apn.getHeads()
                    .entrySet()) {
                String value = e.getValue();
                if (!isNullOrEmpty(value))
                    value = URLEncoder.encode(value, "UTF-8");
                post.addHeader(e.getKey(), value);
            }
            UrlEncodedFormEntity entity = buildFormEntityNew(params);
            if (entity != null)
                post.setEntity(entity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpResponse response;
        try {
            response = client.execute(post);
            switch (response.getStatusLine().getStatusCode()) {
                case HttpStatus.SC_OK:
                    return getUngzippedContent(response.getEntity());
                default:
                    post.abort();
                    break;
            }
        } catch (Exception e) {
            post.abort();
            e.printStackTrace();
            throw new SolviVoNetException(e.getMessage(), e);
        }
        return null;
    }


    /**
     * 获取响应数据流
     *
     * @param entity
     * @return
     * @throws IOException
     */
    public InputStream getUngzippedContent(HttpEntity entity)
            throws IOException {
        // A null stream, a missing Content-Encoding header or a header without a value returns the
        // stream exactly as obtained from the entity.
        InputStream responseStream = entity.getContent();
        if (responseStream == null)
            return responseStream;
        Header header = entity.getContentEncoding();
        if (header == null)
            return responseStream;
        String contentEncoding = header.getValue();
        if (contentEncoding == null)
            return responseStream;
        if (contentEncoding.contains("gzip")) {
        }

        return responseStream;
    }

    /**
     * Reads the whole stream as UTF-8 line by line, ends each line with a newline, then replaces
     * each pair of newlines with one. Example: lines a, empty, empty, b give a\n\n\nb\n and then
     * a\n\nb\n, so blank runs are halved rather than removed. On OutOfMemoryError a garbage
     * collection is requested and null is returned, and any other exception also yields null.
     */
    @Override
    public String getContentByString(InputStream is) throws IOException {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is,
                    "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line + "\n");
            }
            return buffer.toString().replaceAll("\n\n", "\n");
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only writes a log line; the shared client and stManager are left as they are.
     */
    @Override
    public void close() {
        try {
            UtilsLog.log("colse", "=====");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null, empty, whitespace-only and the exact trimmed text null all count as empty, so a
     * parameter whose value is the text null is dropped and a URL of null is refused. The check is
     * case-sensitive, so NULL is not empty, which is why the builders handle it separately.
     */
    public static boolean isNullOrEmpty(String input) {
        return input == null || "".equals(input.trim())
                || input.trim().length() == 0 || "null".equals(input.trim());
    }

    /*
     * 生成wirelesscode
	 */
    public static String getMD5Str(String info) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(info.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte md[] = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            // Bytes below 0x10 get a leading zero so that each byte takes two digits; for example
            // 0x0A becomes 0A rather than A.
            if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & md[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & md[i]));
            }
        }
        // Upper-casing makes the result match across calls regardless of the lower-case output of
        // Integer.toHexString.
        return md5StrBuff.toString().toUpperCase();
    }

}
