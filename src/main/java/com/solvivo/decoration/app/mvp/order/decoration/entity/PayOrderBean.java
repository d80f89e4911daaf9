/*
 * Holds the status returned while paying an order: the server time, a message, a code and a
 * success flag, all as strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 支付时订单料实体类
 */
public class PayOrderBean implements Serializable {
	public String servertime;
	public String message;
	public String code;
	public String issuccess;
	@Override
	public String toString() {
		return "PayOrderBean [servertime=" + servertime + ", message="
				+ message + ", code=" + code + ", issuccess=" + issuccess + "]";
	}

}
