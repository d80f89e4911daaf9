/*
 * Holds one interface reply's issuccess and errormessage as public strings, with no logic;
 * toString prints both quoted, and an unset field prints as null.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class AdResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**调取接口反馈码，true表示接口调取成功，false表示接口调取失败*/
	public String issuccess;
	/**调取接口反馈信息，表示接口调取的结果为什么*/
	public String errormessage;
	@Override
	public String toString() {
		return "AdResult{" +
				"issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
	
}
