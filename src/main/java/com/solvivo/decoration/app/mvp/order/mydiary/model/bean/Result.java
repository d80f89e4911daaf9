/*
 * A generic pair of success flag and error message.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

import java.io.Serializable;

public class Result  implements Serializable {
	 /** 
	 * 是否成功（标识执行结果，取True或False） 
	 */
	public String issuccess;
	 /** 
	 * 错误信息（当执行失败时有信息显示） 
	 */
	public String errormessage;


	@Override
	public String toString() {
		// Wraps each value in single quotes, so null prints as 'null' and an empty string as ''.
		return "Result{" +
		"issuccess='" + issuccess + '\'' +
		", errormessage='" + errormessage + '\'' +
		'}';
	}


}
