/*
 * Holds the server's reply to a quote-version request: the version string plus a success flag and
 * an error message, all kept as raw strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 获取报价版本号返回码实体类
 */
public class CaiLiaoBeen implements Serializable {
	public String quoteversion;
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "CaiLiaoBeen{" +
				"quoteversion='" + quoteversion + '\'' +
				", issuccess='" + issuccess + '\'' +
				", errormessage='" + errormessage + '\'' +
				'}';
	}
}
