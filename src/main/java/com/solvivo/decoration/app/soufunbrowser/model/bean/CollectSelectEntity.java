/*
 * Serializable holder for a query's code, favourite id and message, all strings; toString prints
 * all three. Its code field is named resultcode, without the underscore used in the other two
 * entities.
 */
package com.solvivo.decoration.app.soufunbrowser.model.bean;

import java.io.Serializable;

/**
 * 收藏查询实体类
 */
public class CollectSelectEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String resultcode; //结果代码
	public String myselectid; //收藏id
	public String message; //信息提示
	@Override
	public String toString() {
		return "CollectSelectEntity [resultcode=" + resultcode
				+ ", myselectid=" + myselectid + ", message=" + message + "]";
	}
	
}
