/*
 * Extends ChatPeople and maps its overridden id, name, nick name, real name and avatar accessors
 * onto memberid, membername, membernickname, memberrealname and memberavatar. The setters and
 * getters read and write those public fields directly, so assigning a field and calling its setter
 * change the same value. toString prints all thirteen fields this class declares.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 找房客信息
 */
public class MemberInfo extends ChatPeople implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * loginname and membername carry the same note, but only membername backs getName and setName.
	 */
	public String loginname; // 用户名
	public String memberid;
	public String membername; // 用户名
	public String membernickname; // 昵称
	public String memberrealname; // 真实姓名
	public String memberavatar; // 用户头像
	public String state; // 找房状态
	public String groupid;
	public String city;
	public String status;
	public String sex;
	public String pinyin;
	public String updatetime;

	@Override
	public void setId(String id) {
		this.memberid = id;
	}

	@Override
	public String getId() {
		return memberid;
	}

	@Override
	public void setName(String name) {
		this.membername = name;
	}

	@Override
	public String getName() {
		return membername;
	}

	@Override
	public void setNickName(String nickName) {
		this.membernickname = nickName;
	}

	@Override
	public String getNickName() {
		return membernickname;
	}

	@Override
	public void setRealName(String realName) {
		this.memberrealname = realName;
	}

	@Override
	public String getRealName() {
		return memberrealname;
	}

	@Override
	public void setAvatar(String avatar) {
		this.memberavatar = avatar;
	}

	@Override
	public String getAvatar() {
		return memberavatar;
	}

	/**
	 * Only this class's own fields are printed, so any state held in ChatPeople does not show up
	 * here.
	 */
	@Override
	public String toString() {
		return "MemberInfo [loginname=" + loginname + ", memberid=" + memberid
				+ ", membername=" + membername + ", membernickname="
				+ membernickname + ", memberrealname=" + memberrealname
				+ ", memberavatar=" + memberavatar + ", state=" + state
				+ ", groupid=" + groupid + ", city=" + city + ", status="
				+ status + ", sex=" + sex + ", pinyin=" + pinyin
				+ ", updatetime=" + updatetime + "]";
	}
}
