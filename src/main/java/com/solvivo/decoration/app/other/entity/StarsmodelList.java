/*
 * Describes one selectable tag by its ID and name.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

/**
 *标签
 *
 */
public class StarsmodelList implements Serializable{
	/**
	 * Local selection state that starts false; toString leaves it out, so logs show only the ID
	 * and name.
	 */
	public boolean isSelect=false;
	public String starslableid;//标签ID
	public String starslablename;//标签名称
	
	@Override
	public String toString() {
		return "StarsmodelList [starslableid=" + starslableid
				+ ", starslablename=" + starslablename + "]";
	}
	
	
}
