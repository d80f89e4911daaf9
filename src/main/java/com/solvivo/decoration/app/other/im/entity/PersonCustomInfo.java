/*
 * Serializable set of search conditions: area, district, tags, city and a price range whose bounds
 * are both kept as strings.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

public class PersonCustomInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String conditionID;
	public String comarea;
	public String district;
	public String pricemin;
	public String pricemax;
	public String tags;
	public String city;
}
