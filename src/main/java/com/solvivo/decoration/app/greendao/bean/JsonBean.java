/*
 * Groups Start and End strings with a list of ScanPageTimeInfo; toString prints all three.
 */
package com.solvivo.decoration.app.greendao.bean;

import java.util.List;

public class JsonBean {
	public String Start;
	public String End;
	public List<ScanPageTimeInfo> Data;
	@Override
	public String toString() {
		return "JsonBean [Start=" + Start + ", End=" + End + ", Data=" + Data
				+ "]";
	}
	
	
}
