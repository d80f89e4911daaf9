/*
 * Holds one main-material quote entry: its name, remark and sub-name, all as plain strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 主材单实体类
 */
public class MainMaterialListEntity implements Serializable {
	public String quotename;
	public String quoteremark;
	public String quotesubname;

	@Override
	public String toString() {
		return "MainMaterialListEntity [quotename=" + quotename
				+ ", quoteremark=" + quoteremark + ", quotesubname="
				+ quotesubname + "]";
	}
}
