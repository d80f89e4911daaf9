/*
 * Holds one style filter option from CaseContent: its id and its display name.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 风格
 */

public class CaseStyleEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String CaseStyleId;
	public String CaseStyleName;
}
