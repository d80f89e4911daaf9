/*
 * Describes one image by id, thumbnail path, full path and network address, with selection flags
 * and an optional in-memory Bitmap.
 */
package com.solvivo.decoration.app.mvp.order.repairandcomplaint.model.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageItem implements Serializable{
	/**
	 * Fixed so the serialized form stays readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public String imageId;//图片id
	public String thumbnailPath;//缩略图路径
	public String path;//图片路径
	public String url;//网络地址
	public boolean isChecked = false;//是否选中
	public boolean isLoaded = false;//是否已经选中过
	/**
	 * Java serialization skips transient fields, so a deserialized item has bitmap null even when
	 * the sent one had it set.
	 */
	public transient Bitmap bitmap;

	@Override
	public String toString() {
		return "ImageItem{" +
				"imageId='" + imageId + '\'' +
				", thumbnailPath='" + thumbnailPath + '\'' +
				", path='" + path + '\'' +
				", url='" + url + '\'' +
				", isChecked=" + isChecked +
				", isLoaded=" + isLoaded +
				", bitmap=" + bitmap +
				'}';
	}
}
