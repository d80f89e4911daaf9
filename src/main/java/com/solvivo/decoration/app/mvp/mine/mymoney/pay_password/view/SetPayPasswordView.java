/*
 * Callback contract through which a pay-password screen receives results: whether a pay password
 * is set, setting it, changing or resetting it, verifying the current one, and requesting and
 * confirming a verification code. Every result arrives as a MyMoneyBaseInfo.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.pay_password.view;

import com.solvivo.decoration.app.mvp.mine.model.MyMoneyBaseInfo;

public interface SetPayPasswordView {
	
	/**
	 * 获取是否设置了支付密码
	 * @param moneyBaseInfo
	 */
	void ResultGetIsSetUserPayPassword(MyMoneyBaseInfo moneyBaseInfo);
	
	/**
	 * 设置支付密码
	 * @param moneyBaseInfo
	 */
	void ResultSetUserPayPassword(MyMoneyBaseInfo moneyBaseInfo);
	
	/**
	 * 密码修改、重置
	 * @param moneyBaseInfo
	 */
	void ResultUserPayPasswordChange(MyMoneyBaseInfo moneyBaseInfo);
	
	/**
	 * 验证原样支付密码
	 * @param moneyBaseInfo
	 */
	void ResultUserPayPasswordVerify(MyMoneyBaseInfo moneyBaseInfo);
	
	/**
	 * 获取验证码(USER&0-注册:定义来自用户体系的发送验证码,PAYMENT&1-设置支付密码)
	 * @param moneyBaseInfo
	 */
	void ResultGetVerifyCode(MyMoneyBaseInfo moneyBaseInfo);
	
	/**
	 * 发送验证码确认
	 * @param moneyBaseInfo
	 */
	void ResultGetVerifyCodeConfirm(MyMoneyBaseInfo moneyBaseInfo);

}
