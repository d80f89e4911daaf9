/*
 * Serializable balance snapshot whose six fields are all Strings, so any arithmetic, or any
 * comparison against LowestQuantity, needs the caller to parse them first.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

/**
 * 我的钱包  账户余额
 */
public class UserAccountInfo   implements Serializable {

	private static final long serialVersionUID = 1L;

	/**账户总额*/
	public   String Balance;

	/**冻结金额*/
	public   String BalanceForFreeze;

	/**可用余额*/
	public   String BalanceForTotal;

	/**提现中*/
	public   String BalanceForKiting;

	/**最低余额*/
	public   String LowestQuantity;

	/**提示*/
	public   String Tips;

	/**
	 * Lists all six fields in declaration order for logging; null values appear as null.
	 */
	@Override
	public String toString() {
		return "UserAccountInfo [Balance=" + Balance + ", BalanceForFreeze="
				+ BalanceForFreeze + ", BalanceForTotal=" + BalanceForTotal
				+ ", BalanceForKiting=" + BalanceForKiting
				+ ", LowestQuantity=" + LowestQuantity + ", Tips=" + Tips
				+ "]";
	}

}
