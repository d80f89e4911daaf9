/*
 * Serializable contact record with an id, names, phone number, picture, state and message content.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class SalerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userid;
	public String username;
	public String phonenumber;
	public String picture;
	public String state;
	public String nickname;
	/**
	 * updata is the only field that is not a string: a long that starts at 0 and prints as a
	 * number in toString.
	 */
	public long updata;
	public String msgContent;

	@Override
	public String toString() {
		return "SalerInfo [userid=" + userid + ", username=" + username
				+ ", phonenumber=" + phonenumber + ", picture=" + picture
				+ ", state=" + state + ", nickname=" + nickname + ", updata="
				+ updata + ", msgContent=" + msgContent + "]";
	}
}
