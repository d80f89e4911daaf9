/*
 * Abstract base that declares get and set pairs for id, name, nickname, real name and avatar, and
 * holds public pinyin and sex fields shared by subclasses. FriendInfo implements the pairs over
 * its own friend fields.
 */
package com.solvivo.decoration.app.other.im.entity;

/**
 * 人抽象bean
 * 增加群组信息也在这里加字段相同可以统一筛选。
 * 例如用户名和群名是一样的。
 * 
 */
public abstract class ChatPeople  {
 
	
	
	public abstract void setId(String id);
	
	public abstract String getId();	

	public abstract void setName(String name);
	
	public abstract String getName();
	
	public abstract void setNickName(String nickName);
	
	public abstract String getNickName();
	
	public abstract void setRealName(String realName);

	public abstract String getRealName();
	
	/**
	 * 设置头像
	 */
	public abstract void setAvatar(String avatar);
	
	/**
	 * 获取头像
	 */
	public abstract String getAvatar();
	
	public String pinyin;
	
	public String sex;
	

}
