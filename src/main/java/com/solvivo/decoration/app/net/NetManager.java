/*
 * Builds signed query strings for the decoration service endpoints and runs the HTTP GET, POST and
 * file-download requests that use them. Parameters go through buildUrl, or buildUrlNew, which also
 * DES-encodes each value. Both sort the keys, URL-encode the values and append an uppercase MD5
 * "wirelesscode" computed over the query plus the passkey. POST forms instead sign only the
 * messagename, in buildFormEntity. The constructor sets up Apn device info if it is missing and
 * creates the shared client used by most requests; both download methods keep their
 * SingleThreadDownloadManager in stManager so cancelDownLoad can stop it.
 */
package com.solvivo.decoration.app.net;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.mvp.order.econtract.net.DownloadListener;
import com.solvivo.decoration.app.mvp.order.econtract.net.SingleThreadDownloadManager;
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

import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class NetManager extends NetConstants {
	/**
	 * Shared by downloadFile, createPostRequestJson, createGetRequest and createPostRequest;
	 * created in the constructor from the Apn proxy settings.
	 */
	private DefaultHttpClient client;
	// salt appended (after "&") before computing the wirelesscode signature
	private static final String CLIENT_PASSKEY = "YOUR_CLIENT_PASSKEY";
	/**
	 * Replaced by every download call, so cancelDownLoad only reaches the most recently started
	 * download on this instance.
	 */
	private SingleThreadDownloadManager stManager;

	public NetManager() {
		// Apn.init and the city lookup run only when the IMEI or version is still empty, so later
		// instances reuse the already initialised static values.
		if (StringUtils.isNullOrEmpty(Apn.imei)
				|| StringUtils.isNullOrEmpty(Apn.version)) {
			Apn.init();
			try {
				// A non-empty stored city value overrides UtilsVar.CITY; any failure while reading
				// it is only printed, so construction still goes on to create the client.
				ShareUtils shareUtils = new ShareUtils(SolvivoApp.getSelf());
				String cityinfo = shareUtils.getStringForShare("cityinfo",
						"cn_city");
				if (!StringUtils.isNullOrEmpty(cityinfo)) {
					UtilsVar.CITY = cityinfo;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The proxy flag and port are passed as strings, taken from the Apn values that exist at
		// this point.
		client = com.solvivo.app.net.http.HttpClientFactory.getHttpClient(
				String.valueOf(Apn.M_USE_PROXY), Apn.M_APN_PROXY,
				String.valueOf(Apn.M_APN_PORT));

	}

	/**
	 * 生成最终的url参数部分（按键排序并附加签名）
	 * 
	 * @param params
	 */
	public static String buildUrl(Map<String, String> params) {
		// Trace: {b:"2", a:"x y", c:""} sorts to a, b, c, drops c, and URL-encodes the space as
		// "+", giving "?a=x+y&b=2". The MD5 of "a=x+y&b=2&" plus the passkey is then appended as
		// "&wirelesscode=...". An empty map returns "", and a null map throws NullPointerException
		// at params.size().
		StringBuilder url = new StringBuilder();
		try {
			if (params.size() > 0) {
				url.append("?");
				List<Map.Entry<String, String>> mapList = new ArrayList<Map.Entry<String, String>>(
						params.entrySet());
				// Keys are ordered by String.compareTo, which is case-sensitive (uppercase before
				// lowercase), so the same parameters always yield the same string and signature
				// whatever the map's iteration order.
				Collections.sort(mapList,
						new Comparator<Map.Entry<String, String>>() {
							public int compare(Map.Entry<String, String> obj1,
									Map.Entry<String, String> obj2) {
								return obj1.getKey().compareTo(obj2.getKey());
							}
						});
				for (Map.Entry<String, String> entry : mapList) {
					String value = entry.getValue();
					if (!StringUtils.isNullOrEmpty(value)) {
						// The literal value "NULL" is sent as an empty value ("key="), while
						// values StringUtils.isNullOrEmpty rejects are left out entirely.
						if ("NULL".equals(value)) {
							value = URLEncoder.encode("", "UTF-8");
						} else {
							value = URLEncoder.encode(value, "UTF-8");
						}
						url.append(entry.getKey()).append("=").append(value)
								.append("&");
					}
				}
				// Removes the trailing "&"; if every value was dropped, this removes the lone "?"
				// instead, leaving an empty string that then gets no signature.
				url.deleteCharAt(url.length() - 1);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!StringUtils.isNullOrEmpty(url.toString())
				|| url.toString().length() > 0) {
			// Drops the leading "?" so the signature covers only the key=value pairs.
			String urlStr = url.toString().substring(1,
					url.toString().length());
			String md5str = getMD5Str(urlStr + "&" + CLIENT_PASSKEY);
			url.append("&wirelesscode=" + md5str);
		}
		return url.toString();
	}

	/**
	 * Returns 32 uppercase hex characters, two per digest byte.
	 */
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Single-digit bytes are zero-padded, e.g. 0x0A becomes "0a" and then "0A", keeping
			// every byte at exactly two characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString().toUpperCase();
	}

	/**
	 * Returns the fixed service URL; params is not read.
	 */
	public String qufenURL(Map<String, String> params) {
		String url = null;
		url = HTTP_URL + "Decorationservice.jsp";
		return url;
	}

	/**
	 * 创建get的url
	 * 
	 * @param method
	 * @param params
	 */
	private String createGetURL(String method, Map<String, String> params) {
		// Only builds and logs the URL string; no request is sent. An empty method gives null.
		if (StringUtils.isNullOrEmpty(method))
			return null;
		String methodUrl = method + buildUrl(params);
		UtilsLog.e("url", methodUrl);
		return methodUrl;

	}

	private String createPostURL(String method, Map<String, String> params) {
		if (StringUtils.isNullOrEmpty(method))
			return null;

		return null;
	}

	/**
	 * Returns the signed GET URL for HTTP_URL plus method, not a response; an empty method is
	 * logged and gives null.
	 */
	public String HandlerRequest(String method, Map<String, String> params) {
		if (StringUtils.isNullOrEmpty(method)) {
			UtilsLog.e("userphoto", "method == null");
			return null;
		}
		String urlString = createGetURL(HTTP_URL + method, params);
		return urlString;
	}

	public String HandlerRequest1(Map<String, String> params) {
		return HandlerRequest("Decorationservice.jsp", params);
	}

	public String PgHandlerRequest1(Map<String, String> params) {
		return HandlerRequest("Decorationservice.jsp", params);
	}

	/**
	 * Same signed URL as HandlerRequest1 but on the HTTP_URL_ESF base.
	 */
	public String EsfHandlerRequest1(Map<String, String> params) {
		String urlString = "";
		urlString = createGetURL(HTTP_URL_ESF + "Decorationservice.jsp", params);
		return urlString;
	}

	/**
	 * Same signed URL as HandlerRequest1 but on the HTTP_URL_ZF base.
	 */
	public String ZfHandlerRequest1(Map<String, String> params) {
		String urlString = "";
		urlString = createGetURL(HTTP_URL_ZF + "Decorationservice.jsp", params);
		return urlString;
	}

	public String TbHandlerRequest1(Map<String, String> params) {
		// "xf", "esf" and "zf" pick the base URL; any other value, or a missing type, leaves
		// httpUrl empty.
		String type = params.get("type");
		String httpUrl = "";
		if ("xf".equals(type)) {
			httpUrl = HTTP_URL + "Decorationservice.jsp";
		} else if ("esf".equals(type)) {
			httpUrl = HTTP_URL_ESF + "Decorationservice.jsp";
		} else if ("zf".equals(type)) {
			httpUrl = HTTP_URL_ZF + "Decorationservice.jsp";
		}
		// Removes "type" from the caller's own map, so the caller sees the change.
		params.remove("type");
		String urlString = createPostURL(httpUrl, params);
		return urlString;
	}

	public String NewHandlerRequest1(Map<String, String> params) {
		return HandlerRequest("Decorationservice.jsp", params);
	}

	/**
	 * 新的加密方法
	 * 
	 * @param params
	 */
	public static String buildUrlNew(Map<String, String> params) {
		// Same ordering, "NULL" handling and signing as buildUrl, but each URL-encoded value is
		// then passed through DES.NewHttpUrlencodeDES, so the wirelesscode is computed over the
		// encrypted query.
		StringBuilder url = new StringBuilder();
		try {
			if (params.size() > 0) {
				url.append("?");
				List<Map.Entry<String, String>> mapList = new ArrayList<Map.Entry<String, String>>(
						params.entrySet());
				Collections.sort(mapList,
						new Comparator<Map.Entry<String, String>>() {
							public int compare(Map.Entry<String, String> obj1,
									Map.Entry<String, String> obj2) {
								return obj1.getKey().compareTo(obj2.getKey());
							}
						});
				for (Map.Entry<String, String> entry : mapList) {
					String value = entry.getValue();
					if (!StringUtils.isNullOrEmpty(value)) {
						if ("NULL".equals(value)) {
							value = URLEncoder.encode("", "UTF-8");
						} else {
							value = URLEncoder.encode(value, "UTF-8");
						}
						value = DES.NewHttpUrlencodeDES(value);
						url.append(entry.getKey()).append("=").append(value)
								.append("&");
					}
				}
				url.deleteCharAt(url.length() - 1);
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
		if (!StringUtils.isNullOrEmpty(url.toString())
				|| url.toString().length() > 0) {
			String urlStr = url.toString().substring(1,
					url.toString().length());
			String md5str = getMD5Str(urlStr + "&" + CLIENT_PASSKEY);
			url.append("&wirelesscode=" + md5str);
		}
		return url.toString();
	}

	/**
	 * Requests a file with a GET over an HTTPS client chosen by isTest, not the shared client, and
	 * passes the response stream to a SingleThreadDownloadManager.
	 */
	public void downloadFileBySingleThread(String urlString,
			Map<String, String> params, boolean isTest,
			DownloadListener listener, File fileSaveDir, String filename,
			int fileType) throws Exception {
		if (StringUtils.isNullOrEmpty(urlString)) {
			throw new Exception();
		}
		// When UtilsLog.isDES is set, the plain query is only logged and the DES-encoded query is
		// the one sent.
		if (params != null) {
			if (UtilsLog.isDES == true) {
				UtilsLog.e("urlNoDes", urlString + buildUrl(params));
				urlString = urlString + buildUrlNew(params);
			} else {
				urlString = urlString + buildUrl(params);
			}
		}
		// An empty map is substituted so the later params.get("messagename") log calls do not
		// throw.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		UtilsLog.e("url", urlString);
		DefaultHttpClient httpClient;
		if (isTest == false) {
			httpClient = HttpClientFactory.getHttpsClient();
		} else {
			httpClient = HttpClientFactory.getHttpsClientTest();
		}

		HttpGet httpGet = new HttpGet(urlString);
		httpGet.addHeader("Connection", "keep-alive");
		HttpResponse response = null;
		InputStream is = null;
		try {
			// Non-empty header values are URL-encoded before they are added; empty ones are added
			// unchanged.
			for (Map.Entry<String, String> entry : Apn.getHeadsNoZip()
					.entrySet()) {
				String value = entry.getValue();
				if (!StringUtils.isNullOrEmpty(value)) {
					value = URLEncoder.encode(value, "UTF-8");
				}
				httpGet.addHeader(entry.getKey(), value);
				// Headers are dumped to the log only for the NewClientUpdate message.
				if ("NewClientUpdate".equals(params.get("messagename"))) {
					UtilsLog.e("header", entry.getKey() + " = "
							+ entry.getValue());
				}
			}
			response = httpClient.execute(httpGet);
			// A non-200 status aborts and throws; the catch below turns that, and any I/O failure,
			// into SolviVoNetException, so callers see only that type.
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				UtilsLog.e("userphoto", "成功" + params.get("messagename"));
				is = response.getEntity().getContent();
				break;

			default:
				UtilsLog.e("userphoto", ""
						+ response.getStatusLine().getStatusCode());
				UtilsLog.e("userphoto", "失败" + params.get("messagename"));
				httpGet.abort();
				throw new Exception();
			}
		} catch (Exception e) {
			UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
			httpGet.abort();
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		// The content length must fit in an int for the cast below; an unknown length, reported as
		// -1, passes this check and reaches the manager as -1.
		long size = response.getEntity().getContentLength();
		if (response == null || size >= Integer.MAX_VALUE) {
			throw new SolviVoNetException("无法下载文件");
		}
		int fileSize = (int) response.getEntity().getContentLength();
		UtilsLog.e("contentLength", fileSize + "");
		// The manager is stored before download() runs so that cancelDownLoad can reach it.
		stManager = new SingleThreadDownloadManager(null, listener, null,
				fileSaveDir, filename, is, fileSize, fileType);
		stManager.download();
	}

	/**
	 * Same flow as downloadFileBySingleThread, but it uses the shared client, created lazily if it
	 * is null, and never DES-encodes the query.
	 */
	public void downloadFile(String urlString, Map<String, String> params,
			boolean isTest, DownloadListener listener, File fileSaveDir,
			String filename, int fileType) throws Exception {
		if (client == null) {
			client = HttpClientFactory.getHttpClient();
		}
		if (StringUtils.isNullOrEmpty(urlString)) {
			throw new Exception();
		}
		if (params != null) {
			urlString = urlString + buildUrl(params);
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}
		UtilsLog.e("url", urlString);
		HttpGet httpGet = new HttpGet(urlString);
		httpGet.addHeader("Connection", "keep-alive");
		HttpResponse response = null;
		InputStream is = null;
		try {
			for (Map.Entry<String, String> entry : Apn.getHeadsNoZip()
					.entrySet()) {
				String value = entry.getValue();
				if (!StringUtils.isNullOrEmpty(value)) {
					value = URLEncoder.encode(value, "UTF-8");
				}
				httpGet.addHeader(entry.getKey(), value);
				if ("NewClientUpdate".equals(params.get("messagename"))) {
					UtilsLog.e("header", entry.getKey() + " = "
							+ entry.getValue());
				}
			}
			response = client.execute(httpGet);
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				UtilsLog.e("userphoto", "成功" + params.get("messagename"));
				is = response.getEntity().getContent();
				break;

			default:
				UtilsLog.e("userphoto", ""
						+ response.getStatusLine().getStatusCode());
				UtilsLog.e("userphoto", "失败" + params.get("messagename"));
				httpGet.abort();
				throw new Exception();
			}
		} catch (Exception e) {
			UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
			httpGet.abort();
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
		long size = response.getEntity().getContentLength();
		if (response == null || size >= Integer.MAX_VALUE) {
			throw new SolviVoNetException("无法下载文件");
		}
		int fileSize = (int) response.getEntity().getContentLength();
		UtilsLog.e("contentLength", fileSize + "");
		stManager = new SingleThreadDownloadManager(null, listener, null,
				fileSaveDir, filename, is, fileSize, fileType);
		stManager.download();
	}

	/**
	 * Returns true whenever a manager was ever created on this instance, even if its download has
	 * already ended, and false otherwise.
	 */
	public boolean cancelDownLoad() {
		if (stManager != null) {
			stManager.cancel();
			return true;
		}
		return false;
	}

	@Override
	public String getContentByString(InputStream input) throws IOException {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(input,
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
	 * Posts params as a JSON body built by Tools.getJsonForMap, without Apn headers or a
	 * signature.
	 */
	public InputStream createPostRequestJson(String urlString,
			HashMap<String, String> params) {
		if (isNullOrEmpty(urlString)) {
			return null;
		}
		UtilsLog.e("url", urlString);
		HttpPost httpPost = new HttpPost(urlString);
		httpPost.addHeader("Connection", "keep-alive");
		try {
			StringEntity entity = new StringEntity(Tools.getJsonForMap(params),
					HTTP.UTF_8);
			httpPost.setEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			HttpResponse response = client.execute(httpPost);
			switch (response.getStatusLine().getStatusCode()) {
			// 200 returns the response stream, which the caller must read and close; any other
			// status aborts and returns null; execution errors become SolviVoNetException.
			case HttpStatus.SC_OK:
				return getUngzippedContent(response.getEntity());
			default:
				httpPost.abort();
				return null;
			}
		} catch (Exception e) {
			httpPost.abort();
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
	}

	/**
	 * Treats null, blank, and the text "null" after trimming as empty, so " null " returns true;
	 * the request methods below use this check.
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str == null || "".equals(str.trim()) || str.trim().length() == 0
				|| "null".equals(str.trim())) {
			return true;
		} else
			return false;
	}

	public InputStream getUngzippedContent(HttpEntity entity)
			throws IOException {
		InputStream responseStream = entity.getContent();
		if (responseStream == null)
			return responseStream;
		Header header = entity.getContentEncoding();
		if (header == null) {
			return responseStream;
		}
		String contentEncoding = header.getValue();
		if (contentEncoding == null) {
			return responseStream;
		}
		return responseStream;
	}

	/**
	 * 新的请求接口
	 */
	public InputStream HandlerRequest2(Map<String, String> params) {
		return HandlerRequest2("Decorationservice.jsp", params);
	}

	/**
	 * 新的请求接口
	 */
	public InputStream HandlerRequest2(String method, Map<String, String> params) {
		// Delegates to createGetRequest with HTTP_URL prefixed; an empty method is logged and
		// returns null.
		if (isNullOrEmpty(method)) {
			UtilsLog.e("userphoto", "method == null");
			return null;
		}
		return createGetRequest(HTTP_URL + method, params);
	}

	/**
	 * 创建get请求，返回inputstream
	 */
	public InputStream createGetRequest(String urlString,
			Map<String, String> params) {
		if (isNullOrEmpty(urlString)) {
			return null;
		}
		// Unlike the URL-only helpers, this sends the request; null params throw
		// NullPointerException here.
		urlString = urlString + buildUrl(params);
		UtilsLog.e("url", urlString);
		// Marks 1 and 2 around execute time the call, keyed by the messagename.
		TongJiTask.timeTongji(params.get("messagename"), 1);
		HttpGet httpGet = new HttpGet(urlString);
		httpGet.addHeader("Connection", "keep-alive");
		HttpResponse response = null;
		try {
			// Uses Apn.getHeads rather than the getHeadsNoZip headers used by the download
			// methods.
			for (Map.Entry<String, String> entry : Apn.getHeads().entrySet()) {
				String value = entry.getValue();
				if (!isNullOrEmpty(value)) {
					value = URLEncoder.encode(value, "UTF-8");
				}
				httpGet.addHeader(entry.getKey(), value);
				if ("NewClientUpdate".equals(params.get("messagename"))) {
					UtilsLog.e("header", entry.getKey() + " = "
							+ entry.getValue());
				}
			}
			UtilsLog.e("userphoto", "开始执行请求 === " + params.get("messagename"));
			response = client.execute(httpGet);
			TongJiTask.timeTongji(params.get("messagename"), 2);
			// 200 returns the content stream for the caller to consume and close; other statuses
			// abort the request and return null.
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				UtilsLog.e("userphoto", "成功" + params.get("messagename"));
				return getUngzippedContent(response.getEntity());
			default:
				UtilsLog.e("userphoto", ""
						+ response.getStatusLine().getStatusCode());
				UtilsLog.e("userphoto", "失败" + params.get("messagename"));
				httpGet.abort();
				return null;
			}
		} catch (Exception e) {
			UtilsLog.e("userphoto", "失败 异常" + params.get("messagename"));
			httpGet.abort();
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
	}

	/**
	 * Sends Apn headers plus a form body from buildFormEntity; failures while building them are
	 * printed and the POST goes ahead with whatever was set.
	 */
	public InputStream createPostRequest(String urlString,
			Map<String, String> params) {
		if (isNullOrEmpty(urlString)) {
			return null;
		}
		HttpPost httpPost = new HttpPost(urlString);
		httpPost.addHeader("Connection", "keep-alive");
		UtilsLog.e("url", urlString);
		UrlEncodedFormEntity formEntity;
		try {
			for (Map.Entry<String, String> entry : Apn.getHeads().entrySet()) {
				String value = entry.getValue();
				if (!isNullOrEmpty(value)) {
					value = URLEncoder.encode(value, "UTF-8");
				}
				httpPost.addHeader(entry.getKey(), value);
			}
			// buildFormEntity adds "wirelesscode" to the caller's map as a side effect.
			formEntity = buildFormEntity(params);
			if (formEntity != null) {
				httpPost.setEntity(formEntity);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			org.apache.http.HttpResponse httpResponse = client
					.execute(httpPost);
			switch (httpResponse.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				return getUngzippedContent(httpResponse.getEntity());
			default:
				httpPost.abort();
				return null;
			}
		} catch (Exception e) {
			httpPost.abort();
			e.printStackTrace();
			throw new SolviVoNetException(e.getMessage(), e);
		}
	}

	/**
	 * Signs only the messagename: the MD5 of messagename + "&" + passkey, so a missing messagename
	 * signs the text "null&...". Entries whose values isNullOrEmpty rejects, including "null", are
	 * left out, and key order does not matter because the signature ignores it. An empty map
	 * returns null, so no body is attached.
	 */
	public UrlEncodedFormEntity buildFormEntity(Map<String, String> params) {
		try {
			if (params.size() > 0) {
				String messagename2 = params.get("messagename");
				String md5str = getMD5Str(messagename2 + "&" + CLIENT_PASSKEY);
				params.put("wirelesscode", md5str);
				List<NameValuePair> parame = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String parameter = entry.getValue();
					if (!isNullOrEmpty(parameter)) {
						parame.add(new BasicNameValuePair(entry.getKey(),
								parameter));
					}
				}
				UtilsLog.e("solvivo", parame.toString());
				return new UrlEncodedFormEntity(parame, HTTP.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
}
