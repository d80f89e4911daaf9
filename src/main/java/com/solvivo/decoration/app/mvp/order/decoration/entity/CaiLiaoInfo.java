/*
 * Carries one material line item as returned by the server, namely its name, amount text and type,
 * all as plain strings that toString prints.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 材料项目及金额信息实体类
 */
public class CaiLiaoInfo implements Serializable {
	public String itemname;
	public String amountcontent;
	public String infotype;

	@Override
	public String toString() {
		return "CaiLiaoInfo{" +
				"itemname='" + itemname + '\'' +
				", amountcontent='" + amountcontent + '\'' +
				", infotype='" + infotype + '\'' +
				'}';
	}
}
