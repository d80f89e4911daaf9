/*
 * Serializable holder for a reply's code and message strings only.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class TagByUserRootEntity implements Serializable{

	public String code;
	public String message;
}
