/*
 * Holds one area filter option: an id and a display name, both strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class CaseAreaEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String CaseAreaId;
	public String CaseAreaName;
}
