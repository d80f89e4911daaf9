/*
 * Serializable balance-detail record whose fields, including amounts and times, are all strings.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class DrawMoneyRecord implements Serializable{

	/**
	 * 余额明细
	 */
    private static final long serialVersionUID = 1L;

    public String SequenceID;
    public String CityID;
    public String Type;
    public String Title;      // 详细信息
    public String Description;
    public String MoneyQuantity;     // 金额
    public String CreateTime;    // 时间
    public String State;      //  审核状态
	public String AfterBalanceQuantity;
	/**
	 * Starts false and is not set anywhere in this class; it is a local flag kept beside the
	 * record data.
	 */
	public boolean isVisible = false;

}
