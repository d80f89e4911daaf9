/*
 * Serializable record of one post's title, header image and creation time, along with the
 * request's issuccess code and errormessage, all held as public strings.
 */
package com.solvivo.decoration.app.mvp.diary.reply.bean;

import java.io.Serializable;

public class MyDocuBean implements Serializable{
	/**
	 * The serialized id is fixed at 1. Changing it makes instances stored under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/** 记录贴的Title */
	public String documentarytitle;
	/** 用户头像 */
	public String followupheadimg;
	/** 记录贴信息发布的时间 */
	public String documentarycreatetime;
	/** 请求返回代码 **/
	public String issuccess;
	/**返回错误信息 **/
	public String errormessage;
	
	@Override
	public String toString() {
		return "Wodejilupian [documentarytitle=" + documentarytitle
				+ ", followupheadimg=" + followupheadimg
				+ ", documentarycreatetime=" + documentarycreatetime
				+ ", issuccess=" + issuccess + ", errormessage=" + errormessage+ "]";
	}
	
	
}
