/*
 * Serializable holder for a success flag, an error message and a total count, all strings;
 * toString prints all three for logging.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class CollectedCompanyNumInfo implements Serializable {

	public String issuccess;
	public String errormessage;
	public String currentallnum;

	@Override
	public String toString() {
		return "CollectedCompanyNumInfo[issuccess=" + issuccess
				+ ", errormessage=" + errormessage + ", currentallnum="
				+ currentallnum + "]";
	}

}
