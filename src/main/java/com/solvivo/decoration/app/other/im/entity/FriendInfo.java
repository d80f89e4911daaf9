/*
 * Serializable ChatPeople for a friend, in which each inherited accessor reads or writes one
 * friend field: getName returns friendname, and setAvatar sets friendavatar.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 朋友信息BEAN
 *
 */
public class FriendInfo extends ChatPeople implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * loginname, state, friendgroup and city have no accessors and are read and written directly
     * as public fields, while pinyin and sex come from ChatPeople.
     */
    public String loginname;
    public String state;//是否认证
    
    //friend 信息  
    public String friendid;  
    public String friendname;  
    public String friendnickname;  
    public String friendrealname;  
    public String friendavatar;  
    public String friendgroup;
    
    public String city;
    
	@Override
	public void setId(String id) {
		this.friendid=id;
		
	}

	@Override
	public String getId() {
		return friendid;
	}

	@Override
	public void setName(String name) {
		this.friendname=name;
	}

	@Override
	public String getName() {
		return friendname;
	}

	@Override
	public void setNickName(String nickName) {
		this.friendnickname=nickName;
		
	}

	@Override
	public String getNickName() {
		return friendnickname;
	}

	@Override
	public void setRealName(String realName) {
		this.friendrealname=realName;
		
	}

	@Override
	public String getRealName() {
		return friendrealname;
	}

	@Override
	public void setAvatar(String avatar) {
		this.friendavatar=avatar;
		
	}

	@Override
	public String getAvatar() {
		return friendavatar;
	}

}
