/*
 * Builds request URLs and cache keys for each backend type, and decides whether a cached response
 * can be used. handleUrl and getHashcodeUrl branch on the same urlType strings and delegate query
 * building to NetManager. getCacheFaileTime maps the request's "messagename" to a lifetime in
 * seconds. getCacheObject takes a key and a lifetime and reads from the app's data cache through
 * SolvivoApp, so callers compute both values first.
 */
package com.solvivo.decoration.app.net;

import com.solvivo.decoration.app.mvp.SolvivoApp;
import com.solvivo.decoration.app.utils.StringUtils;
import com.solvivo.decoration.app.utils.Utils;
import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HttpCache {

	/**
	 * 处理url缓存问题
	 */
	public static String handleUrl(HashMap<String, String> request, String urlType) {
		// Any urlType not listed below returns "".
		String reqUrl = "";
		NetManager netManager = new NetManager();
		if (StringUtils.isNullOrEmpty(urlType)) {
			// Each call creates a new NetManager; no state is shared between calls.
			reqUrl = netManager.HandlerRequest1(request);
		} else if ("pg".equals(urlType)) {
			reqUrl = netManager.PgHandlerRequest1(request);
		} else if ("esf".equals(urlType)) {
			reqUrl = netManager.EsfHandlerRequest1(request);
		} else if ("zf".equals(urlType)) {
			reqUrl = netManager.ZfHandlerRequest1(request);
		} else if ("sc_tb".equals(urlType)) {
			reqUrl = netManager.TbHandlerRequest1(request);
		} else if ("sf2014".equals(urlType)) {
			
			UtilsLog.e("userphoto","获取ins === " 	+ request.get("messagename"));
			
			
			reqUrl = netManager.NewHandlerRequest1(request);
		}

		return reqUrl;
	}

	/**
	 * The cache key is the Java hashCode of base URL plus method plus query with "cache" appended,
	 * for example "-12345cache". Unknown types give an empty key.
	 */
	public static String getHashcodeUrl(Map<String, String> request, String urlType) {
		String hashcodeUrl = "";
		if (StringUtils.isNullOrEmpty(urlType)) {
			// METHOD, METHOD_PG and METHOD_NEW hold the same path, so the null or empty, "pg" and
			// "sf2014" types give the same key for the same query. hashCode can be negative, so a
			// key may start with "-".
			hashcodeUrl = NetConstants.HTTP_URL + NetConstants.METHOD + new NetManager().buildUrl(request);
			hashcodeUrl = hashcodeUrl.hashCode() + "cache";
		} else if ("pg".equals(urlType)) {
			hashcodeUrl = NetConstants.HTTP_URL + NetConstants.METHOD_PG + new NetManager().buildUrl(request);
			hashcodeUrl = hashcodeUrl.hashCode() + "cache";
		} else if ("esf".equals(urlType)) {
			hashcodeUrl = NetConstants.HTTP_URL_ESF + NetConstants.METHOD + new NetManager().buildUrl(request);
			hashcodeUrl = hashcodeUrl.hashCode() + "cache";
		} else if ("zf".equals(urlType)) {
			hashcodeUrl = NetConstants.HTTP_URL_ZF + NetConstants.METHOD + new NetManager().buildUrl(request);
			hashcodeUrl = hashcodeUrl.hashCode() + "cache";
		} else if ("sf2014".equals(urlType)) {
			hashcodeUrl = NetConstants.HTTP_URL + NetConstants.METHOD_NEW + new NetManager().buildUrl(request);
			hashcodeUrl = hashcodeUrl.hashCode() + "cache";
		} else if ("sc_tb".equals(urlType)) {
			// This key leaves out the host and method and uses the literal "sc_tb" as its prefix.
			hashcodeUrl = ("sc_tb" + new NetManager().buildUrl(request)).hashCode() + "cache";
		}
		UtilsLog.e("cache_0522", "hashcodeUrl===" + hashcodeUrl);
		return hashcodeUrl;
	}

	public static long getCacheFaileTime(Map<String, String> request, String urlType) {
		// request must not be null; a missing messagename yields -1.
		String MESSAGE_NAME = request.get("messagename");

		// Lifetimes are in seconds; for example getUserrole maps to 60 * 60 = 3600.
		Map<String, Long> map = new HashMap<String, Long>();
		// 20分钟
		map.put("SearchPic", (long) (20 * 60));
		// 24小时
		map.put("ConditionSearchPic", (long) (24 * 60 * 60));
		
		map.put("getForemanSearchTypeList", (long) (24 * 60 * 60));
		map.put("getCaseBuildType", (long) (24 * 60 * 60));
		map.put("getDesignSearchType", (long) (24 * 60 * 60));
		map.put("getDesignerSearchType", (long) (24 * 60 * 60));
		
		
		map.put("getUserrole", (long) (60 * 60));
		map.put("getLookRealHouseCity", (long) (24 * 60 * 60));
		
		
		// 广告 24小时
		map.put("DelegateAd", (long) (24 * 60 * 60));
		// 话题 20分钟
		map.put("bbs_getForumCircle", (long) (20 * 60));
		// 20分钟
		map.put("get_index_info", (long) (20 * 60));
		// 20分钟
		map.put("get_master_Info", (long) (20 * 60));

		UtilsLog.e("MESSAGE_NAME", "====" + MESSAGE_NAME);
		UtilsLog.e("MESSAGE_NAME", "====" + String.valueOf(map.get(MESSAGE_NAME)));
		// Names that are not listed return -1.
		return map.get(MESSAGE_NAME) != null ? map.get(MESSAGE_NAME) : -1;
	}

	/**
	 * 缓存数据获取及处理
	 * 
	 * @param hashcodeUrl
	 *            请求接口标识码
	 * @param time
	 *            缓存超时时间
	 */
	public static Serializable getCacheObject(String hashcodeUrl, long time) throws Exception {
		// When Utils.getNetWorkType returns -1, any existing entry is returned regardless of its
		// age. Otherwise an entry is returned only if isCacheDataFailure is false for the given
		// time. In all other cases the result is null.
		Serializable cacheData = null;
		if (Utils.getNetWorkType(SolvivoApp.getSelf()) == -1) {
			if (!SolvivoApp.getSelf().isExistDataCache(hashcodeUrl))
				return cacheData;
			UtilsLog.e("cache", hashcodeUrl);
			cacheData = SolvivoApp.getSelf().readObject(hashcodeUrl);
		} else {
			if (!SolvivoApp.getSelf().isExistDataCache(hashcodeUrl)) {

			} else {
				if (SolvivoApp.getSelf().isCacheDataFailure(hashcodeUrl, time)) {

				} else {
					cacheData = SolvivoApp.getSelf().readObject(hashcodeUrl);
				}
			}
		}
		return cacheData;
	}

}
