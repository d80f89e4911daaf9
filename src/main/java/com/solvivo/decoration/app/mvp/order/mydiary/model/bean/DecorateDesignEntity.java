/*
 * Holds one server reply as six public string fields: success flag, order id, user id, two counts
 * and error text. toString prints all six.
 */
package com.solvivo.decoration.app.mvp.order.mydiary.model.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DecorateDesignEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	 /** 
	 * 是否成功（标识执行结果，取True或False） 
	 */
	public String issuccess;
	public String orderid;
	public String soufunid;
	/**
	 * count and totalCount are strings, so callers must parse them and handle null or non-numeric
	 * text before doing arithmetic.
	 */
	public String count;
	public String errormessage;
	public String totalCount;
	
	@Override
	public String toString() {
		return "DecorateDesignEntity [issuccess=" + issuccess + ", orderid="
				+ orderid + ", soufunid=" + soufunid + ", count=" + count
				+ ", errormessage=" + errormessage + ", totalCount="
				+ totalCount + "]";
	}
}
