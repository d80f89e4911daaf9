/*
 * Serializable payment result that keeps the amounts and counts as strings, with issuccess and
 * errormessage also held as text.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class PayDetailEntity implements Serializable{
	private static final long serialVersionUID = 8898958430461770467L;
	public String amount;
	public String paynum;
	public String totalpayamount;
	public String issuccess;
	public String errormessage;
	
}
