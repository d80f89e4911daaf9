/*
 * Serializable holder of a Total string and an Info string; toString shows only Info.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class ShoucangmeituEntity2 implements Serializable {

	private static final long serialVersionUID = 1L;
	public String Total;
	public String Info;
	@Override
	public String toString() {
		return "ShoucangmeituEntity2 [Info=" + Info + "]";
	}
}
