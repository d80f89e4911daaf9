/*
 * Serializable pair of a WordID and a WordName, both kept as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 局部实体
 * 
 *
 */
public class CaseJubu implements Serializable{

	private static final long serialVersionUID = 1L;
	public String WordID;
	public String WordName;

}
