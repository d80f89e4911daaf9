/*
 * Holds the trade details the server returns when a payment is created: the business and channel
 * trade numbers, the balance, the channel, the mode and a verification flag. Values stay as the
 * strings received, and toString prints all six.
 */
package com.solvivo.decoration.app.mvp.order.decoration.entity;

import java.io.Serializable;

/***
 * 在创建交易时，服务器返回的交易相关内容
 * 
 */
public class CreatePayDetailInfo implements Serializable {
//	业务系统交易单号
	public String trade_no;
//	账户可用余额
	public String user_balance;
//	交易通道
	public String pay_channel;
//	支付模式
	public String pay_mode;
//	渠道方交易号
	public String out_trade_no;
//	验证结果标志
	public String VerifyFlag;

	@Override
	public String toString() {
		return "CreatePayDetailInfo{" +
				"trade_no='" + trade_no + '\'' +
				", user_balance='" + user_balance + '\'' +
				", pay_channel='" + pay_channel + '\'' +
				", pay_mode='" + pay_mode + '\'' +
				", out_trade_no='" + out_trade_no + '\'' +
				", VerifyFlag='" + VerifyFlag + '\'' +
				'}';
	}
}
