/*
 * Holds global build switches, the server hosts and web page URLs, and Log wrappers that print
 * only while canChange is true. The switches and most URLs are mutable statics, so any code that
 * sets them changes behaviour across the app at once. StringUtils reads version, HotActivityUrl
 * and NewZhuangXiuZhiShi from here to build version text and share links.
 */
package com.solvivo.decoration.app.utils;

import android.util.Log;

/** Log switch, build flags and the server hosts/URLs the app talks to. */
public class UtilsLog {
	/** 测试开关：打印日志、可切换测试环境 */
	public static boolean canChange = false;
	/** true 时连测试环境 */
	public static boolean deault = false;
	public static boolean isDES = true;
	public static boolean isStartUmengCount = false;
	public static boolean isUncanghtHandlerWork = false;
	/**
	 * Fallback returned by StringUtils.getVersion when Apn has no version.
	 */
	public static String version = "1.0";
	/** 统计前缀 */
	public static final String GA = "装修-android-";

	public static final String NEW_HTTP_HOST = "app-api.example/";
	public static final String HTTP_HOST = "https://app-api.example/http/";
	public static final String HTTP_HOST_ESF = "app-api.example/esf/http/";
	public static final String HTTP_HOST_ZF = "app-api.example/zf/http/";
	public static final String HTTP_HOST_ERROE = "app-api.example/error";
	public static final String UPDATE_HTTP_HOST = "app-api.example/update/";
	public static String upLoadImg = "https://photo-upload.example/http/UploadPhoto";
	public static String url = "https://app-api.example/http/Decorationservice.jsp";
	public static String disurl = "https://app-api.example/http/Decorationservice.jsp";
	public static final String WAPURL = "https://app-api.example/http/wapurlconfig.xml";
	/**
	 * Base of the mobile web pages below; StringUtils appends a news id plus ".html?src=client",
	 * or "?src=client&city=…", to the pages it links.
	 */
	private static final String M = "https://m.decoration.example/";
	public static final String MyResponseUrl = M + "myresponse";
	public static String juYouHuiUrl = M + "jiaju/youhui/";
	public static String documentaryShareUrl = M + "jiaju/documentary/detail?id=";
	public static String goodsOrderPayUrl = M + "jiaju/cashier?src=client";
	public static String findDesignUrl = M + "jiaju/design/";
	public static String checkHouseUrl = M + "jiaju/yanfang/";
	public static String seckillproductUrl = M + "jiaju/seckill/";
	public static String HotActivityUrl = M + "jiaju/activity/";
	public static String NoviceRaidersUrl = M + "jiaju/xinshou/";
	public static String NewZhuangXiuZhiShi = M + "jiaju/zhishi/";
	public static String FoldUpAndDown = M + "jiaju/foldupanddown/";
	public static String URL_JIFEN_STORE = M + "jiaju/jifen/";
	public static String URL_HOME_YUYUE = M + "jiaju/baozhang/";
	public static String URL_HOME_OFFER = M + "jiaju/baojia/";
	public static String URL_HOME_OFFER_WEIXIN = M + "jiaju/baojia/weixin/";
	public static String URL_CRAZY_DISCOUNT = M + "jiaju/discount/";
	/**
	 * $citypy$ stays as literal text here; nothing in this class replaces it.
	 */
	public static String PUBLIC_COMPANY = M + "jiaju/$citypy$/company/";
	public static String FIND_COMPANY = M + "jiaju/$citypy$/company/list/";
	public static String PROBLEM = M + "jiaju/problem/";
	public static String MYAUTHENTICATION = M + "jiaju/myauthentication/";
	public static String AUTHENTICATION = M + "jiaju/authentication/";
	public static String BALANCE = M + "jiaju/balance/";
	public static String HELPURL = M + "jiaju/help/";
	public static String AGREEMENT = M + "jiaju/agreement/";
	public static String ABOUT = M + "jiaju/about/";
	public static String MYORDER = M + "jiaju/guanjia/";

	public static void e(String tag, String msg) {
		// String.valueOf keeps a null msg from reaching Log, which throws on null; "null" is
		// printed instead.
		if (canChange) Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		// Forms without a tag log under "UtilsLog".
		e("UtilsLog", msg);
	}

	public static void i(String tag, String msg) {
		if (canChange) Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (canChange) Log.d(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d("UtilsLog", msg);
	}

	public static void v(String tag, String msg) {
		if (canChange) Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (canChange) Log.w(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		// Logs at error level, the same as e().
		if (canChange) Log.e(tag, String.valueOf(msg));
	}
}
