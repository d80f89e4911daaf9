/*
 * Holds a response Code and ErrorMessage as public strings, with a toString that prints both for
 * logging.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

/**
 * 公共oop类
 */
public class Common1 implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Code;
	public String ErrorMessage;
	
	@Override
	public String toString() {
		return "Common1 [Code=" + Code + ", ErrorMessage=" + ErrorMessage + "]";
	}
	
}
