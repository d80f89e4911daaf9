/*
 * Holds the five string fields returned after a comment is posted; toString prints every one of
 * them in declaration order.
 */
package com.solvivo.decoration.app.mvp.picture.model;

import java.io.Serializable;

/**
 * 家居图库发表评论成功以后的集成类
 *
 */
public class JiaJuSentCommentEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	public String result,message,sendjf,jfurl,type;

	@Override
	public String toString() {
		return "JiaJuSentCommentEntity [result=" + result + ", message="
				+ message + ", sendjf=" + sendjf + ", jfurl=" + jfurl
				+ ", type=" + type + "]";
	}
}
