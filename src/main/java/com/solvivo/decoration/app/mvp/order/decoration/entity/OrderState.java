/*
 * Holds the order status the backend returns after an Alipay or WeChat payment succeeds: both
 * trade numbers, the trade state, the total and paid amounts, and the parts paid from the balance
 * and from partner funds. All amounts stay as strings.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/***
 * 支付宝，微信支付成功后，后台返回的订单实体类
 * 
 */
public class OrderState implements Serializable {
	public String TradeNo;
	public String OutTradeNo;
	public String trade_state;
	public String trade_amount;
	public String paid_amount;
	public String use_balance_amount;
	public String use_partner_amount;

	@Override
	public String toString() {
		return "OrderState{" +
				"TradeNo='" + TradeNo + '\'' +
				", OutTradeNo='" + OutTradeNo + '\'' +
				", trade_state='" + trade_state + '\'' +
				", trade_amount='" + trade_amount + '\'' +
				", paid_amount='" + paid_amount + '\'' +
				", use_balance_amount='" + use_balance_amount + '\'' +
				", use_partner_amount='" + use_partner_amount + '\'' +
				'}';
	}
}
