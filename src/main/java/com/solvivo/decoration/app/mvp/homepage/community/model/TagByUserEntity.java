/*
 * Serializable pair of a tag id and a tag name, both strings.
 */
package com.solvivo.decoration.app.mvp.homepage.community.model;

import java.io.Serializable;

public class TagByUserEntity implements Serializable{

	public String TagId;
	public String TagName;
}
