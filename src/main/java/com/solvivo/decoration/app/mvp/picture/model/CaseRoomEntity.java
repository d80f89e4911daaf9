/*
 * Holds one room-type filter option from CaseContent: its id and its display name.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 房间
 */

public class CaseRoomEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String CaseRoomId;
	public String CaseRoomName;
}
