/*
 * Carries the total case count as a string, which CaseList reads from the "Root" tag.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class CaseCountRootEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Count;
}
