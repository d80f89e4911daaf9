/*
 * Holds a label's id and name plus an isclick flag, false by default; toString leaves isclick out.
 */
package com.solvivo.decoration.app.other.entity;

import java.io.Serializable;

public class FolwerlablemodelList implements Serializable {
	
	public String lableid; //标签的ID
	public String lablename; //标签的名字
	public boolean isclick = false;
	
	@Override
	public String toString() {
		return "FolwerlablemodelList [lableid=" + lableid + ", lablename="
				+ lablename + "]";
	}
	

}
