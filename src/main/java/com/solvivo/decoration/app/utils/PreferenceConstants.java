package com.solvivo.decoration.app.utils;

/**
 * 常量类
 * 
 */
public class PreferenceConstants {
	/*进入后台的时间，用于判断是否进入登录界面*/
	public final static String TO_BACK_TIME = "tobacktime";
}
