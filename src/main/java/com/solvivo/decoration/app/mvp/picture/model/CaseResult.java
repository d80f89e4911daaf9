/*
 * Has no fields. CaseContent passes it only as the type for the "Result" tag.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class CaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
}
