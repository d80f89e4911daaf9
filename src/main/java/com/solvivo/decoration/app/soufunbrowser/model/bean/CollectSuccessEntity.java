/*
 * Serializable holder for an add request's code, favourite id and message; toString prints all
 * three. Here the code field is result_code, while myselectid has no underscore.
 */
package com.solvivo.decoration.app.soufunbrowser.model.bean;

import java.io.Serializable;

/**
 * 收藏添加成功实体
 */
public class CollectSuccessEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String result_code; //结果代码
	public String myselectid; //收藏id
	public String message; //信息提示
	@Override
	public String toString() {
		return "CollectSuccessEntity [result_code=" + result_code
				+ ", myselectid=" + myselectid + ", message=" + message + "]";
	}
	
}
