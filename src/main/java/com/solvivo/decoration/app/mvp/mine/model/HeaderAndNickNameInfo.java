/*
 * Serializable holder for a user's avatar and nickname lookup: top-level ServerTime, Message and
 * Content, alongside result fields such as return_result, error_reason, user ids, nickname, avatar
 * address, sex and birthday, all stored as strings.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

/**
 * 获取用户头像、昵称
 *
 */
public class HeaderAndNickNameInfo implements Serializable {
	/**
	 * 成功结果：
	 {
	 "ServerTime": "",
	 "Message": "",
	 "Content": {
	 "interfacename": "",
	 "return_result": "true",
	 "error_reason": "",
	 "userid": "",
	 "username": "",
	 "nickname": "昵称",
	 "avatar": "头像地址"
	 "sex": "1",
	 "birthday": "2016-01-01"
	 }
	 }
	 */

	public String ServerTime;
	public String Message;
	public String Content;
	public String interfacename;
	/**
	 * Holds the text "true" on success, so success is checked by comparing strings.
	 */
	public String return_result;
	public String error_reason;
	public String userid;
	public String username;
	public String nickname;
	public String avatar;
	public String sex;
	public String birthday;

	@Override
	public String toString() {
		// Lists every field as name='value', with null for any field that is unset.
		return "HeaderAndNickNameInfo{" +
				"ServerTime='" + ServerTime + '\'' +
				", Message='" + Message + '\'' +
				", Content='" + Content + '\'' +
				", interfacename='" + interfacename + '\'' +
				", return_result='" + return_result + '\'' +
				", error_reason='" + error_reason + '\'' +
				", userid='" + userid + '\'' +
				", username='" + username + '\'' +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", sex='" + sex + '\'' +
				", birthday='" + birthday + '\'' +
				'}';
	}
}
