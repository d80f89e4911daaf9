/*
 * Carries one city's identifiers and names as public strings. toString prints only CityName,
 * CityID and PinYin, so Quanpin, index and FirstChar never appear in that output.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class CityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String Quanpin;
	/**城市ID*/
	public String CityID;
	/**城市的名称*/
	public String CityName;
	/**城市的拼音*/
	public String PinYin;
	/**索引*/
	public String index;
	public String FirstChar;
	@Override
	public String toString() {
		return "CityInfo [CityName=" + CityName + ", CityID=" + CityID
				+ ", PinYin=" + PinYin + "]";
	}
}
