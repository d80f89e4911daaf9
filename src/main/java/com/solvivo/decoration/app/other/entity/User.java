/*
 * Holds one user's account data as public string fields: identity and contact details, validation
 * and limit flags, third-party bind states, several cookie values, avatar URLs and reply status
 * fields. Every value is a String, flags included, so callers compare text rather than booleans,
 * and any field may be null when absent. It is Serializable with a fixed version number, so a
 * whole instance can be passed between components. toString prints every field, the cookie and
 * password-related ones among them.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class User implements Serializable
{
	/**
	 * Explicit version number, so adding a field leaves earlier serialized users readable, with
	 * the new field null.
	 */
	private static final long serialVersionUID = 1L;
	
	public String userphone;
	public String city;
	public String message;
	public String cid;
	public String cardcode;
	public String realname;
	public String usercity;
	// 登陆错误 返回接口
	public String interfacename;
	// 登陆成功 返回值
	public String return_result;
	// 返回错误原因
	public String error_reason;
	public String usertype;

	public String userid;
	public String username;
	public String nickname;
	public String email;
	public String mobilephone;
	public String registerdate;
	// X-0表明密码为弱密码
	public String password_simple;

	/**
	 * These validity and limit flags are text, not booleans, so checks must compare their string
	 * values.
	 */
	public String isemailvalid;
	public String ismobilevalid;
	public String isvalidtip;
	public String isvalid;
	public String islimited;

	public String qqbind;
	public String sinabind;
	public String baidubind;
	public String weixinbind;

	/**
	 * Cookie values taken from the reply; this class only stores them and applies no expiry or
	 * encoding.
	 */
	public String cookie_new_loginpwd;
	public String cookie_new_validation;
	public String cookie_new_isvalid;
	public String cookie_mobile_loginid;
	public String cookie_mobile_loginname;
	public String cookie_mobile_loginpwd;
	public String cookie_mobile_validation;
	public String cookie_passport_password;
	public String cookie_passport_validation;
	public String cookie_passport_isvalid;
	public String recommendusername;
	// 拨打电话随机号码
	public String new_soufuncard;
	// 返回统一sfut cookie
	public String sfut_cookie;

	/**
	 * UserImageUrl and UserImageUrl_new are independent fields; neither is derived from the other.
	 */
	public String UserImageUrl;
	public String UserImageUrl_new;
	public String iscarduser;
	
	/**
	 * Result and Message sit alongside return_result and error_reason; they are separate fields
	 * with no link between them in this class.
	 */
	public String Result;
	public String Message;
	/**
	 * 评工长-提交同行条件返回
	 */
	public String PeopleCount;
	/**
	 * 评工长-提交同行条件返回
	 */
	public String IsSend;
	// 是否创建户型库
	public String behaviorType;

	// 头像新接口
	public String avatar;
	public String timeuse;
	
	/**
	 * 邀请你的人消息提示
	 */
	public String Tip;

	/**
	 * A separate field from avatar; the two are never copied into each other here, so read the one
	 * the data source fills.
	 */
	public String avater;
	public String sex;

	@Override
	public String toString() {
		// Lists every field in declaration order and prints null for unset ones; a new field
		// appears here only if added by hand.
		return "User [userphone=" + userphone + ", city=" + city + ", message=" + message + ", cid=" + cid
				+ ", cardcode=" + cardcode + ", realname=" + realname + ", usercity=" + usercity + ", interfacename="
				+ interfacename + ", return_result=" + return_result + ", error_reason=" + error_reason + ", usertype="
				+ usertype + ", userid=" + userid + ", username=" + username + ", nickname=" + nickname + ", email="
				+ email + ", mobilephone=" + mobilephone + ", registerdate=" + registerdate + ", password_simple="
				+ password_simple + ", isemailvalid=" + isemailvalid + ", ismobilevalid=" + ismobilevalid
				+ ", isvalidtip=" + isvalidtip + ", isvalid=" + isvalid + ", islimited=" + islimited + ", qqbind="
				+ qqbind + ", sinabind=" + sinabind + ", baidubind=" + baidubind + ", weixinbind=" + weixinbind
				+ ", cookie_new_loginpwd=" + cookie_new_loginpwd + ", cookie_new_validation=" + cookie_new_validation
				+ ", cookie_new_isvalid=" + cookie_new_isvalid + ", cookie_mobile_loginid=" + cookie_mobile_loginid
				+ ", cookie_mobile_loginname=" + cookie_mobile_loginname + ", cookie_mobile_loginpwd="
				+ cookie_mobile_loginpwd + ", cookie_mobile_validation=" + cookie_mobile_validation
				+ ", cookie_passport_password=" + cookie_passport_password + ", cookie_passport_validation="
				+ cookie_passport_validation + ", cookie_passport_isvalid=" + cookie_passport_isvalid
				+ ", recommendusername=" + recommendusername + ", new_soufuncard=" + new_soufuncard + ", sfut_cookie="
				+ sfut_cookie + ", UserImageUrl=" + UserImageUrl + ", UserImageUrl_new=" + UserImageUrl_new
				+ ", iscarduser=" + iscarduser + ", Result=" + Result + ", Message=" + Message + ", PeopleCount="
				+ PeopleCount + ", IsSend=" + IsSend + ", behaviorType=" + behaviorType + ", avatar=" + avatar
				+ ", timeuse=" + timeuse + ", Tip=" + Tip + ", avater=" + avater + ", sex=" + sex + "]";
	}
}
