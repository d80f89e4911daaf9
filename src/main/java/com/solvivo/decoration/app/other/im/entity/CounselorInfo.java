/*
 * Serializable profile of public String fields: identity (username, user_id, realname), project,
 * counts such as responseCount and message_num, score, level, online flags and area. Counts and
 * flags are stored as text, so any arithmetic or comparison needs parsing first.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class CounselorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String username;
	public String user_id;
	public String projname;
	public String responseCount;
	public String score;
	public String experience;
	public String company;
	public String isOnline;
	public String isXFB;
	public String realname;
	public String tel400;
	public String level;
	public String license_url;
	public String purpose;
	public String logintime;
	public String newcode;
	public String message_num;
	public String resultCount;
	public String projdomain;
	public String contact_num;
    public String district;
    public String comarea;

}
