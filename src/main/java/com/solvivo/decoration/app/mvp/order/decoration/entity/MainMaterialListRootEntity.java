/*
 * Wraps the totals for the main-material list: an amount label and price, a discount label and
 * amount, and the server's success flag and error message.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 主材单实体类的父容器
 */
public class MainMaterialListRootEntity implements Serializable {
	public String amountname;
	public String amountprice;
	public String youhuiname;
	public String youhuiamount;
	public String issuccess;
	public String errormessage;

	@Override
	public String toString() {
		return "MainMaterialListRootEntity [amountname=" + amountname
				+ ", amountprice=" + amountprice + ", youhuiname=" + youhuiname
				+ ", youhuiamount=" + youhuiamount + ", issuccess=" + issuccess
				+ ", errormessage=" + errormessage + "]";
	}
}
