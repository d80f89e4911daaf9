/*
 * Serializable pair of a room type ID and its name, both strings.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

/**
 * 房间类型实体
 * 
 *
 */
public class CaseRoomType implements Serializable{

	private static final long serialVersionUID = 1L;
	public String RoomTypeID;
	public String RoomTypeName;

}
