/*
 * Holds the reply to saving a picture, with the same fields and toString as the SavePicInfo in the
 * parent model package, so imports must pick the intended one.
 */
package com.solvivo.decoration.app.mvp.picture.model.SimplePicEntity;

import java.io.Serializable;

public class SavePicInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Code;// 0: 用户未登录 1: 收藏成功 2: 已收藏过 -1: 收藏失败
	public String Detail;// 消息提示或跳转页面的路径
	public String HasCollected;// 收藏状态图标路径

	@Override
	public String toString() {
		return "SavePicInfo [Code=" + Code + ", Detail=" + Detail
				+ ", HasCollected=" + HasCollected + "]";
	}

}
