/*
 * Serializable holder of a single count string, which toString prints.
 */
package com.solvivo.decoration.app.mvp.mine.collect.entity;

import java.io.Serializable;

public class ShoucangmeituEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public String count;
	
	@Override
	public String toString() {
		return "ShoucangmeituEntity [count=" + count + "]";
	}
}
