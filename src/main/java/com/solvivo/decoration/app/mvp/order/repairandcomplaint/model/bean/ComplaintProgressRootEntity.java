/*
 * Carries the top-level state of a complaint-progress response together with its issuccess and
 * errormessage status strings, printing all three in toString.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import java.io.Serializable;

public class ComplaintProgressRootEntity implements Serializable{
	public String state;
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "ComplaintProgressRootEntity{" +
				"state='" + state + '\'' +
				", issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
