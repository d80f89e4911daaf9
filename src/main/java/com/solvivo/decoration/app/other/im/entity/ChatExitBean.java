/*
 * Serializable result of an exit request, holding issuccess and errormessage strings that toString
 * prints together.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class ChatExitBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public String issuccess;
	
	public String errormessage;

	@Override
	public String toString() {
		return "ChatExitBean [issuccess=" + issuccess + ", errormessage="
				+ errormessage + "]";
	}

	


}
