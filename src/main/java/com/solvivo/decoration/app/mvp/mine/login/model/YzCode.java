/*
 * Holds the reply to a verification-code request as public String fields;
 * RegisterActivityModelImpl reads return_result and error_reason to decide the outcome and passes
 * the whole object on success.
 */
package com.solvivo.decoration.app.mvp.mine.login.model;

import java.io.Serializable;

public class YzCode implements Serializable{
	public String return_result;
	public String type;
	public String phone;
	public String code;
	public String args;
	public String error_reason;
	public String mobilephone;
	public String timeuse;
	public String result;
	public String message;
	public String interfacename;// 接口名称
	public String tip;

	/**
	 * Fixed so that serialized YzCode instances stay readable after fields change; without it the
	 * JVM derives one from the class's members.
	 */
	private static final long serialVersionUID = -6665900995906683396L;

	@Override
	public String toString() {
		return "YzCode [return_result=" + return_result + ", type=" + type
				+ ", phone=" + phone + ", code=" + code + ", args=" + args
				+ ", error_reason=" + error_reason + ", mobilephone="
				+ mobilephone + ", timeuse=" + timeuse + ", result=" + result
				+ ", message=" + message + ", interfacename=" + interfacename
				+ ", tip=" + tip + "]";
	}
	
	

}
