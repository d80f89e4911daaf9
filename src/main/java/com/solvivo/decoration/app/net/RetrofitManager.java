/*
 * Holds one lazily created Retrofit client, bound to the https base URL, and hands out its
 * ApiInterface. Static helpers turn a parameter map into what the server expects: a sorted,
 * URL-encoded query signed with an MD5 wirelesscode, or maps whose values are DES-encrypted.
 * buildUrl and buildDESMap sort and encode the same way, so the logged plain URL matches the
 * encrypted parameters.
 */
package com.solvivo.decoration.app.net;

import com.solvivo.decoration.app.utils.DES;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {
	private final ApiInterface apiInterface;
	private static volatile RetrofitManager INSTANCE = null;

	/**
	 * The client is built on first use and shared after that; every caller receives the same
	 * ApiInterface.
	 */
	public static RetrofitManager builder() {
		if (INSTANCE == null) {
			synchronized (RetrofitManager.class) {
				INSTANCE = new RetrofitManager();
			}
		}
		return INSTANCE;
	}

	private RetrofitManager() {
		// Retrofit tries converters in the order added, so plain String bodies go through Scalars
		// and only other types reach Gson.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(getBASEUrl())
				.client(OkHttpConfiguration.initOkHttpClient())
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
		apiInterface = retrofit.create(ApiInterface.class);
	}

	public ApiInterface getApiInterface() {
		return apiInterface;
	}

	/**
	 * 造DES密码
	 */
	public static HashMap buildDESMap(Map<String, String> map) {
		//用于测试
		if (UtilsLog.canChange) {
			// The unencrypted URL is built and logged only in changeable (test) builds.
			String urlNoDes = RetrofitManager.getBASEUrl() + "fzxapp/" + buildUrl(map);
			UtilsLog.e("urlNoDes",urlNoDes);
		}
		HashMap<String, String> desmap = new HashMap<String, String>();
		try {
			if (map.size() > 0) {
				// Sorting by key makes the order deterministic, matching buildUrl.
				List<Map.Entry<String, String>> mapList = new ArrayList(map.entrySet());
				Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() {
					@Override
					public int compare(Map.Entry<String, String> m1, Map.Entry<String, String> m2) {
						return m1.getKey().compareTo(m2.getKey());
					}
				});
				for (Map.Entry<String, String> entry : mapList) {
					String str = entry.getValue();
					// Null or empty values are left out entirely, while the literal "NULL" is sent
					// as an encoded empty string.
					if (!StringUtils.isNullOrEmpty(str)) {
						if ("NULL".equals(str)) {
							str = URLEncoder.encode("", "UTF-8");
						} else {
							str = URLEncoder.encode(str, "UTF-8");
						}
						// Each value is URL-encoded and then DES-encoded; keys are sent in plain
						// text.
						String newpassword = DES.NewHttpUrlencodeDES(str);
						desmap.put(entry.getKey(), newpassword);
					}
				}
			}
		} catch (Exception e) {
			// If encoding fails partway, the entries built so far are still returned.
			e.printStackTrace();
		}
		return desmap;
	}

	/**
	 * 获取请求url
	 */
	public static String buildUrl(Map<String, String> map) {
		// Example: {b="2", a="x y"} gives "?a=x+y&b=2", then "&wirelesscode=" plus the MD5 of
		// "a=x+y&b=2" joined with MD.
		StringBuilder strb = new StringBuilder();
		try {
			if (map.size() > 0) {
				strb.append("?");
				// 获得 Map 中的 key set 值
				List<Map.Entry<String, String>> mapList = new ArrayList(map.entrySet());
				Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() {
					@Override
					public int compare(Map.Entry<String, String> m1, Map.Entry<String, String> m2) {
						return m1.getKey().compareTo(m2.getKey());
					}
				});
				for (Map.Entry<String, String> entry : mapList) {
					// 根据 key 值获得 value
					String str = entry.getValue();
					if (!StringUtils.isNullOrEmpty(str)) {
						if ("NULL".equals(str)) {
							str = URLEncoder.encode("", "UTF-8");
						} else {
							str = URLEncoder.encode(str, "UTF-8");
						}
						strb.append(entry.getKey()).append("=").append(str).append("&");
					}
				}
				// Drops the trailing "&"; if every value was empty it drops the lone "?" instead,
				// and the method returns "".
				strb.deleteCharAt(strb.length() - 1);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!StringUtils.isNullOrEmpty(strb.toString()) || strb.toString().length() > 0) {
			// The leading "?" is cut off, so the signature covers only the sorted, encoded pairs.
			String mdStr = strb.toString().substring(1, strb.toString().length());
			mdStr = mdStr + MD;
			mdStr = StringUtils.getMD5Str(mdStr);
			strb.append("&wirelesscode=" + mdStr);
		}
		return strb.toString();
	}

	/**
	 * 造DES密码 POST
	 */
	public static HashMap<String, String> buildPOSTDESMap(Map<String, String> map) {
		HashMap<String, String> testMap = new HashMap<>();
		// The caller's map is modified: "Connection" and "wirelesscode" are added to it.
		map.put("Connection", "keep-alive");
		if (map.size() > 0) {
			String meString = map.get("messagename");
			meString = meString + MD;
			// Here the signature hashes only messagename joined with MD, not the whole parameter
			// set.
			String wirelesscode = NetManager.getMD5Str(meString);
			map.put("wirelesscode", wirelesscode);
			// Entries follow HashMap order, and values are not URL-encoded before DES, unlike
			// buildDESMap.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// 根据 key 值获得 value
				String str = entry.getValue();
				//过滤掉空值
				if (!StringUtils.isNullOrEmpty(str)) {
					if (entry.getKey() != wirelesscode) {
						try {
							str = DES.NewHttpUrlencodeDES(str);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					testMap.put(entry.getKey(), str);
				}
			}
		}
		return testMap;
	}

	/**
	 * 请求IP
	 */
	public static String getBASEUrl() {
		// There is no trailing slash, so callers must add their own path separator.
		String BASE_URL = "https://" + UtilsLog.NEW_HTTP_HOST;
		return BASE_URL;
	}

	/**
	 * Appended to the plain text before hashing in both signing paths; the server must use the
	 * same value to verify wirelesscode.
	 */
	public static final String MD = "YOUR_SIGNING_SALT";
}
