/*
 * Reply to an upload: a success flag, an error message and the returned URL, all as strings.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class UploadPic implements Serializable {
	public String issuccess;
	public String errormessage;
	public String signatureurl;

	@Override
	public String toString() {
		return "UploadPic [issuccess=" + issuccess + ", errormessage=" + errormessage + ", signatureurl=" + signatureurl
				+ "]";
	}
}
