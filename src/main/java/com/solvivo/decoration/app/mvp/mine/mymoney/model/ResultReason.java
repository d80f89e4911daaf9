/*
 * Serializable bag of six public string fields for result codes, reasons, content and messages; it
 * has no logic of its own.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class ResultReason  implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**结果代码*/
	public String Result;
	
	public String Reason;
	
	public String Content;
	
	public String resultMsg;
	
	public String resultCode;
	
	public String Message;
	

}
