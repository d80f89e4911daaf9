/*
 * Serializable label pair of an id and a name, both strings, printed by toString.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class EgglablemodelList implements Serializable {

	
	public String lableid;
	public String lablename;


	@Override
	public String toString() {
		return "FolwerlablemodelList [lableid=" + lableid + ", lablename=" + lablename + "]";
	}
	
	
	
}
