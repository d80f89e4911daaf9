/*
 * Holds only the success flag and error message the server sends back for a node request, both as
 * raw strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 节点返回码实体类
 */
public class CalendarNoteBeen implements Serializable {
	private static final long serialVersionUID = 1L;
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "CalendarNoteBeen{" +
				"issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
