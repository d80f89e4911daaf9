/*
 * Builds the one shared OkHttpClient and the header maps that go with its requests.
 * initOkHttpClient creates the client on first call and returns that same instance afterwards,
 * with fixed timeouts and an on-disk response cache. getHeader starts from keep-alive and adds
 * every header from Apn.getHeadsNoZip with its value URL-encoded. getCacheHeader builds on
 * getHeader and adds a no-cache directive, so OkHttp goes to the network even when it holds a
 * stored copy.
 */
package com.solvivo.decoration.app.net;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/** Retrofit 用的 OkHttpClient 与请求头 */
public class OkHttpConfiguration {
	/**
	 * Set once by initOkHttpClient and never replaced afterwards, so every caller gets the same
	 * connection pool and cache.
	 */
	private static OkHttpClient client;

	/**
	 * Synchronized so that two threads calling it at once cannot each build a client; the second
	 * caller finds client already set.
	 */
	public static synchronized OkHttpClient initOkHttpClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(20, TimeUnit.SECONDS)
					.writeTimeout(20, TimeUnit.SECONDS);
			// If the application object is not there yet, the client is built without a cache and
			// keeps running without one, because it is never rebuilt.
			if (SolvivoApp.getSelf() != null) {
				// The cache lives in the cache folder under "okhttp" and holds at most 10 * 1024 *
				// 1024 = 10485760 bytes.
				builder.cache(new Cache(new File(SolvivoApp.getSelf().getCacheDir(), "okhttp"), 10 * 1024 * 1024));
			}
			client = builder.build();
		}
		return client;
	}

	/** 设备、用户等公共请求头，值经 URL 编码 */
	public static Map<String, String> getHeader() {
		// A new map on every call, so callers may add to it without changing what other requests
		// send.
		Map<String, String> map = new HashMap<String, String>();
		map.put("Connection", "keep-alive");
		try {
			for (Map.Entry<String, String> entry : Apn.getHeadsNoZip().entrySet()) {
				String value = entry.getValue();
				// Null or empty values become "" and the rest are URL-encoded as UTF-8, so "a b"
				// is sent as "a+b"; UTF-8 is a charset every JVM supports.
				map.put(entry.getKey(), StringUtils.isNullOrEmpty(value) ? "" : URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return map;
	}

	/** 公共请求头，并让 OkHttp 不读缓存、取最新数据（缓存由 HttpCache 另管） */
	public static Map<String, String> getCacheHeader(Map<String, String> params) {
		Map<String, String> map = getHeader();
		// Added after getHeader, so it replaces any Cache-Control value that came from Apn.
		map.put("Cache-Control", "no-cache");
		return map;
	}
}
