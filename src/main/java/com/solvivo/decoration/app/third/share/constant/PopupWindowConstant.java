/*
 * Constants for the share popup: distinct int codes for the share targets (100 to 106) and for the
 * cancel button (110), type values 1 to 4, row counts of 4 and 3, and two boolean flags for
 * showing all entries or installed ones.
 */
package com.solvivo.decoration.app.third.share.constant;

/***
 * 定义相关的常量
 */
	    public class PopupWindowConstant{
	    //分享的类型
	public static final int SHARE_SINA = 100;
	public static final int SHARE_WXHY = 101;
	public static final int SHARE_WXPYQ = 102;
	public static final int SHARE_COPYLINK = 103;
	public static final int SHARE_SMS = 104;
	public static final int SHARE_QZONE = 105;
	public static final int SHARE_QQ = 106;
	public static final int BUTTON_CANCLE = 110;
	
	public static final int TYPE4_DEFAULT = 1;
	public static final int TYPE4_INSTALLED = 2;
	public static final int TYPE3_DEFAULT = 3;
	public static final int TYPE3_INSTALLED = 4;
	public static final int ROW_COUNT4 = 4;
	public static final int ROW_COUNT3 = 3;
	public static final boolean SHOW_ALL = true;
	public static final boolean SHOW_INSTALL = false;

	}
