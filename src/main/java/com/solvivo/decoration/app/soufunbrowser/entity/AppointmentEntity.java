/*
 * Serializable record of four public strings: a user id, a wap URL, a success value and error
 * text. Success is kept as a string, and toString prints all four fields.
 */
package com.solvivo.decoration.app.soufunbrowser.entity;

import java.io.Serializable;

public class AppointmentEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String UserID;
	public String MoreInfoWapUrl;
	public String IsSuccess;
	public String ErrorMsg;
	
	@Override
	public String toString() {
		return "AppointmentEntity [UserID=" + UserID + ", MoreInfoWapUrl="
				+ MoreInfoWapUrl + ", IsSuccess=" + IsSuccess + ", ErrorMsg="
				+ ErrorMsg + "]";
	}
	
}
