/*
 * Serializable result holding a success flag, an error message and TrainsErrMsgAndroidIOS, all as
 * strings; toString prints all three.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class Shijinggongdi_shoucang implements Serializable{
	private static final long serialVersionUID = 1L;
	public String issuccess;//是否成功
	public String errormessage;//错误信息
	public String TrainsErrMsgAndroidIOS;
	@Override
	public String toString() {
		// Null fields print as the text null through string concatenation.
		return "Shijinggongdi_shoucang [issuccess=" + issuccess
				+ ", errormessage=" + errormessage
				+ ", TrainsErrMsgAndroidIOS=" + TrainsErrMsgAndroidIOS + "]";
	}
	
	
}
