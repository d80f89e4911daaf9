/*
 * Serializable pair of a style name and its tag ID, both kept as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 家居详情风格信息集成类
 * 
 *
 */
public class JiajuAlbumStyle implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public String StyleName;
    public String TagID;
}
