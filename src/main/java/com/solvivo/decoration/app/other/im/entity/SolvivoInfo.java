/*
 * Serializable account result holding an id, a name, a logo URL and a real name, plus issuccess
 * and errormessage strings; toString prints all six fields.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class SolvivoInfo implements Serializable {
	public String soufunid;
	public String soufunname;
	public String logourl;
	public String issuccess;
	public String errormessage;
	public String realname;

	@Override
	public String toString() {
		return "SolvivoInfo [soufunid=" + soufunid + ", soufunname="
				+ soufunname + ", logourl=" + logourl + ", issuccess="
				+ issuccess + ", errormessage=" + errormessage + ", realname="
				+ realname + "]";
	}
}
