/*
 * Serializable result for a designer's cases: a message, a case count kept as a string, and a
 * cover picture.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.model;

import java.io.Serializable;

/**
 * 设计师个人案例返回结果
 */
public class JiaJuDesignerCasesResult implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 消息
	 */
	public String Message;
	
	/**
	 * 案例数量
	 */
	public String count;
	
	/**
	 * 封面图片
	 */
	public String FirstPic;
}
