/*
 * Serializable bean that TXCityList fills from the "Item" element and hands to TXCityListSuccess;
 * every field, including the flags, stays a String.
 */
package com.solvivo.decoration.app.mvp.mine.mymoney.model;

import java.io.Serializable;

public class TXCityInfo  implements Serializable {

	private static final long serialVersionUID = 1L;

	public String Code;

	public String serverTime;

	public String Message;

	public String DrawFlag;

	public String TransFlag;

	public String ID;

	public String Name;

	public String Zone;

	public String State;

}
