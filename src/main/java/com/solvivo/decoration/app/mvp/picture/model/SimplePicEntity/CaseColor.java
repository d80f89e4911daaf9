/*
 * Serializable pair of a colour ID and its name, both kept as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 颜色实体
 * 
 *
 */
public class CaseColor implements Serializable{

	private static final long serialVersionUID = 1L;
	public String CaseColorID;
	public String CaseColorName;
}
