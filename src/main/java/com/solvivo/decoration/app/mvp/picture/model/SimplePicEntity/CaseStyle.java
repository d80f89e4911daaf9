/*
 * Serializable pair of a style ID and its name, both strings.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 风格实体
 * 
 *
 */
public class CaseStyle implements Serializable{

	private static final long serialVersionUID = 1L;
	public String StyleID;
	public String StyleName;

}
