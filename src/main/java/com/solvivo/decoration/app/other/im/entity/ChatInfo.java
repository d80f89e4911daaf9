/*
 * Serializable record of five public strings: logo, soufunname, soufunid, truename and
 * identitytype. It has no logic beyond toString, which prints all five.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 商家的名片信息BEAN
 * 
 * 
 */

public class ChatInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String logo;

	public String soufunname;

	public String soufunid;

	public String truename;
	
	public String identitytype;

	@Override
	public String toString() {
		return "ChatInfo [logo=" + logo + ", soufunname=" + soufunname
				+ ", soufunid=" + soufunid + ", truename=" + truename
				+ ",identitytype="+identitytype+"]";
	}


}
