/*
 * Holds the shared status flag and error message of a parsed response, with constants for the
 * success and exception flag values.
 */
package com.solvivo.decoration.app.mvp.order.econtract.signature.entity.ContractDetailInfo;

import java.io.Serializable;

/**
 * 基础解析类
 * 
 */
public class BaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String issuccess;
	public String errormessage;

	public final static String RESULT_OK = "1";
	public final static String EXCEPTION = "0";
}
