/*
 * Holds the base URLs, service paths and encoding constants used to build requests. The URL fields
 * are static but not final, built from UtilsLog host values when the class loads, and can be
 * reassigned at run time. The abstract class also gives a getContentByString that returns null and
 * an empty close.
 */
package com.solvivo.decoration.app.net;

import com.solvivo.decoration.app.utils.UtilsLog;

import java.io.IOException;
import java.io.InputStream;

public abstract class NetConstants {
	/** http安全请求头 */
	public static final String HTTP_SAFETY_SCHEME = "https";
	/** http请求头 */
	public static final String HTTP_SCHEME = "http";

	public static final boolean HTTP_METHOD = true;
	public static String HTTP_URL_PRE = "https://app-api.example/http/";

	/**
	 * Each of these is built once when the class loads, so later changes to UtilsLog hosts do not
	 * reach them. HTTP_URL gets no scheme prefix.
	 */
	public static String NEW_HTTP_URL = "https://" + UtilsLog.NEW_HTTP_HOST;
	public static String HTTP_URL_ESF = "http://" + UtilsLog.HTTP_HOST_ESF;
	public static String HTTP_URL_ZF = "http://" + UtilsLog.HTTP_HOST_ZF;
	public static String HTTP_URL = UtilsLog.HTTP_HOST;
	public static String DOWNLOAD_HTTP_URL = "https://" + UtilsLog.NEW_HTTP_HOST;
	public static String NEWHTTP_URL = "https://" + UtilsLog.NEW_HTTP_HOST;
	public static String HTTP_URL_ERRORE = "https://" + UtilsLog.HTTP_HOST_ERROE;//错误信息insert
	public static String NEW_UPDATEHTTP_URL = "https://" + UtilsLog.UPDATE_HTTP_HOST;// 更新

	/**
	 * All three service paths hold the same value.
	 */
	public static final String METHOD = "Decorationservice.jsp";
	public static final String METHOD_NEW = "Decorationservice.jsp";
	public static final String METHOD_PG = "Decorationservice.jsp";

	public static final String NEW_METHOD = "/";
	public static final String ENCODING = "UTF-8";
	public static final String MD = "<md-salt>";

	/**
	 * This base version returns null without reading the stream.
	 */
	public String getContentByString(InputStream inputStream) throws IOException {
		return null;
	}

	/** 关闭网络连接 */
	public void close() {
	}

}
