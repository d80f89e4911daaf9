/*
 * Serializable pair of a tag ID and a HuXingName string, both kept as strings.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 家居详情房间信息集成类
 * 
 *
 */
public class JiajuAlbumRoom implements Serializable {
	private static final long serialVersionUID = 1L;
	
    public String TagID;
    public String HuXingName;
}
