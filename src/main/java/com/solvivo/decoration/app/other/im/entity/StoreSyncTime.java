/*
 * Keeps a city, a type and a time together as three strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class StoreSyncTime implements Serializable {
	private static final long serialVersionUID = 1L;
	public String city;
	public String type; 						// 询问类型（新房、二手房、租房等）
	public String time;          				// 最新同步时间
}
