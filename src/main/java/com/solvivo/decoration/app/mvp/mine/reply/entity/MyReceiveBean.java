/*
 * Holds two raw string fields of a reply; there is no toString override.
 */
package com.solvivo.decoration.app.mvp.mine.reply.entity;

import java.io.Serializable;

/**
 * 我的-意见反馈返回的bean
 * 
 */
public class MyReceiveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String return_result;
	public String Num;

}
