/*
 * Holds the payment-confirmation reply from the backend: the trade number, trade state, pay-in
 * number and trade parameters.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/**
 * 确保支付成功 后台给的信息
 */
public class MakeSurePayBackInf implements Serializable {
	/**
	 * A fixed serial version keeps serialized copies compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String trade_no;
	public String trade_state;
	public String payin_no;
	public String trade_param;

	@Override
	public String toString() {
		return "MakeSurePayBackInf [trade_no=" + trade_no + ", trade_state="
				+ trade_state + ", payin_no=" + payin_no + ", trade_param="
				+ trade_param + "]";
	}

}
