/*
 * Carries the result of a customer action request as plain public strings: a status code, a
 * message and a second message field, all three printed by toString.
 */
package com.solvivo.decoration.app.mvp.diary.diarydetail.entity;

import java.io.Serializable;

public class DoCustomerActEntity implements Serializable {

	/**
	 * 0成功 -1失败 -2参数不完整 -3系统错误 -4用户未登录或登陆超时\r\n
	 */
	public String issuccess;

	/**
	 * 结果说明
	 */
	public String errormessage;  
	public String TrainsErrMsgAndroidIOS;

	@Override
	public String toString() {
		return "DoCustomerActEntity [issuccess=" + issuccess
				+ ", errormessage=" + errormessage + ", TrainsErrMsgAndroidIOS="
				+ TrainsErrMsgAndroidIOS + "]";
	}
}
