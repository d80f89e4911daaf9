/*
 * Serializable tag with one AnnounceID string; serialVersionUID stays 1L so copies serialized
 * earlier remain readable.
 */
package com.solvivo.decoration.app.other.im.entity;

import java.io.Serializable;

/*******************************************************************************
 * 人探标签信息实体
 * 
 */
public class RenTanTagInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String AnnounceID;
}
