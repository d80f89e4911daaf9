/*
 * Holds a Result and an ErrorMsg, both as text; toString prints both.
 */
package com.solvivo.decoration.app.mvp.homepage.worksite.entity;

import java.io.Serializable;

public class PhoneCommentDialogInfo implements Serializable {

	public	String Result;

	public	String ErrorMsg;

	@Override
	public String toString() {
		return "PhoneCommentDialogInfo [Result=" + Result + ", ErrorMsg="
				+ ErrorMsg + "]";
	}

}
