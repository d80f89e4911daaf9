/*
 * Serializable search result with id, name, city, real name, email, mobile and logo URL strings,
 * plus issuccess and errormessage. All fields are public and unchecked, and toString prints each
 * of the nine under labels such as SolvivoID and CityName.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 接待官设置信息返回
 * 
 *
 */
public class ChatTourSearchInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	public String soufunid;

	public String soufunname;

	public String cityname;

	public String truename;

	public String email;

	public String mobile;

	public String issuccess;

	public String errormessage;
	
	public String urllogo;

	@Override
	public String toString() {
		return "ChatTourSearchInfo [SolvivoID=" + soufunid
				+ ", Soufunname=" + soufunname + ", CityName="
				+ cityname + ", TrueName=" + truename + ", Email="
				+ email + ", Mobile=" + mobile + ", IsSuccess="
				+ issuccess + ", ErrorMessage=" + errormessage +",urllogo="+ urllogo+"]";
	}

}
