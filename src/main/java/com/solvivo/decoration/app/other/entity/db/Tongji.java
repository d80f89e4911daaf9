/*
 * Minimal reply holding a success flag and an error message as strings; its toString labels it
 * TongJiEntity.
 */
package com.solvivo.decoration.app.other.entity.db;

import java.io.Serializable;

public class Tongji implements Serializable {
	public String issuccess;
	public String errormessage;
	@Override
	public String toString() {
		return "TongJiEntity [issuccess=" + issuccess + ", errormessage=" + errormessage + "]";
	}
}
