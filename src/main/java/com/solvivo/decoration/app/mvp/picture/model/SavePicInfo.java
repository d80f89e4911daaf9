/*
 * Holds the reply to a save-to-favourites request: a status code, a message or page path, and the
 * collected-state icon path.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

public class SavePicInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Code arrives as text, so compare it with strings such as "-1" rather than with numbers.
	 */
	public String Code;//0: 用户未登录  1: 收藏成功 2: 已收藏过 -1: 收藏失败

	public String Detail;//消息提示或跳转页面的路径
	public String HasCollected;//收藏状态图标路径
	@Override
	public String toString() {
		return "SavePicInfo [Code=" + Code + ", Detail=" + Detail
				+ ", HasCollected=" + HasCollected + "]";
	}
	
	
}
