/*
 * Serializable pair of public Value and Name strings; toString prints both.
 */
package com.solvivo.decoration.app.soufunbrowser.entity;

import java.io.Serializable;

public class AddUserAllItems implements Serializable {
	public String Value;
	public String Name;
	
	@Override
	public String toString() {
		return "AddUserAllItems [Value=" + Value + ", Name=" + Name + "]";
	}
	
	
}
