/*
 * A Serializable holder for one share's content: title, text, link, image bytes or image URL, and
 * display flags. SinaShareActivity receives it as an Intent extra. The copy constructor copies
 * every field.
 */
package com.solvivo.decoration.app.third.share.bean;

import java.io.Serializable;

/**
 * 分享的信息
 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String content;
	public int imageId;
	// 分享的路径地址
	public String shareUrl;
	// 是否是缩略图 true 是 false 不是
	public boolean isThumbnail;
	/**
	 * Defaults to true; SinaShareActivity attaches an image only while this is true.
	 */
	public boolean isContent = true;
	public String InspiringName;
	/**
	 * SinaShareActivity decodes these bytes at half size, or uses its bundled icon when they are
	 * null.
	 */
	public byte[] drawableByte;//分享文件，暂定图片
	public String imageUrl;
	
	public String isrecord="";
	public Boolean isfrom=false;

	@Override
	public String toString() {
		// Only five of the fields appear in the text.
		return "ShareInfo [title=" + title + ", content=" + content
				+ ", imageId=" + imageId + ", shareUrl=" + shareUrl + "]";
	}

	public ShareInfo() {
	}

	public ShareInfo(ShareInfo info) {
		this.title = info.title;
		this.content = info.content;
		this.imageId = info.imageId;
		this.shareUrl = info.shareUrl;
		this.isThumbnail = info.isThumbnail;
		this.isContent = info.isContent;
		this.InspiringName = info.InspiringName;
	    // The array reference is shared, so both objects see any change to its bytes.
	    this.drawableByte=info.drawableByte;
	    this.imageUrl=info.imageUrl;
	    this.isrecord=info.isrecord;
	    this.isfrom=info.isfrom;
	}

}
