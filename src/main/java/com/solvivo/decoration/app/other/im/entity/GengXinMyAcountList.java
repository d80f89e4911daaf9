/*
 * Serializable record of public strings: account details such as username, userid, nickname,
 * avatar, sex and birthday, plus reply fields return_result, error_reason, Message and ServerTime.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class GengXinMyAcountList implements Serializable{

	private static final long serialVersionUID = 1L;

	public String username;
	public String userid;
	public String Content;
	public String return_result;
	public String error_reason;
	public String interfacename;
	public String avatar;
	public String nickname;
	public String Message;
	public String sex;
	public String birthday;
	public String ServerTime;
}
