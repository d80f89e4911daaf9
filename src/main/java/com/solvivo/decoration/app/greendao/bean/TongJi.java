/*
 * Serializable holder of an issuccess string and an errormessage string; toString prints both.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.io.Serializable;

public class TongJi implements Serializable{
	public String issuccess;
	public String errormessage;
	@Override
	public String toString() {
		return "TongJiEntity [issuccess=" + issuccess + ", errormessage="
				+ errormessage + "]";
	}
	
}
