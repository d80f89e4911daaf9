/*
 * Minimal string-only reply holding a success flag, an error message and a count.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 * 简单的返回信息实体类
 *
 */
public class SimpleResultBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String issuccess;
	public String errormessage;
	public String count;
}
