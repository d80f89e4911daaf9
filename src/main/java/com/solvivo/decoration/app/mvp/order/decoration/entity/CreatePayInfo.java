/*
 * Carries the status part of a create-payment reply: a success flag, a code, a message and the
 * server time, all kept as unparsed strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 创建交易时，服务器返回的数据实体类
 */
public class CreatePayInfo implements Serializable {
	public String issuccess;
	public String code;
	public String message;
	public String servertime;

	@Override
	public String toString() {
		return "CreatePayInfo [issuccess=" + issuccess + ", code=" + code
				+ ", message=" + message + ", servertime=" + servertime + "]";
	}

}
