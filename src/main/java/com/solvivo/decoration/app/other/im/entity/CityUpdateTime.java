/*
 * Serializable pair of strings, city and time, with no behavior; both start null.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/**
 * 保存城市删除群聊时间
 * 
 *
 */

public class CityUpdateTime implements Serializable{


	private static final long serialVersionUID = -6921705294191543413L;

	public String  city;
	
	public String time;
}
