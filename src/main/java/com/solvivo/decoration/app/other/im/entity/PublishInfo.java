/*
 * Serializable record of one published item: id, time, title, city, type, house id and phone
 * number.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class PublishInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String _id; 
	public String time;
	public String title;
	public String city;
	public String type;
	public String houseid;
	public String phone;
}
