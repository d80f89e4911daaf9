/*
 * Serializable wrapper around one identity string, printed by toString.
 */
package com.solvivo.decoration.app.mvp.mine.model;

import java.io.Serializable;

public class EgglableList implements Serializable {

	public String identity;
	
	@Override
	public String toString() {
		return "FlowerlableList [identity=" + identity + "]";
	}
	
}
