/*
 * Serializable record of one order entry: order id, operator user type, operation message,
 * creation time and message content.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class SimpleOderModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderid; // 订单号
	public String opusertype;
	public String opcontentmsg;
	public String createtime;
	public String messagecontent;

	/**
	 * Prints all five fields, so an unset field appears as null.
	 */
	@Override
	public String toString() {
		return "SimpleOderModel [orderid=" + orderid + ", opusertype="
				+ opusertype + ", opcontentmsg=" + opcontentmsg
				+ ", createtime=" + createtime + ", messagecontent="
				+ messagecontent + "]";
	}
}
