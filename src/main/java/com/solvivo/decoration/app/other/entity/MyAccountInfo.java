/*
 * Serializable option of the profile choice lists, with a flag the list screens set when the user
 * picks it.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/** 个人资料的一个选项（户型、风格、预算等）：Value 为 id，Name 为显示名 */
public class MyAccountInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Value;
	public String Name;
	/** 是否选中 */
	public boolean isclick;

	public MyAccountInfo() {
	}

	/**
	 * The order is Name, then Value, which is the reverse of the field order.
	 */
	public MyAccountInfo(String Name, String Value) {
		this.Name = Name;
		this.Value = Value;
	}
}
