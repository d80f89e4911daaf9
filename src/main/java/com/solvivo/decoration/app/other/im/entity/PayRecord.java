/*
 * Pairs a payment record title with its description as two strings, and toString prints both
 * fields.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class PayRecord implements Serializable{
	private static final long serialVersionUID = 2336699898645081288L;
	public String payrecordtitle;
	public String paydesc;
	@Override
	public String toString() {
		return "PayRecord [payrecordtitle=" + payrecordtitle + ", paydesc="
				+ paydesc + "]";
	}
}
