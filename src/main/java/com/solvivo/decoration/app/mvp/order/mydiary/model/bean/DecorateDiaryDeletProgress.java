/*
 * Carries the success flag and error message returned by a delete request. toString prints both
 * values, including null ones as "null".
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

/**
 * 删除的返回的响应
 *
 */
@SuppressWarnings("serial")
public class DecorateDiaryDeletProgress {
	/** 
	 * 是否成功（标识执行结果，取True或False） 
	 */
	public String issuccess;
	/** 
	 * 错误信息 
	 */
	public String errormessage;
	
	@Override
	public String toString() {
		return "DecorateDiaryDeletProgress [issuccess=" + issuccess
				+ ", errormessage=" + errormessage + "]";
	}
	private static final long serialVersionUID = 1L;
}
