/*
 * Three public strings, null until assigned; the result code is text, so it must be compared as a
 * string.
 */
package com.solvivo.decoration.app.soufunbrowser.model.bean;

import java.io.Serializable;

/**
 * 取消收藏实体类
 */
public class CollectCancelEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String result_code; // 结果代码
	public String type; // 类型
	public String message; // 信息提示
}
