/*
 * Holds only the Result and Message status pair of an order response, printed together by
 * toString.
 */
package com.solvivo.decoration.app.mvp.order.goods.model;

import java.io.Serializable;

public class OrderProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Result;

	public String Message;
    
    
	@Override
	public String toString() {
		return "OrderProductInfo[Result=" + Result + ", Message=" + Message + "]";
	}
}
