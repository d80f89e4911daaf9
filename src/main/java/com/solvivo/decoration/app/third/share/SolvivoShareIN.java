package com.solvivo.decoration.app.third.share;

/**
 * 注：需要修改对应的key字段在这里修改
 */
public class SolvivoShareIN {

	// -------------------------------注：分享到QQ平台的applicationID---------------------------------------------
	public static String QQAPPID = "YOUR_QQ_APP_ID";

	// -------------------------------注：分享到新浪平台的KEY---------------------------------------------
	public static String ftxSinaID = "YOUR_SINA_APP_KEY";

	// -------------------------------注：分享到微信平台的KEY---------------------------------------------
	public static String WXID = "YOUR_WECHAT_APP_ID";

	// -------------------------------注：是否需要后台分享统计---------------------------------------------
	public static boolean ifSetShareKey = false;

	// -------------------------------注：客户端appname---------------------------------------------
	public static String AppName;

	// -------------------------------注：默认的图片地址
	public static String DURL = "http://img.example/app/icon.png";

}
