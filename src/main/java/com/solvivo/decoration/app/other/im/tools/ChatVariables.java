/*
 * Holds string constants naming chat commands and notice message kinds used across the chat code.
 */
package com.solvivo.decoration.app.other.im.tools;

public class ChatVariables {

	/**
	 * 聊天命令
	 */
	// 推荐楼盘
	public final static String command_house = "house";

	/**
	 * 系统通知
	 */
	// 系统消息系统
	public final static String system_messages = "client_notice";

	public static final String Qwt_notice = "qwt_notice";

	public static final String Qwt_notice_userkey = "qwt_notice_chat";
}
